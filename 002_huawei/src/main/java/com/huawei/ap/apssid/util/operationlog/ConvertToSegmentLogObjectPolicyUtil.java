/*
 * Fills a log object's operation-detail list with positional strings that describe an SSID's
 * policy settings. The entry point appends, in a fixed order, the SSID and terminal rate limits,
 * the per-time-range terminal limits, the dynamic rate limit, IPv6, security ACL, traffic
 * statistics with per-application policies, URL filter, IPsec ACL and TCP MSS. Every helper adds
 * the same number of entries whatever the input, so each field keeps the same index in the list
 * from call to call. Rate-limit text is resolved in both languages through MessageUtil with
 * Locale.US and Locale.CHINA. Time-range template names are fetched from the time-range service by
 * template ID and tenant.
 */
package com.huawei.ap.apssid.util.operationlog;

import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.ap.apssid.model.policycontrol.DynamicRateLimitContent;
import com.huawei.ap.apssid.model.policycontrol.PolicyContent;
import com.huawei.ap.apssid.model.policycontrol.RateLimitContent;
import com.huawei.ap.apssid.model.policycontrol.TimeRange;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.cfgservice.spi.timerange.ITimeRangeApi;
import com.huawei.campus.cfgservice.spi.timerange.model.TimeRangeEntity;
import com.huawei.common.securitypolicy.model.SecurityAppPolicy;
import com.huawei.common.securitypolicy.model.SecurityUrlFilter;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

