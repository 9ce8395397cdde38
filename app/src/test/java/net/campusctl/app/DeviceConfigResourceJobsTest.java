/*
 * Runs config jobs whose requests draw on or name records held by other services: address pools,
 * zones, user groups, ACL templates, time templates and flow-queue profiles, plus OSPF numbers the
 * job picks itself. Each test first puts the records it needs into the stores through their
 * singleton APIs. It then sends a JSON body through config, which resolves the job name and enters
 * the config framework, and reads the device's latest delivery with lastSent; both helpers come
 * from DeviceConfigSwitchFwArJobsTest. Most tests end with a second request the job must refuse,
 * checked by its ValidatorException error code. Devices and sites get fresh UUIDs so the tests can
 * share the stores without clashing.
 */
package net.campusctl.app;

import static net.campusctl.app.DeviceConfigSwitchFwArJobsTest.config;
import static net.campusctl.app.DeviceConfigSwitchFwArJobsTest.lastSent;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.AuthenticationManager;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.parameter.IParameterConfigApi;
import com.huawei.campus.cfgservice.spi.parameter.model.ParameterConfigEntity;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclRuleSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.appprofile.impl.AppProfileServiceImpl;
import com.huawei.campus.cfgservice.spi.profile.appprofile.model.FlowQueueProfileDto;
import com.huawei.campus.cfgservice.spi.profile.appprofile.model.FlowQueueProfileQueueDto;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.zone.IZoneProfileApi;
import com.huawei.campus.cfgservice.spi.profile.zone.model.ZoneProfile;
import com.huawei.campus.cfgservice.spi.resource.ipv4pool.IResourceIpv4Pool;
import com.huawei.campus.cfgservice.spi.resource.ipv4pool.model.Ipv4poolInfoEntity;
import com.huawei.campus.cfgservice.spi.timerange.ITimeRangeApi;
import com.huawei.campus.cfgservice.spi.timerange.model.TimeRangeEntity;
import com.huawei.campus.security.model.Project;
import com.huawei.campus.usergroupmanager.service.api.UsergroupService;
import com.huawei.campus.usergroupmanager.service.entity.AddUserGroupInput;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.FlowQueueProfileBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.flow.queue.profiles.FlowQueueProfile;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.Fwtrafficpolicys;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.LswDhcpServerBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.LswospfBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.lswospf.business.LswospfCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.policy.Acl;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids;

/**
 * 002's jobs that take from or name what another service holds (address pools, number pools, zones, user groups,
 * ACL templates, time templates, flow-queue profiles), from the program's start through the config framework's entry.
 */
class DeviceConfigResourceJobsTest {
    /**
     * Tenant put on every device, config object, pool, zone, group and template this class builds;
     * the firewall test's foreign zone is the one record given another tenant.
     */
    private static final String TENANT = "tenant-resource";

    /**
     * Runs once before any test, so the program is started before the singleton APIs and the
     * config framework are used.
     */
    @BeforeAll
    static void start() throws Exception {
        Started.context();
        Started.handlers("lswdhcpserver");
    }

    /**
     * Stores a device under a random id and returns that id, which the tests use both as a config
     * target and as the key for lastSent. Name and ESN reuse the id's first eight characters: an
     * LSW whose id begins 3f2a9c10 is named LSW-3f2a9c10 with ESN ESN3f2a9c10. The site is passed
     * in, so a test can give a switch a site of its own or put an AP in a site it configures.
     */
    private static String device(String site, String type, String model) {
        DeviceEntity device = new DeviceEntity();
        device.setId(UUID.randomUUID().toString());
        device.setName(type + "-" + device.getId().substring(0, 8));
        device.setEsn("ESN" + device.getId().substring(0, 8));
        device.setType(type);
        device.setModel(model);
        device.setDeviceGroupId(site);
        device.setTenantId(TENANT);
        device.setSoftwareVersion("V500R019C10");
        device.setStatus(0);
        IDeviceApi.getInstance().putDevice(device);
        return device.getId();
    }

    /**
     * Builds the target a request applies to: a device id with DEVICE or a site id with
     * DEVICE_GROUP, plus the operation name such as create or update.
     */
    private static ConfigObject object(String id, EConfigObjectType type, String operation) {
        ConfigObject object = new ConfigObject();
        object.setObjectId(id);
        object.setObjectType(type);
        object.setTenantId(TENANT);
        object.setOperation(operation);
        return object;
    }

