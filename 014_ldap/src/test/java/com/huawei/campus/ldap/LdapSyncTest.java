/*
 * Runs the sync features against the in-memory directory held by LdapTestEnv. Each test adds
 * entries under an OU named from its tenant, creates a server, sets its sync type and a sync range
 * that points at a user group, starts a sync over REST, and polls the account tables until the
 * expected accounts show. Sync finishes after the answer, so waits are bounded loops of sleeps.
 * Where a test checks that something did not arrive, it waits a further half second after the
 * first rows appear. newSyncedServer and rangeBody give the common setup; the later tests change
 * the directory or the stored rows and resync to check names, filters, binding states and exported
 * results.
 */
package com.huawei.campus.ldap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campus.accountservice.common.dmq.producer.IAEDmqProducer;
import com.huawei.campus.common.commonclient.mq.callback.CallBackRegisterImpl;
import com.huawei.campus.usergroupmanager.service.api.UsergroupService;
import com.huawei.campus.usergroupmanager.service.entity.AddUserGroupInput;
import com.huawei.controller.cluster.impl.LocalCluster;
import com.huawei.controller.cluster.services.IClusterFactory;

import com.fasterxml.jackson.databind.JsonNode;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

/**
 * Directory browsing, immediate and scheduled sync of accounts and organisations into the account
 * tables with a queue message per change, and the account existence check, against the in-memory
 * LDAP server
 */
