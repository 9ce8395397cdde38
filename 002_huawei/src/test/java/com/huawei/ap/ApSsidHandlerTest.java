/*
 * Tests ApSsidHandler as called through ConfigHandlerFactory. A site's SSID JSON is validated,
 * saved, delivered to the site's AP and readable through handleView. Several invalid bodies are
 * refused with specific error codes, and a key-update event re-encrypts secrets held in stored
 * templates. One Spring context without a listener service is shared by all tests, and one AP is
 * registered in SITE. Tests that need a site with no earlier SSIDs overwrite the site id with a
 * random one. BODY is also used by ApSsidEventsTest.
 */
package com.huawei.ap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.huawei.ap.apssid.ApSsidHandler;
import com.huawei.ap.apssid.listener.NeKeyUpdateForApSsidListener;
import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.api.ConfigPackageService;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.profile.portalserver.IProfilPortalServerApi;
import com.huawei.campus.cfgservice.spi.profile.portalserver.model.PortalServerProfileEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.radiusserver.IRadiusServerApi;
import com.huawei.campus.cfgservice.spi.radiusserver.model.RadiusServerProfileEntity;
import com.huawei.campus.cfgservice.util.cipher.CipherUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;
import java.util.UUID;

import javax.ws.rs.core.MultivaluedHashMap;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.Auth;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.AuthBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.PortalBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsidsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.SsidBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The SSID handler run by the config framework stand-in: validate, convert, save, deliver to the site's APs.
 */
class ApSsidHandlerTest {
    private static final String POLICY = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids";

    private static final String SITE = UUID.randomUUID().toString();

    private static final String AP = UUID.randomUUID().toString();

    /**
     * The JSON of one enabled, open, bridge-mode SSID on VLAN 10, with the name as the only %s.
     * Tests here and in ApSsidEventsTest edit it with String.replace, which changes nothing if the
     * target text is absent. The "mode":"open" and portalDisable substrings must therefore stay
     * exactly as written.
     */
    static final String BODY = "{\"name\":\"%s\",\"enable\":true,\"relativeRadios\":[\"0\",\"1\"],"
        + "\"connectionMode\":\"bridge\",\"vlanId\":10,\"hidedEnable\":false,\"userSeparation\":false,"
        + "\"forbiddenOldTerminal\":false,\"powerSave\":false,\"maxUserNumber\":64,\"reachMaxSta\":2,"
        + "\"associationTimeout\":5,\"wmmScene\":\"default\",\"bonjourTransparent\":false,"
        + "\"multicast2Unicast\":\"disable\",\"ssidPolicy\":{\"securityPolicy\":{\"urlFilter\":{\"enable\":false}},"
        + "\"terminalRateLimit\":{\"downEnable\":false,\"upEnable\":false},"
        + "\"ssidRateLimit\":{\"downEnable\":false,\"upEnable\":false}},"
        + "\"ssidAuth\":{\"mode\":\"open\",\"portal\":{\"mode\":\"portalDisable\"}}}";

    private static AnnotationConfigApplicationContext context;

