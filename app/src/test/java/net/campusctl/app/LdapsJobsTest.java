/*
 * Creates an LDAPS server with certificate checking against an in-memory directory that serves a
 * freshly generated self-signed certificate, then reads it back and synchronises its accounts over
 * TLS. The directory's certificate is first posted to the certificate manager's preset-cert
 * endpoint as a trusted certificate under the AD service id. A user group is made to receive the
 * synced accounts. Sync type, sync range and an immediate sync are then set through REST, and the
 * test polls the access-user table until the directory's one user appears. The directory is shut
 * down in finally whether or not the steps pass.
 */
package net.campusctl.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campus.usergroupmanager.service.api.UsergroupService;
import com.huawei.campus.usergroupmanager.service.entity.AddUserGroupInput;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.SelfSignedCertificateGenerator;
import com.unboundid.util.ObjectPair;
import com.unboundid.util.ssl.KeyStoreKeyManager;
import com.unboundid.util.ssl.SSLUtil;


import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.security.KeyStore;
import java.util.Base64;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * An LDAPS server with certificate check, from the start: the directory's own certificate is given to the
 * certificate manager, the server is created, read back and its accounts synchronised over TLS.
 */
class LdapsJobsTest {
    private static final String BASE = "/controller/campus/v1/account/thirdauth/datasource/ldap";

    private static final HttpClient HTTP = HttpClient.newHttpClient();

