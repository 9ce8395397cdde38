/*
 * Checks two access rules. AccessLimitProcessor counts a user's devices and refuses a new MAC once
 * the user's access number is reached. SaviUtil.checkSavi compares a new session with sessions
 * stored through SaviCacheUtil and decides whether a MAC or IPv6 address clashes between users.
 */
package com.huawei.campus.radius.access.savi;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.huawei.campus.compoent.aaa.AAAUtilProvider;
import com.huawei.campus.radius.access.savi.cache.entity.SaviCacheEntity;
import com.huawei.campus.radius.access.savi.entity.SaviResult;
import com.huawei.campus.radius.access.savi.util.SaviCacheUtil;
import com.huawei.campus.radius.access.savi.util.SaviConstants;
import com.huawei.campus.radius.access.savi.util.SaviUtil;
import com.huawei.campus.radius.authentication.dao.impl.AccessLimitProcessor;
import com.huawei.secospace.component.user.domain.AccountEntity;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * Concurrent-access limit (distinct MACs per user, kept in Redis) and SAVI (one MAC or IPv6 address used by two
 * users) checks.
 */
class AccessChecksTest {
    @Test
    void secondDeviceIsRefusedAtTheLimitButTheSameDevicePasses() {
        AccountEntity user = new AccountEntity();
        // A tenant name unique to each run keeps devices counted by earlier runs out of this
        // count.
        user.setTenantId("limit-" + System.nanoTime());
        user.setAccountName("bob");
        user.setUserType(0);
        user.setAccessNumber(1);
        AccessLimitProcessor first = new AccessLimitProcessor(user, "00-aa-bb-cc-dd-01");
        // 0 means the access is allowed; increase then records this MAC, so later checks see one
        // device in use.
        assertEquals(0, first.checkAccessLimit());
        first.increase();
        try {
            assertEquals(AccessLimitProcessor.ACCESS_LIMIT_EXCEEDED_2,
                new AccessLimitProcessor(user, "00-aa-bb-cc-dd-02").checkAccessLimit());
            // The same MAC in upper case still passes, so the stored device is matched without
            // regard to case.
            assertEquals(0, new AccessLimitProcessor(user, "00-AA-BB-CC-DD-01").checkAccessLimit());
            // An access number of 0 lets the second MAC pass, so 0 does not act as a limit here.
            user.setAccessNumber(0);
            assertEquals(0, new AccessLimitProcessor(user, "00-aa-bb-cc-dd-02").checkAccessLimit());
        } finally {
            // Runs even when an assertion fails, so the recorded device is removed again.
            first.decrease();
        }
    }

    private static SaviCacheEntity savi(String session, String user, String mac, String ipv6) {
        SaviCacheEntity savi = new SaviCacheEntity();
        savi.setTenantId("savi-tenant");
        savi.setSessionId(session);
        savi.setUserName(user);
        savi.setTerminalMac(mac);
        savi.setTerminalIpV6(new HashSet<>(Set.of(ipv6)));
        return savi;
    }

    @Test
    void saviBlacklistsAnotherUserOnTheSameMacAndOfflinesAMovedAddress() {
        SaviCacheUtil.save(savi("sv-1", "alice", "00-11-22-33-44-77", "2001:db8::7"));
        // The same user with the same MAC and address in a new session is OK.
        assertEquals(SaviConstants.OK, SaviUtil.checkSavi(savi("sv-2", "alice", "00-11-22-33-44-77", "2001:db8::7"))
            .getResult());
        // Another user on the stored MAC gets BLACK_LIST, with two entries in the blacklist.
        SaviResult clash = SaviUtil.checkSavi(savi("sv-3", "mallory", "00-11-22-33-44-77", "2001:db8::8"));
        assertEquals(SaviConstants.BLACK_LIST, clash.getResult());
        assertEquals(2, clash.getBlackList().size());
        // The stored user's IPv6 address seen with a different MAC gives OFF_LINE.
        assertEquals(SaviConstants.OFF_LINE,
            SaviUtil.checkSavi(savi("sv-4", "alice", "00-11-22-33-44-78", "2001:db8::7")).getResult());
    }

    @Test
    void saviPassesOverASessionThatLeftTheSessionCache() {
        SaviCacheUtil.save(savi("sv-5", "alice", "00-11-22-33-44-79", "2001:db8::9"));
        // Removing the session id from the SAVI session cache leaves the saved record without a
        // live session. Another user on the same MAC and address then gets OK.
        AAAUtilProvider.getSaviCache().remove("sv-5");
        assertEquals(SaviConstants.OK, SaviUtil.checkSavi(savi("sv-6", "bob", "00-11-22-33-44-79", "2001:db8::9"))
            .getResult());
    }
}
