/*
 * Holds one portal server's settings and the ids of the links that use it, and merges a second
 * model for the same device and identity by appending its link ids.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Configurable model for portal server.
 */
public class MgrOrchPortalServerModel extends MgrOrchAbstractConfig {
    private static final long serialVersionUID = 1L;
    private static final Logger LOGGER = LoggerFactory.getLogger(MgrOrchPortalServerModel.class);
    private String portalServerName;
    private String portalServerIp;
    private Password portalServerShageKey;
    private String portalServerURL;
    /**
     * Defaults to 0 until it is set.
     */
    private int portalPort;
    private boolean portalServerRedirect;
    /**
     * Ids of the links that share this portal server; mgrConfigMerge extends this list.
     */
    private List<String> linkId;

    @Override
    public void mgrConfigMerge(Map<String, Map<String, MgrOrchNetElementConfModel>> configMaps,
            MgrOrchNetElementConfModel configs) {
        LOGGER.info("start to merge portalserver config.");
        MgrOrchAbstractConfig config = configs.getConfigs();
        // Configs of another type are ignored.
        if (!(config instanceof MgrOrchPortalServerModel)) {
            return;
        }
        String deviceId = configs.getDeviceId();
        String identity = configs.getIdentity();
        MgrOrchPortalServerModel newModel = (MgrOrchPortalServerModel) config;
        // Expects configMaps to already hold a model under this device id and identity.
        MgrOrchPortalServerModel existModel = (MgrOrchPortalServerModel) configMaps
                .get(deviceId).get(identity).getConfigs();
        // Builds a fresh list, so the stored list object itself is not modified; both link lists
        // must be non-null, since addAll rejects a null collection.
        List<String> linkIdList = new ArrayList<>();
        linkIdList.addAll(existModel.getLinkId());
        // Keeps the order, stored links first, and does not remove duplicates: [L1, L2] merged
        // with [L2, L3] gives [L1, L2, L2, L3].
        linkIdList.addAll(newModel.getLinkId());
        // Only linkId is merged; the stored model keeps its own name, address, key, URL, port and
        // redirect flag, and the new model's values for these are dropped.
        existModel.setLinkId(linkIdList);
    }

    public String getPortalServerName() {
        return portalServerName;
    }

    public void setPortalServerName(String portalServerName) {
        this.portalServerName = portalServerName;
    }

    public String getPortalServerIp() {
        return portalServerIp;
    }

    public void setPortalServerIp(String portalServerIp) {
        this.portalServerIp = portalServerIp;
    }

    public String getPortalServerURL() {
        return portalServerURL;
    }

    public void setPortalServerURL(String portalServerURL) {
        this.portalServerURL = portalServerURL;
    }

    public boolean isPortalServerRedirect() {
        return portalServerRedirect;
    }

    public void setPortalServerRedirect(boolean portalServerRedirect) {
        this.portalServerRedirect = portalServerRedirect;
    }

    public List<String> getLinkId() {
        return linkId;
    }

    public void setLinkId(List<String> linkId) {
        this.linkId = linkId;
    }

    public int getPortalPort() {
        return portalPort;
    }

    public void setPortalPort(int portalPort) {
        this.portalPort = portalPort;
    }

    public Password getPortalServerShageKey() {
        return portalServerShageKey;
    }

    public void setPortalServerShageKey(Password portalServerShageKey) {
        this.portalServerShageKey = portalServerShageKey;
    }
}
