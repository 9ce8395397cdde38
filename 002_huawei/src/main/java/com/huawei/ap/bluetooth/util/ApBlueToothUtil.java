/*
 * Converts AP Bluetooth settings between the view model, an ApBlueToothConfig with broadcasting
 * and monitoring parts, and the YANG-generated ApBlueToothBusiness data object.
 * getGlobalBlueToothConfig lays a new monitoring config over the broadcast settings and profile
 * names of an existing object. convertToConfigContent instead builds a fresh object from the view
 * alone. Both delegate to configMonitor and configBroadCast, which copy dependent fields only when
 * the matching enable flag is true. convertBusiness2View goes the other way and fills defaults for
 * broadcast values and a report period that are absent.
 */
package com.huawei.ap.bluetooth.util;

import com.huawei.ap.bluetooth.model.ApBlueToothConfig;
import com.huawei.ap.bluetooth.model.BroadCastingConfig;
import com.huawei.ap.bluetooth.model.MonitoringConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ApBlueToothBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ApBlueToothBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ap.blue.tooth.business.BroadCast;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ap.blue.tooth.business.BroadCastBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ap.blue.tooth.business.Monitor;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ap.blue.tooth.business.MonitorBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * This class is some utils in AP blue tooth
 */
public final class ApBlueToothUtil {
    /**
     * 系统默认组策略名称
     */
    public static final String DEFAULT_GROUP_NAME = "default";

    /**
     * These defaults are applied only when reading back, in convertBroadCastView and
     * convertMonitorView, for values missing from stored data; the conversions toward
     * ApBlueToothBusiness never write them.
     */
    private static final Integer DEFAULT_TRANS_MIT_POWER = 0;

    private static final Integer DEFAULT_RSSI_VALUE = -65;

    private static final Integer DEFAULT_BROAD_INTERVAL = 500;

    /**
     * The report period used by convertMonitorView when the mode is "Periodic" but no period is
     * stored.
     */
    private static final Integer DEFAULT_DATA_REPORT_PERIOD = 10;

    private ApBlueToothUtil() {
    }

    /**
     * 获取AP蓝牙全局配置
     *
     * @param body AP蓝牙配置
     * @param oldConfig 已有配置
     * @return AP蓝牙全局配置
     */
    public static DataObject getGlobalBlueToothConfig(ApBlueToothConfig body, DataObject oldConfig) {
        ApBlueToothBusinessBuilder blueToothBusiness = new ApBlueToothBusinessBuilder();
        // A null oldConfig, or one of another type, takes the else branch, so the result starts
        // from defaults.
        if (oldConfig instanceof ApBlueToothBusiness) {
            ApBlueToothBusiness oldData = (ApBlueToothBusiness) oldConfig;
            // Broadcast settings and profile names are carried over from the old object, but its
            // monitor is not. The result therefore has no monitor unless body supplies one.
            blueToothBusiness.setBroadCast(oldData.getBroadCast());
            blueToothBusiness.setProfileNames(oldData.getProfileNames());
        } else {
            // The default starting point has broadcasting disabled and a single "default" profile.
            BroadCastBuilder ble = new BroadCastBuilder();
            ble.setBroadCastEnable(false);
            blueToothBusiness.setBroadCast(ble.build());
            List<String> profileNames = new ArrayList<>();
            profileNames.add(DEFAULT_GROUP_NAME);
            blueToothBusiness.setProfileNames(profileNames);
        }

        // Any broadcasting settings in body are ignored here; only monitoring is taken from the
        // request.
        if (null != body.getMonitoringConfig()) {
            configMonitor(body.getMonitoringConfig(), blueToothBusiness);
        }

        return blueToothBusiness.build();
    }

