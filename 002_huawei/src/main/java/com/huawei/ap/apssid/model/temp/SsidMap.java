/*
 * Carries two String-keyed maps of Ssid objects as one value, with a Lombok toString that prints
 * both maps.
 */
package com.huawei.ap.apssid.model.temp;

import java.util.Map;

import lombok.ToString;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;

/**
 * Description:两个Ssid Map的Vo对象<br>
*/
@ToString
public class SsidMap {
    /**
     * Neither map is created here, so each getter returns null until its setter runs, and setters
     * keep the reference passed in.
     */
    private Map<String, Ssid> deploySsidMap;

    private Map<String, Ssid> deployedSsidMap;

    public Map<String, Ssid> getDeploySsidMap() {
        return deploySsidMap;
    }

    public Map<String, Ssid> getDeployedSsidMap() {
        return deployedSsidMap;
    }

    public void setDeploySsidMap(Map<String, Ssid> deploySsidMap) {
        this.deploySsidMap = deploySsidMap;
    }

    public void setDeployedSsidMap(Map<String, Ssid> deployedSsidMap) {
        this.deployedSsidMap = deployedSsidMap;
    }
}