class LdapSyncTest {
    @Test
    void directoryIsBrowsedSyncedAndChecked() throws Exception {
        LdapTestEnv env = LdapTestEnv.get();
        String tenant = LdapTestEnv.newTenant();
        // The OU is named from the tenant's first eight characters, so each tenant works in its
        // own subtree of the shared directory.
        String ou = "ou=" + tenant.substring(0, 8) + ",dc=example,dc=com";
        env.add(ou, "objectClass: organizationalUnit", "ou: " + tenant.substring(0, 8));
        env.add("ou=dev," + ou, "objectClass: organizationalUnit", "ou: dev");
        // One account sits directly in the OU and one in its dev unit, so the sync has to walk
        // sub-units as well as the OU itself.
        env.add("uid=alice," + ou, "objectClass: inetOrgPerson", "uid: alice", "cn: Alice", "sn: A",
            "mail: alice@example.com");
        env.add("uid=bob,ou=dev," + ou, "objectClass: inetOrgPerson", "uid: bob", "cn: Bob", "sn: B");
        List<String> messages = new CopyOnWriteArrayList<>();
        // Captures every engine message that names this tenant; the callback runs on a queue
        // thread, hence the copy-on-write list.
        CallBackRegisterImpl.getInstance().registCallBack(IAEDmqProducer.TOPIC, msg -> {
            String text = new String((byte[]) msg, StandardCharsets.UTF_8);
            return text.contains(tenant) && messages.add(text);
        });
        AddUserGroupInput group = new AddUserGroupInput();
        group.setTenantId(tenant);
        group.setName("staff");
        // The user group made here is the destination organisation of both the sync type and the
        // sync range.
        String groupId = UsergroupService.getInstance().addUserGroup(group, null).getId();

        String id = env.call("POST", "/ldap", "{\"connectPara\":" + env.connectPara("sync" + tenant.substring(0, 8),
            "secret") + "}", tenant).json().path("data").path("id").asText();
        // The scheduler's enable is 0 here, so at this point only the immediate sync below imports
        // accounts.
        LdapTestEnv.Answer syncType = env.call("PUT", "/ldap/" + id + "/sync-type", "{\"type\":0,\"syncTypePara\":"
            + "{\"synSettingsPara\":{\"synType\":10,\"orgId\":\"" + groupId + "\",\"syncAccount\":1,\"loginType\":0,"
            + "\"forcePkiAuth\":0,\"tacacsLoginFlag\":0,\"quickSynEnable\":0},\"synSchedulerPara\":{\"enable\":0,"
            + "\"hour\":2,\"minute\":0,\"synUserForSchedule\":1,\"syncScheduleType\":1}}}", tenant);
        assertEquals(200, syncType.status, new String(syncType.body));
        // The same OU is given as source OU, user DN and root DN, so the range covers the whole
        // subtree.
        LdapTestEnv.Answer range = env.call("POST", "/ldap/sync-range", "{\"ldapServerId\":\"" + id
            + "\",\"name\":\"people\",\"sourceOuDn\":\"" + ou + "\",\"sourceUserDn\":\"" + ou + "\",\"sourceRootDn\":\""
            + ou + "\",\"destUserOrganizationId\":\"" + groupId + "\"}",
            tenant);
        assertEquals(200, range.status, new String(range.body));

        // Browsing the OU must list its dev sub-unit among the children.
        JsonNode children = env.call("POST", "/ldap/sync/children", "{\"ldapServerID\":\"" + id + "\",\"nodeDn\":\""
            + ou + "\",\"isGroupTree\":false,\"isCaCrl\":false}", tenant).json();
        assertTrue(children.toString().contains("ou=dev"), children.toString());

        LdapTestEnv.Answer sync = env.call("POST", "/ldap/sync/immediately", "{\"ldapServerIdList\":[\"" + id
            + "\"],\"forceSyncEnable\":false}", tenant);
        assertEquals(200, sync.status, new String(sync.body));
        List<List<Object>> users = List.of();
        // Polls every 200 ms, for up to about 20 seconds, until two accounts exist; ordering by
        // username makes the expected list fixed.
        for (int i = 0; i < 100 && users.size() < 2; i++) {
            Thread.sleep(200);
            users = LdapTestEnv.rows("select username from t_campus_usermgr_accessuser where tenantid = ? "
                + "order by username", tenant);
        }
        assertEquals(List.of(List.of("alice"), List.of("bob")), users);
        // The dev unit must become exactly one user group of the tenant, named dev.
        assertTrue(LdapTestEnv.rows("select name from t_campus_usermgr_usergroup where tenantid = ? and name = 'dev'",
            tenant).size() == 1);
        // At least one captured message must be of the account relation type.
        assertTrue(messages.stream().anyMatch(m -> m.contains("IAE_TYPE_ACCOUNT_LDAP_ACCOUNT_RELATION")), messages
            .toString());

        // the daily trigger made when the schedule is enabled runs the same sync
        env.add("uid=carol," + ou, "objectClass: inetOrgPerson", "uid: carol", "cn: Carol", "sn: C");
        // The same settings with the schedule enabled. The trigger named ac_campus_ldap_sync__
        // plus the server id is then fired at once through the local cluster, instead of waiting
        // for the scheduled hour.
        LdapTestEnv.Answer schedule = env.call("PUT", "/ldap/" + id + "/sync-type", "{\"type\":0,\"syncTypePara\":"
            + "{\"synSettingsPara\":{\"synType\":10,\"orgId\":\"" + groupId + "\",\"syncAccount\":1,\"loginType\":0,"
            + "\"forcePkiAuth\":0,\"tacacsLoginFlag\":0,\"quickSynEnable\":0},\"synSchedulerPara\":{\"enable\":1,"
            + "\"hour\":2,\"minute\":0,\"synUserForSchedule\":1,\"syncScheduleType\":1}}}", tenant);
        assertEquals(200, schedule.status, new String(schedule.body));
        ((LocalCluster) env.context.getBean(IClusterFactory.class).createCluster("com.huawei.campus.accountservice",
            null)).fire("ac_campus_ldap_sync__" + id);
        // The third account, added to the directory after the first sync, must now appear beside
        // the other two.
        for (int i = 0; i < 100 && users.size() < 3; i++) {
            Thread.sleep(200);
            users = LdapTestEnv.rows("select username from t_campus_usermgr_accessuser where tenantid = ? "
                + "order by username", tenant);
        }
        assertEquals(List.of(List.of("alice"), List.of("bob"), List.of("carol")), users);

        // sync results: listed, and their details exported as a file
        JsonNode results = env.call("POST", "/ldap/syn/result/query", "{\"id\":\"" + id
            + "\",\"pageIndex\":1,\"pageSize\":10}", tenant).json();
        // findValue returns the first id field found anywhere in the answer; that result is the
        // one exported.
        String resultId = results.findValue("id").asText();
        LdapTestEnv.Answer export = env.call("POST", "/ldap/syn/result/export", "{\"ldapServerId\":\"" + id
            + "\",\"synResultId\":\"" + resultId + "\"}", tenant);
        assertEquals(200, export.status, new String(export.body));
        // Only a non-empty export body is checked, not its content.
        assertTrue(export.body.length > 0);

        // external groups: found in the directory, kept, listed
        env.add("cn=admins," + ou.replace("dc=", "DC="), "objectClass: groupOfNames", "cn: admins", "member: uid=alice," + ou,
            "groupType: -2147483646");
        // The group entry added just before uses upper-case DC in its DN. The search must still
        // find it and give a path ending in the group name, which is then stored as an external
        // group and must show in the list.
        JsonNode found = env.call("POST", "/ldap/external-group/search", "{\"ldapServerId\":\"" + id
            + "\",\"groupName\":\"admins\",\"groupType\":\"ALL\"}", tenant).json();
        String path = found.findValue("pathName").asText();
        assertTrue(path.endsWith("/admins"), found.toString());
        LdapTestEnv.Answer added = env.call("POST", "/ldap/external-group", "{\"ldapServerId\":\"" + id
            + "\",\"groupInfoList\":[{\"pathName\":\"" + path + "\",\"groupType\":\"ALL\"}]}", tenant);
        assertEquals(200, added.status, new String(added.body));
        JsonNode kept = env.call("POST", "/ldap/external-group/query", "{\"ldapServerId\":\"" + id
            + "\",\"pageIndex\":1,\"pageSize\":10}", tenant).json();
        assertTrue(kept.toString().contains(path), kept.toString());

        // the existence check serves servers whose accounts are not synced (sync type 1)
        String tenant2 = LdapTestEnv.newTenant();
        // The same input object is reused under the second tenant to make that tenant's own group.
        group.setTenantId(tenant2);
        String group2 = UsergroupService.getInstance().addUserGroup(group, null).getId();
        // The server name reuses the first tenant's prefix, but the server belongs to tenant2.
        LdapTestEnv.Answer second = env.call("POST", "/ldap", "{\"connectPara\":" + env.connectPara("nosync"
            + tenant.substring(0, 8), "secret") + "}", tenant2);
        assertEquals(200, second.status, new String(second.body));
        String noSyncId = second.json().path("data").path("id").asText();
        // Sync settings with synType 1 and loginType 1, and no scheduler part.
        LdapTestEnv.Answer noSync = env.call("PUT", "/ldap/" + noSyncId + "/sync-type", "{\"type\":0,"
            + "\"syncTypePara\":{\"synSettingsPara\":{\"synType\":1,\"orgId\":\"" + group2 + "\",\"loginType\":1,"
            + "\"forcePkiAuth\":0,\"tacacsLoginFlag\":0}}}", tenant2);
        assertEquals(200, noSync.status, new String(noSync.body));
        // Asks about one account that is in the directory and one that is not; the answer must at
        // least name the missing one.
        JsonNode exist = env.call("POST", "/ldap/account/exist-check", "{\"ldapServerId\":\"" + noSyncId
            + "\",\"accountName\":[\"alice\",\"nobody\"]}", tenant2).json();
        assertTrue(exist.toString().contains("nobody"), exist.toString());
    }

