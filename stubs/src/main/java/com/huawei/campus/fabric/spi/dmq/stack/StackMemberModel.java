// Stand-in for the stack message's stack member.
package com.huawei.campus.fabric.spi.dmq.stack;

import lombok.Data;

@Data
public class StackMemberModel {
    private String id;
}
