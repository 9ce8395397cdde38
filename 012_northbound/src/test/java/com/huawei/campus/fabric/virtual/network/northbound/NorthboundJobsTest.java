/*
 * Builds one Spring context from PlatformConfig and the scanned components, gives it device-side
 * tenant and logic-switch services, and serves each concrete @Path class the scanner finds through
 * Jersey on a free loopback port. Every test then drives the REST API with real HTTP requests
 * built by call. All requests carry the one random TENANT, so tenant-wide counts depend on other
 * tests having deleted what they created. Deployments finish after the request returns, so helpers
 * such as deployed, resourceDeployed and igmpSent poll a bounded number of times before asserting.
 * Where the API cannot reach a state, tests write rows through the DAOs or run the timer tasks
 * directly.
 */
package com.huawei.campus.fabric.virtual.network.northbound;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.bsp.encrypt.cbb.CipherManager;
import com.huawei.bsp.encrypt.cbb.KeyType;
import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.core.keyupdate.impl.KeyUpdateListenerMgr;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricSiteEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricSiteDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricManagerDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IDeviceBgpService;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.ForwardModelEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.activator.FabricManagerServiceActivator;
import com.huawei.campus.fabric.multicast.model.api.FabricMulticastServiceStandIn;
import com.huawei.campus.fabric.multicast.model.api.IFabricMulticastService;
import com.huawei.campus.fabric.multicast.model.dto.FabricMulticastDto;
import com.huawei.campus.fabric.netfabric.component.activator.NetFabricServiceActivator;
import com.huawei.campus.fabric.netfabric.dao.multicast.entity.IgmpSnoopingEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessPortEntity;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccEntity;
import com.huawei.campus.fabric.security.access.model.common.PeerAccTypeEnum;
import com.huawei.campus.fabric.spi.netresource.NetResourceYamlSpi;
import com.huawei.campus.fabric.spi.portal.PortalServiceSpi;
import com.huawei.campus.fabric.spi.radius.RadiusServiceSpi;
import com.huawei.campus.fabric.spi.topomgr.TopoManagerServiceSpi;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.BgpNeighborEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExportRouteEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.OspfEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNIpPrefixEntity;
import com.huawei.campus.fabric.virtual.network.service.provider.VirtualNetworkServiceProvider;
import com.huawei.campus.fabric.virtual.network.service.task.netserviceres.NetServiceResStatusTask;
import com.huawei.campus.fabric.virtual.network.service.task.vn.RefreshVNStatusTask;
import com.huawei.campus.fabric.virtual.network.service.task.vn.VNUpgradeTask;
import com.huawei.campus.fabricresources.esight.client.model.IfData;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.campus.profile.client.model.PortalServerProfileDto;
import com.huawei.campus.profile.client.model.RadiusServerContent;
import com.huawei.campus.profile.client.model.RadiusServerProfile;
import com.huawei.campus.common.commonclient.mq.DmqProducer;
import com.huawei.enterprise.component.manager.api.service.SouthboundRecorder;
import com.huawei.sdn.acdcn.fabric.repository.manager.entity.basic.L2InstanceEntity;
import com.huawei.sdn.acdcn.fabric.repository.manager.entity.basic.NodeL2InstanceEntity;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpServer;

import net.campusctl.deviceside.DeviceSideLogicSwitchsService;
import net.campusctl.deviceside.DeviceSideOrchestrator;
import net.campusctl.deviceside.DeviceSideTenantService;
import net.campusctl.platform.PlatformConfig;
import net.campusctl.rest.ServletRequestFeature;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.ws.rs.Path;

import org.glassfish.jersey.jackson.JacksonFeature;
import org.glassfish.jersey.jdkhttp.JdkHttpServerFactory;
import org.glassfish.jersey.server.ResourceConfig;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.HuaweiAcIapiSvoLogicSwitchsService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.CreateTenantInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.HuaweiAcIapiSvoTenantService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.tenant.param.ResPoolBuilder;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AnnotationTypeFilter;

/**
 * The fabric REST API served as the start serves it, answering HTTP requests on a loopback port.
 */
class NorthboundJobsTest {
    /**
     * One shared mapper parses every response body in call; Jackson's ObjectMapper may be shared
     * once configured, and this one keeps its defaults.
     */
    private static final ObjectMapper JSON = new ObjectMapper();

    /**
     * A random tenant id for the whole run: start creates the device-side tenant under it, and
     * call sends it as X-Tenant-Id on each request. The fabrics, sites, devices, IGMP templates
     * and RADIUS profile the tests write carry it too, so the rows match the requests' tenant.
     */
    private static final String TENANT = UUID.randomUUID().toString();

    /**
     * Built and refreshed once in start and closed in stop. Tests also take beans from it to call
     * services directly, such as the multicast service, the key update manager and the device BGP
     * service.
     */
    private static AnnotationConfigApplicationContext context;

    /**
     * Started on port 0, so the system picks a free port; call reads the bound port from
     * getAddress on each request.
     */
    private static HttpServer server;

    /**
     * JUnit 5 runs this once before the first test; with the default per-method lifecycle it must
     * be static, which is why the context and server are static fields.
     */
    @BeforeAll
    static void start() throws Exception {
        // The no-argument constructor leaves the context unrefreshed, so the configuration class
        // and the package scan only queue bean definitions. Refresh then creates the singletons,
        // and every getBean below needs that refresh to have happened.
        context = new AnnotationConfigApplicationContext();
        context.register(PlatformConfig.class);
        context.scan("com.huawei");
        context.refresh();
        // as the start's Part008, Part009 and Part011 do, with this tenant known to the device side and the resource
        // pool that creating a fabric gives it (the fabrics here are written straight to the database)
        DeviceSideTenantService tenants = new DeviceSideTenantService();
        // The tenant is created with the same id that call sends as X-Tenant-Id, with an empty
        // resource pool built from no fields.
        tenants.createTenant(new CreateTenantInputBuilder().setId(new Uuid(TENANT)).setName("tenant1")
            .setResPool(new ResPoolBuilder().build()).build());
        // Both RPC services are registered on beans of the refreshed context, so this must follow
        // refresh; the tenant service instance is the one that already holds the tenant created
        // above.
        context.getBean(FabricManagerServiceActivator.class).registerRpcService(HuaweiAcIapiSvoTenantService.class,
            tenants);
        context.getBean(NetFabricServiceActivator.class).registerRpcService(HuaweiAcIapiSvoLogicSwitchsService.class,
            new DeviceSideLogicSwitchsService());
        // The virtual network provider bean is handed to the device-side orchestrator. The virtual
        // network test expects that creating a network then reaches the southbound side as a
        // CreateLogicRouterInput call.
        DeviceSideOrchestrator.register(context.getBean(VirtualNetworkServiceProvider.class));
        // JacksonFeature lets Jersey map the JSON bodies to and from the resource methods' DTOs,
        // such as MulticastDto and BatchQueryDto.
        ResourceConfig config = new ResourceConfig().register(JacksonFeature.class)
            .register(ServletRequestFeature.class);
        // Passing false turns off Spring's default component filters, so only the @Path filter
        // added next selects classes. The scanner's default candidate check also keeps only
        // concrete independent classes, so annotated interfaces such as VirtualMulticastUiService
        // are not registered themselves.
        ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
        scanner.addIncludeFilter(new AnnotationTypeFilter(Path.class));
        // Scanning covers every package below the campus root, so the virtual multicast resource
        // is served alongside the fabric ones.
        for (BeanDefinition definition : scanner.findCandidateComponents("com.huawei.campus")) {
            Class<?> clazz = Class.forName(definition.getBeanClassName());
            // A class that is already a bean is served as that singleton, so it shares the
            // context's state; any other resource is built and autowired by the bean factory
            // without being registered. Jersey uses a registered instance as is instead of
            // creating one per request. getBean by type needs a single matching bean or a primary
            // one.
            config.register(context.getBeanNamesForType(clazz).length > 0 ? context.getBean(clazz)
                : context.getAutowireCapableBeanFactory().createBean(clazz));
        }
        // The server listens on the loopback interface only and, with this overload, is started
        // before it is returned, so tests can send requests at once.
        server = JdkHttpServerFactory.createHttpServer(URI.create("http://127.0.0.1:0/"), config);
    }

    @AfterAll
    static void stop() {
        // stop(0) closes the listener without waiting for open exchanges; the server goes before
        // the context, so no request reaches beans that are being destroyed.
        server.stop(0);
        context.close();
    }

    private static JsonNode call(String method, String path, String body, int status, String... headers)
        throws Exception {
        // Each request carries the run's tenant, user id u1 and user name admin, plus JSON content
        // type and accept; the manageable networks query asks for u1's networks. Using method with
        // a body publisher, rather than GET or DELETE, lets DELETE carry a body, which the
        // segment, user access and multicast deletes send. A null body becomes an empty one.
        HttpRequest.Builder builder = HttpRequest.newBuilder(
                URI.create("http://127.0.0.1:" + server.getAddress().getPort() + path))
            .header("X-Tenant-Id", TENANT).header("X-User-Id", "u1").header("X-User-Name", "admin")
            .header("Content-Type", "application/json").header("Accept", "application/json")
            .method(method, body == null ? HttpRequest.BodyPublishers.noBody()
                : HttpRequest.BodyPublishers.ofString(body));
        // Extra headers come as name and value pairs, such as X-All-Sites false for the rights
        // check, and are added after the defaults. The branch is needed because
        // HttpRequest.Builder.headers rejects an empty array, as it does any odd-length one.
        HttpRequest request = (headers.length == 0 ? builder : builder.headers(headers)).build();
        // A new client per request; send blocks until the whole body has arrived as a string.
        HttpResponse<String> response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
        // The failure message holds method, path and the server's answer, so an unexpected status
        // shows the error JSON.
        assertEquals(status, response.statusCode(), method + " " + path + ": " + response.body());
        // An empty body, as with the 204 deletes, gives null instead of a parse error; callers
        // chain get on the result only for statuses that return JSON.
        return response.body().isEmpty() ? null : JSON.readTree(response.body());
    }

    private static String vlanPool(String fabricId, String name, boolean dhcpSnooping) {
        // Only dhcpSnoopingEnable varies; the other five snooping and reauth flags are always
        // false. Name and fabric id are pasted in unescaped, so they must not contain quotes or
        // backslashes.
        return "{\"name\":\"" + name + "\",\"fabricId\":\"" + fabricId + "\",\"dhcpSnoopingEnable\":" + dhcpSnooping
            + ",\"daiEnable\":false,\"ipsgEnable\":false,\"mdnsSnoopingEnable\":false,\"ndSnoopingEnable\":false,"
            + "\"vlanReauthEnable\":false}";
    }

    @Test
    void vlanPoolsAreCreatedListedUpdatedReadAndDeleted() throws Exception {
        // A random fabric id with no fabric row: the test expects the pool API to take any id,
        // and, as no other pool uses it, the listing holds exactly this pool.
        String fabricId = UUID.randomUUID().toString();
        call("POST", "/vlanpool/create-vlan-pool", vlanPool(fabricId, "pool-a", true), 201);
        JsonNode list = call("POST", "/vlanpool/vlan-pool-list",
            "{\"fabricId\":\"" + fabricId + "\",\"pageIndex\":1,\"pageNum\":10}", 200);
        assertEquals(1, list.get("totalRecords").asInt());
        // The pool's id is taken from the listing, as the test does not read the create response.
        String id = list.get("vlanpools").get(0).get("id").asText();
        // The update sends the same name with DHCP snooping turned off, which the read below
        // checks.
        call("PUT", "/vlanpool/update-vlan-pool/" + id, vlanPool(fabricId, "pool-a", false), 200);
        assertEquals(false, call("GET", "/vlanpool/query-vlan-pool/" + id, null, 200)
            .get("dhcpSnoopingEnable").asBoolean());
        // Batch delete reports deleted pools by name under success, so its first entry is the
        // name, not the id.
        assertEquals("pool-a", call("POST", "/vlanpool/batch-delete-vlan-pool", "{\"ids\":[\"" + id + "\"]}", 200)
            .get("success").get(0).asText());
        assertEquals(0, call("POST", "/vlanpool/vlan-pool-list",
            "{\"fabricId\":\"" + fabricId + "\",\"pageIndex\":1,\"pageNum\":10}", 200).get("totalRecords").asInt());
    }

