/*
 * Imports an uploaded subscription license into the platform's resource tables.
 * uploadSubcriptionLicense rejects a serial number matching an earlier successful import, an empty
 * resource map and a mismatched ESN, then routes the license by its service type. Commercial
 * licenses update or create per-series resources, trigger tenant package and expiry handling, and
 * save a record with details; any other type is treated as a trial that only sets the platform
 * resource's status and expiry. Most rejections write their message code to the import record
 * through licenseDaoAction before the ValidatorException is thrown, so the record shows why the
 * upload failed.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl.action;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseItemEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseRecordEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLsnRecordDetailEntity;
import com.huawei.campus.acm.branchlicensemgr.service.parse.model.CommonFeature;
import com.huawei.campus.acm.branchlicensemgr.service.parse.model.LicenseInfo;
import com.huawei.campus.acm.branchlicensemgr.service.parse.model.ServiceFeature;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseInfoCheck;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseSplitUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseTimeUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.SubLsnResBuilder;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataProcessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 订阅制类型License管理接口实现类
 *
 */
@Component
public class SubcriptionLicenseAction {
    private static final Logger log = LoggerFactory.getLogger(SubcriptionLicenseAction.class);
    /**
     * Saves import records, record details and the license entity; failure reasons are also
     * written through it.
     */
    private final LicenseDaoAction licenseDaoAction;

    @Autowired
    public SubcriptionLicenseAction(LicenseDaoAction licenseDaoAction) {
        this.licenseDaoAction = licenseDaoAction;
    }

    /**
     * Checks run in a fixed order: duplicate serial, empty resource map, then ESN, so a duplicate
     * serial is reported as such even when the map is empty. An empty map is rejected without
     * writing a failure to the import record. After the license is applied, a license entity is
     * saved with the platform resource's status; if no platform resource exists at that point, the
     * method returns without saving one.
     */
    void uploadSubcriptionLicense(LicenseInfo licenseInfo, Map<String, String> resourceMap, String operator)
            throws DataProcessException, IOException, DataAccessException, ValidatorException, ParseException {
        log.info("[BranchLicenseMgrServiceImpl]query license import records.");
        // 记录本次上传记录
        String serialNo = licenseInfo.getUniversalInfo().getLicenseSerialNo();
        // 判断是否是相同sn号
        serialNoIsEquals(operator, serialNo);
        // 判断是否有申请项
        if (CollectionUtil.isMapEmpty(resourceMap)) {
            log.error("[BranchLicenseMgrServiceImpl]parse license failed, license resource is empty.");
            // license资源为空。
            throw new ValidatorException("core.validator.branchlicensemgr.upload.failed.0310000003");
        }
        // 判断esn是否正确
        if (!LicenseInfoCheck.checkSubLsnEsn(licenseInfo.getInitStutus())) {
            log.error("[BranchLicenseMgrServiceImpl]Failed to upload license, license esn do not match.");
            licenseDaoAction.updateRecord(serialNo, "core.validator.branchlicensemgr.upload.failed.0310000019", operator);
            // 当前licenseESN与平台ESN不匹配
            throw new ValidatorException("core.validator.branchlicensemgr.upload.failed.0310000019");
        }
        //商用版、试用版处理
        isLicenseComm(licenseInfo, resourceMap, operator);
        SubscribeLicenseResourceEntity platformLsnResource = BranchLicenseMgrServiceProvider.getBranchLsnDBGetApi().getPlatformResource();
        if (null == platformLsnResource) {
            return;
        }
        BranchLicenseEntity entity = licenseDaoAction.saveSubLicenseEntity(platformLsnResource.getStatus());
        log.info("[{}]Succeeded to upload license.entity:{}",
            "BranchLicenseMgrServiceImpl", entity.getId());
    }

    private void serialNoIsEquals(String operator, String serialNo) throws ValidatorException, DataAccessException {
        List<SubscribeLicenseRecordEntity> recordList =
            BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi().querySuccessRecords();
        // Compares the serial with every successful import record; a match records the duplicate
        // code and throws, so the same license cannot be applied twice. With no records the check
        // passes.
        if (!CollectionUtil.isCollectionEmpty(recordList)) {
            for (SubscribeLicenseRecordEntity record : recordList) {
                if (serialNo.equals(record.getSerialNo())) {
                    licenseDaoAction.updateRecord(serialNo,
                        "core.validator.licensemgr.upload.validator.03100102", operator);
                    // license与已经导入的证书相同
                    throw new ValidatorException("core.validator.licensemgr.upload.validator.03100102");
                }
            }
        }
    }

