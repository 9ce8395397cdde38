package net.campusctl.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.huawei.campus.accesscommon.cbb.util.cache.CacheServerUtils;
import com.huawei.campus.accesscommon.timeflow.entity.TimeFlowStCacheEntity;
import com.huawei.campus.accesscommon.timeflow.entity.TimeFlowStTerminalCacheEntity;
import com.huawei.campus.accesscommon.timeflow.service.TimeFlowMgrResServiceImpl;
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
import com.huawei.campus.radius.accounting.SaveTimeFlowStSchedule;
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
 * cache's helper and its delete takes them out; an entry the cache lost is read back from its row; the time/flow
 * use records that 003's schedule keeps are read back from their rows by 004's helpers after a restart.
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

    @Test
    void timeFlowRecordsKeptByTheAccountingScheduleAreReadBackFromTheirRowsAfterARestart() throws Exception {
        Started.context();
        String station = UUID.randomUUID().toString();
        // alice's count, bob's, then alice's again under a new id, as a cache that lost hers counts anew
        List<String> parts = List.of("alice", "bob", "alice");
        for (int i = 0; i < parts.size(); i++) {
            TimeFlowStCacheEntity used = new TimeFlowStCacheEntity();
            used.setId(UUID.randomUUID().toString());
            used.setDeviceGroupId(station);
            used.setCacheKeyPart(parts.get(i));
            used.setTimeCount(100L * (i + 1));
            used.setFlowCount(1024L * (i + 1));
            SaveTimeFlowStSchedule.getInstance().saveTimeFlowStToQueue(used);
        }
        TimeFlowStTerminalCacheEntity terminal = new TimeFlowStTerminalCacheEntity();
        terminal.setId(UUID.randomUUID().toString());
        terminal.setDeviceGroupId(station);
        terminal.setCacheKeyPart("00-11-22-33-44-55");
        terminal.setOneTimeCount(30);
        SaveTimeFlowStSchedule.getInstance().saveTimeFlowStTerminalToQueue(terminal);
        // the schedule hands what is queued to the access-config service 90 seconds after the start, then every 10
        for (int i = 0; i < 1200 && Started.sql("select count(*) from t_campus_portalauth_timeflowst_terminal where "
            + "devicegroupid = ?", station).equals(0L); i++) {
            Thread.sleep(100);
        }
        // the cache of a restarted program holds none of them
        CacheServerUtils.getCache(TimeFlowStCacheEntity.CACHE_NAME).clear();
        CacheServerUtils.getCache(TimeFlowStTerminalCacheEntity.CACHE_NAME).clear();

        TimeFlowMgrResServiceImpl store = TimeFlowMgrResServiceImpl.getInstance();
        assertEquals(300, store.getTimeFlowStByCache(station, "alice").getTimeCount());
        assertEquals(2048, store.getTimeFlowStByCache(station, "bob").getFlowCount());
        assertNull(store.getTimeFlowStByCache(station, "carol"));
        assertEquals(30, store.getTimeFlowStByTerminalCache(station, "00-11-22-33-44-55").getOneTimeCount());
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