    /**
     * Registers an IPv4 pool under a random template id and returns that id, which the DHCP test
     * puts into its request as ipv4poolid.
     */
    private static String pool(String network, int mask) {
        Ipv4poolInfoEntity pool = new Ipv4poolInfoEntity();
        pool.setTemplateId(UUID.randomUUID().toString());
        // getTemplateId is generic, so the explicit String type argument is what lets substring be
        // called on its result.
        pool.setTemplateName("pool-" + pool.<String>getTemplateId().substring(0, 8));
        pool.setTenantId(TENANT);
        pool.setNetwork(network);
        pool.setMask(mask);
        IResourceIpv4Pool.getInstance().putIpv4pool(pool);
        return pool.getTemplateId();
    }

    /**
     * The first DHCP server on the pool, on VLAN 30, is given the pool's first host as its address
     * and the mask its prefix length gives. A second server on VLAN 40 naming the same pool is
     * refused with the error code compared below.
     */
    @Test
    void switchDhcpServersTakeTheirNetworksFromTheNamedPoolUntilItIsFull() throws Exception {
        String lsw = device(UUID.randomUUID().toString(), "LSW", "S5735-L24P4S-A");
        String pool = pool("10.20.0.0/24", 24);
        // Format string with only the name and VLAN left open, so both requests name the same pool
        // and switch.
        String body = "{\"name\":\"%s\",\"vlanId\":%d,\"ipv4poolOrNot\":1,\"ipv4poolid\":\"" + pool + "\","
            + "\"deviceId\":\"" + lsw + "\",\"dhcpEnable\":false,\"mtu\":1500}";
        config("lswdhcpserver", object(lsw, EConfigObjectType.DEVICE, "create"), String.format(body, "office", 30));
        LswDhcpServerBusiness sent = (LswDhcpServerBusiness) lastSent(lsw);
        assertEquals(List.of("10.20.0.1", "255.255.255.0"), List.of(sent.getDhcpServerCfg().get(0).getIpAddress(),
            sent.getDhcpServerCfg().get(0).getMaskAddress()));

        assertEquals("publicinfocode.req.res.failed.0x00c80015", assertThrows(ValidatorException.class,
            () -> config("lswdhcpserver", object(lsw, EConfigObjectType.DEVICE, "create"),
                String.format(body, "lab", 40))).getErrorCode());
    }

    /**
     * On a switch with no OSPF yet, processId auto resolves to 1, and an area added later with
     * areaId auto also resolves to 1. Creating a process with the explicit number 1 afterwards is
     * refused as an existing object.
     */
    @Test
    void ospfProcessAndAreaGivenAsAutoTakeTheSwitchsFreeNumbers() throws Exception {
        String lsw = device(UUID.randomUUID().toString(), "LSW", "S5735-L24P4S-A");
        String process = "{\"processId\":\"%s\",\"routeId\":\"1.1.1.1\"}";
        config("lswospf", object(lsw, EConfigObjectType.DEVICE, "create"), String.format(process, "auto"));
        LswospfCfg sent = ((LswospfBusiness) lastSent(lsw)).getLswospfCfg().get(0);
        // The update names the process created above by its stored id and its resolved number,
        // both read back from the first delivery rather than assumed.
        config("lswospf", object(lsw, EConfigObjectType.DEVICE, "update"), "{\"processUUID\":\"" + sent.getId()
            + "\",\"processId\":\"" + sent.getProcessId() + "\",\"routeId\":\"1.1.1.1\",\"areaList\":[{"
            + "\"areaId\":\"auto\",\"areaType\":\"stub\",\"networkList\":[\"10.1.1.0/24\"]}]}");
        LswospfCfg area = ((LswospfBusiness) lastSent(lsw)).getLswospfCfg().get(0);
        assertEquals(List.of("1", "1"), List.of(sent.getProcessId(), area.getAreaNetcfg().get(0).getAreaId()));

        assertEquals("publicinfocode.object.exist.0x00c80005", assertThrows(ValidatorException.class,
            () -> config("lswospf", object(lsw, EConfigObjectType.DEVICE, "create"), String.format(process, "1")))
            .getErrorCode());
    }

