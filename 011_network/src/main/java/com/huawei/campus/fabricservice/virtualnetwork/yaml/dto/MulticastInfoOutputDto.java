/*
 * One page of MulticastInfoDto entries with its index, size and total record count, plus an
 * L2type; Lombok @Data generates accessors.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import java.io.Serializable;

import lombok.Data;
import java.util.List;

@Data
public class MulticastInfoOutputDto implements Serializable {
    private List<MulticastInfoDto> igmpSnoopings;

    private Integer pageIndex;

    private Integer pageSize;

    private Integer totalRecords;

    private L2type l2type;
}
