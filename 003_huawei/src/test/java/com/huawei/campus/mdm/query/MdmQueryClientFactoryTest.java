/*
 * Tests a client for MDM compliance queries against HTTPS servers started on the loopback address,
 * each with its own fresh self-signed RSA certificate. Each test fills an MdmServer record with
 * vendor, URL, timeout and user, wraps it in MdmQueryClientFactory, and calls getDevStatOnMdm for
 * one MAC or a list. It then checks the register and check states on the returned DevMdmStat. The
 * stub servers answer a login path with a token and a compliance path with device records, and
 * some handlers record what they receive so a test can assert the request body or that nothing was
 * asked. Every server is stopped in a finally block, so a failing assertion does not leave its
 * port bound.
 */
package com.huawei.campus.mdm.query;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.huawei.campus.accesscommon.cbb.util.crypt.CryptoUtil;
import com.huawei.campus.mdm.exception.MDMException;
import com.huawei.campus.mdm.model.DevMdmStat;
import com.huawei.campus.mdm.model.MdmServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.Test;

/**
 * Compliance of endpoints is asked from an MDM server of the general kind (login for a token, then a query) over
 * HTTPS, here a server on this machine.
 */
class MdmQueryClientFactoryTest {
    /**
     * Sends the body as UTF-8 and gives its byte length, not its character count, as the content
     * length, so multi-byte text is not cut short. Closing the exchange ends the response, so a
     * handler calls this once and then returns.
     */
    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /**
     * Makes a new 2048-bit RSA pair on each call, so a certificate made for one pair never matches
     * a server built from another.
     */
    private static KeyPair rsaKeys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    private static X509Certificate selfSigned(KeyPair keys) throws Exception {
        Date now = new Date();
        return new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(
            new X500Name("CN=localhost"), BigInteger.TEN, new Date(now.getTime() - 60000),
            new Date(now.getTime() + 3600000), new X500Name("CN=localhost"), keys.getPublic())
            .addExtension(Extension.subjectAlternativeName, false,
                new GeneralNames(new GeneralName(GeneralName.iPAddress, "127.0.0.1")))
            .build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate())));
    }

    /**
     * Builds a server TLS context from a fresh key and certificate, for tests that never hand the
     * certificate to the client.
     */
    private static SSLContext serverTls() throws Exception {
        KeyPair keys = rsaKeys();
        return serverTls(keys, selfSigned(keys));
    }

    /**
     * Puts the key and its one-certificate chain into an in-memory PKCS12 store; load(null, null)
     * creates the store empty. The same empty password protects the entry and initialises the key
     * manager, and the two must match. Null trust managers and a null random source leave those to
     * the JSSE defaults.
     */
    private static SSLContext serverTls(KeyPair keys, X509Certificate cert) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setKeyEntry("mdm", keys.getPrivate(), new char[0], new X509Certificate[] {cert});
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, new char[0]);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        return tls;
    }

    @Test
    void complianceOfEachMacComesFromTheServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back later through getAddress; a
        // backlog of 0 takes the default.
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverTls()));
        // Keeps each compliance request body in arrival order, so asked.get(0) is the body of the
        // first query.
        List<String> asked = new ArrayList<>();
        server.createContext("/common/mdm/api/login", exchange -> reply(exchange, 200, "{\"token\":\"tk-1\"}"));
        server.createContext("/common/mdm/cxfservices/getComplianceStatues", exchange -> {
            asked.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Only a request whose Token header equals the token from login gets data, and
            // anything else gets 401. The test therefore also proves that the login token is
            // passed on to the query.
            if (!"tk-1".equals(exchange.getRequestHeaders().getFirst("Token"))) {
                reply(exchange, 401, "{}");
                return;
            }
            // Sent for every query whatever MACs were asked: MAC 01 is COMPLIANT and MAC 02 is
            // NOT_COMPLY, both in colon form.
            reply(exchange, 200, "{\"errorCode\":0,\"deviceinfos\":[{\"mac\":\"aa:bb:cc:dd:ee:01\","
                + "\"complianceStatus\":\"COMPLIANT\"},{\"mac\":\"aa:bb:cc:dd:ee:02\",\"complianceStatus\":\"NOT_COMPLY\"}]}");
        });
        server.start();
        try {
            MdmServer mdm = new MdmServer();
            mdm.setMdmServerId("mdm-test");
            // The last test shows that a record with vendor 1 is never queried; here vendor 7 is
            // queried.
            mdm.setVerdor(7);
            // The URL carries the path /any, while the handlers sit under /common/mdm/. The test
            // passes only if the client reaches those handler paths using the host and port from
            // this URL.
            mdm.setUrl("https://127.0.0.1:" + server.getAddress().getPort() + "/any");
            mdm.setTimeout(5);
            mdm.setUserName("api");
            MdmQueryClientFactory client = new MdmQueryClientFactory(mdm);

            // The MAC is given lower-case with dashes. The asserted body shows it is sent
            // upper-cased inside a Mac array, and the reply's colon form aa:bb:cc:dd:ee:01 still
            // matches it, giving 1 for both fields.
            DevMdmStat compliant = client.getDevStatOnMdm("aa-bb-cc-dd-ee-01");
            assertEquals(List.of(1, 1), List.of(compliant.getRegisterOnMdm(), compliant.getCheckStatOnMdm()));
            assertEquals("{\"Mac\":[\"AA-BB-CC-DD-EE-01\"]}", asked.get(0));
            // Two MACs are asked but three results come back. The reply lists 01 and 02, and 03,
            // which is absent from the reply, is added with register state 2. Index 1 is therefore
            // a NOT_COMPLY entry with check state 2, and index 2 is the added entry for 03.
            List<DevMdmStat> all = client.getDevStatOnMdm(List.of("aa-bb-cc-dd-ee-02", "aa-bb-cc-dd-ee-03"));
            assertEquals(3, all.size());
            assertEquals(2, all.get(1).getCheckStatOnMdm());
            assertEquals("aa-bb-cc-dd-ee-03", all.get(2).getMac());
            assertEquals(2, all.get(2).getRegisterOnMdm());
        } finally {
            // Stops with no delay, even when an assertion has thrown.
            server.stop(0);
        }
    }

    /**
     * Builds a server whose login answers with the given text and whose query always reports MAC
     * 04 as compliant. The server is already started on return, so the caller must stop it.
     */
    private static HttpsServer generalServer(String loginReply) throws Exception {
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverTls()));
        server.createContext("/common/mdm/api/login", exchange -> reply(exchange, 200, loginReply));
        server.createContext("/common/mdm/cxfservices/getComplianceStatues", exchange -> reply(exchange, 200,
            "{\"errorCode\":0,\"deviceinfos\":[{\"mac\":\"aa:bb:cc:dd:ee:04\",\"complianceStatus\":\"COMPLIANT\"}]}"));
        server.start();
        return server;
    }

    @Test
    void aLoginReplyWithoutTokenTurnsToTheSecondaryServer() throws Exception {
        // The primary's login reply is valid JSON but has no token field, and only the secondary
        // hands out a token, tk-2. The test expects the lookup still to end with MAC 04 registered
        // and compliant.
        HttpsServer primary = generalServer("{\"errorCode\":401,\"message\":\"login failed\"}");
        HttpsServer secondary = generalServer("{\"token\":\"tk-2\"}");
        try {
            MdmServer mdm = new MdmServer();
            mdm.setMdmServerId("mdm-secondary");
            mdm.setVerdor(7);
            mdm.setUrl("https://127.0.0.1:" + primary.getAddress().getPort());
            mdm.setSecUrl("https://127.0.0.1:" + secondary.getAddress().getPort());
            mdm.setTimeout(5);
            mdm.setUserName("api");
            DevMdmStat stat = new MdmQueryClientFactory(mdm).getDevStatOnMdm("aa-bb-cc-dd-ee-04");
            assertEquals(List.of(1, 1), List.of(stat.getRegisterOnMdm(), stat.getCheckStatOnMdm()));
        } finally {
            primary.stop(0);
            secondary.stop(0);
        }
    }

    @Test
    void aChangedTrustedCertificateTakesEffectForTheSameServer() throws Exception {
        // One key pair and certificate serve both the server and the client's trusted certificate,
        // so the first query's handshake succeeds.
        KeyPair keys = rsaKeys();
        X509Certificate cert = selfSigned(keys);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverTls(keys, cert)));
        server.createContext("/common/mdm/api/login", exchange -> reply(exchange, 200, "{\"token\":\"tk-3\"}"));
        server.createContext("/common/mdm/cxfservices/getComplianceStatues", exchange -> reply(exchange, 200,
            "{\"errorCode\":0,\"deviceinfos\":[{\"mac\":\"aa:bb:cc:dd:ee:04\",\"complianceStatus\":\"COMPLIANT\"}]}"));
        server.start();
        try {
            MdmServer mdm = new MdmServer();
            mdm.setMdmServerId("mdm-trust");
            mdm.setVerdor(7);
            mdm.setUrl("https://127.0.0.1:" + server.getAddress().getPort());
            mdm.setTimeout(5);
            mdm.setUserName("api");
            // With TLS and certificate checking on, the client checks the server's certificate
            // against certData.
            mdm.setTlsEnable(true);
            mdm.setCerCheckEnable(true);
            // certData is the certificate's DER bytes in Base64, run through CryptoUtil.encrypt.
            mdm.setCertData(CryptoUtil.encrypt(Base64.getEncoder().encodeToString(cert.getEncoded())));
            DevMdmStat stat = new MdmQueryClientFactory(mdm).getDevStatOnMdm("aa-bb-cc-dd-ee-04");
            assertEquals(List.of(1, 1), List.of(stat.getRegisterOnMdm(), stat.getCheckStatOnMdm()));

            // The administrator replaces the trusted certificate with one the server does not hold.
            mdm.setCertData(CryptoUtil.encrypt(Base64.getEncoder().encodeToString(selfSigned(rsaKeys()).getEncoded())));
            // A new client is built from the same record, with the same server id, after the
            // certificate changes. The handshake against the server's own certificate must now
            // fail, and the failure must surface as MDMException.
            assertThrows(MDMException.class, () -> new MdmQueryClientFactory(mdm).getDevStatOnMdm("aa-bb-cc-dd-ee-04"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    void aServerOfAnotherVendorIsNotAskedAndGivesAnEmptyAnswer() throws Exception {
        // Lists every path that reaches the server, so an empty list at the end shows that no
        // request was sent.
        List<String> asked = new ArrayList<>();
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverTls()));
        // A context at the root catches every path, so any request the client made would be
        // recorded.
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            reply(exchange, 200, "{}");
        });
        server.start();
        try {
            MdmServer mdm = new MdmServer();
            mdm.setMdmServerId("mdm-vendor-1");
            mdm.setVerdor(1);
            mdm.setUrl("https://127.0.0.1:" + server.getAddress().getPort());
            mdm.setTimeout(5);
            MdmQueryClientFactory client = new MdmQueryClientFactory(mdm);
            // For this vendor, a list query gives an empty list, and a single query gives an entry
            // with the MAC as asked and 2 in both state fields.
            assertEquals(List.of(), client.getDevStatOnMdm(List.of("aa-bb-cc-dd-ee-05")));
            DevMdmStat stat = client.getDevStatOnMdm("aa-bb-cc-dd-ee-05");
            assertEquals(List.of("aa-bb-cc-dd-ee-05", 2, 2),
                List.of(stat.getMac(), stat.getRegisterOnMdm(), stat.getCheckStatOnMdm()));
            assertEquals(List.of(), asked);
        } finally {
            server.stop(0);
        }
    }
}