    @Test
    void conditionalSyncTakesOnlyMatchingAccounts() throws Exception {
        LdapTestEnv env = LdapTestEnv.get();
        String tenant = LdapTestEnv.newTenant();
        String ou = "ou=c" + tenant.substring(0, 8) + ",dc=example,dc=com";
        env.add(ou, "objectClass: organizationalUnit", "ou: c" + tenant.substring(0, 8));
        // Both accounts sit in the same OU and differ only in departmentNumber.
        env.add("uid=dora," + ou, "objectClass: inetOrgPerson", "uid: dora", "cn: Dora", "sn: D",
            "departmentNumber: ops");
        env.add("uid=eve," + ou, "objectClass: inetOrgPerson", "uid: eve", "cn: Eve", "sn: E",
            "departmentNumber: dev");
        AddUserGroupInput group = new AddUserGroupInput();
        group.setTenantId(tenant);
        group.setName("staff");
        String groupId = UsergroupService.getInstance().addUserGroup(group, null).getId();
        String id = env.call("POST", "/ldap", "{\"connectPara\":" + env.connectPara("condi" + tenant.substring(0, 8),
            "secret") + "}", tenant).json().path("data").path("id").asText();
        LdapTestEnv.Answer syncType = env.call("PUT", "/ldap/" + id + "/sync-type", "{\"type\":0,\"syncTypePara\":"
            + "{\"synSettingsPara\":{\"synType\":3,\"orgId\":\"" + groupId + "\",\"syncAccount\":1,\"loginType\":0,"
            + "\"forcePkiAuth\":0,\"tacacsLoginFlag\":0,\"quickSynEnable\":0},\"synSchedulerPara\":{\"enable\":0,"
            + "\"hour\":2,\"minute\":0,\"synUserForSchedule\":1,\"syncScheduleType\":1}}}", tenant);
        assertEquals(200, syncType.status, new String(syncType.body));
        // The filter keeps accounts whose departmentNumber is ops. condiGroups is empty, so only
        // the OU and this condition apply.
        LdapTestEnv.Answer range = env.call("POST", "/ldap/sync-range", "{\"ldapServerId\":\"" + id
            + "\",\"name\":\"ops\",\"condiOu\":\"" + ou + "\",\"condiGroups\":\"\",\"destUserOrganizationId\":\""
            + groupId + "\",\"syncFilterCondition\":[{\"id\":\"0\",\"ldapServerId\":\"0\",\"relateType\":0,\"attribute\":\"departmentNumber\","
            + "\"relation\":\"is\",\"condiValue\":\"ops\"}]}", tenant);
        assertEquals(200, range.status, new String(range.body));

        assertEquals(200, env.call("POST", "/ldap/sync/immediately", "{\"ldapServerIdList\":[\"" + id
            + "\"],\"forceSyncEnable\":false}", tenant).status);
        List<List<Object>> users = List.of();
        // Polls only until any account appears; the exact set is checked after a further wait.
        for (int i = 0; i < 100 && users.isEmpty(); i++) {
            Thread.sleep(200);
            users = LdapTestEnv.rows("select username from t_campus_usermgr_accessuser where tenantid = ?", tenant);
        }
        // After the first account shows, a further half second lets a late account arrive, so the
        // check that only the ops account was taken means something.
        Thread.sleep(500);
        assertEquals(List.of(List.of("dora")), LdapTestEnv.rows(
            "select username from t_campus_usermgr_accessuser where tenantid = ?", tenant));
    }

