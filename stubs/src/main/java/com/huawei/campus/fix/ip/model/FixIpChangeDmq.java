// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.fix.ip.model;

public class FixIpChangeDmq {

    public static class FixIpChangeDmqMsg {
    }

    public static final String FixIpChangeDmqMsg = "FixIpChangeDmqMsg";
}
