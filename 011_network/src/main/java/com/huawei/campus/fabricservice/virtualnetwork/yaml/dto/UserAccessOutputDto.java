/*
 * One page of UserAccessDto entries with its index, size and total record count; Lombok @Data
 * generates accessors.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import java.io.Serializable;

import lombok.Data;
import java.util.ArrayList;
import java.util.List;

@Data
public class UserAccessOutputDto implements Serializable {
    private Integer pageIndex;

    private Integer pageSize;

    private Integer totalRecords;

    private List<UserAccessDto> userAccesses;
}
