/*
 * Holds static helpers for a cloud license mode service that work on a map from series key to a
 * value list of [status, totalNum]. They check that map and the tenant, write license counts and
 * check records through DAOs taken from CloudBuLicenseUtil, and fill an InsightLicense builder
 * plus a list of InsightNotifyStatusEntity records. Callers pass the same builder and list through
 * several of these methods. Then updateCiTrialMode, updateDeleteLicenseStatus or
 * sendCiLicenseStatusDmq saves the list and publishes the built message to
 * "topic_campus_licensemanager_insight". In those three, saving comes before sending.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ICloudLsnCheckDao;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ICloudLsnNumDao;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IInsightNotifyStatusDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.CloudLicenseCheckEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.CloudLicenseNumEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.InsightNotifyStatusEntity;
import com.huawei.campus.acm.branchlicensemgr.dmq.InsightLicenseMsg.InsightLicense;
import com.huawei.campus.acm.branchlicensemgr.dmq.InsightLicenseMsg.InsightLicense.OperType;
import com.huawei.campus.acm.branchlicensemgr.dmq.InsightLicenseMsg.InsightLicenseEntity;
import com.huawei.campus.acm.branchlicensemgr.model.CloudLicenseModeEnum;
import com.huawei.campus.acm.branchlicensemgr.model.CloudLicenseModeInfo;
import com.huawei.campus.acm.branchlicensemgr.model.CloudLicenseModeObj;
import com.huawei.campus.acm.branchlicensemgr.model.CloudLicenseStatusEnum;
import com.huawei.campus.acm.branchlicensemgr.service.utils.CloudBuLicenseUtil;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.campus.spi.baseservicemgr.producer.BaseDmqProducer;
import com.huawei.campus.tenantcommon.util.TenantEntity;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Has only static methods, and the private constructor below prevents instances.
 */
public final class CloudLicenseModeServiceImplUtil {
    private static final Logger log = LoggerFactory.getLogger(CloudLicenseModeServiceImplUtil.class);

    private CloudLicenseModeServiceImplUtil() {
    }

    /**
     * Every value list must hold at least one element, because get(0) is read from each.
     */
    static String getSameStatus(Map<String, List<String>> licenseInfos) {
        if (CollectionUtil.isMapEmpty(licenseInfos)) {
            return "";
        }

        // Takes the status (element 0) of every series and keeps the distinct values. For example,
        // {A:[normal,5], B:[normal,3]} gives [normal] and returns "normal", while {A:[normal,5],
        // B:[frozen,3]} gives two values and returns "false".
        List<String> result = licenseInfos.values().stream()
                .map(list -> list.get(0))
                .distinct()
                .collect(Collectors.toList());

        // The list cannot be empty here because the map was checked above, so size 1 means all
        // statuses agree.
        return result.size() != 1 ? "false" : result.iterator().next();
    }

