// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.configresource.service.initapi;

public interface IDefaultTimeZoneServiceApi {

    <R> R getDefaultTimeZones();
}
