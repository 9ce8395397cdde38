/*
 * An eagerly created singleton that sets a RADIUS request's MAC free-authentication fields from
 * the tenant's MAC policy for the given account. The request is left unchanged when the account is
 * null, when MAC-free authentication is disabled for the tenant, or when no policy is found for
 * the account's user ID and org.
 */
package com.huawei.campus.compoent.aaa.min.util;

import com.huawei.campus.accesscommon.macpolicy.entity.MacPolicyCacheEntity;
import com.huawei.campus.accesscommon.macpolicy.service.MacFreeAuthPolicyServiceImpl;
import com.huawei.campuscontroller.request.RadiusRequestBase;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;
import com.huawei.secospace.component.user.domain.BigAccountEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AccountPolicyUtils
 */
public final class AccountPolicyUtils {
    private static final Logger log = LoggerFactory.getLogger(AccountPolicyUtils.class);

    private static final AccountPolicyUtils INSTANCE = new AccountPolicyUtils();

    private AccountPolicyUtils() {
    }

    /**
     * 获取AccountPolicyUtils实例
     *
     * @return AccountPolicyUtils
     */
    public static AccountPolicyUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 设置账号的MAC免认证
     *
     * @param radiusRequestBase 请求信息
     * @param userInfoEntity 账号信息
     */
    public void setAccountMacPolicy(RadiusRequestBase radiusRequestBase, BigAccountEntity userInfoEntity) {
        if (userInfoEntity == null) {
            return;
        }
        String tenantId = radiusRequestBase.getTenantId();
        if (!MacFreeAuthPolicyServiceImpl.getInstance().isEnableMacFree(tenantId)) {
            return;
        }
        // The policy is looked up by tenant, by the user ID converted to string form by UUIDUtil,
        // and by org ID.
        MacPolicyCacheEntity macPolicyEntity = MacFreeAuthPolicyServiceImpl.getInstance().getMacPolicyCacheEntity(
            tenantId, UUIDUtil.uuid2String(userInfoEntity.getUserId()), userInfoEntity.getOrgId());
        if (macPolicyEntity == null) {
            return;
        }
        // A period of 0 marks MAC free authentication as not allowed, with expiry 0, and leaves
        // the expiry unit untouched. Any other period enables "mac" with that period and its unit.
        if (macPolicyEntity.getFreeAuthPeriod() == 0) {
            radiusRequestBase.setFreeAuthMode("mac_not_allowed");
            radiusRequestBase.setAuthExpire(0);
        } else {
            radiusRequestBase.setFreeAuthMode("mac");
            radiusRequestBase.setAuthExpire(macPolicyEntity.getFreeAuthPeriod());
            radiusRequestBase.setAuthExpireUnit(macPolicyEntity.getFreeAuthPeriodUnit());
        }
    }
}
