/*
 * Tests jobs of the started program whose input is seeded into outside-service helpers rather than
 * into the fabric database. Devices and a stack go to the device service for the upgrade sync,
 * config states go to the NE status service for a keyword search, and interfaces with a trunk
 * relation go to the topology service for a port list. Two firewalls are also paired in a mirror
 * group for the HRP revise handler. Requests and paging parameters are dynamic proxies of the
 * servlet and JAX-RS interfaces, and all tests share the random TENANT registered once before
 * them.
 */
package net.campusctl.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.pkg.IConfigReviseHandler;
import com.huawei.campus.acm.configframework.revisecfg.model.SendAllEntity;
import com.huawei.campus.cache.service.CacheServiceMgr;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.common.util.data.DataListDto;
import com.huawei.campus.fabric.common.util.pagination.PaginationParamsDto;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricGlobalCfgDao;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricStateService;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.StackDeviceType;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.StateServceDto;
import com.huawei.campus.fabric.fabricmanager.model.topo.api.ITopoManagerService;
import com.huawei.campus.fabric.fabricmanager.model.topo.dto.DevicePortDto;
import com.huawei.campus.fabric.fabricmanager.service.task.FabricUpgradeTask;
import com.huawei.campus.fabric.spi.aaa.TokenHelperWrapper;
import com.huawei.campus.fabric.spi.device.DeviceServiceService;
import com.huawei.campus.fabric.spi.nestatus.NeStatusServiceSpi;
import com.huawei.campus.fabric.spi.topomgr.TopoManagerServiceSpi;
import com.huawei.campus.fabricresources.esight.client.model.IfData;
import com.huawei.campus.fabricresources.esight.client.model.IfRelationModel;
import com.huawei.campus.firewall.mirror.service.api.FirewallMirrorServiceStandIn;
import com.huawei.campus.networkresource.client.model.DeviceBean;
import com.huawei.campus.networkresource.client.model.DeviceStacks;
import com.huawei.campus.networkresource.client.model.StackMember;
import com.huawei.campus.southboundservice.nestatus.client.model.ConfigStateDto;
import com.huawei.campus.southboundservice.nestatus.client.model.ServiceStateDto;
import com.huawei.campus.tenantcommon.util.TenantEntity;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.UriInfo;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Jobs of the started program that read what the outside services hold: the upgrade's device sync (device manager),
 * the fabric's service states by keyword (NE status), a device's free ports (topology) and a firewall's HRP revise
 * (mirror-group service).
 */
class FabricStandInJobsTest {
    /**
     * Random for each run of the class; every seeded device, service state and firewall is stamped
     * with it, so queries scoped by tenant see only this class's rows.
     */
    private static final String TENANT = UUID.randomUUID().toString();

    @BeforeAll
    static void tenant() {
        // The context is started before TenantServiceUtil registers the tenant, so the program is
        // up when the registration happens.
        Started.context();
        TenantEntity tenant = new TenantEntity();
        tenant.setTenantId(TENANT);
        tenant.setTenantName("tenant-" + TENANT.substring(0, 8));
        TenantServiceUtil.register(tenant);
    }

