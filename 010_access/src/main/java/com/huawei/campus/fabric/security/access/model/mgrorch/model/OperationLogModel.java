package com.huawei.campus.fabric.security.access.model.mgrorch.model;

import java.util.List;

/**
 * Holder of the values for an operation log record, all kept as strings or string lists. Unlike
 * the other models in this package it does not implement Serializable.
 */
public class OperationLogModel {
    
    /**
     * Edge device name
     */
    private String edgeDevName;
    
    /**
     * Edge device ESN
     */
    private String edgeDevEsn;
    
    /**
     * portal server template (portal timplate name)
     */
    private String portalServerTemplate;
    
    /**
     * management VLAN ID
     */
    private String mgrVlan;
    
    /**
     * management VLAN description
     */
    private String mgrVlanDescription;
    
    /**
     * management IP address
     */
    private String mgrIp;
    
    /**
     * Management IP address mask
     */
    private String mgrIpMask;
    
    /**
     * Number of managed devices
     */
    private String mgrDevNum;
    
    /**
     * ESN
     */
    private List<String> accDevEsns;
    
    /**
     * free rule
     */
    private String freeRule;
    
    /**
     * Source interface in Chinese template
     */
    private String cnSourceIf;
    
    /**
     * Source interface in English template
     */
    private String engSourceIf;

    /**
     * getter method
     *
     * @return String The return value of method getter
     */
    public String getEdgeDevName() {
        return edgeDevName;
    }
    
    /**
     * getter method
     *
     * @return String The return value of method getter
     */
    public String getEdgeDevEsn() {
        return edgeDevEsn;
    }
    
    /**
     * getter method
     *
     * @return String The return value of method getter
     */
    public String getPortalServerTemplate() {
        return portalServerTemplate;
    }
    
    /**
     * getter method
     *
     * @return String The return value of method getter
     */
    public String getMgrVlan() {
        return mgrVlan;
    }
    
    /**
     * getter method
     *
     * @return String The return value of method getter
     */
    public String getMgrVlanDescription() {
        return mgrVlanDescription;
    }
    
    /**
     * getter method
     *
     * @return String The return value of method getter
     */
    public String getMgrIp() {
        return mgrIp;
    }
    
    /**
     * getter method
     *
     * @return String The return value of method getter
     */
    public String getMgrIpMask() {
        return mgrIpMask;
    }
    
    /**
     * getter method
     *
     * @return String The return value of method getter
     */
    public String getMgrDevNum() {
        // The count is held as a String. Arithmetic on it needs parsing first, and nothing here
        // checks that it is numeric.
        return mgrDevNum;
    }
    
    /**
     * getter method
     *
     * @return List<String> The return value of method getter
     */
    public List<String> getAccDevEsns() {
        // Returns the stored list itself, not a copy. It stays null until set rather than
        // defaulting to an empty list.
        return accDevEsns;
    }
    
    /**
     * getter method
     *
     * @return String The return value of method getter
     */
    public String getFreeRule() {
        // A single String here, whereas LinksModel keeps free rules as a list of FreeRuleModel.
        return freeRule;
    }
    
    /**
     * getter method
     *
     * @return String The return value of method getter
     */
    public String getCnSourceIf() {
        // The two language variants are independent fields. Setting one leaves the other
        // unchanged, so each must be set on its own.
        return cnSourceIf;
    }
    
    /**
     * getter method
     *
     * @return String The return value of method getter
     */
    public String getEngSourceIf() {
        return engSourceIf;
    }

    /**
     * setter method
     *
     * @param edgeDevName The value to assign to method setter
     */
    public void setEdgeDevName(String edgeDevName) {
        this.edgeDevName = edgeDevName;
    }

    /**
     * setter method
     *
     * @param edgeDevEsn The value to assign to method setter
     */
    public void setEdgeDevEsn(String edgeDevEsn) {
        this.edgeDevEsn = edgeDevEsn;
    }

    /**
     * setter method
     *
     * @param portalServerTemplate The value to assign to method setter
     */
    public void setPortalServerTemplate(String portalServerTemplate) {
        this.portalServerTemplate = portalServerTemplate;
    }

    /**
     * setter method
     *
     * @param mgrVlan The value to assign to method setter
     */
    public void setMgrVlan(String mgrVlan) {
        this.mgrVlan = mgrVlan;
    }

    /**
     * setter method
     *
     * @param mgrVlanDescription The value to assign to method setter
     */
    public void setMgrVlanDescription(String mgrVlanDescription) {
        this.mgrVlanDescription = mgrVlanDescription;
    }

    /**
     * setter method
     *
     * @param mgrIp The value to assign to method setter
     */
    public void setMgrIp(String mgrIp) {
        this.mgrIp = mgrIp;
    }

    /**
     * setter method
     *
     * @param mgrIpMask The value to assign to method setter
     */
    public void setMgrIpMask(String mgrIpMask) {
        this.mgrIpMask = mgrIpMask;
    }

    /**
     * setter method
     *
     * @param mgrDevNum The value to assign to method setter
     */
    public void setMgrDevNum(String mgrDevNum) {
        this.mgrDevNum = mgrDevNum;
    }

    /**
     * setter method
     *
     * @param accDevEsns The value to assign to method setter
     */
    public void setAccDevEsns(List<String> accDevEsns) {
        this.accDevEsns = accDevEsns;
    }

    /**
     * setter method
     *
     * @param freeRule The value to assign to method setter
     */
    public void setFreeRule(String freeRule) {
        this.freeRule = freeRule;
    }

    /**
     * setter method
     *
     * @param cnSourceIf The value to assign to method setter
     */
    public void setCnSourceIf(String cnSourceIf) {
        this.cnSourceIf = cnSourceIf;
    }

    /**
     * setter method
     *
     * @param engSourceIf The value to assign to method setter
     */
    public void setEngSourceIf(String engSourceIf) {
        this.engSourceIf = engSourceIf;
    }

    /**
     * toString
     *
     * @return String
     */
    @Override
    public String toString() {
        // Lists every field by hand, with the ESN list printed through its own toString. A new
        // field is printed only after being added here.
        return  "OperationLogModel(edgeDevName=" + this.getEdgeDevName() 
                + ", edgeDevEsn=" + this.getEdgeDevEsn() + ", portalServerTemplate=" 
                + this.getPortalServerTemplate() + ", mgrVlan=" + this.getMgrVlan() + ", mgrVlanDescription=" 
                + this.getMgrVlanDescription() + ", mgrIp=" + this.getMgrIp() + ", mgrIpMask=" 
                + this.getMgrIpMask() + ", mgrDevNum=" + this.getMgrDevNum() + ", accDevEsns=" 
                + this.getAccDevEsns() + ", freeRule=" + this.getFreeRule() + ", cnSourceIf=" 
                + this.getCnSourceIf() + ", engSourceIf=" + this.getEngSourceIf() + ")";
    }
}
