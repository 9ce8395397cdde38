/*
 * Static helpers that turn AP interface setting codes into display text and convert between a raw
 * long value and a decimal string scaled by 1024.
 */
package com.huawei.ap.commoninterface.util;

import java.math.BigDecimal;

/**
 * Description 针对各个业务的接口公共数据操作工具
 */
public final class ApInterfaceUtil {
    private ApInterfaceUtil() {

    }

    /**
     * Maps the scenario code to its display text; any other code, including null, gives null,
     * because each comparison calls equals on the literal.
     */
    public static String getSenceDesc(String sence) {
        if ("root".equals(sence)) {
            return "WAN";
        } else if ("accessStrict".equals(sence)) {
            return "Directly connect to PC";
        } else if ("endpoint".equals(sence)) {
            return "Directly connect to switch";
        } else if ("cascade".equals(sence)) {
            return "Directly connect to central AP";
        } else if ("middle".equals(sence)) {
            return "Directly connect to distributed AP";
        } else if ("uppoint".equals(sence)) {
            return "Directly connect to switches in the uplink";
        }
        return null;
    }

    /**
     * 转发方式
     */
    public static String getTransmitModeDesc(String transmitMode) {
        if ("bridge".equals(transmitMode)) {
            return "Layer 2 forwarding";
        } else if ("nat".equals(transmitMode)) {
            return "NAT";
        }
        return null;
    }

    /**
     * Divides by 1024 and rounds half up to one decimal place, e.g. 1536 gives "1.5" and 1587
     * (1.5498...) also gives "1.5"; null gives null.
     */
    public static String convertLongToString(Long intNum) {
        if (null == intNum) {
            return null;
        }

        BigDecimal bigd1 = new BigDecimal(intNum.longValue());
        BigDecimal bigd2 = new BigDecimal(1024.0);
        BigDecimal bigd3 = bigd1.divide(bigd2, 1, BigDecimal.ROUND_HALF_UP);
        return bigd3.toString();
    }

    /**
     * Multiplies the decimal text by 1024 and drops any fraction, so "1.5" gives 1536 and "0.001"
     * gives 1; text that BigDecimal cannot parse throws NumberFormatException.
     */
    public static Long convertStringToLong(String doubleNum) {
        if (null == doubleNum) {
            return null;
        }

        BigDecimal bigd1 = new BigDecimal(doubleNum);
        BigDecimal bigd2 = new BigDecimal(1024);
        BigDecimal bigd3 = bigd1.multiply(bigd2);
        return bigd3.longValue();
    }
}
