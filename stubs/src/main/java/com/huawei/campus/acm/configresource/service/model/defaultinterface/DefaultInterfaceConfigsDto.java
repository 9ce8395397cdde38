// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.configresource.service.model.defaultinterface;

public class DefaultInterfaceConfigsDto implements Cloneable {
    private Object ifName;


    /** A copy with the same field values. */
    public DefaultInterfaceConfigsDto cloneDto() {
        try {
            return (DefaultInterfaceConfigsDto) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getIfName() {
        return (String) ifName;
    }

    private String deviceType;

    private String linkType;

    private String hostLink;

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getHostLink() {
        return hostLink;
    }

    public void setHostLink(String hostLink) {
        this.hostLink = hostLink;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setIfName(String ifName) {
        this.ifName = ifName;
    }

    private Integer defaultVlanId;

    private Boolean userIsolate;

    private String poeAbility;

    private Short portType;

    private String physicalNature;

    private String autoNegotiationEnable;

    private String stream;

    public static Builder builder() {
        return new Builder();
    }

    public Integer getDefaultVlanId() {
        return defaultVlanId;
    }

    public void setDefaultVlanId(Integer defaultVlanId) {
        this.defaultVlanId = defaultVlanId;
    }

    public Boolean getUserIsolate() {
        return userIsolate;
    }

    public void setUserIsolate(Boolean userIsolate) {
        this.userIsolate = userIsolate;
    }

    public String getPoeAbility() {
        return poeAbility;
    }

    public void setPoeAbility(String poeAbility) {
        this.poeAbility = poeAbility;
    }

    public Short getPortType() {
        return portType;
    }

    public void setPortType(Short portType) {
        this.portType = portType;
    }

    public String getPhysicalNature() {
        return physicalNature;
    }

    public void setPhysicalNature(String physicalNature) {
        this.physicalNature = physicalNature;
    }

    public String getAutoNegotiationEnable() {
        return autoNegotiationEnable;
    }

    public void setAutoNegotiationEnable(String autoNegotiationEnable) {
        this.autoNegotiationEnable = autoNegotiationEnable;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    private Boolean enable;

    private Integer maxSpeed;

    private String sence;

    private String interfaceAbility;

    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public Integer getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(Integer maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public String getSence() {
        return sence;
    }

    public void setSence(String sence) {
        this.sence = sence;
    }

    public String getInterfaceAbility() {
        return interfaceAbility;
    }

    public void setInterfaceAbility(String interfaceAbility) {
        this.interfaceAbility = interfaceAbility;
    }

    /** Builds a default interface of a name and a default VLAN. */
    public static final class Builder {
        private final DefaultInterfaceConfigsDto dto = new DefaultInterfaceConfigsDto();

        public Builder ifName(String ifName) {
            dto.setIfName(ifName);
            return this;
        }

        public Builder defaultVlanId(Integer defaultVlanId) {
            dto.setDefaultVlanId(defaultVlanId);
            return this;
        }

        public DefaultInterfaceConfigsDto build() {
            return dto;
        }
    }
}
