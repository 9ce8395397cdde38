/*
 * A mutable record of one device's MDM status, keyed by a MAC string, with four boxed Integer
 * status fields. These fields stay null until set, so an unset status is distinct from any number.
 * No value range is checked by the setters.
 */
package com.huawei.campus.mdm.model;

/**
 * MDM信息实体类
 */
public class DevMdmStat {
    /**
     * The MAC address as a string, stored without any format normalization.
     */
    private String mac;

    /**
     * 注册状态
     */
    private Integer registerOnMdm;

    /**
     * 合规性检查状态
     */
    private Integer checkStatOnMdm;

    /**
     * 数据加密状态
     */
    private Integer dataCrytStatOnMdm;

    /**
     * 越狱状态
     */
    private Integer jailBreakStatOnMdm;

    public String getMac() {
        return mac;
    }

    public Integer getRegisterOnMdm() {
        return registerOnMdm;
    }

    public Integer getCheckStatOnMdm() {
        return checkStatOnMdm;
    }

    public Integer getDataCrytStatOnMdm() {
        return dataCrytStatOnMdm;
    }

    public Integer getJailBreakStatOnMdm() {
        return jailBreakStatOnMdm;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setRegisterOnMdm(Integer registerOnMdm) {
        this.registerOnMdm = registerOnMdm;
    }

    public void setCheckStatOnMdm(Integer checkStatOnMdm) {
        this.checkStatOnMdm = checkStatOnMdm;
    }

    public void setDataCrytStatOnMdm(Integer dataCrytStatOnMdm) {
        this.dataCrytStatOnMdm = dataCrytStatOnMdm;
    }

    public void setJailBreakStatOnMdm(Integer jailBreakStatOnMdm) {
        this.jailBreakStatOnMdm = jailBreakStatOnMdm;
    }
}
