/*
 * Runs the token-server cache and client end to end against a local UDP socket that answers one
 * request. Each test starts from a config whose primary address has no listener and whose
 * secondary address is that socket, stored in ServiceData under the server id. The tests fill the
 * cache either by calling the DMQ callback directly or by publishing on the broker. They then
 * check the reply code and the active address that the cache manager reports. Teardown closes the
 * socket and clears ServiceData, so no test sees another test's config.
 */
package com.huawei.secospace.radius.server.token;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.huawei.campus.account.serviceCommApi.radiustoken.client.api.RadiusTokenInnerNorthboundStandIn;
import com.huawei.campus.account.serviceCommApi.radiustoken.client.model.QueryRadiusTokenServerDto;
import com.huawei.campus.accountservice.radiustoken.model.dmq.RadiusTokenServer.RadiusTokenServerMsg;
import com.huawei.campus.radiusserver.spi.dmq.consumer.DmqConsumerFactory;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.secospace.component.radiustokenserver.domain.RadiusTokenEntity;
import com.huawei.secospace.radius.server.token.cache.TokenServerLocalCacheMgr;
import com.huawei.secospace.radius.server.token.listener.TokenServerDmqCallbackImpl;
import com.huawei.secospace.radius.server.token.schedule.TokenServerScheduleWithCache;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import net.campusctl.platform.MessageBroker;
import net.campusctl.stubs.ServiceData;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Token-server identity store: the token server's configuration arrives through the change
 * message, the request goes to the primary address, and when that stays silent it goes to the
 * secondary, whose answer comes back; a delete message drops the failover state.
 */
class TokenServerJobTest {
    /**
     * Server id shared by the ServiceData key, the change messages and the cache lookups of the
     * first two tests.
     */
    private static final String ID = "token-1";

    private DatagramSocket tokenServer;

    /**
     * Filled in setup and stored; the cache-task test later changes its addresses and then queries
     * the config again.
     */
    private final QueryRadiusTokenServerDto config = new QueryRadiusTokenServerDto();

    @BeforeEach
    void startTokenServer() throws Exception {
        // Port 0 lets the system choose a free port.
        tokenServer = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        // Answers exactly one datagram, so a second request to this socket would get no reply.
        Thread answer = new Thread(() -> {
            try {
                DatagramPacket in = new DatagramPacket(new byte[4096], 4096);
                tokenServer.receive(in);
                // Builds a 20-byte RADIUS header with code 2 (Access-Accept) and length 20 in
                // bytes 2-3, with byte 2 left at zero.
                byte[] accept = new byte[20];
                accept[0] = 2;
                // Copies the request identifier from byte 1, for example 42 in the failover test,
                // so the client can match the reply to its request.
                accept[1] = in.getData()[1];
                accept[3] = 20;
                tokenServer.send(new DatagramPacket(accept, 20, in.getSocketAddress()));
            } catch (Exception e) {
                // socket closed
            }
        });
        // A daemon thread cannot keep the JVM alive while blocked in receive; closing the socket
        // in teardown ends it through the swallowed exception.
        answer.setDaemon(true);
        answer.start();

        config.setId(ID);
        config.setIp("127.0.0.2");
        config.setSecondaryIp("127.0.0.1");
        config.setAuthPort(tokenServer.getLocalPort());
        // A short timeout and no retries keep the failed primary attempt brief.
        config.setTimeout(1);
        config.setRetrytimes(0);
        config.setShareKey("");
        new RadiusTokenInnerNorthboundStandIn().register();
        // The unknown-server test depends on no entry existing under any id other than this one.
        ServiceData.put(ServiceData.key("radiustoken", ID), config);
    }

    @AfterEach
    void stop() {
        tokenServer.close();
        // Clearing ServiceData stops the extra token-silent entry from leaking into later tests.
        ServiceData.clear();
    }

