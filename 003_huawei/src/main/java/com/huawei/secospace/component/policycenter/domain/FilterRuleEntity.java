package com.huawei.secospace.component.policycenter.domain;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.campus.accesscommon.mobile.entity.MobileEndpointEntity;
import com.huawei.campus.radius.authentication.cache.entity.CwaPortalUserInfo;
import com.huawei.campus.radiusserver.spi.endpoint.entity.EndpointEntity;
import com.huawei.campuscontroller.request.RadiusAttrHelper;
import com.huawei.campuscontroller.request.RadiusRequestBaseStaticHandler;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.secospace.component.user.domain.AccountEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;

import java.io.Serializable;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Radius transaction execution context
 *
 */
public class FilterRuleEntity implements Serializable {
    /**
     * Byte arrays are copied on the way in and out. Lists and entity objects are stored and
     * returned by reference, so edits through a getter change this context.
     */
    private static final Logger log = LoggerFactory.getLogger(FilterRuleEntity.class);

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 9077210943444382967L;
    /**
     * 业务场景类型
     */
    private int serviceType;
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
     * 当前设备类型
     */
    private String deviceType;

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
     * 请求处理返回数据
     */
    private String securityResult;

    /**
     * 请求radius终端请求属性
     */
    @JSONField(serialize = false)
    private List<RadiusAttributesEntity> customerConditions;

    /**
     * 接收到的报文
     */
    private byte[] recvByte;

    /**
     * 请求的组织
     */
    private String orgId;

    /**
     * AC 设备信息
     */
    private AcmDeviceEntity acmDevice;

    /**
     * 当前MAC组ID
     */
    private String sideMacGroupId;

    /**
     * 用户名查询时 保存输入的用户名看是否需要截取用户名
     */
    private byte[] userName;

    /**
     * 用户名查询结果存储对应的角色
     */
    private List<String> roleIDList;

    /**
     * Roles matched by the user name query, held as one string. It is independent of roleIDList
     * and is not filled from the account.
     */
    private String roleNameStr;

    /**
     * 终端认证协议
     */
    private int authentiationProtocal = -1;

    /**
     * 用户认证的过程中对应的证书
     */
    private String certTemplateName;
    /**
     * 根证书CA后台ID
     */
    private String rootCertId;
    /**
     * 用户对应的证书匹配到的角色
     */
    private List<String> roleIdsMatchesCert;

    /**
     * 当前终端接入的AP的mac地址
     */
    private String apMac;
    /**
     * 当前终端接入的AP的位置
     */
    private String apLocation;
    /**
     * 当前终端分配的VLAN
     */
    private String vlan;
    /**
     * 当前终端对应的区域Id
     */
    private String territoryId;
    /**
     * 当前终端的登录账号
     */
    private String accountName;
    /**
     * 客户信息
     */
    private EndpointEntity endpointEntity;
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
     * MDM的COA功能开关(true：开启 false:关闭)
     */
    private boolean mdmCoaFlag;

    /**
     * 当前AP接入的MDMid
     */
    private String mdmServerId;

    /**
     * 上次的授权规则规则的id
     */
    private String oldAuthorRuleId;

    /**
     * Portal用户信息
     */
    private CwaPortalUserInfo cwaPortalUserInfo;

    /**
     * Returns a copy, so a caller cannot change the stored bytes. Null stays null, and each call
     * allocates a new array.
     */
    public byte[] getUserName() {
        return userName == null ? null : userName.clone();
    }

    /**
     * Stores a copy, so later changes to the caller's array are not seen here.
     */
    public void setUserName(byte[] userName) {
        this.userName = userName == null ? null : userName.clone();
    }

    /**
     * get recv byte
     *
     * @return byte
     */
    public byte[] getRecvByte() {
        // Returns a copy of the received packet bytes, or null. Each call allocates a new array.
        return recvByte == null ? null : recvByte.clone();
    }

    /**
     * set recv byte
     *
     * @param recvByte byte
     */
    public void setRecvByte(byte[] recvByte) {
        // Stores a copy. getCustomerConditions parses the field directly, so the copy taken here
        // is what it reads.
        this.recvByte = recvByte == null ? null : recvByte.clone();
    }

