/*
 * Carries the AS auto-authentication flag for one device, together with the ids of the links that
 * contributed it. When a second model arrives for the same device and identity, mgrConfigMerge
 * appends its link ids onto the model already stored in the map. The flag of the stored model is
 * kept and the incoming flag is ignored.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 描述: 扩展接入AS自动认证配置属性
 *
 */
public class MgrOrchAsAuthModel extends MgrOrchAbstractConfig {
    private static final long serialVersionUID = 1L;
    private static final Logger LOGGER = LoggerFactory.getLogger(MgrOrchAsAuthModel.class);
    private boolean asAuth;
    private List<String> linkId;

    @Override
    public void mgrConfigMerge(Map<String, Map<String, MgrOrchNetElementConfModel>> configMaps, MgrOrchNetElementConfModel configs) {
        LOGGER.info("start to merge interface config.");
        MgrOrchAbstractConfig config = configs.getConfigs();
        // Configs of any other type are ignored, so the merge does nothing for them.
        if (config instanceof MgrOrchAsAuthModel) {
            String deviceId = configs.getDeviceId();
            String identity = configs.getIdentity();
            MgrOrchAsAuthModel newAsAuthModel = (MgrOrchAsAuthModel) config;
            // The map must already hold a model of this type at [deviceId][identity]. A missing
            // entry throws a NullPointerException, and a different type throws a
            // ClassCastException.
            MgrOrchAsAuthModel existAsAuthModel = (MgrOrchAsAuthModel) configMaps.get(deviceId).get(identity).getConfigs();
            // A new list is built instead of adding in place, because the stored list may be the
            // fixed singleton list from the builder. For example, existing [L1] merged with new
            // [L2] gives [L1, L2]; duplicates are kept.
            List<String> linkIdList = new ArrayList<>();
            linkIdList.addAll(existAsAuthModel.getLinkId());
            linkIdList.addAll(newAsAuthModel.getLinkId());
            existAsAuthModel.setLinkId(linkIdList);
        }
    }

    public List<String> getLinkId() {
        return linkId;
    }

    public void setLinkId(List<String> linkId) {
        this.linkId = linkId;
    }

    public boolean isAsAuth() {
        return asAuth;
    }

    public void setAsAuth(boolean asAuth) {
        this.asAuth = asAuth;
    }
}
