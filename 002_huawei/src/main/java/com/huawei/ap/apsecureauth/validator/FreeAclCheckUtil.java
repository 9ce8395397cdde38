/*
 * Validates and normalizes the list of portal free-authentication rules. validateFreeRules limits
 * the list to 16 entries, runs validateFreeRule on each entry and rejects repeats.
 * validateFreeRule canonicalizes the mode through FREERULEMAP and rewrites the destination through
 * destinationIpRight, which for ip mode rebuilds "address/mask" through isFreeRuleIp. Rules are
 * modified in place, so callers see the normalized modes and addresses afterwards.
 */
package com.huawei.ap.apsecureauth.validator;

import com.huawei.ap.apsecureauth.model.FreeAuthRule;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.RegularUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FreeAclCheckUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(FreeAclCheckUtil.class);

    /**
     * Maps a lowercase mode to its canonical spelling. formatFreeRuleMode looks up the lowercased
     * input here, so a mode that is not mapped gives null.
     */
    private static final Map<String, String> FREERULEMAP = new HashMap<String, String>();

    /**
     * Must match the whole string: an optional leading '*' followed by any run of characters from
     * the bracket class, for example "*.a-b.c".
     */
    private static final Pattern SECUREAUTH_DOMAIN_PATTERN = Pattern.compile("\\*?[a-z|A-Z|0-9|\\-|_|\\.]*");

    static {
        FREERULEMAP.put(StringUtil.toLowerCase("domain"), "domain");
        FREERULEMAP.put(StringUtil.toLowerCase("ip"), "ip");
    }

    private FreeAclCheckUtil() {

    }

    /**
     * 校验FreeAuthRules是否合法
     *
     * @param freeRules 待校验的FreeAuthRules
     * @throws ValidatorException 非法校验异常
     */
    public static void validateFreeRules(final List<FreeAuthRule> freeRules) throws ValidatorException {
        LOGGER.debug("start to validate free rules");
        // A null or empty list passes. Each rule is normalized before the duplicate check, so
        // FreeAuthRule's equals compares the canonical mode and address, and the first repeat
        // found throws.
        if (!CollectionUtil.isCollectionEmpty(freeRules)) {
            if (freeRules.size() > 16) {
                throw new ValidatorException("core.validator.network.secureauth.config.portal.free.auth.num.error"
                        + ".0304030019");
            }
            List<FreeAuthRule> tempFreeRules = new ArrayList<>();
            for (FreeAuthRule freeRule : freeRules) {
                validateFreeRule(freeRule);
                if (tempFreeRules.contains(freeRule)) {
                    throw new ValidatorException(
                            "core.validator.network.secureauth.config.portal.free.auth.repeat.error" + ".0304030052");
                }
                tempFreeRules.add(freeRule);
            }
        }
    }

    private static void validateFreeRule(FreeAuthRule freeRule) throws ValidatorException {
        LOGGER.info("start to validate free rule");
        if (null == freeRule) {
            throw new ValidatorException("core.validator.network.secureauth.config.portal.free.auth.mode.error"
                    + ".0304030060");
        }
        String tempMode = formatFreeRuleMode(freeRule.getMode());
        // Only "ip" gets past this check: a null mode (blank or not mapped) and "domain" are both
        // rejected with the mode error.
        if (null == tempMode || "domain".equals(tempMode)) {
            throw new ValidatorException("core.validator.network.secureauth.config.portal.free.auth.mode.error"
                    + ".0304030060");
        }
        // The mode is written back before the address is checked, so the rule is already modified
        // if the address then fails.
        freeRule.setMode(tempMode);

        String ip = destinationIpRight(freeRule.getDestinationIp(), tempMode);
        if (null == ip) {
            throw new ValidatorException("core.validator.network.secureauth.config.portal.free.auth.ip.error"
                    + ".0304030022");
        }
        freeRule.setDestinationIp(ip);
    }

    /**
     * 格式化FreeAuthRule的Mode字段
     *
     * @param inMode 待格式化的mode字段
     * @return 返回格式化后的mode字段
     */
    public static String formatFreeRuleMode(final String inMode) {
        LOGGER.debug("start to format free rule mode");
        if (StringUtil.isTrimStrEmpty(inMode)) {
            return null;
        }
        String auMode = StringUtil.trimString(inMode);
        return FREERULEMAP.get(StringUtil.toLowerCase(auMode));
    }

    /**
     * Returns the normalized destination, or null when it is invalid. Blank input gives null. ip
     * mode needs a '/' and must pass isFreeRuleIp. domain mode must pass isDomainRight and keeps
     * the trimmed text. Any other mode returns an empty string.
     */
    private static String destinationIpRight(final String inIp, final String inMode) {
        if (StringUtil.isTrimStrEmpty(inIp)) {
            return null;
        }
        String ip = inIp.trim();
        StringBuilder outIp = new StringBuilder();
        if (StringUtil.equal("ip", inMode)) {
            if (!ip.contains("/")) {
                return null;
            }
            if (!isFreeRuleIp(ip, outIp)) {
                return null;
            }
        } else if (StringUtil.equal("domain", inMode)) {
            if (!isDomainRight(ip)) {
                return null;
            }
            outIp.append(ip);
        } else {
            LOGGER.debug("start to validate destion ip right");
        }
        return outIp.toString();
    }

    private static boolean isFreeRuleIp(final String ip, StringBuilder outIp) {
        String[] ipStr = ip.split("/");
        if (2 != ipStr.length) {
            return false;
        }
        // The address part is replaced by whatever validateUnicastIp returns, and a null result
        // means the rule is rejected.
        ipStr[0] = ConfigPackgeUtil.validateUnicastIp(ipStr[0]);
        if (null == ipStr[0]) {
            return false;
        }
        outIp.append(ipStr[0]).append("/");
        if (!CfgPatternConstants.SECUREAUTH_MASK_PATTERN.matcher(ipStr[1]).matches()) {
            return false;
        }
        try {
            int maskNum = Integer.parseInt(ipStr[1]);
            if (!RegularUtil.isIntegerInRange(maskNum, 1, 32)) {
                return false;
            }
            outIp.append(maskNum);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    private static boolean isDomainRight(final String domain) {
        LOGGER.debug("start to validate domain right");
        // Full-width characters and any length outside 3 to 127 inclusive are rejected before the
        // pattern check; "ab", for example, fails on length alone.
        if (ConfigPackgeUtil.containsFullWidthCharacter(domain) || 127 < domain.length() || 3 > domain.length()) {
            return false;
        }
        Matcher matcher = SECUREAUTH_DOMAIN_PATTERN.matcher(domain);
        return matcher.matches();
    }
}
