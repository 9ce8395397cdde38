/*
 * Maps an upper-case CLI type code to the single ICliBusiness object for that device type, reached
 * through the enum constant INSTANCE.
 */
package com.huawei.sitecli.cliproxy.util;

import com.huawei.sitecli.siteapcli.SiteApCliBusiness;
import com.huawei.sitecli.sitearcli.SiteArCliBusiness;
import com.huawei.sitecli.sitefwcli.SiteFwCliBusiness;
import com.huawei.sitecli.sitelswcli.SiteLswCliBusiness;

/**
 * Instance Cli Business Interface.<br>
 */
public enum CliBusinessFactory {
    INSTANCE;

    /**
     * 获取CliBusiness.<br>
     *
     * @param type cli type
     * @return CliBusiness
     */
    public ICliBusiness getCliBusiness(String type) {
        // A switch on a null String throws NullPointerException. Any other unknown code, including
        // lower-case ones such as "ap", returns null.
        switch (type) {
            case "AP":
                return SiteApCliBusiness.getInstance();
            case "FW":
                return SiteFwCliBusiness.getInstance();
            case "LSW":
                return SiteLswCliBusiness.getInstance();
            case "AR":
                return SiteArCliBusiness.getInstance();
            default:
                return null;
        }
    }
}
