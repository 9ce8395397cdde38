/*
 * Compares the Mesh role configured on the controller with the role a device reports, and raises
 * or clears a role-mismatch alarm for that device. sendAlarm is the only public entry point: it
 * picks doAlarm on a mismatch or doRecoverAlarm on a match. Each of those wraps a send method and
 * turns any BaseException into a log entry, so callers never see a failure. Both send paths build
 * the alarm in initAlarmInfomation, passing alarm type 0 for a fault and 1 for a recovery, and
 * then call writeAlarm. The class keeps no mutable state, only the logger and constants.
 */
package com.huawei.ap.apmesh.alarm;

import com.huawei.campus.cfgservice.alarm.model.AlarmMsgModel;
import com.huawei.campus.cfgservice.spi.ISiteMgrApi;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.site.model.SiteDto;
import com.huawei.lsw.lswinterface.alarm.Alarm;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MeshRoleAlarm {

    /**
     * Single logger shared by every static method; it records the chosen branch, and on failure
     * the exception itself.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(MeshRoleAlarm.class);

    /**
     * This is the parameter name given to setParaDeviceEsn; the ESN value itself comes from the
     * device record.
     */
    private static final String PARA_DEVICE_ESN = "DeviceESN";

    /**
     * Parameter name given to setParaDeviceId, paired with the device id value set in the same
     * alarm.
     */
    private static final String PARA_DEVICE_ID = "DeviceId";

    /**
     * Managed object class written into every alarm this class produces, fault or recovery alike.
     */
    private static final String ALARM_MOC = "hwMeshRoleMismatch";

    /**
     * Key of the single additional-info entry, whose value is ALARM_CONTENT.
     */
    private static final String OFFLINE_ALARM_ADDITIONAL_KEY = "additional";

    private static final String ALARM_CONTENT = "This alarm is generated when the Mesh role reported by the device"
            + " is inconsistent with that configured on the controller.";


    /**
     * Fault and recovery alarms both carry this same inner id; only the alarm type tells them
     * apart.
     */
    private static final long ALARM_ID = 15933460L;

    /**
     * Private so the class is used only through its static sendAlarm.
     */
    private MeshRoleAlarm() {
    }

    /**
     * 发送Mesh角色和告警配置不一致的告警.
     *
     * @param configRole Mesh下发角色
     * @param meshRole   Mesh上报角色
     * @param deviceId   设备Id
     */
    public static void sendAlarm(String configRole, String meshRole, String deviceId) {
        LOGGER.info("handleNotification is start.");
        // With either role missing the code cannot tell match from mismatch, so it returns without
        // raising or clearing anything.
        if (null == meshRole) {
            LOGGER.info("meshRole is null");
            return;
        }
        if (null == configRole) {
            LOGGER.info("configRole is null");
            return;
        }
        // The comparison ignores case, so a configured "MPP" and a reported "mpp" count as a match
        // and lead to a recovery.
        if (configRole.equalsIgnoreCase(meshRole)) {
            LOGGER.info("do RecoverAlarm of device {}.", deviceId);
            doRecoverAlarm(deviceId);
        } else {
            LOGGER.info("do Alarm of device {}.", deviceId);
            doAlarm(deviceId);
        }
    }

    private static void doRecoverAlarm(String deviceId) {
        LOGGER.info("doRecoverAlarm is starting.");
        // A failed device lookup or write is logged and dropped here, so sendAlarm always returns
        // normally.
        try {
            sendRecoverAlarmInfomation(deviceId);
        } catch (BaseException e) {
            LOGGER.error("doRecoverAlarm get exception.", e);
        }
        LOGGER.info("doRecoverAlarm end.");
    }

    private static void doAlarm(String deviceId) {
        LOGGER.info("doAlarm is starting.");
        try {
            sendFaultAlarmInfomation(deviceId);
        } catch (BaseException e) {
            LOGGER.error("doAlarm get exception.", e);
        }
        LOGGER.info("doAlarm end.");
    }

    private static void sendFaultAlarmInfomation(String deviceId) throws BaseException {
        // Alarm type 0 marks the fault; sendRecoverAlarmInfomation builds the same alarm with type
        // 1.
        Alarm alarm = initAlarmInfomation(0, deviceId);
        alarm.writeAlarm();
    }

    private static void sendRecoverAlarmInfomation(String deviceId) throws BaseException {
        LOGGER.info("[AlarmConfigStateService]sendRecoverAlarmInfomation starts.");
        Alarm alarm = initAlarmInfomation(1, deviceId);
        alarm.writeAlarm();
    }

    private static Alarm initAlarmInfomation(int alarmType, String deviceId) throws BusinessException {
        // When the device record holds no entity, a BusinessException is thrown and no alarm is
        // written for that device.
        DeviceEntity deviceEntity = IDeviceApi.getInstance().getDeviceById(deviceId).getData();
        if (null == deviceEntity) {
            LOGGER.error("deviceInfo is null.");
            throw new BusinessException("getDeviceInfoByDeviceId failed");
        }
        Alarm alarm = new Alarm();
        alarm.setAlarmInnerId(ALARM_ID);
        alarm.setAlarmType(alarmType);
        // A missing ESN is sent as an empty string, so the alarm never carries a null ESN.
        alarm.setEsn(deviceEntity.getEsn() == null ? "" : deviceEntity.getEsn());
        alarm.setParaDeviceEsn(PARA_DEVICE_ESN);
        alarm.setLevel(2);
        alarm.setMoc(ALARM_MOC);
        // The device id serves as both the resource id and the device id of the alarm.
        alarm.setResourceId(deviceEntity.getId());
        alarm.setResourceName(deviceEntity.getName());
        alarm.setSourceType(AlarmMsgModel.AlarmMsg.SourceType.SOUTH.getNumber());
        alarm.setDeviceId(deviceEntity.getId());
        alarm.setParaDeviceId(PARA_DEVICE_ID);
        alarm.setTenantId(deviceEntity.getTenantId());
        alarm.setGroupId(deviceEntity.getDeviceGroupId());
        // The group id is resolved to a site name, which falls back to an empty string when no
        // site is found.
        alarm.setGroupName(getGroupNameByGroupId(deviceEntity.getDeviceGroupId()));
        // Builds a one-entry additional list holding the fixed mismatch description; the builder
        // itself is passed, not a built KeyValue.
        AlarmMsgModel.KeyValue.Builder keyValueBuilder = AlarmMsgModel.KeyValue.newBuilder();
        keyValueBuilder.setFid(OFFLINE_ALARM_ADDITIONAL_KEY);
        keyValueBuilder.setValue(ALARM_CONTENT);
        alarm.setAdditionalList(Collections.singletonList(keyValueBuilder));
        return alarm;
    }

    /**
     * Returns the name of the site with this id, or "" when the lookup returns null or throws
     * BusinessException. A site whose name is null yields null.
     */
    private static String getGroupNameByGroupId(String groupId) {
        String groupName = "";
        try {
            SiteDto deviceResult = ISiteMgrApi.getInstance().getSiteById(groupId);
            if (null == deviceResult) {
                return groupName;
            }
            groupName = deviceResult.getName();
        } catch (BusinessException e) {
            LOGGER.error("getTenantIdBySiteId has BusinessException!", e);
        }
        return groupName;
    }
}