    /** A northbound request of the tenant, as the token stand-in reads it. */
    private static HttpServletRequest request() {
        // Answers getHeader only for TokenHelperWrapper.TENANT_ID, returning the tenant id; every
        // other call, including other headers, gets null, and a method with a primitive result
        // would make the proxy throw when that null is unboxed.
        return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
            new Class<?>[] {HttpServletRequest.class}, (proxy, method, args) -> "getHeader".equals(method.getName())
                && TokenHelperWrapper.TENANT_ID.equals(args[0]) ? TENANT : null);
    }

    private static PaginationParamsDto page(String keyWord) {
        // Asks for page 1 with 20 rows; keyWord is added only when it is given, so page(null)
        // sends no keyword at all rather than an empty one.
        MultivaluedHashMap<String, String> query = new MultivaluedHashMap<>();
        query.putSingle("pageIndex", "1");
        query.putSingle("pageSize", "20");
        if (keyWord != null) {
            query.putSingle("keyWord", keyWord);
        }
        // Every UriInfo method on this proxy returns the same query map, so whichever of them
        // PaginationParamsDto reads, it gets these parameters.
        return new PaginationParamsDto((UriInfo) Proxy.newProxyInstance(UriInfo.class.getClassLoader(),
            new Class<?>[] {UriInfo.class}, (proxy, method, args) -> query));
    }

    /** A switch given to the device manager as README says: a stack (1), a stack member (2) or a single switch (0). */
    private static String lsw(String site, DeviceBean.ManageTypeEnum manageType) {
        // The name and ESN are built from the first eight characters of the random id, the same
        // rule the upgrade test later uses to predict the stored members' names and ESNs.
        DeviceBean device = new DeviceBean();
        device.setId(UUID.randomUUID().toString());
        device.setName("lsw-" + device.getId().substring(0, 8));
        device.setEsn("ESN-" + device.getId().substring(0, 8));
        device.setTenantId(TENANT);
        device.setType("LSW");
        device.setDeviceGroupId(site);
        device.setManageType(manageType);
        DeviceServiceService.putDevice(device);
        return device.getId();
    }

    @Test
    void upgradeSyncStoresAStackWithItsSiteAndMembersAndASingleSwitch() throws Exception {
        // A random id serves as the site: it is the device group of the stack, of both members and
        // of the single switch.
        String site = UUID.randomUUID().toString();
        DeviceStacks stack = new DeviceStacks();
        // The stack's own id is a switch of manage type NUMBER_1 put into the device service, so
        // the stack also exists there as a device.
        stack.setId(lsw(site, DeviceBean.ManageTypeEnum.NUMBER_1));
        stack.setTenantId(TENANT);
        stack.setDeviceGroupId(site);
        stack.setStackMembers(new ArrayList<>());
        // One member for each role, master then standby; each role's int value is stored on the
        // member and later compared with that member's stored stack type.
        for (StackDeviceType role : Arrays.asList(StackDeviceType.MASTERDEVICE, StackDeviceType.STANDBYDEVICE)) {
            StackMember member = new StackMember();
            member.setDeviceId(lsw(site, DeviceBean.ManageTypeEnum.NUMBER_2));
            member.setRole(role.getIntValue());
            member.setStatus(0);
            stack.getStackMembers().add(member);
        }
        DeviceServiceService.putStack(stack);
        String single = lsw(site, DeviceBean.ManageTypeEnum.NUMBER_0);
        // The shared helper sets the upgrade flags before the task runs, and the test ends by
        // checking that the first global config's needSyncDev is false after the run.
        FabricManagerTaskJobsTest.upgradeFlags(true, false);

        // run() is called directly on this thread, so the DAO reads below already see everything
        // the task wrote.
        new FabricUpgradeTask().run();
        FabricDeviceDao dao = new FabricDeviceDao();
        // The stack row must keep its site and be typed STACKDEVICE; both values are compared as
        // one list so that a failure shows them together.
        assertEquals(Arrays.asList(site, StackDeviceType.STACKDEVICE.getIntValue()),
            Arrays.asList(dao.queryById(stack.getId()).getSiteId(), dao.queryById(stack.getId()).getStackType()));
        for (StackMember member : stack.getStackMembers()) {
            // given by id only: the name and ESN are those of the device given for the member
            FabricDeviceEntity stored = dao.queryById(member.getDeviceId());
            // For a member id starting 'abcd1234', the expected name is 'lsw-abcd1234' and the
            // expected ESN is 'ESN-abcd1234', exactly as lsw built them.
            String id = member.getDeviceId().substring(0, 8);
            assertEquals(Arrays.asList(stack.getId(), member.getRole(), "lsw-" + id, "ESN-" + id),
                Arrays.asList(stored.getStackId(), stored.getStackType(), stored.getName(), stored.getEsn()));
        }
        assertEquals(StackDeviceType.NONSTACK.getIntValue(), dao.queryById(single).getStackType());
        assertFalse(new FabricGlobalCfgDao().getAllFabricGlobalCfg().get(0).isNeedSyncDev());
    }

    @Test
    void serviceStatesOfAFabricAreSearchedByKeyword() throws Exception {
        String fabricId = FabricManagerTaskJobsTest.fabric(TENANT).getId();
        // Searching with 'CAMPUS' must match 'vn-Campus' and 'segment-campus2' but not 'vn-lab',
        // so the keyword is expected to match anywhere in the name and regardless of case.
        for (String name : Arrays.asList("vn-Campus", "vn-lab", "segment-campus2")) {
            ServiceStateDto service = new ServiceStateDto();
            service.setServceId(UUID.randomUUID().toString());
            service.setServceName(name);
            service.setFabricId(fabricId);
            service.setTenantId(TENANT);
            service.setState("1");
            ConfigStateDto reported = new ConfigStateDto();
            reported.setServiceState(service);
            NeStatusServiceSpi.createConfigState(reported);
        }
        // The two null arguments leave those filters unset, so the keyword and the page of up to
        // 20 rows are the only limits.
        DataListDto<StateServceDto> found = Started.context().getBean(IFabricStateService.class)
            .queryServceState(fabricId, request(), null, null, page("CAMPUS"));
        // The names are sorted before comparing because the result order isn't asserted;
        // totalRecords must be 2, not the three states seeded in the fabric.
        assertEquals(Arrays.asList("segment-campus2", "vn-Campus"), found.getDataList().stream()
            .map(StateServceDto::getServceName).sorted().collect(Collectors.toList()));
        assertEquals(2L, found.getTotalRecords());
    }

    @Test
    void portListOfADeviceLeavesOutTheMembersOfItsEthTrunk() throws Exception {
        // An EDGE device with no stack is saved in a fresh fabric of the tenant, so the port query
        // has a known device to resolve.
        FabricDeviceEntity device = new FabricDeviceEntity();
        device.setId(UUID.randomUUID().toString());
        device.setName("edge-" + device.getId().substring(0, 8));
        device.setFabricId(FabricManagerTaskJobsTest.fabric(TENANT).getId());
        device.setType("LSW");
        device.setStackType(StackDeviceType.NONSTACK.getIntValue());
        device.setRole(DeviceRoleEnum.EDGE);
        device.setTenantId(TENANT);
        device.setStatus(0);
        new FabricDeviceDao().save(device);
        // Eth-Trunk1 is reported as ETH_TRUNK and the two GE ports as ETHERNET, all three on this
        // device.
        for (String name : Arrays.asList("Eth-Trunk1", "GE0/0/1", "GE0/0/2")) {
            IfData port = new IfData();
            port.setNedn(device.getId());
            port.setInterfaceId(UUID.randomUUID().toString());
            port.setIfDesc(name);
            port.setIfType(name.startsWith("Eth") ? IfData.IfTypeEnum.ETH_TRUNK : IfData.IfTypeEnum.ETHERNET);
            TopoManagerServiceSpi.addInterface(port);
        }
        // The relation makes GE0/0/1 a member of Eth-Trunk1 on the same device, while GE0/0/2 is
        // left without a parent.
        IfRelationModel member = new IfRelationModel();
        member.setNeDn(device.getId());
        member.setInterfaceName("GE0/0/1");
        member.setParentInterfaceName("Eth-Trunk1");
        TopoManagerServiceSpi.addInterfaceRelation(member);

        // The expected list, in this order, keeps the trunk, leaves out its member GE0/0/1 and
        // keeps the free GE0/0/2; page(null) sends no keyword.
        assertEquals(Arrays.asList("Eth-Trunk1", "GE0/0/2"), Started.context().getBean(ITopoManagerService.class)
            .queryDevPorts(device.getId(), request(), page(null)).getDataList().stream()
            .map(DevicePortDto::getName).collect(Collectors.toList()));
    }

    @Test
    void hrpReviseOfAFirewallThatJoinedAMirrorGroupAsksForFullDelivery() throws Exception {
        // Called with the same 'fwhrp' identifier that the handler factory is asked for below.
        Started.handlers("fwhrp");
        String site = UUID.randomUUID().toString();
        DeviceEntity[] firewalls = new DeviceEntity[2];
        // Two firewalls of the same site and tenant are put into the device API, each with its own
        // logic link id.
        for (int i = 0; i < 2; i++) {
            firewalls[i] = new DeviceEntity();
            firewalls[i].setId(UUID.randomUUID().toString());
            firewalls[i].setName("fw-" + firewalls[i].getId().substring(0, 8));
            firewalls[i].setType("FW");
            firewalls[i].setModel("USG6650");
            firewalls[i].setDeviceGroupId(site);
            firewalls[i].setTenantId(TENANT);
            firewalls[i].setLogicLinkId("link-" + firewalls[i].getId());
            firewalls[i].setStatus(0);
            IDeviceApi.getInstance().putDevice(firewalls[i]);
        }
        // The first firewall's id is passed first and the second firewall's id second, and the
        // assertions tie full delivery to that order.
        Started.context().getBean(FirewallMirrorServiceStandIn.class).joinMirrorGroup(firewalls[0].getId(),
            firewalls[1].getId(), TENANT, site);

        IConfigReviseHandler hrp = (IConfigReviseHandler) ConfigHandlerFactory.getConfigHandler(
            ConfigHandlerFactory.getPolicyIdentify("fwhrp"));
        // Both firewalls are revised in turn, and the sendall cache they may write to is keyed by
        // device id.
        for (DeviceEntity firewall : firewalls) {
            hrp.reviseConfig(firewall);
        }
        // The first firewall must have no sendall entry at all, while the second must have an
        // entry whose sendAll is TRUE.
        assertNull(CacheServiceMgr.getCacheService().<String, SendAllEntity>getCache("ac_campus_config_sendallflag")
            .get(firewalls[0].getId()));
        assertEquals(Boolean.TRUE, CacheServiceMgr.getCacheService().<String, SendAllEntity>getCache(
            "ac_campus_config_sendallflag").get(firewalls[1].getId()).getSendAll());
    }
}
