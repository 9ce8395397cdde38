package com.huawei.campus.acm.accessuser.model.dto;

import java.util.List;

import lombok.Data;

/**
 * Stand-in for the ResultDto data class of a service outside this project
 */
@Data
public class ResultDto {
    private List<FailDetailDto> failList;
    private List<String> successList;
}
