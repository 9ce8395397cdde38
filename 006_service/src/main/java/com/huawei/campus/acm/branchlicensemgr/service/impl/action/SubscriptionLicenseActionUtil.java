/*
 * Provides static helpers for checking uploaded subscription license data. One loads the existing
 * resource entities to compare against. The other checks an upload's record details against
 * resource counts and rewrites the new-resource map into increments. The split flag chooses
 * between all series and only the all-zero tenant's series. checkSubResourceInsufficient reports
 * problems only by throwing ValidatorException, and passes any series missing from the new map to
 * dealIlegalSeries, which then always throws.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl.action;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLsnRecordDetailEntity;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SubscriptionLicenseActionUtil {
    private static final Logger log = LoggerFactory.getLogger(SubscriptionLicenseActionUtil.class);

    private SubscriptionLicenseActionUtil() {

    }

    /**
     * 获取资源信息，用于比较资源是否足够
     *
     * @param splitFlag 拆分标志位，false没有拆，true已经拆分
     * @param disabled 用于收集状态为2的系列名
     * @return List<SubscribeLicenseResourceEntity>
     * @throws DataAccessException DataAccessException.class
     */
    public static List<SubscribeLicenseResourceEntity> getSubLsnResEntities(boolean splitFlag,
                                                                            List<String> disabled)
            throws DataAccessException {
        List<SubscribeLicenseResourceEntity> subLsnSourceEntityList;
        // Unsplit: every series of every tenant is loaded and disabled is left untouched. Split:
        // only the all-zero tenant's resources are loaded, and the series names of that tenant's
        // status-2 entries are appended to the caller's disabled list, which must therefore be
        // mutable.
        if (!splitFlag) {
            subLsnSourceEntityList = BranchLicenseMgrServiceProvider.getBranchLsnDBGetAllApi().getAllSeries();
        } else {
            subLsnSourceEntityList = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
                    .queryLsnResourceByTenantId("00000000-0000-0000-0000-000000000000");
            List<Integer> status = new ArrayList<>();
            List<String> tenantIds = new ArrayList<>();
            status.add(2);
            tenantIds.add("00000000-0000-0000-0000-000000000000");
            List<SubscribeLicenseResourceEntity> disabledEntities;
            disabledEntities = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
                    .querySeriesByStatus(status, tenantIds);
            if (!CollectionUtil.isCollectionEmpty(disabledEntities)) {
                disabledEntities.stream().map(SubscribeLicenseResourceEntity::getSeries).forEach(disabled::add);
            }
        }
        // Never returns null: a null or empty query result becomes a new empty list.
        if (CollectionUtil.isCollectionEmpty(subLsnSourceEntityList)) {
            subLsnSourceEntityList = new ArrayList<>();
        }
        return subLsnSourceEntityList;
    }

    /**
     * 判断订阅许可本地资源是否满足租户需求
     *
     * @param resourceMap 之前系列分类信息
     * @param newResourceMap 本次系列分类信息
     * @param lsnRecordDetailList 记录详情列表
     * @throws DataAccessException 自定义异常类
     * @throws ValidatorException 自定义异常类
     */
    public static void checkSubResourceInsufficient(Map<String, String> resourceMap,
                                                    Map<String, String> newResourceMap,
                                                    List<SubscribeLsnRecordDetailEntity> lsnRecordDetailList)
            throws DataAccessException, ValidatorException {
        log.info("Begin to check subscribe license resource is insufficent.");

        // A null record list skips every check; an empty list runs no iterations and returns
        // normally.
        if (null == lsnRecordDetailList) {
            return;
        }
        // A null-filled array of the same size gives dupLst the length Collections.copy requires,
        // so the loop walks a separate list that holds the same record objects.
        SubscribeLsnRecordDetailEntity[] lsnRecordDetailEntities =
                new SubscribeLsnRecordDetailEntity[lsnRecordDetailList.size()];
        List<SubscribeLsnRecordDetailEntity> dupLst = new ArrayList<>(Arrays.asList(lsnRecordDetailEntities));
        Collections.copy(dupLst, lsnRecordDetailList);
        List<String> ilegalSeries = new ArrayList<>();
        boolean noNeedToProcess = false;
        for (SubscribeLsnRecordDetailEntity entity : dupLst) {
            String resourceName = entity.getSeriesCode();
            int currentNum = entity.getSeriesNo();
            if (null == resourceName) {
                log.error("resourcename is null, Failed to parse license resource.");
                throw new ValidatorException("core.validator.branchlicensemgr.upload.failed.0310000006",
                    new String[] {"null"});
            }
            String res = resourceName;
            String series = entity.getSeries();
            // A code missing from the new map marks its series as illegal. The flag never resets,
            // so after the first miss, later records are only checked for further misses, and no
            // counts are parsed or changed.
            if (!newResourceMap.containsKey(res)) {
                log.info("Resource  {} is insufficient", resourceName);
                ilegalSeries.add(series);
                noNeedToProcess = true;

            }
            // 一旦发现缺失的系列，后续只收集缺失系列，不再计算增量
            if (noNeedToProcess) {
                continue;
            }
            try {
                // resourceMap must hold a numeric count for each code that is still processed; a
                // missing or non-numeric value makes parseInt throw, which becomes the
                // number-format ValidatorException.
                int uploadNum = Integer.parseInt(resourceMap.get(res));
                // Example: an upload of 10 against a current 4 stores "6" for the code, 4 against
                // 4 removes the code, and 3 against 4, or any current count of 0, rejects the
                // upload.
                if (0 == currentNum || uploadNum < currentNum) {
                    log.info("Resource  {} is insufficient,{}", resourceName, series);
                    throw new ValidatorException("core.validator.branchlicensemgr.upload.failed.0310000006",
                        new String[] {series});
                }
                if (currentNum == uploadNum) {
                    newResourceMap.remove(res);
                    continue;
                }
                int addNum = uploadNum - currentNum;
                newResourceMap.remove(res);
                newResourceMap.put(res, String.valueOf(addNum));
            } catch (NumberFormatException e) {
                log.error("license resource number is over limits or number formate error!");
                throw new ValidatorException("core.validator.branchlicensemgr.upload.failed.03100000010", e);
            }
        }
        // Runs only after the loop finishes, so a count error in a record before the first miss is
        // thrown before any missing series is reported.
        dealIlegalSeries(lsnRecordDetailList, ilegalSeries);
    }

    /**
     * A non-empty illegal list implies at least one record, so get(0) is in range, and that
     * record's tenant id is used for every lookup. A stored resource whose decrypted used value is
     * not "0" is reported under its own series; otherwise the first missing series is reported.
     */
    private static void dealIlegalSeries(List<SubscribeLsnRecordDetailEntity> lsnRecordDetailList,
                                         List<String> ilegalSeries) throws DataAccessException, ValidatorException {
        if (ilegalSeries.isEmpty()) {
            return;
        }
        for (String ilegal : ilegalSeries) {
            SubscribeLicenseResourceEntity entity = BranchLicenseMgrServiceProvider.getBranchLsnDBGetApi()
                    .getResourceEntityByTenantIdAndSeries(lsnRecordDetailList.get(0).getTenantId(), ilegal);
            if (entity != null && !"0".equals(LicenseUtil.decrypt(entity.getUsed()))) {
                throw new ValidatorException("core.validator.branchlicensemgr.upload.failed.0310000006",
                    new String[] {ilegal});
            }
        }
        throw new ValidatorException("core.validator.branchlicensemgr.upload.failed.0310000006",
            new String[] {ilegalSeries.get(0)});
    }
}
