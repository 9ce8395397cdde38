/*
 * Tests LADPInterconnUtil.authenLdapAccount against a live LDAP listener from the UnboundID
 * in-memory server. The directory holds one account entry with a userPassword, and the tenant's
 * LDAP config is put into ServiceData. The account's DN is then bound with a right and a wrong
 * password. The result string is "success" only for the stored password.
 */
package com.huawei.campus.tacacs.process;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.huawei.campus.ldap.entity.BasicParaObj;
import com.huawei.campus.ldap.entity.ConnectParaEntity;
import com.huawei.campus.ldap.entity.LdapConfigLocalCacheEntity;
import com.huawei.campus.tacacs.model.TacacsAccessInfo;
import com.huawei.campus.tacacs.model.TacacsAccountInfo;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.net.InetAddress;

import net.campusctl.stubs.ServiceData;

import org.junit.jupiter.api.Test;

/**
 * A device administrator's password is checked by a bind against the tenant's LDAP server (in memory here).
 */
class LADPInterconnUtilTest {
    @Test
    void bindWithTheRightPasswordSucceeds() throws Exception {
        // Port 0 lets the system pick a free loopback port, which getListenPort reads back below,
        // so runs don't clash over a fixed port.
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=test");
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0,
            null));
        InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
        // The base entry dc=test has to exist before uid=ops can be added under it.
        server.add("dn: dc=test", "objectClass: domain", "dc: test");
        server.add("dn: uid=ops,dc=test", "objectClass: account", "objectClass: simpleSecurityObject", "uid: ops",
            "userPassword: right-pass");
        server.startListening();
        try {
            BasicParaObj basic = new BasicParaObj();
            basic.setIp("127.0.0.1");
            basic.setPort(server.getListenPort());
            basic.setAuthPassOnLdapMalfunction(0);
            ConnectParaEntity connect = new ConnectParaEntity();
            connect.setBasicParaObj(basic);
            LdapConfigLocalCacheEntity ldap = new LdapConfigLocalCacheEntity();
            ldap.setConnectParaEntity(connect);
            // The key uses tenant ldap-tenant and datastore id ldap-1, the same values set on the
            // account below.
            ServiceData.put(ServiceData.key("ldap.config", "ldap-tenant", "ldap-1"), ldap);

            TacacsAccountInfo account = new TacacsAccountInfo("ldap-tenant");
            account.setDn("uid=ops,dc=test");
            account.setDateStoreId("ldap-1");
            account.setLdapServerCfg(basic);
            TacacsAccessInfo access = new TacacsAccessInfo();
            access.setPassword("right-pass".toCharArray());
            assertEquals("success", LADPInterconnUtil.authenLdapAccount(account, access));
            access.setPassword("wrong-pass".toCharArray());
            assertNotEquals("success", LADPInterconnUtil.authenLdapAccount(account, access));
        } finally {
            // shutDown(true) also closes open connections, and sitting in finally it runs even
            // when an assertion fails, so the listener never outlives the test.
            server.shutDown(true);
        }
    }
}
