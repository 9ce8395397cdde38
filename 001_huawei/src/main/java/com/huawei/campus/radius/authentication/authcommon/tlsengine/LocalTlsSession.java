package com.huawei.campus.radius.authentication.authcommon.tlsengine;

import com.huawei.secospace.radius.server.authcommon.EapTlsEngine.OutterProtocolType;

import java.util.Arrays;
import java.util.Date;

import javax.net.ssl.SSLSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 本地会话对象
 */
public class LocalTlsSession {
    /**
     * Per-session state cached under the TLS session id. Fields are refreshed from the current EAP
     * session each time a cached entry is looked up for reuse.
     */
    private static final Logger log = LoggerFactory.getLogger(LocalTlsSession.class);
    private SSLSession localSession;
    /**
     * Starts at construction time, so a new entry counts as active until the cleaner's timeout has
     * passed since it was created.
     */
    private Date currentTime = new Date(); // 上一个报文消息时戳
    private String orgId; // 用户所属组织ID
    private String account; // 用户帐户
    private byte[] userName;
    private String roleId; // 用户所属角色ID
    /**
     * Defaults to PEAP, so an entry whose type is never set is cleaned with the PEAP timeout.
     */
    private OutterProtocolType type = OutterProtocolType.EAP_PEAP; // session所属外层协议
    /**
     * Stays -1 until an inner protocol is set.
     */
    private int authentiationProtocal = -1; // 内层认证类型
    private boolean innerAccountInfoChange; // 内层账号信息是否变化
    private boolean adComputerNameAuth; // 是否启用 AD计算机名作为认证账号
    private boolean wirelessInnerAuthAccountChange; // 无线账号类型是否转换
    private boolean wirelessAuth; // 是否无线认证
    private String mac;
    private String dataSource; // 上一次认证的客户端信息
    private String dataSourceId; // 客户端对应的Id

    public LocalTlsSession(SSLSession session) {
        localSession = session;
    }

    /**
     * 获取当前的时间
     *
     * @return 当前时间
     */
    public Date getCurrentTime() {
        // Returns a copy, so a caller cannot shift the session's timestamp by mutating the
        // returned Date.
        return (Date) currentTime.clone();
    }

    /**
     * 设置当前的时间
     *
     * @param date 日期
     */
    public void setCurrentTime(Date date) {
        // Stores a copy. A null date throws NullPointerException here.
        currentTime = (Date) date.clone();
    }

    /**
     * 判断本次日期和Session中的记录的时间比较
     *
     * @param compare 时间
     * @return true或false
     */
    public boolean isExpired(Date compare) {
        // A missing time on either side counts as expired, so the cleaner removes the entry
        // instead of keeping it forever.
        if (null == currentTime || null == compare) {
            log.info("session parameter may be error");
            if (null == currentTime) {
                log.info("session parameter error: lastPacketTime==null");
            }
            if (null == compare) {
                log.info("session parameter error: compare==null");
            }
            return true;// error
        }
        // An entry is expired only when its last packet is strictly earlier than the cutoff. An
        // equal time is kept.
        boolean result = currentTime.before(compare);
        if (result) {
            log.debug("session is expire: lastPacketTime={}", currentTime);
            log.debug("session is expire: compare={}", compare);
        }
        return result;
    }

    /**
     * 获取用户名
     *
     * @return 用户名
     */
    public byte[] getUserName() {
        // setUserName must have been called first, because userName starts null.
        return Arrays.copyOf(userName, userName.length);
    }

    /**
     * 设置用户名
     *
     * @param userName 用户名
     */
    public void setUserName(byte[] userName) {
        // Null is stored as an empty array. A copy is kept, so later changes to the caller's array
        // do not reach the session.
        if (null == userName) {
            this.userName = new byte[0];
        } else {
            this.userName = userName.clone();
        }
    }

    /**
     * 设置Session。
     *
     * @param localSession Session
     */
    public void setLocalSession(SSLSession localSession) {
        this.localSession = localSession;
    }

    /**
     * 获取Session。
     *
     * @return Session
     */
    public SSLSession getLocalSession() {
        return localSession;
    }

