package com.huawei.campus.ldap;

import com.huawei.campus.account.thirdauth.ldap.northbound.service.factories.AdOrLdapThirdAuthServiceFactory;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HWHibernateUtil;

import net.campusctl.platform.DbSettings;
import net.campusctl.platform.PlatformConfig;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import javax.ws.rs.Path;

import org.glassfish.jersey.jackson.JacksonFeature;
import org.glassfish.jersey.jdkhttp.JdkHttpServerFactory;
import org.glassfish.jersey.server.ResourceConfig;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AnnotationTypeFilter;

/**
 * The program as the start joins part 014 (Spring context over the parts and stand-ins, the REST
 * resources on a loopback port), with an in-memory LDAP server on loopback holding dc=example,dc=com
 */
public final class LdapTestEnv {
    static final String BASE = "/controller/campus/v1/account/thirdauth/datasource";

    static final String ADMIN = "cn=admin,dc=example,dc=com";

    static final ObjectMapper JSON = new ObjectMapper();

    private static LdapTestEnv env;

    final InMemoryDirectoryServer ldap;

    final AnnotationConfigApplicationContext context;

    private final String rest;

    private final HttpClient http = HttpClient.newHttpClient();

    private LdapTestEnv() throws Exception {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
        config.setSchema(null);
        config.addAdditionalBindCredentials(ADMIN, "secret");
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0,
            null));
        ldap = new InMemoryDirectoryServer(config);
        ldap.add("dn: dc=example,dc=com", "objectClass: domain", "dc: example");
        ldap.startListening();
        int port;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        rest = "http://127.0.0.1:" + port;
        System.setProperty("restful.base.url", rest);
        context = new AnnotationConfigApplicationContext();
        context.register(PlatformConfig.class);
        context.scan("com.huawei");
        context.refresh();
        ResourceConfig resources = new ResourceConfig().register(JacksonFeature.class)
            .register(new javax.ws.rs.ext.ExceptionMapper<RuntimeException>() {
                @Override
                public javax.ws.rs.core.Response toResponse(RuntimeException e) {
                    e.printStackTrace();
                    return javax.ws.rs.core.Response.serverError().entity(String.valueOf(e)).build();
                }
            });
        ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
        scanner.addIncludeFilter(new AnnotationTypeFilter(Path.class));
        for (BeanDefinition definition : scanner.findCandidateComponents("com.huawei.campus.account.thirdauth")) {
            resources.register(Class.forName(definition.getBeanClassName()));
        }
        resources.register(CertificateQueryPaths.class);
        JdkHttpServerFactory.createHttpServer(URI.create(rest + "/"), resources);
        // the activator hands the REST services over on its start task
        for (int i = 0; i < 300 && AdOrLdapThirdAuthServiceFactory.getAdOrLdapThirdAuth() == null; i++) {
            Thread.sleep(100);
        }
        HWHibernateUtil.getSessionFactory();
        String templates = new String(LdapTestEnv.class.getResourceAsStream("/sql/ldap_schema_mapping_templates.sql")
            .readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        try (java.sql.Connection db = java.sql.DriverManager.getConnection(DbSettings.url(), DbSettings.user(),
            DbSettings.password()); java.sql.Statement statement = db.createStatement()) {
            statement.execute(templates);
        }
    }

    /**
     * Rows of a query on the program's database.
     *
     * @param sql query
     * @param params parameters
     * @return rows, each a column list
     * @throws Exception on failure
     */
    static java.util.List<java.util.List<Object>> rows(String sql, Object... params) throws Exception {
        java.util.List<java.util.List<Object>> rows = new java.util.ArrayList<>();
        try (java.sql.Connection db = java.sql.DriverManager.getConnection(DbSettings.url(), DbSettings.user(),
            DbSettings.password()); java.sql.PreparedStatement statement = db.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                statement.setObject(i + 1, params[i]);
            }
            try (java.sql.ResultSet result = statement.executeQuery()) {
                while (result.next()) {
                    java.util.List<Object> row = new java.util.ArrayList<>();
                    for (int i = 1; i <= result.getMetaData().getColumnCount(); i++) {
                        row.add(result.getObject(i));
                    }
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /**
     * Runs an update on the program's database.
     *
     * @param sql statement
     * @param params parameters
     * @throws Exception on failure
     */
    static void update(String sql, Object... params) throws Exception {
        try (java.sql.Connection db = java.sql.DriverManager.getConnection(DbSettings.url(), DbSettings.user(),
            DbSettings.password()); java.sql.PreparedStatement statement = db.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                statement.setObject(i + 1, params[i]);
            }
            statement.executeUpdate();
        }
    }

    /** A tenant of its own for a test, so runs on the same database do not meet. */
    static String newTenant() {
        return java.util.UUID.randomUUID().toString();
    }

    static synchronized LdapTestEnv get() throws Exception {
        if (env == null) {
            env = new LdapTestEnv();
        }
        return env;
    }

    /**
     * Adds an entry to the directory with a binary objectGUID, as AD gives every entry.
     *
     * @param dn entry DN
     * @param attributes "name: value" lines
     * @throws Exception on failure
     */
    void add(String dn, String... attributes) throws Exception {
        com.unboundid.ldap.sdk.Entry entry = new com.unboundid.ldap.sdk.Entry(dn);
        for (String attribute : attributes) {
            String[] pair = attribute.split(": ", 2);
            entry.addAttribute(pair[0], pair[1]);
        }
        java.util.UUID guid = java.util.UUID.randomUUID();
        entry.addAttribute("objectGUID", java.nio.ByteBuffer.allocate(16).putLong(guid.getMostSignificantBits())
            .putLong(guid.getLeastSignificantBits()).array());
        ldap.add(entry);
    }

    int ldapPort() {
        return ldap.getListenPort();
    }

    /**
     * The basic connection parameters of the in-memory server, as JSON.
     *
     * @param serviceName config name
     * @param password admin password
     * @return JSON object text
     */
    String basicPara(String serviceName, String password) {
        return "{\"type\":0,\"serviceName\":\"" + serviceName + "\",\"ip\":\"127.0.0.1\",\"port\":" + ldapPort()
            + ",\"baseDn\":\"dc=example,dc=com\",\"username\":\"" + ADMIN + "\",\"password\":\"" + password
            + "\",\"tlSEnable\":0}";
    }

    /**
     * The connection parameters of the in-memory server as the UI sends them, as JSON.
     *
     * @param serviceName config name
     * @param password admin password
     * @return JSON object text
     */
    String connectPara(String serviceName, String password) {
        return "{\"basicPara\":" + basicPara(serviceName, password) + ",\"advancedPara\":{\"adAdvancedPara\":{},"
            + "\"ldapAdvancedPara\":{\"domainEnable\":0,\"encryptionEnable\":0,\"ldapMSCHAPv2Enable\":0,"
            + "\"encodeType\":0,\"ldapPwdEncryptionMode\":0}}}";
    }

    /**
     * Sends a JSON request as a user of the tenant.
     *
     * @param method HTTP method
     * @param path path under BASE
     * @param body JSON body, null for none
     * @param tenant tenant
     * @return status and JSON answer
     * @throws Exception on failure
     */
    Answer call(String method, String path, String body, String tenant) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(rest + BASE + path))
            .header("Content-Type", "application/json").header("X-Tenant-Id", tenant)
            .header("X-User-Id", "user-1").header("X-User-Name", "admin")
            .method(method, body == null ? HttpRequest.BodyPublishers.noBody()
                : HttpRequest.BodyPublishers.ofString(body)).build();
        HttpResponse<byte[]> response = http.send(request, HttpResponse.BodyHandlers.ofByteArray());
        return new Answer(response.statusCode(), response.body());
    }

    /** The certificate manager's query, served as the start serves it */
    @Path("/rest/snbcertmgmt/v2")
    public static class CertificateQueryPaths extends net.campusctl.stubs.CertificateQuery {
    }

    /**
     * An HTTP answer
     */
    static final class Answer {
        final int status;

        final byte[] body;

        Answer(int status, byte[] body) {
            this.status = status;
            this.body = body;
        }

        JsonNode json() throws Exception {
            return JSON.readTree(body);
        }
    }
}
