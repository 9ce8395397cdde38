/*
 * JPA entity for one row of t_campus_endpoint: a per-tenant endpoint record with address, account,
 * site, group, certificate and timing columns, plus a native named query that lists a tenant's MAC
 * values. Most members are plain accessors, but two values are derived from the entity's own
 * state. getExpirationStatus combines the approved code with expirationDate and the current clock
 * through isExpired. getGroupIds merges the device, OS and self-defined group ids into one set
 * through addGroupIdToSet. Nothing here reads or writes the database by itself; callers fill the
 * fields or JPA loads them.
 */
package com.huawei.campus.accesscommon.endpoint.entity;

import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.Table;

/**
 * 终端实体
 *
 */
@NamedNativeQueries({
    // Native SQL, so table and column names are used as written in the database. It returns only
    // the mac column of each row whose tenantId equals the :tenantId parameter, not whole
    // entities, because neither a result class nor a result mapping is given.
    @NamedNativeQuery(name = "EndPointEntity.findTenantMac",
        query = "select mac from t_campus_endpoint where tenantId = :tenantId")})
@Entity
@Table(name = "t_campus_endpoint")
public class EndPointEntity implements Serializable {
    // Fixed version id for Java serialization; serialized instances only deserialize against a
    // class with the same value.
    private static final long serialVersionUID = -6200782402215362622L;

    // The single approved value getExpirationStatus tests. approved equal to 1 counts as approved;
    // any other int, including the default 0, does not.
    private static final int APPROVED_CODE = 1;

    /**
     * 终端未授权过期
     */
    private static final int NO_EXPIRED = 1;

    /**
     * 终端已授权过期
     */
    private static final int EXPIRED = -1;

    // Primary key with no generation annotation, so the identifier is assigned by the application
    // and must be set through setId before the entity is persisted.
    @Id
    private String id;

    /**
     * 租户ID
     */
    @Column(name = "tenantId")
    private String tenantId;

    /**
     * mac地址
     */
    @Column(name = "mac")
    private String mac;

    /**
     * ip地址
     */
    @Column(name = "ip")
    private String ip;

    /**
     * 描述
     */
    @Column(name = "description")
    private String description;

    @Column(name = "modifyFlag")
    private boolean modifyFlag;

    /**
     * 是否识别
     */
    @Column(name = "isIdentified")
    private boolean isIdentified;

    /**
     * 是否注册
     */
    @Column(name = "isRegistered")
    private boolean isRegistered;

    /**
     * 终端的认证账号id
     */
    @Column(name = "accountId")
    private String accountId;

    /**
     * 终端的认证账号名
     */
    @Column(name = "accountName")
    private String accountName;

    /**
     * 是否阻断
     */
    @Column(name = "isBlocked")
    private boolean isBlocked;

    @Column(name = "source")
    private int source;

    @Column(name = "lastIdentifyTime")
    private long lastIdentifyTime;

    @Column(name = "siteId")
    private String siteId;

    @Column(name = "siteName")
    private String siteName;

    /**
     * 终端是否经过授权
     */
    @Column(name = "isApproved")
    private int approved;

    /**
     * 设备到期时间
     */
    @Column(name = "expirationDate")
    private long expirationDate;

    /**
     * 绑定的设备MAC地址
     */
    @Column(name = "bindingDeviceMac")
    private String bindingDeviceMac;

    /**
     * 绑定的设备Port
     */
    @Column(name = "bindingDevicePort")
    private String bindingDevicePort;

    // The certificate and key strings here are stored and returned unchanged, and none of them are
    // included in toString.
    @Column(name = "certSequence")
    private String certSequence;


    @Column(name = "serverCertPrivateKey")
    private String serverCertPrivateKey;

    @Column(name = "serverCertSequence")
    private String serverCertSequence;

    /**
     * 组策略身份认证模式
     */
    @Column(name = "iaeMode")
    private String iaeMode;

    /**
     * 设备类型ID
     */
    @Column(name = "deviceGrpId")
    private String deviceGrpId;

    /**
     * 设备类型的BSID
     */
    @Column(name = "deviceGrpBsid")
    private String deviceGrpBsid;

    /**
     * OS分组ID（一二三层公用一个字段标识ID）
     */
    @Column(name = "osGrpId")
    private String osGrpId;

    /**
     * OS分组的BSID（一二三层公用一个字段标识ID）
     */
    @Column(name = "osGrpBsid")
    private String osGrpBsid;

    /**
     * 自定义分组ID
     */
    @Column(name = "selfGrpId")
    private String selfGrpId;

    /**
     * 自定义分组的BSID
     */
    @Column(name = "selfGrpBsid")
    private String selfGrpBsid;

    /**
     * 证书过期时间
     */
    @Column(name = "certExpireTime")
    private long certExpireTime;

    @Column(name = "accessPosition")
    private String accessPosition;

