/*
 * Spring component that wraps the license DAO provider with helpers that build and persist license
 * rows. It saves an empty ACM license with an encrypted status and success or failure session
 * records for an imported lsn file. It also writes per-series detail rows for a record, writes a
 * revocation resource for the platform, and looks up the stored license by product name. Each
 * saved row gets a fresh random UUID and, where a time is set, the current epoch milliseconds; the
 * class keeps no state between calls.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl.action;

import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBGetApi;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseItemEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseRecordEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLsnRecordDetailEntity;
import com.huawei.campus.acm.branchlicensemgr.service.parse.model.LicenseInfo;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseInfoBuilder;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseTimeUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * License Dao层操作类
 *
 */
@Component
public class LicenseDaoAction {
    private static final Logger log = LoggerFactory.getLogger(LicenseDaoAction.class);

    /**
     * 保存ACM License实体
     *
     */
    BranchLicenseEntity saveSubLicenseEntity(int status) throws DataAccessException {
        String subLicenseStatus = getLicenseStatus(status);
        return BranchLicenseMgrServiceProvider.getBranchLsnDBSaveApi()
                .saveSubLicenseEntity(LicenseInfoBuilder.buildEmptyLicense(subLicenseStatus));
    }

    /**
     * Returns ciphertext, so the stored status is never plain text; for example status 1 becomes
     * encrypt("expired").
     */
    private String getLicenseStatus(int status) {
        log.info("int status: {}", status);
        // 状态0和3保存为normal，其余状态保存为expired
        if (status != 0 && status != 3) {
            return LicenseUtil.encrypt("expired");
        }
        return LicenseUtil.encrypt("normal");
    }

    /**
     * 保存lsn文件对应的session表信息
     * <p>
     *
     */
    SubscribeLicenseRecordEntity saveRecord(LicenseInfo licenseInfo, String serialNo,
                                            String operator) throws DataAccessException {
        SubscribeLicenseRecordEntity newRecord = new SubscribeLicenseRecordEntity();
        newRecord.setId(UUID.randomUUID().toString());
        newRecord.setSerialNo(serialNo);
        newRecord.setProduct(licenseInfo.getServiceFeature().getProduct());
        newRecord.setVersion(licenseInfo.getServiceFeature().getProductionVersion());
        // Only the ESN is encrypted; product, version, serial number and operator are stored as
        // given.
        newRecord.setEsn(LicenseUtil.encrypt(licenseInfo.getServiceFeature().getEsn()));
        newRecord.setTime(new Date().getTime());
        newRecord.setSuccess(true);
        // The software ID comes from the parsed license info through LicenseUtil.
        newRecord.setSoftwareID(LicenseUtil.getLicenseSoftwareId(licenseInfo));
        newRecord.setOperator(operator);
        BranchLicenseMgrServiceProvider.getBranchLsnDBSaveApi().saveRecord(newRecord);
        return newRecord;
    }

    /**
     * 保存补充老化license的明细表信息
     * <p>
     *
     */
    void updateRecordDetail(Map<String, String> resourceMap, String newRecordId,
                            Map<String, SubscribeLicenseItemEntity> seriesMap) throws DataAccessException {
        List<SubscribeLsnRecordDetailEntity> newrecordDetailList = new ArrayList<>();

        Set<Map.Entry<String, String>> resourceSet = resourceMap.entrySet();
        // One detail row per resource-map entry: the key is the series code and the value is
        // parsed as the count, so a non-numeric value throws an unchecked NumberFormatException
        // before anything is saved. For example, entry "X"→"5" with an item period of "12" gives
        // seriesNo 5 and validatePeriod 12.
        resourceSet.forEach(entry -> {
            SubscribeLsnRecordDetailEntity newrecordDetail = new SubscribeLsnRecordDetailEntity();
            newrecordDetail.setId(UUID.randomUUID().toString());
            newrecordDetail.setRecordId(newRecordId);
            newrecordDetail.setSeriesCode(entry.getKey());
            newrecordDetail.setSeriesNo(Integer.parseInt(entry.getValue()));
            SubscribeLicenseItemEntity itemEntity = seriesMap.get(entry.getKey());
            // Series and validity period are filled only when seriesMap knows the code; a missing
            // period becomes 0.
            if (itemEntity != null) {
                newrecordDetail.setSeries(itemEntity.getSeries());
                newrecordDetail.setValidatePeriod(itemEntity.getValidatePeriod() != null ?
                        Integer.parseInt(itemEntity.getValidatePeriod()) : 0);
            }
            newrecordDetailList.add(newrecordDetail);
        });
        BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateRecordDetail(newrecordDetailList);
    }

    /**
     * 将session表更新成失败
     *
     */
    void updateRecord(String serialNo, String failReason, String operator) throws DataAccessException {
        // Writes a new failure row with a fresh id rather than modifying an earlier row; product,
        // version, ESN and software ID stay unset.
        SubscribeLicenseRecordEntity newRecord = new SubscribeLicenseRecordEntity();
        newRecord.setId(UUID.randomUUID().toString());
        newRecord.setSerialNo(serialNo);
        newRecord.setTime(new Date().getTime());
        newRecord.setOperator(operator);
        newRecord.setSuccess(false);
        newRecord.setFailReason(failReason);
        BranchLicenseMgrServiceProvider.getBranchLsnDBSaveApi().saveRecord(newRecord);
    }

    /**
     * 将之前的实时License资源吊销
     * <p>
     *
     */
    void updateLsn(LicenseInfo licenseInfo) throws ParseException, DataAccessException {
        // Builds a single "Platform" resource with fixed type, status and mode and no arrears.
        SubscribeLicenseResourceEntity resource = new SubscribeLicenseResourceEntity();
        resource.setId(UUID.randomUUID().toString());
        resource.setSeries("Platform");
        resource.setType(0);
        resource.setStatus(3);
        resource.setMode(1);
        resource.setArrearsDay(null);
        // The expiry date comes from the first common feature's attributes, so an empty feature
        // list throws IndexOutOfBoundsException, and a date that cannot be parsed propagates
        // ParseException before anything is written.
        String revokeDate = LicenseUtil.getEndDate(licenseInfo.getCommonFeatureList().get(0).getAttrib());
        Date date = LicenseTimeUtil.parseDate(revokeDate);
        resource.setActivationTime(new Date().getTime());
        resource.setExpiredTime(date.getTime());
        List<SubscribeLicenseResourceEntity> list = new ArrayList<>();
        list.add(resource);
        BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsn(list);
    }

    /**
     * Maps the product name to a fixed license row id: the first two names give "1", the third
     * gives "2", and any other name, including null, falls through to "0".
     */
    BranchLicenseEntity getLsnInfoByProduct(String product) throws DataAccessException {
        IBranchLsnDBGetApi branchLsnDBGetApi = BranchLicenseMgrServiceProvider.getBranchLsnDBGetApi();
        if ("Cloud CampusInsight".equals(product)
                || "CampusInsight".equals(product)) {
            return branchLsnDBGetApi.getLsnInfoById("1");
        } else if ("iManager U2000 ALS".equals(product)) {
            return branchLsnDBGetApi.getLsnInfoById("2");
        }
        return branchLsnDBGetApi.getLsnInfoById("0");
    }
}
