package net.campusctl.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.huawei.campus.accesscommon.cbb.util.cache.CacheServerUtils;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonInfo;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricDeviceInfo;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.security.access.service.mgrorch.impl.MgrOrchDeviceServiceImpl;
import com.huawei.campus.fabric.virtual.network.dao.cache.entity.VNCacheEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNDeviceEntity;
import com.huawei.campus.radius.authentication.cache.entity.PortalMacFirstCacheEntity;
import com.huawei.campus.radius.authentication.dao.impl.PortalMacFirstDaoImpl;
import com.huawei.campus.radius.authentication.dao.util.PortalMacFirstUtils;
import com.huawei.campus.radius.authentication.entity.PortalMacFirstEntity;
import com.huawei.campuscontroller.request.RadiusRequest;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * Caches whose helpers the start attaches: portal 2.0 terminals stored for MAC-first authentication (the rows of
 * t_campus_radiusauth_portalmac) pass by MAC when the cache holds none of them, as after a restart, as the cache's
 * helper loads the stored row; a virtual network's deploy puts its devices' VLANs into the VN cache through the
 * cache's helper and its delete takes them out; an entry the cache lost is read back from its row.
 */
class CacheHelpersJobsTest {
    @Test
    void storedTerminalsPassByMacWhenTheCacheHoldsNoneAndOthersDoNot() {
        Started.context();
        String tenant = UUID.randomUUID().toString();
        List<PortalMacFirstEntity> stored = new ArrayList<>();
        for (String mac : List.of("00-11-22-33-44-01", "00-11-22-33-44-02")) {
            PortalMacFirstEntity terminal = new PortalMacFirstEntity();
            terminal.setId(PortalMacFirstUtils.getId(tenant, tenant, mac, ""));
            terminal.setTenantId(tenant);
            terminal.setTerminalMac(mac);
            terminal.setUserName("user-" + mac.substring(15));
            terminal.setLoginTime(System.currentTimeMillis());
            terminal.setAuthExpire(1);
            terminal.setAuthExpireUnit("day");
            stored.add(terminal);
        }
        // what the portal-MAC queue writes for terminals that passed the portal
        Started.context().getBean(PortalMacFirstDaoImpl.class).insertPortalMacList(stored);
        // the cache of a restarted program holds none of them
        CacheServerUtils.getCache(PortalMacFirstCacheEntity.CACHE_NAME).clear();

        assertEquals("user-01", PortalMacFirstUtils.macAuthPortalMacFirst(request(tenant, "00:11:22:33:44:01"))
            .getUserName());
        assertEquals("user-02", PortalMacFirstUtils.macAuthPortalMacFirst(request(tenant, "00:11:22:33:44:02"))
            .getUserName());
        assertNull(PortalMacFirstUtils.macAuthPortalMacFirst(request(tenant, "00:11:22:33:44:03")));
    }

    @Test
    void virtualNetworkDeployFillsTheVnCacheAndItsDeleteEmptiesIt() throws Exception {
        String tenant = UUID.randomUUID().toString();
        Started.context();
        FabricJobsTest.createTenant(tenant);
        String fabricId = FabricManagerTaskJobsTest.fabric(tenant).getId();
        String edge = FabricJobsTest.device(tenant, fabricId, DeviceRoleEnum.EDGE, null).getId();
        FabricCommonInfo common = new FabricCommonInfo();
        common.setId(fabricId);
        common.setType(FabricType.DISTRIBUTION);
        FabricDeviceInfo info = new FabricDeviceInfo();
        info.setId(edge);
        info.setFabricId(fabricId);
        info.setTenantId(tenant);
        info.setRole(DeviceRoleEnum.EDGE);
        new MgrOrchDeviceServiceImpl().onFabricDeviceAdd(null, List.of(info), common);
        String vnId = Started.call("POST", "/virtualnetwork/create-virtual-network", "{\"vnName\":\"vnC\",\"vnType\":"
            + "\"NORMAL\",\"userGwLocation\":\"INFABRIC\",\"enableVlanNet\":false,\"fabric\":{\"id\":\""
            + fabricId + "\"}}", tenant, 201).get("vnId").asText();
        String vn = "/virtualnetwork/get-virtual-network-by-id/" + vnId;
        FabricJobsTest.deployed(tenant, vn);
        Started.call("POST", "/segment/create-segment", "{\"virtualNetwork\":{\"id\":\"" + vnId + "\"},\"segments\":[{"
            + "\"name\":\"segC\",\"v4Cidr\":\"192.168.60.0/24\",\"v4Gateway\":\"192.168.60.1\",\"vlan\":160,"
            + "\"vlanType\":\"STATICVLAN\",\"dhcpMode\":\"NONE\",\"daiEnable\":false,\"dhcpSnoopingEnable\":false,"
            + "\"ipsgEnable\":false,\"mdnsSnoopingEnable\":false,\"ndSnoopingEnable\":false,"
            + "\"vlanReauthEnable\":false}]}", tenant, 201);
        // the segment's deploy ends before the network is changed again
        FabricJobsTest.deployed(tenant, vn);
        // the edge device in the segment's VLAN, then a deploy of the network
        VNDeviceEntity used = new VNDeviceEntity(edge, null, new HibernateBaseDao<SubnetSegmentEntity>().findOne(
            "from SubnetSegmentEntity where virtualNetworkId = ?0", vnId).getId(), 160, vnId);
        used.setId(UUID.randomUUID().toString());
        new HibernateBaseDao<VNDeviceEntity>().insert(used);
        Started.call("PUT", "/virtualnetwork/update-virtual-network", Started.call("GET", vn, null, tenant, 200)
            .toString(), tenant, 200);
        FabricJobsTest.deployed(tenant, vn);
        ICache<String, VNCacheEntity> vns = CacheServerUtils.getCache(VNCacheEntity.CACHE_NAME);
        Started.await(() -> vns.keySet().contains(edge + "#160"));
        assertEquals(vnId, vns.get(edge + "#160").getVnId());
        // as after a restart, an entry the cache lost is read back from its row; an unknown key answers null
        vns.remove(edge + "#160");
        assertEquals(vnId, vns.get(edge + "#160").getVnId());
        assertNull(vns.get(edge + "#161"));

        Started.call("DELETE", "/virtualnetwork/delete-virtual-network/" + vnId, null, tenant, 200);
        // as a user reloads the fabric's networks, which has their statuses collected
        String list = "{\"fabricId\":\"" + fabricId + "\",\"pageIndex\":1,\"pageSize\":10}";
        for (int i = 0; i < 100 && vns.keySet().contains(edge + "#160"); i++) {
            Thread.sleep(100);
            Started.call("POST", "/virtualnetwork/get-virtual-networks", list, tenant, 200);
        }
        assertFalse(vns.keySet().contains(edge + "#160"));
    }

    /** A MAC authentication request of a terminal (Calling-Station-Id) at a device of the site. */
    private static RadiusRequest request(String tenant, String terminalMac) {
        byte[] mac = terminalMac.getBytes(StandardCharsets.US_ASCII);
        byte[] bytes = new byte[22 + mac.length];
        bytes[0] = 1;
        bytes[3] = (byte) bytes.length;
        bytes[20] = 31;
        bytes[21] = (byte) (mac.length + 2);
        System.arraycopy(mac, 0, bytes, 22, mac.length);
        RadiusRequest request = new RadiusRequest();
        request.setRecvByte(bytes);
        request.setRecvAttributeList(request.buildRadiusAttributes());
        request.setTenantId(tenant);
        request.setDeviceGroupId(tenant);
        return request;
    }
}
