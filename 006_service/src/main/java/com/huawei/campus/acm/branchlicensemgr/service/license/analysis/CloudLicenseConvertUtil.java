/*
 * Turns parsed cloud license data into subscription entities. buildCommonFeatures flattens the
 * features of several license infos, and gatherAllResources merges their resource maps into
 * series-code-to-count strings. getAllCloudSeriesMap loads the validity periods of common series
 * from the database. For each resource entry, getLsnResInfoDto resolves the series as either a
 * 42-series item or a common series, rejects series whose promotion window has closed, and builds
 * an import record. buildSubscribeLsnResEntity then creates the resource entity with remaining
 * days of period × count × 365. refreshStatusByRemain re-enables a resource entity once its
 * remaining count turns positive.
 */
package com.huawei.campus.acm.branchlicensemgr.service.license.analysis;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.CloudLicenseSeriesEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseImportRecordEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseItemEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicensePromotionEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.service.license.dto.LsnResInfoDto;
import com.huawei.campus.acm.branchlicensemgr.service.license.dto.UpdateLicenseResourceDto;
import com.huawei.campus.acm.branchlicensemgr.service.parse.model.CommonFeature;
import com.huawei.campus.acm.branchlicensemgr.service.parse.model.LicenseInfo;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseActiveCode;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 说明：授权分析工具类
 *
 */
public final class CloudLicenseConvertUtil {
    private static final Logger log = LoggerFactory.getLogger(CloudLicenseConvertUtil.class);

    private CloudLicenseConvertUtil() {

    }

    /**
     * The entry key is the series code and the value is the count as a decimal string. The item
     * lookup runs first, so an unknown series fails before the promotion check. A non-numeric
     * count makes Integer.parseInt throw NumberFormatException.
     */
    static LsnResInfoDto getLsnResInfoDto(UpdateLicenseResourceDto updateLicenseResourceDto,
                                          Map.Entry<String, String> res) throws ValidatorException, DataAccessException {
        LsnResInfoDto lsnResInfoDto = new LsnResInfoDto();
        lsnResInfoDto.setItemEntity(getSubscribeLicenseItemEntity(updateLicenseResourceDto, res));
        // 系列编码
        lsnResInfoDto.setSeriesCode(res.getKey());
        // Only the first promotion entity returned is checked against the current time.
        List<SubscribeLicensePromotionEntity> subscribeLicensePromotionEntities =
                BranchLicenseMgrServiceProvider.getSubscribeLsnPromotionDao()
                .findBySeriesCode(res.getKey());

        // 系列超出有效期，不允许导入
        Date now = new Date();
        // An empty promotion list skips the window check. Otherwise the series is rejected when
        // now is after the end or before the start, with both times in epoch milliseconds.
        if(!subscribeLicensePromotionEntities.isEmpty() &&
                (now.getTime() > subscribeLicensePromotionEntities.get(0).getEndTime()
                || now.getTime() < subscribeLicensePromotionEntities.get(0).getStartTime()) ){
            log.info("unsupported license series out of date, res: {}", res);
            throw new ValidatorException("core.validator.licensemgr.cloudlicense.not.support.03100003");
        }

        // 系列个数
        lsnResInfoDto.setSeriesNum(Integer.parseInt(res.getValue()));

        lsnResInfoDto.setImportRecordEntity(
                getSubscribeLicenseImportRecordEntity(updateLicenseResourceDto, lsnResInfoDto.getSeriesCode(),
                        lsnResInfoDto.getSeriesNum()));
        // The recycle flag is true exactly when the series has at least one promotion entry.
        lsnResInfoDto.getImportRecordEntity().setRecycleFlag(!subscribeLicensePromotionEntities.isEmpty());

        // The resource built here is marked as new rather than existing.
        lsnResInfoDto.setExistResource(false);
        return lsnResInfoDto;
    }

