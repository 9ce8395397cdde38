/*
 * Mutable holder for one terminal MAC address string, filled from yang entries by
 * ApBlackAndWhiteConfig and checked by the validator.
 */
package com.huawei.ap.apblackandwhite.model;

/**
 * AP黑白名单配置信息实体类
 */
public class TerminalMacConfig {

    /**
     * 终端MAC地址
     */
    private String terminalMacAddress;

    /**
     * @return String
     */
    public String getTerminalMacAddress() {
        return terminalMacAddress;
    }

    /**
     * @param terminalMacAddress 终端MAC地址
     */
    public void setTerminalMacAddress(String terminalMacAddress) {
        this.terminalMacAddress = terminalMacAddress;
    }


}
