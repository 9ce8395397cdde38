/*
 * Maps TLS version settings to protocol names such as "TLSv1.2", from either of two encodings. The
 * Integer form is a bit mask, looked up in a fixed table that covers all seven non-empty
 * combinations. The String form is a comma list of minor-version digits. The Integer form falls
 * back to TLSv1.2 alone for any value outside the table, but the String form does so only for null
 * or empty input.
 */
package com.huawei.campus.accesscommon.cbb.util.string;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * TLS版本转换工具类
 *
 */
public final class TlsVersionConvertUtils {

    /**
     * These are the minor-version digits accepted by the String form; note that "3" there means
     * TLSv1.3, whereas 3 in the Integer form means TLSv1.1 plus TLSv1.2.
     */
    private static final Set<String> VALID_VERSIONS_STR = new HashSet<>(Arrays.asList("1", "2", "3"));

    private static final String TLSV1_1 = "TLSv1.1";

    private static final String TLSV1_2 = "TLSv1.2";

    private static final String TLSV1_3 = "TLSv1.3";

    private static final Integer TLS_V1_1 = 1;

    private static final Integer TLS_V1_2 = 2;

    /**
     * The bits are 1 for v1.1, 2 for v1.2 and 4 for v1.3, and each combined key is their sum; for
     * example 5 = 1 + 4 gives TLSv1.1 and TLSv1.3.
     */
    private static final Integer TLS_V1_3 = 4;

    private static final Integer TLS_V1_1_AND_1_2 = 3;

    private static final Integer TLS_V1_1_AND_1_3 = 5;

    private static final Integer TLS_V1_2_AND_1_3 = 6;

    private static final Integer TLS_V1_1_AND_V1_2_AND_1_3 = 7;

    private static final Map<Integer, String[]> PROTOCOL_MAP = new HashMap<>();

    static {
        PROTOCOL_MAP.put(TLS_V1_1, new String[]{TLSV1_1});
        PROTOCOL_MAP.put(TLS_V1_2, new String[]{TLSV1_2});
        PROTOCOL_MAP.put(TLS_V1_3, new String[]{TLSV1_3});
        PROTOCOL_MAP.put(TLS_V1_1_AND_1_2, new String[]{TLSV1_1, TLSV1_2});
        PROTOCOL_MAP.put(TLS_V1_1_AND_1_3, new String[]{TLSV1_1, TLSV1_3});
        PROTOCOL_MAP.put(TLS_V1_2_AND_1_3, new String[]{TLSV1_2, TLSV1_3});
        PROTOCOL_MAP.put(TLS_V1_1_AND_V1_2_AND_1_3, new String[]{TLSV1_1, TLSV1_2, TLSV1_3});
    }

    private TlsVersionConvertUtils() {
    }

    /**
     * TLS版本ID对应TLS版本描述工具方法
     *
     * @param tlsVersion TLS版本位
     * @return TLS版本描述字符串
     */
    public static String getTlsProtocol(Integer tlsVersion) {
        String[] protocols = getProtocols(tlsVersion);
        // For example, 6 yields "TLSv1.2,TLSv1.3", while an unmapped value such as 0 yields
        // "TLSv1.2".
        return String.join(",", protocols);
    }

    /**
     * TLS版本ID对应TLS版本描述工具方法
     *
     * @param tlsVersion TLS版本位
     * @return TLS版本描述字符串数组
     */
    public static String[] getProtocols(Integer tlsVersion) {
        // HashMap accepts a null key in containsKey, so a null version returns the default instead
        // of throwing.
        if (PROTOCOL_MAP.containsKey(tlsVersion)) {
            return PROTOCOL_MAP.get(tlsVersion);
        }
        return new String[]{TLSV1_2};
    }

    /**
     * TLS版本id转协议版本
     *
     * @param tlSVersion 待转化的服务端TLS版本id，id格式：id1[,id2,id3...]，例如："1"/"2" tlSVersion多个id中间
     *     使用","分隔，id仅包含1、2、3
     * @return 协议版本，为空时返回TLSv1.2
     */
    public static String[] getProtocols(String tlSVersion) {
        if (StringUtils.isEmpty(tlSVersion)) {
            return new String[]{TLSV1_2};
        }
        // Tokens must match exactly, so " 2" with a space, or "4", is dropped; "1,3" gives TLSv1.1
        // and TLSv1.3, and "1,1" gives TLSv1.1 twice.
        String[] versionNums = tlSVersion.split(",");
        List<String> protocols = new ArrayList<>();
        for (String versionNum : versionNums) {
            if (VALID_VERSIONS_STR.contains(versionNum)) {
                protocols.add("TLSv1." + versionNum);
            }
        }
        // If no token is valid, the result is an empty array rather than the TLSv1.2 default.
        return protocols.toArray(new String[0]);
    }
}