    @Test
    void serverWithoutRoleMatchTypeSyncsItsAccounts() throws Exception {
        LdapTestEnv env = LdapTestEnv.get();
        String tenant = LdapTestEnv.newTenant();
        String ou = "ou=r" + tenant.substring(0, 8) + ",dc=example,dc=com";
        env.add(ou, "objectClass: organizationalUnit", "ou: r" + tenant.substring(0, 8));
        env.add("uid=fay," + ou, "objectClass: inetOrgPerson", "uid: fay", "cn: Fay", "sn: F");
        // One account directly in the OU, synced through the range that newSyncedServer creates.
        String id = newSyncedServer(env, tenant, ou, "role");
        // a server row kept from before role match types has none
        LdapTestEnv.update("update t_campus_thirdauth_ldapserver set rolematchtype = null where id = ?", id);

        // Even with rolematchtype null on the server row, the sync must still import the account.
        assertEquals(200, env.call("POST", "/ldap/sync/immediately", "{\"ldapServerIdList\":[\"" + id
            + "\"],\"forceSyncEnable\":false}", tenant).status);
        List<List<Object>> users = List.of();
        for (int i = 0; i < 100 && users.isEmpty(); i++) {
            Thread.sleep(200);
            users = LdapTestEnv.rows("select username from t_campus_usermgr_accessuser where tenantid = ?", tenant);
        }
        assertEquals(List.of(List.of("fay")), users);
    }

