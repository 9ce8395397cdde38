/*
 * Combines the individual rule checks into one verdict on whether a cached RADIUS authentication
 * fails an access-control rule. isNotMatchRules runs the checks in a fixed order: SSID, device, IP
 * range, territory, MDM, AD membership, account conditions, access device type, site, device
 * group, endpoint group and role. It returns true at the first failing check, so later checks,
 * several of which look up stored data, run only after earlier ones pass. Most checks pass when
 * their condition is not set on the rule. Territory and device group compare bsids by prefix.
 */
package com.huawei.campus.radius.util.acmhelperutil;

import com.huawei.campus.account.servicecommapi.territory.client.model.TerritoryDto;
import com.huawei.campus.mdm.util.MdmMatchingUtil;
import com.huawei.campus.radius.authentication.dao.entity.AdComputerMappingEntity;
import com.huawei.campus.radius.authentication.dao.impl.AdComputerMappingDaoImpl;
import com.huawei.campus.radius.endpoint.util.EndpointGroupMatchUtil;
import com.huawei.campus.radiusserver.spi.accountservice.util.TerritoryInternalUtil;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.request.RadiusRequestBase;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AcmRuleEntity;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 该类匹配规则配置合并
 */
public final class MatchRuleConfig {
    private static final Logger log = LoggerFactory.getLogger(MatchRuleConfig.class);

    private MatchRuleConfig() {

    }

    /**
     * 是否不匹配rules
     *
     * @param rule rule
     * @param authCach authCache
     * @param reqeust reqeust
     * @return true or false
     */
    public static boolean isNotMatchRules(AcmRuleEntity rule, RadiusAuthCache authCach, RadiusRequestBase reqeust) {
        if (!isMatchingSSID(rule, authCach)) {
            log.debug(" rule ssid dismatch");
            return true;
        }

        if (!isMatchDevice(rule, authCach)) {
            log.debug(" rule device dismatch");
            return true;
        }

        // The IP range, territory, MDM and AD checks are grouped in isNotMatch, which keeps the
        // true-means-mismatch sense.
        if (isNotMatch(rule, authCach, reqeust)) {
            return true;
        }

        // isUserGroupEnable already returns true on a mismatch, so unlike its neighbours it is not
        // negated.
        if (MatchRuleAccount.isUserGroupEnable(rule, authCach, reqeust)) {
            log.debug(" user group dismatch");
            return true;
        }

        if (!isMatchingDeviceType(rule, authCach)) {
            log.debug(" device type dismatch");
            return true;
        }

        if (!isMatchingGroup(rule, authCach)) {
            return true;
        }

        return !MatchRuleAccount.isMatchingRole(rule, authCach);
    }

    private static boolean isNotMatch(AcmRuleEntity rule, RadiusAuthCache authCach, RadiusRequestBase reqeust) {
        if (!RadiusRuleSetter.matchIpRange(authCach.getIp(),
                rule.getTerminalIpRanges(), reqeust)) {
            log.debug(" rule ip dismatch");
            return true;
        }

        if (!isMatchingTerritory(rule, authCach)) {
            log.debug(" Territory dismatch");
            return true;
        }

        if (!MdmMatchingUtil.isMatchingMDM(rule, authCach)) {
            log.debug(" Mdm dismatch");
            return true;
        }

        if (!isMatchingAdComputer(rule, authCach)) {
            log.debug("not add terminal to the ad");
            return true;
        }

        return false;
    }

    private static boolean isMatchingAdComputer(AcmRuleEntity rule, RadiusAuthCache authCache) {
        if (!rule.isTerminalInDomain()) {
            return true;
        }
        // With the domain condition on, the terminal passes only if at least one AD computer
        // mapping exists for its MAC in the cached tenant.
        List<AdComputerMappingEntity> computerMappingList = AdComputerMappingDaoImpl.getInstance()
                .searchAdComputerEntityByMac(authCache.getMac(), authCache.getTenantId());
        return !CollectionUtil.isCollectionEmpty(computerMappingList);
    }

    private static boolean isMatchingGroup(AcmRuleEntity rule, RadiusAuthCache authCach) {
        return isMatchingSite(rule, authCach) &&
                isMatchingAuthGroup(rule, authCach) &&
                EndpointGroupMatchUtil.isMatch(authCach, rule);
    }

