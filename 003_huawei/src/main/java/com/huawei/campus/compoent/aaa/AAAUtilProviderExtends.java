package com.huawei.campus.compoent.aaa;

import com.huawei.campus.common.commonclient.mq.DmqConsumerBuilder;
import com.huawei.campus.common.commonclient.mq.DmqConsumerProperties;
import com.huawei.campus.common.commonclient.mq.DmqReliableConsumer;
import com.huawei.campus.compoent.aaa.min.util.DeviceKeyManager;
import com.huawei.campus.core.util.ControllerAddressUtil;
import com.huawei.campus.ldap.multiad.task.CheckNodeStatus;
import com.huawei.campus.radius.accounting.TimeFlowToCacheSchedule;
import com.huawei.campus.radius.accounting.TimeFlowToDBSchedule;
import com.huawei.campus.radius.authentication.dao.entity.AdComputerMappingEntity;
import com.huawei.campus.radius.authentication.entity.PortalMacFirstEntity;
import com.huawei.campus.radius.authentication.entity.TempCacheDaoEntity;
import com.huawei.campus.radius.pki.OcspTimeOutSchedule;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HWHibernateUtil;
import com.huawei.secospace.radius.dictionary.RadiusAttrDictionary;
import com.huawei.secospace.radius.tls.TlsServiceSchedule;
import com.huawei.secospace.radius.tls.TlsVersionConsumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AAA信息获取类拓展接口
 *
 */
public final class AAAUtilProviderExtends {
    private static final Logger LOGGER = LoggerFactory.getLogger(AAAUtilProviderExtends.class);

    // the group of dmq
    private static final String DMQ_RADIUS_TLS_GROUP = "DmqRadiusTlsGroup";

    // the time out of dmq-poll
    private static final int POLLTIMEOUT = 2000;
    /**
     * Eager singleton; the constructor is private, so this is the only instance.
     */
    private static final AAAUtilProviderExtends INSTANCE = new AAAUtilProviderExtends();

    // Consumer
    private static DmqReliableConsumer<String, byte[]> consumer;

    /**
     * private default constructor
     */
    private AAAUtilProviderExtends() {

    }

    /**
     * get AAAUtilProviderExtends instance
     *
     * @return AAAUtilProviderExtends
     */
    public static AAAUtilProviderExtends getInstance() {
        return INSTANCE;
    }

    /**
     * The group id is the fixed prefix plus the local controller address, so each controller node
     * consumes the TLS-version topic under its own group. The callback is registered before start
     * so that no message is polled without a handler.
     */
    private static void initDmqConsumer() {
        // create new a consumer
        LOGGER.info("start init new dmq consumer ");

        // inital the poll timeout and groupid. here groupid is based on the local controller address.
        DmqConsumerProperties prop = new DmqConsumerProperties(DMQ_RADIUS_TLS_GROUP
                + ControllerAddressUtil.getLocalControllerAddress(),
                AAAUtilProviderExtends.POLLTIMEOUT);

        // create a consumer
        AAAUtilProviderExtends.consumer = DmqConsumerBuilder.build(prop);

        // register the callback before starting the consumer
        AAAUtilProviderExtends.consumer.register(new TlsVersionConsumer(
                "topic_campus_radius_tlsversions", false));

        // start
        AAAUtilProviderExtends.consumer.start();
        LOGGER.info("start init new dmq consumer OK!!");
    }

    /**
     * 随系统启动，初始化
     */
    public void onSessionInitiated() {
        HWHibernateUtil.addAnnotatedClass(PortalMacFirstEntity.class);
        HWHibernateUtil.addAnnotatedClass(AdComputerMappingEntity.class);
        LOGGER.info("radius log onSessionInitiated.");
        DeviceKeyManager.getInstance().start();
        HibernateDaoImpl.addAnnotatedClass(TempCacheDaoEntity.class);
        LOGGER.info("radius log onSessionInitiated success.");
        TlsServiceSchedule.initLocalCache();
        LOGGER.info("TlsServiceSchedule initLocalCache success.");
        initDmqConsumer();
        LOGGER.info("TlsServiceSchedule initDmqConsumer success.");
    }

    /**
     * Starts the multi-AD, OCSP timeout and time-flow DB/cache schedules, then loads the RADIUS
     * attribute dictionary. AAAUtilProvider.start calls this after the caches are initialized.
     */
    public void startImpl() {
        LOGGER.info("RadiusAuthenticationService startImpl.");

        // start dmq multi-ad process schedule
        // 启动dmq轮询多域任务
        CheckNodeStatus.getInstance().start();

        // 启动OCSP校验超时任务
        OcspTimeOutSchedule.getInstance().start();

        // 启动分时计费到DB任务
        TimeFlowToDBSchedule.getInstance().start();

        // 启动分时计费到Cache任务
        TimeFlowToCacheSchedule.getInstance().start();

        LOGGER.info("start check multiAd node status");
        RadiusAttrDictionary.getInstance().init();
    }

    /**
     * Hibernate entity classes are removed before the schedules stop. The TLS-version consumer is
     * closed, so a later onSessionInitiated builds and starts a new one. DeviceKeyManager, started
     * first in onSessionInitiated, is stopped last.
     */
    public void stopImpl() {
        HibernateDaoImpl.removeAnnotatedClass(TempCacheDaoEntity.class);
        HWHibernateUtil.removeAnnotatedClass(PortalMacFirstEntity.class);
        HWHibernateUtil.removeAnnotatedClass(AdComputerMappingEntity.class);

        // 停止dmq轮询多域任务
        CheckNodeStatus.getInstance().stop();

        // 停止OCSP超时任务
        OcspTimeOutSchedule.getInstance().stop();

        // 停止分时计费到DB任务
        TimeFlowToDBSchedule.getInstance().stop();

        // 停止分时计费到Cache任务
        TimeFlowToCacheSchedule.getInstance().stop();

        // 停止TLS版本消费者
        AAAUtilProviderExtends.consumer.close();

        DeviceKeyManager.getInstance().stop();
    }
}
