/*
 * Starts a Spring context holding the config services and DeviceAdapterPkgProvider, then waits
 * until the provider's start has run on the bean-init executor. It then publishes a JSON
 * device-group "add" message for one new site and polls the template service until that site's
 * device-group templates carry vty, domain-name and lldp policies. The context is handed to
 * SpringBeanFactory before the beans are registered and refreshed, so beans that look others up
 * through it during start find this context. The test passes only if all three names appear within
 * the polling window.
 */
package com.huawei.common;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campus.acm.cfgframework.base.listener.api.ConfigBaseListenerServiceImpl;
import com.huawei.campus.acm.cfgservice.devicegroup.model.dmq.DeviceGroupMgrDmq;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.api.ConfigPackageService;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.api.DeviceModifyGroupServiceImpl;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.core.keyupdate.impl.KeyUpdateListenerMgr;
import com.huawei.campus.core.utils.executor.CommonExecutor;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.wac.group.model.api.WacGroupApiImpl;
import com.huawei.provider.DeviceAdapterPkgProvider;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import com.google.gson.Gson;

import net.campusctl.platform.MessageBroker;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The provider as the start runs it: its device-group consumer takes site creations from the queue.
 */
class CommonProviderTest {
    @Test
    void siteAddedOnTheQueueGetsItsDefaultTemplatesThroughTheProvidersConsumer() throws Exception {
        // Try-with-resources closes the context and its beans even when the assertion fails, so a
        // later test can start its own context.
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext()) {
            // Set before refresh, so SpringBeanFactory lookups made while the beans start already
            // resolve to this context.
            SpringBeanFactory.setContext(context);
            context.register(BusinessConfigService.class, BusinessConfigTemplateService.class,
                NormalizedNodeJsonService.class, DeviceInfoOnStackService.class, ConfigPackageService.class,
                ConfigBaseListenerServiceImpl.class, DeviceModifyGroupServiceImpl.class, WacGroupApiImpl.class,
                KeyUpdateListenerMgr.class, DeviceAdapterPkgProvider.class);
            // Refresh creates the registered beans, but the provider's start is handed to an
            // executor, so templates may not exist yet when this returns.
            context.refresh();
            // the provider starts on the single bean-init thread; a task after it runs once the start is done
            CommonExecutor.getInstance().getBeanInitExecutors().submit(() -> { }).get(30, TimeUnit.SECONDS);
            // A random site id keeps templates stored by another run or test from satisfying the
            // check below.
            DeviceGroupMgrDmq.DeviceGroupAddEntity site = new DeviceGroupMgrDmq.DeviceGroupAddEntity();
            site.setId(UUID.randomUUID().toString());
            site.setTenantId("tenant-1");
            site.setType(16);
            site.setDeviceGroupTypeList(Collections.singletonList("LSW"));
            DeviceGroupMgrDmq.DeviceGroupMgrMsg added = new DeviceGroupMgrDmq.DeviceGroupMgrMsg();
            added.setOperType(DeviceGroupMgrDmq.DeviceGroupMgrMsg.OperationType.add);
            added.setDeviceGroupAddEntityList(Collections.singletonList(site));
            // The entity is serialized with Gson as UTF-8 JSON, so the field values set above go
            // onto the topic exactly as written.
            byte[] message = new Gson().toJson(added).getBytes(StandardCharsets.UTF_8);

            // The template service is fetched before publishing, so polling can begin right after
            // the message goes out.
            BusinessConfigTemplateService templates = context.getBean(BusinessConfigTemplateService.class);
            // The message goes to the device-group topic with a null second argument, passed as
            // given.
            MessageBroker.getInstance().publish("topic_campus_devicegroupmgr_devicegroup", null, message);
            // Each call re-reads the site's templates, so every poll sees the current store. A
            // name matches by substring of the policy identify: any identify containing ".lldp."
            // satisfies has.test(".lldp.").
            java.util.function.Predicate<String> has = name -> templates.getTemplates(site.getId(),
                EConfigObjectType.DEVICE_GROUP.getValue(), "tenant-1").stream()
                .anyMatch(t -> ((ConfigTemplate) t).getPolicyIdentify().contains(name));
            // the provider's defaults (vty, domain name) and the handlers' site hooks (lldp)
            for (int i = 0; i < 100 && !(has.test(".vty.") && has.test(".domainname.") && has.test(".lldp.")); i++) {
                Thread.sleep(100);
            }
            // Checks again after the loop, so running out of time fails here instead of passing
            // silently.
            assertTrue(has.test(".vty.") && has.test(".domainname.") && has.test(".lldp."));
        }
    }
}
