/*
 * Lists the commercial license series, each constant pairing an innerCode with a readable
 * description through the constructor. The two getters expose these values, and nothing in the
 * enum changes them after construction. For the first nineteen constants the innerCode is
 * identical to the constant name, while the last eight use a different spelling. Lookups by name
 * and lookups by code are therefore not interchangeable.
 */
package com.huawei.campus.acm.branchlicensemgr.service.constant;

/**
 * 商用License系列枚举
 */
public enum SdwanBranchLicenseSeries {
    LSDWBPS02("LSDWBPS02", "SD-WAN PlatForm Software"),
    LSDWANARF01("LSDWANARF01", "Device Management License For AR8100 Series, Per Device"),
    LSDWANARA01("LSDWANARA01", "Device Management License For AR600 Series, Per Device"),
    LSDWANARB01("LSDWANARB01", "Device Management License For AR6100 Series, Per Device"),
    LSDWANARC01("LSDWANARC01", "Device Management License For AR6200 Series, Per Device"),
    LSDWANARD01("LSDWANARD01", "Device Management License For AR6300 Series, Per Device"),
    LSDWANARE01("LSDWANARE01", "Device Management License For AR1000V Series, Per Device"),
    LSDWANARG11("LSDWANARG11", "Device Management License For AR1000V-F-1G Series, Per Device"),
    LSDWANARG51("LSDWANARG51", "Device Management License For AR1000V-F-5G Series, Per Device"),
    LSDWANARG01("LSDWANARG01", "Device Management License For AR1000V-F-10G Series, Per Device"),
    LSDWARA02("LSDWARA02", "Device Management License For AR160 or AR6X0, Per Device"),
    LSDWARB02("LSDWARB02", "Device Management License For AR1X00, Per Device"),
    LSDWARC02("LSDWARC02", "Device Management License For AR2X00, Per Device"),
    LSDWARD02("LSDWARD02", "Device Management License For AR3X00, Per Device"),
    LSDWARI02("LSDWARI02", "Device Management License For AR650U, Per Device"),
    LSDWARE02("LSDWARE02", "Device Management License For AR651W-X4, Per Device"),
    LSDWARF02("LSDWARF02", "Device Management License For AR651-X8, Per Device"),
    LSDWARG02("LSDWARG02", "Device Management License For AR1610-X6, Per Device"),
    LSDWARH02("LSDWARH02", "Device Management License For AR1000V, Per Device"),
    /**
     * From here on, the innerCode differs from the constant name: AR6200KSERIES carries
     * "AR6200K_Series" and AR6100SSERIES carries "AR6100-S_Series". Calling valueOf with such a
     * code throws IllegalArgumentException, so matching a received code must compare against
     * getInnerCode().
     */
    AR6200KSERIES("AR6200K_Series", "Device Management License For AR6200K Series, Per Device"),
    AR6300KSERIES("AR6300K_Series", "Device Management License For AR6300K Series, Per Device"),
    SRG1300SERIES("SRG1300_Series", "Device Management License For SRG1300 Series, Per Device"),
    AR6100KSERIES("AR6100K_Series", "Device Management License For AR6100K Series, Per Device"),
    AR650KSERIES("AR650K_Series", "Device Management License For AR650K Series, Per Device"),
    AR6X00SSERIES("AR6X00S_Series", "Device Management License For AR6X00S Series, Per Device"),
    AR6100SSERIES("AR6100-S_Series", "Device Management License For AR6100-S Series, Per Device"),
    AR6200SSERIES("AR6200-S_Series", "Device Management License For AR6200-S Series, Per Device");

    /**
     * 内部使用的序列号
     */
    private String innerCode;

    /**
     * 序列号帮助描述
     */
    private String description;

    /**
     * Both fields are private and assigned only here, so every constant keeps the pair written in
     * its declaration.
     */
    SdwanBranchLicenseSeries(String innerCode, String description) {
        this.innerCode = innerCode;
        this.description = description;
    }

    /**
     * Returns the code used for matching. For the earlier constants it equals name(); for the
     * suffixed series it does not.
     */
    public String getInnerCode() {
        return innerCode;
    }

    public String getDescription() {
        return description;
    }
}
