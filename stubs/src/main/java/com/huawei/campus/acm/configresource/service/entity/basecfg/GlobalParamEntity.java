// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.configresource.service.entity.basecfg;

public class GlobalParamEntity {
    private Object cliAuthEnable;


    public Boolean getCliAuthEnable() {
        return (Boolean) cliAuthEnable;
    }

    public void setCliAuthEnable(Boolean cliAuthEnable) {
        this.cliAuthEnable = cliAuthEnable;
    }
}