    /**
     * The tenant's own zone and the preset zone both go into the policy's source zones, but only
     * the tenant's zone is listed among the zones to create. A zone held by another tenant is
     * refused as not existing.
     */
    @Test
    void firewallPolicyTakesTheTenantsOwnAndPresetZonesAndRefusesAnotherTenantsZone() throws Exception {
        String site = UUID.randomUUID().toString();
        String fw = device(site, "FW", "USG6650");
        String office = UUID.randomUUID().toString();
        // Zones are stored per tenant: office belongs to this tenant, while foreign, under the
        // same name office, belongs to tenant-other. The refusal below therefore turns on
        // ownership, not on the name.
        IZoneProfileApi.getINSTANCE().putZone(TENANT, new ZoneProfile(office, "office"));
        String foreign = UUID.randomUUID().toString();
        IZoneProfileApi.getINSTANCE().putZone("tenant-other", new ZoneProfile(foreign, "office"));
        // Preset zone id, which the other test class stores and reads back with the name trust; it
        // is sent beside the tenant zone in sourceZones.
        String trust = "00000000-0000-0000-0000-000000000002";
        String body = "{\"name\":\"%s\",\"priorityModified\":false,\"sourceZones\":[\"%s\",\"" + trust + "\"],"
            + "\"trafficPolicy\":{\"perIpUser\":\"PerIP\"}}";
        // The policy is sent to the site, not the device, and the site's firewall receives the
        // delivery read next.
        config("fwtrafficpolicy", object(site, EConfigObjectType.DEVICE_GROUP, "create"),
            String.format(body, "officeout", office));
        Fwtrafficpolicys sent = (Fwtrafficpolicys) lastSent(fw);
        // createZoneProfileId holds only office, while sourceZoneProfileId keeps the request's
        // order, office then trust.
        assertEquals(List.of(List.of(office), List.of(office, trust)), List.of(sent.getCreateZoneProfileId(),
            sent.getFwtrafficpolicy().get(0).getSourceZoneProfileId()));

        assertEquals("publicinfocode.specified.instance.not.exist.0x00c80040", assertThrows(ValidatorException.class,
            () -> config("fwtrafficpolicy", object(site, EConfigObjectType.DEVICE_GROUP, "create"),
                String.format(body, "foreignout", foreign))).getErrorCode());
    }

    /**
     * Builds an AP SSID body around two spliced fragments. securityPolicy is inserted right after
     * the urlFilter object inside securityPolicy, so it must be empty or start with a comma, as in
     * ,"securityAclTplId":"id". portal goes between the portal braces as bare key-value pairs,
     * such as "mode":"portalDisable".
     */
    private static String ssid(String name, String securityPolicy, String portal) {
        return "{\"name\":\"" + name + "\",\"enable\":true,\"relativeRadios\":[\"0\",\"1\"],"
            + "\"connectionMode\":\"bridge\",\"vlanId\":10,\"hidedEnable\":false,\"userSeparation\":false,"
            + "\"forbiddenOldTerminal\":false,\"powerSave\":false,\"maxUserNumber\":64,\"reachMaxSta\":2,"
            + "\"associationTimeout\":5,\"wmmScene\":\"default\",\"bonjourTransparent\":false,"
            + "\"multicast2Unicast\":\"disable\",\"ssidPolicy\":{\"securityPolicy\":{\"urlFilter\":{\"enable\":false}"
            + securityPolicy + "},\"terminalRateLimit\":{\"downEnable\":false,\"upEnable\":false},"
            + "\"ssidRateLimit\":{\"downEnable\":false,\"upEnable\":false}},"
            + "\"ssidAuth\":{\"mode\":\"open\",\"portal\":{" + portal + "}}}";
    }

