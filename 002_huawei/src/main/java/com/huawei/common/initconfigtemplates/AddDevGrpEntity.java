/*
 * Holds one device-group addition. DeviceGroupDmqConsumer.generateGrpMap fills it from a protobuf
 * add entity, and it is then handed to DeviceGroupMgrListenImpl.onNotifyDeviceGroupAdded.
 * handleRecords sets type to 16 and merges typeList when the same group was also modified in the
 * batch.
 */
package com.huawei.common.initconfigtemplates;

import java.util.List;

public class AddDevGrpEntity {
    /**
     * A primitive int, so it reads 0 if setType was never called.
     */
    private int type;
    private List<String> typeList;
    private String id; // devicegrp id
    private String tenantId;
    private String profileId;
    private String cfgOriginalType;

    public int getType() {
        return type;
    }

    public List<String> getTypeList() {
        return typeList;
    }

    public String getId() {
        return id;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getCfgOriginalType() {
        return cfgOriginalType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeList(List<String> typeList) {
        this.typeList = typeList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setCfgOriginalType(String cfgOriginalType) {
        this.cfgOriginalType = cfgOriginalType;
    }
}
