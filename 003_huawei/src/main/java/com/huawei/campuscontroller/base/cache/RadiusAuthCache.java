package com.huawei.campuscontroller.base.cache;

import com.alibaba.fastjson.annotation.JSONField;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.huawei.campus.accesscommon.mobile.entity.MobileEndpointEntity;
import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;
import com.huawei.campus.cache.entity.ICacheEntity;
import com.huawei.campus.common.util.str.CommonStrUtil;
import com.huawei.campus.radius.access.savi.cache.entity.SaviCacheEntity;
import com.huawei.campus.radius.authentication.cache.entity.CwaPortalUserInfo;
import com.huawei.campus.radius.proxy.RadiusRelayTemplate;
import com.huawei.campus.radiusserver.spi.endpoint.entity.EndpointEntity;
import com.huawei.campuscontroller.base.CacheReplenishStrategy;
import com.huawei.enterprise.naas.persistence.hibernate.util.StringUtil;
import com.huawei.secospace.component.online.domain.MobileTerminalInfo;
import com.huawei.secospace.component.policycenter.domain.AcmDeviceEntity;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.RadiusAttributesEntity;
import com.huawei.secospace.component.user.domain.AccountEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 在线用户Cache
 */
@CacheEntity(cacheName = RadiusAuthCache.CACHE_NAME)
@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
public class RadiusAuthCache implements ICacheEntity {
    /**
     * 缓存名称
     */
    public static final String CACHE_NAME = "ac_campus_radius_authcache";

    /**
     * Keep this value fixed so that entries serialized earlier can still be deserialized.
     */
    private static final long serialVersionUID = 5913356487528064687L;
    /**
     * 主键，租户ID#终端MAC/终端IMSI
     */
    @CacheKeyField
    private String id;

    /**
     * 站点ID，缓存键字段
     */
    @CacheKeyField
    private String stationId;
    /**
     * Unlike id and stationId above, this field is not marked as a cache key field.
     */
    private String sessionId;

    /**
     * 在线用户Id
     */
    private UUID onlineUserId;

    /**
     * 用户MAC地址
     */
    private String mac;

    /**
     * 用户IP
     */
    private String ip;

    /**
     * 更新IP前的IP地址
     */
    private String oldIp;

    /**
     * 用户IPV6地址
     */
    private String ipv6;

    /**
     * 关联用户
     */
    private AccountEntity account = new AccountEntity();

    /**
     * 所属租户
     */
    private String tenantId;

    /**
     * 业务类型
     */
    private int serviceType;

    /**
     * 移动认证专有属性
     */
    private String radiusIp;

    /**
     * 请求设备IP
     */
    private String remoteIp;

    /**
     * 请求设备mac
     */
    private String remoteMac;

    /**
     * 在线用户登录时间
     */
    private long loginDt;

    /**
     * radius认证信息
     */
    private String deviceId;

    /**
     * 上次更新dataInfo时间
     */
    private long lastUpdateDt;

    /**
     * 移动Portal认证添加
     */
    private CwaPortalUserInfo cwaPortalUser;

    /**
     * mdm手机ID
     */
    private String mdmId;

    /**
     * 用户下线，MDM下线申请
     */
    private boolean mdmCoa;

    /**
     * 是否触发手机端群组的下发
     */
    private boolean endpointGrpSw;

    /**
     * 移动终端EndPoint对象
     */
    private MobileEndpointEntity mEndpoint;

    /**
     * PC端Endpoint对象
     */
    private EndpointEntity endpoint;

    /**
     * 所在的区域ID
     */
    private String areaId;

    /**
     * 证书的组织单位角色
     */
    private List<String> certRoleIds;

    /**
     * 根证书ID
     */
    private String rootCertId;

    /**
     * cert认证使用的证书模板名称
     */
    private String certTmpName;
    /**
     * 注册协议
     */
    private int protocal;

    /**
     * 用户/终端的roleId
     */
    private List<String> roleIds;

    /**
     * 旁路mac组ID
     */
    private String sideMacGrpId;

    /**
     * 设备信息
     */
    private AcmDeviceEntity device = new AcmDeviceEntity();

    /**
     * 原始数据报文
     */
    private byte[] recvBytes;

    /**
     * 用户自定义属性集合
     */
    private List<RadiusAttributesEntity> customerConditions;

    /**
     * 认证接入时间
     */
    private long authTime;

    /**
     * 接入的SSID
     */
    private String ssid;

    /**
     * 是否无线接入
     */
    private boolean wireless;

    /**
     * 用户关联的认证规则ID
     */
    private String authRuleId;

    /**
     * 认证规则名称
     */
    private String authRuleName;

    /**
     * 用户关联的授权规则ID
     */
    private String authorRuleId;

    /**
     * 上一次关联的授权规则ID
     */
    @JSONField(serialize = false)
    private String oldAuthorRuleId;

    /**
     * 用户组ID
     */
    private int uclGrpId = -1;

    /**
     * 用户旧的用户组
     */
    private int uclGrpOldId = -1;

    /**
     * 时长计费流Id
     */
    private String durFlowId;

    /**
     * 最近一次上报时长数据时间
     */
    private long lastDurAct;

    /**
     * 最近一次发送流量变化的日志
     */
    private long lastFlowAct;

    /**
     * 是否需要删除缓存
     */
    private boolean needUpdate;

    /**
     * 用户在线状态，true可用状态, false不可用状态
     */
    private boolean online;

    /**
     * 用户或注册终端的roleName
     */
    private String roleName;

    /**
     * 是否代理用户
     */
    private boolean proxy;

    /**
     * radius中继。用户命中规则的ID。
     */
    private String relayTmpId;

    /**
     * radius中继URL信息。
     */
    private RadiusRelayTemplate relayTmp;

    /**
     * 用户认证状态
     */
    private String state;

    /**
     * 接入用户的AP设备MAC地址
     */
    private String apMac;

    /**
     * 接入用户的AP所在位置
     */
    private String apLocation;

    /**
     * 已下发资源vlan
     */
    private String vlan;

    /**
     * 当前下发Vlan
     */
    private String vlanCoa = "";

    /**
     * 当前下发vlan对应VLAN池
     */
    private String vlanPoolCoa = "";

    /**
     * 当前在线用户的认证类型
     */
    private int userType;

    /**
     * 1x类型用户portal认证Session
     */
    private String portalSessionId;

    /**
     * cwa状态，默认-1
     */
    private int cwaState = -1;

    /**
     * true接入方式为临时访客注册的无感知和自助体验接入
     */
    private boolean autoAccess;

