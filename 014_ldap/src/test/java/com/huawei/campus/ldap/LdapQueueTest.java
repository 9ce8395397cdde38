/*
 * Drives the LDAP queue handlers end to end. Each test creates a server over REST under a tenant
 * from LdapTestEnv.newTenant, puts a message on a handler's topic through send, and then polls
 * until the effect shows or about five seconds pass. The first test follows one config round trip:
 * a MODIFY message yields one outgoing engine message, that message sent back renamed updates the
 * row and yields a modify announcement, and a delete message removes the row. The second presets a
 * trusted certificate for a service, announces its change and waits for the server row to hold it.
 */
package com.huawei.campus.ldap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campus.account.common.util.CipherManagerUtil;
import com.huawei.campus.accountservice.common.dmq.model.HandlerType;
import com.huawei.campus.accountservice.common.dmq.producer.IAEDmqProducer;
import com.huawei.campus.accountservice.ldap.model.dmq.LdapMgrDmq;
import com.huawei.campus.common.commonclient.mq.DmqProducer;
import com.huawei.campus.common.commonclient.mq.callback.CallBackRegisterImpl;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.campusctl.stubs.CertificateManager;

import org.junit.jupiter.api.Test;

/**
 * The queue handlers between the LDAP configs and the auth engine: a config change goes out as the
 * full config, and the engine's config and delete messages come back into the tables; a certificate
 * change is taken into the servers that check certificates
 */
class LdapQueueTest {
    @Test
    void configChangesGoToTheAuthEngineAndComeBack() throws Exception {
        LdapTestEnv env = LdapTestEnv.get();
        String tenant = LdapTestEnv.newTenant();
        // The tenant's first eight characters tie the service name to this test's tenant, so the
        // callback below can pick out this test's message by name; the tenant must be at least
        // eight characters long.
        String name = "iae" + tenant.substring(0, 8);
        String id = env.call("POST", "/ldap", "{\"connectPara\":" + env.connectPara(name, "secret") + "}", tenant)
            .json().path("data").path("id").asText();
        List<String> sent = new CopyOnWriteArrayList<>();
        // The callback runs on a queue thread, hence the copy-on-write list. It returns true only
        // when the text carries the LDAP config type and this name, because add then returns true.
        CallBackRegisterImpl.getInstance().registCallBack(IAEDmqProducer.TOPIC, msg -> {
            String text = new String((byte[]) msg, StandardCharsets.UTF_8);
            return text.contains("\"IAE_TYPE_ACCOUNT_LDAP\"") && text.contains(name) && sent.add(text);
        });
        send(HandlerType.LDAP_DMQ, "{\"sendType\":\"MODIFY\",\"createOrUpdateDataResourceId\":\"" + id
            + "\",\"tenantId\":\"" + tenant + "\"}");
        // Polls every 100 ms for at most 50 rounds, about five seconds, and stops as soon as one
        // message has been captured.
        for (int i = 0; i < 50 && sent.isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(1, sent.size());

        // the engine sends the config back renamed, which is kept and announced, then deletes it
        List<String> announced = new CopyOnWriteArrayList<>();
        CallBackRegisterImpl.getInstance().registCallBack("topic_campus_account_ldapmgr", msg -> {
            try {
                // Messages on this topic are parsed as LdapMgrDmqMsg from the raw bytes; one that
                // fails to parse is answered false and not counted.
                LdapMgrDmq.LdapMgrDmqMsg change = LdapMgrDmq.LdapMgrDmqMsg.parseFrom((byte[]) msg);
                return change.getOperType() == LdapMgrDmq.LdapMgrDmqMsg.OperType.modify
                    && change.getDataResourceIdList().contains(id) && announced.add(id);
            } catch (java.io.IOException e) {
                return false;
            }
        });
        // Every occurrence of the name in the captured config gets an x appended, so the message
        // fed back carries a renamed service name that the table is expected to take over.
        send(HandlerType.IAE_DMQ, sent.get(0).replace(name, name + "x"));
        for (int i = 0; i < 50 && announced.isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertTrue(!announced.isEmpty());
        String sql = "select servicename from t_campus_thirdauth_ldapserver where id = ?";
        List<List<Object>> rows = LdapTestEnv.rows(sql, id);
        assertEquals(List.of(List.of(name + "x")), rows);
        // Only the id inside data2Delete names the row to remove; the loop below re-reads the row
        // every 100 ms until it is gone.
        send(HandlerType.IAE_DMQ, "{\"type\":\"IAE_TYPE_ACCOUNT_LDAP\",\"tenantId\":\"" + tenant
            + "\",\"data2Delete\":[{\"id\":\"" + id + "\"}]}");
        for (int i = 0; i < 50 && !rows.isEmpty(); i++) {
            Thread.sleep(100);
            rows = LdapTestEnv.rows(sql, id);
        }
        assertTrue(rows.isEmpty());
    }

    @Test
    void certificateChangeReachesTheServersThatCheckCertificates() throws Exception {
        LdapTestEnv env = LdapTestEnv.get();
        String tenant = LdapTestEnv.newTenant();
        String id = env.call("POST", "/ldap", "{\"connectPara\":" + env.connectPara("cer" + tenant.substring(0, 8),
            "secret") + "}", tenant).json().path("data").path("id").asText();
        // Sets cercheckenable to 1 on this server, so that it is among the servers the certificate
        // change is expected to reach.
        LdapTestEnv.update("update t_campus_thirdauth_ldapserver set cercheckenable = 1 where id = ?", id);
        String service = "ACCOUNT_AD_de506512-ca6b-4f9f-a111-5bbc5cd2ee8b";
        new CertificateManager().preset("{\"serviceId\":\"" + service + "\",\"defaultCerts\":[{\"certType\":"
            + "\"TRUST\",\"content\":\"trusted-" + tenant + "\"}]}");
        send(HandlerType.SNB_CERTS_CHANGE, "{\"affectedServices\":[{\"affectedServiceId\":\"" + service
            + "\",\"tenantId\":\"" + tenant + "\"}]}");
        // Starts with one row of two nulls so the loop condition can read the first cell before
        // any query has run; Arrays.asList is used because List.of rejects null elements.
        List<List<Object>> rows = List.of(Arrays.asList(null, null));
        for (int i = 0; i < 50 && rows.get(0).get(0) == null; i++) {
            Thread.sleep(100);
            rows = LdapTestEnv.rows("select cerlastlabel, cercontent from t_campus_thirdauth_ldapserver where id = ?",
                id);
        }
        assertTrue(rows.get(0).get(0) != null);
        // The content column holds the certificate encrypted, so it is decrypted before being
        // compared with the preset trusted content.
        assertEquals("trusted-" + tenant, CipherManagerUtil.decryptString((String) rows.get(0).get(1)));
    }

    /**
     * Encodes the JSON as UTF-8 and puts it on the topic of the given handler type, the way
     * another service would send it.
     */
    private static void send(HandlerType type, String json) {
        DmqProducer.getInstance().sendMessage(type.getTopic(), json.getBytes(StandardCharsets.UTF_8));
    }
}
