/*
 * Picks the authorization rule for a RADIUS authentication session and checks one rule against
 * that session. getMatchingAuthorizationRule first updates the session cache: it fills in VPN
 * device info for non-mobile sessions that have a MAC, and sets the area id from the request's
 * device identity. It then walks the tenant's rules in list order and returns the first one that
 * passes both the web-auth check and isMatchingRule. isMatchingRule runs a fixed chain of checks:
 * service type, wired or wireless, terminal-group rules, customer conditions, authentication
 * protocol and, last, the weekly time template read from the system clock. If no rule matches, the
 * default from getDefaultAuthorizationRule is returned, which is null for service types 2 and 3.
 */
package com.huawei.campus.radius.util.acmhelperutil;

import com.huawei.campus.compoent.aaa.min.entity.AccessDayTime;
import com.huawei.campus.compoent.aaa.min.util.AuthorRuleApiServiceUtils;
import com.huawei.campus.radius.authentication.cache.entity.TerritoryDeviceCacheUtil;
import com.huawei.campus.radius.authentication.cache.entity.TerritoryDeviceIdentityEntity;
import com.huawei.campus.radius.authentication.cache.entity.VpnAuthExtraInfoCache;
import com.huawei.campus.radius.authentication.dao.util.VpnAuthUtil;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.request.RadiusAttrUtil;
import com.huawei.campuscontroller.request.RadiusRequestBase;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AcmDeviceEntity;
import com.huawei.secospace.component.policycenter.domain.AcmRuleEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationRuleEntity;
import com.huawei.secospace.component.policycenter.enums.ProtocolType;

import java.util.Calendar;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 认证策略匹配工具类
 */
public final class MatchRuleUtil {
    private static final Logger log = LoggerFactory.getLogger(MatchRuleUtil.class);

    private static final int ONE_HOUR_MIMUTES = 60;

    private static final String TIME_SPLIT_SIGN = ":";

    private static final int HOUR_PARTS = 2;

    private MatchRuleUtil() {

    }

    /**
     * 根据获取与用户信息匹配的规则
     *
     * @param tenantId 领域id
     * @param authCache   认证请求
     * @param request  Radius请求
     * @return 匹配上的规则
     */
    public static AuthorizationRuleEntity getMatchingAuthorizationRule(String tenantId, RadiusAuthCache authCache,
            RadiusRequestBase request) {
        // The default is worked out up front so that both the early VPN exit and the fall-through
        // at the end return the same value.
        AuthorizationRuleEntity defaultRule = getDefaultAuthorizationRule(authCache.getServiceType());

        // 处理VPN中无线接入的情况
        if (!authCache.isMobileAuth() && (AcmMacUtil.isHasValidMac(authCache.getMac()))) {
            VpnAuthExtraInfoCache vpnAuth = VpnAuthUtil.getVpnAuthExtraInfoCache(authCache.getAccount().getAccountName());
            // 如果从缓存表中没有获取到远程接入终端的信息，说明没有MAC地址进行VPN接入
            if (null == vpnAuth) {
                // A MAC session with no VPN cache entry skips the rest of the matching and gets
                // the default rule straight away.
                return defaultRule;
            }
            // The VPN device type and device id are copied into authCache before matching, so the
            // rule checks below see them.
            flushSessionInfoByVpnInfo(authCache, vpnAuth);
        }

        // 根据设备ID、接入设备IP、VPN网关设备IP，AP设备名称识别终端分组
        if (null != request) {
            TerritoryDeviceIdentityEntity territoryDeviceIdentityEntity = new TerritoryDeviceIdentityEntity(request);
            String territoryId = TerritoryDeviceCacheUtil.getFirstMatchTerritory(territoryDeviceIdentityEntity);
            // The area id is stored on authCache before the rule loop runs, so the matchers that
            // receive authCache can use it; with no request, the area id is left unchanged.
            authCache.setAreaId(territoryId);
        }
        List<AuthorizationRuleEntity> arLst = AuthorRuleApiServiceUtils.getAuthorizeRulesByDeviceId(tenantId);
        if (AuthorRuleApiServiceUtils.isContainCwaPortalAuth(arLst)) {
            // CWA user info is built as soon as any rule in the list uses CWA portal auth, before
            // the list is checked for emptiness.
            RadiusAttrUtil.buildCwaUserInfo(authCache.getMac(), authCache);
        }
        if (CollectionUtil.isCollectionEmpty(arLst)) {
            // An empty rule list returns null, not the default rule, so even 802.1x sessions get
            // no permit rule here.
            return null;
        }
        // The order of the list decides which rule wins: the first rule that passes both checks is
        // returned and the later ones are never looked at.
        for (AuthorizationRuleEntity ar : arLst) {
            // 匹配webauth方式
            if (CwaPortalMatchUtil.isMatchingCwaPortal(ar, authCache)) {
                if (isMatchingRule(ar, authCache, request)) {
                    // The endpoint-group switch is copied from the winning rule only; when the
                    // default is returned, the flag is left as it was.
                    authCache.setEndpointGrpSw(ar.isEndpointGroupEnable());
                    return ar;
                }
            }
        }
        return defaultRule;
    }

