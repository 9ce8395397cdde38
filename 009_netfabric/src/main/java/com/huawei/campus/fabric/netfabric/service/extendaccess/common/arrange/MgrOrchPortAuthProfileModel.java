/*
 * Holds one device's port-auth settings, a per-port profile and open flag keyed by port name plus
 * a controller flag, and merges a second model for the same device and identity into the stored
 * one.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrPortProfileAndOpenFlag;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Configurable model for port auth profile.
 */
public class MgrOrchPortAuthProfileModel extends MgrOrchAbstractConfig {
    private static final long serialVersionUID = 1L;
    private static final Logger LOGGER = LoggerFactory.getLogger(MgrOrchPortAuthProfileModel.class);
    /**
     * Set true for the edge model and for an access model on the same device as the edge.
     */
    private boolean mgrControllerFlag;
    /**
     * Keyed by port name; each value holds the profile name and the open flag.
     */
    private Map<String, MgrPortProfileAndOpenFlag> mgrAuthPorts;

    @Override
    public void mgrConfigMerge(Map<String, Map<String, MgrOrchNetElementConfModel>> configMaps,
            MgrOrchNetElementConfModel configs) {
        LOGGER.info("start to merge port-auth config.");
        MgrOrchAbstractConfig config = configs.getConfigs();
        // Configs of another type are ignored.
        if (!(config instanceof MgrOrchPortAuthProfileModel)) {
            return;
        }
        String deviceId = configs.getDeviceId();
        String identity = configs.getIdentity();
        MgrOrchPortAuthProfileModel newModel = (MgrOrchPortAuthProfileModel) config;
        // Expects configMaps to already hold a model under this device id and identity, with a
        // non-null, writable port map.
        MgrOrchPortAuthProfileModel existModel = (MgrOrchPortAuthProfileModel) configMaps
                .get(deviceId).get(identity).getConfigs();
        // Ports from the new model overwrite same-named ports, and the stored controller flag is
        // kept: stored {P1: a} merged with {P1: b, P2: c} gives {P1: b, P2: c}.
        existModel.getMgrAuthPorts().putAll(newModel.getMgrAuthPorts());
    }

    public boolean isMgrControllerFlag() {
        return mgrControllerFlag;
    }

    public void setMgrControllerFlag(boolean mgrControllerFlag) {
        this.mgrControllerFlag = mgrControllerFlag;
    }

    public Map<String, MgrPortProfileAndOpenFlag> getMgrAuthPorts() {
        return mgrAuthPorts;
    }

    public void setMgrAuthPorts(Map<String, MgrPortProfileAndOpenFlag> mgrAuthPorts) {
        this.mgrAuthPorts = mgrAuthPorts;
    }
}
