/*
 * Static helpers for the daily license deduction task, which read, build and update subscription
 * resource rows and the consumption records and notifications tied to them. Each remain, used or
 * arrears value goes through LicenseUtil encrypt or decrypt when the tenant id is null, and is
 * kept as a plain string otherwise, so a value must be read with the same tenant id it was written
 * with. The deduction action takes its series maps from getInitSeriesList and getCurSeriesList and
 * creates missing rows with createNewResEntity. recordConsumeEntitys and sendExpireTimeDmq add to
 * and read the DeviceResourceDeductDto that the task shares between steps.
 */
package com.huawei.campus.acm.branchlicensemgr.service.task.action;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseItemEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLsnConsumeEntity;
import com.huawei.campus.acm.branchlicensemgr.model.TenantDeviceInfo;
import com.huawei.campus.acm.branchlicensemgr.service.dto.DeviceResourceDeductDto;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.tenantcommon.util.TenantEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Desc: 设备资源扣减task的util类
 **/
public final class DeductActionUtil {

    private static final Logger log = LoggerFactory.getLogger(DeductActionUtil.class);

    // 30 days
    private static final int EXPIRING_DAY = 30;

    private DeductActionUtil() {
    }

    /**
     *  为该子系列创建新的资源实体
     * @param date 库存资源到期时间
     * @param entry 系列
     * @param tenantId 租户Id
     * @param type 类型
     * @return SubscribeLicenseResourceEntity
     */
    public static SubscribeLicenseResourceEntity createNewResEntity(Date date, Map.Entry<String, Integer> entry,
                                                                    String tenantId, int type) {
        SubscribeLicenseResourceEntity tempResource = new SubscribeLicenseResourceEntity();
        // The new row starts with negative stock equal to the day's need, with used set to that
        // need. For an entry ("X", 3) this gives remain -3 and used 3.
        int remain = 0;
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, EXPIRING_DAY);
        Date expiredDate = cal.getTime();
        remain -= entry.getValue();
        tempResource.setId(UUID.randomUUID().toString());
        tempResource.setActivationTime(date.getTime());

