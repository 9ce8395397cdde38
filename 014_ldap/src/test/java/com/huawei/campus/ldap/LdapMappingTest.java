/*
 * Integration tests that drive the LDAP REST API through LdapTestEnv, each in a fresh tenant. They
 * check that per-server settings read back as written. Both tests first set a sync type that names
 * a newly added user group. The first covers attribute mapping, filter DNs and auth-server links,
 * then sends a DMQ delete for the linked component. The second adds a role mapping with one
 * condition, then sends a role deletion. Each test polls until the dependent rows are gone.
 */
package com.huawei.campus.ldap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campus.accountservice.common.dmq.model.HandlerType;
import com.huawei.campus.acm.userrole.model.api.UserRoleService;
import com.huawei.campus.acm.userrole.model.dto.UserRoleDto;
import com.huawei.campus.common.commonclient.mq.DmqProducer;
import com.huawei.campus.iae.api.ServiceControlImpl;
import com.huawei.campus.iae.sc.ScModel;
import com.huawei.campus.usergroupmanager.service.api.UsergroupService;
import com.huawei.campus.usergroupmanager.service.entity.AddUserGroupInput;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Per-server settings over REST: attribute mapping, filter DNs, and links to auth-engine components
 */
class LdapMappingTest {
    /**
     * Checks that mapping, filter DN and auth-server link each read back as written, and that the
     * link disappears once its component is deleted.
     */
    @Test
    void settingsOfAServerAreKept() throws Exception {
        LdapTestEnv env = LdapTestEnv.get();
        String tenant = LdapTestEnv.newTenant();
        // The server name uses the first eight characters of the tenant, so servers from different
        // runs get different names.
        String id = env.call("POST", "/ldap", "{\"connectPara\":" + env.connectPara("map" + tenant.substring(0, 8),
            "secret") + "}", tenant).json().path("data").path("id").asText();

        AddUserGroupInput group = new AddUserGroupInput();
        group.setTenantId(tenant);
        group.setName("staff");
        // The new group's id becomes orgId in the sync-type body below.
        String groupId = UsergroupService.getInstance().addUserGroup(group, null).getId();
        assertEquals(200, env.call("PUT", "/ldap/" + id + "/sync-type", "{\"type\":0,\"syncTypePara\":"
            + "{\"synSettingsPara\":{\"synType\":10,\"orgId\":\"" + groupId + "\",\"syncAccount\":1,\"loginType\":0,"
            + "\"forcePkiAuth\":0,\"tacacsLoginFlag\":0,\"quickSynEnable\":0},\"synSchedulerPara\":{\"enable\":0,"
            + "\"hour\":2,\"minute\":0,\"synUserForSchedule\":1,\"syncScheduleType\":1}}}", tenant).status);
        // The default mapping is expected to start with accountName set to uid.
        LdapTestEnv.Answer got = env.call("GET", "/ldap/" + id + "/mapping", null, tenant);
        assertEquals(200, got.status, new String(got.body));
        ObjectNode mapping = (ObjectNode) got.json().path("data");
        assertEquals("uid", mapping.path("accountName").asText(), mapping.toString());
        // Only accountName changes; the whole object read back is sent, so every other field is
        // written with the value just read.
        mapping.put("accountName", "cn");
        LdapTestEnv.Answer modified = env.call("PUT", "/ldap/" + id + "/mapping", mapping.toString(), tenant);
        assertEquals(200, modified.status, new String(modified.body));
        assertEquals("cn", env.call("GET", "/ldap/" + id + "/mapping", null, tenant).json().path("data")
            .path("accountName").asText());

        // The request names the field sourceDN; the check only looks for the DN text anywhere in
        // the reply.
        LdapTestEnv.Answer filter = env.call("PUT", "/ldap/" + id + "/filter-dn", "{\"filterType\":1,\"sourceDN\":"
            + "[\"ou=old,dc=example,dc=com\"]}", tenant);
        assertEquals(200, filter.status, new String(filter.body));
        JsonNode filters = env.call("GET", "/ldap/" + id + "/filter-dn", null, tenant).json();
        assertTrue(filters.toString().contains("ou=old,dc=example,dc=com"), filters.toString());

        // Registered straight through the ServiceControlImpl bean in the same tenant, so the link
        // request below refers to an existing component.
        ScModel component = new ScModel();
        component.setId(java.util.UUID.randomUUID().toString());
        component.setTenantId(tenant);
        component.setScStatus(ScModel.ScStatus.NORMAL);
        env.context.getBean(ServiceControlImpl.class).registerServiceCtrl(component);
        LdapTestEnv.Answer link = env.call("POST", "/ldap/auth-server", "{\"ldapServerId\":\"" + id
            + "\",\"compServerId\":\"" + component.getId() + "\",\"compServerIp\":\"127.0.0.1\","
            + "\"ldapAuthServerIp\":\"127.0.0.1\"}", tenant);
        assertEquals(200, link.status, new String(link.body));
        // Page 1 of size 10 is enough, since this server has only the one link.
        JsonNode links = env.call("POST", "/ldap/auth-server/query", "{\"ldapServerId\":\"" + id
            + "\",\"pageIndex\":1,\"pageSize\":10}", tenant).json();
        assertTrue(links.toString().contains(component.getId()), links.toString());

        // a deleted component takes its links with it
        DmqProducer.getInstance().sendMessage(HandlerType.SC_DMQ.getTopic(), ("{\"id\":\"" + component.getId()
            + "\",\"tenantId\":\"" + tenant + "\",\"scDmqActionType\":\"DELETE\"}").getBytes(StandardCharsets.UTF_8));
        // The delete is handled asynchronously, so the check polls. It runs up to 50 rounds 100 ms
        // apart, about 5 seconds, and stops once the component id is gone from the reply.
        boolean linked = true;
        for (int i = 0; i < 50 && linked; i++) {
            Thread.sleep(100);
            linked = env.call("POST", "/ldap/auth-server/query", "{\"ldapServerId\":\"" + id
                + "\",\"pageIndex\":1,\"pageSize\":10}", tenant).json().toString().contains(component.getId());
        }
        assertTrue(!linked);
    }

