// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

public class ForwardModeConfigurationBuilder {
    private String fDelSoftgreProfileId;
    private String fDelSoftgreProfileName;
    private String fDestinationIp;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ForwardModeConfiguration.ForwardMode fForwardMode;
    private Boolean fKeepAliveEnable;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
    private Integer fPeriod;
    private Integer fRetryTimes;
    private String fSoftgreProfileId;
    private String fSoftgreProfileName;
    private Integer fUntaggedVlan;

    public ForwardModeConfigurationBuilder() {
    }

    public ForwardModeConfigurationBuilder(ForwardModeConfiguration base) {
        BindingProxy.copyFields(base, this);
    }

    public String getDelSoftgreProfileId() {
        return fDelSoftgreProfileId;
    }

    public ForwardModeConfigurationBuilder setDelSoftgreProfileId(String value) {
        this.fDelSoftgreProfileId = value;
        return this;
    }

    public String getDelSoftgreProfileName() {
        return fDelSoftgreProfileName;
    }

    public ForwardModeConfigurationBuilder setDelSoftgreProfileName(String value) {
        this.fDelSoftgreProfileName = value;
        return this;
    }

    public String getDestinationIp() {
        return fDestinationIp;
    }

    public ForwardModeConfigurationBuilder setDestinationIp(String value) {
        this.fDestinationIp = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ForwardModeConfiguration.ForwardMode getForwardMode() {
        return fForwardMode;
    }

    public ForwardModeConfigurationBuilder setForwardMode(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ForwardModeConfiguration.ForwardMode value) {
        this.fForwardMode = value;
        return this;
    }

    public Boolean isKeepAliveEnable() {
        return fKeepAliveEnable;
    }

    public ForwardModeConfigurationBuilder setKeepAliveEnable(Boolean value) {
        this.fKeepAliveEnable = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    public ForwardModeConfigurationBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public Integer getPeriod() {
        return fPeriod;
    }

    public ForwardModeConfigurationBuilder setPeriod(Integer value) {
        this.fPeriod = value;
        return this;
    }

    public Integer getRetryTimes() {
        return fRetryTimes;
    }

    public ForwardModeConfigurationBuilder setRetryTimes(Integer value) {
        this.fRetryTimes = value;
        return this;
    }

    public String getSoftgreProfileId() {
        return fSoftgreProfileId;
    }

    public ForwardModeConfigurationBuilder setSoftgreProfileId(String value) {
        this.fSoftgreProfileId = value;
        return this;
    }

    public String getSoftgreProfileName() {
        return fSoftgreProfileName;
    }

    public ForwardModeConfigurationBuilder setSoftgreProfileName(String value) {
        this.fSoftgreProfileName = value;
        return this;
    }

    public Integer getUntaggedVlan() {
        return fUntaggedVlan;
    }

    public ForwardModeConfigurationBuilder setUntaggedVlan(Integer value) {
        this.fUntaggedVlan = value;
        return this;
    }

    /**
     * Puts all eleven fields into a map, nulls included, and returns a BindingProxy over it,
     * rather than the generated immutable implementation class, and it carries no augmentations.
     */
    public ForwardModeConfiguration build() {
        Map<String, Object> values = new HashMap<>();
        values.put("delSoftgreProfileId", fDelSoftgreProfileId);
        values.put("delSoftgreProfileName", fDelSoftgreProfileName);
        values.put("destinationIp", fDestinationIp);
        values.put("forwardMode", fForwardMode);
        values.put("keepAliveEnable", fKeepAliveEnable);
        values.put("operation", fOperation);
        values.put("period", fPeriod);
        values.put("retryTimes", fRetryTimes);
        values.put("softgreProfileId", fSoftgreProfileId);
        values.put("softgreProfileName", fSoftgreProfileName);
        values.put("untaggedVlan", fUntaggedVlan);
        return BindingProxy.of(ForwardModeConfiguration.class, values);
    }
}
