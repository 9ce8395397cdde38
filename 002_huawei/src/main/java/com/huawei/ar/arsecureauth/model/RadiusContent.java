/*
 * Reads the RADIUS template name and id and the optional DAA strategy of an AR secure-auth config,
 * and prints them in toString.
 */
package com.huawei.ar.arsecureauth.model;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.radius.content.Radius;

/**
 * radius content of an AR secure auth
 *
 */
public class RadiusContent {
    private String radiusTmplName;

    private String radiusTmplId;

    private DaaStrategy daaStrategy;

    /**
     * RadiusContent Init.
     *
     * @param radius AR radius
     */
    public RadiusContent(Radius radius) {
        // A null radius leaves every field null.
        if (null == radius) {
            return;
        }
        this.radiusTmplName = radius.getRadiusTmplName();
        this.radiusTmplId = radius.getRadiusTmplId();
        // The DAA strategy is built only when the config has a DAA part; otherwise daaStrategy
        // stays null.
        if (null != radius.getDaa()) {
            this.daaStrategy = new DaaStrategy(radius.getDaa());
        }
    }

    @Override
    public String toString() {
        return "RadiusContent(radiusTmplName=" + radiusTmplName + ", radiusTmplId=" + radiusTmplId
                + ", daaStrategy=" + daaStrategy + ")";
    }
}