    @BeforeAll
    static void start() {
        // No listener service is included, because nothing in these tests arrives through topics.
        context = new AnnotationConfigApplicationContext(BusinessConfigService.class,
            BusinessConfigTemplateService.class, NormalizedNodeJsonService.class, DeviceInfoOnStackService.class,
            ConfigPackageService.class);
        SpringBeanFactory.setContext(context);
        context.getBean(ConfigPackageService.class).registerBusinessConfigPackageService(
            ApSsidHandler.class.getProtectionDomain().getCodeSource().getLocation().getPath());
        // The only AP of SITE has no ESN and no AP type set.
        DeviceEntity device = new DeviceEntity();
        device.setId(AP);
        device.setName("AP-1");
        device.setType("AP");
        device.setDeviceGroupId(SITE);
        device.setTenantId("tenant-1");
        IDeviceApi.getInstance().putDevice(device);
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    private static ConfigObject site() {
        ConfigObject object = new ConfigObject();
        object.setObjectId(SITE);
        object.setObjectType(EConfigObjectType.DEVICE_GROUP);
        object.setTenantId("tenant-1");
        return object;
    }

    @Test
    void keyUpdateReencryptsThePskAndPortalShareKeyOfAPskPortalSsid() throws Exception {
        // The PSK is stored already encrypted with CipherUtil, as the template content below holds
        // it.
        String psk = String.valueOf(CipherUtil.encrypt("Psk@12345".toCharArray()));
        // A pskPortal SSID with a third-party portal, so the template holds two secrets: the PSK
        // and the portal share key.
        Auth auth = new AuthBuilder().setAuthMode("pskPortal").setPskSecurityKey(new Password(psk))
            .setPortal(new PortalBuilder().setPortalMode("portalThird")
                .setShareKey(new Password(String.valueOf(CipherUtil.encrypt("Share@123".toCharArray())))).build())
            .build();
        // The template is saved directly through BusinessConfigTemplateService under a random
        // object id, so handler validation is bypassed.
        ConfigTemplate<ApSsids> template = new ConfigTemplate<>();
        template.setPolicyIdentify(POLICY);
        template.setObjectId(UUID.randomUUID().toString());
        template.setObjectType(EConfigObjectType.DEVICE_GROUP.getValue());
        template.setTenantId("tenant-1");
        template.setConfigContent(new ApSsidsBuilder().setSsid(List.of(new SsidBuilder()
            .setId(UUID.randomUUID().toString()).setName("shop").setAuth(auth).build())).build());
        BusinessConfigTemplateService templates = context.getBean(BusinessConfigTemplateService.class);
        templates.saveConfigTemplate(template);

        // After the event, the template is read back and both secrets are checked. The ciphertext
        // must differ from before, while decrypting must still give the original plaintext.
        new NeKeyUpdateForApSsidListener().onEvent();
        Auth renewed = ((ApSsids) templates.getConfigTemplates(template.getObjectId(),
            EConfigObjectType.DEVICE_GROUP.getValue(), POLICY).get(0).getConfigContent()).getSsid().get(0).getAuth();
        assertNotEquals(psk, renewed.getPskSecurityKey().getValue());
        assertEquals("Psk@12345", String.valueOf(CipherUtil.decrypt(renewed.getPskSecurityKey().getValue().toCharArray())));
        assertEquals("Share@123", String.valueOf(CipherUtil.decrypt(renewed.getPortal().getShareKey().getValue()
            .toCharArray())));
    }

    @Test
    void ssidOfSiteIsSavedAndSentToItsApsAndBadNameIsRefused() throws Exception {
        // Since delivery happens on another thread, the loop below polls up to 100 times at 100 ms
        // before the last delivery is read.
        ConfigHandlerFactory.handleConfig(POLICY, site(), String.format(BODY, "guest"));
        // The SSID handler delivers on its config-task executor.
        List<BusinessConfigService.Delivery> sent = context.getBean(BusinessConfigService.class).getDelivered(AP);
        for (int i = 0; i < 100 && sent.isEmpty(); i++) {
            Thread.sleep(100);
            sent = context.getBean(BusinessConfigService.class).getDelivered(AP);
        }
        Ssid ssid = ((ApSsids) sent.get(sent.size() - 1).getContent()).getSsid().get(0);
        assertEquals("guest", ssid.getName());
        // handleView returns an untyped result, cast to the stored ApSsidConfig list; an empty
        // query map is passed.
        @SuppressWarnings("unchecked")
        List<ApSsidConfig> stored = (List<ApSsidConfig>) ConfigHandlerFactory.handleView(POLICY, site(),
            new MultivaluedHashMap<>());
        assertEquals("guest", stored.get(0).getName());
        // 10 is the vlanId written in BODY.
        assertEquals(Integer.valueOf(10), stored.get(0).getVlanId());

        // The Java text "a\\tb" puts the JSON escape \t into the name, which JSON decodes to a tab
        // character, and the handler refuses it with a ValidatorException.
        assertThrows(ValidatorException.class,
            () -> ConfigHandlerFactory.handleConfig(POLICY, site(), String.format(BODY, "a\\tb")));
    }

    @Test
    void wepDefaultKeyOfTheFirstSsidOfASiteIsRangeChecked() throws Exception {
        // A fresh site id makes this SSID the first of its site.
        ConfigObject newSite = site();
        newSite.setObjectId(UUID.randomUUID().toString());
        // A 40-bit WEP PSK SSID with the five-character key "abcde". The default key index becomes
        // a %d after the name's %s, so format takes the name first.
        String wep = BODY.replace("\"mode\":\"open\"", "\"mode\":\"psk\",\"pskEncryptType\":\"wep\","
            + "\"wepType\":\"40\",\"securityKey\":\"abcde\",\"wepDefaultKey\":%d");
        // A default key of 7 is refused with the given error code, while 1 below is accepted with
        // no exception.
        ValidatorException refused = assertThrows(ValidatorException.class,
            () -> ConfigHandlerFactory.handleConfig(POLICY, newSite, String.format(wep, "wep1", 7)));
        assertEquals("publicinfocode.input.para.invalid.validator.0x00c80035", refused.getErrorCode());
        ConfigHandlerFactory.handleConfig(POLICY, newSite, String.format(wep, "wep1", 1));
    }

    /** A RADIUS server template of tenant-1: its id. */
    private static String radiusServer() {
        // The profile has only a random id and is stored for tenant-1, so SSIDs can reference it
        // by radiusTmplId.
        RadiusServerProfileEntity radius = new RadiusServerProfileEntity();
        radius.setId(UUID.randomUUID().toString());
        IRadiusServerApi.getInstance().putRadiusServer("tenant-1", radius);
        return radius.getId();
    }

    @Test
    void macSsidWithoutAFailedAuthIntervalStillNeedsAKnownEscapeProfile() throws Exception {
        String radius = radiusServer();
        ConfigObject newSite = site();
        newSite.setObjectId(UUID.randomUUID().toString());
        // Replaces the open mode and the portal object with MAC authentication against the stored
        // RADIUS server. A trailing %s lets each call append extra JSON fields.
        String mac = BODY.replace("\"mode\":\"open\",\"portal\":{\"mode\":\"portalDisable\"}",
            "\"mode\":\"mac\",\"radius\":{\"radiusTmplId\":\"" + radius + "\"}%s");
        // Appending "escapeStrategy":"userDefined" with no further escape fields is refused, while
        // the same body with nothing appended is accepted below.
        ValidatorException refused = assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(
            POLICY, newSite, String.format(mac, "mac1", ",\"escapeStrategy\":\"userDefined\"")));
        assertEquals("publicinfocode.para.is.null.validator.0x00c8000d", refused.getErrorCode());
        ConfigHandlerFactory.handleConfig(POLICY, newSite, String.format(mac, "mac1", ""));
    }

