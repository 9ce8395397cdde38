/*
 * Exercises the LDAP data-source REST resources of the started application over real HTTP, against
 * an UnboundID in-memory directory listening on loopback. The static setup starts the context and
 * the directory once for every test. Each test uses a tenant made from a random UUID, so its rows
 * don't mix with other tests' rows in queries. newServer creates a plain LDAP server bound to that
 * directory through call, which sets the tenant and user headers and parses the JSON answer. Other
 * tests drive the daily cron job, the tenant-deletion message handler and the certificate-manager
 * registration done at start.
 */
package net.campusctl.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.bsp.cron.api.client.CronClient;
import com.huawei.campus.accountservice.common.dmq.model.HandlerType;
import com.huawei.campus.common.commonclient.mq.DmqProducer;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.Attribute;
import com.unboundid.ldap.sdk.Entry;

import net.campusctl.stubs.ServiceData;

import java.net.InetAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * 014's LDAP jobs from the start: its REST resources over HTTP, an in-memory directory on loopback.
 */
class LdapJobsTest {
    /**
     * Every request path is appended to this root; an empty path is the create call.
     */
    private static final String BASE = "/controller/campus/v1/account/thirdauth/datasource/ldap";

    private static final ObjectMapper JSON = new ObjectMapper();

    /**
     * One HTTP client is shared by all tests in the class.
     */
    private static final HttpClient HTTP = HttpClient.newHttpClient();

    /**
     * Set once in directory(); newServer and the AD test read its port, so they rely on that setup
     * having run.
     */
    private static InMemoryDirectoryServer ldap;

