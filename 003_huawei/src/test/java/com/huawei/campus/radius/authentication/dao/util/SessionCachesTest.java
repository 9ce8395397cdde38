/*
 * Checks four lookups against named caches. A portal MAC-first entry is found from a raw RADIUS
 * request, and a portal session is found through a terminal-to-session link. A VPN entry rewrites
 * a session's device, and an RSA token entry decides two-factor access. A Spring context is built
 * once before all tests and installed in SpringBeanFactory, so code that fetches beans statically
 * finds the cache service and the two DAOs. The context is cleared and closed after all tests.
 */
package com.huawei.campus.radius.authentication.dao.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campus.accesscommon.cbb.util.cache.CacheServerUtils;
import com.huawei.campus.cache.service.CacheServiceMgr;
import com.huawei.campus.cache.service.ICacheService;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.portal.cache.entity.SessionCacheEntity;
import com.huawei.campus.portal.cache.entity.TerminalToSessionCacheEntity;
import com.huawei.campus.portal.dao.impl.PortalSessionDaoImpl;
import com.huawei.campus.radius.authentication.cache.entity.PortalMacFirstCacheEntity;
import com.huawei.campus.radius.authentication.cache.entity.RadiusTokenCacheEntity;
import com.huawei.campus.radius.authentication.cache.entity.VpnAuthExtraInfoCache;
import com.huawei.campus.radius.authentication.dao.impl.PortalMacFirstCacheDaoImpl;
import com.huawei.campus.radius.authentication.dao.impl.VpnAuthCacheImpl;
import com.huawei.campus.radius.util.acmhelperutil.MatchRuleUtil;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.secospace.component.policycenter.domain.AuthenticationRuleEntity;
import com.huawei.secospace.component.policycenter.domain.FilterRuleEntity;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.support.GenericApplicationContext;

/**
 * Portal MAC-first, portal session, VPN and RSA token state kept in the named caches, found the way the
 * authentication path looks them up.
 */
class SessionCachesTest {
    private static GenericApplicationContext context;

    @BeforeAll
    static void beans() {
        context = new GenericApplicationContext();
        // The cache service bean is produced by CacheServiceMgr, so the beans use the service that
        // the manager hands out.
        context.registerBean(ICacheService.class, CacheServiceMgr::getCacheService);
        context.registerBean(PortalMacFirstCacheDaoImpl.class);
        context.registerBean(VpnAuthCacheImpl.class);
        context.refresh();
        // Installed only after refresh, so statically fetched beans come from a fully built
        // context.
        SpringBeanFactory.setContext(context);
    }

    @AfterAll
    static void close() {
        // Cleared before closing, so code running after this class does not reach a closed context
        // through SpringBeanFactory.
        SpringBeanFactory.setContext(null);
        context.close();
    }

    @Test
    void macFirstEntryIsFoundFromCallingStationId() {
        PortalMacFirstCacheEntity stored = new PortalMacFirstCacheEntity();
        // The id is made by the same helper the lookup uses, from tenant, device group and the
        // dash-form MAC, with null as the fourth part.
        stored.setId(PortalMacFirstUtils.getId("t1", "site-a", "00-11-22-33-44-55", null));
        stored.setUserName("alice");
        context.getBean(PortalMacFirstCacheDaoImpl.class).putPortalMacCache(stored);

        // Builds a minimal RADIUS packet. Byte 0 holds code 1, Access-Request. The length goes in
        // bytes 2 and 3, where only the low byte is needed. The 16-byte authenticator in bytes 4
        // to 19 stays zero. Attribute 31, Calling-Station-Id, starts at byte 20, and its length
        // byte counts its two header bytes plus the 17-byte MAC, giving 19. The whole packet is 22
        // + 17 = 39 bytes.
        byte[] mac = "00:11:22:33:44:55".getBytes(StandardCharsets.US_ASCII);
        byte[] bytes = new byte[22 + mac.length];
        bytes[0] = 1;
        bytes[3] = (byte) bytes.length;
        bytes[20] = 31;
        bytes[21] = (byte) (mac.length + 2);
        System.arraycopy(mac, 0, bytes, 22, mac.length);
        RadiusRequest request = new RadiusRequest();
        request.setRecvByte(bytes);
        // The attributes are parsed from the raw bytes set just before, so setRecvByte must come
        // first.
        request.setRecvAttributeList(request.buildRadiusAttributes());
        request.setTenantId("t1");
        request.setDeviceGroupId("site-a");
        // The colon-form MAC from the packet finds the entry stored under the dash form.
        assertEquals("alice", PortalMacFirstUtils.macAuthPortalMacFirst(request).getUserName());
        // Changing the device group to site-b changes the id, so nothing is found.
        request.setDeviceGroupId("site-b");
        assertNull(PortalMacFirstUtils.macAuthPortalMacFirst(request));
    }

