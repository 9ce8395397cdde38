package com.huawei.ap.apssid.validator;

import com.google.common.collect.Lists;
import com.huawei.ap.apssid.model.policycontrol.PolicyContent;
import com.huawei.campus.common.util.CheckUtil;
import com.huawei.common.securitypolicy.validator.SecurityPolicyValidator;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 策略控制参数校验
 */
public final class PolicyControlValidateUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(PolicyControlValidateUtil.class);

    private static final String HOST_NAMES = "hostNames";
    private static final String URLS = "urls";
    private static final int HOSTNAME_MAX = 16;
    private static final int THREE = 3;
    private static final int HTTPLENGTH = 7;
    private static final int HTTPSLENGTH = 8;
    private static final int URL_LENGTH = 253;

    private static final Pattern DOMAIN_REGEX = Pattern.compile("[/#\"?\\\\]");
    private static final Pattern SECURITYPOLICY_URL_DOMAIN_PATTERN = Pattern.compile("[\\u0000-\\u00FF]{4,255}");

    private PolicyControlValidateUtil() {
    }

    /**
     * SSID策略控制校验
     *
     * @param ssidPolicy         SSID策略控制信息
     * @param deviceGroupId      设备组ID
     * @param tenantId           tenantId
     * @param enableWildcardMask 是否启用通配符
     * @throws BaseException 校验异常
     */
    public static void validateSsidPolicyControlParam(PolicyContent ssidPolicy, String deviceGroupId,
                                                      String tenantId, boolean enableWildcardMask)
            throws BaseException {
        LOGGER.debug("validateSsidPolicyControlParam start.");

        // 策略控制为空
        CheckUtil.checkNull(ssidPolicy, "core.validator.network.ssid.config.ssid.policy.error.0304010031");
        SecurityPolicyValidator validator = new SecurityPolicyValidator();
        // 校验业务策略、用户组黑白名单
        validator.validateSecurityPolicy(ssidPolicy.getSecurityPolicy(), "AP", deviceGroupId, tenantId,
                enableWildcardMask);
        // urls校验-最多16个，重复的url进行合并后更新
        List<String> urls = ssidPolicy.getSecurityPolicy().getUrlFilter().getUrls();
        if (!CollectionUtil.isCollectionEmpty(urls)) {
            urls = getValidateUrls(urls);
            ssidPolicy.getSecurityPolicy().getUrlFilter().setUrls(urls);
        }

        // hostName校验
        List<String> hostNames = ssidPolicy.getSecurityPolicy().getUrlFilter().getHostNames();
        if (!CollectionUtil.isCollectionEmpty(hostNames)) {
            hostNames = getValidateHostNames(hostNames);
            ssidPolicy.getSecurityPolicy().getUrlFilter().setHostNames(hostNames);
        }
        // 限速参数校验
        RateLimitValidateUtil.validateRateLimitParam(ssidPolicy, tenantId);

        // 流量统计
        if (null == ssidPolicy.getTrafficStatistics()) {
            ssidPolicy.setTrafficStatistics(false);
        }
    }

    private static List<String> getValidateUrls(List<String> urls) throws ValidatorException {
        int exactNum = 0;
        int vagueNum = 0;

        Set<String> newUrls = new HashSet<>();
        for (String url : urls) {
            url = validateUrl(url);
            if (url.contains("*")) {
                vagueNum++;
            } else {
                exactNum++;
            }
            newUrls.add(url);
        }

        CheckUtil.checkWithErrParam((exactNum + vagueNum) > HOSTNAME_MAX,
                "publicinfocode.object.exceed.max.limit.0x00c80024",
                new String[]{URLS, String.valueOf(HOSTNAME_MAX)});

        List<String> result = Lists.newArrayList();
        result.addAll(newUrls);
        return result;
    }


    private static String validateUrl(String url) throws ValidatorException {
        CheckUtil.checkWithErrParam(StringUtil.isStringEmpty(url),
                "publicinfocode.para.range.error.validator.0x00c80036", new String[]{URLS});
        String newUrl = StringUtil.toLowerCase(url).trim();
        newUrl = newUrl.replace("\"", "%22");
        CheckUtil.checkWithErrParam(newUrl.startsWith("\\") || newUrl.startsWith("/") || newUrl
                        .endsWith("?") || newUrl.contains("#"), "publicinfocode.para.range.error.validator.0x00c80036",
                new String[]{URLS});
        if (newUrl.startsWith("http://")) {
            newUrl = newUrl.substring(HTTPLENGTH);
        } else if (newUrl.startsWith("https://")) {
            newUrl = newUrl.substring(HTTPSLENGTH);
        }
        validateUrlLength(newUrl);

        // 处理*字符
        validateUrlCharacter(newUrl, URLS);
        newUrl = newUrl.replace("%22", "\"");
        return newUrl;
    }

    private static void validateUrlLength(String url) throws ValidatorException {
        CheckUtil.checkWithErrParam(!SECURITYPOLICY_URL_DOMAIN_PATTERN.matcher(url).matches(),
                "publicinfocode.para.range.error.validator.0x00c80036", new String[]{URLS});

        // 长度校验
        CheckUtil.checkWithErrParam(((url.contains(" ")) || (url.contains("?")))
                && (url.length() > URL_LENGTH), "publicinfocode.para.range.error.validator.0x00c80036",
                new String[]{URLS});
    }

    private static List<String> getValidateHostNames(List<String> hostNames) throws ValidatorException {
        int exactNum = 0;
        int vagueNum = 0;

        Set<String> newDomains = new HashSet<>();
        for (String domain : hostNames) {
            domain = validateDomain(domain);
            if (domain.contains("*")) {
                vagueNum++;
            } else {
                exactNum++;
            }
            newDomains.add(domain);
        }
        CheckUtil.checkWithErrParam((exactNum + vagueNum) > HOSTNAME_MAX,
                "publicinfocode.object.exceed.max.limit.0x00c80024",
                new String[]{HOST_NAMES, String.valueOf(HOSTNAME_MAX)});
        return new ArrayList<>(newDomains);
    }

    private static String validateDomain(String domain) throws ValidatorException {
        CheckUtil.checkWithErrParam(StringUtil.isStringEmpty(domain),
                "publicinfocode.para.range.error.validator.0x00c80036", new String[]{HOST_NAMES});

        String newDomain = StringUtil.toLowerCase(domain).trim();
        Matcher matcher = DOMAIN_REGEX.matcher(newDomain);
        CheckUtil.checkWithErrParam((newDomain.contains(" ")) || matcher.find(),
                "publicinfocode.para.range.error.validator.0x00c80036", new String[]{HOST_NAMES});

        CheckUtil.checkWithErrParam(!SECURITYPOLICY_URL_DOMAIN_PATTERN.matcher(newDomain).matches(),
                "publicinfocode.para.range.error.validator.0x00c80036", new String[]{HOST_NAMES});

        // 校验*字符
        validateUrlCharacter(newDomain, HOST_NAMES);
        return newDomain;
    }

    private static void validateUrlCharacter(String url, String name) throws ValidatorException {
        String[] urlList = url.split("\\*");
        for (String chars : urlList) {
            if (!StringUtil.isTrimStrEmpty(chars) && (chars.length() > THREE)) {
                return;
            } else if (!StringUtil.isTrimStrEmpty(chars) && chars.length() == THREE
                    && !".".equals(chars.substring(2))) {
                return;
            }
        }
        LOGGER.error("url character is invalid");
        throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036", new String[]{name});
    }
}
