/*
 * Runs the AP subnet handler end to end through ConfigHandlerFactory, with a shared Spring context
 * built once and one AP device put into the device API for a random site. The first test sends a
 * subnet body twice. The first attempt uses the network address and must be refused; the second
 * uses a host address, after which the test checks the delivered ApsubnetBusiness and the view
 * listing. The second test creates a subnet on its own AP and records a profile relation that puts
 * it in use. It then checks that the refused delete leaves that AP's vlanif relation lock free for
 * another thread. Both tests share the static context and SITE, and the handler must be registered
 * in start() before any handler call.
 */
package com.huawei.ap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.ap.apsubnet.ApSubnetHandler;
import com.huawei.ap.apsubnet.model.ApSubnetConfig;
import com.huawei.ap.apsubnet.model.ApSubnetPageConfig;
import com.huawei.ap.apsubnet.util.ApSubnetUtil;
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
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.cloudsop.distributed.lock.api.IDistributedLock;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.ws.rs.core.MultivaluedHashMap;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.ApsubnetBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.NetworkCfg;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The AP subnet handler run by the config framework stand-in: an AP of a site gets a subnet.
 */
class ApSubnetTest {
    /**
     * ConfigHandlerFactory finds the handler by this key, so handleConfig, handleView and
     * handleDelete all reach the same subnet handler through it.
     */
    private static final String POLICY = ApsubnetBusiness.class.getName();

    /**
     * Random site and AP ids keep this class's devices and stored templates apart from entries
     * made by other tests in the same stores.
     */
    private static final String SITE = UUID.randomUUID().toString();

    private static final String AP = UUID.randomUUID().toString();

    /**
     * Kept static so stop() can close the same context that start() built and published.
     */
    private static AnnotationConfigApplicationContext context;

