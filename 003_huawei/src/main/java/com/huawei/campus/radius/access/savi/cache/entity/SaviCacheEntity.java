/*
 * Holds one SAVI session in the ac_campus_savi cache: tenant, user, terminal and device MACs,
 * SSID, IPv4 address, a lazily created set of IPv6 addresses, and login, logout and accounting
 * times. convertToSaviEntity copies these values into a SaviEntity, leaving out sessionId and
 * tenantId. SaviOfflineCheckSchedule.removeAbnormal reads accountDt, loginDt and accountPeriod to
 * decide when to force the session offline through SaviUtil.offline.
 */
package com.huawei.campus.radius.access.savi.cache.entity;

import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.radiusserver.spi.savi.entity.SaviEntity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

@CacheEntity(cacheName = SaviCacheEntity.CACHE_NAME)
public class SaviCacheEntity implements Serializable {

    public static final String CACHE_NAME = "ac_campus_savi";

    /**
     * A fixed serialVersionUID keeps serialized entries readable across builds that leave the
     * field layout compatible.
     */
    private static final long serialVersionUID = 2465825356252809603L;

    private String sessionId;

    private String tenantId;

    private String userName;

    private String terminalMac;

    private String authDeviceMac;

    private String ssid;

    private String accessDeviceMac;

    private String terminalIpV4;

    /**
     * This stays null until saveTerminalIpV6 first runs, so readers of getTerminalIpV6 must handle
     * null.
     */
    private Set<String> terminalIpV6;

    private long loginDt;

    private long logoutDt;

    /**
     * Zero means no accounting yet. The scheduler then falls back to loginDt, and if both are zero
     * it forces the session offline.
     */
    private long accountDt;

    /**
     * The scheduler forces the session offline immediately when this is zero. Otherwise it allows
     * accountDt plus three periods, compared with System.currentTimeMillis().
     */
    private long accountPeriod;

    /**
     * sessionId and tenantId are not passed on, so the resulting SaviEntity carries only the user,
     * device, address and time fields.
     */
    public SaviEntity convertToSaviEntity() {
        SaviEntity saviEntity = new SaviEntity();
        saviEntity.setUserName(userName);
        saviEntity.setTerminalMac(terminalMac);
        saviEntity.setAuthDeviceMac(authDeviceMac);
        saviEntity.setSsid(ssid);
        saviEntity.setAccessDeviceMac(accessDeviceMac);
        saviEntity.setTerminalIpV4(terminalIpV4);
        saviEntity.setTerminalIpV6(terminalIpV6);
        saviEntity.setLoginDt(loginDt);
        saviEntity.setLogoutDt(logoutDt);
        saviEntity.setAccountDt(accountDt);
        saviEntity.setAccountPeriod(accountPeriod);
        return saviEntity;
    }

    /**
     * Creates the set on first use. Because it is a Set, adding an address that is already present
     * changes nothing.
     */
    public void saveTerminalIpV6(String terminalIpV6) {
        if (null == this.terminalIpV6) {
            this.terminalIpV6 = new HashSet<>();
        }
        this.terminalIpV6.add(terminalIpV6);
    }

    /**
     * Returns quietly when no IPv6 address was ever saved, so removing an address before any add
     * does not throw.
     */
    public void removeTerminalIpV6(String terminalIpV6) {
        if (null == this.terminalIpV6) {
            return;
        }
        this.terminalIpV6.remove(terminalIpV6);
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getUserName() {
        return userName;
    }

    public String getTerminalMac() {
        return terminalMac;
    }

    public String getAuthDeviceMac() {
        return authDeviceMac;
    }

    public String getSsid() {
        return ssid;
    }

    public String getAccessDeviceMac() {
        return accessDeviceMac;
    }

    public String getTerminalIpV4() {
        return terminalIpV4;
    }

    public Set<String> getTerminalIpV6() {
        return terminalIpV6;
    }

    public long getLoginDt() {
        return loginDt;
    }

    public long getLogoutDt() {
        return logoutDt;
    }

    public long getAccountDt() {
        return accountDt;
    }

    public long getAccountPeriod() {
        return accountPeriod;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setTerminalMac(String terminalMac) {
        this.terminalMac = terminalMac;
    }

    public void setAuthDeviceMac(String authDeviceMac) {
        this.authDeviceMac = authDeviceMac;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setAccessDeviceMac(String accessDeviceMac) {
        this.accessDeviceMac = accessDeviceMac;
    }

    public void setTerminalIpV4(String terminalIpV4) {
        this.terminalIpV4 = terminalIpV4;
    }

    public void setTerminalIpV6(Set<String> terminalIpV6) {
        this.terminalIpV6 = terminalIpV6;
    }

    public void setLoginDt(long loginDt) {
        this.loginDt = loginDt;
    }

    public void setLogoutDt(long logoutDt) {
        this.logoutDt = logoutDt;
    }

    public void setAccountDt(long accountDt) {
        this.accountDt = accountDt;
    }

    public void setAccountPeriod(long accountPeriod) {
        this.accountPeriod = accountPeriod;
    }
}
