/*
 * Answers access-security callbacks from data held by the virtual-network module. It maps stored
 * network-service resources to per-device server info (VPN instance and loopback source
 * interface). It also looks up a virtual network's name and reports which interconnect ports the
 * resource pool uses on given devices. On an auth-port change it hands an asynchronous refresh of
 * the fabric's default virtual network to a thread pool. The lookup methods create new DAOs on
 * each call and share no state. The notify path only submits a task and returns, so the caller
 * never sees the task's failures.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.callback;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.fabric.security.access.model.common.ServiceType;
import com.huawei.campus.fabric.security.access.model.mgrorch.api.IDevPortsCallBack;
import com.huawei.campus.fabric.security.access.model.mgrorch.api.IServerInfoCallBack;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.DeviceInfo;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.DevicePort;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.ServerInfoModel;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDeviceDaoHelper;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.TaskType;
import com.huawei.campus.fabric.virtual.network.service.process.DefaultVNProcess;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VNType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Auth 回调实现
 **/
@Service
public class ExtendAccessCallbackImpl implements IServerInfoCallBack, IDevPortsCallBack {
    private static final Logger LOGGER = LoggerFactory.getLogger(ExtendAccessCallbackImpl.class);

    /**
     * 资源池向外部暴漏 radius &amp; portal template ids
     */
    @Override
    public List<ServerInfoModel> getServerInfo(String fabricId, List<String> serverIds) throws BaseException {
        LOGGER.info("Radius and portal server template ids : {}.", serverIds);
        // A null or empty id list returns null, not an empty list. A non-empty list with no
        // matches returns an empty list, so callers must handle both.
        if (CollectionUtil.isCollectionEmpty(serverIds)) {
            return null;
        }

        NetServiceResDao resDao = new NetServiceResDao();
        NetServiceResDeviceDao resDeviceDao = new NetServiceResDeviceDao();

        List<ServerInfoModel> serverInfos = new ArrayList<>(serverIds.size());

        for (String serverId : serverIds) {
            // A server id with no resource in this fabric is skipped without a log entry, so the
            // result can cover fewer ids than were asked for.
            NetServiceResEntity resEntity = resDao.queryByAuthServerId(serverId, fabricId);
            if (resEntity == null) {
                continue;
            }

            List<NetServiceResDeviceEntity> resDevs = resDeviceDao.queryByResIdAndStatus(resEntity.getId(), null);
            // A resource bound to no device adds nothing to the result, just like a missing
            // resource.
            if (CollectionUtil.isCollectionEmpty(resDevs)) {
                continue;
            }

            // Each device bound to the resource gives one entry. A server id on three devices
            // yields three entries that share the id and VPN instance name but carry each device's
            // own loopback, e.g. loopback number 5 becomes source interface "LoopBack5".
            for (NetServiceResDeviceEntity resDev : resDevs) {
                ServerInfoModel serverInfo = new ServerInfoModel();
                serverInfo.setId(serverId);
                serverInfo.setDeviceId(resDev.getDeviceId());
                serverInfo.setVpnInstanceName(resEntity.getVrfName());
                serverInfo.setSourceInterface("LoopBack" + resDev.getLoopBackNum());
                serverInfos.add(serverInfo);
            }
        }

        return serverInfos;
    }

    /**
     * 根据虚拟网络id查询名称
     *
     * @param vnId 虚拟网络id
     * @return 虚拟网络名称
     * @throws BaseException 业务异常
     */
    @Override
    public String getVnName(String vnId) throws BaseException {
        LOGGER.info("get vn name by id");
        // A null or empty id returns null without touching the database.
        if (StringUtil.isStringEmpty(vnId)) {
            return null;
        }

        VNDao vnDao = new VNDao();
        List<VNEntity> entities = vnDao.queryByIds(Collections.singletonList(vnId));
        if (CollectionUtil.isCollectionEmpty(entities)) {
            return null;
        }
        // Only the first matching entity's name is returned.
        return entities.get(0).getName();
    }

