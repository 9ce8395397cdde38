// Stand-in for the stack message: its operation type and JSON data.
package com.huawei.campus.fabric.spi.dmq.stack;

import lombok.Data;

@Data
public class StackDeviceMsg {
    private String type;

    private String data;
}