    /**
     * 成员组成员关联标点
     */
    private String openId;

    /**
     * 域mac认证用户，标识域id
     */
    private String sourceId;

    /**
     * SAVI动态防护信息
     */
    private SaviCacheEntity savi;

    /**
     * 是否是移动认证方式
     */
    private boolean mobileAuth;

    /**
     * 用户的imsi号
     */
    private String imsi;

    /**
     * 用户的imei号
     */
    private String imei;

    /**
     * 移动终端信息
     */
    private MobileTerminalInfo mtInfo;

    /**
     * 1x认证后portal认证状态
     */
    private int portal1xState;

    /**
     * &nbsp;多网合一IP后面加后缀
     */
    private String multiNetId;

    /**
     * &nbsp;用户多网合一建的角色名称
     */
    private String multiNetName;

    /**
     * &nbsp;用户多网合一角色
     */
    private String multiNetRole;

    /**
     * &nbsp;个人和内置角色名称
     */
    private String multiNetRoleName;

    /**
     * &nbsp;VPN认证查询MonitorId
     */
    private UUID logId;

    /**
     * &nbsp;VPN NAT映射终端Ip
     */
    private String natTerminalIp;

    /**
     * &nbsp;VPN NAT映射开始可用端口
     */
    private String natStartPort;

    /**
     * &nbsp;VPN NAT映射结束可用端口
     */
    private String natEndPort;

    /**
     * 是否VPN认证/上线
     */
    private boolean vpnAuth;

    /**
     * 用户关联的认证规则
     */
    @JSONField(serialize = false)
    private AuthenticationRuleEntity authRule;

    /**
     * 用户关联的授权规则
     */
    @JSONField(serialize = false)
    private AuthorizationRuleEntity authorRule;

    /**
     * 授权策略hash，跟授权hash比较是否需要重新下发
     */
    private String authorHash;

    /**
     * 离线码
     */
    private String offlineCode;

    /**
     * 接入用户关联的设备端口
     */
    private String nasPortId;

    /**
     * 是否执行异步流程
     */
    private boolean loginAsg;

    /**
     * 与radius通讯设备候选的设备名字段
     */
    private String sysName;

    /**
     * 接入用户关联的设备端口
     */
    private String accessDevicePort;

    /**
     * 接入用户关联的设备端口当前VLAN
     */
    private String accessDeviceVlan;

    /**
     * 接入用户关联的设备IP
     */
    private String accessDeviceIp;
    /**
     * 终端连接的AP MAC
     */
    private String calledStationId;

    /**
     * 动态策略使用的授权规则
     */
    @JSONField(serialize = false)
    private AuthorizationRuleEntity coaAuthor;

    /**
     * 用户冲突的动态底值策略
     */
    private String coaAuthorId;

    /**
     * 用户上线直接同步用户数据
     */
    @JSONField(serialize = false)
    private boolean userSyncFlag;

    /**
     * 是否需要修改userIp
     */
    @JSONField(serialize = false)
    private boolean updateIp;

    /**
     * vlan控制开关
     */
    @JSONField(serialize = false)
    private boolean vlanSw;

    /**
     * 主机dhcp指纹
     */
    @JSONField(serialize = false)
    private String dhcp55;

    /**
     * 主机dhcp12指纹
     */
    @JSONField(serialize = false)
    private String dhcp12;

    /**
     * 主机dhcp60指纹
     */
    @JSONField(serialize = false)
    private String dhcp60;

    /**
     * 终端用户代理
     */
    @JSONField(serialize = false)
    private String userAgent;

    /**
     * 接入方式
     */
    private int accessType;

    /**
     * 默认构造函数
     */
    public RadiusAuthCache() {
    }

    /**
     * 构造函数，初始化id
     *
     * @param mac mac地址
     * @param imsi imsi
     * @param mobileAuth 是否是移动认证方式
     */
    public RadiusAuthCache(String mac, String imsi, boolean mobileAuth) {
        this.mac = mac;
        this.imsi = imsi;
        // This must be assigned before id is computed below, because isMobileAuth() reads this
        // field to choose between imsi and mac.
        this.mobileAuth = mobileAuth;
        // id用IMSI（移动认证下）或是mac来标识
        id = isMobileAuth() ? StringUtils.defaultString(imsi) : StringUtils.defaultString(mac);
    }

    /**
     * 构造函数，初始化id
     *
     * @param key 根据具体业务传入不同的key
     */
    public RadiusAuthCache(String key) {
        // The key is stored exactly as given, with no null defaulting and no "#" joining, so the
        // caller must build it in the form used for lookups.
        this.id = key;
    }

    /**
     * 构造函数，初始化id
     *
     * @param imsi imsi
     * @param mobileAuth 是否是移动认证方式
     */
    public RadiusAuthCache(String imsi, boolean mobileAuth) {
        // Unlike the three-argument constructor, id is taken from imsi whatever mobileAuth says,
        // and a null imsi leaves id null rather than empty.
        this.imsi = imsi;
        this.mobileAuth = mobileAuth;
        // id用IMSI来标识
        id = imsi;
    }

    /**
     * recvBytes的setter方法
     *
     * @param recvBytes 原始数据报文
     */
    public void setRecvBytes(byte[] recvBytes) {
        // The packet is copied, so later writes to the caller's array do not reach the cached
        // copy. A null argument throws NullPointerException at the clone call.
        this.recvBytes = recvBytes.clone();
    }

    /**
     * recvBytes的getter
     *
     * @return recvBytes 原始数据报文
     */
    public byte[] getRecvBytes() {
        // Callers never get null: an unset packet comes back as an empty array. Each call returns
        // a fresh copy, so editing the result leaves the stored bytes untouched.
        if (recvBytes == null) {
            return new byte[0];
        }
        return recvBytes.clone();
    }

    /**
     * 认证规则的getter方法
     *
     * @return 认证规则
     */
    public AuthenticationRuleEntity getAuthRule() {
        // The rule is loaded lazily from tenantId and authRuleId and then kept. fastjson leaves it
        // out when writing, so after a round trip it is looked up again. If the lookup yields
        // null, nothing is kept and the next call looks it up again.
        if (authRule != null) {
            return authRule;
        }

        // Changing authRuleId after a rule has been kept does not trigger a reload; the old rule
        // stays until setAuthRule replaces or clears it.
        authRule = CacheReplenishStrategy.getAuthRule(tenantId, authRuleId);
        return authRule;
    }

