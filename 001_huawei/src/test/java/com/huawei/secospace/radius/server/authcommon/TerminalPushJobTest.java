/*
 * Checks that updateTerminalInfo2Intelligent posts a terminal to its tenant's configured platform.
 * A loopback HTTPS server with a fresh self-signed certificate captures the first request to
 * /terminal/update. The test compares its app id and app key headers and its JSON body with the
 * configuration and request it set up. The config is stored with the key encrypted, so the push
 * has to decrypt it to send key-1.
 */
package com.huawei.secospace.radius.server.authcommon;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.bsp.encrypt.cbb.CipherManager;
import com.huawei.bsp.encrypt.cbb.KeyType;
import com.huawei.campus.account.serviceCommApi.intelligent.access.client.model.TrafficPlatformOutDto;
import com.huawei.campus.radiusserver.spi.endpoint.entity.EndpointEntity;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Date;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import net.campusctl.stubs.ServiceData;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.Test;

/**
 * Pushing terminal data: the terminal's addresses go as JSON to the tenant's access platform over
 * HTTPS, with the platform's app id and decrypted app key in the headers.
 */
class TerminalPushJobTest {
    @Test
    void terminalIsPostedToThePlatform() throws Exception {
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        X500Name name = new X500Name("CN=127.0.0.1");
        Certificate cert = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(name,
            BigInteger.ONE, new Date(), new Date(System.currentTimeMillis() + 86400000L), name, keys.getPublic())
            .build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate())));
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setKeyEntry("server", keys.getPrivate(), "pw".toCharArray(), new Certificate[] {cert});
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(store, "pw".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLSv1.2");
        // Only key managers are given: the server presents its certificate but asks none from
        // clients.
        tls.init(kmf.getKeyManagers(), null, null);

        HttpsServer platform = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        platform.setHttpsConfigurator(new HttpsConfigurator(tls));
        // The handler thread completes this future with "id key body", and the test thread waits
        // on it with a timeout.
        CompletableFuture<String> received = new CompletableFuture<>();
        platform.createContext("/terminal/update", exchange -> {
            // Only the first request counts, since complete ignores any later value.
            received.complete(exchange.getRequestHeaders().getFirst("X-HW-ID") + " "
                + exchange.getRequestHeaders().getFirst("X-HW-APPKEY") + " "
                + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        platform.start();
        try {
            TrafficPlatformOutDto config = new TrafficPlatformOutDto();
            // The address is a host and port only, with no scheme or path.
            config.setServerAddress("127.0.0.1:" + platform.getAddress().getPort());
            config.setAppId("app-1");
            config.setAppKey(String.valueOf(CipherManager.getInstance().encryptV2("key-1".toCharArray(),
                KeyType.LOCAL, "common_local")));
            // Certificate checking is turned off; the server's certificate is self-signed.
            config.setCerCheckEnable(false);
            ServiceData.put(ServiceData.key("intelligentaccess.config", "tenant-push"), config);
            EndpointEntity endpoint = new EndpointEntity();
            endpoint.setTenantId("tenant-push");
            RadiusRequest request = new RadiusRequest();
            request.setTenantId("tenant-push");
            request.setStationId("aa-bb-cc-dd-ee-ff");
            request.setFramedIPAddress("10.0.0.5");

            IntelligentAccessApiUtil.getInstance().updateTerminalInfo2Intelligent(request, endpoint);

            // The test waits up to 10 s; a push that never arrives fails with TimeoutException.
            String post = received.get(10, TimeUnit.SECONDS);
            // The headers lead the captured string, so the app key must arrive already decrypted
            // as key-1.
            assertTrue(post.startsWith("app-1 key-1 "), post);
            assertTrue(post.contains("\"terminalMac\":\"aa-bb-cc-dd-ee-ff\"") && post.contains("10.0.0.5"), post);
        } finally {
            platform.stop(0);
            // The stored config is cleared so that later tests don't find it.
            ServiceData.clear();
        }
    }
}
