/*
 * Imports a permanent license file for one product. It loads the product's stored license, checks
 * the per-series resource rows already in use against the counts in the new file, rebuilds the
 * license record and persists it. uploadPermanentLicense drives the flow: parseLicenseResources
 * and checkResInsufficient build the new series list and reject the upload when resources already
 * consumed would no longer fit, and buildLicenseEntity sets type, status and revoke date. The
 * mutable resource map is shared down that chain, and matched resources are removed from it so
 * that only unmatched ones become new rows.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl.action;

import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnArchiveDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseArchiveEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseSeriEntity;
import com.huawei.campus.acm.branchlicensemgr.service.parse.model.LicenseInfo;
import com.huawei.campus.acm.branchlicensemgr.service.parse.model.ServiceFeature;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.BranchLicenseIAEUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.BranchLsnUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.DMQUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseInfoCheck;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseN1Util;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseStatusCacheUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.core.utils.time.DateUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataProcessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 描述  上传永久license的action
 *
 */
@Component
public class PermanentLicenseAction {

    private static final Logger log = LoggerFactory.getLogger(PermanentLicenseAction.class);

    /**
     * Pattern used to parse the end date and revoke date of the first common feature into
     * timestamps.
     */
    private static final String TIME_FORMAT ="yyyy-MM-dd";

    /**
     * Supplies the stored license lookup by product and the failure record written when a
     * downgrade is refused.
     */
    private final LicenseDaoAction licenseDaoAction;

    @Autowired
    public PermanentLicenseAction(LicenseDaoAction licenseDaoAction) {
        this.licenseDaoAction = licenseDaoAction;
    }

    /**
     * 上传永久license处理方法
     *
     * @param licenseInfo LicenseInfo 文件信息
     * @param resourceMap license 资源信息
     * @param operator 操作用户
     * @throws DataProcessException 数据处理异常
     * @throws IOException 文件流读写异常
     * @throws DataAccessException 服务器异常
     * @throws ValidatorException 校验异常
     * @throws ParseException 解析异常
     */
    void uploadPermanentLicense(LicenseInfo licenseInfo, Map<String, String> resourceMap,
        String operator) throws DataProcessException, IOException,
            DataAccessException, ValidatorException, ParseException {
        ServiceFeature serviceFeature = licenseInfo.getServiceFeature();
        String product = serviceFeature.getProduct();
        log.info("[BranchLicenseMgrServiceImpl]uploadPermanentLicense {} license.", product);
        // The stored record of the same product, or null on a first import; its type, status and
        // serial number drive the later branches.
        BranchLicenseEntity licenseEntity = licenseDaoAction.getLsnInfoByProduct(product);
        // 校验当前LicenseInfo与上一个版本相同,则不需要从新导入
        if (LicenseInfoCheck.checkBranchLicenseInfo(licenseEntity,
            licenseInfo.getUniversalInfo().getLicenseSerialNo())) {
            return;
        }

        // 校验资源信息
        LicenseInfoCheck.checkResourceMap(resourceMap);
        // Built before the record is touched, so a resource shortage aborts the upload before the
        // license and series tables are written.
        List<BranchLicenseSeriEntity> licenseSourceEntityList = parseLicenseResources(licenseInfo,resourceMap, licenseEntity);
        log.info("[BranchLicenseMgrServiceImpl]parse license series size is {}", licenseSourceEntityList.size());
        log.info("[BranchLicenseMgrServiceImpl]parse license series info is {}",
            BranchLicenseIAEUtil.marshal(licenseSourceEntityList));

        // 获取之前存在的license信息，存在更新，不存在则插入
        String type = null;
        // type and oldstatus stay null on a first import and otherwise hold the decrypted values
        // of the stored record; buildLicenseEntity uses them to refuse a downgrade and sendLsnDMQ
        // receives them unchanged.
        String oldstatus = null;
        BranchLicenseArchiveEntity archiveEntity ;
        IBranchLsnArchiveDao iBranchLsnArchiveDao = SpringBeanFactory.getBean(IBranchLsnArchiveDao.class);
        if (null == licenseEntity) {
            licenseEntity = new BranchLicenseEntity();
            archiveEntity =  null;
        } else {
            archiveEntity = iBranchLsnArchiveDao.getArchiveEntityByLsnNo(licenseEntity.getSerialNo());
            type = LicenseUtil.decrypt(licenseEntity.getType());
            oldstatus = LicenseUtil.decrypt(licenseEntity.getStatus());
        }
        boolean isInsightLicense = false;
        // Both Insight products map to record id 1 and the U2000 ALS product to id 2; for any
        // other product the id already on the record is kept.
        if ("CampusInsight".equals(product) || "Cloud CampusInsight".equals(product)) {
            licenseEntity.setId("1");
            isInsightLicense = true;
        } else if ("iManager U2000 ALS".equals(product)) {
            licenseEntity.setId("2");
        }

        // Read before buildLicenseEntity overwrites the serial number, so that updateDatebase can
        // delete the series rows stored under the previous license.
        String oldLicenseSerialNo = licenseEntity.getSerialNo();
        buildLicenseEntity(licenseInfo, operator, licenseEntity, type, oldstatus);
        updateDatebase(licenseEntity, licenseSourceEntityList, iBranchLsnArchiveDao, archiveEntity, oldLicenseSerialNo);
        // 是Insight license时需要通知
        if (isInsightLicense) {
            BranchLsnUtil.notifyInsightSNS();
        }
        // 初始化缓存服务并更新license状态缓存
        LicenseStatusCacheUtil.initCacheService();
        // The status passed here is the encrypted value set by buildLicenseEntity.
        LicenseStatusCacheUtil.updateCache(licenseEntity.getId(),licenseEntity.getStatus());
        sendLsnDMQ(licenseEntity, type, oldstatus);
    }

