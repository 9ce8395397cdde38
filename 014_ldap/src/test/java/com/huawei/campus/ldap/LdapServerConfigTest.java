/*
 * Exercises LDAP server configuration through REST calls made by LdapTestEnv, together with the
 * timed jobs, key rotation and tenant deletion that act on the same tables. Most tests create a
 * server under a tenant from LdapTestEnv.newTenant with newServer or newAdServer, so that rows,
 * logs and alarms can be matched to that tenant or server id. They then check the HTTP answer, the
 * database rows read through LdapTestEnv.rows, or the operation logs kept by LogUtil. Work that
 * finishes after the answer, such as deletion and cron jobs, is awaited by polling with a bounded
 * number of sleeps. adConnectPara builds the domain-directory form of the connect parameters used
 * by the SPN password tests.
 */
package com.huawei.campus.ldap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.bsp.cron.api.client.CronClient;
import com.huawei.campus.account.common.util.CipherManagerUtil;
import com.huawei.campus.account.cron.spi.service.AccountCronListenerProcessMgr;
import com.huawei.campus.accountservice.common.dmq.model.HandlerType;
import com.huawei.campus.common.commonclient.mq.DmqProducer;
import com.huawei.campus.common.commonclient.mq.callback.CallBackRegisterImpl;
import com.huawei.campus.core.keyupdate.impl.KeyUpdateListenerMgr;
import com.huawei.campus.core.operationcommon.log.util.LogUtil;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.campus.usergroupmanager.service.api.UsergroupService;
import com.huawei.campus.usergroupmanager.service.entity.AddUserGroupInput;

import com.fasterxml.jackson.databind.JsonNode;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

/**
 * LDAP server config over REST: connection test, create, query, modify, delete; a deleted tenant's
 * servers go with the tenant message
 */
class LdapServerConfigTest {
    @Test
    void connectionTestTellsRightFromWrongPassword() throws Exception {
        LdapTestEnv env = LdapTestEnv.get();
        // Both calls send the same basic parameters except the password. The assertion only
        // requires the two results to differ, and it shows both answers if it fails.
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
        // The name is matched with its quotes, so a longer name that starts with corp does not
        // count as a match.
        assertTrue(list.toString().contains("\"corp\""), list.toString());

        // Renames the server to corp2 and sends an empty password; the modify is still expected to
        // answer 200.
        LdapTestEnv.Answer modified = env.call("PUT", "/ldap/" + id,
            "{\"connectPara\":" + env.connectPara("corp2", "") + "}", tenant);
        assertEquals(200, modified.status, new String(modified.body));
        assertTrue(env.call("POST", "/ldap/query", "{}", tenant).json().toString().contains("\"corp2\""));

        LdapTestEnv.Answer deleted = env.call("POST", "/ldap/delete", "{\"deleteIds\":[\"" + id + "\"]}", tenant);
        assertEquals(200, deleted.status, new String(deleted.body));
        // the rows go on the delete task after the answer
        boolean listed = true;
        // Deletion finishes after the answer, so the list is re-queried every 100 ms, for up to
        // about five seconds, until corp2 is no longer in it.
        for (int i = 0; i < 50 && listed; i++) {
            Thread.sleep(100);
            listed = env.call("POST", "/ldap/query", "{}", tenant).json().toString().contains("corp2");
        }
        assertTrue(!listed);
    }

    @Test
    void dailyCleanupJobDropsResultsOlderThanThreeMonths() throws Exception {
        LdapTestEnv env = LdapTestEnv.get();
        String id = newServer(env, LdapTestEnv.newTenant());
        long now = System.currentTimeMillis();
        // Two results for the same server: one begun 100 days ago (100 × 24 × 3600 × 1000 ms
        // before now) and one begun now. The row id joins the server id and the begin time, so the
        // two rows never collide.
        for (long begin : new long[] {now - 100L * 24 * 3600 * 1000, now}) {
            LdapTestEnv.update("insert into t_campus_thirdauth_ldapsynresult (id, ldapserverid, syncbegintime) "
                + "values (?, ?, ?)", id + "-" + begin, id, begin);
        }
        int status = -1;
        // CronClient.run is retried every 200 ms, up to 50 times, for as long as it answers -1;
        // the job run must then answer 200.
        for (int i = 0; i < 50 && status == -1; i++) {
            Thread.sleep(200);
            status = CronClient.run("CampusAccountService_Cron_Delete_Syn_Result");
        }
        assertEquals(200, status);
        // Only the row begun now may remain, so the query must return exactly one row that holds
        // now.
        assertEquals(List.of(List.of(now)), LdapTestEnv.rows(
            "select syncbegintime from t_campus_thirdauth_ldapsynresult where ldapserverid = ?", id));
    }

