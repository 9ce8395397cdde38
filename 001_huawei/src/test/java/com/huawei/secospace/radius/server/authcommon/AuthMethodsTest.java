package com.huawei.secospace.radius.server.authcommon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campus.accesscommon.cbb.util.crypt.CryptoUtil;
import com.huawei.campus.acm.serviceCommonAPI.authrule.client.api.Authrule;
import com.huawei.campus.acm.serviceCommonAPI.authorrule.client.api.AuthorRule;
import com.huawei.campus.acm.serviceCommonAPI.authorrule.client.model.AccessPolicyDetail;
import com.huawei.campus.acm.serviceCommonAPI.authorrule.client.model.AuthorizationPolicy;
import com.huawei.campus.acm.serviceCommonAPI.authorrule.client.model.AuthorruleData;
import com.huawei.campus.acm.serviceCommonAPI.authorrule.client.model.AuthorruleResponse;
import com.huawei.campus.acm.serviceCommonAPI.authrule.client.model.AuthruleResponse;
import com.huawei.campus.cache.service.CacheServiceMgr;
import com.huawei.campus.compoent.aaa.AAAUtilProvider;
import com.huawei.campus.accesscommon.account.entity.UserCacheEntity;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.secospace.radius.server.RadiusHandlerFactory;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;

import net.campusctl.platform.PlatformConfig;
import net.campusctl.stubs.ServiceData;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The authentication methods through the handler that RadiusHandlerFactory picks, on requests sent
 * over UDP, from past RadiusHandler's checks: the local account alice/secret under a rule that
 * allows every protocol against the local identity store.
 */
class AuthMethodsTest extends RadiusJobSupport {
    @BeforeAll
    static void setUp() throws Exception {
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
        context.register(PlatformConfig.class);
        context.scan("com.huawei");
        context.registerBean(AAAUtilProvider.class);
        context.refresh();
        openIntake();
        com.huawei.campus.acm.serviceCommonAPI.authrule.client.model.Authrule rule =
            new com.huawei.campus.acm.serviceCommonAPI.authrule.client.model.Authrule();
        switchesOff(rule);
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
        AuthruleResponse rules = new AuthruleResponse();
        rules.setData(Collections.singletonList(rule));
        ServiceData.put(ServiceData.key("innerservice", Authrule.class.getName()), (Authrule) tenant -> rules);
        AuthorizationPolicy permit = switchesOff(new AuthorizationPolicy());
        permit.setPolicyName("Permit Access");
        AccessPolicyDetail policy = switchesOff(new AccessPolicyDetail());
        policy.setId("policy-1");
        policy.setName("permit");
        policy.setPriority(1L);
        policy.setServiceType(10);
        policy.setAccessType(2);
        policy.setAuthorizationPolicy(permit);
        AuthorruleResponse policies = new AuthorruleResponse();
        policies.setData(new AuthorruleData());
        policies.getData().setAccessPolicy(Collections.singletonList(policy));
        ServiceData.put(ServiceData.key("innerservice", AuthorRule.class.getName()), (AuthorRule) tenant -> policies);
        UserCacheEntity alice = new UserCacheEntity();
        alice.setId("00000000-0000-0000-0000-0000000000a1");
        alice.setTenantId(TENANT);
        alice.setUserName("alice");
        alice.setPassword(CryptoUtil.encrypt("secret"));
        alice.setMaxAccessNum(-1);
        alice.setLoginType(1);
        CacheServiceMgr.getCacheService().getCache(UserCacheEntity.USER_CACHE_NAME).put(TENANT + "#alice", alice);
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
        nas.send(packet.attr(4, new byte[] {127, 0, 0, 1}));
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
    void chapRightAndWrongPassword() throws Exception {
        try (RadiusClient nas = new RadiusClient(port, SECRET)) {
            auth(nas, RadiusHandlerFactory.ProtocolType.CHAP, nas.request("alice").chap("secret"));
            assertEquals(RadiusClient.ACCEPT, nas.receive().code);
            RadiusRequest wrong = auth(nas, RadiusHandlerFactory.ProtocolType.CHAP, nas.request("alice").chap("wrong"));
            assertEquals(RadiusClient.REJECT, nas.receive().code);
            assertEquals(101, wrong.getRadiusAuthErrorCode());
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

    /** One EAP-Response (RFC 3748) from the NAS, with the State of the last Challenge. */
    private static RadiusClient.Reply eap(RadiusClient nas, byte[] state, int id, int type, byte[] data)
        throws Exception {
        byte[] message = new byte[5 + data.length];
        message[0] = 2;
        message[1] = (byte) id;
        message[3] = (byte) message.length;
        message[4] = (byte) type;
        System.arraycopy(data, 0, message, 5, data.length);
        RadiusClient.Request packet = nas.request("alice").attr(79, message).attr(31, "A1-B2-C3-D4-E5-F7");
        if (state != null) {
            packet.attr(24, state);
        }
        auth(nas, RadiusHandlerFactory.ProtocolType.EAP, packet.signed());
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
}