    @Test
    void listsAnswerEmptyAndBadRequestsGetTheCodesError() throws Exception {
        // These counts are tenant-wide, so they hold only if every test that creates a gateway or
        // connection deletes it again, as the tests below do when they pass.
        assertEquals(0, call("GET", "/externalgateway", null, 200).get("totalRecords").asInt());
        // Random fabric and device ids give empty pages; the NQA path sends the address type in
        // lower case, while the NQA test sends IPV4.
        assertEquals(0, call("GET", "/netserviceres?fabricId=" + UUID.randomUUID(), null, 200).get("totalRecords")
            .asInt());
        assertEquals(0, call("GET", "/vnconnection", null, 200).get("totalRecords").asInt());
        assertEquals(0, call("GET", "/nqa/device/" + UUID.randomUUID() + "?iptype=ipv4", null, 200)
            .get("totalRecords").asInt());
        // A path id that is not a UUID is rejected with 400; the error body lists entries whose
        // errorInfo carries the expected code.
        JsonNode error = call("GET", "/route-monitor-grp/query/not-a-uuid", null, 400);
        assertEquals("0x00c80035", error.get("error").get(0).get("errorInfo").get("errorCode").asText());
        call("POST", "/vnconnection", "{}", 400);
        // Each entry is method, path and body, with null for the bodyless GETs, and every one is
        // expected to give the same 400 code. The last one has no malformed id, only a pageLimit
        // of 1000 and no device or fabric, where the working query sends 10.
        String[][] bad = {{"GET", "/netserviceres/not-a-uuid", null},
            {"POST", "/nqa/batch-delete", "{\"deleteIds\":[\"not-a-uuid\"]}"},
            {"GET", "/virtualnetwork/get-virtual-network-by-id/not-a-uuid", null},
            {"GET", "/segment/get-segment-by-id/not-a-uuid/not-a-uuid", null},
            {"GET", "/useraccess/get-wired-user-access-by-id/not-a-uuid/not-a-uuid", null},
            {"GET", "/vntopo/get-vntopo-by-id/not-a-uuid", null},
            {"GET", "/virtualmulticast/get-virtual-multicast/not-a-uuid", null},
            {"POST", "/devvninfo/get-if-config-info", "{\"pageLimit\":1000}"}};
        for (String[] request : bad) {
            // The path is the assertion message, so a failure names the entry that answered
            // differently.
            assertEquals("0x00c80035", call(request[0], request[1], request[2], 400).get("error").get(0)
                .get("errorInfo").get("errorCode").asText(), request[1]);
        }
        // without the right to all sites
        for (String[] request : new String[][] {{"POST", "/subnet/allocate"}, {"GET", "/vlanpool/query-vlan-pool/1"}}) {
            // X-All-Sites false is added to the default headers; GET goes without a body and POST
            // with an empty object. The vlan pool id 1 is no UUID, yet the rights code is
            // expected, so on that path the rights check answers before the id check.
            assertEquals("0x00c8005b", call(request[0], request[1], request[0].equals("GET") ? null : "{}", 400,
                "X-All-Sites", "false").get("error").get(0).get("errorInfo").get("errorCode").asText());
        }
    }

    /** A fabric of this tenant with one border device that has a VTEP address. */
    private static FabricDeviceEntity borderDevice() throws Exception {
        // The fabric is saved before the device that points at it, with this run's tenant and an
        // AS number that the external gateway test contrasts with its neighbour's.
        FabricManagerEntity fabric = new FabricManagerEntity();
        fabric.setId(UUID.randomUUID().toString());
        // Names take the first eight characters of the UUID id, so fabrics, devices and sites made
        // in different calls get different names.
        fabric.setName("fabric-" + fabric.getId().substring(0, 8));
        fabric.setTenantId(TENANT);
        fabric.setType(FabricType.DISTRIBUTION);
        fabric.setAsNumber("65001");
        new FabricManagerDao().save(fabric);
        FabricDeviceEntity device = new FabricDeviceEntity();
        device.setId(UUID.randomUUID().toString());
        device.setName("border-" + device.getId().substring(0, 8));
        device.setFabricId(fabric.getId());
        device.setType("LSW");
        device.setStackType(0);
        // Border role and a VTEP address: the external gateway, connection and service resource
        // tests place their configuration on this device.
        device.setRole(DeviceRoleEnum.BORDER);
        device.setTenantId(TENANT);
        device.setVtepIp("10.0.0.1");
        device.setStatus(0);
        // The site is inserted and its id set on the device before the device is saved, so the
        // saved row refers to an existing site.
        FabricSiteEntity site = new FabricSiteEntity();
        site.setId(UUID.randomUUID().toString());
        site.setName("site-" + site.getId().substring(0, 8));
        site.setTenantId(TENANT);
        new FabricSiteDao().insert(site);
        device.setSiteId(site.getId());
        new FabricDeviceDao().save(device);
        return device;
    }

    @Test
    void nqaAndARouteMonitorGroupOnAFabricDeviceAreCreatedReadAndDeleted() throws Exception {
        // Each test makes its own fabric and border device, so the NQA listing for this device
        // holds only what this test creates.
        FabricDeviceEntity device = borderDevice();
        // The ids and name come from the stored device; start is true here, and the status call
        // below turns it to false.
        String nqa = "{\"name\":\"nqa1\",\"fabricId\":\"" + device.getFabricId() + "\",\"deviceId\":\"" + device.getId()
            + "\",\"deviceName\":\"" + device.getName() + "\",\"ipType\":\"IPV4\",\"destIp\":\"10.1.1.1\","
            + "\"nqaNextHop\":\"10.1.1.254\",\"adminName\":\"admin\",\"start\":true}";
        call("POST", "/nqa/create", nqa, 201);
        // Listing by device with the address type as a query parameter gives one entry, since the
        // device is new.
        JsonNode nqas = call("GET", "/nqa/device/" + device.getId() + "?iptype=IPV4", null, 200);
        assertEquals(1, nqas.get("totalRecords").asInt());
        String id = nqas.get("nqaDtos").get(0).get("id").asText();
        assertEquals("10.1.1.1", call("GET", "/nqa/" + id, null, 200).get("destIp").asText());
        // The stopped body adds the id as first field and flips start. The nqa body holds exactly
        // one opening brace and one true, and no id, name or address in it contains true, so
        // neither replace touches anything else.
        String stopped = nqa.replace("{", "{\"id\":\"" + id + "\",").replace("true", "false");
        // The status call changes only start, which the read below checks before the full update
        // changes the destination.
        call("PUT", "/nqa/status", stopped, 200);
        assertEquals(false, call("GET", "/nqa/" + id, null, 200).get("start").asBoolean());
        // The full update keeps start false and changes only the destination, so the read after it
        // shows the new one; the test expects 201 for this update.
        call("PUT", "/nqa/update", stopped.replace("10.1.1.1", "10.1.1.2"), 201);
        assertEquals("10.1.1.2", call("GET", "/nqa/" + id, null, 200).get("destIp").asText());
        // The group refers to the NQA by its id, name and destination, combines with AND, and sets
        // both trigger delays to 1.
        String group = "{\"name\":\"g1\",\"fabricId\":\"" + device.getFabricId() + "\",\"deviceId\":\"" + device.getId()
            + "\",\"operator\":\"AND\",\"triggerUpDelay\":1,\"triggerDownDelay\":1,\"nqaList\":[{\"nqaId\":\"" + id
            + "\",\"nqaName\":\"nqa1\",\"destIp\":\"10.1.1.1\"}]}";
        String groupId = call("POST", "/route-monitor-grp/create", group, 201).get("id").asText();
        // The id goes in before the first key: only the group's opening holds {"name, since the
        // NQA entry starts with nqaId. The up delay goes from 1 to 5.
        call("PUT", "/route-monitor-grp/update/" + groupId, group.replace("{\"name", "{\"id\":\"" + groupId
            + "\",\"name").replace("\"triggerUpDelay\":1", "\"triggerUpDelay\":5"), 200);
        // Reading back shows the unchanged name and the new up delay; the test expects 201 for
        // this read and for the page query.
        JsonNode read = call("GET", "/route-monitor-grp/query/" + groupId, null, 201);
        assertEquals("g1", read.get("name").asText());
        assertEquals(5, read.get("triggerUpDelay").asInt());
        // The page query takes pageIndex and pageSize as strings and answers with totalNum; there
        // is one group, as the device is new.
        assertEquals(1, call("POST", "/route-monitor-grp/query", "{\"deviceId\":\"" + device.getId()
            + "\",\"pageIndex\":\"1\",\"pageSize\":\"10\"}", 201).get("totalNum").asInt());
        // The group is deleted while the NQA it lists still exists, then the NQA itself.
        call("POST", "/route-monitor-grp/batch-delete", "{\"deleteIds\":[\"" + groupId + "\"]}", 200);
        call("POST", "/nqa/batch-delete", "{\"deleteIds\":[\"" + id + "\"]}", 200);
        // The listing is expected to answer with an empty nqaDtos array, not a missing one, since
        // isEmpty is called on what get returns.
        assertTrue(call("GET", "/nqa/device/" + device.getId() + "?iptype=IPV4", null, 200)
            .get("nqaDtos").isEmpty());
    }

    /** Creates a virtual network on the device's fabric and waits until it is deployed. */
    private static String virtualNetwork(FabricDeviceEntity device, String name) throws Exception {
        // A normal network with its user gateway in the fabric and no VLAN net, on the device's
        // fabric; the name goes in unescaped.
        String vn = "{\"vnName\":\"" + name + "\",\"vnType\":\"NORMAL\",\"userGwLocation\":\"INFABRIC\","
            + "\"enableVlanNet\":false,\"fabric\":{\"id\":\"" + device.getFabricId() + "\"}}";
        // deployed returns the id it waits for, so callers get the id only once the network has
        // reached DEPLOYED.
        return deployed(call("POST", "/virtualnetwork/create-virtual-network", vn, 201).get("vnId").asText());
    }

    /** Waits until the virtual network's deployment has ended, which must be with success. */
    private static String deployed(String vnId) throws Exception {
        // The empty start makes the loop read at least once. It sleeps 200 ms before each read,
        // for at most 50 reads, about 10 seconds; a failed status keeps it polling until the
        // limit, and the assertion then fails with that status.
        String status = "";
        for (int i = 0; i < 50 && !"DEPLOYED".equals(status); i++) {
            Thread.sleep(200);
            status = call("GET", "/virtualnetwork/get-virtual-network-by-id/" + vnId, null, 200).get("status").asText();
        }
        assertEquals("DEPLOYED", status);
        return vnId;
    }

    private static void segment(String vnId, String name, int subnet) throws Exception {
        segment(vnId, name, subnet, "STATICVLAN");
    }

