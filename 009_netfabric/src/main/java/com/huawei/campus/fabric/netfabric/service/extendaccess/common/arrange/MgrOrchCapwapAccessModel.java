/*
 * Holds the CAPWAP access interface settings for one device: interface name, DHCP flag, device
 * type, VLANIF id, description and the ids of the links that use it. mgrConfigMerge folds a newly
 * built model into the existing entry for the same device and identity by joining their link id
 * lists. The existing entry's other fields are left as they are.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.DeviceType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MgrOrchCapwapAccessmodel.<br/>
 *
 *
 */
public class MgrOrchCapwapAccessModel extends MgrOrchAbstractConfig {
    /**
     * Fixed serial version for this serializable configuration model.
     */
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(MgrOrchCapwapAccessModel.class);

    private String interfaceName;
    private boolean dhcpEnable;
    private DeviceType deviceType;
    private int vlanifId;
    private String interfaceDescription;
    /**
     * Ids of every link that produced this configuration; grows through mgrConfigMerge.
     */
    private List<String> linkId;

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public boolean isDhcpEnable() {
        return dhcpEnable;
    }

    public void setDhcpEnable(boolean dhcpEnable) {
        this.dhcpEnable = dhcpEnable;
    }

    public int getVlanifId() {
        return vlanifId;
    }

    public void setVlanifId(int vlanifId) {
        this.vlanifId = vlanifId;
    }

    public String getInterfaceDescription() {
        return interfaceDescription;
    }

    public void setInterfaceDescription(String interfaceDescription) {
        this.interfaceDescription = interfaceDescription;
    }

    /**
     * The map must already hold a CAPWAP model for this device id and identity, and both models
     * must have non-null link id lists, or the lookups and addAll calls throw.
     */
    @Override
    public void mgrConfigMerge(Map<String, Map<String, MgrOrchNetElementConfModel>> configMaps,
        MgrOrchNetElementConfModel configs) {
        LOGGER.info("start to merge interface config.");
        MgrOrchAbstractConfig config = configs.getConfigs();
        // Configurations of any other model type are ignored, leaving the map unchanged.
        if (!(config instanceof MgrOrchCapwapAccessModel)) {
            return;
        }

        String deviceId = configs.getDeviceId();
        String identity = configs.getIdentity();
        MgrOrchCapwapAccessModel newModel = (MgrOrchCapwapAccessModel) config;
        MgrOrchCapwapAccessModel existModel =
            (MgrOrchCapwapAccessModel) configMaps.get(deviceId).get(identity).getConfigs();

        // A fresh list is used so that immutable lists such as singleton lists can be merged.
        // Entries are appended without removing duplicates, so existing ["l1"] plus new ["l2"]
        // gives ["l1", "l2"], and merging ["l1"] twice gives ["l1", "l1"].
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
