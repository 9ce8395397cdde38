/*
 * Turns license price tables into money values. setItemPriceMap loads a series-to-unit-price table
 * for the current subscription mode, and both calculators take a table of that shape as input.
 * calLicenseValue adds the value of the remaining license stock to a starting sum and rejects a
 * negative total. calculateCostPerDay prices a set of device counts and also reports which of
 * those series have no stored resource record. Prices are held as strings and parsed to long on
 * each use; all methods are static and keep no state between calls.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl.action;

import com.huawei.campus.acm.branchlicensemgr.dao.api.ILicenseModeDao;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ISubscribeLsnItemDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseItemEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.service.constant.LicenseConstants;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.ncecommon.exceptionconvert.exception.common.CommunicateException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 计算总license
 *
 */
public final class CalLicenseValueUtil {
    private static final Logger log = LoggerFactory.getLogger(CalLicenseValueUtil.class);

    /**
     * Mode codes passed to getItemsByModes. The cloud code is chosen only when the stored version
     * selection equals "cloud", ignoring case; otherwise the branch code is used, including when
     * the selection is null.
     */
    private static final int CLOUD_SUBSCRIPTION = 1;
    private static final int BRANCH_SUBSCRIPTION = 0;
    /**
     * Series name that calculateCostPerDay skips, so it is not priced, not checked against the
     * price table and not recorded as missing.
     */
    private static final String THIRD_PARTY_SERIES = "Third-party Device Management";

    private CalLicenseValueUtil() {
        // do nothing
    }

    /**
     * 计算license总值
     *
     * @param sumValue 总值
     * @param licenseResources 当前分支资源状态
     * @param itemEntityMap 分支资源的价目表
     * @param tenantId null时剩余量需解密，not null时直接解析
     * @return 计算结果
     * @throws ValidatorException 异常
     */
    public static long calLicenseValue(long sumValue, Map<String, SubscribeLicenseResourceEntity> licenseResources,
                                Map<String, String> itemEntityMap, String tenantId) throws ValidatorException {
        // Each entry adds remain times unit price to the running total; e.g. sumValue 100 with a
        // remain of 3 at price 5 gives 115. A key missing from itemEntityMap reaches
        // Long.parseLong as null and throws NumberFormatException.
        long totalValue = sumValue;
        Set<Map.Entry<String, SubscribeLicenseResourceEntity>> resourceEntrySet = licenseResources.entrySet();
        for (Map.Entry<String, SubscribeLicenseResourceEntity> entry : resourceEntrySet) {
            long seriesRemain = 0L;
            if (null == tenantId) {
                // 剩余量为加密值
                seriesRemain = LicenseUtil.getDecryptLongValue(entry.getValue().getRemain());
            } else {
                // 剩余量为明文
                seriesRemain = Long.parseLong(entry.getValue().getRemain());
            }
            long price = Long.parseLong(itemEntityMap.get(entry.getKey()));
            // 剩余金额
            totalValue += (seriesRemain * price);
        }
        // 判断总金额是否为负值，若为负值则提示错误
        if (totalValue < 0) {
            // The sign is checked only after all entries are added, so a negative sumValue or
            // entry can be offset by the others; only the final total must be non-negative.
            log.error("[BranchLicenseMgrServiceImpl]license value is less than 0.");
            throw new ValidatorException("core.validator.licensemgr.unify.validator.03100105");
        }
        return totalValue;
    }

