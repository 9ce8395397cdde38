/*
 * Holds the state of one RADIUS request as it moves through authentication and accounting.
 * setRadiusPacketToken copies the received datagram into the inherited recvByte buffer and records
 * the sender, and generalPacketVerify then checks that buffer's header length. Other methods read
 * the inherited attribute list to rewrite User-Name, derive the accounting type and build match
 * attributes. Several setters also append coded entries to a shared auth-process trace string,
 * which getAuthProcessStep returns without its final separator.
 */
package com.huawei.campuscontroller.request;

import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AcmDeviceEntity;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.FilterRuleEntity;
import com.huawei.secospace.component.policycenter.domain.RadiusAttributesEntity;
import com.huawei.secospace.component.radiusportal.domain.RadiusDeviceEntity;
import com.huawei.secospace.component.user.domain.BigAccountEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.util.RadiusRequestBaseUtil;

import java.net.DatagramPacket;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Extends RequestBase, which supplies recvByte, recvAttributeList and the attribute lookup methods
 * used below; everything declared here is per-request data filled in by callers.
 */
public class RadiusRequestBase extends RequestBase {
    private static final Logger log = LoggerFactory.getLogger(RadiusRequestBase.class);

    /**
     * Starts at -1 and is protected, so subclasses can set it; this class only reads it through
     * getRadiusAuthErrorCode.
     */
    protected int radiusAuthErrorCode = -1;

    /**
     * Trace made of entries of the form code&value&millis&& appended by appendAuthProcessStep; it
     * stays null until the first append.
     */
    private String authProcessStep;

    private String authGroupId;

    private String authGroupBsid;

    private String deviceId;

    private boolean radiusServiceTypeEnable;

    private int radiusServiceTypeDevice;

    private String ssid;

    private String tenantId;

    private String type;

    private boolean accountingEnable;

    private RadiusDeviceEntity radiusClient;

    private AcmDeviceEntity acmRadiusClient;

    /**
     * Stays NONE_TYPE until setAccountingType is called, so callers that skip that call see
     * NONE_TYPE.
     */
    private AccountingType accountingType = AccountingType.NONE_TYPE;

    private BigAccountEntity account;

    /**
     * Kept as a private copy: both setAccountName and getAccountName clone the array, so callers
     * can't change it from outside.
     */
    private byte[] accountName;


    private int userType;

    private String authenticationRuleName;

    private String authorizationRuleName;

    private String acctSessionId;

    private boolean eapAuthRequest;

    /** identityStoreId. */
    private String identityStoreId;

    /** 认证来源 fromTsm */
    private boolean fromTsm = true;

    /** 组织ID */
    private String orgId;

    /** TSM的认证策略，固定为0 */
    private final int authenProcessPolicy = 0;

    /** 认证 */
    private AuthenticationRuleEntity authenRule;

    /** 授权 */
    private AuthorizationRuleEntity authorRule;

    /** 过滤规则 */
    private FilterRuleEntity filter;

    /** 认证协议类型 */
    private int authentiationProtocal = -1;

    /** 数据来源 */
    private String dataSource;

    private String sourceId;

    /**
     * Starts at -1 rather than 0, so a value of 0 set later is distinct from never having been
     * set.
     */
    private int serviceType = -1;

    private boolean sidemacService;

    /** 是否portalmac */
    private boolean portalMacService;

    /** 是否AD单点登录*/
    private boolean adComputerNameAuth;

    /** 是否匹配测试账号*/
    private boolean isTestUser;

    private int portalAuthType;

    private boolean anonymousAuthEnable;

    private boolean qrcodeAuthEnable;

    private boolean socialAuthEnable;

    private boolean weChatUrlAuthEnable;

    private boolean userSynchronizeEnable;

    private boolean samlAuthEnable;

    private boolean natCoaEnable;

    private String freeAuthMode;

    private int authExpire;

    private String authExpireUnit;

    private String authMode;

    private boolean passcodeEnable;

    private String openId;

    private String deviceName;

    private String multiNetId;

    private String multiNetName;

    private String multiNetRole;

    private String multiNetRoleName;

