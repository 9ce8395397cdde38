// Stand-in for the account service's model: a device rule of a territory (device type and its match value).
package com.huawei.campus.account.servicecommapi.territory.client.model;

import lombok.Data;

@Data
public class TerritoryDeviceInfo {
    private String territoryId;

    private int deviceType;

    private String deviceInfo;
}
