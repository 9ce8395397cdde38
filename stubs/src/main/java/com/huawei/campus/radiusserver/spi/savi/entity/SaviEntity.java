// Stand-in for the RADIUS server SPI's model: a source-address (SAVI) record of a terminal.
package com.huawei.campus.radiusserver.spi.savi.entity;

import java.util.Set;

import lombok.Data;

@Data
public class SaviEntity {
    private String userName;

    private String terminalMac;

    private String terminalIpV4;

    private Set<String> terminalIpV6;

    private String ssid;

    private String accessDeviceMac;

    private String authDeviceMac;

    private long loginDt;

    private long logoutDt;

    private long accountDt;

    private long accountPeriod;
}
