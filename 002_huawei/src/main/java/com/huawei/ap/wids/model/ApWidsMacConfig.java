/*
 * Holds a list of MAC strings and a Boolean flag; validatorContainMacWithOldConfig adds these MACs
 * to the stored manual-contain list when the flag is true and removes them when it is false.
 */
package com.huawei.ap.wids.model;

import java.util.List;

public class ApWidsMacConfig {

    private List<String> macEntityList;

    private Boolean containEnable;

    public List<String> getMacEntityList() {
        return macEntityList;
    }

    public Boolean getContainEnable() {
        return containEnable;
    }

    public void setMacEntityList(List<String> macEntityList) {
        this.macEntityList = macEntityList;
    }

    public void setContainEnable(Boolean containEnable) {
        this.containEnable = containEnable;
    }
}
