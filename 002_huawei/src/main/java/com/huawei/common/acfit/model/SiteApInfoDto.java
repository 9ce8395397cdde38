/*
 * Holds a site id, a selectMode flag and a list of AP device ids. AcFit carries a list of these as
 * siteApInfoList. selectMode is a primitive, so it reads false until set, while the other two
 * fields stay null until set.
 */
package com.huawei.common.acfit.model;

import java.util.List;

public class SiteApInfoDto {
    private String siteId;
    private boolean selectMode;
    private List<String> apDeviceIdList;

    @Override
    public String toString() {
        return "SiteApInfoDto(siteId=" + this.getSiteId() + ", selectMode=" + this.isSelectMode() + ", apDeviceIdList=" + this.getApDeviceIdList() + ")";
    }

    public String getSiteId() {
        return siteId;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public List<String> getApDeviceIdList() {
        return apDeviceIdList;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setApDeviceIdList(List<String> apDeviceIdList) {
        this.apDeviceIdList = apDeviceIdList;
    }
}
