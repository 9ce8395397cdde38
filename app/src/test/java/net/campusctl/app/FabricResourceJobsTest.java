/*
 * Tests how a tenant's resource pools feed fabric jobs in the started program. One test posts an
 * external gateway over REST and checks that its VLAN is accepted only inside the tenant's VLAN
 * pool and that its VNI comes from the VNI pool. Two others seed a one-address loopback pool and
 * check that a device leaving the fabric, or a refused capacity change, leaves that address free
 * for the next device. Every helper stamps its rows with the random TENANT created once before all
 * tests, and each test builds its own fabric, sites and devices through the DAOs before calling
 * the services.
 */
package net.campusctl.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricSiteEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricSiteOspfEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricManagerDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricSiteDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricSiteOspfDao;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IDeviceBgpService;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricManagerService;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.spi.l3netprvn.L3NetProvisionSpi;
import com.huawei.campus.fabric.spi.netresource.NetResourceYamlSpi;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayDeviceEntity;
import com.huawei.campus.netresource.serviceapi.client.model.CreatePoolParam;
import com.huawei.campus.netresource.serviceapi.client.model.PoolSegmentCapacity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The fabric's network resources as the start joins them: an external gateway's VLAN and VNI from the tenant's pools
 * over 012's REST API, and the loopbacks that the underlay routes take and give back as devices leave a fabric.
 */
class FabricResourceJobsTest {
    /**
     * Random for each run of the class, so the rows these tests write don't collide with rows from
     * other test classes that share the started context.
     */
    private static final String TENANT = UUID.randomUUID().toString();

    @BeforeAll
    static void tenant() throws Exception {
        // The context is started first so the program is up before the shared helper creates the
        // tenant.
        Started.context();
        FabricJobsTest.createTenant(TENANT);
    }

    /** A pool of the network resource service with one segment. */
    static void pool(String key, String oid, String begin, String end) throws Exception {
        // Begin and end are plain strings, so one helper serves both numeric ranges (VLAN
        // 3000..3099) and address ranges, where begin equal to end (10.40.0.1..10.40.0.1) makes a
        // pool of exactly one address.
        PoolSegmentCapacity segment = new PoolSegmentCapacity();
        segment.setBegin(begin);
        segment.setEnd(end);
        CreatePoolParam pool = new CreatePoolParam();
        pool.setKey(key);
        pool.setOid(oid);
        pool.setPoolSegmentCapacity(new ArrayList<>(Collections.singletonList(segment)));
        NetResourceYamlSpi.createPool(pool);
    }

    /**
     * Takes a fabric of the tenant from the shared helper and persists its L3 route flag: the
     * loopback tests pass true and the gateway test passes false.
     */
    private static String fabric(boolean l3Route) throws Exception {
        FabricManagerEntity fabric = FabricManagerTaskJobsTest.fabric(TENANT);
        fabric.setL3RouteEnable(l3Route);
        new FabricManagerDao().update(fabric);
        return fabric.getId();
    }

    private static FabricDeviceEntity border(String fabricId, String siteId) throws Exception {
        return device(fabricId, siteId, DeviceRoleEnum.BORDER);
    }

    /**
     * Saves the device straight through the DAO with no deploy; whatever the role, the name is
     * 'border-' plus the first eight characters of the random id, and every device gets the same
     * VTEP IP.
     */
    private static FabricDeviceEntity device(String fabricId, String siteId, DeviceRoleEnum role) throws Exception {
        FabricDeviceEntity device = new FabricDeviceEntity();
        device.setId(UUID.randomUUID().toString());
        device.setName("border-" + device.getId().substring(0, 8));
        device.setFabricId(fabricId);
        device.setType("LSW");
        device.setStackType(0);
        device.setRole(role);
        device.setRouterReflectorEnable(false);
        device.setTenantId(TENANT);
        device.setStatus(0);
        device.setVtepIp("10.0.0.1");
        device.setSiteId(siteId);
        new FabricDeviceDao().save(device);
        return device;
    }

    /** A site of the tenant, with underlay routes when asked. */
    private static String site(boolean underlay) throws Exception {
        FabricSiteEntity site = new FabricSiteEntity();
        site.setId(UUID.randomUUID().toString());
        site.setName("site-" + site.getId().substring(0, 8));
        site.setTenantId(TENANT);
        new FabricSiteDao().insert(site);
        // When underlay is asked for, an OSPF row keyed by the site's own id is created with
        // underlay enabled; the loopback tests ask for it on every site they make.
        if (underlay) {
            FabricSiteOspfEntity ospf = new FabricSiteOspfEntity();
            ospf.setId(site.getId());
            ospf.setEnableUnderlay(true);
            new FabricSiteOspfDao().create(Collections.singletonList(ospf));
        }
        return site.getId();
    }

