/*
 * Serializable holder for AD-specific advanced connection settings: SPN name and password, account
 * name encoding, admin account with its stored password, and a port. It has no logic of its own;
 * each getter returns the field as last set. Every field starts null until its setter runs, so
 * callers must handle null, including the boxed port.
 */
package com.huawei.campus.ldap.model.dto;

import java.io.Serializable;

/**
 * AD高级参数设置
 * 
 */
public class AdAdvancedParaObj implements Serializable {
    /**
     * 文件的序列唯一id
     */
    private static final long serialVersionUID = 1L;

    /**
     * SPN名称
     */
    private String spnName;

    /**
     * SPN密码
     */
    private String spnPassword;

    /**
     * 账户名称编码
     */
    private String accountNameCode;

    /**
     * 管理员账户
     */
    private String adminUsername;

    /**
     * 管理员密码，用于高级配置页面
     */
    private String encryptAdminPassword;

    /**
     * 端口
     */
    private Integer port;
    
    /**
     * 获取SPN名称
     *
     * @return String - SPNname
     */
    public String getSpnName()
    {
        return spnName;
    }
    
    /**
     * 获取SPN密码
     *
     * @return String - SPNpassword
     */
    public String getSpnPassword()
    {
        return spnPassword;
    }
    
    /**
     * 获取账户名称编码
     *
     * @return String - accountNamecode
     */
    public String getAccountNameCode()
    {
        return accountNameCode;
    }
    
    /**
     * 获取管理员用户名
     *
     * @return String - Adminusername
     */
    public String getAdminUsername()
    {
        return adminUsername;
    }
    
    /**
     * 获取加密后的管理员密码
     *
     * @return String - 加密后的管理员密码
     */
    public String getEncryptAdminPassword()
    {
        // Returns the admin password in exactly the form the caller stored it; no encryption or
        // decryption happens in this class.
        return encryptAdminPassword;
    }
    
    /**
     * 获取端口
     *
     * @return Integer - 端口
     */
    public Integer getPort()
    {
        // The port is a boxed Integer, so it stays null when unset, and unboxing it into an int
        // without a null check throws NullPointerException.
        return port;
    }
    
    /**
     * set方法 - 设置SPN名称
     */
    public void setSpnName(String spnName)
    {
        this.spnName = spnName;
    }
    
    /**
     * set方法 - 设置SPN密码
     */
    public void setSpnPassword(String spnPassword)
    {
        this.spnPassword = spnPassword;
    }
    
    /**
     * Stores the value as given, with no validation or trimming.
     */
    public void setAccountNameCode(String accountNameCode)
    {
        this.accountNameCode = accountNameCode;
    }
    
    /**
     * set方法 - 设置管理员用户名
     */
    public void setAdminUsername(String adminUsername)
    {
        this.adminUsername = adminUsername;
    }
    
    /**
     * set方法 - 设置加密后的管理员密码
     */
    public void setEncryptAdminPassword(String encryptAdminPassword)
    {
        this.encryptAdminPassword = encryptAdminPassword;
    }
    
    /**
     * set方法 - 设置端口
     */
    public void setPort(Integer port)
    {
        this.port = port;
    }
}
