/*
 * Integration tests that start a Spring context over the platform configuration and the common and
 * fabricmanager packages, then register the tenant and fabric UI services with the activator. The
 * tests drive fabric, device, topology, state, timer-task and queue-message jobs end to end. All
 * tests share one context, one tenant id per run and the tenantService instance, so fabrics,
 * devices and recorded southbound calls from one test stay visible to later ones. Data is seeded
 * directly through the DAOs and the SPI helper classes. Results are read back from the DAOs, the
 * SPI helpers or the SouthboundRecorder call log, and asynchronous work is polled with await.
 */
package com.huawei.campus.fabric.fabricmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campus.acm.branchlicensemgr.service.utils.DMQUtil;
import com.huawei.campus.fabric.fabricmanager.dao.cache.FabricDeviceCacheManager;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricSiteOspfEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricSiteOspfDao;
import com.huawei.campus.fabric.fabricmanager.model.topo.api.IL3TopoManagerService;
import com.huawei.campus.fabric.fabricmanager.model.topo.dto.TopoLinkDto;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.TopoLinkInfo;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkPortInfo;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkReferenceInfo;
import com.huawei.campus.fabric.fabricmanager.model.topo.dto.ApDto;
import com.huawei.campus.networkresource.client.model.DeviceBean;
import com.huawei.campus.fabric.spi.l3netprvn.L3NetProvisionSpi;
import com.huawei.campus.l3netservice.prvn.northbound.client.model.LinkDto;
import com.huawei.campus.l3netservice.prvn.northbound.client.model.IntrcnntDto;
import com.huawei.campus.l3netservice.prvn.northbound.client.model.LoopbackDto;
import com.huawei.campus.l3netservice.prvn.northbound.client.model.ResourceDto;
import com.huawei.campus.netresource.serviceapi.client.model.PoolSegmentCapacity;
import com.huawei.campus.profile.config.model.ConfigChangeMsgDmq;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.ui.rev160615.SetNodesCapacityInput;
import com.huawei.campus.fabric.common.util.DeviceStatus;
import com.huawei.campus.fabric.common.util.pagination.PaginationParamsDto;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricStateService;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.StateServceDto;
import com.huawei.campus.fabric.fabricmanager.model.topo.api.ITopoManagerService;
import com.huawei.campus.fabric.fabricmanager.model.topo.dto.DevicePortDto;
import com.huawei.campus.fabric.fabricmanager.model.topo.dto.TopoDto;
import com.huawei.campus.fabric.spi.aaa.TokenHelperWrapper;
import com.huawei.campus.fabric.spi.device.DeviceServiceService;
import com.huawei.campus.fabric.spi.nestatus.NeStatusServiceSpi;
import com.huawei.campus.fabric.spi.topomgr.TopoManagerServiceSpi;
import com.huawei.campus.fabricresources.esight.client.model.IfData;
import com.huawei.campus.fabricresources.esight.client.model.LinkModel;
import com.huawei.campus.networkresource.client.model.DeviceStacks;
import com.huawei.campus.southboundservice.nestatus.client.model.ConfigStateDto;
import com.huawei.campus.southboundservice.nestatus.client.model.DeviceStateDto;
import com.huawei.campus.southboundservice.nestatus.client.model.ServiceStateDto;
import com.huawei.campus.fabric.spi.dmq.stack.StackDeviceModel;
import com.huawei.campus.fabric.spi.dmq.stack.StackDeviceMsg;
import com.google.gson.Gson;
import com.huawei.campus.fabric.spi.devicegroup.DeviceGroupSpi;
import com.huawei.campus.fabric.spi.netresource.NetResourceConfigSpi;
import com.huawei.campus.fabric.spi.netresource.NetResourceYamlSpi;
import com.huawei.campus.netresconfig.service.api.NetResConfigModel;
import com.huawei.campus.netresource.serviceapi.client.model.CreatePoolParam;
import com.huawei.campus.netresource.serviceapi.client.model.QueryPoolParam;
import com.huawei.campus.southboundservice.netresourceconfig.client.model.NetResourceTemplateDto;
import com.huawei.campus.southboundservice.netresourceconfig.client.model.NetResourceTemplates;
import com.huawei.campus.acm.devicegroup.model.dmq.DeviceGroupMgrDmq;
import com.huawei.campus.common.commonclient.mq.DmqProducer;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceConfigStateEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricSiteEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.TopoDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceConfigStateDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceConfigStateDaoWithHWT;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricManagerDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricSiteDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.TopoDeviceDaoWhitHWT;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IDeviceBgpService;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricDeviceService;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricManagerService;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricSiteService;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBusinessType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonOperEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonStateEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.StackDeviceType;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceQueryDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricSiteQueryDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricSiteNodeDto;
import com.huawei.campus.fabric.fabricmanager.model.topo.dto.SaveTopoDto;
import com.huawei.campus.fabric.fabricmanager.model.topo.dto.TopoDeviceDto;
import com.huawei.campus.fabric.fabricmanager.service.activator.FabricManagerServiceActivator;
import com.huawei.campus.fabric.fabricmanager.service.process.CloudTenantManagerProcess;
import com.huawei.campus.fabric.fabricmanager.service.task.LicenseSyncTask;
import com.huawei.campus.fabric.fabricmanager.service.task.SaveReferenceTask;
import com.huawei.campus.fabric.fabricmanager.service.task.UpdateBgpStatusTask;
import com.huawei.campus.sysconfig.resourcereference.client.model.ResourceReferenceInfoDto;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.LicenseManagerUtil;
import com.huawei.campus.fabric.fabricmanager.topo.service.process.TopoManagerProcessor;
import com.huawei.campus.fabric.spi.util.InnerServiceFactoryWrapper;
import com.huawei.campus.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.sysconfig.resourcereference.client.api.ResourceReferenceMgrNorthbound;
import com.huawei.campus.sysconfig.resourcereference.client.api.ResourceReferenceMgrNorthboundStandIn;
import com.huawei.enterprise.component.manager.api.service.SouthboundRecorder;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import net.campusctl.deviceside.DeviceSideFabricUiService;
import net.campusctl.deviceside.DeviceSideTenantService;
import net.campusctl.platform.PlatformConfig;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.rpc.rev160615.HuaweiAcIapiFabricRpcService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.ui.rev160615.HuaweiAcIapiFabricUiService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.GetTenantListInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.HuaweiAcIapiSvoTenantService;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.UriInfo;

/**
 * 008's jobs through its own classes as the start joins them: the Spring context over the platform, 007 and 008,
 * the activator started by the component manager, and the device side's services registered as the start does.
 */
class FabricManagerJobsTest {
    /**
     * One tenant id for the whole run, shared by every test; it is random so rows left by other
     * runs do not collide.
     */
    private static final String TENANT = UUID.randomUUID().toString();

    /**
     * Built once in start and closed in stop; every test fetches its service beans from it.
     */
    private static AnnotationConfigApplicationContext context;

    private static IFabricManagerService fabricService;

    /**
     * Kept as a field because tests use it directly: the fabric test creates its tenant here, and
     * the queue test reads getTenantList from the same instance that start registers.
     */
    private static DeviceSideTenantService tenantService = new DeviceSideTenantService();

