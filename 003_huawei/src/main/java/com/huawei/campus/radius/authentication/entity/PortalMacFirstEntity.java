/*
 * Maps one row of table t_campus_radiusauth_portalmac to a plain JPA entity that describes an
 * authenticated terminal: tenant, user and group, terminal and network device addresses, SSID,
 * role and policy, login time and expiry settings. Callers fill it through setters and read it
 * through getters, and none of these validate or convert values. The named native query declared
 * on the class selects the row ids for one tenant and a set of terminal MACs. Its name is the
 * constant in PortalMacFirstConstants, so the declaration and every lookup share one string.
 * Identity rests solely on id, and toString prints a chosen subset of fields with the terminal MAC
 * passed through CommonStrUtil.anonymousStr.
 */
package com.huawei.campus.radius.authentication.entity;

import com.huawei.campus.common.util.str.CommonStrUtil;
import com.huawei.campus.radius.authentication.service.constant.PortalMacFirstConstants;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.type.HWJsonbType;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.Table;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;

/**
 * Entity of Portal Mac First.
 */
@Entity
@Table(name = "t_campus_radiusauth_portalmac")
@TypeDef(name = "jsonb", typeClass = HWJsonbType.class)
@NamedNativeQueries({
        // The query returns only id values, not entities. :tenantId binds one value and
        // :terminalMacs binds a collection that expands into the in list, so callers must load or
        // act on the rows by those ids afterwards.
        @NamedNativeQuery(name = PortalMacFirstConstants.QUERY_IDS_BY_TENANT_AND_MAC_LIST,
                query = "select id from t_campus_radiusauth_portalmac"
                        + " where tenantId = :tenantId and terminalMac in :terminalMacs")
})
public class PortalMacFirstEntity implements Serializable {
    private static final long serialVersionUID = -4534213074348136341L;

    // No generator is declared, so the application must assign this String id with setId before
    // persisting; JPA will not create one.
    @Id
    private String id;

    private String userId;

    private String tenantId;

    // Unlike the Boolean field isRadiusProxy, the primitive fields authType, loginTime and
    // authExpire can never be null and read as 0 when not set.
    private int authType;

    private String userName;

    private String userType;

    private String userGroupId;

    private String userGroupName;

    private String terminalIp;

    private String terminalMac;

    private String deviceId;

    private String deviceIp;

    private String deviceMac;

    private String ssidId;

    private String ssid;

    private long loginTime;

    private String deviceGroupId;

    private String roleId;

    private String roleName;

    private String policyName;

    private int authExpire;

    private String authExpireUnit;

    private String territoryId;

    // As a Boolean wrapper this may be null, and unboxing the result of getIsRadiusProxy() into a
    // boolean then throws NullPointerException.
    private Boolean isRadiusProxy;

    private String proxyId;

    private String sourceId;

    private String openId;

    // Stored through HWJsonbType, which @TypeDef on the class registers under the name jsonb; the
    // name given in @Type must match that registration.
    @Type(type = "jsonb")
    private List<String> externalGroupList;

    private String multiNetId;

    // Entities are equal only when they have the same runtime class and equal ids. Other fields
    // are ignored. An instance without an id equals only itself. An instance of a subclass,
    // such as a generated proxy, never equals a plain instance with the same id.
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        PortalMacFirstEntity other = (PortalMacFirstEntity) obj;
        return id != null && StringUtils.equals(id, other.id);
    }

    // Uses the id's hash when an id is present and the identity hash otherwise, which agrees with
    // equals. An entity without an id that is placed in a HashSet or used as a HashMap key and
    // later given an id changes its hash and can no longer be found there, so assign the id first.
    @Override
    public int hashCode() {
        if (id != null) {
            return id.hashCode();
        }
        return super.hashCode();
    }

    // Fields such as userName, terminalIp, deviceIp, openId, proxyId and externalGroupList are not
    // printed; a new field appears in the output only if it is appended here.
    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("id", id)
                .append("tenantId", tenantId)
                .append("userId", userId)
                .append("userType", userType)
                .append("userGroupId", userGroupId)
                .append("terminalMac", CommonStrUtil.anonymousStr(terminalMac))
                .append("deviceMac", deviceMac)
                .append("deviceId", deviceId)
                .append("ssid", ssid)
                .append("loginTime", loginTime)
                .append("ssidId", ssidId)
                .append("deviceGroupId", deviceGroupId)
                .append("roleName", roleName)
                .append("policyName", policyName)
                .append("authExpire", authExpire)
                .append("authExpireUnit", authExpireUnit)
                .append("territoryId", territoryId)
                .toString();
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUserGroupId(String userGroupId) {
        this.userGroupId = userGroupId;
    }

    public void setUserGroupName(String userGroupName) {
        this.userGroupName = userGroupName;
    }

    public void setTerminalIp(String terminalIp) {
        this.terminalIp = terminalIp;
    }

    // The value is stored unchanged; only toString passes it through anonymousStr.
    public void setTerminalMac(String terminalMac) {
        this.terminalMac = terminalMac;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setSsidId(String ssidId) {
        this.ssidId = ssidId;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    public void setAuthExpire(int authExpire) {
        this.authExpire = authExpire;
    }

    public void setAuthExpireUnit(String authExpireUnit) {
        this.authExpireUnit = authExpireUnit;
    }

    public void setTerritoryId(String territoryId) {
        this.territoryId = territoryId;
    }

    public void setIsRadiusProxy(Boolean isRadiusProxy) {
        this.isRadiusProxy = isRadiusProxy;
    }

    public void setProxyId(String proxyId) {
        this.proxyId = proxyId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    // Stores the caller's list reference without copying, so later changes made to that list
    // through either reference alter this entity's value.
    public void setExternalGroupList(List<String> externalGroupList) {
        this.externalGroupList = externalGroupList;
    }

    public void setMultiNetId(String multiNetId) {
        this.multiNetId = multiNetId;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public int getAuthType() {
        return authType;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserGroupId() {
        return userGroupId;
    }

    public String getUserGroupName() {
        return userGroupName;
    }

    public String getTerminalIp() {
        return terminalIp;
    }

    public String getTerminalMac() {
        return terminalMac;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getSsidId() {
        return ssidId;
    }

    public String getSsid() {
        return ssid;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getPolicyName() {
        return policyName;
    }

    public int getAuthExpire() {
        return authExpire;
    }

    public String getAuthExpireUnit() {
        return authExpireUnit;
    }

    public String getTerritoryId() {
        return territoryId;
    }

    public Boolean getIsRadiusProxy() {
        return isRadiusProxy;
    }

    public String getProxyId() {
        return proxyId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getOpenId() {
        return openId;
    }

    // Returns the stored list itself, or null when none was set; changes made through it alter the
    // entity's field.
    public List<String> getExternalGroupList() {
        return externalGroupList;
    }

    public String getMultiNetId() {
        return multiNetId;
    }
}
