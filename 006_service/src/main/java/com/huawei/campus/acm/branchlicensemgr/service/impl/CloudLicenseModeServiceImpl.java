/*
 * Manages a tenant's cloud license billing mode and license status, and tells the CampusInsight
 * consumer about changes through the "topic_campus_licensemanager_insight" DMQ topic. Before
 * sending a message, the code saves notify-status rows that share one random serial number. It
 * then polls until none of them is still "nonconsume", deletes them, and only then writes the mode
 * or status. That write runs under a per-tenant distributed write lock shared by mode and status
 * updates, and it refreshes the mode cache handed in through initCache. A static per-tenant map
 * holds status snapshots for one minute in front of that cache.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl;

import com.huawei.campus.acm.branchlicensemgr.api.ICloudLicenseModeService;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ICloudLsnCheckDao;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ICloudLsnModeDao;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ICloudLsnNumDao;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IInsightLsnSeriesDao;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IInsightNotifyStatusDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.CloudLicenseCheckEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.CloudLicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.CloudLicenseNumEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.InsightInfoEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.InsightLicenseSeriesEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.InsightNotifyStatusEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.infinispan.entity.CloudLicenseModeCacheEntity;
import com.huawei.campus.acm.branchlicensemgr.dmq.InsightLicenseMsg;
import com.huawei.campus.acm.branchlicensemgr.model.CloudLicenseModeEnum;
import com.huawei.campus.acm.branchlicensemgr.model.CloudLicenseModeInfo;
import com.huawei.campus.acm.branchlicensemgr.model.CloudLicenseModeObj;
import com.huawei.campus.acm.branchlicensemgr.model.CloudLicenseStatusCache;
import com.huawei.campus.acm.branchlicensemgr.model.CloudLicenseStatusEnum;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.CloudBuLicenseUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cache.lock.DistributionLockMgr;
import com.huawei.campus.cache.lock.IDistributionLock;
import com.huawei.campus.core.utils.CommonEncodeForLog;
import com.huawei.campus.spi.baseservicemgr.producer.BaseDmqProducer;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 云化license计费
 */
@Component
public final class CloudLicenseModeServiceImpl implements ICloudLicenseModeService {
    private static final Logger LOGGER = LoggerFactory.getLogger(CloudLicenseModeServiceImpl.class);

    /**
     * 租户信息缓存
     * key : tenantId
     */
    private static final Map<String, CloudLicenseStatusCache> CLOUD_TENANT_CACHE = new ConcurrentHashMap<>();

    /**
     * Freshness window for the static tenant status map, 60 * 1000 = 60000 ms; an older entry is
     * rebuilt from the mode cache.
     */
    private static final long ONE_MIN = 60 * 1000L;

    /**
     * The type value that makes checkCloudResource empty the check table instead of broadcasting a
     * check message.
     */
    private static final String CHECK_TYPE_CLEAR = "CLEAR";

    /**
     * Maximum number of polls in isInsightTriggerNormal; with the one-second sleep this caps the
     * wait for the consumer at about 30 seconds.
     */
    private static final long THIRTY_TIMES = 30L;

    /**
     * Pause in milliseconds between two polls of the notify-status table.
     */
    private static final long ONE_SENCOND = 1000;

    /**
     * Mode cache that is read with the tenant ID as key. It stays null until initCache runs, and
     * until then addModeToCache and updateDataToCache only log an error.
     */
    private ICache<String, CloudLicenseModeCacheEntity> cloudLicenseModeCache;

    /**
     * 初始化缓存
     *
     * @param cache 模式缓存
     */
    public void initCache(ICache<String, CloudLicenseModeCacheEntity> cache) {
        // Only stores the reference; the mode and status update paths refresh the cache only after
        // this has been called.
        this.cloudLicenseModeCache = cache;
        LOGGER.info("[CloudLicenseModeServiceImpl] init cache success, {}", cloudLicenseModeCache);
    }