    /**
     * get role idlist
     *
     * @return list
     */
    public List<String> getRoleIDList() {
        // A non-empty own list wins. A null or empty list falls through to the account's roles.
        // The own list is returned by reference, not copied.
        if (!CollectionUtil.isCollectionEmpty(roleIDList)) {
            return roleIDList;
        }
        // Yields null when there is no account or when the account's role list is null.
        return Optional.ofNullable(account)
            .map(AccountEntity::getRoleIDList).orElse(null);
    }

    /**
     * get customer conditions
     *
     * @return list
     */
    public List<RadiusAttributesEntity> getCustomerConditions() {
        // Any list already present, even an empty one, is returned as is. Only null triggers a
        // parse. The field is left out of fastjson output, so an object read back from that JSON
        // rebuilds it here.
        if (customerConditions != null) {
            return customerConditions;
        }
        // Reads the raw recvByte field. Both recvByte and acmDevice must be set before the first
        // call: the result is kept, and later changes to either do not refresh it.
        List<RadiusAttribute> radiusAttributes = RadiusAttrHelper.getRadiusAttributes(recvByte);
        // If this stores null, the next call parses the packet again.
        customerConditions = RadiusRequestBaseStaticHandler.getRadiusAttributesEntities(radiusAttributes, acmDevice);
        return customerConditions;
    }

    /**
     * get service type
     *
     * @return int
     */
    public int getServiceType() {
        return serviceType;
    }

    /**
     * get account
     *
     * @return accountEntity
     */
    public AccountEntity getAccount() {
        return account;
    }

    /**
     * get radius IP
     *
     * @return string
     */
    public String getRadiusIp() {
        return radiusIp;
    }

    /**
     * get terimal IP
     *
     * @return string
     */
    public String getTerimalIp() {
        return terimalIp;
    }

    /**
     * get terimal mac
     *
     * @return string
     */
    public String getTerimalMac() {
        return terimalMac;
    }

    /**
     * get device groupID
     *
     * @return string
     */
    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    /**
     * get auth group ID
     *
     * @return string
     */
    public String getAuthGroupId() {
        return authGroupId;
    }

    /**
     * get auth group BSID
     *
     * @return string
     */
    public String getAuthGroupBsid() {
        return authGroupBsid;
    }

    /**
     * get deviceID
     *
     * @return string
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * get device type
     *
     * @return string
     */
    public String getDeviceType() {
        return deviceType;
    }

    /**
     * is wireless
     *
     * @return boolean
     */
    public boolean isIswireless() {
        return iswireless;
    }

    /**
     * get tenant
     *
     * @return string
     */
    public String getTenant() {
        return tenant;
    }

    /**
     * get ssid
     *
     * @return string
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
     * get the security result
     *
     * @return string
     */
    public String getSecurityResult() {
        return securityResult;
    }

    /**
     * get org ID
     *
     * @return string
     */
    public String getOrgId() {
        return orgId;
    }

    /**
     * get acm device entity
     *
     * @return acm device entity
     */
    public AcmDeviceEntity getAcmDevice() {
        return acmDevice;
    }

    /**
     * get sideMac group id
     *
     * @return sideMac group id
     */
    public String getSideMacGroupId() {
        return sideMacGroupId;
    }

    /**
     * get role name str
     *
     * @return string
     */
    public String getRoleNameStr() {
        return roleNameStr;
    }

    /**
     * get authentiation protocal
     *
     * @return int
     */
    public int getAuthentiationProtocal() {
        // Starts at -1 until set, which is distinct from every non-negative protocol value.
        // FilterRuleEntityCache starts at 0 instead.
        return authentiationProtocal;
    }

    /**
     * get certificate template name
     *
     * @return string
     */
    public String getCertTemplateName() {
        return certTemplateName;
    }

    /**
     * get rootCertID
     *
     * @return string
     */
    public String getRootCertId() {
        return rootCertId;
    }

