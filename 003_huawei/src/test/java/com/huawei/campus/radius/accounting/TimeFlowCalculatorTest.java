/*
 * Drives TimeFlowCalculator with a policy of flow value 1 per DAY against one shared
 * TimeFlowStCacheEntity usage record. timeFlowProcess adds each report's flow to the record and
 * returns true once the quota is reached.
 */
package com.huawei.campus.radius.accounting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campus.accesscommon.timeflow.entity.TimeFlowStCacheEntity;
import com.huawei.campus.radius.accounting.entity.AccountingInfoEntity;
import com.huawei.campus.radius.accounting.entity.TimeFlowPolicyEntity;
import com.huawei.campus.radius.accounting.enums.TimeFlowUnit;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;

import org.junit.jupiter.api.Test;

/**
 * The quota decision: flow reported since the last accounting packet counts against a daily 1 MB policy, and a
 * new day starts the count again.
 */
class TimeFlowCalculatorTest {
    /**
     * One megabyte in bytes, 1048576, which is the unit the flow counts are asserted in.
     */
    private static final long MB = 1024 * 1024;

    private static boolean report(TimeFlowStCacheEntity used, long octets) {
        TimeFlowPolicyEntity policy = new TimeFlowPolicyEntity();
        policy.setId("p1");
        policy.setFlowUnit(TimeFlowUnit.DAY.getValue());
        policy.setFlowValue(1);
        // The octets are split into two halves, 262144 and 262144 for half a megabyte, and passed
        // as the first two int arguments, with 60 as the third. Each half must fit in an int.
        AccountingInfoEntity accounting = new AccountingInfoEntity((int) (octets / 2), (int) (octets - octets / 2), 60);
        RadiusAuthCache session = new RadiusAuthCache("00-11-22-33-44-55", null, false);
        return new TimeFlowCalculator(used, policy, accounting, session).timeFlowProcess();
    }

    @Test
    void dailyFlowQuota() {
        TimeFlowStCacheEntity used = new TimeFlowStCacheEntity();
        assertFalse(report(used, MB / 2));
        assertEquals(MB / 2, used.getFlowCount());
        // A second half megabyte brings the count to exactly 1 MB, and the result is true, so
        // reaching the limit counts as over quota. The record also takes the policy id.
        assertTrue(report(used, MB / 2));
        assertEquals("p1", used.getTimeFlowPolicyId());

        // Moving the last update two days back makes the next report start a new day. The count
        // becomes the quarter megabyte just reported, 262144, and not 1.25 MB.
        used.setUpdateTimeLong(System.currentTimeMillis() - 2 * 86_400_000L);
        assertFalse(report(used, MB / 4));
        assertEquals(MB / 4, used.getFlowCount());
    }
}
