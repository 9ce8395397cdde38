/*
 * Exercises the RADIUS authorization chain. MatchRuleUtil decides whether a rule fits a session,
 * RadiusRuleSetter copies a chosen rule onto the session, and RadiusAuthorAttrsBuilder turns a
 * rule's result into reply attributes. Helper utilities turn policies and ACL templates fetched
 * through ServiceData into rule entities. The private builders give each test a session and a rule
 * that already agree on service type 1, so a test changes only the field it is about. ServiceData
 * entries are keyed by tenant, and the tests that store data use distinct tenant ids so they never
 * read each other's entries.
 */
package com.huawei.campus.radius.util.acmhelperutil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campus.account.servicecommapi.territory.client.model.TerritoryDeviceInfo;
import com.huawei.campus.acm.serviceCommonAPI.authorrule.client.api.AuthorRuleStandIn;
import com.huawei.campus.acm.serviceCommonAPI.authorrule.client.model.AccessPolicyDetail;
import com.huawei.campus.acm.serviceCommonAPI.authorrule.client.model.AuthorizationPolicy;
import com.huawei.campus.compoent.aaa.min.entity.AccessDayTime;
import com.huawei.campus.compoent.aaa.min.util.AuthorRuleApiServiceUtils;
import com.huawei.campus.compoent.aaa.min.util.ProfileDynamicAclApiUtils;
import com.huawei.campus.profile.client.api.ProfileAclClientStandIn;
import com.huawei.campus.profile.client.model.AclRule;
import com.huawei.campus.profile.client.model.AclTemplate;
import com.huawei.campus.radius.authentication.cache.entity.CwaPortalUserInfo;
import com.huawei.campus.radius.authentication.cache.entity.TerritoryDeviceCacheUtil;
import com.huawei.campus.radius.authentication.cache.entity.TerritoryDeviceIdentityEntity;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.secospace.component.policycenter.domain.AcmDeviceEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationResultEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationRuleEntity;
import com.huawei.secospace.component.policycenter.enums.ProtocolType;
import com.huawei.secospace.component.radius.domain.SwitcherDAclRuleEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.campusctl.stubs.ServiceData;

import org.junit.jupiter.api.Test;

/**
 * Authorization rules are matched against a session (service type, access type, protocol, time template) and the
 * matched rule's result becomes the reply attributes (VLAN, service name, redirect).
 */
class AuthorizationRuleTest {
    /**
     * Builds an online session for the given device type and protocol ordinal with service type 1,
     * the same service type rule() sets. A protocol of -1 gives a session whose protocol is no
     * ProtocolType ordinal.
     */
    private static RadiusAuthCache session(String deviceType, int protocol) {
        RadiusAuthCache session = new RadiusAuthCache("00-11-22-33-44-55", null, false);
        AcmDeviceEntity device = new AcmDeviceEntity();
        device.setType(deviceType);
        session.setDevice(device);
        session.setServiceType(1);
        session.setProtocal(protocol);
        return session;
    }

    /**
     * Returns a new rule with id r1, service type 1, rule type 1 and access type 2. Each call
     * makes a fresh object, so a test can change its copy without touching any other test's rule.
     */
    private static AuthorizationRuleEntity rule() {
        AuthorizationRuleEntity rule = new AuthorizationRuleEntity();
        rule.setId("r1");
        rule.setServiceType(1);
        rule.setRuletype(1);
        rule.setAccessType(2);
        return rule;
    }

    /** Attributes as "type:value", vendor ones as "vendor/type:value". */
    private static List<String> texts(List<RadiusAttribute> attrs) {
        List<String> out = new ArrayList<>();
        for (RadiusAttribute attr : attrs) {
            // Type 26 is Vendor-Specific. Bytes 0–1 are type and length, 2–5 the vendor id, 6 the
            // vendor type and 7 the vendor length, so the value starts at byte 8 and runs length -
            // 8 bytes. Masking with 0xFF turns a vendor type above 127, such as 173 or 156, into
            // its unsigned number.
            if (attr.getType() == 26) {
                out.add(attr.getVendorAttributeVendorID() + "/" + (attr.getVendorAttribyteType() & 0xFF) + ":"
                    + new String(attr.getAttributeByte(), 8, attr.getLength() - 8, StandardCharsets.UTF_8));
            } else {
                // A four-byte value is shown as the number in its low two bytes, so 00 00 00 0D
                // prints as 13. Type 81 is excluded because it carries the VLAN as text, and a
                // four-digit VLAN such as "1000" would otherwise be read as a number.
                byte[] value = attr.getAttributeValue();
                out.add(attr.getType() + ":" + (value.length == 4 && attr.getType() != 81
                    ? Integer.toString(((value[2] & 0xFF) << 8) | (value[3] & 0xFF))
                    : new String(value, StandardCharsets.UTF_8)));
            }
        }
        return out;
    }