    /**
     * Stores the archive entry and the license record, then replaces its series rows: rows of the
     * previous serial number are removed first, and the new list is then written under the record
     * id.
     */
    private void updateDatebase(BranchLicenseEntity licenseEntity,
                                List<BranchLicenseSeriEntity> licenseSourceEntityList,
                                IBranchLsnArchiveDao iBranchLsnArchiveDao,
                                BranchLicenseArchiveEntity archiveEntity,
                                String oldLicenseSerialNo
                                ) throws DataAccessException, ValidatorException {
        UploadPermanentLicenseUtil.dealArchiveEntity(licenseEntity, archiveEntity, iBranchLsnArchiveDao);
        BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsn(licenseEntity);
        Optional<String> oldLicenseSerialNoStr = Optional.ofNullable(oldLicenseSerialNo);
        // Skipped on a first import, where there is no previous serial number.
        if (oldLicenseSerialNoStr.isPresent()) {
            BranchLicenseMgrServiceProvider.getBranchLsnDBRemoveApi().
                removeLsnSeriesByLsn(oldLicenseSerialNoStr.get());
        }

        BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().
            updateLsnForUpload(licenseSourceEntityList, licenseEntity.getId());
    }

    /**
     * The type and status passed are those of the stored record before this upload, while the
     * entity already carries the new values.
     */
    private void sendLsnDMQ(BranchLicenseEntity licenseEntity, String type, String oldstatus) {
        //判断license是否快要过期
        DMQUtil.sendLsnExpireDmq(type, oldstatus, licenseEntity);
    }