    /**
     * 查询指定设备下使用资源池被使用的接口
     *
     * @param deviceIds 设备model 实例
     * @return 接口集合
     * @throws DataAccessException 业务异常
     */
    @Override
    public List<DeviceInfo> getUsedDevicePorts(List<String> deviceIds) throws DataAccessException {
        LOGGER.info("NetServiceRes used deviceIds : {}.", deviceIds);
        NetServiceResDeviceDaoHelper dao = new NetServiceResDeviceDaoHelper();

        List<NetServiceResDeviceEntity> entityList = dao.queryMountDevicesByDevIds(deviceIds);
        // Returns null, not an empty list, when no resource device is mounted on the given
        // devices.
        if (CollectionUtil.isCollectionEmpty(entityList)) {
            return null;
        }

        List<DeviceInfo> deviceInfos = new ArrayList<>();

        for (NetServiceResDeviceEntity entity : entityList) {
            // The DAO result is filtered again against the requested ids, so entries for other
            // devices are dropped.
            if (deviceIds.contains(entity.getDeviceId())) {
                DeviceInfo deviceInfo = new DeviceInfo();
                deviceInfo.setDeviceId(entity.getDeviceId());
                deviceInfo.setServiceType(ServiceType.SERVER_RESOURCE);
                List<DevicePort> devicePorts = new ArrayList<>();
                // Each interconnect port name becomes one DevicePort. A device found in several
                // entities gets one DeviceInfo per entity; they are not merged.
                for (String port : entity.getIntconPort()) {
                    DevicePort devicePort = new DevicePort();
                    devicePort.setInterfaceName(port);
                    devicePorts.add(devicePort);
                }
                deviceInfo.setDevicePorts(devicePorts);
                deviceInfos.add(deviceInfo);
            }
        }
        return deviceInfos;
    }

    /**
     * 认证配置变化，通知vn当前认证信息配置变化
     *
     * @param fabricId 园区网id
     */
    @Override
    public void notifyDefaultVNForAuthPortChg(String fabricId) {
        LOGGER.info("SecurityAccessMgrChanged, fabricId={}", fabricId);
        // The managed pool is looked up by name on each notification rather than cached.
        ExecutorService executor = ManagedExecutors.getInstance()
                .getThreadPool("virtualnetwork", "virtualNetworkItems");
        // With no managed pool, a one-thread pool is made just for this task. Calling shutdown
        // right after execute still lets the submitted task run, but the pool accepts nothing
        // more, so its thread ends with the task.
        if (null == executor) {
            ExecutorService fallback = Executors.newScheduledThreadPool(1);
            fallback.execute(new DefaultVNTask(fabricId));
            fallback.shutdown();
            return;
        }
        executor.execute(new DefaultVNTask(fabricId));
    }

    /**
     * Holds only the fabric id. The default virtual network is read when the task runs, not when
     * it is submitted.
     */
    private static final class DefaultVNTask implements Runnable {
        private final String fabricId;
        DefaultVNTask(String fabricId) {
            this.fabricId = fabricId;
        }
        @Override
        public void run() {
            try {
                updateDefaultVirtualNetwork();
            } catch (InterruptedException | BaseException e) {
                // Interruption and business errors both end in an info log, so a failed refresh is
                // never reported back to the notifier.
                LOGGER.info("DefaultVNTask, {}", e);
            }
        }

        private void updateDefaultVirtualNetwork() throws InterruptedException, BaseException {
            // Only the first default virtual network returned for the fabric is refreshed.
            List<VNEntity> vNEntities = new VNDao().queryByFabricId(fabricId, VNType.DEFAULT);
            if (CollectionUtil.isCollectionEmpty(vNEntities)) {
                LOGGER.info("default vn is empty.");
                return;
            }
            // A new random queue id is made per run; the same id must be passed to both
            // createQueueRes and execDefaultVNTask.
            String queueId = UUID.randomUUID().toString();
            // The queue resource is created before execution. A DISCARD result drops this refresh,
            // and execDefaultVNTask is not called.
            if (TaskType.DISCARD == DefaultVNProcess.INSTANCE.createQueueRes(queueId, vNEntities.get(0))) {
                return;
            }
            DefaultVNProcess.INSTANCE.execDefaultVNTask(queueId, vNEntities.get(0));
        }
    }
}
