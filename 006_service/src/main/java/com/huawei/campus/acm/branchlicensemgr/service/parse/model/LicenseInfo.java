/*
 * Aggregates the parsed result for one license. It holds one UniversalInfo, ServiceFeature and
 * UpgradeFeature each, a list of SaleInfo and a list of CommonFeature, plus a revoke ticket string
 * and a long status field. Callers build it empty through the no-arg constructor and fill it by
 * setters. toString composes the nested objects' own toString output.
 */
package com.huawei.campus.acm.branchlicensemgr.service.parse.model;

import java.io.Serializable;
import java.util.List;

/**
 * 解析后的lic和lcs信息
 *
 */
public class LicenseInfo implements Serializable {
    private static final long serialVersionUID = 9123417211615551573L;

    private UniversalInfo universalInfo;

    private ServiceFeature serviceFeature;

    /**
     * Both list fields stay null until set. The setters store the caller's list reference, so
     * later additions by the caller are visible here.
     */
    private List<SaleInfo> saleInfo;

    private List<CommonFeature> commonFeatureList;

    private UpgradeFeature upgradeFeature;

    /**
     * Kept as an opaque string and not read by any code in this class.
     */
    private String revokeTicket;

    /**
     * Primitive long, so it defaults to 0 and cannot be null. No range check is applied on set.
     */
    private long initStutus;

    /**
     * Leaves every object field null and initStutus 0.
     */
    public LicenseInfo() {
    }

    @Override
    public String toString() {
        // Nested values print through their own toString, and the lists print through
        // List.toString as "[a, b]". Null parts print as "null", so calling this on a partly
        // filled object does not throw.
        return "LicenseInfo(universalInfo="
                + this.getUniversalInfo()
                + ", serviceFeature="
                + this.getServiceFeature()
                + ", saleInfo="
                + this.getSaleInfo()
                + ", commonFeatureList="
                + this.getCommonFeatureList()
                + ", upgradeFeature="
                + this.getUpgradeFeature()
                + ", revokeTicket="
                + this.getRevokeTicket()
                + ", initStutus="
                + this.getInitStutus()
                + ")";
    }

    public UniversalInfo getUniversalInfo() {
        return universalInfo;
    }

    public ServiceFeature getServiceFeature() {
        return serviceFeature;
    }

    public List<SaleInfo> getSaleInfo() {
        return saleInfo;
    }

    public List<CommonFeature> getCommonFeatureList() {
        return commonFeatureList;
    }

    public UpgradeFeature getUpgradeFeature() {
        return upgradeFeature;
    }

    public String getRevokeTicket() {
        return revokeTicket;
    }

    public long getInitStutus() {
        return initStutus;
    }

    public void setUniversalInfo(UniversalInfo universalInfo) {
        this.universalInfo = universalInfo;
    }

    public void setServiceFeature(ServiceFeature serviceFeature) {
        this.serviceFeature = serviceFeature;
    }

    public void setSaleInfo(List<SaleInfo> saleInfo) {
        this.saleInfo = saleInfo;
    }

    public void setCommonFeatureList(List<CommonFeature> commonFeatureList) {
        this.commonFeatureList = commonFeatureList;
    }

    public void setUpgradeFeature(UpgradeFeature upgradeFeature) {
        this.upgradeFeature = upgradeFeature;
    }

    public void setRevokeTicket(String revokeTicket) {
        this.revokeTicket = revokeTicket;
    }

    public void setInitStutus(long initStutus) {
        this.initStutus = initStutus;
    }
}