    /**
     * Order matters: the context must be refreshed before the activator bean can be fetched, and
     * the RPC services must be registered before any test calls fabricService.
     */
    @BeforeAll
    static void start() {
        context = new AnnotationConfigApplicationContext();
        context.register(PlatformConfig.class);
        context.scan("com.huawei.campus.fabric.common", "com.huawei.campus.fabric.fabricmanager");
        context.refresh();
        FabricManagerServiceActivator activator = context.getBean(FabricManagerServiceActivator.class);
        // The tenant RPC interface is backed by the shared tenantService, so tenant changes made
        // by the fabric jobs can be read back from that same object.
        activator.registerRpcService(HuaweiAcIapiSvoTenantService.class, tenantService);
        activator.registerRpcService(HuaweiAcIapiFabricUiService.class, new DeviceSideFabricUiService());
        InnerServiceFactoryWrapper.register(ResourceReferenceMgrNorthbound.class,
            new ResourceReferenceMgrNorthboundStandIn());
        fabricService = context.getBean(IFabricManagerService.class);
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    /**
     * Polls up to 100 times with 100 ms sleeps, about 10 seconds in all, and returns the first
     * value that is neither null nor Boolean.FALSE. For example, a probe returning false, false,
     * true returns true after about 200 ms. On timeout it returns null, which callers then assert
     * on or dereference.
     */
    private static <T> T await(Callable<T> probe) throws Exception {
        for (int i = 0; i < 100; i++) {
            T value = probe.call();
            // Boolean probes return false while waiting, so FALSE counts as not ready just like
            // null.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(100);
        }
        return null;
    }

    /**
     * Saves a DISTRIBUTION fabric of the shared tenant directly through the DAO, so createFabric
     * and its licence step are never involved. The name uses the first 8 characters of the random
     * id.
     */
    private static FabricManagerEntity storedFabric() throws BaseException {
        FabricManagerEntity entity = new FabricManagerEntity();
        entity.setId(UUID.randomUUID().toString());
        entity.setName("fabric-" + entity.getId().substring(0, 8));
        entity.setTenantId(TENANT);
        entity.setAsNumber("65001");
        entity.setType(FabricType.DISTRIBUTION);
        new FabricManagerDao().save(entity);
        return entity;
    }

    /**
     * True if any recorded southbound call matches both the service class and the method name. The
     * log covers the whole run so far unless SouthboundRecorder.clear was called.
     */
    private static boolean sent(Class<?> service, String method) {
        return SouthboundRecorder.getCalls().stream()
            .anyMatch(call -> call.getService().equals(service) && call.getMethod().equals(method));
    }

    /**
     * createFabric must fail and leave neither a row nor a createFabric RPC. A fabric saved
     * directly is then queried, refused for another tenant, renamed and deleted.
     */
    @Test
    void fabricCreateStopsAtTheLicenceAndStoredFabricIsQueriedUpdatedAndDeleted() throws Exception {
        FabricDto create = new FabricDto();
        create.generateUUID();
        create.setName("new-fabric");
        create.setTenantId(TENANT);
        create.setAsNumber(65000L);
        assertThrows(BaseException.class, () -> fabricService.createFabric(create));
        // The random id set by generateUUID is looked up to prove that nothing was stored before
        // the failure.
        assertNull(new FabricManagerDao().queryById(create.getId()), "no permanent licence, no fabric");
        // sent checks the whole shared log, so no earlier test may have sent createFabric either.
        assertFalse(sent(HuaweiAcIapiFabricRpcService.class, "createFabric"));

        FabricManagerEntity stored = storedFabric();
        // Creates the tenant on the device-side tenant service, which deleteFabric later updates,
        // as the final updateTenant check shows.
        tenantService.createTenant(CloudTenantManagerProcess.INSTANCE.buildTenantParam4Create(TENANT));
        FabricDto dto = new FabricDto();
        dto.setId(stored.getId());
        dto.setTenantId(TENANT);
        assertEquals(stored.getName(), fabricService.queryFabric(dto).getName());
        // The same fabric id queried under another tenant must be refused.
        dto.setTenantId("other-tenant");
        assertThrows(BaseException.class, () -> fabricService.queryFabric(dto));

        dto.setTenantId(TENANT);
        dto.setName("renamed");
        // Matches the stored AS number of 65001, so the name is the only difference from the
        // stored row.
        dto.setAsNumber(65001L);
        fabricService.updateFabric(dto);
        assertEquals("renamed", new FabricManagerDao().queryById(stored.getId()).getName());
        // Deletion must remove the row and send both the fabric delete RPC and a tenant update.
        fabricService.deleteFabric(dto);
        assertNull(new FabricManagerDao().queryById(stored.getId()));
        assertTrue(sent(HuaweiAcIapiFabricRpcService.class, "deleteFabricById"));
        assertTrue(sent(HuaweiAcIapiSvoTenantService.class, "updateTenant"), "the fabric leaves the tenant");
    }

    /**
     * A BORDER with the reflector flag off becomes a route reflector. Its LoopBack number then
     * goes from 0 to 7 through setLoopbackInFabric on the same input.
     */
    @Test
    void routeReflectorAndLoopbackAreSetOnFabricDevices() throws Exception {
        FabricManagerEntity fabric = storedFabric();
        FabricDeviceEntity border = new FabricDeviceEntity();
        border.setId(UUID.randomUUID().toString());
        border.setName("border-1");
        border.setTenantId(TENANT);
        border.setFabricId(fabric.getId());
        border.setType("LSW");
        border.setStackType(0);
        border.setRole(DeviceRoleEnum.BORDER);
        border.setRouterReflectorEnable(false);
        border.setConnectInterfaceType("LoopBack");
        // Starts at LoopBack 0, the lowest number DeviceValidator.checkDeviceLoopback accepts for
        // that type.
        border.setConnectInterfaceNumber(0);
        new FabricDeviceDao().save(border);

        FabricDeviceDto modify = new FabricDeviceDto();
        modify.setId(border.getId());
        FabricDto input = new FabricDto();
        input.setId(fabric.getId());
        input.setTenantId(TENANT);
        input.setModifyDevices(Collections.singletonList(modify));
        FabricDto result = context.getBean(IDeviceBgpService.class).setRouterReflectorInFabric(input);
        assertEquals(Integer.valueOf(1), result.getSuccessNum());
        assertTrue(new FabricDeviceDao().queryById(border.getId()).getRouterReflectorEnable());

        // The same input is reused, and the modify DTO inside it now carries the new interface
        // type and number.
        modify.setConnectInterfaceType("LoopBack");
        modify.setConnectInterfaceNumber(7);
        assertEquals(Integer.valueOf(1), context.getBean(IDeviceBgpService.class).setLoopbackInFabric(input)
            .getSuccessNum());
        // Read back from the DAO, so the check covers the stored value and not only the returned
        // DTO.
        assertEquals(Integer.valueOf(7), new FabricDeviceDao().queryById(border.getId()).getConnectInterfaceNumber());
    }

    /**
     * An EDGE whose router-reflector flag is null must not stop the flag from being enabled on a
     * BORDER of the same fabric.
     */
    @Test
    void routeReflectorIsSetBesideAnEdgeWhoseFlagWasNeverSet() throws Exception {
        String fabricId = storedFabric().getId();
        String border = fabricDevice(fabricId, DeviceRoleEnum.BORDER);
        FabricDeviceEntity edge = new FabricDeviceDao().queryById(fabricDevice(fabricId, DeviceRoleEnum.EDGE));
        // Null is written back through updateDeviceList so that the stored flag is really unset,
        // not false.
        edge.setRouterReflectorEnable(null);
        new FabricDeviceDao().updateDeviceList(Collections.singletonList(edge));
        FabricDeviceDto modify = new FabricDeviceDto();
        modify.setId(border);
        FabricDto input = new FabricDto();
        input.setId(fabricId);
        input.setTenantId(TENANT);
        input.setModifyDevices(Collections.singletonList(modify));
        assertEquals(Integer.valueOf(1), context.getBean(IDeviceBgpService.class).setRouterReflectorInFabric(input)
            .getSuccessNum());
        assertTrue(new FabricDeviceDao().queryById(border).getRouterReflectorEnable());
    }

    /**
     * Choosing the first reflector must send each of the two devices one updateBgp RPC whose
     * payload holds exactly one bgpconfigs element.
     */
    @Test
    void aFirstRouteReflectorSendsEachDeviceItsBgpConfigOnce() throws Exception {
        FabricManagerEntity fabric = storedFabric();
        List<String> devices = Arrays.asList(fabricDevice(fabric.getId(), DeviceRoleEnum.BORDER),
            fabricDevice(fabric.getId(), DeviceRoleEnum.EDGE));
        // the loopbacks the L3 provisioning service gave the devices
        CreatePoolParam pool = new CreatePoolParam();
        // The loopback pool is keyed by the fabric id and gives deployL3Route addresses for both
        // devices.
        pool.setKey("campus/netresource/loopback/ipv4");
        pool.setOid(fabric.getId());
        PoolSegmentCapacity segment = new PoolSegmentCapacity();
        segment.setBegin("10.40.0.1");
        segment.setEnd("10.40.0.254");
        pool.setPoolSegmentCapacity(new java.util.ArrayList<>(Collections.singletonList(segment)));
        NetResourceYamlSpi.createPool(pool);
        IntrcnntDto route = new IntrcnntDto();
        route.setDeviceIds(new java.util.ArrayList<>(devices));
        route.setResource(new ResourceDto());
        route.getResource().setLoopbackKey(pool.getKey());
        route.getResource().setLoopbackOid(pool.getOid());
        L3NetProvisionSpi.deployL3Route(TENANT, route);
        // Each device's stored connect interface is aligned with the loopback number the L3
        // service assigned, read back through queryLoopback.
        for (String id : devices) {
            FabricDeviceEntity device = new FabricDeviceDao().queryById(id);
            device.setConnectInterfaceType("LoopBack");
            device.setConnectInterfaceNumber(L3NetProvisionSpi.queryLoopback(TENANT, id).getLoopbacks().get(0)
                .getLoopbackNum());
            new FabricDeviceDao().update(device);
        }
        FabricDeviceDto reflector = new FabricDeviceDto();
        reflector.setId(devices.get(0));
        FabricDto input = new FabricDto();
        input.setId(fabric.getId());
        input.setTenantId(TENANT);
        input.setModifyDevices(Collections.singletonList(reflector));
        context.getBean(IDeviceBgpService.class).setRouterReflectorInFabric(input);
        for (String id : devices) {
            // Takes the first AnyrpcInput for this node whose method is updateBgp. If none arrives
            // within the await window, sent is null and the split below throws.
            String sent = await(() -> SouthboundRecorder.getCalls().stream().map(call -> call.getInput())
                .filter(in -> in instanceof AnyrpcInput && id.equals(((AnyrpcInput) in).getNodeId())
                    && "updateBgp".equals(((AnyrpcInput) in).getMethodName()))
                .map(in -> ((AnyrpcInput) in).getDataObject()).findFirst().orElse(null));
            // split with limit -1 keeps trailing empty parts, so the number of parts minus one is
            // the number of occurrences; e.g. "a<bgpconfigs>b" gives 2 parts, 1 occurrence. The
            // payload itself is the failure message.
            assertEquals(1, sent.split("<bgpconfigs>", -1).length - 1, sent);
        }
    }

    /**
     * A device with a site is added to the fabric as ACCESS, found by both the device query and
     * the site query, changed to TRANS, and removed from the fabric while its row remains.
     */
    @Test
    void deviceIsAddedQueriedWithItsSiteGivenANewRoleAndRemoved() throws Exception {
        FabricManagerEntity fabric = storedFabric();
        FabricDeviceEntity stored = new FabricDeviceEntity();
        stored.setId(UUID.randomUUID().toString());
        stored.setName("lsw-access");
        stored.setTenantId(TENANT);
        FabricSiteEntity siteRow = new FabricSiteEntity();
        siteRow.setId(UUID.randomUUID().toString());
        siteRow.setName("site-" + siteRow.getId().substring(0, 8));
        siteRow.setTenantId(TENANT);
        // The site row must exist so that the site query below can return it.
        new FabricSiteDao().insert(siteRow);
        stored.setSiteId(siteRow.getId());
        stored.setType("LSW");
        stored.setStackType(StackDeviceType.NONSTACK.getIntValue());
        new FabricDeviceDao().save(stored);
        IDeviceBgpService devices = context.getBean(IDeviceBgpService.class);
        FabricDeviceDto device = new FabricDeviceDto();
        device.setId(stored.getId());
        device.setRole(DeviceRoleEnum.ACCESS);
        device.setConnectInterfaceType("LoopBack");
        device.setConnectInterfaceNumber(0);
        FabricDto input = new FabricDto();
        input.setId(fabric.getId());
        input.setTenantId(TENANT);
        FabricSiteNodeDto site = new FabricSiteNodeDto();
        site.setId(stored.getSiteId());
        // addList names the device to add, and modifyList carries the role and interface it takes
        // on joining.
        site.setAddList(Collections.singletonList(stored.getId()));
        site.setModifyList(Collections.singletonList(device));
        input.setSiteList(Collections.singletonList(site));
        assertEquals(Integer.valueOf(1), devices.addDeviceToFabric(input).getSuccessNum());
        FabricDeviceEntity added = new FabricDeviceDao().queryById(stored.getId());
        // Fabric id and role are compared together as one list, so a failure shows both values.
        assertEquals(Arrays.asList(fabric.getId(), DeviceRoleEnum.ACCESS), Arrays.asList(added.getFabricId(),
            added.getRole()));
        FabricDeviceQueryDto deviceQuery = new FabricDeviceQueryDto();
        deviceQuery.setFabricId(fabric.getId());
        deviceQuery.setTenantId(TENANT);
        assertEquals(stored.getId(), context.getBean(IFabricDeviceService.class).queryFabricDevices(deviceQuery)
            .getDataList().get(0).getId());
        FabricSiteQueryDto siteQuery = new FabricSiteQueryDto();
        siteQuery.setFabricId(fabric.getId());
        siteQuery.setTenantId(TENANT);
        assertEquals(siteRow.getId(), context.getBean(IFabricSiteService.class).queryFabricSites(siteQuery)
            .getDataList().get(0).getId());

        // Clearing siteList and setting modifyDevices turns the same input into a capacity change
        // for that device.
        input.setSiteList(null);
        device.setRole(DeviceRoleEnum.TRANS);
        input.setModifyDevices(Collections.singletonList(device));
        devices.setCapacityInFabric(input);
        assertEquals(DeviceRoleEnum.TRANS, new FabricDeviceDao().queryById(stored.getId()).getRole());

        input.setModifyDevices(null);
        // Removal only clears the fabric id; the device row still exists, since getFabricId is
        // called on it without a null check.
        input.setDelDeviceList(Collections.singletonList(stored.getId()));
        devices.removeDeviceFromFabric(input);
        assertNull(new FabricDeviceDao().queryById(stored.getId()).getFabricId());
    }

    /**
     * A device with no site is found when the site filter holds a single empty string.
     */
    @Test
    void aDeviceOfNoSiteIsQueriedByTheEmptySiteEntry() throws Exception {
        FabricDeviceEntity unbound = new FabricDeviceEntity();
        unbound.setId(UUID.randomUUID().toString());
        unbound.setName("lsw-" + unbound.getId());
        unbound.setTenantId(TENANT);
        unbound.setType("LSW");
        unbound.setStackType(StackDeviceType.NONSTACK.getIntValue());
        new FabricDeviceDao().save(unbound);
        FabricDeviceQueryDto query = new FabricDeviceQueryDto();
        query.setTenantId(TENANT);
        // The keyword is the device's unique name, so the first result is this device even though
        // other tests add devices for the same tenant. "lsw-" plus a 36-character UUID is 40
        // characters, within the 64 that DeviceValidator allows.
        query.setKeyWord(unbound.getName());
        query.setSiteIdList(Collections.singletonList(""));
        assertEquals(unbound.getId(), context.getBean(IFabricDeviceService.class).queryFabricDevices(query)
            .getDataList().get(0).getId());
    }

    /**
     * With no licence, a non-empty device list fails the check, while an empty list passes because
     * there is nothing to check.
     */
    @Test
    void vxlanLicenceCheckRefusesTheDevices() {
        FabricDeviceEntity device = new FabricDeviceEntity();
        device.setId(UUID.randomUUID().toString());
        device.setTenantId(TENANT);
        device.setStackType(0);
        assertFalse(LicenseManagerUtil.checkDeviceLicense(Collections.singletonList(device)));
        assertTrue(LicenseManagerUtil.checkDeviceLicense(Collections.emptyList()));
    }

    /**
     * Messages on three topics must lead to a stored site, a stored switch (with the AP ignored)
     * and a tenant on the device-side tenant service.
     */
    @Test
    void queueMessagesStoreSitesDevicesAndTenants() throws Exception {
        DeviceGroupMgrDmq.DeviceGroupAddEntity site = new DeviceGroupMgrDmq.DeviceGroupAddEntity();
        site.setId(UUID.randomUUID().toString());
        site.setName("site-1");
        site.setTenantId(TENANT);
        site.setPattern(1);
        DeviceGroupMgrDmq.DeviceGroupMgrMsg siteMsg = new DeviceGroupMgrDmq.DeviceGroupMgrMsg();
        siteMsg.setOperType(DeviceGroupMgrDmq.OperType.add);
        siteMsg.setDeviceGroupAddEntityList(Collections.singletonList(site));
        // The site arrives as a serialized device-group add message; await polls until it has been
        // stored.
        DmqProducer.getInstance().sendMessage("topic_campus_devicegroupmgr_devicegroup", siteMsg.toByteArray());
        assertNotNull(await(() -> new FabricSiteDao().queryById(site.getId())));

        DeviceMgrOperMsg.DeviceAddEntity lsw = new DeviceMgrOperMsg.DeviceAddEntity();
        lsw.setId(UUID.randomUUID().toString());
        lsw.setName("lsw-1");
        lsw.setTenantId(TENANT);
        lsw.setSiteId(site.getId());
        lsw.setType("LSW");
        DeviceMgrOperMsg.DeviceAddEntity ap = new DeviceMgrOperMsg.DeviceAddEntity();
        ap.setId(UUID.randomUUID().toString());
        ap.setType("AP");
        DeviceMgrOperMsg.DeviceMgrOper devMsg = new DeviceMgrOperMsg.DeviceMgrOper();
        devMsg.setOperType(DeviceMgrOperMsg.OperType.add);
        // Both devices travel in one add message; only the LSW is expected to be stored.
        for (DeviceMgrOperMsg.DeviceAddEntity added : Arrays.asList(lsw, ap)) {
            DeviceMgrOperMsg.DeviceOperEntity oper = new DeviceMgrOperMsg.DeviceOperEntity();
            oper.setDeviceAddEntity(added);
            devMsg.getDeviceOperEntityList().add(oper);
        }
        DmqProducer.getInstance().sendMessage("topic_campus_devicemgr_device", devMsg.toByteArray());
        // Returns null if the switch never appears, and the next line then throws
        // NullPointerException.
        FabricDeviceEntity stored = await(() -> new FabricDeviceDao().queryById(lsw.getId()));
        assertEquals(site.getId(), stored.getSiteId());
        assertNull(new FabricDeviceDao().queryById(ap.getId()), "only switches join the fabric's devices");

        // Tenant ids in these organization messages are 32 hex characters without dashes.
        String tenantId = UUID.randomUUID().toString().replace("-", "");
        String envelope = "{\"body\":{\"notificationType\":\"add\",\"content\":[{\"orgId\":\"" + tenantId
            + "\",\"orgName\":\"t1\"}]}}";
        DmqProducer.getInstance().sendMessage("UserService_Organization", envelope.getBytes(StandardCharsets.UTF_8));
        // The regex reinserts dashes in 8-4-4-4-12 groups, turning the 32-character id back into
        // the 36-character UUID form used to query the device side.
        Uuid uuid = Uuid.getDefaultInstance(UUID.fromString(tenantId.replaceFirst(
            "(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})", "$1-$2-$3-$4-$5")).toString());
        // The probe returns false while the tenant list for that id is empty, so await keeps
        // polling until the tenant arrives.
        assertTrue(await(() -> !tenantService.getTenantList(new GetTenantListInputBuilder().setId(uuid).build())
            .get().getResult().getTenantParam().isEmpty()), "the tenant reached the device side");
    }

    /**
     * One CREATE state is still CONFIGURING after two hours, and one DELETE state is already
     * SUCCESS. After one timer run the first must be FAIL with a timeout error, and the second
     * must be gone.
     */
    @Test
    void bgpStatusTimerTimesOutLateStatesAndDropsFinishedOnes() throws Exception {
        String late = UUID.randomUUID().toString();
        String finished = UUID.randomUUID().toString();
        FabricDeviceConfigStateDao dao = new FabricDeviceConfigStateDao();
        // 2 * 3600 * 1000L is 7,200,000 ms, so configTime lies two hours in the past.
        dao.save(configState(late, FabricCommonStateEnum.CONFIGURING, FabricCommonOperEnum.CREATE,
            System.currentTimeMillis() - 2 * 3600 * 1000L));
        dao.save(configState(finished, FabricCommonStateEnum.SUCCESS, FabricCommonOperEnum.DELETE,
            System.currentTimeMillis()));

        // The task runs once on the test thread, so its effects can be checked without waiting.
        new UpdateBgpStatusTask().run();

        // Both ids are read back through the HWT DAO; only the late state should still be there.
        List<FabricDeviceConfigStateEntity> left = new FabricDeviceConfigStateDaoWithHWT().get(
            Arrays.asList(late, finished));
        assertEquals(1, left.size(), "the finished delete is cleaned");
        assertEquals(FabricCommonStateEnum.FAIL, left.get(0).getConfigState());
        assertTrue(left.get(0).getErrorMassage().startsWith("publicinfocode.exception.timeout"));
    }

    /**
     * Builds a BGPEVPN config-state row with random device and fabric ids and the given state,
     * operation and time in epoch milliseconds.
     */
    private static FabricDeviceConfigStateEntity configState(String id, FabricCommonStateEnum state,
        FabricCommonOperEnum operation, long time) {
        FabricDeviceConfigStateEntity entity = new FabricDeviceConfigStateEntity();
        entity.setId(id);
        entity.setDeviceId(UUID.randomUUID().toString());
        entity.setFabricId(UUID.randomUUID().toString());
        entity.setFabricBusinessType(FabricBusinessType.BGPEVPN);
        entity.setConfigState(state);
        entity.setConfigOperation(operation);
        entity.setConfigTime(time);
        return entity;
    }

    /**
     * Saving one node on page 2 stores its position together with that page number.
     */
    @Test
    void topologyPositionsAreSavedPerPage() throws Exception {
        TopoDeviceDto node = new TopoDeviceDto();
        node.setId(UUID.randomUUID().toString());
        node.setAxisX(12);
        node.setAxisY(34);
        SaveTopoDto save = new SaveTopoDto();
        save.setPageNum(2);
        save.setDevice(Collections.singletonList(node));
        // Called on the processor directly, with no request or tenant token.
        TopoManagerProcessor.saveTopoPosistion(save);
        List<TopoDeviceEntity> stored = new TopoDeviceDaoWhitHWT().queryByIds(Collections.singletonList(node.getId()));
        assertEquals(1, stored.size());
        assertEquals(Integer.valueOf(34), stored.get(0).getAxisY());
        assertEquals(Integer.valueOf(2), stored.get(0).getPageNum());
    }

    /** A northbound request whose token names the tenant, as the token stand-in reads it. */
    private static HttpServletRequest request(String tenantId) {
        // Only getHeader asked for the tenant header name returns the id. Every other method
        // returns null, so any method with a primitive return type would throw when the null is
        // unboxed.
        return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
            new Class<?>[] {HttpServletRequest.class},
            (proxy, method, args) -> "getHeader".equals(method.getName())
                && TokenHelperWrapper.TENANT_ID.equals(args[0]) ? tenantId : null);
    }

