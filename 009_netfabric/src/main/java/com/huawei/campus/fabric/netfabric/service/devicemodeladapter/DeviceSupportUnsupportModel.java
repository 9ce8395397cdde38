/*
 * One feature's entry in the compatibility table, made of a matching mode and sets of model
 * patterns; the parser fills only the set that fits the mode and leaves the other null.
 */
package com.huawei.campus.fabric.netfabric.service.devicemodeladapter;

import java.util.Set;

/**
 * device model 维护类
 */
public class DeviceSupportUnsupportModel {

    /**
     * Patterns a model must match under support mode.
     */
    private Set<String> supportDeviceModel;

    /**
     * Patterns that exclude a model under unsupport mode.
     */
    private Set<String> unsupportDeviceModel;

    private String matchingModel;

    /**
     * The setters keep the given set itself, not a copy.
     */
    public void setSupportDeviceModel(Set<String> supportDeviceModel) {
        this.supportDeviceModel = supportDeviceModel;
    }

    public void setUnsupportDeviceModel(Set<String> unsupportDeviceModel) {
        this.unsupportDeviceModel = unsupportDeviceModel;
    }

    public void setMatchingModel(String matchingModel) {
        this.matchingModel = matchingModel;
    }

    public Set<String> getSupportDeviceModel() {
        return supportDeviceModel;
    }

    public Set<String> getUnsupportDeviceModel() {
        return unsupportDeviceModel;
    }

    public String getMatchingModel() {
        return matchingModel;
    }


    @Override
    public String toString() {
        return "DeviceSupportUnsupportModel(supportDeviceModel=" + this.getSupportDeviceModel() + ", unsupportDeviceModel=" + this.getUnsupportDeviceModel() + ", matchingModel=" + this.getMatchingModel() + ")";
    }
}
