/*
 * Runs the switch static-route and OSPF handlers inside a Spring context built once for the class,
 * and checks three kinds of result: batch redeploy output, paged site queries and the payload
 * BusinessConfigService records as delivered. Each test places its own switch in a fresh random
 * site, so a site query sees only that test's switch. Handlers are looked up by policy name
 * through ConfigHandlerFactory once start has registered the package. Tests either write through
 * handleConfig or call a handler directly for templates, batch reconfig or the site OSPF query.
 */
package com.huawei.lsw;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.huawei.campus.acm.api.service.configframework.manager.api.ConfigFrameworkApiService;
import com.huawei.campus.acm.api.service.configframework.manager.api.FabricValidateServiceStandIn;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.api.ConfigPackageService;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configresource.service.api.IIfGroupSpeedModelDao;
import com.huawei.campus.acm.configresource.service.initapi.DefaultInterfaceConfigService;
import com.huawei.campus.acm.configstate.api.DeliveredConfigStateService;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.acm.configvlan.service.dao.VlanConfigDaoImpl;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.netconfservice.client.api.DeviceNetconfAdapter;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fix.ip.service.api.FixIpServiceImpl;
import com.huawei.lsw.lswstaticroute.util.LswStaticRouteUtil;
import com.huawei.lsw.ospf.LswOspfHandler;
import com.huawei.lsw.ospf.model.LswOspfSiteConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524._static.route.info.StaticRouteBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.LswospfBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticroute.rev180525.LswStaticrouteBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticroute.rev180525.LswStaticrouteBusinessBuilder;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The switch's routing handlers (static routes, OSPF) run by the config framework stand-in: redeploy, query, send.
 */
class LswRoutingJobsTest {
    private static final String DEVICECONFIG = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.";

    /**
     * Policy names are the full YANG business class names that the handlers are registered under.
     */
    private static final String STATIC_ROUTES = DEVICECONFIG + "lswstaticroute.rev180525.LswStaticrouteBusiness";

    private static final String OSPF = DEVICECONFIG + "lswospf.rev190308.LswospfBusiness";

    private static AnnotationConfigApplicationContext context;

