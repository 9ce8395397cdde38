package com.huawei.lsw.lswstp.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A switch of an MSTP region
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class RegionDeviceDto {
    private String deviceId;

    private String deviceName;
}
