package com.huawei.lsw.ifgroupspeed.task.model;

import lombok.Data;

/**
 * A member switch of a stack
 */
@Data
public class StackMemberModel {
    private String id;

    private Integer slotId;

    private String role;
}
