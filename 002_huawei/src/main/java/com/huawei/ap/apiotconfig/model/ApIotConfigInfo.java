/*
 * Describes one device's IoT setup: its identity and model, whether it is configured, its card
 * names split by Ethernet and container, and its card configurations.
 */
package com.huawei.ap.apiotconfig.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApIotConfigInfo {
    private String deviceId;
    private String deviceEsn;
    private String deviceName;
    private Boolean configured;
    private String deviceModel;
    private List<String> cardNames;
    private List<String> cardNamesOfEthernet;
    private List<String> cardNamesOfContainer;
    private ApIotViewBox apIotViewBox;
}