    // This field is separate from the local variable also named status inside getExpirationStatus;
    // that method neither reads nor writes this field.
    @Column(name = "status")
    private int status;

    /**
     * 所属生态
     */
    @Column(name = "ecology")
    private String ecology;

    /**
     * 创建时间
     */
    @Column(name = "createTime")
    private long createTime;

    /**
     * 首次上线时间
     */
    @Column(name = "firstLoginTime")
    private long firstLoginTime;

    /**
     * 最近上线时间
     */
    @Column(name = "loginTime")
    private long loginTime;

    /**
     * 最近下线时间
     */
    @Column(name = "lastLogoutTime")
    private long lastLogoutTime;

    /**
     * 设备id
     */
    @Column(name = "deviceId")
    private String deviceId;

    @Column(name = "terminalType")
    private int terminalType;

    @Column(name = "serialNumber")
    private String serialNumber;

    @Column(name = "credibility")
    private int credibility;

    // Returns 0 for an endpoint that is not approved, whatever its expiry date. For an approved
    // one (approved == 1) it returns EXPIRED (-1) or NO_EXPIRED (1), depending on isExpired.
    // Examples: approved 1 with expirationDate 0 gives 1, since 0 means no expiry; approved 1 with
    // a date in the past gives -1; approved 0 with a past date gives 0.
    public int getExpirationStatus() {
        // 已授权的终端才需要把过期状态返回给用户
        int status = 0;
        // The approval check comes first, so for an unapproved endpoint the clock is never read.
        if (this.approved == APPROVED_CODE) {
            status = this.isExpired() ? EXPIRED : NO_EXPIRED;
        }
        return status;
    }

    // Builds a new set on each call from the device, OS and self-defined group id fields, skipping
    // any value StringUtil.isNotEmpty rejects. Equal ids collapse into one entry: if deviceGrpId
    // and selfGrpId both hold "g1", the set holds just "g1". With no usable ids, the result is an
    // empty set rather than null. The set is not linked to the entity, so changing it leaves the
    // fields as they were.
    public Set<String> getGroupIds() {
        Set<String> ids = new HashSet<>();
        addGroupIdToSet(ids, this.deviceGrpId);
        addGroupIdToSet(ids, this.osGrpId);
        addGroupIdToSet(ids, this.selfGrpId);
        return ids;
    }

    // Shared filter for getGroupIds. It adds to the caller's set in place and returns nothing.
    private void addGroupIdToSet(Set<String> ids, String groupId) {
        if (StringUtil.isNotEmpty(groupId)) {
            ids.add(groupId);
        }
    }

    // An expirationDate of 0 means the endpoint never expires. Any other value is compared as
    // epoch milliseconds with System.currentTimeMillis and counts as expired only when strictly
    // earlier, so a date equal to the current instant is not yet expired. Example: expirationDate
    // 1000 with the clock at 5000 gives true.
    private boolean isExpired() {
        return this.expirationDate != 0 && this.expirationDate < System.currentTimeMillis();
    }

    public String getId() {
        return this.id;
    }

    public String getTenantId() {
        return this.tenantId;
    }

    public String getMac() {
        return this.mac;
    }

    public String getIp() {
        return this.ip;
    }

    public String getDescription() {
        return this.description;
    }

    public boolean isModifyFlag() {
        return this.modifyFlag;
    }

    public boolean isIdentified() {
        return this.isIdentified;
    }

    public boolean isRegistered() {
        return this.isRegistered;
    }

    public String getAccountId() {
        return this.accountId;
    }

    public String getAccountName() {
        return this.accountName;
    }

    public boolean isBlocked() {
        return this.isBlocked;
    }

    public int getSource() {
        return this.source;
    }

    public long getLastIdentifyTime() {
        return this.lastIdentifyTime;
    }

    public String getSiteId() {
        return this.siteId;
    }

    public String getSiteName() {
        return this.siteName;
    }

    public int getApproved() {
        return this.approved;
    }

    public long getExpirationDate() {
        return this.expirationDate;
    }

    public String getBindingDeviceMac() {
        return this.bindingDeviceMac;
    }

    public String getBindingDevicePort() {
        return this.bindingDevicePort;
    }

    public String getCertSequence() {
        return certSequence;
    }

    public String getServerCertPrivateKey() {
        return serverCertPrivateKey;
    }

    public String getServerCertSequence() {
        return serverCertSequence;
    }

    public String getIaeMode() {
        return this.iaeMode;
    }

    public String getDeviceGrpId() {
        return this.deviceGrpId;
    }

    public String getDeviceGrpBsid() {
        return this.deviceGrpBsid;
    }

    public String getOsGrpId() {
        return this.osGrpId;
    }

    public String getOsGrpBsid() {
        return this.osGrpBsid;
    }

    public String getSelfGrpId() {
        return this.selfGrpId;
    }

    public String getSelfGrpBsid() {
        return this.selfGrpBsid;
    }

