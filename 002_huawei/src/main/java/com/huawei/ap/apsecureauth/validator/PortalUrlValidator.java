/*
 * Decides whether a portal URL string is acceptable without throwing. It requires a length of 1 to
 * 256 and parsing by java.net.URL. Any explicit port must be in range, and an IPv4 host must pass
 * IpUtil.validIp. The URL must contain no blacklisted substring and must fully match an http/https
 * pattern.
 */
package com.huawei.ap.apsecureauth.validator;

import com.huawei.campus.common.util.ip.Ipv4AddressUtil;
import com.huawei.enterprise.naas.core.util.IpUtil;
import com.huawei.ncecommon.exceptionconvert.util.RegularUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * URL校验
 */
public final class PortalUrlValidator {

    private static final Logger LOGGER = LoggerFactory.getLogger(PortalUrlValidator.class);

    private static final Pattern URL_PATTERN = Pattern
            .compile("(https?)://[-A-Za-z0-9+&#/%?=~_|!:,.;]+[-A-Za-z0-9+&#/%=~_|]");

    /**
     * Entries are matched case-insensitively anywhere in the URL, including path and query, so an
     * '@' in a query string is rejected too.
     */
    private static final Set<String> URL_BLACK_LIST = new HashSet<>();

    private static final int MAX_STR_LEN = 256;

    private static final int PORT_65535 = 65535;

    static {
        URL_BLACK_LIST.add("localhost");
        URL_BLACK_LIST.add("xip.io");
        URL_BLACK_LIST.add("@");
    }

    private PortalUrlValidator() {

    }

    /**
     * URL校验
     *
     * @param url url
     * @return boolean
     */
    public static boolean validateUrlLegal(String url) {
        try {
            // Strings outside the length range fall through to the final false.
            if (RegularUtil.isStrLengthInRange(url, 1, MAX_STR_LEN)) {
                URL uri = new URL(url);
                int port = uri.getPort();
                // getPort returns -1 when no port is written, and that case is allowed. Ports 0
                // and 65536 are rejected.
                if (port != -1 && (port <= 0 || port > PORT_65535)) {
                    LOGGER.error("invalid port");
                    return false;
                }
                String host = uri.getHost();
                // Only IPv4 literal hosts get the extra IP validation. Host names skip it.
                if (Ipv4AddressUtil.isIpv4(host)) {
                    if (!IpUtil.validIp(host)) {
                        return false;
                    }
                }
                for (String sl : URL_BLACK_LIST) {
                    if (StringUtils.containsIgnoreCase(url, sl)) {
                        LOGGER.error("url: {} contains prohibited word: {}", url, sl);
                        return false;
                    }
                }
                Matcher urlMatcher = URL_PATTERN.matcher(url);
                if (!urlMatcher.matches()) {
                    LOGGER.error("InValid: {}", url);
                    return false;
                }
                return true;
            }
        } catch (MalformedURLException e) {
            return false;
        }
        return false;
    }
}
