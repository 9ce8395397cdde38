/*
 * On the cluster leader, rebuilds and redeploys the license configuration for every border and
 * edge device of every fabric. run reads all fabrics. For each device it builds a BGP
 * configuration through LicenseManagerUtil, records its license config state, and hands a
 * FabricDmqDepolyTask for it to the licenseSyncTask thread pool. The deployments therefore run
 * asynchronously after run returns.
 */
package com.huawei.campus.fabric.fabricmanager.service.task;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricManagerDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpConfigration;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.service.activator.FabricManagerServiceActivator;
import com.huawei.campus.fabric.fabricmanager.service.process.LicenseStateProcess;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.LicenseManagerUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 同步所有fabric中边界和边缘设备的license配置
 */

public class LicenseSyncTask implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(LicenseSyncTask.class);

    @Override
    public void run() {
        try {
            if (!FabricManagerServiceActivator.isClusterLeader()) {
                LOGGER.warn("It's not cluster leader, skip");
                return;
            }
            FabricManagerDao fabricManagerDao = new FabricManagerDao();
            List<FabricManagerEntity> fabrics = fabricManagerDao.queryAllFabric();
            if (CollectionUtil.isCollectionEmpty(fabrics)) {
                LOGGER.warn("There is no fabric, skip");
                return;
            }
            ExecutorService executorService = ManagedExecutors.getInstance().getThreadPool(
                    "fabricService", "licenseSyncTask");
            // Without the named pool no device is processed; the task logs and ends.
            if (null == executorService) {
                LOGGER.error("Fail to get execuService for license sync.");
                return;
            }
            for (FabricManagerEntity fabric : fabrics) {
                FabricDeviceDao fabricDeviceDao = new FabricDeviceDao();
                List<FabricDeviceEntity> deviceList = fabricDeviceDao.queryByFabricIdAndRole(
                        fabric.getId(), Arrays.asList(DeviceRoleEnum.BORDER, DeviceRoleEnum.EDGE));
                // Fabrics with no border or edge devices are skipped without stopping the loop.
                if (CollectionUtil.isCollectionEmpty(deviceList)) {
                    continue;
                }
                for (FabricDeviceEntity device : deviceList) {
                    BgpConfigration bgpConfigration = LicenseManagerUtil.initOpenLicenseConfig(device, null);
                    // The state is updated before the deploy task is queued, so it is recorded
                    // even if the pool has not yet started the task.
                    LicenseStateProcess.updateLicenseConfigState(bgpConfigration);
                    executorService.execute(new FabricDmqDepolyTask(bgpConfigration));
                }
            }
        } catch (Exception e) {
            // Any exception ends the whole sync and is logged at info level. Devices of later
            // fabrics are skipped, while tasks already queued still run.
            LOGGER.info("catch exception in LicenseSyncTask.", e);
        }
    }
}
