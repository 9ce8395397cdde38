/*
 * Holds one RADIUS authentication or accounting event for a terminal as a mutable, serializable
 * record: tenant and organisation context, terminal and device addresses, device and OS
 * classification, mobile identifiers, matched policies, outcome and timing. Callers fill it
 * through setters and read it back through getters, and no method validates a value or checks one
 * field against another. Two identifiers are set when the object is built: recordId, which nothing
 * can change afterwards, and id, which setId can replace. No method here references the int
 * constants, and their groups share numbers, so a value only means something together with the
 * field that holds it. toString builds a log line that masks the terminal IP and MAC and leaves
 * many fields out.
 */
package com.huawei.secospace.component.online.domain;

import com.huawei.campus.common.util.str.CommonStrUtil;
import com.huawei.campus.core.util.KeyGenerator;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.UUID;

/**
 * Radius上线表/下线表
 */
public final class RadiusLoginOrLogoutLog implements Serializable {
    /**
     * 认证/计费成功结果
     */
    public static final int AUTHENTICATION_OK = 0;

    /**
     * 认证失败结果
     */
    public static final int AUTHENTICATION_FAILED = 1;

    /**
     * 计费开始
     */
    public static final int ACCOUNTING_START = 10;

    /**
     * 计费结束
     */
    public static final int ACCOUNTING_STOP = 11;

    /**
     * 向Radius日志服务器发送消息类型，认证
     */
    public static final int AUTHENTICATION = 0;

    /**
     * 向Radius日志服务器发送消息类型，计费
     */
    public static final int ACCOUNTING = 1;

    /**
     * 向Radius日志服务器发送消息类型，更新IP
     */
    public static final int UPDATE_IP = 12;

    /**
     * 向Radius日志服务器发送消息类型，更新账户
     */
    public static final int UPDATE_ACCOUNT = 13;

    /**
     * Fixed stream version; changing it makes instances serialized under the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -5126933094226547932L;

    /**
     * Generated once per instance and final, with no getter or setter, so toString is the only
     * place it appears; on deserialization the value comes from the stream and the initializer
     * does not run again.
     */
    private final String recordId = KeyGenerator.generateUUIDKey();//日志的通用id

    /**
     * A fresh random UUID per instance, distinct from recordId and logId; setId can overwrite it,
     * including with null.
     */
    private UUID id = UUID.randomUUID();//记录的唯一标识

    private String tenantId;//租户ID

    private String deviceGroupId;

    private String deviceMac;

    private String deviceIp;

    private String accountId;//接入账号

    private String accountName;//接入账号的名称

    private String orgId;//租户下的组织机构的根id

    private String bsid;//云数据库内用户的组织机构ID

    private String orgName;//租户下的组织机构的根名称

    private String orgFullName;//租户下的组织机构的tree路径名称

    private String terminalIp;//接入主机的IPV4地址

    private String terminalIpv6;//接入主机的IPV6地址

    private String terminalMac;//接入主机的MAC地址

    private String ssid;//上线时，如果是wifi接入，则对应的wifi热点名称

    private String radiusClientIp;//server组中radius页面配置的Radius客户端IP地址

    private String radiusServerId;//接收radius登录信息的server组ID

    private String radiusServerIp;//接收记录radius登录信息的上报IP

    private boolean accUpdateLog;

    /**
     * Defaults to 0, the same number as AUTHENTICATION, so a record whose type was never set reads
     * as an authentication record.
     */
    private int authOrAccounting;//认证、计费类型

    private long timeStamp;//记账时间（上线时间）

    private long accountingStartTime;//计费开始时间

    private long accountingEndTime;//计费结束时间

    private String sessionId;//用户会话ID

    /**
     * Defaults to 0, the same number as AUTHENTICATION_OK, so a record whose result was never set
     * reads as a success.
     */
    private int authOrAccountingResult;//认证和计费结果，0代表成功，非0代表失败

