/*
 * Aggregates per-tenant license quota consumption records, whose counts are stored encrypted, into
 * per-series and per-tenant device totals. Records are copied, decrypted and summed under a
 * tenant-plus-series key by obtainSumMap. The integer part of each sum becomes a device count, and
 * a nonzero fractional remainder is re-encrypted as a fresh record in insertList. Every consumed
 * record id goes to deleteList, so a caller can replace the old rows through getDelList and
 * getInsertList, and both list-building entry points clear these shared lists first.
 * getSumTenantDeviceInfo also fills deviveQuantityList, which getSumDeviceInfo and
 * getStringIntegerMap read to leave series out, so it must run first for that exclusion to apply;
 * the "Distributed AP" series is never counted.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnQuaConsumeEntity;
import com.huawei.campus.acm.branchlicensemgr.model.TenantDeviceInfo;
import com.huawei.campus.acm.branchlicensemgr.model.lsndto.LsnApplyInputDto;
import com.huawei.campus.acm.branchlicensemgr.service.builder.QuantityMapBuilder;
import com.huawei.campus.acm.branchlicensemgr.service.license.external.GetSplitTenantLsnStatus;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.CommunicateException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 转换获取设备信息
 *
 */

public final class DeviceInfoConvertor {
    private static final Logger log = LoggerFactory.getLogger(DeviceInfoConvertor.class);

    /**
     * Separator in sumMap keys of the form tenantId#series; getSumTenantDeviceInfo splits on it to
     * recover the series.
     */
    private static final String LINKTAG = "#";
    /**
     * Prefix that turns a fractional digit string back into a value below one, e.g. "75" becomes
     * "0.75".
     */
    private static final String ZEROPOINT = "0.";

    /**
     * Remainder records built by formInsertList during the last getSumTenantDeviceInfo or
     * getSumQuaTntDevInfos call; static, shared by all callers, and handed out by reference from
     * getInsertList.
     */
    private static List<SubLsnQuaConsumeEntity> insertList = new ArrayList<>();
    /**
     * Ids of every record consumed during the last such call, Distributed AP records included;
     * handed out by reference from getDelList.
     */
    private static List<String> deleteList = new ArrayList<>();

    // 用于判断是否是未停启同步的系列
    private static List<String> deviveQuantityList = new ArrayList<>();

    private DeviceInfoConvertor() {
    }

    /**
     * 获取总的设备信息
     *
     * @param quaConsumeEntities quaConsumeEntities
     * @return 总的设备信息
     * @throws CommunicateException CommunicateException
     * @throws DataAccessException  DataAccessException
     */
    public static Map<String, Integer> getSumDeviceInfo(List<SubLsnQuaConsumeEntity> quaConsumeEntities)
        throws CommunicateException, DataAccessException {
        // An empty input yields an empty map.
        Map<String, Integer> seriesNumMap = new HashMap<>();
        if (CollectionUtil.isCollectionEmpty(quaConsumeEntities)) {
            return seriesNumMap;
        }

        List<String> seriesList = new ArrayList<>();
        Map<String, Double> seriesTmpMap = new HashMap<>();

        // Sums decrypted counts per series across all tenants; seriesList only records which
        // series already have a running total.
        quaConsumeEntities.stream().filter(entity -> !("Distributed AP".equals(entity.getSeries())))
            .forEach(entity -> {
                if (!seriesList.contains(entity.getSeries())) {
                    seriesList.add(entity.getSeries());
                    seriesTmpMap.put(entity.getSeries(), getDoubleFromEncryString(entity.getNum()));
                } else {
                    double initValue = seriesTmpMap.get(entity.getSeries());
                    seriesTmpMap.put(entity.getSeries(), (getDoubleFromEncryString(entity.getNum()) + initValue));
                }
            });
        Iterator<Map.Entry<String, Double>> entries = seriesTmpMap.entrySet().iterator();

        while (entries.hasNext()) {
            Map.Entry<String, Double> entry = entries.next();
            // 如果是未进行过停启同步的系列，则不占用具体的系列额度
            if (deviveQuantityList.contains(entry.getKey())) {
                // These are series that getSumTenantDeviceInfo saw but could not give a whole
                // device to any tenant, so they take no series quota here.
                continue;
            }
            double num = entry.getValue();
            // The cast truncates, so a total of 2.25 is stored as 2, and a total of 0.75 becomes 0
            // and is left out of the map.
            if (0 != (int) num) {
                seriesNumMap.put(entry.getKey(), (int) num);
            }
        }
        log.info("seriesNumMap:{}", seriesNumMap);
        return seriesNumMap;
    }

