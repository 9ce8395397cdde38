package com.huawei.campus.fabric.fabricmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
import com.huawei.campus.fabric.fabricmanager.service.task.UpdateBgpStatusTask;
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
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.rpc.rev160615.HuaweiAcIapiFabricRpcService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.ui.rev160615.HuaweiAcIapiFabricUiService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.GetTenantListInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.HuaweiAcIapiSvoTenantService;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * 008's jobs through its own classes as the start joins them: the Spring context over the platform, 007 and 008,
 * the activator started by the component manager, and the device side's services registered as the start does.
 */
class FabricManagerJobsTest {
    private static final String TENANT = UUID.randomUUID().toString();

    private static AnnotationConfigApplicationContext context;

    private static IFabricManagerService fabricService;

    private static DeviceSideTenantService tenantService = new DeviceSideTenantService();

    @BeforeAll
    static void start() {
        context = new AnnotationConfigApplicationContext();
        context.register(PlatformConfig.class);
        context.scan("com.huawei.campus.fabric.common", "com.huawei.campus.fabric.fabricmanager");
        context.refresh();
        FabricManagerServiceActivator activator = context.getBean(FabricManagerServiceActivator.class);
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

    private static <T> T await(Callable<T> probe) throws Exception {
        for (int i = 0; i < 100; i++) {
            T value = probe.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(100);
        }
        return null;
    }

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

    private static boolean sent(Class<?> service, String method) {
        return SouthboundRecorder.getCalls().stream()
            .anyMatch(call -> call.getService().equals(service) && call.getMethod().equals(method));
    }

    @Test
    void fabricCreateStopsAtTheLicenceAndStoredFabricIsQueriedUpdatedAndDeleted() throws Exception {
        FabricDto create = new FabricDto();
        create.generateUUID();
        create.setName("new-fabric");
        create.setTenantId(TENANT);
        create.setAsNumber(65000L);
        assertThrows(BaseException.class, () -> fabricService.createFabric(create));
        assertNull(new FabricManagerDao().queryById(create.getId()), "no permanent licence, no fabric");
        assertFalse(sent(HuaweiAcIapiFabricRpcService.class, "createFabric"));

        FabricManagerEntity stored = storedFabric();
        tenantService.createTenant(CloudTenantManagerProcess.INSTANCE.buildTenantParam4Create(TENANT));
        FabricDto dto = new FabricDto();
        dto.setId(stored.getId());
        dto.setTenantId(TENANT);
        assertEquals(stored.getName(), fabricService.queryFabric(dto).getName());
        dto.setTenantId("other-tenant");
        assertThrows(BaseException.class, () -> fabricService.queryFabric(dto));

        dto.setTenantId(TENANT);
        dto.setName("renamed");
        dto.setAsNumber(65001L);
        fabricService.updateFabric(dto);
        assertEquals("renamed", new FabricManagerDao().queryById(stored.getId()).getName());
        fabricService.deleteFabric(dto);
        assertNull(new FabricManagerDao().queryById(stored.getId()));
        assertTrue(sent(HuaweiAcIapiFabricRpcService.class, "deleteFabricById"));
        assertTrue(sent(HuaweiAcIapiSvoTenantService.class, "updateTenant"), "the fabric leaves the tenant");
    }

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

        modify.setConnectInterfaceType("LoopBack");
        modify.setConnectInterfaceNumber(7);
        assertEquals(Integer.valueOf(1), context.getBean(IDeviceBgpService.class).setLoopbackInFabric(input)
            .getSuccessNum());
        assertEquals(Integer.valueOf(7), new FabricDeviceDao().queryById(border.getId()).getConnectInterfaceNumber());
    }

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
        site.setAddList(Collections.singletonList(stored.getId()));
        site.setModifyList(Collections.singletonList(device));
        input.setSiteList(Collections.singletonList(site));
        assertEquals(Integer.valueOf(1), devices.addDeviceToFabric(input).getSuccessNum());
        FabricDeviceEntity added = new FabricDeviceDao().queryById(stored.getId());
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

        input.setSiteList(null);
        device.setRole(DeviceRoleEnum.TRANS);
        input.setModifyDevices(Collections.singletonList(device));
        devices.setCapacityInFabric(input);
        assertEquals(DeviceRoleEnum.TRANS, new FabricDeviceDao().queryById(stored.getId()).getRole());

