/*
 * Consumes messages on the global free-rule topic and parses each payload as a FreeRuleMsg. It
 * then hands the parsed message to every callback registered for that topic.
 */
package com.huawei.campus.fabric.fabricmanager.service.dmq;

import com.huawei.campus.fabric.common.util.dmq.DmqCallBackImplRegister;
import com.huawei.campus.fabric.common.util.dmq.FabricBaseDmqTask;
import com.huawei.campus.fabric.common.util.dmq.api.IDmqConsumerCallBackApi;
import com.huawei.campus.profile.common.dmq.FreeRuleDmq;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.io.IOException;
import java.util.Set;

public class GlobalFreeRuleDmqConsumer extends FabricBaseDmqTask {
    @Override
    protected void handle(byte[] msgObj) throws IOException, BaseException {
        FreeRuleDmq.FreeRuleMsg profile = FreeRuleDmq.FreeRuleMsg.parseFrom(msgObj);
        // A null parse result is dropped without notifying anyone.
        if (profile == null) {
            return;
        }
        // This lookup uses the same topic string that getTopic returns, so listeners receive
        // exactly the messages this consumer takes.
        Set<IDmqConsumerCallBackApi> implLst = DmqCallBackImplRegister.getInstance()
                .getCallBackImplByTopic("topic_campus_global_free_rule");
        for (IDmqConsumerCallBackApi impl : implLst) {
            impl.notify(profile);
        }
    }

    @Override
    public String getTopic() {
        return "topic_campus_global_free_rule";
    }

}
