/*
 * Checks that timed tasks saved on the running program are armed again when a new
 * ClusterFactoryImpl creates clusters of the same names. An in-memory LDAP directory with one user
 * serves as the sync source. Each of three LDAP servers gets a tenant and group of its own and a
 * daily sync set twelve hours ahead, and the sync of one of them is switched off again. A licence
 * report mail is also saved. The new clusters must hold no task for the switched-off server.
 * Firing the other two servers' tasks must bring the user into each tenant, and the licence
 * cluster must hold the report's task.
 */
package net.campusctl.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.huawei.campus.acm.branchlicensemgr.api.ISubLsnMgrService;
import com.huawei.campus.acm.branchlicensemgr.model.EmailDto;
import com.huawei.campus.acm.branchlicensemgr.model.ReportConfigDto;
import com.huawei.campus.usergroupmanager.service.api.UsergroupService;
import com.huawei.campus.usergroupmanager.service.entity.AddUserGroupInput;
import com.huawei.controller.cluster.impl.ClusterFactoryImpl;
import com.huawei.controller.cluster.impl.LocalCluster;
import com.huawei.controller.cluster.services.ICluster;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.net.InetAddress;
import java.util.Calendar;
import java.util.Collections;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * Timed tasks over a restart: the daily LDAP syncs and the licence report mail saved on the started program are
 * armed again by the clusters of the same names created at the next start over the same database.
 */
class TimedTaskRestartJobsTest {
    private static final String BASE = "/controller/campus/v1/account/thirdauth/datasource/ldap";

    private static final String OU = "ou=cron,dc=example,dc=com";

