/*
 * Drives the started program through its fabric services. Each test writes a tenant's fabric and
 * devices straight to the database, then acts through a service bean, a listener call or the REST
 * API, and checks stored rows or reported status. The tenant in TENANT is created once, before
 * every test, through the device side's tenant RPC; tests that fill pools or count networks make
 * their own tenant with createTenant. Asynchronous deploys are awaited by polling: deployed
 * reloads a status until it reads DEPLOYED, and the access test compares the deploy pool's task
 * counts.
 */
package net.campusctl.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.core.sync.spi.model.data.DataOperationResult;
import com.huawei.campus.core.sync.spi.model.data.DataWithOperation;
import com.huawei.campus.core.sync.spi.model.data.Operation;
import com.huawei.campus.core.sync.spi.model.query.QueryByIn;
import com.huawei.campus.core.sync.spi.model.version.Version;
import com.huawei.campus.core.sync.spi.task.ConsumerSyncTask;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricSiteEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricSiteDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonInfo;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricDeviceInfo;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.fabricmanager.service.consistency.DeviceReconciliationTask;
import com.huawei.campus.fabric.fabricmanager.service.consistency.SiteReconciliationTask;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessDevEntity;
import com.huawei.campus.fabric.security.access.model.common.PeerAccTypeEnum;
import com.huawei.campus.fabric.security.access.model.mgrorch.api.IMgrOrchService;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.AccessDevModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.AccessPortModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.EdgeDevModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.MgrOrchModel;
import com.huawei.campus.fabric.security.access.service.mgrorch.impl.MgrOrchDeviceServiceImpl;
import com.huawei.campus.fabric.spi.authen.AuthenServiceSpi;
import com.huawei.campus.fabric.spi.consistency.DeviceGroupSyncBean;
import com.huawei.campus.fabric.spi.consistency.DeviceSyncBean;
import com.huawei.campus.fabric.spi.topomgr.TopoManagerServiceSpi;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabricresources.esight.client.model.LinkModel;
import com.huawei.campus.profile.client.model.AuthenticationProfileDto;
import com.huawei.enterprise.component.manager.api.ComponentStorage;
import com.huawei.enterprise.component.manager.api.service.SouthboundRecorder;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.CreateTenantInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.HuaweiAcIapiSvoTenantService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.tenant.param.ResPoolBuilder;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;

/**
 * Fabric jobs (008 to 012) of the program as the start joins it: 010's access association, a virtual network that
 * leaves through a BGP gateway over 012's REST API, and 008's reconciliation tasks as the data-sync framework finds them.
 */
class FabricJobsTest {
    /**
     * A random tenant id used by the tests that do not make their own tenant, so each run starts
     * with a tenant that has no fabrics yet.
     */
    private static final String TENANT = UUID.randomUUID().toString();

    /**
     * Runs once before all tests of the class, so every test may use TENANT as a tenant that
     * already exists on the device side.
     */
    @BeforeAll
    static void tenant() throws Exception {
        // the tenant as the device side knows it once its first fabric is made (the fabrics here are written straight
        // to the database)
        Started.context();
        createTenant(TENANT);
    }

    /** The tenant as the device side knows it. */
    static void createTenant(String tenantId) throws Exception {
        // Looks up the fabric-manager component's tenant RPC and blocks on the returned future
        // with get(), so the tenant exists before the caller goes on, and a failed creation
        // surfaces as the exception get() throws. The name is "tenant-" plus the id's first 8
        // characters.
        ComponentStorage.getInstance().getComponentByComponentName("fabric-manager")
            .getRpcService(HuaweiAcIapiSvoTenantService.class).createTenant(new CreateTenantInputBuilder()
                .setId(new Uuid(tenantId)).setName("tenant-" + tenantId.substring(0, 8))
                .setResPool(new ResPoolBuilder().build()).build()).get();
    }

    static FabricDeviceEntity device(String tenantId, String fabricId, DeviceRoleEnum role, String siteId)
        throws Exception {
        FabricDeviceEntity device = new FabricDeviceEntity();
        device.setId(UUID.randomUUID().toString());
        // The name is the role's string form, a dash and the first 8 characters of the id, so two
        // devices of one role get different names.
        device.setName(role + "-" + device.getId().substring(0, 8));
        device.setFabricId(fabricId);
        device.setType("LSW");
        device.setStackType(0);
        device.setRole(role);
        device.setTenantId(tenantId);
        device.setVtepIp("10.0.0.1");
        device.setStatus(0);
        device.setSiteId(siteId);
        new FabricDeviceDao().save(device);
        return device;
    }