    /**
     * A portal SSID naming the guests group, which the signed-in user manages, is delivered to the
     * site's AP. The same request naming staff is refused for lack of rights.
     */
    @Test
    void portalSsidTakesAUserGroupTheSignedInUserManagesAndRefusesAnother() throws Exception {
        String site = UUID.randomUUID().toString();
        String ap = device(site, "AP", "AirEngine5760-10");
        IParameterConfigApi.getInstance().putParameters(TENANT, "baseType", List.of(
            new ParameterConfigEntity("base.parameter.valid.time", "1"),
            new ParameterConfigEntity("base.parameter.valid.unit", "1")));
        AddUserGroupInput group = new AddUserGroupInput();
        group.setTenantId(TENANT);
        group.setName("guests");
        // Both groups are added from one input object renamed between calls, and each call returns
        // the stored group whose id goes into the portal body.
        String guests = UsergroupService.getInstance().addUserGroup(group, "admin").getId();
        group.setName("staff");
        String staff = UsergroupService.getInstance().addUserGroup(group, "admin").getId();
        // the signed-in user manages the guests group only
        AuthenticationManager.getInstance().setProjectIds(List.of(new Project(guests, "userGroup")));
        // Portal settings with the user group id left open, so the two requests differ only in
        // that id and the SSID name.
        String portal = "\"mode\":\"portalController\",\"anonymousEnable\":false,\"normalEnable\":true,"
            + "\"registerEnable\":true,\"userGroupId\":\"%s\",\"registerExpire\":1,\"registerExpireUnit\":\"day\","
            + "\"smsAuthEnable\":false,\"wechatEnable\":false,\"socialMediaEnable\":false,\"qqEnable\":false,"
            + "\"sinaEnable\":false,\"twitterEnable\":false,\"googleEnable\":false,\"escapeStrategy\":\"noAuth\"";
        // The project list set above lives in a singleton. The finally block clears it even when
        // an assertion fails, so later tests run without the restriction.
        try {
            config("apssid", object(site, EConfigObjectType.DEVICE_GROUP, "create"),
                ssid("visitors", "", String.format(portal, guests)));
            // The AP's delivery is awaited instead of read at once.
            Started.await(() -> lastSent(ap) != null);
            assertEquals(guests, ((ApSsids) lastSent(ap)).getSsid().get(0).getAuth().getPortal().getUserGroupId());

            assertEquals("publicinfocode.no.rights.0x00c8005a", assertThrows(ValidatorException.class,
                () -> config("apssid", object(site, EConfigObjectType.DEVICE_GROUP, "create"),
                    ssid("staff", "", String.format(portal, staff)))).getErrorCode());
        } finally {
            AuthenticationManager.getInstance().setProjectIds(null);
        }
    }

    /**
     * A site SSID naming an ACL template is stored and then resent to the AP as if it came online.
     * The resent SSID must carry the template's rule, and an SSID naming an unknown ACL id is
     * refused.
     */
    @Test
    void ssidOfASiteResentToAnApThatComesOnlineCarriesItsAclTemplatesRules() throws Exception {
        String site = UUID.randomUUID().toString();
        String ap = device(site, "AP", "AirEngine5760-10");
        AclRuleSpiEntity rule = new AclRuleSpiEntity();
        rule.setPriority("5");
        rule.setAction("deny");
        rule.setProtocol("icmp");
        rule.setDstIp("10.1.0.0/16");
        AclTemplateSpiEntity acl = DeviceConfigTemplateJobsTest.acl(TENANT, "guests");
        acl.setRules(List.of(rule));
        // Fragment that ssid splices into securityPolicy, hence the leading comma.
        String policy = ",\"securityAclTplId\":\"%s\"";
        String portal = "\"mode\":\"portalDisable\"";
        config("apssid", object(site, EConfigObjectType.DEVICE_GROUP, "create"),
            ssid("guest", String.format(policy, acl.getId()), portal));
        Started.await(() -> lastSent(ap) != null);
        // the framework sends the site's stored SSIDs (kept without rules) again when the AP comes online
        String identify = ConfigHandlerFactory.getPolicyIdentify("apssid");
        // The site's stored template is fetched through the same handler and handed to reconfig
        // with the AP as target; the third argument is left null.
        ConfigHandlerFactory.getConfigHandler(identify).reconfig(ap, ConfigHandlerFactory.getConfigHandler(identify)
            .getConfigTemplate(site, EConfigObjectType.DEVICE_GROUP, identify, TENANT), null);
        // Reads the first ACL entry of the resent SSID; the rule's deny and icmp must appear
        // there.
        Acl sent = ((ApSsids) lastSent(ap)).getSsid().get(0).getSsidPolicy().getPolicy().getAcl().get(0);
        assertEquals(List.of("deny", "icmp"), List.of(sent.getAction(), sent.getProtocol()));

        // A random UUID names no ACL template, so this create is refused.
        assertEquals("core.validator.securitypolicy.acl.not.exist.error.0304200023", assertThrows(
            ValidatorException.class, () -> config("apssid", object(site, EConfigObjectType.DEVICE_GROUP, "create"),
                ssid("other", String.format(policy, UUID.randomUUID()), portal))).getErrorCode());
    }

