/*
 * Checks that a firewall's pnp VLAN change, started while another writer holds the mirror group's
 * write lock and has already read the HRP template, does not lose either change. A Spring context
 * is built with the configuration services. The test saves a template with pnp VLAN 30 and track
 * VLANs 10 and 30. It then reads that template under the group lock, runs the task and saves an
 * extra track VLAN from the stale read. Finally it polls the stored template until the task's
 * result shows.
 */
package com.huawei.fw.fwhrp.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.api.ConfigPackageService;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.firewall.mirror.service.api.FirewallMirrorServiceStandIn;
import com.huawei.cloudsop.distributed.lock.api.IDistributedLock;
import com.huawei.cloudsop.distributed.lock.api.factory.DistributedLockFactory;
import com.huawei.fw.fwhrp.FwHrpHandler;
import com.huawei.fw.fwhrp.utils.FwHrpUtils;

import java.util.Arrays;
import java.util.UUID;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwhrp.rev181102.FwhrpBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwhrp.rev181102.FwhrpBussinessBuilder;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The HRP template of a mirror-group firewall, changed by the pnp VLAN task while the group's interface VLAN
 * change holds the template.
 */
class FwHrpTasksTest {
    /**
     * Fully qualified name of the generated HRP class, used as the policy identifier for saving
     * the template, reading it back and finding its config handler.
     */
    private static final String HRP = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwhrp.rev181102."
        + "FwhrpBussiness";

    /**
     * Shared by every test in the class: created once in start and closed in stop.
     */
    private static AnnotationConfigApplicationContext context;

    @BeforeAll
    static void start() {
        context = new AnnotationConfigApplicationContext(BusinessConfigService.class,
            BusinessConfigTemplateService.class, NormalizedNodeJsonService.class, FirewallMirrorServiceStandIn.class,
            ConfigPackageService.class);
        // The context is published before registration, so code that looks beans up through
        // SpringBeanFactory finds these services.
        SpringBeanFactory.setContext(context);
        // Registers the package found at the file path of the code location that holds
        // FwHrpHandler.
        context.getBean(ConfigPackageService.class).registerBusinessConfigPackageService(
            FwHrpHandler.class.getProtectionDomain().getCodeSource().getLocation().getPath());
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    /**
     * Reads the stored content again on each call, so every check sees the latest save rather than
     * a cached copy.
     */
    private static FwhrpBussiness stored(String fw) throws Exception {
        return (FwhrpBussiness) FwHrpUtils.getConfigTemplate(fw, EConfigObjectType.DEVICE.getValue(), HRP, "tenant-1")
            .getConfigContent();
    }

    @Test
    void pnpVlanChangeWaitsForTheInterfaceVlanChangeOfTheMirrorGroup() throws Exception {
        // Random ids keep this run apart from templates or mirror groups saved by earlier runs.
        String fw = UUID.randomUUID().toString();
        context.getBean(FirewallMirrorServiceStandIn.class).addMirrorGroup(fw, UUID.randomUUID().toString());
        ConfigTemplate template = new ConfigTemplate();
        template.setObjectId(fw);
        template.setObjectType(EConfigObjectType.DEVICE.getValue());
        template.setPolicyIdentify(HRP);
        template.setTenantId("tenant-1");
        template.setConfigContent(new FwhrpBussinessBuilder().setHrpEnable(true).setPnpVlanId(30)
            .setTrackVlan(Arrays.asList(10, 30)).build());
        context.getBean(BusinessConfigTemplateService.class).saveConfigTemplate(template);

        // an interface VLAN change of the group reads the template under the group's lock and saves VLAN 20
        IDistributedLock lock = DistributedLockFactory.getInstance()
            .getWriteLock("AC_CAMPUS_MIRROR_GROUP-" + FwHrpUtils.getMirrorGroupIdByMemberId(fw));
        lock.lock(3000);
        try {
            ConfigTemplate read = FwHrpUtils.getConfigTemplate(fw, EConfigObjectType.DEVICE.getValue(), HRP,
                "tenant-1");
            // the firewall's management VLAN is deleted meanwhile: its pnp VLAN goes
            FwHrpFwPnpvlanModifyTask.getInstance().work("tenant-1", fw, null);
            // The pause gives the task time to act while the lock is still held. If its write
            // landed before the save below, that save, built from the stale read, would put pnp
            // VLAN 30 back.
            Thread.sleep(500);
            ConfigHandlerFactory.getConfigHandler(HRP).saveConfig(read, new FwhrpBussinessBuilder(
                (FwhrpBussiness) read.getConfigContent()).setTrackVlan(Arrays.asList(10, 20, 30)).build(), "tenant-1");
        } finally {
            lock.unlock();
        }
        // Polls at most 50 times at 100 ms, about 5 s, so a task that finishes after unlock still
        // passes. The loop stops early once the pnp VLAN is null.
        for (int i = 0; i < 50 && stored(fw).getPnpVlanId() != null; i++) {
            Thread.sleep(100);
        }

        // both changes are kept
        assertNull(stored(fw).getPnpVlanId());
        assertEquals(Arrays.asList(10, 20, 30), stored(fw).getTrackVlan());
    }
}