    /**
     * Paging for page 1 with 20 rows. Every UriInfo method returns the same query map, so
     * whichever getter PaginationParamsDto calls sees these two parameters.
     */
    private static PaginationParamsDto page() {
        MultivaluedHashMap<String, String> query = new MultivaluedHashMap<>();
        query.putSingle("pageIndex", "1");
        query.putSingle("pageSize", "20");
        return new PaginationParamsDto((UriInfo) Proxy.newProxyInstance(UriInfo.class.getClassLoader(),
            new Class<?>[] {UriInfo.class}, (proxy, method, args) -> query));
    }

    /**
     * Saves an LSW with the given role in the fabric, in a site of its own, with the reflector
     * flag off, and returns its id. The name is the role followed by the first 8 characters of the
     * id.
     */
    private static String fabricDevice(String fabricId, DeviceRoleEnum role) throws Exception {
        FabricDeviceEntity device = new FabricDeviceEntity();
        device.setId(UUID.randomUUID().toString());
        device.setName(role + "-" + device.getId().substring(0, 8));
        device.setTenantId(TENANT);
        device.setFabricId(fabricId);
        device.setType("LSW");
        device.setStackType(0);
        device.setRole(role);
        device.setRouterReflectorEnable(false);
        // A fresh site for each device gives every device a real site id, which the reference and
        // underlay tests read back.
        FabricSiteEntity site = new FabricSiteEntity();
        site.setId(UUID.randomUUID().toString());
        site.setName("site-" + site.getId().substring(0, 8));
        site.setTenantId(TENANT);
        new FabricSiteDao().insert(site);
        device.setSiteId(site.getId());
        new FabricDeviceDao().save(device);
        return device.getId();
    }

