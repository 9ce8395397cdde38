/*
 * Holds the settings for opening an LDAP connection: address and port, whether TLS is on and which
 * protocol, optional trust managers or a custom socket factory class name, and the authentication
 * mode with principal and credentials. Most members are plain fields with accessors. Only the
 * trust-manager array is copied on the way in and on the way out, so a caller cannot replace slots
 * of the stored array after handing it over or reading it.
 */
package com.huawei.campus.ldap.model.properties;

import java.util.Arrays;

import javax.net.ssl.TrustManager;

/**
 * LDC会话功能园区网接口入参
 */
public class LdapEnvProperty {
    /**
     * 服务器IP地址，v4和v6
     * ldap服务器IP地址，必填
     */
    String ip;

    /**
     * 服务器端口号，必填
     */
    int port;

    /**
     * 是否是安全的连接，如果为true，表示是SSL连接，如果为false，表示普通的TCP的连接，必填
     */
    boolean tlsEnable;

    /**
     * 安全协议类型
     */
    String tlsProtocol;

    /**
     * 是否需要认证,如果为true,则需要身份认证,如果为false,则不需要身份认证
     */
    boolean certicationEnable;
    /**
     * 如果安全协议类型是TLS,此处则不需要传递,如果是自定义的SSL，必须传递出来，采用的是X509TrustManager认证
     */
    TrustManager[] trustManagers;

    /**
     * 如果是自定义的协议类型，必须传到这个字段，为类全名
     */
    String customSslSocketFactory;

    /**
     * 如果需要身份认证，此处必填，以使用的SIMPLE的模式为例
     */
    String authentication;

    /**
     * 登录的用户名，管理员的用户名
     */
    String principal;

    /**
     * 用户的密码
     */
    String credentials;

    /**
     * A null field yields a new empty array rather than null, so callers can loop over the result
     * without a null check. Otherwise Arrays.copyOf returns a shallow copy: the array is new, but
     * the TrustManager objects in it are shared.
     */
    public TrustManager[] getTrustManagers() {
        if (trustManagers == null) {
            return new TrustManager[0];
        }
        return Arrays.copyOf(trustManagers, trustManagers.length);
    }

    /**
     * The argument must not be null, because reading trustManagers.length throws
     * NullPointerException. So this setter cannot reset the field to null.
     */
    public void setTrustManagers(TrustManager[] trustManagers) {
        this.trustManagers = Arrays.copyOf(trustManagers, trustManagers.length);
    }

    public String getIp() {
        return ip;
    }

    /**
     * port is a primitive int and reads 0 until set; tlsEnable and certicationEnable likewise read
     * false until set.
     */
    public int getPort() {
        return port;
    }

    public boolean isTlsEnable() {
        return tlsEnable;
    }

    public String getTlsProtocol() {
        return tlsProtocol;
    }

    public boolean isCerticationEnable() {
        return certicationEnable;
    }

    public String getCustomSslSocketFactory() {
        return customSslSocketFactory;
    }

    public String getAuthentication() {
        return authentication;
    }

    public String getPrincipal() {
        return principal;
    }

    public String getCredentials() {
        return credentials;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setTlsEnable(boolean tlsEnable) {
        this.tlsEnable = tlsEnable;
    }

    public void setTlsProtocol(String tlsProtocol) {
        this.tlsProtocol = tlsProtocol;
    }

    public void setCerticationEnable(boolean certicationEnable) {
        this.certicationEnable = certicationEnable;
    }

    public void setCustomSslSocketFactory(String customSslSocketFactory) {
        this.customSslSocketFactory = customSslSocketFactory;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public void setCredentials(String credentials) {
        this.credentials = credentials;
    }
}