    /**
     * 获取租户下总的设备信息
     *
     * @param quaConsumeEntities quaConsumeEntities
     * @return 租户下总的设备信息
     * @throws CommunicateException CommunicateException
     * @throws DataAccessException DataAccessException
     */
    public static Map<String, Integer> getSunmDeviceInfo(List<SubLsnQuaConsumeEntity> quaConsumeEntities)
        throws CommunicateException, DataAccessException {
        Map<String, Integer> seriesNumMap = new HashMap<>();
        if (CollectionUtil.isCollectionEmpty(quaConsumeEntities)) {
            return seriesNumMap;
        }
        Map<String, Double> tmpMap = new HashMap<>();
        Map<String, SubLsnQuaConsumeEntity> sumMap = new HashMap<>();

        // Entities are copied first because obtainSumMap overwrites num on what it stores, so the
        // caller's list keeps its encrypted values.
        quaConsumeEntities.stream().map(DeviceInfoConvertor::convertDto)
            .filter(entity -> !("Distributed AP".equals(entity.getSeries())))
            .forEach(entity -> obtainSumMap(tmpMap, sumMap, entity));
        // Keeps only tenant-series sums that pass the status check, each cut to its whole-device
        // count, and then totals them per series.
        List<SubLsnQuaConsumeEntity> tenantConsumeEntities = getSubLsnQuaConsumeEntities(sumMap);
        return getStringIntegerMap(seriesNumMap, tenantConsumeEntities);
    }

    /**
     * Totals the already decrypted whole-number counts per series, then drops series held in
     * deviveQuantityList and zero totals; the given seriesNumMap is filled and returned.
     */
    private static Map<String, Integer> getStringIntegerMap(Map<String, Integer> seriesNumMap,
        List<SubLsnQuaConsumeEntity> tenantConsumeEntities) {
        List<String> seriesList = new ArrayList<>();
        Map<String, Double> seriesTmpMap = new HashMap<>();

        tenantConsumeEntities.stream().filter(entity -> !("Distributed AP".equals(entity.getSeries())))
            .forEach(entity -> {
                if (!seriesList.contains(entity.getSeries())) {
                    seriesList.add(entity.getSeries());
                    // num is plain text such as "3" at this point, so Double.valueOf is used
                    // instead of decrypting.
                    seriesTmpMap.put(entity.getSeries(), Double.valueOf(entity.getNum()));
                } else {
                    double initValue = seriesTmpMap.get(entity.getSeries());
                    seriesTmpMap.put(entity.getSeries(), (Double.valueOf(entity.getNum()) + initValue));
                }
            });
        seriesTmpMap.entrySet().stream().filter(entry -> !deviveQuantityList.contains(entry.getKey()))
            .forEach(entry -> {
                double num = entry.getValue();
                if (0 != (int) num) {
                    seriesNumMap.put(entry.getKey(), (int) num);
                }
            });
        log.info("seriesNumMap:{}", seriesNumMap);
        return seriesNumMap;
    }

    /**
     * Builds one copy per tenant-series sum whose checkTenantLsnStatus passes; num keeps only the
     * part before the dot, so a summed "3.75" becomes "3".
     */
    private static List<SubLsnQuaConsumeEntity> getSubLsnQuaConsumeEntities(Map<String, SubLsnQuaConsumeEntity> sumMap)
        throws DataAccessException {
        List<SubLsnQuaConsumeEntity> tenantConsumeEntities = new ArrayList<>();
        for (SubLsnQuaConsumeEntity tenantEntity : sumMap.values()) {
            LsnApplyInputDto lsnApplyInputDto = new LsnApplyInputDto();
            lsnApplyInputDto.setTenantId(tenantEntity.getTenantId());
            lsnApplyInputDto.setSeriesName(tenantEntity.getSeries());
            if (!GetSplitTenantLsnStatus.checkTenantLsnStatus(lsnApplyInputDto)) {
                continue;
            }
            SubLsnQuaConsumeEntity tmpEntity = new SubLsnQuaConsumeEntity();
            tmpEntity.setId(tenantEntity.getId());
            tmpEntity.setTenantId(tenantEntity.getTenantId());
            tmpEntity.setSeries(tenantEntity.getSeries());
            tmpEntity.setNum(getIntpartString(tenantEntity.getNum()));
            tmpEntity.setTime(tenantEntity.getTime());
            tenantConsumeEntities.add(tmpEntity);
        }
        return tenantConsumeEntities;
    }