    @Test
    void thirdPartyPortalSsidWhoseServerIpIsOnAnotherServerOfTheSiteIsRefusedBeforeItIsLinkedToTheServer()
        throws Exception {
        String radius = radiusServer();
        List<String> servers = List.of(UUID.randomUUID().toString(), UUID.randomUUID().toString());
        for (String server : servers) {
            PortalServerProfileEntity profile = new PortalServerProfileEntity();
            profile.setId(server);
            profile.setTenantId("tenant-1");
            profile.setBuiltInServerEnable(false);
            profile.setIp("10.9.9.9");
            profile.setPort(50100);
            IProfilPortalServerApi.getInstance().putPortalServerProfile(profile);
        }
        ConfigObject newSite = site();
        newSite.setObjectId(UUID.randomUUID().toString());
        String third = BODY.replace("\"portal\":{\"mode\":\"portalDisable\"}",
            "\"portal\":{\"mode\":\"portalController\",\"authTypeSelection\":\"portalThird\","
            + "\"masterPortalTmplId\":\"%s\",\"serverIp\":\"10.9.9.9\",\"radiusTmplId\":\"" + radius
            + "\",\"escapeStrategy\":\"noAuth\",\"freeAuthMode\":\"reAuth\"}");
        // shop1, linked to the first server, is accepted and saved on the new site.
        ConfigHandlerFactory.handleConfig(POLICY, newSite, String.format(third, "shop1", servers.get(0)));

        // shop2 points to the second server with the same IP on the same site and is refused with
        // the server-IP conflict code.
        ValidatorException refused = assertThrows(ValidatorException.class,
            () -> ConfigHandlerFactory.handleConfig(POLICY, newSite, String.format(third, "shop2", servers.get(1))));
        assertEquals("core.validator.network.config.serverip.conflict.with.serverip.0304020001",
            refused.getErrorCode());
        // No profile relation exists for the second server, showing that the refusal came before
        // the SSID was linked to it.
        assertEquals(List.of(), IProfileRelApi.getInstance().getProfileRelByProfileId(servers.get(1)));
    }
}
