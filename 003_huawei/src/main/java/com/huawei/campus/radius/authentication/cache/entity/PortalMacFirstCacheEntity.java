/*
 * Cache entry stored under the cache name below and keyed by id, describing a portal user's login:
 * user and group, terminal and device addresses, SSID, role, policy, expiry and proxy data.
 * buildBigAccount turns an entry into a BigAccountEntity, converting the text user type to an int
 * and splitting the comma-separated role ids. Equality and hashing rest on id alone, matching the
 * key field. toString masks the terminal MAC and leaves several fields out.
 */
package com.huawei.campus.radius.authentication.cache.entity;

import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;
import com.huawei.campus.cache.entity.ICacheEntity;
import com.huawei.campus.common.util.str.CommonStrUtil;
import com.huawei.campus.radiusserver.spi.accountservice.util.AccessControlPolicyUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.user.domain.BigAccountEntity;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

@CacheEntity(cacheName = PortalMacFirstCacheEntity.CACHE_NAME)
public class PortalMacFirstCacheEntity implements ICacheEntity {

    /**
     * Public so the class annotation and other code can name the same cache.
     */
    public static final String CACHE_NAME = "ac_campus_radiusauth_portalmac";

    /**
     * Fixed so that cached, serialized entries stay readable across builds with a compatible field
     * layout.
     */
    private static final long serialVersionUID = -2374089906447022117L;

    /**
     * The only key field; equals and hashCode use it as well.
     */
    @CacheKeyField
    private String id;

    private String userId;

    private String tenantId;

    /**
     * Held as text, but it must parse as a decimal int when buildBigAccount runs; null or
     * non-numeric text makes Integer.parseInt throw NumberFormatException.
     */
    private String userType;

    private String userName;

    private int authType;

    private String userGroupName;

    private String userGroupId;

    private String terminalIp;

    private String terminalMac;

    private String deviceId;

    private String deviceIp;

    private String deviceMac;

    private String ssidId;

    private String ssid;

    private long loginTime;

    private String deviceGroupId;

    private String roleName;

    /**
     * Comma-separated role ids, e.g. "r1,r2", kept as one string here and split into a list by
     * buildBigAccount.
     */
    private String roleId;

    private String policyName;

    private int authExpire;

    private String authExpireUnit;

    private String territoryId;

    /**
     * Accessed through setRadiusProxy and isRadiusProxy.
     */
    private boolean isRadiusProxy;

    private String proxyId;

    private String sourceId;

    private String openId;

    private List<String> externalGroupList;

    private String multiNetId;

    public BigAccountEntity buildBigAccount() {
        // Copies only tenant, name, type, organization and roles; terminal, device, SSID, policy
        // and expiry fields are not carried over.
        BigAccountEntity bigAccountEntity = new BigAccountEntity();
        bigAccountEntity.setTenantId(tenantId);
        bigAccountEntity.setAccountName(userName);
        bigAccountEntity.setUserType(Integer.parseInt(userType));
        bigAccountEntity.setOrgId(userGroupId);
        bigAccountEntity.setOrgName(userGroupName);
        // The role list is set only for a non-empty roleId; split does not trim, so "r1, r2" gives
        // "r1" and " r2".
        if (StringUtil.isNotEmpty(roleId)) {
            bigAccountEntity.setRoleIDList(Arrays.asList(roleId.split(",")));
        }

        bigAccountEntity.setRoleName(roleName);
        // Must run after tenant and organization are set, since it reads both back from the new
        // account to look up the access number.
        bigAccountEntity.setAccessNumber(AccessControlPolicyUtil.getAccessNumberByOrgId(bigAccountEntity.getTenantId(),
            bigAccountEntity.getOrgId()));
        return bigAccountEntity;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, and equal ids give equal hashes, as equals needs.
        if (id != null) {
            return id.hashCode();
        }
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact same class, so a subclass instance never equals a base instance, even
        // with the same id.
        if (getClass() != obj.getClass()) {
            return false;
        }
        PortalMacFirstCacheEntity other = (PortalMacFirstCacheEntity) obj;
        // Two entries with null ids count as equal.
        if (id == null) {
            if (other.id != null) {
                return false;
            }
        } else if (!id.equals(other.id)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the terminal MAC is passed through anonymousStr; userName, terminalIp, deviceIp,
        // roleId, sourceId, openId, proxyId and externalGroupList are not printed at all.
        return new ToStringBuilder(this).append("id", id)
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
            .append("multiNetId", multiNetId)
            .toString();
    }

    /**
     * Changing id changes hashCode and equals, so an entry must not be re-keyed while it sits in a
     * hash-based collection.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * Takes text, which must follow the parse rule on the field.
     */
    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setUserGroupName(String userGroupName) {
        this.userGroupName = userGroupName;
    }

    public void setUserGroupId(String userGroupId) {
        this.userGroupId = userGroupId;
    }

    public void setTerminalIp(String terminalIp) {
        this.terminalIp = terminalIp;
    }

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

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * Expects the comma-separated form that buildBigAccount splits.
     */
    public void setRoleId(String roleId) {
        this.roleId = roleId;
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

    public void setRadiusProxy(boolean isRadiusProxy) {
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

    public String getUserType() {
        return userType;
    }

    public String getUserName() {
        return userName;
    }

    public int getAuthType() {
        return authType;
    }

    public String getUserGroupName() {
        return userGroupName;
    }

    public String getUserGroupId() {
        return userGroupId;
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

    public String getRoleName() {
        return roleName;
    }

    public String getRoleId() {
        return roleId;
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

    public boolean isRadiusProxy() {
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

    /**
     * Returns the stored list reference, not a copy.
     */
    public List<String> getExternalGroupList() {
        return externalGroupList;
    }

    public String getMultiNetId() {
        return multiNetId;
    }
}