    /**
     * 获取总租户设备信息
     *
     * @param quaConsumeEntities quaConsumeEntities
     * @return  总租户设备信息
     * @throws CommunicateException CommunicateException
     * @throws DataAccessException  DataAccessException
     */
    public static Map<String, List<TenantDeviceInfo>> getSumTenantDeviceInfo(List<SubLsnQuaConsumeEntity> quaConsumeEntities)
        throws CommunicateException, DataAccessException {
        // Clearing first makes the lists reflect only this call; references returned earlier by
        // getDelList or getInsertList see the clear too.
        insertList.clear();
        deleteList.clear();
        Map<String, List<TenantDeviceInfo>> devMap = new HashMap<>();
        if (CollectionUtil.isCollectionEmpty(quaConsumeEntities)) {
            return devMap;
        }
        Map<String, Double> tmpMap = new HashMap<>();
        Map<String, SubLsnQuaConsumeEntity> sumMap = new HashMap<>();
        log.info("TEST:{}", quaConsumeEntities);
        putQuaConsumesToTenantSeriesMap(quaConsumeEntities, tmpMap, sumMap);
        log.info("sumMap:{}", sumMap);
        log.info("deleteList:{}", deleteList);
        sumMap.entrySet().forEach(entry -> {
            // Takes the text after the first '#', which is the whole series as long as neither the
            // tenant id nor the series holds a '#'.
            String seriesName = entry.getKey().split(LINKTAG)[1];
            // 用于判断是否是未停启同步的系列
            if (!deviveQuantityList.contains(seriesName)) {
                // Every series seen is added here; the removeAll after the loop takes back those
                // that got at least one counted tenant.
                deviveQuantityList.add(seriesName);
            }
            SubLsnQuaConsumeEntity entity = entry.getValue();
            // The remainder record is built even when the whole count is zero, so a sum of 0.5
            // still yields an encrypted "0.5" insert.
            formInsertList(entity);
            TenantDeviceInfo tenantDeviceInfo = new TenantDeviceInfo();
            tenantDeviceInfo.setTenantId(entity.getTenantId());
            tenantDeviceInfo.setSeries(entity.getSeries());
            // For a sum of "3.75" this is 3; a zero count adds no device info for that tenant.
            int seriesNo = Integer.parseInt(splitString(entity.getNum())[0]);
            if (0 == seriesNo) {
                return;
            }
            tenantDeviceInfo.setSeriesNo(Integer.parseInt(splitString(entity.getNum())[0]));
            List<TenantDeviceInfo> tenantDevices = new ArrayList<>();
            // Groups device infos by series, creating the list on the first tenant seen for that
            // series.
            if (!devMap.keySet().contains(seriesName)) {
                tenantDevices.add(tenantDeviceInfo);
                devMap.put(seriesName, tenantDevices);
            } else {
                List<TenantDeviceInfo> tmpList = devMap.get(seriesName);
                tmpList.add(tenantDeviceInfo);
            }
        });
        // What remains is the series whose every tenant summed below one, plus any added by
        // earlier calls and not counted now, because the list is never cleared.
        deviveQuantityList.removeAll(devMap.keySet());
        log.info("deviveQuantityList:{}", deviveQuantityList);
        return devMap;
    }

