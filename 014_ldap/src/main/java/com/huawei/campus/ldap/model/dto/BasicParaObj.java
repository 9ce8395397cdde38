/*
 * Serializable holder for the basic settings of one external authentication source: server type
 * and name, primary and secondary IP, port, domain names, base DN, bind credentials, TLS and
 * certificate-check switches, certificate data and role matching type. It also has a field for the
 * connect result of each server. Every field is a boxed type or a reference that stays null until
 * set. The class does no validation, defaulting or derivation; each accessor reads or writes its
 * field directly.
 */
package com.huawei.campus.ldap.model.dto;

import com.huawei.campus.ldap.model.cer.query.Cert;

import java.io.Serializable;
import java.util.List;

/**
 * 基本参数设置
 * 
 */
public class BasicParaObj implements Serializable {
    
    /**
     * 文件的序列唯一id
     */
    private static final long serialVersionUID = 1L;

    /**
     * 外部认证源配置唯一id
     */
    private String ldapServerId;

    /**
     * 服务器类型
     */
    private Integer type;

    /**
     * 服务名称
     */
    private String serviceName;

    /**
     * 主服务器ip
     */
    private String ip;

    /**
     * 备服务器ip
     */
    private String secondaryIp;

    /**
     * 端口
     */
    private Integer port;

    /**
     * 域
     */
    private String domainName;

    /**
     * 短域名
     */
    private String shortDomainName;

    /**
     * 根ou
     */
    private String baseDn;

    /**
     * 用户名
     */
    private String userName;

    /**
     * 密码
     */
    private String password;

    /**
     * tls是否开启
     */
    private Integer tlsEnable;

    /**
     * tls版本
     */
    private Integer tlsVersion;

    /**
     * 是否开启证书校验
     */
    private Integer cerCheckEnable;

    /**
     * 连接主服务器的结果
     */
    private Integer masterConnectStatus;

    /**
     * 连接备服务器的结果
     */
    private Integer secondaryConnectStatus;

    /**
     * List<证书> 证书列表
     */
    private List<Cert> certList;

    /**
     * 证书最后配置的label
     */
    private String cerLastLabel;

    /**
     * 证书的内容
     */
    private String certContent;

    /**
     * crl文件的内容
     */
    private String crlContent;

    /**
     * 角色匹配方式
     */
    private Integer roleMatchType;
    
    /**
     * get方法：获取外部认证源配置id
     *
     * @return String - ldapServerId
     */
    public String getLdapServerId()
    {
        return ldapServerId;
    }

    /**
     * get方法：获取服务器类型
     *
     * @return Integer - 服务器类型
     */
    public Integer getType()
    {
        // The type is a boxed Integer code with no range check here. Compare it with equals or
        // after a null check, since == on two Integer objects compares identity and unboxing null
        // throws NullPointerException.
        return type;
    }

    /**
     * get方法：获取服务名称
     *
     * @return String - 服务名称
     */
    public String getServiceName()
    {
        return serviceName;
    }

    /**
     * get方法：获取主服务器ip
     *
     * @return String - ip
     */
    public String getIp()
    {
        return ip;
    }

    /**
     * get方法：获取备服务器ip
     *
     * @return String - secondaryIp
     */
    public String getSecondaryIp()
    {
        // The secondary IP is independent of the primary one; nothing here requires it to be set
        // or to differ from ip.
        return secondaryIp;
    }

    /**
     * get方法：获取端口号
     *
     * @return Integer - 端口号
     */
    public Integer getPort()
    {
        // Two Integer ports holding the same number outside the cached range of -128 to 127, for
        // example 389 and 389, may be different objects, so port equality needs equals rather than
        // ==.
        return port;
    }

    /**
     * get方法：获取域名
     *
     * @return String - 域名
     */
    public String getDomainName()
    {
        return domainName;
    }

    /**
     * get方法：获取短域名
     *
     * @return String - shortDomainname
     */
    public String getShortDomainName()
    {
        return shortDomainName;
    }

    /**
     * get方法：获取根ou
     *
     * @return String - baseDn
     */
    public String getBaseDn()
    {
        return baseDn;
    }

    /**
     * get方法：获取用户名
     *
     * @return String - username
     */
    public String getUserName()
    {
        return userName;
    }

    /**
     * get方法：获取密码
     *
     * @return String - password
     */
    public String getPassword()
    {
        return password;
    }

    /**
     * get方法：获取tls是否启用
     *
     * @return Integer - tlsEnable tls是否启用
     */
    public Integer getTlsEnable()
    {
        // tlsEnable, tlsVersion and cerCheckEnable are independent Integer fields. The class does
        // not tie them together, so a TLS version can be present while TLS is off or null.
        return tlsEnable;
    }

    /**
     * get方法：获取tls版本
     *
     * @return Integer - tls
     */
    public Integer getTlsVersion()
    {
        return tlsVersion;
    }

    /**
     * get方法：获取证书校验是否启用
     *
     * @return Integer - cerCheckEnable 证书校验是否启用
     */
    public Integer getCerCheckEnable()
    {
        return cerCheckEnable;
    }

