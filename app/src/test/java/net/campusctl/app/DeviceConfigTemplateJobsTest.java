/*
 * Drives config jobs through the started program and checks where they land. The results are read
 * from the config-template store, from the records sent to each device, from the board listing,
 * and from a run of the time-sync timer task. Each test makes its own site or device with random
 * ids under one tenant. It writes config through the config helper imported from another test
 * class, then reads back stored templates or the per-device sent records. The device table and the
 * context outlive each test, so random site ids keep one test's devices out of another's site-wide
 * jobs.
 */
package net.campusctl.app;

import static net.campusctl.app.DeviceConfigCommonApJobsTest.sent;
import static net.campusctl.app.DeviceConfigQueueJobsTest.putStack;
import static net.campusctl.app.DeviceConfigSwitchFwArJobsTest.config;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configresource.service.initapi.DefaultTimeZoneServiceImpl;
import com.huawei.campus.acm.configresource.service.model.defaulttimezones.DefaultTimeZonesDto;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.profile.acl.IProfileAclApi;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import com.huawei.ar.trafficpolicy.model.TrafficPolicyEntity;
import com.huawei.campus.networkresource.client.api.DeviceMgrNorthbound;
import com.huawei.campus.networkresource.client.model.Board;
import com.huawei.common.board.BoardHandler;
import com.huawei.common.board.model.BoardInfoDto;
import com.huawei.common.timezone.TimeSynchTimerTask;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedHashMap;

import net.campusctl.stubs.ServiceData;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420.AclBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.MngUplinkBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.time.rev160709.TimeBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.timesynch.rev160420.TimesynchBusiness;

/**
 * 002's jobs that end in the config-template store, the config framework's delete, the device manager's boards
 * and the config service's device table, from the program's start.
 */
class DeviceConfigTemplateJobsTest {
    /**
     * Every device and config object made here carries this tenant, so templates and sends from
     * this class stay apart from those of the other test classes' tenants.
     */
    private static final String TENANT = "tenant-templates";

    /**
     * Business class name under which ACL templates are stored and ACL records are sent; the same
     * key is used with the template service and with the sent helper.
     */
    private static final String ACL_BUSINESS =
        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420.AclBusiness";

    /**
     * Runs once before any test in the class, getting the started context first and only then
     * calling handlers with "cliproxy".
     */
    @BeforeAll
    static void start() throws Exception {
        Started.context();
        Started.handlers("cliproxy");
    }

    /**
     * Stores a device in the site with a random id, and derives its name and ESN from the id's
     * first 8 characters. For example, type "LSW" and an id starting "a1b2c3d4" give the name
     * "LSW-a1b2c3d4" and the ESN "ESNa1b2c3d4". The entity is returned so callers can use its id
     * or set more fields.
     */
    private static DeviceEntity device(String site, String type) {
        DeviceEntity device = new DeviceEntity();
        device.setId(UUID.randomUUID().toString());
        device.setName(type + "-" + device.getId().substring(0, 8));
        device.setType(type);
        device.setEsn("ESN" + device.getId().substring(0, 8));
        device.setDeviceGroupId(site);
        device.setTenantId(TENANT);
        device.setStatus(0);
        IDeviceApi.getInstance().putDevice(device);
        return device;
    }

    /**
     * Builds the target of a config call: the id is a site id with DEVICE_GROUP or a device id
     * with DEVICE, and the operation string is passed through as given.
     */
    private static ConfigObject object(String id, EConfigObjectType type, String operation) {
        ConfigObject object = new ConfigObject();
        object.setObjectId(id);
        object.setObjectType(type);
        object.setTenantId(TENANT);
        object.setOperation(operation);
        return object;
    }

    /** An advanced ACL template of the tenant in the profile service, with no rules. */
    static AclTemplateSpiEntity acl(String tenant, String name) {
        AclTemplateSpiEntity acl = new AclTemplateSpiEntity();
        acl.setId(UUID.randomUUID().toString());
        acl.setName(name);
        acl.setTenantId(tenant);
        acl.setAclType("advance");
        acl.setAclNumber("3001");
        acl.setRules(new ArrayList<>());
        // Stored in the profile service so that a config body naming this id can resolve it; the
        // vty and traffic-policy tests name it as aclTpId or aclId.
        IProfileAclApi.getInstance().putAclTemplate(acl);
        return acl;
    }