    /**
     * will convert view data to NBI data
     *
     * @param body ApBlueToothConfig
     * @return DataObject
     */
    public static DataObject convertToConfigContent(ApBlueToothConfig body) {
        ApBlueToothBusinessBuilder blueToothBusiness = new ApBlueToothBusinessBuilder();
        // Profile names are always reset to just "default", whatever was stored before.
        List<String> profileNames = new ArrayList<>();
        profileNames.add(DEFAULT_GROUP_NAME);
        blueToothBusiness.setProfileNames(profileNames);

        // Absent sections are left unset on the builder rather than filled with defaults.
        if (null != body.getBroadCastingConfig()) {
            configBroadCast(body.getBroadCastingConfig(), blueToothBusiness);
        }

        if (null != body.getMonitoringConfig()) {
            configMonitor(body.getMonitoringConfig(), blueToothBusiness);
        }

        return blueToothBusiness.build();
    }

    /**
     * config APBle monitor
     *
     * @param monitoringConfig MonitoringConfig
     * @param blueToothBusiness ApBlueToothBusinessBuilder
     */
    public static void configMonitor(MonitoringConfig monitoringConfig, ApBlueToothBusinessBuilder blueToothBusiness) {
        MonitorBuilder monitorBuilder = new MonitorBuilder();
        // The enable flag is copied as given, even when null; Boolean.TRUE.equals then treats null
        // the same as false.
        monitorBuilder.setMonitorEnable(monitoringConfig.getMonitorEnable());
        if (Boolean.TRUE.equals(monitoringConfig.getMonitorEnable())) {
            monitorBuilder.setMonitorMode(monitoringConfig.getMonitorMode());
            monitorBuilder.setDataReportEnable(monitoringConfig.getDataReportEnable());
            if (Boolean.TRUE.equals(monitoringConfig.getDataReportEnable())) {
                monitorBuilder.setDataReportMode(monitoringConfig.getDataReportMode());
                // The period is kept only for the exact, case-sensitive mode "Periodic"; any other
                // mode drops it.
                if ("Periodic".equals(monitoringConfig.getDataReportMode())) {
                    monitorBuilder.setDataReportPeriod(monitoringConfig.getDataReportingPeriod());
                }
                monitorBuilder.setServerAddress(monitoringConfig.getServerAddress());
                monitorBuilder.setServerPort(monitoringConfig.getServerPort());
            }
        }
        // Replaces any monitor already set on the builder.
        blueToothBusiness.setMonitor(monitorBuilder.build());
    }

    /**
     * config APBle broadcast
     *
     * @param broadCastingConfig BroadCastingConfig
     * @param blueToothBusiness ApBlueToothBusinessBuilder
     */
    public static void configBroadCast(BroadCastingConfig broadCastingConfig,
        ApBlueToothBusinessBuilder blueToothBusiness) {
        BroadCastBuilder broadCastBuilder = new BroadCastBuilder();
        // The enable flag is copied as given; null or false stores only this flag, with no
        // broadcast details.
        broadCastBuilder.setBroadCastEnable(broadCastingConfig.getBroadcastEnalbe());
        if (Boolean.TRUE.equals(broadCastingConfig.getBroadcastEnalbe())) {
            broadCastBuilder.setBroadCastInterval(broadCastingConfig.getBroadcastingInterval());
            // Major, minor and UUID are trimmed, so each must be non-null whenever broadcasting is
            // enabled. For example, " 100 " is stored as "100".
            broadCastBuilder.setBroadCastMajor(broadCastingConfig.getBroadcastingMajor().trim());
            broadCastBuilder.setBroadCastMinor(broadCastingConfig.getBroadcastingMinor().trim());
            broadCastBuilder.setBroadCastUuid(broadCastingConfig.getBroadcastingUuid().trim());
            broadCastBuilder.setRssiCalibraValue(broadCastingConfig.getRssiCalibrationValue());
            broadCastBuilder.setTransmitPower(broadCastingConfig.getTransmitPower());
        }
        blueToothBusiness.setBroadCast(broadCastBuilder.build());
    }