    /** Waits until what the path reads (a network or a segment) is deployed, as a user reloads its status. */
    static void deployed(String tenantId, String path) throws Exception {
        // Polls at most 100 times, 100 ms apart (about 10 s), and stops at the first DEPLOYED
        // read. If the limit passes first, the assert fails with the last status that was read.
        String status = "";
        for (int i = 0; i < 100 && !"DEPLOYED".equals(status); i++) {
            Thread.sleep(100);
            // Each poll is a GET made as the given tenant that expects 200; only the status field
            // of the returned JSON is read.
            status = Started.call("GET", path, null, tenantId, 200).get("status").asText();
        }
        assertEquals("DEPLOYED", status);
    }

    /**
     * Shorthand for calls made as TENANT; the last argument is the HTTP status the call is
     * expected to answer.
     */
    private static JsonNode call(String method, String path, String body, int status) throws Exception {
        return Started.call(method, path, body, TENANT, status);
    }

    @Test
    void accessAssociationDeploysItsManagementVlanToTheEdgeAndAccessDevices() throws Exception {
        // The fabric comes from the other test class's helper; both devices are written with no
        // site, and only their ids are kept.
        String fabricId = FabricManagerTaskJobsTest.fabric(TENANT).getId();
        String edge = device(TENANT, fabricId, DeviceRoleEnum.EDGE, null).getId();
        String access = device(TENANT, fabricId, DeviceRoleEnum.ACCESS, null).getId();
        // A link from the access device's GE0/0/24 to the edge's GE0/0/1, added through
        // TopoManagerServiceSpi so the association can find a link between the two devices.
        LinkModel link = new LinkModel();
        link.setLinkDn(UUID.randomUUID().toString());
        link.setANeDn(access);
        link.setAPortName("GE0/0/24");
        link.setZNeDn(edge);
        link.setZPortName("GE0/0/1");
        link.setLinkStatus(1);
        TopoManagerServiceSpi.addLink(link);
        FabricCommonInfo common = new FabricCommonInfo();
        common.setId(fabricId);
        common.setType(FabricType.DISTRIBUTION);
        List<FabricDeviceInfo> joined = new ArrayList<>();
        // Builds the join notice for both devices, giving the edge id the EDGE role and the other
        // id ACCESS, both in this fabric and tenant.
        for (String id : Arrays.asList(edge, access)) {
            FabricDeviceInfo info = new FabricDeviceInfo();
            info.setId(id);
            info.setFabricId(fabricId);
            info.setTenantId(TENANT);
            info.setRole(id.equals(edge) ? DeviceRoleEnum.EDGE : DeviceRoleEnum.ACCESS);
            joined.add(info);
        }
        // what 008 hands 010's fabric-device listener when the two devices join the fabric
        new MgrOrchDeviceServiceImpl().onFabricDeviceAdd(null, joined, common);
        // An authentication profile with only 802.1X enabled and an empty list of authorization
        // servers, stored under an id built from the fabric id so each run's fabric has its own
        // profile.
        AuthenticationProfileDto profile = new AuthenticationProfileDto();
        profile.setId("auth-" + fabricId);
        profile.setName("dot1x");
        profile.setTenantId(TENANT);
        profile.setDot1xEnable(true);
        profile.setMacAuthenEnable(false);
        profile.setPortalEnable(false);
        profile.setAuthorServers(new ArrayList<>());
        AuthenServiceSpi.putProfile(profile);
        AccessDevModel accessModel = new AccessDevModel();
        accessModel.setAccessDevId(access);
        accessModel.setAssociationMode("WiredAssociation");
        accessModel.setAccessPort(new ArrayList<>());
        // The access device is associated over wires with two client ports, GE0/0/3 and GE0/0/4,
        // each bound to the profile above by its id.
        for (String port : Arrays.asList("GE0/0/3", "GE0/0/4")) {
            AccessPortModel client = new AccessPortModel();
            client.setAccPortId(UUID.randomUUID().toString());
            client.setAccPortName(port);
            client.setPeerAccType(PeerAccTypeEnum.CLIENT);
            client.setAccPortProfileId(profile.getId());
            accessModel.getAccessPort().add(client);
        }
        EdgeDevModel edgeModel = new EdgeDevModel();
        edgeModel.setEdgeDevId(edge);
        edgeModel.setFabricId(fabricId);
        edgeModel.setMgrVlan("120");
        // the number of devices it manages, as the entities default it (a count of 0 leaves the status empty)
        edgeModel.setMgrDevNum(256);
        // The edge device is also listed among its own access devices, with an empty port list,
        // next to the access device.
        AccessDevModel edgeItself = new AccessDevModel();
        edgeItself.setAccessDevId(edge);
        edgeItself.setAccessPort(new ArrayList<>());
        edgeModel.setAccessDevs(Arrays.asList(accessModel, edgeItself));
        MgrOrchModel model = new MgrOrchModel();
        model.setFabricId(fabricId);
        model.setTenantId(TENANT);
        model.setEdgeDevs(Collections.singletonList(edgeModel));
        // The service is taken from the started context with its wired dependencies, unlike
        // MgrOrchDeviceServiceImpl above, which is constructed directly.
        IMgrOrchService mgrOrch = Started.context().getBean(IMgrOrchService.class);

        mgrOrch.createAccessAssoc(model, false, FabricType.DISTRIBUTION);
        // the deploy runs on this pool and writes the status last: wait until it has run, not for a status it passes
        ThreadPoolExecutor deploys = ManagedExecutors.getInstance().getThreadPool("securityaccess",
            "securityaccessnetconfig");
        // Polls at most 300 times, 100 ms apart (about 30 s), until the pool's completed tasks
        // catch up with its scheduled tasks. The loop never fails by itself; the assert below
        // decides.
        for (int i = 0; i < 300 && deploys.getCompletedTaskCount() < deploys.getTaskCount(); i++) {
            Thread.sleep(100);
        }
        // the deploy through 009's extended-access RPC builds the management VLAN 120 into each device's config
        assertEquals("Success", new HibernateBaseDao<AccessDevEntity>().findOne(
            "from AccessDevEntity where accessDevId = ?0", access).getDeployStatus());

        // an edge device that never joined the fabric is refused before anything is written
        edgeModel.setEdgeDevId(UUID.randomUUID().toString());
        BaseException refused = assertThrows(BaseException.class,
            () -> mgrOrch.createAccessAssoc(model, false, FabricType.DISTRIBUTION));
        // Checking the error code means a refusal thrown for some other reason does not pass as
        // this one.
        assertEquals("publicinfocode.device.does.not.exist.validator.0x00c8003c", refused.getErrorCode());
    }