        // A null tenant id means the values are passed through LicenseUtil.encrypt, and the tenant
        // id field is left unset. Otherwise the values are stored as plain decimal strings.
        if (null == tenantId) {
            tempResource.setArrearsDay(LicenseUtil.encrypt(String.valueOf(1)));
            tempResource.setRemain(LicenseUtil.encrypt(String.valueOf(remain)));
            tempResource.setUsed(LicenseUtil.encrypt(String.valueOf(entry.getValue())));
        } else {
            tempResource.setArrearsDay(String.valueOf(1));
            tempResource.setTenantId(tenantId);
            tempResource.setRemain(String.valueOf(remain));
            tempResource.setUsed(String.valueOf(entry.getValue()));
        }
        // The expired time is the consumption date itself, and the unavailable time is
        // EXPIRING_DAY (30) calendar days after it. This gives the row a 30-day window after
        // expiry before it becomes unavailable.
        tempResource.setExpiredTime(date.getTime());
        tempResource.setUnavailableTime(expiredDate.getTime());
        tempResource.setMode(0);
        tempResource.setSeries(entry.getKey());
        tempResource.setType(type);
        tempResource.setStatus(1);
        return tempResource;

    }

    /**
     * 判断授权状态是否正常
     * @param status 授权状态
     */
    public static boolean isLicenseNormal(int status) {
        // Only status values 0 and 5 count as normal; every other value returns false.
        return status == 0 || status == 5;
    }

    /**
     * 检查授权是否即将到期
     * @param seriesCost 单个设备每日消耗授权
     * @param remain 剩余授权
     * @return 是否即将到期
     */
    public static boolean checkExpiring(int seriesCost, long remain) {
        // A zero daily cost returns false, which also avoids division by zero.
        if (0 != seriesCost) {
            // Integer division truncates toward zero. With cost 4 and remain 100 the result is 25
            // days, so the method returns true; remain 120 gives 30 days, which returns false.
            // Remain -3 gives 0 days and returns true, while remain -8 gives -2 days and returns
            // false.
            long tempRemainDay = remain / seriesCost;
            return tempRemainDay < EXPIRING_DAY && tempRemainDay >= 0;
        }
        return false;
    }

    /**
     * 获取设备所需消耗
     * @param devQuantity map<series,length>
     * @param series 系列
     * @return 获取设备所需消耗
     */
    public static int getSeriesCost(Map<String, Integer> devQuantity, String series) {
        int seriesCost = 0;
        // A series with no reported devices costs 0.
        if (devQuantity.containsKey(series)) {
            seriesCost = devQuantity.get(series);
        }
        return seriesCost;
    }

    /**
     * 获取系列的Cost
     * @param resource resource
     * @param deviceResourceDeductDto 扣费Dto
     * @return seriesCost
     */
    static int getSeriesCost(SubscribeLicenseResourceEntity resource, DeviceResourceDeductDto deviceResourceDeductDto) {
        int seriesCost = 0;
        // needReduce is reset first so that the flag always reflects this resource alone, not one
        // checked earlier on the same DTO.
        deviceResourceDeductDto.setNeedReduce(false);
        // A resource is charged only when its id matches no entry in the not-reduce list; null
        // entries in that list are skipped. When it is excluded, the cost stays 0 and needReduce
        // stays false.
        if (deviceResourceDeductDto.getNotReduceResources().stream()
            .noneMatch(notReduceResource -> notReduceResource != null
                && notReduceResource.getId().equals(resource.getId()))) {
            seriesCost = DeductActionUtil.getSeriesCost(deviceResourceDeductDto.getDeviceQuantity(), resource.getSeries());
            deviceResourceDeductDto.setNeedReduce(true);
        }
        return seriesCost;
    }

    /**
     * 将remain,used字段set进resource实体中
     * @param tenantId         租户id
     * @param resource         资源表实体
     * @param remain 库存
     * @param used 已使用
     */
    public static void setRemainAndUsedHandle(String tenantId,
                                              SubscribeLicenseResourceEntity resource,
                                              long remain,
                                              long used) {
        // This is the write side of getRemainAndUsedHandle, so both must be called with the same
        // tenant id.
        if (null == tenantId) {
            resource.setRemain(LicenseUtil.encrypt(String.valueOf(remain)));
            resource.setUsed(LicenseUtil.encrypt(String.valueOf(used)));
        } else {
            resource.setRemain(String.valueOf(remain));
            resource.setUsed(String.valueOf(used));
        }
    }

    /**
     * 得到解密后的remain和used
     *
     * @param tenantId         租户id
     * @param resource         资源表实体
     * @return 库存，已消耗库存
     */
    public static long[] getRemainAndUsedHandle(String tenantId, SubscribeLicenseResourceEntity resource)
        throws DataAccessException {
        // A missing used value defaults to 0, but remain is always parsed.
        long remain = 0;
        long used = 0;
        try {
            if (null == tenantId) {
                remain = LicenseUtil.getDecryptLongValue(resource.getRemain());
                if (null != resource.getUsed()) {
                    used = LicenseUtil.getDecryptLongValue(resource.getUsed());
                }
            } else {
                // Long.parseLong throws NumberFormatException on null or non-numeric text, and the
                // catch below turns that into a DataAccessException.
                remain = Long.parseLong(resource.getRemain());
                if (null != resource.getUsed()) {
                    used = Long.parseLong(resource.getUsed());
                }
            }
            return new long[]{remain, used};
        } catch (NumberFormatException e) {
            // Only the message of the parse failure is logged; the new exception does not carry
            // the cause.
            log.error("parseLong failed!{}", e.getMessage());
            throw new DataAccessException("parseLong failed");
        }
    }

    /**
     * 判断是否分散部署
     * @param tenant 租户实体
     * @return 是否分散部署
     */
    public static boolean isSplitMode(TenantEntity tenant) {
        try {
            LicenseModeEntity licenseModeEntity = LicenseUtil.getLicenseModeEntity();
            // When no license mode is stored, the method answers true, which is also the answer on
            // a database error below.
            if (null == licenseModeEntity) {
                return true;
            }
            // In cloud mode, a null tenant counts as split. Otherwise the answer depends only on
            // the tenant's mode string equalling "2".
            if ("cloud".equalsIgnoreCase(licenseModeEntity.getVersionSelect())) {
                if (null == tenant) {
                    return true;
                } else {
                    return "2".equalsIgnoreCase(tenant.getMode());
                }
            }
            // A branch subscription uses the stored split flag. Any other combination of version
            // and license mode returns false.
            if ("branch".equalsIgnoreCase(licenseModeEntity.getVersionSelect())
                && "subscription".equalsIgnoreCase(licenseModeEntity.getLicenseMode())) {
                return licenseModeEntity.isSplitFlag();
            }
        } catch (DataAccessException e) {
            log.error("get license mode for DataAccessException:{}", e);
            return true;
        }
        return false;
    }

    /**
     * 处理欠费天数
     *
     * @param tenantId         租户id
     * @param arrearsDay       欠费天数
     * @return 处理欠费天数
     */
    public static int handleArrearsDay(String tenantId, String arrearsDay) {
        // Unlike getRemainAndUsedHandle, a NumberFormatException from parsing is not caught here
        // and propagates to the caller.
        if (null == tenantId) {
            return Integer.parseInt(LicenseUtil.decrypt(arrearsDay));
        } else {
            return Integer.parseInt(arrearsDay);
        }
    }

    /**
     * 将欠费天数赋值
     *
     * @param tenantId  租户id
     * @param resource  资源表实体
     * @param arrearsDay 欠费天数
     */
    public static void arreasDayHandle(String tenantId, SubscribeLicenseResourceEntity resource, int arrearsDay) {
        // This mirrors handleArrearsDay, so the stored value round-trips when both are called with
        // the same tenant id.
        if (null == tenantId) {
            resource.setArrearsDay(LicenseUtil.encrypt(String.valueOf(arrearsDay)));
        } else {
            resource.setArrearsDay(String.valueOf(arrearsDay));
        }
    }

    /**
     * 得到系列列表(map<系列,类型>)
     * @param items 授权Item实体
     * @return seriesList
     */
    public static Map<String, Integer> getInitSeriesList(List<SubscribeLicenseItemEntity> items) {
        // A null or empty item list yields an empty map, which the caller treats as missing
        // initial data.
        Map<String, Integer> seriesList = new HashMap<>();
        if (items == null || items.isEmpty()) {
            return seriesList;
        }
        // Only the first item seen for each series decides its type, and later duplicates are
        // filtered out.
        items.stream().filter(item -> !seriesList.containsKey(item.getSeries()))
            .forEach(item -> {
                Integer integer = seriesList.put(item.getSeries(), item.getType());
            });
        return seriesList;
    }

    /**
     * 获取当前资源表的series具有的过期时间
     * @param deviceResources 授权资源Item实体
     * @return currSeriesList
     */
    public static Map<String, String> getCurSeriesList(List<SubscribeLicenseResourceEntity> deviceResources) {
        // The expiry times are captured as strings, so later changes to the entities do not alter
        // this snapshot.
        Map<String, String> curSeriesList = new HashMap<>();
        if (deviceResources == null || deviceResources.isEmpty()) {
            return curSeriesList;
        }
        // When several rows share a series, the first row's expiry time is kept.
        deviceResources.stream().filter(res -> !curSeriesList.containsKey(res.getSeries()))
            .forEach(res -> {
                String s = curSeriesList.put(res.getSeries(), String.valueOf(res.getExpiredTime()));
            });
        return curSeriesList;
    }

    /**
     * 插入消耗记录
     * @param seriesDevs sn，租户，系列数量等参数信息列表
     * @param series 系列
     * @param date 当前时间
     * @param deviceResourceDeductDto 设备资源扣减dto
     */
    public static void recordConsumeEntitys(List<TenantDeviceInfo> seriesDevs, String series, Date date,
                                            DeviceResourceDeductDto deviceResourceDeductDto) {
        // A null or empty list only logs and adds nothing to the DTO.
        if (null != seriesDevs && !seriesDevs.isEmpty()) {
            log.info("[LicenseDailyConsumeTask]tenant num is {}.", seriesDevs.size());
            seriesDevs.forEach(tenantDev -> {
                // One consume record is built per tenant entry, with consumeType 0 and the
                // tenant's series count as its number.
                SubscribeLsnConsumeEntity consume = new SubscribeLsnConsumeEntity();
                consume.setId(UUID.randomUUID().toString());
                consume.setSeries(series);
                consume.setTime(date.getTime());
                consume.setTenantId(tenantDev.getTenantId());
                consume.setNum(tenantDev.getSeriesNo());
                consume.setConsumeType(0);
                deviceResourceDeductDto.getConsumeEntities().add(consume);
                // The same record object is added to the all-tenant list as well, but only when
                // that list exists.
                if (null != deviceResourceDeductDto.getAllTenantConsumeEntities()) {
                    deviceResourceDeductDto.getAllTenantConsumeEntities().add(consume);
                }
            });
        } else {
            log.info("seriesDevs is empty.");
        }
    }

    /**
     * 发送剩余消耗时间变更DMQ
     *
     * @param tenantId         租户 id
     * @param original 以前的库存
     * @param deviceResourceDeductDto 设备资源扣减dto
     */
    public static void sendExpireTimeDmq(String tenantId, Map<String, String> original,
                                         DeviceResourceDeductDto deviceResourceDeductDto) {
        // The snapshot taken before deduction is compared with the series of the new rows. For
        // example, original {A:"100"} with new rows A expiring at 100 and B at 200 gives
        // {B:"200"}. If a series appears in more than one new row, the last row's expiry wins.
        Map<String, String> changed = new HashMap<>();
        for (SubscribeLicenseResourceEntity entity : deviceResourceDeductDto.getNewResources()) {
            String res = entity.getSeries();
            String expireTime = String.valueOf(entity.getExpiredTime());
            if (original.containsKey(res)) {
                if (!expireTime.equals(original.get(res))) {
                    changed.put(res, expireTime);
                }
            } else {
                changed.put(res, expireTime);
            }
        }
        // The notification is sent even when nothing changed, in which case the map is empty.
        LicenseUtil.onCreatLsnExpireDmq(tenantId, changed, 1);
    }

}
