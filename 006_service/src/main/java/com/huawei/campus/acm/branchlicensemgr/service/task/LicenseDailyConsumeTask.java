/*
 * Runnable that does the daily licence consumption. It reads the licence mode record and hands its
 * version choice, licence mode and split flag to ConsumeByModeAction. Unless the version choice is
 * "cloud", it then deletes and inserts quota-consumption rows from DeviceInfoConvertor's lists,
 * counts user devices and handles all licence alarms. The static helper maps each series in a list
 * of subscribed resources to its expiry time as text.
 */
package com.huawei.campus.acm.branchlicensemgr.service.task;

import com.huawei.campus.acm.branchlicensemgr.api.ILicenseAlarmService;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ILicenseModeDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.service.constant.LicenseConstants;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.task.action.ConsumeByModeAction;
import com.huawei.campus.acm.branchlicensemgr.service.task.action.CountUserDevicesAction;
import com.huawei.campus.acm.branchlicensemgr.service.utils.DeviceInfoConvertor;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.CommunicateException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 每日消费定时任务<br/> 
 *  
 */
public class LicenseDailyConsumeTask implements Runnable {

    private static final Logger log = LoggerFactory.getLogger(LicenseDailyConsumeTask.class);

    /**
     * Both actions are created per task instance and reused on each run of that instance.
     */
    private final ConsumeByModeAction consumeByModeAction = new ConsumeByModeAction();

    private final CountUserDevicesAction countUserDevicesAction = new CountUserDevicesAction();

    /**
     * 获取当前已有系列信息
     *
     * @param quotaDevice 系列信息
     * @return 返回curSeriesList
     */
    public static Map<String, String> getCurSeriesList(List<SubscribeLicenseResourceEntity> quotaDevice) {
        // A null or empty list gives an empty, modifiable map rather than null.
        Map<String, String> curSeriesList = new HashMap<>();
        // 如果quotaDevice为空，返回一个空的map，没有数据
        if (quotaDevice == null || quotaDevice.isEmpty()) {
            return curSeriesList;
        }

        // 将系列和过期时间存放到map中返回
        quotaDevice
                .stream()
                .filter(res -> !curSeriesList.containsKey(res.getSeries()))
                .forEach(
                        res -> {
                            String
                            s = curSeriesList.put(res.getSeries(), String.valueOf(res.getExpiredTime()));
                        });

        return curSeriesList;
    }

    @Override
    public void run() {
        try {
            log.info("[LicenseDailyConsumeTask] start call LicenseDailyConsumeTask");
            // 获取lsnMode
            ILicenseModeDao licenseModeService = BranchLicenseMgrServiceProvider.getLicenseModeDao();
            // A missing DAO or mode entity raises CommunicateException, which the catch below only
            // logs, so that run ends with no consumption.
            if (null == licenseModeService) {
                log.error("[LicenseDailyConsumeTask]Failed to get license dao service.");
                throw new CommunicateException(LicenseConstants.UNKNOWN_EXCEPTION, new String[] {"ILicenseModeDao"});
            }
            LicenseModeEntity licenseModeEntity = licenseModeService.getEntity();
            if (null == licenseModeEntity) {
                log.error("[LicenseDailyConsumeTask]Failed to get license dao service.");
                throw new CommunicateException(LicenseConstants.UNKNOWN_EXCEPTION, new String[] {"LicenseModeEntity"});
            }
            // The version choice decides below whether the non-cloud steps run. The licence mode
            // and split flag only go to consumeByMode.
            String mode = licenseModeEntity.getVersionSelect();
            String licenseMode = licenseModeEntity.getLicenseMode();
            boolean splitFlag = licenseModeEntity.isSplitFlag();
            log.info("[LicenseDailyConsumeTask] mode is {}, licenseMode is {}.", mode, licenseMode);
            // 根据模式提扣配额
            consumeByModeAction.consumeByMode(mode, licenseMode, splitFlag);

            // The constant comes first in equals, so a null mode counts as not "cloud" and the
            // local steps still run.
            if (!"cloud".equals(mode)) {
                // 如果delList不为空，就删除失效的设备
                if (!CollectionUtil.isCollectionEmpty(DeviceInfoConvertor.getDelList())) {
                    log.info("deleting ... {}", DeviceInfoConvertor.getDelList());

                    BranchLicenseMgrServiceProvider.getBranchLsnDBRemoveApi()
                            .deleteQuaConsumeByIds(DeviceInfoConvertor.getDelList());
                }
                // 如果insertList不为空，就增加刚扣除配额的设备
                if (!CollectionUtil.isCollectionEmpty(DeviceInfoConvertor.getInsertList())) {
                    BranchLicenseMgrServiceProvider.getBranchLsnDBSaveApi()
                            .insertQuaConsume(DeviceInfoConvertor.getInsertList());
                }

                // 统计接入用户数
                countUserDevicesAction.countUserDevices();
				
				// 处理所有License告警
                ILicenseAlarmService licenseAlarmService =
                        (ILicenseAlarmService) SpringBeanFactory.getBean(ILicenseAlarmService.class);
                licenseAlarmService.dealAllLicenseAlarm();
            }
        }
        catch (CommunicateException e) {
            log.error("[LicenseDailyConsumeTask]error with CommunicateException.");
        }
        catch (ParseException e) {
            log.error("[LicenseDailyConsumeTask]error with InterruptedException ,ExecutionException, ParseException.");
        }
        catch (DataAccessException e) {
            log.error("[LicenseDailyConsumeTask]error with DataAccessException.{}", e);
        }
        catch (ValidatorException e) {
            log.error("[LicenseDailyConsumeTask]error with ValidatorException.{}", e);
        }
    }
}
