/*
 * Serializable flat record of one VAP without tags: network element id, AP index, radio index,
 * SSID, BSSID, authType code and hide flag. Every field is boxed, so each may be null, and
 * accessors copy values in and out without checks. VapInfoRequest carries these records as a list
 * alongside an action string.
 */
package com.huawei.ap.apssid.model.dmq;

import java.io.Serializable;

/**
 * VAP数据.
 * <p>Description: VAP数据，不含标签数据
 *
 */

public class VapModel implements Serializable {

    /**
     * Fixed serialization version, separate from the sibling models; it must stay unchanged while
     * serialized instances of this layout need to be read back.
     */
    private static final long serialVersionUID = 21324678L;

    /**
     * neResId.
     */
    private String neResId;

    /**
     * apIdx.
     */
    private String apIdx;

    /**
     * radioIdx.
     */
    private Integer radioIdx;

    /**
     * ssid.
     */
    private String ssid;

    /**
     * bssid.
     */
    private String bssid;

    /**
     * 安全类型 authType.
     */
    private Integer authType;

    /**
     * 是否隐藏SSID.
     */
    private Integer hideSsid;

    public String getNeResId() {
        return neResId;
    }

    public String getApIdx() {
        return apIdx;
    }

    public Integer getRadioIdx() {
        return radioIdx;
    }

    public String getSsid() {
        return ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public Integer getAuthType() {
        return authType;
    }

    /**
     * Unlike the Boolean flag in VapDmqModel, the hide flag here is an Integer, so moving data
     * between the two models needs an explicit mapping.
     */
    public Integer getHideSsid() {
        return hideSsid;
    }

    public void setNeResId(String neResId) {
        this.neResId = neResId;
    }

    public void setApIdx(String apIdx) {
        this.apIdx = apIdx;
    }

    public void setRadioIdx(Integer radioIdx) {
        this.radioIdx = radioIdx;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setAuthType(Integer authType) {
        this.authType = authType;
    }

    public void setHideSsid(Integer hideSsid) {
        this.hideSsid = hideSsid;
    }

    @Override
    public String toString() {
        // Prints all seven fields in declaration order; null fields show as "null".
        return "VapModel(" + "neResId=" + this.getNeResId() + ", apIdx=" + this.getApIdx() +
                ", radioIdx=" + this.getRadioIdx() + ", ssid=" + this.getSsid() +
                ", bssid=" + this.getBssid() + ", authType=" + this.getAuthType() +
                ", hideSsid=" + this.getHideSsid() + ")";
    }
}
