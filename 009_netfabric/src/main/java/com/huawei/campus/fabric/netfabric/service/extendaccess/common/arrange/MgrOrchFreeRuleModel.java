/*
 * Holds one device's free-rule destinations together with the wireless and edge flags and the ids
 * of the links it belongs to. mgrConfigMerge folds a second entry for the same device and identity
 * into the one already stored in the map. Only the link ids are combined; the incoming model's
 * nodes and flags are dropped.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.FreeRuleNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DES:免认证规则模型类
 */
public class MgrOrchFreeRuleModel extends MgrOrchAbstractConfig {
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(MgrOrchFreeRuleModel.class);

    /**
     * Rule destinations that the AOC builder splits by IPv6 flag and numbers per family.
     */
    private List<FreeRuleNode> freeRuleNodes;

    /**
     * Read by the AOC builder to decide whether authentication profiles get the default free-rule
     * template bound or unbound.
     */
    private boolean wirelessFreeruleEnable;

    private List<String> linkId;

    /**
     * When true, the AOC builder sets the free-rule flag and clears the free-rule profile whenever
     * rules are created or deleted.
     */
    private boolean edgeDevice;

    @Override
    public void mgrConfigMerge(Map<String, Map<String, MgrOrchNetElementConfModel>> configMaps,
        MgrOrchNetElementConfModel configs) {
        LOGGER.info("start to merge free rule config.");

        MgrOrchAbstractConfig config = configs.getConfigs();
        // Entries holding another config type are ignored, so the casts below only see this type.
        if (!(config instanceof MgrOrchFreeRuleModel)) {
            return;
        }
        String deviceId = configs.getDeviceId();
        String identity = configs.getIdentity();

        MgrOrchFreeRuleModel newModel = (MgrOrchFreeRuleModel) config;
        // Precondition: configMaps must already hold an entry for this device id and identity, or
        // this lookup throws.
        MgrOrchFreeRuleModel existModel = (MgrOrchFreeRuleModel) configMaps.get(deviceId).get(identity).getConfigs();

        // A fresh list is built because the stored list may be unmodifiable. Duplicates are kept,
        // so existing [L1] plus new [L1, L2] gives [L1, L1, L2].
        List<String> linkIdList = new ArrayList<>();
        linkIdList.addAll(existModel.getLinkId());
        linkIdList.addAll(newModel.getLinkId());
        existModel.setLinkId(linkIdList);
    }

    public List<FreeRuleNode> getFreeRuleNodes() {
        return freeRuleNodes;
    }

    public boolean isWirelessFreeruleEnable() {
        return wirelessFreeruleEnable;
    }

    public List<String> getLinkId() {
        return linkId;
    }

    public boolean isEdgeDevice() {
        return edgeDevice;
    }

    public void setFreeRuleNodes(List<FreeRuleNode> freeRuleNodes) {
        this.freeRuleNodes = freeRuleNodes;
    }

    public void setWirelessFreeruleEnable(boolean wirelessFreeruleEnable) {
        this.wirelessFreeruleEnable = wirelessFreeruleEnable;
    }

    public void setLinkId(List<String> linkId) {
        this.linkId = linkId;
    }

    public void setEdgeDevice(boolean edgeDevice) {
        this.edgeDevice = edgeDevice;
    }
}