    /**
     * 根据传入所有的型号进行更新,适用于包括新增型号和更新原有型号的情况
     *
     * @param licenseInfos licenseInfos
     * @throws DataAccessException DataAccessException
     * @throws ValidatorException ValidatorException
     */
    static void insertOrUpdateLsnNum(Map<String, List<String>> licenseInfos, String tenantId)
            throws DataAccessException, ValidatorException {
        // Throws only when the tenant id is blank and the map is empty at the same time; either
        // condition alone passes this check.
        if (StringUtil.isTrimStrEmpty(tenantId) && CollectionUtil.isMapEmpty(licenseInfos)) {
            log.error("[CloudLicenseServiceServiceImpl] insertOrUpdate tenantId or licenseInfos is null.");
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        }
        Iterator<Map.Entry<String, List<String>>> entries = licenseInfos.entrySet().iterator();
        ICloudLsnNumDao cloudLsnNumDaoImlp = CloudBuLicenseUtil.getICloudLsnNumDaoImpl();
        // Existing rows for the tenant are indexed by series, so each incoming key is matched to
        // at most one stored row.
        List<CloudLicenseNumEntity> dbEntities = cloudLsnNumDaoImlp.getLicenseNumEntityTenantId(tenantId);

        Map<String, CloudLicenseNumEntity> cloudLsnNumsMap = getCloudLsnNumsMap(dbEntities);
        List<CloudLicenseNumEntity> addCloudLicenseNumEntities = new ArrayList<CloudLicenseNumEntity>();
        List<CloudLicenseNumEntity> updateCloudLicenseNumEntities = new ArrayList<CloudLicenseNumEntity>();
        while (entries.hasNext()) {
            Map.Entry<String, List<String>> entry = entries.next();
            // For a known series, only totalNum is changed and the stored status stays as it is.
            // For an unknown series, a new row is built with a random id and the incoming status.
            if (cloudLsnNumsMap.containsKey(entry.getKey())) {
                CloudLicenseNumEntity cloudLicenseNumEntity = cloudLsnNumsMap.get(entry.getKey());
                // Element 1 must be an integer string: "10" becomes 10, and a non-numeric value
                // makes parseInt throw NumberFormatException before any DAO write.
                cloudLicenseNumEntity.setTotalNum(Integer.parseInt(entry.getValue().get(1)));
                updateCloudLicenseNumEntities.add(cloudLicenseNumEntity);
            } else {
                CloudLicenseNumEntity cloudLicenseNumEntity = new CloudLicenseNumEntity();
                cloudLicenseNumEntity.setId(UUID.randomUUID().toString());
                cloudLicenseNumEntity.setTenantId(tenantId);
                cloudLicenseNumEntity.setSeries(entry.getKey());
                cloudLicenseNumEntity.setStatus(entry.getValue().get(0));
                cloudLicenseNumEntity.setTotalNum(Integer.parseInt(entry.getValue().get(1)));
                addCloudLicenseNumEntities.add(cloudLicenseNumEntity);
            }
        }
        // New rows are saved before existing rows are updated, and the DAO is called only for a
        // list that is not empty.
        if (!CollectionUtil.isCollectionEmpty(addCloudLicenseNumEntities)) {
            cloudLsnNumDaoImlp.save(addCloudLicenseNumEntities);
        }
        if (!CollectionUtil.isCollectionEmpty(updateCloudLicenseNumEntities)) {
            cloudLsnNumDaoImlp.update(updateCloudLicenseNumEntities);
        }
    }

    /**
     * Builds a series-to-entity index. When two rows share a series, the later one in the list
     * wins through the merge function. An empty input gives an empty HashMap.
     */
    static Map<String, CloudLicenseNumEntity> getCloudLsnNumsMap(List<CloudLicenseNumEntity> dbEntities) {
        Map<String, CloudLicenseNumEntity> cloudLsnNumsMap = new HashMap<String, CloudLicenseNumEntity>();
        if (!CollectionUtil.isCollectionEmpty(dbEntities)) {
            cloudLsnNumsMap = dbEntities.stream().collect(
                    Collectors.toMap(CloudLicenseNumEntity::getSeries, dbEntity -> dbEntity,
                    (entitya, entityb) -> entityb));
        }
        return cloudLsnNumsMap;
    }

    /**
     * Adds a commercial entry for one series to the shared message. totalNum is element 1, or "0"
     * when that element is null. Returns a "nonconsume" notify record without adding it to any
     * list and without a notify type; getPeriodModeOperType sets that type.
     */
    static InsightNotifyStatusEntity getPeriodModeInsightNotifyStatusEntity(String tenantId, String seriesNo,
            InsightLicense.Builder tenantLsnMsg, Map.Entry<String, List<String>> entry) {
        InsightLicenseEntity.Builder insightLicenseEntity = InsightLicenseEntity.newBuilder();
        insightLicenseEntity.setTenantId(tenantId);
        insightLicenseEntity.setResourceId(entry.getKey());
        insightLicenseEntity.setOrderType(CloudLicenseModeEnum.COMMERCIAL.getStrVal());
        if (null != entry.getValue().get(1)) {
            insightLicenseEntity.setTotalNum(entry.getValue().get(1));
        } else {
            insightLicenseEntity.setTotalNum("0");
        }
        tenantLsnMsg.addInsightLicenseEntity(insightLicenseEntity);
        InsightNotifyStatusEntity insightNotifyStatusEntity = new InsightNotifyStatusEntity();
        insightNotifyStatusEntity.setId(UUID.randomUUID().toString());
        insightNotifyStatusEntity.setSerialNo(seriesNo);
        insightNotifyStatusEntity.setTenantId(tenantId);
        insightNotifyStatusEntity.setResourceId(entry.getKey());
        insightNotifyStatusEntity.setStatus("nonconsume");
        return insightNotifyStatusEntity;
    }

