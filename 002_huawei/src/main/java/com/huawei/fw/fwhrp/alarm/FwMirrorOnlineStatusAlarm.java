/*
 * Turns one FwMirrorStatusResult into alarm messages. For each of its six Boolean checks, TRUE
 * sends the recovery of the matching FwMirrorAlarmType, FALSE sends the fault alarm and null sends
 * nothing. handleNotification runs the checks in a fixed order: mirror membership and mirror
 * config, then double master and heartbeat, then version and ESN match. Each send looks up the
 * device again by the result's device ID and hands it to a new AlarmFwMirrorStateService. A
 * BaseException or missing device info is only logged, so one failed send does not stop the later
 * checks.
 */
package com.huawei.fw.fwhrp.alarm;

import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.fw.fwhrp.alarm.Alarm.FwMirrorAlarmType;
import com.huawei.fw.fwhrp.utils.FwHrpUtils;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 根据防火墙主备状态结果产生告警及恢复告警.
 */
public final class FwMirrorOnlineStatusAlarm {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwMirrorOnlineStatusAlarm.class);
    /**
     * The only state; this class reads it but never reassigns it.
     */
    private final FwMirrorStatusResult fwMirrorStatusResult;

    /**
     * FwMirrorOnlineStatusAlarm.
     *
     * @param fwMirrorStatusResult fwMirrorStatusResult
     */
    public FwMirrorOnlineStatusAlarm(FwMirrorStatusResult fwMirrorStatusResult) {
        this.fwMirrorStatusResult = fwMirrorStatusResult;
    }

    /**
     * 根据防火墙主备状态结果产生相应的告警恢复及告警.
     */
    public void handleNotification() {
        LOGGER.info("[FwMirrorStatusAlarm] handleNotification is start.");

        // Together the three calls send at most six messages per notification, one for each
        // non-null Boolean.
        handleIsMirrorFW();
        handleFwMirrorState();
        handleFwMirrorMatch();
    }

    /**
     * 处理防火墙是否在主备组中及是否配置为主备的情况
     */
    private void handleIsMirrorFW() {

        // Boolean.TRUE.equals and Boolean.FALSE.equals keep a null flag from unboxing into a
        // NullPointerException, so a null flag skips both branches.
        if (Boolean.TRUE.equals(fwMirrorStatusResult.getIsMirrorFW())) {
            LOGGER.info("[FwMirrorStatusAlarm] do RecoverAlarm not in mirror group.");
            doRecoverAlarm(FwMirrorAlarmType.NOTINMIRROR);
        }
        if (Boolean.FALSE.equals(fwMirrorStatusResult.getIsMirrorFW())) {
            LOGGER.info("[FwMirrorStatusAlarm] do Alarm not in mirror group.");
            doAlarm(FwMirrorAlarmType.NOTINMIRROR);
        }
        // The two flags here are checked independently, so one notification may raise one alarm
        // and recover the other.
        if (Boolean.TRUE.equals(fwMirrorStatusResult.getIsConfigMirror())) {
            LOGGER.info("[FwMirrorStatusAlarm] do RecoverAlarm not set as mirror.");
            doRecoverAlarm(FwMirrorAlarmType.NOTCONFIGMIRROR);
        }
        if (Boolean.FALSE.equals(fwMirrorStatusResult.getIsConfigMirror())) {
            LOGGER.info("[FwMirrorStatusAlarm] do Alarm not set as mirror.");
            doAlarm(FwMirrorAlarmType.NOTCONFIGMIRROR);
        }
    }

    /**
     * Applies the same TRUE/FALSE/null rule to isDoubleMaster (DOUBLEMASTER) and isOnline (DOWN).
     * For example, isOnline FALSE with isDoubleMaster null sends only a DOWN fault.
     */
    private void handleFwMirrorState() {
        /**
         * 处理防火墙双主的情况
         */
        if (Boolean.TRUE.equals(fwMirrorStatusResult.getIsDoubleMaster())) {
            LOGGER.info("[FwMirrorStatusAlarm] do RecoverAlarm double master.");
            doRecoverAlarm(FwMirrorAlarmType.DOUBLEMASTER);
        }
        if (Boolean.FALSE.equals(fwMirrorStatusResult.getIsDoubleMaster())) {
            LOGGER.info("[FwMirrorStatusAlarm] do Alarm double master.");
            doAlarm(FwMirrorAlarmType.DOUBLEMASTER);
        }

        /**
         * 处理防火墙心跳down的情况
         */
        if (Boolean.TRUE.equals(fwMirrorStatusResult.getIsOnline())) {
            LOGGER.info("[FwMirrorStatusAlarm] do RecoverAlarm heartbeat down.");
            doRecoverAlarm(FwMirrorAlarmType.DOWN);
        }
        if (Boolean.FALSE.equals(fwMirrorStatusResult.getIsOnline())) {
            LOGGER.info("[FwMirrorStatusAlarm] do Alarm heartbeat down.");
            doAlarm(FwMirrorAlarmType.DOWN);
        }
    }

    /**
     * isVersionMatch drives VERSION and isEsnMatch drives ESN under the same rule. For example,
     * both TRUE sends two recoveries, each with its own inner alarm ID.
     */
    private void handleFwMirrorMatch() {
        /**
         * 处理防火墙版本匹配的情况
         */
        if (Boolean.TRUE.equals(fwMirrorStatusResult.getIsVersionMatch())) {
            LOGGER.info("[FwMirrorStatusAlarm] do RecoverAlarm version match.");
            doRecoverAlarm(FwMirrorAlarmType.VERSION);
        }
        if (Boolean.FALSE.equals(fwMirrorStatusResult.getIsVersionMatch())) {
            LOGGER.info("[FwMirrorStatusAlarm] do Alarm version match.");
            doAlarm(FwMirrorAlarmType.VERSION);
        }

        /**
         * 处理防火墙ESN匹配的情况
         */
        if (Boolean.TRUE.equals(fwMirrorStatusResult.getIsEsnMatch())) {
            LOGGER.info("[FwMirrorStatusAlarm] do RecoverAlarm ESN match.");
            doRecoverAlarm(FwMirrorAlarmType.ESN);
        }
        if (Boolean.FALSE.equals(fwMirrorStatusResult.getIsEsnMatch())) {
            LOGGER.info("[FwMirrorStatusAlarm] do Alarm ESN match.");
            doAlarm(FwMirrorAlarmType.ESN);
        }
    }

    /**
     * Fetches device info on every call rather than once per notification, so one notification may
     * do up to six lookups. A null result is logged and that recovery is dropped.
     */
    private void doRecoverAlarm(FwMirrorAlarmType fwMirrorAlarmType) {
        LOGGER.info("[FwMirrorStatusAlarm] doRecoverAlarm is starting.");
        try {
            DeviceEntity deviceInfo = FwHrpUtils.getDeviceInfoByDeviceId(fwMirrorStatusResult.getDeviceId());
            if (null == deviceInfo) {
                LOGGER.error("[FwMirrorStatusAlarm] getDeviceInfo is null.");
                return;
            }
            AlarmFwMirrorStateService alarmFwMirrorStateService =
                    new AlarmFwMirrorStateService(fwMirrorStatusResult.getDeviceId(), deviceInfo, fwMirrorAlarmType);
            // A BaseException from the lookup, the service constructor or the send is logged by
            // the catch below and not rethrown.
            alarmFwMirrorStateService.sendRecoverAlarmInfomation();
            LOGGER.info("[FwMirrorStatusAlarm] doRecoverAlarm end.");
        } catch (BaseException e) {
            LOGGER.error("[FwMirrorStatusAlarm] doRecoverAlarm is error, error is .", e);
        }
    }

    /**
     * Same steps as doRecoverAlarm, but sends the fault alarm instead of the recovery.
     */
    private void doAlarm(FwMirrorAlarmType fwMirrorAlarmType) {
        LOGGER.info("[FwMirrorStatusAlarm] doAlarm is starting.");
        try {
            DeviceEntity deviceInfo = FwHrpUtils.getDeviceInfoByDeviceId(fwMirrorStatusResult.getDeviceId());
            if (null == deviceInfo) {
                LOGGER.error("[FwMirrorStatusAlarm] deviceInfo is null.");
                return;
            }
            AlarmFwMirrorStateService alarmFwMirrorStateService =
                    new AlarmFwMirrorStateService(fwMirrorStatusResult.getDeviceId(), deviceInfo, fwMirrorAlarmType);
            alarmFwMirrorStateService.sendFaultAlarmInfomation();
        } catch (BaseException e) {
            LOGGER.error("[FwMirrorStatusAlarm] doAlarm is error, message is .", e);
        }
        // Logged after the try, so it also appears when a BaseException was caught, but not after
        // the early return on missing device info.
        LOGGER.info("[FwMirrorStatusAlarm] doAlarm end.");
    }
}