    /**
     * 获取授权规则信息
     *
     * @return 授权规则
     */
    public AuthorizationRuleEntity getAuthorRule() {
        if (authorRule != null) {
            return authorRule;
        }

        // Same lazy load as getAuthRule, keyed by authorRuleId. Changing authorRuleId later does
        // not clear a rule that is already kept.
        authorRule = CacheReplenishStrategy.getAuthorRule(tenantId, authorRuleId);
        return authorRule;
    }

    /**
     * coaAuthor的Setter方法
     *
     * @param coaAuthor 授权策略信息
     */
    public void setCoaAuthor(AuthorizationRuleEntity coaAuthor) {
        // A null argument is ignored, so this setter cannot clear coaAuthor or coaAuthorId. When a
        // rule is given, its id is copied so that the lookup in getCoaAuthor can rebuild the rule
        // after the object is written without it.
        if (coaAuthor == null) {
            return;
        }

        this.coaAuthor = coaAuthor;
        this.coaAuthorId = coaAuthor.getId();
    }

    /**
     * coaAuthor的getter
     *
     * @return coaAuthor授权策略信息
     */
    public AuthorizationRuleEntity getCoaAuthor() {
        if (coaAuthor != null) {
            return coaAuthor;
        }

        // With no id there is nothing to look up, so null is returned without calling the lookup.
        if (StringUtil.isTrimStrEmpty(coaAuthorId)) {
            return null;
        }

        // The result is kept for later calls; a null result is retried on the next call.
        coaAuthor = CacheReplenishStrategy.getAuthorRule(tenantId, coaAuthorId);
        return coaAuthor;
    }

    /**
     * 查询当前用户的角色信息
     *
     * @return 用户的RoleIdList信息
     */
    public List<String> queryRoleIds() {
        // The set drops duplicates between account roles and the multi-net role, so the returned
        // list has no set order. The roleIds field is not consulted here.
        Set<String> result = new HashSet<>();

        // 加上账户上的角色
        Optional.ofNullable(account)
            .map(AccountEntity::getRoleIDList)
            .ifPresent(result::addAll);

        // 加上多网合一的角色
        Optional.ofNullable(multiNetRole)
            .ifPresent(result::add);

        // A null account, a null role list or a null multiNetRole each add nothing, so the result
        // may be empty but is never null.
        return new ArrayList<>(result);
    }

    /**
     * 查询当前用户的角色名称
     *
     * @return roleName
     */
    public String queryRoleName() {
        // An explicit roleName takes priority over the account's role name. With neither present,
        // name becomes "".
        String name = StringUtil.isNotEmpty(roleName) ? roleName
            : Optional.ofNullable(account)
            .map(AccountEntity::getRoleName)
            .orElse("");

        // 如果多网合一角色名称为空，直接返回
        if (StringUtil.isStringEmpty(multiNetRoleName)) {
            return name;
        }

        // 如果原先角色名称为空，直接返回多网合一角色名称
        if (StringUtil.isStringEmpty(name)) {
            // Returned as is, so there is no leading comma when no other role name exists.
            return multiNetRoleName;
        }

        // 去重，避免多次添加
        HashSet<String> roleNameSet = new HashSet<>(Arrays.asList(name.split(",")));
        // 添加
        roleNameSet.add(multiNetRoleName);

        // Both the existing names and the added name go through one set, so repeats in roleName
        // collapse too. Parts are split on "," without trimming, so "a, b" keeps " b" with its
        // space. For example, "a,b" plus "c" gives a, b and c joined by commas in set order, while
        // "a,b" plus "b" gives only a and b.
        return String.join(",", roleNameSet);
    }

    @Override
    public int hashCode() {
        // The hash is taken over id only, matching equals; a null id hashes to 0.
        return Objects.hashCode(this.id);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (obj instanceof RadiusAuthCache) {
            RadiusAuthCache other = (RadiusAuthCache) obj;
            // Equality looks only at id: stationId and every other field are ignored, and two
            // instances whose ids are both null count as equal. Instances of subclasses also pass
            // the instanceof check.
            return Objects.equals(this.getId(), other.getId());
        }
        return false;
    }

    @Override
    public String toString() {
        // The account field starts as a new AccountEntity, so the mac branch is reached only after
        // setAccount(null). The mac is passed through anonymousStr before it goes into the text.
        if (account != null) {
            return new ToStringBuilder(this).append("deviceId", deviceId)
                .append("accountName", account.getAccountName())
                .append("orgID", account.getOrgId()).toString();
        } else {
            return new ToStringBuilder(this).append("deviceId", deviceId)
                .append("mac", CommonStrUtil.anonymousStr(mac)).toString();
        }
    }

    /**
     * cache关键字getter方法
     *
     * @return 缓存ID（租户ID#终端MAC/终端IMSI）
     */
    public String getId() {
        return id;
    }

    /**
     * stationId的getter方法
     *
     * @return stationId
     */
    public String getStationId() {
        return stationId;
    }

    /**
     * sessionId的getter方法
     *
     * @return sessionId
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * 在线用户的getter
     *
     * @return 在线用户ID
     */
    public UUID getOnlineUserId() {
        return onlineUserId;
    }

    /**
     * 用户mac地址的getter
     *
     * @return 用户mac地址
     */
    public String getMac() {
        return mac;
    }

    /**
     * 用户ipV4地址的getter
     *
     * @return IPV4地址
     */
    public String getIp() {
        return ip;
    }

    /**
     * 更新IP前的旧IP地址
     *
     * @return 更新IP前的IP地址
     */
    public String getOldIp() {
        return oldIp;
    }

    /**
     * 用户ipv6地址的getter
     *
     * @return IPV6地址
     */
    public String getIpv6() {
        return ipv6;
    }

    /**
     * 用户信息的getter
     *
     * @return 用户信息
     */
    public AccountEntity getAccount() {
        return account;
    }

    /**
     * 租户id的getter
     *
     * @return 租户ID
     */
    public String getTenantId() {
        return tenantId;
    }

    /**
     * serviceType的getter方法
     *
     * @return serviceType
     */
    public int getServiceType() {
        return serviceType;
    }

    /**
     * radiusIp的getter方法
     *
     * @return radiusIp
     */
    public String getRadiusIp() {
        return radiusIp;
    }

    /**
     * remoteIp的getter方法
     *
     * @return remoteIp 请求设备IP
     */
    public String getRemoteIp() {
        return remoteIp;
    }

    /**
     * remoteMac的getter
     *
     * @return remoteMac 请求设备MAC
     */
    public String getRemoteMac() {
        return remoteMac;
    }

