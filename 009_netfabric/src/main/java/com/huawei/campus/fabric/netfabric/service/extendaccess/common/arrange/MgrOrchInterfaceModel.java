package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>Title: InterfaceModel.</p>
 * <p>Description: each model represents one dlp link. Details refer to orchestrationModel.</p>
 */
public class MgrOrchInterfaceModel extends MgrOrchAbstractConfig {
    /**
     * Each instance maps port names to the link id that owns them. Models for one device are
     * merged via mgrConfigMerge.
     */
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(MgrOrchInterfaceModel.class);

    // allowed VLAN ID for interface.
    private int allownVlan;

    //value as the linkId of dlp/edge
    private Map<String, String> interfaceMembers = new HashMap<>();

    /**
     * Merge the same device model
     *
     * @param configMaps Net element config, first is the deviceId, second is identity.
     * @param configs    Received model.
     */
    @Override
    public void mgrConfigMerge(Map<String, Map<String, MgrOrchNetElementConfModel>> configMaps,
                               MgrOrchNetElementConfModel configs) {
        LOGGER.info("start to merge interface config.");
        MgrOrchAbstractConfig config = configs.getConfigs();
        // Configs of other types are ignored, so merging leaves the map unchanged for them.
        if (!(config instanceof MgrOrchInterfaceModel)) {
            return;
        }
        String deviceId = configs.getDeviceId();
        String identity = configs.getIdentity();
        MgrOrchInterfaceModel newInterfaceModel = (MgrOrchInterfaceModel) config;
        // Expects configMaps to already hold this device and identity. A missing entry throws
        // NullPointerException instead of adding one.
        MgrOrchInterfaceModel existInterfaceModel = (MgrOrchInterfaceModel) (
                configMaps.get(deviceId).get(identity)).getConfigs();
        // Only the port members are merged, and on a clash the new link id wins. The existing
        // model keeps its own allownVlan, so a VLAN in the new model is dropped.
        existInterfaceModel.getInterfaceMembers().putAll(newInterfaceModel.getInterfaceMembers());
    }

    public int getAllownVlan() {
        return allownVlan;
    }

    public void setAllownVlan(int allownVlan) {
        this.allownVlan = allownVlan;
    }

    public Map<String, String> getInterfaceMembers() {
        return interfaceMembers;
    }

    public void setInterfaceMembers(Map<String, String> interfaceMembers) {
        this.interfaceMembers = interfaceMembers;
    }
}