    /**
     * 交由RadiusRequestBaseUtil处理ACM认证开关参数
     * @return 处理结果
     */
    public boolean setAcmAuthSwitchParameter() {
        // The returned flag comes straight from RadiusRequestBaseUtil, which receives this whole
        // request and may read or change its fields.
        return RadiusRequestBaseUtil.dealAcmAuthSwitchParameter(this);
    }

    /**
     * Replaces the received User-Name with the form built by RadiusAttrHelper; if the packet has
     * no single User-Name attribute, nothing changes.
     */
    public void adjustUserName() {
        // 属性类型1：User-Name
        RadiusAttribute originUserName = getSingleRecvAttributeByType((byte) 1);
        if (null == originUserName) {
            return;
        }
        // The helper gets this request as well as the original attribute, so the adjusted name can
        // depend on request fields set earlier.
        RadiusAttribute adjustUserName = RadiusAttrHelper.getAdjustUserName(originUserName, this);

        List<RadiusAttribute> list = getRecvAttributeList();
        // The edit is made in place on the list returned by getRecvAttributeList; the new
        // attribute goes at the end, so the list's order changes.
        list.remove(originUserName);
        list.add(adjustUserName);
    }

    /**
     * 对于Radius，每一次调用都应该是一个新的请求
     * @param packet 请求信息
     */
    public void setRadiusPacketToken(DatagramPacket packet) {
        // 请求的天然token
        setRemoteAddressToken(packet.getSocketAddress());
        // Stores the textual sender IP, separate from the socket address token set above, which
        // also carries the port.
        setRemoteIp(packet.getAddress().getHostAddress());

        // Copies only the received bytes, starting at the packet's offset, because the datagram's
        // backing array can be larger than the datagram. Example: a 4096-byte buffer holding a
        // 38-byte datagram yields a 38-byte recvByte.
        recvByte = new byte[packet.getLength()];
        System.arraycopy(packet.getData(), packet.getOffset(), recvByte, 0, packet.getLength());
    }

    public List<RadiusAttributesEntity> buildRecvAttributesForMatch() {
        // Converts the inherited received attributes, together with the ACM client, into entities
        // used for rule matching; acmRadiusClient should be set first.
        return RadiusRequestBaseStaticHandler.getRadiusAttributesEntities(recvAttributeList, acmRadiusClient);
    }

    /**
     * radius一般性包构造校验，不关注各种属性的合法性.
     * @return true 构造正常，false 包构造有问题
     */
    public boolean generalPacketVerify() {
        // 20 bytes is the RADIUS header size (code, identifier, two-byte length, 16-byte
        // authenticator), so a shorter buffer can't be parsed. recvByte must already be filled,
        // for example by setRadiusPacketToken, or this line throws.
        if (recvByte.length < 20) {
            return false;
        }
        // The value read at offset 2 is compared with the whole received length. Example: a
        // 38-byte datagram passes only if bytes 2 and 3 encode 38; trailing padding or a truncated
        // packet fails.
        int bodyLenExceptHeader = RadiusRequestBaseStaticHandler.getShort(recvByte, 2);
        return recvByte.length == bodyLenExceptHeader;
    }

    public void setAuthenticationRuleName(String authenticationRuleName) {
        this.authenticationRuleName = authenticationRuleName;

        // 名称中的&替换为%，&为分隔符
        if (!StringUtil.isStringEmpty(authenticationRuleName)) {
            // Adds a trace entry with code 508 for the authentication rule. & is the trace's field
            // separator, so it is replaced in the name. Example: name a&b gives 508&a%b&T&&, where
            // T is the current time in milliseconds.
            this.appendAuthProcessStep(
                    "508&"
                            + authenticationRuleName.replace("&", "%"));
        }
    }

    public void setAuthorizationRuleName(String authorizationRuleName) {
        this.authorizationRuleName = authorizationRuleName;

        // 名称中的&替换为%，&为分隔符
        if (!StringUtil.isStringEmpty(authorizationRuleName)) {
            // Same pattern as the authentication rule, but with code 514; an empty name sets the
            // field but adds no trace entry.
            this.appendAuthProcessStep(
                    "514&"
                            + authorizationRuleName.replace("&", "%"));
        }
    }