    @Test
    void virtualNetworkThroughABgpGatewayIsDeployedAndEachOrchestratorCallNamesItsRpc() throws Exception {
        String fabricId = FabricManagerTaskJobsTest.fabric(TENANT).getId();
        // A site is inserted, and its id is given to the border device below, so the border
        // belongs to a stored site.
        FabricSiteEntity site = new FabricSiteEntity();
        site.setId(UUID.randomUUID().toString());
        site.setName("site-" + site.getId().substring(0, 8));
        site.setTenantId(TENANT);
        new FabricSiteDao().insert(site);
        FabricDeviceEntity border = device(TENANT, fabricId, DeviceRoleEnum.BORDER, site.getId());
        String gateway = call("POST", "/externalgateway", "{\"name\":\"extB\",\"type\":\"PRIVATE\",\"vrfType\":"
            + "\"EXCLUSIVE\",\"networkType\":\"L3_NETWORK\",\"interfaceAccessType\":\"VLANIF\",\"serviceIp\":["
            + "\"10.22.0.1/32\"],\"fabric\":{\"fabricId\":\"" + fabricId + "\",\"devices\":[{\"deviceId\":\""
            + border.getId() + "\",\"deviceName\":\"" + border.getName() + "\",\"localPort\":\"GE0/0/10\","
            + "\"localIp\":\"10.32.0.1\",\"peerIp\":\"10.32.0.2\",\"mask\":30,\"vlan\":3010}]},\"bgpDto\":{"
            + "\"bgpNeighbors\":[{\"devId\":\"" + border.getId() + "\",\"peerIp\":\"10.32.0.2\",\"connectVlan\":"
            + "\"3010\",\"peerAsNum\":\"65002\",\"authenticationType\":\"NONE\",\"holdInterval\":180,"
            + "\"keepaliveInterval\":60}]}}", 201).get("id").asText();
        // The network body is kept as a string because it is posted twice: once to create the
        // network, and at the end to show that a second network of the same name is refused.
        String network = "{\"vnName\":\"vnB\",\"vnType\":\"NORMAL\",\"userGwLocation\":\"INFABRIC\","
            + "\"enableVlanNet\":false,\"fabric\":{\"id\":\"" + fabricId + "\"},\"extGateways\":[{\"id\":\""
            + gateway + "\"}]}";

        // Clears the recorded southbound calls, so the checks after the deploy see only calls made
        // while this network is created.
        SouthboundRecorder.clear();
        String vnId = call("POST", "/virtualnetwork/create-virtual-network", network, 201).get("vnId").asText();
        deployed(TENANT, "/virtualnetwork/get-virtual-network-by-id/" + vnId);
        // the gateway's interface went to the orchestrator's logic-interface service, recorded by its RPC's name
        assertTrue(SouthboundRecorder.getCalls().stream().anyMatch(c -> "createMultiLogicInterfaces".equals(
            c.getMethod())), String.valueOf(SouthboundRecorder.getCalls()));
        // Every recorded call must carry a method name. The recorded list is the failure message,
        // so a failing run shows every call it saw.
        assertTrue(SouthboundRecorder.getCalls().stream().allMatch(c -> c.getMethod() != null),
            String.valueOf(SouthboundRecorder.getCalls()));

        // a subnet of the network on the border: the gateway's BGP peer then exports it by the network's route policy
        call("POST", "/segment/create-segment", "{\"virtualNetwork\":{\"id\":\"" + vnId + "\"},\"segments\":[{"
            + "\"name\":\"segB\",\"v4Cidr\":\"192.168.50.0/24\",\"v4Gateway\":\"192.168.50.1\",\"vlan\":150,"
            + "\"vlanType\":\"STATICVLAN\",\"dhcpMode\":\"NONE\",\"daiEnable\":false,\"dhcpSnoopingEnable\":false,"
            + "\"ipsgEnable\":false,\"mdnsSnoopingEnable\":false,\"ndSnoopingEnable\":false,\"vlanReauthEnable\":false}]}",
            201);
        // Links the border device to the network and to its segment in one row; findOne by network
        // id finds the only segment created above.
        VNDeviceEntity used = new VNDeviceEntity();
        used.setId(UUID.randomUUID().toString());
        used.setDeviceId(border.getId());
        used.setVirtualNetworkId(vnId);
        used.setSegmentId(new HibernateBaseDao<SubnetSegmentEntity>().findOne(
            "from SubnetSegmentEntity where virtualNetworkId = ?0", vnId).getId());
        new HibernateBaseDao<VNDeviceEntity>().insert(used);
        // Reads the gateway back, lowers the first neighbour's keepalive from 60 to 30 and puts
        // the whole read body back, so the update changes only that field. The network must still
        // read DEPLOYED afterwards.
        ObjectNode read = (ObjectNode) call("GET", "/externalgateway/" + gateway, null, 200);
        ((ObjectNode) read.get("bgpDto").get("bgpNeighbors").get(0)).put("keepaliveInterval", 30);
        call("PUT", "/externalgateway/" + gateway, read.toString(), 200);
        assertEquals("DEPLOYED", call("GET", "/virtualnetwork/get-virtual-network-by-id/" + vnId, null, 200)
            .get("status").asText());

        // a second network of the same name in the fabric is refused (the name check, answered as an internal error)
        call("POST", "/virtualnetwork/create-virtual-network", network, 500);
        // Exactly one network is listed for the fabric on the first page of 10, so the refused
        // create left no second row behind.
        assertEquals(1, call("POST", "/virtualnetwork/get-virtual-networks", "{\"fabricId\":\"" + fabricId
            + "\",\"pageIndex\":1,\"pageSize\":10}", 200).get("totalRecords").asInt());
    }