        input.setModifyDevices(null);
        input.setDelDeviceList(Collections.singletonList(stored.getId()));
        devices.removeDeviceFromFabric(input);
        assertNull(new FabricDeviceDao().queryById(stored.getId()).getFabricId());
    }

    @Test
    void vxlanLicenceCheckRefusesTheDevices() {
        FabricDeviceEntity device = new FabricDeviceEntity();
        device.setId(UUID.randomUUID().toString());
        device.setTenantId(TENANT);
        device.setStackType(0);
        assertFalse(LicenseManagerUtil.checkDeviceLicense(Collections.singletonList(device)));
        assertTrue(LicenseManagerUtil.checkDeviceLicense(Collections.emptyList()));
    }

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
        for (DeviceMgrOperMsg.DeviceAddEntity added : Arrays.asList(lsw, ap)) {
            DeviceMgrOperMsg.DeviceOperEntity oper = new DeviceMgrOperMsg.DeviceOperEntity();
            oper.setDeviceAddEntity(added);
            devMsg.getDeviceOperEntityList().add(oper);
        }
        DmqProducer.getInstance().sendMessage("topic_campus_devicemgr_device", devMsg.toByteArray());
        FabricDeviceEntity stored = await(() -> new FabricDeviceDao().queryById(lsw.getId()));
        assertEquals(site.getId(), stored.getSiteId());
        assertNull(new FabricDeviceDao().queryById(ap.getId()), "only switches join the fabric's devices");

        String tenantId = UUID.randomUUID().toString().replace("-", "");
        String envelope = "{\"body\":{\"notificationType\":\"add\",\"content\":[{\"orgId\":\"" + tenantId
            + "\",\"orgName\":\"t1\"}]}}";
        DmqProducer.getInstance().sendMessage("UserService_Organization", envelope.getBytes(StandardCharsets.UTF_8));
        Uuid uuid = Uuid.getDefaultInstance(UUID.fromString(tenantId.replaceFirst(
            "(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})", "$1-$2-$3-$4-$5")).toString());
        assertTrue(await(() -> !tenantService.getTenantList(new GetTenantListInputBuilder().setId(uuid).build())
            .get().getResult().getTenantParam().isEmpty()), "the tenant reached the device side");
    }

    @Test
    void bgpStatusTimerTimesOutLateStatesAndDropsFinishedOnes() throws Exception {
        String late = UUID.randomUUID().toString();
        String finished = UUID.randomUUID().toString();
        FabricDeviceConfigStateDao dao = new FabricDeviceConfigStateDao();
        dao.save(configState(late, FabricCommonStateEnum.CONFIGURING, FabricCommonOperEnum.CREATE,
            System.currentTimeMillis() - 2 * 3600 * 1000L));
        dao.save(configState(finished, FabricCommonStateEnum.SUCCESS, FabricCommonOperEnum.DELETE,
            System.currentTimeMillis()));

        new UpdateBgpStatusTask().run();

        List<FabricDeviceConfigStateEntity> left = new FabricDeviceConfigStateDaoWithHWT().get(
            Arrays.asList(late, finished));
        assertEquals(1, left.size(), "the finished delete is cleaned");
        assertEquals(FabricCommonStateEnum.FAIL, left.get(0).getConfigState());
        assertTrue(left.get(0).getErrorMassage().startsWith("publicinfocode.exception.timeout"));
    }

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

    @Test
    void topologyPositionsAreSavedPerPage() throws Exception {
        TopoDeviceDto node = new TopoDeviceDto();
        node.setId(UUID.randomUUID().toString());
        node.setAxisX(12);
        node.setAxisY(34);
        SaveTopoDto save = new SaveTopoDto();
        save.setPageNum(2);
        save.setDevice(Collections.singletonList(node));
        TopoManagerProcessor.saveTopoPosistion(save);
        List<TopoDeviceEntity> stored = new TopoDeviceDaoWhitHWT().queryByIds(Collections.singletonList(node.getId()));
        assertEquals(1, stored.size());
        assertEquals(Integer.valueOf(34), stored.get(0).getAxisY());
        assertEquals(Integer.valueOf(2), stored.get(0).getPageNum());
    }
}
