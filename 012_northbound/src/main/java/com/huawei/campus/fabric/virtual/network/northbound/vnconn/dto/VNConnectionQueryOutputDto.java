/*
 * One page of VNConnectionDto entries in vnconnections with page index, page size and total record
 * count.
 */
package com.huawei.campus.fabric.virtual.network.northbound.vnconn.dto;

import java.io.Serializable;

import lombok.Data;
import java.util.List;

@Data
public class VNConnectionQueryOutputDto implements Serializable {
    private Integer pageIndex;

    private Integer pageSize;

    private Integer totalRecords;

    private List<VNConnectionDto> vnconnections;
}
