package com.huawei.campus.fabric.virtual.network.model.vn.entity;

import lombok.Data;
import java.util.List;

@Data
public class VNConnectionWrapper {
    private Object pageIndex;

    private Object pageSize;

    private Integer totalRecords;

    private List<VNConnection> vnconnections;
}