    /**
     * Rejects maps whose series have different statuses. An empty map yields "" from getSameStatus
     * and so passes.
     */
    static void isSameStatus(Map<String, List<String>> licenseInfos) throws ValidatorException {
        String sameStatus = getSameStatus(licenseInfos);
        if ("false".equals(sameStatus)) {
            log.error("[CloudLicenseModeServiceImpl] Series status is not same.");
            throw new ValidatorException("publicinfocode.object.can.not.modify.0x00c80002",
                    new String[]{"core.validator.licensemgr.order.data"});
        }
    }

    /**
     * Chooses the message operation from the requested status (element 0) and, when that is
     * normal, the stored status of the same series. It writes the matching notify type into the
     * record it is given.
     */
    static OperType getPeriodModeOperType(Map<String, CloudLicenseNumEntity> cloudLsnNumEntitysMap,
            OperType operType, Map.Entry<String, List<String>> entry,
            InsightNotifyStatusEntity insightNotifyStatusEntity) {
        // Starts from the caller's value, which is returned unchanged only when the request is
        // normal and the stored status is neither normal, null nor frozen.
        OperType operTypeResult = operType;
        if (CloudLicenseStatusEnum.NORMAL.getStrVal().equals(entry.getValue().get(0))) {
            // The series key must be present in the map, otherwise get returns null and getStatus
            // throws.
            String seriesStatus = cloudLsnNumEntitysMap.get(entry.getKey()).getStatus();
            // A stored status that is normal or missing means activate. For example, a request of
            // [normal,5] against a stored frozen row gives unfreeze instead.
            if (CloudLicenseStatusEnum.NORMAL.getStrVal().equals(seriesStatus) || null == seriesStatus) {
                operTypeResult = OperType.activate;
                insightNotifyStatusEntity.setNotifyType("activate");
            } else if (CloudLicenseStatusEnum.FROZEN.getStrVal().equals(seriesStatus)) {
                operTypeResult = OperType.unfreeze;
                insightNotifyStatusEntity.setNotifyType("unfreeze");
            }
        } else if (CloudLicenseStatusEnum.FROZEN.getStrVal().equals(entry.getValue().get(0))) {
            operTypeResult = OperType.frozen;
            insightNotifyStatusEntity.setNotifyType("frozen");
        } else {
            operTypeResult = OperType.delete;
            insightNotifyStatusEntity.setNotifyType("delete");
        }
        return operTypeResult;
    }

    /**
     * Trial mode sends one create entry carrying only the tenant and order type, with no resource
     * id or count.
     */
    static void updateCiTrialMode(String tenantId, List<InsightNotifyStatusEntity> insightNotifyStatusEntities,
            String seriesNo, IInsightNotifyStatusDao insightNotifyStatusDao,
            InsightLicense.Builder tenantLsnMsg) throws DataAccessException {
        InsightLicenseEntity.Builder insightLicenseEntity = InsightLicenseEntity.newBuilder();
        insightLicenseEntity.setTenantId(tenantId);
        insightLicenseEntity.setOrderType(CloudLicenseModeEnum.TRIAL.getStrVal());
        tenantLsnMsg.setOperType(OperType.create);
        tenantLsnMsg.addInsightLicenseEntity(insightLicenseEntity);
        InsightNotifyStatusEntity insightNotifyStatusEntity = new InsightNotifyStatusEntity();
        insightNotifyStatusEntity.setId(UUID.randomUUID().toString());
        insightNotifyStatusEntity.setSerialNo(seriesNo);
        insightNotifyStatusEntity.setTenantId(tenantId);
        insightNotifyStatusEntity.setNotifyType("create");
        insightNotifyStatusEntity.setStatus("nonconsume");
        // The create record joins whatever the caller already put in the list, and the whole list
        // is saved in one call before the message is published.
        insightNotifyStatusEntities.add(insightNotifyStatusEntity);
        insightNotifyStatusDao.save(insightNotifyStatusEntities);
        BaseDmqProducer.getInstance().sendMessage("topic_campus_licensemanager_insight",
                tenantLsnMsg.build().toByteArray());
        log.info("updateCloudLicenseMode senddqm msg is {}.", tenantLsnMsg);
    }

