/*
 * Serializable holder that ties an SSID name to the names of its authentication profile, RADIUS
 * profile, portal and backup portal. It has plain getters and setters with no validation, so any
 * field may be null. toString lists all five fields in a fixed order.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.api;

import java.io.Serializable;

public class SsidConfigNode implements Serializable {
    /**
     * The version is fixed so that serialized instances stay readable while the field set is
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    private String ssidName;

    private String authenProfileName;

    private String radiusProfileName;

    private String portalName;

    /**
     * This holds the backup portal name; the primary portal name is stored separately in
     * portalName.
     */
    private String backPortalName;

    public String getSsidName() {
        return ssidName;
    }

    public String getAuthenProfileName() {
        return authenProfileName;
    }

    public String getRadiusProfileName() {
        return radiusProfileName;
    }

    public String getPortalName() {
        return portalName;
    }

    public String getBackPortalName() {
        return backPortalName;
    }

    public void setSsidName(String ssidName) {
        this.ssidName = ssidName;
    }

    public void setAuthenProfileName(String authenProfileName) {
        this.authenProfileName = authenProfileName;
    }

    public void setRadiusProfileName(String radiusProfileName) {
        this.radiusProfileName = radiusProfileName;
    }

    public void setPortalName(String portalName) {
        this.portalName = portalName;
    }

    public void setBackPortalName(String backPortalName) {
        this.backPortalName = backPortalName;
    }

    /**
     * The string is built through the getters, so a null field prints as "null" rather than
     * throwing.
     */
    @Override
    public String toString() {
        return "SsidConfigNode(ssidName=" + this.getSsidName() + ", authenProfileName=" +
            this.getAuthenProfileName() + ", radiusProfileName=" + this.getRadiusProfileName() + ", portalName=" +
            this.getPortalName() + ", backPortalName=" + this.getBackPortalName() + ")";
    }
}
