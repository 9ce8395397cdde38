/*
 * Serializable holder for four mobile-network attributes of a terminal, set and read through plain
 * accessors. toString renders them as comma-separated NAME=value pairs in a fixed order.
 */
package com.huawei.secospace.component.online.domain;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class MobileTerminalInfo implements Serializable{

    private static final long serialVersionUID = 1L;
    private static final String APN = "APN";
    private static final String MSISDN = "MSISDN";
    private static final String ULI = "ULI";
    private static final String RAT = "RAT";
    private static final String SPLICE = "=";
    private static final String SPLIT = ",";

    /**
     * All four fields start as null and are filled only through the setters.
     */
    public MobileTerminalInfo() {
    }

    // access point name
    private String apn;

    // mobile subscriber ISDN number
    private String msisdn;

    // user location information
    private String uli;

    // radio access technology
    private String rat;

    @Override
    public String toString() {
        // Null fields print as empty values. For example, with only apn "x" and rat "4" set, the
        // result is "APN=x,MSISDN=,ULI=,RAT=4".
        StringBuilder builder = new StringBuilder();
        builder.append(APN).append(SPLICE).append(StringUtils.defaultString(apn))
                .append(SPLIT).append(MSISDN).append(SPLICE)
                .append(StringUtils.defaultString(msisdn)).append(SPLIT).append(ULI)
                .append(SPLICE).append(StringUtils.defaultString(uli)).append(SPLIT)
                .append(RAT).append(SPLICE).append(StringUtils.defaultString(rat));
        return builder.toString();
    }

    public String getApn() {
        return apn;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getUli() {
        return uli;
    }

    public String getRat() {
        return rat;
    }

    /**
     * Null is stored as given; toString prints it as an empty value rather than "null".
     */
    public void setApn(String apn) {
        this.apn = apn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setUli(String uli) {
        this.uli = uli;
    }

    public void setRat(String rat) {
        this.rat = rat;
    }
}