    private int errorCode;//错误码

    private String authenticationRuleName;//命中认证策略名称

    private String authorizationRuleName;//命中授权策略名称

    private String authorResultInfo;//后台处理结果信息

    private String dataSource;//用户信息来源，比如“AD域”

    private int authentiationProtocal;//认证协议

    private String otherRadiusAttr;//radius认证/计费报文中的其他字段

    private String nasPortId;//接入主机的端口号

    private String sysName;//设备系统名称

    private String calledStationId;

    private int serviceType;//服务类型

    /**
     * Never shares a Timestamp with callers: both accessors store and return copies.
     */
    private Timestamp validBeginPeriod;//来宾用户和邮箱用户有效期起始时间

    private Timestamp validPeriod;//来宾用户和邮箱用户有效期结束时间

    private boolean updateTerminalIP;//标记是否是修改IP，用于查询

    private boolean updateAccountInfo;//标记是否修改接入帐号的信息，用于查询

    private String apMac;

    private int macFirst;

    /**
     * Starts as an empty string rather than null, so getProcessStep returns non-null unless null
     * is set explicitly.
     */
    private String processStep = "";

    private String roleName;

    private String reasonCode;

    private String userType;

    private String terminalGroupId;

    private String deviceFicationName;

    private String deviceVendorName;

    private String deviceModelName;

    private String osFicationName;

    private String osVendorName;

    private String osModelName;

    private boolean autoAccess;//是否是自动接入

    private String telephone;//移动设备上报云平台过来的手机号

    private String openId;//移动设备上报的openId字段,只有移动用户才有

    private String imsi;//移动设备上报的IMSI

    private String imei;//移动设备上报的IMEI

    /**
     * Stored by reference; serializing a record with this field set succeeds only if the
     * MobileTerminalInfo object is itself serializable.
     */
    private MobileTerminalInfo mobileTerminalInfo;//终端上报的详细信息

    private String mdmServerId;//MDM服务器对应的id

    /**
     * Null until setLogId is called; nothing here derives it from id or recordId.
     */
    private UUID logId;//日志的id

    private String natTerminalIp;//nat IP地址

    /**
     * Start and end ports are kept as text; nothing checks that they are numeric or that start is
     * not above end.
     */
    private String natStartPort;//开始端口

    private String natEndPort;//结束端口

    private String authDevicePort;//认证设备端口

    private String accessDevicePort;//接入设备端口

