/*
 * Checks an ArUrlFilterConfig and throws a ValidatorException on the first problem it finds. The
 * exception carries a message key and the name of the offending field. The public entry runs three
 * checks in a fixed order: mode, then URLs, then domains. Only the mode check rejects a null
 * config, so it must run first; otherwise the list checks would dereference null. URL entries are
 * normalised through UrlValidator and written back into the config, while domain entries are only
 * checked and stay as given.
 */
package com.huawei.ar.arurlfilter.util;

import com.huawei.ar.arurlfilter.model.ArUrlFilterConfig;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ArUrlFilterValidator
 */
public final class ArUrlFilterValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(ArUrlFilterValidator.class);

    private static final String URL = "url";

    private static final int MAX_SIZE = 64;

    private static final int MAX_LEN = 80;

    private static final int MIN_LEN = 4;

    private ArUrlFilterValidator() {
    }

    /**
     * Throws if a field of the ArUrlFilter is null, empty, invalid or not in range,
     * or if the URL or domain list contains duplicates.
     *
     * @param config ArUrlFilterConfig
     * @throws ValidatorException 参数校验异常
     */
    public static void validateUrlFilter(ArUrlFilterConfig config) throws ValidatorException {
        // The mode check returns early when filtering is off, but the URL and domain lists are
        // still validated after it. A disabled config with bad lists is therefore rejected.
        LOGGER.info("[ArUrlFilterValidator]validateUrlFilter start, config is {}", config);
        //校验过滤模式
        validateFilterMode(config);
        //校验URL
        validateUrlList(config);
        //校验域名
        validateDomainList(config);
        LOGGER.info("[ArUrlFilterValidator]validateUrlFilter end");
    }

    private static void validateDomainList(ArUrlFilterConfig config) throws ValidatorException {
        // A null or empty list passes. More than MAX_SIZE (64) entries fails before any entry is
        // read, so 65 blank strings are rejected even though each one would have been skipped.
        if (!CollectionUtil.isCollectionEmpty(config.getDomainList())) {
            if (config.getDomainList().size() > MAX_SIZE) {
                throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                        new String[]{"domainList"});
            }
            List<String> domains = new ArrayList<>();
            for (String domain : config.getDomainList()) {
                // Blank entries are skipped and are never counted as duplicates.
                if (StringUtil.isTrimStrEmpty(domain)) {
                    continue;
                }
                // Duplicates are found by exact, case-sensitive equality, so "a.com" and "A.com"
                // both pass. This check runs before the length and format checks.
                if (domains.contains(domain)) {
                    throw new ValidatorException("publicinfocode.object.exist.0x00c80005", new String[]{"domain"});
                }
                // 域名长度不超过80且去除星号后字符长度不小于4
                if (domain.length() > MAX_LEN || domain.replace("*", "").length() < MIN_LEN) {
                    // Example: "*.ab" loses its asterisk and becomes ".ab", which has three
                    // characters, below MIN_LEN, so it is rejected. An 81-character domain fails
                    // on length.
                    throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                            new String[]{"domain"});
                }
                // Only entries that passed every check are recorded for later duplicate
                // comparison.
                validateDomainFormat(domain);
                domains.add(domain);
            }
        }
    }

    private static void validateDomainFormat(String domain) throws ValidatorException {
        // 不支持包含‘/’、‘\’等参数
        if (domainIsFormat(domain) || domain.contains("?") || domain.contains(" ")) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"domain"});
        }
    }

    /**
     * True when the domain contains a slash, backslash, hash or double quote. validateDomainFormat
     * also rejects a question mark and a space.
     */
    private static boolean domainIsFormat(String domain) {
        return domain.contains("/") || domain.contains("\\") || domain.contains("#") || domain.contains("\"");
    }

    private static void validateUrlList(ArUrlFilterConfig config) throws ValidatorException {
        if (!CollectionUtil.isCollectionEmpty(config.getUrlList())) {
            if (config.getUrlList().size() > MAX_SIZE) {
                throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                        new String[]{"urlList"});
            }
            List<String> urls = new ArrayList<>();
            for (String url : config.getUrlList()) {
                if (StringUtil.isTrimStrEmpty(url)) {
                    continue;
                }
                String newUrl = UrlValidator.filterProtocolHeader(url);
                if (urls.contains(newUrl)) {
                    throw new ValidatorException("publicinfocode.object.exist.0x00c80005", new String[]{URL});
                }
                UrlValidator.validateUrl(newUrl);
                urls.add(newUrl);
            }
            // Callers see the stripped, non-blank list afterwards. A null or empty input list
            // leaves the config untouched.
            config.setUrlList(urls);
        }
    }

    private static void validateFilterMode(ArUrlFilterConfig config) throws ValidatorException {
        if (config == null) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"arUrlFilterConfig"});
        }
        if (!config.isEnableFilter()) {
            return;
        }
        if (StringUtil.isTrimStrEmpty(config.getFilterMode())) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"filterMode"});
        }
        // The comparison is exact, so "Allowed" or " allowed" fails even though the blank check
        // above trims.
        if (!"allowed".equals(config.getFilterMode()) && !"disallowed".equals(config.getFilterMode())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"filterMode"});
        }
    }
}