    /**
     * 判断是否为商用版或试用版license,如果是则以新license为准，直接覆盖老license
     *
     * @param licenseInfo license信息
     * @param resourceMap license类型map
     * @param operator    操作账号
     * @throws ValidatorException ParseException 验证异常
     */
    private void isLicenseComm(LicenseInfo licenseInfo, Map<String, String> resourceMap, String operator)
            throws ValidatorException, DataAccessException, ParseException {
        ServiceFeature feature = licenseInfo.getServiceFeature();
        String type = feature.getAttribute().getType();
        // Only the type COMM, in any letter case, takes the commercial path; every other value,
        // null included, is handled as a trial license.
        if ("COMM".equalsIgnoreCase(type)) {
            dealWithCommLsn(licenseInfo, resourceMap, operator);
        } else {
            dealWithTrailLsn(licenseInfo, operator);
        }
    }

    //商用版license处理
    private void dealWithCommLsn(LicenseInfo licenseInfo, Map<String, String> resourceMap, String operator)
            throws DataAccessException, ValidatorException {
        // The latest record for the same product decides whether the new quantities are checked
        // against the old ones; then each series in the resulting map updates the first existing
        // resource of that series or adds a new one.
        String product = licenseInfo.getServiceFeature().getProduct();
        log.info("[BranchLicenseMgrServiceImpl]begain to deal {} comm license.", product);
        SubscribeLicenseRecordEntity subscribeLsnEntity =
                BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi().queryLastRecordByProduct(product);
        String serialNo = licenseInfo.getUniversalInfo().getLicenseSerialNo();
        //检查资源新旧
        Map<String, String> newResourceMap = checkSubLsnEntity(resourceMap, operator, subscribeLsnEntity, serialNo);
        boolean splitFlag = LicenseUtil.isSplitFlag();
        // Passed empty to getSubLsnResEntities together with splitFlag, then handed to
        // checkTenantPackageStatus after the updates.
        List<String> disabled = new ArrayList<>();
        List<SubscribeLicenseResourceEntity> subLsnSourceEntityList =
            SubscriptionLicenseActionUtil.getSubLsnResEntities(splitFlag, disabled);
        Map<String, SubscribeLicenseItemEntity> sourceItemMap = getSubSourceItemMap();
        //update all license resources by newResourceMap
        Map<String, String> newExpireTime = new HashMap<>();
        //如果该单子为操作主资源的单子之一
        List<String> disableResToCom = new ArrayList<>();
        // Keys are series codes and values are quantities; an unknown code aborts the import
        // before any resource is written, because the database update only happens after this
        // loop.
        for (Map.Entry<String, String> entry : newResourceMap.entrySet()) {
            SubscribeLicenseItemEntity lsnItemEntity = sourceItemMap.get(entry.getKey());
            checkLsnItemEntity(serialNo, operator, entry, lsnItemEntity);
            Date curDate = new Date();
            // The item's validity period and the requested quantity are parsed as ints, so a
            // non-numeric value throws NumberFormatException here.
            int seriesPeriod = Integer.parseInt(lsnItemEntity.getValidatePeriod());
            boolean isExistResource = false;
            int seriesNum = Integer.parseInt(entry.getValue());
            // Only the first resource whose series equals the item's series is updated; both
            // branches stop the loop after it.
            for (SubscribeLicenseResourceEntity subLsnSourceEntity : subLsnSourceEntityList) {
                if (!lsnItemEntity.getSeries().equals(subLsnSourceEntity.getSeries())) {
                    continue;
                }
                isExistResource = true;
                //主资源 - 设置num,预计过期
                if (lsnItemEntity.getType() == 0) {
                    SubLsnResBuilder.buildPlatformLsnEntity(curDate, seriesPeriod, seriesNum,
                            subLsnSourceEntity);
                } else {
                    //如果本单子之前资源是冻结状态的
                    boolean disableFlag = 2 == subLsnSourceEntity.getStatus();

                    SubLsnResBuilder.updateLsnResourCeseriesCase(subLsnSourceEntity, seriesPeriod, seriesNum);
                    SubLsnResBuilder.updateDisableResource(disableResToCom, subLsnSourceEntity, disableFlag);
                    SubLsnResBuilder.updateExpireTime(newExpireTime, subLsnSourceEntity);
                    break;
                }
                break;
            }
            // A series with no existing resource gets a new entity appended; the list grows only
            // after the inner loop has finished.
            if (!isExistResource) {
                subLsnSourceEntityList.add(
                        SubLsnResBuilder.buildNewResourceEntity(splitFlag, lsnItemEntity, curDate, seriesNum));
            }
        }
        // All updated and new resources are written in one call, before the tenant package check,
        // the expiry message and the record.
        BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsn(subLsnSourceEntityList);
        checkTenantPackageStatus(disabled, disableResToCom);
        if (!CollectionUtil.isMapEmpty(newExpireTime)) {
            // The expiry message is sent with a null tenant, mode 0 and the series-to-expiry map
            // gathered from non-main resources, and only when that map has entries.
            LicenseUtil.onCreatLsnExpireDmq(null, newExpireTime, 0);
        }
        //save license record
        SubscribeLicenseRecordEntity newRecord = licenseDaoAction.saveRecord(licenseInfo, serialNo, operator);
        //保存到明细表
        licenseDaoAction.updateRecordDetail(resourceMap, newRecord.getId(), sourceItemMap);
    }

