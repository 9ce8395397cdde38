package com.huawei.campus.accountservice.common.dmq.producer;

import com.huawei.campus.common.commonclient.mq.DmqProducer;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Stand-in for the account service's producer telling the portal MAC service about removed data
 * sources: one JSON message per call on the queue topic TOPIC
 */
public final class PortalMacDmqProducer {
    /** topic the portal MAC service reads */
    public static final String TOPIC = "topic_campus_portal_mac";

    private static final PortalMacDmqProducer INSTANCE = new PortalMacDmqProducer();

    private PortalMacDmqProducer() {
    }

    public static PortalMacDmqProducer getInstance() {
        return INSTANCE;
    }

    public void sendPortalMacMsg(String tenantId, List<String> deletedDataSourceIds) {
        JsonObject msg = new JsonObject();
        msg.addProperty("tenantId", tenantId);
        msg.add("deleteDataSourceIds", new Gson().toJsonTree(deletedDataSourceIds));
        DmqProducer.getInstance().sendMessage(TOPIC, msg.toString().getBytes(StandardCharsets.UTF_8));
    }
}
