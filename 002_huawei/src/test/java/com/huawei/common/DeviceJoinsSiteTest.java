/*
 * Builds the same context as the site-creation test and waits for the provider's start. It stores
 * one switch through IDeviceApi, then publishes a device-manager "addToGroup" message moving that
 * switch into a new site. It polls the switch's device templates until one holds a
 * CommonSystemnameBusiness, and expects its name to equal the device name. The device must be
 * stored before the message goes out, because the message carries only the device id, type and
 * tenant, not the name.
 */
package com.huawei.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.huawei.campus.acm.cfgframework.base.listener.api.ConfigBaseListenerServiceImpl;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.api.ConfigPackageService;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.api.DeviceModifyGroupServiceImpl;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.keyupdate.impl.KeyUpdateListenerMgr;
import com.huawei.campus.core.utils.executor.CommonExecutor;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.wac.group.model.api.WacGroupApiImpl;
import com.huawei.provider.DeviceAdapterPkgProvider;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import net.campusctl.platform.MessageBroker;

import org.junit.jupiter.api.Test;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.sysname.rev160401.CommonSystemnameBusiness;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * A device that the device manager moves into a site gets its handlers' config for joining it.
 */
class DeviceJoinsSiteTest {
    @Test
    void switchMovedIntoASiteOnTheQueueGetsItsSysnameThroughTheHandlersHooks() throws Exception {
        // Closing the context at the end releases the beans this test started, including the
        // provider's consumers.
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext()) {
            // The context is set before register and refresh so that lookups during bean start
            // resolve to it.
            SpringBeanFactory.setContext(context);
            context.register(BusinessConfigService.class, BusinessConfigTemplateService.class,
                NormalizedNodeJsonService.class, DeviceInfoOnStackService.class, ConfigPackageService.class,
                ConfigBaseListenerServiceImpl.class, DeviceModifyGroupServiceImpl.class, WacGroupApiImpl.class,
                KeyUpdateListenerMgr.class, DeviceAdapterPkgProvider.class);
            context.refresh();
            // An empty task submitted after the provider's start. get blocks for at most 30
            // seconds and throws a TimeoutException if the task has not finished by then.
            CommonExecutor.getInstance().getBeanInitExecutors().submit(() -> { }).get(30, TimeUnit.SECONDS);
            DeviceEntity lsw = new DeviceEntity();
            lsw.setId(UUID.randomUUID().toString());
            // This name is the value the sysname config must end up with, so it is read from the
            // stored device, not from the message.
            lsw.setName("floor-2-switch");
            lsw.setType("LSW");
            lsw.setTenantId("tenant-1");
            // Stored before the message is published, so that whatever handles the move can
            // resolve the device by id.
            IDeviceApi.getInstance().putDevice(lsw);
            DeviceMgrOperMsg.OldDeviceToGroupEntity moved = new DeviceMgrOperMsg.OldDeviceToGroupEntity();
            // The move entry must carry the same id, type and tenant as the stored device, or the
            // templates are looked up under a different key.
            moved.setDeviceId(lsw.getId());
            moved.setType("LSW");
            moved.setTenantId("tenant-1");
            DeviceMgrOperMsg.DeviceToGroupEntity toSite = new DeviceMgrOperMsg.DeviceToGroupEntity();
            // A fresh random id, so the target site has never been used elsewhere in the run.
            toSite.setSiteId(UUID.randomUUID().toString());
            toSite.setOldDeviceToGroupList(Collections.singletonList(moved));
            DeviceMgrOperMsg.DeviceOperEntity entity = new DeviceMgrOperMsg.DeviceOperEntity();
            entity.setDeviceToGroupEntity(toSite);
            DeviceMgrOperMsg.DeviceMgrOper added = new DeviceMgrOperMsg.DeviceMgrOper();
            // addToGroup is the operation type that marks the entries below as devices joining a
            // group.
            added.setOperType(DeviceMgrOperMsg.DeviceMgrOper.OperType.addToGroup);
            added.setDeviceOperEntityList(Collections.singletonList(entity));

            // This message is serialized with its own toByteArray, unlike the Gson JSON used for
            // the site message. It goes to the device-manager topic.
            MessageBroker.getInstance().publish("topic_campus_devicemgr_device", null, added.toByteArray());
            BusinessConfigTemplateService templates = context.getBean(BusinessConfigTemplateService.class);
            String sysname = null;
            // Sleeps before each read, up to 100 rounds (about 10 seconds), and stops as soon as a
            // sysname is found.
            for (int i = 0; i < 100 && sysname == null; i++) {
                Thread.sleep(100);
                // Templates are read under the device's own id and the DEVICE object type, not
                // under the site.
                List<ConfigTemplate> saved =
                    templates.getTemplates(lsw.getId(), EConfigObjectType.DEVICE.getValue(), "tenant-1");
                // Takes the first template whose content is a CommonSystemnameBusiness and ignores
                // the rest. If there is none, the value stays null and the loop goes on.
                sysname = saved.stream().map(ConfigTemplate::getConfigContent)
                    .filter(CommonSystemnameBusiness.class::isInstance)
                    .map(c -> ((CommonSystemnameBusiness) c).getName()).findFirst().orElse(null);
            }
            // a hook that fails on a site with no templates yet (vty reads the site's) does not stop the others
            assertEquals("floor-2-switch", sysname);
        }
    }
}