    public void setAccountingType() {
        // 属性类型40：Acct-Status-Type
        RadiusAttribute attribute = getSingleRecvAttributeByType((byte) 40);
        // The Acct-Status-Type attribute may be absent; RadiusRequestBaseMethod decides how a
        // missing or unrecognised value maps to an AccountingType.
        accountingType = RadiusRequestBaseMethod.setAccountType(attribute);
    }

    /**
     * 设置数据来源类型
     * @param dataSource 数据来源类型
     */
    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
        // 名称中的&替换为%，&为分隔符
        if (!StringUtil.isStringEmpty(dataSource)) {
            // Trace code 509 records the data source, with & replaced as in the rule-name setters;
            // an empty value adds no entry.
            this.appendAuthProcessStep("509&"
                    + dataSource.replace("&", "%"));
        }
    }

    public byte[] getAccountName() {
        // Returns a copy so callers can't change the stored bytes; null passes through unchanged.
        return accountName == null ? null : accountName.clone();
    }

    public void setAccountName(byte[] accountName) {
        // Clones the input so later changes to the caller's array don't affect this request.
        this.accountName = accountName == null ? null : accountName.clone();
    }

    public String getAuthProcessStep() {
        String result = authProcessStep;
        // Each appended entry ends with &&, so only the last one is cut off. Example:
        // 508&x&T1&&509&y&T2&& becomes 508&x&T1&&509&y&T2. A null or blank trace is returned as
        // is.
        if (!StringUtil.isTrimStrEmpty(result)) {
            return result.substring(0, result.length() - "&&".length());
        }
        return result;
    }

    /**
     * 附加参数.
     * @param authProcessStepParam 代码信息  moduleTime+.......
     */
    public void appendAuthProcessStep(int authProcessStepParam) {
        // Timestamp of the append in milliseconds; it records when each step was reached, not when
        // the packet arrived.
        long recvTime = System.currentTimeMillis();
        // A null trace is reset to the empty string first, because in Java concatenating onto null
        // would write the word null into the trace.
        authProcessStep = StringUtil.isStringEmpty(authProcessStep) ? "" : authProcessStep;
        // Numeric-code variant; the result has the form code&millis&&, one field shorter than
        // entries built by the rule-name setters.
        authProcessStep +=
                authProcessStepParam + "&" + recvTime
                        + "&&";
    }

    /**
     * 附加参数.
     * @param authProcessStepParam 代码信息  moduleTime+.......
     */
    public void appendAuthProcessStep(String authProcessStepParam) {
        // String variant used by the setters above, whose argument already holds code&value,
        // giving code&value&millis&&.
        long recvTime = System.currentTimeMillis();
        // Same null reset as the int overload, so either overload can make the first append.
        authProcessStep = StringUtil.isStringEmpty(authProcessStep) ? "" : authProcessStep;
        authProcessStep +=
                authProcessStepParam + "&" + recvTime
                        + "&&";
    }

    /**
     * 是否是共享密钥机制
     * @return true 认证模式为psk或pskmac
     */
    public boolean isPskAuthMode() {
        // Comparison ignores case, so PSK or PskMac also match; a null authMode gives false
        // because equalsIgnoreCase(null) returns false.
        return "psk".equalsIgnoreCase(authMode)
                || "pskmac".equalsIgnoreCase(authMode);
    }

    public boolean isCheckTimeFlow() {
        // Time and flow checks apply only when accounting is on and the device type isn't fw in
        // any letter case; a null type counts as not fw.
        return accountingEnable && !"fw".equalsIgnoreCase(type);
    }

    public int getRadiusAuthErrorCode() {
        return radiusAuthErrorCode;
    }

    public String getAuthGroupId() {
        return authGroupId;
    }

    public void setAuthGroupId(String authGroupId) {
        this.authGroupId = authGroupId;
    }

    public String getAuthGroupBsid() {
        return authGroupBsid;
    }

    public void setAuthGroupBsid(String authGroupBsid) {
        this.authGroupBsid = authGroupBsid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public boolean isRadiusServiceTypeEnable() {
        return radiusServiceTypeEnable;
    }

    public void setRadiusServiceTypeEnable(boolean radiusServiceTypeEnable) {
        this.radiusServiceTypeEnable = radiusServiceTypeEnable;
    }

    public int getRadiusServiceTypeDevice() {
        return radiusServiceTypeDevice;
    }

    public void setRadiusServiceTypeDevice(int radiusServiceTypeDevice) {
        this.radiusServiceTypeDevice = radiusServiceTypeDevice;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isAccountingEnable() {
        return accountingEnable;
    }

    public void setAccountingEnable(boolean accountingEnable) {
        this.accountingEnable = accountingEnable;
    }

    public void setRadiusClient(RadiusDeviceEntity radiusClient) {
        this.radiusClient = radiusClient;
    }

    public RadiusDeviceEntity getRadiusClient() {
        return radiusClient;
    }

    public AcmDeviceEntity getAcmRadiusClient() {
        return acmRadiusClient;
    }

    public void setAcmRadiusClient(AcmDeviceEntity acmRadiusClient) {
        this.acmRadiusClient = acmRadiusClient;
    }

    public AccountingType getAccountingType() {
        return accountingType;
    }

    public BigAccountEntity getAccount() {
        return account;
    }

    public void setAccount(BigAccountEntity account) {
        this.account = account;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getAuthenticationRuleName() {
        return authenticationRuleName;
    }

    public String getAuthorizationRuleName() {
        return authorizationRuleName;
    }

    public String getAcctSessionId() {
        return acctSessionId;
    }

    public void setAcctSessionId(String acctSessionId) {
        this.acctSessionId = acctSessionId;
    }

    public boolean isEapAuthRequest() {
        return eapAuthRequest;
    }

    public void setEapAuthRequest(boolean eapAuthRequest) {
        this.eapAuthRequest = eapAuthRequest;
    }

    public String getIdentityStoreId() {
        return identityStoreId;
    }

    public void setIdentityStoreId(String identityStoreId) {
        this.identityStoreId = identityStoreId;
    }

    public boolean isFromTsm() {
        return fromTsm;
    }

    public void setFromTsm(boolean fromTsm) {
        this.fromTsm = fromTsm;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public int getAuthenProcessPolicy() {
        // Always 0, since the field is final and has no setter.
        return authenProcessPolicy;
    }

    public AuthenticationRuleEntity getAuthenRule() {
        return authenRule;
    }

    public void setAuthenRule(AuthenticationRuleEntity authenRule) {
        this.authenRule = authenRule;
    }

    public AuthorizationRuleEntity getAuthorRule() {
        return authorRule;
    }

    public void setAuthorRule(AuthorizationRuleEntity authorRule) {
        this.authorRule = authorRule;
    }

    public FilterRuleEntity getFilter() {
        return filter;
    }

    public void setFilter(FilterRuleEntity filter) {
        this.filter = filter;
    }

    public int getAuthentiationProtocal() {
        // Defaults to -1 until a protocol is set, matching the field's initial value.
        return authentiationProtocal;
    }

    public void setAuthentiationProtocal(int authentiationProtocal) {
        this.authentiationProtocal = authentiationProtocal;
    }

    public String getDataSource() {
        return dataSource;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public boolean isSidemacService() {
        return sidemacService;
    }

    public void setSidemacService(boolean sidemacService) {
        this.sidemacService = sidemacService;
    }

    public boolean isPortalMacService() {
        return portalMacService;
    }

    public void setPortalMacService(boolean portalMacService) {
        this.portalMacService = portalMacService;
    }

    public boolean isAdComputerNameAuth() {
        return adComputerNameAuth;
    }

    public void setAdComputerNameAuth(boolean adComputerNameAuth) {
        this.adComputerNameAuth = adComputerNameAuth;
    }

    public boolean isTestUser() {
        // Backed by the field isTestUser; the accessor pair is named isTestUser and setTestUser
        // rather than following the field name.
        return isTestUser;
    }

    public void setTestUser(boolean testUser) {
        isTestUser = testUser;
    }

    public int getPortalAuthType() {
        return portalAuthType;
    }

    public void setPortalAuthType(int portalAuthType) {
        this.portalAuthType = portalAuthType;
    }

    public boolean isAnonymousAuthEnable() {
        return anonymousAuthEnable;
    }

    public void setAnonymousAuthEnable(boolean anonymousAuthEnable) {
        this.anonymousAuthEnable = anonymousAuthEnable;
    }

    public boolean isQrcodeAuthEnable() {
        return qrcodeAuthEnable;
    }

    public void setQrcodeAuthEnable(boolean qrcodeAuthEnable) {
        this.qrcodeAuthEnable = qrcodeAuthEnable;
    }

    public boolean isSocialAuthEnable() {
        return socialAuthEnable;
    }

    public void setSocialAuthEnable(boolean socialAuthEnable) {
        this.socialAuthEnable = socialAuthEnable;
    }

    public boolean isWeChatUrlAuthEnable() {
        return weChatUrlAuthEnable;
    }

    public void setWeChatUrlAuthEnable(boolean weChatUrlAuthEnable) {
        this.weChatUrlAuthEnable = weChatUrlAuthEnable;
    }

    public boolean isUserSynchronizeEnable() {
        return userSynchronizeEnable;
    }

    public void setUserSynchronizeEnable(boolean userSynchronizeEnable) {
        this.userSynchronizeEnable = userSynchronizeEnable;
    }

    public boolean isSamlAuthEnable() {
        return samlAuthEnable;
    }

    public void setSamlAuthEnable(boolean samlAuthEnable) {
        this.samlAuthEnable = samlAuthEnable;
    }

    public boolean isNatCoaEnable() {
        return natCoaEnable;
    }

    public void setNatCoaEnable(boolean natCoaEnable) {
        this.natCoaEnable = natCoaEnable;
    }

    public String getFreeAuthMode() {
        return freeAuthMode;
    }

    public void setFreeAuthMode(String freeAuthMode) {
        this.freeAuthMode = freeAuthMode;
    }

    public int getAuthExpire() {
        // authExpire and authExpireUnit are stored separately and never combined here; a reader
        // must interpret the number using the unit.
        return authExpire;
    }

    public void setAuthExpire(int authExpire) {
        this.authExpire = authExpire;
    }

    public String getAuthExpireUnit() {
        return authExpireUnit;
    }

    public void setAuthExpireUnit(String authExpireUnit) {
        this.authExpireUnit = authExpireUnit;
    }

    public String getAuthMode() {
        return authMode;
    }

    public void setAuthMode(String authMode) {
        this.authMode = authMode;
    }

    public boolean isPasscodeEnable() {
        return passcodeEnable;
    }

    public void setPasscodeEnable(boolean passcodeEnable) {
        this.passcodeEnable = passcodeEnable;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getMultiNetId() {
        // The four multi-net fields are independent strings; nothing here keeps the id, name, role
        // and role name consistent with each other.
        return multiNetId;
    }

    public void setMultiNetId(String multiNetId) {
        this.multiNetId = multiNetId;
    }

    public String getMultiNetName() {
        return multiNetName;
    }

    public void setMultiNetName(String multiNetName) {
        this.multiNetName = multiNetName;
    }

    public String getMultiNetRole() {
        return multiNetRole;
    }

    public void setMultiNetRole(String multiNetRole) {
        this.multiNetRole = multiNetRole;
    }

    public String getMultiNetRoleName() {
        return multiNetRoleName;
    }

    public void setMultiNetRoleName(String multiNetRoleName) {
        this.multiNetRoleName = multiNetRoleName;
    }

    /**
     * 记账分类
     */
    public enum AccountingType {
        /** 标准开始类型 */
        STATUS_START,
        /** 标准结束类型 */
        STATUS_STOP,
        /** 标准更新类型 */
        STATUS_INTERIM_UPDATE,
        /** 具体定义的类型 */
        SPECTICAL_TYPE,
        /** 其他类型 */
        NONE_TYPE
    }

}