    @BeforeAll
    static void start() {
        // Adds IIfGroupSpeedModelDao, VlanConfigDaoImpl and FixIpServiceImpl to the framework
        // beans. SpringBeanFactory must point at the context before any handler is fetched.
        context = new AnnotationConfigApplicationContext(BusinessConfigService.class,
            BusinessConfigTemplateService.class, NormalizedNodeJsonService.class, DeviceInfoOnStackService.class,
            ConfigPackageService.class, DefaultInterfaceConfigService.class, ConfigFrameworkApiService.class,
            DeviceNetconfAdapter.class, DeliveredConfigStateService.class, IIfGroupSpeedModelDao.class,
            VlanConfigDaoImpl.class, FixIpServiceImpl.class, FabricValidateServiceStandIn.class);
        SpringBeanFactory.setContext(context);
        // Registers the packages found where LswOspfHandler's classes were loaded from.
        context.getBean(ConfigPackageService.class).registerBusinessConfigPackageService(
            LswOspfHandler.class.getProtectionDomain().getCodeSource().getLocation().getPath());
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    /**
     * Takes the site as a parameter so each test can keep its switch apart from the others;
     * returns the new switch id.
     */
    private static String putSwitch(String site) {
        DeviceEntity device = new DeviceEntity();
        device.setId(UUID.randomUUID().toString());
        device.setName("LSW-" + device.getId().substring(0, 8));
        device.setType("LSW");
        device.setDeviceGroupId(site);
        device.setTenantId("tenant-1");
        device.setModel("S5735-L24P4S-A");
        device.setRole("device");
        device.setStatus(0);
        IDeviceApi.getInstance().putDevice(device);
        return device.getId();
    }

    /**
     * Device-level ConfigObject under tenant-1, the tenant that putSwitch sets.
     */
    private static ConfigObject device(String id, String operation) {
        ConfigObject object = new ConfigObject();
        object.setObjectId(id);
        object.setObjectType(EConfigObjectType.DEVICE);
        object.setTenantId("tenant-1");
        object.setOperation(operation);
        return object;
    }

    /**
     * Values go in exactly as given, without trimming, so tests can pass padded or zero sizes
     * straight to the handler.
     */
    private static MultivaluedMap<String, String> page(String index, String size) {
        MultivaluedMap<String, String> query = new MultivaluedHashMap<>();
        query.add("pageIndex", index);
        query.add("pageSize", size);
        return query;
    }

    @Test
    void staticRoutesThatMayNotBeChangedStayOutOfABatchRedeploy() throws Exception {
        String lsw = putSwitch(UUID.randomUUID().toString());
        AbstractConfigHandler<?> handler = ConfigHandlerFactory.getConfigHandler(STATIC_ROUTES);
        // The template is edited only in memory; nothing is written through handleConfig before
        // the batch runs.
        ConfigTemplate template = handler.getConfigTemplate(lsw, EConfigObjectType.DEVICE, STATIC_ROUTES, "tenant-1");
        // Two routes: r1 keeps the default modify setting, while r2 carries modifyEnable false.
        template.setConfigContent(LswStaticRouteUtil.buildBusinessData(new LswStaticrouteBusinessBuilder(),
            Arrays.asList(new StaticRouteBuilder().setBusinessId("r1").setDestinationPrefix("10.8.0.0").setMask("16")
                    .setNextHopAddress("10.1.1.254").build(),
                new StaticRouteBuilder().setBusinessId("r2").setDestinationPrefix("0.0.0.0").setMask("0")
                    .setNextHopAddress("10.1.1.1").setModifyEnable(false).build())));

        // batchReconfig returns its content keyed by policy name.
        LswStaticrouteBusiness redeployed = (LswStaticrouteBusiness) handler.batchReconfig(STATIC_ROUTES,
            Arrays.asList(template), "reconfig").get(STATIC_ROUTES);
        List<String> destinations = new ArrayList<>();
        // Collects the destination prefixes of the first static-routes entry. Only r1's prefix
        // survives, which shows that a route with modifyEnable false is left out of the redeploy.
        redeployed.getStaticRoutes().get(0).getStaticRouteInfos()
            .forEach(info -> destinations.add(info.getStaticRoute().getDestinationPrefix()));
        assertEquals(Arrays.asList("10.8.0.0"), destinations);
    }

    @Test
    void ospfProcessesOfASiteArePagedForAZeroOrPaddedPageSize() throws Exception {
        String site = UUID.randomUUID().toString();
        String lsw = putSwitch(site);
        // One process on the site's only switch gives the single config that each page below
        // should hold.
        ConfigHandlerFactory.handleConfig(OSPF, device(lsw, "create"), "{\"processId\":\"30\",\"routeId\":\"3.3.3.3\"}");
        LswOspfHandler handler = (LswOspfHandler) ConfigHandlerFactory.getConfigHandler(OSPF);

        // A page size of 0 comes back as 5, with index 1 and the one process.
        LswOspfSiteConfig zero = (LswOspfSiteConfig) handler.getSiteLswOspf(site, EConfigObjectType.DEVICE_GROUP,
            page("1", "0"), "tenant-1");
        assertEquals(Arrays.asList(1, 5, 1), Arrays.asList(zero.getPageIndex(), zero.getPageSize(),
            zero.getConfigs().size()));
        // Spaces around the index and size are tolerated and parse as 1 and 10.
        LswOspfSiteConfig padded = (LswOspfSiteConfig) handler.getSiteLswOspf(site, EConfigObjectType.DEVICE_GROUP,
            page(" 1", "10 "), "tenant-1");
        assertEquals(Arrays.asList(1, 10, 1), Arrays.asList(padded.getPageIndex(), padded.getPageSize(),
            padded.getConfigs().size()));

        // A site that has a switch but no OSPF returns an empty page while keeping the requested
        // index and size.
        String emptySite = UUID.randomUUID().toString();
        putSwitch(emptySite);
        LswOspfSiteConfig empty = (LswOspfSiteConfig) handler.getSiteLswOspf(emptySite,
            EConfigObjectType.DEVICE_GROUP, page(" 1", "10 "), "tenant-1");
        assertEquals(Arrays.asList(1, 10, 0), Arrays.asList(empty.getPageIndex(), empty.getPageSize(),
            empty.getConfigs().size()));
    }

    @Test
    void ospfAreaNetworkOfPrefixZeroIsSentAsItsNetworkAddress() throws Exception {
        String lsw = putSwitch(UUID.randomUUID().toString());
        ConfigHandlerFactory.handleConfig(OSPF, device(lsw, "create"), "{\"processId\":\"40\",\"routeId\":\"4.4.4.4\"}");
        AbstractConfigHandler<?> handler = ConfigHandlerFactory.getConfigHandler(OSPF);
        // Reads the process id generated by create back from the stored template, so the update
        // targets that same process.
        String process = ((LswospfBusiness) handler.getConfigTemplate(lsw, EConfigObjectType.DEVICE, OSPF, "tenant-1")
            .getConfigContent()).getLswospfCfg().get(0).getId();

        // Sends an area network with prefix length 0. A /0 mask keeps no network bits, so the
        // delivered address is reduced to all zeros with the same /0.
        ConfigHandlerFactory.handleConfig(OSPF, device(lsw, "update"), "{\"processUUID\":\"" + process
            + "\",\"processId\":\"40\",\"routeId\":\"4.4.4.4\",\"areaList\":[{\"areaId\":\"1\",\"areaType\":\"normal\","
            + "\"networkList\":[\"10.1.1.0/0\"]}]}");
        List<BusinessConfigService.Delivery> sent = context.getBean(BusinessConfigService.class).getDelivered(lsw);
        // Checks the newest delivery to the switch, taking the first area network of the first
        // process.
        assertEquals(Arrays.asList("0.0.0.0/0"), ((LswospfBusiness) sent.get(sent.size() - 1).getContent())
            .getLswospfCfg().get(0).getAreaNetcfg().get(0).getNetwork());
    }
}
