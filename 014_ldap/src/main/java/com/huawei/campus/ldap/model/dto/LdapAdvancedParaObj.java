/*
 * Serializable holder for LDAP-specific advanced settings: the MSCHAPv2 switch, password
 * encryption mode, user password key, domain switch and name, encryption switch and type, key
 * password and encode type. Switches and modes are boxed Integers and the rest are Strings. All
 * fields start null, and the class stores and returns values without validation or any link
 * between fields.
 */
package com.huawei.campus.ldap.model.dto;

import java.io.Serializable;

/**
 * LDAP高级参数设置
 * 
 */
public class LdapAdvancedParaObj implements Serializable {
    /**
     * 文件序列标识
     */
    private static final long serialVersionUID = 1L;

    /**
     * mschapv2认证是否开启
     */
    private Integer ldapMSCHAPv2Enable;

    /**
     * ldap密码加密模式
     */
    private Integer ldapPwdEncryptionMode;

    /**
     * 用户密码登陆密钥
     */
    private String userPwKey;

    /**
     * 域是否启用
     */
    private Integer domainEnable;

    /**
     * 域名
     */
    private String domain;

    /**
     * 是否加密启用
     */
    private Integer encryptionEnable;

    /**
     * 加密类型
     */
    private String encryptionModeType;

    /**
     * 密钥密码
     */
    private String passwordKey;

    /**
     * 编码类型
     */
    private Integer encodeType;
    
    /**
     * get方法：获取ldapMSCHAPv2Enable
     *
     * @return Integer - ldapMSCHAPv2Enable
     */
    public Integer getLdapMSCHAPv2Enable()
    {
        // Returns null when unset, so unboxing the result to an int without a null check throws
        // NullPointerException.
        return ldapMSCHAPv2Enable;
    }

    /**
     * get方法：获取ldapPwdEncryptionMode
     *
     * @return Integer - ldapPwdEncryptionMode
     */
    public Integer getLdapPwdEncryptionMode()
    {
        return ldapPwdEncryptionMode;
    }

    /**
     * get方法：获取userPwKey
     *
     * @return String - userPwKey
     */
    public String getUserPwKey()
    {
        return userPwKey;
    }

    /**
     * get方法：获取domainEnable
     *
     * @return Integer - domainEnable
     */
    public Integer getDomainEnable()
    {
        // domainEnable and domain are not tied together here, so domain may hold a value while
        // domainEnable is off or null.
        return domainEnable;
    }

    /**
     * get方法：获取domain
     *
     * @return String - domain
     */
    public String getDomain()
    {
        return domain;
    }

    /**
     * get方法：获取encryptionEnable
     *
     * @return Integer - encryptionEnable
     */
    public Integer getEncryptionEnable()
    {
        // In the same way, encryptionEnable does not gate encryptionModeType or passwordKey; each
        // field is read and written on its own.
        return encryptionEnable;
    }

    /**
     * get方法：获取encryptionModeType
     *
     * @return String - encryptionModeType
     */
    public String getEncryptionModeType()
    {
        // encryptionModeType is a String while ldapPwdEncryptionMode is an Integer, so the two
        // cannot be compared directly, and this class has no mapping between them.
        return encryptionModeType;
    }

    /**
     * get方法：获取passwordKey
     *
     * @return String - passwordKey
     */
    public String getPasswordKey()
    {
        return passwordKey;
    }
    
    /**
     * encodeType is a boxed Integer code with no range check here. Compare it with equals rather
     * than ==, since equal values above 127 may be distinct objects.
     */
    public Integer getEncodeType(){
        return encodeType;
    }
    
    /**
     * set方法：设置ldapMSCHAPv2Enable
     */
    public void setLdapMSCHAPv2Enable(Integer ldapMSCHAPv2Enable)
    {
        this.ldapMSCHAPv2Enable = ldapMSCHAPv2Enable;
    }

    /**
     * set方法：设置ldapPwdEncryptionMode
     */
    public void setLdapPwdEncryptionMode(Integer ldapPwdEncryptionMode)
    {
        this.ldapPwdEncryptionMode = ldapPwdEncryptionMode;
    }

    /**
     * set方法：设置userPwKey
     */
    public void setUserPwKey(String userPwKey)
    {
        this.userPwKey = userPwKey;
    }

    /**
     * set方法：设置domainEnable
     */
    public void setDomainEnable(Integer domainEnable)
    {
        this.domainEnable = domainEnable;
    }

    /**
     * set方法：设置domain
     */
    public void setDomain(String domain)
    {
        this.domain = domain;
    }

    /**
     * set方法：设置encryptionEnable
     */
    public void setEncryptionEnable(Integer encryptionEnable)
    {
        this.encryptionEnable = encryptionEnable;
    }

    /**
     * set方法：设置encryptionModeType
     */
    public void setEncryptionModeType(String encryptionModeType)
    {
        this.encryptionModeType = encryptionModeType;
    }

    /**
     * set方法：设置passwordKey
     */
    public void setPasswordKey(String passwordKey)
    {
        this.passwordKey = passwordKey;
    }
    
    public void setEncodeType(Integer encodeType){
        this.encodeType = encodeType;
    }
}
