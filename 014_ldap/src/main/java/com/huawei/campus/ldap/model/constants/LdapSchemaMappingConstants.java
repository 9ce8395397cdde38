package com.huawei.campus.ldap.model.constants;

/**
 * Description: Ldap映射管理 常量类
 */
public interface LdapSchemaMappingConstants {
    /**
     * Ldap配置相关常量：
     */
    String LDAP_SETTING = "";

    /**
     * Ldap对接的服务器常量：
     */
    String LDAP_SERVER = "";
}
