/*
 * Wires up the LDAP module once Spring has injected the fields. Most of the work is handed to the
 * shared bean-init executor. That work registers DB entities and northbound checks. It registers
 * message handlers for the role, LDAP, IAE, SC and tenant queues, and for certificate changes when
 * IAE is not remote. It also registers cron listeners and tasks, certificate and key-update hooks,
 * and the RMI auth service, then refreshes role mapping. Separately, a sync-status check is
 * submitted to its own named single-thread executor. That check can run alongside the async block.
 */
package com.huawei.campus.ldap.service.activator;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.account.cron.spi.api.AccountCronApi;
import com.huawei.campus.account.cron.spi.service.AccountCronListenerProcessMgr;
import com.huawei.campus.accountservice.common.dmq.model.HandlerType;
import com.huawei.campus.accountservice.common.dmq.producer.IAEDmqProducer;
import com.huawei.campus.accountservice.common.dmq.service.CommonDmqProcessMgr;
import com.huawei.campus.core.keyupdate.api.IKeyUpdateListenerMgr;
import com.huawei.campus.core.utils.executor.CommonExecutor;
import com.huawei.campus.iae.rmi.RmiServiceImpl;
import com.huawei.campus.ldap.dao.activator.HandleDaoRegister;
import com.huawei.campus.ldap.model.api.ILdapAuthService;
import com.huawei.campus.ldap.model.api.IRoleMappingService;
import com.huawei.campus.ldap.service.dmq.AdOrLdapTenantDmqHandler;
import com.huawei.campus.ldap.service.dmq.IAELdapDataHandler;
import com.huawei.campus.ldap.service.dmq.LdapDataHandler;
import com.huawei.campus.ldap.service.dmq.ScActionTypeHandler;
import com.huawei.campus.ldap.service.dmq.SnbcertsChangeLdapHandler;
import com.huawei.campus.ldap.service.dmq.UserRoleHandler;
import com.huawei.campus.ldap.service.impl.LdapAuthServiceImpl;
import com.huawei.campus.ldap.service.listener.LdapKeyUpdateListener;
import com.huawei.campus.ldap.service.task.cron.CronDeleteSynResultTask;
import com.huawei.campus.ldap.service.task.cron.LdapCheckConnectionListener;
import com.huawei.campus.ldap.service.task.cron.SynResDetailCleanCronApi;
import com.huawei.campus.ldap.service.task.runable.LdapCheckSyncStatusThread;
import com.huawei.campus.ldap.service.task.runable.SnbcertsChangeLdapHandleThread;
import com.huawei.campus.ldap.service.utils.CertificationMgrUtil;
import com.huawei.campus.ldap.service.utils.LdapSyncSchedulerUtil;
import com.huawei.campus.ldap.ui.activator.LdapNorthboundActivator;
import com.huawei.controller.cluster.services.IClusterFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Third-party Account Login - LDAP Service Activator
 */
@Component
public class LdapServiceActivator {
    private static final Logger log = LoggerFactory.getLogger(LdapServiceActivator.class);

    /**
     * Exported over RMI under the ILdapAuthService interface inside the async startup block.
     */
    @Autowired
    private LdapAuthServiceImpl ldapAuthService;

    /**
     * Shared registry for every message handler below; each registration pairs a HandlerType with
     * a list of handler objects.
     */
    @Autowired
    private CommonDmqProcessMgr commonDmqProcessMgr;

    @Autowired
    private RmiServiceImpl rmiService;

    /**
     * Used only to start the third-party account sync scheduling.
     */
    @Autowired
    private IClusterFactory clusterFactory;

    @Autowired
    private LdapNorthboundActivator ldapNorthboundActivator;

    @Autowired
    private IRoleMappingService roleMappingService;

    /**
     * Registers a new AdOrLdapTenantDmqHandler for TENANT_DMQ; it is called from inside the async
     * block, so it runs on the executor thread, not on the Spring init thread.
     */
    private void registerTenantDMQListener() {
        List<Object> adOrLdapTenantDmqHandler = Arrays.asList(new AdOrLdapTenantDmqHandler());
        commonDmqProcessMgr.registHandlers(HandlerType.TENANT_DMQ, adOrLdapTenantDmqHandler);
        log.info("registerTenantDMQListener success");
    }