    /**
     * 计算总价格
     *
     * @param resourceDtoMap 设备数量
     * @param itemFromDB 物料表
     * @param licenseRemainFromDb 当前资源状态
     * @param neSupportedSeries 资源中不存在的series
     * @return 设备总金额
     * @throws ValidatorException 校验异常
     */
    public static long calculateCostPerDay(Map<String, Integer> resourceDtoMap,
        Map<String, String> itemFromDB, Map<String, SubscribeLicenseResourceEntity> licenseRemainFromDb,
                                           List<String> neSupportedSeries) throws ValidatorException {
        // Quantity times price is summed for each series; e.g. 4 devices at price 10 plus 2 at
        // price 25 gives 90. Math.multiplyExact throws ArithmeticException if a single product
        // overflows a long.
        long basicValue = 0;
        // 循环获取设备资源的价格，并且累加
        for (Map.Entry<String, Integer> entry : resourceDtoMap.entrySet()) {
            if (THIRD_PARTY_SERIES.equals(entry.getKey())) {
                // 排除“Third-party Device Management”
                continue;
            }
            // Validation comes before recording, so an unsupported series aborts the whole call,
            // while series appended to neSupportedSeries by earlier iterations stay in the
            // caller's list.
            if (!itemFromDB.containsKey(entry.getKey())) {
                // 判断是否支持该设备
                log.error("[BranchLicenseMgrServiceImpl]license resource do not support.");
                throw new ValidatorException("core.validator.licensemgr.unify.validator.03100101");
            }
            long price = Long.parseLong(itemFromDB.get(entry.getKey()));
            int deviceQuantity = entry.getValue();
            // 设备的总金额
            basicValue += Math.multiplyExact(deviceQuantity, price);
            // 判断资源中是否存在所需要的series，对于没有的series，需要记录下来
            if (!licenseRemainFromDb.containsKey(entry.getKey())) {
                // The caller's list is changed in place. Because map keys are unique, each series
                // is added at most once per call, but entries already in the list are not
                // deduplicated.
                neSupportedSeries.add(entry.getKey());
            }
        }
        return basicValue;
    }

    /**
     * 获取物料单价表，先获取物料表，再获得单价表
     * 重复的series只取第一条
     *
     * @return 当前的物料单价
     */
    public static Map<String, String> setItemPriceMap() throws DataAccessException, ValidatorException,
        CommunicateException {

        // 获取物料信息
        log.info("[SetLicenseUnifiedActionUtil]Begin to get license iteminfo.");
        // A missing DAO and a missing mode record both surface as CommunicateException, with the
        // name of the absent object as the message argument.
        ILicenseModeDao modeService = BranchLicenseMgrServiceProvider.getLicenseModeDao();
        if (null == modeService) {
            log.error("[SetLicenseUnifiedActionUtil]Failed to get license dao service.");
            throw new CommunicateException(LicenseConstants.UNKNOWN_EXCEPTION,
                new String[]{"ILicenseModeDao"});
        }
        LicenseModeEntity modeEntity = modeService.getEntity();
        if (null == modeEntity) {
            log.error("[SetLicenseUnifiedActionUtil]modeEntity is null.");
            throw new CommunicateException(LicenseConstants.UNKNOWN_EXCEPTION,
                new String[]{"LicenseModeEntity"});
        }
        List<Integer> modeList = new ArrayList<>();
        if ("cloud".equalsIgnoreCase(modeEntity.getVersionSelect())) {
            modeList.add(CLOUD_SUBSCRIPTION);
        } else {
            modeList.add(BRANCH_SUBSCRIPTION);
        }
        ISubscribeLsnItemDao itemDao = SpringBeanFactory.getBean(ISubscribeLsnItemDao.class);
        List<SubscribeLicenseItemEntity> itemEntityList = itemDao.getItemsByModes(modeList);
        // A null or empty item list is a validation error, so a successful return always holds at
        // least one entry.
        if ((null == itemEntityList) || itemEntityList.isEmpty()) {
            log.error("[SetLicenseUnifiedActionUtil]Can not get license iteminfo.");
            throw new ValidatorException("core.validator.licensemgr.common.03100002");
        } else {
            Map<String, String> itemsMap = new HashMap<>();
            // The sequential stream visits items in list order and skips series already present,
            // so the first price for each series wins; e.g. prices "10" then "12" for the same
            // series leave "10".
            itemEntityList.stream().filter(
                itemEntity -> !itemsMap.containsKey(itemEntity.getSeries())).forEach(
                itemEntity -> itemsMap.put(itemEntity.getSeries(), itemEntity.getPrice()));
            return itemsMap;
        }
    }
}
