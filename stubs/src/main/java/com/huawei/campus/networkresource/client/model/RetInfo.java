// Stand-in for the device manager's client model: an operation's result code and message.
package com.huawei.campus.networkresource.client.model;

import lombok.Data;

@Data
public class RetInfo {
    private String errCode;

    private String errMsg;
}