    /**
     * 设置用户组织ID。
     *
     * @param orgId 用户组织ID
     */
    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    /**
     * 获取用户所属组织ID。
     *
     * @return 用户所属组织ID
     */
    public String getOrgId() {
        return orgId;
    }

    /**
     * 设置用户账户id。
     *
     * @param account 用户账户id
     */
    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * 获取账户ID。
     *
     * @return 账户ID
     */
    public String getAccount() {
        return account;
    }

    /**
     * 设置角色ID。
     *
     * @param roleId 角色ID
     */
    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    /**
     * 获取角色ID。
     *
     * @return 角色ID
     */
    public String getRoleId() {
        return roleId;
    }

    /**
     * 设置外层认证协议类型。
     *
     * @param type 外层认证协议类型
     */
    public void setType(OutterProtocolType type) {
        this.type = type;
    }

    /**
     * 获取外层认证协议类型。
     *
     * @return 外层认证协议
     */
    public OutterProtocolType getType() {
        return type;
    }

    /**
     * 设置内层认证协议类型。
     *
     * @param authentiationProtocal 内层认证协议类型
     */
    public void setAuthentiationProtocal(int authentiationProtocal) {
        this.authentiationProtocal = authentiationProtocal;
    }

    /**
     * 获取内层认证协议。
     *
     * @return 内层认证协议
     */
    public int getAuthentiationProtocal() {
        return authentiationProtocal;
    }

    /**
     * 设置 内层认证账号信息及计费账号信息。
     *
     * @param innerAccountInfoChange 内层账号信息变化
     */
    public void setInnerAccountInfoChange(boolean innerAccountInfoChange) {
        this.innerAccountInfoChange = innerAccountInfoChange;
    }

    /**
     * 获取isInnerAccountInfoChange参数值。
     *
     * @return boolean类型参数
     */
    public boolean isInnerAccountInfoChange() {
        return innerAccountInfoChange;
    }

    /**
     * 设置adComputerNameAuth。
     *
     * @param adComputerNameAuth boolean类型
     */
    public void setAdComputerNameAuth(boolean adComputerNameAuth) {
        this.adComputerNameAuth = adComputerNameAuth;
    }

    /**
     * 获取adComputerNameAuth参数值。
     *
     * @return boolean类型参数
     */
    public boolean isAdComputerNameAuth() {
        return adComputerNameAuth;
    }

    /**
     * 设置无线认证内账号是否发生转换账号标志位。
     *
     * @param wirelessInnerAuthAccountChange bool值
     */
    public void setWirelessInnerAuthAccountChange(boolean wirelessInnerAuthAccountChange) {
        this.wirelessInnerAuthAccountChange = wirelessInnerAuthAccountChange;
    }

    /**
     * 获取wirelessInnerAuthAccountChange参数值。
     *
     * @return boolean类型参数
     */
    public boolean isWirelessInnerAuthAccountChange() {
        return wirelessInnerAuthAccountChange;
    }

    /**
     * 设置接入方式。
     *
     * @param wireless 接入方式,无线认证为true,有线认证为false
     */
    public void setWirelessAuth(boolean wireless) {
        this.wirelessAuth = wireless;
    }

    /**
     * 判断是否无线认证。
     *
     * @return true无线 false有线
     */
    public boolean isWirelessAuth() {
        return wirelessAuth;
    }

    /**
     * 设置Mac地址。
     *
     * @param mac Mac地址
     */
    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * 获得用户Mac地址。
     *
     * @return 用户Mac地址
     */
    public String getMac() {
        return mac;
    }

    /**
     * 设置数据来源。
     *
     * @param dataSource 数据来源
     */
    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * 获取数据来源。
     *
     * @return 数据来源
     */
    public String getDataSource() {
        return dataSource;
    }

    /**
     * 设置数据来源Id。
     *
     * @param dataSourceId 数据来源Id
     */
    public void setDataSourceId(String dataSourceId) {
        this.dataSourceId = dataSourceId;
    }

    /**
     * 获取数据来源Id。
     *
     * @return 数据来源Id
     */
    public String getDataSourceId() {
        return dataSourceId;
    }
}