    @Test
    void segmentRefusedOnItsVlanLeavesNothingAndTheNextOneIsDeployed() throws Exception {
        // A tenant of its own with the VLAN pool 240 to 249, set through the resource helper under
        // the tenant's owner id, so the pool check sees only this test's values.
        String tenant = UUID.randomUUID().toString();
        createTenant(tenant);
        FabricResourceJobsTest.pool("campus/netresource/global/vlan", "tenantid:" + tenant, "240", "249");
        String vnId = Started.call("POST", "/virtualnetwork/create-virtual-network", "{\"vnName\":\"vnR\",\"vnType\":"
            + "\"NORMAL\",\"userGwLocation\":\"INFABRIC\",\"enableVlanNet\":false,\"fabric\":{\"id\":\""
            + FabricManagerTaskJobsTest.fabric(tenant).getId() + "\"}}", tenant, 201).get("vnId").asText();
        String vn = "/virtualnetwork/get-virtual-network-by-id/" + vnId;
        deployed(tenant, vn);
        String segment = "{\"virtualNetwork\":{\"id\":\"" + vnId + "\"},\"segments\":[{\"name\":\"seg%d\",\"v4Cidr\":"
            + "\"192.168.%<d.0/24\",\"v4Gateway\":\"192.168.%<d.1\",\"vlan\":%<d,\"vlanType\":\"STATICVLAN\","
            + "\"dhcpMode\":\"NONE\",\"daiEnable\":false,\"dhcpSnoopingEnable\":false,\"ipsgEnable\":false,"
            + "\"mdnsSnoopingEnable\":false,\"ndSnoopingEnable\":false,\"vlanReauthEnable\":false}]}";
        HibernateBaseDao<SubnetSegmentEntity> segments = new HibernateBaseDao<>();

        // a VLAN outside the tenant's pool: the segment written before the check goes with the refused change
        Started.call("POST", "/segment/create-segment", String.format(segment, 250), tenant, 500);
        // No segment row remains for the network after the 500 answer, and the network's status is
        // still DEPLOYED.
        assertEquals(0, segments.count("from SubnetSegmentEntity where virtualNetworkId = ?0", vnId));
        assertEquals("DEPLOYED", Started.call("GET", vn, null, tenant, 200).get("status").asText());
        // 240 is the pool's first value, so this create is accepted, and the only segment of the
        // network is read back with VLAN 240.
        Started.call("POST", "/segment/create-segment", String.format(segment, 240), tenant, 201);
        assertEquals(240, segments.findOne("from SubnetSegmentEntity where virtualNetworkId = ?0", vnId).getVlan());
    }

