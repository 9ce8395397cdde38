/*
 * Activates the security-access component. When initial runs, it registers this component's
 * Hibernate entities and publishes two RPC implementations. It then hooks listeners into the
 * fabric device and fabric manager services, subscribes handlers to two DMQ topics and starts a
 * periodic status task. The listener step uses the two autowired services, so initial has to run
 * after Spring has injected them. getComponentName and version report fixed strings, and close
 * only writes a log line.
 */
package com.huawei.campus.fabric.security.access.component.provider;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.fabric.common.util.dmq.DmqCallBackImplRegister;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricDeviceService;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricManagerService;
import com.huawei.campus.fabric.security.access.component.mgrorch.SecurityAccessMgrServiceImpl;
import com.huawei.campus.fabric.security.access.component.srvorch.FabricSecuaccCmptServiceImpl;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessPortEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.EdgeDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.GlobalFreeRuleEntity;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccDevEntity;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccEntity;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccPortEntity;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccSvcEntity;
import com.huawei.campus.fabric.security.access.service.common.FabricAccessSvcCallbackImpl;
import com.huawei.campus.fabric.security.access.service.mgrorch.dmq.GlobalFreeRuleProfileChangeCallable;
import com.huawei.campus.fabric.security.access.service.mgrorch.dmq.ProfileChangeCallable;
import com.huawei.campus.fabric.security.access.service.mgrorch.impl.MgrOrchDeviceServiceImpl;
import com.huawei.campus.fabric.security.access.service.mgrorch.impl.callback.DevicesUsedInSecuAccImpl;
import com.huawei.campus.fabric.security.access.service.mgrorch.impl.callback.FabricAclResourceTransferImpl;
import com.huawei.campus.fabric.security.access.service.mgrorch.impl.callback.FabricInUseCallbackForExtendedAccessImpl;
import com.huawei.campus.fabric.security.access.service.mgrorch.task.UpdateSecuAccStatusTask;
import com.huawei.enterprise.component.manager.AbstractHWActivator;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HWHibernateUtil;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.rev180226.SecurityAccessMgrService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.HuaweiAcCampusFabricSecuaccCmptService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("FabricService_SecurityAccessServiceProvider")
public class SecurityAccessServiceProvider extends AbstractHWActivator {
    private static final Logger LOGGER = LoggerFactory.getLogger(SecurityAccessServiceProvider.class);

    /**
     * Receives four device listeners in registerSecuAccCallback; it must already be injected when
     * initial runs, or that call fails with a NullPointerException.
     */
    @Autowired
    private IFabricDeviceService iFabricDeviceService;

    /**
     * Receives the single fabric-manager listener added in registerSecuAccCallback.
     */
    @Autowired
    private IFabricManagerService iFabricManagerService;

    @Override
    public String getComponentName() {
        // FabricSecuaccCmptServiceImpl returns this same name from its own getComponentName.
        return "security-access";
    }

    @Override
    public String version() {
        return "1.1.0";
    }

    @Override
    public void close() {
        LOGGER.info("close component activator...");
    }

    @Override
    public void initial() {
        LOGGER.info("init component activator...");
        // Adds all eight annotated entity classes, from both the mgrorch and srvorch DAO packages,
        // through HWHibernateUtil before any service, listener or task below is set up.
        HWHibernateUtil.addAnnotatedClass(EdgeDevEntity.class, AccessDevEntity.class, AccessPortEntity.class,
                SecuAccEntity.class, SecuAccSvcEntity.class, SecuAccDevEntity.class, SecuAccPortEntity.class,
                GlobalFreeRuleEntity.class);

        // 注册服务
        registerRpcService(HuaweiAcCampusFabricSecuaccCmptService.class, new FabricSecuaccCmptServiceImpl());
        // Both RPC implementations are created with new, not taken from Spring; each fetches the
        // services it needs through SpringBeanFactory when a call arrives.
        registerRpcService(SecurityAccessMgrService.class, new SecurityAccessMgrServiceImpl());

        // 注册回调
        registerSecuAccCallback();

        // 监听profile变更事件
        DmqCallBackImplRegister.getInstance().registerImpl("topic_campus_profile_event", new ProfileChangeCallable());

        // A second topic, for global free-rule changes, gets its own callable on the same registry
        // singleton; each topic name is paired with exactly one handler here.
        DmqCallBackImplRegister.getInstance().registerImpl("topic_campus_global_free_rule",
            new GlobalFreeRuleProfileChangeCallable());

        // Started last, once the services, listeners and topic handlers above are in place.
        startUpdateAccessStatusTimerTask();
    }

    /**
     * 定时检测安全接入下发状态
     */
    private void startUpdateAccessStatusTimerTask() {
        // The executor comes from ManagedExecutors by group and pool name rather than being
        // created here.
        ScheduledThreadPoolExecutor timerStatusTask =
                ManagedExecutors.getInstance().getScheduledThreadPool("fabricService", "commonScheduled");
        // With a zero initial delay and a 60-second period, the task runs at once and then at
        // about 60, 120, 180 seconds and so on. scheduleAtFixedRate never overlaps runs; it delays
        // the next run when one overruns and stops all later runs if one throws.
        timerStatusTask.scheduleAtFixedRate(new UpdateSecuAccStatusTask(), 0, 60, TimeUnit.SECONDS);
    }

    /**
     * Registers five listeners, four on the device service and one on the manager service, each a
     * fresh instance per call.
     */
    private void registerSecuAccCallback() {
        LOGGER.info("Register securityAcc callback to IFabricDeviceService.");
        iFabricDeviceService.addListener(new MgrOrchDeviceServiceImpl());
        iFabricDeviceService.addListener(new DevicesUsedInSecuAccImpl());
        iFabricDeviceService.addListener(new FabricAclResourceTransferImpl());
        iFabricDeviceService.addListener(new FabricAccessSvcCallbackImpl());

        LOGGER.info("Register securityAcc callback to IFabricManagerService.");
        iFabricManagerService.addListener(new FabricInUseCallbackForExtendedAccessImpl());
    }
}
