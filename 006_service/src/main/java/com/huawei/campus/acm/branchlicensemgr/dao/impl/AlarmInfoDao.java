/*
 * Reads and writes AlarmInfoEntity rows through LsnDb with JPQL-style queries, and hands out one
 * eagerly created shared instance. updateAlarmInfo calls getAlarmInfoByTenantIdAndType to find the
 * id of an existing row before it saves.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.impl;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.AlarmInfoEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.HashMap;
import java.util.Map;

public class AlarmInfoDao {
    private static final AlarmInfoDao INSTANCE = new AlarmInfoDao();

    public AlarmInfoEntity getAlarmInfoById(String arg0) {
        return LsnDb.first(AlarmInfoEntity.class, "from AlarmInfoEntity where id = ?1", arg0);
    }
    public AlarmInfoEntity getAlarmInfoByTenantIdAndType(String arg0, String arg1) {
        return LsnDb.first(AlarmInfoEntity.class, "from AlarmInfoEntity where tenantId = ?1 and alarmThresholdItem = ?2",
            arg0, arg1);
    }
    /**
     * Maps tenant ID to threshold for the enabled rows of one item. An empty result gives an empty
     * map, and a tenant that appears twice keeps the threshold of the last row listed.
     */
    public Map<String,Integer> getEnabledAlarmInfos(String arg0) {
        Map<String, Integer> thresholds = new HashMap<>();
        LsnDb.list(AlarmInfoEntity.class, "from AlarmInfoEntity where alarmThresholdItem = ?1 and enable = true", arg0)
            .forEach(info -> thresholds.put(info.getTenantId(), info.getThreshold()));
        return thresholds;
    }
    public static AlarmInfoDao getInstance() throws DataAccessException {
        return INSTANCE;
    }
    public void savaAlarmInfo(AlarmInfoEntity arg0) {
        LsnDb.save(arg0);
    }
    public void updateAlarmInfo(AlarmInfoEntity arg0) {
        // The stored row is looked up only when arg0 has no id. For example, with id null, tenant
        // t1 and item X, a stored row with id a1 makes arg0's id a1 before the save.
        AlarmInfoEntity stored = arg0.getId() != null ? null
            : getAlarmInfoByTenantIdAndType(arg0.getTenantId(), arg0.getAlarmThresholdItem());
        if (stored != null) {
            arg0.setId(stored.getId());
        }
        LsnDb.save(arg0);
    }
}