    /**
     * Changing an SSID's time template moves its relation: after the update, the first template
     * has no relation and the second is related to the same SSID.
     */
    @Test
    void ssidGivenAnotherTimeTemplateIsRelatedToThatOneOnly() throws Exception {
        String site = UUID.randomUUID().toString();
        String[] hours = {UUID.randomUUID().toString(), UUID.randomUUID().toString()};
        for (String id : hours) {
            TimeRangeEntity template = new TimeRangeEntity();
            template.setId(id);
            template.setTenantId(TENANT);
            ITimeRangeApi.getInstance().putTimeTemplate(template);
        }
        // substring(1) drops the body's opening brace so a timeTemplateId field can be put in
        // front; "{" + field + "," + rest keeps the JSON whole.
        String ssid = ssid("lobby", "", "\"mode\":\"portalDisable\"").substring(1);
        config("apssid", object(site, EConfigObjectType.DEVICE_GROUP, "create"),
            "{\"timeTemplateId\":\"" + hours[0] + "\"," + ssid);
        // config does not return the SSID's id, so it is read from the relation the create made to
        // the first template.
        String id = IProfileRelApi.getInstance().getProfileRelByTemplateId(hours[0]).get(0).getPolicyId();
        config("apssid", object(site, EConfigObjectType.DEVICE_GROUP, "update"),
            "{\"id\":\"" + id + "\",\"timeTemplateId\":\"" + hours[1] + "\"," + ssid);
        assertEquals(List.of(), IProfileRelApi.getInstance().getProfileRelByTemplateId(hours[0]));
        assertEquals(id, IProfileRelApi.getInstance().getProfileRelByTemplateId(hours[1]).get(0).getPolicyId());
    }

    /**
     * A failed flow-queue profile is rebuilt from the profile service's record, found by the
     * failed item's id. The failed item carries nothing but that id, so name and queues can only
     * come from the service.
     */
    @Test
    void failedFlowQueueProfileIsMadeAgainFromTheProfileServicesProfile() throws Exception {
        FlowQueueProfileQueueDto queue = new FlowQueueProfileQueueDto();
        queue.setQueueId(3);
        queue.setShaping(2000);
        queue.setAppList(List.of());
        FlowQueueProfileDto profile = new FlowQueueProfileDto();
        profile.setId(UUID.randomUUID().toString());
        profile.setName("video");
        profile.setQueues(List.of(queue));
        AppProfileServiceImpl.getINSTANCE().putFlowQueueProfile(TENANT, profile);
        String identify = ConfigHandlerFactory.getPolicyIdentify("flowqueueprofile");
        AbstractConfigHandler<?> handler = ConfigHandlerFactory.getConfigHandler(identify);
        // The handler is given a target first, here a random site id with update, before it is
        // asked to rebuild.
        handler.setConfigObject(object(UUID.randomUUID().toString(), EConfigObjectType.DEVICE_GROUP, "update"));
        FeatureItemStateContent failed = new FeatureItemStateContent();
        failed.setId(profile.getId());
        // convertToFailedConfig gets no first argument, one failed item and the operation, and the
        // first profile of its result is checked.
        FlowQueueProfile resent = ((FlowQueueProfileBusiness) handler.convertToFailedConfig(null, List.of(failed),
            "update")).getFlowQueueProfiles().getFlowQueueProfile().get(0);
        // Expected values are typed as the built object returns them: short for the queue index
        // and long for shaping. List.equals compares with equals, so an Integer 3 would not match
        // a Short 3.
        assertEquals(List.of("video", (short) 3, 2000L), List.of(resent.getName(),
            resent.getQosQueuePara().get(0).getQueueIndex(), resent.getQosQueuePara().get(0).getShapingValue()));
    }
}