    @Test
    void ldapSyncsAndReportMailAreScheduledAgainAfterARestart() throws Exception {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
        // A null schema turns off the directory's schema checks, so the entries below need not
        // meet a full schema.
        config.setSchema(null);
        // The servers created below bind with this DN and password.
        config.addAdditionalBindCredentials("cn=admin,dc=example,dc=com", "secret");
        // Port 0 lets the system pick a free loopback port, read back later with getListenPort.
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(),
            0, null));
        InMemoryDirectoryServer ldap = new InMemoryDirectoryServer(config);
        ldap.add("dn: dc=example,dc=com", "objectClass: domain", "dc: example");
        ldap.add("dn: " + OU, "objectClass: organizationalUnit", "ou: cron");
        // The one user the sync of the unit must bring into each tenant.
        ldap.add("dn: uid=cron-alice," + OU, "objectClass: inetOrgPerson", "uid: cron-alice", "cn: Alice", "sn: A");
        ldap.startListening();
        try {
            Started.context();
            // servers of earlier runs point at directories that are gone and count against the cap of servers
            Started.sql("delete from t_campus_thirdauth_ldapserver where port <> ?", ldap.getListenPort());
            String[] first = server(ldap.getListenPort());
            String[] second = server(ldap.getListenPort());
            // The third server is created with its sync on, then switched off below.
            String[] off = server(ldap.getListenPort());
            schedule(off, 0);
            ReportConfigDto report = new ReportConfigDto();
            ISubLsnMgrService reports = Started.context().getBean(ISubLsnMgrService.class);
            // Reuses the id of the stored report config, so the update changes that config rather
            // than adding another.
            report.setId(reports.queryReportConfig().getId());
            report.setEnable(true);
            report.setReportName("monthly");
            EmailDto to = new EmailDto();
            to.setAddress("report@example.com");
            to.setCycle("2");
            to.setFormat("0");
            report.setEmail(Collections.singletonList(to));
            report.setFiscal(String.valueOf(System.currentTimeMillis()));
            report.setTime("02:00");
            report.setDay(1);
            // Twelve hours ahead (12 × 3,600,000 ms), like the sync hour, so that neither task
            // comes due by itself while the test runs.
            report.setStartTime(String.valueOf(System.currentTimeMillis() + 12 * 3_600_000L));
            String reportId = reports.updateReportConfig(report);

            // the next start creates the clusters of the same names over the same database
            ClusterFactoryImpl restarted = new ClusterFactoryImpl();
            // Task names are "ac_campus_ldap_sync__" followed by the server id, in the account
            // service's cluster.
            LocalCluster accounts = (LocalCluster) restarted.createCluster("com.huawei.campus.accountservice", null);
            assertNull(accounts.getTask("ac_campus_ldap_sync__" + off[0], "com.huawei.campus.accountservice"));
            for (String[] server : new String[][] {first, second}) {
                // Runs the sync now instead of waiting for its hour.
                accounts.fire("ac_campus_ldap_sync__" + server[0]);
                // The sync runs on a thread of its own; polls up to ten seconds until the tenant
                // has an access user.
                Started.await(() -> synced(server[1]) != null);
                assertEquals("cron-alice", synced(server[1]));
            }
            ICluster licence = restarted.createCluster("branch-license-mgr-service", null);
            // The licence task is kept under the id that updateReportConfig returned.
            assertNotNull(licence.getTask(reportId, "branch-license-mgr-service"));
        } finally {
            // In finally, so the directory stops even when an assertion fails.
            ldap.shutDown(true);
        }
    }

    /** A new tenant's LDAP server syncing the directory's unit into a group of the tenant daily; id and tenant. */
    private static String[] server(int port) throws Exception {
        // Each server gets a fresh tenant; the service name's suffix comes from it, which keeps
        // names apart.
        String tenant = UUID.randomUUID().toString();
        AddUserGroupInput group = new AddUserGroupInput();
        group.setTenantId(tenant);
        group.setName("staff");
        String groupId = UsergroupService.getInstance().addUserGroup(group, null).getId();
        // Creates the LDAP server through the REST port as a user of the new tenant and reads its
        // id from data.id.
        String id = Started.call("POST", BASE, "{\"connectPara\":{\"basicPara\":{\"type\":0,\"serviceName\":\"cron-"
            + tenant.substring(0, 8) + "\",\"ip\":\"127.0.0.1\",\"port\":" + port + ",\"baseDn\":\"dc=example,dc=com\","
            + "\"username\":\"cn=admin,dc=example,dc=com\",\"password\":\"secret\",\"tlSEnable\":0},\"advancedPara\":"
            + "{\"adAdvancedPara\":{},\"ldapAdvancedPara\":{\"domainEnable\":0,\"encryptionEnable\":0,"
            + "\"ldapMSCHAPv2Enable\":0,\"encodeType\":0,\"ldapPwdEncryptionMode\":0}}}}", tenant, 200)
            .path("data").path("id").asText();
        String[] server = {id, tenant, groupId};
        // The sync is switched on before the sync range is saved.
        schedule(server, 1);
        // Maps the directory's unit onto the tenant's group.
        Started.call("POST", BASE + "/sync-range", "{\"ldapServerId\":\"" + id + "\",\"name\":\"cron\",\"sourceOuDn\":\""
            + OU + "\",\"sourceUserDn\":\"" + OU + "\",\"sourceRootDn\":\"" + OU + "\",\"destUserOrganizationId\":\""
            + groupId + "\"}", tenant, 200);
        // Returns id, tenant and group id at indexes 0, 1 and 2, as schedule and synced read them.
        return server;
    }

    /** Saves the server's daily sync of accounts, twelve hours from now, switched on or off. */
    private static void schedule(String[] server, int enable) throws Exception {
        // Twelve hours from the current hour, wrapped past midnight: at 14:00 this gives (14 + 12)
        // % 24 = 2.
        int hour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 12) % 24;
        Started.call("PUT", BASE + "/" + server[0] + "/sync-type", "{\"type\":0,\"syncTypePara\":{\"synSettingsPara\":{"
            + "\"synType\":10,\"orgId\":\"" + server[2] + "\",\"syncAccount\":1,\"loginType\":0,\"forcePkiAuth\":0,"
            + "\"tacacsLoginFlag\":0,\"quickSynEnable\":0},\"synSchedulerPara\":{\"enable\":" + enable + ",\"hour\":"
            + hour + ",\"minute\":45,\"synUserForSchedule\":1,\"syncScheduleType\":1}}}", server[1], 200);
    }

    /**
     * The first access user's name in the tenant, or null before any sync; checked exceptions are
     * wrapped because a BooleanSupplier cannot throw them.
     */
    private static Object synced(String tenant) {
        try {
            return Started.sql("select username from t_campus_usermgr_accessuser where tenantid = ?", tenant);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
