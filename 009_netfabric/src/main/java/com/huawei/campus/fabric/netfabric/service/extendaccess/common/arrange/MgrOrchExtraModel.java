/*
 * Holds a list of link ids and two boolean flags. buildExtralAndAoc in
 * MgrOrchCapwapControllerModelBuilder uses the link ids to strip links from the stored CAPWAP
 * record or to delete its interface.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MgrOrchExtraModel extends MgrOrchAbstractConfig {
    private static final long serialVersionUID = 1L;

    private List<String> linkId;

    /**
     * edgeFlag and tspntFlag default to false, and the merge neither reads nor changes them.
     */
    private boolean edgeFlag;

    private boolean tspntFlag;

    /**
     * Works like the DTLS merge: a model for this device and identity must already be in
     * configMaps, and it gains the new link ids in a fresh list, with duplicates kept.
     */
    @Override
    public void mgrConfigMerge(Map<String, Map<String, MgrOrchNetElementConfModel>> configMaps,
        MgrOrchNetElementConfModel configs) {
        MgrOrchAbstractConfig config = configs.getConfigs();
        if (!(config instanceof MgrOrchExtraModel)) {
            return;
        }
        String deviceId = configs.getDeviceId();
        String identity = configs.getIdentity();
        MgrOrchExtraModel newModel = (MgrOrchExtraModel) config;
        MgrOrchExtraModel existModel =
            (MgrOrchExtraModel) configMaps.get(deviceId).get(identity).getConfigs();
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

    public boolean isEdgeFlag() {
        return edgeFlag;
    }

    public void setEdgeFlag(boolean edgeFlag) {
        this.edgeFlag = edgeFlag;
    }

    public boolean isTspntFlag() {
        return tspntFlag;
    }

    public void setTspntFlag(boolean tspntFlag) {
        this.tspntFlag = tspntFlag;
    }
}
