/*
 * Records license notifications in a status table, publishes them as a protobuf message on a DMQ
 * topic, and reports on their progress and on the billed resource counts. insightResUploadNotify
 * builds one "nonconsume" status row per resource, or a single row with no tenant. It then clears
 * the cloud license bill table and the matching old status rows, writes the new rows and sends the
 * message. For checkForUpdate it also polls until none of its rows is still "nonconsume". The
 * status table is the state shared with whatever changes those rows, and the generated serial
 * numbers link a notification to its rows. queryInsightLsnUploadStatus reads one row by serial
 * number, and getInsightResRecords pages bill rows into response DTOs.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl;

import com.huawei.campus.acm.branchlicensemgr.api.InSightLicenseService;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ICloudLicenseBillDao;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IInsightNotifyStatusDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.CloudLicenseBillEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.InsightNotifyStatusEntity;
import com.huawei.campus.acm.branchlicensemgr.dmq.InsightLicenseMsg;
import com.huawei.campus.acm.branchlicensemgr.model.insightdto.InSightLicenseInfo;
import com.huawei.campus.acm.branchlicensemgr.model.insightdto.InSightLicenseRespObj;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.CloudBuLicenseUtil;
import com.huawei.campus.core.utils.CommonEncodeForLog;
import com.huawei.campus.spi.baseservicemgr.producer.BaseDmqProducer;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * insight的license相关数据接口实现实行
 */
@Component
public final class InsightLicenseServiceImpl implements InSightLicenseService {
    private static final Logger LOGGER = LoggerFactory.getLogger(InsightLicenseServiceImpl.class);

    /**
     * Status that queryInsightLsnUploadStatus treats as finished, so it deletes the row once it
     * has read it.
     */
    private static final String STATUS_CONSUMED = "consumed";

    /**
     * Poll limit: at most 30 status checks, each failed one followed by a one-second sleep, so the
     * wait is bounded at about 30 seconds plus query time.
     */
    private static final long THIRTY_TIMES = 30;

    private static final long ONE_SENCOND = 1000;

    /**
     * Polls isInsightStatusNormal until it returns true or 30 checks have failed. For example, if
     * the third check succeeds, loatNum is 3 after two one-second sleeps and the result is true.
     * The loop guard keeps loatNum at 30 or below, so the result depends only on bconsume.
     * Interruption and DAO errors end the wait early with false.
     */
    private static boolean isInsightStatusTriggerNormal(List<String> insightDmqNotifyStatusUUIDList) {
        int loatNum = 0;
        boolean bconsume = false;
        try {
            while (loatNum < THIRTY_TIMES && !bconsume) {
                loatNum = loatNum + 1;
                bconsume = isInsightStatusNormal(insightDmqNotifyStatusUUIDList);
                if (!bconsume) {
                    Thread.sleep(ONE_SENCOND);
                } else {
                    break;
                }
            }
        } catch (InterruptedException dex) {
            return false;
        } catch (DataAccessException e) {
            return false;
        }
        return loatNum <= THIRTY_TIMES && bconsume;
    }

