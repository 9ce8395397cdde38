/*
 * Serializable wrapper that groups the two advanced-setting variants, one AD object and one LDAP
 * object, so that a single value can carry whichever applies. Both start null, and nothing here
 * requires that only one of them is set.
 */
package com.huawei.campus.ldap.model.dto;

import java.io.Serializable;

/**
 * 高级参数设置
 * 
 */
public class AdvancedParaObj implements Serializable {
    /**
     * 文件的序列唯一id
     */
    private static final long serialVersionUID = 1L;

    /**
     * ad服务组成对象
     */
    private AdAdvancedParaObj adAdvancedParaObj;

    /**
     * ldap服务组成对象
     */
    private LdapAdvancedParaObj ldapAdvancedParaObj;
    
    /**
     * get方法：获取adAdvancedParaObj
     *
     * @return AdAdvancedParaObj - ad参数对象
     */
    public AdAdvancedParaObj getAdAdvancedParaObj()
    {
        // Returns the held reference rather than a copy, so changes made through it show up in
        // this holder as well.
        return adAdvancedParaObj;
    }

    /**
     * get方法：获取ldapAdvancedParaObj
     *
     * @return LdapAdvancedParaObj - ldap参数对象
     */
    public LdapAdvancedParaObj getLdapAdvancedParaObj()
    {
        return ldapAdvancedParaObj;
    }
    
    /**
     * set方法：设置adAdvancedParaObj
     */
    public void setAdAdvancedParaObj(AdAdvancedParaObj adAdvancedParaObj)
    {
        this.adAdvancedParaObj = adAdvancedParaObj;
    }

    /**
     * set方法：设置ldapAdvancedParaObj
     */
    public void setLdapAdvancedParaObj(LdapAdvancedParaObj ldapAdvancedParaObj)
    {
        this.ldapAdvancedParaObj = ldapAdvancedParaObj;
    }
}
