package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告位的一次请求记录（按请求 key 缓存在 AdPositionManager 里）：请求开始与配置到达的时间、
 * 请求状态、展示与曝光次数，以及这次请求的统计记录。
 * 各片段也把它叫 AdLoadTask / AdPositionConfig。
 */
public class AdSlot {

    // 广告位名称
    private String positionId;
    // 链路类型（只有低层节点、只有高层节点或两者都有）
    private String chainType;
    // 请求状态码
    private int status;
    // 发出请求时的 uptime
    private long startTime;
    // 配置到达时的 uptime
    private long lastCheck;
    // 请求结果已处理
    private boolean completed;
    // 兜底请求进行中，结果到达后需再报一次
    private boolean running;
    private int count;
    private int exposeCount;
    private final ProductRecord record = new ProductRecord();
    private final List<ProductRecord> records = new ArrayList<>();

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getName() {
        return positionId;
    }

    public void setChainType(String chainType) {
        this.chainType = chainType;
    }

    public String getNode() {
        return chainType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPriority() {
        return status;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setRequestTime(long requestTime) {
        this.startTime = requestTime;
    }

    public long getStartTimeMillis() {
        return startTime;
    }

    public long getItemCount() {
        return startTime;
    }

    public long getLastCheck() {
        return lastCheck;
    }

    public void setLastCheck(long lastCheck) {
        this.lastCheck = lastCheck;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public boolean isRequested() {
        return completed;
    }

    public boolean isFinished() {
        return completed;
    }

    public boolean isReady() {
        return completed;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean needsRetry() {
        return running;
    }

    public void resetRetry(boolean running) {
        this.running = running;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSequence() {
        return count;
    }

    public int getExposeCount() {
        return exposeCount;
    }

    public void setExposeCount(int exposeCount) {
        this.exposeCount = exposeCount;
    }

    public int getCursor() {
        return exposeCount;
    }

    public ProductRecord getRecord() {
        return record;
    }

    public ProductRecord getProductRecord() {
        return record;
    }

    public void addRecord(ProductRecord item) {
        records.add(item);
    }
}
