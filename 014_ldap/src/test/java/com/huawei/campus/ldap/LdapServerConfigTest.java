package com.huawei.campus.ldap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.bsp.cron.api.client.CronClient;
import com.huawei.campus.accountservice.common.dmq.model.HandlerType;
import com.huawei.campus.common.commonclient.mq.DmqProducer;

import com.fasterxml.jackson.databind.JsonNode;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * LDAP server config over REST: connection test, create, query, modify, delete; a deleted tenant's
 * servers go with the tenant message
 */
class LdapServerConfigTest {
    @Test
    void connectionTestTellsRightFromWrongPassword() throws Exception {
        LdapTestEnv env = LdapTestEnv.get();
        JsonNode good = env.call("POST", "/ldap/connection-test",
            "{\"connectPara\":{\"basicPara\":" + env.basicPara("t1", "secret") + "}}", "tenant-a").json();
        JsonNode bad = env.call("POST", "/ldap/connection-test",
            "{\"connectPara\":{\"basicPara\":" + env.basicPara("t1", "wrong") + "}}", "tenant-a").json();
        assertNotEquals(good.path("testRestult").asInt(), bad.path("testRestult").asInt(), good + " / " + bad);
    }

    @Test
    void configIsCreatedQueriedModifiedAndDeleted() throws Exception {
        LdapTestEnv env = LdapTestEnv.get();
        String tenant = LdapTestEnv.newTenant();
        LdapTestEnv.Answer created = env.call("POST", "/ldap",
            "{\"connectPara\":" + env.connectPara("corp", "secret") + "}", tenant);
        assertEquals(200, created.status, new String(created.body));
        String id = created.json().path("data").path("id").asText();

        JsonNode list = env.call("POST", "/ldap/query", "{}", tenant).json();
        assertTrue(list.toString().contains("\"corp\""), list.toString());

        LdapTestEnv.Answer modified = env.call("PUT", "/ldap/" + id,
            "{\"connectPara\":" + env.connectPara("corp2", "") + "}", tenant);
        assertEquals(200, modified.status, new String(modified.body));
        assertTrue(env.call("POST", "/ldap/query", "{}", tenant).json().toString().contains("\"corp2\""));

        LdapTestEnv.Answer deleted = env.call("POST", "/ldap/delete", "{\"deleteIds\":[\"" + id + "\"]}", tenant);
        assertEquals(200, deleted.status, new String(deleted.body));
        // the rows go on the delete task after the answer
        boolean listed = true;
        for (int i = 0; i < 50 && listed; i++) {
            Thread.sleep(100);
            listed = env.call("POST", "/ldap/query", "{}", tenant).json().toString().contains("corp2");
        }
        assertTrue(!listed);
    }

    @Test
    void dailyCleanupJobReachesItsHandler() throws Exception {
        LdapTestEnv.get();
        int status = -1;
        for (int i = 0; i < 50 && status == -1; i++) {
            Thread.sleep(200);
            status = CronClient.run("CampusAccountService_Cron_Delete_Syn_Result");
        }
        assertEquals(200, status);
    }

    @Test
    void deletedTenantLosesItsServers() throws Exception {
        LdapTestEnv env = LdapTestEnv.get();
        String tenant = LdapTestEnv.newTenant();
        assertEquals(200, env.call("POST", "/ldap", "{\"connectPara\":" + env.connectPara("gone", "secret") + "}",
            tenant).status);
        DmqProducer.getInstance().sendMessage(HandlerType.TENANT_DMQ.getTopic(), ("{\"notificationType\":\"delete\","
            + "\"content\":[{\"orgId\":\"" + tenant + "\"}]}").getBytes(StandardCharsets.UTF_8));
        List<List<Object>> servers = LdapTestEnv.rows("select id from t_campus_thirdauth_ldapserver where tenantid = ?",
            tenant);
        for (int i = 0; i < 50 && !servers.isEmpty(); i++) {
            Thread.sleep(100);
            servers = LdapTestEnv.rows("select id from t_campus_thirdauth_ldapserver where tenantid = ?", tenant);
        }
        assertTrue(servers.isEmpty());
    }
}
