/*
 * Adds device id, device name and ESN fields to the common static route DTO; these are set
 * separately from the route data passed to the constructor.
 */
package com.huawei.ap.apstaticroute.model;

import com.huawei.common.staticroute.CommonStaticRouteDto;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524._static.route.info.StaticRoute;

public class ApStaticRouteDto extends CommonStaticRouteDto {
    private String deviceId;
    private String deviceName;
    private String esn;

    /**
     * The superclass fills the route fields from the StaticRoute; the three device fields stay
     * null until their setters are called.
     */
    public ApStaticRouteDto(StaticRoute config) {
        super(config);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getEsn() {
        return esn;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setEsn(String esn) {
        this.esn = esn;
    }
}
