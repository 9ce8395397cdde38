// Stand-in for the stack message's stack device (the fields of 002's StackDeviceModel, plus its update time).
package com.huawei.campus.fabric.spi.dmq.stack;

import lombok.Data;

import java.util.List;

@Data
public class StackDeviceModel {
    private String id;

    private String name;

    private String esn;

    private int status;

    private List<String> memberIds;

    private List<StackMemberModel> members;

    private long updateTime;
}
