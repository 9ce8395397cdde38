/*
 * Checks that AccountLockHelper.getAccountLockConfig takes its lock fields from the tenant's
 * password policy found in ServiceData. A tenant with no stored policy gets the defaults:
 * auto-lock on and 5 tries.
 */
package com.huawei.campuscontroller.base.accountlock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campus.account.servicecommapi.userinfo.client.model.UserPwdPolicyBean;

import net.campusctl.stubs.ServiceData;

import org.junit.jupiter.api.Test;

/**
 * The lock settings come from the tenant's password policy (from the account service); a tenant without one
 * gets the defaults.
 */
class AccountLockHelperTest {
    @Test
    void lockSettingsFollowThePasswordPolicy() {
        UserPwdPolicyBean policy = new UserPwdPolicyBean();
        // Auto-lock is off here, the opposite of the default, so the first assertion shows the
        // policy value was used.
        policy.setEnableAutoLock(false);
        policy.setTryTimes(3);
        policy.setTryTimeLimit(10);
        policy.setLockTime(30);
        ServiceData.put(ServiceData.key("pwdpolicy", "lock-tenant"), policy);

        AccountLockConfigInfo info = AccountLockHelper.getAccountLockConfig("lock-tenant");
        assertFalse(info.getEnableAutoLock());
        assertEquals(3, info.getTryTimes());
        assertEquals(10, info.getTryTimeLimit());
        assertEquals(30, info.getLockTime());

        // Nothing is stored under this tenant id, so the defaults apply.
        AccountLockConfigInfo defaults = AccountLockHelper.getAccountLockConfig("tenant-without-policy");
        assertTrue(defaults.getEnableAutoLock());
        assertEquals(5, defaults.getTryTimes());
    }
}
