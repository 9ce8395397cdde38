package com.huawei.secospace.radius.server.authcommon;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campus.accesscfg.radiusserver.spi.entity.RadiusRelayTemplateEntity;
import com.huawei.campus.accesscommon.account.entity.UserCacheEntity;
import com.huawei.campus.accesscommon.cbb.util.crypt.CryptoUtil;
import com.huawei.campus.accesscommon.endpoint.entity.EndpointGroupCacheEntity;
import com.huawei.campus.accesscommon.mobile.entity.MobileEndpointCacheEntity;
import com.huawei.campus.accesscommon.paramterconfig.entity.RadiusCertCacheEntity;
import com.huawei.campus.account.internal.radiusrelay.client.model.RadiusRelayServerBean;
import com.huawei.campus.acm.serviceCommonAPI.authorrule.client.model.AccessPolicyDetail;
import com.huawei.campus.acm.serviceCommonAPI.authorrule.client.model.AuthorizationPolicy;
import com.huawei.campus.acm.serviceCommonAPI.authrule.client.model.Authrule;
import com.huawei.campus.baseservice.radiusserver.spi.util.ParamterconfigApiUtil;
import com.huawei.campus.cache.service.CacheServiceMgr;
import com.huawei.campus.account.serviceCommApi.third.dataresource.client.model.RelationObj;
import com.huawei.campus.account.serviceCommApi.third.dataresource.client.model.UserAndRelation;
import com.huawei.campus.ldap.entity.BasicParaObj;
import com.huawei.campus.ldap.entity.ConnectParaEntity;
import com.huawei.campus.ldap.entity.LdapConfigLocalCacheEntity;
import com.huawei.campus.ldap.entity.SynSettingsParaObj;
import com.huawei.campus.ldap.entity.SyncTypeParaObj;
import com.huawei.campus.ldap.entity.SynchronizationRangeDtoObj;
import com.huawei.campus.ldap.entity.UserAndUserGroupMappingParaObj;
import com.huawei.campus.compoent.aaa.AAAUtilProvider;
import com.huawei.campus.core.common.config.properties.PropertiesConfigConstant;
import com.huawei.campus.paramterconfig.client.model.ParamterConfigDto;
import com.huawei.campus.radius.authentication.proxy.FirstRequestProxyStrategy;
import com.huawei.campus.radius.authentication.proxy.ProxyTemplateBuilder;
import com.huawei.campus.radius.authentication.proxy.RadiusProxyAuthSessionMgr;
import com.huawei.campus.radius.authentication.proxy.RadiusProxyFacade;
import com.huawei.campus.radius.authentication.schedule.LdapAccountToDBSchedule;
import com.huawei.campus.radius.schedule.CertMgmtThread;
import com.huawei.campus.radiusserver.spi.accountservice.pki.entity.RootCertificate;
import com.huawei.campus.radiusserver.spi.dmq.consumer.DmqConsumerFactory;
import com.huawei.campus.server.config.model.entity.EmailWithAttachInput;
import com.huawei.campus.sysconfig.serverconfig.client.model.SendMessageInputRest;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.secospace.radius.common.EapMsgLengthPro;
import com.huawei.secospace.radius.server.RadiusHandlerFactory;
import com.sun.net.httpserver.HttpServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import net.campusctl.platform.PlatformConfig;
import net.campusctl.stubs.CertificateManager;
import net.campusctl.stubs.ServiceData;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The authentication methods through the handler that RadiusHandlerFactory picks, on requests sent
 * over UDP, from past RadiusHandler's checks: the local account alice/secret under a rule that
 * allows every protocol against the local identity store (a second tenant's rule adds a code by SMS,
 * a fifth's by email);
 * the TLS methods on the server certificate that certificate management wrote to radius.p12.
 */
class AuthMethodsTest extends RadiusJobSupport {
    private static final BouncyCastleProvider BC = new BouncyCastleProvider();

    private static final String SMS_TENANT = "tenant-2";

    private static final String LDAP_TENANT = "tenant-3";

    private static final String GO_ON_TENANT = "tenant-4";

    private static final String MAIL_TENANT = "tenant-5";

    private static final File CER = new File(PropertiesConfigConstant.CER_BASE_PATH);

    private static final File COMMON = new File(PropertiesConfigConstant.COMMON_CERT_PATH);

    private static AnnotationConfigApplicationContext context;

    /** The request that the last EAP-Response became, as the handler left it. */
    private static RadiusRequest lastEap;

    private static KeyPair caKey;

    private static X509Certificate ca;

    @BeforeAll
    static void setUp() throws Exception {
        context = new AnnotationConfigApplicationContext();
        context.register(PlatformConfig.class);
        context.scan("com.huawei");
        context.registerBean(AAAUtilProvider.class);
        context.refresh();
        openIntake();
        // the second tenant's rule asks for a code by SMS after the password
        addNas("127.0.0.2", SMS_TENANT);
        ServiceData.put(ServiceData.key("authrule", TENANT), Collections.singletonList(rule(false)));
        ServiceData.put(ServiceData.key("authrule", SMS_TENANT), Collections.singletonList(rule(true)));
        // the fifth tenant's rule asks for it by email
        addNas("127.0.0.5", MAIL_TENANT);
        Authrule byMail = rule(true);
        byMail.setIdentityStoreType2fa("2");
        ServiceData.put(ServiceData.key("authrule", MAIL_TENANT), Collections.singletonList(byMail));
        AuthorizationPolicy permit = switchesOff(new AuthorizationPolicy());
        permit.setPolicyName("Permit Access");
        AccessPolicyDetail policy = switchesOff(new AccessPolicyDetail());
        policy.setId("policy-1");
        policy.setName("permit");
        policy.setPriority(1L);
        policy.setServiceType(10);
        policy.setAccessType(2);
        policy.setAuthorizationPolicy(permit);
        for (String tenant : new String[] {TENANT, SMS_TENANT, LDAP_TENANT, GO_ON_TENANT, MAIL_TENANT}) {
            ServiceData.put(ServiceData.key("authorrule", tenant), Collections.singletonList(policy));
        }
        UserCacheEntity alice = new UserCacheEntity();
        alice.setId("00000000-0000-0000-0000-0000000000a1");
        alice.setTenantId(TENANT);
        alice.setUserName("alice");
        alice.setPassword(CryptoUtil.encrypt("secret"));
        alice.setMaxAccessNum(-1);
        alice.setLoginType(1);
        CacheServiceMgr.getCacheService().getCache(UserCacheEntity.USER_CACHE_NAME).put(TENANT + "#alice", alice);
        alice.setTenantId(SMS_TENANT);
        alice.setTelephone("+100000000");
        CacheServiceMgr.getCacheService().getCache(UserCacheEntity.USER_CACHE_NAME).put(SMS_TENANT + "#alice", alice);
        alice.setTenantId(MAIL_TENANT);
        alice.setEmail("alice@campus");
        CacheServiceMgr.getCacheService().getCache(UserCacheEntity.USER_CACHE_NAME).put(MAIL_TENANT + "#alice", alice);
        setting(TENANT, "radiusTlsVersionType", "config.radius.tls.version", "TLSv1.2");
        for (String tenant : new String[] {SMS_TENANT, MAIL_TENANT}) {
            // six digits
            setting(tenant, null, "config.sms.verify.code.length", "6");
            setting(tenant, null, "config.sms.verify.code.generation.policy", "1");
        }
        caKey = keyPair();
        ca = cert("campus CA", caKey, null);
        RootCertificate root = new RootCertificate();
        root.setId("ca-1");
        root.setCertData(ca);
        ServiceData.put(ServiceData.key("pki.ca", TENANT), new ArrayList<>(Collections.singletonList(root)));
        syncServerCertificate();
    }

    /**
     * The server certificate preset from etc/ssl/common_cert: the RADIUS server registers with the
     * certificate manager, presets it there, gets it back, writes radius.p12 with its password and
     * reloads the TLS engine, as CertMgmtSchedule does at the start.
     */
    private static void syncServerCertificate() throws Exception {
        COMMON.mkdirs();
        Files.write(new File(COMMON, "server.p12").toPath(), serverKeyStore("radius.campus"));
        Files.write(new File(COMMON, "cert_pwd").toPath(), CryptoUtil.encrypt("store-pass").getBytes(StandardCharsets.UTF_8));
        CertificateManager manager = new CertificateManager();
        HttpServer service = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        service.createContext("/rest/snbcertmgmt/v1/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            byte[] answer = (path.endsWith("/certs") ? manager.query(body)
                : path.endsWith("/preseted-cert") ? manager.preset(body) : "{}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        service.start();
        String base = System.getProperty("restful.base.url");
        System.setProperty("restful.base.url", "http://127.0.0.1:" + service.getAddress().getPort());
        try {
            new CertMgmtThread(false).run();
        } finally {
            service.stop(0);
            System.setProperty("restful.base.url", base == null ? "" : base);
        }
        assertTrue(new File(CER, "radius.p12").isFile());
    }

    /** A key store of a server certificate for the name, with the password "store-pass". */
    private static byte[] serverKeyStore(String name) throws Exception {
        KeyPair key = keyPair();
        KeyStore store = KeyStore.getInstance("PKCS12", BC);
        store.load(null, null);
        store.setKeyEntry("radius", key.getPrivate(), "store-pass".toCharArray(),
            new Certificate[] {cert(name, key, caKey.getPrivate()), ca});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        store.store(out, "store-pass".toCharArray());
        return out.toByteArray();
    }

    @AfterAll
    static void tearDown() {
        for (String name : new String[] {"radius.p12", "local_key.pass", "lable.properties"}) {
            new File(CER, name).delete();
        }
        new File(COMMON, "server.p12").delete();
        new File(COMMON, "cert_pwd").delete();
    }

    private static KeyPair keyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    /** A certificate for the name, signed by the CA (or by itself, as the CA, when no signer is given). */
    private static X509Certificate cert(String name, KeyPair key, PrivateKey signer) throws Exception {
        X500Name subject = new X500Name("CN=" + name);
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(
            signer == null ? subject : X500Name.getInstance(ca.getSubjectX500Principal().getEncoded()),
            BigInteger.valueOf(System.nanoTime()), new Date(System.currentTimeMillis() - 60000L),
            new Date(System.currentTimeMillis() + 86400000L), subject, key.getPublic());
        if (signer == null) {
            builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
        }
        return new JcaX509CertificateConverter().getCertificate(builder
            .build(new JcaContentSignerBuilder("SHA256withRSA").build(signer == null ? key.getPrivate() : signer)));
    }

    private static void setting(String tenant, String type, String key, String value) {
        ParamterConfigDto setting = new ParamterConfigDto();
        setting.setTenantId(tenant);
        setting.setServiceType(type);
        setting.setParamterKey(key);
        setting.setParamterValue(value);
        ParamterconfigApiUtil.saveParameterConfigApi(Collections.singletonList(setting));
    }

    private static Authrule rule(boolean sms) throws Exception {
        Authrule rule = switchesOff(new Authrule());
        rule.setId("rule-1");
        rule.setName("local");
        rule.setPriority(1L);
        rule.setServiceType(10);
        rule.setAccessType(2);
        rule.setAuthenProtocol(-1);
        rule.setIdentityStoreId("local-1");
        rule.setIdentityStoreType("0");
        // an unknown account goes on to authorization (0), a wrong password is rejected (2)
        rule.setDealNoIdentityAuth(2);
        rule.setDefaultProtocolFlag(true);
        rule.setDefaultProtocol("EAPMD5");
        if (sms) {
            rule.setEnable2fa(true);
            rule.setTwoFactorAuthType("1");
            rule.setIdentityStoreType2fa("1");
            rule.setSslVpnTimeout(60);
        }
        return rule;
    }

    /** A rule as the service sends it: every switch off, every number 0. */
    private static <T> T switchesOff(T rule) throws Exception {
        for (java.lang.reflect.Field field : rule.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            if (field.getType() == Boolean.class || field.getType() == Integer.class) {
                field.set(rule, field.getType() == Boolean.class ? (Object) false : (Object) 0);
            }
        }
        return rule;
    }

    /** Sends the request from the NAS and hands what the intake made of it to the handler for the method. */
    private static RadiusRequest auth(RadiusClient nas, RadiusHandlerFactory.ProtocolType type,
        RadiusClient.Request packet) throws Exception {
        return auth(nas, 1, type, packet);
    }

    /** As above, from the NAS 127.0.0.host. */
    private static RadiusRequest auth(RadiusClient nas, int host, RadiusHandlerFactory.ProtocolType type,
        RadiusClient.Request packet) throws Exception {
        nas.send(packet.attr(4, new byte[] {127, 0, 0, (byte) host}));
        RadiusRequest request = takeBehindChecks();
        RadiusHandlerFactory.getProtocolHandler(type).authHandler(request);
        return request;
    }

    @Test
    void papRightAndWrongPassword() throws Exception {
        try (RadiusClient nas = new RadiusClient(port, SECRET)) {
            auth(nas, RadiusHandlerFactory.ProtocolType.PAP, nas.request("alice").password("secret"));
            assertEquals(RadiusClient.ACCEPT, nas.receive().code);
            RadiusRequest wrong = auth(nas, RadiusHandlerFactory.ProtocolType.PAP,
                nas.request("alice").password("wrong"));
            assertEquals(RadiusClient.REJECT, nas.receive().code);
            assertEquals(101, wrong.getRadiusAuthErrorCode());
        }
    }

    @Test
    void papWithSmsOrEmailCode() throws Exception {
        try (RadiusClient nas = new RadiusClient(port, SECRET)) {
            for (int host : new int[] {2, 5}) {
                auth(nas, host, RadiusHandlerFactory.ProtocolType.PAP, nas.request("alice").password("secret"));
                RadiusClient.Reply challenge = nas.receive();
                assertEquals(11, challenge.code);
                String content;
                if (host == 2) {
                    List<Object> sent = ServiceData.sent("sms.send");
                    SendMessageInputRest sms = (SendMessageInputRest) sent.get(sent.size() - 1);
                    assertEquals("+100000000", sms.getPhoneTo());
                    content = sms.getContent();
                } else {
                    List<Object> sent = ServiceData.sent("mail");
                    EmailWithAttachInput mail = (EmailWithAttachInput) sent.get(sent.size() - 1);
                    assertEquals(Collections.singletonList("alice@campus"), mail.getBccInboxs());
                    content = mail.getContent();
                }
                auth(nas, host, RadiusHandlerFactory.ProtocolType.PAP,
                    nas.request("alice").password(content.replaceAll("\\D", "")).attr(24, challenge.attr(24)));
                assertEquals(RadiusClient.ACCEPT, nas.receive().code);
            }
        }
    }

    /** A phone known by its IMSI (3GPP-IMSI, vendor 10415 type 1) signs in with its group's user and password. */
    @Test
    void mobileTerminalByImsi() throws Exception {
        MobileEndpointCacheEntity phone = new MobileEndpointCacheEntity();
        phone.setId("mobile-1");
        phone.setTenantId(TENANT);
        phone.setImsi("460001234567890");
        phone.setEndpointGroupId("group-1");
        CacheServiceMgr.getCacheService().getCache(MobileEndpointCacheEntity.CACHE_NAME)
            .put("460001234567890#" + TENANT, phone);
        EndpointGroupCacheEntity group = new EndpointGroupCacheEntity();
        group.setId("group-1");
        group.setUserName("mobile1");
        group.setPassword(CryptoUtil.encrypt("secret"));
        CacheServiceMgr.getCacheService().getCache(EndpointGroupCacheEntity.CACHE_NAME).put("group-1", group);
        byte[] imsi = "460001234567890".getBytes(StandardCharsets.UTF_8);
        byte[] vsa = ByteBuffer.allocate(6 + imsi.length).putInt(10415).put((byte) 1).put((byte) (2 + imsi.length))
            .put(imsi).array();
        try (RadiusClient nas = new RadiusClient(port, SECRET)) {
            auth(nas, RadiusHandlerFactory.ProtocolType.MOBILETERMINAL,
                nas.request("mobile1").password("secret").attr(31, "8613800000000").attr(26, vsa));
            assertEquals(RadiusClient.ACCEPT, nas.receive().code);
            RadiusRequest wrong = auth(nas, RadiusHandlerFactory.ProtocolType.MOBILETERMINAL,
                nas.request("mobile1").password("wrong").attr(31, "8613800000000").attr(26, vsa));
            assertEquals(RadiusClient.REJECT, nas.receive().code);
            assertEquals(302, wrong.getRadiusAuthErrorCode());
        }
    }

    /** A WeChat user name with a single '#' carries an empty open id and is answered. */
    @Test
    void chapWeChatNameWithOneHash() throws Exception {
        try (RadiusClient nas = new RadiusClient(port, SECRET)) {
            RadiusRequest request = auth(nas, RadiusHandlerFactory.ProtocolType.CHAP,
                nas.request("Weixin\\alice#oid").chap("secret"));
            nas.receive();
            assertEquals("", request.getOpenId());
        }
    }

    @Test
    void chapRightAndWrongPassword() throws Exception {
        try (RadiusClient nas = new RadiusClient(port, SECRET)) {
            auth(nas, RadiusHandlerFactory.ProtocolType.CHAP, nas.request("alice").chap("secret"));
            assertEquals(RadiusClient.ACCEPT, nas.receive().code);
            RadiusRequest wrong = auth(nas, RadiusHandlerFactory.ProtocolType.CHAP, nas.request("alice").chap("wrong"));
            assertEquals(RadiusClient.REJECT, nas.receive().code);
            assertEquals(101, wrong.getRadiusAuthErrorCode());
        }
    }

    /** A name with one '@' where the tenant's rule asks for IMSI@ESN@ACCOUNT is answered, over PAP and EAP. */
    @Test
    void nameShortOfTheIdentifyRuleIsAnswered() throws Exception {
        setting(TENANT, null, "parameter.user.identify", "true");
        setting(TENANT, null, "parameter.user.identify.rule", "IMSI@ESN@ACCOUNT");
        try (RadiusClient nas = new RadiusClient(port, SECRET)) {
            auth(nas, RadiusHandlerFactory.ProtocolType.PAP, nas.request("460001234567890@alice").password("secret"));
            assertEquals(RadiusClient.REJECT, nas.receive().code);
            byte[] identity = "460001234567890@alice".getBytes(StandardCharsets.UTF_8);
            assertEquals(11, eap(nas, null, 1, 1, identity).code);
        } finally {
            setting(TENANT, null, "parameter.user.identify", "false");
        }
    }

    @Test
    void unknownMacGoesOnAsTheRuleSaysAndIsAccepted() throws Exception {
        try (RadiusClient nas = new RadiusClient(port, SECRET)) {
            RadiusRequest request = auth(nas, RadiusHandlerFactory.ProtocolType.MACBYPASS,
                nas.request("a1-b2-c3-d4-e5-f6").password("a1-b2-c3-d4-e5-f6").attr(31, "A1-B2-C3-D4-E5-F6"));
            assertEquals(RadiusClient.ACCEPT, nas.receive().code);
            // the MAC is no account (532), and the rule goes on (533) to authorization
            assertTrue(request.getAuthProcessStep().contains("&&532&"), request.getAuthProcessStep());
            assertTrue(request.getAuthProcessStep().contains("&&533&"), request.getAuthProcessStep());
        }
    }

    private static RadiusClient.Reply eap(RadiusClient nas, byte[] state, int id, int type, byte[] data)
        throws Exception {
        return eap(nas, 1, state, id, type, data);
    }

    /** One EAP-Response (RFC 3748) from the NAS 127.0.0.host, with the State of the last Challenge. */
    private static RadiusClient.Reply eap(RadiusClient nas, int host, byte[] state, int id, int type, byte[] data)
        throws Exception {
        byte[] message = new byte[5 + data.length];
        message[0] = 2;
        message[1] = (byte) id;
        message[2] = (byte) (message.length >> 8);
        message[3] = (byte) message.length;
        message[4] = (byte) type;
        System.arraycopy(data, 0, message, 5, data.length);
        RadiusClient.Request packet = nas.request("alice").eap(message).attr(31, "A1-B2-C3-D4-E5-F7");
        if (state != null) {
            packet.attr(24, state);
        }
        lastEap = auth(nas, host, RadiusHandlerFactory.ProtocolType.EAP, packet.signed());
        return nas.receive();
    }

    @Test
    void eapMd5() throws Exception {
        try (RadiusClient nas = new RadiusClient(port, SECRET)) {
            RadiusClient.Reply challenge = eap(nas, null, 1, 1, "alice".getBytes(StandardCharsets.UTF_8));
            assertEquals(11, challenge.code);
            byte[] md5Request = challenge.attr(79);
            assertEquals(4, md5Request[4]);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(md5Request[1]);
            md5.update("secret".getBytes(StandardCharsets.UTF_8));
            md5.update(md5Request, 6, md5Request[5]);
            byte[] response = new byte[17];
            response[0] = 16;
            System.arraycopy(md5.digest(), 0, response, 1, 16);
            assertEquals(RadiusClient.ACCEPT, eap(nas, challenge.attr(24), md5Request[1], 4, response).code);
        }
    }

    private static RadiusClient.Reply startTls(RadiusClient nas, int type) throws Exception {
        return startTls(nas, 1, type);
    }

    /** Identity, then a Nak of the offered MD5 for the wanted type; the server's Start comes back. */
    private static RadiusClient.Reply startTls(RadiusClient nas, int host, int type) throws Exception {
        RadiusClient.Reply md5 = eap(nas, host, null, 1, 1, "alice".getBytes(StandardCharsets.UTF_8));
        RadiusClient.Reply start = eap(nas, host, md5.attr(24), md5.eap()[1], 3, new byte[] {(byte) type});
        assertEquals(0x20, start.eap()[5] & 0x20);
        return start;
    }

    /** A NAS that hears no answer sends the same packet again: the session's last reply comes back unchanged. */
    @Test
    void retransmittedEapResponseGetsTheSameReply() throws Exception {
        try (RadiusClient nas = new RadiusClient(port, SECRET)) {
            RadiusClient.Reply start = startTls(nas, 25);
            nas.resend();
            RadiusHandlerFactory.getProtocolHandler(RadiusHandlerFactory.ProtocolType.EAP).authHandler(takeBehindChecks());
            RadiusClient.Reply again = nas.receive();
            assertEquals(11, again.code);
            assertArrayEquals(start.eap(), again.eap());
            assertArrayEquals(start.attr(24), again.attr(24));
        }
    }

    @Test
    void peapMschapv2() throws Exception {
        try (RadiusClient nas = new RadiusClient(port, SECRET)) {
            EapTlsPeer peer = new EapTlsPeer((state, id, type, data) -> eap(nas, state, id, type, data), 25, ca,
                null, null, startTls(nas, 25));
            assertArrayEquals(new byte[] {1}, peer.handshake(true));
            byte[] challenge = peer.send(new byte[] {1, 'a', 'l', 'i', 'c', 'e'});
            assertEquals(26, challenge[0]);
            byte[] success = peer.send(EapTlsPeer.mschapv2Response(challenge, "alice", "secret"));
            assertEquals(3, success[1], new String(success, StandardCharsets.UTF_8));
            byte[] result = peer.send(new byte[] {26, 3});
            assertEquals(33, result[4]);
            result[0] = 2;
            peer.send(result);
            assertEquals(RadiusClient.ACCEPT, peer.last.code);
            // the MPPE keys come from the TLS master secret
            assertEquals(311, ByteBuffer.wrap(peer.last.attr(26)).getInt());
        }
    }

    private static RadiusRelayServerBean relay(DatagramSocket server, int priority) throws Exception {
        RadiusRelayServerBean relay = new RadiusRelayServerBean();
        relay.setIp("127.0.0.1");
        relay.setPort(String.valueOf(server.getLocalPort()));
        relay.setPriority(priority);
        relay.setSharedKey(CryptoUtil.encrypt("upstream"));
        return relay;
    }

    /**
     * A rule's relay template of a primary that never answers and a secondary: the request goes to
     * the primary, is resent once, then goes to the secondary, whose Accept reaches the NAS.
     */
    @Test
    void proxyFailsOverToTheSecondaryServer() throws Exception {
        try (RadiusClient nas = new RadiusClient(port, SECRET);
            DatagramSocket primary = new DatagramSocket(0, InetAddress.getLoopbackAddress());
            DatagramSocket secondary = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            RadiusRelayTemplateEntity template = new RadiusRelayTemplateEntity();
            template.setForwardType(1);
            template.setReSendTimes(1);
            template.setReSendInterval(1);
            template.setAuthServer(Arrays.asList(relay(primary, 1), relay(secondary, 2)));
            ServiceData.put(ServiceData.key("relaytemplate", "relay-1"), template);
            RadiusProxyAuthSessionMgr.getInstance().start();
            nas.send(nas.request("bob").password("pw").attr(4, new byte[] {127, 0, 0, 1}));
            RadiusRequest request = takeBehindChecks();
            // as CommonFirstScenes does for a rule with the relay enabled
            ProxyTemplateBuilder.buildRadiusRelayTemplate("relay-1");
            new FirstRequestProxyStrategy(request).deal();
            DatagramPacket in = new DatagramPacket(new byte[4096], 4096);
            primary.setSoTimeout(5000);
            primary.receive(in);
            primary.receive(in);
            secondary.setSoTimeout(5000);
            secondary.receive(in);
            byte[] forwarded = Arrays.copyOf(in.getData(), in.getLength());
            byte[] proxyState = new RadiusClient.Reply(forwarded).attr(33);
            ByteBuffer accept = ByteBuffer.allocate(22 + proxyState.length).put((byte) 2).put(forwarded[1])
                .putShort((short) (22 + proxyState.length)).put(forwarded, 4, 16).put((byte) 33)
                .put((byte) (proxyState.length + 2)).put(proxyState);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(accept.array());
            accept.position(4);
            accept.put(md5.digest("upstream".getBytes(StandardCharsets.UTF_8)));
            secondary.send(new DatagramPacket(accept.array(), accept.capacity(), in.getSocketAddress()));
            RadiusProxyFacade.getRadiusProxyFacade().chooseStrategy(take(), true).deal();
            assertEquals(RadiusClient.ACCEPT, nas.receive().code);
        }
    }

    @Test
    void eapTlsWithClientCertificate() throws Exception {
        KeyPair key = keyPair();
        KeyStore client = KeyStore.getInstance("PKCS12");
        client.load(null, null);
        client.setKeyEntry("alice", key.getPrivate(), "pass".toCharArray(),
            new Certificate[] {cert("alice", key, caKey.getPrivate()), ca});
        try (RadiusClient nas = new RadiusClient(port, SECRET)) {
            EapTlsPeer peer = new EapTlsPeer((state, id, type, data) -> eap(nas, state, id, type, data), 13, ca,
                client, "pass".toCharArray(), startTls(nas, 13));
            peer.handshake(true);
            assertEquals(RadiusClient.ACCEPT, peer.last.code);
        }
    }

    /**
     * A TLS flight longer than the fragment limit goes out in pieces (EAP-TLS, EAP-TTLS, PEAP), and
     * no piece, its EAP header included, is longer than the limit.
     */
    @Test
    void longTlsFlightsAreSentInPiecesWithinTheLimit() {
        int tls = EapMsgLengthPro.getTlsLen();
        EapTlsMessage tlsMsg = EapTlsMessage.buildForSendMessageNoEapTlsHead(new byte[2 * tls - 15]);
        for (int i = 0; i < 5 && tlsMsg.isHasMoreData(); i++) {
            assertTrue(tlsMsg.getSendEapMessage((byte) i).getMessage().length <= tls);
        }
        int ttls = EapMsgLengthPro.getTtlsLen();
        EapTtlsMessage ttlsMsg = EapTtlsMessage.buildFromEapTlsMessage(
            EapTlsMessage.buildForSendMessageNoEapTlsHead(new byte[2 * ttls - 15]));
        for (int i = 0; i < 5 && ttlsMsg.isHasMoreData(); i++) {
            assertTrue(ttlsMsg.getSendEapMessage((byte) i).getMessage().length <= ttls);
        }
        int peap = EapMsgLengthPro.getPeapLen();
        EapPeapMessage peapMsg = EapPeapMessage.buildForSendMessageNoPeapHead(new byte[2 * peap - 15], (byte) 0);
        for (int i = 0; i < 5 && peapMsg.isHasMoreData(); i++) {
            assertTrue(peapMsg.getSendEapMessage((byte) i, (byte) 0).getMessage().length <= peap);
        }
    }

    /** The server certificate a PEAP client is shown. */
    private static String peapServerName() throws Exception {
        try (RadiusClient nas = new RadiusClient(port, SECRET)) {
            EapTlsPeer peer = new EapTlsPeer((state, id, type, data) -> eap(nas, state, id, type, data), 25, ca,
                null, null, startTls(nas, 25));
            peer.handshake(true);
            return peer.serverName();
        }
    }

    /** On each certificate change message the tenant's own server certificate is taken up, or dropped. */
    @Test
    void tenantCertificateFollowsTheChangeMessages() throws Exception {
        RadiusCertCacheEntity own = new RadiusCertCacheEntity();
        own.setTenantId(TENANT);
        own.setCertType("KEY");
        own.setContent(Base64.getEncoder().encodeToString(serverKeyStore("tenant.campus")));
        own.setStorePass(CryptoUtil.encrypt("store-pass"));
        CacheServiceMgr.getCacheService().getCache(RadiusCertCacheEntity.CACHE_NAME).put(TENANT + "#KEY", own);
        DmqConsumerFactory.RadiusCertDmqApi consumer = context.getBean(DmqConsumerFactory.RadiusCertDmqApi.class);
        consumer.consumeDmq(TENANT);
        assertEquals("CN=tenant.campus", peapServerName());
        CacheServiceMgr.getCacheService().getCache(RadiusCertCacheEntity.CACHE_NAME).remove(TENANT + "#KEY");
        consumer.consumeDmq(TENANT);
        assertEquals("CN=radius.campus", peapServerName());
    }

    /** PEAP-GTC for alice from the NAS 127.0.0.host, her answer to the result included: its reply. */
    private static RadiusClient.Reply peapGtc(RadiusClient nas, int host, String password) throws Exception {
        EapTlsPeer peer = new EapTlsPeer((state, id, type, data) -> eap(nas, host, state, id, type, data), 25, ca,
            null, null, startTls(nas, host, 25));
        peer.handshake(true);
        assertEquals(26, peer.send(new byte[] {1, 'a', 'l', 'i', 'c', 'e'})[0]);
        // a Nak of the offered MS-CHAPv2 for GTC
        assertEquals(6, peer.send(new byte[] {3, 6})[0]);
        byte[] result = peer.send(("\u0006" + password).getBytes(StandardCharsets.UTF_8));
        assertEquals(33, result[4]);
        result[0] = 2;
        peer.send(result);
        return peer.last;
    }

    @Test
    void peapGtc() throws Exception {
        try (RadiusClient nas = new RadiusClient(port, SECRET)) {
            assertEquals(RadiusClient.ACCEPT, peapGtc(nas, 1, "secret").code);
        }
    }

    @Test
    void eapTtlsWithInnerPap() throws Exception {
        try (RadiusClient nas = new RadiusClient(port, SECRET)) {
            EapTlsPeer peer = new EapTlsPeer((state, id, type, data) -> eap(nas, state, id, type, data), 21, ca,
                null, null, startTls(nas, 21));
            peer.handshake(false);
            ByteArrayOutputStream avps = new ByteArrayOutputStream();
            avps.write(EapTlsPeer.avp(1, "alice".getBytes(StandardCharsets.UTF_8)));
            avps.write(EapTlsPeer.avp(2, Arrays.copyOf("secret".getBytes(StandardCharsets.UTF_8), 16)));
            peer.send(avps.toByteArray());
            assertEquals(RadiusClient.ACCEPT, peer.last.code);
        }
    }

    /**
     * A rule whose identity store is an LDAP server (in memory here), and bob synchronised from it
     * (user type 13, his DN in the account relation): the plain name is not a DN to the server, so
     * the bind is tried again with bob's DN. Carol, only in the directory, is found there (quick
     * sync on demand), signs in, and is queued to be created as an account. Alice, only in the
     * directory, gives a wrong password over PEAP-GTC under a rule that goes on after it.
     */
    @Test
    void papAgainstAnLdapIdentityStore() throws Exception {
        String tenant = LDAP_TENANT;
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=campus");
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0,
            null));
        InMemoryDirectoryServer directory = new InMemoryDirectoryServer(config);
        directory.add("dn: dc=campus", "objectClass: domain", "dc: campus");
        directory.add("dn: uid=bob,dc=campus", "objectClass: account", "objectClass: simpleSecurityObject",
            "uid: bob", "userPassword: ldap-pass");
        directory.add("dn: uid=carol,dc=campus", "objectClass: account", "objectClass: simpleSecurityObject",
            "uid: carol", "userPassword: carol-pass");
        directory.startListening();
        try (RadiusClient nas = new RadiusClient(port, SECRET)) {
            BasicParaObj basic = new BasicParaObj();
            basic.setType(0);
            basic.setIp("127.0.0.1");
            basic.setPort(directory.getListenPort());
            basic.setBaseDn("dc=campus");
            basic.setAuthPassOnLdapMalfunction(0);
            LdapConfigLocalCacheEntity ldap = new LdapConfigLocalCacheEntity();
            ldap.setId("ldap-1");
            ldap.setTenantId(tenant);
            ldap.setLdapServiceId("ldap-1");
            SynSettingsParaObj sync = new SynSettingsParaObj();
            sync.setSynType(3);
            sync.setQuickSynEnable(1);
            sync.setSyncAccount(1);
            ldap.setSyncTypeParaObj(new SyncTypeParaObj());
            ldap.getSyncTypeParaObj().setSynSettingsParaObj(sync);
            ldap.setUserAndUserGroupMappingParaObj(new UserAndUserGroupMappingParaObj());
            ldap.getUserAndUserGroupMappingParaObj().setLoginType(1);
            ldap.getUserAndUserGroupMappingParaObj().setForcePkiAuth(0);
            SynchronizationRangeDtoObj range = new SynchronizationRangeDtoObj();
            range.setDestUserOrganizationId("org-1");
            ldap.setSynchronizationRangeDtoObjList(Collections.singletonList(range));
            ldap.setConnectParaEntity(new ConnectParaEntity());
            ldap.getConnectParaEntity().setBasicParaObj(basic);
            ServiceData.put(ServiceData.key("ldap.config", tenant, "ldap-1"), ldap);
            addNas("127.0.0.3", tenant);
            Authrule ldapRule = rule(false);
            ldapRule.setIdentityStoreId("ldap-1");
            ldapRule.setIdentityStoreType("4");
            ServiceData.put(ServiceData.key("authrule", tenant), Collections.singletonList(ldapRule));
            UserCacheEntity bob = new UserCacheEntity();
            bob.setId("00000000-0000-0000-0000-0000000000b1");
            bob.setTenantId(tenant);
            bob.setUserName("bob");
            bob.setUserType(13);
            bob.setSourceId("ldap-1");
            bob.setMaxAccessNum(-1);
            bob.setLoginType(1);
            CacheServiceMgr.getCacheService().getCache(UserCacheEntity.USER_CACHE_NAME).put(tenant + "#bob", bob);
            RelationObj relation = new RelationObj();
            relation.setLdapServiceId("ldap-1");
            relation.setBaseDn("uid=bob,dc=campus");
            ServiceData.put(ServiceData.key("thirdauth.relation", bob.getId(), "Account"), relation);
            for (String password : new String[] {"ldap-pass", "wrong"}) {
                nas.send(nas.request("bob").password(password).attr(4, new byte[] {127, 0, 0, 3}));
                RadiusHandlerFactory.getProtocolHandler(RadiusHandlerFactory.ProtocolType.PAP)
                    .authHandler(takeBehindChecks());
                assertEquals(password.equals("wrong") ? RadiusClient.REJECT : RadiusClient.ACCEPT, nas.receive().code);
            }
            nas.send(nas.request("carol").password("carol-pass").attr(4, new byte[] {127, 0, 0, 3}));
            RadiusHandlerFactory.getProtocolHandler(RadiusHandlerFactory.ProtocolType.PAP).authHandler(takeBehindChecks());
            assertEquals(RadiusClient.ACCEPT, nas.receive().code);
            // the schedule's drain
            java.lang.reflect.Method drain = LdapAccountToDBSchedule.class.getDeclaredMethod("saveNow");
            drain.setAccessible(true);
            drain.invoke(LdapAccountToDBSchedule.getInstance());
            UserAndRelation created = (UserAndRelation) ServiceData.sent("thirdauth.addSyncUser").get(0);
            assertEquals("carol", created.getUserInfo().getUserName());
            assertEquals(13, created.getUserInfo().getUserType());
            assertEquals("uid=carol,dc=campus", created.getBaseDn());
            // PEAP-GTC for alice, only in the directory, under a rule that goes on (0) after a wrong
            // password: after the directory's check (592) the rule goes on (533) once, after the last store
            directory.add("dn: uid=alice,dc=campus", "objectClass: account", "objectClass: simpleSecurityObject",
                "uid: alice", "userPassword: alice-pass");
            addNas("127.0.0.4", GO_ON_TENANT);
            setting(GO_ON_TENANT, "radiusTlsVersionType", "config.radius.tls.version", "TLSv1.2");
            ServiceData.put(ServiceData.key("ldap.config", GO_ON_TENANT, "ldap-1"), ldap);
            ldapRule.setDealNoIdentityAuth(0);
            ServiceData.put(ServiceData.key("authrule", GO_ON_TENANT), Collections.singletonList(ldapRule));
            assertEquals(RadiusClient.ACCEPT, peapGtc(nas, 4, "wrong").code);
            String steps = lastEap.getAcmEapSession().getAuthProcessStep();
            assertEquals(1, steps.substring(steps.indexOf("&&592&")).split("&&533&", -1).length - 1, steps);
        } finally {
            directory.shutDown(true);
        }
    }
}
