// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.controller.ecs.config.msg.reply;

public class EcsConfigMsgReplyProtos {

    public static class EcsConfigMsgResult {
    }

    public static final String EcsConfigMsgResult = "EcsConfigMsgResult";
}
