package com.huawei.campus.acm.timeflowpolicy.service.util;

import com.huawei.campus.cache.service.CacheServiceMgr;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HWHibernateUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the time-flow policy service's clean-up of deleted policies: the use records of the policies given as
 * statisticsIds (rows of t_campus_portalauth_timeflowst and ..._terminal whose timeflowpolicyid is one of them) are
 * deleted and dropped from 004's caches of them (key deviceGroupId#cacheKeyPart); the references to the policies are
 * held by other services, which are not here
 */
public final class TimeFlowPolicyServiceUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(TimeFlowPolicyServiceUtil.class);

    /** Each table of use records with the cache that 004's helpers read its rows through. */
    private static final String[][] TABLES_AND_CACHES = {
        {"t_campus_portalauth_timeflowst", "ac_campus_portalauth_timeflowst"},
        {"t_campus_portalauth_timeflowst_terminal", "ac_campus_portalauth_timeflowst_terminal"}};

    private TimeFlowPolicyServiceUtil() {
    }

    public static void removeRefAndTimeFlowSt(List<String> timeFlowIds, List<String> policyIds,
        List<String> statisticsIds) {
        LOGGER.info("time-flow policies {} removed with policies {} and statistics {}", timeFlowIds, policyIds,
            statisticsIds);
        Map<String, List<String>> keys = new LinkedHashMap<>();
        HWHibernateUtil.execute(session -> {
            session.doWork(connection -> {
                for (String[] tableAndCache : TABLES_AND_CACHES) {
                    List<String> deleted = new ArrayList<>();
                    try (PreparedStatement delete = connection.prepareStatement("delete from " + tableAndCache[0]
                        + " where timeflowpolicyid = any(?) returning devicegroupid, cachekeypart")) {
                        delete.setArray(1, connection.createArrayOf("varchar", statisticsIds.toArray()));
                        try (ResultSet rows = delete.executeQuery()) {
                            while (rows.next()) {
                                deleted.add(rows.getString(1) + "#" + rows.getString(2));
                            }
                        }
                    }
                    keys.put(tableAndCache[1], deleted);
                }
            });
            return null;
        });
        // once the deletes are committed, so that a read of the cache does not load a deleted row again
        keys.forEach((cache, deleted) -> CacheServiceMgr.getCacheService().getCache(cache).removeAll(deleted));
    }
}
