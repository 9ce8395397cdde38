/*
 * Carries one device's DTLS enable flag together with the ids of the links that requested it, as
 * built by MgrOrchDtlsModelBuilder under the identity "dtlls".
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 构造MgrOrchDtlsModel
 *
 */
public class MgrOrchDtlsModel extends MgrOrchAbstractConfig {
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(MgrOrchDtlsModel.class);

    /**
     * Primitive flag, so a model that never had it set reads as disabled.
     */
    private boolean enableDtls;

    private List<String> linkId;

    /**
     * 获取是否使能DTLS。
     *
     * @return boolean
     */
    public boolean isEnableDtls() {
        return enableDtls;
    }

    /**
     * 设置是否使能DTLS。
     *
     * @param enableDtls boolean
     */
    public void setEnableDtls(boolean enableDtls) {
        this.enableDtls = enableDtls;
    }

    /**
     * Expects configMaps to already hold a model for this device and identity. The existing model
     * keeps its own enableDtls and only gains the new link ids.
     */
    @Override
    public void mgrConfigMerge(Map<String, Map<String, MgrOrchNetElementConfModel>> configMaps,
        MgrOrchNetElementConfModel configs) {
        LOGGER.info("start to merge dtls config.");
        MgrOrchAbstractConfig config = configs.getConfigs();
        if (!(config instanceof MgrOrchDtlsModel)) {
            return;
        }
        String deviceId = configs.getDeviceId();
        String identity = configs.getIdentity();
        MgrOrchDtlsModel newModel = (MgrOrchDtlsModel) config;
        MgrOrchDtlsModel existModel =
            (MgrOrchDtlsModel) configMaps.get(deviceId).get(identity).getConfigs();
        // A fresh list receives both lists, and duplicates are kept; for example, [a] merged with
        // [a, b] gives [a, a, b].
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
