/*
 * One page of ApMeshList rows plus its index, size, total records and total pages.
 */
package com.huawei.ap.apmesh.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PageMeshConfig {
    private Integer pageIndex;
    private Integer pageSize;
    private Integer totalRecords;
    private Integer totalPage;
    private List<ApMeshList> apMeshList;
}
