// Joins part 008 (fabric manager) to the start: the device side's RPC services and the clients it looks up.
package net.campusctl.app;

import com.huawei.campus.cache.config.CacheConfig;
import com.huawei.campus.fabric.common.aop.author.NorthboundAuthorVerify;
import com.huawei.campus.fabric.common.aop.author.NorthboundAuthorVerifyAspect;
import com.huawei.campus.fabric.fabricmanager.dao.cache.FabricDevCacheHelper;
import com.huawei.campus.fabric.fabricmanager.dao.cache.FabricDeviceCache;
import com.huawei.campus.fabric.fabricmanager.service.activator.FabricManagerServiceActivator;
import com.huawei.campus.fabric.fabricmanager.service.consistency.DeviceReconciliationTask;
import com.huawei.campus.fabric.fabricmanager.service.consistency.SiteReconciliationTask;
import com.huawei.campus.fabric.spi.util.InnerServiceFactoryWrapper;
import com.huawei.campus.sysconfig.resourcereference.client.api.ResourceReferenceMgrNorthbound;
import com.huawei.campus.sysconfig.resourcereference.client.api.ResourceReferenceMgrNorthboundStandIn;

import net.campusctl.deviceside.DeviceSideFabricUiService;
import net.campusctl.deviceside.DeviceSideTenantService;

import javax.annotation.PostConstruct;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.ui.rev160615.HuaweiAcIapiFabricUiService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.HuaweiAcIapiSvoTenantService;
import org.aopalliance.intercept.MethodInterceptor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.Advisor;
import org.springframework.aop.ProxyMethodInvocation;
import org.springframework.aop.aspectj.MethodInvocationProceedingJoinPoint;
import org.springframework.aop.support.DefaultPointcutAdvisor;
import org.springframework.aop.support.annotation.AnnotationMatchingPointcut;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The activator (a @Component) is started by the component manager. 008 looks the controller's tenant and
 * fabric-node RPC services up through its own component, and the resource-reference client through the inner-service
 * factory: this hands it the device side's stand-ins for them. Its device and site reconciliation tasks are beans, as
 * the data-sync framework finds each consumer's tasks by their type.
 */
@Configuration
public class Part008 {
    private static final Logger LOG = LoggerFactory.getLogger(Part008.class);

    @Autowired
    private FabricManagerServiceActivator activator;

    /** The tenant check of NorthboundAuthorVerifyAspect, which the build weaves in no method: run before each marked one. */
    @Bean
    public static Advisor northboundAuthorVerifyAdvisor(NorthboundAuthorVerifyAspect aspect) {
        return new DefaultPointcutAdvisor(new AnnotationMatchingPointcut(null, NorthboundAuthorVerify.class, true),
            (MethodInterceptor) invocation -> {
                aspect.northboundAuthorVerify(
                    new MethodInvocationProceedingJoinPoint((ProxyMethodInvocation) invocation));
                return invocation.proceed();
            });
    }

    @Bean
    public DeviceReconciliationTask deviceReconciliationTask() {
        return new DeviceReconciliationTask();
    }

    @Bean
    public SiteReconciliationTask siteReconciliationTask() {
        return new SiteReconciliationTask();
    }

    @PostConstruct
    public void start() {
        activator.registerRpcService(HuaweiAcIapiSvoTenantService.class, new DeviceSideTenantService());
        activator.registerRpcService(HuaweiAcIapiFabricUiService.class, new DeviceSideFabricUiService());
        InnerServiceFactoryWrapper.register(ResourceReferenceMgrNorthbound.class,
            new ResourceReferenceMgrNorthboundStandIn());
        // the device-port cache's helper (a helper attaches itself when created)
        new FabricDevCacheHelper(new CacheConfig("ac_campus_fabric_device_info", FabricDeviceCache.class));
        LOG.info("part 008 (fabric manager) joined");
    }
}
