package com.huawei.ar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.huawei.ar.arstaticroute.ArStaticRouteHandler;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.api.ConfigPackageService;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arstaticroute.rev170408.ArStaticrouteBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arstaticroute.rev170408.ar.staticroute.business._static.routes.StaticRoute;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The AR static route handler run by the config framework stand-in: validate, convert, save, deliver.
 */
class ArRoutePolicyHandlersTest {
    private static final String YANG = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.";

    private static final String SITE = UUID.randomUUID().toString();

    private static final String AR = UUID.randomUUID().toString();

    private static AnnotationConfigApplicationContext context;

    @BeforeAll
    static void start() {
        context = new AnnotationConfigApplicationContext(BusinessConfigService.class,
            BusinessConfigTemplateService.class, NormalizedNodeJsonService.class, DeviceInfoOnStackService.class,
            ConfigPackageService.class);
        SpringBeanFactory.setContext(context);
        context.getBean(ConfigPackageService.class).registerBusinessConfigPackageService(
            ArStaticRouteHandler.class.getProtectionDomain().getCodeSource().getLocation().getPath());
        DeviceEntity device = new DeviceEntity();
        device.setId(AR);
        device.setName("AR-1");
        device.setType("AR");
        device.setDeviceGroupId(SITE);
        device.setTenantId("tenant-1");
        device.setLogicLinkId("link-" + AR);
        IDeviceApi.getInstance().putDevice(device);
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    private static ConfigObject object(String id, EConfigObjectType type) {
        ConfigObject object = new ConfigObject();
        object.setObjectId(id);
        object.setObjectType(type);
        object.setTenantId("tenant-1");
        return object;
    }

    private static List<BusinessConfigService.Delivery> sent(String deviceId) {
        return context.getBean(BusinessConfigService.class).getDelivered(deviceId);
    }

    @Test
    void arStaticRouteIsCheckedSavedAndSent() throws Exception {
        String route = YANG + "arstaticroute.rev170408.ArStaticrouteBusiness";
        ConfigObject ar = object(AR, EConfigObjectType.DEVICE);
        ConfigHandlerFactory.handleConfig(route, ar,
            "{\"destinationIp\":\"10.10.0.0\",\"mask\":\"255.255.0.0\",\"nextAddress\":\"192.168.1.254\"}");
        ArStaticrouteBusiness content = (ArStaticrouteBusiness) sent(AR).get(sent(AR).size() - 1).getContent();
        StaticRoute sentRoute = content.getStaticRoutes().get(0).getStaticRoute().get(0);
        assertEquals("10.10.0.0", sentRoute.getDestinationPrefix());
        assertEquals(Long.valueOf(60), sentRoute.getNextHop().get(0).getPriority());

        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(route, ar,
            "{\"destinationIp\":\"10.20.0.0\",\"mask\":\"255.255.0.0\",\"nextAddress\":\"192.168.1.254\","
                + "\"priority\":300}"));
    }
}