    /**
     * Returns the series rows to persist. On a first import every resource becomes a new row with
     * zero used; otherwise the stored rows are checked against the new counts, matched rows are
     * updated in place and leave resourceMap, and whatever remains in resourceMap is appended as
     * new rows.
     */
    private List<BranchLicenseSeriEntity> parseLicenseResources(LicenseInfo licenseInfo, Map<String, String> resourceMap,
                                                                BranchLicenseEntity licenseEntity)
            throws ValidatorException, DataAccessException {
        // support2N1 maps a stored series to the resourceMap series whose count is checked against
        // its usage; newResourceMap maps a unique resource key to a key of resourceMap.
        Map<String, String> support2N1 = LicenseN1Util.convert2N1Resource(resourceMap);
        Map<String, String> newResourceMap = UploadPermanentLicenseUtil.checkRepeatResource(resourceMap);
        List<BranchLicenseSeriEntity> licenseSourceEntityList = getBranchLicenseSeriEntities(licenseEntity);
        try {
            // license资源信息变更处理
            log.info("Begin to check license resource.");
            String licenseSerialNo = licenseInfo.getUniversalInfo().getLicenseSerialNo();
            if (null == licenseEntity) {
                return resourceMap.entrySet().stream().map(entry -> getBranchLicenseSeriEntity(licenseSerialNo,entry)).
                    collect(Collectors.toList());
            }
            // Collections.copy needs a destination at least as long as the source, so the list is
            // first filled with as many nulls as there are stored rows; the copy then holds the
            // same entity objects.
            BranchLicenseSeriEntity[] branchLicenseSeriEntities = new BranchLicenseSeriEntity[licenseSourceEntityList.size()];
            List<BranchLicenseSeriEntity> dupLst = new ArrayList<>(Arrays.asList(branchLicenseSeriEntities));
            Collections.copy(dupLst, licenseSourceEntityList);
            // Mutates dupLst and resourceMap: kept rows get the new serial number and totals,
            // dropped rows are removed, and matched resources leave resourceMap.
            checkResInsufficient(resourceMap,support2N1,newResourceMap,licenseSerialNo,dupLst);

            // 构造已存在的资源并添加所有新的资源对象
            resourceMap.entrySet().stream().map(entry -> getBranchLicenseSeriEntity(licenseSerialNo, entry))
                    .forEach(dupLst::add);
            licenseSourceEntityList = dupLst;
        } catch (NumberFormatException e) {
            // Integer.parseInt on a missing or non-numeric count ends here; a ValidatorException
            // thrown by checkResInsufficient is not caught and propagates unchanged.
            log.info("[license] license resource parse exception.", e);
            throw new ValidatorException("core.validator.branchlicensemgr.upload.failed.03100000010", e);
        }
        return licenseSourceEntityList;
    }

    /**
     * Walks the stored rows and decides for each one: keep and update it when the new license
     * still has its resource, drop it when its usage moves to an N1 series or it was never used,
     * or reject the upload. Before every rejection and after the loop,
     * dealResourceNotEnoughException applies the collected removals and N1 usage to dupLst.
     */
    private void checkResInsufficient(Map<String, String> resourceMap,
                                      Map<String, String> support2N1,
                                      Map<String, String> newResourceMap,
                                      String licenseSerialNo,
                                      List<BranchLicenseSeriEntity> dupLst) throws ValidatorException {
        // Usage accumulated per N1 series across all stored rows that fold into it.
        Map<String,String> n1UsedMap = new HashMap<>();
        List<BranchLicenseSeriEntity> removeDupLst = new ArrayList<>();
        for (BranchLicenseSeriEntity entity : dupLst) {
            String series = LicenseUtil.decrypt(entity.getSeries());
            String usedNum = LicenseUtil.decrypt(entity.getUsedNum());
            // A row whose series or used count cannot be decrypted rejects the upload with an
            // empty series name in the message.
            if (null == series || null == usedNum) {
                log.info("Failed to parse license resource.");
                dealResourceNotEnoughException(resourceMap, dupLst, removeDupLst, licenseSerialNo,n1UsedMap);
                throw new ValidatorException("core.validator.branchlicensemgr.upload.failed.0310000013",
                        new String[] {""});
            }
            String res = UploadPermanentLicenseUtil.getUniqueResKey( series);
            String dev = GetLsnCodeAction.getInstance().getDevTypeByLsnCode(series);
            if (newResourceMap.containsKey(res)) {
                // 新license中仍存在该资源时校验数量是否足够
                if (LicenseInfoCheck.isSufficient(resourceMap, newResourceMap, series, usedNum, res)) {
                    log.error("Resource {} is insufficient",series);
                    dealResourceNotEnoughException(resourceMap,dupLst,removeDupLst, licenseSerialNo,n1UsedMap);
                    throw new ValidatorException("core.validator.branchlicensemgr.upload.failed.0310000013",
                            new String[]{MessageUtil.getMessage("branch.license.series." + series)});
                }
                // Reached only when the count suffices; the stored row is updated in place.
                dealMapForResSufficient(resourceMap, newResourceMap, entity, res);
            } else {
                // The resource is absent from the new license; if its usage can be carried by an
                // N1 series, that series must hold this usage plus what earlier rows already
                // placed on it.
                if (LicenseInfoCheck.isN1Sufficient(support2N1,series,usedNum)) {
                    String n1Series = support2N1.get(series);
                    int n1Used = LicenseN1Util.getN1Used(n1UsedMap, n1Series);
                    // Example: with 100 in the N1 series, 30 already recorded for it and 80 used
                    // here, 80 + 30 = 110 exceeds 100 and the upload is rejected; with 60 used
                    // here, 90 is recorded and the row is dropped.
                    if (Integer.parseInt(resourceMap.get(n1Series)) < Integer.parseInt(usedNum) + n1Used) {
                        log.info("N1 Resource {} is insufficient after convert.",n1Series);
                        dealResourceNotEnoughException(resourceMap,dupLst,removeDupLst, licenseSerialNo,n1UsedMap);
                        throw new ValidatorException("core.validator.branchlicensemgr.upload.failed.0310000013",
                                new String[]{MessageUtil.getMessage("branch.license.series." + n1Series)});
                    }
                    n1UsedMap.put(n1Series,String.valueOf(Integer.parseInt(usedNum) + n1Used));
                    removeDupLst.add(entity);
                } else {
                    log.info("series -{}, usedNum-{}",series,usedNum);
                    // A true result for the used count on this device type rejects the upload; a
                    // false one means the resource was never used, so the row is simply dropped.
                    if (LicenseInfoCheck.isSufficient(usedNum,dev)) {
                        log.info("Resource {} is unvaliable",series);
                        dealResourceNotEnoughException(resourceMap,dupLst,removeDupLst, licenseSerialNo,n1UsedMap);
                        throw new ValidatorException("core.validator.branchlicensemgr.upload.failed.0310000013",
                                new String[]{MessageUtil.getMessage("branch.license.series." + series)});
                    } else {
                        log.info("The resource of {} has not been used.",series);
                        removeDupLst.add(entity);
                    }
                }
            }
        }
        // Also runs on success, so removals and serial numbers are applied whether or not a check
        // failed.
        dealResourceNotEnoughException(resourceMap, dupLst, removeDupLst, licenseSerialNo,n1UsedMap);
    }

