/*
 * Result holder: success is a list of strings and fail a list of DeleteFailedResultDto entries.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import java.io.Serializable;

import lombok.Data;
import java.util.List;

@Data
public class VlanPoolDeleteRespDto implements Serializable {
    private List<DeleteFailedResultDto> fail;

    private List<String> success;
}
