/*
 * Chooses the access rule that applies to a TACACS+ login for a tenant. matchAuthRuleCondition
 * loads the tenant's rules from the cache API, sorts them by order ID and sets aside the
 * highest-ordered rule as the fallback. It returns the first remaining rule whose user, client,
 * terminal IP and time checks all pass. User checks cover account, role, user group and external
 * group, and client checks cover site, device group and authentication device. Time checks parse
 * JSON time ranges and compare them with the current weekday and clock.
 */
package com.huawei.campus.tacacs.process;

import com.huawei.campus.radius.authentication.dao.cachehelper.JsonUtil;
import com.huawei.campus.tacacs.cache.dao.IRuleCommonCacheApi;
import com.huawei.campus.tacacs.cache.entity.CommonRuleCacheEntity;
import com.huawei.campus.tacacs.cache.entity.TimeRangeInfoEntity;
import com.huawei.campus.tacacs.model.TacacsAccessInfo;
import com.huawei.campus.tacacs.model.TacacsAccountInfo;
import com.huawei.campus.tacacs.utils.IpUtil;
import com.huawei.campus.tacacs.utils.TacacsAccessPolicyMatcherUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 接入策略匹配器
 */
public final class TacacsAccessPolicyMatcher {
    private static final Logger log = LoggerFactory.getLogger(TacacsAccessPolicyMatcher.class);

    private TacacsAccessPolicyMatcher() {}

    /**
     * 匹配接入规则
     * <0> 如果没匹配到命中规则，返回缺省的默认规则
     *
     * @param sessionInfo   TACACS+协议接入信息
     * @param account       账号信息
     * @param dao           接入策略查询接口类
     * @return              规则缓存对象
     */
    public static CommonRuleCacheEntity matchAuthRuleCondition(
        TacacsAccessInfo sessionInfo, TacacsAccountInfo account, IRuleCommonCacheApi<?> dao) {
        List<CommonRuleCacheEntity> ruleLst = getAuthEnRuleList(sessionInfo.getTenantId(), dao);
        if (CollectionUtil.isCollectionEmpty(ruleLst)) {
            log.error("Empty tacacs rule list, please check redis cache or interface.");
            // No rules at all yields an empty entity rather than null, so callers get an object
            // with unset fields.
            return new CommonRuleCacheEntity();
        }

        // Sorting and the removal below change the list the dao returned in place, so that list
        // must be modifiable.
        ruleLst.sort(Comparator.comparingInt(CommonRuleCacheEntity::getOrderId));

        // The rule with the highest order ID is the default and is never tested; for example,
        // orders 1, 5 and 9 make rule 9 the fallback, and rules 1 then 5 are tested.
        CommonRuleCacheEntity matchedRule = ruleLst.remove(ruleLst.size() - 1);
        for (CommonRuleCacheEntity rule : ruleLst) {
            // The first rule passing all four checks wins, so lower order IDs take priority over
            // higher ones.
            if (!isAccessUserMatch(rule, account) || !isAccessClientMatch(rule, sessionInfo)) {
                continue;
            }

            if (!isTerminalIpMatch(rule, sessionInfo.getTerminalIp()) || !isTimeMatch(rule)) {
                continue;
            }

            matchedRule = rule;
            break;
        }

        log.debug("Matched rule is {}.", matchedRule);
        return matchedRule;
    }

    private static List<CommonRuleCacheEntity> getAuthEnRuleList(String tenantId, IRuleCommonCacheApi<?> dao) {
        return dao.getAllByTenant(tenantId);
    }

    /**
     * 匹配用户
     * @param rule         接入策略
     * @param account      账号信息
     * @return             是否匹配
     */
    private static boolean isAccessUserMatch(CommonRuleCacheEntity rule, TacacsAccountInfo account) {
        return TacacsAccessPolicyMatcherUtil.isAccountMatch(rule, account.getId())
            && TacacsAccessPolicyMatcherUtil.isRoleMatch(rule, account.getRole())
            && isUsrGrpMatch(rule, account)
            && isExtGrpMatch(rule, account);
    }

