package com.huawei.campus.accountservice.common.dmq.producer;

import com.huawei.campus.accountservice.common.dmq.model.IAECommonModel;
import com.huawei.campus.accountservice.common.dmq.model.IAEDmqMsg;
import com.huawei.campus.common.commonclient.mq.DmqProducer;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the account service's producer of data changes for the auth engine (IAE): one JSON
 * IAEDmqMsg per call on the queue topic TOPIC
 */
public final class IAEDmqProducer {
    /** topic the auth engine reads data changes from */
    public static final String TOPIC = "topic_campus_iae_data_sync";

    private static final Gson GSON = new Gson();

    private IAEDmqProducer() {
    }

    /**
     * Whether the auth engine is remote and the master of the data (environment IAE_MODE = 2).
     *
     * @return remote mode
     */
    public static boolean isRemoteIAEMode() {
        return "2".equals(System.getenv("IAE_MODE"));
    }

    public static void sendDmqMessage(String type, String tenantId, List<IAECommonModel> data2Create,
        List<IAECommonModel> data2Update, List<IAECommonModel> data2Delete) {
        IAEDmqMsg msg = new IAEDmqMsg();
        msg.setType(type);
        msg.setTenantId(tenantId);
        msg.setData2Create(data2Create);
        msg.setData2Update(data2Update);
        msg.setData2Delete(data2Delete);
        DmqProducer.getInstance().sendMessage(TOPIC, tenantId, GSON.toJson(msg).getBytes(StandardCharsets.UTF_8));
    }

    public static void sendDmqMessage(String type, String tenantId, IAECommonModel toCreate, IAECommonModel toUpdate,
        IAECommonModel toDelete) {
        sendDmqMessage(type, tenantId, toCreate == null ? null : Collections.singletonList(toCreate),
            toUpdate == null ? null : Collections.singletonList(toUpdate),
            toDelete == null ? null : Collections.singletonList(toDelete));
    }
}