    public long getCertExpireTime() {
        return certExpireTime;
    }

    public String getAccessPosition() {
        return accessPosition;
    }

    public int getStatus() {
        return status;
    }

    public String getEcology() {
        return ecology;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getFirstLoginTime() {
        return firstLoginTime;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public long getLastLogoutTime() {
        return lastLogoutTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getTerminalType() {
        return terminalType;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public int getCredibility() {
        return credibility;
    }

    @Override
    public String toString() {
        // Built by hand, so a new field appears only if it is added here. Some fields are not
        // printed: mac, ip, bindingDeviceMac, the certificate and key strings, and every field
        // from accessPosition onward.
        return "EndPointEntity{" + "id='" + id + '\'' + ", tenantId='" + tenantId + '\'' + ", description='"
            + description + '\'' + ", modifyFlag=" + modifyFlag + ", isIdentified=" + isIdentified + ", isRegistered="
            + isRegistered + ", accountId='" + accountId + '\'' + ", accountName='" + accountName + '\''
            + ", isBlocked=" + isBlocked + ", source=" + source + ", lastIdentifyTime=" + lastIdentifyTime
            + ", siteId='" + siteId + '\'' + ", siteName='" + siteName + '\'' + ", approved=" + approved
            + ", expirationDate=" + expirationDate + ", bindingDevicePort='" + bindingDevicePort + '\'' + ", iaeMode='"
            + iaeMode + '\'' + ", deviceGrpId='" + deviceGrpId + '\'' + ", deviceGrpBsid='" + deviceGrpBsid + '\''
            + ", osGrpId='" + osGrpId + '\'' + ", osGrpBsid='" + osGrpBsid + '\'' + ", selfGrpId='" + selfGrpId + '\''
            + ", selfGrpBsid='" + selfGrpBsid + '\'' + ", certExpireTime='" + certExpireTime + '\'' + '}';
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setModifyFlag(boolean modifyFlag) {
        this.modifyFlag = modifyFlag;
    }

    // The boolean setters drop the is prefix of their fields: setIdentified writes isIdentified,
    // setRegistered writes isRegistered and setBlocked writes isBlocked. Through the accessors,
    // the property names are therefore identified, registered and blocked.
    public void setIdentified(boolean identified) {
        isIdentified = identified;
    }

    public void setRegistered(boolean registered) {
        isRegistered = registered;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setBlocked(boolean blocked) {
        isBlocked = blocked;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setLastIdentifyTime(long lastIdentifyTime) {
        this.lastIdentifyTime = lastIdentifyTime;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    // Any int is accepted. Only 1 makes getExpirationStatus report an expiry state; every other
    // value yields 0 there.
    public void setApproved(int approved) {
        this.approved = approved;
    }

    // Pass 0 for no expiry. Any other value is read by isExpired as epoch milliseconds, and a
    // negative value counts as already expired.
    public void setExpirationDate(long expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setBindingDeviceMac(String bindingDeviceMac) {
        this.bindingDeviceMac = bindingDeviceMac;
    }

    public void setBindingDevicePort(String bindingDevicePort) {
        this.bindingDevicePort = bindingDevicePort;
    }

    public void setCertSequence(String certSequence) {
        this.certSequence = certSequence;
    }

    public void setServerCertPrivateKey(String serverCertPrivateKey) {
        this.serverCertPrivateKey = serverCertPrivateKey;
    }

    public void setServerCertSequence(String serverCertSequence) {
        this.serverCertSequence = serverCertSequence;
    }

    public void setIaeMode(String iaeMode) {
        this.iaeMode = iaeMode;
    }

    public void setDeviceGrpId(String deviceGrpId) {
        this.deviceGrpId = deviceGrpId;
    }

    public void setDeviceGrpBsid(String deviceGrpBsid) {
        this.deviceGrpBsid = deviceGrpBsid;
    }

    public void setOsGrpId(String osGrpId) {
        this.osGrpId = osGrpId;
    }

    public void setOsGrpBsid(String osGrpBsid) {
        this.osGrpBsid = osGrpBsid;
    }

    public void setSelfGrpId(String selfGrpId) {
        this.selfGrpId = selfGrpId;
    }

    public void setSelfGrpBsid(String selfGrpBsid) {
        this.selfGrpBsid = selfGrpBsid;
    }

    public void setCertExpireTime(long certExpireTime) {
        this.certExpireTime = certExpireTime;
    }

    public void setAccessPosition(String accessPosition) {
        this.accessPosition = accessPosition;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setEcology(String ecology) {
        this.ecology = ecology;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFirstLoginTime(long firstLoginTime) {
        this.firstLoginTime = firstLoginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public void setLastLogoutTime(long lastLogoutTime) {
        this.lastLogoutTime = lastLogoutTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setTerminalType(int terminalType) {
        this.terminalType = terminalType;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setCredibility(int credibility) {
        this.credibility = credibility;
    }
}
