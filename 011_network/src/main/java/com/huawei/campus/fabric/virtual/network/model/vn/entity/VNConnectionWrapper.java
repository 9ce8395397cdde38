/*
 * One page of VN connections, with the page index, page size and total record count.
 */
package com.huawei.campus.fabric.virtual.network.model.vn.entity;

import java.io.Serializable;

import lombok.Data;
import java.util.List;

@Data
public class VNConnectionWrapper implements Serializable {
    private Integer pageIndex;

    private Integer pageSize;

    private Integer totalRecords;

    private List<VNConnection> vnconnections;
}
