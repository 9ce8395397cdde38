/*
 * One binding entry: id, segmentId, ipInfo text with its IPType, macAddress and a
 * StaticUserBindOperationType; Lombok @Data generates accessors.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class StaticUserBindDto implements Serializable {
    private String id;

    private String ipInfo;

    private IPType ipType;

    private String macAddress;

    private StaticUserBindOperationType operationType;

    private String segmentId;
}
