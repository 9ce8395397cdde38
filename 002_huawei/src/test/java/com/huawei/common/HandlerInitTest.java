/*
 * Builds one context for the whole class and registers the handler package twice. It then checks
 * three side effects of the handlers' init. The time-sync scheduled pool must hold exactly one
 * queued task. The arradio handler must deliver the default radios of its model to an AR of the
 * site. The DHCP handler with URL filtering must submit one task to the safeDnsSyncTask pool. All
 * tests share the context, the site id, tenant "tenant-init" and the process-wide stores and
 * executors, and their order is not fixed.
 */
package com.huawei.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.api.ConfigPackageService;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configstate.api.DeliveredConfigStateService;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.cfgservice.spi.config.ISystemConfigApi;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.tenantservice.api.TenantConfigService;
import com.huawei.campus.cfgservice.spi.tenantservice.model.FeatureDto;
import com.huawei.campus.cfgservice.sysconfig.system.config.client.model.WlanCountryChannels;
import com.huawei.campus.cfgservice.util.cipher.CipherUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.third.dns.service.api.IThirdDnsConfigurationService;
import com.huawei.campus.third.dns.service.base.model.ThirdDnsConfiguration;
import com.huawei.common.timezone.TimeZoneHandler;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.ApdhcpBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsingleradio.rev151008.ArSingleRadioBusiness;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The handlers' init() as the config framework stand-in runs it when the package is registered: the daily time sync
 * is scheduled once, the radio defaults reach the radio jobs, and the DHCP handler hands its DNS sync to its pool.
 */
class HandlerInitTest {
    /**
     * One site id shared by every test: site() targets it, and the AR in the radio test joins it.
     */
    private static final String SITE = UUID.randomUUID().toString();

    private static AnnotationConfigApplicationContext context;

    @BeforeAll
    static void start() {
        // The varargs constructor registers and refreshes in one step, so all beans exist before
        // the package is registered.
        context = new AnnotationConfigApplicationContext(BusinessConfigService.class,
            BusinessConfigTemplateService.class, NormalizedNodeJsonService.class, DeviceInfoOnStackService.class,
            ConfigPackageService.class, DeliveredConfigStateService.class, IThirdDnsConfigurationService.class, TenantConfigService.class);
        // Set before registration, so anything the handlers' init looks up through
        // SpringBeanFactory comes from this context.
        SpringBeanFactory.setContext(context);
        // The location of the code source holding TimeZoneHandler, that is the classes directory
        // or jar that contains the handlers under test.
        String jar = TimeZoneHandler.class.getProtectionDomain().getCodeSource().getLocation().getPath();
        // the start registers the package on every context refresh
        context.getBean(ConfigPackageService.class).registerBusinessConfigPackageService(jar);
        // The repeated registration is what timeSyncIsScheduledOnce relies on: if init scheduled
        // on every registration, the queue would hold 2 tasks instead of 1.
        context.getBean(ConfigPackageService.class).registerBusinessConfigPackageService(jar);
    }

    @AfterAll
    static void stop() {
        // Closed once, after all tests, because every test shares this context.
        context.close();
    }

    /**
     * Builds a new object on each call, so one test's changes to the object cannot leak into
     * another test.
     */
    private static ConfigObject site() {
        ConfigObject object = new ConfigObject();
        object.setObjectId(SITE);
        object.setObjectType(EConfigObjectType.DEVICE_GROUP);
        object.setTenantId("tenant-init");
        return object;
    }

    @Test
    void timeSyncIsScheduledOnce() {
        // getQueue().size() counts tasks waiting in the scheduled pool "timeSynchronismSchedule"
        // of the "ac_campus" group.
        assertEquals(1, ManagedExecutors.getInstance().getScheduledThreadPool("ac_campus", "timeSynchronismSchedule")
            .getQueue().size());
    }