    @Test
    void requestFailsOverToTheSecondaryAndDeleteDropsTheServer() throws Exception {
        TokenServerDmqCallbackImpl consumer = new TokenServerDmqCallbackImpl();
        // A modify message makes the callback load the server into the local cache, which is read
        // back next.
        consumer.consumeDmq(new RadiusTokenServerMsg(ID, RadiusTokenServerMsg.OperType.modify));
        RadiusTokenEntity token = TokenServerLocalCacheMgr.getTokenServerById(ID);
        assertNotNull(token);

        // A RADIUS Access-Request with code 1, identifier 42, length 20 and no attributes.
        byte[] request = {1, 42, 0, 20, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        RadiusRequest reply = RadiusTokenServer.getInstance()
            .sendAuth(token, new DatagramPacket(request, request.length), null);
        // Only the socket on the secondary address sends code 2, so this reply shows that the
        // failover happened.
        assertEquals(2, reply.getRadiusCode());
        assertEquals("127.0.0.1", TokenServerLocalCacheMgr.getINSTANCE().getActiveIP(ID));

        consumer.consumeDmq(new RadiusTokenServerMsg(ID, RadiusTokenServerMsg.OperType.delete));
        // After the delete message, the reported address falls back to the configured primary.
        assertEquals("127.0.0.2", TokenServerLocalCacheMgr.getINSTANCE().getActiveIP(ID));
    }

    /** A change message published on the queue reaches the consumer; the per-minute task then follows the new primary. */
    @Test
    void changeOnTheQueueAndTheCacheTask() throws Exception {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(
            DmqConsumerFactory.Subscriber.class, TokenServerDmqCallbackImpl.class)) {
            MessageBroker.getInstance().publish(DmqConsumerFactory.TOKEN_SERVER_TOPIC, ID,
                new RadiusTokenServerMsg(ID, RadiusTokenServerMsg.OperType.modify).toByteArray());
            // Polls every 100 ms up to 50 times, about 5 s in all, because delivery through the
            // broker is not immediate.
            for (int i = 0; i < 50 && TokenServerLocalCacheMgr.TOKEN_SERVER_DTO_LOCAL_CACHE.getIfPresent(ID) == null; i++) {
                Thread.sleep(100);
            }
            assertNotNull(TokenServerLocalCacheMgr.TOKEN_SERVER_DTO_LOCAL_CACHE.getIfPresent(ID));
            // Nothing has failed over yet, so the primary is still reported.
            assertEquals("127.0.0.2", TokenServerLocalCacheMgr.getINSTANCE().getActiveIP(ID));
            config.setIp("127.0.0.4");
            config.setSecondaryIp("127.0.0.5");
            // Queries the changed config again and stores it in the cache before the task runs.
            TokenServerLocalCacheMgr.refreshTokenServerLocalCache(ID,
                TokenServerLocalCacheMgr.queryTokenServerEntityFromRemote(ID));
            // Calls the task once on this thread instead of waiting for its schedule.
            TokenServerScheduleWithCache.getInstance().run();
            assertEquals("127.0.0.4", TokenServerLocalCacheMgr.getINSTANCE().getActiveIP(ID));
        }
    }

    /** A server id whose configuration is gone gives no entity and no address instead of an exception. */
    @Test
    void unknownServerGivesNoEntityAndNoAddress() {
        assertNull(TokenServerLocalCacheMgr.getTokenServerById("token-gone"));
        assertNull(TokenServerLocalCacheMgr.getINSTANCE().getActiveIP("token-gone"));
    }

    /** When neither address answers within the timeout there is no reply, and the server is held as down. */
    @Test
    void silentServerTimesOutAndIsHeldDown() throws Exception {
        config.setId("token-silent");
        config.setIp("127.0.0.2");
        config.setSecondaryIp("127.0.0.3");
        ServiceData.put(ServiceData.key("radiustoken", "token-silent"), config);
        // Builds the entity straight from the config without loading it into the cache.
        RadiusTokenEntity token = TokenServerLocalCacheMgr.convertTokenQueryDto2Entity(config);
        byte[] request = {1, 43, 0, 20, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        // Uses identifier 43, and the timeout comes back as null rather than as an exception.
        assertNull(RadiusTokenServer.getInstance().sendAuth(token, new DatagramPacket(request, request.length), null));
        assertFalse(TokenServerLocalCacheMgr.getINSTANCE().isRadiusTokenEnable(token));
    }
}