    /**
     * The lookup tries the cached item list first. On a miss it reloads all items from the
     * database, stores them in the DTO so later entries reuse the refreshed list, and retries with
     * the extra true argument. It returns null for a series known only as a common series.
     */
    private static SubscribeLicenseItemEntity getSubscribeLicenseItemEntity(UpdateLicenseResourceDto updateLicenseResourceDto,
                                                                    Map.Entry<String, String> res)
            throws ValidatorException, DataAccessException {
        // 通过系列编码获取该系列码对应信息
        SubscribeLicenseItemEntity itemEntity =
                LicenseActiveCode.getSeriesInfo(res.getKey(), updateLicenseResourceDto.getAllItemEntities());
        if (null == itemEntity) {
            updateLicenseResourceDto.setAllItemEntities(
                    BranchLicenseMgrServiceProvider.getBranchLsnDBGetAllApi().getAllItems());
            itemEntity =
                    LicenseActiveCode.getSeriesInfo(res.getKey(), updateLicenseResourceDto.getAllItemEntities(), true);
        }

        // The exception is thrown only when the series is neither a 42-series item nor a key in
        // the common-series map.
        if (null == itemEntity && !updateLicenseResourceDto.getAllCloudSeriesMap().containsKey(res.getKey())) {
            // 既不存在42系列，也不存在常规系列，则抛出异常
            log.info("unsupported license series does exists, res: {}", res);
            throw new ValidatorException("core.validator.licensemgr.cloudlicense.not.support.03100003");
        }
        return itemEntity;
    }

    /**
     * The validity period and series name on this record are filled in later by
     * buildSubscribeLsnResEntity.
     */
    private static SubscribeLicenseImportRecordEntity getSubscribeLicenseImportRecordEntity(
            UpdateLicenseResourceDto updateLicenseResourceDto, String seriesCode, int seriesNum) {
        SubscribeLicenseImportRecordEntity importRecordEntity = new SubscribeLicenseImportRecordEntity();
        importRecordEntity.setTenantId(updateLicenseResourceDto.getTenantId());
        importRecordEntity.setCode(updateLicenseResourceDto.getCode().getActiveCode());
        importRecordEntity.setSeriesCode(seriesCode);
        importRecordEntity.setSeriesNo(seriesNum);
        return importRecordEntity;
    }


    /**
     * Entries from later features overwrite earlier ones with the same key rather than adding up.
     * For example, "X"→2 followed by "X"→3 leaves "3".
     */
    static Map<String, String> gatherAllResources(List<CommonFeature> commonFeatures){
        Map<String, String> resourceMap = new HashMap<>();
        for (CommonFeature commonFeature : commonFeatures) {
            resourceMap.putAll(converToString(commonFeature.getResourceMap()));
        }

        return resourceMap;
    }


    /**
     * A null count makes toString throw NullPointerException.
     */
    private static Map<String, String> converToString(Map<String, Integer> resourceMap) {
        Map<String, String> stringMap = new HashMap<>();
        for (Map.Entry<String, Integer> entry : resourceMap.entrySet()) {
            stringMap.put(entry.getKey(), entry.getValue().toString());
        }
        return stringMap;
    }

