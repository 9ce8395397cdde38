/*
 * Holds an SSID configuration: a list of SSID nodes plus the ids of the links that contributed it.
 * mgrConfigMerge folds an incoming config into the one already stored for the same device and
 * identity by appending the incoming link ids. The stored SSID nodes are left as they were.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.SsidConfigNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ssid configuration.
 */
public class MgrOrchSsidConfigModel extends MgrOrchAbstractConfig {
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(MgrOrchSsidConfigModel.class);

    private List<SsidConfigNode> ssidConfigs;

    /**
     * Link ids behind this config; the list grows each time another config for the same device and
     * identity is merged in.
     */
    private List<String> linkId;

    @Override
    public void mgrConfigMerge(Map<String, Map<String, MgrOrchNetElementConfModel>> configMaps,
        MgrOrchNetElementConfModel configs) {
        LOGGER.info("start to merge ssid config.");

        MgrOrchAbstractConfig config = configs.getConfigs();
        // A config of any other type returns without touching configMaps.
        if (!(config instanceof MgrOrchSsidConfigModel)) {
            return;
        }
        String deviceId = configs.getDeviceId();
        String identity = configs.getIdentity();
        MgrOrchSsidConfigModel newModel = (MgrOrchSsidConfigModel) config;
        // The caller must already have stored a config under this device id and identity, because
        // the lookup is not null-checked.
        MgrOrchSsidConfigModel existModel = (MgrOrchSsidConfigModel) configMaps.get(deviceId).get(identity).getConfigs();
        // The link ids are copied into a new list, so neither source list is modified. Both must
        // be non-null. Duplicates are kept: ["l1"] merged with ["l1"] gives ["l1","l1"].
        List<String> linkIdList = new ArrayList<>();
        linkIdList.addAll(existModel.getLinkId());
        linkIdList.addAll(newModel.getLinkId());
        existModel.setLinkId(linkIdList);
    }

    public List<SsidConfigNode> getSsidConfigs() {
        return ssidConfigs;
    }

    public List<String> getLinkId() {
        return linkId;
    }

    public void setSsidConfigs(List<SsidConfigNode> ssidConfigs) {
        this.ssidConfigs = ssidConfigs;
    }

    public void setLinkId(List<String> linkId) {
        this.linkId = linkId;
    }

    @Override
    public String toString() {
        return "MgrOrchSsidConfigModel(ssidConfigs=" + this.getSsidConfigs() + ", linkId=" + this.getLinkId() + ")";
    }
}
