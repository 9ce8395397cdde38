package com.huawei.secospace.component.policycenter.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.huawei.campus.accesscommon.mobile.entity.MobileEndpointEntity;
import com.huawei.campus.radius.authentication.cache.entity.CwaPortalUserInfo;
import com.huawei.campus.radiusserver.spi.endpoint.entity.EndpointEntity;
import com.huawei.secospace.component.user.domain.AccountEntity;

import java.io.Serializable;

/**
 * Radius transaction execution context
 *
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class FilterRuleEntityCache implements Serializable {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 9077210943444382967L;

    /**
     * 当前认证账号信息
     */
    private AccountEntity account;

    /**
     * 服务器IP地址
     */
    private String radiusIp;

    /**
     * 当前终端IP
     */
    private String terimalIp;

    /**
     * 当前终端MAC
     */
    private String terimalMac;

    /**
     * 当前设备端管组ID
     */
    private String deviceGroupId;

    /**
     * 当前设备认证组ID
     */
    private String authGroupId;

    /**
     * 当前设备认证组BSID
     */
    private String authGroupBsid;

    /**
     * 当前设备ID
     */
    private String deviceId;

    /**
     * 是否WIFI
     */
    private boolean iswireless;

    /**
     * 当前租户
     */
    private String tenant;

    /**
     * ssid based on wireless device 无线设备时根据ssid确定用户组
     */
    private String ssid;

    /**
     * 请求数据下发时间
     */
    private long currentTime;

    /**
     * 请求的组织
     */
    private String orgId;

    /**
     * AC 设备信息
     */
    private AcmDeviceEntityCache acmDevice;

    /**
     * 客户信息
     */
    private EndpointEntity endpointEntity;
    /**
     * 终端认证协议
     */
    private int authentiationProtocal;
    /**
     * 用户移动做认证开关
     */
    private boolean mobileAuthFlag;
    /**
     * 用户移动做认证信息
     */
    private MobileEndpointEntity mobileEndpointEntity;

    /**
     * 终端分组开关 true 开启 false 关闭
     */
    private boolean endpointGroupEnable;

    /**
     * 接收到的报文
     */
    private byte[] recvByte;

    /**
     * Portal用户信息
     */
    private CwaPortalUserInfo cwaPortalUserInfo;

    /**
     * Reduced form of FilterRuleEntity. It has no service type, roles, certificate data or
     * customer conditions, and it holds AcmDeviceEntityCache in place of AcmDeviceEntity. Jackson
     * leaves out null and empty values, so readers must treat a missing field as null. Jackson
     * writes recvByte as a Base64 string, and an empty array is omitted. Getters return a copy, so
     * the stored bytes cannot be changed by a caller, and each call allocates.
     */
    public byte[] getRecvByte() {
        return recvByte == null ? null : recvByte.clone();
    }

    /**
     * Stores a copy, so later changes to the caller's array are not seen here. Null stays null.
     */
    public void setRecvByte(byte[] recvByte) {
        this.recvByte = recvByte == null ? null : recvByte.clone();
    }

    /**
     * Set the current AccountEntity
     *
     * @param account Current AccountEntity
     */
    public void setAccount(AccountEntity account) {
        // Stored by reference, not copied.
        this.account = account;
    }

    /**
     * Sets the current Radius server IP
     *
     * @param radiusIp Current Radius server IP
     */
    public void setRadiusIp(String radiusIp) {
        this.radiusIp = radiusIp;
    }

    /**
     * Sets the current terminal IP
     *
     * @param terimalIp Current terminal IP
     */
    public void setTerimalIp(String terimalIp) {
        this.terimalIp = terimalIp;
    }

    /**
     * Set the current terminal MAC
     *
     * @param terimalMac Current terminal MAC
     */
    public void setTerimalMac(String terimalMac) {
        this.terimalMac = terimalMac;
    }

    /**
     * Sets the current device group ID
     *
     * @param deviceGroupId The ID of the current device group
     */
    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    /**
     * Set the current authentication group ID
     *
     * @param authGroupId Current authentication group ID
     */
    public void setAuthGroupId(String authGroupId) {
        this.authGroupId = authGroupId;
    }

    /**
     * Sets the BSID of the current authentication group
     *
     * @param authGroupBsid BSID of the current authentication group
     */
    public void setAuthGroupBsid(String authGroupBsid) {
        this.authGroupBsid = authGroupBsid;
    }

    /**
     * Set the current device ID
     *
     * @param deviceId Current device ID
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Sets whether the current device is wifi
     *
     * @param iswireless Current device is WiFi
     */
    public void setIswireless(boolean iswireless) {
        this.iswireless = iswireless;
    }

    /**
     * Set the current tenant
     *
     * @param tenant Current tenant
     */
    public void setTenant(String tenant) {
        this.tenant = tenant;
    }

    /**
     * Set SSID based on wireless device 无线设备时根据SSID确定用户组
     *
     * @param ssid Current SSID
     */
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * Set data issuance time
     *
     * @param currentTime Current distribution time
     */
    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * Set the organization for the request
     *
     * @param orgId The organization of the current request
     */
    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    /**
     * set acm device entity
     *
     * @param acmDevice AcmDeviceEntityCache
     */
    public void setAcmDevice(AcmDeviceEntityCache acmDevice) {
        // Takes the cache form of the AC device, not the AcmDeviceEntity held by FilterRuleEntity.
        this.acmDevice = acmDevice;
    }

    /**
     * set endpoint entity
     *
     * @param endpointEntity EndpointEntity
     */
    public void setEndpointEntity(EndpointEntity endpointEntity) {
        // Stored by reference. Jackson omits it while null.
        this.endpointEntity = endpointEntity;
    }

    /**
     * Sets the authentication protocol 设置认证协议
     *
     * @param authentiationProtocal Authentication protocol
     */
    public void setAuthentiationProtocal(int authentiationProtocal) {
        // This class starts at 0, not at the -1 used by FilterRuleEntity, so an unset value reads
        // as 0 here.
        this.authentiationProtocal = authentiationProtocal;
    }

    /**
     * Move when the user turns on certifying the switch
     *
     * @param mobileAuthFlag The switch for user migration
     */
    public void setMobileAuthFlag(boolean mobileAuthFlag) {
        this.mobileAuthFlag = mobileAuthFlag;
    }

    /**
     * set mobile endpoint entity
     *
     * @param mobileEndpointEntity Mobile entity
     */
    public void setMobileEndpointEntity(MobileEndpointEntity mobileEndpointEntity) {
        this.mobileEndpointEntity = mobileEndpointEntity;
    }

    /**
     * Terminal grouping switch true enabled false disabled
     *
     * @param endpointGroupEnable The terminal groups the on-and-off switch true turns on false turns off
     */
    public void setEndpointGroupEnable(boolean endpointGroupEnable) {
        this.endpointGroupEnable = endpointGroupEnable;
    }

    /**
     * app member setter
     *
     * @param cwaPortalUserInfo CwaPortalUserInfo
     */
    public void setCwaPortalUserInfo(CwaPortalUserInfo cwaPortalUserInfo) {
        this.cwaPortalUserInfo = cwaPortalUserInfo;
    }

    /**
     * get account
     *
     * @return AccountEntity
     */
    public AccountEntity getAccount() {
        return account;
    }

    /**
     * get radius ip
     *
     * @return String
     */
    public String getRadiusIp() {
        return radiusIp;
    }

    /**
     * get terminal ip
     *
     * @return String
     */
    public String getTerimalIp() {
        return terimalIp;
    }

    /**
     * get terminal mac
     *
     * @return String
     */
    public String getTerimalMac() {
        return terimalMac;
    }

    /**
     * get device group id
     *
     * @return String
     */
    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    /**
     * get authentication group id
     *
     * @return String
     */
    public String getAuthGroupId() {
        return authGroupId;
    }

    /**
     * get authentication group bsid
     *
     * @return String
     */
    public String getAuthGroupBsid() {
        return authGroupBsid;
    }

    /**
     * get device id
     *
     * @return String
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * is wireless device
     *
     * @return boolean
     */
    public boolean isIswireless() {
        return iswireless;
    }

    /**
     * get tenant
     *
     * @return String
     */
    public String getTenant() {
        return tenant;
    }

    /**
     * get ssid based on wireless device 无线设备时根据SSID确定用户组
     *
     * @return String
     */
    public String getSsid() {
        return ssid;
    }

    /**
     * get current time
     *
     * @return long
     */
    public long getCurrentTime() {
        return currentTime;
    }

    /**
     * get the organization id
     *
     * @return String
     */
    public String getOrgId() {
        return orgId;
    }

    /**
     * get acm device entity
     *
     * @return AcmDeviceEntityCache
     */
    public AcmDeviceEntityCache getAcmDevice() {
        // Returns the stored cache entity itself, not a copy.
        return acmDevice;
    }

    /**
     * get the endpoint entity
     *
     * @return EndpointEntity
     */
    public EndpointEntity getEndpointEntity() {
        return endpointEntity;
    }

    /**
     * get Authentication protocal
     *
     * @return int
     */
    public int getAuthentiationProtocal() {
        // 0 when never set, because no initializer is given for this field.
        return authentiationProtocal;
    }

    /**
     * Move whether the user turns on certifying the switch
     *
     * @return boolean
     */
    public boolean isMobileAuthFlag() {
        // False when never set.
        return mobileAuthFlag;
    }

    /**
     * get the mobile entity   Move information when the user moves for authentication
     *
     * @return MobileEndpointEntity
     */
    public MobileEndpointEntity getMobileEndpointEntity() {
        return mobileEndpointEntity;
    }

    /**
     * Terminal grouping switch true enabled false disabled
     *
     * @return boolean
     */
    public boolean isEndpointGroupEnable() {
        return endpointGroupEnable;
    }

    /**
     * app member getter
     *
     * @return CwaPortalUserInfo
     */
    public CwaPortalUserInfo getCwaPortalUserInfo() {
        // Returned by reference. It is null unless set, and Jackson omits it while null.
        return cwaPortalUserInfo;
    }
}