    /**
     * 判定认证请求是否符合认证策略
     *
     * @param rule   认证策略
     * @param authCache 认证请求
     * @param request Radius请求
     * @return 是否可以匹配上认证策略
     */
    public static boolean isMatchingRule(AcmRuleEntity rule, RadiusAuthCache authCache, RadiusRequestBase request) {
        // The checks are short-circuited in a fixed order, and the first one that fails ends the
        // method with false; the time template is evaluated only when every earlier check has
        // passed.
        int ruleServiceType = rule.getServiceType();
        if (!MatchBaseInfo.ifServiceTypeMatch(rule, authCache, ruleServiceType)) {
            log.debug("ruleServiceType does not match");
            return false;
        }

        if (!MatchBaseInfo.isMatchingWire(rule, authCache)) {
            log.debug("Wire does not match");
            return false;
        }
        // 规则和用户所在终端分组是否匹配
        if (MatchRuleConfig.isNotMatchRules(rule, authCache, request)) {
            log.debug("dismatch");
            return false;
        }

        if (!MatchRuleCommon.isMatchingCustomerConditions(rule, authCache)) {
            return false;
        }

        // 匹配认证协议
        if (mactchAuthenProtocal(rule, authCache)) {
            log.info("dismatch protocal");
            return false;
        }

        // 检查当前访问时间是否匹配时间模板
        return isMatchTimeCutoff(rule);
    }

    /**
     * Returns true when the protocol does NOT match, so the caller rejects on true; if the rule
     * has no protocol filter (disabled or empty list), it returns false and any protocol is
     * accepted.
     */
    private static boolean mactchAuthenProtocal(AcmRuleEntity rule, RadiusAuthCache authCache) {
        if (rule.isAuthenProtocolEnable() && !CollectionUtil.isCollectionEmpty(rule.getAuthenProtocol())) {
            // A protocol of -1 means the session never recorded one, and that counts as a mismatch
            // whenever the rule filters on protocol.
            if (-1 == authCache.getProtocal()) {
                log.info("authen protocol dismatch, protocal not set");
                return true;
            }

            String protocolName = ProtocolType.buildProtocolName(authCache.getProtocal());
            if (!rule.getAuthenProtocol().contains(protocolName)) {
                log.info("authen protocol dismatch");
                return true;
            }
            log.info("authen protocol matched");
        }

        return false;
    }

