package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.talratra.guang.statistics.cache.repository.Stat;

import java.util.List;

/**
 * 描述：缓存数据库操作
 */
@Dao
public interface StatDao {
    /**
     * 插入单条数据
     * [Stat]
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Stat stat);

    /**
     * 批量插入数据
     * @param stats 数据列表
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Stat> stats);

    /**
     * 获取前200条未上传的数据
     * @return 未上传的数据列表
     */
    @Query("SELECT * FROM table_stat_event WHERE is_upload = 0 LIMIT 200")
    List<Stat> getPendingStats();

    /**
     * 获取未上传的数据数量
     * @return 未上传数据量
     */
    @Query("SELECT count(*) From  table_stat_event WHERE is_upload = 0")
    int getPendingCount();

    /**
     * 清理已上传的数据
     */
    @Query("DELETE FROM table_stat_event WHERE uploaded = 1")
    void deleteUploaded();

    /**
     * 将数据标记为已上传
     *
     * @param stats 已经进行上传的数据id
     */
    @Query("UPDATE table_stat_event SET uploaded = 1 WHERE session_id IN (:stats)")
    void markUploaded(List<String> stats);

    // 将数据标记为上传中
    @Query("UPDATE table_stat_event SET is_upload = 1 WHERE session_id IN (:stats)")
    void markUploading(List<String> stats);

    // 重置上传中但未完成上传的数据状态
    @Query("UPDATE table_stat_event SET is_upload = 0 WHERE is_upload = 1 AND uploaded = 0")
    void resetUploading();

    // 删除已取出上传的数据
    @Query("DELETE FROM table_stat_event WHERE session_id IN (:sessionIds)")
    void deleteBySessionIds(List<String> sessionIds);
}
