package com.huawei.lsw.lswsacl.model;

import lombok.Data;

/**
 * A switch of the site in the sacl device page
 */
@Data
public class LswSaclDeviceConfig {
    private String deviceId;

    private String deviceName;

    private String deviceEsn;
}
