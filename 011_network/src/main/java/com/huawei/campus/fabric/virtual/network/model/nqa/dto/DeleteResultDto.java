/*
 * Outcome of deleting one NQA item: its id and name, with the error codes and message.
 */
package com.huawei.campus.fabric.virtual.network.model.nqa.dto;

import java.io.Serializable;

import lombok.Data;
import java.util.List;

@Data
public class DeleteResultDto implements Serializable {
    private List<String> errCode;

    private String errMsg;

    private String id;

    private String name;
}
