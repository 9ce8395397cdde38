/*
 * Runs the database-side restart steps for the virtual network component as static helpers that
 * VirtualNetworkServiceProvider.initial() calls in a fixed order. addAnnotatedClass registers the
 * persistent entity classes with HWHibernateUtil. resetFailStatusAfterRestart then resets failed
 * deploy status through two DAOs and the security-access orchestration service, retrying a bounded
 * number of times. rollbackDTAfterRestart hands the local cluster instance name to DTMangeger. No
 * state is kept between calls apart from the constants that bound the retry loop.
 */
package com.huawei.campus.fabric.virtual.network.service.provider;

import com.huawei.campus.fabric.common.util.gt.DTMangeger;
import com.huawei.campus.fabric.security.access.service.srvorch.api.ISecuAccOrchService;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.BgpEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.BgpNeighborEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExportRouteEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NqaEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.OspfAreaEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.OspfEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.QueueResEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.RouteMonitorGrpEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.StaticUserBindEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNAuthDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNConnectionEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNDeviceFromEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNIpPrefixEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VirtualMulticastEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VlanPoolEntity;
import com.huawei.cloudsop.clustermgr.api.factory.ClusterMgrFactory;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HWHibernateUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.hibernate.hql.internal.ast.QuerySyntaxException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Restart service process
 *
 */
public final class RestartServiceProcess {
    private static final Logger LOG = LoggerFactory.getLogger(RestartServiceProcess.class);

    /**
     * Upper bound on attempts in resetFailStatusAfterRestart; the local counter starts at this
     * value and the loop ends when it reaches zero.
     */
    private static final int RETRY_TIME = 10;

    /**
     * Pause in milliseconds after each failed attempt, so ten failed attempts sleep 10 × 5000 ms =
     * 50 s in total and keep the calling thread blocked that long.
     */
    private static final int RETRY_INTERVAL = 5000;

    /**
     * Holds only static helpers, so no instance is ever needed.
     */
    private RestartServiceProcess() {
    }

    /**
     * Add annotated class
     */
    public static void addAnnotatedClass() {
        // Registers every entity class imported above in one call; initial() runs this before
        // resetFailStatusAfterRestart, whose DAOs work on the NetServiceResDevice and
        // SubnetSegment entities in this list.
        HWHibernateUtil.addAnnotatedClass(ExternalGatewayEntity.class,
                BgpEntity.class,
                BgpNeighborEntity.class,
                ExternalGatewayDeviceEntity.class,
                VNEntity.class,
                SubnetSegmentEntity.class,
                VNDeviceEntity.class,
                QueueResEntity.class,
                VNConnectionEntity.class,
                ExportRouteEntity.class,
                VNAuthDeviceEntity.class,
                NetServiceResEntity.class,
                NetServiceResDeviceEntity.class,
                OspfEntity.class,
                OspfAreaEntity.class,
                NqaEntity.class,
                RouteMonitorGrpEntity.class,
                StaticUserBindEntity.class,
                VNIpPrefixEntity.class,
                VNDeviceFromEntity.class,
                VirtualMulticastEntity.class,
                VlanPoolEntity.class);
    }

    /**
     * Roll back DT tasks
     */
    public static void rollbackDTAfterRestart() {
        // Asks the cluster manager for this node's own service instance, so DTMangeger receives
        // that instance's name.
        String insName = ClusterMgrFactory.getInstance().getLocalServiceIns().getInstanceName();
        DTMangeger.getInstance().rollbackAfterRestart(insName);
    }

    /**
     * Reset failed status
     *
     * @param iSecuAccOrchService {@link ISecuAccOrchService} iSecuAccOrchService
     */
    public static void resetFailStatusAfterRestart(ISecuAccOrchService iSecuAccOrchService) {
        // Counter of remaining attempts; with RETRY_TIME 10, the tenth failure decrements it to 0
        // and the while condition ends the loop.
        int retryTime = RETRY_TIME;
        boolean success;
        // Runs at most RETRY_TIME times and stops at the first success or on interrupt. When every attempt fails
        // it returns without throwing, so the caller cannot tell.
        do {
            // Each attempt repeats every reset step from the start, including steps that already
            // completed in an earlier attempt that failed partway.
            success = updateDeployStatus(iSecuAccOrchService);
            if (success) {
                return;
            }
            retryTime--;
        } while (retryTime > 0 && !Thread.currentThread().isInterrupted());
    }

    /**
     * Performs one attempt: resets through both DAOs, then through the security-access service,
     * and returns true only when all three calls return normally. Only BaseException and
     * QuerySyntaxException become false; any other exception leaves this method and the retry loop
     * alike.
     */
    private static boolean updateDeployStatus(ISecuAccOrchService iSecuAccOrchService) {
        try {
            NetServiceResDeviceDao netServiceResDeviceDao = new NetServiceResDeviceDao();
            // Both DAOs receive the same pair of message keys in the same order.
            netServiceResDeviceDao.initFailStatus("virtualnetwork.validator.service.to.deploy.0x024d0a12",
                    "virtualnetwork.validator.service.inited.0x024d0a13");
            SubnetSegmentDao subnetSegmentDao = new SubnetSegmentDao();
            subnetSegmentDao.initFailStatus("virtualnetwork.validator.service.to.deploy.0x024d0a12",
                    "virtualnetwork.validator.service.inited.0x024d0a13");
            LOG.info("update security access seccuss. ");
            // Runs last, so it is reached only when neither DAO reset has thrown.
            iSecuAccOrchService.initFailStatus();
            return true;
        } catch (BaseException | QuerySyntaxException ex) {
            LOG.error("Failed to reset deploy status.", ex);
            try {
                // The sleep also follows the last failed attempt. An interrupt ends the wait early,
                // is logged and sets the interrupt flag again, and the attempt still counts as failed.
                Thread.sleep(RETRY_INTERVAL);
            } catch (InterruptedException interruptedException) {
                LOG.error("Failed to reset deploy status.", interruptedException);
                Thread.currentThread().interrupt();
            }
            // False makes the caller count down and try again, unless the counter is used up or
            // the thread has been interrupted.
            return false;
        }
    }
}