    @PostConstruct
    public void start() {
        log.info("[LdapServiceActivator] start...");
        // 异步化的方式进行启动
        CommonExecutor.getInstance().getBeanInitExecutors().execute(() -> {
            // DAO层实体注册到dbmodel
            HandleDaoRegister.doRegisterDbEntity();
            // 北向配置数据校验
            ldapNorthboundActivator.doRegisterBusiness();
            // 监听角色变更消息
            List<Object> userRoleHandler = Arrays.asList(new UserRoleHandler());
            // Each queue gets a fixed-size single-element list built with Arrays.asList, so
            // handlers are new instances, not Spring beans.
            commonDmqProcessMgr.registHandlers(HandlerType.ROLE_DMQ, userRoleHandler);
            // ldap消息注册
            List<Object> ldapDataHandlers = Arrays.asList(new LdapDataHandler());
            commonDmqProcessMgr.registHandlers(HandlerType.LDAP_DMQ, ldapDataHandlers);
            // 监听IAE域名转换的消息
            List<Object> iaeEventHandler = Arrays.asList(new IAELdapDataHandler());
            commonDmqProcessMgr.registHandlers(HandlerType.IAE_DMQ, iaeEventHandler);
            // SC_DMQ handler is registered the same way, with one new ScActionTypeHandler
            // instance.
            List<Object> scActionTypeHandler = Arrays.asList(new ScActionTypeHandler());
            commonDmqProcessMgr.registHandlers(HandlerType.SC_DMQ, scActionTypeHandler);

            // ldap定时任务连接监听
            List<AccountCronApi> accountCronApiList = new ArrayList<>();
            accountCronApiList.add(new LdapCheckConnectionListener());
            accountCronApiList.add(new SynResDetailCleanCronApi());
            // Both cron listeners go to the singleton listener manager in one call.
            AccountCronListenerProcessMgr.getInstance().registerListeners(accountCronApiList);
            // 启动定时任务.
            CronDeleteSynResultTask.start();
            // 加入第三方账号同步于定时调度
            LdapSyncSchedulerUtil.startSyncTask(clusterFactory);
            // 第三方账号登录平台注册以便获得查询CA证书能力，统一证书升级，向证书平台注册ad或ldap认证模块名和服务name
            CertificationMgrUtil.registerAdLdapServiceForCer();
            // 注册租户消息的订阅
            registerTenantDMQListener();
            // re-encrypt the stored LDAP secrets when the data key changes
            BeanFactory.getBean(IKeyUpdateListenerMgr.class).registerKeyUpdateListener(new LdapKeyUpdateListener());

            // Registers the injected implementation under its interface type, so remote callers
            // look it up by ILdapAuthService.
            rmiService.registerService(ILdapAuthService.class, ldapAuthService);

            // Certificate-change handling is set up only outside remote-IAE mode. Its handler is
            // fetched from the BeanFactory rather than created with new, and it is registered
            // before the handling thread is started.
            if (!IAEDmqProducer.isRemoteIAEMode()) {
                List<Object> snbcertChangeHandler = Collections.singletonList(
                    BeanFactory.getBean(SnbcertsChangeLdapHandler.class));
                commonDmqProcessMgr.registHandlers(HandlerType.SNB_CERTS_CHANGE, snbcertChangeHandler);
                SnbcertsChangeLdapHandleThread.start();
            }
            // 升级刷新角色类型和匹配规则
            roleMappingService.refreshRoleMatchType4OldVersion();
        });

        // The pool lookup may yield null, which is only logged, and the sync-status check is then
        // not run.
        ExecutorService executorService = ManagedExecutors.getInstance().getSingleThreadExecutor(
            "ac_campus", "Ldap_CheckSyncStatus");
        if (null != executorService) {
            Future<?> future = executorService.submit(new LdapCheckSyncStatusThread());
            // Checked right after submit, so this catches only an already-cancelled future; the
            // task's outcome is never awaited or inspected.
            if (future.isCancelled()) {
                log.error("submit check sync ldap status future failed.");
            }
        } else {
            log.error("get CheckSyncStatus threadPool fail.");
        }
        // Logged once both pieces of work are handed off; the async block and the sync-status
        // check may still be running.
        log.info("start success!");
    }
}