    private static void segment(String vnId, String name, int subnet, String vlanType) throws Exception {
        // subnet picks both address and VLAN: subnet 10 gives the /24 with third octet 10, its
        // host 1 as gateway, and VLAN 110. DHCP is off and every snooping flag is false.
        call("POST", "/segment/create-segment", "{\"virtualNetwork\":{\"id\":\"" + vnId + "\"},\"segments\":[{"
            + "\"name\":\"" + name + "\",\"v4Cidr\":\"192.168." + subnet + ".0/24\",\"v4Gateway\":\"192.168." + subnet
            + ".1\",\"vlan\":" + (100 + subnet) + ",\"vlanType\":\"" + vlanType + "\",\"dhcpMode\":\"NONE\","
            + "\"daiEnable\":false,\"dhcpSnoopingEnable\":false,\"ipsgEnable\":false,\"mdnsSnoopingEnable\":false,"
            + "\"ndSnoopingEnable\":false,\"vlanReauthEnable\":false}]}", 201);
        // Waits for the network to be DEPLOYED again after the segment is created, before
        // returning.
        deployed(vnId);
    }

    private static int virtualNetworkCount(FabricDeviceEntity device) throws Exception {
        // The count is totalRecords over the whole fabric, not the ten rows of the page; since the
        // fabric is new, it counts only this test's networks.
        return call("POST", "/virtualnetwork/get-virtual-networks", "{\"fabricId\":\"" + device.getFabricId()
            + "\",\"pageIndex\":1,\"pageSize\":10}", 200).get("totalRecords").asInt();
    }

    @Test
    void virtualNetworkIsCreatedDeployedThroughTheOrchestratorListedReadAndDeleted() throws Exception {
        FabricDeviceEntity device = borderDevice();
        // Cleared first, so the check below sees only the calls that creating this network
        // produced.
        SouthboundRecorder.clear();
        String vnId = virtualNetwork(device, "vn1");
        // The input of some recorded call must render starting with CreateLogicRouterInput; the
        // failure message lists all recorded calls.
        assertTrue(SouthboundRecorder.getCalls().stream().anyMatch(c -> String.valueOf(c.getInput())
            .startsWith("CreateLogicRouterInput")), String.valueOf(SouthboundRecorder.getCalls()));
        // Subnet 10 gives the network the segment whose prefix the topology element is checked
        // for.
        segment(vnId, "seg1", 10);
        // The test expects the logic router as the first topology node; its id and type select the
        // element read next.
        JsonNode router = call("GET", "/vntopo/get-vntopo-by-id/" + vnId, null, 200).get("nodes").get(0);
        assertEquals("LOGICROUTER", router.get("topoNodeType").asText());
        JsonNode element = call("GET", "/vntopo/get-vntopo-element-by-id/" + vnId + "/" + router.get("id").asText()
            + "?type=LOGICROUTER", null, 200);
        assertTrue(element.toString().contains("192.168.10."), element.toString());
        assertEquals(1, virtualNetworkCount(device));
        // u1 is the X-User-Id that call sends; the LOCAL networks that user can manage are
        // expected to list this network first.
        assertEquals(vnId, call("GET", "/virtualnetwork/get-manageable-virtual-networks/u1?type=LOCAL", null, 200)
            .get("virtualNetworks").get(0).get("vnId").asText());
        // The full read serves as the update body, with only vnName changed.
        ObjectNode vn = (ObjectNode) call("GET", "/virtualnetwork/get-virtual-network-by-id/" + vnId, null, 200);
        call("PUT", "/virtualnetwork/update-virtual-network", vn.put("vnName", "vn1b").toString(), 200);
        // deployed runs inside the path, so the name is read only after the update's redeployment
        // has finished.
        assertEquals("vn1b", call("GET", "/virtualnetwork/get-virtual-network-by-id/" + deployed(vnId), null, 200)
            .get("vnName").asText());
        // The row is marked DEPLOY_FAILED directly, so reissue has a failed network to redeploy.
        new HibernateBaseDao<VNEntity>().update("update VNEntity set status = ?0 where id = ?1",
            StatusType.DEPLOY_FAILED, vnId);
        call("PUT", "/virtualnetwork/reissue-virtual-network/" + vnId, "{}", 200);
        deployed(vnId);
        // segments names the network only; adding a segments array before its final two braces
        // turns it into an update or delete body.
        String segments = "{\"virtualNetwork\":{\"id\":\"" + vnId + "\"}}";
        JsonNode seg = call("POST", "/segment/get-segments", segments, 200).get("segments").get(0);
        ((ObjectNode) seg).put("v4Gateway", "192.168.10.254");
        // segments ends in exactly one }} pair, so the replace closes virtualNetwork and adds the
        // array. withSegment freezes seg as it is now, without the static bind added next, and
        // serves the delete at the end.
        String withSegment = segments.replace("}}", "},\"segments\":[" + seg + "]}");
        call("PUT", "/segment/update-segment", withSegment, 200);
        deployed(vnId);
        assertEquals("192.168.10.254", call("POST", "/segment/get-segments", segments, 200).get("segments").get(0)
            .get("v4Gateway").asText());
        // segmentId is kept for the bind read; the bind is then added to seg as a CREATE
        // operation, with the MAC written in dashed pairs.
        String segmentId = seg.get("segmentId").asText();
        ((ObjectNode) seg).putArray("staticUserBinds").addObject().put("ipInfo", "192.168.10.50")
            .put("macAddress", "00-11-22-33-44-55").put("ipType", "IPV4").put("operationType", "CREATE");
        // This body is rebuilt from segments, not taken from withSegment, because only the current
        // seg holds the bind.
        call("PUT", "/segment/update-segment", segments.replace("}}", "},\"segments\":[" + seg + "]}"), 200);
        deployed(vnId);
        // The stored bind is expected to come back with its MAC as three groups of four hex digits
        // joined by dashes.
        assertEquals("0011-2233-4455", call("GET", "/segment/get-static-user-bind/" + vnId + "/" + segmentId, null,
            200).get("staticUserBinds").get(0).get("macAddress").asText());
        // The regex keeps only the captured v4Gateway value of the whole JSON text; if the key
        // were missing, replaceAll would return the text unchanged and the comparison would fail.
        assertEquals("192.168.10.254", call("GET", "/segment/get-segment-by-id/" + segmentId + "/" + vnId, null, 200)
            .toString().replaceAll(".*\"v4Gateway\":\"([^\"]*)\".*", "$1"));
        // Segment delete answers 204 and finishes later, hence the polling.
        call("DELETE", "/segment/delete-segment", withSegment, 204);
        int left = 1;
        for (int i = 0; i < 50 && left > 0; i++) {
            Thread.sleep(200);
            // path gives a missing node of size 0 when segments is absent, so an answer without
            // the array also counts as none left.
            left = call("POST", "/segment/get-segments", segments, 200).path("segments").size();
        }
        assertEquals(0, left);
        // The network goes only after its segment; its count is polled down to zero, up to 50
        // times 200 ms.
        call("DELETE", "/virtualnetwork/delete-virtual-network/" + vnId, null, 200);
        left = 1;
        for (int i = 0; i < 50 && left > 0; i++) {
            Thread.sleep(200);
            left = virtualNetworkCount(device);
        }
        assertEquals(0, left);
    }

    /** The device as a wired access device with these client ports. */
    private static void clientPorts(FabricDeviceEntity device, String... portNames) throws Exception {
        // The device is first registered as a wired access device. Each port then gets both a
        // topology interface and a client access port row, so a user access on that port name
        // finds both.
        AccessDevEntity accessDev = new AccessDevEntity();
        accessDev.setAccessDevId(device.getId());
        accessDev.setFabricId(device.getFabricId());
        accessDev.setAssociationMode("WiredAssociation");
        new HibernateBaseDao<AccessDevEntity>().insert(accessDev);
        for (String portName : portNames) {
            IfData ifData = new IfData();
            ifData.setNedn(device.getId());
            ifData.setIfDesc(portName);
            ifData.setIfType(IfData.IfTypeEnum.ETHERNET);
            // The interface is given to the topology service under the device id, so the port
            // exists on the device as well as in the access tables.
            TopoManagerServiceSpi.addInterface(ifData);
            AccessPortEntity port = new AccessPortEntity();
            port.setAccPortId(UUID.randomUUID().toString());
            port.setAccPortName(portName);
            port.setPeerAccType(PeerAccTypeEnum.CLIENT);
            port.setDeviceId(device.getId());
            new HibernateBaseDao<AccessPortEntity>().insert(port);
        }
    }

    @Test
    void twoVirtualNetworksAreConnectedOnTheBorderListedAndDisconnected() throws Exception {
        FabricDeviceEntity device = borderDevice();
        String local = virtualNetwork(device, "vnA");
        String peer = virtualNetwork(device, "vnB");
        segment(local, "segA", 21);
        segment(peer, "segB", 22);
        clientPorts(device, "GE0/0/1", "GE0/0/2");
        for (String vnId : new String[] {local, peer}) {
            // Segments 21 and 22 give VLANs 121 and 122, so the local network uses port GE0/0/1
            // (121 - 120) and the peer uses GE0/0/2.
            int vlan = vnId.equals(local) ? 121 : 122;
            // Each access is named wired- plus the network id's first eight characters, which the
            // interface-related lookup later expects; the answer is expected to say MERGE.
            JsonNode access = call("POST", "/useraccess/create-wired-user-access", "{\"name\":\"wired-" + vnId.substring(0, 8)
                + "\",\"svcType\":\"CUSTOM\",\"virtualNetwork\":{\"id\":\"" + vnId + "\"},\"accDevs\":[{\"devId\":\""
                + device.getId() + "\",\"name\":\"" + device.getName() + "\",\"accessPortList\":[{\"name\":\"GE0/0/" + (vlan - 120) + "\","
                + "\"pvlan\":" + vlan + ",\"vlanType\":\"STATICVLAN\"}]}]}", 201);
            assertEquals("MERGE", access.get("optType").asText());
            deployed(vnId);
        }
        // The wireless access names only the device, without ports, and goes on the local network
        // only.
        call("POST", "/useraccess/create-wireless-user-access", "{\"name\":\"wireless\",\"svcType\":\"WIRELESS\","
            + "\"virtualNetwork\":{\"id\":\"" + local + "\"},\"accDevs\":[{\"devId\":\"" + device.getId() + "\"}]}",
            201);
        // deployed(local) inside the body waits for the wireless access to be deployed before the
        // listing is asked for.
        JsonNode wireless = call("POST", "/useraccess/get-wireless-user-accesss", "{\"vnId\":\"" + deployed(local)
            + "\",\"pageIndex\":1,\"pageNum\":10}", 200).get("userAccesses");
        assertEquals(device.getId(), wireless.get(0).get("accDevs").get(0).get("devId").asText());
        // pageLimit 10 is the working page size; the bad-request table sends 1000 to the same
        // path.
        String query = "{\"deviceId\":\"" + device.getId() + "\",\"fabricId\":\"" + device.getFabricId()
            + "\",\"pageIndex\":1,\"pageLimit\":10}";
        JsonNode ports = call("POST", "/devvninfo/get-if-config-info", query, 200).get("ifInfoList");
        // Ports are expected in port order: GE0/0/1 shows vnA, and GE0/0/2 shows its VLAN 122 as
        // text.
        assertEquals("vnA", ports.get(0).get("vnInfoList").get(0).get("vnName").asText());
        assertEquals("122", ports.get(1).get("pvlan").asText());
        assertEquals("wired-" + local.substring(0, 8), call("POST", "/devvninfo/get-if-related-vn", "{\"deviceId\":\""
            + device.getId() + "\",\"ifId\":\"" + ports.get(0).get("ifId").asText() + "\",\"vnId\":\"" + local + "\"}",
            200).get("svcInfoList").get(0).get("svcName").asText());
        // Both segments' /24s are expected among the allocated addresses, checked through the
        // first address of segment 21 and the last address of segment 22.
        String allocated = call("GET", "/subnet/get-subnet-ipv4-res", null, 200).toString();
        assertTrue(allocated.contains("\"192.168.21.0\"") && allocated.contains("\"192.168.22.255\""), allocated);
        JsonNode subnets = call("POST", "/devvninfo/get-dev-rel-su", query, 200);
        // Two subnets relate to the device, one per network, and the local one is listed by its
        // CIDR.
        assertEquals(2, subnets.get("totalRecords").asInt());
        assertTrue(subnets.toString().contains("\"subnet\":\"192.168.21.0/24\""), subnets.toString());
        // The connection joins the two networks' /24s on the border device; the name, ids and
        // CIDRs are pasted unescaped.
        String connection = "{\"name\":\"conn1\",\"fabricId\":\"" + device.getFabricId() + "\",\"localVnId\":\""
            + local + "\",\"peerVnId\":\"" + peer + "\",\"localCidr\":[\"192.168.21.0/24\"],\"peerCidr\":"
            + "[\"192.168.22.0/24\"],\"vnConnBorder\":[\"" + device.getId() + "\"]}";
        String id = call("POST", "/vnconnection", connection, 201).get("id").asText();
        assertEquals("vnB", call("GET", "/vnconnection/" + id, null, 200).get("peerVnName").asText());
        // A description is inserted after the name; "conn1" with its comma occurs once in the
        // body.
        call("PUT", "/vnconnection/" + id, connection.replace("\"conn1\",", "\"conn1\",\"description\":\"east-west\","),
            200);
        assertEquals("east-west", call("GET", "/vnconnection/" + id, null, 200).get("description").asText());
        // Tenant-wide, this is the only connection, so the count is 1 before the delete and 0
        // after.
        assertEquals(1, call("GET", "/vnconnection", null, 200).get("totalRecords").asInt());
        call("DELETE", "/vnconnection/" + id, null, 204);
        assertEquals(0, call("GET", "/vnconnection", null, 200).get("totalRecords").asInt());
        assertEquals(device.getId(), call("POST", "/virtualnetwork/query-device-list-by-vn-id", "{\"vnId\":\"" + local
            + "\",\"pageIndex\":1,\"pageSize\":10}", 200).get("deviceList").get(0).get("deviceId").asText());
        // The multicast scenario runs while both user accesses still exist, since the refused
        // multicast test shows that a segment without user access is not accepted. The user access
        // scenario, which deletes them, comes after it.
        l2MulticastIsCreatedReadListedUpdatedShownAndDeleted(device, local);
        userAccessesAreReadUpdatedAndDeleted(local);
        upgradeTimerRedeploysTheSecurityAccessOf(peer);
    }