    @Test
    void ruleMatchesOnServiceAccessTypeProtocolAndTime() {
        AuthorizationRuleEntity rule = rule();
        rule.setAuthenProtocolEnable(true);
        rule.setAuthenProtocol(List.of(ProtocolType.EAP_PEAP.name()));
        // The rule lists only EAP_PEAP, so once the protocol check is on, a PAP session and a
        // session with protocol -1 both fail.
        assertTrue(MatchRuleUtil.isMatchingRule(rule, session("lsw", ProtocolType.EAP_PEAP.ordinal()), null));
        assertFalse(MatchRuleUtil.isMatchingRule(rule, session("lsw", ProtocolType.PAP.ordinal()), null));
        assertFalse(MatchRuleUtil.isMatchingRule(rule, session("lsw", -1), null));

        // Service type 3 differs from the rule's 1, so the rule is rejected even though the
        // protocol fits.
        RadiusAuthCache wrongService = session("lsw", ProtocolType.EAP_PEAP.ordinal());
        wrongService.setServiceType(3);
        assertFalse(MatchRuleUtil.isMatchingRule(rule, wrongService, null));
        // With access type 0, the rule is expected not to fit a session coming from an ap device.
        rule.setAccessType(0);
        assertFalse(MatchRuleUtil.isMatchingRule(rule, session("ap", ProtocolType.EAP_PEAP.ordinal()), null));

        rule.setAccessType(2);
        rule.setTimeTemplateEnable(true);
        // One entry per weekday 1 to 7, each open from 00:00 to 23:59 and switched on, so the rule
        // fits on whatever day the test runs.
        List<AccessDayTime> week = new ArrayList<>();
        for (int day = 1; day <= 7; day++) {
            AccessDayTime time = new AccessDayTime();
            time.setSwitchDay(day);
            time.setStartTime("00:00");
            time.setEndTime("23:59");
            time.setOnOff(true);
            week.add(time);
        }
        rule.setAccessDayTimes(week);
        assertTrue(MatchRuleUtil.isMatchingRule(rule, session("lsw", ProtocolType.EAP_PEAP.ordinal()), null));
        // The same entry objects are switched off, and the six-entry sublist set next still holds
        // those switched-off entries, so both following assertions hold on any weekday.
        week.forEach(time -> time.setOnOff(false));
        assertFalse(MatchRuleUtil.isMatchingRule(rule, session("lsw", ProtocolType.EAP_PEAP.ordinal()), null));
        rule.setAccessDayTimes(week.subList(0, 6));
        assertFalse(MatchRuleUtil.isMatchingRule(rule, session("lsw", ProtocolType.EAP_PEAP.ordinal()), null));
    }

    @Test
    void thirdPartyApIsFoundInItsTerritoryByTheCalledStationIdBeforeTheSsid() {
        // The AP location device is stored under tenant-ap with its MAC in colon form; the lookup
        // has to reach it from the MAC that opens the Called-Station-Id value.
        TerritoryDeviceInfo apLocation = new TerritoryDeviceInfo();
        apLocation.setTerritoryId("floor-1");
        apLocation.setDeviceType(TerritoryDeviceCacheUtil.DEVICE_TYPE_AP_LOCATION_DEVICE);
        apLocation.setDeviceInfo("00:11:22:33:44:55");
        ServiceData.put(ServiceData.key("territory.devices", "tenant-ap"), List.of(apLocation));
        // Called-Station-Id (30), 25 bytes long: the AP's MAC in colons, then the SSID
        byte[] calledStationId = "\u001e\u001900:11:22:33:44:55:guest".getBytes(StandardCharsets.US_ASCII);
        RadiusRequest request = new RadiusRequest();
        // The attribute is read from offset 0 with the length from its second byte: 25 = 2 header
        // bytes + 17 MAC characters + a colon + the 5-character SSID.
        request.setRecvAttributeList(List.of(new RadiusAttribute(calledStationId, 0, calledStationId[1])));
        request.setType("3rd");
        // This tenant id is the one in the ServiceData key above, where the AP's territory was
        // stored.
        request.setTenantId("tenant-ap");
        assertEquals("floor-1", TerritoryDeviceCacheUtil.getFirstMatchTerritory(new TerritoryDeviceIdentityEntity(request)));
    }

