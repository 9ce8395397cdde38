/*
 * Decides whether a device's MDM state satisfies a configured MDM condition, and what an access
 * rule does when the MDM server gives no answer. isMatchingMDMConditions loads the condition
 * through MdmConditionUtil and combines per-attribute results from isMatchingMDMAttribute with OR
 * or AND. processMDMFailConnection maps the rule's timeout policy to pass or reject; under the
 * asynchronous-query policy it also registers the MAC in MdmDeviceCacheImpl. updateDevStatForCoa
 * refreshes a device state from MdmDevStatCacheUtil during change-of-authorization handling.
 */
package com.huawei.campus.mdm.util;

import com.huawei.campus.mdm.model.DevMdmStat;
import com.huawei.campus.mdm.model.MdmAttribute;
import com.huawei.campus.mdm.model.MdmCondition;
import com.huawei.campus.radius.authentication.dao.entity.MdmDeviceStatusCacheEntity;
import com.huawei.campus.radius.authentication.dao.impl.MdmDeviceCacheImpl;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AcmRuleEntity;

import java.util.List;

/**
 * 匹配MDM的辅助类
 *
 */
public final class MdmMatchingHelper {
    /**
     * 数字2
     */
    private static final int LOGIC_OR = 2;
    /**
     * 数字2
     */
    private static final int OPERATOR_NOT_EQUAL = 2;

    private MdmMatchingHelper() {
    }

    /**
     * 判断是否匹配mdm的条件
     *
     * @param devStat       设备在mdm上的状态
     * @param mdmConditionId mdm属性id
     * @param tenantId 租户Id
     * @return 匹配结果
     */
    public static boolean isMatchingMDMConditions(DevMdmStat devStat, String mdmConditionId,String tenantId) {
        boolean matchResult = false;
        // A blank condition id, or a condition that cannot be loaded (MdmConditionUtil returns
        // null for empty ids, load errors or missing data), counts as no match.
        if (StringUtil.isTrimStrEmpty(mdmConditionId)) {
            return matchResult;
        }
        MdmCondition condition = MdmConditionUtil.getMdmCondition(mdmConditionId,tenantId);
        if (condition == null) {
            return matchResult;
        }
        List<MdmAttribute> mdmAttributes = condition.getAttributes();
        // A condition without attributes imposes no requirement, so it matches any device.
        if (CollectionUtil.isCollectionEmpty(mdmAttributes)) {
            return true;
        }
        // conditionLogic 2 means OR, and every other value falls to AND. Short-circuiting stops
        // evaluating attributes once the result is settled. Example: attributes jailbreak == 2
        // (true) and check state == 1 (false) give true under OR and false under AND.
        if (condition.getConditionLogic() == LOGIC_OR) {
            matchResult = false;
            for (MdmAttribute mdmAttribute : mdmAttributes) {
                matchResult = matchResult || isMatchingMDMAttribute(devStat, mdmAttribute);
            }
        } else {
            matchResult = true;
            for (MdmAttribute mdmAttribute : mdmAttributes) {
                matchResult = matchResult && isMatchingMDMAttribute(devStat, mdmAttribute);
            }
        }
        return matchResult;
    }

    /**
     * 判断设备是否匹配mdm的属性的方法
     *
     * @param devStat       设备在mdm的状态
     * @param mdmAttribute mdm的属性
     * @return 匹配结果
     */
    private static boolean isMatchingMDMAttribute(DevMdmStat devStat, MdmAttribute mdmAttribute) {
        // The attribute name selects which device field is compared. A device field that is null,
        // or a name with no branch here such as TERMINAL_MSTATE_NAME_PINLOCKSTATONMDM, ends at the
        // final false. devStat itself must not be null.
        if (mdmAttribute.getMdmstatName() == MDMServerConstants.TERMINAL_MSTATE_NAME_CHECKSTATONMDM
                && devStat.getCheckStatOnMdm() != null) {
            // Operator 2 means not-equal, and any other operator value means equal. Example:
            // operator 1 with value 1 and a device check state of 1 matches.
            if (mdmAttribute.getOperator() == OPERATOR_NOT_EQUAL) {
                return mdmAttribute.getMdmstatValue() != devStat.getCheckStatOnMdm();
            } else {
                return mdmAttribute.getMdmstatValue() == devStat.getCheckStatOnMdm();
            }
        } else if (mdmAttribute.getMdmstatName() == MDMServerConstants.TERMINAL_MSTATE_NAME_DATACRYTSTATONMDM
                && devStat.getDataCrytStatOnMdm() != null) {
            if (mdmAttribute.getOperator() == OPERATOR_NOT_EQUAL) {
                return mdmAttribute.getMdmstatValue() != devStat.getDataCrytStatOnMdm();
            } else {
                return mdmAttribute.getMdmstatValue() == devStat.getDataCrytStatOnMdm();
            }
        } else if (mdmAttribute.getMdmstatName() == MDMServerConstants.TERMINAL_MSTATE_NAME_JAILBREAKSTATONMDM
                && devStat.getJailBreakStatOnMdm() != null) {
            if (mdmAttribute.getOperator() == OPERATOR_NOT_EQUAL) {
                return mdmAttribute.getMdmstatValue() != devStat.getJailBreakStatOnMdm();
            } else {
                return mdmAttribute.getMdmstatValue() == devStat.getJailBreakStatOnMdm();
            }
        }
        return false;
    }