    @Test
    void ldapsServerWithCertificateCheckIsCreatedReadAndSynced() throws Exception {
        Started.context();
        // A temporary PKCS12 store file with its password; it is loaded here only to take the
        // certificate out for upload.
        ObjectPair<File, char[]> store = SelfSignedCertificateGenerator.generateTemporarySelfSignedCertificate(
            "LdapsJobsTest", "PKCS12");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store.getFirst())) {
            keys.load(in, store.getSecond());
        }
        // The same alias picks the key for the LDAPS listener and the certificate sent to the
        // certificate manager, so both refer to one key pair.
        String alias = keys.aliases().nextElement();
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
        config.setSchema(null);
        config.addAdditionalBindCredentials("cn=admin,dc=example,dc=com", "secret");
        // Port 0 for a free port; the server socket factory uses the generated key, and no trust
        // manager is given.
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPSConfig("ldaps", InetAddress.getLoopbackAddress(),
            0, new SSLUtil(new KeyStoreKeyManager(store.getFirst(), store.getSecond(), "PKCS12", alias), null)
                .createSSLServerSocketFactory(), null));
        InMemoryDirectoryServer ldap = new InMemoryDirectoryServer(config);
        ldap.add("dn: dc=example,dc=com", "objectClass: domain", "dc: example");
        // The staff unit holds a single inetOrgPerson, so the sync is expected to bring in exactly
        // that uid.
        ldap.add("dn: ou=staff,dc=example,dc=com", "objectClass: organizationalUnit", "ou: staff");
        ldap.add("dn: uid=tls-alice,ou=staff,dc=example,dc=com", "objectClass: inetOrgPerson", "uid: tls-alice",
            "cn: Alice", "sn: A");
        ldap.startListening();
        try {
            // Removes servers of earlier runs that point at other ports, before this server is
            // created.
            Started.sql("delete from t_campus_thirdauth_ldapserver where port <> ?", ldap.getListenPort());
            // Tenant is null, so call sends no tenant header; the content is the certificate's
            // encoded bytes in Base64.
            call("POST", Started.url("/rest/snbcertmgmt/v1/preseted-cert"), "{\"serviceId\":\"ACCOUNT_AD_"
                + "de506512-ca6b-4f9f-a111-5bbc5cd2ee8b\",\"defaultCerts\":[{\"certType\":\"TRUST\",\"content\":\""
                + Base64.getEncoder().encodeToString(keys.getCertificate(alias).getEncoded()) + "\"}]}", null);
            String tenant = UUID.randomUUID().toString();
            AddUserGroupInput group = new AddUserGroupInput();
            group.setTenantId(tenant);
            group.setName("staff");
            // The new group's id is used as the destination organisation for both the sync
            // settings and the sync range.
            String groupId = UsergroupService.getInstance().addUserGroup(group, null).getId();

            // tlSEnable 1 and cerCheckEnable 1 turn on TLS and the certificate check that the
            // upload above is there to satisfy.
            JsonNode created = call("POST", BASE, "{\"connectPara\":{\"basicPara\":{\"type\":0,\"serviceName\":"
                + "\"ldaps\",\"ip\":\"127.0.0.1\",\"port\":" + ldap.getListenPort() + ",\"baseDn\":\"dc=example,"
                + "dc=com\",\"username\":\"cn=admin,dc=example,dc=com\",\"password\":\"secret\",\"tlSEnable\":1,"
                + "\"tlSVersion\":2,\"cerCheckEnable\":1},\"advancedPara\":{\"adAdvancedPara\":{},"
                + "\"ldapAdvancedPara\":{\"domainEnable\":0,\"encryptionEnable\":0,\"ldapMSCHAPv2Enable\":0,"
                + "\"encodeType\":0,\"ldapPwdEncryptionMode\":0}}}}", tenant);
            String id = created.path("data").path("id").asText();
            assertEquals("0", created.path("errcode").asText(), created.toString());
            JsonNode read = call("POST", BASE + "/query", "{\"keyword\":\"ldaps\"}", tenant);
            assertTrue(read.toString().contains(id), read.toString());
            // The stored certificate content is longer than 255 characters, so the column holds a
            // whole encoded certificate.
            assertTrue(((String) Started.sql("select cercontent from t_campus_thirdauth_ldapserver where id = ?", id))
                .length() > 255);

            // These three answers are checked only for status 200 inside call; the poll below
            // shows whether they took effect.
            call("PUT", BASE + "/" + id + "/sync-type", "{\"type\":0,\"syncTypePara\":{\"synSettingsPara\":{"
                + "\"synType\":10,\"orgId\":\"" + groupId + "\",\"syncAccount\":1,\"loginType\":0,\"forcePkiAuth\":0,"
                + "\"tacacsLoginFlag\":0,\"quickSynEnable\":0},\"synSchedulerPara\":{\"enable\":0,\"hour\":2,"
                + "\"minute\":0,\"synUserForSchedule\":1,\"syncScheduleType\":1}}}", tenant);
            String ou = "ou=staff,dc=example,dc=com";
            call("POST", BASE + "/sync-range", "{\"ldapServerId\":\"" + id + "\",\"name\":\"staff\",\"sourceOuDn\":\""
                + ou + "\",\"sourceUserDn\":\"" + ou + "\",\"sourceRootDn\":\"" + ou
                + "\",\"destUserOrganizationId\":\"" + groupId + "\"}", tenant);
            call("POST", BASE + "/sync/immediately", "{\"ldapServerIdList\":[\"" + id + "\"],\"forceSyncEnable\":"
                + "false}", tenant);
            Object user = null;
            // Polls up to 100 times 200 ms, about 20 seconds; the query returns the username of
            // the tenant's access user once the sync has written it.
            for (int i = 0; i < 100 && user == null; i++) {
                Thread.sleep(200);
                user = Started.sql("select username from t_campus_usermgr_accessuser where tenantid = ?", tenant);
            }
            assertEquals("tls-alice", user);
        } finally {
            ldap.shutDown(true);
        }
    }

    /**
     * Paths starting with "http" are used as they are, others go through Started.url; the tenant
     * header is set only when a tenant is given.
     */
    private static JsonNode call(String method, String path, String body, String tenant) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(path.startsWith("http") ? path
            : Started.url(path))).header("Content-Type", "application/json").header("X-User-Id", "user-1")
            .header("X-User-Name", "admin").method(method, HttpRequest.BodyPublishers.ofString(body));
        if (tenant != null) {
            request.header("X-Tenant-Id", tenant);
        }
        HttpResponse<String> response = HTTP.send(request.build(), HttpResponse.BodyHandlers.ofString());
        // Only 200 passes here, and an empty body is read as an empty JSON object so callers can
        // still use path on it.
        assertEquals(200, response.statusCode(), response.body());
        return new ObjectMapper().readTree(response.body().isEmpty() ? "{}" : response.body());
    }

}