    @Test
    void externalGatewayTakesItsVlanAndVniFromTheTenantsPools() throws Exception {
        // The VLAN pool's oid is 'tenantid:' plus the tenant, while the VNI pool's oid is
        // 'pool_id/tenantid:' plus the tenant; these two keys and oids place the ranges 3000..3099
        // and 5000..5999 in this tenant's pools.
        pool("campus/netresource/global/vlan", "tenantid:" + TENANT, "3000", "3099");
        pool("campus/netresource/vni", "pool_id/tenantid:" + TENANT, "5000", "5999");
        String fabricId = fabric(false);
        FabricDeviceEntity border = border(fabricId, site(false));
        // The fabric and device ids are concatenated in now, but two placeholders stay open: %s
        // for the gateway name and %d for the border link's VLAN, both filled by String.format on
        // each call.
        String gateway = "{\"name\":\"%s\",\"type\":\"PRIVATE\",\"vrfType\":\"EXCLUSIVE\",\"networkType\":"
            + "\"L3_NETWORK\",\"interfaceAccessType\":\"VLANIF\",\"serviceIp\":[\"10.23.0.1/32\"],\"fabric\":{"
            + "\"fabricId\":\"" + fabricId + "\",\"devices\":[{\"deviceId\":\"" + border.getId() + "\",\"deviceName\":"
            + "\"" + border.getName() + "\",\"localPort\":\"GE0/0/10\",\"localIp\":\"10.33.0.1\",\"peerIp\":"
            + "\"10.33.0.2\",\"mask\":30,\"vlan\":%d}]}}";

        // a VLAN outside the tenant's pool is refused (the northbound answers a refusal as an internal error)
        Started.call("POST", "/externalgateway", String.format(gateway, "extOut", 4000), TENANT, 500);
        // The VLAN 3010 lies inside 3000..3099, so this post must answer 201, and the new
        // gateway's id is read from the JSON body.
        String id = Started.call("POST", "/externalgateway", String.format(gateway, "extIn", 3010), TENANT, 201)
            .get("id").asText();
        // the exclusive VRF's VNI is the lowest of the tenant's VNI pool
        assertEquals(Integer.valueOf(5000), new HibernateBaseDao<ExternalGatewayDeviceEntity>().findOne(
            "from ExternalGatewayDeviceEntity where gatewayId = ?0", id).getVni());
    }

    @Test
    void aDeviceLeavingTheFabricGivesBackItsLoopback() throws Exception {
        // the tenant's loopback pool holds one address
        pool("campus/netresource/loopback/ipv4", "tenantid:" + TENANT, "10.40.0.1", "10.40.0.1");
        // The fabric's L3 routing and the site's underlay are both enabled, which is the setup
        // under which deployLinkChange is expected to allocate the border a loopback.
        String fabricId = fabric(true);
        FabricDto input = new FabricDto();
        input.setId(fabricId);
        input.setTenantId(TENANT);
        IFabricManagerService fabrics = Started.context().getBean(IFabricManagerService.class);
        String first = border(fabricId, site(true)).getId();
        fabrics.deployLinkChange(input);
        assertEquals("10.40.0.1", L3NetProvisionSpi.queryLoopback(TENANT, first).getLoopbacks().get(0)
            .getLoopbackIp());
        // A random tenant asking about the same device id must see no loopback, so the query is
        // scoped by tenant and not only by device.
        assertTrue(L3NetProvisionSpi.queryLoopback(UUID.randomUUID().toString(), first).getLoopbacks().isEmpty(),
            "another tenant's devices");

        // Only the first device is listed for removal, and removeDeviceFromFabric is then expected
        // to drop its loopback.
        input.setDelDeviceList(Collections.singletonList(first));
        Started.context().getBean(IDeviceBgpService.class).removeDeviceFromFabric(input);
        assertTrue(L3NetProvisionSpi.queryLoopback(TENANT, first).getLoopbacks().isEmpty());
        // the address went back to the pool: the next routed device takes it
        input.setDelDeviceList(null);
        String second = border(fabricId, site(true)).getId();
        fabrics.deployLinkChange(input);
        assertEquals("10.40.0.1", L3NetProvisionSpi.queryLoopback(TENANT, second).getLoopbacks().get(0)
            .getLoopbackIp());
    }

    @Test
    void aRefusedCapacityChangeKeepsNoLoopback() throws Exception {
        // one free address in the tenant's loopback pool for two devices turning TRANS
        pool("campus/netresource/loopback/ipv4", "tenantid:" + TENANT, "10.41.0.1", "10.41.0.1");
        String fabricId = fabric(true);
        String site = site(true);
        List<FabricDeviceDto> devices = new ArrayList<>();
        // Two ACCESS devices are saved and then asked to turn TRANS, but with one free address
        // only one of them can get a loopback.
        for (int i = 0; i < 2; i++) {
            FabricDeviceDto device = new FabricDeviceDto();
            device.setId(device(fabricId, site, DeviceRoleEnum.ACCESS).getId());
            device.setRole(DeviceRoleEnum.TRANS);
            devices.add(device);
        }
        FabricDto input = new FabricDto();
        input.setId(fabricId);
        input.setTenantId(TENANT);
        input.setModifyDevices(devices);
        IDeviceBgpService capacity = Started.context().getBean(IDeviceBgpService.class);
        // The change covering both devices must throw, and the query after it checks that neither
        // device kept an address from the failed attempt.
        assertThrows(BaseException.class, () -> capacity.setCapacityInFabric(input));
        // Both ids are joined with a comma so that a single queryLoopback call covers the two
        // devices.
        String ids = devices.get(0).getId() + "," + devices.get(1).getId();
        assertTrue(L3NetProvisionSpi.queryLoopback(TENANT, ids).getLoopbacks().isEmpty());
        // the next good change takes the free address
        input.setModifyDevices(devices.subList(1, 2));
        capacity.setCapacityInFabric(input);
        assertEquals("10.41.0.1", L3NetProvisionSpi.queryLoopback(TENANT, ids).getLoopbacks().get(0).getLoopbackIp());
    }
}
