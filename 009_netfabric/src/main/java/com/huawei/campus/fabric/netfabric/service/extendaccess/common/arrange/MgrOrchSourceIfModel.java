/*
 * Holds a device's source-interface configuration: the interface name, its RADIUS entries and its
 * portal template names. The source-interface builder stores it under the identity "sourceIf". Its
 * merge hook only logs, so merging a further "sourceIf" config for the same device changes neither
 * the stored config nor the incoming one.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * source interface model
 */
public class MgrOrchSourceIfModel extends MgrOrchAbstractConfig {
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(MgrOrchSourceIfModel.class);

    private String sourceIf;

    /**
     * Each element carries one RADIUS name with its authentication and accounting server lists.
     */
    private List<MgrOrchRadiusModel> radius;

    /**
     * Portal template names, taken from the link's global portal-name list.
     */
    private List<String> portal;

    @Override
    public void mgrConfigMerge(Map<String, Map<String, MgrOrchNetElementConfModel>> configMaps,
        MgrOrchNetElementConfModel configs) {
        // Only a log line; neither configMaps nor configs is read or modified here.
        LOGGER.info("start to merge source if config.");
    }

    public String getSourceIf() {
        return sourceIf;
    }

    public List<MgrOrchRadiusModel> getRadius() {
        return radius;
    }

    public List<String> getPortal() {
        return portal;
    }

    public void setSourceIf(String sourceIf) {
        this.sourceIf = sourceIf;
    }

    public void setRadius(List<MgrOrchRadiusModel> radius) {
        this.radius = radius;
    }

    public void setPortal(List<String> portal) {
        this.portal = portal;
    }

    @Override
    public String toString() {
        return "MgrOrchSourceIfModel(sourceIf=" + this.getSourceIf() + ", radius=" + this.getRadius() + ", portal=" + this
            .getPortal()
            + ")";
    }
}
