/*
 * Carries a VLAN's ID, description and owning link IDs as one element configuration. It merges a
 * second configuration for the same device and identity by appending that configuration's link IDs
 * to the existing one's.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MgrOrchVlanModel extends MgrOrchAbstractConfig {
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(MgrOrchVlanModel.class);

    private int vlanId; // vlan ID

    private String vlanDescription; // vlan 描述

    /**
     * The merge reads this list from both models, so it must be non-null on each.
     */
    private List<String> linkId; // 该vlan 关联的link

    public int getVlanId() {
        return vlanId;
    }

    public void setVlanId(int vlanId) {
        this.vlanId = vlanId;
    }

    public String getVlanDescription() {
        return vlanDescription;
    }

    public void setVlanDescription(String vlanDescription) {
        this.vlanDescription = vlanDescription;
    }

    /**
     * mgrConfigMerge 将新增配置的关联link合并到现有配置中
     *
     * @param configMaps 现有配置
     * @param configs 新增的配置
     */
    @Override
    public void mgrConfigMerge(
            Map<String, Map<String, MgrOrchNetElementConfModel>> configMaps,
            MgrOrchNetElementConfModel configs) {
        LOGGER.info("start to merge vlan config.");
        MgrOrchAbstractConfig config = configs.getConfigs();
        if (!(config instanceof MgrOrchVlanModel)) {
            return;
        }
        String deviceId = configs.getDeviceId();
        String identity = configs.getIdentity();
        MgrOrchVlanModel newModel = (MgrOrchVlanModel) config;
        // The map must already hold an entry for this device and identity; the existing model is
        // updated rather than replaced.
        MgrOrchVlanModel existModel =
                (MgrOrchVlanModel) configMaps.get(deviceId).get(identity).getConfigs();
        // Links are concatenated without removing duplicates: existing [L1] plus new [L1, L2]
        // yields [L1, L1, L2]. The new model's VLAN ID and description are ignored.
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
