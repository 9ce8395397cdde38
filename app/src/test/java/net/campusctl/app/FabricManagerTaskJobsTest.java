/*
 * Runs the fabric manager's background work inside the started program and checks what it stores.
 * The upgrade test prepares a registered tenant, a site announced on the device-group topic, a
 * device in the device service and a fabric. It sets the upgrade flags in the global
 * configuration, runs the upgrade task directly, and checks the synced rows, the project recorded
 * for the fabric and the cleared flags. The reflector test gives one border a pool loopback and
 * another a loopback number it lacks, then asks the BGP service to make both reflectors and polls
 * for the VTEP IP.
 */
package net.campusctl.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.huawei.campus.acm.cfgservice.devicegroup.model.dmq.DeviceGroupMgrDmq;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricGlobalCfgEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricGlobalCfgDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricManagerDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricSiteDao;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IDeviceBgpService;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpStatusEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.task.FabricUpgradeTask;
import com.huawei.campus.fabric.spi.device.DeviceServiceService;
import com.huawei.campus.fabric.spi.l3netprvn.L3NetProvisionSpi;
import com.huawei.campus.l3netservice.prvn.northbound.client.model.IntrcnntDto;
import com.huawei.campus.l3netservice.prvn.northbound.client.model.LoopbackDto;
import com.huawei.campus.l3netservice.prvn.northbound.client.model.ResourceDto;
import com.huawei.campus.networkresource.client.model.DeviceBean;
import com.huawei.campus.tenantcommon.util.TenantEntity;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.sdn.acdcn.security.api.authservice.model.CreateProjectInProjectBean;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.campusctl.platform.MessageBroker;
import net.campusctl.stubs.ServiceData;

import org.junit.jupiter.api.Test;

/**
 * 008's tasks as the started program runs them: the upgrade timer's sync of the tenants' sites and devices and its
 * projects for the fabrics, and the VTEP IP a device takes from its loopback when it becomes a route reflector.
 */
class FabricManagerTaskJobsTest {
    /**
     * A random tenant used by both tests of this class, apart from the tenant of the other test
     * class.
     */
    private static final String TENANT = UUID.randomUUID().toString();

    /**
     * Saves a distribution fabric in AS 65001 for the given tenant and returns it. Its name
     * carries the id's first 8 characters, so every call gives a new fabric, even for the same
     * tenant.
     */
    static FabricManagerEntity fabric(String tenantId) throws Exception {
        FabricManagerEntity fabric = new FabricManagerEntity();
        fabric.setId(UUID.randomUUID().toString());
        fabric.setName("fabric-" + fabric.getId().substring(0, 8));
        fabric.setTenantId(tenantId);
        fabric.setType(FabricType.DISTRIBUTION);
        fabric.setAsNumber("65001");
        new FabricManagerDao().save(fabric);
        return fabric;
    }

    /** The upgrade's flags, as an upgrade of the controller leaves them in the global configuration. */
    static void upgradeFlags(boolean syncDevices, boolean createProjects) throws Exception {
        // Reuses the first stored global configuration row when one exists; otherwise it inserts a
        // new row with the fixed id. The first-deploy and device-sync flags both take syncDevices,
        // and a second call updates the same row, as the upgrade test's second run needs.
        FabricGlobalCfgDao dao = new FabricGlobalCfgDao();
        List<FabricGlobalCfgEntity> stored = dao.getAllFabricGlobalCfg();
        FabricGlobalCfgEntity cfg = stored.isEmpty() ? new FabricGlobalCfgEntity() : stored.get(0);
        cfg.setFirstDeploy(syncDevices);
        cfg.setNeedSyncDev(syncDevices);
        cfg.setNeedCreateFabricProject(createProjects);
        if (stored.isEmpty()) {
            cfg.setId("F3378C44-A006-DCBA-EF65-E3DBF95C9925");
            dao.insert(cfg);
        } else {
            dao.update(cfg);
        }
    }

