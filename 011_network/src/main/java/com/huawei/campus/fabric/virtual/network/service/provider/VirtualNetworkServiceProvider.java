/*
 * Activates the virtual-network component. Spring injects the fabric, topology and service APIs,
 * and initial() registers listeners and callbacks on them, starts three periodic tasks and
 * registers a DMQ handler for profile events. It then runs the restart steps from
 * RestartServiceProcess. All of this happens on the calling thread, and the status reset can block
 * it for tens of seconds while it retries. close() shuts the three executors down again. Two
 * static helpers let other code fetch this component's RPC services and ask whether this node is
 * cluster leader.
 */
package com.huawei.campus.fabric.virtual.network.service.provider;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.core.keyupdate.api.IKeyUpdateListenerMgr;
import com.huawei.campus.fabric.common.util.dmq.DmqCallBackImplRegister;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricDeviceService;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricManagerService;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricStateService;
import com.huawei.campus.fabric.fabricmanager.model.topo.api.ITopoManagerService;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.ServiceType;
import com.huawei.campus.fabric.multicast.model.api.IFabricMulticastService;
import com.huawei.campus.fabric.security.access.service.srvorch.api.ISecuAccOrchService;
import com.huawei.campus.fabric.virtual.network.model.bgp.api.IBgpService;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.api.IExternalGatewayService;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.api.INetServiceResService;
import com.huawei.campus.fabric.virtual.network.model.ospf.api.IOspfService;
import com.huawei.campus.fabric.virtual.network.service.dmq.AuthProfileChangeCallable;
import com.huawei.campus.fabric.virtual.network.service.impl.callback.BgpCallbackImpl;
import com.huawei.campus.fabric.virtual.network.service.impl.callback.BgpOspfKeyUpdateListener;
import com.huawei.campus.fabric.virtual.network.service.impl.callback.ExtServicePriorityCallbackImpl;
import com.huawei.campus.fabric.virtual.network.service.impl.callback.ExternalGatewayCallbackImpl;
import com.huawei.campus.fabric.virtual.network.service.impl.callback.FabricDeleteCallbackImpl;
import com.huawei.campus.fabric.virtual.network.service.impl.callback.FabricDeviceChangeCallbackImpl;
import com.huawei.campus.fabric.virtual.network.service.impl.callback.FabricDeviceUsedCallbackImpl;
import com.huawei.campus.fabric.virtual.network.service.impl.callback.FabricInUseCallbackImpl;
import com.huawei.campus.fabric.virtual.network.service.impl.callback.FabricInUseForWacDevChgeCallbackImpl;
import com.huawei.campus.fabric.virtual.network.service.impl.callback.FabricUnauthStateCallbackImpl;
import com.huawei.campus.fabric.virtual.network.service.impl.callback.FabricVNServiceCallbackImpl;
import com.huawei.campus.fabric.virtual.network.service.impl.callback.MulticastCallbackImpl;
import com.huawei.campus.fabric.virtual.network.service.impl.callback.NetServiceResCallbackImpl;
import com.huawei.campus.fabric.virtual.network.service.impl.callback.OspfCallbackImpl;
import com.huawei.campus.fabric.virtual.network.service.task.netserviceres.NetServiceResStatusTask;
import com.huawei.campus.fabric.virtual.network.service.task.vn.RefreshVNStatusTask;
import com.huawei.campus.fabric.virtual.network.service.task.vn.VNUpgradeTask;
import com.huawei.cloudsop.clustermgr.api.factory.ClusterMgrFactory;
import com.huawei.enterprise.component.manager.AbstractHWActivator;
import com.huawei.enterprise.component.manager.api.ComponentService;
import com.huawei.enterprise.component.manager.api.ComponentStorage;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.opendaylight.yangtools.yang.binding.RpcService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * VN network service provider. Initialize and manage virtual network service component.
 *
 */
@Component(value = "FabricService_VNSvcActivator")
public class VirtualNetworkServiceProvider extends AbstractHWActivator {
    private static final Logger LOG = LoggerFactory.getLogger(VirtualNetworkServiceProvider.class);

    /**
     * Thread pool name used by all three timers; together with VIRTUALNETWORK it forms the key
     * that each start method passes to ManagedExecutors.
     */
    private static final String VIRTUAL_NETWORK_TIMER = "virtualNetworkTimer";

    private static final String VIRTUALNETWORK = "virtualnetwork";

    /**
     * Every task repeats at this fixed rate in seconds, that is every 2 minutes after its own
     * first delay.
     */
    private static final long SCHEDULED_PERIOD = 120;

    /**
     * The first VN status refresh runs after 920 s; with the 120 s period the runs fall at 920,
     * 1040, 1160 s and so on.
     */
    private static final long SCHEDULED_DELAY = 920;

    /**
     * Set 20 s after SCHEDULED_DELAY, so the network service resource status task runs nominally
     * at 940, 1060, 1180 s, 20 s after each VN status refresh.
     */
    private static final long NETRES_SCHEDULED_DELAY = 940;

