package com.huawei.ap.bluetooth.model;

import lombok.Data;

/**
 * A device row of the Bluetooth device list page.
 */
@Data
public class DeviceInfo {
    private String id;

    private String esn;

    private String name;

    private String status;
}