    @Test
    void deletedTenantLosesItsServers() throws Exception {
        LdapTestEnv env = LdapTestEnv.get();
        String tenant = LdapTestEnv.newTenant();
        assertEquals(200, env.call("POST", "/ldap", "{\"connectPara\":" + env.connectPara("gone", "secret") + "}",
            tenant).status);
        // The tenant notification names the tenant as orgId in its content list; every server row
        // with that tenantid is then expected to vanish.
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

    private static String newServer(LdapTestEnv env, String tenant) throws Exception {
        // Names the server s plus the tenant's first eight characters and returns the id from
        // data.id of the create answer.
        return env.call("POST", "/ldap", "{\"connectPara\":" + env.connectPara("s" + tenant.substring(0, 8), "secret")
            + "}", tenant).json().path("data").path("id").asText();
    }

    @Test
    void tenMinuteCheckClearsTheAlarmOfAServerBackOnline() throws Exception {
        LdapTestEnv env = LdapTestEnv.get();
        String id = newServer(env, LdapTestEnv.newTenant());
        // servers of earlier runs point at directories that are gone
        LdapTestEnv.update("delete from t_campus_thirdauth_ldapserver where port <> ?", env.ldapPort());
        // With connectionstatus at 0 before the check, the check is expected to raise exactly one
        // alarm that names this server and to set the status to 1.
        LdapTestEnv.update("update t_campus_thirdauth_ldapserver set connectionstatus = 0 where id = ?", id);
        List<String> alarms = new CopyOnWriteArrayList<>();
        CallBackRegisterImpl.getInstance().registCallBack("topic_fm_ne_alarm", msg -> {
            // ISO-8859-1 maps each byte to one character, so any message bytes decode without
            // error and the id can be searched as text.
            String text = new String((byte[]) msg, StandardCharsets.ISO_8859_1);
            return text.contains(id) && alarms.add(text);
        });
        AccountCronListenerProcessMgr.getInstance().tenMinNotify();
        // Waits up to about ten seconds, 100 rounds of 100 ms, for the first alarm that names the
        // server.
        for (int i = 0; i < 100 && alarms.isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(1, alarms.size());
        assertEquals(List.of(List.of(1)), LdapTestEnv.rows(
            "select connectionstatus from t_campus_thirdauth_ldapserver where id = ?", id));
    }

    @Test
    void nightlyCleanupKeepsThirtyResultsOfAServer() throws Exception {
        LdapTestEnv env = LdapTestEnv.get();
        String id = newServer(env, LdapTestEnv.newTenant());
        // Inserts 32 results for the server, with syncendtime running from 0 to 31.
        for (int i = 0; i < 32; i++) {
            LdapTestEnv.update("insert into t_campus_thirdauth_ldapsynresult (id, ldapserverid, syncendtime) "
                + "values (?, ?, ?)", id + "-" + i, id, (long) i);
        }
        AccountCronListenerProcessMgr.getInstance().twentyTwoNotify();
        List<List<Object>> left = List.of();
        // Polls until exactly 30 rows remain. Ordered by syncendtime, the first row left must be
        // 2, so the two results with the smallest end times, 0 and 1, are the ones removed.
        for (int i = 0; i < 100 && left.size() != 30; i++) {
            Thread.sleep(100);
            left = LdapTestEnv.rows("select syncendtime from t_campus_thirdauth_ldapsynresult where ldapserverid = ? "
                + "order by syncendtime", id);
        }
        assertEquals(30, left.size());
        assertEquals(2L, left.get(0).get(0));
    }

    @Test
    void keyRotationReEncryptsTheServerPassword() throws Exception {
        LdapTestEnv env = LdapTestEnv.get();
        String id = newServer(env, LdapTestEnv.newTenant());
        String sql = "select password from t_campus_thirdauth_ldapserver where id = ?";
        Object before = LdapTestEnv.rows(sql, id).get(0).get(0);
        // The key update is followed by the read without any polling, so it must finish within
        // this call. The stored value must change while still decrypting to the original password.
        env.context.getBean(KeyUpdateListenerMgr.class).keyUpdated();
        String after = (String) LdapTestEnv.rows(sql, id).get(0).get(0);
        assertNotEquals(before, after);
        assertEquals("secret", CipherManagerUtil.decryptString(after));
    }

    @Test
    void modifyWithoutConnectOrBasicPartIsRefusedAndLogged() throws Exception {
        LdapTestEnv env = LdapTestEnv.get();
        String tenant = LdapTestEnv.newTenant();
        String id = newServer(env, tenant);
        // Neither an empty body nor a connectPara without a basic part may be accepted; each must
        // answer 400 with the same error code.
        for (String body : new String[] {"{}", "{\"connectPara\":{}}"}) {
            LdapTestEnv.Answer answer = env.call("PUT", "/ldap/" + id, body, tenant);
            assertEquals(400, answer.status, new String(answer.body));
            assertEquals("0x00c8000d", answer.json().path("errcode").asText());
        }
        // Exactly two failure logs under the modify key are expected for this tenant, one for each
        // refused request; filtering on the tenant keeps logs written by other tests out of the
        // count.
        assertEquals(2, LogUtil.getWritten().stream().filter(log -> log.getTenantInfo() != null
            && tenant.equals(log.getTenantInfo().getTenantId())
            && "com.huawei.campus.ldap.modify.connect.para.configure".equals(log.getOperationKey())
            && log.getResult() == WriteOperationLogInput.Result.FAILURE).count());
    }

    @Test
    void storedSpnPasswordIsReadAsMarkerAndKeptOnModify() throws Exception {
        LdapTestEnv env = LdapTestEnv.get();
        String tenant = LdapTestEnv.newTenant();
        String id = newAdServer(env, tenant);
        // Reads the connect parameters of the tenant's only server, as the query returns them.
        JsonNode connectPara = env.call("POST", "/ldap/query", "{}", tenant).json().path("data").path(0)
            .path("thirdAuthObject").path("connectPara");
        // The stored SPN password comes back as a fixed marker string instead of the value that
        // was given at creation.
        assertEquals("com.huawei.default.spn.password", connectPara.path("advancedPara").path("adAdvancedPara")
            .path("spnPassword").asText(), connectPara.toString());
        // Sending the queried parameters back unchanged, marker included, must leave the stored
        // SPN password decrypting to spn-secret.
        LdapTestEnv.Answer modified = env.call("PUT", "/ldap/" + id, "{\"connectPara\":" + connectPara + "}", tenant);
        assertEquals(200, modified.status, new String(modified.body));
        assertEquals("spn-secret", CipherManagerUtil.decryptString((String) LdapTestEnv.rows(
            "select spnpassword from t_campus_thirdauth_ldapserver where id = ?", id).get(0).get(0)));
    }

    @Test
    void storedSpnPasswordIsNotSentToANewAddress() throws Exception {
        LdapTestEnv env = LdapTestEnv.get();
        String tenant = LdapTestEnv.newTenant();
        String id = newAdServer(env, tenant);
        // The marker is sent together with a changed address. Both this modify and the connection
        // test for the stored server below must answer with the password security error code.
        LdapTestEnv.Answer modified = env.call("PUT", "/ldap/" + id, "{\"connectPara\":"
            + adConnectPara(env, tenant, "com.huawei.default.spn.password").replace("127.0.0.1", "127.0.0.2") + "}",
            tenant);
        assertEquals("com.huawei.campus.ldap.para.validator.password.security",
            modified.json().path("errcode").asText(), new String(modified.body));
        LdapTestEnv.Answer tested = env.call("POST", "/ldap/connection-test", "{\"ldapServerId\":\"" + id
            + "\",\"connectPara\":" + adConnectPara(env, tenant, "com.huawei.default.spn.password")
            .replace("127.0.0.1", "127.0.0.2") + "}", tenant);
        assertEquals("com.huawei.campus.ldap.para.validator.password.security",
            tested.json().path("errcode").asText(), new String(tested.body));
    }

    @Test
    void modifyWithoutTheTlsFlagIsSaved() throws Exception {
        LdapTestEnv env = LdapTestEnv.get();
        String tenant = LdapTestEnv.newTenant();
        String id = newServer(env, tenant);
        // Drops the TLS flag from the connect parameters; the modify must still answer 200.
        LdapTestEnv.Answer modified = env.call("PUT", "/ldap/" + id, "{\"connectPara\":" + env.connectPara("s"
            + tenant.substring(0, 8), "secret").replace(",\"tlSEnable\":0", "") + "}", tenant);
        assertEquals(200, modified.status, new String(modified.body));
    }

    @Test
    void authServerLinksAreListedByServerAndOneIsFoundById() throws Exception {
        LdapTestEnv env = LdapTestEnv.get();
        String tenant = LdapTestEnv.newTenant();
        String server = newServer(env, tenant);
        String[] links = {UUID.randomUUID().toString(), UUID.randomUUID().toString()};
        for (String link : links) {
            // Two relation rows for the same server, each with a random link id and a random
            // component server id.
            LdapTestEnv.update("insert into t_campus_thirdauth_ldap_sc_relation (id, tenantid, ldapserverid, "
                + "compserverid, compserverip, ldapauthserverip) values (?, ?, ?, ?, '127.0.0.1', '127.0.0.1')", link,
                tenant, server, UUID.randomUUID().toString());
        }
        JsonNode listed = env.call("POST", "/ldap/auth-server/query", "{\"ldapServerId\":\"" + server + "\"}",
            tenant).json();
        // A query by server id alone must list both links.
        assertEquals(2, listed.path("data").size(), listed.toString());
        // Giving a link id as well narrows the answer to that single link.
        JsonNode found = env.call("POST", "/ldap/auth-server/query", "{\"id\":\"" + links[1]
            + "\",\"ldapServerId\":\"" + server + "\"}", tenant).json();
        assertEquals(1, found.path("data").size(), found.toString());
        assertEquals(links[1], found.path("data").path(0).path("id").asText());
    }

    private static String adConnectPara(LdapTestEnv env, String tenant, String spnPassword) {
        // String.replace acts on every match, so this relies on basicPara holding a single closing
        // brace; the domain names are appended before it, and the type value 0 is switched to 1.
        // The spnName is svc plus the tenant's first eight characters, and the SPN password is
        // passed in by the caller.
        return "{\"basicPara\":" + env.basicPara("ad" + tenant.substring(0, 8), "secret").replace("\"type\":0",
            "\"type\":1").replace("}", ",\"domainName\":\"example.com\",\"shortDomainName\":\"EXAMPLE\"}")
            + ",\"advancedPara\":{\"adAdvancedPara\":{\"spnName\":\"svc" + tenant.substring(0, 8)
            + "\",\"spnPassword\":\"" + spnPassword + "\"}}}";
    }

    private static String newAdServer(LdapTestEnv env, String tenant) throws Exception {
        // Adds a directory person whose sAMAccountName equals the spnName sent by adConnectPara,
        // then creates the server with SPN password spn-secret and returns its id.
        env.add("cn=svc" + tenant.substring(0, 8) + ",dc=example,dc=com", "objectClass: person",
            "sAMAccountName: svc" + tenant.substring(0, 8));
        LdapTestEnv.Answer created = env.call("POST", "/ldap", "{\"connectPara\":" + adConnectPara(env, tenant,
            "spn-secret") + "}", tenant);
        assertEquals(200, created.status, new String(created.body));
        return created.json().path("data").path("id").asText();
    }

    @Test
    void syncTypeChangeLogsTheUserOrganisationAttribute() throws Exception {
        LdapTestEnv env = LdapTestEnv.get();
        String tenant = LdapTestEnv.newTenant();
        String id = newServer(env, tenant);
        AddUserGroupInput group = new AddUserGroupInput();
        group.setTenantId(tenant);
        group.setName("staff");
        String groupId = UsergroupService.getInstance().addUserGroup(group, null).getId();
        // The same sync settings as a plain sync, with parentOrgAttr and belongOrgAttr added. The
        // log of this change must mention the belongOrgAttr value in its first detail parameter.
        LdapTestEnv.Answer changed = env.call("PUT", "/ldap/" + id + "/sync-type", "{\"type\":0,\"syncTypePara\":"
            + "{\"synSettingsPara\":{\"synType\":10,\"orgId\":\"" + groupId + "\",\"syncAccount\":1,\"loginType\":0,"
            + "\"forcePkiAuth\":0,\"tacacsLoginFlag\":0,\"quickSynEnable\":0,\"parentOrgAttr\":\"ou\","
            + "\"belongOrgAttr\":\"departmentNumber\"},\"synSchedulerPara\":{\"enable\":0,\"hour\":2,\"minute\":0,"
            + "\"synUserForSchedule\":1,\"syncScheduleType\":1}}}", tenant);
        assertEquals(200, changed.status, new String(changed.body));
        assertTrue(LogUtil.getWritten().stream().anyMatch(log -> log.getTenantInfo() != null
            && tenant.equals(log.getTenantInfo().getTenantId())
            && "com.huawei.campus.ldap.modify.sync.para.configure".equals(log.getOperationKey())
            && log.getDetailParam().get(0).contains("departmentNumber")));
    }
}