    private static void igmpTemplate(String id, int queryInterval) {
        // Templates are written to the multicast module under this run's tenant with IGMP version
        // 2; saving again with the same id is how the multicast scenario changes the interval.
        FabricMulticastDto dto = new FabricMulticastDto();
        dto.setId(id);
        // The name is igmp- plus the id's first eight characters, which the multicast read is
        // checked against.
        dto.setName("igmp-" + id.substring(0, 8));
        dto.setTenantId(TENANT);
        dto.setVersion(2);
        dto.setQueryInterval(queryInterval);
        FabricMulticastServiceStandIn.saveIgmpSnooping(dto);
    }

    /** Waits until the IGMP snooping of the segment was delivered with this query interval. */
    private static void igmpSent(String segmentId, int queryInterval) throws Exception {
        HibernateBaseDao<IgmpSnoopingEntity> igmp = new HibernateBaseDao<>();
        String sent = "from IgmpSnoopingEntity where subNetId = ?0";
        // Polls the segment's delivered IGMP snooping row up to 50 times, 100 ms apart, about 5
        // seconds, then asserts whatever interval it last shows.
        for (int i = 0; i < 50 && igmp.findOne(sent, segmentId).getQueryInterval() != queryInterval; i++) {
            Thread.sleep(100);
        }
        assertEquals(queryInterval, igmp.findOne(sent, segmentId).getQueryInterval());
    }

    /** An L2 multicast on the segment of a virtual network that has user access. */
    private static void l2MulticastIsCreatedReadListedUpdatedShownAndDeleted(FabricDeviceEntity device, String vnId)
        throws Exception {
        // The first segment of the local network, segA, is the one the wired access uses through
        // VLAN 121.
        String segmentId = call("POST", "/segment/get-segments", "{\"virtualNetwork\":{\"id\":\"" + vnId + "\"}}", 200)
            .get("segments").get(0).get("segmentId").asText();
        // The node is inserted before the instance that points at it; together they give the
        // segment, by its id as logic switch id, an L2 instance on the device.
        NodeL2InstanceEntity node = new NodeL2InstanceEntity();
        node.setId(UUID.randomUUID().toString());
        node.setLogicSwitchId(segmentId);
        node.setTenantId(TENANT);
        new HibernateBaseDao<NodeL2InstanceEntity>().insert(node);
        L2InstanceEntity instance = new L2InstanceEntity();
        instance.setId(UUID.randomUUID().toString());
        instance.setNeId(device.getId());
        instance.setNodeL2Instance(node);
        new HibernateBaseDao<L2InstanceEntity>().insert(instance);
        // Two templates, both with interval 60: the multicast starts on the first and is later
        // moved to the second.
        String[] templates = {UUID.randomUUID().toString(), UUID.randomUUID().toString()};
        for (String template : templates) {
            igmpTemplate(template, 60);
        }
        // The querier device list holds only the device id, and no multicast sources are sent.
        String multicast = "{\"vnId\":\"" + vnId + "\",\"subnetId\":\"" + segmentId + "\",\"igmpSnoopingId\":\""
            + templates[0] + "\",\"igmpQuerierDevices\":[{\"deviceId\":\"" + device.getId() + "\"}]}";
        call("POST", "/virtualmulticast/create-virtual-multicast", multicast, 201);
        // an update of the segment sends its multicast again, with the template as it is now
        context.getBean(IFabricMulticastService.class).queryIgmpSnooping(templates[0], TENANT).setQueryInterval(90);
        // The template's interval was just set to 90 on the object queryIgmpSnooping returned,
        // with no save call; the segment update below is expected to deliver 90.
        String segments = "{\"virtualNetwork\":{\"id\":\"" + vnId + "\"}}";
        JsonNode seg = call("POST", "/segment/get-segments", segments, 200).get("segments");
        ((ObjectNode) seg.get(0)).put("v4Gateway", "192.168.21.254");
        // Here seg is the whole segments array, so it is pasted without extra brackets, unlike the
        // single-segment bodies elsewhere.
        call("PUT", "/segment/update-segment", segments.replace("}}", "},\"segments\":" + seg + "}"), 200);
        deployed(vnId);
        igmpSent(segmentId, 90);
        String list = "{\"vnId\":\"" + vnId + "\",\"keyword\":\"\",\"pageIndex\":1,\"pageNum\":10}";
        // The list row's id comes under the key mulicastId, as BatchMulticastDto names it.
        String id = call("POST", "/virtualmulticast/query-virtual-multicast-list", list, 200).get("data").get(0)
            .get("mulicastId").asText();
        // Replacing the first template's UUID, which occurs once, moves the multicast to the
        // second template.
        call("PUT", "/virtualmulticast/update-virtual-multicast/" + id, multicast.replace(templates[0], templates[1]),
            200);
        assertEquals("igmp-" + templates[1].substring(0, 8), call("GET",
            "/virtualmulticast/get-virtual-multicast/" + id, null, 200).get("igmpSnoopingName").asText());
        // a change of the template in the multicast module sends the multicasts that use it again
        igmpTemplate(templates[1], 120);
        igmpSent(segmentId, 120);
        JsonNode info = call("POST", "/virtualnetwork/query-multicast-info", "{\"fabricId\":\"" + device.getFabricId()
            + "\",\"pageIndex\":1,\"pageSize\":10}", 200);
        // The fabric-wide multicast info names its IGMP snooping entry after the segment, segA.
        assertEquals("segA", info.get("igmpSnoopings").get(0).get("name").asText());
        // The delete body carries vnId and the ids, as BatchDeleteDto holds them.
        call("DELETE", "/virtualmulticast/delete-virtual-multicast", "{\"vnId\":\"" + vnId + "\",\"ids\":[\"" + id
            + "\"]}", 200);
        // path returns a missing node when data is absent, and isEmpty is true for it as for an
        // empty array.
        assertTrue(call("POST", "/virtualmulticast/query-virtual-multicast-list", list, 200).path("data").isEmpty());
    }

    /** A virtual network has one wireless access, so the virtual network's id stands for it in the paths. */
    private static void userAccessesAreReadUpdatedAndDeleted(String vnId) throws Exception {
        String page = "{\"vnId\":\"" + vnId + "\",\"pageIndex\":1,\"pageNum\":10}";
        // The first wired access of the network is the one the calling scenario created on port
        // GE0/0/1.
        String wiredId = call("POST", "/useraccess/get-wired-user-accesss", page, 200).get("userAccesses").get(0)
            .get("id").asText();
        String byId = "/useraccess/get-wired-user-access-by-id/" + wiredId + "/" + vnId;
        // The read object becomes the update body once the network reference and svcType are set
        // on it; only the description is new.
        ObjectNode wired = (ObjectNode) call("GET", byId, null, 200);
        wired.putObject("virtualNetwork").put("id", vnId);
        wired.put("svcType", "CUSTOM").put("description", "desk ports");
        call("PUT", "/useraccess/update-wired-user-access", wired.toString(), 200);
        deployed(vnId);
        assertEquals("desk ports", call("GET", byId, null, 200).get("description").asText());
        String wirelessById = "/useraccess/get-wireless-user-access-by-id/" + vnId + "/" + vnId;
        ObjectNode wireless = (ObjectNode) call("GET", wirelessById, null, 200);
        wireless.putObject("virtualNetwork").put("id", vnId);
        call("PUT", "/useraccess/update-wireless-user-access", wireless.put("svcType", "WIRELESS").toString(), 200);
        deployed(vnId);
        // The unchanged update must leave the access devices as they were read.
        assertEquals(wireless.get("accDevs"), call("GET", wirelessById, null, 200).get("accDevs"));
        String body = "{\"virtualNetwork\":{\"id\":\"" + vnId + "\"}}";
        call("DELETE", "/useraccess/delete-wired-user-access/" + wiredId, body, 200);
        deployed(vnId);
        ((ObjectNode) wireless.get("accDevs").get(0)).put("optType", "DELETE");
        // The one access device in the read body is marked optType DELETE, and that body asks for
        // the wireless delete.
        call("DELETE", "/useraccess/delete-wireless-user-access/" + vnId, wireless.toString(), 200);
        // left starts above zero so the loop runs; it sums the wired and wireless accesses still
        // listed and stops at zero or after 50 polls.
        int left = 2;
        for (int i = 0; i < 50 && left > 0; i++) {
            Thread.sleep(200);
            left = call("POST", "/useraccess/get-wired-user-accesss", page, 200).path("userAccesses").size()
                + call("POST", "/useraccess/get-wireless-user-accesss", page, 200).path("userAccesses").size();
        }
        assertEquals(0, left);
    }

    /** The upgrade timer takes a virtual network marked for upgrade through both of its steps. */
    private static void upgradeTimerRedeploysTheSecurityAccessOf(String vnId) throws Exception {
        HibernateBaseDao<SecuAccEntity> dao = new HibernateBaseDao<>();
        // The security access rows are put at step0 and the network at UPGRADING directly, the
        // state the upgrade timer picks up.
        dao.update("update SecuAccEntity set upgradeFlag = ?0 where vnId = ?1", "UPGRADE-VN-step0", vnId);
        new HibernateBaseDao<VNEntity>().update("update VNEntity set status = ?0 where id = ?1", StatusType.UPGRADING,
            vnId);
        // The task runs on this thread, and one run is expected to move step0 to step2 and the
        // network to DEPLOYED.
        new VNUpgradeTask().run();
        assertEquals("UPGRADE-VN-step2", dao.findOne("from SecuAccEntity where vnId = ?0", vnId).getUpgradeFlag());
        assertEquals("DEPLOYED", call("GET", "/virtualnetwork/get-virtual-network-by-id/" + vnId, null, 200)
            .get("status").asText());
    }