    /**
     * Gives the stored row the new series name and total, then deletes the resource from both maps
     * so parseLicenseResources does not add it again as a new row. Both lookups go through
     * newResourceMap, so its entry is removed last. Example: with res mapped to series A and A
     * mapped to 50, the row gets total 50 and series A, and A leaves resourceMap.
     */
    private void dealMapForResSufficient(Map<String, String> resourceMap,
                                         Map<String, String> newResourceMap,
                                         BranchLicenseSeriEntity entity,
                                         String res){
        entity.setTotalNum(LicenseUtil.encrypt(resourceMap.get(newResourceMap.get(res))));
        entity.setSeries(LicenseUtil.encrypt(newResourceMap.get(res)));
        resourceMap.remove(newResourceMap.get(res));
        newResourceMap.remove(res);
    }

    /**
     * Copies the new file's identity, dates and limits into the record and picks type, status and
     * revoke date. The first common feature supplies end date, revoke date and keep days. Fields
     * are set before a downgrade is refused, so the failure record uses the new serial number.
     */
    private void buildLicenseEntity(LicenseInfo licenseInfo, String operator, BranchLicenseEntity licenseEntity,
                                    String type,
                                    String oldstatus) throws ParseException, ValidatorException, DataAccessException {
        // license基础信息变更处理
        ServiceFeature serviceFeature = licenseInfo.getServiceFeature();
        licenseEntity.setLicenseInfo(serviceFeature.getProduct());
        licenseEntity.setSerialNo(licenseInfo.getUniversalInfo().getLicenseSerialNo());
        licenseEntity.setVersion(serviceFeature.getProductionVersion());
        licenseEntity.setSoftwareID(LicenseUtil.getLicenseSoftwareId(licenseInfo));
        licenseEntity.setEsn(LicenseUtil.encrypt(serviceFeature.getEsn()));
        Date now = new Date();
        licenseEntity.setImportDate(now.getTime());
        licenseEntity.setMaintenanceLimit(LicenseUtil.encrypt(serviceFeature.getAttribute().getUpgradeEndDate()));
        String revokeDate = LicenseUtil.getRevokeDate(licenseInfo.getCommonFeatureList().get(0).getAttrib());
        String endDate = LicenseUtil.getEndDate(licenseInfo.getCommonFeatureList().get(0).getAttrib());
        // 根据license状态设置类型、状态及失效时间
        String licenseStatus = UploadPermanentLicenseUtil.getLicenseStatus(licenseInfo, serviceFeature);
        if ("normal".equalsIgnoreCase(licenseStatus)) {
            licenseEntity.setType(LicenseUtil.encrypt("COMM"));
            licenseEntity.setStatus(LicenseUtil.encrypt("normal"));
            // An end date of 9999-12-31 leaves the revoke date null; any other end date is stored
            // as an encrypted timestamp.
            licenseEntity.setRevokeDate("9999-12-31".equalsIgnoreCase(endDate) ? null :
                LicenseUtil.encrypt(String.valueOf(DateUtil.timeToTimestamp(endDate, TIME_FORMAT,null))));
        } else if ("COMM".equalsIgnoreCase(type) && "normal".equalsIgnoreCase(oldstatus)) {
            // 当前为正式license时不支持降级导入
            log.error("[BranchLicenseMgrServiceImpl]Don't support this kinds license, current submode is permanent");
            // type and oldstatus come from the stored record, so this branch applies only when a
            // stored COMM license in normal status meets a file whose status is not normal; the
            // refusal is recorded before throwing.
            licenseDaoAction.updateRecord(licenseEntity.getSerialNo(),
                "core.validator.licensemgr.mode.validator.0310000011", operator);
            throw new ValidatorException("core.validator.licensemgr.mode.validator.0310000011");
        } else {
            // A revoked license stays COMM and uses the revoke date; any other status is stored as
            // DEMO in normal status, with the end date as its revoke date.
            if ("revoked".equalsIgnoreCase(licenseStatus)) {
                licenseEntity.setType(LicenseUtil.encrypt("COMM"));
                licenseEntity.setStatus(LicenseUtil.encrypt("revoked"));
                licenseEntity.setRevokeDate(LicenseUtil.encrypt(String.valueOf(DateUtil.timeToTimestamp(revokeDate, TIME_FORMAT,null))));
            } else {
                licenseEntity.setType(LicenseUtil.encrypt("DEMO"));
                licenseEntity.setStatus(LicenseUtil.encrypt("normal"));
                licenseEntity.setRevokeDate(LicenseUtil.encrypt(String.valueOf(DateUtil.timeToTimestamp(endDate, TIME_FORMAT,null))));
            }
        }
        licenseEntity.setRevokeTicket(licenseInfo.getRevokeTicket());
        licenseEntity.setKeepTime(LicenseUtil.
            encrypt(licenseInfo.getCommonFeatureList().get(0).getAttrib().getKeepDay().toString()));
        licenseEntity.setSwUpgradeDueDate(LicenseUtil.encrypt(licenseInfo.getUniversalInfo().getSwUpgradeDueDate()));
    }

