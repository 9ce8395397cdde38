package com.huawei.ar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.ar.arurlfilter.ArUrlFilterHandler;
import com.huawei.ar.arurlfilter.model.ArUrlFilterConfig;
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

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.ws.rs.core.MultivaluedHashMap;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The AR URL filter of a site run by the config framework stand-in: validate, convert, save, deliver.
 */
class ArUrlFilterTest {
    /**
     * Random site id. The AR below joins it through its device group id, which is how site-level
     * URL filter config reaches that device.
     */
    private static final String SITE = UUID.randomUUID().toString();

    private static final String AR = UUID.randomUUID().toString();

    private static AnnotationConfigApplicationContext context;

    @BeforeAll
    static void start() {
        // Unlike the route tests, this context creates no DefaultInterfaceConfigService bean.
        context = new AnnotationConfigApplicationContext(BusinessConfigService.class,
            BusinessConfigTemplateService.class, NormalizedNodeJsonService.class, DeviceInfoOnStackService.class,
            ConfigPackageService.class);
        // The context is given to SpringBeanFactory before registration so static bean lookups
        // made during registration and handling find these beans.
        SpringBeanFactory.setContext(context);
        // Registers the jar or class directory holding ArUrlFilterHandler so the arurlfilter
        // policy identifier can be resolved.
        context.getBean(ConfigPackageService.class).registerBusinessConfigPackageService(
            ArUrlFilterHandler.class.getProtectionDomain().getCodeSource().getLocation().getPath());
        // The AR device is stored once, in tenant-1 and SITE, so site config has a device to
        // deliver to.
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

    @Test
    void urlsLoseOnlyTheirLeadingProtocolHeader() throws Exception {
        // Resolves the full policy identifier from the short name arurlfilter instead of spelling
        // out the class name.
        String urlFilter = ConfigHandlerFactory.getPolicyIdentify("arurlfilter");
        ConfigObject site = new ConfigObject();
        site.setObjectId(SITE);
        site.setObjectType(EConfigObjectType.DEVICE_GROUP);
        site.setTenantId("tenant-1");
        site.setOperation("create");
        ConfigHandlerFactory.handleConfig(urlFilter, site, "{\"enableFilter\":true,\"filterMode\":\"disallowed\","
            + "\"urlList\":[\"http://www.jump.test/go?to=http://www.bad.test\"]}");
        String url = "www.jump.test/go?to=http://www.bad.test";
        // The site config reaches the AR because the AR's device group is SITE. The check searches
        // the toString of the last delivery's content.
        List<BusinessConfigService.Delivery> sent = context.getBean(BusinessConfigService.class).getDelivered(AR);
        assertTrue(sent.get(sent.size() - 1).getContent().toString().contains(url));
        // An empty query map is enough to view the single URL filter stored for the site.
        ArUrlFilterConfig stored = (ArUrlFilterConfig) ConfigHandlerFactory.handleView(urlFilter, site,
            new MultivaluedHashMap<>());
        assertEquals(Collections.singletonList(url), stored.getUrlList());
    }
}
