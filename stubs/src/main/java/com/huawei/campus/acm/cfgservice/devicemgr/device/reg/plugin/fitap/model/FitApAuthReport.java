// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.cfgservice.devicemgr.device.reg.plugin.fitap.model;

public class FitApAuthReport {

    public static class FitApAuthReportMsg {
    }
}