    /**
     * Checks that a role mapping keeps its filter condition, and that deleting the role removes
     * the condition rows.
     */
    @Test
    void roleMappingKeepsItsConditions() throws Exception {
        LdapTestEnv env = LdapTestEnv.get();
        String tenant = LdapTestEnv.newTenant();
        String id = env.call("POST", "/ldap", "{\"connectPara\":" + env.connectPara("role" + tenant.substring(0, 8),
            "secret") + "}", tenant).json().path("data").path("id").asText();
        AddUserGroupInput group = new AddUserGroupInput();
        group.setTenantId(tenant);
        group.setName("staff");
        String groupId = UsergroupService.getInstance().addUserGroup(group, null).getId();
        assertEquals(200, env.call("PUT", "/ldap/" + id + "/sync-type", "{\"type\":0,\"syncTypePara\":"
            + "{\"synSettingsPara\":{\"synType\":10,\"orgId\":\"" + groupId + "\",\"syncAccount\":1,\"loginType\":0,"
            + "\"forcePkiAuth\":0,\"tacacsLoginFlag\":0,\"quickSynEnable\":0},\"synSchedulerPara\":{\"enable\":0,"
            + "\"hour\":2,\"minute\":0,\"synUserForSchedule\":1,\"syncScheduleType\":1}}}", tenant).status);
        UserRoleDto role = new UserRoleDto();
        // Deriving the role id from the tenant keeps it unique per run.
        role.setRoleId("role-" + tenant);
        role.setName("ops");
        env.context.getBean(UserRoleService.class).addUserRoleList(List.of(role), tenant, "admin");

        // The body carries one filter condition on departmentNumber under currentFilterCondition.
        LdapTestEnv.Answer created = env.call("POST", "/ldap/role-mapping", "{\"ldapServerId\":\"" + id
            + "\",\"name\":\"ops\",\"roleId\":\"" + role.getRoleId() + "\",\"matchType\":0,\"roleMatchType\":1,"
            + "\"currentFilterCondition\":[{\"id\":\"0\",\"ldapServerId\":\"0\",\"relateType\":0,"
            + "\"attribute\":\"departmentNumber\",\"relation\":\"is\",\"condiValue\":\"ops\"}]}", tenant);
        assertEquals(200, created.status, new String(created.body));
        // findValue returns the first id field it meets anywhere in the reply; the test takes it
        // as the id of the one mapping just created.
        String mappingId = env.call("POST", "/ldap/role-mapping/query", "{\"ldapServerId\":\"" + id
            + "\",\"pageIndex\":1,\"pageSize\":10}", tenant).json().findValue("id").asText();
        // Adding the id narrows the query to that mapping, whose conditions come back under
        // filterCondiList.
        JsonNode got = env.call("POST", "/ldap/role-mapping/query", "{\"ldapServerId\":\"" + id + "\",\"id\":\""
            + mappingId + "\",\"pageIndex\":1,\"pageSize\":10}", tenant).json();
        assertEquals("departmentNumber", got.findValue("filterCondiList").path(0).path("attribute").asText(),
            got.toString());

        // the role's deletion takes its mappings and their conditions with it
        DmqProducer.getInstance().sendMessage(HandlerType.ROLE_DMQ.getTopic(), ("{\"tenantId\":\"" + tenant
            + "\",\"deleteUserRoleIds\":[\"" + role.getRoleId() + "\"]}").getBytes(StandardCharsets.UTF_8));
        // Starts as a one-element list, holding an empty list, so !isEmpty() is true on entry and
        // the table is read at least once.
        List<List<Object>> conditions = List.of(List.of());
        for (int i = 0; i < 50 && !conditions.isEmpty(); i++) {
            Thread.sleep(100);
            // Looks for condition rows whose ldaporgassociationid holds the mapping id; the loop
            // stops when none remain or after 50 rounds.
            conditions = LdapTestEnv.rows("select id from t_campus_thirdauth_ldapsyncondi "
                + "where ldaporgassociationid = ?", mappingId);
        }
        assertTrue(conditions.isEmpty());
    }
}
