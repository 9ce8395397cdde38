/*
 * Checks that when an AR is moved to another site, its policy-based route keeps its name while its
 * apply-network list is cleared. One test builds and refreshes a context that also holds the
 * config listeners, the device-group change service and the adapter provider, then waits on the
 * bean-init executor. It creates an AR, an ACL template and two site networks, saves a route
 * applied to one network, and checks the stored route and the last audit log entry. Next it
 * publishes an addToGroup device-manager message on the message broker. The listeners handle that
 * message off the test thread, so the test polls the stored route until applyNetworks becomes
 * null.
 */
package com.huawei.ar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.huawei.campus.acm.cfgframework.base.listener.api.ConfigBaseListenerServiceImpl;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.api.ConfigPackageService;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.api.DeviceModifyGroupServiceImpl;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configresource.service.initapi.DefaultInterfaceConfigService;
import com.huawei.campus.acm.configtemplate.dao.AdvisoryLockConfigTemplateDao;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.configtemplate.model.api.ConfigCapabilityService;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.profile.acl.IProfileAclApi;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.campus.core.keyupdate.impl.KeyUpdateListenerMgr;
import com.huawei.campus.core.operationcommon.log.util.LogUtil;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.campus.core.utils.executor.CommonExecutor;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.wac.group.model.api.WacGroupApiImpl;
import com.huawei.provider.DeviceAdapterPkgProvider;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletRequest;

import net.campusctl.platform.MessageBroker;

import org.junit.jupiter.api.Test;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arpolicybasedroute.rev171204.ArpolicybasedrouteBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arpolicybasedroute.rev171204.arpolicybasedroute.business.Policybasedroute;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.NetworkBusiness;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * An AR moved into another site keeps its policy-based routes, reset to apply anywhere.
 */
