/*
 * Holds the LLDP wireless config for one device, which is a VLAN id and the ids of the links that
 * need it. mgrConfigMerge folds a newly built config into the one already stored under the same
 * device id and identity in a nested map (device id, then identity). It does this by concatenating
 * the two link id lists. The stored VLAN id is kept, and duplicate link ids are not removed.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MgrOrchLldpWirelessModel extends MgrOrchAbstractConfig {
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(MgrOrchAsAuthModel.class);
    private int vlanId;
    private List<String> linkId;

    public int getVlanId() {
        return vlanId;
    }

    public void setVlanId(int vlanId) {
        this.vlanId = vlanId;
    }

    @Override
    public void mgrConfigMerge(Map<String, Map<String, MgrOrchNetElementConfModel>> configMaps,
        MgrOrchNetElementConfModel configs) {
        LOGGER.info("start to merge lldp config.");
        MgrOrchAbstractConfig config = configs.getConfigs();
        // Configs of any other type are skipped, so the cast below cannot fail.
        if (!(config instanceof MgrOrchLldpWirelessModel)) {
            return;
        }
        String deviceId = configs.getDeviceId();
        String identity = configs.getIdentity();
        MgrOrchLldpWirelessModel newModel = (MgrOrchLldpWirelessModel) config;
        // Precondition: configMaps must already hold an entry for this device id and identity, and
        // both models need non-null link lists, or a NullPointerException is thrown.
        MgrOrchLldpWirelessModel existModel = ((MgrOrchLldpWirelessModel) configMaps.get(deviceId)
            .get(identity)
            .getConfigs());
        // A fresh list is built instead of adding to the existing one, because the builder stores
        // link ids as a Collections.singletonList, which rejects addAll. For example, stored [L1]
        // plus new [L2] gives [L1, L2].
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
