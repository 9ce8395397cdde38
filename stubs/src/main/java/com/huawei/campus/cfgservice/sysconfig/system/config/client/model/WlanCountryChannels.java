// Stand-in for the system config service's model: the WLAN channels and powers a country allows.
package com.huawei.campus.cfgservice.sysconfig.system.config.client.model;

import lombok.Data;

/**
 * Channel lists are ranges such as "1-13"; a band the country forbids is "unsupport".
 */
@Data
public class WlanCountryChannels {
    private String countryCode;

    private String channel2dot4;

    private String channel2HT20Outdoor;

    private String channel5HT20Indoor;

    private String channel5HT20Outdoor;

    private String channel5HT40MinusIndoor;

    private String channel5HT40MinusOutdoor;

    private String channel5HT40PlusIndoor;

    private String channel5HT40PlusOutdoor;

    private String channel5HT80Indoor;

    private String channel5HT80Outdoor;

    private String channel5HT160Indoor;

    private String channel5HT160Outdoor;

    private String channel2HT40MinusIndoor;

    private String channel2HT40PlusIndoor;

    private String channel2HT40MinusOutdoor;

    private String channel2HT40PlusOutdoor;

    private String power5Channel36To48;

    private String power5Channel52To64;

    private String power5Channel100To116;

    private String power5Channel117To140;

    private String power5Channel149To165;
}
