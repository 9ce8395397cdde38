/*
 * Holds the CAPWAP controller settings for one device, namely interface name and description, IP
 * address and mask, wireless access, DHCP flag, device type and option code, together with the
 * links that need them. When another link produces the same device and identity, mgrConfigMerge
 * keeps the model already stored and appends the new link ids to it, discarding the other fields
 * of the incoming model.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.DeviceType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>Capwap控制器配置及特征信息</p>
 *
 */
public class MgrOrchCapwapControllerModel extends MgrOrchAbstractConfig {
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(MgrOrchCapwapControllerModel.class);

    private String interfaceName;

    private String interfaceDescription;

    private String ipAddress;

    private String ipAddressMask;

    private String wirelessAccess;

    private boolean dhcpEnable;

    private DeviceType deviceType;

    private Short optionCode;

    /**
     * Ids of the links that need this config; mgrConfigMerge extends it as more links map to the
     * same device.
     */
    private List<String> linkId;

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getWirelessAccess() {
        return wirelessAccess;
    }

    public void setWirelessAccess(String wirelessAccess) {
        this.wirelessAccess = wirelessAccess;
    }

    public boolean isDhcpEnable() {
        return dhcpEnable;
    }

    public void setDhcpEnable(boolean dhcpEnable) {
        this.dhcpEnable = dhcpEnable;
    }

    public String getIpAddressMask() {
        return ipAddressMask;
    }

    public void setIpAddressMask(String ipAddressMask) {
        this.ipAddressMask = ipAddressMask;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public Short getOptionCode() {
        return optionCode;
    }

    public void setOptionCode(Short optionCode) {
        this.optionCode = optionCode;
    }

    public String getInterfaceDescription() {
        return interfaceDescription;
    }

    public void setInterfaceDescription(String interfaceDescription) {
        this.interfaceDescription = interfaceDescription;
    }

    /**
     * Configs of any other model type are ignored. configMaps must already hold an entry for the
     * same device id and identity, and both link lists must be non-null. Duplicates are kept, so
     * [L1] merged with [L1] gives [L1, L1].
     */
    @Override
    public void mgrConfigMerge(Map<String, Map<String, MgrOrchNetElementConfModel>> configMaps,
                               MgrOrchNetElementConfModel configs) {
        LOGGER.info("start to merge interface config.");
        MgrOrchAbstractConfig config = configs.getConfigs();
        if (!(config instanceof MgrOrchCapwapControllerModel)) {
            return;
        }
        String deviceId = configs.getDeviceId();
        String identity = configs.getIdentity();

        MgrOrchCapwapControllerModel newModel = (MgrOrchCapwapControllerModel) config;
        MgrOrchCapwapControllerModel existModel =
            (MgrOrchCapwapControllerModel) configMaps.get(deviceId).get(identity).getConfigs();
        // A fresh list holds the union, so neither input list is modified; existing ids come
        // first, then the new ones.
        List<String> linkIdList = new ArrayList<>();
        linkIdList.addAll(existModel.getLinkId());
        linkIdList.addAll(newModel.getLinkId());
        existModel.setLinkId(linkIdList);
    }

    public List<String> getLinkId() {
        return linkId;
    }

    public void setLinkId(List<String> linkId) {
        this.linkId = linkId;
    }
}
