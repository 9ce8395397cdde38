/*
 * Drives the config framework with fake northbound requests and checks the operation log it
 * writes, read back through LogUtil.getWritten. The one-time setup starts the program, registers
 * the lswifospf and mgrvlan handlers, and turns the tenant's CLI white-list limit switch off. Each
 * test then registers fresh devices under random ids, so deliveries and templates from other tests
 * never match. The written-log list keeps growing across tests, so assertions read its newest
 * entry through lastLog or count from a size taken before the calls. Requests come from
 * northbound, whose HttpServletRequest is a dynamic proxy that answers the method, the headers and
 * the path.
 */
package net.campusctl.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.api.CliWhiteListLimitSwitchesTemplateService;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.operationcommon.log.util.LogUtil;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.cloudsop.distributed.lock.api.IDistributedLock;
import com.huawei.lsw.lswdhcpserver.util.LswDhcpServerUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ForkJoinPool;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import net.campusctl.platform.MessageBroker;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arpolicybasedroute.rev171204.ArpolicybasedrouteBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.LswDhcpServerBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.SitefwcliBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.sitefwcli.business.Sitefwcli;

/**
 * The config framework's log step in the started program: a northbound write, refused write and delete each write
 * the handler's operation log.
 */
class DeviceConfigOperationLogJobsTest {
    /**
     * The tenant of every device, site and request in this class, and the tenant the logs are
     * expected to record.
     */
    private static final String TENANT = "tenant-oplog";

    @BeforeAll
    static void start() throws Exception {
        Started.context();
        Started.handlers("lswifospf");
        Started.handlers("mgrvlan");
        // The switch is set for TENANT before any test runs, so every write below is made with it
        // OFF.
        Started.context().getBean(CliWhiteListLimitSwitchesTemplateService.class)
            .setCliWhiteListLimitSwitch(TENANT, "OFF");
    }

    /**
     * Registers the device and returns only its id; name and ESN come from the id's first eight
     * characters, e.g. id "3f2a9c1e-..." gives name "AR-3f2a9c1e" and ESN "ESN3f2a9c1e", which the
     * tests rebuild the same way to check log details.
     */
    private static String device(String type, String model) {
        DeviceEntity device = new DeviceEntity();
        device.setId(UUID.randomUUID().toString());
        device.setName(type + "-" + device.getId().substring(0, 8));
        device.setEsn("ESN" + device.getId().substring(0, 8));
        device.setType(type);
        device.setModel(model);
        // A random site id per device, so the FW device in the third test brings a site of its
        // own.
        device.setDeviceGroupId(UUID.randomUUID().toString());
        device.setTenantId(TENANT);
        device.setSoftwareVersion("V500R019C10");
        IDeviceApi.getInstance().putDevice(device);
        return device.getId();
    }

    /** A request of the tenant's user to the device, as the northbound hands it to the framework. */
    private static ConfigObject northbound(String deviceId, String method, String path) {
        // The log's tenant and user name are expected to come from these headers, e.g. user name
        // "admin".
        Map<String, String> headers = Map.of("X-Tenant-Id", TENANT, "X-User-Id", "u1", "X-User-Name", "admin");
        ConfigObject object = new ConfigObject();
        object.setObjectId(deviceId);
        object.setObjectType(EConfigObjectType.DEVICE);
        object.setTenantId(TENANT);
        // The operation stays "create" even for DELETE requests; only the proxy's HTTP method
        // differs.
        object.setOperation("create");
        // its method, its headers, and its path for the path getters
        object.setHttpServletRequest((HttpServletRequest) Proxy.newProxyInstance(
            HttpServletRequest.class.getClassLoader(), new Class<?>[] {HttpServletRequest.class},
            (proxy, call, args) -> "getMethod".equals(call.getName()) ? method
                : "getHeader".equals(call.getName()) ? headers.get(args[0]) : path));
        // The proxy returns null for a header not in the map, because Map.get returns null for a
        // missing key, and returns the path for any call other than getMethod and getHeader.
        return object;
    }