    /**
     * get roleID match cert
     *
     * @return list
     */
    public List<String> getRoleIdsMatchesCert() {
        return roleIdsMatchesCert;
    }

    /**
     * get ap mac
     *
     * @return string
     */
    public String getApMac() {
        return apMac;
    }

    /**
     * get ap location
     *
     * @return string
     */
    public String getApLocation() {
        return apLocation;
    }

    /**
     * get vlan
     *
     * @return string
     */
    public String getVlan() {
        return vlan;
    }

    /**
     * get territoryID
     *
     * @return string
     */
    public String getTerritoryId() {
        return territoryId;
    }

    /**
     * get account name
     *
     * @return string
     */
    public String getAccountName() {
        return accountName;
    }

    /**
     * get endpoint entity
     *
     * @return endpoint entity
     */
    public EndpointEntity getEndpointEntity() {
        return endpointEntity;
    }

    /**
     * is mobile authentication flag
     *
     * @return boolean
     */
    public boolean isMobileAuthFlag() {
        return mobileAuthFlag;
    }

    /**
     * get mobile endpoint entity
     *
     * @return mobile entity
     */
    public MobileEndpointEntity getMobileEndpointEntity() {
        return mobileEndpointEntity;
    }

    /**
     * is endpoint group enable
     *
     * @return boolean
     */
    public boolean isEndpointGroupEnable() {
        return endpointGroupEnable;
    }

    /**
     * is MDM COA flag
     *
     * @return boolean
     */
    public boolean isMdmCoaFlag() {
        return mdmCoaFlag;
    }

    /**
     * get MDM server ID
     *
     * @return string
     */
    public String getMdmServerId() {
        return mdmServerId;
    }

    /**
     * Id of the authorization rule applied before this request, or null when none was set.
     */
    public String getOldAuthorRuleId() {
        return oldAuthorRuleId;
    }

    /**
     * get cwa portal user info
     *
     * @return portal user info
     */
    public CwaPortalUserInfo getCwaPortalUserInfo() {
        return cwaPortalUserInfo;
    }

