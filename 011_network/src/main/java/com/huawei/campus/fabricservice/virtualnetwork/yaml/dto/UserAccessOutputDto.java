package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import lombok.Data;
import java.util.ArrayList;

@Data
public class UserAccessOutputDto {
    private Object pageIndex;

    private Object pageSize;

    private Integer totalRecords;

    private ArrayList<Object> userAccesses;
}
