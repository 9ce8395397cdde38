/*
 * Mutable holder for one terminal OUI address string, filled from yang entries by
 * ApBlackAndWhiteConfig and checked by the validator.
 */
package com.huawei.ap.apblackandwhite.model;

/**
 * AP黑白名单配置信息OUIconfig实体类
 */
public class TerminalOUIConfig {
    /**
     * 终端OUI地址
     */
    private String terminalOUIAddress;

    /**
     * @return String
     */
    public String getTerminalOUIAddress() {
        return terminalOUIAddress;
    }

    /**
     * @param terminalOUIAddress 终端OUI地址
     */
    public void setTerminalOUIAddress(String terminalOUIAddress) {
        this.terminalOUIAddress = terminalOUIAddress;
    }
}