    /**
     * Adds a link with status 1 between two devices through the topology SPI. The far end always
     * uses port GE0/0/1; only the near port varies.
     */
    private static void link(String from, String fromPort, String to) {
        LinkModel link = new LinkModel();
        link.setLinkDn(UUID.randomUUID().toString());
        link.setANeDn(from);
        link.setAPortName(fromPort);
        link.setZNeDn(to);
        link.setZPortName("GE0/0/1");
        link.setLinkStatus(1);
        TopoManagerServiceSpi.addLink(link);
    }

    /**
     * Three devices linked access to edge to border, with two ports on the access device.
     * Topology, ports and downlinks are then queried with the caller's token, and another tenant's
     * token is refused.
     */
    @Test
    void topologyAndPortsAreQueriedWithTheCallersToken() throws Exception {
        String fabricId = storedFabric().getId();
        String access = fabricDevice(fabricId, DeviceRoleEnum.ACCESS);
        String edge = fabricDevice(fabricId, DeviceRoleEnum.EDGE);
        String border = fabricDevice(fabricId, DeviceRoleEnum.BORDER);
        link(access, "GE0/0/24", edge);
        link(edge, "GE0/0/23", border);
        // GE0/0/24 is also the access device's port on its link to the edge, while GE0/0/2 is on
        // no link.
        for (String name : Arrays.asList("GE0/0/2", "GE0/0/24")) {
            IfData port = new IfData();
            port.setNedn(access);
            port.setInterfaceId(access + name);
            port.setIfDesc(name);
            port.setIfType(IfData.IfTypeEnum.ETHERNET);
            TopoManagerServiceSpi.addInterface(port);
        }
        ITopoManagerService topo = context.getBean(ITopoManagerService.class);
        TopoDeviceDto position = new TopoDeviceDto();
        position.setId(edge);
        position.setAxisX(5);
        position.setAxisY(6);
        SaveTopoDto save = new SaveTopoDto();
        save.setPageNum(1);
        save.setDevice(Collections.singletonList(position));
        // The edge's coordinates for page 1 are saved under the tenant's token before the query.
        topo.saveTopo(save, request(TENANT));

        // The first data entry is the whole topology: nodes and links together.
        TopoDto shown = topo.queryTopo(fabricId, request(TENANT), page()).getDataList().get(0);
        assertEquals(new java.util.HashSet<>(Arrays.asList(access, edge, border)),
            shown.getNodes().stream().map(TopoDeviceDto::getId).collect(Collectors.toSet()));
        // Exactly the two links added, none duplicated.
        assertEquals(2, shown.getLinks().size(), "the access uplink and the edge's path to the border");
        assertEquals(Integer.valueOf(6), shown.getNodes().stream().filter(node -> node.getId().equals(edge))
            .findFirst().get().getAxisY());
        assertThrows(BaseException.class, () -> topo.queryTopo(fabricId, request("other-tenant"), page()));

        PaginationParamsDto part = page();
        // The part type asks only for ports outside fabric-internal links, so GE0/0/24 is dropped
        // and only GE0/0/2 remains.
        part.setType("part");
        assertEquals(Collections.singletonList("GE0/0/2"), topo.queryDevPorts(access, request(TENANT), part)
            .getDataList().stream().map(DevicePortDto::getName).collect(Collectors.toList()),
            "the port on the fabric-internal link is left out");
        // The edge's downlinks start at the access device as the left end.
        assertEquals(access, topo.searchDownLinks(fabricId, edge).get(0).getLeftResourceId());
    }