    /**
     * 获取总租户设备信息
     *
     * @param splitFlag  splitFlag
     * @return  总租户设备信息
     * @throws CommunicateException CommunicateException
     * @throws DataAccessException DataAccessException
     */
    public static List<TenantDeviceInfo> getSumQuaTntDevInfos(boolean splitFlag)
        throws CommunicateException, DataAccessException {
        // 清空上次列表
        insertList.clear();
        // Both lists are cleared together, so the delete and insert sets describe the same pass.
        deleteList.clear();
        log.info("[LicenseUtil] get sum tenant device info begain");
        List<TenantDeviceInfo> tenantDeviceInfos = new ArrayList<>();
        // Reads every consumption record from the database rather than taking them as an argument.
        List<SubLsnQuaConsumeEntity> quaConsumeEntities = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryAllApi()
            .queryAllQuaConsumeEntities();
        if (CollectionUtil.isCollectionEmpty(quaConsumeEntities)) {
            return tenantDeviceInfos;
        }
        Map<String, Double> tmpMap = new HashMap<>();
        Map<String, SubLsnQuaConsumeEntity> sumMap = new HashMap<>();
        log.info("TEST:{}", quaConsumeEntities);
        for (SubLsnQuaConsumeEntity quaEntity : quaConsumeEntities) {
            // 是否正在进行停启同步的判断
            LsnApplyInputDto lsnApplyInputDto = new LsnApplyInputDto();
            lsnApplyInputDto.setTenantId(quaEntity.getTenantId());
            lsnApplyInputDto.setSeriesName(quaEntity.getSeries());
            // Records for which dealSubLsnStatus reports true are skipped before anything is
            // recorded, so their ids stay out of deleteList.
            if (QuantityMapBuilder.dealSubLsnStatus(splitFlag, quaEntity.getTenantId(), quaEntity.getSeries(),
                    lsnApplyInputDto)) {
                continue;
            }
            // Without the split flag, records whose tenant license cache status check fails are
            // skipped as well.
            if (!splitFlag && !QuantityMapBuilder.isTenantLsnCacheStatus(quaEntity.getTenantId(),
                    quaEntity.getSeries())) {
                log.info("tnt status tenant {},series{}", quaEntity.getTenantId(), quaEntity.getSeries());
                continue;
            }
            SubLsnQuaConsumeEntity entity = convertDto(quaEntity);
            // The id is recorded before the Distributed AP check, so those records are deleted but
            // never summed or reinserted.
            formDeleteList(entity);
            if ("Distributed AP".equals(entity.getSeries())) {
                continue;
            }
            obtainSumMap(tmpMap, sumMap, entity);
        }
        log.info("sumMap:{}", sumMap);
        log.info("deleteList:{}", deleteList);
        // 下面封装成TenantDeviceInfo
        return getTenantDeviceInfos(tenantDeviceInfos, sumMap);
    }

    /**
     * Adds a record to the running total for its tenant and series. The first record becomes the
     * stored sum entity, with num replaced by its decrypted value as text. Each later record adds
     * its decrypted value and rewrites that stored num; for example, encrypted nums worth 1.25 and
     * 2.5 leave num "3.75". tmpMap joins tenant and series with no separator, while sumMap uses
     * '#'.
     */
    private static void obtainSumMap(Map<String, Double> tmpMap, Map<String, SubLsnQuaConsumeEntity> sumMap,
        SubLsnQuaConsumeEntity entity) {
        if (!tmpMap.keySet().contains(entity.getTenantId() + entity.getSeries())) {
            double douValue = getDoubleFromEncryString(entity.getNum());
            tmpMap.put(entity.getTenantId() + entity.getSeries(), douValue);
            entity.setNum(String.valueOf(douValue));
            sumMap.put(entity.getTenantId() + LINKTAG + entity.getSeries(), entity);
        } else {
            double initValue = tmpMap.get(entity.getTenantId() + entity.getSeries());
            tmpMap.put(entity.getTenantId() + entity.getSeries(), (getDoubleFromEncryString(entity.getNum()) + initValue));
            SubLsnQuaConsumeEntity sumEntity = sumMap.get(entity.getTenantId() + LINKTAG + entity.getSeries());
            // The stored entity's num is rewritten only when its tenant id equals the incoming
            // one; the total in tmpMap is updated either way.
            if (sumEntity.getTenantId().equals(entity.getTenantId())) {
                sumEntity.setNum(String.valueOf(tmpMap.get(entity.getTenantId() + entity.getSeries())));
            }
        }
    }

    /**
     * Turns each tenant-series sum into a remainder insert and, if its whole part is nonzero, a
     * TenantDeviceInfo appended to the given list, which is then returned.
     */
    private static List<TenantDeviceInfo> getTenantDeviceInfos(List<TenantDeviceInfo> tenantDeviceInfos,
        Map<String, SubLsnQuaConsumeEntity> sumMap) {
        sumMap.values().stream().forEach(entity -> {
            formInsertList(entity);
            TenantDeviceInfo tenantDeviceInfo = new TenantDeviceInfo();
            tenantDeviceInfo.setTenantId(entity.getTenantId());
            tenantDeviceInfo.setSeries(entity.getSeries());
            int seriesNo = Integer.parseInt(splitString(entity.getNum())[0]);
            if (0 == seriesNo) {
                return;
            }
            tenantDeviceInfo.setSeriesNo(Integer.parseInt(splitString(entity.getNum())[0]));
            tenantDeviceInfos.add(tenantDeviceInfo);
        });
        return tenantDeviceInfos;
    }

