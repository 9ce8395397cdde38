package com.huawei.ar.arurlfilter.util;

import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

/**
 * UrlValidator
 */
public final class UrlValidator {
    private static final String URL = "url";

    private static final int MAX_LEN = 80;

    private static final int MIN_LEN = 4;

    private static final String HTTP = "http://";

    private static final String HTTPS = "https://";

    private UrlValidator() {
    }

    /**
     * 校验url，不校验协议
     *
     * @param url url
     * @throws ValidatorException 参数校验异常
     */
    public static void validateUrl(String url) throws ValidatorException {
        validateUrlFormat(url);
        validateNoPrefixUrl(url);
    }

    private static void validateUrlFormat(String url) throws ValidatorException {
        // 不支持以‘?’结尾或包含‘#’
        if (url.endsWith("?") || url.contains("#")) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{URL});
        }
    }

    private static void validateNoPrefixUrl(String url) throws ValidatorException {
        // Example: "a.com" has five characters and passes. "*ab*" reduces to "ab" and fails. An
        // 81-character string fails on length.
        if (!url.startsWith(HTTP) && !url.startsWith(HTTPS)) {
            // 不带协议头的url长度不超过80且去除星号后字符长度不小于4
            if (url.length() > MAX_LEN || url.replace("*", "").length() < MIN_LEN) {
                throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                        new String[]{URL});
            }
        }
    }

    /**
     * 去掉url的协议头
     *
     * @param url url
     * @return url
     */
    public static String filterProtocolHeader(String url) {
        if (url.startsWith(HTTP)) {
            return url.substring(HTTP.length());
        }
        if (url.startsWith(HTTPS)) {
            return url.substring(HTTPS.length());
        }
        return url;
    }
}
