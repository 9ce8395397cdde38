/*
 * Plain mutable holder for a dead interval and a dead count, filled either from a generated
 * RadiusdetectBusiness object or later through its setters.
 */
package com.huawei.common.radiusdetect.model;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radiusdetect.rev220401.RadiusdetectBusiness;

public class RadiusDetectConfig {
    private Integer deadInterval;
    private Integer deadCount;

    public RadiusDetectConfig(RadiusdetectBusiness radiusDeadDetect) {
        // A null source leaves both fields null, the same state the no-argument constructor gives,
        // so either getter can return null.
        if (null != radiusDeadDetect) {
            this.deadInterval = radiusDeadDetect.getDeadInterval();
            this.deadCount = radiusDeadDetect.getDeadCount();
        }
    }

    public void setDeadInterval(Integer deadInterval) {
        this.deadInterval = deadInterval;
    }

    public void setDeadCount(Integer deadCount) {
        this.deadCount = deadCount;
    }

    public Integer getDeadInterval() {
        return this.deadInterval;
    }

    public Integer getDeadCount() {
        return this.deadCount;
    }

    public RadiusDetectConfig() {
    }
}
