/*
 * The first test subscribes a bounded queue to the blacklist topic, publishes a login record
 * through UserBlackListRadiusHelper and decodes the JSON body it receives. The second test passes
 * a JSON endpoint setting directly to the consumer callback and checks that the tenant's
 * identification flag goes from off to on.
 */
package com.huawei.campus.compoent.aaa.min.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.campus.endpointprofileservice.protocol.config.EndpointConfigMessage;
import com.huawei.campus.radius.endpoint.dmq.EndpointConfigDmqCallbackImpl;
import com.huawei.campus.radius.endpoint.util.EndpointGroupUtil;
import com.huawei.secospace.component.online.domain.RadiusLoginOrLogoutLog;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import net.campusctl.platform.MessageBroker;

import org.junit.jupiter.api.Test;

/**
 * 003's queue producer and consumer through the in-process queue: a failed login is sent to the blacklist topic,
 * an endpoint setting message switches identification on for its tenant.
 */
class QueueMessagesTest {
    @Test
    void blacklistProducerSendsLoginOfUser() throws Exception {
        // Capacity 2; add throws IllegalStateException if more messages arrive than that.
        BlockingQueue<MessageBroker.Message> received = new ArrayBlockingQueue<>(2);
        // The subscription is registered before anything is sent, so the message can reach this
        // queue.
        MessageBroker.getInstance().subscribe("topic_campus_user_blacklist", "test_blacklist", null, received::add);
        RadiusLoginOrLogoutLog login = new RadiusLoginOrLogoutLog();
        login.setAccountId("u1");
        login.setTenantId("t1");
        login.setTerminalMac("00-11-22-33-44-55");
        UserBlackListRadiusHelper.sendDmqBlacklist(login);
        // poll waits up to five seconds and returns null on timeout; the next line then throws
        // NullPointerException and the test fails.
        MessageBroker.Message message = received.poll(5, TimeUnit.SECONDS);
        JsonObject body = JsonParser.parseString(new String((byte[]) message.value, StandardCharsets.UTF_8))
            .getAsJsonObject();
        assertEquals("u1", body.get("userId").getAsString());
        // The login carries only a MAC, so the expected value has nothing before its comma.
        assertEquals(",00-11-22-33-44-55", body.get("ipMac").getAsString());
    }

    @Test
    void endpointConfigConsumerSetsIdentification() throws Exception {
        // The flag is checked as off first, so the later true can only come from the consumer
        // call.
        assertFalse(EndpointGroupUtil.isIdentifyEnable("t-identify"));
        // The message is parsed from JSON bytes and handed straight to the callback, without going
        // through the broker.
        new EndpointConfigDmqCallbackImpl().consumeDmq(EndpointConfigMessage.EndpointConfigMsg.parseFrom(
            "{\"tenantId\":\"t-identify\",\"source\":\"IDENTIFY\",\"identify\":true}".getBytes(StandardCharsets.UTF_8)));
        assertTrue(EndpointGroupUtil.isIdentifyEnable("t-identify"));
    }
}