    @BeforeAll
    static void start() {
        // The handler reaches these services through SpringBeanFactory, so setContext on the next
        // line must run before any handler call.
        context = new AnnotationConfigApplicationContext(BusinessConfigService.class,
            BusinessConfigTemplateService.class, NormalizedNodeJsonService.class, DeviceInfoOnStackService.class,
            ConfigPackageService.class);
        SpringBeanFactory.setContext(context);
        // Registers the code-source path that holds ApSubnetHandler, which is how the package
        // service finds the handler behind POLICY; without this, every call with POLICY has no
        // handler.
        context.getBean(ConfigPackageService.class).registerBusinessConfigPackageService(
            ApSubnetHandler.class.getProtectionDomain().getCodeSource().getLocation().getPath());
        // The handler reads the AP from the device API, so the ESN and name asserted in the tests
        // come from this entity.
        DeviceEntity device = new DeviceEntity();
        device.setId(AP);
        device.setName("AP-1");
        device.setType("AP");
        device.setEsn("ESN-SUBNET-AP");
        device.setDeviceGroupId(SITE);
        device.setTenantId("tenant-1");
        IDeviceApi.getInstance().putDevice(device);
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    @Test
    void subnetOfAnApInASiteIsSavedSentAndListed() throws Exception {
        ConfigObject ap = new ConfigObject();
        ap.setObjectId(AP);
        ap.setObjectType(EConfigObjectType.DEVICE);
        ap.setTenantId("tenant-1");
        ap.setCurrentSiteId(SITE);
        ap.setOperation("create");
        // The name is padded with spaces, and the device is expected to receive "net1", so the
        // handler trims it; %s takes the interface address for each attempt.
        String body = "{\"name\":\" net1 \",\"vlanId\":100,\"getIpAddressMode\":0,\"ipv4poolOrNot\":0,"
            + "\"ipAddress\":\"%s\",\"maskAddress\":\"255.255.255.0\",\"dhcpEnable\":false,\"natEnable\":false}";
        ValidatorException refused = assertThrows(ValidatorException.class,
            () -> ConfigHandlerFactory.handleConfig(POLICY, ap, String.format(body, "192.168.50.0")));
        assertEquals("core.validator.network.config.subnet.error.0304060017", refused.getErrorCode());

        ConfigHandlerFactory.handleConfig(POLICY, ap, String.format(body, "192.168.50.1"));
        // Deliveries for the AP are read in order; the last one is the config just sent.
        List<BusinessConfigService.Delivery> sent = context.getBean(BusinessConfigService.class).getDelivered(AP);
        ApsubnetBusiness business = (ApsubnetBusiness) sent.get(sent.size() - 1).getContent();
        assertEquals("ESN-SUBNET-AP", business.getDeviceEsn());
        NetworkCfg network = business.getNetworkCfg().get(0);
        assertEquals("net1", network.getName());
        assertEquals(Integer.valueOf(24), network.getMaskLength());
        assertEquals("192.168.50.0", network.getSegment());
        assertEquals(Integer.valueOf(100), network.getProcessVlan().get(0).getProcessVlanId());

        // The view is called with no query parameters. It lists the address as entered, not the
        // segment, with the device name taken from the device API.
        ApSubnetPageConfig view = (ApSubnetPageConfig) ConfigHandlerFactory.handleView(POLICY, ap,
            new MultivaluedHashMap<>());
        ApSubnetConfig listed = view.getNetworkConfigList().get(0);
        assertEquals("192.168.50.1", listed.getIpAddress());
        assertEquals("AP-1", listed.getDeviceName());
    }

    @Test
    void refusedDeleteOfASubnetInUseLeavesTheApUnlocked() throws Exception {
        // A second AP of its own, so its view's first entry is this test's subnet and not the
        // first test's.
        DeviceEntity device = new DeviceEntity();
        device.setId(UUID.randomUUID().toString());
        device.setName("AP-2");
        device.setType("AP");
        device.setEsn("ESN-SUBNET-AP-2");
        device.setDeviceGroupId(SITE);
        device.setTenantId("tenant-1");
        IDeviceApi.getInstance().putDevice(device);
        ConfigObject ap = new ConfigObject();
        ap.setObjectId(device.getId());
        ap.setObjectType(EConfigObjectType.DEVICE);
        ap.setTenantId("tenant-1");
        ap.setCurrentSiteId(SITE);
        ap.setOperation("create");
        ConfigHandlerFactory.handleConfig(POLICY, ap, "{\"name\":\"net2\",\"vlanId\":200,\"getIpAddressMode\":0,"
            + "\"ipv4poolOrNot\":0,\"ipAddress\":\"192.168.60.1\",\"maskAddress\":\"255.255.255.0\","
            + "\"dhcpEnable\":false,\"natEnable\":false}");
        // The subnet id is assigned by the handler, so it is read back from the view.
        String id = ((ApSubnetPageConfig) ConfigHandlerFactory.handleView(POLICY, ap, new MultivaluedHashMap<>()))
            .getNetworkConfigList().get(0).getId();
        // A relation from the subnet id to the device marks the subnet as in use, which makes the
        // delete below fail.
        ProfileRelEntity vlanifUse = new ProfileRelEntity();
        vlanifUse.setProfileId(id);
        vlanifUse.setObjectId(device.getId());
        IProfileRelApi.getInstance().saveProfileRel(vlanifUse);

        ValidatorException refused = assertThrows(ValidatorException.class,
            () -> ConfigHandlerFactory.handleDelete(POLICY, ap, Collections.singletonList(id)));
        assertEquals("publicinfocode.res.can.not.delete.0x00c8000a", refused.getErrorCode());
        // the next request, on another thread, gets the AP's subnet lock at once
        IDistributedLock lock = ApSubnetUtil.getVlanifRelLock(device.getId());
        // lock(0) asks without waiting, so it returns true only if nothing holds the lock at that
        // moment; running it on a fresh thread keeps the check apart from the thread that ran the
        // refused delete.
        ExecutorService other = Executors.newSingleThreadExecutor();
        try {
            assertTrue(other.submit(() -> {
                boolean locked = lock.lock(0);
                // Released at once, so the lock is left free.
                lock.unlock();
                return locked;
            }).get());
        } finally {
            // Shut down in finally so the executor's thread ends even when the assertion or get()
            // throws.
            other.shutdown();
        }
    }
}