    @Test
    void defaultRulePermitsDot1xOnlyAndSetterRecordsRule() {
        // Only service type 1 has a default rule; types 2 and 3 give null, so callers must cope
        // with having no default.
        assertEquals("111111", MatchRuleUtil.getDefaultAuthorizationRule(1).getAuthResultId());
        assertEquals(null, MatchRuleUtil.getDefaultAuthorizationRule(2));
        assertEquals(null, MatchRuleUtil.getDefaultAuthorizationRule(3));

        AuthorizationRuleEntity rule = rule();
        rule.setMdmCheckEnable(true);
        rule.setMdmServerId("mdm-1");
        // The protocol value plays no part here. The assertions check only that the rule id and
        // the MDM server id end up on the session.
        RadiusAuthCache session = session("lsw", 0);
        RadiusRuleSetter.sessionSetAuthoRule(session, rule);
        assertEquals("r1", session.getAuthorRuleId());
        assertEquals("mdm-1", session.getMdmId());
    }

    @Test
    void resultBecomesVlanServiceNameAndRedirectAttributes() {
        // Worked case: VLAN type 0 with id 100 yields 64:13, 65:6 and 81:"100". The group " staff
        // " comes back trimmed as attribute 11, and the redirect ACL and portal URL become vendor
        // 2011 attributes 173 and 156.
        AuthorizationResultEntity result = new AuthorizationResultEntity();
        result.setVlanType(0);
        result.setVlanId("100");
        result.setAclNoOrUserGroup(" staff ");
        result.setUserGroupId(-1);
        result.setRedirectEnable(true);
        result.setRedirectACL("3001");
        result.setPortalURLType(0);
        result.setPortalURL("https://portal.test/portal/login");
        AuthorizationRuleEntity rule = rule();
        rule.setAuthorizationResultEntity(result);
        AcmDeviceEntity device = new AcmDeviceEntity();
        device.setType("ac");

        // assertEquals on lists compares position by position, so the expected list fixes the
        // order of the attributes as well as their values.
        List<String> attrs = texts(RadiusAuthorAttrsBuilder.buildRadiusAuthorizationAttributes(rule, device, null, null));
        assertEquals(List.of("64:13", "65:6", "81:100", "11:staff", "2011/173:3001", "2011/156:https://portal.test/login"),
            attrs);

        // For device type fw the builder returns no attributes, so the same rule gives an empty
        // reply.
        device.setType("fw");
        assertTrue(texts(RadiusAuthorAttrsBuilder.buildRadiusAuthorizationAttributes(rule, device, null, null)).isEmpty());
    }

    @Test
    void policyWithoutExternalGroupFlagIsStillConverted() {
        // Only the user-group condition is switched on, and no external-group flag is ever set.
        // The converted rule must still appear, with its groups in orgIds and exGroupEnable false.
        AccessPolicyDetail ap = new AccessPolicyDetail();
        ap.setId("p-nogroup");
        ap.setServiceType(1);
        ap.setAccessType(2);
        ap.setVipType(0);
        ap.setSsidEnable(false);
        ap.setDeviceEnable(false);
        ap.setSiteEnable(false);
        ap.setTimingEnable(false);
        ap.setRoleEnable(false);
        ap.setAuthenProtocolEnable(false);
        ap.setUserGroupAccountEnable(true);
        ap.setUsergroups(List.of("g-1"));
        AuthorizationPolicy result = new AuthorizationPolicy();
        result.setConfigId("res-1");
        ap.setAuthorizationPolicy(result);
        // The client is registered before the policy list is put under the tenant key that
        // getAuthorizeRulesByKey is called with.
        new AuthorRuleStandIn().register();
        ServiceData.put(ServiceData.key("authorrule", "tenant-nogroup"), List.of(ap));

        List<AuthorizationRuleEntity> rules = AuthorRuleApiServiceUtils.getAuthorizeRulesByKey("tenant-nogroup");
        assertEquals(1, rules.size());
        assertEquals(List.of("g-1"), rules.get(0).getOrgIds());
        assertFalse(rules.get(0).isExGroupEnable());
    }