    /**
     * 在线用户登录时间的getter
     *
     * @return loginDt 在线用户登录时间
     */
    public long getLoginDt() {
        return loginDt;
    }

    /**
     * radius终端身份的getter方法
     *
     * @return radius终端身份
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * 上次更新dataInfo时间的getter
     *
     * @return 上次更新dataInfo时间
     */
    public long getLastUpdateDt() {
        return lastUpdateDt;
    }

    /**
     * cwaPortalUser的getter方法
     *
     * @return cwaPortalUser
     */
    public CwaPortalUserInfo getCwaPortalUser() {
        return cwaPortalUser;
    }

    /**
     * mdm手机ID的Getter方法
     *
     * @return mdm手机ID
     */
    public String getMdmId() {
        return mdmId;
    }

    /**
     * 用户下线，MDM下线申请的getter
     *
     * @return 用户下线，MDM下线申请
     */
    public boolean isMdmCoa() {
        return mdmCoa;
    }

    /**
     * 是否触发手机端群组的下发的getter
     *
     * @return 是否触发手机端群组的下发
     */
    public boolean isEndpointGrpSw() {
        return endpointGrpSw;
    }

    /**
     * 移动终端EndPoint对象的getter
     *
     * @return 移动终端EndPoint对象
     */
    public MobileEndpointEntity getMEndpoint() {
        return mEndpoint;
    }

    /**
     *  PC端Endpoint对象
     *
     * @return PC端Endpoint对象
     */
    public EndpointEntity getEndpoint() {
        return endpoint;
    }

    /**
     * 所在的区域ID的getter
     *
     * @return 区域ID
     */
    public String getAreaId() {
        return areaId;
    }

    /**
     * 证书的组织单位角色的getter
     *
     * @return 证书的组织单位角色
     */
    public List<String> getCertRoleIds() {
        return certRoleIds;
    }

    /**
     * 根证书ID的getter
     *
     * @return 根证书ID
     */
    public String getRootCertId() {
        return rootCertId;
    }

    /**
     * cert认证使用的证书模板名称
     *
     * @return cert认证使用的证书模板名称
     */
    public String getCertTmpName() {
        return certTmpName;
    }

    /**
     * 注册协议的getter
     *
     * @return 注册协议
     */
    public int getProtocal() {
        return protocal;
    }

    /**
     * 用户或终端的角色ID的getter
     *
     * @return 角色ID
     */
    public List<String> getRoleIds() {
        return roleIds;
    }

    /**
     * sideMacGrpId的getter
     *
     * @return 旁路mac组ID
     */
    public String getSideMacGrpId() {
        return sideMacGrpId;
    }

    /**
     * 设备信息的getter方法
     *
     * @return 设备信息
     */
    public AcmDeviceEntity getDevice() {
        return device;
    }

    /**
     * 用户自定义属性集合的getter
     *
     * @return 用户自定义属性
     */
    public List<RadiusAttributesEntity> getCustomerConditions() {
        return customerConditions;
    }

    /**
     * 认证接入时间的getter
     *
     * @return 认证接入时间
     */
    public long getAuthTime() {
        return authTime;
    }

    /**
     * 接入用户的SSID的getter
     *
     * @return 接入用户的SSID
     */
    public String getSsid() {
        return ssid;
    }

    /**
     * wireless的getter
     *
     * @return 是否无线接入
     */
    public boolean isWireless() {
        return wireless;
    }

    /**
     * authRuleId的getter方法
     *
     * @return authRuleId
     */
    public String getAuthRuleId() {
        return authRuleId;
    }

    /**
     * 认证规则名称的getter
     *
     * @return 认证规则名称
     */
    public String getAuthRuleName() {
        return authRuleName;
    }

    /**
     * 用户关联的授权规则ID的getter
     * @return authorRuleId
     */
    public String getAuthorRuleId() {
        return authorRuleId;
    }

    /**
     * 上一次关联的授权规则ID的Getter
     *
     * @return oldAuthorRuleId
     */
    public String getOldAuthorRuleId() {
        return oldAuthorRuleId;
    }

    /**
     * 用户组信息的getter
     *
     * @return 用户组ID
     */
    public int getUclGrpId() {
        return uclGrpId;
    }

    /**
     * 旧用户组id的getter
     *
     * @return 用户旧的用户组
     */
    public int getUclGrpOldId() {
        return uclGrpOldId;
    }

    /**
     * durFlowId的getter方法
     *
     * @return durFlowId
     */
    public String getDurFlowId() {
        return durFlowId;
    }

    /**
     * 上次计时计费时间的getter
     *
     * @return 最近打印计时日志的时间
     */
    public long getLastDurAct() {
        return lastDurAct;
    }

    /**
     * getter
     *
     * @return 最近一次发送流量变化的日志
     */
    public long getLastFlowAct() {
        return lastFlowAct;
    }

    /**
     * 是否需要删除缓存的getter
     *
     * @return 是否需要删除缓存
     */
    public boolean isNeedUpdate() {
        return needUpdate;
    }

    /**
     * 是否在线状态的getter
     *
     * @return 是否在线状态
     */
    public boolean isOnline() {
        return online;
    }

    /**
     * 用户角色名称的getter
     *
     * @return 用户角色名称
     */
    public String getRoleName() {
        return roleName;
    }

    /**
     * 是否代理用户的getter
     *
     * @return 是否代理用户
     */
    public boolean isProxy() {
        return proxy;
    }

    /**
     * radius中继。用户命中规则的ID。
     *
     * @return relayTmpId
     */
    public String getRelayTmpId() {
        return relayTmpId;
    }

    /**
     * radius中继URL信息
     *
     * @return relayTmp
     */
    public RadiusRelayTemplate getRelayTmp() {
        return relayTmp;
    }

    /**
     * state的getter方法
     *
     * @return 用户认证状态
     */
    public String getState() {
        return state;
    }

    /**
     * 接入用户的AP设备MAC地址的getter
     *
     * @return 接入用户的AP设备MAC地址
     */
    public String getApMac() {
        return apMac;
    }

    /**
     * AP位置的GETTER方法
     *
     * @return AP位置
     */
    public String getApLocation() {
        return apLocation;
    }

    /**
     * vlan的getter方法
     *
     * @return 已下发资源vlan
     */
    public String getVlan() {
        return vlan;
    }

    /**
     * vlanCoa的getter方法
     *
     * @return vlanCoa
     */
    public String getVlanCoa() {
        return vlanCoa;
    }

    /**
     * vlanPoolCoa的getter方法
     *
     * @return vlanPoolCoa
     */
    public String getVlanPoolCoa() {
        return vlanPoolCoa;
    }

