/*
 * One fit AP's data, mapped to and from the generated FitApList. convertToApInfoBuilder copies
 * every field except siteId into a FitApListBuilder, putting deviceModel into the model slot, and
 * builds the result. The FitApList constructor copies the same fields back. siteId is therefore
 * set only through setSiteId and is lost in a round trip through the model.
 */
package com.huawei.common.acfit.model;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.acfit.business.FitApList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.acfit.business.FitApListBuilder;

public class ApInfoDto {
    private String id;
    private String name;
    private String esn;
    private String siteName;
    private String siteId;
    private String deviceModel;
    private Integer status;
    private Integer apId;
    private Integer illegalStatus;
    private String apDeviceId;

    /**
     * Unlike AcFit.convertToAcFitBuilder, this builds and returns the finished object. Null fields
     * are passed to the setters unchanged.
     */
    public FitApList convertToApInfoBuilder() {
        FitApListBuilder fitApBuilder = new FitApListBuilder();
        fitApBuilder.setId(this.id);
        fitApBuilder.setEsn(this.esn);
        fitApBuilder.setModel(this.deviceModel);
        fitApBuilder.setName(this.name);
        fitApBuilder.setSiteName(this.siteName);
        fitApBuilder.setStatus(this.status);
        fitApBuilder.setApId(this.apId);
        fitApBuilder.setIllegalStatus(this.illegalStatus);
        fitApBuilder.setApDeviceId(this.apDeviceId);
        return fitApBuilder.build();
    }

    public ApInfoDto() {

    }

    /**
     * A null argument leaves every field null instead of throwing. siteId is never read here,
     * because FitApList is not asked for one.
     */
    public ApInfoDto(FitApList fitApList) {
        if (null != fitApList) {
            this.id = fitApList.getId();
            this.name = fitApList.getName();
            this.esn = fitApList.getEsn();
            this.siteName = fitApList.getSiteName();
            this.deviceModel = fitApList.getModel();
            this.status = fitApList.getStatus();
            this.apId = fitApList.getApId();
            // A missing illegalStatus becomes 0, so converting back sends 0 rather than null. For
            // example, a FitApList without illegalStatus comes back from convertToApInfoBuilder
            // with illegalStatus 0.
            if (fitApList.getIllegalStatus() == null) {
                this.illegalStatus = 0;
            } else {
                this.illegalStatus = fitApList.getIllegalStatus();
            }
            this.apDeviceId = fitApList.getApDeviceId();
        }
    }

    @Override
    public String toString() {
        // Values are inserted as they are, without escaping. A null String field prints as "null"
        // inside quotes, while a null Integer prints as bare null.
        return "{" +
                "\"id\":\"" + id + '\"' +
                ",\"name\":\"" + name + '\"' +
                ",\"esn\":\"" + esn + '\"' +
                ",\"siteName\":\"" + siteName + '\"' +
                ",\"siteId\":\"" + siteId + '\"' +
                ",\"deviceModel\":\"" + deviceModel + '\"' +
                ",\"status\":" + status +
                ",\"apId\":" + apId +
                ",\"illegalStatus\":" + illegalStatus +
                ",\"apDeviceId\":\"" + apDeviceId + '\"' +
                '}';
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEsn() {
        return esn;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getApId() {
        return apId;
    }

    public Integer getIllegalStatus() {
        return illegalStatus;
    }

    public String getApDeviceId() {
        return apDeviceId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEsn(String esn) {
        this.esn = esn;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setApId(Integer apId) {
        this.apId = apId;
    }

    public void setIllegalStatus(Integer illegalStatus) {
        this.illegalStatus = illegalStatus;
    }

    public void setApDeviceId(String apDeviceId) {
        this.apDeviceId = apDeviceId;
    }
}