    /**
     * 查询CampusInsight的license系列
     *
     * @return 资源ID列表
     */
    public static List<String> getInsightSeries() throws DataAccessException {
        // Reads every series row of type CAMPUS_INSIGHT and keeps only its resource ID. When the
        // query finds no rows, the method returns a new empty list instead, so callers can use
        // contains and isEmpty directly.
        IInsightLsnSeriesDao insightLsnNumDaoImlp = CloudBuLicenseUtil.getIInsightLsnNumDaoImpl();
        List<InsightLicenseSeriesEntity> insightLicenseEntitis =
                insightLsnNumDaoImlp.queryInsightSeries("CAMPUS_INSIGHT");
        List<String> insightLsnList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(insightLicenseEntitis)) {
            insightLsnList = insightLicenseEntitis.stream()
                    .map(InsightLicenseSeriesEntity::getResourceId).collect(Collectors.toList());
        }
        return insightLsnList;
    }

    /**
     * Calls isInsightStatusNormal up to 30 times and sleeps one second after each check that still
     * finds pending rows. It returns true at the first check that finds none pending. It returns
     * false after 30 pending checks, on InterruptedException or on DataAccessException. Example:
     * if the consumer confirms at 3.5 s, the checks at about 0, 1, 2 and 3 s fail and the fifth
     * one, at about 4 s, returns true.
     */
    private boolean isInsightTriggerNormal(String seriesNo) {
        int i = 0;
        boolean isConsumed = false;
        while (i < THIRTY_TIMES && !isConsumed) {
            try {
                i++;
                isConsumed = isInsightStatusNormal(seriesNo);

                // 判断通知是否已被消费，如果未消费，休眠1秒继续判断
                if (!isConsumed) {
                    Thread.sleep(ONE_SENCOND);
                } else {
                    break;
                }
            } catch (InterruptedException | DataAccessException e) {
                return false;
            }
        }

        // The loop stops either with isConsumed true or after 30 unsuccessful polls; the second
        // case ends here with false.
        if (i > THIRTY_TIMES || !isConsumed) {
            return false;
        }

        return true;
    }

    /**
     * True when no row with this serial number has status "nonconsume". Rows built in this class
     * start with that status, and any other status counts as consumed. An empty query result also
     * yields true, because noneMatch on an empty stream is true.
     */
    private boolean isInsightStatusNormal(String seriesNo) throws DataAccessException {
        IInsightNotifyStatusDao insightNotifyStatusDaoImlp = CloudBuLicenseUtil.getIInsightNotifyStatusDaoImpl();
        List<InsightNotifyStatusEntity> insightNotifyStatusEntities =
                insightNotifyStatusDaoImlp.queryInsightNotifyStatus(seriesNo);
        return insightNotifyStatusEntities.stream()
                .noneMatch(entity -> "nonconsume".equals(entity.getStatus()));
    }

    /**
     * Returns the given default unchanged when the list is empty, since there are then no rows to
     * wait on; callers pass true. Otherwise the result is that of the polling wait, and the rows
     * in the list are deleted whatever the outcome.
     */
    private boolean isInsightStatus(String seriesNo, IInsightNotifyStatusDao insightNotifyStatusDao,
                                    boolean insightStatus,
                                    List<InsightNotifyStatusEntity> insightNotifyStatusEntities)
            throws DataAccessException {
        LOGGER.info("save insightNotifyStatusEntities is {}.", insightNotifyStatusEntities);
        boolean insightStatusResult = insightStatus;
        if (!CollectionUtil.isCollectionEmpty(insightNotifyStatusEntities)) {
            // The wait must come before the delete, because the poll looks the rows up in the
            // table by serial number.
            insightStatusResult = isInsightTriggerNormal(seriesNo);

            //删除数据库的状态表
            insightNotifyStatusDao.deleteAll(insightNotifyStatusEntities);
        }
        return insightStatusResult;
    }

    /**
     * Validates the tenant and mode first; a true check flag then hands the work to
     * updateCheckEntity with nothing sent. Otherwise the method builds and announces notify rows
     * for period or trial changes, waits for the consumer to confirm them, and then persists the
     * mode through getCloudLicenseModeObj.
     */
    @Override
    public CloudLicenseModeObj updateCloudLicenseMode(String tenantId, String mode,
                                                      Map<String, List<String>> licenseInfos, String resourceType,
                                                      Boolean isCheck)
            throws BaseException, ValidatorException {
        LOGGER.info("[CloudLicenseModeServiceImpl] Update mode tenantid is {}, mode is {}.",
                CommonEncodeForLog.commonEncodeForLog(tenantId),
                CommonEncodeForLog.commonEncodeForLog(mode));

        // 检查输入
        CloudLicenseModeServiceImplUtil.checkUpdateCloudLicenseModeInput(tenantId, mode);

        //初始播测试标记
        if (null != isCheck && isCheck) {
            return CloudLicenseModeServiceImplUtil.updateCheckEntity(tenantId, mode, licenseInfos);
        }

        boolean isCiTrial = false;
        List<InsightNotifyStatusEntity> insightNotifyStatusEntities = new ArrayList<>();
        // A single UUID serves as the serial number for every notify row of this request, so the
        // later poll matches exactly this call's rows.
        String seriesNo = UUID.randomUUID().toString();
        IInsightNotifyStatusDao insightNotifyStatusDao = CloudBuLicenseUtil.getIInsightNotifyStatusDaoImpl();
        InsightLicenseMsg.InsightLicense.Builder tenantLsnMsg =
                InsightLicenseMsg.InsightLicense.newBuilder();

        // Every mode other than COMMERCIAL and TRIAL takes the period branch, which announces each
        // license series to the consumer.
        if (!CloudLicenseModeEnum.COMMERCIAL.getStrVal().equals(mode)
                && !CloudLicenseModeEnum.TRIAL.getStrVal().equals(mode)) {
            LOGGER.info("tenant mode is period");
            CloudLicenseModeServiceImplUtil.buildInsightNotifyStatusEntitiesForPeriod(tenantId, licenseInfos,
                    insightNotifyStatusEntities, seriesNo, tenantLsnMsg);
            updatePeriodMode(tenantId, insightNotifyStatusEntities, insightNotifyStatusDao, tenantLsnMsg);
        } else if (CollectionUtil.isMapEmpty(licenseInfos)) {
            LOGGER.info("tenant mode is trail");
            // A null, empty or CAMPUS_INSIGHT resource type marks a CampusInsight trial and
            // announces it; any other type skips the notification.
            if (null == resourceType || "".equals(resourceType)
                    || "CAMPUS_INSIGHT".equals(resourceType)) {
                isCiTrial = true;
                CloudLicenseModeServiceImplUtil.updateCiTrialMode(tenantId, insightNotifyStatusEntities,
                        seriesNo, insightNotifyStatusDao, tenantLsnMsg);
            }
        }

        // On SD-WAN branch deployments both the wait for the consumer and the deletion of notify
        // rows in isInsightStatus are skipped.
        if (!LicenseUtil.isSdwanBranch()) {
            boolean insightStatus = true;
            // 等待Insight消费通知，并删除数据库中的通知状态
            insightStatus = isInsightStatus(seriesNo, insightNotifyStatusDao, insightStatus,
                    insightNotifyStatusEntities);
            if (insightStatus) {
                return getCloudLicenseModeObj(tenantId, mode, licenseInfos, resourceType, isCiTrial);
            }

            // Reached when the consumer did not confirm within about 30 polls, or when polling
            // failed; nothing has been persisted at this point.
            throw new ValidatorException("publicinfocode.exception.timeout.0x00c80025");
        } else {
            return getCloudLicenseModeObj(tenantId, mode, licenseInfos, resourceType, isCiTrial);
        }
    }

    /**
     * Only a CampusInsight trial whose resource type is exactly CAMPUS_INSIGHT gets a synthetic
     * NORMAL result without any database or cache write. A trial flagged because of a null or
     * empty type falls through to the locked persistence path. The lock name joins the tenant ID
     * into it; for tenant "t1" it is "licenseManagert1CloudBUMode", the same name
     * handleCloudStatus uses, so mode and status changes for one tenant run one after another.
     */
    private CloudLicenseModeObj getCloudLicenseModeObj(String tenantId, String mode,
                                                       Map<String, List<String>> licenseInfos,
                                                       String resourceType, boolean isCiTrial)
            throws BaseException {
        CloudLicenseModeObj obj = new CloudLicenseModeObj();
        if (isCiTrial
                && "CAMPUS_INSIGHT".equals(resourceType)) {
            CloudLicenseModeInfo ciModeInfo = new CloudLicenseModeInfo();
            ciModeInfo.setMode(mode);
            ciModeInfo.setSeriesAndStatus(null);
            ciModeInfo.setSettingTime(System.currentTimeMillis());
            ciModeInfo.setStatus(CloudLicenseStatusEnum.NORMAL.getStrVal());
            ciModeInfo.setTenantId(tenantId);
            obj.setData(ciModeInfo);
            obj.setErrcode("0");
        } else {
            IDistributionLock lock = null;
            try {
                lock = DistributionLockMgr.getFactory()
                        .getWriteLock("licenseManager" + tenantId + "CloudBUMode");
                LOGGER.info("[CloudLicenseModeServiceImpl] License resource lock gained.");
                // Without a lock object, or when lock(30000, 30) returns false, the method throws
                // and nothing is written. The finally block releases the lock even if the
                // transactional method throws.
                if (null != lock && lock.lock(30000, 30)) {
                    handleCloudModeTransactional(tenantId, mode, obj, licenseInfos);
                } else {
                    LOGGER.error("[CloudLicenseModeServiceImpl] License resource lock is failed.");
                    throw new ValidatorException("cbb.core.platform.00000022");
                }
            } finally {
                if (null != lock) {
                    lock.unlock();
                    LOGGER.info("[CloudLicenseModeServiceImpl] License resource lock released.");
                }
            }
        }

        return obj;
    }

    /**
     * Collects the series of the tenant's existing license-number rows. A null DAO result sends
     * every notify row down the create path. Any non-null result, even an empty one, goes to
     * updateExistEntity, which compares each row against those series.
     */
    private void updatePeriodMode(String tenantId, List<InsightNotifyStatusEntity> insightNotifyStatusEntities,
                                  IInsightNotifyStatusDao insightNotifyStatusDao,
                                  InsightLicenseMsg.InsightLicense.Builder tenantLsnMsg)
            throws DataAccessException {
        ICloudLsnNumDao cloudLsnNumDaoImlp = CloudBuLicenseUtil.getICloudLsnNumDaoImpl();
        List<CloudLicenseNumEntity> dbEntities = cloudLsnNumDaoImlp.getLicenseNumEntityTenantId(tenantId);
        List<String> tenantSeries = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(dbEntities)) {
            tenantSeries = dbEntities.stream()
                    .map(CloudLicenseNumEntity::getSeries).collect(Collectors.toList());
        }

        if (null == dbEntities) {
            updateNotExistEntity(insightNotifyStatusEntities, insightNotifyStatusDao, tenantLsnMsg);
        } else {
            updateExistEntity(insightNotifyStatusEntities, insightNotifyStatusDao, tenantLsnMsg, tenantSeries);
        }
    }

    /**
     * Marks every row "create", saves the rows, and only then sends one create message, so the
     * rows already exist when the consumer's confirmation and the poll look for them. An empty
     * list saves and sends nothing, and the later wait then returns true at once.
     */
    private void updateNotExistEntity(List<InsightNotifyStatusEntity> insightNotifyStatusEntities,
                                      IInsightNotifyStatusDao insightNotifyStatusDao,
                                      InsightLicenseMsg.InsightLicense.Builder tenantLsnMsg)
            throws DataAccessException {
        if (!insightNotifyStatusEntities.isEmpty()) {
            for (InsightNotifyStatusEntity insEntity : insightNotifyStatusEntities) {
                insEntity.setNotifyType("create");
            }

            //先插入数据库待控制中心确认消费通知
            insightNotifyStatusDao.save(insightNotifyStatusEntities);
            //发送消息给智能运维
            tenantLsnMsg.setOperType(InsightLicenseMsg.InsightLicense.OperType.create);

            BaseDmqProducer.getInstance().sendMessage("topic_campus_licensemanager_insight",
                    tenantLsnMsg.build().toByteArray());
            LOGGER.info("the senddqm msg is {}.", tenantLsnMsg);
        }
    }

    /**
     * Each row becomes "update" if its resource ID is already one of the tenant's series, and
     * "create" otherwise. The single message is an update if at least one row matched, and a
     * create only if none did. Example: with existing series [A, B] and rows for A and C, A is
     * "update", C is "create", and the message is sent as update.
     */
    private void updateExistEntity(List<InsightNotifyStatusEntity> insightNotifyStatusEntities,
                                   IInsightNotifyStatusDao insightNotifyStatusDao,
                                   InsightLicenseMsg.InsightLicense.Builder tenantLsnMsg,
                                   List<String> tenantSeries)
            throws DataAccessException {
        if (insightNotifyStatusEntities.isEmpty()) {
            return;
        }

        boolean isCreate = true;
        for (InsightNotifyStatusEntity insEntity : insightNotifyStatusEntities) {
            if (tenantSeries.contains(insEntity.getResourceId())) {
                insEntity.setNotifyType("update");
                isCreate = false;
            } else {
                insEntity.setNotifyType("create");
            }
        }
        //先插入数据库待控制中心确认消费通知
        insightNotifyStatusDao.save(insightNotifyStatusEntities);

        //发送消息给智能运维
        if (isCreate) {
            tenantLsnMsg.setOperType(InsightLicenseMsg.InsightLicense.OperType.create);
            BaseDmqProducer.getInstance().sendMessage("topic_campus_licensemanager_insight",
                    tenantLsnMsg.build().toByteArray());
            LOGGER.info("senddqm msg is: {}.", tenantLsnMsg);
        } else {
            tenantLsnMsg.setOperType(InsightLicenseMsg.InsightLicense.OperType.update);
            BaseDmqProducer.getInstance().sendMessage("topic_campus_licensemanager_insight",
                    tenantLsnMsg.build().toByteArray());
            LOGGER.info("current senddqm msg is {}.", tenantLsnMsg);
        }
    }

    /**
     * Validates the tenant and loads its license-number rows once. Those rows are passed through
     * to both the notification step and the locked update.
     */
    @Override
    public CloudLicenseModeObj updateCloudLicenseStatus(String tenantId, Map<String, List<String>> licenseInfos,
                                                        String status, String resourceType)
            throws BaseException, ValidatorException {
        LOGGER.info("[CloudLicenseModeServiceImpl] Update status tenant id is {}",
                CommonEncodeForLog.commonEncodeForLog(tenantId));
        CloudLicenseModeServiceImplUtil
                .checkUpdateCloudLicenseStatusInput(tenantId, "[CloudLicenseModeServiceImpl] Tenant can not update status.");

        ICloudLsnNumDao cloudLsnNumDaoImlp = CloudBuLicenseUtil.getICloudLsnNumDaoImpl();
        List<CloudLicenseNumEntity> numEntitis = cloudLsnNumDaoImlp
                .getLicenseNumEntityTenantId(tenantId);

        return getCloudLicenseModeObjForUpdate(tenantId, licenseInfos, status, resourceType, numEntitis);
    }

    /**
     * Non-empty license infos with a non-blank status announce the changed CampusInsight series.
     * Empty infos with a non-blank status announce a trial status change when the resource type is
     * null, empty or CAMPUS_INSIGHT. A blank status announces nothing. Unlike the mode update,
     * this path always waits for the consumer, even on SD-WAN branches, and throws if the wait
     * fails.
     */
    private CloudLicenseModeObj getCloudLicenseModeObjForUpdate(String tenantId,
                                                                Map<String, List<String>> licenseInfos,
                                                                String status, String resourceType,
                                                                List<CloudLicenseNumEntity> numEntitis)
            throws BaseException {
        CloudLicenseModeObj obj;
        boolean isCiTrial = false;
        String seriesNo = UUID.randomUUID().toString();
        // 数据库里面的数据
        Map<String, CloudLicenseNumEntity> cloudLsnNumEntitysMap =
                CloudLicenseModeServiceImplUtil.getCloudLsnNumsMap(numEntitis);
        InsightLicenseMsg.InsightLicense.Builder tenantLsnMsg =
                InsightLicenseMsg.InsightLicense.newBuilder();
        IInsightNotifyStatusDao insightNotifyStatusDao = CloudBuLicenseUtil.getIInsightNotifyStatusDaoImpl();
        List<InsightNotifyStatusEntity> insightNotifyStatusEntities = new ArrayList<>();
        if (!CollectionUtil.isMapEmpty(licenseInfos) && !StringUtil.isTrimStrEmpty(status)) {
            LOGGER.info("tenant mode is period");
            CloudLicenseModeServiceImplUtil.isSameStatus(licenseInfos);

            // 只有insight 运维交换机状态变化时才需要更新insight license License变化
            List<String> insightSeries = getInsightSeries();

            InsightLicenseMsg.InsightLicense.OperType operType =
                    InsightLicenseMsg.InsightLicense.OperType.create;
            for (Map.Entry<String, List<String>> entry : licenseInfos.entrySet()) {
                if (!insightSeries.isEmpty() && insightSeries.contains(entry.getKey())) {
                    InsightNotifyStatusEntity insightNotifyStatusEntity =
                            CloudLicenseModeServiceImplUtil.getPeriodModeInsightNotifyStatusEntity(tenantId, seriesNo,
                                    tenantLsnMsg, entry);
                    // The operation type is carried through every matching entry, and the helper
                    // may change it depending on whether the entry already exists in the database
                    // map.
                    operType = CloudLicenseModeServiceImplUtil.getPeriodModeOperType(cloudLsnNumEntitysMap, operType,
                            entry, insightNotifyStatusEntity);
                    insightNotifyStatusEntities.add(insightNotifyStatusEntity);
                }
            }

            //发送状态变化通知给Insight
            CloudLicenseModeServiceImplUtil.sendCiLicenseStatusDmq(tenantLsnMsg, insightNotifyStatusDao,
                    insightNotifyStatusEntities, operType);
        } else if (CollectionUtil.isMapEmpty(licenseInfos) && !StringUtil.isTrimStrEmpty(status)) {
            LOGGER.info("tenant mode is trail");
            if (null == resourceType || "".equals(resourceType)
                    || "CAMPUS_INSIGHT".equals(resourceType)) {
                LOGGER.info("trial product is CampusInsight");
                isCiTrial = true;
                // Adds a single entity with the tenant ID and order type TRIAL to the message.
                convertLsnMsg(tenantId, tenantLsnMsg);

                // 发送状态变化通知给Insight
                CloudLicenseModeServiceImplUtil.updateDeleteLicenseStatus(status, tenantLsnMsg, insightNotifyStatusDao,
                        insightNotifyStatusEntities, getInsightNotifyStatusEntity(tenantId, seriesNo));
            }
        }

        boolean insightStatus = true;
        // 等待Insight消费通知，并删除数据库中的通知状态
        insightStatus = isInsightStatus(seriesNo, insightNotifyStatusDao, insightStatus,
                insightNotifyStatusEntities);

        if (insightStatus) {
            obj = new CloudLicenseModeObj();
            // A CampusInsight trial with resource type exactly CAMPUS_INSIGHT only gets a success
            // result; no lock is taken and nothing is written.
            if (isCiTrial
                    && "CAMPUS_INSIGHT".equals(resourceType)) {
                convertSuccessObj(tenantId, status, obj);
            } else {
                // insightStatus is always true at this point, so the entity built here always
                // carries true.
                handleCloudStatus(tenantId, licenseInfos, status, obj,
                        getInsightInfoEntity(numEntitis, cloudLsnNumEntitysMap, insightStatus));
            }

            return obj;
        }

        throw new ValidatorException("publicinfocode.exception.timeout.0x00c80025");
    }

    /**
     * Bundles the rows loaded before the lock, together with their map, so that handlePeriodStatus
     * works on those instead of querying the license-number table again.
     */
    private InsightInfoEntity getInsightInfoEntity(List<CloudLicenseNumEntity> numEntitis,
                                                   Map<String, CloudLicenseNumEntity> cloudLsnNumEntitysMap,
                                                   boolean insightStatus) {
        InsightInfoEntity insightInfoEntity = new InsightInfoEntity();
        insightInfoEntity.setCloudLsnNumEntitysMap(cloudLsnNumEntitysMap);
        insightInfoEntity.setNumEntitis(numEntitis);
        insightInfoEntity.setInsightStatus(insightStatus);
        return insightInfoEntity;
    }

    /**
     * Builds the single trial entity for the trial status notification: the tenant ID plus order
     * type TRIAL.
     */
    private void convertLsnMsg(String tenantId,
                               InsightLicenseMsg.InsightLicense.Builder tenantLsnMsg) {
        InsightLicenseMsg.InsightLicenseEntity.Builder insightLicenseEntity =
                InsightLicenseMsg.InsightLicenseEntity.newBuilder();
        insightLicenseEntity.setTenantId(tenantId);
        insightLicenseEntity.setOrderType(CloudLicenseModeEnum.TRIAL.getStrVal());
        tenantLsnMsg.addInsightLicenseEntity(insightLicenseEntity);
    }

    /**
     * Builds a new notify row with a fresh ID, the request's serial number and status
     * "nonconsume", the status isInsightStatusNormal waits to see gone.
     */
    private InsightNotifyStatusEntity getInsightNotifyStatusEntity(String tenantId,
                                                                   String seriesNo) {
        InsightNotifyStatusEntity insightNotifyStatusEntity = new InsightNotifyStatusEntity();
        insightNotifyStatusEntity.setId(UUID.randomUUID().toString());
        insightNotifyStatusEntity.setSerialNo(seriesNo);
        insightNotifyStatusEntity.setTenantId(tenantId);
        insightNotifyStatusEntity.setStatus("nonconsume");
        return insightNotifyStatusEntity;
    }

    /**
     * Reports mode COMMERCIAL with the requested status and errcode "0"; nothing is persisted and
     * the cache is left unchanged.
     */
    private void convertSuccessObj(String tenantId, String status,
                                   CloudLicenseModeObj obj) {
        CloudLicenseModeInfo ciModeInfo = new CloudLicenseModeInfo();
        ciModeInfo.setMode(CloudLicenseModeEnum.COMMERCIAL.getStrVal());
        ciModeInfo.setSeriesAndStatus(null);
        ciModeInfo.setSettingTime(System.currentTimeMillis());
        ciModeInfo.setStatus(status);
        ciModeInfo.setTenantId(tenantId);
        obj.setData(ciModeInfo);
        obj.setErrcode("0");
    }

    /**
     * Uses the same per-tenant lock name as getCloudLicenseModeObj. If lock() fails, the method
     * throws without changing anything; the lock is released in finally.
     */
    private void handleCloudStatus(String tenantId, Map<String, List<String>> licenseInfos,
                                   String status, CloudLicenseModeObj obj,
                                   InsightInfoEntity insightInfoEntity)
            throws BaseException {
        IDistributionLock lock = null;
        try {
            lock = DistributionLockMgr.getFactory()
                    .getWriteLock("licenseManager" + tenantId + "CloudBUMode");
            LOGGER.info("[CloudLicenseModeServiceImpl] License resource lock gained.");
            if (null != lock && lock.lock(30000, 30)) {
                handleCloudStatusTransactional(tenantId, obj, licenseInfos, status, insightInfoEntity);
            } else {
                LOGGER.error("[CloudLicenseModeServiceImpl] License resource lock is failed.");
                throw new ValidatorException("cbb.core.platform.00000022");
            }
        } finally {
            if (null != lock) {
                lock.unlock();
                LOGGER.info("[CloudLicenseModeServiceImpl] License resource lock released.");
            }
        }
    }

    /**
     * With type CLEAR the method deletes every row of the check table and reports success. For any
     * other type it gathers the distinct tenant IDs from the check table and sends one "check"
     * message with one entity per tenant. It does not wait for the consumer here.
     */
    @Override
    public CloudLicenseModeObj checkCloudResource(String type) throws BaseException {
        LOGGER.info("[CloudLicenseModeServiceImpl] start to get CampusInsight check resource.");

        // 提供清楚接口：CLEAR
        if (CHECK_TYPE_CLEAR.equals(type)) {
            //删除check表
            ICloudLsnCheckDao cloudLsnCheckDaoImlp = CloudBuLicenseUtil.getICloudLsnCheckDaoImpl();
            cloudLsnCheckDaoImlp.deleteAll();
            LOGGER.info("delete check reource success.");
            CloudLicenseModeObj obj = new CloudLicenseModeObj();
            obj.setErrcode("0");
            obj.setErrmsg("");
            return obj;
        }

        ICloudLsnCheckDao cloudLsnCheckDaoImlp = CloudBuLicenseUtil.getICloudLsnCheckDaoImpl();
        List<CloudLicenseCheckEntity> checkEntities = cloudLsnCheckDaoImlp.getAllLicenseCheckEntity();
        List<String> tenantIds = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(checkEntities)) {
            for (CloudLicenseCheckEntity entity : checkEntities) {
                // Removes duplicates while keeping first-seen order; a tenant with several check
                // rows appears once in the message.
                if (!tenantIds.contains(entity.getTenantId())) {
                    tenantIds.add(entity.getTenantId());
                }
            }
        }

        InsightLicenseMsg.InsightLicense.Builder tenantLsnMsg =
                InsightLicenseMsg.InsightLicense.newBuilder();
        tenantLsnMsg.setOperType(InsightLicenseMsg.InsightLicense.OperType.check);
        for (String tenantId : tenantIds) {
            InsightLicenseMsg.InsightLicenseEntity.Builder builder1 =
                    InsightLicenseMsg.InsightLicenseEntity.newBuilder();
            builder1.setTenantId(tenantId);
            tenantLsnMsg.addInsightLicenseEntity(builder1.build());
        }
        // The message is sent even when the table is empty, and then carries no entities.
        BaseDmqProducer.getInstance().sendMessage("topic_campus_licensemanager_insight",
                tenantLsnMsg.build().toByteArray());
        LOGGER.info("senddqm msg is {}.", tenantLsnMsg);

        LOGGER.info("update check reource success.");
        CloudLicenseModeObj obj = new CloudLicenseModeObj();
        obj.setErrcode("0");
        obj.setErrmsg("");
        return obj;
    }

    /**
     * Reads the tenant's mode row and its subscribed license resources, and uses only the first
     * resource. The converted result is returned with errcode "0" whether or not rows were found.
     */
    @Override
    public CloudLicenseModeObj getModeByTenantId(String tenantId) throws BaseException {
        LOGGER.info("[CloudLicenseModeServiceImpl] Get mode tenant id is {}.",
                CommonEncodeForLog.commonEncodeForLog(tenantId));

        CloudLicenseModeObj obj = new CloudLicenseModeObj();
        ICloudLsnModeDao cloudLsnModeDaoImpl = CloudBuLicenseUtil.getICloudLsnModeDaoImpl();

        CloudLicenseModeEntity entity = cloudLsnModeDaoImpl.getModeByTenantId(tenantId);
        List<SubscribeLicenseResourceEntity> licenseResource = BranchLicenseMgrServiceProvider
                .getBranchLsnDBQueryApi().queryLsnResourceByTenantId(tenantId);
        SubscribeLicenseResourceEntity licenseResourceEntity = null;
        if (!CollectionUtil.isCollectionEmpty(licenseResource)) {
            licenseResourceEntity = licenseResource.get(0);
            LOGGER.info("[CloudLicenseModeServiceImpl] licenseResource list size is {}.", licenseResource.size());
        }
        CloudLicenseModeInfo result =
                CloudBuLicenseUtil.convertCloudLicenseData(entity,
                        licenseResourceEntity, null, null);
        obj.setErrcode("0");
        obj.setData(result);
        return obj;
    }

    /**
     * Inserts a mode row with status NORMAL when none exists; otherwise it updates the mode and
     * setting time. Period mode also writes the license numbers and resets the status to NORMAL.
     * Trial mode grants the trial resources. The cache is refreshed last: a new entry for a new
     * row, a mode and time replace for an existing one.
     */
    @HWTransactional
    private CloudLicenseModeObj handleCloudModeTransactional(String tenantId, String mode, CloudLicenseModeObj obj,
                                                             Map<String, List<String>> licenseInfos)
        throws BaseException, ValidatorException {
        LOGGER.info("[CloudLicenseModeServiceImpl] handleCloudModeTransactional mode is {}.", mode);
        boolean isUpdate = false;
        ICloudLsnModeDao cloudLsnModeDaoImpl = CloudBuLicenseUtil.getICloudLsnModeDaoImpl();
        CloudLicenseModeEntity entity = cloudLsnModeDaoImpl.getModeByTenantId(tenantId);
        if (null == entity) {
            entity = new CloudLicenseModeEntity();
            entity.setId(UUID.randomUUID().toString());
            entity.setMode(mode);
            entity.setSettingTime(System.currentTimeMillis());
            entity.setStatus(CloudLicenseStatusEnum.NORMAL.getStrVal());
            entity.setTenantId(tenantId);
            //插入数据库
            cloudLsnModeDaoImpl.save(entity);
        } else { // 更新模式
            // Only the mode is written here; the loaded entity keeps its stored status unless the
            // period branch below resets it.
            entity.setMode(mode);
            entity.setSettingTime(System.currentTimeMillis());
            cloudLsnModeDaoImpl.updateLicenseMode(tenantId, mode);

            isUpdate = true;
        }

        CloudLicenseModeInfo modeInfo = null;
        List<SubscribeLicenseResourceEntity> resList = null;
        // entity.getMode() equals the requested mode in both branches above, so these checks test
        // the requested mode.
        if (CloudLicenseModeEnum.PERIOD.getStrVal().equals(entity.getMode())) { //按需订购模式
            LOGGER.info("License Mode : Period .");
            CloudLicenseModeServiceImplUtil.insertOrUpdateLsnNum(licenseInfos, tenantId);

            //计费模式切换为按需订购时，将状态设为正常
            cloudLsnModeDaoImpl.updateLicenseStatus(tenantId,
                    CloudLicenseStatusEnum.NORMAL.getStrVal());
            entity.setStatus(CloudLicenseStatusEnum.NORMAL.getStrVal());
        }

        if (CloudLicenseModeEnum.TRIAL.getStrVal().equals(entity.getMode())) { //试用模式
            // 批量授权试用配额
            resList = CloudBuLicenseUtil.builderSubscribeLicenseResource(tenantId);
            BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsn(resList);
            // Only the first built resource goes into the returned info, so the builder must
            // return at least one element.
            modeInfo =
                    CloudBuLicenseUtil.convertCloudLicenseData(entity, resList.get(0), null, null);
        } else { // 按需订购和商用
            modeInfo =
                    CloudBuLicenseUtil.convertCloudLicenseData(entity, null, licenseInfos, null);
        }

        // 最后刷新缓存
        if (!isUpdate) {
            addModeToCache(entity);
        } else {
            // Type 1 tells updateDataToCache to replace the mode and setting time.
            updateDataToCache(tenantId, mode, entity.getSettingTime(), 1);
        }

        obj.setErrcode("0");
        obj.setData(modeInfo);
        return obj;
    }

    /**
     * Converts the entity with the cache helper and stores it under the key the cache config
     * computes. A null conversion result is skipped without a log entry; a missing cache or helper
     * is only logged.
     */
    private void addModeToCache(CloudLicenseModeEntity entity) {
        if (null != cloudLicenseModeCache && null != cloudLicenseModeCache.getCacheHelper()) {
            CloudLicenseModeCacheEntity modeCacheEntity =
                    cloudLicenseModeCache.getCacheHelper().convertToCache(entity);
            if (null != modeCacheEntity) {
                String modeCacheMapsKey = cloudLicenseModeCache.getCacheConfig().cacheKey(modeCacheEntity);
                cloudLicenseModeCache.putKv(modeCacheMapsKey, modeCacheEntity);
                LOGGER.info("[CloudLicenseModeServiceImpl] Add mode to cache success.");
            }
        } else {
            LOGGER.error("[CloudLicenseModeServiceImpl] Cloud license mode cache is null.");
        }
    }

    /**
     * Rejects the call when both the license infos and the status are empty. Empty infos with a
     * status are treated as a commercial or trial change. Non-empty infos take the period path
     * whatever the status is.
     */
    @HWTransactional
    private CloudLicenseModeObj handleCloudStatusTransactional(String tenantId,
                                                               CloudLicenseModeObj obj,
                                                               Map<String, List<String>> licenseInfos,
                                                               String status, InsightInfoEntity insightInfoEntity)
            throws BaseException, ValidatorException {
        CloudLicenseModeInfo modeInfo = null;
        if (CollectionUtil.isMapEmpty(licenseInfos) && StringUtil.isTrimStrEmpty(status)) {
            LOGGER.error("[CloudLicenseModeServiceImpl] parameter is illegal.");
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        }
        if (CollectionUtil.isMapEmpty(licenseInfos) && !StringUtil.isTrimStrEmpty(status)) { // 商用或试用
            modeInfo = handleCommercialStatus(tenantId, status);
        } else { // 按需订购
            modeInfo = handlePeriodStatus(tenantId, licenseInfos, status, insightInfoEntity);
        }
        obj.setErrcode("0");
        obj.setData(modeInfo);
        return obj;
    }

    /**
     * Only a tenant whose stored mode is COMMERCIAL may change status here; a missing row or any
     * other mode throws. The database update must report at least one changed row before the cache
     * status is replaced (type 2); zero or null throws instead.
     */
    private CloudLicenseModeInfo handleCommercialStatus(String tenantId, String status)
            throws BaseException {
        ICloudLsnModeDao cloudLsnModeDaoImpl = CloudBuLicenseUtil.getICloudLsnModeDaoImpl();
        CloudLicenseModeEntity entity = cloudLsnModeDaoImpl.getModeByTenantId(tenantId);
        if (null == entity
                || !CloudLicenseModeEnum.COMMERCIAL.getStrVal()
                .equals(entity.getMode())) {
            LOGGER.error("[CloudLicenseModeServiceImpl] License status is not commercial");
            throw new ValidatorException("publicinfocode.object.can.not.modify.0x00c80002",
                    new String[] {"core.validator.licensemgr.order.data"});
        }
        entity.setStatus(status);
        Integer updateNum = cloudLsnModeDaoImpl.updateLicenseStatus(tenantId, status);
        if (null != updateNum && updateNum > 0) {
            updateDataToCache(tenantId, status, null, 2);
            return CloudBuLicenseUtil.convertCloudLicenseData(entity, null, null, null);
        }
        LOGGER.error("[CloudLicenseModeServiceImpl] License status update failed.");
        throw new ValidatorException("publicinfocode.object.can.not.modify.0x00c80002",
                new String[] {"core.validator.licensemgr.order.data"});
    }

    /**
     * Requires a PERIOD mode row and a non-null list of preloaded license-number rows. For each
     * license-info key found among those rows, only the first list element is read. DELETE queues
     * the row for deletion; any other value becomes the row's new status. Keys without a row are
     * ignored. Example: rows for A and B, infos {A:[DELETE], B:[S], C:[S]} delete A, set B to S
     * and ignore C.
     */
    private CloudLicenseModeInfo handlePeriodStatus(String tenantId,
                                                    Map<String, List<String>> licenseInfos, String status,
                                                    InsightInfoEntity insightInfoEntity)
            throws BaseException, ValidatorException {
        ICloudLsnModeDao cloudLsnModeDaoImpl = CloudBuLicenseUtil.getICloudLsnModeDaoImpl();
        CloudLicenseModeEntity modeEntity = cloudLsnModeDaoImpl.getModeByTenantId(tenantId);
        if (null == modeEntity || null == insightInfoEntity.getNumEntitis()
                || !CloudLicenseModeEnum.PERIOD.getStrVal().equals(modeEntity.getMode())) {
            LOGGER.error("[CloudLicenseModeServiceImpl] License status is not period.");
            throw new ValidatorException("publicinfocode.object.can.not.modify.0x00c80002",
                    new String[] {"core.validator.licensemgr.order.data"});
        }

        Iterator<Map.Entry<String, List<String>>> entries = licenseInfos.entrySet().iterator();
        List<CloudLicenseNumEntity> updateCloudLicenseNumEntities = new ArrayList<>();
        List<CloudLicenseNumEntity> deleteCloudLicenseNumEntities = new ArrayList<>();
        while (entries.hasNext()) {
            Map.Entry<String, List<String>> entry = entries.next();

            //获取更新的数据
            if (insightInfoEntity.getCloudLsnNumEntitysMap().containsKey(entry.getKey())) {
                CloudLicenseNumEntity cloudLicenseNumEntity = insightInfoEntity.getCloudLsnNumEntitysMap()
                        .get(entry.getKey());

                //收集需要删除的数据
                if (CloudLicenseStatusEnum.DELETE.getStrVal().equals(entry.getValue().get(0))) {
                    deleteCloudLicenseNumEntities.add(cloudLicenseNumEntity);
                } else {
                    cloudLicenseNumEntity.setStatus(entry.getValue().get(0));
                    updateCloudLicenseNumEntities.add(cloudLicenseNumEntity);
                }
            }
        }
        //更新和删除数据
        ICloudLsnNumDao cloudLsnNumDaoImlp = CloudBuLicenseUtil.getICloudLsnNumDaoImpl();
        if (!CollectionUtil.isCollectionEmpty(updateCloudLicenseNumEntities)) {
            cloudLsnNumDaoImlp.update(updateCloudLicenseNumEntities);
        }

        if (!CollectionUtil.isCollectionEmpty(deleteCloudLicenseNumEntities)) {
            cloudLsnNumDaoImlp.deleteAll(deleteCloudLicenseNumEntities);
        }

        // The tenant's cached status is set to NORMAL here, not to the requested status.
        updateDataToCache(tenantId, CloudLicenseStatusEnum.NORMAL.getStrVal(), null, 2);
        return CloudBuLicenseUtil.convertCloudLicenseData(modeEntity, null, licenseInfos, status);
    }

    /**
     * Does nothing when the cache is missing or has no entry for the tenant. Type 1 replaces the
     * mode and setting time; every other type replaces only the status. The entry is looked up by
     * tenant ID, but it is written back under the key the cache config computes from it.
     */
    private void updateDataToCache(String tenantId, String data, Long settingTime, int type) {
        if (null == cloudLicenseModeCache) {
            LOGGER.error("[CloudLicenseModeServiceImpl] Cloud license mode cache is null.");
            return;
        }
        CloudLicenseModeCacheEntity cacheEntity = cloudLicenseModeCache.get(tenantId);
        if (null != cacheEntity) {
            String cacheKey = cloudLicenseModeCache.getCacheConfig().cacheKey(cacheEntity);
            if (type == 1) { // 模式
                cacheEntity.setMode(data);
                cacheEntity.setSettingTime(settingTime);
            } else { // 状态
                cacheEntity.setStatus(data);
            }
            cloudLicenseModeCache.replace(cacheKey, cacheEntity);
            LOGGER.info("[CloudLicenseModeServiceImpl] Update license status success.");
        }
    }

    /**
     * Returns null for a blank tenant ID or a tenant absent from the mode cache. A snapshot in the
     * static map is reused while it is at most 60000 ms old; otherwise a fresh status-only
     * snapshot is built from the mode cache, stamped with the current time and stored. Example: a
     * snapshot stored at T is returned at T+59 s and rebuilt at T+61 s, so a status change can
     * take up to a minute to show.
     */
    @Override
    public CloudLicenseStatusCache getLicenseModeInfoCacheByTenantId(String tenantId) throws BaseException {
        CloudLicenseStatusCache cloudLicenseStatusCache;
        if (StringUtil.isTrimStrEmpty(tenantId)) {
            LOGGER.error("[CloudLicenseModeServiceImpl] The tenantId is empty.");
            return null;
        }
        if (CLOUD_TENANT_CACHE.containsKey(tenantId)) {
            cloudLicenseStatusCache = CLOUD_TENANT_CACHE.get(tenantId);
            if (null != cloudLicenseStatusCache
                    && System.currentTimeMillis() - cloudLicenseStatusCache.getLastUpdateTime() <= ONE_MIN) {
                return cloudLicenseStatusCache;
            }
        }
        CloudLicenseModeCacheEntity modeCacheEntity = cloudLicenseModeCache.get(tenantId);

        if (null == modeCacheEntity) {
            LOGGER.error("[CloudLicenseModeServiceImpl] The modeCacheEntity is null.tenantId:" + "{}",
                    CommonEncodeForLog.commonEncodeForLog(tenantId));
            return null;
        }
        cloudLicenseStatusCache = new CloudLicenseStatusCache();
        cloudLicenseStatusCache.setTenantId(tenantId);
        cloudLicenseStatusCache.setStatus(modeCacheEntity.getStatus());
        cloudLicenseStatusCache.setLastUpdateTime(System.currentTimeMillis());
        CLOUD_TENANT_CACHE.put(tenantId, cloudLicenseStatusCache);
        return cloudLicenseStatusCache;
    }
}
