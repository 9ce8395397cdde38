/*
 * Holds one AC's identity and its fit AP list, and converts that data to and from the generated
 * AcfitBusiness model. convertToAcFitBuilder copies acId, acEsn and tenantId and turns each
 * ApInfoDto into a FitApList. The AcfitBusiness constructor does the reverse, building each
 * ApInfoDto from a FitApList. Only those three fields and the AP list cross either conversion.
 * totalRecords, acModel, siteApInfoList, isUnbindApFlag and deleteAll live only on this object and
 * are set and read through its accessors.
 */
package com.huawei.common.acfit.model;

import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.acfit.business.FitApList;

/**
 * AC和FIT AP的关系
 */
public class AcFit {
    private String acId;
    private String acEsn;
    private String tenantId;
    private Integer totalRecords;
    private String acModel;
    private List<ApInfoDto> fitApInfoList;
    private List<SiteApInfoDto> siteApInfoList;
    private Boolean isUnbindApFlag;
    private Boolean deleteAll;

    /**
     * Returns the builder rather than a built object, so a caller can set more fields before
     * calling build. When isCollectionEmpty reports fitApInfoList as empty, the builder still gets
     * an empty list rather than no list. AP order is kept one for one.
     */
    public AcfitBusinessBuilder convertToAcFitBuilder() {
        AcfitBusinessBuilder acfitBusiness = new AcfitBusinessBuilder();
        acfitBusiness.setDeviceId(acId);
        acfitBusiness.setDeviceEsn(acEsn);
        acfitBusiness.setTenantId(tenantId);
        List<FitApList> fitApList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(fitApInfoList)) {
            for (ApInfoDto apInfoDto : fitApInfoList) {
                FitApList fitAp = apInfoDto.convertToApInfoBuilder();
                fitApList.add(fitAp);
            }
        }
        acfitBusiness.setFitApList(fitApList);
        return acfitBusiness;
    }

    public AcFit() {

    }

    /**
     * acfit is dereferenced directly, so it must not be null. fitApInfoList is always assigned a
     * new list here, possibly empty, and never the model's own list. Each ApInfoDto comes from its
     * FitApList constructor, which turns a missing illegalStatus into 0.
     */
    public AcFit(AcfitBusiness acfit) {
        this.acId = acfit.getDeviceId();
        this.acEsn = acfit.getDeviceEsn();
        this.tenantId = acfit.getTenantId();
        List<ApInfoDto> apInfoList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(acfit.getFitApList())) {
            for (FitApList fitApList : acfit.getFitApList()) {
                ApInfoDto dto = new ApInfoDto(fitApList);
                apInfoList.add(dto);
            }
        }
        this.fitApInfoList = apInfoList;
    }

    public void setAcEsn(String acEsn) {
        this.acEsn = acEsn;
    }

    public void setAcId(String acId) {
        this.acId = acId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setTotalRecords(Integer totalRecords) {
        this.totalRecords = totalRecords;
    }

    public void setFitApInfoList(List<ApInfoDto> fitApInfoList) {
        this.fitApInfoList = fitApInfoList;
    }

    public void setAcModel(String acModel) {
        this.acModel = acModel;
    }

    public void setSiteApInfoList(List<SiteApInfoDto> siteApInfoList) {
        this.siteApInfoList = siteApInfoList;
    }

    public void setIsUnbindApFlag(Boolean unbindApFlag) {
        isUnbindApFlag = unbindApFlag;
    }

    public void setDeleteAll(Boolean deleteAll) {
        this.deleteAll = deleteAll;
    }

    public String getAcEsn() {
        return acEsn;
    }

    public String getAcId() {
        return acId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public Integer getTotalRecords() {
        return totalRecords;
    }

    public List<ApInfoDto> getFitApInfoList() {
        return fitApInfoList;
    }

    public String getAcModel() {
        return acModel;
    }

    public List<SiteApInfoDto> getSiteApInfoList() {
        return siteApInfoList;
    }

    public Boolean getIsUnbindApFlag() {
        return isUnbindApFlag;
    }

    public Boolean getDeleteAll() {
        return deleteAll;
    }

    @Override
    public String toString() {
        // fitApInfoList and siteApInfoList print through their elements' own toString, which for
        // ApInfoDto is JSON-like text.
        return "AcFit(acEsn=" + this.getAcEsn() + ", acId=" + this.getAcId() + ", tenantId=" + this.getTenantId() + ", totalRecords=" + this.getTotalRecords() + ", fitApInfoList=" + this.getFitApInfoList() + ", acModel=" + this.getAcModel() + ", siteApInfoList=" + this.getSiteApInfoList() + ", isUnbindApFlag=" + this.getIsUnbindApFlag() + ", deleteAll=" + this.getDeleteAll() + ")";
    }
}