    /**
     * Set the current serviceType
     *
     * @param serviceType Current serviceType
     */
    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * Set the current AccountEntity
     *
     * @param account Current AccountEntity
     */
    public void setAccount(AccountEntity account) {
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
     * Set the current device type
     *
     * @param deviceType Current device type
     */
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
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
     * Set the return result sampling processing result 设置返回结果
     *
     * @param securityResult Return the result of the current sampling process
     */
    public void setSecurityResult(String securityResult) {
        this.securityResult = securityResult;
    }

    /**
     * Setting up the current end attributes of terminal requests
     *
     * @param customerConditions The terminal of the current terminal requests the property
     */
    public void setCustomerConditions(List<RadiusAttributesEntity> customerConditions) {
        // A non-null list here, even an empty one, stops getCustomerConditions from parsing
        // recvByte. Setting null makes the next get rebuild the list from the packet.
        this.customerConditions = customerConditions;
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
     * Set the current AC device information
     *
     * @param acmDevice Current AC device information
     */
    public void setAcmDevice(AcmDeviceEntity acmDevice) {
        // Affects customer conditions only if set before they are first built.
        this.acmDevice = acmDevice;
    }

    /**
     * The network address group ID of the current MAC address
     *
     * @param sideMacGroupId The network address group ID of the current MAC address
     */
    public void setSideMacGroupId(String sideMacGroupId) {
        this.sideMacGroupId = sideMacGroupId;
    }

    /**
     * Set the role IDs found by the user name query
     *
     * @param roleIDList Role IDs
     */
    public void setRoleIDList(List<String> roleIDList) {
        // A null or empty list makes getRoleIDList fall back to the account's roles.
        this.roleIDList = roleIDList;
    }

    /**
     * Set the role that the user name query matches to the user name query result
     *
     * @param roleNameStr Current corresponding roles
     */
    public void setRoleNameStr(String roleNameStr) {
        this.roleNameStr = roleNameStr;
    }

    /**
     * Sets the authentication protocol 设置认证协议
     *
     * @param authentiationProtocal Authentication protocol
     */
    public void setAuthentiationProtocal(int authentiationProtocal) {
        // Setting -1 puts the field back to its initial, unset value.
        this.authentiationProtocal = authentiationProtocal;
    }

    /**
     * Set the certificate in the user authentication process
     *
     * @param certTemplateName Certificate name
     */
    public void setCertTemplateName(String certTemplateName) {
        this.certTemplateName = certTemplateName;
    }

    /**
     * Setting the root certificate CA backend ID 设置根证书CA后台ID
     *
     * @param rootCertId Root certificate CA background ID
     */
    public void setRootCertId(String rootCertId) {
        this.rootCertId = rootCertId;
    }

    /**
     * Set the role for which the certificate of the user matches 设置用户对应的证书匹配到的角色
     *
     * @param roleIdsMatchesCert The role to which the user's corresponding certificate matches
     */
    public void setRoleIdsMatchesCert(List<String> roleIdsMatchesCert) {
        // Stored by reference. Later edits to the caller's list show through
        // getRoleIdsMatchesCert.
        this.roleIdsMatchesCert = roleIdsMatchesCert;
    }

    /**
     * Set the MAC address of the AP to which the current terminal is connected 设置当前终端接入的AP的mac地址
     *
     * @param apMac MAC address of the AP to which the current terminal is connected
     */
    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    /**
     * Set the location of the AP that the current terminal is connected to 设置当前终端接入的AP的位置
     *
     * @param apLocation Current terminal access the location of the AP
     */
    public void setApLocation(String apLocation) {
        this.apLocation = apLocation;
    }

    /**
     * Set the current terminal assigns the VLAN 设置当前终端分配的VLAN
     *
     * @param vlan Current terminal assigns VLAN
     */
    public void setVlan(String vlan) {
        this.vlan = vlan;
    }

    /**
     * Sets the area Id to which the current terminal corresponds 设置当前终端对应的区域Id
     *
     * @param territoryId The area Id to which the current terminal corresponds
     */
    public void setTerritoryId(String territoryId) {
        this.territoryId = territoryId;
    }

    /**
     * Set the login account for the current terminal 设置当前终端的登录账号
     *
     * @param accountName The current terminal's log-in account
     */
    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    /**
     * Setting up customer information
     *
     * @param endpointEntity client info
     */
    public void setEndpointEntity(EndpointEntity endpointEntity) {
        this.endpointEntity = endpointEntity;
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
     * Set when the user moves for certification Setup information for when the user moves for authentication
     *
     * @param mobileEndpointEntity Information for moving for authentication
     */
    public void setMobileEndpointEntity(MobileEndpointEntity mobileEndpointEntity) {
        this.mobileEndpointEntity = mobileEndpointEntity;
    }

    /**
     * Terminal grouping switch true enabled false disabled
     *
     * @param endpointGroupEnable Terminal grouping switch true enabled false disabled
     */
    public void setEndpointGroupEnable(boolean endpointGroupEnable) {
        this.endpointGroupEnable = endpointGroupEnable;
    }

    /**
     * Set up MDM configuration
     *
     * @param mdmCoaFlag MDM COA function switch (true: open, false: closed)
     */
    public void setMdmCoaFlag(boolean mdmCoaFlag) {
        this.mdmCoaFlag = mdmCoaFlag;
    }

    /**
     * Set the MDMid to which the current AP is connected
     *
     * @param mdmServerId MDMid to which the current AP is connected
     */
    public void setMdmServerId(String mdmServerId) {
        this.mdmServerId = mdmServerId;
    }

    /**
     * Id of the last authorization rule rule
     *
     * @param oldAuthorRuleId Id of the last authorization rule rule
     */
    public void setOldAuthorRuleId(String oldAuthorRuleId) {
        this.oldAuthorRuleId = oldAuthorRuleId;
    }

    /**
     * Sets the Portal user information
     *
     * @param cwaPortalUserInfo Portal user information
     */
    public void setCwaPortalUserInfo(CwaPortalUserInfo cwaPortalUserInfo) {
        this.cwaPortalUserInfo = cwaPortalUserInfo;
    }
}