    /**
     * user_type的getter方法
     *
     * @return userType
     */
    public int getUserType() {
        return userType;
    }

    /**
     * 1x类型用户portal认证sessionId
     *
     * @return portalSessionId
     */
    public String getPortalSessionId() {
        return portalSessionId;
    }

    /**
     * cwa状态
     *
     * @return cwaState
     */
    public int getCwaState() {
        return cwaState;
    }

    /**
     * 该用户的接入方式
     * true接入方式为临时访客注册的无感知和自助体验接入
     *
     * @return autoAccess
     */
    public boolean isAutoAccess() {
        return autoAccess;
    }

    /**
     * 成员组成员关联标点
     *
     * @return openId
     */
    public String getOpenId() {
        return openId;
    }

    /**
     * 域mac认证用户，标识域id
     *
     * @return sourceId
     */
    public String getSourceId() {
        return sourceId;
    }

    /**
     * 动态防护savi信息
     *
     * @return savi
     */
    public SaviCacheEntity getSavi() {
        return savi;
    }

    /**
     * 是否是移动认证方式
     *
     * @return mobileAuth
     */
    public boolean isMobileAuth() {
        return mobileAuth;
    }

    /**
     * 用户的imsi号
     *
     * @return imsi
     */
    public String getImsi() {
        return imsi;
    }

    /**
     * 用户的imei号
     *
     * @return imei
     */
    public String getImei() {
        return imei;
    }

    /**
     * 移动终端信息
     *
     * @return MobileTerminalInfo
     */
    public MobileTerminalInfo getMtInfo() {
        return mtInfo;
    }

    /**
     * 1x认证后portal认证状态
     *
     * @return portal1xState
     */
    public int getPortal1xState() {
        return portal1xState;
    }

    /**
     * &nbsp;多网合一IP后面加后缀
     *
     * @return multiNetId
     */
    public String getMultiNetId() {
        return multiNetId;
    }

    /**
     * &nbsp;用户多网合一建的角色名称
     *
     * @return multiNetName
     */
    public String getMultiNetName() {
        return multiNetName;
    }

    /**
     * &nbsp;用户多网合一角色
     *
     * @return multiNetRole
     */
    public String getMultiNetRole() {
        return multiNetRole;
    }

    /**
     * &nbsp;个人和内置角色名称
     *
     * @return multiNetRoleName
     */
    public String getMultiNetRoleName() {
        return multiNetRoleName;
    }

    /**
     * &nbsp;VPN认证查询MonitorId
     *
     * @return logId
     */
    public UUID getLogId() {
        return logId;
    }

    /**
     * &nbsp;VPN NAT映射终端Ip
     *
     * @return natTerminalIp
     */
    public String getNatTerminalIp() {
        return natTerminalIp;
    }

    /**
     * &nbsp;FireWall NAT映射开始可用端口
     *
     * @return natStartPort
     */
    public String getNatStartPort() {
        return natStartPort;
    }

    /**
     * &nbsp;FireWall NAT映射结束可用端口
     *
     * @return natEndPort
     */
    public String getNatEndPort() {
        return natEndPort;
    }

    /**
     * vpnAuth是否VPN认证/上线的getter方法
     *
     * @return vpnAuth 是否VPN认证/上线
     */
    public boolean isVpnAuth() {
        return vpnAuth;
    }

    /**
     * 授权策略hash的getter
     *
     * @return authorHash 授权策略hash，跟授权hash比较是否需要重新下发
     */
    public String getAuthorHash() {
        return authorHash;
    }

    /**
     * 离线码的GETTER方法
     *
     * @return 离线码
     */
    public String getOfflineCode() {
        return offlineCode;
    }

    /**
     * 接入用户关联的设备端口
     *
     * @return 设备端口
     */
    public String getNasPortId() {
        return nasPortId;
    }

    /**
     * 是否执行异步流程
     *
     * @return 是否执行异步流程
     */
    public boolean isLoginAsg() {
        return loginAsg;
    }

    /**
     * 返回候选职名字段信息
     *
     * @return 候选职名字段信息
     */
    public String getSysName() {
        return sysName;
    }

    /**
     * 接入用户关联的设备端口
     *
     * @return 设备端口
     */
    public String getAccessDevicePort() {
        return accessDevicePort;
    }

    /**
     * 接入用户关联的设备端口当前VLAN
     *
     * @return 设备端口当前VLAN
     */
    public String getAccessDeviceVlan() {
        return accessDeviceVlan;
    }

    /**
     * 接入用户关联的设备IP
     *
     * @return 设备IP
     */
    public String getAccessDeviceIp() {
        return accessDeviceIp;
    }

    /**
     * 终端连接的AP MAC
     *
     * @return 终端连接的AP MAC
     */
    public String getCalledStationId() {
        return calledStationId;
    }

    /**
     * 用户冲突的动态底值策略ID
     *
     * @return 用户冲突的动态底值策略ID
     */
    public String getCoaAuthorId() {
        return coaAuthorId;
    }

    /**
     * 上线直接同步用户数据
     *
     * @return 上线直接同步用户数据
     */
    public boolean isUserSyncFlag() {
        return userSyncFlag;
    }

    /**
     * 是否需要修改用户IP、IPV6
     *
     * @return 是否需要修改用户IP、IPV6
     */
    public boolean isUpdateIp() {
        return updateIp;
    }

    /**
     * 获取isVlanSw的值
     *
     * @return isVlanSw
     */
    public boolean isVlanSw() {
        return vlanSw;
    }

    /**
     * 获取主机的dhcp指纹
     *
     * @return 主机的dhcp指纹
     */
    public String getDhcp55() {
        return dhcp55;
    }

    /**
     * 获取主机的dhcp指纹12
     *
     * @return 主机的dhcp指纹
     */
    public String getDhcp12() {
        return dhcp12;
    }

    /**
     * 获取主机的dhcp指纹60
     *
     * @return 主机的dhcp指纹
     */
    public String getDhcp60() {
        return dhcp60;
    }

    /**
     * 获取终端用户代理
     *
     * @return userAgent
     */
    public String getUserAgent() {
        return userAgent;
    }

    /**
     * accessType的getter方法
     *
     * @return accessType
     */
    public int getAccessType() {
        return accessType;
    }

    /**
     * cache关键字setter方法
     *
     * @param id 租户ID#终端MAC/终端IMSI
     */
    public void setId(String id) {
        // id drives both equals and hashCode. Changing it while the object sits in a hash-based
        // collection leaves it filed under the old hash.
        this.id = id;
    }

