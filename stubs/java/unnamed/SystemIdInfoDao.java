// Stand-in for the older WorkManager's system-id DAO interface (work-runtime 2.9.1's has other methods).
package unnamed;

import androidx.work.impl.model.SystemIdInfo;

/**
 * Stand-in: the system-id DAO interface of the older WorkManager that SystemIdInfoDaoImpl was
 * written against (work-runtime 2.9.1's androidx.work.impl.model.SystemIdInfoDao has other methods).
 * Only the methods SystemIdInfoDaoImpl implements.
 */
public interface SystemIdInfoDao {
    SystemIdInfo findSystemIdInfo(String workSpecId);

    void insertSystemIdInfo(SystemIdInfo model);

    void deleteSystemIdInfo(String workSpecId);
}
