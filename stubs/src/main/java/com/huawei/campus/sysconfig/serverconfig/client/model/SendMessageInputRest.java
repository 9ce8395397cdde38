// Stand-in for the system config service's client model: one SMS to send.
package com.huawei.campus.sysconfig.serverconfig.client.model;

import lombok.Data;

@Data
public class SendMessageInputRest {
    private String tenantId;

    private String phoneTo;

    private String content;
}