    private void dealResourceNotEnoughException(Map<String, String> resourceMap,
                                                List<BranchLicenseSeriEntity> dupLst,
                                                List<BranchLicenseSeriEntity> removeDupLst,
                                                String licenseSerialNo, Map<String, String> n1UsedMap) {

        // Folds the N1 usage into the rows, removes the rows marked for dropping and stamps every
        // remaining row with the new serial number, whether the caller continues or throws
        // afterwards.
        LicenseN1Util.dealWithN1UsedMap(resourceMap,dupLst,n1UsedMap);
        Optional.ofNullable(removeDupLst).ifPresent(dupLst::removeAll);
        dupLst.forEach(dupEntity -> dupEntity.setSerialNo(licenseSerialNo));

    }

    /**
     * Builds a row for a resource not stored before: series and total encrypted, used count
     * encrypted as 0, serial number stored without encryption.
     */
    private BranchLicenseSeriEntity getBranchLicenseSeriEntity(String licenseSerialNo,
                                                               Map.Entry<String, String> entry) {
        BranchLicenseSeriEntity tmpEntity = new BranchLicenseSeriEntity();
        tmpEntity.setSeries(LicenseUtil.encrypt(entry.getKey()));
        tmpEntity.setTotalNum(LicenseUtil.encrypt(entry.getValue()));
        tmpEntity.setUsedNum(LicenseUtil.encrypt("0"));
        tmpEntity.setSerialNo((licenseSerialNo));
        return tmpEntity;
    }

    /**
     * Stored series rows of the existing license, or an empty mutable list on a first import.
     */
    private List<BranchLicenseSeriEntity> getBranchLicenseSeriEntities(BranchLicenseEntity licenseEntity)
        throws DataAccessException {
        if (licenseEntity != null) {
            return BranchLicenseMgrServiceProvider.getBranchLsnDBGetApi().getLsnSeriesByLsn(licenseEntity.getSerialNo());
        }
        return new ArrayList<>();
    }
}