    /**
     * Two services on one border, reported with states "3" and "1". Only the first counts as a
     * failure. Resending both changes only that one, to "2", while the other stays "1".
     */
    @Test
    void serviceStatesAreQueriedCountedAndOnlyAFailedOneIsResent() throws Exception {
        String fabricId = storedFabric().getId();
        String device = fabricDevice(fabricId, DeviceRoleEnum.BORDER);
        List<String> ids = Arrays.asList(UUID.randomUUID().toString(), UUID.randomUUID().toString());
        for (String state : Arrays.asList("3", "1")) {
            ServiceStateDto service = new ServiceStateDto();
            // The id follows the state: "3" takes ids[0] and "1" takes ids[1].
            service.setServceId(ids.get(state.equals("3") ? 0 : 1));
            service.setFabricId(fabricId);
            service.setTenantId(TENANT);
            service.setServceType("vn");
            service.setState(state);
            DeviceStateDto onDevice = new DeviceStateDto();
            onDevice.setDeviceId(device);
            onDevice.setState(state);
            ConfigStateDto reported = new ConfigStateDto();
            reported.setServiceState(service);
            reported.setDeviceStates(new java.util.ArrayList<>(Collections.singletonList(onDevice)));
            NeStatusServiceSpi.createConfigState(reported);
        }
        IFabricStateService states = context.getBean(IFabricStateService.class);
        // Null filters return both services of this fabric.
        assertEquals(2, states.queryServceState(fabricId, request(TENANT), null, null, page()).getDataList().size());
        // The fabric id alone is not enough; a token for another tenant is refused.
        assertThrows(BaseException.class, () -> states.queryServceState(fabricId, request("other"), null, null, page()));
        assertEquals(Integer.valueOf(1), states.queryServiceStateStatistics(TENANT, fabricId, null).getFailure());
        // The device list of ids[0] holds the border.
        assertEquals(device, states.queryDeviceState(ids.get(0), TENANT, null, page()).getDataList().get(0).getId());

        // resend returns the service for both ids, but the checks below show that only the failed
        // one was sent again.
        for (String id : ids) {
            StateServceDto before = states.resend(id, TENANT, null);
            assertEquals(id, before.getServceId());
        }
        ConfigStateDto query = new ConfigStateDto();
        query.setServiceState(new ServiceStateDto().servceId(ids.get(0)));
        assertEquals("2", NeStatusServiceSpi.queryConfigState(query).getState(), "the failed one is sent again");
        query.setServiceState(new ServiceStateDto().servceId(ids.get(1)));
        assertEquals("1", NeStatusServiceSpi.queryConfigState(query).getState());
    }