    /**
     * 处理接口超时的方法
     *
     * @param acmRuleEntity 规则类
     * @param authCache     接入认证缓存
     * @return boolean
     */
    public static boolean processMDMFailConnection(AcmRuleEntity acmRuleEntity, RadiusAuthCache authCache) {
        // Timeout policy: 1 rejects, 2 passes, 3 passes and queues a later asynchronous query, and
        // any other value rejects.
        int mdmRuleTypeIntValue = acmRuleEntity.getHandleRuleWhenTimeOut();
        switch (mdmRuleTypeIntValue) {
            case MDMServerConstants.MDM_RULE_MATCH_FAIL:
                return false;
            case MDMServerConstants.MDM_RULE_MATCH_IGNORE:
                return true;
            case MDMServerConstants.MDM_RULE_MATCH_ASYN_QUERY:
                // A queue entry is created only when the MAC has none. Repeated authentications
                // while a query is pending therefore leave the existing entry, with its timestamp
                // and query count, untouched; a new entry starts at count 0.
                if (MdmDeviceCacheImpl.getInstance().get(authCache.getMac()) == null) {
                    MdmDeviceStatusCacheEntity mdmStatusCacheEntity = new MdmDeviceStatusCacheEntity();
                    mdmStatusCacheEntity.setMac(authCache.getMac());
                    mdmStatusCacheEntity.setTenantId(authCache.getTenantId());
                    mdmStatusCacheEntity.setMdmServerId(acmRuleEntity.getMdmServerId());
                    mdmStatusCacheEntity.setTimestamps(System.currentTimeMillis());
                    mdmStatusCacheEntity.setMdmQueryTimes(0);
                    MdmDeviceCacheImpl.getInstance().save(mdmStatusCacheEntity);
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * 请求设备失败
     *
     * @param devStat 设备异常状态
     * @return boolean
     */
    public static boolean isRequestFail(DevMdmStat devStat) {
        // A null state, an unknown registration and the -1 registration marker all mean the MDM
        // lookup gave no usable answer.
        return devStat == null || devStat.getRegisterOnMdm() == null
                || devStat.getRegisterOnMdm() == MDMServerConstants.TERMINAL_MSTATE_REGISTER_NULL;
    }

    /**
     * 对于第一次COA处理
     *
     * @param mdmRuleEntity 策略规则
     * @param userInfo      userInfo
     * @param devStat       设备的状态
     */
    public static void updateDevStatForCoa(RadiusAuthCache userInfo, DevMdmStat devStat,
            AcmRuleEntity mdmRuleEntity) {
        // MdmDevStatCacheUtil.getDevStat never returns null, so no null check is needed before the
        // registration is read.
        DevMdmStat newDevStat = MdmDevStatCacheUtil.getDevStat(mdmRuleEntity.getMdmServerId(), userInfo.getTenantId(),
                userInfo.getMac());
        // Only a known registration (not null and not -1) updates the caller's devStat, and then
        // only MAC, registration and check state are copied. Otherwise devStat is left as it was.
        if (newDevStat.getRegisterOnMdm() != null
                && newDevStat.getRegisterOnMdm() != MDMServerConstants.TERMINAL_MSTATE_REGISTER_NULL) {
            devStat.setMac(newDevStat.getMac());
            devStat.setRegisterOnMdm(newDevStat.getRegisterOnMdm());
            devStat.setCheckStatOnMdm(newDevStat.getCheckStatOnMdm());
        }
    }
}
