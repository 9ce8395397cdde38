/*
 * Consumes net resource template events: each payload is parsed as a NetResourceTemplate and
 * passed straight to FabricResService.updateResPoolInst.
 */
package com.huawei.campus.fabric.fabricmanager.service.dmq;

import com.huawei.campus.fabric.common.util.dmq.FabricBaseDmqTask;
import com.huawei.campus.fabric.fabricmanager.service.dmq.constants.FabricDMQConstants;
import com.huawei.campus.fabric.fabricmanager.service.resource.FabricResService;
import com.huawei.campus.netresconfig.service.api.NetResConfigModel;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.io.IOException;

public class ResPoolTemplateDmqConsumer extends FabricBaseDmqTask {
    @Override
    protected void handle(byte[] data) throws IOException, BaseException {
        // Parse errors surface as IOException and update failures as BaseException, and both leave
        // handle uncaught.
        FabricResService.updateResPoolInst(NetResConfigModel.NetResourceTemplate.parseFrom(data));
    }

    @Override
    public String getTopic() {
        return FabricDMQConstants.NETRESTEMPLATE_EVENT_TOPIC_NAME;
    }
}