    @BeforeAll
    static void directory() throws Exception {
        Started.context();
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
        // With no schema, any objectClass and attribute is accepted, such as the person entry with
        // a userPassword added later.
        config.setSchema(null);
        config.addAdditionalBindCredentials("cn=admin,dc=example,dc=com", "secret");
        // Port 0 lets the system choose a free port; getListenPort reports the real one once
        // listening has started.
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(),
            0, null));
        ldap = new InMemoryDirectoryServer(config);
        ldap.add("dn: dc=example,dc=com", "objectClass: domain", "dc: example");
        ldap.startListening();
        // servers of earlier runs point at directories that are gone and count against the cap of servers
        Started.sql("delete from t_campus_thirdauth_ldapserver where port <> ?", ldap.getListenPort());
    }

    @Test
    void serversAreFoundByKeywordOfNameOrType() throws Exception {
        String tenant = UUID.randomUUID().toString();
        newServer(tenant, "kw-corp");
        // The first query matches a part of the server's name. The second matches "0", which the
        // test name ties to the type 0 that newServer sets. A keyword of 129 characters is
        // answered with the error code asserted instead of results.
        assertTrue(call("POST", "/query", "{\"keyword\":\"kw-co\"}", tenant).toString().contains("kw-corp"));
        assertTrue(call("POST", "/query", "{\"keyword\":\"0\"}", tenant).toString().contains("kw-corp"));
        assertEquals("0x00c8000c", call("POST", "/query", "{\"keyword\":\"" + "k".repeat(129) + "\"}", tenant)
            .path("errcode").asText());
    }

    @Test
    void roleMatchTypeOfANewServerChanges() throws Exception {
        String tenant = UUID.randomUUID().toString();
        String id = newServer(tenant, "match");
        JsonNode changed = call("PUT", "/role-mapping/match-type", "{\"ldapServerId\":\"" + id
            + "\",\"roleMatchType\":1}", tenant);
        // An errcode of "0" marks success in these answers; the whole body is the failure message.
        assertEquals("0", changed.path("errcode").asText(), changed.toString());
        // Checks the stored column, not only the answer.
        assertEquals(1, Started.sql("select rolematchtype from t_campus_thirdauth_ldapserver where id = ?", id));
        // A match type of 9 is refused; any errcode beginning with "0x" counts as a refusal here.
        JsonNode refused = call("PUT", "/role-mapping/match-type", "{\"ldapServerId\":\"" + id
            + "\",\"roleMatchType\":9}", tenant);
        assertTrue(refused.path("errcode").asText().startsWith("0x"), refused.toString());
    }

    @Test
    void unknownAuthServerLinkIsReportedAsFailed() throws Exception {
        // A delete naming a link that doesn't exist still answers errcode 0, and the id is
        // reported in data.failList instead.
        JsonNode answer = call("POST", "/auth-server/delete", "{\"ids\":[\"no-such-link\"]}",
            UUID.randomUUID().toString());
        assertEquals("0", answer.path("errcode").asText(), answer.toString());
        assertEquals("no-such-link", answer.path("data").path("failList").path(0).path("id").asText());
    }

    @Test
    void filterConditionIsJoinedAndAnUnknownRelationRefused() throws Exception {
        String tenant = UUID.randomUUID().toString();
        // Relation "is" is joined into the LDAP filter "(cn=bob)". Relation "equal" is refused
        // with the same error code both when building a condition and when deleting one.
        assertEquals("(cn=bob)", call("POST", "/filter-condition", "{\"attribute\":\"cn\",\"relation\":\"is\","
            + "\"condiValue\":\"bob\"}", tenant).path("data").path("jointResult").asText());
        assertEquals("0x00c80035", call("POST", "/filter-condition", "{\"attribute\":\"cn\",\"relation\":\"equal\","
            + "\"condiValue\":\"bob\"}", tenant).path("errcode").asText());
        assertEquals("0x00c80035", call("POST", "/filter-condition/delete", "{\"currentFilterCondition\":[{\"id\":"
            + "\"1\",\"ldapServerId\":\"x\",\"attribute\":\"cn\",\"relation\":\"equal\",\"condiValue\":\"bob\"}]}",
            tenant).path("errcode").asText());
    }

    @Test
    void dailyJobPostsToThisProgramAndDropsOldResults() throws Exception {
        String server = UUID.randomUUID().toString();
        long now = System.currentTimeMillis();
        // Two result rows for one server: one begun 100 days ago (100 × 24 × 3600 × 1000 =
        // 8,640,000,000 ms, computed in long since the first factor is 100L) and one begun now.
        for (long begin : new long[] {now - 100L * 24 * 3600 * 1000, now}) {
            Started.sql("insert into t_campus_thirdauth_ldapsynresult (id, ldapserverid, syncbegintime) values (?, ?, ?)",
                server + "-" + begin, server, begin);
        }
        int status = -1;
        // run answers -1 while the job can't be run yet; polling stops on any other status or
        // after 100 tries of 200 ms, about 20 seconds.
        for (int i = 0; i < 100 && status == -1; i++) {
            Thread.sleep(200);
            status = CronClient.run("CampusAccountService_Cron_Delete_Syn_Result");
        }
        assertEquals(200, status);
        // The having clause makes the query return a row only when exactly one row is left for the
        // server, so getting now back proves the old row went and the new one stayed.
        assertEquals(now, Started.sql("select max(syncbegintime) from t_campus_thirdauth_ldapsynresult where ldapserverid = ?"
            + " having count(*) = 1", server));
    }

    @Test
    void adServiceIsRegisteredWithTheCertificateManagerAtStart() throws Exception {
        // The registration sent at start must carry the ACCOUNT_AD_ service id prefix; the message
        // shows everything sent.
        assertTrue(ServiceData.sent("certmgmt.register").toString().contains("ACCOUNT_AD_"),
            ServiceData.sent("certmgmt.register").toString());
        // the start task goes on past it: the tenant handler it subscribes next drops a gone tenant's servers
        String tenant = UUID.randomUUID().toString();
        String id = newServer(tenant, "gone");
        // A tenant delete notification naming the test's tenant as orgId, sent on the tenant
        // handler's topic.
        DmqProducer.getInstance().sendMessage(HandlerType.TENANT_DMQ.getTopic(), ("{\"notificationType\":\"delete\","
            + "\"content\":[{\"orgId\":\"" + tenant + "\"}]}").getBytes(StandardCharsets.UTF_8));
        Object left = id;
        // Polls up to 50 times 100 ms; the select returns null once the server row is gone.
        for (int i = 0; i < 50 && left != null; i++) {
            Thread.sleep(100);
            left = Started.sql("select id from t_campus_thirdauth_ldapserver where id = ?", id);
        }
        assertEquals(null, left);
    }

    @Test
    void adServerWithTheLongestNonAsciiAdminPasswordIsSaved() throws Exception {
        // 128 copies of one non-ASCII character, the password the test treats as the longest; the
        // directory entry gets the same value.
        String password = "密".repeat(128);
        ldap.add(new Entry("cn=ad-admin,dc=example,dc=com", new Attribute("objectClass", "person"),
            new Attribute("userPassword", password)));
        // Type 1 with domain names and AD advanced parameters; the bind account is the same admin
        // as for the plain servers.
        JsonNode created = call("POST", "", "{\"connectPara\":{\"basicPara\":{\"type\":1,\"serviceName\":\"ad\","
            + "\"ip\":\"127.0.0.1\",\"port\":" + ldap.getListenPort() + ",\"baseDn\":\"dc=example,dc=com\",\"username\":"
            + "\"cn=admin,dc=example,dc=com\",\"password\":\"secret\",\"tlSEnable\":0,\"domainName\":\"example.com\","
            + "\"shortDomainName\":\"EXAMPLE\"},\"advancedPara\":{\"adAdvancedPara\":{\"adminUsername\":"
            + "\"cn=ad-admin,dc=example,dc=com\",\"encryptAdminPassword\":\"" + password + "\"}}}}",
            UUID.randomUUID().toString());
        assertEquals("0", created.path("errcode").asText(), created.toString());
    }

    /**
     * Creates a type 0 server with TLS and every advanced flag off, asserts success and returns
     * the id from data.id.
     */
    private static String newServer(String tenant, String name) throws Exception {
        JsonNode created = call("POST", "", "{\"connectPara\":{\"basicPara\":{\"type\":0,\"serviceName\":\"" + name
            + "\",\"ip\":\"127.0.0.1\",\"port\":" + ldap.getListenPort() + ",\"baseDn\":\"dc=example,dc=com\","
            + "\"username\":\"cn=admin,dc=example,dc=com\",\"password\":\"secret\",\"tlSEnable\":0},\"advancedPara\":"
            + "{\"adAdvancedPara\":{},\"ldapAdvancedPara\":{\"domainEnable\":0,\"encryptionEnable\":0,"
            + "\"ldapMSCHAPv2Enable\":0,\"encodeType\":0,\"ldapPwdEncryptionMode\":0}}}}", tenant);
        assertEquals("0", created.path("errcode").asText(), created.toString());
        return created.path("data").path("id").asText();
    }

    /**
     * Any status below 500 passes, so 4xx answers still have their JSON error checked by the
     * caller; a 5xx fails with status and body.
     */
    private static JsonNode call(String method, String path, String body, String tenant) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(Started.url(BASE + path)))
            .header("Content-Type", "application/json").header("X-Tenant-Id", tenant).header("X-User-Id", "user-1")
            .header("X-User-Name", "admin").method(method, HttpRequest.BodyPublishers.ofString(body)).build();
        HttpResponse<String> response = HTTP.send(request, HttpResponse.BodyHandlers.ofString());
        assertTrue(response.statusCode() < 500, response.statusCode() + " " + response.body());
        return JSON.readTree(response.body());
    }

}
