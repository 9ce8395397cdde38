/*
 * Decides whether an access-control rule's network and service-type conditions fit a RADIUS
 * authentication held in the cache. isMatchingWire routes on the device type recorded in the
 * cache. Third-party devices go through matchThirdDeviceWire, which also honours cellular rules.
 * Other devices go through checkAcmDevice, which rejects cellular rules outright and checks wired
 * versus wireless only for lsw and FW devices. ifServiceTypeMatch works on its own: it folds
 * several request service types into one value before comparing.
 */
package com.huawei.campus.radius.util.acmhelperutil;

import com.huawei.campus.radius.enums.AccessType;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.secospace.component.policycenter.domain.AcmRuleEntity;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * acm拒绝匹配
 */
public final class MatchBaseInfo {
    private static final Logger log = LoggerFactory.getLogger(MatchBaseInfo.class);

    /**
     * Request service types found in this list are compared as service type 1 by
     * ifServiceTypeMatch. The list is filled once in the static block and is only read after that.
     */
    private static final List<Integer> ACCESS_SERVICE_TYPE_LIST = new ArrayList<>();

    static {
        ACCESS_SERVICE_TYPE_LIST.add(11);
        ACCESS_SERVICE_TYPE_LIST.add(15);
        ACCESS_SERVICE_TYPE_LIST.add(13);
        ACCESS_SERVICE_TYPE_LIST.add(18);
        ACCESS_SERVICE_TYPE_LIST.add(19);
        ACCESS_SERVICE_TYPE_LIST.add(12);
    }

    private MatchBaseInfo() {
    }

    /**
     * 匹配网络条件是否满足
     *
     * @param rule rule
     * @param authCach authCach
     * @return true or false
     */
    public static boolean isMatchingWire(AcmRuleEntity rule, RadiusAuthCache authCach) {
        // 判断是否为第三方设备请求
        if ("3rd".equals(authCach.getDevice().getType())) {
            return matchThirdDeviceWire(rule, authCach);
        }
        return checkAcmDevice(rule, authCach);
    }

    // 第三方设备网络条件匹配
    private static boolean matchThirdDeviceWire(AcmRuleEntity rule, RadiusAuthCache authCach) {
        // An ALL rule matches every third-party request, so the logging and the later checks are
        // skipped.
        if (rule.getAccessType() == AccessType.ALL.getValue()) {
            return true;
        }
        log.debug("rule name = {}, isMobileAuthFlag = {}, isIswireless = {}",
                rule.getName(),
                authCach.isMobileAuth(),
                authCach.isWireless());

        // A mobile-authenticated request can match only a CELLULAR or ALL rule, because both later
        // checks require isMobileAuth to be false.
        if (authCach.isMobileAuth() && (rule.getAccessType() == AccessType.CELLULAR.getValue())) {
            return true;
        }

        // 规则是wlan 且 请求是无线
        if (!authCach.isMobileAuth() && authCach.isWireless() && (rule.getAccessType() == AccessType.WIRELESS.getValue())) {
            return true;
        }
        // 规则是有线 且 请求是有线
        return (!authCach.isMobileAuth() && !authCach.isWireless() && (rule.getAccessType() == AccessType.WIRED.getValue()));
    }

    private static boolean checkAcmDevice(AcmRuleEntity rule, RadiusAuthCache authCach) {
        // 规则是蜂窝网络时不匹配
        if (rule.getAccessType() == AccessType.CELLULAR.getValue()) {
            return false;
        }

        // 非lsw/fw设备
        if (!"lsw".equalsIgnoreCase(authCach.getDevice().getType()) && !"FW".equalsIgnoreCase(authCach.getDevice().getType())) {
            // Devices other than lsw and FW skip the wired/wireless check: every rule whose access
            // type is not 0 matches.
            return rule.getAccessType() != 0;
        }

        // 规则是wlan 且 请求是无线
        boolean isWireless = authCach.isWireless() && (rule.getAccessType() == AccessType.WIRELESS.getValue());

        // 规则是有线 且 请求是有线
        boolean isWire = !authCach.isWireless() && (rule.getAccessType() == AccessType.WIRED.getValue());

        // 均不满足时不匹配
        if (!(isWireless || isWire || (rule.getAccessType() == AccessType.ALL.getValue()))) {
            log.info("iswireless does not match");
            return false;
        }

        return true;
    }

    /**
     * 匹配服务类型是否满足
     *
     * @param rule rule
     * @param authCach authCach
     * @param ruleServiceType ruleServiceType
     * @return true or false
     */
    public static boolean ifServiceTypeMatch(AcmRuleEntity rule, RadiusAuthCache authCach, int ruleServiceType) {
        // Example: a request with service type 13 becomes 1 and matches a rule with service type
        // 1, while a request with type 3 keeps 3.
        int mapType = authCach.getServiceType();
        if (ACCESS_SERVICE_TYPE_LIST.contains(mapType)) {
            mapType = 1;
        }

        boolean match = (ruleServiceType == mapType);

        // 账号规则且规则服务类型为10时匹配
        boolean authmatch = (rule.getRuletype() == 0) && (10 == ruleServiceType);

        // 设备规则且规则服务类型为10时，请求服务类型不为3即匹配
        boolean devicematch = (rule.getRuletype() == 1) && (10 == ruleServiceType)
                && (authCach.getServiceType() != 3);

        // Rule service type 10 acts as a wildcard. For rule type 0 it matches every request; for
        // rule type 1 it matches every request except service type 3. Other rule types need the
        // exact mapped value.
        return match || authmatch || devicematch;
    }
}