    /**
     * get apBlueToothConfig pojo
     *
     * @param apBlueToothBusiness ApBlueToothBusiness
     * @return ApBlueToothConfig
     */
    public static ApBlueToothConfig convertBusiness2View(ApBlueToothBusiness apBlueToothBusiness) {
        ApBlueToothConfig apBlueToothConfig = new ApBlueToothConfig();
        // Sections missing from the stored object stay unset in the returned view.
        if (null != apBlueToothBusiness.getBroadCast()) {
            apBlueToothConfig.setBroadCastingConfig(convertBroadCastView(apBlueToothBusiness.getBroadCast()));
        }

        if (null != apBlueToothBusiness.getMonitor()) {
            apBlueToothConfig.setMonitoringConfig(convertMonitorView(apBlueToothBusiness.getMonitor()));
        }

        return apBlueToothConfig;
    }

    private static MonitoringConfig convertMonitorView(Monitor monitor) {
        MonitoringConfig monitoringConfig = new MonitoringConfig();
        // A null stored flag becomes false, so the flag is non-null when it is unboxed in the
        // following check.
        monitoringConfig.setMonitorEnable(Optional.ofNullable(monitor.isMonitorEnable()).orElse(false));
        if (monitoringConfig.getMonitorEnable()) {
            monitoringConfig.setMonitorMode(monitor.getMonitorMode());
            monitoringConfig.setDataReportEnable(Optional.ofNullable(monitor.isDataReportEnable()).orElse(false));
            // When reporting is off, the view stops with the enable flags and monitor mode; report
            // mode, period and server fields stay unset.
            if (!monitoringConfig.getDataReportEnable()) {
                return monitoringConfig;
            }
            monitoringConfig.setDataReportMode(monitor.getDataReportMode());
            // Only the mode "Periodic" carries a period; a stored null becomes 10, while a stored
            // 30 stays 30.
            if ("Periodic".equals(monitoringConfig.getDataReportMode())) {
                monitoringConfig.setDataReportingPeriod(
                    null == monitor.getDataReportPeriod() ? DEFAULT_DATA_REPORT_PERIOD : monitor.getDataReportPeriod());
            }
            monitoringConfig.setServerAddress(monitor.getServerAddress());
            monitoringConfig.setServerPort(monitor.getServerPort());
        }
        return monitoringConfig;
    }

    /**
     * convert broadcast data to view, filling defaults for missing values
     *
     * @param broadCast BroadCast
     * @return BroadCastingConfig
     */
    public static BroadCastingConfig convertBroadCastView(BroadCast broadCast) {
        BroadCastingConfig broadCastingConfig = new BroadCastingConfig();
        // The enable flag passes through, possibly null, and a null flag skips the detail fields
        // just as false does.
        broadCastingConfig.setBroadcastEnalbe(broadCast.isBroadCastEnable());
        if (Boolean.TRUE.equals(broadCast.isBroadCastEnable())) {
            // A missing interval, RSSI calibration value or transmit power falls back to 500, -65
            // or 0 respectively. Major, UUID and minor are copied as stored, with no default.
            broadCastingConfig.setBroadcastingInterval(
                null == broadCast.getBroadCastInterval() ? DEFAULT_BROAD_INTERVAL : broadCast.getBroadCastInterval());
            broadCastingConfig.setBroadcastingMajor(broadCast.getBroadCastMajor());
            broadCastingConfig.setBroadcastingUuid(broadCast.getBroadCastUuid());
            broadCastingConfig.setBroadcastingMinor(broadCast.getBroadCastMinor());
            broadCastingConfig.setRssiCalibrationValue(
                    null == broadCast.getRssiCalibraValue() ? DEFAULT_RSSI_VALUE : broadCast.getRssiCalibraValue());
            broadCastingConfig.setTransmitPower(
                    null == broadCast.getTransmitPower() ? DEFAULT_TRANS_MIT_POWER : broadCast.getTransmitPower());
        }
        return broadCastingConfig;
    }
}
