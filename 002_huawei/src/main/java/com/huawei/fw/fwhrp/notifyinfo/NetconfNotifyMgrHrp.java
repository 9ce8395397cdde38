/*
 * Registers the consumer that receives firewall hot-standby notifications. It obtains a named
 * single-thread executor and falls back to a cached pool when none is configured. It then builds a
 * reliable DMQ consumer for a fixed group id with this executor, attaches
 * FwNcfNotificationDmqMsgConsumer and starts it. Each call builds and starts a new consumer.
 */
package com.huawei.fw.fwhrp.notifyinfo;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.common.commonclient.mq.DmqConsumerBuilder;
import com.huawei.campus.common.commonclient.mq.DmqConsumerProperties;
import com.huawei.campus.common.commonclient.mq.DmqReliableConsumer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 防火墙热备通知初始化类
 *
 */
public final class NetconfNotifyMgrHrp
{
    private static final Logger LOGGER = LoggerFactory.getLogger(NetconfNotifyMgrHrp.class);

    /**
     * Timeout value handed to DmqConsumerProperties together with the consumer group id.
     */
    private static final int DMQ_TIMEOUT_PROPERTIES = 5000;

    private static final NetconfNotifyMgrHrp INSTANCE = new NetconfNotifyMgrHrp();

    // 隐藏构造函数
    private NetconfNotifyMgrHrp()
    {
    }

    public static NetconfNotifyMgrHrp getInstance()
    {
        return INSTANCE;
    }

    /**
     * 防火墙接口模块加载日志通知调用接口
     */
    public void notifyImplRegister()
    {
        LOGGER.info("[NetconfNotifyMgr] NotifyImplRegister begin.");
        ExecutorService executorService = ManagedExecutors.getInstance().getSingleThreadExecutor(
                "ac_campus",
                "topic_campus_ncf_notification_switch_alarm");
        if (null == executorService)
        {
            LOGGER.warn("NetconfNotifyMgr consumer thread not configed, hrp notification consumer.");
            // The fallback pool creates new threads on demand, with no upper bound.
            executorService = Executors.newCachedThreadPool();
        }
        DmqReliableConsumer<String, byte[]> consumer = DmqConsumerBuilder.build(
                new DmqConsumerProperties("campus_cfg_service_calibrate_group_id_new", DMQ_TIMEOUT_PROPERTIES)
                , executorService);

        consumer.register(new FwNcfNotificationDmqMsgConsumer());
        consumer.start();
        LOGGER.info("[NetconfNotifyMgr] NotifyImplRegister end.");
    }
}