    @Test
    void syncRangeChangeKeepsTheNewNameBesideANewPriority() throws Exception {
        LdapTestEnv env = LdapTestEnv.get();
        String tenant = LdapTestEnv.newTenant();
        String ou = "ou=m" + tenant.substring(0, 8) + ",dc=example,dc=com";
        env.add(ou, "objectClass: organizationalUnit", "ou: m" + tenant.substring(0, 8));
        String id = newSyncedServer(env, tenant, ou, "prio");
        // The range made by newSyncedServer gives the destination group that the new range reuses.
        String groupId = (String) LdapTestEnv.rows("select organizationid from t_campus_thirdauth_ldaporgassociation "
            + "where ldapserverid = ?", id).get(0).get(0);
        // A second range under the same server; its id comes from data.id of the answer.
        LdapTestEnv.Answer second = env.call("POST", "/ldap/sync-range", rangeBody(id, "second", ou, groupId, ""),
            tenant);
        assertEquals(200, second.status, new String(second.body));
        String rangeId = second.json().path("data").path("id").asText();

        // The update renames the range and passes priority 1 as the extra field; the row must then
        // hold both the new name and the new priority.
        LdapTestEnv.Answer moved = env.call("PUT", "/ldap/sync-range/" + rangeId, rangeBody(id, "renamed", ou, groupId,
            ",\"priority\":1"), tenant);
        assertEquals(200, moved.status, new String(moved.body));
        assertEquals(List.of(List.of("renamed", 1)), LdapTestEnv.rows("select priorityname, priority from "
            + "t_campus_thirdauth_ldaporgassociation where id = ?", rangeId));
    }

    /**
     * The extra text goes just before the closing brace, so it must be empty or start with a
     * comma, as ,"priority":1 does. The OU serves as source OU, user DN and root DN.
     */
    private static String rangeBody(String id, String name, String ou, String groupId, String more) {
        return "{\"ldapServerId\":\"" + id + "\",\"name\":\"" + name + "\",\"sourceOuDn\":\"" + ou
            + "\",\"sourceUserDn\":\"" + ou + "\",\"sourceRootDn\":\"" + ou + "\",\"destUserOrganizationId\":\""
            + groupId + "\"" + more + "}";
    }

    /** A server of the tenant that syncs accounts and organisations of the OU into a new user group. */
    private static String newSyncedServer(LdapTestEnv env, String tenant, String ou, String name) throws Exception {
        AddUserGroupInput group = new AddUserGroupInput();
        group.setTenantId(tenant);
        group.setName("staff");
        String groupId = UsergroupService.getInstance().addUserGroup(group, null).getId();
        String id = env.call("POST", "/ldap", "{\"connectPara\":" + env.connectPara(name + tenant.substring(0, 8),
            "secret") + "}", tenant).json().path("data").path("id").asText();
        // Sync settings with the scheduler's enable at 0, so accounts arrive only through an
        // immediate sync.
        LdapTestEnv.Answer syncType = env.call("PUT", "/ldap/" + id + "/sync-type", "{\"type\":0,\"syncTypePara\":"
            + "{\"synSettingsPara\":{\"synType\":10,\"orgId\":\"" + groupId + "\",\"syncAccount\":1,\"loginType\":0,"
            + "\"forcePkiAuth\":0,\"tacacsLoginFlag\":0,\"quickSynEnable\":0},\"synSchedulerPara\":{\"enable\":0,"
            + "\"hour\":2,\"minute\":0,\"synUserForSchedule\":1,\"syncScheduleType\":1}}}", tenant);
        assertEquals(200, syncType.status, new String(syncType.body));
        LdapTestEnv.Answer range = env.call("POST", "/ldap/sync-range", rangeBody(id, "people", ou, groupId, ""),
            tenant);
        assertEquals(200, range.status, new String(range.body));
        return id;
    }

    @Test
    void rangeRootedAtTheBaseDnWrittenInOtherCaseSyncsItsAccounts() throws Exception {
        LdapTestEnv env = LdapTestEnv.get();
        String tenant = LdapTestEnv.newTenant();
        String ou = "ou=b" + tenant.substring(0, 8) + ",dc=example,dc=com";
        env.add(ou, "objectClass: organizationalUnit", "ou: b" + tenant.substring(0, 8));
        env.add("uid=gus," + ou, "objectClass: inetOrgPerson", "uid: gus", "cn: Gus", "sn: G");
        String id = newSyncedServer(env, tenant, ou, "base");
        // The server's only range, giving its id and its destination group.
        List<Object> range = LdapTestEnv.rows("select id, organizationid from t_campus_thirdauth_ldaporgassociation "
            + "where ldapserverid = ?", id).get(0);
        // The range is updated so that its root is the base DN written with upper-case DC, while
        // the OU stays the source; the sync must still import the account.
        LdapTestEnv.Answer rooted = env.call("PUT", "/ldap/sync-range/" + range.get(0), "{\"ldapServerId\":\"" + id
            + "\",\"name\":\"people\",\"sourceOuDn\":\"" + ou + "\",\"sourceUserDn\":\"" + ou
            + "\",\"sourceRootDn\":\"DC=example,DC=com\",\"destUserOrganizationId\":\"" + range.get(1) + "\"}", tenant);
        assertEquals(200, rooted.status, new String(rooted.body));

        assertEquals(200, env.call("POST", "/ldap/sync/immediately", "{\"ldapServerIdList\":[\"" + id
            + "\"],\"forceSyncEnable\":false}", tenant).status);
        List<List<Object>> users = List.of();
        for (int i = 0; i < 100 && users.isEmpty(); i++) {
            Thread.sleep(200);
            users = LdapTestEnv.rows("select username from t_campus_usermgr_accessuser where tenantid = ?", tenant);
        }
        assertEquals(List.of(List.of("gus")), users);
    }

