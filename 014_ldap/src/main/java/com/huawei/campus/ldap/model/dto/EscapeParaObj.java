/*
 * Holds a single boxed Integer flag that starts null, so unboxing it without a null check throws
 * NullPointerException. Unlike the other parameter objects, it is not Serializable.
 */
package com.huawei.campus.ldap.model.dto;

/**
 * LDAP中间件故障时认证放行
 * 
 */
public class EscapeParaObj {
    /**
     * LDAP服务器认证失败是否放行
     */
    private Integer authPassOnLdapMalfunction;
    
    /**
     * set方法 - 设置authPassOnLdapMalfunction
     */
    public void setAuthPassOnLdapMalfunction(Integer authPassOnLdapMalfunction)
    {
        this.authPassOnLdapMalfunction = authPassOnLdapMalfunction;
    }
    
    /**
     * get 方法 - 获取authPassOnLdapMalfunction
     */
    public Integer getAuthPassOnLdapMalfunction()
    {
        return authPassOnLdapMalfunction;
    }
}