    @Test
    void vtyAclUnboundFromASiteHasItsAclTemplateDeleted() throws Exception {
        String site = UUID.randomUUID().toString();
        device(site, "LSW");
        AclTemplateSpiEntity acl = acl(TENANT, "vty-acl");
        BusinessConfigTemplateService templates = Started.context().getBean(BusinessConfigTemplateService.class);
        // The first write names the ACL through aclTpId, so the site keeps exactly one ACL
        // template.
        config("vty", object(site, EConfigObjectType.DEVICE_GROUP, "update"),
            "{\"timeOut\":10,\"screenLength\":24,\"aclTpId\":\"" + acl.getId() + "\"}");
        assertEquals(1, templates.getConfigTemplates(site, EConfigObjectType.DEVICE_GROUP.getValue(), ACL_BUSINESS)
            .size());
        // The second write has the same fields but no aclTpId, which must leave zero ACL templates
        // for the site.
        config("vty", object(site, EConfigObjectType.DEVICE_GROUP, "update"), "{\"timeOut\":10,\"screenLength\":24}");
        assertEquals(0, templates.getConfigTemplates(site, EConfigObjectType.DEVICE_GROUP.getValue(), ACL_BUSINESS)
            .size());
    }

    @Test
    void routerAclOfADeletedTrafficPolicyIsDeletedFromTheSiteRoutersAndAnUnknownAclIsRefused() throws Exception {
        String site = UUID.randomUUID().toString();
        String ar = device(site, "AR").getId();
        AclTemplateSpiEntity acl = acl(TENANT, "tp-acl");
        // Format with two slots, the policy name and then the ACL id; tp1 uses the stored ACL and
        // tp2 a random id.
        String body = "{\"policyName\":\"%s\",\"ruleEntityList\":[{\"ruleName\":\"r1\",\"action\":\"deny\","
            + "\"aclEntity\":{\"aclId\":\"%s\",\"aclName\":\"tp-acl\"}}]}";
        config("arTrafficPolicy", object(site, EConfigObjectType.DEVICE_GROUP, "create"),
            String.format(body, "tp1", acl.getId()));
        // The send to the router is awaited before counting, and the create must yield exactly one
        // ACL record.
        Started.await(() -> !sent(ar, ACL_BUSINESS).isEmpty());
        assertEquals(1, sent(ar, ACL_BUSINESS).size());
        String policies = ConfigHandlerFactory.getPolicyIdentify("arTrafficPolicy");
        // The policy id is read back through the handler's view; get(0) relies on this fresh site
        // holding only the one policy.
        String id = ((List<TrafficPolicyEntity>) ConfigHandlerFactory.handleView(policies,
            object(site, EConfigObjectType.DEVICE_GROUP, "query"), new MultivaluedHashMap<>())).get(0).getId();
        ConfigHandlerFactory.handleDelete(policies, object(site, EConfigObjectType.DEVICE_GROUP, "delete"), List.of(id));
        // Deleting the policy sends a second ACL record to the same router, and its first ACL
        // entry must carry the Remove operation.
        Started.await(() -> sent(ar, ACL_BUSINESS).size() > 1);
        AclBusiness removed = (AclBusiness) sent(ar, ACL_BUSINESS).get(1);
        assertEquals(OperationBase.Remove, removed.getAcl().get(0).getOperation());

        // A random UUID matches no stored ACL template, so creating tp2 is refused with a
        // ValidatorException before anything is sent.
        assertThrows(ValidatorException.class, () -> config("arTrafficPolicy",
            object(site, EConfigObjectType.DEVICE_GROUP, "create"), String.format(body, "tp2", UUID.randomUUID())));
    }

    @Test
    void boardModelsOfASwitchSeriesAreListedAndAnUnknownSwitchIsRefused() throws Exception {
        DeviceEntity lsw = device(UUID.randomUUID().toString(), "LSW");
        // The series type is made unique per device by appending its id.
        lsw.setSeriesType("S-SERIES-" + lsw.getId());
        List<Board> reported = new ArrayList<>();
        for (String model : new String[] {"ES5D21X08S01", "ES5D21Q04Q01"}) {
            Board board = new Board();
            // Slot names come from the list size before each add, so the two boards get slots "1"
            // and "2".
            board.setSlotName(String.valueOf(reported.size() + 1));
            board.setBoardModel(model);
            board.setStatus("Normal");
            reported.add(board);
        }
        Started.context().getBean(DeviceMgrNorthbound.class).putBoards(lsw.getId(), reported);
        // fixed-port boards only: a port-mode board would make the switch handlers read (and keep) the models'
        // default ports before another test sets them
        BoardHandler boards = (BoardHandler) ConfigHandlerFactory.getConfigHandler(
            ConfigHandlerFactory.getPolicyIdentify("board"));
        // The handler is given the device as its config object before it is queried.
        boards.setConfigObject(object(lsw.getId(), EConfigObjectType.DEVICE, "query"));
        List<BoardInfoDto> found = boards.queryAllBoard(lsw.getId(), EConfigObjectType.DEVICE,
            new MultivaluedHashMap<>(), TENANT);
        // The names must come back in the order the boards were reported.
        assertEquals(List.of("ES5D21X08S01", "ES5D21Q04Q01"),
            found.stream().map(BoardInfoDto::getName).collect(Collectors.toList()));

        // A random device id that was never stored makes the query throw a BusinessException.
        assertThrows(BusinessException.class, () -> boards.queryAllBoard(UUID.randomUUID().toString(),
            EConfigObjectType.DEVICE, new MultivaluedHashMap<>(), TENANT));
    }

