/*
 * Boots a Spring context with the config-framework services and registers the jar or class
 * directory that holds the AR handlers as a business config package. Before any test runs, it
 * stores one AR device in a random site. Each test drives ConfigHandlerFactory with a policy
 * identifier, a ConfigObject target and a JSON body. It then checks either the deliveries that
 * BusinessConfigService recorded for the device or the model that handleView returns. Both tests
 * share the context, the device and its ids, so each test reads the newest delivery or filters by
 * its own data instead of assuming an empty history.
 */
package com.huawei.ar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.huawei.ar.arpolicybasedroute.model.ArPolicyModels;
import com.huawei.ar.arstaticroute.ArStaticRouteHandler;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.api.ConfigPackageService;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configresource.service.initapi.DefaultInterfaceConfigService;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.profile.acl.IProfileAclApi;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;
import java.util.UUID;

import javax.ws.rs.core.MultivaluedHashMap;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arpolicybasedroute.rev171204.ArpolicybasedrouteBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arstaticroute.rev170408.ArStaticrouteBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arstaticroute.rev170408.ar.staticroute.business._static.routes.StaticRoute;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The AR static route and policy-based route handlers run by the config framework stand-in: validate, convert,
 * save, deliver, view.
 */
class ArRoutePolicyHandlersTest {
    /**
     * Package prefix shared by the generated YANG binding classes. Appending a module path and
     * class name gives the full policy identifier that handleConfig resolves.
     */
    private static final String YANG = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.";

    /**
     * Random per run. It is set as the AR's device group, so the device belongs to this site.
     */
    private static final String SITE = UUID.randomUUID().toString();

    /**
     * Random AR id. Every ConfigObject in this class targets it as a DEVICE, and deliveries are
     * read back under it.
     */
    private static final String AR = UUID.randomUUID().toString();

    private static AnnotationConfigApplicationContext context;

    @BeforeAll
    static void start() {
        // SpringBeanFactory gets the context before the package is registered, so static bean
        // lookups made through that factory resolve to these beans.
        context = new AnnotationConfigApplicationContext(BusinessConfigService.class,
            BusinessConfigTemplateService.class, NormalizedNodeJsonService.class, DeviceInfoOnStackService.class,
            ConfigPackageService.class, DefaultInterfaceConfigService.class);
        SpringBeanFactory.setContext(context);
        // The code source location of ArStaticRouteHandler is the jar or classes directory that
        // contains the AR handlers. Registering that path makes their policy identifiers
        // resolvable by ConfigHandlerFactory.
        context.getBean(ConfigPackageService.class).registerBusinessConfigPackageService(
            ArStaticRouteHandler.class.getProtectionDomain().getCodeSource().getLocation().getPath());
        // Stored once for both tests, in tenant-1 and SITE, with a logic link id derived from the
        // device id.
        DeviceEntity device = new DeviceEntity();
        device.setId(AR);
        device.setName("AR-1");
        device.setType("AR");
        device.setModel("AR6600");
        device.setDeviceGroupId(SITE);
        device.setTenantId("tenant-1");
        device.setLogicLinkId("link-" + AR);
        IDeviceApi.getInstance().putDevice(device);
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    /**
     * Builds a target in tenant-1, the same tenant as the stored device. Callers add an operation
     * when a handler expects one.
     */
    private static ConfigObject object(String id, EConfigObjectType type) {
        ConfigObject object = new ConfigObject();
        object.setObjectId(id);
        object.setObjectType(type);
        object.setTenantId("tenant-1");
        return object;
    }

    /**
     * Returns the deliveries recorded for one device. Tests take the last element as the one
     * produced by their own handleConfig call.
     */
    private static List<BusinessConfigService.Delivery> sent(String deviceId) {
        return context.getBean(BusinessConfigService.class).getDelivered(deviceId);
    }

    @Test
    void arStaticRouteIsCheckedSavedAndSent() throws Exception {
        // The body omits priority. The assertion below expects the delivered next hop to carry 60,
        // so the handler must supply 60 when the field is absent.
        String route = YANG + "arstaticroute.rev170408.ArStaticrouteBusiness";
        ConfigObject ar = object(AR, EConfigObjectType.DEVICE);
        ConfigHandlerFactory.handleConfig(route, ar,
            "{\"destinationIp\":\"10.10.0.0\",\"mask\":\"255.255.0.0\",\"nextAddress\":\"192.168.1.254\"}");
        // The last delivery to the AR is the static route just handled; its first route's first
        // next hop is checked.
        ArStaticrouteBusiness content = (ArStaticrouteBusiness) sent(AR).get(sent(AR).size() - 1).getContent();
        StaticRoute sentRoute = content.getStaticRoutes().get(0).getStaticRoute().get(0);
        assertEquals("10.10.0.0", sentRoute.getDestinationPrefix());
        assertEquals(Long.valueOf(60), sentRoute.getNextHop().get(0).getPriority());

        // The same kind of route with priority 300 must fail validation with ValidatorException
        // instead of being saved and sent.
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(route, ar,
            "{\"destinationIp\":\"10.20.0.0\",\"mask\":\"255.255.0.0\",\"nextAddress\":\"192.168.1.254\","
                + "\"priority\":300}"));
    }

    @Test
    void arPolicyBasedRouteIsSavedAndListedFromTheFirstPageForAPageIndexBelowOne() throws Exception {
        // The policy identifier is taken from the generated class itself rather than built from
        // the prefix string.
        String pbr = ArpolicybasedrouteBusiness.class.getName();
        // The ACL template must exist before the policy route is handled, because the cbs entry
        // refers to it by aclId. The id is a UUID with its dashes removed, which leaves 32 hex
        // characters.
        AclTemplateSpiEntity acl = new AclTemplateSpiEntity();
        acl.setId(UUID.randomUUID().toString().replace("-", ""));
        acl.setName("acl-pbr");
        acl.setTenantId("tenant-1");
        acl.setAclType("advance");
        acl.setAclNumber("3001");
        IProfileAclApi.getInstance().putAclTemplate(acl);
        ConfigObject ar = object(AR, EConfigObjectType.DEVICE);
        // The handler receives operation create for this new policy route.
        ar.setOperation("create");
        ConfigHandlerFactory.handleConfig(pbr, ar, "{\"name\":\"pbr1\",\"cbs\":[{\"aclId\":\"" + acl.getId()
            + "\",\"redirectIp\":\"192.168.1.254\"}]}");

        // pageIndex 0 is below the first page. The view is expected to fall back to page one,
        // whose total of 1 is the route saved above for this random device.
        MultivaluedHashMap<String, String> query = new MultivaluedHashMap<>();
        query.putSingle("pageSize", "20");
        query.putSingle("pageIndex", "0");
        ArPolicyModels page = (ArPolicyModels) ConfigHandlerFactory.handleView(pbr, ar, query);
        assertEquals(1, page.getTotalRecords());
        assertEquals("pbr1", page.getPbrs().get(0).getName());
    }
}