    /**
     * stationId的setter方法
     *
     * @param stationId stationId
     */
    public void setStationId(String stationId) {
        // stationId is part of neither hashCode nor equals; changing it leaves the object's hash.
        this.stationId = stationId;
    }

    /**
     * sessionId的setter方法
     *
     * @param sessionId sessionId
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * 在线用户ID的Setter
     *
     * @param onlineUserId 在线用户Id
     */
    public void setOnlineUserId(UUID onlineUserId) {
        this.onlineUserId = onlineUserId;
    }

    /**
     * 用户mac地址的setter
     *
     * @param mac 用户mac地址
     */
    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * 用户IP的setter
     *
     * @param ip 用户IP
     */
    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * 更新IP前的旧IP地址
     *
     * @param oldIp 更新IP前的旧IP地址
     */
    public void setOldIp(String oldIp) {
        this.oldIp = oldIp;
    }

    /**
     * 用户ipv6地址的setter
     *
     * @param ipv6 用户ipv6地址
     */
    public void setIpv6(String ipv6) {
        this.ipv6 = ipv6;
    }

    /**
     * 用户信息的setter
     *
     * @param account 用户信息
     */
    public void setAccount(AccountEntity account) {
        // Null is accepted. queryRoleIds, queryRoleName and toString each check for a null account
        // before using it.
        this.account = account;
    }

    /**
     * 租户id的setter
     *
     * @param tenantId 租户ID
     */
    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * serviceType的setter方法
     *
     * @param serviceType serviceType
     */
    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * radiusIp的setter方法
     *
     * @param radiusIp radiusIp
     */
    public void setRadiusIp(String radiusIp) {
        this.radiusIp = radiusIp;
    }

    /**
     * remoteIp的setter方法
     *
     * @param remoteIp 请求设备IP
     */
    public void setRemoteIp(String remoteIp) {
        this.remoteIp = remoteIp;
    }

    /**
     * remoteMac的setter
     *
     * @param remoteMac 请求设备MAC
     */
    public void setRemoteMac(String remoteMac) {
        this.remoteMac = remoteMac;
    }

    /**
     * 在线用户登录时间的setter
     *
     * @param loginDt 在线用户登录时间
     */
    public void setLoginDt(long loginDt) {
        this.loginDt = loginDt;
    }

    /**
     * 设备身份的setter
     *
     * @param deviceId 设备身份
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 上次更新dataInfo时间的setter
     *
     * @param lastUpdateDt 最新更新dataInfo时间
     */
    public void setLastUpdateDt(long lastUpdateDt) {
        this.lastUpdateDt = lastUpdateDt;
    }

    /**
     * cwaPortalUserInfo的setter方法
     *
     * @param cwaPortalUser portalUserInfo
     */
    public void setCwaPortalUser(CwaPortalUserInfo cwaPortalUser) {
        this.cwaPortalUser = cwaPortalUser;
    }

    /**
     * mdm手机ID的setter方法
     *
     * @param mdmId mdm手机ID
     */
    public void setMdmId(String mdmId) {
        this.mdmId = mdmId;
    }

    /**
     * 用户下线，MDM下线申请的setter
     *
     * @param mdmCoa 用户下线，MDM下线申请
     */
    public void setMdmCoa(boolean mdmCoa) {
        this.mdmCoa = mdmCoa;
    }

    /**
     * 是否触发手机端群组的下发的setter
     *
     * @param endpointGrpSw 是否触发手机端群组的下发
     */
    public void setEndpointGrpSw(boolean endpointGrpSw) {
        this.endpointGrpSw = endpointGrpSw;
    }

    /**
     * 移动终端EndPoint对象的setter
     *
     * @param mEndpoint 移动终端EndPoint对象
     */
    public void setMEndpoint(MobileEndpointEntity mEndpoint) {
        this.mEndpoint = mEndpoint;
    }

    /**
     *  PC端Endpoint对象的setter
     *
     * @param endpoint PC端Endpoint对象
     */
    public void setEndpoint(EndpointEntity endpoint) {
        this.endpoint = endpoint;
    }

    /**
     * 所在的区域ID的setter
     *
     * @param areaId 区域ID
     */
    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    /**
     * 证书的组织单位角色的setter
     *
     * @param certRoleIds 证书的组织单位角色
     */
    public void setCertRoleIds(List<String> certRoleIds) {
        this.certRoleIds = certRoleIds;
    }

    /**
     * 根证书ID的setter
     *
     * @param rootCertId 根证书ID
     */
    public void setRootCertId(String rootCertId) {
        this.rootCertId = rootCertId;
    }

    /**
     * cert认证使用的证书模板名称的setter
     *
     * @param certTmpName cert认证使用的证书模板名称
     */
    public void setCertTmpName(String certTmpName) {
        this.certTmpName = certTmpName;
    }

    /**
     * 注册协议的setter
     *
     * @param protocal 注册协议
     */
    public void setProtocal(int protocal) {
        this.protocal = protocal;
    }

    /**
     * 用户或终端的角色ID的setter
     *
     * @param roleIds 角色ID
     */
    public void setRoleIds(List<String> roleIds) {
        this.roleIds = roleIds;
    }

    /**
     * sideMacGrpId的setter
     *
     * @param sideMacGrpId 旁路mac组ID
     */
    public void setSideMacGrpId(String sideMacGrpId) {
        this.sideMacGrpId = sideMacGrpId;
    }

    /**
     * 设备信息的setter方法
     *
     * @param device 设备信息
     */
    public void setDevice(AcmDeviceEntity device) {
        this.device = device;
    }

    /**
     * 用户自定义属性集合的setter
     *
     * @param customerConditions 用户自定义属性集合
     */
    public void setCustomerConditions(List<RadiusAttributesEntity> customerConditions) {
        this.customerConditions = customerConditions;
    }

    /**
     * 认证接入时间的setter
     *
     * @param authTime 认证接入时间
     */
    public void setAuthTime(long authTime) {
        this.authTime = authTime;
    }

    /**
     * 接入用户的SSID的setter
     *
     * @param ssid 接入用户的SSID
     */
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * wireless的setter方法
     *
     * @param wireless 是否无线接入
     */
    public void setWireless(boolean wireless) {
        this.wireless = wireless;
    }

    /**
     * authRuleId的setter方法
     *
     * @param authRuleId 用户关联的认证规则ID
     */
    public void setAuthRuleId(String authRuleId) {
        // This does not clear a rule already kept by getAuthRule; call setAuthRule(null) to force
        // a lookup with the new id.
        this.authRuleId = authRuleId;
    }