    /**
     * Stores one check row per series from the map, then returns a result object with error code
     * "0" and status normal.
     */
    static CloudLicenseModeObj updateCheckEntity(String tenantId, String mode, Map<String, List<String>> licenseInfos)
            throws DataAccessException {
        log.info("Come into update checkEntity.");
        ICloudLsnCheckDao cloudLsnCheckDaoImlp = CloudBuLicenseUtil.getICloudLsnCheckDaoImpl();
        List<CloudLicenseCheckEntity> checkEntities = new ArrayList<CloudLicenseCheckEntity>();
        // An empty map saves no check rows, but the result object is still built with the empty
        // map and the current time.
        if (!CollectionUtil.isMapEmpty(licenseInfos)) {
            licenseInfos.entrySet().forEach(entity -> {
                CloudLicenseCheckEntity cloudLicenseCheckEntity = new CloudLicenseCheckEntity();
                cloudLicenseCheckEntity.setId(UUID.randomUUID().toString());
                cloudLicenseCheckEntity.setSeries(entity.getKey());
                cloudLicenseCheckEntity.setStatus(entity.getValue().get(0));
                cloudLicenseCheckEntity.setTotalNum(Integer.parseInt(entity.getValue().get(1)));
                cloudLicenseCheckEntity.setTenantId(tenantId);
                checkEntities.add(cloudLicenseCheckEntity);
            });
            cloudLsnCheckDaoImlp.save(checkEntities);
        }
        CloudLicenseModeInfo ciModeInfo = new CloudLicenseModeInfo();
        ciModeInfo.setMode(mode);
        ciModeInfo.setSeriesAndStatus(licenseInfos);
        ciModeInfo.setSettingTime(System.currentTimeMillis());
        ciModeInfo.setStatus(CloudLicenseStatusEnum.NORMAL.getStrVal());
        ciModeInfo.setTenantId(tenantId);
        CloudLicenseModeObj licenseModeObj = new CloudLicenseModeObj();
        licenseModeObj.setData(ciModeInfo);
        licenseModeObj.setErrcode("0");
        return licenseModeObj;
    }

    /**
     * Does the same per-series building as getPeriodModeInsightNotifyStatusEntity, but only for
     * series listed in CloudLicenseModeServiceImpl.getInsightSeries(). It also appends each record
     * straight to the shared list.
     */
    static void buildInsightNotifyStatusEntitiesForPeriod(String tenantId, Map<String, List<String>> licenseInfos,
            List<InsightNotifyStatusEntity> insightNotifyStatusEntities, String seriesNo,
            InsightLicense.Builder tenantLsnMsg) throws DataAccessException {
        List<String> insightSeries = CloudLicenseModeServiceImpl.getInsightSeries();
        // When the insight series list is empty, nothing is added to the message or the list.
        licenseInfos.entrySet().stream().filter(entry -> !insightSeries.isEmpty() && insightSeries.contains(entry.getKey())).forEach(entry -> {
            InsightLicenseEntity.Builder insightLicenseEntity = InsightLicenseEntity.newBuilder();
                insightLicenseEntity.setTenantId(tenantId);
                insightLicenseEntity.setResourceId(entry.getKey());
                insightLicenseEntity.setOrderType(CloudLicenseModeEnum.COMMERCIAL.getStrVal());
                if (null != entry.getValue().get(1)) {
                    insightLicenseEntity.setTotalNum(entry.getValue().get(1));
                } else {
                    insightLicenseEntity.setTotalNum("0");
                }
                tenantLsnMsg.addInsightLicenseEntity(insightLicenseEntity);
                InsightNotifyStatusEntity insightNotifyStatusEntity = new InsightNotifyStatusEntity();
                insightNotifyStatusEntity.setId(UUID.randomUUID().toString());
                insightNotifyStatusEntity.setSerialNo(seriesNo);
                insightNotifyStatusEntity.setTenantId(tenantId);
                insightNotifyStatusEntity.setResourceId(entry.getKey());
                insightNotifyStatusEntity.setStatus("nonconsume");
                insightNotifyStatusEntities.add(insightNotifyStatusEntity);
        });
    }

