// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.device.pwd.policy;

public class IDevicePwdPolicyApi {
    private boolean devicePwdPolicyEnable;

    private static final IDevicePwdPolicyApi INSTANCE = new IDevicePwdPolicyApi();



    public static IDevicePwdPolicyApi getInstance() {
        return INSTANCE;
    }

    public boolean isDevicePwdPolicyEnable() {
        return devicePwdPolicyEnable;
    }

    /** The tenant administrator's switch of the device password policy. */
    public void setDevicePwdPolicyEnable(boolean enable) {
        this.devicePwdPolicyEnable = enable;
    }
}
