/*
 * Tests that drive 002's configuration handlers and queue consumers in the started program and
 * check what reaches devices. device() puts devices into the device API, and object() names the
 * site or device that a handler acts on. sent() reads the config service's recorded deliveries for
 * one device, filtered by policy identify. The policy identify is the full generated YANG class
 * name built from Y, the same string the handlers are looked up by. Queue-driven tests publish to
 * the message broker and poll with Started.await, because the consumers answer later. Handler
 * calls with bad input are expected to throw ValidatorException.
 */
package net.campusctl.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.campus.acm.cfgservice.devicegroup.model.dmq.DeviceGroupMgrDmq;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configresource.service.initapi.DefaultTimeZoneServiceImpl;
import com.huawei.campus.acm.configresource.service.model.defaulttimezones.DefaultTimeZonesDto;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.cfgservice.profile.common.dmq.ProfileMessage;
import com.huawei.campus.cfgservice.profile.common.dmq.TacacsServerMsg;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.radiusserver.IRadiusServerApi;
import com.huawei.campus.cfgservice.spi.radiusserver.model.TacacsServerProfileEntity;
import com.huawei.campus.cfgservice.util.cipher.CipherUtil;
import com.huawei.campus.cfgservice.util.cipher.InitLoginUserPwdUtil;
import com.huawei.campus.networkresource.client.api.DeviceAcFitApLinkNorthbound;
import com.huawei.campus.networkresource.client.model.FitApLinkCmptDto;
import com.huawei.campus.networkresource.client.model.FitApLinkDtos;
import com.huawei.campus.networkresource.client.model.QueryFitApLinksInput;
import com.huawei.common.devicevlan.model.PageDeviceVlanConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedHashMap;

import com.google.gson.Gson;

import net.campusctl.platform.MessageBroker;

import org.junit.jupiter.api.Test;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.initloginuser.rev160709.InitloginuserBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.MngUplinkBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacs.rev170831.TacacsBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.time.rev160709.TimeBusiness;

/**
 * 002's common and AP jobs from the program's start: the config framework's entry and the device manager's and
 * profile service's queue messages.
 */
class DeviceConfigCommonApJobsTest {
    /**
     * Package prefix of the generated YANG classes. Appending a module path and class name gives
     * the policy identify, e.g. Y + "tacacs.rev170831.TacacsBusiness".
     */
    private static final String Y = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.";

    /**
     * Shared tenant for tests that need no isolation; the tests that do need it build their own
     * tenant from a UUID.
     */
    private static final String TENANT = "tenant-1";

    /**
     * Builds a device with a random id, status 0, and a name and ESN taken from the start of that
     * id, then puts it into the device API so handlers find it by site and tenant. For example, id
     * "1a2b3c4d-…" of type LSW gives the name "LSW-1a2b" and the ESN "ESN1a2b3c4d".
     */
    private static DeviceEntity device(String type, String site, String tenant) {
        DeviceEntity device = new DeviceEntity();
        device.setId(UUID.randomUUID().toString());
        device.setName(type + "-" + device.getId().substring(0, 4));
        device.setType(type);
        device.setEsn("ESN" + device.getId().substring(0, 8));
        device.setDeviceGroupId(site);
        device.setTenantId(tenant);
        device.setStatus(0);
        IDeviceApi.getInstance().putDevice(device);
        return device;
    }

    /**
     * The object a handler acts on: a site id with DEVICE_GROUP, or a device id with DEVICE, under
     * the given tenant.
     */
    private static ConfigObject object(String id, EConfigObjectType type, String tenant) {
        ConfigObject object = new ConfigObject();
        object.setObjectId(id);
        object.setObjectType(type);
        object.setTenantId(tenant);
        return object;
    }

    /**
     * Returns the content of each delivery recorded for the device whose policy identify equals
     * the given one, in the order the service lists them. Tests count them and take the last as
     * the latest send.
     */
    static List<Object> sent(String deviceId, String policyIdentify) {
        return Started.context().getBean(BusinessConfigService.class).getDelivered(deviceId).stream()
            .filter(delivery -> policyIdentify.equals(delivery.getPolicyIdentify()))
            .map(BusinessConfigService.Delivery::getContent).collect(Collectors.toList());
    }