    private static WriteOperationLogInput lastLog() {
        List<WriteOperationLogInput> written = LogUtil.getWritten();
        // Throws IndexOutOfBoundsException if nothing has been logged yet.
        return written.get(written.size() - 1);
    }

    @Test
    void arPolicyRouteWriteRefusalAndDeleteEachWriteTheirLog() throws Exception {
        String ar = device("AR", "AR651");
        String acl = DeviceConfigTemplateJobsTest.acl(TENANT, "video").getId();
        // The first %s is the policy name; the second is one member of the cbs entry, an ACL
        // reference for the accepted write and a sas list for the refused one.
        String body = "{\"name\":\"%s\",\"cbs\":[{%s,\"redirectIp\":\"10.0.0.1\"}]}";
        String path = "/deviceconfig/arpolicybasedroute";
        DeviceConfigSwitchFwArJobsTest.config("arpolicybasedroute", northbound(ar, "POST", path),
            String.format(body, "pbr1", "\"aclId\":\"" + acl + "\""));
        WriteOperationLogInput done = lastLog();
        // Log id, operation key, result, and the tenant and user taken from the request headers.
        assertEquals(List.of("01:73:10:a8", "ar.policybasedroute.log.operation.config", "SUCCESSFUL", TENANT, "admin"),
            List.of(done.getLogId(), done.getOperationKey(), done.getResult().name(),
                done.getTenantInfo().getTenantId(), done.getTenantInfo().getUserName()));
        assertTrue(done.getDetailParam().contains("pbr1"), done.getDetailParam().toString());
        // The first three detail parameters are the device's current name, its id and its ESN.
        assertEquals(List.of(named(ar), ar, "ESN" + ar.substring(0, 8)), done.getDetailParam().subList(0, 3));

        // The refusal still leaves a log entry, with result FAILURE.
        assertThrows(ValidatorException.class, () -> DeviceConfigSwitchFwArJobsTest.config("arpolicybasedroute",
            northbound(ar, "POST", path), String.format(body, "pbr2", "\"sas\":[{\"saId\":1}]")));
        WriteOperationLogInput refused = lastLog();
        assertEquals(WriteOperationLogInput.Result.FAILURE, refused.getResult());
        // The second-to-last detail parameter carries the error code text.
        assertTrue(refused.getDetailParam().get(refused.getDetailParam().size() - 2)
            .contains("publicinfocode.specified.instance.not.exist.0x00c80040"), refused.getDetailParam().toString());

        // The id to delete is read from the config last sent to the AR, so it matches what the
        // write produced.
        String id = ((ArpolicybasedrouteBusiness) DeviceConfigSwitchFwArJobsTest.lastSent(ar)).getPolicybasedroute()
            .get(0).getBusinessId();
        ConfigHandlerFactory.handleDelete(ConfigHandlerFactory.getPolicyIdentify("arpolicybasedroute"),
            northbound(ar, "DELETE", path), List.of(id));
        // The delete is logged under a log id other than the write's.
        assertEquals(List.of("01:73:10:a9", "SUCCESSFUL"), List.of(lastLog().getLogId(), lastLog().getResult().name()));
    }

