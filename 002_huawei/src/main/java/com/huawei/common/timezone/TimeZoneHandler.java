/*
 * Registers a time zone config handler for devices and device groups, and at start-up schedules a
 * daily timer task. The first run of that task falls at a random minute of the 01:00 hour
 * tomorrow. An incoming TimeZoneConfig body is validated and turned into a TimeZone data object,
 * which is marked Replace when an earlier config exists. That object is reported as one feature
 * item whose operation code follows the marker. Target devices are gathered per device type
 * through BusinessConfigService, and distributed APs are dropped from the device-to-message map
 * before the base class updates config state.
 */
package com.huawei.common.timezone;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.DistriCenterApUtil;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.IConfigCommonConstants;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.timezone.model.TimeZoneConfig;
import com.huawei.common.timezone.validator.TimeZoneValidator;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.collections.CollectionUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.timezone.rev151128.TimeZone;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description : ConfigHandler implementation class for time zone.
 */
@BusinessConfig(name = "timezone", businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm"
        + ".deviceconfig.timezone.rev151128.TimeZone", neTypes = {
            BusinessConfig.NeTypeEnum.COMMON }, objectTypes = {
                    BusinessConfig.ObjectTypeEnum.DEVICE,
                    BusinessConfig.ObjectTypeEnum.DEVICE_GROUP })
public class TimeZoneHandler extends AbstractConfigHandler<TimeZoneConfig> implements IConfigCommonConstants {
    private static final Logger LOGGER = LoggerFactory.getLogger(TimeZoneHandler.class);

    // Repeat period of the sync task in seconds: 86400, one day.
    private static final long TIMER_TASK_SECONDS = 24 * 60 * 60;

    // Exclusive bound for the random minute, so the first run falls at minute 0 to 58.
    private static final int RANDM = 59;

    // Milliseconds per second, used to turn the computed delay into seconds.
    private static final int SECOND_UNIT = 1000;

    // Hour of day, 01, at which the first run is placed.
    private static final int DAY_HOUR = 1;

    // Starts the daily schedule; each call schedules one more repeating task on the shared pool.
    public void init() {
        LOGGER.info("[TimeZoneHandler]init start.");
        startTimeSynch();
        LOGGER.info("[TimeZoneHandler]init success.");
    }

    private void startTimeSynch() {
        LOGGER.info("[TimeZoneHandler]startTimeSynch start.");
        SecureRandom random = new SecureRandom();
        int randint = random.nextInt(RANDM);
        LOGGER.info("[TimeZoneHandler]randint {}.", randint);

        Calendar calendar = Calendar.getInstance();
        long currentTimeMils = calendar.getTimeInMillis();
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Calendar is lenient by default, so day + 1 on the last day of a month rolls into the
        // next month. Only hour and minute are set, so seconds and milliseconds keep their current
        // values.
        calendar.set(Calendar.DAY_OF_MONTH, day + 1);
        calendar.set(Calendar.HOUR_OF_DAY, DAY_HOUR);
        calendar.set(Calendar.MINUTE, randint);

        long tomorrowTimeMils = calendar.getTimeInMillis();
        long delyTimeSeconds = 0;
        // Example: now 14:30:20 on the 10th with randint 7 gives a target of 01:07:20 on the 11th,
        // a delay of 38220 seconds; a non-positive delay leaves the first run immediate.
        long delayTime = tomorrowTimeMils - currentTimeMils;
        if (delayTime > 0) {
            // Integer division drops any leftover milliseconds.
            delyTimeSeconds = delayTime / SECOND_UNIT;
        }
        ScheduledThreadPoolExecutor timerStatusTask = ManagedExecutors.getInstance()
                .getScheduledThreadPool("ac_campus", "timeSynchronismSchedule");
        TimeSynchTimerTask timeSynchTimerTask = new TimeSynchTimerTask();
        // First run comes after the delay, then every 86400 seconds counted from that run, not
        // re-aligned to the wall clock.
        timerStatusTask.scheduleAtFixedRate(timeSynchTimerTask, delyTimeSeconds, TIMER_TASK_SECONDS, TimeUnit.SECONDS);
        LOGGER.info("[TimeZoneHandler]startTimeSynch end.");
    }

    @Override
    public void doBeforeSave(String objectId, EConfigObjectType configObjectType, TimeZoneConfig config)
            throws BaseException {
        LOGGER.info("[TimeZoneHandler]start to do before save.");
    }

    @Override
    public void doAfterSave(String objectId, EConfigObjectType configObjectType, TimeZoneConfig config,
            DataObject newConfig, DataObject oldObject) throws BaseException {
        LOGGER.info("[TimeZoneHandler]start to do after save.newConfig:{},oldObject{}", newConfig, oldObject);
    }

    // Tells the framework which class request bodies are bound to.
    public Class<?> getUiConfigClass() {
        return TimeZoneConfig.class;
    }