    @Test
    void tacacsProfileChangedOnTheQueueIsSentAgainToTheSitesUsingItAndAnUnknownProfileIsRefused() throws Exception {
        Started.context();
        String tacacs = Y + "tacacs.rev170831.TacacsBusiness";
        TacacsServerProfileEntity server = new TacacsServerProfileEntity();
        server.setId(UUID.randomUUID().toString());
        server.setName("tac-jobs");
        server.setTenantId(TENANT);
        // The shared key is stored in the form that CipherUtil.encrypt gives it.
        server.setSharedKey(String.valueOf(CipherUtil.encrypt("Shared@123".toCharArray())));
        IRadiusServerApi.getInstance().putTacacsServer(server);
        String site = UUID.randomUUID().toString();
        DeviceEntity lsw = device("LSW", site, TENANT);
        ConfigObject object = object(site, EConfigObjectType.DEVICE_GROUP, TENANT);
        // A tacacsId that names no stored TACACS server is refused, and only the later valid
        // config counts as a send.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(tacacs, object,
            "{\"tacacsEnable\":true,\"tacacsId\":\"" + UUID.randomUUID() + "\"}"));
        ConfigHandlerFactory.handleConfig(tacacs, object, "{\"tacacsEnable\":true,\"tacacsId\":\"" + server.getId()
            + "\"}");
        // Exactly one delivery reaches the site's switch after the valid config.
        assertEquals(1, sent(lsw.getId(), tacacs).size());

        TacacsServerMsg.TacacsServerInfo changed = new TacacsServerMsg.TacacsServerInfo();
        changed.setId(server.getId());
        changed.setName(server.getName());
        changed.setTenantId(TENANT);
        ProfileMessage.BusinessProfileInfo business = new ProfileMessage.BusinessProfileInfo();
        business.setTacacsServerInfo(changed);
        ProfileMessage.ProfileInfo event = new ProfileMessage.ProfileInfo();
        event.setProfileType(ProfileMessage.ProfileInfo.ProfileType.TacacsServerProfile);
        event.setOperType(ProfileMessage.ProfileInfo.OperType.Modify);
        event.setBusinessProfileInfoList(List.of(business));
        // A Modify event for the server's profile, published as protobuf bytes on the profile
        // topic, makes the consumer send the site's TACACS config again. The test waits for a
        // second delivery and checks that it still has TACACS enabled.
        MessageBroker.getInstance().publish("topic_campus_profile_event", null, event.toByteArray());
        Started.await(() -> sent(lsw.getId(), tacacs).size() > 1);
        assertEquals(2, sent(lsw.getId(), tacacs).size());
        assertEquals(Boolean.TRUE, ((TacacsBusiness) sent(lsw.getId(), tacacs).get(1)).isEnable());
    }

    @Test
    void ssidOfASiteIsDeletedByItsIdFromTheViewAndAnUnknownIdDeletesNothing() throws Exception {
        Started.context();
        String ssids = Y + "ssid.rev151223.ApSsids";
        String site = UUID.randomUUID().toString();
        DeviceEntity ap = device("AP", site, TENANT);
        ConfigObject object = object(site, EConfigObjectType.DEVICE_GROUP, TENANT);
        ConfigHandlerFactory.handleConfig(ssids, object, "{\"name\":\"lobby\",\"enable\":true,"
            + "\"relativeRadios\":[\"0\",\"1\"],\"connectionMode\":\"bridge\",\"vlanId\":10,\"hidedEnable\":false,"
            + "\"userSeparation\":false,\"forbiddenOldTerminal\":false,\"powerSave\":false,\"maxUserNumber\":64,"
            + "\"reachMaxSta\":2,\"associationTimeout\":5,\"wmmScene\":\"default\",\"bonjourTransparent\":false,"
            + "\"multicast2Unicast\":\"disable\",\"ssidPolicy\":{\"securityPolicy\":{\"urlFilter\":{\"enable\":false}},"
            + "\"terminalRateLimit\":{\"downEnable\":false,\"upEnable\":false},"
            + "\"ssidRateLimit\":{\"downEnable\":false,\"upEnable\":false}},"
            + "\"ssidAuth\":{\"mode\":\"open\",\"portal\":{\"mode\":\"portalDisable\"}}}");
        // Waiting for the first delivery ensures the SSID is stored before the view is read. The
        // view's first entry then gives the SSID's generated id.
        Started.await(() -> !sent(ap.getId(), ssids).isEmpty());
        @SuppressWarnings("unchecked")
        List<ApSsidConfig> view = (List<ApSsidConfig>) ConfigHandlerFactory.handleView(ssids, object,
            new MultivaluedHashMap<>());
        String id = view.get(0).getId();

        // A random id matches no SSID, so the view still holds the one SSID.
        ConfigHandlerFactory.handleDelete(ssids, object, List.of(UUID.randomUUID().toString()));
        assertEquals(1, ((List<?>) ConfigHandlerFactory.handleView(ssids, object, new MultivaluedHashMap<>())).size());
        ConfigHandlerFactory.handleDelete(ssids, object, List.of(id));
        // After the real delete, the view answers null rather than an empty list.
        assertNull(ConfigHandlerFactory.handleView(ssids, object, new MultivaluedHashMap<>()));
        // The removal reaches the AP later. The test waits for a delivery whose first SSID carries
        // the Remove operation, then checks that the last delivery removes "lobby".
        Started.await(() -> sent(ap.getId(), ssids).stream().anyMatch(c -> !((ApSsids) c).getSsid().isEmpty()
            && ((ApSsids) c).getSsid().get(0).getOperation() == OperationBase.Remove));
        ApSsids removed = (ApSsids) sent(ap.getId(), ssids).get(sent(ap.getId(), ssids).size() - 1);
        assertEquals(List.of("lobby", OperationBase.Remove), List.of(removed.getSsid().get(0).getName(),
            removed.getSsid().get(0).getOperation()));
    }

    @Test
    void deviceVlansOfASiteArePagedOverItsSwitchesAndABadPageSizeIsRefused() throws Exception {
        Started.context();
        String vlans = Y + "devicevlan.rev180510.DevicevlanBusiness";
        String site = UUID.randomUUID().toString();
        // Three devices: a switch and an AP in the site, and a switch in another site. Only the
        // site's switch is paged, so the page totals one record.
        DeviceEntity lsw = device("LSW", site, TENANT);
        device("AP", site, TENANT);
        device("LSW", UUID.randomUUID().toString(), TENANT);
        ConfigObject object = object(site, EConfigObjectType.DEVICE_GROUP, TENANT);
        MultivaluedHashMap<String, String> query = new MultivaluedHashMap<>();
        query.putSingle("pageSize", "10");
        query.putSingle("pageIndex", "1");
        PageDeviceVlanConfig page = (PageDeviceVlanConfig) ConfigHandlerFactory.handleView(vlans, object, query);
        assertEquals(1, page.getTotalRecords());
        assertEquals(lsw.getId(), page.getDeviceVlanList().get(0).getDeviceId());
        // A pageSize that is not a number is refused by the view.
        query.putSingle("pageSize", "ten");
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleView(vlans, object, query));
    }

    @Test
    void timeOfASiteOfATenantWithNoFeatureSetGoesToItsArsTooAndABadNtpAddressIsRefused() throws Exception {
        Started.context();
        String time = Y + "time.rev160709.TimeBusiness";
        // The time zone is registered first so that the config's timezoneId resolves.
        DefaultTimeZonesDto zone = new DefaultTimeZonesDto();
        zone.setId(UUID.randomUUID().toString());
        zone.setNameEN("Lisbon");
        zone.setTimezoneUtcOffset("+00:00");
        Started.context().getBean(DefaultTimeZoneServiceImpl.class).putTimeZone(zone);
        // A fresh tenant has no features set for it; in that case the site's time config must also
        // be sent to its AR, not only to its switch.
        String tenant = "tenant-" + UUID.randomUUID();
        String site = UUID.randomUUID().toString();
        DeviceEntity lsw = device("LSW", site, tenant);
        DeviceEntity ar = device("AR", site, tenant);
        ConfigObject object = object(site, EConfigObjectType.DEVICE_GROUP, tenant);
        ConfigHandlerFactory.handleConfig(time, object, "{\"timezoneId\":\"" + zone.getId() + "\","
            + "\"ntpList\":[\"10.1.1.1\"]}");
        for (DeviceEntity device : List.of(lsw, ar)) {
            assertEquals("10.1.1.1", ((TimeBusiness) sent(device.getId(), time).get(0)).getNtpServerIps().get(0).getIp());
        }
        // 300 is outside an IPv4 octet's 0–255 range, so this NTP address is refused.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(time, object,
            "{\"timezoneId\":\"" + zone.getId() + "\",\"ntpList\":[\"300.1.1.1\"]}"));
    }

    /**
     * Finds the initial-login-user content among the site's DEVICE_GROUP templates, or null when
     * the site has none.
     */
    private static InitloginuserBusiness loginUsersOf(String site, String tenant) {
        return Started.context().getBean(BusinessConfigTemplateService.class)
            .getTemplates(site, EConfigObjectType.DEVICE_GROUP.getValue(), tenant).stream()
            .map(ConfigTemplate::getConfigContent).filter(InitloginuserBusiness.class::isInstance)
            .map(InitloginuserBusiness.class::cast).findFirst().orElse(null);
    }

    @Test
    void newSitesOfATenantGetItsGeneratedLoginUsersAndAClonedSiteGetsNone() throws Exception {
        Started.context();
        String tenant = "tenant-" + UUID.randomUUID();
        DeviceGroupMgrDmq.DeviceGroupMgrMsg added = new DeviceGroupMgrDmq.DeviceGroupMgrMsg();
        added.setOperType(DeviceGroupMgrDmq.DeviceGroupMgrMsg.OperationType.add);
        // One add message carries three sites of type 16 with a switch type list: two with no
        // config origin, and a third whose cfgOriginType is "Clone".
        for (String origin : new String[] {null, null, "Clone"}) {
            DeviceGroupMgrDmq.DeviceGroupAddEntity site = new DeviceGroupMgrDmq.DeviceGroupAddEntity();
            site.setId(UUID.randomUUID().toString());
            site.setTenantId(tenant);
            site.setType(16);
            site.setDeviceGroupTypeList(List.of("LSW"));
            site.setCfgOriginType(origin);
            added.getDeviceGroupAddEntityList().add(site);
        }
        // Site ids in message order: indexes 0 and 1 are the new sites, index 2 is the clone.
        List<String> sites = added.getDeviceGroupAddEntityList().stream().map(DeviceGroupMgrDmq.DeviceGroupAddEntity::getId)
            .collect(Collectors.toList());
        // The message goes on the device-group topic as Gson JSON in UTF-8. Once the second site's
        // template appears, the consumer has handled the first two sites.
        MessageBroker.getInstance().publish("topic_campus_devicegroupmgr_devicegroup", null,
            new Gson().toJson(added).getBytes(StandardCharsets.UTF_8));
        Started.await(() -> loginUsersOf(sites.get(1), tenant) != null);

        InitloginuserBusiness first = loginUsersOf(sites.get(0), tenant);
        InitloginuserBusiness second = loginUsersOf(sites.get(1), tenant);
        // The generated set holds two login users. The first user's password, once decrypted, must
        // draw a null answer from checkPassRull with 16, and it is the same for both new sites of
        // the tenant.
        assertEquals(2, first.getLoginuser().size());
        char[] admin = CipherUtil.decrypt(first.getLoginuser().get(0).getInitloginuserPwd().getValue().toCharArray());
        assertNull(InitLoginUserPwdUtil.checkPassRull(admin, 16));
        assertEquals(first.getLoginuser().get(0).getInitloginuserPwd().getValue(),
            second.getLoginuser().get(0).getInitloginuserPwd().getValue());
        // The cloned site gets no generated login users.
        assertNull(loginUsersOf(sites.get(2), tenant));
    }

    /**
     * True when the fit-AP link query for the AC answers any link. A ServiceException from the
     * query is rethrown as IllegalStateException, which fails the calling test.
     */
    private static boolean linked(String acId) {
        QueryFitApLinksInput query = new QueryFitApLinksInput();
        query.setAcIds(List.of(acId));
        try {
            return !Started.context().getBean(DeviceAcFitApLinkNorthbound.class).queryLinks(query).getList().isEmpty();
        } catch (com.huawei.bsp.remoteservice.exception.ServiceException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    void acsMovedToASiteWithTheirConfigClearedLoseTheirFitApLinksAndTheOthersKeepThem() throws Exception {
        Started.context();
        DeviceMgrOperMsg.DeviceToGroupEntity toSite = new DeviceMgrOperMsg.DeviceToGroupEntity();
        toSite.setSiteId(UUID.randomUUID().toString());
        // Two ACs with no site each get one fit-AP link, then both are listed as moved into one
        // new site; only the first asks for its config to be cleared.
        List<DeviceEntity> acs = List.of(device("AC", null, TENANT), device("AC", null, TENANT));
        for (DeviceEntity ac : acs) {
            FitApLinkCmptDto link = new FitApLinkCmptDto();
            link.setAcId(ac.getId());
            link.setFitApId(UUID.randomUUID().toString());
            link.setFitApEsn("FITAP" + ac.getEsn());
            link.setTenantId(TENANT);
            FitApLinkDtos links = new FitApLinkDtos();
            links.setList(List.of(link));
            Started.context().getBean(DeviceAcFitApLinkNorthbound.class).insert(links);
            DeviceMgrOperMsg.OldDeviceToGroupEntity moved = new DeviceMgrOperMsg.OldDeviceToGroupEntity();
            moved.setDeviceId(ac.getId());
            moved.setType("AC");
            moved.setTenantId(TENANT);
            if (ac == acs.get(0)) {
                // the other leaves it unset
                moved.setClearConfig(true);
            }
            toSite.getOldDeviceToGroupList().add(moved);
        }
        DeviceMgrOperMsg.DeviceOperEntity entity = new DeviceMgrOperMsg.DeviceOperEntity();
        entity.setDeviceToGroupEntity(toSite);
        DeviceMgrOperMsg.DeviceMgrOper oper = new DeviceMgrOperMsg.DeviceMgrOper();
        oper.setOperType(DeviceMgrOperMsg.DeviceMgrOper.OperType.addToGroup);
        oper.setDeviceOperEntityList(List.of(entity));
        // The addToGroup operation is published on the device topic as protobuf bytes. The test
        // waits until the first AC has lost its link, then checks that the second AC still has its
        // own.
        MessageBroker.getInstance().publish("topic_campus_devicemgr_device", null, oper.toByteArray());
        Started.await(() -> !linked(acs.get(0).getId()));
        assertEquals(List.of(false, true), List.of(linked(acs.get(0).getId()), linked(acs.get(1).getId())));
    }

    @Test
    void intelligentUplinkOfAFirewallTakesAValidDetectDomainAndRefusesABadOne() throws Exception {
        Started.context();
        String uplink = Y + "mng.uplink.rev180721.MngUplinkBusiness";
        // The body's link member GigabitEthernet0/0/1 is the interface named inside the firewall's
        // upstream Dialer1 entry.
        DeviceEntity fw = device("FW", UUID.randomUUID().toString(), TENANT);
        fw.setSoftwareVersion("V600R007C00");
        fw.setUpstreamInterfaces(List.of("Dialer1(GigabitEthernet0/0/1)"));
        ConfigObject object = object(fw.getId(), EConfigObjectType.DEVICE, TENANT);
        String body = "{\"uplinkMode\":\"UPLINK_INTELLIGENT_SELECTION\",\"intelligentUplinkSelection\":{"
            + "\"healthCheckDetectDomain\":\"DOMAIN\",\"sla\":{\"delay\":100},\"linkInterfaceMembers\":[{"
            + "\"name\":\"GigabitEthernet0/0/1\",\"priority\":1,\"bandwidthConfig\":{},"
            + "\"healthCheckConfig\":{\"destinationIp\":\"10.2.2.2\",\"protocol\":\"DNS\"}}]}}";
        // The body's DOMAIN placeholder is replaced twice. "bad_name..example" is refused, with
        // healthCheckDetectDomain as the error's only parameter; "probe.example.com" is accepted
        // and appears unchanged in the first delivery to the firewall.
        assertEquals(List.of("healthCheckDetectDomain"), List.of(assertThrows(ValidatorException.class,
            () -> ConfigHandlerFactory.handleConfig(uplink, object, body.replace("DOMAIN", "bad_name..example")))
            .getParams()));
        ConfigHandlerFactory.handleConfig(uplink, object, body.replace("DOMAIN", "probe.example.com"));
        MngUplinkBusiness sentUplink = (MngUplinkBusiness) sent(fw.getId(), uplink).get(0);
        assertEquals("probe.example.com", sentUplink.getIntelligentUplinkSelection().getHealthCheckDetectDomain());
    }
}
