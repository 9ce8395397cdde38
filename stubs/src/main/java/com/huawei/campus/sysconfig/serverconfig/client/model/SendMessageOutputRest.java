// Stand-in for the system config service's client model: whether the SMS went out.
package com.huawei.campus.sysconfig.serverconfig.client.model;

import lombok.Data;

@Data
public class SendMessageOutputRest {
    private Boolean isSendMessage;
}
