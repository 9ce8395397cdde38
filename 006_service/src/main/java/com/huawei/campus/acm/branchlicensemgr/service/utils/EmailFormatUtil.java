package com.huawei.campus.acm.branchlicensemgr.service.utils;

/**
 * Email格式化工具类
 *
 */
public final class EmailFormatUtil {

    /**
     * 构造函数
     */
    private EmailFormatUtil() {
    }

    /**
     * addRed
     *
     * @param expireTime
     *            剩余时间
     * @return expireTime
     */
    public static String addRed(int expireTime) {
        // addRed(5) gives <font color="#FF0000"><b>5</b></font>, a bold red count.
        return "<font color=\"#FF0000\"><b>" + expireTime + "</b></font>";
    }

    /**
     * addCrude
     *
     * @param series
     *            函数名称
     * @return series
     */
    public static String addCrude(String series) {
        // addCrude("S1") gives <b>S1</b>.
        return "<b>" + series + "</b>";
    }
}
