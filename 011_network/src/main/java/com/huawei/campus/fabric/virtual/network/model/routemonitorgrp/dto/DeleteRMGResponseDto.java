/*
 * Outcome of deleting one route monitor group: its id, name, result and error message.
 */
package com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class DeleteRMGResponseDto implements Serializable {
    private String errorMsg;

    private String id;

    private String name;

    private String result;
}
