package com.huawei.campus.virtual.multicast.yaml.model;

import lombok.Data;
import java.util.List;

@Data
public class BatchQueryResult {
    private List<BatchMulticastDto> data;

    private Object pageIndex;

    private Object pageSize;

    private Integer totalRecords;
}