    @Test
    void mgrvlanLogTakesTheRequestsTenantAndSiteCliLogsNameTheSite() throws Exception {
        String site = UUID.randomUUID().toString();
        // Announces site "hall" of TENANT, with type LSW, on the site manager's topic, so that its
        // name can be looked up later.
        MessageBroker.getInstance().publish("topic_campus_devicegroupmgr_devicegroup", site, ("{\"operType\":\"add\","
            + "\"deviceGroupAddEntityList\":[{\"id\":\"" + site + "\",\"name\":\"hall\",\"tenantId\":\"" + TENANT
            + "\",\"deviceGroupTypeList\":[\"LSW\"]}]}").getBytes(StandardCharsets.UTF_8));
        String lsw = device("LSW", "S5735-L24P4S-A");
        // Sets the switch's site on the entity returned by the device API.
        IDeviceApi.getInstance().getDeviceById(lsw).getData().setDeviceGroupId(site);
        ConfigObject object = northbound(site, "PUT", "/deviceconfig/mgrvlan");
        object.setObjectType(EConfigObjectType.DEVICE_GROUP);
        // A special operation, named "configMgrvlan", on the site; its body lists the switch by
        // id.
        ConfigHandlerFactory.handleSpecial(ConfigHandlerFactory.getPolicyIdentify("mgrvlan"), object, "configMgrvlan",
            "{\"mgrVlanId\":\"10\",\"getIpAddressMode\":\"Dynamic\",\"deviceInfoList\":[{\"deviceId\":\"" + lsw
                + "\",\"deviceType\":\"LSW\"}]}");
        WriteOperationLogInput done = lastLog();
        // The first detail parameter is the site's name, not its id.
        assertEquals(List.of("01:73:10:72", "SUCCESSFUL", TENANT, "admin", "hall"), List.of(done.getLogId(),
            done.getResult().name(), done.getTenantInfo().getTenantId(), done.getTenantInfo().getUserName(),
            done.getDetailParam().get(0)));

        // a site CLI delete's log names the site by its name
        ConfigObject delete = northbound(site, "DELETE", "/deviceconfig/sitelswcli");
        delete.setObjectType(EConfigObjectType.DEVICE_GROUP);
        // Deletes one CLI id, "x".
        ConfigHandlerFactory.handleDelete(ConfigHandlerFactory.getPolicyIdentify("sitelswcli"), delete, List.of("x"));
        assertEquals(List.of("01:73:10:76", "hall"), List.of(lastLog().getLogId(), lastLog().getDetailParam().get(0)));
    }

    private static String named(String deviceId) throws BaseException {
        // Reads the current name from the device API, so a rename between calls would show in the
        // comparison.
        return IDeviceApi.getInstance().getDeviceById(deviceId).getData().getName();
    }