    private static boolean isUsrGrpMatch(CommonRuleCacheEntity rule, TacacsAccountInfo account) {
        if (rule.isEnableUserGrpMatch()) {
            // With group matching on, a rule with no group IDs or an account with no group never
            // matches.
            if (CollectionUtil.isCollectionEmpty(rule.getUserGroupIds())) {
                return false;
            }

            if (StringUtil.isTrimStrEmpty(account.getUserGroup())) {
                return false;
            }

            List<String> usrGrpIds = rule.getUserGroupIds();
            if (usrGrpIds.contains(account.getUserGroup())) {
                return true;
            }

            if (CollectionUtil.isCollectionEmpty(rule.getUsrGrpBsids())) {
                return false;
            }

            // Falls back to prefix matching on the account's bsid; for example, bsid "0102"
            // matches a rule prefix "01".
            return rule.getUsrGrpBsids().stream().anyMatch(id -> account.getBsid().startsWith(id));
        } else {
            return true;
        }
    }

    private static boolean isExtGrpMatch(CommonRuleCacheEntity rule, TacacsAccountInfo account) {
        if (rule.isEnableExGrpMatch()) {
            if (CollectionUtils.isEmpty(rule.getExtnalGroupPathName())) {
                return false;
            }

            if (CollectionUtils.isEmpty(account.getExternalGroupList())) {
                return false;
            }

            // Matches when any of the rule's group path names appears in the account's external
            // group list.
            for (String externalGroup : rule.getExtnalGroupPathName()) {
                if (account.getExternalGroupList().contains(externalGroup)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 匹配接入客户端配置
     *
     * @param rule       接入策略
     * @param accessInfo 接入信息
     * @return 是否匹配
     */
    private static boolean isAccessClientMatch(CommonRuleCacheEntity rule, TacacsAccessInfo accessInfo) {
        return TacacsAccessPolicyMatcherUtil.isSiteMatch(rule, accessInfo.getSiteId())
            && TacacsAccessPolicyMatcherUtil.isDevGrpMatch(rule, accessInfo)
            && TacacsAccessPolicyMatcherUtil.isAuthDevMatch(rule, accessInfo);
    }

    /**
     * 匹配终端ip
     *
     * @param rule       接入策略
     * @param terminalIp 终端ip
     * @return 是否匹配
     */
    private static boolean isTerminalIpMatch(CommonRuleCacheEntity rule, String terminalIp) {
        return IpUtil.isIpInRange(rule.getIpRanges(), terminalIp);
    }

    /**
     * 时间(接入策略附加时间)匹配
     * @param rule 命中接入策略
     * @return 是否匹配
     */
    private static synchronized boolean isTimeMatch(CommonRuleCacheEntity rule) {
        if (CollectionUtil.isCollectionEmpty(rule.getTimeRangeInfo())) {
            // A rule without time ranges applies at any time.
            return true;
        }

        Calendar nowTime = Calendar.getInstance();
        int today = nowTime.get(Calendar.DAY_OF_WEEK);
        // Converts Calendar's Sunday-first numbering to Monday 1 through Sunday 7; for example,
        // Sunday 1 becomes 7 and Monday 2 becomes 1.
        int dayOfWeek = (1 == today) ? 7 : (today - 1); // 1表示7,周末 2表示1,周一
        List<TimeRangeInfoEntity> timeRangeInfo =
            rule.getTimeRangeInfo().stream().map(time -> JsonUtil.parse(time, TimeRangeInfoEntity.class))
                .collect(Collectors.toList());
        for (TimeRangeInfoEntity time : timeRangeInfo) {
            // Only the first range for today decides. Inside its window, with both ends exclusive,
            // the rule matches if the range is enabled; outside the window it matches only if the
            // range is disabled. For example, an enabled 09:00-18:00 range gives true at 12:30 and
            // false at 19:00.
            if (time.getDayOfWeek() == dayOfWeek) {
                if (nowTime.after(getCalendarByHm(time.getStartTime()))
                    && nowTime.before(getCalendarByHm(time.getEndTime()))) {
                    return time.isEnable();
                } else {
                    return !time.isEnable();
                }
            }
        }
        // No range for today means the rule does not apply.
        return false;
    }

    private static Calendar getCalendarByHm(String time) {
        // Starts from the current date and time and replaces only the hour and minute taken from a
        // colon-separated string, so seconds and milliseconds keep their current values.
        Calendar cal = Calendar.getInstance();
        String[] hourAndMin = time.split(":");

        cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourAndMin[0]));
        cal.set(Calendar.MINUTE, Integer.parseInt(hourAndMin[1]));

        return cal;
    }
}