    // 检查变化的租户的套餐状态
    private void checkTenantPackageStatus(List<String> disabled, List<String> disableResToCom)
        throws DataAccessException, ValidatorException {
        // Does nothing unless some resource changed from frozen; then those ids are removed from
        // the caller's disabled list before both lists go to LicenseSplitUtil. For example,
        // disabled [A, B] and disableResToCom [B] leave disabled as [A].
        if (!CollectionUtil.isCollectionEmpty(disableResToCom)) {
            disabled.removeAll(disableResToCom);
            LicenseSplitUtil.checkTenantPackageStatus(disabled, disableResToCom);
        }
    }

    /**
     * 检查商用资源
     *
     * @param resourceMap          订阅制许可使用情况
     * @param operator             操作员
     * @param subscribeLsnEntity   商用订阅许可
     * @param serialNo             serialNo序列缩写
     * @return 新资源类型map
     * @throws DataAccessException 数据库访问异常
     */
    private Map<String, String> checkSubLsnEntity(Map<String, String> resourceMap, String operator,
        SubscribeLicenseRecordEntity subscribeLsnEntity, String serialNo)
            throws DataAccessException, ValidatorException {
        // Starts as a copy; the insufficiency check runs only when an earlier record for the
        // product has an id and the platform resource exists in mode 0, the mode the trial path
        // treats as commercial. Otherwise the copy is returned unchanged.
        Map<String, String> newResourceMap = new HashMap<>();
        newResourceMap.putAll(resourceMap);
        if (null != subscribeLsnEntity && null != subscribeLsnEntity.getId()) {
            SubscribeLicenseResourceEntity platformRes =
                BranchLicenseMgrServiceProvider.getBranchLsnDBGetApi().getPlatformResource();
            if (null != platformRes &&  platformRes.getMode() == 0) {
                dealResourceMap(resourceMap, operator, subscribeLsnEntity, serialNo, newResourceMap);
            }
        }
        return newResourceMap;
    }

    private void dealResourceMap(Map<String, String> resourceMap, String operator,
                                 SubscribeLicenseRecordEntity subscribeLsnEntity, String serialNo,
                                 Map<String, String> newResourceMap) throws DataAccessException, ValidatorException {
        // The new quantities are compared with the detail rows of the previous record, and
        // newResourceMap is passed along to the check.
        List<SubscribeLsnRecordDetailEntity> lsnRecordDetailList =
            BranchLicenseMgrServiceProvider.getBranchLsnDBGetApi().getRecordDetail(subscribeLsnEntity.getId());
        try {
            SubscriptionLicenseActionUtil.checkSubResourceInsufficient(resourceMap, newResourceMap, lsnRecordDetailList);
        } catch (ValidatorException e) {
            log.error("[BranchLicenseMgrServiceImpl]The resource of new license is insufficient.");
            // The stored reason joins the code and each exception parameter with "|"; parameters X
            // and 5 give the code followed by |X|5. The same exception is then rethrown.
            StringBuilder errorReason = new StringBuilder("core.validator.branchlicensemgr.upload.failed.0310000006");
            if (!ArrayUtils.isEmpty(e.getParams())) {
                Arrays.stream(e.getParams()).forEach(param -> errorReason.append("|").append(param));
            }
            log.info("Chen errorReason is {}", errorReason.toString());
            licenseDaoAction.updateRecord(serialNo, errorReason.toString(), operator);
            throw e;
        }
    }

