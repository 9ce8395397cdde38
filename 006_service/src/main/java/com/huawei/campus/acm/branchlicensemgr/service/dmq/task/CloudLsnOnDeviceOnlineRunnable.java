/*
 * Consumes device-management messages carried as protobuf bytes, and for each device that comes
 * online it records a trial license resource. Each record is parsed, and only online operations go
 * on. Their device entities are then processed while the distributed write lock
 * "licenseManagerTrailResInsert" is held, so that reading the existing ESNs and inserting new ones
 * is not interleaved with another holder of that lock. Inside the lock, the existing ESNs are
 * loaded once. Each qualifying device gets a new "unused" trial entity, and the batch is saved in
 * one call.
 */
package com.huawei.campus.acm.branchlicensemgr.service.dmq.task;

import com.google.protobuf.InvalidProtocolBufferException;
import com.huawei.bsp.remoteservice.exception.InnerServiceBusinessException;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseTrailCfgEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseTrailResEntity;
import com.huawei.campus.acm.branchlicensemgr.dmq.DeviceMgrOperMsg;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.CloudBuLicenseUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.CloudLsnUtil;
import com.huawei.campus.cache.lock.DistributionLockMgr;
import com.huawei.campus.cache.lock.IDistributionLock;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CloudLsnOnDeviceOnlineRunnable implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(CloudLsnOnDeviceOnlineRunnable.class);

    /**
     * These two values are passed as the two arguments of lock.lock when the trial-resource write
     * lock is acquired.
     */
    private static final int SLEEP_TIME = 30000;
    private static final int SLEEP_TIME_SEC = 30;

    private final List<IConsumerRecord<String, byte[]>> records;

    public CloudLsnOnDeviceOnlineRunnable(final List<IConsumerRecord<String, byte[]>> arecords) {
        this.records = arecords;
    }

    @Override
    public void run() {
        LOGGER.warn("receive device dmq runnable for trail res license");
        // Records are handled in list order. A record whose bytes fail to parse is logged and
        // skipped, and the loop goes on to the next one.
        for (IConsumerRecord<String, byte[]> record : records) {
            DeviceMgrOperMsg.DeviceMgrOper deviceDmqModel;
            try {
                deviceDmqModel = DeviceMgrOperMsg.DeviceMgrOper.parseFrom(record.value());
                LOGGER.debug("receive kafka device msg[{}]", deviceDmqModel);
                // Messages with any operation type other than online are dropped without a log
                // entry.
                if (null != deviceDmqModel &&
                        deviceDmqModel.getOperType() == DeviceMgrOperMsg.DeviceMgrOper.OperType.online) {
                    insertTrailRes(deviceDmqModel);
                }
            } catch (InvalidProtocolBufferException e) {
                LOGGER.error("parse kafka device msg error", e);
            }
        }
    }

    private void insertTrailRes(final DeviceMgrOperMsg.DeviceMgrOper deviceDmqModel) {
        List<DeviceMgrOperMsg.DeviceOperEntity> entityList = deviceDmqModel.getDeviceOperEntityList();
        // A message with no device entities does no lock work and no database work.
        if (CollectionUtil.isCollectionEmpty(entityList)) {
            return;
        }
        // The lock is declared before the try so that the finally block can release it whenever
        // one was obtained.
        IDistributionLock lock = null;
        try {
            lock = DistributionLockMgr.getFactory().getWriteLock("licenseManagerTrailResInsert");
            LOGGER.debug("[IDistributedLock]Unify license Apply license resource lock gained!");
            // A null lock, or a lock call that returns false, raises ValidatorException. The catch
            // below only logs it, so the devices in that message get no trial entries.
            if (null == lock || !lock.lock(SLEEP_TIME, SLEEP_TIME_SEC)) {
                throw new ValidatorException("cbb.core.platform.00000022");
            }
            // Every exception caught below is only logged and never rethrown, so the consumer goes
            // on to the next record.
            updateTrailRes(entityList);
        } catch (ValidatorException e) {
            LOGGER.error("insert trail resources for ValidatorException.{}", e);
        } catch (DataAccessException e) {
            LOGGER.error("insert trail resources for DataAccessException.{}", e);
        } catch (InnerServiceBusinessException e) {
            LOGGER.error("insert trail resources for InnerServiceBusinessException.{}", e);
        } catch (ServiceException e) {
            LOGGER.error("insert trail resources for ServiceException.{}", e);
        } catch (FrameworkException e) {
            LOGGER.error("insert trail resources for FrameworkException.{}", e);
        } finally {
            if (null != lock) {
                lock.unlock();
                LOGGER.debug("[IDistributedLock]Unify license Apply license resource lock released!");
            }
        }
    }

    private void updateTrailRes(final List<DeviceMgrOperMsg.DeviceOperEntity> entityList) throws DataAccessException,
            InnerServiceBusinessException, FrameworkException, ServiceException, ValidatorException {
        // Existing ESNs are read once per message. A null result is treated as an empty list, so
        // every otherwise-qualifying device counts as new.
        List<String> existEsns = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryAllApi().queryAllEsns();
        if (null == existEsns) {
            existEsns = new ArrayList<>();
        }
        List<LicenseTrailResEntity> trailResEntityList = new ArrayList<>();
        for (DeviceMgrOperMsg.DeviceOperEntity operEntity : entityList) {
            DeviceMgrOperMsg.DeviceOnlineEntity onlineEntity = operEntity.getDeviceOnlineEntity();
            String tenantId = onlineEntity.getTenantId();
            // A device qualifies only when its tenant is not a cloud tenant, its model passes
            // CloudLsnUtil.containModel and its ESN is not already stored. For example, if the
            // stored ESNs are [A] and devices A and B come online, only B gets an entity.
            if (!CloudBuLicenseUtil.isCloudTenant(tenantId) && CloudLsnUtil.containModel(onlineEntity.getModel())
                    && !existEsns.contains(onlineEntity.getEsn())) {
                // The license series and the total trial count both come from the trial
                // configuration for the device's model.
                LicenseTrailCfgEntity cfgEntity = CloudLsnUtil.getTrailCfgByModel(onlineEntity.getModel());
                LicenseTrailResEntity entity = new LicenseTrailResEntity();
                entity.setId(UUID.randomUUID().toString());
                entity.setTenantId(onlineEntity.getTenantId());
                entity.setEsn(onlineEntity.getEsn());
                entity.setOnlineTime(new Date().getTime());
                entity.setLicenseSeries(cfgEntity.getLicenseSeries());
                entity.setLicenseStatus("unused");
                entity.setTotalTrialNum(cfgEntity.getTrialNum());
                trailResEntityList.add(entity);
            }
        }
        // Nothing is written when no device qualifies, so the database call is skipped.
        if (!CollectionUtil.isCollectionEmpty(trailResEntityList)) {
            BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateTrailRes(trailResEntityList);
        }
    }
}