    @Test
    void segmentWhoseStaticUserBindMacIsNoMacAddressIsRefused() throws Exception {
        String tenant = UUID.randomUUID().toString();
        createTenant(tenant);
        FabricResourceJobsTest.pool("campus/netresource/global/vlan", "tenantid:" + tenant, "230", "239");
        String vnId = Started.call("POST", "/virtualnetwork/create-virtual-network", "{\"vnName\":\"vnM\",\"vnType\":"
            + "\"NORMAL\",\"userGwLocation\":\"INFABRIC\",\"enableVlanNet\":false,\"fabric\":{\"id\":\""
            + FabricManagerTaskJobsTest.fabric(tenant).getId() + "\"}}", tenant, 201).get("vnId").asText();
        deployed(tenant, "/virtualnetwork/get-virtual-network-by-id/" + vnId);
        // The template's one %s is the static user bind's MAC. The bind is an IPv4 address inside
        // the segment's /24, so only the MAC differs between the two creates below.
        String segment = "{\"virtualNetwork\":{\"id\":\"" + vnId + "\"},\"segments\":[{\"name\":\"seg230\","
            + "\"v4Cidr\":\"192.168.230.0/24\",\"v4Gateway\":\"192.168.230.1\",\"vlan\":230,\"vlanType\":"
            + "\"STATICVLAN\",\"dhcpMode\":\"NONE\",\"daiEnable\":false,\"dhcpSnoopingEnable\":false,\"ipsgEnable\":"
            + "false,\"mdnsSnoopingEnable\":false,\"ndSnoopingEnable\":false,\"vlanReauthEnable\":false,"
            + "\"staticUserBinds\":[{\"ipType\":\"IPV4\",\"ipInfo\":\"192.168.230.10\",\"macAddress\":\"%s\","
            + "\"operationType\":\"CREATE\"}]}]}";
        // A word that is no MAC address is answered with 500; three dash-separated groups of four
        // hex digits are then accepted with 201.
        Started.call("POST", "/segment/create-segment", String.format(segment, "printer"), tenant, 500);
        Started.call("POST", "/segment/create-segment", String.format(segment, "00e0-fc12-3456"), tenant, 201);
    }

