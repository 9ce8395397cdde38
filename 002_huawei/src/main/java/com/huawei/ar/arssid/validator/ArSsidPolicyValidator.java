package com.huawei.ar.arssid.validator;

import com.huawei.ar.arssid.model.ArPolicyContent;
import com.huawei.ar.arssid.model.RateLimitContent;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.campus.common.util.CheckUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.regex.Matcher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ssid limit validator.
 */
public final class ArSsidPolicyValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(ArSsidPolicyValidator.class);
    /**
     * Stateless singleton, shared by all callers.
     */
    private static final ArSsidPolicyValidator INSTANCE = new ArSsidPolicyValidator();

    public static ArSsidPolicyValidator getInstance() {
        return INSTANCE;
    }

    /**
     * validate SsidPolicy method.
     *
     * @param arPolicyContent the ssid policy info.
     * @throws ValidatorException ValidatorException; on parameter check err.
     */
    public void validateSsidPolicy(ArPolicyContent arPolicyContent) throws ValidatorException {
        // check policy content is not null
        CheckUtil.checkNull(arPolicyContent,
                "core.validator.network.ssid.config.ssid.up.rate.limit.enable.error.0304010034");
        // check sub node ssidRateLimit
        validateSsidRateLimit(arPolicyContent.getSsidRateLimit());
    }

    /**
     * The null check on tempSsidLimit must run first, because every later line dereferences it. A
     * missing rate limit and a missing upEnable both report the up-enable error code.
     */
    private void validateSsidRateLimit(RateLimitContent tempSsidLimit) throws ValidatorException {
        // check ssidLimit's upEnble is not null.
        CheckUtil.check((null == tempSsidLimit || null == tempSsidLimit.getUpEnable()),
                "core.validator.network.ssid.config.ssid.up.rate.limit.enable.error.0304010034");
        // check uplink
        if (tempSsidLimit.getUpEnable()) {
            String ssidUpLimit = validateRateLimit(tempSsidLimit.getUpLimit());
            CheckUtil.checkNull(ssidUpLimit, "core.validator.network.ssid.config.ssid.up.rate.limit.error.0304010038");
            // The validated limit is written back in normalised form, so the caller's object is
            // changed. For example, " 5 " becomes "5.0".
            tempSsidLimit.setUpLimit(ssidUpLimit);
        }

        // check downEnable is not null.
        CheckUtil.checkNull(tempSsidLimit.getDownEnable(),
                "core.validator.network.ssid.config.ssid.down.rate.limit.enable.error.0304010035");
        // check downlink
        if (tempSsidLimit.getDownEnable()) {
            // The downlink follows the same rules as the uplink, but it is only checked after the
            // uplink has passed.
            String ssidDownLimit = validateRateLimit(tempSsidLimit.getDownLimit());
            CheckUtil.checkNull(ssidDownLimit,
                    "core.validator.network.ssid.config.ssid.down.rate.limit.error.0304010039");
            tempSsidLimit.setDownLimit(ssidDownLimit);
        }
    }

    /**
     * Returns the trimmed value re-rendered by Double.toString, or null when the value is blank,
     * fails the pattern, or lies outside 0.1 to 10000 inclusive. For example, "0.05" gives null
     * and "10000" gives "10000.0".
     */
    private String validateRateLimit(String rateLimit) {
        LOGGER.debug("validateRateLimit start.");
        // check str is not empty
        if (StringUtil.isTrimStrEmpty(rateLimit)) {
            return null;
        }
        String tempLimit = rateLimit.trim();
        Matcher matcher = CfgPatternConstants.TRAFFIC_RATE_PATTERN.matcher(tempLimit);
        if (!matcher.matches()) {
            // str is invalid.
            return null;
        }
        // The pattern match above must stay before this parse, since Double.valueOf throws on text
        // it cannot parse.
        Double tempNum = Double.valueOf(tempLimit);
        // check num is right, min num is 0.1, max num is 10000.
        if ((0.1 > tempNum) || (10000.0 < tempNum)) {
            return null;
        }
        return tempNum.toString();
    }
}