    /**
     * 认证规则名称的setter
     *
     * @param authRuleName 认证规则名称
     */
    public void setAuthRuleName(String authRuleName) {
        this.authRuleName = authRuleName;
    }

    /**
     * 用户关联的授权规则ID的setter
     *
     * @param authorRuleId 用户关联的授权规则ID
     */
    public void setAuthorRuleId(String authorRuleId) {
        // This does not clear a rule already kept by getAuthorRule; call setAuthorRule(null) to
        // force a lookup with the new id.
        this.authorRuleId = authorRuleId;
    }

    /**
     * 上一次关联的授权规则ID的Setter
     *
     * @param oldAuthorRuleId 上一次关联的授权规则ID
     */
    public void setOldAuthorRuleId(String oldAuthorRuleId) {
        // fastjson does not write this field, so it is lost after a round trip through that
        // serializer.
        this.oldAuthorRuleId = oldAuthorRuleId;
    }

    /**
     * 用户组信息的setter
     *
     * @param uclGrpId 用户组信息
     */
    public void setUclGrpId(int uclGrpId) {
        // The field starts at -1 until a group is set.
        this.uclGrpId = uclGrpId;
    }

    /**
     * uclGrpOldId的setter方法
     *
     * @param uclGrpOldId uclGrpOldId
     */
    public void setUclGrpOldId(int uclGrpOldId) {
        // The field starts at -1 until a value is set.
        this.uclGrpOldId = uclGrpOldId;
    }

    /**
     * durFlowId的setter方法
     *
     * @param durFlowId 时长计费流Id
     */
    public void setDurFlowId(String durFlowId) {
        this.durFlowId = durFlowId;
    }

    /**
     *  上次计时计费时间的setter
     *
     * @param lastDurAct 上次计时计费操作时间
     */
    public void setLastDurAct(long lastDurAct) {
        this.lastDurAct = lastDurAct;
    }

    /**
     * setter
     *
     * @param lastFlowAct 最近一次发送流量变化的日志
     */
    public void setLastFlowAct(long lastFlowAct) {
        this.lastFlowAct = lastFlowAct;
    }

    /**
     * 是否需要删除缓存的setter
     *
     * @param needUpdate 是否需要删除缓存
     */
    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    /**
     * 是否在线状态的setter
     *
     * @param online 是否在线状态
     */
    public void setOnline(boolean online) {
        this.online = online;
    }

    /**
     * 用户角色名称的setter
     *
     * @param roleName roleName
     */
    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * 是否代理用户的setter
     *
     * @param proxy 是否代理用户
     */
    public void setProxy(boolean proxy) {
        this.proxy = proxy;
    }

    /**
     * relayTmpId的setter方法
     *
     * @param relayTmpId radius中继。用户命中规则的ID。
     */
    public void setRelayTmpId(String relayTmpId) {
        this.relayTmpId = relayTmpId;
    }

    /**
     * radius中继URL信息
     *
     * @param relayTmp radius中继URL信息
     */
    public void setRelayTmp(RadiusRelayTemplate relayTmp) {
        this.relayTmp = relayTmp;
    }

    /**
     * 设置认证状态
     *
     * @param state 用户认证状态
     */
    public void setState(String state) {
        this.state = state;
    }

    /**
     * 接入用户的AP设备MAC地址的setter
     *
     * @param apMac 接入用户的AP设备MAC地址
     */
    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    /**
     * AP位置的SETTER方法
     *
     * @param apLocation AP位置
     */
    public void setApLocation(String apLocation) {
        this.apLocation = apLocation;
    }

    /**
     * vlan的setter方法
     *
     * @param vlan 已下发资源vlan
     */
    public void setVlan(String vlan) {
        this.vlan = vlan;
    }

    /**
     * vlanCoa的setter方法
     *
     * @param vlanCoa vlanCoa
     */
    public void setVlanCoa(String vlanCoa) {
        // The field starts as "", but this setter also accepts null.
        this.vlanCoa = vlanCoa;
    }

    /**
     * vlanPoolCoa的setter方法
     *
     * @param vlanPoolCoa vlanPoolCoa
     */
    public void setVlanPoolCoa(String vlanPoolCoa) {
        // The field starts as "", but this setter also accepts null.
        this.vlanPoolCoa = vlanPoolCoa;
    }

    /**
     * user_type的setter方法
     *
     * @param userType userType
     */
    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * 1x类型用户portal认证sessionId
     *
     * @param portalSessionId portalSessionId
     */
    public void setPortalSessionId(String portalSessionId) {
        this.portalSessionId = portalSessionId;
    }

    /**
     * cwa状态
     *
     * @param cwaState cwaState
     */
    public void setCwaState(int cwaState) {
        // The field starts at -1 until a state is set.
        this.cwaState = cwaState;
    }

    /**
     * 该用户的接入方式
     * true接入方式为临时访客注册的无感知和自助体验接入
     *
     * @param autoAccess autoAccess
     */
    public void setAutoAccess(boolean autoAccess) {
        this.autoAccess = autoAccess;
    }

    /**
     * 成员组成员关联标点
     *
     * @param openId 成员组成员关联标点
     */
    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * 域mac认证用户，标识域id
     *
     * @param sourceId sourceId
     */
    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * 动态防护savi信息
     *
     * @param savi savi
     */
    public void setSavi(SaviCacheEntity savi) {
        this.savi = savi;
    }

    /**
     * 是否是移动认证方式
     *
     * @param mobileAuth 是否是移动认证方式
     */
    public void setMobileAuth(boolean mobileAuth) {
        this.mobileAuth = mobileAuth;
    }

    /**
     * 用户的imsi号
     *
     * @param imsi imsi
     */
    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    /**
     * 用户的imei号
     *
     * @param imei imei
     */
    public void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * 移动终端信息
     *
     * @param mtInfo MobileTerminalInfo
     */
    public void setMtInfo(MobileTerminalInfo mtInfo) {
        this.mtInfo = mtInfo;
    }

    /**
     * 1x认证后portal认证状态
     *
     * @param portal1xState 1x认证后portal认证状态
     */
    public void setPortal1xState(int portal1xState) {
        this.portal1xState = portal1xState;
    }

    /**
     * &nbsp;多网合一IP后面加后缀
     *
     * @param multiNetId 多网合一IP后面加后缀
     */
    public void setMultiNetId(String multiNetId) {
        this.multiNetId = multiNetId;
    }

