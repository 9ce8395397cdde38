/*
 * Paged response with a totalRecords count and a list of DeviceInfo entries, with accessors from
 * @Data.
 */
package com.huawei.lsw.lswresourcemode.model;

import java.util.List;

import lombok.Data;

@Data
public class DeviceInfoResponse {
    private int totalRecords;
    private List<DeviceInfo> deviceInfos;
}