    @Test
    void portalSessionIsFoundByTerminal() {
        PortalSessionDaoImpl sessions = new PortalSessionDaoImpl();
        SessionCacheEntity session = new SessionCacheEntity();
        session.setSessionId("s-1");
        // Saves the session under its id. The lookup then goes from the terminal to the link in
        // the terminal map and from there to the session.
        sessions.saveSessionCacheEntity("s-1", session);
        TerminalToSessionCacheEntity link = new TerminalToSessionCacheEntity();
        link.setTerminalId("term-1");
        link.setSessionId("s-1");
        PortalAuthenticationDaoUtils.getTerminalMapCache().put("term-1", link);
        assertEquals("s-1", sessions.getSessionByTerminal("term-1").getSessionId());
        // A terminal with no link gives null.
        assertNull(sessions.getSessionByTerminal("term-2"));
    }

    @Test
    void vpnEntryRewritesTheSessionDevice() {
        VpnAuthExtraInfoCache vpn = new VpnAuthExtraInfoCache();
        vpn.setAccountName("bob");
        vpn.setType("fw");
        FilterRuleEntity filter = new FilterRuleEntity();
        filter.setDeviceId("gw-1");
        vpn.setFilter(filter);
        // Stores the entry keyed by account name, which is how it is read back below.
        VpnAuthUtil.saveVpnAuthExtraInfoCache(vpn);
        RadiusAuthCache session = new RadiusAuthCache("00-11-22-33-44-66", null, false);
        // Copies the VPN type into the session's device and the filter's device id into the
        // session's device id.
        MatchRuleUtil.flushSessionInfoByVpnInfo(session, VpnAuthUtil.getVpnAuthExtraInfoCache("bob"));
        assertEquals("fw", session.getDevice().getType());
        assertEquals("gw-1", session.getDeviceId());
        VpnAuthUtil.removeVpnAuthExtraInfoCache("bob");
        assertNull(VpnAuthUtil.getVpnAuthExtraInfoCache("bob"));
    }

    @Test
    void rsaTokenIsRequiredOnlyForRsaTwoFactorRules() {
        AuthenticationRuleEntity rule = new AuthenticationRuleEntity();
        rule.setEnableTwoFactorAuth(true);
        rule.setTwoFactorAuthType("0");
        rule.setTwoFactorAuthSendWay("1");
        // With two-factor type 0 and send way 1, the check is false while there is no token entry
        // for this MAC and user.
        assertFalse(RadiusTokenTwoFactorsUtil.isRSATwoFactorAccess(rule, "carol", "AA-BB"));
        // The token cache key is the MAC, an underscore and the user name.
        CacheServerUtils.<String, RadiusTokenCacheEntity>getCache("ac_campus_portalauth_radiustoken")
            .put("AA-BB_carol", new RadiusTokenCacheEntity());
        assertTrue(RadiusTokenTwoFactorsUtil.isRSATwoFactorAccess(rule, "carol", "AA-BB"));
        // With send way 2 the check is true even for dave, who has no token entry.
        rule.setTwoFactorAuthSendWay("2");
        assertTrue(RadiusTokenTwoFactorsUtil.isRSATwoFactorAccess(rule, "dave", "AA-BB"));
    }
}
