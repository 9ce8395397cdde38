/*
 * Runs this package's startup wiring once Spring publishes a context-refresh event, by submitting
 * startApplication to the bean-init executor from CommonExecutor instead of calling it inline.
 * startApplication builds and starts a message consumer for the device-group consumer group id,
 * then starts the fw hrp notify registration, the report distributor and the repair schedule task,
 * and registers the calibration batch service with BatchStoreSchedule. It then calls
 * registerBusiness. registerBusiness registers this code's own location as an adapter package,
 * adds a route callback to the device-group service, and hands the injected listener service to
 * the two util singletons so they can add their topic tasks. The three autowired services are used
 * only in startApplication's call chain, never in onApplicationEvent itself.
 */
package com.huawei.provider;

import com.huawei.ap.calibratefinish.CalibrateProcessBatchServiceImpl;
import com.huawei.ar.arpolicybasedroute.ArPolicyBasedRouteService;
import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.acm.cfgframework.base.listener.api.ConfigBaseListenerService;
import com.huawei.campus.acm.configframework.api.ConfigPackageService;
import com.huawei.campus.acm.configframework.api.IDeviceModifyGroupService;
import com.huawei.campus.common.commonclient.mq.DmqConsumerBuilder;
import com.huawei.campus.common.commonclient.mq.DmqConsumerProperties;
import com.huawei.campus.common.commonclient.mq.DmqReliableConsumer;
import com.huawei.campus.core.utils.executor.CommonExecutor;
import com.huawei.campus.dbservice.batchstore.service.BatchStoreSchedule;
import com.huawei.campus.netconf.service.dmq.NcfNotificationDmq;
import com.huawei.common.acfit.dmq.report.ReportDistributor;
import com.huawei.common.acfit.schedule.RepairFitApScheduleTask;
import com.huawei.common.initconfigtemplates.DeviceGroupDmqConsumer;
import com.huawei.fw.fwhrp.notifyinfo.NetconfNotifyMgrHrp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

/**
 * Clase provider de campus-device-adapter-pkg para enganchar los registros de topic y otras dependencias de inicialización
 *
 */
@Component
@Order(value = 100)
public class DeviceAdapterPkgProvider implements ApplicationListener<ContextRefreshedEvent> {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceAdapterPkgProvider.class);

    /**
     * Passed as the second argument to DmqConsumerProperties, together with the device-group
     * consumer group id, in startApplication.
     */
    private static final int DMQ_TIMEOUT_PROPERTIES = 5000;

    @Autowired
    private IDeviceModifyGroupService deviceGroupModify;

    @Autowired
    private ConfigBaseListenerService configBaseListener;

    @Autowired
    private ConfigPackageService adapterPkgSvr;

    @Override
    public void onApplicationEvent(ContextRefreshedEvent contextRefreshedEvent) {
        // Only submits the work; every startup step, including the use of autowired fields,
        // happens inside startApplication on the executor's thread.
        CommonExecutor.getInstance().getBeanInitExecutors().execute(this::startApplication);
    }

    private void startApplication() {
        LOGGER.info("Begin to initiate Bundle DeviceAdapterPkgProvider");
        // Asks the managed executor registry for a named single-thread executor. When it returns
        // null, the code falls back to Executors.newCachedThreadPool, so the consumer still gets
        // an executor, but an unbounded one that is not managed by the registry.
        ExecutorService cachedThreadPool = ManagedExecutors.getInstance()
                .getSingleThreadExecutor("ac_campus", "DeviceGroupDmqConsumer");
        if (null == cachedThreadPool) {
            LOGGER.warn("get threadpool failed,used default threadpool");
            cachedThreadPool = Executors.newCachedThreadPool();
        }
        // The handler is registered before start is called, and the whole consumer is set up
        // before registerBusiness adds any topic tasks.
        DmqReliableConsumer<String, byte[]> consumer = DmqConsumerBuilder
                .build(new DmqConsumerProperties("campus_cfg_service_devgroup_dmq_group_id", DMQ_TIMEOUT_PROPERTIES),
                        cachedThreadPool);
        consumer.register(new DeviceGroupDmqConsumer());
        consumer.start();
        LOGGER.info("regist fw hrp state event notify.");
        NetconfNotifyMgrHrp.getInstance().notifyImplRegister();
        ReportDistributor.getInstance().start();
        RepairFitApScheduleTask.getInstance().start();
        // 注册定时刷新service，收敛校准完成事件
        BatchStoreSchedule.getInstance().registerDbService(NcfNotificationDmq.NcfNotificationMsg.class,
                CalibrateProcessBatchServiceImpl.getInstance());

        // Business registration runs last, after the consumer, the notify registration, the
        // schedulers and the calibration batch service are in place.
        registerBusiness();
    }

    private void registerBusiness() {
        registerAdapterPkg();

        // Each call creates a new route service instance and hands it to the device-group service
        // as a callback.
        ArPolicyBasedRouteService pbrService = new ArPolicyBasedRouteService();
        deviceGroupModify.addCallback(pbrService);
        // Common topic tasks are added before the device-specific ones in
        // DeviceAdapterPkgProviderUtil.
        DeviceAdapterPkgProviderCommonUtil.getInstance().addTopicTasks(configBaseListener);
        DeviceAdapterPkgProviderUtil.getInstance().addTopicTasks(configBaseListener);
        NeKeyUpdateListenerMgrUtil.getInstance().registerKeyUpdateListener();
        LOGGER.info("registerBusiness process finished.");
    }

    // 注册设备适配包
    private void registerAdapterPkg() {
        LOGGER.info("Begin to register device adapter package.");
        // Passes the URL path component of the code source this class was loaded from (a jar or a
        // classes directory), taken as it is without URL decoding.
        adapterPkgSvr.registerBusinessConfigPackageService(
                this.getClass().getProtectionDomain().getCodeSource().getLocation().getPath());
    }

}
