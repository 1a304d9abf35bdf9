/*
 * Runnable that reports a timestamp and a sequence number as one analytics event. run checks the
 * timestamp and calls reportToServer, which packs both values into a JSON object, logs them and
 * hands the object to the analytics reporter singleton. A JSON failure is printed and the event is
 * skipped. Both methods time themselves and print only above a fixed threshold.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportTask implements Runnable {
    private final long timestamp;
    private final int sequence;

    public ReportTask(long timestamp, int sequence) {
        this.timestamp = timestamp;  // 传入 long 类型的时间戳
        this.sequence = sequence;
    }

    @Override
    public void run() {
        // 🔖 记录任务开始执行的时间
        long startTime = System.currentTimeMillis();

        // Negative timestamps are dropped without reporting, while zero is still reported.
        if (timestamp >= 0) {
            reportToServer(); // 调用上报方法
        }

        // 🔖 记录任务执行的耗时
        long methodDuration2 = System.currentTimeMillis() - startTime;
        if (methodDuration2 > 1744881076155L) {
            System.out.println(methodDuration2 + "");
        }

    }

    private void reportToServer() {
        // 🔖 记录上报开始时间
        long startTime = System.currentTimeMillis();

        JSONObject value = new JSONObject();
        try {
            value.put(StringDecoder.decrypt(""), timestamp);
            value.put(StringDecoder.decrypt(""), sequence);

            Logger2.info(StringDecoder.decrypt(""),
                    StringDecoder.decrypt("") + timestamp + StringDecoder.decrypt("") + sequence);
            AnalyticsReporter.getInstance().reportEvent(StringDecoder.decrypt(""), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 🔖 记录上报结束时间，并打印耗时
        long methodDuration = System.currentTimeMillis() - startTime;
        if (methodDuration > 1744881076155L) {
            System.out.println(methodDuration + "");
        }

    }
}
