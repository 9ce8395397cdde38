package com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto;

import lombok.Data;

@Data
public class DeleteRMGResponseDto {
    private String errorMsg;

    private String id;

    private String name;

    private String result;
}