    /**
     * get方法：获取主服务器连接状态
     *
     * @return Integer - masterConnectStatus 主服务器连接状态
     */
    public Integer getMasterConnectStatus()
    {
        // The connect statuses for the primary and the secondary server are separate fields, so
        // one can be set while the other stays null.
        return masterConnectStatus;
    }

    /**
     * get方法：获取备服务器连接状态
     *
     * @return Integer - secondaryConnectStatus 备服务器连接状态
     */
    public Integer getSecondaryConnectStatus()
    {
        return secondaryConnectStatus;
    }

    /**
     * get方法：获取返回列表证书
     *
     * @return List<Cert> - certList
     */
    public List<Cert> getCertList()
    {
        // Returns the list reference itself, so adding or removing certificates through the result
        // changes this object's list. It returns null if no list was set.
        return certList;
    }

    /**
     * get方法：获取最后配置label回显
     *
     * @return String - 最后配置的证书label
     */
    public String getCerLastLabel()
    {
        // cerLastLabel is a String kept beside certList; nothing here checks it against the
        // entries of certList.
        return cerLastLabel;
    }

    /**
     * get方法：获取证书的内容
     *
     * @return String - certContent
     */
    public String getCertContent()
    {
        // certContent and crlContent are plain Strings; no format, encoding or size is checked
        // here, so malformed content is only detected where it is later used.
        return certContent;
    }

    /**
     * get方法：获取crl文件的内容
     *
     * @return String - crlContent
     */
    public String getCrlContent()
    {
        return crlContent;
    }

    /**
     * get方法：获取角色匹配方式
     *
     * @return Integer - roleMatchType
     */
    public Integer getRoleMatchType()
    {
        // roleMatchType is another Integer code with no validation here, so callers must handle
        // null before unboxing it.
        return roleMatchType;
    }
    
    /**
     * set方法：设置ldapServerId
     */
    public void setLdapServerId(String ldapServerId)
    {
        this.ldapServerId = ldapServerId;
    }

    /**
     * set方法：设置服务器类型
     */
    public void setType(Integer type)
    {
        this.type = type;
    }

    /**
     * set方法：设置服务名称
     */
    public void setServiceName(String serviceName)
    {
        this.serviceName = serviceName;
    }

    /**
     * set方法：设置主服务器ip
     */
    public void setIp(String ip)
    {
        this.ip = ip;
    }

    /**
     * set方法：设置备服务器ip
     */
    public void setSecondaryIp(String secondaryIp)
    {
        this.secondaryIp = secondaryIp;
    }

    /**
     * set方法：设置端口号
     */
    public void setPort(Integer port)
    {
        this.port = port;
    }

    /**
     * set方法：设置域名
     */
    public void setDomainName(String domainName)
    {
        this.domainName = domainName;
    }

    /**
     * set方法：设置短域名
     */
    public void setShortDomainName(String shortDomainName)
    {
        this.shortDomainName = shortDomainName;
    }

    /**
     * set方法：设置basedn
     */
    public void setBaseDn(String baseDn)
    {
        // Stores the base DN as given; no DN syntax check or trimming happens here.
        this.baseDn = baseDn;
    }

    /**
     * set方法：设置用户名
     */
    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    /**
     * set方法：设置密码
     */
    public void setPassword(String password)
    {
        this.password = password;
    }

    /**
     * set方法：设置tls启用
     */
    public void setTlsEnable(Integer tlsEnable)
    {
        this.tlsEnable = tlsEnable;
    }

    /**
     * set方法：设置tls版本
     */
    public void setTlsVersion(Integer tlsVersion)
    {
        this.tlsVersion = tlsVersion;
    }

    /**
     * set方法：设置证书校验是否启用
     */
    public void setCerCheckEnable(Integer cerCheckEnable)
    {
        this.cerCheckEnable = cerCheckEnable;
    }

    /**
     * set方法：设置主设备连接状态
     */
    public void setMasterConnectStatus(Integer masterConnectStatus)
    {
        // Accepts any Integer, including null, as the primary server's connect result.
        this.masterConnectStatus = masterConnectStatus;
    }

    /**
     * set方法：设置备设备连接状态
     */
    public void setSecondaryConnectStatus(Integer secondaryConnectStatus)
    {
        this.secondaryConnectStatus = secondaryConnectStatus;
    }

    /**
     * set方法：设置返回证书列表
     */
    public void setCertList(List<Cert> certList)
    {
        // Stores the caller's list without copying it, so later changes the caller makes to that
        // list are visible here too.
        this.certList = certList;
    }

    /**
     * set方法：设置最后配置证书的label
     */
    public void setCerLastLabel(String cerLastLabel)
    {
        this.cerLastLabel = cerLastLabel;
    }

    /**
     * set方法：设置证书的内容
     */
    public void setCertContent(String certContent)
    {
        this.certContent = certContent;
    }

    /**
     * set方法：设置crl文件的内容
     */
    public void setCrlContent(String crlContent)
    {
        this.crlContent = crlContent;
    }

    /**
     * set方法：设置角色匹配方式
     */
    public void setRoleMatchType(Integer roleMatchType)
    {
        this.roleMatchType = roleMatchType;
    }
}