    @Test
    void conditionalSyncTakesMembersOfGroupWithParentheses() throws Exception {
        LdapTestEnv env = LdapTestEnv.get();
        String tenant = LdapTestEnv.newTenant();
        String ou = "ou=p" + tenant.substring(0, 8) + ",dc=example,dc=com";
        // The group DN holds parentheses, which LDAP search filter syntax treats as special
        // characters.
        String team = "cn=ops (east)," + ou;
        env.add(ou, "objectClass: organizationalUnit", "ou: p" + tenant.substring(0, 8));
        // Both accounts match the departmentNumber condition, but only this one has a memberOf
        // that names the group.
        env.add("uid=fay," + ou, "objectClass: inetOrgPerson", "uid: fay", "cn: Fay", "sn: F",
            "departmentNumber: ops", "memberOf: " + team);
        env.add("uid=gus," + ou, "objectClass: inetOrgPerson", "uid: gus", "cn: Gus", "sn: G",
            "departmentNumber: ops");
        AddUserGroupInput group = new AddUserGroupInput();
        group.setTenantId(tenant);
        group.setName("staff");
        String groupId = UsergroupService.getInstance().addUserGroup(group, null).getId();
        String id = env.call("POST", "/ldap", "{\"connectPara\":" + env.connectPara("paren" + tenant.substring(0, 8),
            "secret") + "}", tenant).json().path("data").path("id").asText();
        assertEquals(200, env.call("PUT", "/ldap/" + id + "/sync-type", "{\"type\":0,\"syncTypePara\":"
            + "{\"synSettingsPara\":{\"synType\":3,\"orgId\":\"" + groupId + "\",\"syncAccount\":1,\"loginType\":0,"
            + "\"forcePkiAuth\":0,\"tacacsLoginFlag\":0,\"quickSynEnable\":0},\"synSchedulerPara\":{\"enable\":0,"
            + "\"hour\":2,\"minute\":0,\"synUserForSchedule\":1,\"syncScheduleType\":1}}}", tenant).status);
        // The group goes into condiGroups next to the OU and the departmentNumber condition. Only
        // the account that also belongs to the group is expected to be imported.
        LdapTestEnv.Answer range = env.call("POST", "/ldap/sync-range", "{\"ldapServerId\":\"" + id
            + "\",\"name\":\"ops\",\"condiOu\":\"" + ou + "\",\"condiGroups\":\"" + team
            + "\",\"destUserOrganizationId\":\"" + groupId + "\",\"syncFilterCondition\":[{\"id\":\"0\","
            + "\"ldapServerId\":\"0\",\"relateType\":0,\"attribute\":\"departmentNumber\",\"relation\":\"is\","
            + "\"condiValue\":\"ops\"}]}", tenant);
        assertEquals(200, range.status, new String(range.body));

        assertEquals(200, env.call("POST", "/ldap/sync/immediately", "{\"ldapServerIdList\":[\"" + id
            + "\"],\"forceSyncEnable\":false}", tenant).status);
        List<List<Object>> users = List.of();
        for (int i = 0; i < 100 && users.isEmpty(); i++) {
            Thread.sleep(200);
            users = LdapTestEnv.rows("select username from t_campus_usermgr_accessuser where tenantid = ?", tenant);
        }
        // The extra half second lets late rows show before the assertion that only the group
        // member was taken.
        Thread.sleep(500);
        assertEquals(List.of(List.of("fay")), LdapTestEnv.rows(
            "select username from t_campus_usermgr_accessuser where tenantid = ?", tenant));
    }