    /**
     * VNUpgradeTask starts first, at 190 s, then runs every 120 s: 190, 310, 430 s.
     */
    private static final long UPGRADE_DELAY = 190;

    /**
     * Injected dependencies; initial() and registerVNCallback() use them without null checks, so
     * they must be in place before initial() runs.
     */
    @Autowired
    private IFabricDeviceService iFabricDeviceService;

    @Autowired
    private IFabricManagerService iFabricManagerService;

    @Autowired
    private IFabricStateService iFabricStateService;

    @Autowired
    private INetServiceResService netServiceResService;

    @Autowired
    private IExternalGatewayService extGatewayService;

    @Autowired
    private IBgpService bgpService;

    @Autowired
    private IOspfService ospfService;

    @Autowired
    private IKeyUpdateListenerMgr iKeyUpdateListenerMgr;

    @Autowired
    private IFabricMulticastService iFabricMulticastService;

    @Autowired
    private ISecuAccOrchService iSecuAccOrchService;

    @Autowired
    private ITopoManagerService iTopoManagerService;

    /**
     * Each start method stores its executor here. The field stays null when the pool lookup fails,
     * which is why the stop methods check for null.
     */
    private ScheduledThreadPoolExecutor timerTaskSchedule;

    private ScheduledThreadPoolExecutor netResTimerTaskSchedule;

    private ScheduledThreadPoolExecutor vnUpgradeTimerTaskSchedule;