    /**
     * Records every copied id for deletion, then sums all records except Distributed AP ones per
     * tenant and series.
     */
    private static void putQuaConsumesToTenantSeriesMap(List<SubLsnQuaConsumeEntity> quaConsumeEntities,
        Map<String, Double> tmpMap, Map<String, SubLsnQuaConsumeEntity> sumMap) {
        quaConsumeEntities.stream().map(DeviceInfoConvertor::convertDto).forEach(entity -> {
            formDeleteList(entity);
            if ("Distributed AP".equals(entity.getSeries())) {
                return;
            }
            obtainSumMap(tmpMap, sumMap, entity);
        });
    }

    /**
     * Copies the five fields into a new entity, so later num rewrites leave the caller's object
     * untouched.
     */
    private static SubLsnQuaConsumeEntity convertDto(SubLsnQuaConsumeEntity quaEntity) {
        SubLsnQuaConsumeEntity newEntity = new SubLsnQuaConsumeEntity();
        newEntity.setId(quaEntity.getId());
        newEntity.setNum(quaEntity.getNum());
        newEntity.setSeries(quaEntity.getSeries());
        newEntity.setTenantId(quaEntity.getTenantId());
        newEntity.setTime(quaEntity.getTime());
        return newEntity;
    }

    /**
     * getDelList
     *
     * @return List<String>
     */
    public static List<String> getDelList() {
        // Returns the shared list itself, not a copy; the next getSumTenantDeviceInfo or
        // getSumQuaTntDevInfos call clears it.
        return deleteList;
    }

    /**
     * getInsertList
     *
     * @return List<SubLsnQuaConsumeEntity>
     */
    public static List<SubLsnQuaConsumeEntity> getInsertList() {
        // Returns the shared list itself, not a copy; the next getSumTenantDeviceInfo or
        // getSumQuaTntDevInfos call clears it.
        return insertList;
    }

    private static void formDeleteList(SubLsnQuaConsumeEntity entity) {
        deleteList.add(entity.getId());
    }

    private static void formInsertList(SubLsnQuaConsumeEntity entity) {
        // num comes from obtainSumMap as the text of a finite double, which holds a dot, so index
        // 1 exists; "3.0" gives "0" and nothing is inserted.
        String zeroPastString = splitString(entity.getNum())[1];
        if ("0".equals(zeroPastString)) {
            log.info("no need to insert:{}", entity);
            return;
        }
        SubLsnQuaConsumeEntity insertEntity = new SubLsnQuaConsumeEntity();
        // Each remainder gets a new random id and the current time in epoch milliseconds.
        insertEntity.setId(UUID.randomUUID().toString());
        insertEntity.setTenantId(entity.getTenantId());
        insertEntity.setSeries(entity.getSeries());
        String pointValue = ZEROPOINT + zeroPastString;
        // For a sum of "3.75", the stored value is the encrypted form of "0.75".
        insertEntity.setNum(DataUtil.encrypt(pointValue));
        insertEntity.setTime(new Date().getTime());
        insertList.add(insertEntity);
        log.info("insertList : {}", insertList);
    }

    /**
     * Splits on a literal dot; null yields an array holding one empty string.
     */
    private static String[] splitString(String num) {
        if (null != num) {
            return num.split("\\.");
        } else {
            return new String[]{""};
        }
    }

    /**
     * Null counts as 0.0; otherwise the decrypted text must parse as a double, or Double.valueOf
     * throws NumberFormatException.
     */
    private static double getDoubleFromEncryString(String input) {
        log.info("input string:{}", input);
        if (null != input) {
            return Double.valueOf(DataUtil.decrypt(input));
        } else {
            return 0.00;
        }
    }

    /**
     * Null passes through unchanged; "3.75" gives "3", and a value without a dot is returned
     * whole.
     */
    private static String getIntpartString(String douNum) {
        log.info("input:{}", douNum);
        if (null == douNum) {
            return douNum;
        }
        return douNum.split("\\.")[0];
    }

}