    @Test
    void externalGatewayOnTheBorderIsCreatedReadListedAndDeleted() throws Exception {
        FabricDeviceEntity device = borderDevice();
        // An exclusive L3 gateway reached over a VLANIF on the device's port, with a /32 service
        // address and a /30 interconnect in VLAN 3000.
        String gateway = "{\"name\":\"ext1\",\"type\":\"PRIVATE\",\"vrfType\":\"EXCLUSIVE\",\"networkType\":"
            + "\"L3_NETWORK\",\"interfaceAccessType\":\"VLANIF\",\"serviceIp\":[\"10.20.0.1/32\"],\"fabric\":{"
            + "\"fabricId\":\"" + device.getFabricId() + "\",\"devices\":[{\"deviceId\":\"" + device.getId()
            + "\",\"deviceName\":\"" + device.getName() + "\",\"localPort\":\"GE0/0/10\",\"localIp\":\"10.30.0.1\","
            + "\"peerIp\":\"10.30.0.2\",\"mask\":30,\"vlan\":3000}]}}";
        String id = call("POST", "/externalgateway", gateway, 201).get("id").asText();
        ObjectNode read = (ObjectNode) call("GET", "/externalgateway/" + id, null, 200);
        assertEquals("ext1", read.get("name").asText());
        // The added BGP neighbour sits on the interconnect's peer with AS 65002, unlike the
        // fabric's 65001, and uses no authentication.
        read.put("description", "to the core").putObject("bgpDto").putArray("bgpNeighbors").addObject()
            .put("devId", device.getId()).put("peerIp", "10.30.0.2").put("connectVlan", "3000").put("peerAsNum", "65002")
            .put("authenticationType", "NONE").put("holdInterval", 180).put("keepaliveInterval", 60);
        call("PUT", "/externalgateway/" + id, read.toString(), 200);
        read = (ObjectNode) call("GET", "/externalgateway/" + id, null, 200);
        // Both values are joined with | so one assertion checks the description and the
        // neighbour's AS.
        assertEquals("to the core|65002", read.get("description").asText() + "|"
            + read.get("bgpDto").get("bgpNeighbors").get(0).get("peerAsNum").asText());
        assertEquals(1, call("GET", "/externalgateway", null, 200).get("totalRecords").asInt());
        call("DELETE", "/externalgateway/" + id, null, 204);
        assertEquals(0, call("GET", "/externalgateway", null, 200).get("totalRecords").asInt());
        // The same body without the service address's prefix length is expected to fail with 500;
        // nothing is created, so nothing needs deleting.
        call("POST", "/externalgateway", gateway.replace("/32", ""), 500);
    }

    @Test
    void accessVlanInfoShowsTheDynamicVlanSegmentWithItsVirtualNetwork() throws Exception {
        FabricDeviceEntity device = borderDevice();
        String vnId = virtualNetwork(device, "vnD");
        // Segment 40 as a dynamic VLAN segment gives VLAN 140.
        segment(vnId, "segD", 40, "DYNAMICVLAN");
        // The list is tenant-wide and must hold one entry, which holds because no other test
        // creates a dynamic VLAN segment.
        JsonNode data = call("GET", "/subnet/query-access-vlan-info", null, 200).get("data");
        assertEquals(1, data.size(), data.toString());
        String vrf = new HibernateBaseDao<VNEntity>().findOne("from VNEntity where id = ?0", vnId).getVrfName();
        // vlan is concatenated as a JsonNode, so a number prints as 140, while a text value would
        // print with quotes and fail.
        assertEquals("vnD|140|segD|" + vrf, data.get(0).get("vnetName").asText() + "|" + data.get(0).get("vlan")
            + "|" + data.get(0).get("subnetName").asText() + "|" + data.get(0).get("vpnInstance").asText());
    }

    private static boolean ospfSent(String part) {
        // Only anyrpc calls count. matches needs the whole input to match, and . does not cross
        // line breaks, so the input must be one line with <ospfs> before the text; part is a
        // regular expression, as the lookahead in the OSPF delete test uses.
        return SouthboundRecorder.getCalls().stream().anyMatch(c -> "anyrpc".equals(c.getMethod())
            && String.valueOf(c.getInput()).matches(".*<ospfs>.*" + part + ".*"));
    }

    @Test
    void sharedExternalGatewayKeepsAndDeliversItsOspfExportRoutesAndRoutePolicy() throws Exception {
        FabricDeviceEntity device = borderDevice();
        // A shared gateway with one static route and one OSPF process 10, whose area 0 holds a
        // network and the device's VLAN 3003 interface at cost 1.
        String gateway = "{\"name\":\"ext2\",\"type\":\"PRIVATE\",\"vrfType\":\"SHARED\",\"networkType\":"
            + "\"L3_NETWORK\",\"interfaceAccessType\":\"VLANIF\",\"serviceIp\":[\"10.21.0.1/32\"],\"fabric\":{"
            + "\"fabricId\":\"" + device.getFabricId() + "\",\"devices\":[{\"deviceId\":\"" + device.getId()
            + "\",\"deviceName\":\"" + device.getName() + "\",\"localPort\":\"GE0/0/13\",\"localIp\":\"10.31.0.1\","
            + "\"peerIp\":\"10.31.0.2\",\"mask\":30,\"vlan\":3003}]},\"routeDtos\":[{\"ipType\":\"IPV4\","
            + "\"nexthopType\":\"IPADDRESS\",\"destCidr\":\"10.90.0.0/16\",\"nexthopAddr\":\"10.31.0.2\","
            + "\"preference\":60,\"trackType\":\"NONE\",\"routeType\":\"CUSTOM\"}],\"ospfDtos\":[{\"processId\":\"10\",\"importDirect\":true,"
            + "\"areas\":[{\"areaId\":\"0\",\"networks\":[\"10.81.0.0/24\"],\"interconItfs\":[{\"devId\":\""
            + device.getId() + "\",\"connectVlan\":\"3003\",\"authenticationType\":\"NONE\",\"netType\":\"BROADCAST\","
            + "\"cost\":\"1\"}]}]}]}";
        // Cleared so that the OSPF check sees only what the create sent.
        SouthboundRecorder.clear();
        String id = call("POST", "/externalgateway", gateway, 201).get("id").asText();
        assertTrue(ospfSent("<process-id>10</process-id>"), String.valueOf(SouthboundRecorder.getCalls()));
        // The export route is stored with the gateway's id in vnId, and the OSPF process with it
        // in extId.
        assertEquals("10.90.0.0/16", new HibernateBaseDao<ExportRouteEntity>().findOne("from ExportRouteEntity "
            + "where vnId = ?0", id).getDestCidr());
        assertEquals("10", new HibernateBaseDao<OspfEntity>().findOne("from OspfEntity where extId = ?0", id)
            .getProcessId());
        ObjectNode read = (ObjectNode) call("GET", "/externalgateway/" + id, null, 200);
        // routes are told apart by their id: without it the route is a new one, and the old one goes
        ((ObjectNode) read.get("routeDtos").get(0)).put("destCidr", "10.91.0.0/16").remove("id");
        ((ObjectNode) read.get("ospfDtos").get(0).get("areas").get(0).get("interconItfs").get(0)).put("cost", "5");
        // The route's destination was just moved to the next /16 without its id, and the interface
        // cost raised from 1 to 5; clearing now keeps only the update's calls.
        SouthboundRecorder.clear();
        call("PUT", "/externalgateway/" + id, read.toString(), 200);
        // The update must send the new cost within an <ospfs> block.
        assertTrue(ospfSent("<cost>5</cost>"), String.valueOf(SouthboundRecorder.getCalls()));
        read = (ObjectNode) call("GET", "/externalgateway/" + id, null, 200);
        assertEquals("10.91.0.0/16|5", read.get("routeDtos").get(0).get("destCidr").asText() + "|"
            + read.get("ospfDtos").get(0).get("areas").get(0).get("interconItfs").get(0).get("cost").asText());
        // a virtual network that goes out through the gateway gets its routes preferred on the priority device
        String vnId = deployed(call("POST", "/virtualnetwork/create-virtual-network", "{\"vnName\":\"vnE\",\"vnType\":"
            + "\"NORMAL\",\"userGwLocation\":\"INFABRIC\",\"enableVlanNet\":false,\"fabric\":{\"id\":\""
            + device.getFabricId() + "\"},\"extGateways\":[{\"id\":\"" + id + "\"}]}", 201).get("vnId").asText());
        VNDeviceEntity access = new VNDeviceEntity(); // as a user access of the virtual network on the device leaves it
        access.setId(UUID.randomUUID().toString());
        access.setDeviceId(device.getId());
        access.setVirtualNetworkId(vnId);
        new HibernateBaseDao<VNDeviceEntity>().insert(access);
        // The fabric's forward model is switched to service priority in the database, the mode in
        // which the priority device list is expected to take effect.
        new HibernateBaseDao<FabricManagerEntity>().update("update FabricManagerEntity set forwardModel = ?0 where id = ?1",
            ForwardModelEnum.SERVICE_PRIORITY, device.getFabricId());
        SouthboundRecorder.clear();
        // The border device becomes the gateway's priority device; the read body is reused with
        // the edited route already in it.
        read.putArray("priorityDevice").add(device.getId());
        call("PUT", "/externalgateway/" + id, read.toString(), 200);
        // The producer-consumer prefix row holds the network address of the edited route, the /16
        // that replaced the original one.
        assertEquals("10.91.0.0", new HibernateBaseDao<VNIpPrefixEntity>().findOne("from VNIpPrefixEntity where "
            + "producer = ?0 and consumer = ?1", id, vnId).getIpAddress());
        // The recorded policy update carries that same address.
        assertTrue(SouthboundRecorder.getCalls().stream().anyMatch(c -> String.valueOf(c.getInput())
            .matches(".*<update-ext-route-policy-input>.*<ip-address>10.91.0.0<.*")), SouthboundRecorder.getCalls()
            .toString());
        // The network that uses the gateway is deleted and counted down before the gateway goes;
        // the loop ends at zero or after 50 polls, without an assertion.
        call("DELETE", "/virtualnetwork/delete-virtual-network/" + vnId, null, 200);
        int left = 1;
        for (int i = 0; i < 50 && left > 0; i++) {
            Thread.sleep(200);
            left = virtualNetworkCount(device);
        }
        call("DELETE", "/externalgateway/" + id, null, 204);
    }

    @Test
    void statusTimerFinishesASegmentLeftDeployingForHalfAnHourAndThenItsVirtualNetwork() throws Exception {
        FabricDeviceEntity device = borderDevice();
        String vnId = virtualNetwork(device, "vnT");
        segment(vnId, "segT", 30);
        // Network and segment are put into DEPLOYING by hand, with the segment's operation time 31
        // minutes back: 31 × 60000 = 1,860,000 ms, just past the half hour of the test's name.
        new HibernateBaseDao<VNEntity>().update("update VNEntity set status = ?0 where id = ?1", StatusType.DEPLOYING,
            vnId);
        new HibernateBaseDao<SubnetSegmentEntity>().update("update SubnetSegmentEntity set status = ?0, opTime = ?1 "
            + "where virtualNetworkId = ?2", StatusType.DEPLOYING, System.currentTimeMillis() - 31 * 60000L, vnId);
        // The first run of the timer is expected to finish the segment; the network follows only
        // on the second run.
        new RefreshVNStatusTask(false, device.getFabricId()).run();
        assertEquals(StatusType.DEPLOYED, new HibernateBaseDao<SubnetSegmentEntity>()
            .findOne("from SubnetSegmentEntity where virtualNetworkId = ?0", vnId).getStatus());
        new RefreshVNStatusTask(false, device.getFabricId()).run();
        assertEquals("DEPLOYED", call("GET", "/virtualnetwork/get-virtual-network-by-id/" + vnId, null, 200)
            .get("status").asText());
    }

