/*
 * One page of multicast rows in data, with pageIndex, pageSize and totalRecords beside them.
 */
package com.huawei.campus.virtual.multicast.yaml.model;

import java.io.Serializable;

import lombok.Data;
import java.util.List;

@Data
public class BatchQueryResult implements Serializable {
    private List<BatchMulticastDto> data;

    private Integer pageIndex;

    private Integer pageSize;

    private Integer totalRecords;
}