class ArPbrSiteChangeTest {
    @Test
    void arMovedToASiteOnTheQueueHasItsPbrNetworksCleared() throws Exception {
        // Try-with-resources closes the context, and with it the registered listeners, at the end
        // of the test.
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext()) {
            // Set before refresh, so lookups through SpringBeanFactory made while refresh creates
            // the beans already find this context.
            SpringBeanFactory.setContext(context);
            context.register(BusinessConfigService.class, BusinessConfigTemplateService.class,
                NormalizedNodeJsonService.class, DeviceInfoOnStackService.class, ConfigPackageService.class,
                ConfigBaseListenerServiceImpl.class, DeviceModifyGroupServiceImpl.class, WacGroupApiImpl.class,
                KeyUpdateListenerMgr.class, ConfigCapabilityService.class, AdvisoryLockConfigTemplateDao.class,
                DefaultInterfaceConfigService.class, DeviceAdapterPkgProvider.class);
            context.refresh();
            // Waits up to 30 seconds for an empty task on the bean-init executor, throwing
            // TimeoutException otherwise; where that executor runs tasks in order, work queued by
            // bean initialisation has finished by then.
            CommonExecutor.getInstance().getBeanInitExecutors().submit(() -> { }).get(30, TimeUnit.SECONDS);
            String site = UUID.randomUUID().toString();
            DeviceEntity ar = new DeviceEntity();
            ar.setId(UUID.randomUUID().toString());
            ar.setName("branch-ar");
            ar.setType("AR");
            ar.setModel("AR6600");
            ar.setDeviceGroupId(site);
            ar.setTenantId("tenant-1");
            IDeviceApi.getInstance().putDevice(ar);
            // The route's classifier references this ACL by id, so it must be stored before the
            // route is saved.
            AclTemplateSpiEntity acl = new AclTemplateSpiEntity();
            acl.setId(UUID.randomUUID().toString().replace("-", ""));
            acl.setName("acl1");
            acl.setTenantId("tenant-1");
            acl.setAclType("advance");
            acl.setAclNumber("3001");
            IProfileAclApi.getInstance().putAclTemplate(acl);
            // The site is both the DEVICE_GROUP target and its current site.
            ConfigHandlerFactory.handleConfig(NetworkBusiness.class.getName(),
                object(site, EConfigObjectType.DEVICE_GROUP, site), "{\"mode\":1,\"isChangedMode\":false,"
                    + "\"name\":\"staff\",\"use\":\"terminal\",\"vlanId\":100,\"ipAddress\":\"192.168.10.1\","
                    + "\"maskAddress\":\"255.255.255.0\"}");
            // A second network makes the log check meaningful: the log must name only the applied
            // network, not both.
            ConfigHandlerFactory.handleConfig(NetworkBusiness.class.getName(),
                object(site, EConfigObjectType.DEVICE_GROUP, site), "{\"mode\":1,\"isChangedMode\":false,"
                    + "\"name\":\"guest\",\"use\":\"terminal\",\"vlanId\":200,\"ipAddress\":\"192.168.20.1\","
                    + "\"maskAddress\":\"255.255.255.0\"}");
            BusinessConfigTemplateService templates = context.getBean(BusinessConfigTemplateService.class);
            // Takes the id of the first stored network, which the log check below expects to be
            // staff.
            String network = ((NetworkBusiness) templates.getTemplates(Collections.singletonList(site), "tenant-1",
                NetworkBusiness.class.getName()).get(0).getConfigContent()).getNetwork().get(0).getId();
            String pbr = ArpolicybasedrouteBusiness.class.getName();
            ConfigObject pbrObject = object(ar.getId(), EConfigObjectType.DEVICE, site);
            // The route handler reads the tenant from the X-Tenant-Id header of the request.
            pbrObject.setHttpServletRequest(request(Map.of("X-Tenant-Id", "tenant-1")));
            ConfigHandlerFactory.handleConfig(pbr, pbrObject,
                "{\"name\":\"pbr1\",\"cbs\":[{\"aclId\":\"" + acl.getId() + "\",\"redirectIp\":\"192.168.1.254\"}],"
                    + "\"applyNetworks\":[\"" + network + "\"]}");
            assertEquals(Collections.singletonList(network), route(templates, ar.getId()).getApplyNetworks());
            // the audit log names only the network the route applies to, not every network of the site
            List<WriteOperationLogInput> logs = LogUtil.getWritten();
            // The detail parameters at indexes 0, 3 and 5 hold the device name, the route name and
            // the bracketed names of the applied networks.
            List<String> detail = logs.get(logs.size() - 1).getDetailParam();
            assertEquals(List.of("branch-ar", "pbr1", "[staff]"), List.of(detail.get(0), detail.get(3), detail.get(5)));

            // The moved device carries only id, type and tenant; no old site is set.
            DeviceMgrOperMsg.OldDeviceToGroupEntity moved = new DeviceMgrOperMsg.OldDeviceToGroupEntity();
            moved.setDeviceId(ar.getId());
            moved.setType("AR");
            moved.setTenantId("tenant-1");
            DeviceMgrOperMsg.DeviceToGroupEntity toSite = new DeviceMgrOperMsg.DeviceToGroupEntity();
            // A new random site id, so the AR lands in a site that has none of the networks the
            // route applied to.
            toSite.setSiteId(UUID.randomUUID().toString());
            toSite.setOldDeviceToGroupList(Collections.singletonList(moved));
            DeviceMgrOperMsg.DeviceOperEntity entity = new DeviceMgrOperMsg.DeviceOperEntity();
            entity.setDeviceToGroupEntity(toSite);
            DeviceMgrOperMsg.DeviceMgrOper added = new DeviceMgrOperMsg.DeviceMgrOper();
            added.setOperType(DeviceMgrOperMsg.DeviceMgrOper.OperType.addToGroup);
            added.setDeviceOperEntityList(Collections.singletonList(entity));
            // The published bytes reach the context's listeners asynchronously, so the route is
            // not yet changed when publish returns.
            MessageBroker.getInstance().publish("topic_campus_devicemgr_device", null, added.toByteArray());
            // Polls at most 100 times, 100 ms apart, for about 10 seconds; if the list is still
            // set after that, the assertion below fails.
            for (int i = 0; i < 100 && route(templates, ar.getId()).getApplyNetworks() != null; i++) {
                Thread.sleep(100);
            }
            // the move had no old site, so only the device-group callback resets the route
            assertNull(route(templates, ar.getId()).getApplyNetworks());
            assertEquals("pbr1", route(templates, ar.getId()).getName());
        }
    }

    /**
     * Every target is created with tenant-1 and the given site as its current site.
     */
    private static ConfigObject object(String id, EConfigObjectType type, String site) {
        ConfigObject object = new ConfigObject();
        object.setObjectId(id);
        object.setObjectType(type);
        object.setTenantId("tenant-1");
        object.setCurrentSiteId(site);
        object.setOperation("create");
        return object;
    }

    /**
     * Each getHeader call is answered from the map, and every other method returns null; a method
     * with a primitive return type would fail on unboxing that null, so only getHeader and other
     * object-returning methods may be called on it.
     */
    private static HttpServletRequest request(Map<String, String> headers) {
        return (HttpServletRequest) java.lang.reflect.Proxy.newProxyInstance(
            HttpServletRequest.class.getClassLoader(),
            new Class<?>[] {HttpServletRequest.class},
            (proxy, method, args) -> "getHeader".equals(method.getName()) ? headers.get(args[0]) : null);
    }

    /**
     * Reads the AR's first stored route template and its first route; get(0) throws if the AR has
     * no stored route.
     */
    private static Policybasedroute route(BusinessConfigTemplateService templates, String ar) {
        return ((ArpolicybasedrouteBusiness) templates.getTemplates(Collections.singletonList(ar), "tenant-1",
            ArpolicybasedrouteBusiness.class.getName()).get(0).getConfigContent()).getPolicybasedroute().get(0);
    }
}
