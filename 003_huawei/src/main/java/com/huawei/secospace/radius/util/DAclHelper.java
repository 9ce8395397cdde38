/*
 * Static helpers for downloadable ACLs: they test whether a device series supports them, spot the
 * acl-download event in attribute text, cut an ACL name out of a user name, and build the
 * defined-ACL attribute value for upload.
 */
package com.huawei.secospace.radius.util;

import com.huawei.campus.compoent.aaa.min.constants.AcaCommonDeviceSeries;

/**
 * DACL 帮助类
 */
public final class DAclHelper {
    private static final int LEN_13 = 13;

    private static final int LEN_10 = 10;

    private static final int LEN_2 = 2;

    private static final int ACS_ACL_PREX = 12;

    private static final int ACS_ACL_SUFF = 9;

    private static final String AAA_EVENT_DACL = "aaa:event=acl-download";

    private DAclHelper() { }

    /**
     * 是否支持DACL业务
     *
     * @param deviceSeries 设备系列
     * @return true，支持，false，不支持
     */
    public static boolean isDAclSeries(String deviceSeries) {
        // Returns true for exactly two series values; any other value, including one that
        // fromValue cannot map, gives false.
        AcaCommonDeviceSeries series = AcaCommonDeviceSeries.fromValue(deviceSeries);
        return AcaCommonDeviceSeries.CISCO_CRYSTAL.equals(series)
                || AcaCommonDeviceSeries.CISCO_WLC.equals(series);
    }

    /**
     * 是否需要下发 ACL 文件
     *
     * @param attr CiscoAvPair 属性
     * @return true，需要下发，false，不需要下发
     */
    public static boolean isAclDownload(final String attr) {
        if (attr == null) {
            return false;
        }
        return attr.contains(AAA_EVENT_DACL);
    }

    /**
     * 获取acl文件名
     * <p>
     * 去掉用户名中固定长度的前缀和后缀，得到acl文件名
     *
     * @param userName userName
     * @return 获取到的acl文件名
     */
    public static String grabAclName(final String userName) {
        // Names of 21 characters or fewer, and null, come back unchanged. A 25-character name
        // returns characters 12 through 15, four characters in all.
        if (userName != null && userName.length() > ACS_ACL_PREX + ACS_ACL_SUFF) {
            return userName.substring(ACS_ACL_PREX, userName.length() - ACS_ACL_SUFF);
        }
        return userName;
    }

    /**
     * 拼接 AV-Pair 属性值用于上传
     *
     * @param aclName aclName
     * @return 拼接 AV-Pair 属性值
     */
    public static String joinDefinedAclName(final String aclName) {
        // aclName must not be null. For example, "abc@XY12345678ZZZ" splits into two parts with a
        // 13-character second part, giving "...-IP-abc-12345678" (characters 2 through 9 of that
        // part). Any other shape has every '@' replaced by '-'.
        String[] names = aclName.split("@");
        if (names.length == LEN_2 && names[1].length() == LEN_13) {
            return "ACS:CiscoSecure-Defined-ACL=#ACSACL#-IP-"
                    + names[0] + "-"
                    + names[1].substring(LEN_2, LEN_10);
        }
        return "ACS:CiscoSecure-Defined-ACL=#ACSACL#-IP-" + aclName.replace('@', '-');
    }
}
