// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configtemplate.model;

import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * One stored config of a business (policyIdentify) for an object (device, site, template, tenant).
 */
public class ConfigTemplate<T extends DataObject> {
    private String id;

    private String name;

    private String description;

    private String policyIdentify;

    private String objectId;

    private String objectType;

    private String tenantId;

    private CreateType createType;

    private T configContent;

    private String configContentStr;

    private java.util.Date createTime;

    private java.util.Date updateTime;

    public ConfigTemplate() {
    }

    /** A copy of the other template (the same content object). */
    public ConfigTemplate(ConfigTemplate<T> other) {
        this.id = other.id;
        this.name = other.name;
        this.description = other.description;
        this.policyIdentify = other.policyIdentify;
        this.objectId = other.objectId;
        this.objectType = other.objectType;
        this.tenantId = other.tenantId;
        this.createType = other.createType;
        this.configContent = other.configContent;
        this.configContentStr = other.configContentStr;
        this.createTime = other.createTime;
        this.updateTime = other.updateTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPolicyIdentify() {
        return policyIdentify;
    }

    public void setPolicyIdentify(String policyIdentify) {
        this.policyIdentify = policyIdentify;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public CreateType getCreateType() {
        return createType;
    }

    public void setCreateType(CreateType createType) {
        this.createType = createType;
    }

    public T getConfigContent() {
        return configContent;
    }

    @SuppressWarnings("unchecked")
    public void setConfigContent(DataObject configContent) {
        this.configContent = (T) configContent;
    }

    public String getConfigContentStr() {
        return configContentStr;
    }

    public void setConfigContentStr(String configContentStr) {
        this.configContentStr = configContentStr;
    }

    public java.util.Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(java.util.Date createTime) {
        this.createTime = createTime;
    }

    public java.util.Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(java.util.Date updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        return "ConfigTemplate[" + policyIdentify + ", " + objectType + " " + objectId + ", " + configContent + "]";
    }

    private String itemId;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