    private Map<String, SubscribeLicenseItemEntity> getSubSourceItemMap() throws DataAccessException,
            ValidatorException {
        List<SubscribeLicenseItemEntity> subLsnItemEntityList = SubLsnResBuilder.getSubResourceItems();
        log.info("[BranchLicenseMgrServiceImpl]begain to update license resources with newResourceMap.");
        // Indexes the supported items by series code; if two items share a code, the later one in
        // the list wins.
        Map<String, SubscribeLicenseItemEntity> sourceItemMap = new HashMap<>();
        for (SubscribeLicenseItemEntity subLsnItemEntity : subLsnItemEntityList) {
            sourceItemMap.put(subLsnItemEntity.getSeriesCode(), subLsnItemEntity);
        }
        return sourceItemMap;
    }

    /*
    试用版本license处理
     */
    private void dealWithTrailLsn(LicenseInfo licenseInfo,String operator) throws ParseException, DataAccessException, ValidatorException {
        //判断有效时间
        List<CommonFeature> commonFeatures = licenseInfo.getCommonFeatureList();
        String serialNo = licenseInfo.getUniversalInfo().getLicenseSerialNo();
        // Only the end date of the first common feature is checked, so the feature list must not
        // be empty.
        if (LicenseUtil.isLicenseExpired(LicenseUtil.getEndDate(commonFeatures.get(0).getAttrib()))) {
            log.error("[BranchLicenseMgrServiceImpl]Failed to upload a expired license.");
            licenseDaoAction.updateRecord(serialNo,
                "core.validator.branchlicensemgr.upload.failed.0310000005", operator);
            // 当前license已过期。
            throw new ValidatorException("core.validator.branchlicensemgr.upload.failed.0310000005");
        }
        log.info("[BranchLicenseMgrServiceImpl]Trail License to deal.");
        // 更新平台资源以及套餐列表License信息
        SubscribeLicenseResourceEntity platformResource = BranchLicenseMgrServiceProvider.getBranchLsnDBGetApi().getPlatformResource();
        //如果未导入，直接更新
        if (null == platformResource) {
            // With no platform resource yet, the trial license itself fills the resources and a
            // record is saved.
            log.info("[BranchLicenseMgrServiceImpl]First to import trail License to deal.");
            //更新系统列表资源的可用信息
            licenseDaoAction.updateLsn(licenseInfo);
            licenseDaoAction.saveRecord(licenseInfo, serialNo, operator);
        } else {
            //如果已经导入，判断当前license是否为商用版
            if (platformResource.getMode() == 0) {
                //如果当前license是商用版，报错
                log.error("[BranchLicenseMgrServiceImpl]Current license is business can not import demo again.");
                // A platform resource in mode 0 is commercial and cannot be replaced by a trial;
                // the rejection is recorded before throwing.
                licenseDaoAction.updateRecord(serialNo,"core.validator.licensemgr.mode.validator.03100103",
                    operator);
                throw new ValidatorException("core.validator.licensemgr.mode.validator.03100103");
            }
            //如果是试用版
            //更新主license状态并设定新的过期时间
            platformResource.setStatus(3);
            String revokeDate = LicenseUtil.getEndDate(licenseInfo.getCommonFeatureList().get(0).getAttrib());
            Date date = LicenseTimeUtil.parseDate(revokeDate);
            platformResource.setExpiredTime(date.getTime());
            List<SubscribeLicenseResourceEntity> list = new ArrayList<>();
            list.add(platformResource);
            // Only the platform resource is updated on this path; per-series resources are left as
            // they are.
            BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsn(list);
            licenseDaoAction.saveRecord(licenseInfo, serialNo, operator);
        }
    }

    private void checkLsnItemEntity(String serialNo, String operator, Map.Entry<String, String> entry,
                                    SubscribeLicenseItemEntity lsnItemEntity) throws DataAccessException,
            ValidatorException {
        // An unsupported series code stores the message code with "|" and the key appended, so key
        // S gives the code followed by |S, and the exception carries the key as its parameter.
        if (null == lsnItemEntity) {
            log.error("[BranchLicenseMgrServiceImpl]Not support this kind of license resource. {}", entry.getKey());
            // 当前license不支持申请{0}功能License。
            licenseDaoAction.updateRecord(serialNo, "core.validator.branchlicensemgr.upload.failed.0310000018|" + entry.getKey(),
                operator);
            throw new ValidatorException("core.validator.branchlicensemgr.upload.failed.0310000018",
                new String[]{entry.getKey()});
        }
    }

}
