/*
 * Groups, for one source interface name such as a VLAN interface, the RADIUS entries and portal
 * template names configured under it, as a serializable bean with getters, setters and toString.
 */
package com.huawei.campus.fabric.netfabric.dao.extendaccess.entity;

import java.io.Serializable;
import java.util.List;

/**
 * MgrOrchSourceIf 维护管理-编排新建任务拓展接入策略-SourceIf配置信息
 *
 */
public class MgrOrchSourceIf implements Serializable {
    /**
     * Explicit serial version; keep it unchanged so already serialized instances stay readable.
     */
    private static final long serialVersionUID = -6715522764305112022L;
    /** 网络中配置的接口名称例如:Vlanif1 */
    private String sourceIf;
    /** 以下是当前接口下配置Radius模板名称 */
    private List<MgrOrchRadiusNode> radiusName;
    /** 以下是当前接口下配置Portal模板名称 */
    private List<String> portalName;

    public String getSourceIf() {
        return sourceIf;
    }

    /**
     * radiusName holds MgrOrchRadiusNode objects, not names, while portalName holds plain strings;
     * both lists are kept by reference and are null until set.
     */
    public List<MgrOrchRadiusNode> getRadiusName() {
        return radiusName;
    }

    public List<String> getPortalName() {
        return portalName;
    }

    public void setSourceIf(String sourceIf) {
        this.sourceIf = sourceIf;
    }

    public void setRadiusName(List<MgrOrchRadiusNode> radiusName) {
        this.radiusName = radiusName;
    }

    public void setPortalName(List<String> portalName) {
        this.portalName = portalName;
    }
    public String toString() {
        return "MgrOrchSourceIf(sourceIf=" + this.getSourceIf() + ", radiusName=" + this.getRadiusName() + ", portalName=" + this.getPortalName() + ")";
    }
}
