/*
 * Describes one SSID profile by its SSID and by the names of the 802.1X, AAA, portal and backup
 * portal profiles it references. The references are plain strings, so the bean holds names only
 * and checks none of them. Getters, setters and toString give direct access to the fields.
 */
package com.huawei.campus.fabric.netfabric.dao.extendaccess.entity;

import java.io.Serializable;

/**
 * MgrOrchSsidConfigNode 维护管理-编排新建任务无线配置-SSID配置信息
 *
 */
public class MgrOrchSsidConfigNode implements Serializable {
    /**
     * Explicit serial version; changing it breaks deserialization of instances written earlier.
     */
    private static final long serialVersionUID = -9197579699296998247L;
    /** SSID profile中配置的云ssid */
    private String ssidName;
    /** SSID profile引用网络中配置的802.1X名称 */
    private String authenProfileName;
    /** SSID profile下AAA层级中，网络中配置的AAA名称 */
    private String radiusProfileName;
    /** SSID profile下portal认证时引用网络中配置的PORTAL名称 */
    private String portalProfileName;
    /** SSID profile下绑定网络中配置的备份PORTAL的名称 */
    private String backPortalProfileName;

    public String getSsidName() {
        return ssidName;
    }

    public String getAuthenProfileName() {
        return authenProfileName;
    }

    public String getRadiusProfileName() {
        return radiusProfileName;
    }

    public String getPortalProfileName() {
        return portalProfileName;
    }

    public String getBackPortalProfileName() {
        return backPortalProfileName;
    }

    public void setSsidName(String ssidName) {
        this.ssidName = ssidName;
    }

    public void setAuthenProfileName(String authenProfileName) {
        this.authenProfileName = authenProfileName;
    }

    /**
     * The AAA profile is referenced by name only; a name that matches no configured profile is
     * still stored unchanged.
     */
    public void setRadiusProfileName(String radiusProfileName) {
        this.radiusProfileName = radiusProfileName;
    }

    public void setPortalProfileName(String portalProfileName) {
        this.portalProfileName = portalProfileName;
    }

    /**
     * The backup portal name is kept apart from portalProfileName, and either may be set without
     * the other.
     */
    public void setBackPortalProfileName(String backPortalProfileName) {
        this.backPortalProfileName = backPortalProfileName;
    }

    /**
     * Renders every field through its getter in declaration order; unset names print as null, for
     * example "ssidName=null".
     */
    public String toString() {
        return "MgrOrchSsidConfigNode(ssidName=" + this.getSsidName() + ", authenProfileName=" + this.getAuthenProfileName() + ", radiusProfileName=" + this.getRadiusProfileName() + ", portalProfileName=" + this.getPortalProfileName() + ", backPortalProfileName=" + this.getBackPortalProfileName() + ")";
    }
}