    @Test
    void subnetPoolHandsOutConsecutiveSegmentsAndVlans() throws Exception {
        // Two /24 segments from a begin address and VLAN 600: the second starts 256 addresses
        // later, takes its first host as gateway, and gets VLAN 600 + 1 = 601.
        JsonNode segments = call("POST", "/subnet/allocate", "{\"amount\":2,\"scale\":24,\"beginIp\":\"172.17.0.0\","
            + "\"beginVlan\":600,\"dhcpMode\":\"NONE\",\"daiEnable\":false,\"dhcpSnoopingEnable\":false,"
            + "\"ipsgEnable\":false,\"mdnsSnoopingEnable\":false,\"ndSnoopingEnable\":false,\"vlanReauthEnable\":false}",
            201).get("segments");
        assertEquals("172.17.1.0/24", segments.get(1).get("v4Cidr").asText());
        assertEquals("172.17.1.1", segments.get(1).get("v4Gateway").asText());
        assertEquals(601, segments.get(1).get("vlan").asInt());
    }

    /** Runs the service-resource status timer, which collects the devices' deployment, until it is deployed. */
    private static ObjectNode resourceDeployed(String id, FabricDeviceEntity device) throws Exception {
        JsonNode read = null;
        // Each round sleeps 200 ms, runs the status task on this thread to collect the devices'
        // results, then reads; read is null only before the first round.
        for (int i = 0; i < 50 && (read == null || !"DEPLOYED".equals(read.get("status").asText())); i++) {
            Thread.sleep(200);
            new NetServiceResStatusTask(false, device.getFabricId()).run();
            read = call("GET", "/netserviceres/" + id, null, 200);
        }
        // After 50 rounds without DEPLOYED the assertion fails; the last read is returned so
        // callers can edit it as an update body.
        assertEquals("DEPLOYED", read.get("status").asText());
        return (ObjectNode) read;
    }

    @Test
    void networkServiceResourceOnTheBorderIsCreatedReadListedAndDeleted() throws Exception {
        FabricDeviceEntity device = borderDevice();
        // A DHCP resource with one server, a /22 management range and one LSW interconnect to the
        // border in VLAN 3001.
        String resource = "{\"name\":\"res1\",\"fabricId\":\"" + device.getFabricId() + "\",\"ipType\":\"IPV4\","
            + "\"serverType\":[\"DHCP\"],\"dhcpServer\":[\"10.50.0.10\"],\"manageIp\":[\"10.52.0.0/22\"],"
            + "\"connType\":\"LSW\",\"resDeviceDtos\":[{\"deviceId\":\"" + device.getId() + "\",\"deviceName\":\""
            + device.getName() + "\",\"intconIp\":\"10.60.0.1\",\"mask\":30,\"peerIp\":\"10.60.0.2\","
            + "\"intconVlan\":3001,\"intconPort\":[\"GE0/0/11\"]}]}";
        String id = call("POST", "/netserviceres/create", resource, 201).get("id").asText();
        ObjectNode read = resourceDeployed(id, device);
        String list = "/netserviceres?fabricId=" + device.getFabricId();
        assertEquals(1, call("GET", list, null, 200).get("totalRecords").asInt());
        // The source-ip read is expected to name this resource in resId.
        assertEquals(id, call("GET", "/netserviceres/sourceip/" + id, null, 200).get("resId").asText());
        // putArray replaces the dhcpServer array, so the update sends only the new server.
        read.putArray("dhcpServer").add("10.50.0.11");
        call("PUT", "/netserviceres/update", read.toString(), 200);
        assertEquals("10.50.0.11", resourceDeployed(id, device).get("dhcpServer").get(0).asText());
        // Resource and device rows are set to DEPLOY_FAILED by hand, so reconfig has failed rows
        // to redo; the recorder is cleared to see its calls alone.
        new HibernateBaseDao<NetServiceResEntity>().update("update NetServiceResEntity set status = ?0 where id = ?1",
            StatusType.DEPLOY_FAILED, id);
        new HibernateBaseDao<NetServiceResDeviceEntity>().update("update NetServiceResDeviceEntity set status = ?0 "
            + "where resId = ?1", StatusType.DEPLOY_FAILED, id);
        SouthboundRecorder.clear();
        call("PUT", "/netserviceres/reconfig/" + id, "{}", 200);
        resourceDeployed(id, device);
        assertTrue(!SouthboundRecorder.getCalls().isEmpty());
        // The delete finishes through the status task, so each poll runs it before counting the
        // fabric's resources.
        call("DELETE", "/netserviceres/" + id, null, 200);
        int left = 1;
        for (int i = 0; i < 50 && left > 0; i++) {
            Thread.sleep(200);
            new NetServiceResStatusTask(false, device.getFabricId()).run();
            left = call("GET", list, null, 200).get("totalRecords").asInt();
        }
        assertEquals(0, left);
    }

    @Test
    void resourceWhoseDevicesFinishTheirDeleteInTwoCollectionsGivesBackBothInterconnectVlans() throws Exception {
        FabricDeviceEntity first = borderDevice();
        // The second border is a copy of the first as read back, with a new id, name and VTEP, so
        // it shares the fabric, site and role.
        FabricDeviceEntity second = new FabricDeviceDao().queryById(first.getId());
        second.setId(UUID.randomUUID().toString());
        second.setName("border-" + second.getId().substring(0, 8));
        second.setVtepIp("10.0.0.2");
        new FabricDeviceDao().save(second);
        String devices = "";
        for (FabricDeviceEntity each : new FabricDeviceEntity[] {first, second}) {
            // VLANs 3051 and 3052: vlan % 100 gives 51 and 52, used as the interconnect's third
            // octet and port number.
            int vlan = each == first ? 3051 : 3052;
            devices += (devices.isEmpty() ? "" : ",") + "{\"deviceId\":\"" + each.getId() + "\",\"deviceName\":\""
                + each.getName() + "\",\"intconIp\":\"10.62." + vlan % 100 + ".1\",\"mask\":30,\"peerIp\":\"10.62."
                + vlan % 100 + ".2\",\"intconVlan\":" + vlan + ",\"intconPort\":[\"GE0/0/" + vlan % 100 + "\"]}";
        }
        String id = call("POST", "/netserviceres/create", "{\"name\":\"res3\",\"fabricId\":\"" + first.getFabricId()
            + "\",\"ipType\":\"IPV4\",\"serverType\":[\"DHCP\"],\"dhcpServer\":[\"10.50.0.12\"],\"manageIp\":"
            + "[\"10.54.0.0/22\"],\"connType\":\"LSW\",\"resDeviceDtos\":[" + devices + "]}", 201).get("id").asText();
        resourceDeployed(id, first);
        // the delete finishes on the first device and fails on the second, whose delete is then done again
        String resource = "update NetServiceResEntity set status = ?0 where id = ?1";
        String device = "update NetServiceResDeviceEntity set status = ?0 where resId = ?1 and deviceId = ?2";
        HibernateBaseDao<NetServiceResDeviceEntity> rows = new HibernateBaseDao<>();
        // Rows are set as the first status collection should find them, then the task runs once on
        // this thread.
        new HibernateBaseDao<NetServiceResEntity>().update(resource, StatusType.DELETING, id);
        rows.update(device, StatusType.DELETED, id, first.getId());
        rows.update(device, StatusType.DELETE_FAILED, id, second.getId());
        new NetServiceResStatusTask(false, first.getFabricId()).run();
        // The resource is put back to DELETING for the second collection, now with the second
        // device's delete finished too.
        new HibernateBaseDao<NetServiceResEntity>().update(resource, StatusType.DELETING, id);
        rows.update(device, StatusType.DELETED, id, second.getId());
        new NetServiceResStatusTask(false, first.getFabricId()).run();
        // The occupied VLANs of the tenant's global VLAN pool, keyed by VLAN number as text; both
        // interconnect VLANs must be gone.
        Map<String, String> vlans = NetResourceYamlSpi.occupied("tenantid:" + TENANT, "campus/netresource/global/vlan");
        for (int i = 0; i < 50 && vlans.containsKey("3052"); i++) { // given back once the collection's work is done
            Thread.sleep(100);
        }
        assertTrue(!vlans.containsKey("3051") && !vlans.containsKey("3052"), vlans.toString());
    }

    private static RadiusServerContent server(String address) {
        RadiusServerContent content = new RadiusServerContent();
        content.setAddress(address);
        // 1812 is the usual RADIUS authentication port.
        content.setPort(1812);
        return content;
    }

    private static List<NetServiceResDeviceEntity> edgeRows(String resId, FabricDeviceEntity edge) throws Exception {
        // Rows of the resource that belong to the given device; the edge test expects one while
        // the edge is in the fabric and none after.
        return new HibernateBaseDao<NetServiceResDeviceEntity>().find("from NetServiceResDeviceEntity where resId = ?0 "
            + "and deviceId = ?1", resId, edge.getId());
    }

