/*
 * Paged list response with totalRecords and a list of per-device resource mode summaries, with
 * accessors from @Data.
 */
package com.huawei.lsw.lswresourcemode.model;

import java.util.List;

import lombok.Data;

@Data
public class LswResourceModeResponse {
    private int totalRecords;
    private List<ResourceModeDeviceInfo> resourceModeInfo;
}