    public UUID getId() {
        return id;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    /**
     * Unlike the other getters, this one maps a null MAC to "", so callers can compare or
     * concatenate without a null check; toString reads the field directly and passes a possible
     * null to the masking helper.
     */
    public String getTerminalMac() {
        if (null == terminalMac) {
            return "";
        } else {
            return terminalMac;
        }
    }

    public void setTerminalMac(String terminalMac) {
        this.terminalMac = terminalMac;
    }

    /**
     * Returns the raw int; nothing restricts it to AUTHENTICATION, ACCOUNTING, UPDATE_IP or
     * UPDATE_ACCOUNT.
     */
    public int getAuthOrAccounting() {
        return authOrAccounting;
    }

    public void setAuthOrAccounting(int authOrAccounting) {
        this.authOrAccounting = authOrAccounting;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * Accepts any long; no unit or range is enforced here.
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getAuthOrAccountingResult() {
        return authOrAccountingResult;
    }

    public void setAuthOrAccountingResult(int authOrAccountingResult) {
        this.authOrAccountingResult = authOrAccountingResult;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getAuthenticationRuleName() {
        return authenticationRuleName;
    }

    public void setAuthenticationRuleName(String authenticationRuleName) {
        this.authenticationRuleName = authenticationRuleName;
    }

    public String getAuthorizationRuleName() {
        return authorizationRuleName;
    }

    public void setAuthorizationRuleName(String authorizationRuleName) {
        this.authorizationRuleName = authorizationRuleName;
    }

    public long getAccountingStartTime() {
        return accountingStartTime;
    }

    /**
     * Start and end times are set independently, and nothing checks that start precedes end.
     */
    public void setAccountingStartTime(long accountingStartTime) {
        this.accountingStartTime = accountingStartTime;
    }

    public long getAccountingEndTime() {
        return accountingEndTime;
    }

    public void setAccountingEndTime(long accountingEndTime) {
        this.accountingEndTime = accountingEndTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Free-text result detail; unlike the rule names, it is not included in toString.
     */
    public String getAuthorResultInfo() {
        return authorResultInfo;
    }

    public void setAuthorResultInfo(String authorResultInfo) {
        this.authorResultInfo = authorResultInfo;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public int getAuthentiationProtocal() {
        return authentiationProtocal;
    }

    public void setAuthentiationProtocal(int authentiationProtocal) {
        this.authentiationProtocal = authentiationProtocal;
    }

    /**
     * Holds the remaining RADIUS attributes as one string; it is not parsed here and is not
     * printed by toString.
     */
    public String getOtherRadiusAttr() {
        return otherRadiusAttr;
    }

    public void setOtherRadiusAttr(String otherRadiusAttr) {
        this.otherRadiusAttr = otherRadiusAttr;
    }

    public String getNasPortId() {
        return nasPortId;
    }

    public void setNasPortId(String nasPortId) {
        this.nasPortId = nasPortId;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * Meant for log output, so the two terminal identifiers are masked.
     */
    @Override
    public String toString() {
        // Only terminalIp and terminalMac go through CommonStrUtil masking; accountName, ssid and
        // the organisation names are printed as stored. Fields such as bsid, deviceMac, deviceIp,
        // terminalIpv6, sessionId, telephone, openId, imsi and imei are not printed at all. A null
        // field is concatenated as the text "null", and isAccUpdateLog comes first, ahead of
        // recordId.
        return "RadiusLoginOrLogoutLog [" + "isAccUpdateLog="+ accUpdateLog + " " + ", recordId=" + recordId + ", id=" + id + ", tenantId=" + tenantId + ", deviceGroupId="
                + deviceGroupId + ", accountId=" + accountId + ", accountName=" + accountName + ", orgId=" + orgId + ", orgName="
                + orgName + ", orgFullName=" + orgFullName + ", terminalIp=" + CommonStrUtil.anonymousIp(terminalIp) + ", terminalMac="
                + CommonStrUtil.anonymousStr(terminalMac) + ", ssid=" + ssid + ", radiusClientIp=" + radiusClientIp + ", radiusServerId="
                + radiusServerId + ", radiusServerIp=" + radiusServerIp + ", authOrAccounting=" + authOrAccounting + ", "
                + "timestamp="
                + timeStamp + ", accountingStartTime=" + accountingStartTime + ", accountingEndTime=" + accountingEndTime
                + ", "
                + "authOrAccountingResult=" + authOrAccountingResult + ", errorCode=" + errorCode + ", " + "authenticationRuleName="
                + authenticationRuleName + ", authorizationRuleName=" + authorizationRuleName + ", dataSource=" + dataSource
                + ", "
                + "authentiationProtocal=" + authentiationProtocal + ", nasPortId=" + nasPortId + ", serviceType=" + serviceType
                + ", validBeginPeriod=" + validBeginPeriod
                + ", validPeriod=" + validPeriod + ", updateAccountInfo=" + updateAccountInfo
                + ",reasoncode=" + reasonCode + ",usertype=" + userType
                + ",natTerminalIp=" + natTerminalIp + ",natStartPort=" + natStartPort + ",natEndPort=" + natEndPort + "]";
    }

    /**
     * Returns a clone so a caller mutating the result cannot change the stored start time; null
     * passes through as null.
     */
    public Timestamp getValidBeginPeriod() {
        return validBeginPeriod == null ? null : (Timestamp) validBeginPeriod.clone();
    }

    /**
     * Copies the argument so later changes to the caller's Timestamp do not reach this record;
     * null clears the field.
     */
    public void setValidBeginPeriod(Timestamp validBeginPeriod) {
        this.validBeginPeriod = validBeginPeriod == null ? null : (Timestamp) validBeginPeriod.clone();
    }

    /**
     * Same copy-on-read as the start time, for the end of the validity period.
     */
    public Timestamp getValidPeriod() {
        return validPeriod == null ? null : (Timestamp) validPeriod.clone();
    }

    /**
     * Copy-on-write for the end time; nothing checks that it falls after validBeginPeriod.
     */
    public void setValidPeriod(Timestamp validPeriod) {
        this.validPeriod = validPeriod == null ? null : (Timestamp) validPeriod.clone();
    }

    /**
     * This flag is the first value toString prints.
     */
    public boolean isAccUpdateLog() {

        return accUpdateLog;
    }

    public void setAccUpdateLog(boolean accUpdateLog) {

        this.accUpdateLog = accUpdateLog;
    }

    /**
     * 设置TenantId
     *
     * @param tenantId 租户ID
     */
    public void setTenantId(String tenantId) {
        // Stored without any check; null and empty are both accepted.
        this.tenantId = tenantId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setBsid(String bsid) {
        this.bsid = bsid;
    }

    public String getBsid() {
        return bsid;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrgFullName() {
        return orgFullName;
    }

    public void setOrgFullName(String orgFullName) {
        this.orgFullName = orgFullName;
    }

    /**
     * Kept unmasked here; only toString applies anonymousIp.
     */
    public void setTerminalIp(String terminalIp) {
        this.terminalIp = terminalIp;
    }

    public String getTerminalIp() {
        return terminalIp;
    }

    /**
     * The IPv6 address has its own field and is not included in toString.
     */
    public String getTerminalIpv6() {
        return terminalIpv6;
    }

    public void setTerminalIpv6(String terminalIpv6) {
        this.terminalIpv6 = terminalIpv6;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getSsid() {
        return ssid;
    }

    public void setRadiusClientIp(String radiusClientIp) {
        this.radiusClientIp = radiusClientIp;
    }

    public String getRadiusClientIp() {
        return radiusClientIp;
    }

    public void setRadiusServerId(String radiusServerId) {
        this.radiusServerId = radiusServerId;
    }

    public String getRadiusServerId() {
        return radiusServerId;
    }

    public void setRadiusServerIp(String radiusServerIp) {
        this.radiusServerIp = radiusServerIp;
    }

    public String getRadiusServerIp() {
        return radiusServerIp;
    }

    public String getSysName() {
        return sysName;
    }

    public void setSysName(String sysName) {
        this.sysName = sysName;
    }

    public String getCalledStationId() {
        return calledStationId;
    }

    public void setCalledStationId(String calledStationId) {
        this.calledStationId = calledStationId;
    }

    /**
     * No method links this flag to UPDATE_IP in authOrAccounting; callers must set each one
     * themselves.
     */
    public boolean isUpdateTerminalIP() {
        return updateTerminalIP;
    }

    public void setUpdateTerminalIP(boolean updateTerminalIP) {
        this.updateTerminalIP = updateTerminalIP;
    }

    /**
     * Likewise independent of UPDATE_ACCOUNT; of the two update flags, only this one is printed by
     * toString.
     */
    public boolean isUpdateAccountInfo() {
        return updateAccountInfo;
    }

    public void setUpdateAccountInfo(boolean updateAccountInfo) {
        this.updateAccountInfo = updateAccountInfo;
    }

    public String getApMac() {
        return apMac;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    /**
     * A plain int defaulting to 0; no meaning for its values is defined here.
     */
    public int getMacFirst() {
        return macFirst;
    }

    public void setMacFirst(int macFirst) {
        this.macFirst = macFirst;
    }

    public String getProcessStep() {
        return processStep;
    }

    /**
     * Accepts null, which replaces the empty-string default set at construction.
     */
    public void setProcessStep(String processStep) {
        this.processStep = processStep;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * reasonCode and userType are both printed by toString, next to the NAT fields.
     */
    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getTerminalGroupId() {
        return terminalGroupId;
    }

    public void setTerminalGroupId(String terminalGroupId) {
        this.terminalGroupId = terminalGroupId;
    }

    /**
     * The device classification name, vendor and model are three separate setters with no check
     * that they agree.
     */
    public String getDeviceFicationName() {
        return deviceFicationName;
    }

    public void setDeviceFicationName(String deviceFicationName) {
        this.deviceFicationName = deviceFicationName;
    }

    public String getDeviceVendorName() {
        return deviceVendorName;
    }

    public void setDeviceVendorName(String deviceVendorName) {
        this.deviceVendorName = deviceVendorName;
    }

    public String getDeviceModelName() {
        return deviceModelName;
    }

    public void setDeviceModelName(String deviceModelName) {
        this.deviceModelName = deviceModelName;
    }

    public String getOsFicationName() {
        return osFicationName;
    }

    public void setOsFicationName(String osFicationName) {
        this.osFicationName = osFicationName;
    }

    public String getOsVendorName() {
        return osVendorName;
    }

    public void setOsVendorName(String osVendorName) {
        this.osVendorName = osVendorName;
    }

    public String getOsModelName() {
        return osModelName;
    }

    public void setOsModelName(String osModelName) {
        this.osModelName = osModelName;
    }

    public boolean isAutoAccess() {
        return autoAccess;
    }

    public void setAutoAccess(boolean autoAccess) {
        this.autoAccess = autoAccess;
    }

    /**
     * Stored and returned as given; toString does not include it.
     */
    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }

    /**
     * The IMSI and IMEI are stored as given and kept out of toString.
     */
    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImei() {
        return imei;
    }

    /**
     * Stores the caller's object itself, not a copy as the Timestamp setters make, so later
     * changes by the caller are visible through this record.
     */
    public void setMobileTerminalInfo(MobileTerminalInfo mobileTerminalInfo) {
        this.mobileTerminalInfo = mobileTerminalInfo;
    }

    public MobileTerminalInfo getMobileTerminalInfo() {
        return mobileTerminalInfo;
    }

    public void setMdmServerId(String mdmServerId) {
        this.mdmServerId = mdmServerId;
    }

    public String getMdmServerId() {
        return mdmServerId;
    }

    /**
     * Accepts null; the field has no default value.
     */
    public void setLogId(UUID logId) {
        this.logId = logId;
    }

    public UUID getLogId() {
        return logId;
    }

    /**
     * The NAT address and port range are printed by toString without masking, unlike terminalIp.
     */
    public String getNatTerminalIp() {
        return natTerminalIp;
    }

    public void setNatTerminalIp(String natTerminalIp) {
        this.natTerminalIp = natTerminalIp;
    }

    public String getNatStartPort() {
        return natStartPort;
    }

    public void setNatStartPort(String natStartPort) {
        this.natStartPort = natStartPort;
    }

    public String getNatEndPort() {
        return natEndPort;
    }

    public void setNatEndPort(String natEndPort) {
        this.natEndPort = natEndPort;
    }

    public String getAuthDevicePort() {
        return authDevicePort;
    }

    /**
     * The authentication and access device ports are separate string fields, and neither appears
     * in toString.
     */
    public void setAuthDevicePort(String authDevicePort) {
        this.authDevicePort = authDevicePort;
    }

    public String getAccessDevicePort() {
        return accessDevicePort;
    }

    /**
     * Stored as given, with no format check.
     */
    public void setAccessDevicePort(String accessDevicePort) {
        this.accessDevicePort = accessDevicePort;
    }

}
