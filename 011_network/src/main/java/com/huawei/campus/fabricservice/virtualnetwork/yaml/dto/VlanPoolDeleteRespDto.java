package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import lombok.Data;
import java.util.List;

@Data
public class VlanPoolDeleteRespDto {
    private List<DeleteFailedResultDto> fail;

    private List<String> success;
}
