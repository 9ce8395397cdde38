/*
 * Holds one IoT card configuration together with the card names, panel name, device group and
 * operation it applies to.
 */
package com.huawei.ap.apiotconfig.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApIotConfig {
    private IotCardConfig iotCardConfig;
    /**
     * Starts as an empty list, so it is not null unless a setter assigns null.
     */
    private List<String> cardNames = new ArrayList<>();
    private String panelName;
    private String deviceGroupId;
    private String operation;
}
