/*
 * Plain bean for one ND snooping VLAN entry: a VLAN string plus three Boolean message-check flags.
 * SnoopingVlanLogUtil reads all four values to build the ND detail text in the operation log.
 */
package com.huawei.lsw.snoopingvlan.model;

/**
 * ND snooping vlan parameter
 */
public class NdSnoopingVlanConfig {

    /**
     * ND snooping vlan
     */
    private String ndSnoopingVlan;

    /**
     * NA  check
     */
    private Boolean naMsgCheck;

    /**
     * NS check
     */
    private Boolean nsMsgCheck;

    /**
     * RS check
     */
    private Boolean rsMsgCheck;

    public String getNdSnoopingVlan() {
        return ndSnoopingVlan;
    }

    /**
     * The flags are Boolean wrappers, so any flag that was never set is returned as null.
     */
    public Boolean getNaMsgCheck() {
        return naMsgCheck;
    }

    public Boolean getNsMsgCheck() {
        return nsMsgCheck;
    }

    public Boolean getRsMsgCheck() {
        return rsMsgCheck;
    }

    public void setNdSnoopingVlan(String ndSnoopingVlan) {
        this.ndSnoopingVlan = ndSnoopingVlan;
    }

    public void setNaMsgCheck(Boolean naMsgCheck) {
        this.naMsgCheck = naMsgCheck;
    }

    public void setNsMsgCheck(Boolean nsMsgCheck) {
        this.nsMsgCheck = nsMsgCheck;
    }

    public void setRsMsgCheck(Boolean rsMsgCheck) {
        this.rsMsgCheck = rsMsgCheck;
    }
}