    /**
     * Does nothing unless the status equals DELETE. Then it marks the given record as delete,
     * saves the list and publishes the message with the delete operation.
     */
    static void updateDeleteLicenseStatus(String status, InsightLicense.Builder tenantLsnMsg,
            IInsightNotifyStatusDao insightNotifyStatusDao,
            List<InsightNotifyStatusEntity> insightNotifyStatusEntities,
            InsightNotifyStatusEntity insightNotifyStatusEntity)
            throws DataAccessException {
        if (CloudLicenseStatusEnum.DELETE.getStrVal().equals(status)) {
            tenantLsnMsg.setOperType(OperType.delete);
            insightNotifyStatusEntity.setNotifyType("delete");
            insightNotifyStatusEntities.add(insightNotifyStatusEntity);
            insightNotifyStatusDao.save(insightNotifyStatusEntities);
            BaseDmqProducer.getInstance().sendMessage("topic_campus_licensemanager_insight",
                    tenantLsnMsg.build().toByteArray());
            log.info("[updateCloudLicenseStatus]senddqm msg is {}.", tenantLsnMsg);
        }
    }

    /**
     * Skips both the save and the send when no notify records were collected.
     */
    static void sendCiLicenseStatusDmq(InsightLicense.Builder tenantLsnMsg,
            IInsightNotifyStatusDao insightNotifyStatusDao, List<InsightNotifyStatusEntity> insightNotifyStatusEntities,
            OperType operType) throws DataAccessException {
        if (!CollectionUtil.isCollectionEmpty(insightNotifyStatusEntities)) {
            insightNotifyStatusDao.save(insightNotifyStatusEntities);
            // The operation is set just before build, so the value passed here replaces any
            // operation set on the builder earlier.
            tenantLsnMsg.setOperType(operType);
            BaseDmqProducer.getInstance().sendMessage("topic_campus_licensemanager_insight",
                    tenantLsnMsg.build().toByteArray());
            log.info("senddmq msg is {}.", tenantLsnMsg);
        }
    }

    /**
     * Checks the mode value first and then the tenant, so an invalid mode is reported without
     * looking up the tenant.
     */
    static void checkUpdateCloudLicenseModeInput(String tenantId, String mode) throws ValidatorException {
        if (!CloudLicenseModeEnum.isValidStrValue(mode)) {
            log.error("[CloudLicenseModeServiceImpl] Mode value is illegal.");
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        }
        checkUpdateCloudLicenseStatusInput(tenantId, "[CloudLicenseModeServiceImpl] Tenant can not create order.");
    }

    /**
     * A tenant lookup that throws is logged and then handled like a missing tenant, so both cases
     * end in the same invalid-parameter error.
     */
    static void checkUpdateCloudLicenseStatusInput(String tenantId, String errorLogMsg) throws ValidatorException {
        TenantEntity tenantInfo = null;
        try {
            tenantInfo = TenantServiceUtil.getTenant(tenantId);
        } catch (FrameworkException | ServiceException e) {
            log.error("[CloudLicenseModeServiceImpl]fail to get tenantInfo.");
        }
        if (null == tenantInfo || StringUtil.isStringEmpty(tenantInfo.getTenantId())) {
            log.error("[CloudLicenseModeServiceImpl] Tenant is not exist.");
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        } else if (!"1".equals(tenantInfo.getMode())) {
            log.error(errorLogMsg);
            throw new ValidatorException("publicinfocode.not.supported.modify.0x00c80020");
        }
    }
}