    /**
     * 构造数据对象
     * @param updateLicenseResourceDto 数据传输对象
     * @param res 资源
     * @param lsnResInfoDto 授权资源信息
     * @return subscribeLsnResEntity
     */
    static SubscribeLicenseResourceEntity buildSubscribeLsnResEntity(UpdateLicenseResourceDto updateLicenseResourceDto,
                                                                     Map.Entry<String, String> res, LsnResInfoDto lsnResInfoDto) {
        // Defaults are type 1, status 0 and mode 0; the type is replaced for 42-series items.
        SubscribeLicenseResourceEntity resourceEntity = new SubscribeLicenseResourceEntity();
        resourceEntity.setId(UUID.randomUUID().toString());
        resourceEntity.setTenantId(updateLicenseResourceDto.getTenantId());
        resourceEntity.setActivationTime(new Date().getTime());
        resourceEntity.setType(1);
        resourceEntity.setStatus(0);
        resourceEntity.setMode(0);

        // The common series is checked first, so a code found in both sources uses the
        // common-series period. The get with res.getKey() matches because getLsnResInfoDto set the
        // series code from that key.
        if (updateLicenseResourceDto.getAllCloudSeriesMap().containsKey(lsnResInfoDto.getSeriesCode())) {
            //常规系列，证书周期(年)*系列个数(台)
            log.info("add new common series license: {}", lsnResInfoDto.getSeriesCode());
            float seriesPeriod = updateLicenseResourceDto.getAllCloudSeriesMap().get(res.getKey());
            // Remaining days are rounded up. For example, a period of 1 and a count of 3 give
            // ceil(1095) = 1095, and a period of 0.5 with a count of 1 gives ceil(182.5) = 183.
            long remain = (long) Math.ceil(seriesPeriod * lsnResInfoDto.getSeriesNum() * 365);
            resourceEntity.setRemain(String.valueOf(remain));
            resourceEntity.setSeries("Common Series");
            resourceEntity.setMaxDayFlag(null);
            lsnResInfoDto.getImportRecordEntity().setValidatePeriod(String.valueOf(seriesPeriod));
            lsnResInfoDto.getImportRecordEntity().setSeries(resourceEntity.getSeries());
        } else if (null != lsnResInfoDto.getItemEntity()) {
            //42系列，证书周期(年)*系列个数(台)
            log.info("add new 42 series license: {}", lsnResInfoDto.getSeriesCode());
            // The item's period is a string parsed as a float, so "2" with a count of 2 gives 1460
            // days. A non-numeric period throws NumberFormatException.
            float seriesPeriod = Float.parseFloat(lsnResInfoDto.getItemEntity().getValidatePeriod());
            long remain = (long) Math.ceil(seriesPeriod * lsnResInfoDto.getSeriesNum() * 365);
            resourceEntity.setRemain(String.valueOf(remain));
            resourceEntity.setSeries(lsnResInfoDto.getItemEntity().getSeries());
            resourceEntity.setType(lsnResInfoDto.getItemEntity().getType());
            lsnResInfoDto.getImportRecordEntity().setValidatePeriod(String.valueOf(seriesPeriod));
            lsnResInfoDto.getImportRecordEntity().setSeries(resourceEntity.getSeries());
        } else {
            // With neither a series nor an item, the remaining days and the series stay unset.
            log.debug("resourceEntity add no series license");
        }
        return resourceEntity;
    }

    /**
     * A duplicate series code keeps the period of the last entity returned.
     */
    static Map<String, Integer> getAllCloudSeriesMap() throws DataAccessException {
        Map<String, Integer> allCloudSeriesMap = new HashMap<>();
        List<CloudLicenseSeriesEntity> allCloudSeries =
                BranchLicenseMgrServiceProvider.getBranchLsnDBQueryAllApi().queryAllCloudSeries();
        for (CloudLicenseSeriesEntity entity : allCloudSeries) {
            allCloudSeriesMap.put(entity.getSeriesCode(), entity.getValidatePeriod());
        }
        return allCloudSeriesMap;
    }

    static List<CommonFeature> buildCommonFeatures(List<LicenseInfo> licenseInfos) {
        List<CommonFeature> commonFeatures = new ArrayList<>();
        for(LicenseInfo info : licenseInfos){
            commonFeatures.addAll(info.getCommonFeatureList());
        }
        return commonFeatures;
    }

    /**
     * The remaining count and the activation time are always refreshed, but status changes only
     * when remain is positive. Any non-zero status records a new expiry one month ahead, keyed by
     * series. Status 2 additionally adds the series to disableToComRes. When remain is zero or
     * negative, status and expiry fields are left as they were.
     */
    static void refreshStatusByRemain(Map<String, String> newExpireTime, List<String> disableToComRes,
                                      SubscribeLicenseResourceEntity resourceEntity, long remain) {
        resourceEntity.setRemain(String.valueOf(remain));
        if (0L < remain) {
            if(0 != resourceEntity.getStatus()) {
                newExpireTime.put(resourceEntity.getSeries(), String.valueOf(getOneMonthExpiredTime()));
            }
            if(2 == resourceEntity.getStatus()) {
                // 系列状态变更为可用，记录该系列
                disableToComRes.add(resourceEntity.getSeries());
            }

            resourceEntity.setStatus(0);
            resourceEntity.setArrearsDay(null);
            resourceEntity.setUnavailableTime(0L);
            resourceEntity.setExpiredTime(0L);
        }
        resourceEntity.setActivationTime(new Date().getTime());
    }

    /**
     * Calendar.add clamps to the end of the shorter month, so January 31 becomes the last day of
     * February.
     */
    static long getOneMonthExpiredTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTimeInMillis();
    }

}
