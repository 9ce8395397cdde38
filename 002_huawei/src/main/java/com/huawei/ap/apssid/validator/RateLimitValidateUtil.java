/*
 * Validates and normalises the rate-limit part of an SSID policy, rewriting each accepted limit
 * string into the form produced by Double.toString. The public entry point checks the SSID-wide
 * limits first, then the per-terminal limits, which are capped by the enabled SSID limits, then
 * the terminal's optional time-range entries, which are looked up by template id for the tenant,
 * and finally the dynamic rate-limit switch. Each failure is raised through CheckUtil with its own
 * error code, so the first broken rule stops validation and later steps only see data that passed
 * the earlier ones.
 */
package com.huawei.ap.apssid.validator;

import com.huawei.ap.apssid.model.policycontrol.DynamicRateLimitContent;
import com.huawei.ap.apssid.model.policycontrol.PolicyContent;
import com.huawei.ap.apssid.model.policycontrol.RateLimitContent;
import com.huawei.ap.apssid.model.policycontrol.TimeRange;
import com.huawei.campus.cfgservice.spi.timerange.ITimeRangeApi;
import com.huawei.campus.cfgservice.spi.timerange.model.TimeRangeEntity;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.campus.common.util.CheckUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 限速参数校验
 *
 */
public final class RateLimitValidateUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(RateLimitValidateUtil.class);

    private RateLimitValidateUtil() {
    }

    /**
     * validateRateLimitParam
     *
     * @param ssidPolicy ssid policy
     * @param tenantId tenantId
     * @throws ValidatorException ValidatorException
     * @throws BusinessException BusinessException
     */
    public static void validateRateLimitParam(PolicyContent ssidPolicy, String tenantId)
        throws ValidatorException, BusinessException {
        // The SSID limits must be checked first: the terminal checks unbox the SSID enable flags
        // and parse the SSID limit strings with Double.parseDouble, so they rely on the non-null,
        // normalised values this call leaves behind.
        validateSsidRateLimit(ssidPolicy.getSsidRateLimit());
        validateTerminalRateLimit(ssidPolicy.getTerminalRateLimit(), ssidPolicy.getSsidRateLimit(), tenantId);

        validateDynamicRateLimit(ssidPolicy);
    }

    /**
     * Requires a policy and each direction's enable flag. When a direction is enabled, its limit
     * must pass validateRateLimit and is replaced by the normalised string, so " 5 " becomes "5.0"
     * if the pattern accepts it. A disabled direction's limit is left as it is.
     */
    private static void validateSsidRateLimit(RateLimitContent tempSsidLimit) throws ValidatorException {
        CheckUtil.check(null == tempSsidLimit || null == tempSsidLimit.getDownEnable(),
            "core.validator.network.ssid.config.ssid.down.rate.limit.enable.error.0304010035");
        if (tempSsidLimit.getDownEnable()) {
            String ssidDownLimit = validateRateLimit(tempSsidLimit.getDownLimit());
            CheckUtil.checkNull(ssidDownLimit,
                "core.validator.network.ssid.config.ssid.down.rate.limit.error.0304010039");
            tempSsidLimit.setDownLimit(ssidDownLimit);
        }

        CheckUtil.checkNull(tempSsidLimit.getUpEnable(),
            "core.validator.network.ssid.config.ssid.up.rate.limit.enable.error.0304010034");
        if (tempSsidLimit.getUpEnable()) {
            String ssidUpLimit = validateRateLimit(tempSsidLimit.getUpLimit());
            CheckUtil.checkNull(ssidUpLimit, "core.validator.network.ssid.config.ssid.up.rate.limit.error.0304010038");
            tempSsidLimit.setUpLimit(ssidUpLimit);
        }
    }

    private static void validateTerminalRateLimit(RateLimitContent tempTerminalLimit, RateLimitContent ssidRateLimit,
        String tenantId) throws ValidatorException, BusinessException {
        // Follows the same pattern as the SSID check, but when the matching SSID direction is
        // enabled, each enabled terminal limit may not exceed that SSID limit. The time ranges are
        // checked only after both terminal directions pass.
        CheckUtil.check(null == tempTerminalLimit || null == tempTerminalLimit.getDownEnable(),
            "core.validator.network.ssid.config.terminal.down.rate.limit.enable.error.0304010037");
        if (tempTerminalLimit.getDownEnable()) {
            String terminalDownLimit = validateTerminalRateLimit(tempTerminalLimit.getDownLimit(),
                ssidRateLimit.getDownEnable(), ssidRateLimit.getDownLimit(),
                "core.validator.network.ssid.config.terminal.down.rate.limit.error.0304010041");
            tempTerminalLimit.setDownLimit(terminalDownLimit);
        }

        CheckUtil.checkNull(tempTerminalLimit.getUpEnable(),
            "core.validator.network.ssid.config.terminal.up.rate.limit.enable.error.0304010036");
        if (tempTerminalLimit.getUpEnable()) {
            String terminalUpLimit = validateTerminalRateLimit(tempTerminalLimit.getUpLimit(),
                ssidRateLimit.getUpEnable(), ssidRateLimit.getUpLimit(),
                "core.validator.network.ssid.config.terminal.up.rate.limit.error.0304010040");
            tempTerminalLimit.setUpLimit(terminalUpLimit);
        }

        validTimeRange(tempTerminalLimit, ssidRateLimit, tenantId);
    }

    /**
     * Wraps validateTerminalRateLimitNum and turns its null result into a failure carrying the
     * caller's direction-specific error code, so a value is returned only when it passed.
     */
    private static String validateTerminalRateLimit(String terminalLimit, Boolean ssidEnable, String ssidLimit,
        String errorCode) throws ValidatorException {
        String terminalDownLimit = validateTerminalRateLimitNum(terminalLimit, ssidEnable, ssidLimit);
        CheckUtil.checkNull(terminalDownLimit, errorCode);
        return terminalDownLimit;
    }

    /**
     * An empty or missing list is allowed. Otherwise there may be at most 8 entries, no template
     * id may repeat, and the tenant lookup must return at least one template. Each entry then gets
     * the stored template name, or an empty string when its id was not found or the name is blank,
     * before setTimeRange checks the limits.
     */
    private static void validTimeRange(RateLimitContent tempTerminalLimit, RateLimitContent ssidRateLimit,
        String tenantId) throws ValidatorException, BusinessException {
        if (CollectionUtil.isCollectionEmpty(tempTerminalLimit.getTimeRange())) {
            return;
        }
        CheckUtil.check(tempTerminalLimit.getTimeRange().size() > 8,
            "core.validator.network.ssid.config.terminal.time.limit.number.error.0304010041");

        List<String> templateIds = tempTerminalLimit.getTimeRange()
            .stream()
            .map(TimeRange::getTimeTemplateId)
            .collect(Collectors.toList());

        validTimeRangeDuplicate(templateIds);

        List<TimeRangeEntity> templateList = ITimeRangeApi.getInstance()
            .getSingleTimeTemplateByIds(templateIds, tenantId);
        CheckUtil.check(CollectionUtil.isCollectionEmpty(templateList),
            "com.huawei.campus.parameter.time.template.notfound.error.0x00c80014");

        Map<String, String> id2NameMap = templateList.stream()
            .collect(Collectors.toMap(TimeRangeEntity::getId, TimeRangeEntity::getTemplateName));
        for (TimeRange timeRange : tempTerminalLimit.getTimeRange()) {
            // An id that is not in the map yields null here and ends up with an empty name, and
            // setTimeRange then rejects that entry as not found.
            String templateName = id2NameMap.get(timeRange.getTimeTemplateId());
            if (StringUtil.isTrimStrEmpty(templateName)) {
                templateName = "";
            }
            timeRange.setTimeTemplateName(templateName);
        }
        templateIds.clear();
        setTimeRange(tempTerminalLimit, ssidRateLimit, templateIds, id2NameMap);
    }

    private static void validTimeRangeDuplicate(List<String> templateIds)
        throws ValidatorException {
        // A set drops repeats, so a smaller set means there is a duplicate: [a, b, a] gives a set
        // of 2 against a list of 3 and fails.
        Set<String> distinctIds = new HashSet<>(templateIds);
        CheckUtil.check(distinctIds.size() < templateIds.size(),
            "core.validator.network.ssid.config.terminal.time.duplicate.error.0304010042");
    }

    /**
     * Checks each time-range entry in order. Its template must be in the lookup map and its enable
     * flags must be set. Each enabled limit is normalised and capped by the SSID limit just as the
     * plain terminal limits are, so an entry of 20 against an enabled SSID limit of 10.0 fails.
     */
    private static void setTimeRange(RateLimitContent tempTerminalLimit, RateLimitContent ssidRateLimit,
        List<String> templateIds, Map<String, String> id2NameMap)
        throws ValidatorException {
        for (TimeRange timeRange : tempTerminalLimit.getTimeRange()) {
            CheckUtil.checkWithErrParam(templateIds.contains(timeRange.getTimeTemplateId()),
                "publicinfocode.object.exist.0x00c80005",
                new String[]{timeRange.getTimeTemplateName()});

            CheckUtil.check(!id2NameMap.containsKey(timeRange.getTimeTemplateId()),
                "com.huawei.campus.parameter.time.template.notfound.error.0x00c80014");
            CheckUtil.checkNull(timeRange.getDownEnable(),
                "core.validator.network.ssid.config.terminal.down.rate.limit.enable.error.0304010037");
            if (timeRange.getDownEnable()) {
                String terminalDownLimit = validateTerminalRateLimit(timeRange.getDownLimit(),
                    ssidRateLimit.getDownEnable(), ssidRateLimit.getDownLimit(),
                    "core.validator.network.ssid.config.terminal.down.rate.limit.error.0304010041");
                timeRange.setDownLimit(terminalDownLimit);
            }

            CheckUtil.checkNull(timeRange.getUpEnable(),
                "core.validator.network.ssid.config.terminal.up.rate.limit.enable.error.0304010036");
            if (timeRange.getUpEnable()) {
                String terminalUpLimit = validateTerminalRateLimit(timeRange.getUpLimit(),
                    ssidRateLimit.getUpEnable(), ssidRateLimit.getUpLimit(),
                    "core.validator.network.ssid.config.terminal.up.rate.limit.error.0304010040");
                timeRange.setUpLimit(terminalUpLimit);
            }
        }
    }

    /**
     * Returns the trimmed limit as a normalised double string. It returns null when the limit is
     * blank, does not match TRAFFIC_RATE_PATTERN, or lies outside 0.1 to 10000 inclusive; for
     * example 0.05 gives null and 10000 gives "10000.0". Callers turn the null into their own
     * error code.
     */
    private static String validateRateLimit(String rateLimit) {
        if (StringUtil.isTrimStrEmpty(rateLimit)) {
            return null;
        }

        String tempLimit = rateLimit.trim();
        if (!CfgPatternConstants.TRAFFIC_RATE_PATTERN.matcher(tempLimit).matches()) {
            return null;
        }

        double tempNum = Double.parseDouble(tempLimit);
        if (0.1 > tempNum || 10000 < tempNum) {
            LOGGER.info("rateLimit is invalid");
            return null;
        }
        return Double.toString(tempNum);
    }

    /**
     * Applies the same blank, pattern and 0.1 to 10000 checks as validateRateLimit. Then, only
     * when the SSID direction is enabled, it returns null if the value is greater than the SSID
     * limit. An equal value passes, so 10 against "10.0" is accepted.
     */
    private static String validateTerminalRateLimitNum(String rateLimit, Boolean enable, String ssidLimit) {
        if (StringUtil.isTrimStrEmpty(rateLimit)) {
            return null;
        }

        String tempLimit = rateLimit.trim();
        if (!CfgPatternConstants.TRAFFIC_RATE_PATTERN.matcher(tempLimit).matches()) {
            return null;
        }

        double tempNum = Double.parseDouble(tempLimit);
        if (0.1 > tempNum || 10000 < tempNum) {
            LOGGER.info("rateLimit character is invalid");
            return null;
        }

        // When the SSID direction is disabled, its limit string is never parsed and no cap
        // applies.
        if (enable) {
            double ssidNum = Double.parseDouble(ssidLimit);
            if (tempNum > ssidNum) {
                return null;
            }
        }

        return Double.toString(tempNum);
    }

    /**
     * When both terminal directions have fixed limits, dynamic limiting must be off. Otherwise, if
     * dynamic limiting is on, its limit must be present and equal to 8, 16 or 32. A disabled or
     * missing dynamic block needs nothing more.
     */
    private static void validateDynamicRateLimit(PolicyContent ssidPolicy) throws ValidatorException {
        RateLimitContent terminalRateLimit = ssidPolicy.getTerminalRateLimit();
        DynamicRateLimitContent terminalDynamicRateLimit = ssidPolicy.getTerminalDynamicRateLimit();

        if (terminalRateLimit.getDownEnable() && terminalRateLimit.getUpEnable()) {
            CheckUtil.checkWithErrParam(isDynamicEnable(terminalDynamicRateLimit),
                "publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{"dynamicEnable"});
            return;
        }

        if (isDynamicEnable(terminalDynamicRateLimit)) {
            // The null check comes before the int assignment below, where a null wrapper would
            // fail on unboxing.
            CheckUtil.checkNullWithErrParam(terminalDynamicRateLimit.getDynamicLimit(),
                "publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"dynamicLimit"});
            int rate = terminalDynamicRateLimit.getDynamicLimit();
            CheckUtil
                .checkWithErrParam(rate != 8 && rate != 16 && rate != 32,
                    "publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{"dynamicLimit"});
        }
    }

    /**
     * Treats a null block or a null flag as disabled, so only an explicit true counts as enabled.
     */
    private static boolean isDynamicEnable(DynamicRateLimitContent terminalDynamicRateLimit) {
        return terminalDynamicRateLimit != null
            && terminalDynamicRateLimit.getDynamicEnable() != null
            && terminalDynamicRateLimit.getDynamicEnable();
    }
}