    @Test
    void upgradeTimerSyncsTheTenantsSitesAndDevicesAndMakesAProjectForEachFabric() throws Exception {
        Started.context();
        TenantEntity tenant = new TenantEntity();
        tenant.setTenantId(TENANT);
        tenant.setTenantName("tenant-" + TENANT.substring(0, 8));
        TenantServiceUtil.register(tenant);
        // a site that the site manager tells of before the fabric's tables know it
        DeviceGroupMgrDmq.DeviceGroupMgrMsg added = new DeviceGroupMgrDmq.DeviceGroupMgrMsg();
        added.setOperType(DeviceGroupMgrDmq.DeviceGroupMgrMsg.OperationType.add);
        DeviceGroupMgrDmq.DeviceGroupAddEntity site = new DeviceGroupMgrDmq.DeviceGroupAddEntity();
        site.setId(UUID.randomUUID().toString());
        site.setName("site-" + site.getId().substring(0, 8));
        site.setTenantId(TENANT);
        site.setDeviceGroupTypeList(Collections.singletonList("LSW"));
        added.getDeviceGroupAddEntityList().add(site);
        MessageBroker.getInstance().publish("topic_campus_devicegroupmgr_devicegroup", null,
            new Gson().toJson(added).getBytes(StandardCharsets.UTF_8));
        FabricSiteDao sites = new FabricSiteDao();
        // Polls at most 100 times, 100 ms apart, until the site table holds the announced site.
        // The row is then deleted, so only the upgrade's sync can bring it back, and the check
        // after the run depends on that.
        for (int i = 0; i < 100 && sites.queryById(site.getId()) == null; i++) {
            Thread.sleep(100);
        }
        sites.deleteByIds(Collections.singletonList(site.getId()));
        // A device known only to the device service and not to the fabric device table, so its row
        // after the run shows the sync.
        DeviceBean device = new DeviceBean();
        device.setId(UUID.randomUUID().toString());
        device.setName("lsw-" + device.getId().substring(0, 8));
        device.setTenantId(TENANT);
        device.setType("LSW");
        DeviceServiceService.putDevice(device);
        FabricManagerEntity fabric = fabric(TENANT);
        // Both flags are set, so the run both syncs sites and devices and creates projects.
        upgradeFlags(true, true);
        // a fabric's devices have a BGP status from their joining on; those that tests wrote straight to the
        // database take the one a joining device starts with
        new FabricDeviceDao().update("update FabricDeviceEntity set bgpStatus = ?0 where bgpStatus is null",
            BgpStatusEnum.IDLE);

        // what the 120 s timer of the started program runs
        new FabricUpgradeTask().run();
        // After one run, the deleted site is back under its name, the device is in the fabric
        // table, and the project was recorded with the fabric's name and with the fabric id as
        // group id.
        assertEquals(site.getName(), sites.queryById(site.getId()).getName());
        assertEquals(device.getName(), new FabricDeviceDao().queryById(device.getId()).getName());
        CreateProjectInProjectBean project = ServiceData.answer(ServiceData.key("project", fabric.getId()));
        assertEquals(Arrays.asList(fabric.getName(), fabric.getId()), Arrays.asList(project.getName(),
            project.getGroupId()));
        FabricGlobalCfgEntity cfg = new FabricGlobalCfgDao().getAllFabricGlobalCfg().get(0);
        // Both flags read back false, so the run clears them once its work is done.
        assertFalse(cfg.isNeedSyncDev() || cfg.isNeedCreateFabricProject());

        // the project service refuses a project it already holds: the renamed fabric keeps its project
        fabric.setName("renamed");
        new FabricManagerDao().update(fabric);
        // Only the project flag is set this time. The recorded project must keep the old name, and
        // the flag is cleared again.
        upgradeFlags(false, true);
        new FabricUpgradeTask().run();
        assertEquals(project.getName(), ((CreateProjectInProjectBean) ServiceData.answer(ServiceData.key("project",
            fabric.getId()))).getName());
        assertFalse(new FabricGlobalCfgDao().getAllFabricGlobalCfg().get(0).isNeedCreateFabricProject());
    }