    @Test
    void resyncKeepsEmailBindingAndGroupsUnderLowerCaseDomainAreFound() throws Exception {
        LdapTestEnv env = LdapTestEnv.get();
        String tenant = LdapTestEnv.newTenant();
        String name = "b" + tenant.substring(0, 8);
        String ou = "ou=" + name + ",dc=example,dc=com";
        env.add(ou, "objectClass: organizationalUnit", "ou: " + name);
        env.add("uid=hal," + ou, "objectClass: inetOrgPerson", "uid: hal", "cn: Hal", "sn: H",
            "mail: hal@example.com", "mobile: 5550100");
        // The group carries the OU's name and sits inside the OU, under a DN that spells dc in
        // lower case.
        env.add("cn=" + name + "," + ou, "objectClass: groupOfNames", "cn: " + name, "member: uid=hal," + ou,
            "groupType: -2147483646");
        String id = newSyncedServer(env, tenant, ou, "bind");

        // the external group search gives the domain and path of a group whose DN spells dc in lower case
        LdapTestEnv.Answer found = env.call("POST", "/ldap/external-group/search", "{\"ldapServerId\":\"" + id
            + "\",\"groupName\":\"" + name + "\",\"groupType\":\"ALL\"}", tenant);
        assertEquals(200, found.status, new String(found.body));
        // The expected path is the domain built from the dc parts, then the OU name, then the
        // group name.
        assertEquals("example.com/" + name + "/" + name, found.json().findValue("pathName").asText());

        // an account whose mail is bound and whose mobile is not keeps both states when a resync updates it
        String sync = "{\"ldapServerIdList\":[\"" + id + "\"],\"forceSyncEnable\":false}";
        assertEquals(200, env.call("POST", "/ldap/sync/immediately", sync, tenant).status);
        String query = "select jobposition, emailbindstatus, telephonebindstatus from t_campus_usermgr_accessuser "
            + "where tenantid = ?";
        List<List<Object>> users = List.of();
        for (int i = 0; i < 100 && users.isEmpty(); i++) {
            Thread.sleep(200);
            users = LdapTestEnv.rows(query, tenant);
        }
        // A further half second passes after the first rows appear, before the binding states are
        // set by hand.
        Thread.sleep(500);
        // Mail is marked bound and mobile unbound directly in the table, so the resync must leave
        // these hand-set states in place.
        LdapTestEnv.update("update t_campus_usermgr_accessuser set emailbindstatus = true, telephonebindstatus = false "
            + "where tenantid = ?", tenant);
        // The title is replaced in the directory, which gives the resync a change to carry into
        // the account.
        env.ldap.modify("uid=hal," + ou, new com.unboundid.ldap.sdk.Modification(
            com.unboundid.ldap.sdk.ModificationType.REPLACE, "title", "lead"));
        assertEquals(200, env.call("POST", "/ldap/sync/immediately", sync, tenant).status);
        // Polls until jobposition reads lead, which shows the resync updated the account;
        // users.get(0) relies on the first loop having found the account.
        for (int i = 0; i < 100 && !"lead".equals(users.get(0).get(0)); i++) {
            Thread.sleep(200);
            users = LdapTestEnv.rows(query, tenant);
        }
        // The title arrives as jobposition while both binding states stay as they were set.
        assertEquals(List.of(List.of("lead", true, false)), users);
    }

