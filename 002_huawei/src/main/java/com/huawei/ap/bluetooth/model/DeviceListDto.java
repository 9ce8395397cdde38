package com.huawei.ap.bluetooth.model;

import java.util.List;

import lombok.Data;

/**
 * get device list dto rsp.
 */
@Data
public class DeviceListDto {
    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int totalRecords;

    private List<DeviceInfo> deviceInfos;

    /**
     * Constructor
     */
    public DeviceListDto() {

    }
}