    /**
     * Wraps data as one item of a repair request, with its id, its operation and the current time.
     * For a DELETE the data may be null, as the reconciliation test passes it; the stale-update
     * check overwrites the time afterwards.
     */
    private static <T> DataWithOperation<T> repair(String id, Operation operation, T data) {
        DataWithOperation<T> repair = new DataWithOperation<>();
        repair.setId(id);
        repair.setOperation(operation);
        repair.setUpdateTime(System.currentTimeMillis());
        repair.setData(data);
        return repair;
    }

    @Test
    void reconciliationTasksOfTheStartRepairDevicesAndSites() throws Exception {
        // as the data-sync framework finds a consumer's tasks: by their type among the beans
        Map<String, ConsumerSyncTask> tasks = Started.context().getBeansOfType(ConsumerSyncTask.class);
        // findFirst().get() throws when no bean of that class is registered, which fails the test
        // at once.
        ConsumerSyncTask<DeviceSyncBean> devices = tasks.values().stream()
            .filter(DeviceReconciliationTask.class::isInstance).findFirst().get();
        ConsumerSyncTask<DeviceGroupSyncBean> sites = tasks.values().stream()
            .filter(SiteReconciliationTask.class::isInstance).findFirst().get();
        // A device stored in the fabric table, which the DELETE repair below removes.
        String gone = device(TENANT, FabricManagerTaskJobsTest.fabric(TENANT).getId(), DeviceRoleEnum.EDGE, null)
            .getId();
        // A device that only the CREATE repair brings into the table.
        DeviceSyncBean added = new DeviceSyncBean();
        added.setId(UUID.randomUUID().toString());
        added.setName("added");
        added.setTenantId(TENANT);
        added.setType("LSW");
        added.setStatus(0);
        // Both repairs go in one call, and every returned result must report success.
        List<DataOperationResult> results = devices.repairData(Arrays.asList(
            repair(added.getId(), Operation.CREATE, added), repair(gone, Operation.DELETE, null)));
        assertTrue(results.stream().allMatch(DataOperationResult::isResult), String.valueOf(results));
        QueryByIn query = new QueryByIn();
        query.setIds(Arrays.asList(added.getId(), gone));
        // Asking for the versions of both ids returns only the added device's id: the created
        // device exists and the deleted one does not.
        assertEquals(Collections.singletonList(added.getId()), devices.getVersionsByIn(query).stream()
            .map(Version::getId).collect(Collectors.toList()));

        // The site's last update time is now, and the stale update below is timed against it.
        DeviceGroupSyncBean site = new DeviceGroupSyncBean();
        site.setId(UUID.randomUUID().toString());
        site.setName("site-new");
        site.setTenantId(TENANT);
        site.setLastUpdateTime(System.currentTimeMillis());
        sites.repairData(Collections.singletonList(repair(site.getId(), Operation.CREATE, site)));
        // an update older than what is kept changes nothing
        DeviceGroupSyncBean stale = new DeviceGroupSyncBean();
        stale.setId(site.getId());
        stale.setName("site-stale");
        DataWithOperation<DeviceGroupSyncBean> old = repair(site.getId(), Operation.UPDATE, stale);
        // The stale update is timed 1000 ms before the kept site's time, so after this repair the
        // stored name must still be site-new.
        old.setUpdateTime(site.getLastUpdateTime() - 1000);
        sites.repairData(Collections.singletonList(old));
        assertEquals("site-new", new FabricSiteDao().queryByIds(Collections.singletonList(site.getId())).get(0)
            .getName());
    }