public final class ConvertToSegmentLogObjectPolicyUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ConvertToSegmentLogObjectPolicyUtil.class);

    private ConvertToSegmentLogObjectPolicyUtil() {
    }

    /**
     * 功能描述 生成组装Policy的日志
     */
    public static void generateOperationDetailForPolicyConfig(ConfigFrameworkLogObject configFrameworkLogObject,
        ApSsidConfig apSsidConfig, BaseException exception) {
        // Entries are appended directly to the log object's own list in this order: twelve from
        // the rate-limit helper, the IPv6 flag, the security ACL name with ID, the traffic
        // statistics flag, two app-policy lists, four URL filter entries, the IPsec ACL name with
        // ID, and the TCP MSS value, for twenty-three in total.
        List<String> operationDetail = configFrameworkLogObject.getOperationDetails();
        dealRateLimit(apSsidConfig, operationDetail, configFrameworkLogObject.getTenantId());
        PolicyContent policyContent = apSsidConfig.getSsidPolicy();
        Boolean enableIpv6 = policyContent.getEnableIpv6();
        // A null IPv6 flag is logged as false rather than blank, whereas the ACL names and IDs
        // below log null as an empty string.
        operationDetail.add(valueOf(enableIpv6 == null ? Boolean.FALSE : enableIpv6));
        // Name and ID are joined into one entry, so a missing template gives ", ID=" with both
        // sides blank.
        operationDetail.add(
            valueOf(
                policyContent.getSecurityPolicy().getSecurityAclTplName()) + ", ID=" + valueOf(
                policyContent.getSecurityPolicy().getSecurityAclTplId()));
        Boolean trafficStatistics = policyContent.getTrafficStatistics();
        operationDetail.add(valueOf(trafficStatistics == null ? Boolean.FALSE : trafficStatistics));
        dealTrafficStatistics(apSsidConfig, operationDetail);
        SecurityUrlFilter urlFilter = policyContent.getSecurityPolicy().getUrlFilter();
        // The filter counts as enabled only when its enable flag is non-null and true. Otherwise
        // four entries are still added, false plus three blanks, so the positions that follow do
        // not shift.
        if (urlFilter != null && urlFilter.getEnable() != null && urlFilter.getEnable()) {
            operationDetail.add(valueOf(Boolean.TRUE));
            operationDetail.add(valueOf(urlFilter.getType()));
            operationDetail.add(valueOf(urlFilter.getUrls()));
            operationDetail.add(valueOf(urlFilter.getHostNames()));
        } else {
            LOGGER.error("Apssid url filter: disable.");
            operationDetail.add(valueOf(Boolean.FALSE));
            operationDetail.add("");
            operationDetail.add("");
            operationDetail.add("");
        }
        operationDetail.add(
            valueOf(policyContent.getSecurityPolicy().getIpsecAclTplName()) + ", ID=" + valueOf(
                policyContent.getSecurityPolicy().getIpsecAclTplId()));
        operationDetail.add(valueOf(policyContent.getSecurityPolicy().getTcpAdjustMss()));
    }

    /**
     * Appends twelve entries: four for the SSID rate limit and four for the terminal rate limit.
     * Then come the English and Chinese time-range lists, rendered with List.toString, so there
     * are two entries of "[]" when there are no ranges. Last come the dynamic-limit flag and
     * value.
     */
    private static void dealRateLimit(ApSsidConfig apSsidConfig, List<String> operationDetail, String tenantId) {
        RateLimitContent srlc = apSsidConfig.getSsidPolicy().getSsidRateLimit();
        RateLimitContent trlc = apSsidConfig.getSsidPolicy().getTerminalRateLimit();
        dealRateLimit(operationDetail, srlc);
        dealRateLimit(operationDetail, trlc);
        List<String> listEn = new ArrayList<>();
        List<String> listCn = new ArrayList<>();
        setTimeRangeLimit(trlc, listEn, listCn, tenantId);
        operationDetail.add(listEn.toString());
        operationDetail.add(listCn.toString());
        if (null != apSsidConfig.getSsidPolicy().getTerminalDynamicRateLimit()) {
            DynamicRateLimitContent drlc = apSsidConfig.getSsidPolicy().getTerminalDynamicRateLimit();
            Boolean dynamicEnable = Optional.ofNullable(drlc.getDynamicEnable()).orElse(Boolean.FALSE);
            operationDetail.add(valueOf(dynamicEnable));
            String dynamicLimit = drlc.getDynamicLimit() == null ? "" : valueOf(drlc.getDynamicLimit());
            // The dynamic limit is logged only when the feature is enabled. Enabled with a null
            // limit yields "true" followed by an empty entry.
            operationDetail.add(dynamicEnable ? dynamicLimit : "");
        } else {
            operationDetail.add(valueOf(Boolean.FALSE));
            operationDetail.add("");
        }
    }

    /**
     * Appends four entries in the order down English, down Chinese, up English, up Chinese. An
     * enabled direction puts the same limit value in both language slots. A disabled direction, or
     * a null rlc, puts the localized disabled text in its slots. For example, downEnable=true with
     * an empty downLimit logs "1" twice.
     */
    private static void dealRateLimit(List<String> operationDetail, RateLimitContent rlc) {
        String strEn = MessageUtil.getMessage("com.huawei.campus.parameter.rate.limit.disabled", Locale.US);
        String strCn = MessageUtil.getMessage("com.huawei.campus.parameter.rate.limit.disabled", Locale.CHINA);
        if (null != rlc) {
            Boolean downEnable = Optional.ofNullable(rlc.getDownEnable()).orElse(Boolean.FALSE);
            String downLimit = StringUtil.isStringEmpty(rlc.getDownLimit()) ? "1" : rlc.getDownLimit();
            operationDetail.add(downEnable ? downLimit : strEn);
            operationDetail.add(downEnable ? downLimit : strCn);

            Boolean upEnable = Optional.ofNullable(rlc.getUpEnable()).orElse(Boolean.FALSE);
            String upLimit = StringUtil.isStringEmpty(rlc.getUpLimit()) ? "1" : rlc.getUpLimit();
            operationDetail.add(upEnable ? upLimit : strEn);
            operationDetail.add(upEnable ? upLimit : strCn);
        } else {
            operationDetail.add(strEn);
            operationDetail.add(strCn);
            operationDetail.add(strEn);
            operationDetail.add(strCn);
        }
    }

    private static void setTimeRangeLimit(RateLimitContent trlc, List<String> listEn, List<String> listCn,
        String tenantId) {
        // A null content object or an empty range list adds nothing, so the caller's lists stay
        // empty and log as "[]".
        if (trlc == null || CollectionUtil.isCollectionEmpty(trlc.getTimeRange())) {
            return;
        }

        List<String> templateIds = new ArrayList<>();
        for (TimeRange timeRange : trlc.getTimeRange()) {
            templateIds.add(timeRange.getTimeTemplateId());
        }

        // Resolve template names; on lookup failure the names are logged as empty
        Map<String, String> id2NameMap = new HashMap<>();
        // A BusinessException from the lookup is logged and the map stays empty, so every range is
        // still listed, just with an empty template name.
        try {
            List<TimeRangeEntity> templateList
                = ITimeRangeApi.getInstance().getSingleTimeTemplateByIds(templateIds, tenantId);
            if (!CollectionUtil.isCollectionEmpty(templateList)) {
                // Collectors.toMap throws IllegalStateException if the service returns two
                // entities with the same ID, and NullPointerException if a template name is null;
                // neither is caught here.
                id2NameMap = templateList.stream()
                    .collect(Collectors.toMap(TimeRangeEntity::getId, TimeRangeEntity::getTemplateName));
            }
        } catch (BusinessException e) {
            LOGGER.error("get templateList for BusinessException", e);
        }
        for (TimeRange timeRange : trlc.getTimeRange()) {
            String upEn;
            String upCn;
            // isTrue treats a null flag as disabled. An enabled limit is copied as is, with no "1"
            // default for an empty value as dealRateLimit applies.
            if (isTrue(timeRange.getUpEnable())) {
                upEn = timeRange.getUpLimit();
                upCn = timeRange.getUpLimit();
            } else {
                upEn = MessageUtil.getMessage("com.huawei.campus.parameter.rate.limit.disabled", Locale.US);
                upCn = MessageUtil.getMessage("com.huawei.campus.parameter.rate.limit.disabled", Locale.CHINA);
            }
            String downEn;
            String downCn;
            if (isTrue(timeRange.getDownEnable())) {
                downEn = timeRange.getDownLimit();
                downCn = timeRange.getDownLimit();
            } else {
                downEn = MessageUtil.getMessage("com.huawei.campus.parameter.rate.limit.disabled", Locale.US);
                downCn = MessageUtil.getMessage("com.huawei.campus.parameter.rate.limit.disabled", Locale.CHINA);
            }
            String id = timeRange.getTimeTemplateId();
            String name = "";
            // IDs that the lookup did not return get an empty name instead of null.
            if (id2NameMap.containsKey(id)) {
                name = id2NameMap.get(id);
            }
            // The arguments are passed in the order ID, name, up limit, down limit, and both
            // languages use the same order.
            String[] argsEn = {id, name, upEn, downEn};
            listEn.add(MessageUtil.getMessage("com.huawei.campus.parameter.rate.limit.time.range", argsEn, Locale.US));
            String[] argsCn = {id, name, upCn, downCn};
            listCn.add(
                MessageUtil.getMessage("com.huawei.campus.parameter.rate.limit.time.range", argsCn, Locale.CHINA));
        }
    }

    private static boolean isTrue(Boolean flag) {
        return flag != null && flag.booleanValue();
    }

    /**
     * Adds two entries, English then Chinese. Each app policy is written as {APP:id,
     * Policy:action, DSCP:dscp, CAR (kbps):rate}, with the policies separated by commas. For
     * example, policy 5 with action permit, a null DSCP and a rate of 100 gives "[{APP:5,
     * Policy:permit, DSCP:, CAR (kbps):100}]". An empty or null list gives "[]" twice.
     */
    private static void dealTrafficStatistics(ApSsidConfig apSsidConfig, List<String> operationDetail) {
        List<SecurityAppPolicy> appsPolicys = apSsidConfig.getSsidPolicy().getSecurityPolicy().getAppsPolicys();
        StringBuilder sbEn = new StringBuilder();
        StringBuilder sbCn = new StringBuilder();
        if (CollectionUtils.isEmpty(appsPolicys)) {
            operationDetail.add("[]");
            operationDetail.add("[]");
        } else {
            appsPolicys.stream().forEach(appsPolicy -> {
                sbEn.append("{APP:")
                    .append(appsPolicy.getId())
                    .append(", Policy:")
                    .append(appsPolicy.getAction())
                    .append(", DSCP:")
                    .append(appsPolicy.getDscp() == null ? "" : appsPolicy.getDscp())
                    .append(", CAR (kbps):")
                    .append(appsPolicy.getRate() == null ? "" : appsPolicy.getRate())
                    .append("},");
                // In the Chinese text, action "permit" becomes 允许 and any other action becomes 禁止.
                sbCn.append("{APP:")
                    .append(appsPolicy.getId())
                    .append(", 策略:")
                    .append(appsPolicy.getAction().equals("permit") ? "允许" : "禁止")
                    .append(", DSCP:")
                    .append(appsPolicy.getDscp() == null ? "" : appsPolicy.getDscp())
                    .append(", CAR (kbps):")
                    .append(appsPolicy.getRate() == null ? "" : appsPolicy.getRate())
                    .append("},");
            });
            // Drop the trailing comma of the last entry
            operationDetail.add("[" + sbEn.substring(0, sbEn.length() - 1) + "]");
            operationDetail.add("[" + sbCn.substring(0, sbCn.length() - 1) + "]");
        }
    }

    /**
     * Turns null into an empty string, so missing values log as blank entries and list positions
     * are kept.
     */
    private static <E> String valueOf(E object) {
        return object == null ? "" : String.valueOf(object);
    }
}