    /**
     * A device state whose device has no stored row is still listed, with the reported device id.
     */
    @Test
    void deviceStatesStillListADeviceNoLongerStored() throws Exception {
        ServiceStateDto service = new ServiceStateDto();
        service.setServceId(UUID.randomUUID().toString());
        service.setFabricId(storedFabric().getId());
        service.setTenantId(TENANT);
        service.setServceType("vn");
        service.setState("1");
        DeviceStateDto removed = new DeviceStateDto();
        removed.setDeviceId(UUID.randomUUID().toString());
        removed.setState("1");
        ConfigStateDto reported = new ConfigStateDto();
        reported.setServiceState(service);
        reported.setDeviceStates(new java.util.ArrayList<>(Collections.singletonList(removed)));
        NeStatusServiceSpi.createConfigState(reported);
        // The first entry's id is the reported device id, not an id taken from a device row.
        assertEquals(removed.getDeviceId(), context.getBean(IFabricStateService.class)
            .queryDeviceState(service.getServceId(), TENANT, null, page()).getDataList().get(0).getId());
    }

    /**
     * A stack create message marks the stack and its member with stack types. A licence-expiry
     * message records a LICENSE state but sends no southbound call for the border. A changed
     * resource-pool template reaches the pool instance of the tenant's site.
     */
    @Test
    void stackLicenceExpiryAndResourcePoolMessagesAreHandled() throws Exception {
        String member = UUID.randomUUID().toString();
        FabricDeviceEntity memberRow = new FabricDeviceEntity();
        memberRow.setId(member);
        memberRow.setTenantId(TENANT);
        memberRow.setType("LSW");
        memberRow.setStackType(StackDeviceType.NONSTACK.getIntValue());
        new FabricDeviceDao().save(memberRow);
        DeviceStacks stack = new DeviceStacks();
        stack.setId(UUID.randomUUID().toString());
        stack.setName("stack-1");
        stack.setTenantId(TENANT);
        stack.setType("LSW");
        stack.setStatus(0);
        // The stack is made known to the device SPI before the message names it.
        DeviceServiceService.putStack(stack);
        StackDeviceModel model = new StackDeviceModel();
        model.setId(stack.getId());
        model.setMemberIds(Collections.singletonList(member));
        model.setUpdateTime(System.currentTimeMillis());
        StackDeviceMsg msg = new StackDeviceMsg();
        msg.setType("create");
        msg.setData(new Gson().toJson(model));
        // After handling, the stack has its own row of type STACKDEVICE and the existing member
        // becomes SLAVEDEVICE.
        DmqProducer.getInstance().sendMessage("topic_campus_device_stack",
            new Gson().toJson(msg).getBytes(StandardCharsets.UTF_8));
        FabricDeviceEntity stored = await(() -> new FabricDeviceDao().queryById(stack.getId()));
        assertEquals(StackDeviceType.STACKDEVICE.getIntValue(), stored.getStackType());
        assertEquals(StackDeviceType.SLAVEDEVICE.getIntValue(), new FabricDeviceDao().queryById(member).getStackType());

        String border = fabricDevice(storedFabric().getId(), DeviceRoleEnum.BORDER);
        // The log is cleared so that the absence check below sees only calls made after the expiry
        // message.
        SouthboundRecorder.clear();
        // 006's licence manager tells of the tenant's new VXLAN licence end
        DMQUtil.onCreatLsnExpireDmq(TENANT, java.util.Map.of("Virtual Network Automatic Management", "2030-01-01"), 0);
        // Polls for a LICENSE config state for the border and wraps the first one in a list; await
        // returns null if none arrives.
        List<FabricDeviceConfigStateEntity> licence = await(() -> new FabricDeviceConfigStateDao()
            .queryByDeviceIdAndBusinessType(Collections.singletonList(border), FabricBusinessType.LICENSE).stream()
            .findFirst().map(Collections::singletonList).orElse(null));
        assertEquals(FabricCommonOperEnum.CREATE, licence.get(0).getConfigOperation());
        // A fixed half-second wait, because the absence of a call cannot be polled for.
        Thread.sleep(500);
        assertFalse(SouthboundRecorder.getCalls().stream().anyMatch(call -> String.valueOf(call.getInput())
            .contains(border)), "the licence service gives no expiry date, so no licence is opened");

        // a changed resource-pool template reaches the pool instance of the tenant's site
        String site = UUID.randomUUID().toString();
        // The tenant's site, to which the pool instance belongs.
        DeviceGroupSpi.putSite(TENANT, site);
        CreatePoolParam instance = new CreatePoolParam();
        instance.setKey("fabric/netresource/inter/vlan");
        instance.setOid(site);
        instance.setPoolSegmentCapacity(new java.util.ArrayList<>());
        NetResourceYamlSpi.createPool(instance);
        NetResourceTemplateDto template = new NetResourceTemplateDto();
        template.setId("t1");
        NetResourceTemplates templates = new NetResourceTemplates();
        templates.add(template);
        // The stored templates of resource type 11 hold template t1, which the change event below
        // updates.
        NetResourceConfigSpi.putTemplates(TENANT, 11, templates);
        NetResConfigModel.NetResTemplateDto changed = new NetResConfigModel.NetResTemplateDto();
        changed.setId("t1");
        changed.setBegin("3000");
        changed.setEnd("3100");
        NetResConfigModel.NetResourceTemplate event = new NetResConfigModel.NetResourceTemplate();
        event.setTenantId(TENANT);
        event.setResType(11);
        event.getNewTemplateList().add(changed);
        // The event carries t1 with a range from 3000 to 3100 for the same tenant and resource
        // type.
        DmqProducer.getInstance().sendMessage("topic_campus_netresourceconfig_event",
            new Gson().toJson(event).getBytes(StandardCharsets.UTF_8));
        QueryPoolParam pool = new QueryPoolParam();
        pool.setKey(instance.getKey());
        pool.setOid(site);
        // Polls the site's pool until its first segment begins at 3000; the segment list starts
        // out empty.
        assertEquals("3000", await(() -> NetResourceYamlSpi.queryPool(pool).getPoolSegmentCapacity().stream()
            .findFirst().map(segment -> segment.getBegin()).orElse(null)));
    }

    /**
     * An edge stored as offline that returns to normal through a stack status_change message gets
     * its LICENSE config state again.
     */
    @Test
    void aStackBackFromOfflineIsRedeployed() throws Exception {
        FabricDeviceEntity edge = new FabricDeviceDao().queryById(fabricDevice(storedFabric().getId(),
            DeviceRoleEnum.EDGE));
        edge.setStatus(DeviceStatus.OFFLINE.getIntValue());
        // The offline status is written through updateDeviceList before the message, so the
        // message reports a change from offline.
        new FabricDeviceDao().updateDeviceList(Collections.singletonList(edge));
        StackDeviceModel model = new StackDeviceModel();
        model.setId(edge.getId());
        model.setStatus(DeviceStatus.NORMAL.getIntValue());
        model.setUpdateTime(System.currentTimeMillis());
        StackDeviceMsg msg = new StackDeviceMsg();
        msg.setType("status_change");
        msg.setData(new Gson().toJson(model));
        DmqProducer.getInstance().sendMessage("topic_campus_device_stack",
            new Gson().toJson(msg).getBytes(StandardCharsets.UTF_8));
        assertNotNull(await(() -> new FabricDeviceConfigStateDao().queryByDeviceIdAndBusinessType(
            Collections.singletonList(edge.getId()), FabricBusinessType.LICENSE).stream().findFirst().orElse(null)),
            "its licence is opened again");
    }

