/*
 * Builds and sends device alarms for a device id. doAlarm and doRecoverAlarm look the device up,
 * fill an Alarm from the device record and the caller's id, MOC and text, and then call
 * writeAlarm. The two paths differ only in the alarm type they set: 0 for doAlarm and 1 for
 * doRecoverAlarm. Both entry points log and swallow BaseException, so callers get no error signal
 * for those failures. The site name is fetched separately and falls back to an empty string.
 */
package com.huawei.lsw.lswinterface.alarm;

import com.huawei.campus.cfgservice.alarm.model.AlarmMsgModel;
import com.huawei.campus.cfgservice.spi.ISiteMgrApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.site.model.SiteDto;
import com.huawei.fw.fwhrp.utils.FwHrpUtils;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AlarmUtil
 *
 */
public final class AlarmUtil {
    /**
     * Fid of the single additional-info entry that carries the caller's alarm text.
     */
    private static final String OFFLINE_ALARM_ADDITIONAL_KEY = "additional";
    private static final Logger LOGGER = LoggerFactory.getLogger(AlarmUtil.class);
    /**
     * Names written as the fids of the two location-info pairs; their values are the device's ESN
     * and id.
     */
    private static final String PARA_DEVICE_ESN = "DeviceESN";
    private static final String PARA_DEVICE_ID = "DeviceId";

    private AlarmUtil() {
    }

    /**
     * The doRecoverAlarm
     *
     * @param deviceId   The deviceId
     * @param alarmId    The alarmId
     * @param alarmMoc   The alarmMoc
     * @param alarmContent The alarmContent
     */
    public static void doRecoverAlarm(String deviceId, long alarmId, String alarmMoc, String alarmContent) {
        LOGGER.info("doRecoverAlarm is starting.");
        // A BaseException from the lookup or the send is logged here and not rethrown. Other
        // exceptions still reach the caller, and the same holds in doAlarm.
        try {
            sendRecoverAlarmInfomation(deviceId, alarmId, alarmMoc, alarmContent);
        } catch(BaseException e) {
            LOGGER.error("doRecoverAlarm get exception.", e);
        }
        LOGGER.info("doRecoverAlarm end.");
    }

    /**
     * The doAlarm
     *
     * @param deviceId   The deviceId
     * @param alarmId    The alarmId
     * @param alarmMoc   The alarmMoc
     * @param alarmContent The alarmContent
     */
    public static void doAlarm(String deviceId, long alarmId, String alarmMoc, String alarmContent) {
        LOGGER.info("doAlarm is starting.");
        try {
            sendFaultAlarmInfomation(deviceId, alarmId, alarmMoc, alarmContent);
        } catch(BaseException e) {
            LOGGER.error("doAlarm get exception.", e);
        }
        LOGGER.info("doAlarm end.");
    }

    private static void sendFaultAlarmInfomation(String deviceId, long alarmId, String alarmMoc, String alarmContent)
        throws BaseException {
        Alarm alarm = initAlarmInfomation(0, deviceId, alarmId, alarmMoc, alarmContent);
        alarm.writeAlarm();
    }

    private static void sendRecoverAlarmInfomation(String deviceId, long alarmId, String alarmMoc,
        String alarmContent) throws BaseException {
        LOGGER.info("[AlarmConfigStateService]sendRecoverAlarmInfomation starts.");
        Alarm alarm = initAlarmInfomation(1, deviceId, alarmId, alarmMoc, alarmContent);
        alarm.writeAlarm();
    }

    /**
     * The device lookup must succeed before anything else is filled in; a missing device throws
     * BusinessException, which the public entry points log. The level is fixed at 2 and the source
     * type at SOUTH for every alarm built here.
     */
    private static Alarm initAlarmInfomation(int alarmType, String deviceId, long alarmId, String alarmMoc,
        String alarmContent) throws BusinessException {
        DeviceEntity deviceInfo = FwHrpUtils.getDeviceInfoByDeviceId(deviceId);
        if (null == deviceInfo) {
            LOGGER.error("deviceInfo is null.");
            throw new BusinessException("getDeviceInfoByDeviceId failed");
        }
        Alarm alarm = new Alarm();
        alarm.setAlarmInnerId(alarmId);
        alarm.setAlarmType(alarmType);
        alarm.setEsn(deviceInfo.getEsn());
        alarm.setParaDeviceEsn(PARA_DEVICE_ESN);
        alarm.setLevel(2);
        alarm.setMoc(alarmMoc);
        // The id from the device record serves as the resource id, the device id and, in Alarm,
        // the message key. The tenant and group come from the same record.
        alarm.setResourceId(deviceInfo.getId());
        alarm.setResourceName(deviceInfo.getName());
        alarm.setSourceType(AlarmMsgModel.AlarmMsg.SourceType.SOUTH.getNumber());
        alarm.setDeviceId(deviceInfo.getId());
        alarm.setParaDeviceId(PARA_DEVICE_ID);
        alarm.setTenantId(deviceInfo.getTenantId());
        alarm.setGroupId(deviceInfo.getDeviceGroupId());
        alarm.setGroupName(getGroupNameByGroupId(deviceInfo.getDeviceGroupId()));
        AlarmMsgModel.KeyValue.Builder additionalInfo = AlarmMsgModel.KeyValue.newBuilder();
        additionalInfo.setFid(OFFLINE_ALARM_ADDITIONAL_KEY);
        additionalInfo.setValue(alarmContent);
        // The additional list is a fixed-size, single-element list holding the caller's text under
        // the additional key.
        alarm.setAdditionalList(Collections.singletonList(additionalInfo));
        return alarm;
    }

    /**
     * Returns the site's name for the id. It returns an empty string when no site is found or when
     * the lookup throws BusinessException, so a failed site lookup does not abort building the
     * alarm.
     */
    private static String getGroupNameByGroupId(String groupId) {
        try {
            SiteDto deviceResult = ISiteMgrApi.getInstance().getSiteById(groupId);
            if (null == deviceResult) {
                return "";
            }
            return deviceResult.getName();
        } catch(BusinessException e) {
            LOGGER.error("getTenantIdBySiteId has BusinessException!", e);
            return "";
        }
    }
}
