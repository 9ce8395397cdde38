// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.device.pwd.policy.message;

public class DevicePwdPolicyDmq {

    public static class DevicePwdPolicyInfo {
    }

    public static final String DevicePwdPolicyInfo = "DevicePwdPolicyInfo";
}