    @Test
    void segmentWithAnIpv6StaticUserBindRangeAcrossTheMiddleOfItsPrefixIsCreated() throws Exception {
        // The test uses its own tenant, with the VLAN pool 220 to 229, so the VLAN 220 of the
        // segment below lies inside the pool.
        String tenant = UUID.randomUUID().toString();
        createTenant(tenant);
        FabricResourceJobsTest.pool("campus/netresource/global/vlan", "tenantid:" + tenant, "220", "229");
        String vnId = Started.call("POST", "/virtualnetwork/create-virtual-network", "{\"vnName\":\"vnS\",\"vnType\":"
            + "\"NORMAL\",\"userGwLocation\":\"INFABRIC\",\"enableVlanNet\":false,\"fabric\":{\"id\":\""
            + FabricManagerTaskJobsTest.fabric(tenant).getId() + "\"}}", tenant, 201).get("vnId").asText();
        // The bind range runs from low 64 bits 0x7fffffffffffffff to 0x8000000000000000, two
        // consecutive values. As Java longs they are Long.MAX_VALUE and Long.MIN_VALUE, so the
        // range must be accepted across the sign change.
        deployed(tenant, "/virtualnetwork/get-virtual-network-by-id/" + vnId);
        // two neighbouring addresses of the segment's /64, the second one with the top bit of its low 64 bits set
        Started.call("POST", "/segment/create-segment", "{\"virtualNetwork\":{\"id\":\"" + vnId + "\"},\"segments\":[{"
            + "\"name\":\"seg220\",\"v4Cidr\":\"192.168.220.0/24\",\"v4Gateway\":\"192.168.220.1\",\"v6Cidr\":"
            + "\"2001:db8:220::/64\",\"v6Gateway\":\"2001:db8:220::1\",\"vlan\":220,\"vlanType\":\"STATICVLAN\","
            + "\"dhcpMode\":\"NONE\",\"daiEnable\":false,\"dhcpSnoopingEnable\":false,\"ipsgEnable\":false,"
            + "\"mdnsSnoopingEnable\":false,\"ndSnoopingEnable\":false,\"vlanReauthEnable\":false,"
            + "\"staticUserBinds\":[{\"ipType\":\"IPV6\",\"ipInfo\":\"2001:db8:220::7fff:ffff:ffff:ffff-"
            + "2001:db8:220::8000:0:0:0\",\"macAddress\":\"00e0-fc12-3456\",\"operationType\":\"CREATE\"}]}]}",
            tenant, 201);
    }

    @Test
    void tenantWithAVirtualNetworkAddsAnotherWhenTheMostTenantsHaveOne() throws Exception {
        String tenant = UUID.randomUUID().toString();
        createTenant(tenant);
        // The template's %s is the network name, so the two creates below differ only in name.
        String network = "{\"vnName\":\"%s\",\"vnType\":\"NORMAL\",\"userGwLocation\":\"INFABRIC\",\"enableVlanNet\":"
            + "false,\"fabric\":{\"id\":\"" + FabricManagerTaskJobsTest.fabric(tenant).getId() + "\"}}";
        String vnId = Started.call("POST", "/virtualnetwork/create-virtual-network", String.format(network, "vnT1"),
            tenant, 201).get("vnId").asText();
        deployed(tenant, "/virtualnetwork/get-virtual-network-by-id/" + vnId);
        // other tenants' networks, up to the 512 tenants that may have one
        HibernateBaseDao<VNEntity> networks = new HibernateBaseDao<>();
        List<VNEntity> others = new ArrayList<>();
        // Starts from the count of distinct tenants that already own a network, this tenant
        // included, and adds one network with a new random tenant for each missing one until 512
        // tenants have a network. If 512 or more already do, the list stays empty.
        for (int i = networks.count("select count(distinct tenantId) from VNEntity"); i < 512; i++) {
            VNEntity other = new VNEntity();
            other.setId(UUID.randomUUID().toString());
            other.setTenantId(UUID.randomUUID().toString());
            other.setName("vn" + i);
            others.add(other);
        }
        // All extra rows go in with one insert and are removed in the finally block, so a failing
        // create does not leave the database at 512 tenants for later tests.
        networks.insert(others);
        try {
            // the tenant already counts among them
            Started.call("POST", "/virtualnetwork/create-virtual-network", String.format(network, "vnT2"), tenant, 201);
        } finally {
            networks.delete(others);
        }
    }
}
