package com.huawei.campus.compoent.aaa.min.constants;

/**
 * AcaCommonDeviceSeries
 */
public enum AcaCommonDeviceSeries {
    /**
     * Huawei ENgine
     */
    HUAWEI_ENGINE("Huawei ENgine"),
    /**
     * Cisco Catalyst
     */
    CISCO_CRYSTAL("Cisco Catalyst"),
    /**
     * H3C S
     */
    H3C_S("H3C S"),
    /**
     * Huawei NAC
     */
    HUAWEI_NAC("Huawei NAC"),
    /**
     * Cisco wlc
     */
    CISCO_WLC("Cisco WLC"),
    /**
     * Aruba OS
     */
    ARUBA_OS("Aruba OS"),
    /**
     * HUAWEI CLOUD
     */
    HUAWEI_CLOUD("Huawei CLOUD"),
    /**
     * Other
     */
    OTHER("Other"),
    /**
     * Huawei ME60/NE40E
     */
    HUAWEI_ME60_NE40E("Huawei ME60/NE40E");

    /**
     * Display string matched exactly by fromValue and the is* helpers.
     */
    private String value;

    AcaCommonDeviceSeries(String value) {
        this.value = value;
    }

    /**
     * fromValue
     *
     * @param text text
     * @return AcaCommonDeviceSeries
     */
    public static AcaCommonDeviceSeries fromValue(String text) {
        // The match is exact and case-sensitive. "Cisco WLC" gives CISCO_WLC, while "cisco wlc",
        // any unknown text or null gives null.
        for (AcaCommonDeviceSeries b : AcaCommonDeviceSeries.values()) {
            if (String.valueOf(b.value).equals(text)) {
                return b;
            }
        }
        return null;
    }

    /**
     * 判断是否Cisco或WLC
     *
     * @param seriesValue seriesValue
     * @return boolean
     */
    public static boolean isCisco(String seriesValue) {
        // A null argument yields false because equals is called on the constant value.
        return CISCO_CRYSTAL.value.equals(seriesValue) || CISCO_WLC.value.equals(seriesValue);
    }

    /**
     * 判断是否Huawei或某些NAC
     *
     * @param seriesValue seriesValue
     * @return boolean
     */
    public static boolean isHuawei(String seriesValue) {
        // HUAWEI_ME60_NE40E is deliberately excluded here and is tested only by isHuaweiNew.
        return HUAWEI_ENGINE.value.equals(seriesValue) || HUAWEI_NAC.value.equals(seriesValue)
                || HUAWEI_CLOUD.value.equals(seriesValue);
    }

    /**
     * 判断是否是Huaweime60或ne40e
     *
     * @param seriesValue seriesValue
     * @return boolean
     */
    public static boolean isHuaweiNew(String seriesValue) {
        return HUAWEI_ME60_NE40E.value.equals(seriesValue);
    }

    public String getValue() {
        return value;
    }
}
