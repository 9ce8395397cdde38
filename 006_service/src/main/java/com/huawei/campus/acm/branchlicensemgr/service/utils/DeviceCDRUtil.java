package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.DeviceCDRCheckEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.DeviceCDREntity;
import com.huawei.campus.acm.branchlicensemgr.dao.impl.DeviceCDRCheckEntityDao;
import com.huawei.campus.acm.branchlicensemgr.model.StatisticCDRModel;
import com.huawei.campus.tenantcommon.util.TenantEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Device CDR Util.
 *
 */
public final class DeviceCDRUtil {
    /**
     * One day time length.
     */
    private static final long ONE_DAY = 24 * 3600 * 1000L;

    private DeviceCDRUtil() {
    }

    /**
     * CDR type conversion.
     *
     * @param entities   CDR-entity.
     * @param mspId      BSG mspId.
     * @param projectId  tenant id.
     * @param queryType  query type.
     * @return CDR-model.
     */
    public static List<StatisticCDRModel> convertToModel(List<DeviceCDREntity> entities,
                                                         String mspId, String projectId, Integer queryType) {
        // Every model gets the same mspId as its parent. The project id comes from each entity.
        List<StatisticCDRModel> models = new ArrayList<>();
        for (DeviceCDREntity deviceCDREntity : entities) {
            StatisticCDRModel model = new StatisticCDRModel();
            model.setName(deviceCDREntity.getDeviceSeries());
            model.setParentId(mspId);   // parentId is mspId
            model.setProjectId(deviceCDREntity.getTenantId());
            model.setQueryType(queryType);
            model.setVolume((float) deviceCDREntity.getAmount());
            // The count time is formatted as yyyyMMddHHmmss by getTimeFromUTC.
            model.setTimestamp(getTimeFromUTC(deviceCDREntity.getCountTime()));
            models.add(model);
        }

        return models;
    }

    /**
     * CDR type conversion.
     *
     * @param entities   CDR-entity.
     * @param list      BSG tenantList.
     * @param projectId  tenant id.
     * @param queryType  query type.
     * @return CDR-model.
     */
    public static List<StatisticCDRModel> convertToModel(List<DeviceCDREntity> entities, List<TenantEntity> list,
                                                         String projectId, Integer queryType) {
        Map<String, String> parentIdMap = null;
        List<StatisticCDRModel> models = new ArrayList<>();
        String mspId = null;
        // list must not be null. A tenant that is missing from it gets a null parent id.
        parentIdMap = getParentIdMap(list);

        for (DeviceCDREntity deviceCDREntity : entities) {
            mspId = parentIdMap.get(deviceCDREntity.getTenantId());
            StatisticCDRModel model = new StatisticCDRModel();
            model.setName(deviceCDREntity.getDeviceSeries());
            model.setParentId(mspId);   // parentId is mspId
            model.setProjectId(deviceCDREntity.getTenantId());
            model.setQueryType(queryType);
            model.setVolume((float) deviceCDREntity.getAmount());
            model.setTimestamp(getTimeFromUTC(deviceCDREntity.getCountTime()));
            models.add(model);
        }

        return models;
    }

    private static Map<String, String> getParentIdMap(List<TenantEntity> list) {
        Map<String, String> map = new HashMap<>();
        for (TenantEntity tenantEntity : list) {
            // For a tenant id that appears more than once, the first parentId seen wins and later
            // ones are ignored.
            if (!map.containsKey(tenantEntity.getTenantId())) {
                map.put(tenantEntity.getTenantId(), tenantEntity.getParentId());
            }
        }
        return map;
    }

    /**
     * obtain the day difference between two time periods.
     *
     * @param startTime Start time.
     * @param endTime   End time.
     * @return The day difference between two time periods.
     */
    public static int getDayDifferrence(long startTime, long endTime) {
        // Integer division truncates toward zero. For example, 36 hours gives 1, and an end before
        // the start gives zero or less.
        return (int)((endTime - startTime) / ONE_DAY);
    }

    /**
     * Obtains the time from a Coordinated Universal Time (UTC) timestamp.
     *
     * @param utc UTC.
     * @return Indicates the time in date format.
     */
    private static String getTimeFromUTC(long utc) {
        // Formats in the JVM default time zone with Locale.US digits.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(utc));
    }

    /**
     * Obtains the start of the current day.
     *
     * @return Current day time
     */
    public static long getCurrentDayTime() {
        Calendar calendar1 = Calendar.getInstance();
        // Hour, minute and second are reset in the default time zone, which gives the start of
        // today in epoch milliseconds.
        calendar1.set(calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DATE), 0, 0,
                0);
        return calendar1.getTime().getTime();
    }

    /**
     * checkCDR .
     *
     * @param startTime  Start time
     * @param endTime    End time
     * @return checkbox status
     * @throws DataAccessException dcBase exception.
     */
    public static boolean checkCDR(long startTime, long endTime) throws DataAccessException {
        List<DeviceCDRCheckEntity> list =
            DeviceCDRCheckEntityDao.getInstance().checkCDR(startTime, endTime);
        // Only the first row decides. No rows, or a null first row, means not ready.
        if (null != list && !list.isEmpty() && null != list.get(0)) {
            return list.get(0).getIsready();
        }
        return false;
    }
}
