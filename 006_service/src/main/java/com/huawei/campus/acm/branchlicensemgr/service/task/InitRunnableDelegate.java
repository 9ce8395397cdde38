/*
 * Sets up the licence service's background work: a one-off ESN initialisation task, a tenant event
 * factory, a key-update listener, the cluster timer listener, two message-queue consumers and a
 * repeating email task. Each public method starts one of these on its own, and the shown code does
 * not require any call order between them. Work that may block or repeat runs on thread pools from
 * ManagedExecutors under the shared namespace, except cluster timer registration, which blocks the
 * caller. The email pool is created when the class loads; the ESN pool is kept in a static field
 * that each start replaces.
 */
package com.huawei.campus.acm.branchlicensemgr.service.task;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.acm.branchlicensemgr.service.dmq.consumer.CloudLsnDistributorDmqCondition;
import com.huawei.campus.acm.branchlicensemgr.service.dmq.consumer.CloudLsnDistributorDmqTaskFactory;
import com.huawei.campus.acm.branchlicensemgr.service.dmq.consumer.SubLsnDistributorDmqCondition;
import com.huawei.campus.acm.branchlicensemgr.service.dmq.consumer.SubLsnDistributorDmqTaskFactory;
import com.huawei.campus.acm.branchlicensemgr.service.dmq.factory.BranchLicenseOnTenantEventFactory;
import com.huawei.campus.acm.branchlicensemgr.service.listener.FileKeyUpdateListener;
import com.huawei.campus.acm.branchlicensemgr.service.listener.LicenseTimerListener;
import com.huawei.campus.acm.branchlicensemgr.service.utils.ClusterUtil;
import com.huawei.campus.common.commonclient.mq.DmqConsumerBuilder;
import com.huawei.campus.common.commonclient.mq.DmqConsumerProperties;
import com.huawei.campus.common.commonclient.mq.DmqReliableConsumer;
import com.huawei.campus.common.commonclient.mq.IDataProcessTask;
import com.huawei.campus.core.keyupdate.api.IKeyUpdateListenerMgr;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTaskFactory;
import com.huawei.campus.reliable.dmq.task.StartCondition;
import com.huawei.campus.spi.baseservice.timer.api.ITimerTaskListener;
import com.huawei.campus.spi.baseservice.timer.service.TimerListenerProcessMgr;
import com.huawei.campus.spi.tenantmgr.listener.service.TenantAsyncWorkingTaskRegister;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.controller.cluster.services.ICluster;
import com.huawei.controller.cluster.services.IClusterFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 初始化线程池（专用于工作线程）
 */
public class InitRunnableDelegate {
    private static final Logger log = LoggerFactory.getLogger(InitRunnableDelegate.class);

    /**
     * 每个微服务一个固定的线程工厂名
     */
    private static final String THREAD_NAMESPACE = "ac_campus";

    /**
     * 邮件发送定时任务线程池
     */
    private static final ScheduledExecutorService SENDEMAILTIMER_INIT_STATUS =
            ManagedExecutors.getInstance().getScheduledThreadPool(THREAD_NAMESPACE, "license-manager-sendEmailTask");

    /**
     * Delay between cluster creation attempts in startTask: 1000 * 10 = 10,000 ms, so a failed
     * attempt is retried about every 10 seconds.
     */
    private static final int TRIGGER_SLEEP_TIME = 1000 * 10;

    /**
     * Holds the pool from the latest startEsnTask call; every call fetches a pool and overwrites
     * this field.
     */
    private static ExecutorService executor;

    /**
     * 初始化本地ESN，提交ESN初始化任务
     */
    public void initLocalESN() {
        log.info("[BranchLicenseMgrServiceProvider]Begin to init localhost ESN for license management.");

        startEsnTask();
    }

    private static void startEsnTask() {
        executor = ManagedExecutors.getInstance().getThreadPool(THREAD_NAMESPACE, "initEsnTsk");
        // execute hands the task to the pool and returns at once, so initLocalESN does not wait
        // for the ESN task to finish.
        executor.execute(new TimerTask());

    }

    // 注册租户事件处理工厂
    public void registerDmq() {
        TenantAsyncWorkingTaskRegister.getInstance()
                .registerFactory(new BranchLicenseOnTenantEventFactory());
    }

