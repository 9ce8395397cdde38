/*
 * Failure entry of a delete: its data with an error code and message.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class DeleteFailedResultDto implements Serializable {
    private String data;

    private String errcode;

    private String errmsg;
}
