/*
 * Per-device snooping VLAN settings: device identity, DHCP and ND snooping VLAN strings, the SAVI
 * flag and a list of detailed ND snooping entries. SnoopingVlanLogUtil.setLogInfo turns an
 * instance into operation-log detail fields, and PageSnoopingVlanConfig groups instances into
 * pages.
 */
package com.huawei.lsw.snoopingvlan.model;

import java.util.ArrayList;
import java.util.List;

/**
 * snooping vlan config parameter
 */
public class SnoopingVlanConfig {
    /**
     * device name
     */
    private String deviceName;

    /**
     * device esn
     */
    private String esn;

    /**
     * dhcp snooping vlan
     */
    private String dhcpSnoopingVlan;

    /**
     * nd snooping vlan
     */
    private String ndSnoopingVlan;

    /**
     * device id
     */
    private String deviceId;

    /**
     * SAVI status
     */
    private Boolean savi;

    /**
     * ND snooping vlan config list
     */
    private List<NdSnoopingVlanConfig> ndSnoopingVlanConfigs = new ArrayList<NdSnoopingVlanConfig>();

    public String getDeviceName() {
        return deviceName;
    }

    public String getEsn() {
        return esn;
    }

    public String getDhcpSnoopingVlan() {
        return dhcpSnoopingVlan;
    }

    public String getNdSnoopingVlan() {
        return ndSnoopingVlan;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * A null value here is logged as Disabled by SnoopingVlanLogUtil, the same as false.
     */
    public Boolean getSavi() {
        return savi;
    }


    /**
     * Returns the live list, which starts empty, so callers can append ND entries without calling
     * the setter.
     */
    public List<NdSnoopingVlanConfig> getNdSnoopingVlanConfigs() {
        return ndSnoopingVlanConfigs;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setEsn(String esn) {
        this.esn = esn;
    }

    public void setDhcpSnoopingVlan(String dhcpSnoopingVlan) {
        this.dhcpSnoopingVlan = dhcpSnoopingVlan;
    }

    public void setNdSnoopingVlan(String ndSnoopingVlan) {
        this.ndSnoopingVlan = ndSnoopingVlan;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSavi(Boolean savi) {
        this.savi = savi;
    }

    /**
     * Replaces the whole list; later getter calls see the new list rather than the initial empty
     * one.
     */
    public void setNdSnoopingVlanConfigs(List<NdSnoopingVlanConfig> ndSnoopingVlanConfigs) {
        this.ndSnoopingVlanConfigs = ndSnoopingVlanConfigs;
    }
}