    /**
     * True when no returned row has status "nonconsume", so any other status and an empty result
     * both count as normal.
     */
    private static boolean isInsightStatusNormal(List<String> insightDmqNotifyStatusUUIDList)
            throws DataAccessException {
        IInsightNotifyStatusDao insightNotifyStatusDaoImlp = CloudBuLicenseUtil.getIInsightNotifyStatusDaoImpl();
        List<InsightNotifyStatusEntity> insightNotifyStatusEntities =
                insightNotifyStatusDaoImlp.queryStatusBySerialNos(insightDmqNotifyStatusUUIDList);
        for (InsightNotifyStatusEntity entity : insightNotifyStatusEntities) {
            if ("nonconsume".equals(entity.getStatus())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns null when the data access fails or a checkForUpdate wait times out, so callers must
     * handle null. On success errcode is "0", and for upload the response also carries a serial
     * number that the caller can pass to queryInsightLsnUploadStatus.
     */
    public InSightLicenseRespObj insightResUploadNotify(String tenantId, String notifyType, List<String> resourceIds) {
        LOGGER.info("Come into InsightLicenseServiceImpl insightResUploadNotify.{},{},{}",
                tenantId, notifyType, resourceIds);
        List<InsightNotifyStatusEntity> entities = new ArrayList<>();
        List<String> insightDmqNotifyStatusUUIDList = new ArrayList<>();
        // A null tenant or an empty resource list gives exactly one tenant-less row, even when
        // resources are given without a tenant. This keeps the list non-empty, so get(0) below
        // cannot fail.
        if (null == tenantId || CollectionUtil.isCollectionEmpty(resourceIds)) {
            InsightNotifyStatusEntity entity = buildInsightNotifyStatusEntity(notifyType);
            entities.add(entity);
            insightDmqNotifyStatusUUIDList.add(entity.getSerialNo());
        } else {
            // 一个租户下所有的云资源
            for (String resourceId : resourceIds) {
                InsightNotifyStatusEntity entity = buildInsightNotifyStatusEntity(tenantId, notifyType, resourceId);
                entities.add(entity);
                insightDmqNotifyStatusUUIDList.add(entity.getSerialNo());
            }
        }

        // 先删除原表中该notifyType下所有记录
        try {
            // 首先刷新订阅型LSN使用表
            ICloudLicenseBillDao cloudLicenseBillDao = BranchLicenseMgrServiceProvider.getCloudLicenseBillDaoImpl();
            // The bill table is emptied on every notification, whatever the type or tenant, before
            // the status rows change.
            cloudLicenseBillDao.deleteAll();
            // 删除
            if (null != tenantId) {
                // 删除状态表该租户下该notifyType所有记录
                CloudBuLicenseUtil.getIInsightNotifyStatusDaoImpl().deleteByTenantIdAndNotifyType(tenantId, notifyType);
            } else {
                // 删除状态表该notifyType所有记录
                CloudBuLicenseUtil.getIInsightNotifyStatusDaoImpl().deleteByNotifyType(notifyType);
            }
            // 再添加状态表记录
            CloudBuLicenseUtil.getIInsightNotifyStatusDaoImpl().update(entities);

            // 发送MQ
            sendInsightLsnDmq(tenantId, notifyType, resourceIds);

            // Only checkForUpdate blocks the caller. Upload returns at once, and its progress is
            // read later by serial number.
            if ("checkForUpdate".equals(notifyType)) {
                // 等待mq被消费,判断状态表是否更新回来,最多30次,间隔1s
                boolean insightStatus = isInsightStatusTriggerNormal(insightDmqNotifyStatusUUIDList);
                if (!insightStatus) {
                    LOGGER.error("dmq msg is unconsumed");
                    return null;
                }
            }
        } catch (DataAccessException e) {
            LOGGER.error("DataAccessException : ", e);
            return null;
        }
        InSightLicenseRespObj obj = new InSightLicenseRespObj();
        obj.setErrcode("0");
        obj.setErrmsg("");
        if ("upload".equals(notifyType)) {
            // Only the first serial number is returned, so with several resource rows the others
            // cannot be queried through this response.
            obj.setSerialNo(insightDmqNotifyStatusUUIDList.get(0));
        }
        return obj;
    }

    /**
     * Tenant-less row for the single-row case. The serial number and the id are separate random
     * UUIDs.
     */
    private InsightNotifyStatusEntity buildInsightNotifyStatusEntity(String notifyType) {
        InsightNotifyStatusEntity entity = new InsightNotifyStatusEntity();
        String serialNo = UUID.randomUUID().toString();
        entity.setSerialNo(serialNo);
        entity.setId(UUID.randomUUID().toString());
        entity.setNotifyType(notifyType);
        entity.setStatus("nonconsume");
        return entity;
    }

    private InsightNotifyStatusEntity buildInsightNotifyStatusEntity(String tenantId, String notifyType,
                                                                     String resourceId) {
        InsightNotifyStatusEntity entity = new InsightNotifyStatusEntity();
        String serialNo = UUID.randomUUID().toString();
        entity.setSerialNo(serialNo);
        entity.setId(UUID.randomUUID().toString());
        entity.setTenantId(tenantId);
        entity.setResourceId(resourceId);
        entity.setNotifyType(notifyType);
        entity.setStatus("nonconsume");
        return entity;
    }

    /**
     * The operation type is set only for upload and checkForUpdate, so other notify types send a
     * message without one. Per-resource entries are added only for checkForUpdate with a tenant
     * and a non-empty resource list; the other branch of insightResUploadNotify sends no entries.
     */
    private void sendInsightLsnDmq(String tenantId, String notifyType, List<String> resourceIds) {
        InsightLicenseMsg.InsightLicense.Builder tenantLsnMsg = InsightLicenseMsg.InsightLicense.newBuilder();
        if ("upload".equals(notifyType)) {
            tenantLsnMsg.setOperType(InsightLicenseMsg.InsightLicense.OperType.upload);
        }
        if ("checkForUpdate".equals(notifyType)) {
            tenantLsnMsg.setOperType(InsightLicenseMsg.InsightLicense.OperType.checkForUpdate);
            // DMQ服务层实现指定租户型LSN的更新
            if (null != tenantId && !CollectionUtil.isCollectionEmpty(resourceIds)) {
                for (String resourceId : resourceIds) {
                    InsightLicenseMsg.InsightLicenseEntity.Builder insightLicenseEntity =
                            InsightLicenseMsg.InsightLicenseEntity.newBuilder();
                    insightLicenseEntity.setTenantId(tenantId);
                    insightLicenseEntity.setResourceId(resourceId);
                    tenantLsnMsg.addInsightLicenseEntity(insightLicenseEntity);
                }
            }
        }
        BaseDmqProducer.getInstance().sendMessage("topic_campus_licensemanager_insight",
                tenantLsnMsg.build().toByteArray());
    }

    /**
     * A null serial number returns an empty response with no errcode or status. If no row matches,
     * status stays null. A consumed row is deleted after it is read, so a second query for the
     * same serial number reports a null status.
     */
    public InSightLicenseRespObj queryInsightLsnUploadStatus(String serialNo) {
        LOGGER.info("Come into InsightLicenseServiceImpl queryInsightLsnUploadStatus.serialNo : {}", serialNo);
        String status = null;
        InSightLicenseRespObj obj = new InSightLicenseRespObj();
        if (null != serialNo) {
            try {
                List<InsightNotifyStatusEntity> notifyEntities =
                        CloudBuLicenseUtil.getIInsightNotifyStatusDaoImpl().queryInsightNotifyStatus(serialNo);
                if (!CollectionUtil.isCollectionEmpty(notifyEntities)) {
                    status = notifyEntities.get(0).getStatus();
                    if (STATUS_CONSUMED.equals(status)) {
                        CloudBuLicenseUtil.getIInsightNotifyStatusDaoImpl().delete(notifyEntities.get(0));
                    }
                }
            } catch (DataAccessException e) {
                LOGGER.error("DataAccessException : ", e);
                return null;
            }
            obj.setErrcode("0");
            obj.setErrmsg("");
            obj.setStatus(status);
        }
        return obj;
    }

    /**
     * Passes the page arguments straight to the DAO and maps each bill to tenant, resource and
     * usedNum (taken from resourceNum). A null page result leaves the response with no fields set,
     * while a data access error returns null.
     */
    public InSightLicenseRespObj getInsightResRecords(Integer pageSize, Integer pageIndex,
                                                      String tenantId, String notifyType, List<String> resourceIds) {
        LOGGER.info("Come into InsightLicenseServiceImpl getInsightResRecords.{},{},{},{},{}",
                pageSize, pageIndex, tenantId, notifyType, CommonEncodeForLog.commonEncodeForLog(resourceIds));
        InSightLicenseRespObj obj = new InSightLicenseRespObj();
        try {
            DataTableEntity<CloudLicenseBillEntity> dataEntities = BranchLicenseMgrServiceProvider
                    .getCloudLicenseBillDaoImpl().queryBillsByTenantPage(pageIndex, pageSize,
                            tenantId, notifyType, resourceIds);
            if (null != dataEntities) {
                List<InSightLicenseInfo> licenseInfos = new ArrayList<>();
                obj.setTotalRecords(dataEntities.getTotalRecords());
                obj.setErrcode("0");
                obj.setErrmsg("");
                if (!CollectionUtil.isCollectionEmpty(dataEntities.getDataList())) {
                    for (CloudLicenseBillEntity entity : dataEntities.getDataList()) {
                        InSightLicenseInfo lsnInfo = new InSightLicenseInfo();
                        lsnInfo.setTenantId(entity.getTenantId());
                        lsnInfo.setResourceId(entity.getResourceId());
                        lsnInfo.setUsedNum(entity.getResourceNum());
                        licenseInfos.add(lsnInfo);
                    }
                }
                obj.setData(licenseInfos);
            } else {
                LOGGER.info("dataEntities is null.");
            }
        } catch (DataAccessException e) {
            LOGGER.error("DataAccessException : ", e);
            return null;
        }
        return obj;
    }
}