    /**
     * Get service by Rpc
     *
     * @param svcInterface {@link Class} svcInterface
     * @param <T> Generics
     * @return service
     * @throws BusinessException business exception
     */
    public static <T extends RpcService> T getServiceForRpc(Class<T> svcInterface) throws BusinessException {
        // Looks the component up under the same name that getComponentName() returns.
        ComponentService service = ComponentStorage.getInstance().getComponentByComponentName("virtual-network");
        if (null == service) {
            // An unregistered component ends in a BusinessException carrying a message key, so
            // callers never receive null from this lookup.
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        return service.getRpcService(svcInterface);
    }

    /**
     * Cluster leader
     *
     * @return isLeader
     */
    public static boolean isClusterLeader() {
        // Asks the cluster manager on every call; nothing is cached here.
        return ClusterMgrFactory.getInstance().isLeader();
    }

    private void registerKeyUpdateListener() {
        LOG.info("Register key updating callback");
        // A new BgpOspfKeyUpdateListener is registered each time initial() runs.
        iKeyUpdateListenerMgr.registerKeyUpdateListener(new BgpOspfKeyUpdateListener());
    }

    @Override
    public void initial() {
        LOG.info("Begin to init VirtualNetworkServiceProvider.");
        registerKeyUpdateListener();
        // Entity classes are registered before callbacks and timers are set up, and before the
        // status reset below uses its DAOs.
        RestartServiceProcess.addAnnotatedClass();
        // Register component callback
        registerVNCallback();
        // Timers start before the blocking reset, but their first delays of at least 190 s exceed
        // the 50 s of sleep the reset can add across its retries.
        startStatusTimer();
        startNetResStatusTimer();
        startUpgradeTimer();
        // The handler for the profile-event topic goes through the DmqCallBackImplRegister
        // singleton, not through an injected service.
        DmqCallBackImplRegister.getInstance().registerImpl("topic_campus_profile_event", new AuthProfileChangeCallable());
        // Blocks initial() until the reset succeeds or its ten attempts are used up; a final
        // failure is only logged, and startup goes on to the rollback.
        RestartServiceProcess.resetFailStatusAfterRestart(iSecuAccOrchService);
        RestartServiceProcess.rollbackDTAfterRestart();
        LOG.info("Init VirtualNetworkServiceProvider end.");
    }

    @Override
    public String getComponentName() {
        return "virtual-network";
    }

    @Override
    public String version() {
        return "1.1.0";
    }

    @Override
    public void close() {
        // Only the executors are stopped; the listeners and callbacks registered in initial() stay
        // registered.
        LOG.info("Begin to stop VirtualNetworkServiceProvider.");
        stopStatusTimer();
        stopNetResStatusTimer();
        stopUpgradeTimer();
    }

    /**
     * Register callback
     */
    private void registerVNCallback() {
        // Every registration creates its own instance. NetServiceResCallbackImpl,
        // ExternalGatewayCallbackImpl and MulticastCallbackImpl therefore each exist twice, once
        // on the topology manager and once on the matching service, with no object shared between
        // the two.
        LOG.info("Register callback impl to IFabricDeviceService.");
        iFabricDeviceService.addListener(new FabricDeviceUsedCallbackImpl());
        iFabricDeviceService.addListener(new FabricDeviceChangeCallbackImpl());
        LOG.info("Register callback impl to IFabricManagerService.");
        iFabricManagerService.addListener(new FabricInUseCallbackImpl());
        iFabricManagerService.addListener(new FabricInUseForWacDevChgeCallbackImpl());
        iFabricManagerService.addListener(new ExtServicePriorityCallbackImpl());
        iFabricManagerService.addListener(new FabricDeleteCallbackImpl());
        // Register callback impl to ITopoManagerService.
        LOG.info("Register callback impl to ITopoManagerService.");
        // Each topology listener is registered under its own ServiceType key.
        iTopoManagerService.addListener(ServiceType.EXTERNAL_GATEWAY, new ExternalGatewayCallbackImpl());
        iTopoManagerService.addListener(ServiceType.NETWORK_SERVICE_RESOURCE, new NetServiceResCallbackImpl());
        iTopoManagerService.addListener(ServiceType.VIRTUAL_NETWORK, new FabricVNServiceCallbackImpl());
        iTopoManagerService.addListener(ServiceType.L2_MULTICAST, new MulticastCallbackImpl());
        LOG.info("Register callback impl to IFabricStateService.");
        iFabricStateService.addCallBack(new FabricUnauthStateCallbackImpl());
        netServiceResService.addCallback(new NetServiceResCallbackImpl());
        extGatewayService.addCallback(new ExternalGatewayCallbackImpl());
        bgpService.addCallback(new BgpCallbackImpl());
        ospfService.addCallback(new OspfCallbackImpl());
        iFabricMulticastService.addMulticastCallback(new MulticastCallbackImpl());
    }

    /**
     * Start this timer while vn service is up.
     */
    private void startStatusTimer() {
        // If ManagedExecutors has no pool for this name pair, the error is logged, the VN status
        // task is never scheduled and initial() carries on.
        timerTaskSchedule = ManagedExecutors.getInstance().getScheduledThreadPool(VIRTUALNETWORK, VIRTUAL_NETWORK_TIMER);
        if (null == timerTaskSchedule) {
            LOG.error("status-refresh-timer thread pool not preConfiguration.");
            return;
        }
        // The periodic run is built with false and null as its arguments; scheduleAtFixedRate
        // reads the delay and the period in seconds.
        timerTaskSchedule.scheduleAtFixedRate(new RefreshVNStatusTask(false, null), SCHEDULED_DELAY, SCHEDULED_PERIOD, TimeUnit.SECONDS);
        LOG.info("Start status timer end.");
    }

    /**
     * StartNetResStatusTimer
     */
    private void startNetResStatusTimer() {
        // Uses the same two names as startStatusTimer, so whether this yields a separate executor
        // is decided by ManagedExecutors.
        netResTimerTaskSchedule = ManagedExecutors.getInstance().getScheduledThreadPool(VIRTUALNETWORK, VIRTUAL_NETWORK_TIMER);
        if (null == netResTimerTaskSchedule) {
            LOG.error("netres-status-timer thread pool not preConfiguration.");
            return;
        }
        netResTimerTaskSchedule.scheduleAtFixedRate(new NetServiceResStatusTask(false, null), NETRES_SCHEDULED_DELAY, SCHEDULED_PERIOD,
            TimeUnit.SECONDS);
        LOG.info("Start netRes status timer end.");
    }

    /**
     * Start segment-release-timer
     */
    private void startUpgradeTimer() {
        LOG.info("Begin to start segment release timer.");
        // Schedules VNUpgradeTask. Unlike the other two start methods, it logs nothing after
        // scheduling succeeds.
        vnUpgradeTimerTaskSchedule = ManagedExecutors.getInstance().getScheduledThreadPool(VIRTUALNETWORK, VIRTUAL_NETWORK_TIMER);
        if (null == vnUpgradeTimerTaskSchedule) {
            LOG.error("segment-refresh-timer thread pool not preConfiguration.");
            return;
        }
        vnUpgradeTimerTaskSchedule.scheduleAtFixedRate(new VNUpgradeTask(), UPGRADE_DELAY, SCHEDULED_PERIOD, TimeUnit.SECONDS);
    }

    /**
     * Stop this timer while vn service is down.
     */
    private void stopStatusTimer() {
        if (null != timerTaskSchedule) {
            // shutdownNow interrupts a running task and drops the pending periodic runs without
            // waiting for the running one to finish.
            timerTaskSchedule.shutdownNow();
        }
    }

    /**
     * StopNetResStatusTimer
     */
    private void stopNetResStatusTimer() {
        if (null != netResTimerTaskSchedule) {
            // All three timers look up their pool by the same names. If ManagedExecutors returns
            // one shared executor, the first shutdownNow in close() already stops every task, and
            // the later calls have no further effect.
            netResTimerTaskSchedule.shutdownNow();
        }
    }

    /**
     * Stop vnUpgradeTimer
     */
    private void stopUpgradeTimer() {
        // The field is null only when startUpgradeTimer found no pool or initial() never ran.
        if(null != vnUpgradeTimerTaskSchedule){
            vnUpgradeTimerTaskSchedule.shutdownNow();
        }
    }
}
