package unnamed;

import com.talratra.guang.adcore.ad.material.repo.db.MaterialInfo;

import java.util.List;

/**
 * The material table's queries; MaterialDaoImpl is the Room-generated implementation.
 */
public interface MaterialDao {
    void insert(MaterialInfo info);

    void insertAll(List<MaterialInfo> infoList);

    List<MaterialInfo> queryAll();

    List<MaterialInfo> queryBySessionId(String sessionId);

    List<MaterialInfo> queryByKey(int id);

    int countBySessionId(String sessionId);

    int countBySourceId(String sourceId);

    int deleteById(int id);
}