    @Test
    void cwaAccountAndRoleChecksEachFollowTheirOwnFlag() {
        // The two policies differ only in which CWA check they switch on: the first needs account
        // acc-1, the second role role-1.
        AccessPolicyDetail accounts = new AccessPolicyDetail();
        accounts.setId("p-cwa-account");
        accounts.setCwaPortalMatchEnable(true);
        accounts.setCwaUserAccountEnable(true);
        accounts.setCwaUserAccounts(List.of("acc-1"));
        AccessPolicyDetail roles = new AccessPolicyDetail();
        roles.setId("p-cwa-role");
        roles.setCwaPortalMatchEnable(true);
        roles.setCwaRoleEnable(true);
        roles.setCwaRoles(List.of("role-1"));
        for (AccessPolicyDetail ap : List.of(accounts, roles)) {
            ap.setServiceType(1);
            ap.setAccessType(2);
            ap.setVipType(0);
            ap.setSsidEnable(false);
            ap.setDeviceEnable(false);
            ap.setSiteEnable(false);
            ap.setTimingEnable(false);
            ap.setRoleEnable(false);
            ap.setAuthenProtocolEnable(false);
            ap.setUserGroupAccountEnable(false);
            ap.setAuthorizationPolicy(new AuthorizationPolicy());
        }
        new AuthorRuleStandIn().register();
        ServiceData.put(ServiceData.key("authorrule", "tenant-cwa"), List.of(accounts, roles));
        // The rules come back in the order the policies were put, which the get(0) and get(1)
        // calls below rely on.
        List<AuthorizationRuleEntity> rules = AuthorRuleApiServiceUtils.getAuthorizeRulesByKey("tenant-cwa");

        // The user holds role-1 but account acc-2, so at first only the role rule fits, despite
        // the account differing. The account rule fits once the account becomes acc-1.
        CwaPortalUserInfo user = new CwaPortalUserInfo();
        user.setAccountId("acc-2");
        user.setRoleId(List.of("role-1"));
        RadiusAuthCache session = session("lsw", 0);
        session.setCwaPortalUser(user);
        assertFalse(CwaPortalMatchUtil.isMatchingCwaPortal(rules.get(0), session));
        assertTrue(CwaPortalMatchUtil.isMatchingCwaPortal(rules.get(1), session));
        user.setAccountId("acc-1");
        assertTrue(CwaPortalMatchUtil.isMatchingCwaPortal(rules.get(0), session));
    }

    @Test
    void dynamicAclHostWithoutPrefixIsOneAddress() {
        // The host rule has no prefix and must come back with mask 32, while the /16 network keeps
        // its own prefix. The result keeps the template's rule order.
        AclRule host = new AclRule();
        host.setRuleId("5");
        host.setDstIp("10.1.1.5");
        AclRule net = new AclRule();
        net.setRuleId("10");
        net.setDstIp("10.2.0.0/16");
        AclTemplate acl = new AclTemplate();
        acl.setId("acl-1");
        acl.setRules(List.of(host, net));
        new ProfileAclClientStandIn().register();
        ServiceData.put(ServiceData.key("profile.acl", "tenant-dacl", "staff-acl"), acl);

        List<SwitcherDAclRuleEntity> rules = ProfileDynamicAclApiUtils.getDAclRuleEntities("tenant-dacl", "staff-acl");
        assertEquals(List.of("10.1.1.5/32", "10.2.0.0/16"),
            List.of(rules.get(0).getIp() + "/" + rules.get(0).getMask(), rules.get(1).getIp() + "/" + rules.get(1).getMask()));
    }
}
