// Stand-in for the system config service's SMS gateway client: no SMS gateway is here, so each message is recorded in ServiceData and reported as sent.
package com.huawei.campus.baseservice.radiusserver.spi.util;

import com.huawei.campus.sysconfig.serverconfig.client.model.SendMessageInputRest;
import com.huawei.campus.sysconfig.serverconfig.client.model.SendMessageOutputRest;

import net.campusctl.stubs.ServiceData;

public final class ServerConfigNorthboundUtil {
    private ServerConfigNorthboundUtil() {
    }

    public static SendMessageOutputRest sendMessage(SendMessageInputRest message) {
        ServiceData.record("sms.send", message);
        SendMessageOutputRest output = new SendMessageOutputRest();
        output.setIsSendMessage(true);
        return output;
    }
}