    /**
     * Under the DEVICE_PRIORITY forwarding model an edge takes a nearest border, a border cannot
     * take one, and the fabric is then redeployed for the border.
     */
    @Test
    void nearestBorderIsSetOnAnEdgeAndTheFabricRedeployed() throws Exception {
        FabricManagerEntity fabric = storedFabric();
        // The forwarding model is stored on the fabric before any nearest border is set.
        fabric.setForwardModel(com.huawei.campus.fabric.fabricmanager.model.service.common.ForwardModelEnum
            .DEVICE_PRIORITY);
        new FabricManagerDao().update(fabric);
        String edge = fabricDevice(fabric.getId(), DeviceRoleEnum.EDGE);
        String border = fabricDevice(fabric.getId(), DeviceRoleEnum.BORDER);
        FabricDeviceDto modify = new FabricDeviceDto();
        modify.setId(edge);
        modify.setNearestBorders(Collections.singletonList(border));
        FabricDto input = new FabricDto();
        input.setId(fabric.getId());
        input.setTenantId(TENANT);
        input.setModifyDevices(Collections.singletonList(modify));
        IDeviceBgpService devices = context.getBean(IDeviceBgpService.class);
        assertEquals(Integer.valueOf(1), devices.setNearestBorderInFabric(input).getSuccessNum());
        // Stored entries have the form "borderId,index", so only the prefix up to the comma is
        // checked.
        assertTrue(new FabricDeviceDao().queryById(edge).getNearestBorders()[0].startsWith(border + ","),
            "the border with its route-policy index");

        // The same input aimed at a BORDER gives success count 0.
        modify.setId(border);
        assertEquals(Integer.valueOf(0), devices.setNearestBorderInFabric(input).getSuccessNum(), "only edges");

        // Redeploy takes device ids from configList instead of modifyDevices.
        input.setModifyDevices(null);
        input.setConfigList(Collections.singletonList(border));
        assertEquals(Integer.valueOf(1), devices.redeployDeviceConfig(input).getSuccessNum());
    }

    /**
     * An edge already holding one border, stored with index 10, is given that border plus a new
     * one. The result lists both ids without indexes, in request order.
     */
    @Test
    void nearestBordersKeptAndAddedAreAllInTheResult() throws Exception {
        FabricManagerEntity fabric = storedFabric();
        fabric.setForwardModel(com.huawei.campus.fabric.fabricmanager.model.service.common.ForwardModelEnum
            .DEVICE_PRIORITY);
        new FabricManagerDao().update(fabric);
        String kept = fabricDevice(fabric.getId(), DeviceRoleEnum.BORDER);
        String added = fabricDevice(fabric.getId(), DeviceRoleEnum.BORDER);
        FabricDeviceEntity edge = new FabricDeviceDao().queryById(fabricDevice(fabric.getId(), DeviceRoleEnum.EDGE));
        // The stored entry keeps the "id,index" form that setNearestBorderInFabric writes.
        edge.setNearestBorders(new String[] {kept + ",10"});
        new FabricDeviceDao().update(edge);
        FabricDeviceDto modify = new FabricDeviceDto();
        modify.setId(edge.getId());
        modify.setNearestBorders(new java.util.ArrayList<>(Arrays.asList(kept, added)));
        FabricDto input = new FabricDto();
        input.setId(fabric.getId());
        input.setTenantId(TENANT);
        input.setModifyDevices(Collections.singletonList(modify));
        FabricDto result = context.getBean(IDeviceBgpService.class).setNearestBorderInFabric(input);
        assertEquals(Arrays.asList(kept, added), result.getSuccessDevices().get(0).getNearestBorders());
    }

    /**
     * The reference task records access devices and their sites, and a second run records nothing
     * more.
     */
    @Test
    void referenceTimerRecordsOnlyTheMissingReferencesOfAccessDevicesAndTheirSites() throws Exception {
        String access = fabricDevice(storedFabric().getId(), DeviceRoleEnum.ACCESS);
        String site = new FabricDeviceDao().queryById(access).getSiteId();
        // The first run records the references that are missing.
        new SaveReferenceTask().run();
        List<String> referenced = DeviceServiceService.getReferences().stream()
            .map(ResourceReferenceInfoDto::getResourceId).collect(Collectors.toList());
        // The message prints every referenced id when one is missing.
        assertTrue(referenced.containsAll(Arrays.asList(access, site)), String.valueOf(referenced));
        // An equal count after a second run shows that nothing was recorded twice.
        new SaveReferenceTask().run();
        assertEquals(referenced.size(), DeviceServiceService.getReferences().size(), "nothing twice");
    }

    /**
     * The licence sync task records exactly one LICENSE state for the edge and none for the access
     * device.
     */
    @Test
    void weeklyLicenceSyncRecordsTheLicenceOfBordersAndEdgesOnly() throws Exception {
        String fabricId = storedFabric().getId();
        String edge = fabricDevice(fabricId, DeviceRoleEnum.EDGE);
        String access = fabricDevice(fabricId, DeviceRoleEnum.ACCESS);
        // Runs once on the test thread, so the states can be checked at once.
        new LicenseSyncTask().run();
        FabricDeviceConfigStateDao states = new FabricDeviceConfigStateDao();
        assertEquals(1, states.queryByDeviceIdAndBusinessType(Collections.singletonList(edge),
            FabricBusinessType.LICENSE).size());
        assertTrue(states.queryByDeviceIdAndBusinessType(Collections.singletonList(access),
            FabricBusinessType.LICENSE).isEmpty());
    }

    /**
     * A chain access, edge, trans, border gives ring paths from the edge up to the border.
     * Deleting the edge-to-trans link sends it to the L3 service with its site, tenant pool oid
     * and both port ends.
     */
    @Test
    void ringPathsRunFromEdgesToBordersAndADeletedLinkGoesToTheL3Service() throws Exception {
        String fabricId = storedFabric().getId();
        String access = fabricDevice(fabricId, DeviceRoleEnum.ACCESS);
        String edge = fabricDevice(fabricId, DeviceRoleEnum.EDGE);
        String trans = fabricDevice(fabricId, DeviceRoleEnum.TRANS);
        String border = fabricDevice(fabricId, DeviceRoleEnum.BORDER);
        // Each link's far end uses GE0/0/1 and the near ends use ports 1 to 3.
        link(access, "GE0/0/1", edge);
        link(edge, "GE0/0/2", trans);
        link(trans, "GE0/0/3", border);
        // No start devices are given, so paths start from every edge; here that is the single
        // edge.
        java.util.Map<String, List<TopoLinkInfo>> paths = context.getBean(ITopoManagerService.class)
            .searchRingNetUpstreamTopo(fabricId, false, null, null);
        assertEquals(Collections.singleton(edge), paths.keySet(), "edges are the start when none is given");
        // The union of both ends over all path links is edge, trans and border, with the access
        // device left out.
        assertEquals(new java.util.HashSet<>(Arrays.asList(edge, trans, border)), paths.get(edge).stream()
            .flatMap(path -> java.util.stream.Stream.of(path.getLeftResourceId(), path.getRightResourceId()))
            .collect(Collectors.toSet()), "the access link is no part of the upstream path");

        TopoLinkDto gone = new TopoLinkDto();
        gone.setId(UUID.randomUUID().toString());
        gone.setLocalDeviceId(edge);
        gone.setLocalInterfaceName("GE0/0/2");
        gone.setPeerDeviceId(trans);
        gone.setPeerInterfaceName("GE0/0/1");
        String site = new FabricDeviceDao().queryById(edge).getSiteId();
        // The deletion is made under the edge's site, which must come back as the link's site id.
        context.getBean(IL3TopoManagerService.class).deleteLink(TENANT, site, gone);
        // Picks the deleted link out of every link the L3 SPI recorded in the run by matching its
        // id.
        LinkDto sent = L3NetProvisionSpi.getDeletedLinks().stream().filter(link -> link.getLinkPorts().get(0)
            .getLinkId().equals(gone.getId())).findFirst().get();
        assertEquals(Arrays.asList(site, "tenantid:" + TENANT, edge, "GE0/0/2", trans, "GE0/0/1"), Arrays.asList(
            sent.getSiteId(), sent.getResource().getIpOid(), sent.getLinkPorts().get(0).getLeftNodeId(),
            sent.getLinkPorts().get(0).getLeftPortName(), sent.getLinkPorts().get(0).getRightNodeId(),
            sent.getLinkPorts().get(0).getRightPortName()));
    }

    /**
     * With only an edge, the map still has the edge as its key, mapped to an empty path list.
     */
    @Test
    void ringPathsOfAFabricWithoutBordersAreEmpty() throws Exception {
        String fabricId = storedFabric().getId();
        String edge = fabricDevice(fabricId, DeviceRoleEnum.EDGE);
        assertEquals(Collections.singletonMap(edge, Collections.emptyList()), context.getBean(
            ITopoManagerService.class).searchRingNetUpstreamTopo(fabricId, false, null, null));
    }