    /**
     * 密钥更新监听注册
     * 
     */
    public void registerKeyUpdateListener(IKeyUpdateListenerMgr keyUpdateListenerMgr) {
        // A null manager is only logged: no listener is registered and no exception reaches the
        // caller.
        if (keyUpdateListenerMgr != null) {
            keyUpdateListenerMgr.registerKeyUpdateListener(new FileKeyUpdateListener());
        }
        else {
            log.error("[BranchLicenseMgrServiceProvider] can not find IKeyUpdateListenerMgr service");
        }
    }

    /**
     * 开启集群定时器
     * 
     * @param clusterFactory 集群工厂
     */
    public void startTask(IClusterFactory clusterFactory) {
        // Blocks the caller until a service cluster is created. It retries every
        // TRIGGER_SLEEP_TIME with no attempt limit, and an interrupt during the sleep is
        // logged, the interrupt flag is restored and the retries end.
        boolean isInitSucc = startTaskTrigger(clusterFactory);
        // 初始化失败一直重试
        while (!isInitSucc) {
            try {
                Thread.sleep(TRIGGER_SLEEP_TIME);
                isInitSucc = startTaskTrigger(clusterFactory);
            }
            catch (InterruptedException e) {
                log.error("startTask error.");
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Returns false only when ClusterUtil gives no cluster; listener registration is then skipped,
     * so it happens only on a later attempt that gets a cluster.
     */
    private boolean startTaskTrigger(IClusterFactory clusterFactory) {
        log.info("[BranchLicenseMgrServiceProvider]submit to branch-license-mgr-service");
        ICluster cluster = ClusterUtil.createServiceCluster(clusterFactory);
        if (null == cluster) {
            log.error("[BranchLicenseMgrServiceProvider] CreateServiceCluster error, the cluster is null.");
            return false;
        }
        // 集群定时器Listener注册
        List<ITimerTaskListener> timerTaskListeners = new ArrayList<>();
        timerTaskListeners.add(new LicenseTimerListener());
        // The list holds one LicenseTimerListener, and startTask stops after the first success, so
        // one startTask call registers it once.
        TimerListenerProcessMgr.getInstance().registMsgListeners(timerTaskListeners);
        return true;
    }

    public void initDevOnlineListener() {
        log.info("init device online listener.");
        // Pairs the device topic with the cloud distributor condition and task factory.
        startConsumer("topic_campus_devicemgr_device", new CloudLsnDistributorDmqCondition(),
            new CloudLsnDistributorDmqTaskFactory());
    }

    public void initDisableStrategyListener() {
        log.info("init DisableStrategy change listener.");
        // Pairs the disable-strategy topic with the sub distributor condition and task factory.
        startConsumer("topic_campus_licensemgr_disable_strategy_change", new SubLsnDistributorDmqCondition(),
            new SubLsnDistributorDmqTaskFactory());
    }

    // The start condition may wait (for the licence mode), so it is checked off the starting thread.
    private static void startConsumer(String topic, StartCondition condition, ConsumerWorkTaskFactory factory) {
        // The pool is named after the topic, so each consumer gets its own pool, and both init
        // methods return before their consumer is built.
        ManagedExecutors.getInstance().getThreadPool(THREAD_NAMESPACE, topic).execute(() -> {
            // When the condition declines, the consumer is never built or registered for this
            // topic.
            if (!condition.isNeedStart()) {
                return;
            }
            DmqReliableConsumer<String, byte[]> consumer =
                DmqConsumerBuilder.build(new DmqConsumerProperties("branch-license-mgr-service", 0));
            consumer.register(new IDataProcessTask<String, byte[]>() {
                @Override
                public boolean process(List<IConsumerRecord<String, byte[]>> records) {
                    // The factory turns each batch of records into work tasks, which run in list
                    // order on the consumer's thread; true is returned once they all finish, and
                    // an exception thrown by a task leaves process without returning.
                    factory.buildTask(records).forEach(ConsumerWorkTask::work);
                    return true;
                }

                @Override
                public String getTopic() {
                    return topic;
                }
            });
            consumer.start();
        });
    }

    /**
     * 启动邮件发送定时任务<br/>
     *
     */
    public void startSendEmailTask() {
        // Runs at once (initial delay 0), then again 10,000 ms after each run ends. Each call to
        // this method adds another such schedule.
        if (null != SENDEMAILTIMER_INIT_STATUS) {
            log.info("[LicenseReport] send email task start!");
            SENDEMAILTIMER_INIT_STATUS.scheduleWithFixedDelay(new SendEmailTaskTimer(), 0, 1000 * 10,
                    TimeUnit.MILLISECONDS);
        }

    }
}