    /**
     * &nbsp;用户多网合一建的角色名称
     *
     * @param multiNetName 用户多网合一建的角色名称
     */
    public void setMultiNetName(String multiNetName) {
        this.multiNetName = multiNetName;
    }

    /**
     * &nbsp;用户多网合一角色
     *
     * @param multiNetRole 用户多网合一角色
     */
    public void setMultiNetRole(String multiNetRole) {
        this.multiNetRole = multiNetRole;
    }

    /**
     * &nbsp;个人和内置角色名称
     *
     * @param multiNetRoleName 个人和内置角色名称
     */
    public void setMultiNetRoleName(String multiNetRoleName) {
        this.multiNetRoleName = multiNetRoleName;
    }

    /**
     * &nbsp;VPN认证查询MonitorId
     *
     * @param logId VPN认证查询MonitorId
     */
    public void setLogId(UUID logId) {
        this.logId = logId;
    }

    /**
     * &nbsp;VPN NAT映射终端Ip
     *
     * @param natTerminalIp VPN NAT映射终端Ip
     */
    public void setNatTerminalIp(String natTerminalIp) {
        this.natTerminalIp = natTerminalIp;
    }

    /**
     * &nbsp;FireWall NAT映射开始可用端口
     *
     * @param natStartPort FireWall NAT映射开始可用端口
     */
    public void setNatStartPort(String natStartPort) {
        this.natStartPort = natStartPort;
    }

    /**
     * &nbsp;FireWall NAT映射结束可用端口
     *
     * @param natEndPort FireWall NAT映射结束可用端口
     */
    public void setNatEndPort(String natEndPort) {
        this.natEndPort = natEndPort;
    }

    /**
     * vpnAuth是否VPN认证/上线的setter
     *
     * @param vpnAuth 是否VPN认证/上线
     */
    public void setVpnAuth(boolean vpnAuth) {
        this.vpnAuth = vpnAuth;
    }

    /**
     * 认证规则的setter方法
     *
     * @param authRule 认证规则
     */
    public void setAuthRule(AuthenticationRuleEntity authRule) {
        // Null is accepted and makes the next getAuthRule call look the rule up again from
        // authRuleId.
        this.authRule = authRule;
    }

    /**
     * authorRule的setter方法
     *
     * @param authorRule 授权策略
     */
    public void setAuthorRule(AuthorizationRuleEntity authorRule) {
        // Null is accepted and makes the next getAuthorRule call look the rule up again from
        // authorRuleId.
        this.authorRule = authorRule;
    }

    /**
     * 授权策略hash的setter
     *
     * @param authorHash 授权策略hash，跟授权hash比较是否需要重新下发
     */
    public void setAuthorHash(String authorHash) {
        this.authorHash = authorHash;
    }

    /**
     * 离线码的SETTER方法
     *
     * @param offlineCode 离线码
     */
    public void setOfflineCode(String offlineCode) {
        this.offlineCode = offlineCode;
    }

    /**
     * 接入用户关联的设备端口
     *
     * @param nasPortId 设备端口
     */
    public void setNasPortId(String nasPortId) {
        this.nasPortId = nasPortId;
    }

    /**
     * 是否执行异步流程
     *
     * @param loginAsg 是否执行异步流程
     */
    public void setLoginAsg(boolean loginAsg) {
        this.loginAsg = loginAsg;
    }

    /**
     * 设置候选职名字段信息
     *
     * @param sysName 候选职名字段信息
     */
    public void setSysName(String sysName) {
        this.sysName = sysName;
    }

    /**
     * 接入用户关联的设备端口
     *
     * @param accessDevicePort 设备端口
     */
    public void setAccessDevicePort(String accessDevicePort) {
        this.accessDevicePort = accessDevicePort;
    }

    /**
     * 接入用户关联的设备端口当前VLAN
     *
     * @param accessDeviceVlan 设备端口当前VLAN
     */
    public void setAccessDeviceVlan(String accessDeviceVlan) {
        this.accessDeviceVlan = accessDeviceVlan;
    }

    /**
     * 接入用户关联的设备IP
     *
     * @param accessDeviceIp 设备IP
     */
    public void setAccessDeviceIp(String accessDeviceIp) {
        this.accessDeviceIp = accessDeviceIp;
    }

    /**
     * 终端连接的AP MAC
     *
     * @param calledStationId 终端连接的AP MAC
     */
    public void setCalledStationId(String calledStationId) {
        this.calledStationId = calledStationId;
    }

    /**
     * 用户冲突的动态底值策略ID
     *
     * @param coaAuthorId 用户冲突的动态底值策略ID
     */
    public void setCoaAuthorId(String coaAuthorId) {
        // This does not clear a coaAuthor that is already kept, so getCoaAuthor keeps returning it
        // until it is replaced.
        this.coaAuthorId = coaAuthorId;
    }

    /**
     * 上线同步用户数据
     *
     * @param userSyncFlag 上线同步用户数据
     */
    public void setUserSyncFlag(boolean userSyncFlag) {
        // fastjson does not write this flag, so it resets to false after a round trip.
        this.userSyncFlag = userSyncFlag;
    }

    /**
     * 是否需要修改用户IP、IPV6
     *
     * @param updateIp 是否需要修改用户IP、IPV6
     */
    public void setUpdateIp(boolean updateIp) {
        // fastjson does not write this flag, so it resets to false after a round trip.
        this.updateIp = updateIp;
    }

    /**
     * 设置isVlanSw的值
     *
     * @param vlanSw vlan控制开关
     */
    public void setVlanSw(boolean vlanSw) {
        // fastjson does not write this flag, so it resets to false after a round trip.
        this.vlanSw = vlanSw;

    }

    /**
     *  设置主机的dhcp指纹
     *
     * @param dhcp55 主机的dhcp指纹
     */
    public void setDhcp55(String dhcp55) {
        this.dhcp55 = dhcp55;
    }

    /**
     *  设置主机的dhcp指纹12
     *
     * @param dhcp12 主机的dhcp指纹
     */
    public void setDhcp12(String dhcp12) {
        this.dhcp12 = dhcp12;
    }

    /**
     *  设置主机的dhcp指纹60
     *
     * @param dhcp60 主机的dhcp指纹
     */
    public void setDhcp60(String dhcp60) {
        this.dhcp60 = dhcp60;
    }

    /**
     * 设置终端用户代理
     *
     * @param userAgent 终端用户代理
     */
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * accessType的setter方法
     *
     * @param accessType 接入方式
     */
    public void setAccessType(int accessType) {
        this.accessType = accessType;
    }
}