    @Test
    void ntpServersOfASiteTimeAreSentTrimmedAndOnce() throws Exception {
        DefaultTimeZonesDto zone = new DefaultTimeZonesDto();
        zone.setId(UUID.randomUUID().toString());
        zone.setNameEN("Oslo");
        zone.setTimezoneUtcOffset("+01:00");
        // The time zone is registered first so that the timezoneId in the body resolves.
        Started.context().getBean(DefaultTimeZoneServiceImpl.class).putTimeZone(zone);
        String site = UUID.randomUUID().toString();
        DeviceEntity lsw = device(site, "LSW");
        config("time", object(site, EConfigObjectType.DEVICE_GROUP, "update"), "{\"timezoneId\":\"" + zone.getId()
            + "\",\"ntpList\":[\" 10.1.1.1\",\"10.1.1.1 \",\"10.1.1.2\"]}");
        TimeBusiness sent = (TimeBusiness) sent(lsw.getId(), ConfigHandlerFactory.getPolicyIdentify("time")).get(0);
        assertEquals(List.of("10.1.1.1", "10.1.1.2"), sent.getNtpServerIps().stream().map(ntp -> ntp.getIp()).sorted()
            .collect(Collectors.toList()));
    }

    @Test
    void bandwidthOfAFirewallsIntelligentUplinkIsSentAsGiven() throws Exception {
        DeviceEntity fw = device(UUID.randomUUID().toString(), "FW");
        // The firewall gets a software version and one upstream interface, the dialer over
        // GigabitEthernet0/0/1 that the uplink member then names.
        fw.setSoftwareVersion("V600R007C00");
        fw.setUpstreamInterfaces(List.of("Dialer1(GigabitEthernet0/0/1)"));
        // ingressBandwidth is given as the string "1.005", and the check below expects 1005 on the
        // sent record, which is the given value times 1000.
        config("uplinkmng", object(fw.getId(), EConfigObjectType.DEVICE, "update"), "{\"uplinkMode\":"
            + "\"UPLINK_INTELLIGENT_SELECTION\",\"intelligentUplinkSelection\":{\"healthCheckDetectDomain\":"
            + "\"probe.example.com\",\"sla\":{\"delay\":100},\"linkInterfaceMembers\":[{\"name\":"
            + "\"GigabitEthernet0/0/1\",\"priority\":1,\"bandwidthConfig\":{\"ingressBandwidth\":\"1.005\"},"
            + "\"healthCheckConfig\":{\"destinationIp\":\"10.2.2.2\",\"protocol\":\"DNS\"}}]}}");
        MngUplinkBusiness sent = (MngUplinkBusiness) sent(fw.getId(), ConfigHandlerFactory.getPolicyIdentify(
            "uplinkmng")).get(0);
        assertEquals(Long.valueOf(1005), sent.getIntelligentUplinkSelection().getLinkInterfaceMemberList().get(0)
            .getBandwidth().getIngressBandwidth());
    }

    @Test
    void dailyTimeSyncSendsTheTimeToTheOnlineSwitchesAndAStackButNotToAnOfflineOneNorTheStacksMembers()
        throws Exception {
        String site = UUID.randomUUID().toString();
        DeviceEntity online = device(site, "LSW");
        DeviceEntity offline = device(site, "LSW");
        // Status 3 on this switch is what the test counts as offline, against status 0 on the
        // others.
        offline.setStatus(3);
        String stack = device(site, "LSW").getId();
        List<String> members = List.of(device(site, "LSW").getId(), device(site, "LSW").getId());
        // Two more switches are made members of the stack switch.
        putStack(stack, members.toArray(new String[0]));
        String timeSync = ConfigHandlerFactory.getPolicyIdentify("timesynch");
        // The timer task is run once directly instead of waiting for its schedule.
        new TimeSynchTimerTask().run();
        Started.await(() -> !sent(online.getId(), timeSync).isEmpty() && !sent(stack, timeSync).isEmpty());
        for (String id : List.of(online.getId(), stack)) {
            // Each switch that is sent to gets a record that carries its own device id.
            assertEquals(id, ((TimesynchBusiness) sent(id, timeSync).get(0)).getDeviceId());
        }
        // The offline switch gets no record at all.
        assertEquals(List.of(), sent(offline.getId(), timeSync));
        for (String member : members) {
            // the pass marks the devices it sends to before it sends
            assertNull(ServiceData.answer(ServiceData.key("cfgdevice.timesync", member)));
            assertEquals(List.of(), sent(member, timeSync));
        }
    }
}
