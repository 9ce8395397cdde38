/*
 * Fills an operation-log object for Bluetooth broadcast and monitoring requests. setLogInfo picks
 * a handler from the request path, and that handler sets the log id, object key and operation key,
 * then appends entries to one shared detail list. The list starts with the object name and id, and
 * setLogInfo appends English and Chinese error details at the end unless a branch returns from it
 * early. Descriptive values are written twice, once formatted with Locale.US and once with
 * Locale.CHINA, so those entries come in English/Chinese pairs. Device ids are resolved through
 * IDeviceApi into id, name and ESN text, and a failed lookup degrades to "[]" entries.
 */
package com.huawei.ap.bluetooth.util;

import com.huawei.ap.bluetooth.model.AddBleBroadCastInfo;
import com.huawei.ap.bluetooth.model.ApBlueToothConfig;
import com.huawei.ap.bluetooth.model.BroadCastingConfig;
import com.huawei.ap.bluetooth.model.DeleteApIdInfo;
import com.huawei.ap.bluetooth.model.MonitoringConfig;
import com.huawei.ap.bluetooth.model.UpdateBleBroadCastInfo;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.common.util.logutil.OprationLogUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ApBleLogUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(ApBleLogUtil.class);

    /**
     * Placeholder written for a device list when no AP ids are given, none resolve, or the lookup
     * throws a BusinessException.
     */
    private static final String EMPTY_ARRAY_STR = "[]";

    private static final String EMPTY_STR = "";

    /**
     * no change.
     */
    private static final String NO_CHANGE = "no change";

    /**
     * no change of cn.
     */
    private static final String NO_CHANGE_CH = "不变更";

    /**
     * Operation object key shared by all broadcast operations (add, modify, modify default,
     * delete); monitoring sets its own key instead.
     */
    private static final String OPRATION_OBJECT = "log.operation.device.config.bluetooth.broadcast.opration.object";

    /**
     * Message key for the broadcast parameter sentence, formatted with the six values returned by
     * getBleInfoForUpdate.
     */
    private static final String BROADCAST_DETAIL = "log.operation.device.config.bluetooth.broadcast.detail";

    private ApBleLogUtil() {

    }

    /**
     * set log detail
     *
     * @param logObject logObject
     * @param objId id
     * @param objName name
     * @param data data
     * @param exception exception
     */
    public static void setLogInfo(ConfigFrameworkLogObject logObject, String objId, String objName, Object data,
                           BaseException exception) {
        // Detail layout is name, id, then the branch's entries, then the two error texts; branches
        // append empty placeholders when data is missing, so the entry count stays the same
        // whether or not values are present.
        List<String> detailList = new ArrayList<>();
        detailList.add(objName);
        detailList.add(objId);
        // The branch is chosen by substring match on the path, so getPathInfo must not return null
        // here; a path that matches none of the four broadcast checks is handled as a monitoring
        // change.
        String pathInfo = logObject.getRequest().getPathInfo();
        if (pathInfo.contains("/addBroadcast")) {
            setLogDetailForAddBroadcast(logObject, data, detailList);
        } else if (pathInfo.contains("/broadcast")) {
            setLogDetailForUpdateBroadcast(logObject, data, detailList);
        } else if (pathInfo.contains("/defaultBroadcast")) {
            LOGGER.info("write log for update default broadcast");
            // Unlike the other branches, a wrong data type here returns from setLogInfo itself, so
            // neither the error details nor the detail list are set on the log object.
            if (!(data instanceof BroadCastingConfig)) {
                return;
            }
            logObject.setOperationObjectKey(OPRATION_OBJECT);
            logObject.setLogId("01:73:10:21");
            logObject.setOperationKey("log.operation.device.config.bluetooth.broadcast.opration.modify.default");
            // Uses setBleLogInfo, so unset fields show as empty text rather than the no-change
            // marker used for updates.
            setBleLogInfo(detailList, (BroadCastingConfig)data);
        } else if (pathInfo.contains("/resetGlobalConfig")) {
            setLogDetailForDeleteBroadcast(logObject, data, detailList);
        } else {
            setLogDetailForMonitor(logObject, data, detailList);
        }
        // Error details are added after the branch's entries, so they are the last two entries,
        // English first and then Chinese.
        detailList.add(OprationLogUtil.getErrorDetail(exception));
        detailList.add(OprationLogUtil.getErrorCNDetail(exception));
        logObject.setOperationDetails(detailList);
    }

    /**
     * Appends three entries after name and id: the enable flag, then the English and Chinese
     * monitor descriptions. A null config or null enable flag gives three empty strings, and a
     * disabled monitor gives "false" plus two empty strings.
     */
    private static void setLogDetailForMonitor(ConfigFrameworkLogObject logObject, Object data, List<String> detailList) {
        LOGGER.info("write log for update  monitor");
        if (!(data instanceof ApBlueToothConfig)) {
            return;
        }
        logObject.setOperationObjectKey("log.operation.device.config.bluetooth.monitor.opration.object");
        logObject.setLogId("01:73:10:1d");
        logObject.setOperationKey("log.operation.device.config.bluetooth.monitor.opration.modify");
        ApBlueToothConfig uiInfo = (ApBlueToothConfig)data;
        if (uiInfo.getMonitoringConfig() == null || uiInfo.getMonitoringConfig().getMonitorEnable() == null) {
            detailList.add(EMPTY_STR);
            detailList.add(EMPTY_STR);
            detailList.add(EMPTY_STR);
            logObject.setOperationDetails(detailList);
            return;
        }
        MonitoringConfig monitoringConfig = uiInfo.getMonitoringConfig();
        detailList.add(String.valueOf(monitoringConfig.getMonitorEnable()));
        if (!monitoringConfig.getMonitorEnable()) {
            detailList.add(EMPTY_STR);
            detailList.add(EMPTY_STR);
            logObject.setOperationDetails(detailList);
            return;
        }
        // Only an enabled monitor gets the formatted descriptions.
        setMonitorInfo(detailList, monitoringConfig);
    }

    /**
     * Builds the English and Chinese monitor text in parallel from the same arguments and appends
     * both. The mode sentence is always present; the report sentence is added only when data
     * reporting is explicitly true, and its form depends on whether the report mode is exactly
     * "Periodic".
     */
    private static void setMonitorInfo(List<String> detailList, MonitoringConfig monitoringConfig) {
        StringBuilder sb = new StringBuilder();
        StringBuilder sbCh = new StringBuilder();

        // Null mode and null report flag become empty strings, so a null mode with the report flag
        // false gives {"", "false"}.
        String[] monitorParams = {
            monitoringConfig.getMonitorMode() == null ? EMPTY_STR : monitoringConfig.getMonitorMode(),
            monitoringConfig.getDataReportEnable() == null ? EMPTY_STR : String.valueOf(monitoringConfig.getDataReportEnable())
        };
        sb.append(MessageUtil.getMessage("log.operation.device.config.bluetooth.broadcast.monitor.detail.monitormode",
            monitorParams, Locale.US));
        sbCh.append(MessageUtil.getMessage("log.operation.device.config.bluetooth.broadcast.monitor.detail.monitormode",
            monitorParams, Locale.CHINA));
        if (Boolean.TRUE.equals(monitoringConfig.getDataReportEnable())) {
            // The match is case-sensitive, so "periodic" takes the no-interval branch. For the
            // periodic form the arguments are mode, period, address and port; a period of 30 with
            // a null address gives {"Periodic", "30", "", port}.
            if (monitoringConfig.getDataReportMode() != null && monitoringConfig.getDataReportMode().equals("Periodic")) {
                String[] args = {
                    "Periodic", monitoringConfig.getDataReportingPeriod() == null ? EMPTY_STR
                    : String.valueOf(monitoringConfig.getDataReportingPeriod()),
                    Optional.ofNullable(monitoringConfig.getServerAddress()).orElse(EMPTY_STR),
                    Optional.ofNullable(monitoringConfig.getServerPort()).orElse(EMPTY_STR)
                };
                sb.append(MessageUtil.getMessage("log.operation.device.config.bluetooth.broadcast.monitor.detail.reportmode.interval",
                    args, Locale.US));
                sbCh.append(MessageUtil.getMessage("log.operation.device.config.bluetooth.broadcast.monitor.detail.reportmode.interval",
                    args, Locale.CHINA));
            } else {
                // Three arguments without a period; the report mode is passed as it is and may be
                // null, since only the address and port get empty-string defaults.
                String[] args = {
                    monitoringConfig.getDataReportMode(), Optional.ofNullable(monitoringConfig.getServerAddress()).orElse(EMPTY_STR),
                    Optional.ofNullable(monitoringConfig.getServerPort()).orElse(EMPTY_STR)
                };
                sb.append(MessageUtil.getMessage("log.operation.device.config.bluetooth.broadcast.monitor.detail.reportmode.nointerval",
                    args, Locale.US));
                sbCh.append(MessageUtil.getMessage("log.operation.device.config.bluetooth.broadcast.monitor.detail.reportmode.nointerval",
                    args, Locale.CHINA));
            }
        }
        // English text first, Chinese second, the same order used for every other paired entry.
        detailList.add(sb.toString());
        detailList.add(sbCh.toString());
    }

    /**
     * Select-all deletion logs no device list, so only name and id come before the error details.
     * Otherwise the given ids are resolved into English and Chinese device lists.
     */
    private static void setLogDetailForDeleteBroadcast(ConfigFrameworkLogObject logObject, Object data,
            List<String> detailList) {
        LOGGER.info("write log for delete broadcast");
        if (!(data instanceof DeleteApIdInfo)) {
            return;
        }
        DeleteApIdInfo uiInfo = (DeleteApIdInfo)data;
        if (uiInfo.isSelectedAll()) {
            logObject.setOperationObjectKey(OPRATION_OBJECT);
            logObject.setLogId("01:73:10:22");
            logObject.setOperationKey("log.operation.device.config.bluetooth.broadcast.opration.delete.all");
            logObject.setOperationDetails(detailList);
        } else {
            logObject.setOperationObjectKey(OPRATION_OBJECT);
            logObject.setLogId("01:73:10:20");
            logObject.setOperationKey("log.operation.device.config.bluetooth.broadcast.opration.delete");
            addDeviceInfoListForLog(detailList, uiInfo.getIds());
        }
    }

    /**
     * Select-all update skips the device list and appends only the broadcast entries. A targeted
     * update appends the two device-list entries first, then the broadcast entries, both through
     * setBleLogInfoForUpdate.
     */
    private static void setLogDetailForUpdateBroadcast(ConfigFrameworkLogObject logObject, Object data,
            List<String> detailList) {
        LOGGER.info("write log for update  broadcast");
        if (!(data instanceof UpdateBleBroadCastInfo)) {
            return;
        }
        UpdateBleBroadCastInfo uiInfo = (UpdateBleBroadCastInfo)data;
        if (uiInfo.isSelectedAll()) {
            logObject.setOperationObjectKey(OPRATION_OBJECT);
            logObject.setLogId("01:73:10:23");
            logObject.setOperationKey("log.operation.device.config.bluetooth.broadcast.opration.modify.all");
            setBleLogInfoForUpdate(detailList, uiInfo.getBleBroadcastInfo());
            logObject.setOperationDetails(detailList);
        } else {
            logObject.setOperationObjectKey(OPRATION_OBJECT);
            logObject.setLogId("01:73:10:1f");
            logObject.setOperationKey("log.operation.device.config.bluetooth.broadcast.opration.modify");
            addDeviceInfoListForLog(detailList, uiInfo.getApIdList());
            setBleLogInfoForUpdate(detailList, uiInfo.getBleBroadcastInfo());
        }
    }

    /**
     * Add logs the target device list followed by the broadcast entries; unlike update, unset
     * broadcast fields are written as empty text.
     */
    private static void setLogDetailForAddBroadcast(ConfigFrameworkLogObject logObject, Object data, List<String> detailList) {
        LOGGER.info("write log for add broadcast");
        if (!(data instanceof AddBleBroadCastInfo)) {
            return;
        }
        logObject.setLogId("01:73:10:1e");
        logObject.setOperationObjectKey(OPRATION_OBJECT);
        logObject.setOperationKey("log.operation.device.config.bluetooth.broadcast.opration.add");
        AddBleBroadCastInfo uiInfo = (AddBleBroadCastInfo)data;
        addDeviceInfoListForLog(detailList, uiInfo.getApIdList());
        setBleLogInfo(detailList, uiInfo.getBleBroadcastInfo());
    }

    /**
     * Appends exactly three entries: enable flag, English detail and Chinese detail. A null config
     * gives three empty strings, and an enable flag that is null or false leaves the two detail
     * entries empty.
     */
    private static void setBleLogInfo(List<String> detailList, BroadCastingConfig broadcast) {
        if (broadcast == null) {
            detailList.add(EMPTY_STR);
            detailList.add(EMPTY_STR);
            detailList.add(EMPTY_STR);
            return;
        }
        detailList.add(broadcast.getBroadcastEnalbe() == null ? EMPTY_STR : String.valueOf(broadcast.getBroadcastEnalbe()));
        if (Boolean.TRUE.equals(broadcast.getBroadcastEnalbe())) {
            // Missing parameters become empty strings, so one argument array serves both locales.
            String[] args = getBleInfoForUpdate(broadcast, EMPTY_STR);
            detailList.add(MessageUtil.getMessage(BROADCAST_DETAIL, args, Locale.US));
            detailList.add(MessageUtil.getMessage(BROADCAST_DETAIL, args, Locale.CHINA));
        } else {
            detailList.add(EMPTY_STR);
            detailList.add(EMPTY_STR);
        }
    }

    /**
     * Same three-entry layout as setBleLogInfo, but unset parameters appear as the English or
     * Chinese no-change marker instead of empty text.
     */
    private static void setBleLogInfoForUpdate(List<String> detailList, BroadCastingConfig broadcast) {
        if (broadcast == null) {
            detailList.add(EMPTY_STR);
            detailList.add(EMPTY_STR);
            detailList.add(EMPTY_STR);
            return;
        }
        detailList.add(broadcast.getBroadcastEnalbe() == null ? EMPTY_STR : String.valueOf(broadcast.getBroadcastEnalbe()));
        if (Boolean.TRUE.equals(broadcast.getBroadcastEnalbe())) {
            // Arguments are built once per locale, so each text carries the marker in its own
            // language.
            detailList.add(MessageUtil.getMessage(BROADCAST_DETAIL, getBleInfoForUpdate(broadcast, NO_CHANGE), Locale.US));
            detailList.add(MessageUtil.getMessage(BROADCAST_DETAIL, getBleInfoForUpdate(broadcast, NO_CHANGE_CH), Locale.CHINA));
        } else {
            detailList.add(EMPTY_STR);
            detailList.add(EMPTY_STR);
        }
    }

    /**
     * Returns transmit power, RSSI calibration, interval, UUID, major and minor in that order,
     * replacing each null with the given marker. With power 4, interval null and the marker "no
     * change", the result is {"4", rssi, "no change", uuid, major, minor}.
     */
    private static String[] getBleInfoForUpdate(BroadCastingConfig broadcast, String noChange) {
        return new String[] {
            broadcast.getTransmitPower() == null ? noChange : String.valueOf(broadcast.getTransmitPower()),
            broadcast.getRssiCalibrationValue() == null ? noChange : String.valueOf(broadcast.getRssiCalibrationValue()),
            broadcast.getBroadcastingInterval() == null ? noChange : String.valueOf(broadcast.getBroadcastingInterval()),
            Optional.ofNullable(broadcast.getBroadcastingUuid()).orElse(noChange),
            Optional.ofNullable(broadcast.getBroadcastingMajor()).orElse(noChange),
            Optional.ofNullable(broadcast.getBroadcastingMinor()).orElse(noChange)
        };
    }

    /**
     * Appends exactly two entries, the English and then the Chinese device list. An id list that
     * isCollectionEmpty reports as empty, an empty lookup result, or a BusinessException from the
     * lookup each produce "[]" twice; the exception is logged and does not propagate.
     */
    private static void addDeviceInfoListForLog(List<String> detailList, List<String> apList) {
        if (CollectionUtil.isCollectionEmpty(apList)) {
            detailList.add(EMPTY_ARRAY_STR);
            detailList.add(EMPTY_ARRAY_STR);
            return;
        }
        try {
            // get esn or name info for log
            List<DeviceEntity> deviceList = IDeviceApi.getInstance().getDeviceByIds(apList).getData();
            if (CollectionUtil.isCollectionEmpty(deviceList)) {
                detailList.add(EMPTY_ARRAY_STR);
                detailList.add(EMPTY_ARRAY_STR);
            } else {
                addDeviceInfo(detailList, deviceList);
            }
        } catch (BusinessException e) {
            // log empty device lists when get device list failed.
            LOGGER.error("get deviceInfo failed in write apbluetooth opration log.", e);
            detailList.add(EMPTY_ARRAY_STR);
            detailList.add(EMPTY_ARRAY_STR);
        }

    }

    /**
     * Wraps each device's formatted id, name and ESN in braces inside one pair of square brackets,
     * with no separator, so two devices give "[{...}{...}]" in each language.
     */
    private static void addDeviceInfo(List<String> detailList, List<DeviceEntity> deviceList) {
        final StringBuilder sbUS = new StringBuilder();
        final StringBuilder sbCN = new StringBuilder();

        sbUS.append('[');
        sbCN.append('[');

        // The same argument array is formatted twice, once per locale; a null name or ESN is
        // passed to MessageUtil unchanged.
        for (DeviceEntity deviceEntity : deviceList) {
            String[] args = {deviceEntity.getId(), deviceEntity.getName(), deviceEntity.getEsn()};
            sbUS.append('{')
                .append(MessageUtil.getMessage("log.operation.device.config.bluetooth.broadcast.devicelist.key", args, Locale.US))
                .append('}');
            sbCN.append('{')
                .append(MessageUtil.getMessage("log.operation.device.config.bluetooth.broadcast.devicelist.key", args, Locale.CHINA))
                .append('}');
        }
        sbUS.append(']');
        sbCN.append(']');
        detailList.add(sbUS.toString());
        detailList.add(sbCN.toString());

    }

}