    @Test
    void resyncOfAChangedMailAndMobileUnbindsBoth() throws Exception {
        LdapTestEnv env = LdapTestEnv.get();
        String tenant = LdapTestEnv.newTenant();
        String ou = "ou=u" + tenant.substring(0, 8) + ",dc=example,dc=com";
        env.add(ou, "objectClass: organizationalUnit", "ou: u" + tenant.substring(0, 8));
        env.add("uid=ivy," + ou, "objectClass: inetOrgPerson", "uid: ivy", "cn: Ivy", "sn: I",
            "mail: ivy@example.com", "mobile: 5550101");
        String id = newSyncedServer(env, tenant, ou, "unbind");
        String sync = "{\"ldapServerIdList\":[\"" + id + "\"],\"forceSyncEnable\":false}";
        assertEquals(200, env.call("POST", "/ldap/sync/immediately", sync, tenant).status);
        String query = "select email, emailbindstatus, telephonebindstatus from t_campus_usermgr_accessuser "
            + "where tenantid = ?";
        List<List<Object>> users = List.of();
        for (int i = 0; i < 100 && users.isEmpty(); i++) {
            Thread.sleep(200);
            users = LdapTestEnv.rows(query, tenant);
        }
        Thread.sleep(500);
        // Both states are set to bound before mail and mobile change in the directory.
        LdapTestEnv.update("update t_campus_usermgr_accessuser set emailbindstatus = true, telephonebindstatus = true "
            + "where tenantid = ?", tenant);
        // Mail and mobile are both replaced in one directory modify, so a single resync sees both
        // changes.
        env.ldap.modify("uid=ivy," + ou, new com.unboundid.ldap.sdk.Modification(
            com.unboundid.ldap.sdk.ModificationType.REPLACE, "mail", "ivy@example.org"),
            new com.unboundid.ldap.sdk.Modification(com.unboundid.ldap.sdk.ModificationType.REPLACE, "mobile",
            "5550102"));
        assertEquals(200, env.call("POST", "/ldap/sync/immediately", sync, tenant).status);
        // Polls until the new mail is stored; both binding states must then read unbound.
        for (int i = 0; i < 100 && !"ivy@example.org".equals(users.get(0).get(0)); i++) {
            Thread.sleep(200);
            users = LdapTestEnv.rows(query, tenant);
        }
        assertEquals(List.of(List.of("ivy@example.org", false, false)), users);
    }

    @Test
    void exportShowsTheOrganisationsThatFailedToBeDeleted() throws Exception {
        LdapTestEnv env = LdapTestEnv.get();
        String tenant = LdapTestEnv.newTenant();
        String ou = "ou=x" + tenant.substring(0, 8) + ",dc=example,dc=com";
        env.add(ou, "objectClass: organizationalUnit", "ou: x" + tenant.substring(0, 8));
        env.add("ou=lab," + ou, "objectClass: organizationalUnit", "ou: lab");
        // The OU has a sub-unit lab, which the first sync turns into a user group.
        String id = newSyncedServer(env, tenant, ou, "export");
        String sync = "{\"ldapServerIdList\":[\"" + id + "\"],\"forceSyncEnable\":false}";
        assertEquals(200, env.call("POST", "/ldap/sync/immediately", sync, tenant).status);
        String lab = "select id from t_campus_usermgr_usergroup where tenantid = ? and name = 'lab'";
        List<List<Object>> groups = List.of();
        for (int i = 0; i < 100 && groups.isEmpty(); i++) {
            Thread.sleep(200);
            groups = LdapTestEnv.rows(lab, tenant);
        }
        Thread.sleep(500);
        // a group made by hand under the synced one keeps it when the directory drops its unit
        AddUserGroupInput manual = new AddUserGroupInput();
        manual.setTenantId(tenant);
        manual.setName("manual");
        // The manual group is made a child of the lab group found by the loop above.
        manual.setParentId((String) groups.get(0).get(0));
        UsergroupService.getInstance().addUserGroup(manual, null);
        // With the unit gone from the directory, the resync is expected to fail to delete the lab
        // group while the manual child is still under it.
        env.ldap.delete("ou=lab," + ou);
        assertEquals(200, env.call("POST", "/ldap/sync/immediately", sync, tenant).status);
        List<List<Object>> results = List.of();
        // Waits for a result row with syncorgdeletefailed 1 and syncaccountdeletefailed 0, then
        // exports that result.
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(200);
            results = LdapTestEnv.rows("select id from t_campus_thirdauth_ldapsynresult where ldapserverid = ? "
                + "and syncorgdeletefailed = 1 and syncaccountdeletefailed = 0", id);
        }
        LdapTestEnv.Answer export = env.call("POST", "/ldap/syn/result/export", "{\"ldapServerId\":\"" + id
            + "\",\"synResultId\":\"" + results.get(0).get(0) + "\"}", tenant);
        // Takes the first CSV line that starts with the quoted organisation result key; the line
        // is also passed as the assertion message.
        String orgRow = new String(export.body, StandardCharsets.UTF_8).lines()
            .filter(line -> line.startsWith("\"com.huawei.campus.ldap.syn.result.syn.org")).findFirst().orElse("");
        // The tenth comma-separated field of that line must be the quoted text 1 followed by a
        // tab.
        assertEquals("\"1\t\"", orgRow.split(",")[9], orgRow);
    }
}