    /**
     * Saves a border device of this class's tenant in a new random site: not a reflector yet, BGP
     * status IDLE, and connected through the LoopBack interface with the given number.
     */
    private static FabricDeviceEntity border(String fabricId, int loopback) throws Exception {
        FabricDeviceEntity device = new FabricDeviceEntity();
        device.setId(UUID.randomUUID().toString());
        device.setName("border-" + device.getId().substring(0, 8));
        device.setFabricId(fabricId);
        device.setTenantId(TENANT);
        device.setType("LSW");
        device.setStackType(0);
        device.setStatus(0);
        device.setRole(DeviceRoleEnum.BORDER);
        device.setSiteId(UUID.randomUUID().toString());
        device.setRouterReflectorEnable(false);
        device.setBgpStatus(BgpStatusEnum.IDLE);
        device.setConnectInterfaceType("LoopBack");
        device.setConnectInterfaceNumber(loopback);
        new FabricDeviceDao().save(device);
        return device;
    }

    @Test
    void routeReflectorTakesItsVtepIpFromTheLoopbackItHas() throws Exception {
        Started.context();
        FabricManagerEntity fabric = fabric(TENANT);
        // two route reflectors take a cluster id
        fabric.setClusterId("10.30.0.255");
        new FabricManagerDao().update(fabric);
        FabricDeviceEntity border = border(fabric.getId(), 0);
        // the loopback that the L3 provisioning service gave the device from the tenant's pool
        ResourceDto resource = new ResourceDto();
        resource.setLoopbackKey("campus/netresource/loopback/ipv4");
        resource.setLoopbackOid("tenantid:" + TENANT);
        FabricResourceJobsTest.pool(resource.getLoopbackKey(), resource.getLoopbackOid(), "10.30.0.1", "10.30.0.254");
        IntrcnntDto route = new IntrcnntDto();
        route.setDeviceIds(new ArrayList<>(Collections.singletonList(border.getId())));
        route.setResource(resource);
        L3NetProvisionSpi.deployL3Route(TENANT, route);
        LoopbackDto given = L3NetProvisionSpi.queryLoopback(TENANT, border.getId()).getLoopbacks().get(0);
        // The first loopback that the provisioning service reports for the border becomes the
        // device's connect interface number, so the border names a loopback it has.
        border.setConnectInterfaceNumber(given.getLoopbackNum());
        new FabricDeviceDao().update(border);
        // a second border names a loopback it does not have
        FabricDeviceEntity other = border(fabric.getId(), given.getLoopbackNum() + 100);

        // Only the two device ids go into the list of devices to modify.
        FabricDto input = new FabricDto();
        input.setId(fabric.getId());
        input.setTenantId(TENANT);
        List<FabricDeviceDto> reflectors = new ArrayList<>();
        for (FabricDeviceEntity device : Arrays.asList(border, other)) {
            FabricDeviceDto reflector = new FabricDeviceDto();
            reflector.setId(device.getId());
            reflectors.add(reflector);
        }
        input.setModifyDevices(reflectors);
        Started.context().getBean(IDeviceBgpService.class).setRouterReflectorInFabric(input);
        FabricDeviceDao devices = new FabricDeviceDao();
        // The VTEP IP is polled for, up to 100 times 100 ms apart, because the test does not
        // assume it is written by the time the call returns.
        for (int i = 0; i < 100 && devices.queryById(border.getId()).getVtepIp() == null; i++) {
            Thread.sleep(100);
        }
        // The border takes its loopback's IP as VTEP IP. The other border is still stored but has
        // no VTEP IP, because its loopback number is the given one plus 100 and matches no
        // loopback it has.
        assertEquals(given.getLoopbackIp(), devices.queryById(border.getId()).getVtepIp());
        assertNotNull(devices.queryById(other.getId()));
        assertNull(devices.queryById(other.getId()).getVtepIp());
    }
}
