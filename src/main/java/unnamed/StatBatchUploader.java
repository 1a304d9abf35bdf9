package unnamed;

import android.os.SystemClock;

import com.talratra.guang.statistics.cache.repository.Stat;

import java.util.List;

import org.json.JSONObject;

//批处理上传器
public final class StatBatchUploader {
    private final JsonCallback callback;
    private final long startTime;

    //@param callback Callback to receive the result to be processed.
    public StatBatchUploader(JsonCallback callback) {
        this.callback = callback;
        // Record the start time.
        startTime = SystemClock.elapsedRealtime();
    }

    //@param stats Stats which need to be uploaded.
    public void upload(List<Stat> stats) {
        //检查统计列表是否为空
        if (stats == null || stats.isEmpty()) {
            return;
        }
        //转json
        JSONObject payload = Diagnostics.buildPayload(stats, startTime);
        if (payload == null) {
            return;
        }
        callback.onResult(payload);
    }
}
