/*
 * One page of MeshDeviceInfo entries with boxed paging numbers, which stay null until they are
 * set.
 */
package com.huawei.ap.apmesh.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PageMeshDeviceConfig {
    private Integer pageIndex;
    private Integer pageSize;
    private Integer totalRecords;
    private Integer totalPage;
    private List<MeshDeviceInfo> meshDeviceInfos;
}
