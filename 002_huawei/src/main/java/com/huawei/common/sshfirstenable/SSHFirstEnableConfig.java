package com.huawei.common.sshfirstenable;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sshfirstenable.rev180503.SshfirstenableBusiness;

/**
 * An entry point holding the SSHFirstEnable configuration.
 */
public class SSHFirstEnableConfig {

    /**
     * Boxed so null can mean "not set"; the validator rejects a null value before it is saved.
     */
    private Boolean sshFirstTimeEnable;

    /**
     * constructor function of SSHFirstEnableConfig.
     * */
    public SSHFirstEnableConfig() {
    }

    /**
     * constructor function of SSHFirstEnableConfig.
     *
     * @param config get the config date
     * */
    public SSHFirstEnableConfig(SshfirstenableBusiness config) {
        // A null config leaves the flag null; convertToView handles missing data separately by
        // filling in the default.
        if (null != config) {
            sshFirstTimeEnable = config.isFirstTimeEnable();
        }
    }

    public Boolean getSshFirstTimeEnable() {
        return sshFirstTimeEnable;
    }

    public void setSshFirstTimeEnable(Boolean sshFirstTimeEnable) {
        this.sshFirstTimeEnable = sshFirstTimeEnable;
    }
}