    @Test
    void logsNameTheSwitchTheBodyAsSentAndTheDeletedClis() throws Exception {
        // an LSW DHCP-server write, refused write and delete: one line each, naming the switch and its ESN
        String lsw = device("LSW", "S5735-L24P4S-A");
        String path = "/deviceconfig/lswdhcpserver";
        String body = "{\"name\":\"office\",\"vlanId\":30,\"ipv4poolOrNot\":0,\"ipAddress\":\"10.30.0.1\","
            + "\"maskAddress\":\"255.255.255.0\",\"deviceId\":\"" + lsw + "\",\"dhcpEnable\":false,\"mtu\":1500}";
        // Entries written from here on belong to this test: the write, the refusal and the delete.
        int logs = LogUtil.getWritten().size();
        DeviceConfigSwitchFwArJobsTest.config("lswdhcpserver", northbound(lsw, "POST", path), body);
        // The same body a second time is refused.
        assertThrows(ValidatorException.class,
            () -> DeviceConfigSwitchFwArJobsTest.config("lswdhcpserver", northbound(lsw, "POST", path), body));
        String id = ((LswDhcpServerBusiness) DeviceConfigSwitchFwArJobsTest.lastSent(lsw)).getDhcpServerCfg().get(0)
            .getId();
        ConfigHandlerFactory.handleDelete(ConfigHandlerFactory.getPolicyIdentify("lswdhcpserver"),
            northbound(lsw, "DELETE", path), List.of(id));
        List<WriteOperationLogInput> written = LogUtil.getWritten();
        // Exactly three new entries, one per call, so the refusal and the delete each write one
        // line and no more.
        assertEquals(logs + 3, written.size());
        for (WriteOperationLogInput log : written.subList(logs, logs + 3)) {
            assertEquals(List.of(named(lsw), "ESN" + lsw.substring(0, 8)), log.getDetailParam().subList(0, 2));
        }
        // a device of another tenant is not found for the request's tenant: refused, and the log leaves it unnamed
        IDeviceApi.getInstance().getDeviceById(lsw).getData().setTenantId("tenant-other");
        assertThrows(ValidatorException.class,
            () -> DeviceConfigSwitchFwArJobsTest.config("lswdhcpserver", northbound(lsw, "POST", path), body));
        // With the device not found, the log shows the device id first and an empty second
        // parameter in place of the ESN.
        assertEquals(List.of(lsw, ""), lastLog().getDetailParam().subList(0, 2));

        // a network create is logged as a create, though the write gives the network its id
        String site = IDeviceApi.getInstance().getDeviceById(device("FW", "USG6650")).getData().getDeviceGroupId();
        // The site is the random site id the FW device was registered with.
        ConfigObject create = northbound(site, "POST", "/deviceconfig/fwnetwork");
        create.setObjectType(EConfigObjectType.DEVICE_GROUP);
        DeviceConfigSwitchFwArJobsTest.config("fwnetwork", create, "{\"name\":\"net1\",\"vlanId\":40,\"mode\":1,"
            + "\"ipAddress\":\"10.40.0.1\",\"maskAddress\":\"255.255.255.0\"}");
        // The create's log id, although the write is the one that assigns the network's id.
        assertEquals("01:73:10:52", lastLog().getLogId());

        // a site CLI delete of two CLIs names both, from the template as it was before the delete
        for (String name : List.of("cli-a", "cli-b")) {
            ConfigObject cli = northbound(site, "POST", "/deviceconfig/sitefwcli");
            cli.setObjectType(EConfigObjectType.DEVICE_GROUP);
            // Each call adds one CLI to the site's template, so the template ends up with both.
            DeviceConfigSwitchFwArJobsTest.config("sitefwcli", cli, "{\"operationType\":\"create\",\"cliList\":[{"
                + "\"name\":\"" + name + "\",\"cli\":\"local-user " + name + "\"}]}");
        }
        String identify = ConfigHandlerFactory.getPolicyIdentify("sitefwcli");
        // The ids are read from the stored site template before the delete, to pass every CLI to
        // it.
        List<String> ids = ((SitefwcliBusiness) AbstractConfigHandler.getConfig(site, EConfigObjectType.DEVICE_GROUP,
            identify, TENANT).getConfigContent()).getSitefwcli().stream().map(Sitefwcli::getId)
            .collect(Collectors.toList());
        ConfigObject delete = northbound(site, "DELETE", "/deviceconfig/sitefwcli");
        delete.setObjectType(EConfigObjectType.DEVICE_GROUP);
        ConfigHandlerFactory.handleDelete(identify, delete, ids);
        String names = lastLog().getDetailParam().toString();
        // Each deleted CLI shows in the detail text as a pair ending in its name, e.g.
        // "(...,cli-a)".
        assertTrue(names.contains(",cli-a)") && names.contains(",cli-b)"), names);
    }

    @Test
    void refusedInterfaceOspfWriteLeavesTheSwitchsVlanifLockFree() throws Exception {
        String lsw = device("LSW", "S5735-L24P4S-A");
        int logs = LogUtil.getWritten().size();
        // Interface Vlanif99 is refused with some BaseException; the test does not pin the
        // subclass.
        assertThrows(BaseException.class, () -> DeviceConfigSwitchFwArJobsTest.config("lswifospf",
            northbound(lsw, "POST", "/deviceconfig/ifospf"), "{\"interfaceName\":\"Vlanif99\",\"processId\":\"1\","
                + "\"areaId\":\"0\"}"));
        // The refusal writes exactly one new entry: its log id and FAILURE.
        assertEquals(List.of(logs + 1, "01:73:10:78", WriteOperationLogInput.Result.FAILURE),
            List.of(LogUtil.getWritten().size(), lastLog().getLogId(), lastLog().getResult()));
        IDistributedLock lock = LswDhcpServerUtil.getVlanifRelLock(lsw);
        // another thread, as the switch's next VLANIF user
        assertTrue(ForkJoinPool.commonPool().submit(() -> {
            // A zero wait: the flag shows whether the lock could be taken at once, which it could
            // not if the refused write had left it held.
            boolean free = lock.lock(0);
            lock.unlock();
            return free;
        }).get());
    }
}