    // All checks are delegated to the shared TimeZoneValidator, and any BaseException it throws
    // propagates to the caller.
    @Override
    public void validator(TimeZoneConfig body, DataObject oldConfig) throws BaseException {
        LOGGER.info("[TimeZoneHandler]start to do after save.body:{},oldConfig{}", body, oldConfig);
        TimeZoneValidator.getInstance().validateTimeZone(body);
    }

    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        // Any other DataObject type, or null, yields null instead of a view.
        if (config instanceof TimeZone && Objects.nonNull(config)) {
            return new TimeZoneConfig((TimeZone) config);
        }
        return null;
    }

    // Returns the argument unchanged.
    @Override
    public Object convertToView(Object config) throws BaseException {
        return config;
    }

    // Deletion produces no total config here; both delete hooks return null.
    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
            DataObject changeConfig, ConfigData configData) throws BaseException {
        return null;
    }

    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig)

            throws BaseException {

        return null;

    }

    // The change config is stored as is, with no merge against the old config.
    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        return changeConfig;
    }

    @Override
    public DataObject convertToChangeConfig(TimeZoneConfig body, DataObject oldConfig) throws BaseException {
        // On a first save there is no old config, so the operation stays unset; otherwise it is
        // set to Replace, which getConfigItemList maps to code 2.
        if (null == oldConfig) {
            LOGGER.info("[TimeZoneHandler] oldConfig is null");
            return body.convertToTimeZoneBuilder().build();
        } else {
            return body.convertToTimeZoneBuilder().setOperation(OperationBase.Replace)
                    .build();
        }
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        TimeZone timeZone = null;
        if (changeConfig instanceof TimeZone) {
            timeZone = (TimeZone) changeConfig;
        }
        // Non-TimeZone input, including null, gives an empty list.
        if (Objects.isNull(timeZone)) {
            return Collections.emptyList();
        }
        ConfigFeatureItemStateModel timaZoneItem = new ConfigFeatureItemStateModel();

        // Operation codes: unset or Merge gives 0, Replace gives 2, any other value gives 1.
        if (null == timeZone.getOperation() || OperationBase.Merge.equals(timeZone.getOperation())) {
            timaZoneItem.setOperation(0);
        } else if (OperationBase.Replace.equals(timeZone.getOperation())) {
            timaZoneItem.setOperation(2);
        } else {
            timaZoneItem.setOperation(1);
        }
        return Collections.singletonList(timaZoneItem);
    }

    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
            throws BaseException {
        BusinessConfigService businessConfigService =
                SpringBeanFactory.getBean(BusinessConfigService.class);
        // Ids are appended in the order AP, FW, LSW, AR, and no duplicates are removed here.
        List<String> deviceIdList = new ArrayList<>();
        // AP ids are queried only when isDeviceGroupTypeContainsAC returns false for this object;
        // FW, LSW and AR ids are always queried.
        if (!CommonUtil.isDeviceGroupTypeContainsAC(objectType, objectId)) {
            List<String> apIds = businessConfigService.getDeviceIdList(objectId, objectType, tenantId, "AP");
            if (!CollectionUtil.isCollectionEmpty(apIds)) {
                deviceIdList.addAll(apIds);
            }
        }
        List<String> fwIds = businessConfigService.getDeviceIdList(objectId, objectType, tenantId, "FW");
        if (!CollectionUtil.isCollectionEmpty(fwIds)) {
            deviceIdList.addAll(fwIds);
        }

        List<String> lswIds = businessConfigService.getDeviceIdList(objectId, objectType, tenantId, "LSW");
        if (!CollectionUtil.isCollectionEmpty(lswIds)) {
            deviceIdList.addAll(lswIds);
        }
        List<String> arIds = businessConfigService.getDeviceIdList(objectId, objectType, tenantId, "AR");
        if (!CollectionUtil.isCollectionEmpty(arIds)) {
            deviceIdList.addAll(arIds);
        }
        LOGGER.info("[TimeZoneHandler]getDeviceIdList is {}", deviceIdList);
        return deviceIdList;
    }

    @Override
    public void updateConfigState(String policyIdentify, DataObject changeConfig,
            Map<String, String> deviceIdToMessageId) throws BaseException {
        // The map is edited in place, so the caller's map must be mutable and no longer holds
        // distributed APs after this call. A null map skips filtering and reaches the base class
        // unchanged.
        if (null != deviceIdToMessageId) {
            convertMessageId(deviceIdToMessageId);
        }
        super.updateConfigState(policyIdentify, changeConfig, deviceIdToMessageId);
    }

    private void convertMessageId(Map<String, String> deviceIdToMessageId) throws BaseException {
        // Looks up device entities for the mapped ids; an empty result leaves the map unchanged.
        List<DeviceEntity> allDevices = getDevicesInConfigObject(deviceIdToMessageId.keySet());
        if (!CollectionUtils.isEmpty(allDevices)) {
            for (DeviceEntity device : allDevices) {
                // 分布式AP不参与配置状态更新，从映射中移除
                if (DistriCenterApUtil.isDistriAp(device) && deviceIdToMessageId.containsKey(device.getId())) {
                    deviceIdToMessageId.remove(device.getId());
                }
            }
        }
    }
}
