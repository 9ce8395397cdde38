/*
 * A list of ids scoped by fabricId and tenantId; Lombok @Data generates accessors.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import java.io.Serializable;

import lombok.Data;
import java.util.List;

@Data
public class VlanPoolIdsDto implements Serializable {
    private String fabricId;

    private List<String> ids;

    private String tenantId;
}
