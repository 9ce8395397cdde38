/*
 * Carries one static route for display, built from a StaticRoute through CommonStaticRouteDto,
 * together with the id, name and ESN of its device. The constructor only hands the route to the
 * parent, so the three device fields stay null until their setters are called.
 */
package com.huawei.lsw.lswstaticroute.model;

import com.huawei.common.staticroute.CommonStaticRouteDto;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524._static.route.info.StaticRoute;

/**
 * LSW静态路由Dto
 *
 */
public class LswStaticRouteDto extends CommonStaticRouteDto {

    private String deviceId;

    private String deviceName;

    private String esn;

    public LswStaticRouteDto(StaticRoute staticRoute) {
        super(staticRoute);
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
