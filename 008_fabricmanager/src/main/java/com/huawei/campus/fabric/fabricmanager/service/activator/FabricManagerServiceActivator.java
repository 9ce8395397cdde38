/*
 * Starts the fabric manager component. Initialisation registers the persistence entity classes
 * with Hibernate, puts four periodic tasks on one shared scheduled pool and then subscribes to MQ.
 * Two static helpers are also offered to other code. One finds an RPC implementation through the
 * registered "fabric-manager" component, and the other asks the cluster manager whether this node
 * is leader. Shutdown only writes a log line.
 */
package com.huawei.campus.fabric.fabricmanager.service.activator;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDevQryResultEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceConfigStateEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricGlobalCfgEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricLinkChangeMsgEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricLinkRefEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricSiteEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricSiteOspfEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.TopoDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.service.dmq.MQMsgSubscriber;
import com.huawei.campus.fabric.fabricmanager.service.task.FabricUpgradeTask;
import com.huawei.campus.fabric.fabricmanager.service.task.LicenseSyncTask;
import com.huawei.campus.fabric.fabricmanager.service.task.SaveReferenceTask;
import com.huawei.campus.fabric.fabricmanager.service.task.UpdateBgpStatusTask;
import com.huawei.cloudsop.clustermgr.api.factory.ClusterMgrFactory;
import com.huawei.enterprise.component.manager.AbstractHWActivator;
import com.huawei.enterprise.component.manager.api.ComponentService;
import com.huawei.enterprise.component.manager.api.ComponentStorage;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HWHibernateUtil;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.opendaylight.yangtools.yang.binding.RpcService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Fabric manager Service Activator
 */
@Component("FabricService_FabricMgrSvcActivator")
public class FabricManagerServiceActivator extends AbstractHWActivator {
    private static final Logger log = LoggerFactory.getLogger(FabricManagerServiceActivator.class);

    /**
     * All four scheduling methods ask ManagedExecutors for the pool under this namespace and
     * COMMON_SCHEDULED, so they share one pool.
     */
    private static final String SERVICE_NS_FABRIC_SERVICE = "fabricService";
    private static final String COMMON_SCHEDULED = "commonScheduled";

    /**
     * Get RPC Service Impl
     *
     * @param <T> Type
     * @param type type
     * @return RPC Service Impl
     */
    public static <T extends RpcService> T getRpcServiceImpl(Class<T> type) {
        // The lookup name matches getComponentName, so it only succeeds once this component has
        // been registered in ComponentStorage.
        ComponentService service = ComponentStorage.getInstance()
            .getComponentByComponentName("fabric-manager");
        // The method returns null instead of throwing when the component is absent, so callers
        // must check for null.
        if (service == null) {
            return null;
        }
        return service.getRpcService(type);
    }

    public static boolean isClusterLeader() {
        return ClusterMgrFactory.getInstance().isLeader();
    }

    @Override
    public String getComponentName() {
        return "fabric-manager";
    }

    @Override
    public String version() {
        return "1.1.0";
    }

    @Override
    public void close() {
        log.info("Begin to stop activator of fabric manager service.");
    }

    @Override
    public void initial() {
        log.info("Begin to init activator of fabric manager service.");
        // 添加Entity类
        HWHibernateUtil
            .addAnnotatedClass(
                FabricManagerEntity.class,
                FabricDeviceEntity.class,
                FabricSiteEntity.class,
                TopoDeviceEntity.class,
                FabricGlobalCfgEntity.class,
                FabricSiteOspfEntity.class,
                FabricDeviceConfigStateEntity.class,
                FabricLinkRefEntity.class,
                FabricLinkChangeMsgEntity.class,
                FabricDevQryResultEntity.class);
        // The entity classes are registered before any task is scheduled, and the MQ subscription
        // starts only after all four schedules are set.
        startUpdateBgpStatusTimerTask();
        startSyncLicenseTask();
        startSaveReferenceTask();
        startUpgradeTask();
        // 订阅MQ
        new MQMsgSubscriber().subscribeMQConsumer();
        log.info("Init FabricManagerServiceActivator end.");
    }

    // 系统更新bgp状态定时任务
    private void startUpdateBgpStatusTimerTask() {
        ScheduledThreadPoolExecutor timerStatusTask = ManagedExecutors.getInstance()
                .getScheduledThreadPool(SERVICE_NS_FABRIC_SERVICE, COMMON_SCHEDULED);
        // The first run comes after 10 * 60 + 30 = 630 seconds and later runs every 60 seconds.
        // With scheduleAtFixedRate, a run that overruns delays the next run rather than
        // overlapping it.
        timerStatusTask.scheduleAtFixedRate(new UpdateBgpStatusTask(), 10 * 60 + 30, 60, TimeUnit.SECONDS);
    }

    private void startSyncLicenseTask() {
        ScheduledThreadPoolExecutor timerStatusTask = ManagedExecutors.getInstance()
                .getScheduledThreadPool(SERVICE_NS_FABRIC_SERVICE, COMMON_SCHEDULED);
        // The task first runs after 630 seconds and then every 7 * 24 * 3600 = 604800 seconds,
        // which is once a week.
        timerStatusTask.scheduleAtFixedRate(new LicenseSyncTask(), 10 * 60 + 30, 7 * 24 * 3600, TimeUnit.SECONDS);
    }

    private void startUpgradeTask() {
        ScheduledThreadPoolExecutor timerStatusTask = ManagedExecutors.getInstance()
            .getScheduledThreadPool(SERVICE_NS_FABRIC_SERVICE, COMMON_SCHEDULED);
        // The upgrade task first runs after 2 * 60 = 120 seconds and then every 120 seconds.
        timerStatusTask.scheduleAtFixedRate(new FabricUpgradeTask(), 2 * 60, 2 * 60, TimeUnit.SECONDS);
    }

    private void startSaveReferenceTask() {
        ScheduledThreadPoolExecutor timerStatusTask = ManagedExecutors.getInstance()
            .getScheduledThreadPool(SERVICE_NS_FABRIC_SERVICE, COMMON_SCHEDULED);
        // The task first runs after 120 seconds and then every 60 * 60 = 3600 seconds, which is
        // hourly.
        timerStatusTask.scheduleAtFixedRate(new SaveReferenceTask(), 2 * 60, 60 * 60, TimeUnit.SECONDS);
    }
}
