package com.huawei.campus.ldap.dao.constants;

/**
 * LdapServerDao Constants
 */
public interface LdapServerDaoConstant {
    /**
     * ldap server tenant id
     */
    String TENANT_ID = "tenantId";

    /**
     * Ldap authentication type
     */
    String TYPE = "type";

    /**
     * LDAP server synchronization type
     */
    String SYN_TYPE = "syntype";

    /**
     * LDAP server service name
     */
    String SERVICE_NAME = "servicename";

    /**
     * Synchronization base ID
     */
    String ID = "id";

    /**
     * LDAP server ids
     */
    String LDAP_SERVER_IDS = "ldapServerIds";

    /**
     * LDAP IP
     */
    String IP = "ip";

    /**
     * LDAP secondary ip
     */
    String SECONDARY_IP = "secondaryIp";

    /**
     * LDAP server ID
     */
    String LDAPSERVER_ID = "ldapServerId";

    /**
     * ldap server connection status
     */
    String CONNECTION_STATUS = "connectionStatus";

    /**
     * ldap server domain name
     */
    String DOMAIN_NAME = "domainName";

    /**
     * LDAP domain name is brief.
     */
    String SHORT_DOMAIN_NAME = "shortDomainName";

    /**
     * ldap server cer content
     */
    String CERT_CONTENT = "cerContent";

    /**
     * ldap server cer last label
     */
    String CER_LAST_LABEL = "cerLastLabel";

    /**
     * query online user by AccountId
     */
    String QUERY_ONLINE_USER_BY_ACCOUNT_ID = "AccountRelLdap.QueryAccountRelLdapWithOnlineUserByAccountId";
}
