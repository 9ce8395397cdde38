/*
 * Builds and sends one device-level firewall mirror alarm or its recovery through
 * Alarm.writeAlarm. The constructor captures device ID, ESN, name, tenant and group from a
 * DeviceEntity and looks up the group's site name once. Each send method then builds a fresh Alarm
 * from those captured values, with alarmType 0 for a fault or 1 for a recovery. The mirror alarm
 * type given at construction fixes the inner alarm ID, while level 2, the MOC
 * "hwMirrorStatusFailed" and the SOUTH source type are the same for every alarm.
 */
package com.huawei.fw.fwhrp.alarm;

import com.huawei.campus.cfgservice.alarm.model.AlarmMsgModel;
import com.huawei.campus.cfgservice.spi.ISiteMgrApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.site.model.SiteDto;
import com.huawei.fw.fwhrp.alarm.Alarm.FwMirrorAlarmType;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 发送防火墙主备状态的设备级别告警及恢复告警.
 */
public class AlarmFwMirrorStateService {
    private static final Logger LOGGER = LoggerFactory.getLogger(AlarmFwMirrorStateService.class);
    /**
     * These two names label the ESN entry and the device-ID entry of the alarm's location info.
     */
    private static final String PARA_DEVICE_ESN = "DeviceESN";
    private static final String PARA_DEVICE_ID = "DeviceId";
    private static final long CONFIGURATION_RESULTS_ALARM_ID = 15937537L;
    private static final long CONFIGURATION_RESULTS_ALARM_ID_DOUBLEMASTER = 15933443L;
    private static final long CONFIGURATION_RESULTS_ALARM_ID_NOTINMIRROR = 15933445L;
    private static final long CONFIGURATION_RESULTS_ALARM_ID_DOWN = 15933442L;
    private static final long CONFIGURATION_RESULTS_ALARM_ID_VERSION = 15933444L;
    private static final long CONFIGURATION_RESULTS_ALARM_ID_ESN = 15933441L;
    private static final long CONFIGURATION_RESULTS_ALARM_ID_NOTCONFIGMIRROR = 15933446L;
    private static final String ALARM_MOC = "hwMirrorStatusFailed";
    private final String deviceId;
    private final String deviceESN;
    private final String deviceName;
    private final String tenantId;
    private final String groupId;
    /**
     * Not final because it stays null when the site lookup throws a BusinessException or finds no
     * site.
     */
    private String groupName;
    private final FwMirrorAlarmType fwMirrorAlarmType;

    /**
     * 防火墙主备状况进行设备级别的告警
     *
     * @param deviceId        设备ID
     * @param deviceInfo      设备信息
     * @param fwMirrorAlarmType 告警类型
     * @throws BaseException 基础异常
     */
    public AlarmFwMirrorStateService(String deviceId, DeviceEntity deviceInfo, FwMirrorAlarmType fwMirrorAlarmType)
    throws BaseException {
        this.deviceId = deviceId;
        this.deviceESN = deviceInfo.getEsn();
        this.deviceName = deviceInfo.getName();
        this.tenantId = deviceInfo.getTenantId();
        this.groupId = deviceInfo.getDeviceGroupId();
        try {
            // groupId is passed as a site ID, and the result only feeds groupName. A
            // BusinessException is logged and swallowed so the alarm can still be built without a
            // group name; other exceptions are not caught here.
            SiteDto deviceResult = ISiteMgrApi.getInstance().getSiteById(groupId);
            if (null != deviceResult) {
                this.groupName = deviceResult.getName();
            }
        } catch (BusinessException e) {
            LOGGER.error("getTenantIdBySiteId has BusinessException!", e);
        }
        this.fwMirrorAlarmType = fwMirrorAlarmType;
    }

    /**
     * 设备级别故障告警.
     *
     * @throws BaseException 异常
     */
    public void sendFaultAlarmInfomation() throws BaseException {
        // 0 marks a fault; Alarm sends it as the message category, which also helps pick the
        // topic.
        Alarm alarm = initAlarmInfomation(0, fwMirrorAlarmType);
        alarm.writeAlarm();
    }

    /**
     * 设备级别恢复告警.
     *
     * @throws BaseException 异常
     */
    public void sendRecoverAlarmInfomation() throws BaseException {
        LOGGER.info("[AlarmConfigStateService] sendRecoverAlarmInfomation starts.");
        // 1 marks a recovery; every other field is built exactly as for the fault alarm.
        Alarm alarm = initAlarmInfomation(1, fwMirrorAlarmType);
        alarm.writeAlarm();
    }

    private Alarm initAlarmInfomation(int alarmType, FwMirrorAlarmType fwMirrorAlarmTypePar) throws BaseException {
        Alarm alarm = new Alarm();

        // Each of the six FwMirrorAlarmType constants selects its own inner alarm ID.
        switch (fwMirrorAlarmTypePar) {
            case NOTINMIRROR:
                alarm.setAlarmInnerId(CONFIGURATION_RESULTS_ALARM_ID_NOTINMIRROR);
                break;
            case NOTCONFIGMIRROR:
                alarm.setAlarmInnerId(CONFIGURATION_RESULTS_ALARM_ID_NOTCONFIGMIRROR);
                break;
            case DOUBLEMASTER:
                alarm.setAlarmInnerId(CONFIGURATION_RESULTS_ALARM_ID_DOUBLEMASTER);
                break;
            case DOWN:
                alarm.setAlarmInnerId(CONFIGURATION_RESULTS_ALARM_ID_DOWN);
                break;
            case VERSION:
                alarm.setAlarmInnerId(CONFIGURATION_RESULTS_ALARM_ID_VERSION);
                break;
            case ESN:
                alarm.setAlarmInnerId(CONFIGURATION_RESULTS_ALARM_ID_ESN);
                break;
            default:
                alarm.setAlarmInnerId(CONFIGURATION_RESULTS_ALARM_ID);
                break;
        }

        alarm.setAlarmType(alarmType);
        alarm.setEsn(deviceESN);
        alarm.setParaDeviceEsn(PARA_DEVICE_ESN);
        alarm.setLevel(2);
        alarm.setMoc(ALARM_MOC);
        // The device ID serves as the resource ID, and so as the queue message key, and is also
        // the value of the DeviceId location entry.
        alarm.setResourceId(deviceId);
        alarm.setResourceName(deviceName);
        alarm.setSourceType(AlarmMsgModel.AlarmMsg.SourceType.SOUTH.getNumber());
        alarm.setDeviceId(deviceId);
        alarm.setParaDeviceId(PARA_DEVICE_ID);
        alarm.setTenantId(tenantId);
        alarm.setGroupId(groupId);
        alarm.setGroupName(groupName);
        return alarm;
    }
}
