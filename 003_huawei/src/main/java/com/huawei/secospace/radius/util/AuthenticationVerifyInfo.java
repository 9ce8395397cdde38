package com.huawei.secospace.radius.util;

import com.huawei.campuscontroller.request.RadiusRequestBase;
import com.huawei.secospace.component.user.domain.AccountEntity;

/**
 * authentication verify info
 *
 */
public class AuthenticationVerifyInfo {

    /**
     * Only userName is copied on the way in and out; account, info and request are stored and
     * returned by reference.
     */
    private AccountEntity account;

    private String ip;

    private byte[] userName;

    private AuthenticationInfo info;

    private RadiusRequestBase request;

    /**
     * Constructor
     *
     * @param account AccountEntity
     * @param ip info ip
     * @param name auth username
     * @param info authenticationInfo
     * @param request radiusRequestBase
     */
    public AuthenticationVerifyInfo(AccountEntity account, String ip, byte[] name, AuthenticationInfo info,
                                    RadiusRequestBase request) {
        this.account = account;
        this.ip = ip;
        // Cloned so that later writes to the caller's array do not change the stored name; null
        // stays null.
        this.userName = (name == null ? null : name.clone());
        this.info = info;
        this.request = request;
    }

    /**
     * Getter method for property <tt>userName</tt>.
     *
     * @return username byte[]
     */
    public byte[] getUserName() {
        // Returns a copy, so callers cannot alter the stored bytes through the returned array.
        return userName == null ? null : userName.clone();
    }

    /**
     * Setter method for property <tt>userName</tt>.
     *
     * @param name username byte[]
     */
    public void setUserName(byte[] name) {
        // Same copy rule as the constructor.
        this.userName = name == null ? null : name.clone();
    }

    /**
     * Getter method for property <tt>account</tt>.
     *
     * @return property value of account
     */
    public AccountEntity getAccount() {
        return account;
    }

    /**
     * Setter method for property <tt>account</tt>.
     *
     * @param account value to be assigned to property account
     */
    public void setAccount(AccountEntity account) {
        this.account = account;
    }

    /**
     * Getter method for property <tt>ip</tt>.
     *
     * @return property value of ip
     */
    public String getIp() {
        return ip;
    }

    /**
     * Setter method for property <tt>ip</tt>.
     *
     * @param ip value to be assigned to property ip
     */
    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * Getter method for property <tt>info</tt>.
     *
     * @return property value of info
     */
    public AuthenticationInfo getInfo() {
        return info;
    }

    /**
     * Setter method for property <tt>info</tt>.
     *
     * @param info value to be assigned to property info
     */
    public void setInfo(AuthenticationInfo info) {
        this.info = info;
    }

    /**
     * Getter method for property <tt>request</tt>.
     *
     * @return property value of request
     */
    public RadiusRequestBase getRequest() {
        return request;
    }

    /**
     * Setter method for property <tt>request</tt>.
     *
     * @param request value to be assigned to property request
     */
    public void setRequest(RadiusRequestBase request) {
        this.request = request;
    }

}
