/*
 * Carries the connection settings for one MDM server: primary and backup URLs, login credentials,
 * Ivanti client id, secret and scope, polling and timeout settings and TLS options, plus the last
 * known connection status. Every field is plain and is set and read through its own accessor with
 * no checks. Primitive fields take Java defaults until set, so every boolean flag starts false and
 * verdor, connectstatus, pollingperiod, timeout and timestamps start at 0.
 */
package com.huawei.campus.mdm.model;

/**
 * 该类用于描述MDM服务器参数
 * MDM服务器
 */
public class MdmServer {
    /**
     * 服务器ID
     */
    private String mdmServerId;

    /**
     * 服务器所属tenantId
     */
    private String tenantId;

    /**
     * 服务器变更时间
     */
    private long timestamps;

    /**
     * 服务器地址
     */
    private String url;

    /**
     * 备用服务器地址
     */
    private String secUrl;

    /**
     * 查询手机状态标识,true: 开启，false: 关闭。
     */
    private boolean queryStateEnable;

    /**
     * 服务器状态通知标识， true: 开启，false: 关闭。
     */
    private boolean notifyStateEnable;

    /**
     * mdm服务器类型 0: AirWatch 1: MaaS360 2: Citrix 3: FusionSphere 4: Ivanti
     */
    private int verdor;

    /**
     * 依据不同的MDM系统扩展相应的URL字段
     */
    private String deviceUrl;
    /**
     * A distinct field from deviceUrl despite the one-letter difference; setDevicesUrl and
     * setDeviceUrl write different values.
     */
    private String devicesUrl;

    /**
     * 连接状态，1：正常，0：异常
     */
    private int connectstatus;

    /**
     * 定时轮询MDM服务器设备是否接入开关
     */
    private boolean pollingEnable;

    /**
     * 定时轮询MDM服务器设备是否接入周期，单位(分钟)
     */
    private int pollingperiod;

    /**
     * 用户名称
     */
    private String userName;

    /**
     * 用户密码
     */
    private String encryptPasswd;

    /**
     * 租户Code，作为登录参数
     */
    private String tenantCode;

    /**
     * 连接超时设置
     */
    private int timeout;

    /**
     * Ivanti Scope字段
     */
    private String scope;

    /**
     * Ivanti ClientId字段
     */
    private String clientId;

    /**
     * Ivanti Client Secret字段
     */
    private String clientSecret;

    /**
     * 是否启动TLS校验
     */
    private boolean tlsEnable;

    /**
     * TLS校验协议
     */
    private String tlsVersion;

    /**
     * 是否启动TLS证书校验
     */
    private boolean cerCheckEnable;

    /**
     * 证书内容
     */
    private String certData;

    /**
     * 证书校验码
     */
    private String checkCode;

    public void setMdmServerId(String mdmServerId) {
        this.mdmServerId = mdmServerId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * A primitive long, so an unset change time reads 0.
     */
    public void setTimestamps(long timestamps) {
        this.timestamps = timestamps;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The backup address is kept apart from url; this class never falls back from one to the
     * other.
     */
    public void setSecUrl(String secUrl) {
        this.secUrl = secUrl;
    }

    public void setQueryStateEnable(boolean queryStateEnable) {
        this.queryStateEnable = queryStateEnable;
    }

    public void setNotifyStateEnable(boolean notifyStateEnable) {
        this.notifyStateEnable = notifyStateEnable;
    }

    /**
     * No range check: values outside 0 to 4 are stored as given, and an unset server reads 0, the
     * first type listed in the field comment.
     */
    public void setVerdor(int verdor) {
        this.verdor = verdor;
    }

    public void setDeviceUrl(String deviceUrl) {
        this.deviceUrl = deviceUrl;
    }

    public void setDevicesUrl(String devicesUrl) {
        this.devicesUrl = devicesUrl;
    }

    /**
     * Stored as given; a new object reads 0, which the field comment lists as abnormal, until a
     * status is set.
     */
    public void setConnectstatus(int connectstatus) {
        this.connectstatus = connectstatus;
    }

    public void setPollingEnable(boolean pollingEnable) {
        this.pollingEnable = pollingEnable;
    }

    /**
     * Minutes, per the field comment; zero or negative values are not rejected here.
     */
    public void setPollingperiod(int pollingperiod) {
        this.pollingperiod = pollingperiod;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Stores the string exactly as passed; nothing in this class encrypts or decrypts it.
     */
    public void setEncryptPasswd(String encryptPasswd) {
        this.encryptPasswd = encryptPasswd;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    /**
     * The value is stored unchecked and reads 0 until set.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * Kept as given, alongside clientId and scope, which the field comments tie to Ivanti.
     */
    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    /**
     * TLS checking and certificate checking are separate flags, so setting tlsEnable changes
     * neither cerCheckEnable nor tlsVersion.
     */
    public void setTlsEnable(boolean tlsEnable) {
        this.tlsEnable = tlsEnable;
    }

    public void setTlsVersion(String tlsVersion) {
        this.tlsVersion = tlsVersion;
    }

    public void setCerCheckEnable(boolean cerCheckEnable) {
        this.cerCheckEnable = cerCheckEnable;
    }

    /**
     * certData and checkCode are stored independently; nothing here verifies one against the
     * other.
     */
    public void setCertData(String certData) {
        this.certData = certData;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getMdmServerId() {
        return mdmServerId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public long getTimestamps() {
        return timestamps;
    }

    public String getUrl() {
        return url;
    }

    public String getSecUrl() {
        return secUrl;
    }

    public boolean isQueryStateEnable() {
        return queryStateEnable;
    }

    public boolean isNotifyStateEnable() {
        return notifyStateEnable;
    }

    public int getVerdor() {
        return verdor;
    }

    public String getDeviceUrl() {
        return deviceUrl;
    }

    public String getDevicesUrl() {
        return devicesUrl;
    }

    public int getConnectstatus() {
        return connectstatus;
    }

    public boolean isPollingEnable() {
        return pollingEnable;
    }

    public int getPollingperiod() {
        return pollingperiod;
    }

    public String getUserName() {
        return userName;
    }

    public String getEncryptPasswd() {
        return encryptPasswd;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getScope() {
        return scope;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public boolean isTlsEnable() {
        return tlsEnable;
    }

    public String getTlsVersion() {
        return tlsVersion;
    }

    public boolean isCerCheckEnable() {
        return cerCheckEnable;
    }

    public String getCertData() {
        return certData;
    }

    public String getCheckCode() {
        return checkCode;
    }
}
