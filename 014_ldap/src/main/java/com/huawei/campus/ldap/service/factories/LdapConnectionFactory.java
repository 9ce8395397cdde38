/*
 * Builds Apache Directory LDAP client connections from an LdapEnvProperty, either as a pool or as
 * a single network connection. Both paths share getLdapConnectionConfig, so host, port, bind name,
 * credentials, timeout and TLS settings are applied the same way to both.
 */
package com.huawei.campus.ldap.service.factories;

import com.huawei.campus.ldap.model.properties.LdapEnvProperty;

import org.apache.directory.api.ldap.model.exception.LdapException;
import org.apache.directory.ldap.client.api.DefaultLdapConnectionFactory;
import org.apache.directory.ldap.client.api.DefaultPoolableLdapConnectionFactory;
import org.apache.directory.ldap.client.api.LdapConnection;
import org.apache.directory.ldap.client.api.LdapConnectionConfig;
import org.apache.directory.ldap.client.api.LdapConnectionPool;
import org.apache.directory.ldap.client.api.LdapNetworkConnection;

public final class LdapConnectionFactory {
    /**
     * Passed to setTimeout, which takes milliseconds.
     */
    private static final long LDAP_CONNECT_TIMEOUT = 10000;

    private LdapConnectionFactory() {
    }

    public static LdapConnectionPool initLdapConnectionPool(LdapEnvProperty ldapEnvProperty) throws LdapException {
        LdapConnectionConfig config = getLdapConnectionConfig(ldapEnvProperty);
        DefaultLdapConnectionFactory factory = new DefaultLdapConnectionFactory(config);
        LdapConnectionPool pool = new LdapConnectionPool(new DefaultPoolableLdapConnectionFactory(factory));
        // Each connection taken from the pool is validated before it is handed out, so a
        // connection that has gone bad is caught at borrow time.
        pool.setTestOnBorrow(true);
        return pool;
    }

    /**
     * Returns a connection that sits outside any pool; the caller owns it and is responsible for
     * closing it.
     */
    public static LdapConnection initLdapConnection(LdapEnvProperty ldapEnvProperty) throws LdapException {
        LdapConnectionConfig config = getLdapConnectionConfig(ldapEnvProperty);
        return new LdapNetworkConnection(config);
    }

    private static LdapConnectionConfig getLdapConnectionConfig(LdapEnvProperty ldapEnvProperty) {
        LdapConnectionConfig config = new LdapConnectionConfig();
        config.setLdapHost(ldapEnvProperty.getIp());
        config.setLdapPort(ldapEnvProperty.getPort());
        config.setName(ldapEnvProperty.getPrincipal());
        config.setCredentials(ldapEnvProperty.getCredentials());
        // 连接超时10秒
        config.setTimeout(LDAP_CONNECT_TIMEOUT);
        // 是否使用TLS加密
        if (ldapEnvProperty.isTlsEnable()) {
            config.setUseSsl(true);

            // The protocol list is split on commas with no trimming, so "TLSv1.2,TLSv1.3" yields
            // two entries, while a space after a comma stays part of the next name.
            config.setEnabledProtocols(ldapEnvProperty.getTlsProtocol().split(","));
            if (ldapEnvProperty.isCerticationEnable()) {

                // Custom trust managers are installed only when TLS and certificate checking are
                // both enabled.
                config.setTrustManagers(ldapEnvProperty.getTrustManagers());

            }

        }
        return config;
    }
}