    @Test
    void siteRadioGivesAnArTheDefaultRadiosOfItsModel() throws Exception {
        // Reads any existing CN entry first, so fields other tests set on it are kept; when there
        // is none, a new one is created.
        WlanCountryChannels china = ISystemConfigApi.getInstance().getCountryChannel("CN");
        china = china == null ? new WlanCountryChannels() : china;
        china.setCountryCode("CN");
        china.setChannel2dot4("1-13");
        china.setChannel5HT20Indoor("36,40,44,48,52,56,60,64,149,153,157,161,165");
        // Stored before the handler runs, so the CN body sent to arradio below matches a stored
        // country.
        ISystemConfigApi.getInstance().putCountryChannel(china);
        FeatureDto feature = new FeatureDto();
        feature.setTenantId("tenant-init");
        feature.setFeature("ipsec");
        // The tenant's feature list is seeded before the handler runs, with ipsec for tenant-init.
        TenantConfigService.getInstance().addFeature(feature);
        DeviceEntity router = new DeviceEntity();
        router.setId(UUID.randomUUID().toString());
        router.setType("AR");
        // The model decides the default radios. For AR161W the test expects two radios on
        // interfaces 0/0/0 and 0/0/1.
        router.setModel("AR161W");
        // The router's group is SITE, so site-level radio config sent to SITE reaches it.
        router.setDeviceGroupId(SITE);
        router.setTenantId("tenant-init");
        IDeviceApi.getInstance().putDevice(router);

        // The handler key comes from the short name "arradio"; the country code in the body
        // matches the channels stored above.
        ConfigHandlerFactory.handleConfig(ConfigHandlerFactory.getPolicyIdentify("arradio"), site(),
            "{\"countryCode\":\"CN\"}");
        // Delivery may happen on another thread, so the list is read again up to 50 times with 100
        // ms sleeps, about 5 seconds.
        List<BusinessConfigService.Delivery> sent = context.getBean(BusinessConfigService.class)
            .getDelivered(router.getId());
        for (int i = 0; i < 50 && sent.isEmpty(); i++) {
            Thread.sleep(100);
            sent = context.getBean(BusinessConfigService.class).getDelivered(router.getId());
        }
        // The first delivery is used. If nothing arrives in time, get(0) throws
        // IndexOutOfBoundsException and the test fails.
        ArSingleRadioBusiness radios = (ArSingleRadioBusiness) sent.get(0).getContent();
        // A list comparison, so both the interface names and their order must match.
        assertEquals(Arrays.asList("0/0/0", "0/0/1"),
            radios.getArSingleRadio().stream().map(radio -> radio.getInterfaceName()).collect(Collectors.toList()));
    }

    @Test
    void dhcpWithUrlFilteringHandsTheDnsSyncToItsPool() throws Exception {
        // Saved under tenant-init, the same tenant as site(), so the DHCP handler working on that
        // site can find this DNS configuration.
        ThirdDnsConfiguration dns = new ThirdDnsConfiguration();
        dns.setId("dns-init");
        dns.setTenantId("tenant-init");
        dns.setApiAddress("https://127.0.0.1:1");
        dns.setDnsAddress1("10.9.9.9");
        dns.setUserName("campus");
        // The key is stored as CipherUtil ciphertext; the returned char array is turned into a
        // String with String.valueOf.
        dns.setPublicKey(String.valueOf(CipherUtil.encrypt("Key@123".toCharArray())));
        context.getBean(IThirdDnsConfigurationService.class).saveDnsConf(dns);
        // The pool is fetched by its group and name before the call, so its task count can be
        // compared before and after.
        ThreadPoolExecutor pool = ManagedExecutors.getInstance().getThreadPool("ac_campus", "safeDnsSyncTask");
        // getTaskCount counts every task the pool has ever been given, so before + 1 afterwards
        // means the call submitted exactly one.
        long before = pool.getTaskCount();

        // Here the handler is keyed by the business class name, not by getPolicyIdentify. The body
        // turns on urlFiltering, which the test name links to the DNS sync.
        ConfigHandlerFactory.handleConfig(ApdhcpBusiness.class.getName(), site(),
            "{\"enable\":true,\"ip\":\"192.168.6.1\",\"mask\":\"255.255.255.0\",\"lanVlanId\":1,\"urlFiltering\":true}");
        assertEquals(before + 1, pool.getTaskCount());
    }
}
