/*
 * Response carrying a total record count and a list of ApBleDeviceInfo entries.
 */
package com.huawei.ap.bluetooth.model;

import java.util.List;

import lombok.Data;

/**
 * class for business process
 */
@Data
public class GetBleResponseDto {
    private int totalRecords;

    private List<ApBleDeviceInfo> apBleDeviceInfoList;
}