    @Test
    void upstreamLinksOfAnAccessDeviceWithTwoUplinksAreQueried() throws Exception {
        // a link's left node is the greater id
        String access = "lsw-" + UUID.randomUUID();
        LinkReferenceInfo references = new LinkReferenceInfo();
        references.setTenantId(TENANT);
        references.setFabricId(storedFabric().getId());
        references.setServiceId(UUID.randomUUID().toString());
        references.setServiceType(LinkReferenceInfo.ServiceType.ACCESS_MGR);
        // Two links from the access device to two edges; the "lsw-" prefix sorts after "edge-", so
        // the access device is the left end of both.
        references.setLinks(Arrays.asList(new LinkPortInfo(access, "edge-1", "GE0/0/1", "GE0/0/1"),
            new LinkPortInfo(access, "edge-2", "GE0/0/2", "GE0/0/1")));
        ITopoManagerService topo = context.getBean(ITopoManagerService.class);
        topo.registerLinkRefFromSvc(UUID.randomUUID().toString(), references);
        // Of the two registered uplinks, only one is returned for the access device.
        assertEquals(1, topo.queryUpstreamLinkByAcc(Collections.singletonList(access), references.getServiceId())
            .get(access).size());
    }

    /**
     * An AP linked to an access switch is listed by queryAp even though the AP device has no model
     * set.
     */
    @Test
    void apsLinkedToASwitchAreListedThoughOneHasNoModel() throws Exception {
        String lsw = fabricDevice(storedFabric().getId(), DeviceRoleEnum.ACCESS);
        DeviceBean ap = new DeviceBean();
        ap.setId(UUID.randomUUID().toString());
        ap.setType("AP");
        ap.setMac("00e0-fc00-0001");
        // The AP is known only to the device SPI, with a type and a MAC but no model.
        DeviceServiceService.putDevice(ap);
        LinkModel link = new LinkModel();
        link.setLinkDn(UUID.randomUUID().toString());
        link.setANeDn(lsw);
        link.setAPortName("GE0/0/3");
        link.setZNeDn(ap.getId());
        link.setZNeName("ap-1");
        link.setZNeMac(ap.getMac());
        // The link carries the AP's name, MAC and system description on its far end.
        link.setZNeSysDesc("AP5510");
        link.setZPortName("GE0/0/0");
        link.setLinkStatus(1);
        TopoManagerServiceSpi.addLink(link);
        // Only the ids are compared, so the test holds whatever model the listing shows.
        assertEquals(Collections.singletonList(ap.getId()), context.getBean(ITopoManagerService.class)
            .queryAp(lsw, request(TENANT), page()).getDataList().stream().map(ApDto::getId)
            .collect(Collectors.toList()));
    }

    /**
     * With L3 routing on and underlay enabled on both sites, the border's VTEP IP, interface type
     * and number come from the loopback the L3 service assigned, and the capacity call carries
     * that IP.
     */
    @Test
    void underlayDevicesTakeTheirVtepIpFromTheLoopbackTheL3ServiceGaveThem() throws Exception {
        FabricManagerEntity fabric = storedFabric();
        // L3 routing is enabled on the stored fabric before any deployment.
        fabric.setL3RouteEnable(true);
        new FabricManagerDao().update(fabric);
        String border = fabricDevice(fabric.getId(), DeviceRoleEnum.BORDER);
        String edge = fabricDevice(fabric.getId(), DeviceRoleEnum.EDGE);
        // Underlay is enabled on the site of each device.
        List<FabricSiteOspfEntity> ospf = new java.util.ArrayList<>();
        for (String device : Arrays.asList(border, edge)) {
            FabricSiteOspfEntity site = new FabricSiteOspfEntity();
            site.setId(new FabricDeviceDao().queryById(device).getSiteId());
            site.setEnableUnderlay(true);
            ospf.add(site);
        }
        new FabricSiteOspfDao().create(ospf);
        // the tenant's loopback address pool
        CreatePoolParam pool = new CreatePoolParam();
        pool.setKey("campus/netresource/loopback/ipv4");
        // The pool oid is "tenantid:" plus the tenant, the same form checked as the IP pool oid of
        // deleted links.
        pool.setOid("tenantid:" + TENANT);
        PoolSegmentCapacity segment = new PoolSegmentCapacity();
        segment.setBegin("10.20.0.1");
        segment.setEnd("10.20.0.254");
        pool.setPoolSegmentCapacity(new java.util.ArrayList<>(Collections.singletonList(segment)));
        NetResourceYamlSpi.createPool(pool);
        FabricDto input = new FabricDto();
        input.setId(fabric.getId());
        input.setTenantId(TENANT);
        // Makes the L3 service assign the border a loopback from that pool; its IP must fall
        // inside the pool's range.
        fabricService.deployLinkChange(input);
        LoopbackDto given = L3NetProvisionSpi.queryLoopback(TENANT, border).getLoopbacks().get(0);
        assertTrue(given.getLoopbackIp().startsWith("10.20.0."), given.getLoopbackIp());

        // The log is cleared so that the capacity check below sees only calls from the reflector
        // change.
        SouthboundRecorder.clear();
        FabricDeviceDto reflector = new FabricDeviceDto();
        reflector.setId(border);
        input.setModifyDevices(Collections.singletonList(reflector));
        context.getBean(IDeviceBgpService.class).setRouterReflectorInFabric(input);
        // Waits until the border row has a VTEP IP, then expects it to equal the loopback IP
        // together with a LoopBack interface of the same number.
        FabricDeviceEntity stored = await(() -> Optional.ofNullable(new FabricDeviceDao().queryById(border))
            .filter(device -> device.getVtepIp() != null).orElse(null));
        assertEquals(Arrays.asList(given.getLoopbackIp(), "LoopBack", given.getLoopbackNum()), Arrays.asList(
            stored.getVtepIp(), stored.getConnectInterfaceType(), stored.getConnectInterfaceNumber()));
        // getNodeIds is compared to the single border id as a whole value.
        assertTrue(await(() -> SouthboundRecorder.getCalls().stream().anyMatch(call -> call.getInput()
            instanceof SetNodesCapacityInput && border.equals(((SetNodesCapacityInput) call.getInput()).getNodeIds())
            && given.getLoopbackIp().equals(((SetNodesCapacityInput) call.getInput()).getVtepIp()))));
    }

    /**
     * Ports are cached per device. After the second interface is added, the cache still returns
     * one port until a config-change message for the LSW interfaces business drops it, after which
     * both ports are read.
     */
    @Test
    void interfaceChangeOfASwitchDropsItsCachedPorts() throws Exception {
        String device = fabricDevice(storedFabric().getId(), DeviceRoleEnum.EDGE);
        for (String name : Arrays.asList("GE0/0/5", "GE0/0/6")) {
            IfData port = new IfData();
            port.setNedn(device);
            port.setInterfaceId(device + name);
            port.setIfDesc(name);
            port.setIfType(IfData.IfTypeEnum.ETHERNET);
            TopoManagerServiceSpi.addInterface(port);
            // The first iteration fills the cache with one port; the second still sees 1, so the
            // cached list is reused.
            assertEquals(1, FabricDeviceCacheManager.getDevPort(device).size(), "kept from the first read");
        }
        // The message names the device and the LSW interfaces business.
        DmqProducer.getInstance().sendMessage("topic_campus_netcfg_config", ConfigChangeMsgDmq.ConfigChangeMsg
            .newBuilder().setPolicyIdentify("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig"
                + ".lswinterfaces.rev160620.LswInterfacesBusiness").addObjectIdList(device).build().toByteArray());
        // Polls until the next read returns both ports.
        assertTrue(await(() -> FabricDeviceCacheManager.getDevPort(device).size() == 2), "read again after the change");
    }
}
