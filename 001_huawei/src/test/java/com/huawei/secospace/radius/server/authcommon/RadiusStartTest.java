/*
 * Starts the whole program in a Spring context and checks two paths end to end. A local HTTP
 * server answers the readiness paths the starter waits on, and the REST base URL and RADIUS port
 * are set as system properties before refresh so the beans read them while starting. One test
 * sends a RADIUS request from the NAS and expects a reject plus a log message with failure reason
 * 128. The other puts a token-server delete on the queue and expects the cached entry to go.
 */
package com.huawei.secospace.radius.server.authcommon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campus.accountservice.radiustoken.model.dmq.RadiusTokenServer.RadiusTokenServerMsg;
import com.huawei.campus.common.commonclient.mq.DmqProducer;
import com.huawei.campus.compoent.aaa.AAAUtilProvider;
import com.huawei.campus.radius.authentication.service.provider.RadiusAuthProvider;
import com.huawei.campus.radiusserver.spi.dmq.consumer.DmqConsumerFactory;
import com.huawei.secospace.component.radiustokenserver.domain.RadiusTokenEntity;
import com.huawei.secospace.radius.server.token.cache.TokenServerLocalCacheMgr;

import com.sun.net.httpserver.HttpServer;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.campusctl.platform.MessageBroker;
import net.campusctl.platform.PlatformConfig;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The program as the start joins it: the platform, the parts' beans, RadiusAuthProvider and AAAUtilProvider.
 * The NAS 127.0.0.1 comes from configuration/radius-devices.properties.
 */
class RadiusStartTest {
    /**
     * The broker's thread fills this list and the test thread reads it, hence the copy-on-write
     * list.
     */
    private static final List<String> AUTH_LOG = new CopyOnWriteArrayList<>();

    private static HttpServer services;

    private static AnnotationConfigApplicationContext context;

    private static int port;

    @BeforeAll
    static void start() throws Exception {
        // the readiness paths of the base, account and access config services that the starter waits for
        services = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Each path answers 200 with no body (length -1), which is all the readiness wait needs.
        for (String path : new String[] {"device/internal/devicegroup", "account/internal/userinfo/count/tenantid",
            "authorrule"}) {
            services.createContext("/controller/campus/v3/" + path, exchange -> {
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            });
        }
        services.start();
        System.setProperty("restful.base.url", "http://127.0.0.1:" + services.getAddress().getPort());
        // Binding port 0 finds a free UDP port; the socket is then closed so the intake can bind
        // it.
        try (DatagramSocket probe = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            port = probe.getLocalPort();
        }
        System.setProperty("radius.auth.port", String.valueOf(port));
        // The subscription is made before refresh, so it already exists when the first request is
        // logged.
        MessageBroker.getInstance().subscribe("topic_campus_radiuslog", "test", null,
            message -> AUTH_LOG.add(new String((byte[]) message.value, StandardCharsets.UTF_8)));
        context = new AnnotationConfigApplicationContext();
        context.register(PlatformConfig.class);
        // Scanning the package picks up the parts' beans, and the two providers are then
        // registered explicitly.
        context.scan("com.huawei");
        context.registerBean(RadiusAuthProvider.class);
        context.registerBean(AAAUtilProvider.class);
        context.refresh();
    }

    @AfterAll
    static void stop() {
        context.close();
        services.stop(0);
    }

    @Test
    void requestFromTheNasIsRejectedByTheLicenceCheck() throws Exception {
        try (RadiusClient nas = new RadiusClient(port, "testing123")) {
            RadiusClient.Reply reply = null;
            // Up to 20 tries, each waiting the client's 5 s timeout, resend the request until the
            // intake listens. If none is answered, reply stays null and the assertion below fails
            // with a NullPointerException.
            for (int i = 0; i < 20 && reply == null; i++) {
                nas.send(nas.request("alice").password("secret").attr(4, new byte[] {127, 0, 0, 1}));
                try {
                    reply = nas.receive();
                } catch (SocketTimeoutException e) {
                    // the port opens once the starter's wait has ended
                }
            }
            assertEquals(RadiusClient.REJECT, reply.code);
        }
        // The log message arrives asynchronously, so the test polls for up to 5 s (50 × 100 ms).
        // Only the first message is checked.
        for (int i = 0; i < 50 && AUTH_LOG.isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertTrue(AUTH_LOG.get(0).contains("\"failReasonCode\":\"128\""), AUTH_LOG.toString());
    }

    @Test
    void tokenServerDeleteOnTheQueueDropsTheCachedServer() throws Exception {
        // The cache is seeded directly so that the eviction can be observed.
        TokenServerLocalCacheMgr.refreshTokenServerLocalCache("token-9", new RadiusTokenEntity());
        DmqProducer.getInstance().sendMessage(DmqConsumerFactory.TOKEN_SERVER_TOPIC,
            new RadiusTokenServerMsg("token-9", RadiusTokenServerMsg.OperType.delete).toByteArray());
        // The test polls for up to 5 s while the queue consumer processes the delete.
        for (int i = 0; i < 50 && TokenServerLocalCacheMgr.TOKEN_SERVER_DTO_LOCAL_CACHE.getIfPresent("token-9") != null;
            i++) {
            Thread.sleep(100);
        }
        assertNull(TokenServerLocalCacheMgr.TOKEN_SERVER_DTO_LOCAL_CACHE.getIfPresent("token-9"));
    }
}