    /**
     * Returns true when the rule has no time template; otherwise it finds today's entry and tests
     * the current minute of the day against its start and end, both inclusive. Example: start
     * "08:30" gives 510, end "18:00" gives 1080, and at 12:15 now is 735, so isMatch is true. A
     * time that is not in H:M form returns false, and non-numeric parts make Integer.parseInt
     * throw.
     */
    private static boolean isMatchTimeCutoff(AcmRuleEntity rule) {
        if (!rule.isTimeTemplateEnable()) {
            return true;
        }

        List<AccessDayTime> accessDayTimes = rule.getAccessDayTimes();
        // A template without exactly seven day entries makes the rule fail to match.
        if (judgeAccessDayTimes(accessDayTimes)) {
            return false;
        }

        // 判断当前访问的时间是否符合
        Calendar calendar = Calendar.getInstance();
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        weekDay = getWeekDay(weekDay);

        AccessDayTime dayTiming = null;

        for (AccessDayTime selectTime : accessDayTimes) {
            // Only the first entry for today's weekday is used; if no entry matches the converted
            // weekday, the rule does not match.
            if (selectTime.getSwitchDay() == weekDay) {
                dayTiming = selectTime;
                break;
            }
        }

        if (null == dayTiming) {
            return false;
        }

        String[] startTimeArray = dayTiming.getStartTime().split(TIME_SPLIT_SIGN);
        String[] endTimeArray = dayTiming.getEndTime().split(TIME_SPLIT_SIGN);
        if (startTimeArray.length == HOUR_PARTS && endTimeArray.length == HOUR_PARTS) {
            // 获取当前分钟
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            int startTime = Integer.parseInt(startTimeArray[0]) * ONE_HOUR_MIMUTES
                    + Integer.parseInt(startTimeArray[1]);
            int endTime = Integer.parseInt(endTimeArray[0]) * ONE_HOUR_MIMUTES + Integer.parseInt(endTimeArray[1]);

            int nowTimeMimute = hour * ONE_HOUR_MIMUTES + minute;
            boolean isMatch = (startTime <= nowTimeMimute) && (nowTimeMimute <= endTime);
            // isOnOff chooses between allow-inside and allow-outside: when it is false, the result
            // is inverted, so the rule matches only outside the window.
            return dayTiming.isOnOff() ? isMatch : !isMatch;
        }

        return false;
    }

    // 将Calendar的星期（周日为1）转换为周一为1、周日为7
    private static int getWeekDay(int weekDay) {
        int day = weekDay;
        if (Calendar.SUNDAY == weekDay) {
            day = 7;
        } else {
            day -= 1;
        }
        return day;
    }

    private static boolean judgeAccessDayTimes(List<AccessDayTime> accessDayTimes) {
        // Returns true, meaning unusable, for a null or empty list or any size other than seven.
        return CollectionUtil.isCollectionEmpty(accessDayTimes) || accessDayTimes.size() != 7;
    }

    /**
     * 获取默认授权策略(WebAuth认证/MAC认证，不匹配默认拒绝)
     *
     * @return 授权策略
     * @param serviceType 业务类型
     */
    public static AuthorizationRuleEntity getDefaultAuthorizationRule(int serviceType) {
        // MAC认证/WebAuth，不匹配默认deny
        if (3 == serviceType || 2 == serviceType) {
            return null;
        }

        // 802.1x认证，不匹配默认permit
        AuthorizationRuleEntity defaultRule = new AuthorizationRuleEntity();
        defaultRule.setServiceType(1);
        defaultRule.setRuletype(1);
        defaultRule.setAuthResultId("111111");
        return defaultRule;
    }

    /**
     * 根据VPN设备类型刷新接入设备信息
     *
     * @param authCache authCache
     * @param vpnAuth  vpnAuth
     */
    public static void flushSessionInfoByVpnInfo(RadiusAuthCache authCache, VpnAuthExtraInfoCache vpnAuth) {
        AcmDeviceEntity acmDeviceEntity = authCache.getDevice();
        if (null == acmDeviceEntity) {
            acmDeviceEntity = new AcmDeviceEntity();
        }
        acmDeviceEntity.setType(vpnAuth.getType());
        authCache.setDevice(acmDeviceEntity);
        if (StringUtil.isTrimStrEmpty(authCache.getDeviceId()) && null != vpnAuth.getFilter()) {
            authCache.setDeviceId(vpnAuth.getFilter().getDeviceId());
        }
    }
}