    private static boolean isMatchDevice(AcmRuleEntity rule, RadiusAuthCache authCach) {
        if (!rule.isDeviceEnable()) {
            return true;
        }

        // An enabled device condition with a null id list fails, and so does one whose list lacks
        // the cached device id.
        if (rule.getDeviceIds() == null) {
            return false;
        }

        return rule.getDeviceIds().contains(authCach.getDeviceId());
    }

    private static boolean isMatchingTerritory(AcmRuleEntity rule, RadiusAuthCache authCach) {
        if (!rule.hasTerritoryCondition()) {
            return true;
        }

        // The current area's bsid must start with the bsid of some rule territory. A missing area
        // id, an unknown area or a blank bsid fails.
        String curTerritoryId = authCach.getAreaId();
        if (curTerritoryId == null) {
            return false;
        }

        // 获取用户当前的归属地BSID
        TerritoryDto curTerritory = TerritoryInternalUtil.getTerritoryById(curTerritoryId);
        if (null == curTerritory) {
            return false;
        }
        String territoryBSID = curTerritory.getBsid();
        if (StringUtils.isBlank(territoryBSID)) {
            return false;
        }

        // 遍历规则中的设置的归属地
        for (String territoryId : rule.getTerritoryIds()) {
            // Rule territories that cannot be resolved are skipped rather than failing the check.
            TerritoryDto territory = TerritoryInternalUtil.getTerritoryById(territoryId);
            if (null == territory) {
                continue;
            }

            if (territoryBSID.startsWith(territory.getBsid())) {
                return true;
            }
        }

        return false;
    }

    private static boolean isMatchingSSID(AcmRuleEntity rule, RadiusAuthCache authCache) {
        if (!rule.isSsidEnable()) {
            return true;
        }

        String ssid = authCache.getSsid();
        // The SSID must be non-blank and be contained in the rule's SSID condition.
        return !StringUtil.isTrimStrEmpty(ssid) && rule.querySSIDCondition().contains(ssid);
    }

    private static boolean isMatchingSite(AcmRuleEntity rule, RadiusAuthCache authCache) {
        if (!rule.isSiteEnable()) {
            return true;
        }

        String site = authCache.getStationId();
        // The cached station id must be non-blank and be listed among the rule's site ids.
        return !StringUtil.isTrimStrEmpty(site) && rule.getSiteIds().contains(site);
    }

    private static boolean isMatchingAuthGroup(AcmRuleEntity rule, RadiusAuthCache authCache) {
        if (log.isDebugEnabled()) {
            log.debug("match: {} {} {}",
                    rule.isAuthGroupEnable(),
                    rule.getAuthGroupBsidList(),
                    authCache.getDevice() == null ? null : authCache.getDevice().getAuthGroupBsid());
        }
        if (!rule.isAuthGroupEnable()) {
            return true;
        }
        // An enabled device-group condition with no bsids is treated as a configuration error and
        // fails.
        if (CollectionUtils.isEmpty(rule.getAuthGroupBsidList())) {
            // 规则配置错误直接false
            log.error("illegal state at authGroupIds ...");
            return false;
        }
        // 获取设备所在用户组的 bsid，前缀匹配、只要上级的
        String authGroupBsid = authCache.getDevice().getAuthGroupBsid();
        if (StringUtil.isStringEmpty(authGroupBsid)) {
            log.error("authGroupBsid is empty.");
            return false;
        }
        // Prefix test: a device group bsid "A1B2" passes a rule listing "A1", so a rule group also
        // covers every group whose bsid extends it.
        for (String bsid : rule.getAuthGroupBsidList()) {
            if (authGroupBsid.startsWith(bsid)) {
                return true;
            }
        }
        log.debug("authDevGroup do not match.");
        return false;
    }

    private static boolean isMatchingDeviceType(AcmRuleEntity rule, RadiusAuthCache authCache) {
        if (StringUtil.isTrimStrEmpty(rule.getAccessDeviceType())) {
            return true;
        }

        // The rule's comma-separated types are upper-cased and split without trimming. For
        // example, "lsw,fw" matches device type "FW", but "lsw, fw" yields " FW", which does not
        // equal "FW".
        String[] array = rule.getAccessDeviceType().toUpperCase(Locale.ENGLISH).split(",");

        String deviceType = authCache.getDevice().getType();
        return !StringUtil.isTrimStrEmpty(deviceType) && Arrays.asList(array).contains(deviceType.toUpperCase(Locale.ENGLISH));
    }
}
