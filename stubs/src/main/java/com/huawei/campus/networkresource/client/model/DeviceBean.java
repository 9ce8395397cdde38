// Stand-in for the network-resource service's device client model.
package com.huawei.campus.networkresource.client.model;

public class DeviceBean {
    /** Management type: 0 a single device, 1 a stack, 2 a stack member. */
    public enum ManageTypeEnum {
        NUMBER_0, NUMBER_1, NUMBER_2;

        public String getValue() {
            return name().substring("NUMBER_".length());
        }
    }

    private ManageTypeEnum manageType;

    /** A role the device plays in the site. */
    public enum DeviceRoleEnum {
        WIRELESS_ACCESS("Wireless Access"), INTERWORKING_GATEWAY("Interworking Gateway");

        private final String value;

        DeviceRoleEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private String deviceGroupType;

    private String subType;

    private String logicLinkId;

    private long modeChangeTime;

    public String getLogicLinkId() {
        return logicLinkId;
    }

    public long getModeChangeTime() {
        return modeChangeTime;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    private java.util.List<DeviceRoleEnum> deviceRole;

    public String getDeviceGroupType() {
        return deviceGroupType;
    }

    public java.util.List<DeviceRoleEnum> getDeviceRole() {
        return deviceRole;
    }

    public void setDeviceRole(java.util.List<DeviceRoleEnum> deviceRole) {
        this.deviceRole = deviceRole;
    }

    /** Management mode: 0 cloud-managed, 1 traditional (managed on the device). */
    private Integer manageMode;

    private String id;

    private String name;

    private String type;

    private String model;

    private String mac;

    private String esn;

    private String tenantId;

    private String deviceIp;

    private String deviceGroupId;

    private java.util.List<String> upstreamInterfaces;

    public Integer getManageMode() {
        return manageMode;
    }

    public void setManageMode(Integer manageMode) {
        this.manageMode = manageMode;
    }

    public ManageTypeEnum getManageType() {
        return manageType;
    }

    public void setManageType(ManageTypeEnum manageType) {
        this.manageType = manageType;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getEsn() {
        return esn;
    }

    public void setEsn(String esn) {
        this.esn = esn;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    @Override
    public String toString() {
        return "DeviceBean(" + "id=" + id + ", " + "name=" + name + ", " + "type=" + type + ", " + "model=" + model + ", " + "mac=" + mac + ", " + "esn=" + esn + ", " + "tenantId=" + tenantId + ")";
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public java.util.List<String> getUpstreamInterfaces() {
        return upstreamInterfaces;
    }

    public void setUpstreamInterfaces(java.util.List<String> upstreamInterfaces) {
        this.upstreamInterfaces = upstreamInterfaces;
    }
}
