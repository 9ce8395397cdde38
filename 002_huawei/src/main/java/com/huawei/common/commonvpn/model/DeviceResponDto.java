/*
 * Carries one page of devices, with the page position asked for and the total count across all
 * pages.
 */
package com.huawei.common.commonvpn.model;

import java.util.List;

/**
 * One page of VPN-capable devices.
 */
@lombok.Getter
@lombok.Setter
@lombok.ToString
public class DeviceResponDto {
    private Integer pageIndex;

    private Integer pageSize;

    private Integer totalRecords;

    private List<DeviceDto> devices;
}