    @Test
    void resourceWithRadiusAndPortalServersFollowsTheProfileMessageAndLetsAnEdgeDeviceGo() throws Exception {
        FabricDeviceEntity device = borderDevice();
        // The edge is a copy of the border with its own id, name and VTEP and the EDGE role, in
        // the same fabric.
        FabricDeviceEntity edge = new FabricDeviceDao().queryById(device.getId());
        edge.setId(UUID.randomUUID().toString());
        edge.setName("edge-" + edge.getId().substring(0, 8));
        edge.setRole(DeviceRoleEnum.EDGE);
        edge.setVtepIp("10.0.0.2");
        new FabricDeviceDao().save(edge);
        RadiusServerProfile radius = new RadiusServerProfile();
        radius.setId(UUID.randomUUID().toString());
        radius.setTenantId(TENANT);
        radius.setName("radius1");
        radius.setMasterAuthServer(Collections.singletonList(server("10.70.0.2")));
        // The RADIUS and portal profiles are stored through their service interfaces before the
        // resource names them by id.
        RadiusServiceSpi.saveRadiusServerProfile(radius);
        PortalServerProfileDto portal = new PortalServerProfileDto();
        portal.setId(UUID.randomUUID().toString());
        portal.setName("portal1");
        portal.setIp("10.71.0.2");
        PortalServiceSpi.savePortalServer(TENANT, portal);
        String resource = "{\"name\":\"res2\",\"fabricId\":\"" + device.getFabricId() + "\",\"ipType\":\"IPV4\","
            + "\"serverType\":[\"RADIUS\",\"PORTAL\"],\"radiusServerId\":[\"" + radius.getId() + "\"],"
            + "\"portalServerId\":[\"" + portal.getId() + "\"],\"manageIp\":[\"10.53.0.0/22\"],\"connType\":\"LSW\","
            + "\"resDeviceDtos\":[{\"deviceId\":\"" + device.getId() + "\",\"deviceName\":\"" + device.getName()
            + "\",\"intconIp\":\"10.61.0.1\",\"mask\":30,\"peerIp\":\"10.61.0.2\",\"intconVlan\":3002,"
            + "\"intconPort\":[\"GE0/0/12\"]}]}";
        String id = call("POST", "/netserviceres/create", resource, 201).get("id").asText();
        ObjectNode read = resourceDeployed(id, device);
        // The resource lists only the border, yet a row for the edge device is expected too.
        assertEquals(1, edgeRows(id, edge).size());
        // The names are resolved from the profile ids, and the arrays are compared in their JSON
        // form.
        assertEquals("[\"radius1\"]|[\"portal1\"]", read.get("radiusServerName") + "|" + read.get("portalServerName"));
        HibernateBaseDao<NetServiceResEntity> dao = new HibernateBaseDao<>();
        assertEquals(Collections.singletonList("10.71.0.2"), dao.findOne("from NetServiceResEntity where id = ?0", id)
            .getPortalServerIp());
        // With the fabric id as query parameter, the source ips are expected to come from the
        // border device.
        assertEquals(device.getId(), call("GET", "/netserviceres/sourceip/" + id + "?fabricId=" + device.getFabricId(),
            null, 200).get("sourceIps").get(0).get("deviceId").asText());
        // The local profile object is changed, then a profile event for it goes on the profile
        // topic with the new master server address.
        radius.setMasterAuthServer(Collections.singletonList(server("10.70.0.3")));
        DmqProducer.getInstance().sendMessage("topic_campus_profile_event", ("{\"profileType\":\"RadiusServerProfile\","
            + "\"businessProfileInfo\":[{\"radiusServerProfileInfo\":{\"id\":\"" + radius.getId() + "\",\"tenantId\":\""
            + TENANT + "\",\"radiusServerTypeTag\":false,\"masterAuthServer\":[{\"address\":\"10.70.0.3\"}]}}]}")
            .getBytes(StandardCharsets.UTF_8));
        // Up to 50 checks, 100 ms apart, for the stored RADIUS addresses to include the new one;
        // the assertion below then requires it to be the only one.
        for (int i = 0; i < 50 && !dao.findOne("from NetServiceResEntity where id = ?0", id).getRadiusServerIp()
            .contains("10.70.0.3"); i++) {
            Thread.sleep(100);
        }
        // resourceDeployed waits for the resource to be DEPLOYED again before the final check.
        resourceDeployed(id, device);
        assertEquals(Collections.singletonList("10.70.0.3"), dao.findOne("from NetServiceResEntity where id = ?0", id)
            .getRadiusServerIp());
        // The portal follows the same path: the new IP is saved through the portal interface, then
        // its event is sent.
        portal.setIp("10.71.0.3");
        PortalServiceSpi.savePortalServer(TENANT, portal);
        DmqProducer.getInstance().sendMessage("topic_campus_profile_event", ("{\"profileType\":\"PortalServerProfile\","
            + "\"businessProfileInfo\":[{\"portalServerProfileInfo\":{\"id\":\"" + portal.getId() + "\",\"tenantId\":\""
            + TENANT + "\",\"ip\":\"10.71.0.3\",\"builtInServerEnable\":false}}]}").getBytes(StandardCharsets.UTF_8));
        for (int i = 0; i < 50 && !dao.findOne("from NetServiceResEntity where id = ?0", id).getPortalServerIp()
            .contains("10.71.0.3"); i++) {
            Thread.sleep(100);
        }
        resourceDeployed(id, device);
        assertEquals(Collections.singletonList("10.71.0.3"), dao.findOne("from NetServiceResEntity where id = ?0", id)
            .getPortalServerIp());
        // The edge is taken out of the fabric through the BGP service bean directly; its resource
        // rows are expected to disappear while the resource stays DEPLOYED.
        FabricDto fabric = new FabricDto();
        fabric.setId(device.getFabricId());
        fabric.setTenantId(TENANT);
        fabric.setDelDeviceList(Collections.singletonList(edge.getId()));
        context.getBean(IDeviceBgpService.class).removeDeviceFromFabric(fabric);
        for (int i = 0; i < 50 && !edgeRows(id, edge).isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertTrue(edgeRows(id, edge).isEmpty());
        resourceDeployed(id, device);
    }

    @Test
    void keyUpdateReencryptsTheStoredBgpPasswords() throws Exception {
        CipherManager cipher = CipherManager.getInstance();
        BgpNeighborEntity neighbor = new BgpNeighborEntity();
        neighbor.setId(UUID.randomUUID().toString());
        // The password is stored encrypted with the LOCAL key type under common_local, in the form
        // a BGP neighbour row holds.
        String stored = String.valueOf(cipher.encryptV2("bgp-secret".toCharArray(), KeyType.LOCAL, "common_local"));
        neighbor.setPwd(stored);
        HibernateBaseDao<BgpNeighborEntity> dao = new HibernateBaseDao<>();
        dao.insert(neighbor);
        // keyUpdated is expected to encrypt the stored password again: the stored text changes,
        // but it still decrypts to the same plain value.
        context.getBean(KeyUpdateListenerMgr.class).keyUpdated();
        String updated = dao.findOne("from BgpNeighborEntity where id = ?0", neighbor.getId()).getPwd();
        assertTrue(!stored.equals(updated));
        assertEquals("bgp-secret", String.valueOf(cipher.decryptV2(updated.toCharArray(), KeyType.LOCAL,
            "common_local")));
        // The row is removed so no other test meets it.
        dao.delete(neighbor);
    }

    /** A shared gateway on the given border devices with one OSPF process whose area holds the given interfaces. */
    private static String ospfGateway(int number, String fabricId, String devices, String ospf) {
        // number appears in the name and after the digit 2 in the service address's second octet,
        // so 5 gives ext5 and second octet 25; devices and ospf are JSON fragments pasted in.
        return "{\"name\":\"ext" + number + "\",\"type\":\"PRIVATE\",\"vrfType\":\"SHARED\",\"networkType\":"
            + "\"L3_NETWORK\",\"interfaceAccessType\":\"VLANIF\",\"serviceIp\":[\"10.2" + number + ".0.1/32\"],"
            + "\"fabric\":{\"fabricId\":\"" + fabricId + "\",\"devices\":[" + devices + "]},\"ospfDtos\":[" + ospf
            + "]}";
    }

    private static String gatewayDevice(FabricDeviceEntity device, int vlan) {
        // vlan - 3000 is both the port number and the /30's third octet: 3031 gives GE0/0/31, with
        // host 1 local and host 2 peer.
        return "{\"deviceId\":\"" + device.getId() + "\",\"deviceName\":\"" + device.getName() + "\",\"localPort\":"
            + "\"GE0/0/" + (vlan - 3000) + "\",\"localIp\":\"10.34." + (vlan - 3000) + ".1\",\"peerIp\":\"10.34."
            + (vlan - 3000) + ".2\",\"mask\":30,\"vlan\":" + vlan + "}";
    }

    private static String ospfInterface(FabricDeviceEntity device, int vlan) {
        // The OSPF interface names the device and its VLAN as text, with no authentication,
        // broadcast network type and no cost.
        return "{\"devId\":\"" + device.getId() + "\",\"connectVlan\":\"" + vlan + "\",\"authenticationType\":"
            + "\"NONE\",\"netType\":\"BROADCAST\"}";
    }

    @Test
    void ospfProcessWhoseFiveOptionsAllChangeIsDeliveredAgain() throws Exception {
        FabricDeviceEntity device = borderDevice();
        String id = call("POST", "/externalgateway", ospfGateway(5, device.getFabricId(),
            gatewayDevice(device, 3031), "{\"processId\":\"15\",\"importDirect\":true,\"areas\":[{\"areaId\":"
            + "\"0\",\"interconItfs\":[" + ospfInterface(device, 3031) + "]}]}"), 201).get("id").asText();
        // The five options of the test's name: import direct off, import static on, and the three
        // dnBsDis flags on.
        ObjectNode read = (ObjectNode) call("GET", "/externalgateway/" + id, null, 200);
        ((ObjectNode) read.get("ospfDtos").get(0)).put("importDirect", false).put("importStatic", true)
            .put("dnBsDisAse", true).put("dnBsDisNssa", true).put("dnBsDisSummary", true);
        SouthboundRecorder.clear();
        call("PUT", "/externalgateway/" + id, read.toString(), 200);
        // The result and calls are captured before the gateway is deleted, so the delete runs even
        // when the check then fails.
        boolean sent = ospfSent("<import-static>true</import-static>");
        String calls = String.valueOf(SouthboundRecorder.getCalls());
        call("DELETE", "/externalgateway/" + id, null, 204);
        assertTrue(sent, calls);
    }

    @Test
    void deletedOspfProcessIsRemovedFromEachBorderOnlyWithItsLastInterface() throws Exception {
        FabricDeviceEntity first = borderDevice();
        FabricDeviceEntity second = new FabricDeviceDao().queryById(first.getId());
        second.setId(UUID.randomUUID().toString());
        second.setName("border-" + second.getId().substring(0, 8));
        second.setVtepIp("10.0.0.2");
        new FabricDeviceDao().save(second);
        // The first border has one interface (VLAN 3021) and the second two (3022 and 3023), all
        // in area 0 of process 16.
        String id = call("POST", "/externalgateway", ospfGateway(6, first.getFabricId(),
            gatewayDevice(first, 3021) + "," + gatewayDevice(second, 3022) + "," + gatewayDevice(second, 3023),
            "{\"processId\":\"16\",\"areas\":[{\"areaId\":\"0\",\"interconItfs\":[" + ospfInterface(first, 3021)
            + "," + ospfInterface(second, 3022) + "," + ospfInterface(second, 3023) + "]}]}"), 201).get("id").asText();
        SouthboundRecorder.clear();
        call("DELETE", "/externalgateway/" + id, null, 204);
        // the process itself goes with the last interface of each border, not with an earlier one
        assertTrue(ospfSent("Vlanif3023</if-name>((?!</ospfs>).)*<ospf-angle>"),
            String.valueOf(SouthboundRecorder.getCalls()));
        assertTrue(!ospfSent("Vlanif3022</if-name>((?!</ospfs>).)*<ospf-angle>"),
            String.valueOf(SouthboundRecorder.getCalls()));
    }

    @Test
    void deviceListOfAVirtualNetworkWithoutPageSizeIsAnswered() throws Exception {
        String vnId = virtualNetwork(borderDevice(), "vnL");
        // The query leaves out pageSize and must still answer with the network's name.
        assertEquals("vnL", call("POST", "/virtualnetwork/query-device-list-by-vn-id", "{\"vnId\":\"" + vnId
            + "\",\"pageIndex\":1}", 200).get("vnName").asText());
    }

    @Test
    void connectionListAnswersThePageAskedFor() throws Exception {
        // pageNum=2 with limit 5 must come back as pageIndex 2, even though there are no
        // connections.
        assertEquals(2, call("GET", "/vnconnection?pageNum=2&limit=5", null, 200).get("pageIndex").asInt());
    }

    @Test
    void vlanPoolUpdateWithoutItsNameSendsItsSnoopingToTheSegmentsOfThePool() throws Exception {
        FabricDeviceEntity device = borderDevice();
        String vnId = virtualNetwork(device, "vnP");
        // The pool starts with DHCP snooping off; it is the first of its fabric's listing, as the
        // fabric is new.
        call("POST", "/vlanpool/create-vlan-pool", vlanPool(device.getFabricId(), "pool-p", false), 201);
        String id = call("POST", "/vlanpool/vlan-pool-list", "{\"fabricId\":\"" + device.getFabricId()
            + "\",\"pageIndex\":1,\"pageNum\":10}", 200).get("vlanpools").get(0).get("id").asText();
        // The segment takes its VLAN from the pool through vlanPoolName, with its own DHCP
        // snooping off.
        call("POST", "/segment/create-segment", "{\"virtualNetwork\":{\"id\":\"" + vnId + "\"},\"segments\":[{"
            + "\"name\":\"segP\",\"v4Cidr\":\"192.168.50.0/24\",\"v4Gateway\":\"192.168.50.1\",\"vlan\":150,"
            + "\"vlanType\":\"VLANPOOL\",\"vlanPoolName\":\"pool-p\",\"dhcpMode\":\"NONE\",\"daiEnable\":false,"
            + "\"dhcpSnoopingEnable\":false,\"ipsgEnable\":false,\"mdnsSnoopingEnable\":false,"
            + "\"ndSnoopingEnable\":false,\"vlanReauthEnable\":false}]}", 201);
        deployed(vnId);
        // The update drops the name key altogether and turns DHCP snooping on; the pool's segment
        // is expected to follow.
        call("PUT", "/vlanpool/update-vlan-pool/" + id, vlanPool(device.getFabricId(), "pool-p", true)
            .replace("\"name\":\"pool-p\",", ""), 200);
        deployed(vnId);
        String segments = "{\"virtualNetwork\":{\"id\":\"" + vnId + "\"}}";
        JsonNode seg = call("POST", "/segment/get-segments", segments, 200).get("segments");
        assertTrue(seg.get(0).get("dhcpSnoopingEnable").asBoolean());
        // the segment goes again, so the tenant's access VLANs are as before
        call("DELETE", "/segment/delete-segment", segments.replace("}}", "},\"segments\":" + seg + "}"), 204);
        int left = 1;
        for (int i = 0; i < 50 && left > 0; i++) {
            Thread.sleep(200);
            left = call("POST", "/segment/get-segments", segments, 200).path("segments").size();
        }
    }

    @Test
    void multicastOnASegmentWithoutUserAccessIsRefused() throws Exception {
        FabricDeviceEntity device = borderDevice();
        String vnId = virtualNetwork(device, "vnM");
        segment(vnId, "segM", 60);
        // The only segment of the new network, segM, has no user access.
        String segmentId = call("POST", "/segment/get-segments", "{\"virtualNetwork\":{\"id\":\"" + vnId + "\"}}",
            200).get("segments").get(0).get("segmentId").asText();
        String template = UUID.randomUUID().toString();
        igmpTemplate(template, 60);
        // the multicast's transaction refuses a segment that no user access uses
        call("POST", "/virtualmulticast/create-virtual-multicast", "{\"vnId\":\"" + vnId + "\",\"subnetId\":\""
            + segmentId + "\",\"igmpSnoopingId\":\"" + template + "\"}", 500);
    }

    @Test
    void externalGatewaySearchForANameWithAnUnderscoreListsAndCountsIt() throws Exception {
        FabricDeviceEntity device = borderDevice();
        // The name holds an underscore; the search must find and count exactly this gateway.
        String gateway = "{\"name\":\"ext_k\",\"type\":\"PRIVATE\",\"vrfType\":\"EXCLUSIVE\",\"networkType\":"
            + "\"L3_NETWORK\",\"interfaceAccessType\":\"VLANIF\",\"serviceIp\":[\"10.24.0.1/32\"],\"fabric\":{"
            + "\"fabricId\":\"" + device.getFabricId() + "\",\"devices\":[" + gatewayDevice(device, 3005) + "]}}";
        String id = call("POST", "/externalgateway", gateway, 201).get("id").asText();
        JsonNode found = call("GET", "/externalgateway?queryValue=ext_k", null, 200);
        assertEquals("1|ext_k", found.get("totalRecords").asInt() + "|" + found.get("gateways").get(0).get("name")
            .asText());
        call("DELETE", "/externalgateway/" + id, null, 204);
    }

    @Test
    void reissuedDeleteOfOneFailedSegmentDeletesItAndKeepsTheOther() throws Exception {
        FabricDeviceEntity device = borderDevice();
        String vnId = virtualNetwork(device, "vnR");
        segment(vnId, "segR1", 70);
        segment(vnId, "segR2", 71);
        // the virtual network's delete failed on one segment, the other is still deployed
        HibernateBaseDao<SubnetSegmentEntity> dao = new HibernateBaseDao<>();
        String failed = "from SubnetSegmentEntity where virtualNetworkId = ?0 and name = ?1";
        // segR1's row is found by network and name and marked DELETE_FAILED, and the network row
        // too; reissue must then finish only that delete.
        dao.update("update SubnetSegmentEntity set status = ?0 where id = ?1", StatusType.DELETE_FAILED,
            dao.findOne(failed, vnId, "segR1").getId());
        new HibernateBaseDao<VNEntity>().update("update VNEntity set status = ?0 where id = ?1",
            StatusType.DELETE_FAILED, vnId);
        call("PUT", "/virtualnetwork/reissue-virtual-network/" + vnId, "{}", 200);
        // Waits up to 50 × 200 ms for segR1 to reach DELETED; the check then joins both statuses
        // in one string.
        for (int i = 0; i < 50 && dao.findOne(failed, vnId, "segR1").getStatus() != StatusType.DELETED; i++) {
            Thread.sleep(200);
        }
        assertEquals(StatusType.DELETED + "|" + StatusType.DEPLOYED, dao.findOne(failed, vnId, "segR1").getStatus()
            + "|" + dao.findOne(failed, vnId, "segR2").getStatus());
    }

    @Test
    void userAccessMovedToAnotherSegmentHasItsPrefixSentToTheExclusiveGatewaysOspfPolicy() throws Exception {
        FabricDeviceEntity device = borderDevice();
        // ospfGateway builds a shared gateway; replacing SHARED, which appears once, makes it
        // exclusive, with process 17 on VLAN 3041.
        String gateway = call("POST", "/externalgateway", ospfGateway(7, device.getFabricId(),
            gatewayDevice(device, 3041), "{\"processId\":\"17\",\"areas\":[{\"areaId\":\"0\",\"interconItfs\":["
            + ospfInterface(device, 3041) + "]}]}").replace("SHARED", "EXCLUSIVE"), 201).get("id").asText();
        String vnId = deployed(call("POST", "/virtualnetwork/create-virtual-network", "{\"vnName\":\"vnO\",\"vnType\":"
            + "\"NORMAL\",\"userGwLocation\":\"INFABRIC\",\"enableVlanNet\":false,\"fabric\":{\"id\":\""
            + device.getFabricId() + "\"},\"extGateways\":[{\"id\":\"" + gateway + "\"}]}", 201).get("vnId").asText());
        // Segments 73 and 74 get VLANs 173 and 174; the access starts on 173, in segO1.
        segment(vnId, "segO1", 73);
        segment(vnId, "segO2", 74);
        clientPorts(device, "GE0/0/1");
        String id = call("POST", "/useraccess/create-wired-user-access", "{\"name\":\"wired-o\",\"svcType\":"
            + "\"CUSTOM\",\"virtualNetwork\":{\"id\":\"" + vnId + "\"},\"accDevs\":[{\"devId\":\"" + device.getId()
            + "\",\"accessPortList\":[{\"name\":\"GE0/0/1\",\"pvlan\":173,\"vlanType\":\"STATICVLAN\"}]}]}", 201)
            .get("id").asText();
        deployed(vnId);
        ObjectNode wired = (ObjectNode) call("GET", "/useraccess/get-wired-user-access-by-id/" + id + "/" + vnId, null,
            200);
        wired.put("svcType", "CUSTOM").putObject("virtualNetwork").put("id", vnId);
        ((ObjectNode) wired.get("accDevs").get(0).get("accessPortList").get(0)).put("pvlan", 174);
        // The port's pvlan was just moved to 174, into segO2; clearing keeps only the update's
        // calls.
        SouthboundRecorder.clear();
        call("PUT", "/useraccess/update-wired-user-access", wired.toString(), 200);
        deployed(vnId);
        // Calls are captured before cleanup, so the access, network and gateway are removed even
        // when the check fails.
        String calls = String.valueOf(SouthboundRecorder.getCalls());
        call("DELETE", "/useraccess/delete-wired-user-access/" + id, "{\"virtualNetwork\":{\"id\":\"" + vnId + "\"}}",
            200);
        // deployed in the path waits for the access delete to finish before the network is
        // deleted; the gateway goes last, once the count is zero or the polls run out.
        call("DELETE", "/virtualnetwork/delete-virtual-network/" + deployed(vnId), null, 200);
        for (int i = 0; i < 50 && virtualNetworkCount(device) > 0; i++) {
            Thread.sleep(200);
        }
        call("DELETE", "/externalgateway/" + gateway, null, 204);
        // (?s) lets . cross line breaks; the policy must create a filter node with index 174 for
        // segO2's /24.
        assertTrue(calls.matches("(?s).*<policys><filter-nodes><index-number>174</index-number><ip-address>192.168.74.0"
            + "</ip-address><mask-length>24</mask-length></filter-nodes><operation-type>Create<.*"), calls);
    }

    @Test
    void l2ExternalGatewayOnAPortTheDeviceLacksIsRefused() throws Exception {
        FabricDeviceEntity device = borderDevice();
        IfData ifData = new IfData();
        ifData.setNedn(device.getId());
        ifData.setIfDesc("GE0/0/1");
        ifData.setIfType(IfData.IfTypeEnum.ETHERNET);
        // Only GE0/0/1 is added to the device's interfaces, so the gateway on GE0/0/2 is expected
        // to fail with 500 and the one on GE0/0/1 to succeed.
        TopoManagerServiceSpi.addInterface(ifData);
        String gateway = "{\"name\":\"extl2\",\"type\":\"PRIVATE\",\"networkType\":\"L2_NETWORK\","
            + "\"interfaceAccessType\":\"VLANIF\",\"fabric\":{\"fabricId\":\"" + device.getFabricId()
            + "\",\"devices\":[{\"deviceId\":\"" + device.getId() + "\",\"deviceName\":\"" + device.getName()
            + "\",\"localPort\":\"GE0/0/2\"}]}}";
        call("POST", "/externalgateway", gateway, 500);
        String id = call("POST", "/externalgateway", gateway.replace("GE0/0/2", "GE0/0/1"), 201).get("id").asText();
        call("DELETE", "/externalgateway/" + id, null, 204);
    }

    @Test
    void wiredUserAccessOnADeviceThatLeftTheFabricIsListed() throws Exception {
        FabricDeviceEntity device = borderDevice();
        FabricDeviceEntity gone = new FabricDeviceDao().queryById(device.getId());
        gone.setId(UUID.randomUUID().toString());
        gone.setName("border-" + gone.getId().substring(0, 8));
        gone.setVtepIp("10.0.0.2");
        new FabricDeviceDao().save(gone);
        String vnId = virtualNetwork(device, "vnU");
        segment(vnId, "segU", 72);
        String devices = "";
        for (FabricDeviceEntity each : new FabricDeviceEntity[] {device, gone}) {
            clientPorts(each, "GE0/0/1");
            // Both devices get port GE0/0/1 in VLAN 172, the VLAN of segment 72.
            devices += (devices.isEmpty() ? "" : ",") + "{\"devId\":\"" + each.getId() + "\",\"accessPortList\":[{"
                + "\"name\":\"GE0/0/1\",\"pvlan\":172,\"vlanType\":\"STATICVLAN\"}]}";
        }
        String id = call("POST", "/useraccess/create-wired-user-access", "{\"name\":\"wired-u\",\"svcType\":"
            + "\"CUSTOM\",\"virtualNetwork\":{\"id\":\"" + vnId + "\"},\"accDevs\":[" + devices + "]}", 201)
            .get("id").asText();
        deployed(vnId);
        // the second device is flagged as removed from the fabric, so the fabric's device lookup leaves it out
        new HibernateBaseDao<FabricDeviceEntity>().update("update FabricDeviceEntity set removeFlag = ?0 where id = ?1",
            true, gone.getId());
        JsonNode read = call("GET", "/useraccess/get-wired-user-access-by-id/" + id + "/" + vnId, null, 200)
            .get("accDevs");
        // Both devices are expected in the read, in the order they were sent, even though the
        // second is flagged removed.
        assertEquals(device.getId() + "|" + gone.getId(), read.get(0).get("devId").asText() + "|"
            + read.get(1).get("devId").asText());
    }
}
