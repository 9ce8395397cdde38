/*
 * Query response with a totalRecords count and a list of per-device resource mode configurations,
 * with accessors from @Data.
 */
package com.huawei.lsw.lswresourcemode.model;

import java.util.List;

import lombok.Data;

@Data
public class GetResourceModeResponse {
    private int totalRecords;
    private List<ResourceModeDeviceConfig> resourceModeDeviceConfigList;
}
