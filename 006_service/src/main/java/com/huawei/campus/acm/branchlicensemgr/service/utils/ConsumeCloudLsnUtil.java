/*
 * Keeps per-tenant license bookkeeping: it merges quota-consumption rows, reconciles cloud license
 * check entries against stored license-number rows, settles expired trial licenses and collects
 * distinct series. updateConsume looks up the stored rows for every incoming entity before writing
 * anything. It then deletes, inserts and updates in that order. updateNumEntities groups the check
 * entries (with Insight series removed), the stored number rows and the live device usage by
 * tenant id. It changes matching stored rows in place, builds new rows for check entries with no
 * match, logs stored rows that have no check entry, then saves the new rows and updates every
 * stored row.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.campus.acm.branchlicensemgr.dao.api.ICloudLsnCheckDao;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ICloudLsnNumDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.CloudLicenseCheckEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.CloudLicenseNumEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnQuaConsumeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.model.TenantDeviceInfo;
import com.huawei.campus.acm.branchlicensemgr.service.impl.CloudLicenseModeServiceImpl;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ConsumeCloudLsnUtil {
    private static final Logger log = LoggerFactory.getLogger(ConsumeCloudLsnUtil.class);

    private ConsumeCloudLsnUtil() {
    }

    /**
     * 消耗配额
     *
     * @param consuEntities 消耗配额信息
     * @throws DataAccessException 数据访问异常
     */
    public static void updateConsume(List<SubLsnQuaConsumeEntity> consuEntities) throws DataAccessException {
        log.info("updateConsume start. ");
        // The three lists are shared across all loop passes and filled by insertConsumeEntities,
        // so each incoming entity is compared only with rows stored before this call.
        List<SubLsnQuaConsumeEntity> insertEntities = new ArrayList<>();
        List<SubLsnQuaConsumeEntity> updateEntities = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        //分类型：insert,update,delete
        for (SubLsnQuaConsumeEntity entity : consuEntities) {
            List<SubLsnQuaConsumeEntity> tmp = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
                    .queryConsumeByTenantIdAndSeries(entity.getTenantId(), entity.getSeries());
            insertConsumeEntities(insertEntities, updateEntities, ids, entity, tmp);
        }
        //批量删除
        if (!ids.isEmpty()) {
            log.info("Delete multiple consume data records. ");
            BranchLicenseMgrServiceProvider.getBranchLsnDBRemoveApi().deleteQuaConsumeByIds(ids);
        }
        //批量插入
        if (!insertEntities.isEmpty()) {
            log.info("insertEntities. ");
            BranchLicenseMgrServiceProvider.getBranchLsnDBSaveApi().insertQuaConsume(insertEntities);
        }
        //批量更新
        if (!updateEntities.isEmpty()) {
            log.info("updateEntities. ");
            BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateConsumeEntities(updateEntities);
        }
    }

    /**
     * With no stored rows, the incoming entity is queued for insert. Otherwise the incoming amount
     * and every stored amount are summed into the last stored row, and all earlier stored rows are
     * queued for deletion. The incoming entity itself is then never inserted.
     */
    private static void insertConsumeEntities(List<SubLsnQuaConsumeEntity> insertEntities,
                                              List<SubLsnQuaConsumeEntity> updateEntities, List<String> ids,
                                              SubLsnQuaConsumeEntity entity, List<SubLsnQuaConsumeEntity> tmp) {
        if (!tmp.isEmpty()) {
            // Example: incoming 2 with stored rows A=3 and B=4 gives num 2+3+4=9.0. A's id goes to
            // ids and B is re-encrypted as "9.0" and queued for update.
            double num = getDoubleFromEncryString(entity.getNum());
            int count = tmp.size();
            for (SubLsnQuaConsumeEntity t : tmp) {
                count--;
                num += getDoubleFromEncryString(t.getNum());
                if (count > 0) {
                    ids.add(t.getId());
                } else {
                    log.info("last num = {}. ", num);
                    t.setNum(LicenseUtil.encrypt(String.valueOf(num)));
                    updateEntities.add(t);
                }
            }
        } else {
            insertEntities.add(entity);
        }
    }

    /**
     * Decrypts the stored amount and parses it as a double, and a null amount counts as 0. A
     * decrypted value that is not numeric makes Double.valueOf throw NumberFormatException.
     */
    private static double getDoubleFromEncryString(String input) {
        log.info("input string:{}", input);
        if (null != input) {
            return Double.valueOf(LicenseUtil.decrypt(input));
        }
        return 0d;
    }

    /**
     * 查询未激活和启用的加速Insight试用lsn申请的租户id
     *
     * @return 租户id
     * @throws DataAccessException 数据访问异常
     */
    public static List<String> getTenantIdWithInsightTrialLicense() throws DataAccessException {
        // The status codes 0 and 5 and the series key are passed to the query unchanged.
        List<Integer> statusList = new ArrayList<>();
        statusList.add(0);
        statusList.add(5);

        return BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
                .queryTenantBySeriesAndStatus("CI_common_series", statusList);
    }

    /**
     * 实时更新lsn数量
     *
     * @param lsnUsedWithTenantId 云平台实时查询到的资源信息
     * @throws DataAccessException 数据访问异常
     */
    public static void updateNumEntities(List<TenantDeviceInfo> lsnUsedWithTenantId) throws DataAccessException {
        //1、更新云平台的可用资源表信息
        ICloudLsnCheckDao cloudLsnCheckDaoImlp = CloudBuLicenseUtil.getICloudLsnCheckDaoImpl();
        // updateTenantCheckEntities removes Insight series from this list in place, so
        // getCloudLicenseNumEntities below also sees only the filtered entries.
        List<CloudLicenseCheckEntity> checkEntities = cloudLsnCheckDaoImlp.getAllLicenseCheckEntity();
        Map<String, List<CloudLicenseCheckEntity>> tenantCheckEntities = new HashMap<>();
        updateTenantCheckEntities(checkEntities, tenantCheckEntities);

        //2、查询OSS配额表的可用资源表信息
        ICloudLsnNumDao cloudLsnNumDaoImlp = CloudBuLicenseUtil.getICloudLsnNumDaoImpl();
        // isAddResource edits these rows in place (status and total), and the whole list is
        // written back below whether or not a row changed.
        List<CloudLicenseNumEntity> numEntitis = cloudLsnNumDaoImlp.getAllLicenseNumEntity();
        Map<String, List<CloudLicenseNumEntity>> tenantNumEntities = getTenantNumEntities(numEntitis);
        Map<String, List<TenantDeviceInfo>> tenantRealEntities = getTenantRealEntities(lsnUsedWithTenantId);

        //3、更新资源项
        List<CloudLicenseNumEntity> addEntities = getCloudLicenseNumEntities(checkEntities, tenantNumEntities,
                tenantRealEntities);
        // Only logs. It checks the stored rows loaded above, not the new rows in addEntities.
        dealCloudLicenseCheckEntity(tenantCheckEntities, numEntitis);

        //4、保存
        if (!CollectionUtil.isCollectionEmpty(addEntities)) {
            cloudLsnNumDaoImlp.save(addEntities);
        }
        if (!CollectionUtil.isCollectionEmpty(numEntitis)) {
            cloudLsnNumDaoImlp.update(numEntitis);
        }
        log.info("update check reource success.");
    }

    /**
     * Groups device usage by tenant id and keeps input order within each tenant. A null or empty
     * input gives an empty map.
     */
    private static Map<String, List<TenantDeviceInfo>> getTenantRealEntities(
            List<TenantDeviceInfo> lsnUsedWithTenantId) {
        Map<String, List<TenantDeviceInfo>> tenantRealEntities = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(lsnUsedWithTenantId)) {
            lsnUsedWithTenantId.forEach(info -> {
                if (!tenantRealEntities.containsKey(info.getTenantId())) {
                    tenantRealEntities.put(info.getTenantId(), new ArrayList<>());
                }
                tenantRealEntities.get(info.getTenantId()).add(info);
            });
        }
        return tenantRealEntities;
    }

    /**
     * Same grouping as getTenantRealEntities, applied to the stored license-number rows.
     */
    private static Map<String, List<CloudLicenseNumEntity>> getTenantNumEntities(
            List<CloudLicenseNumEntity> numEntitis) {
        Map<String, List<CloudLicenseNumEntity>> tenantNumEntities = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(numEntitis)) {
            numEntitis.forEach(entity -> {
                if (!tenantNumEntities.containsKey(entity.getTenantId())) {
                    tenantNumEntities.put(entity.getTenantId(), new ArrayList<>());
                }
                tenantNumEntities.get(entity.getTenantId()).add(entity);
            });
        }
        return tenantNumEntities;
    }

    /**
     * A stored row is flagged when its tenant has no check entries at all or none with the same
     * series. Nothing is changed and the row is still updated afterwards. Check entries must have
     * a non-null series, since equals is called on it.
     */
    private static void dealCloudLicenseCheckEntity(Map<String,
            List<CloudLicenseCheckEntity>> tenantCheckEntities,
                                                    List<CloudLicenseNumEntity> numEntitis) {
        for (CloudLicenseNumEntity numEntry : numEntitis) {
            boolean isMinus = true;
            if (tenantCheckEntities.containsKey(numEntry.getTenantId())) {
                isMinus = tenantCheckEntities.get(numEntry.getTenantId()).stream().noneMatch(
                        checkEntity -> checkEntity.getSeries().equals(numEntry.getSeries()));
            }
            if (isMinus) {
                //资源项有减少，要报alarm
                log.error("resource items reduce.");
            }
        }
    }

    /**
     * A check entry becomes a new row when its tenant has no stored rows, or none with its series.
     * The new row copies tenant, series, total and status and gets a random UUID as id.
     */
    private static List<CloudLicenseNumEntity> getCloudLicenseNumEntities(
            List<CloudLicenseCheckEntity> checkEntities,
            Map<String, List<CloudLicenseNumEntity>> tenantNumEntities,
            Map<String, List<TenantDeviceInfo>> tenantRealEntities) {
        List<CloudLicenseNumEntity> addEntities = new ArrayList<>();
        for (CloudLicenseCheckEntity checkEntry : checkEntities) {
            boolean isAdd = true;
            if (tenantNumEntities.containsKey(checkEntry.getTenantId())) {
                isAdd = isAddResource(tenantNumEntities, tenantRealEntities, checkEntry);
            }
            if (isAdd) {
                CloudLicenseNumEntity addEntity = new CloudLicenseNumEntity();
                addEntity.setTenantId(checkEntry.getTenantId());
                addEntity.setSeries(checkEntry.getSeries());
                addEntity.setTotalNum(checkEntry.getTotalNum());
                addEntity.setStatus(checkEntry.getStatus());
                addEntity.setId(UUID.randomUUID().toString());
                addEntities.add(addEntity);
            }
        }
        return addEntities;
    }

    /**
     * Only the first stored row with the same series is used, and break skips the rest. Returns
     * false once a match is found, so no new row is created for that entry.
     */
    private static boolean isAddResource(Map<String, List<CloudLicenseNumEntity>> tenantNumEntities,
                                         Map<String, List<TenantDeviceInfo>> tenantRealEntities,
                                         CloudLicenseCheckEntity checkEntry) {
        boolean isAdd = true;
        for (CloudLicenseNumEntity numEntity : tenantNumEntities.get(checkEntry.getTenantId())) {
            if (!numEntity.getSeries().equals(checkEntry.getSeries())) {
                continue;
            }
            isAdd = false;
            // Status is always synced to the check entry.
            if (!numEntity.getStatus().equals(checkEntry.getStatus())) {
                //状态更新
                numEntity.setStatus(checkEntry.getStatus());
            }
            //资源项只能增加，不能减少，减少要报alarm，
            // 需要判断用量,若已经购买了,则不可更新，需要报警，没有购买,即使减少了也不能体现出来
            if (checkEntry.getTotalNum() >= numEntity.getTotalNum()) {
                numEntity.setTotalNum(checkEntry.getTotalNum());
            } else {
                log.info("num reduce.");
                reduceNum(tenantRealEntities, checkEntry, numEntity);
            }
            break;
        }
        return isAdd;
    }

    /**
     * Insight series are removed before grouping, so they never reach the add or reduce logic. A
     * null or empty list leaves the map empty.
     */
    private static void updateTenantCheckEntities(List<CloudLicenseCheckEntity> checkEntities,
                                                  Map<String, List<CloudLicenseCheckEntity>> tenantCheckEntities)
            throws DataAccessException {

        if (!CollectionUtil.isCollectionEmpty(checkEntities)) {
            // 过滤Insight资源项
            List<String> insightSeriesList = CloudLicenseModeServiceImpl.getInsightSeries();
            filterDeviceSeries(checkEntities, insightSeriesList);
            checkEntities.forEach(entity -> {
                if (!tenantCheckEntities.containsKey(entity.getTenantId())) {
                    tenantCheckEntities.put(entity.getTenantId(), new ArrayList<>());
                }
                tenantCheckEntities.get(entity.getTenantId()).add(entity);
            });
        }
    }

    /**
     * Lowers the stored total only when device usage allows it. If the tenant has no usage data,
     * the stored total stays unchanged.
     */
    private static void reduceNum(Map<String, List<TenantDeviceInfo>> tenantRealEntities,
                                  CloudLicenseCheckEntity checkEntry,
                                  CloudLicenseNumEntity numEntity) {
        List<TenantDeviceInfo> tenantDeviceInfos = tenantRealEntities.get(checkEntry.getTenantId());
        if (null == tenantDeviceInfos) {
            return;
        }
        // Example: stored 10 and check 8. A usage entry with seriesNo 6 sets the total to 8, while
        // seriesNo 9 only logs and leaves 10. With several entries, any one at or below 8 lowers
        // the total.
        tenantDeviceInfos.stream().filter(info -> checkEntry.getSeries().equals(info.getSeries()))
                .forEach(info -> {
                    if (checkEntry.getTotalNum() < info.getSeriesNo()) {
                        log.error("tenant resource num reduce.{},{}", checkEntry.getTenantId(),
                                checkEntry.getSeries());//报alarm。
                    } else {
                        numEntity.setTotalNum(checkEntry.getTotalNum());
                    }
                });
    }

    /**
     * 结算Insight试用lsn
     *
     * @param trialLicenseEntity Insight试用lsn相关信息
     * @throws DataAccessException 数据访问异常
     */
    public static void consumeTrialLicense(SubscribeLicenseResourceEntity trialLicenseEntity)
            throws DataAccessException {
        // Nothing happens for null or unexpired entities. The entity is persisted as passed in,
        // then the tenant cache is updated with its series mapped to its status as text.
        if (null != trialLicenseEntity && DataUtil.isExpired(trialLicenseEntity)) {//过期
            List<SubscribeLicenseResourceEntity> newEntities = new ArrayList<>();
            newEntities.add(trialLicenseEntity);
            BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsn(newEntities);

            //更新缓存
            Map<String, String> updateMap = new HashMap<>();
            updateMap.put(trialLicenseEntity.getSeries(), String.valueOf(trialLicenseEntity.getStatus()));
            LicenseUtil.updateTenantCache(trialLicenseEntity.getTenantId(), updateMap);
        }
    }

    private static void filterDeviceSeries(List<CloudLicenseCheckEntity> checkEntities,
                                           List<String> insightSeriesList) {
        // An empty or null Insight list removes nothing. removeAll relies on entity equality to
        // drop the matched entries.
        List<CloudLicenseCheckEntity> deleteList = checkEntities.stream().filter(entity ->
                        !CollectionUtil.isCollectionEmpty(insightSeriesList)
                                && insightSeriesList.contains(entity.getSeries()))
                .collect(Collectors.toList());
        if (!CollectionUtil.isCollectionEmpty(deleteList)) {
            checkEntities.removeAll(deleteList);
        }
    }

    /**
     * 获取资源包中所有资源项的series
     *
     * @param deviceResources deviceResources
     * @return 去重后的series列表
     */
    public static List<String> getCurSeriesList(List<SubscribeLicenseResourceEntity> deviceResources) {
        // Keeps each series once, in first-seen order. The contains check is a linear scan per
        // element. Null or empty input returns an empty list.
        List<String> curSeriesList = new ArrayList<>();
        if (deviceResources != null && !deviceResources.isEmpty()) {
            deviceResources.stream()
                    .filter(res -> !curSeriesList.contains(res.getSeries()))
                    .forEach(res -> curSeriesList.add(res.getSeries()));
            return curSeriesList;
        }
        return curSeriesList;
    }
}
