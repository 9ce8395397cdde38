/*
 * Validates the storm control settings of a layer-2 interface and clears them when the feature is
 * off. The entry point requires an explicit on/off flag, accepts only the "cir" or "packet" model,
 * and outside device templates checks cir support against the device's series and software
 * version. It then bounds max rate, min rate and interval, where the rate ceiling depends on both
 * the interface-name prefix and the model. Any failure is raised as a ValidatorException at the
 * first failing check.
 */
package com.huawei.lsw.lswinterface.validator;

import com.google.common.collect.ImmutableList;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.lsw.lswinterface.model.GlobalParam;
import com.huawei.lsw.lswinterface.model.LswInterfaceConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 二层接口校验工具类
 */
public final class StormControlValidatorUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(StormControlValidatorUtil.class);

    /**
     * Per interface-name prefix, the second value is the packet-model ceiling and the third the
     * cir-model ceiling; keys begin with distinct characters, so at most one entry matches.
     */
    private static final List<StormControlRate> STORM_CONTROL_RATE_LIST = ImmutableList
            .of(new StormControlRate("Eth", 148810, 100000),
                    new StormControlRate("G", 1488100, 1000000),
                    new StormControlRate("X", 14881000, 10000000),
                    new StormControlRate("40G", 59524000, 40000000),
                    new StormControlRate("MultiGE", 14881000, 10000000),
                    new StormControlRate("100G", 148810000, 100000000));
    // 支持cir模型的使能模版的设备类型
    private static final List<String> SUPPORT_SERIES_TYPE = ImmutableList.of("S12700", "S7700", "S5720-EI", "S5730-HI",
            "S5720-HI", "S6720-EI", "S6720-HI", "S5731-H", "S5731-S", "S5731S-H", "S5731S-S", "S5732-H",
            "S6730-H", "S6730-S", "S6730S-S");

    // 需要校验是否支持cir模型的版本
    private static final List<String> OLD_VERSION = ImmutableList
            .of("V200R010C00", "V200R011C10", "V200R011C10SPC550", "V200R012C00", "V200R012C20", "V200R013C00");

    private StormControlValidatorUtil() {
    }

    /**
     * One row of STORM_CONTROL_RATE_LIST.
     */
    private static class StormControlRate {
        private String key;

        private int maxRate;

        private int cirMaxRate;

        public StormControlRate(String key, int maxRate, int cirMaxRate) {
            this.key = key;
            this.maxRate = maxRate;
            this.cirMaxRate = cirMaxRate;
        }
    }

    /**
     * 校验接口风暴抑制参数
     *
     * @param newConfig 二层接口配置健值对
     * @param interfaceName 接口名
     * @param devices 设备信息
     * @param globalParam 全局参数
     * @throws ValidatorException 校验异常
     */
    public static void validatestormControl(LswInterfaceConfig newConfig, String interfaceName,
            DeviceEntity devices, GlobalParam globalParam) throws ValidatorException {
        // Unlike the QoS flags, a null storm control flag is an error rather than meaning off.
        if (newConfig.getStormControl() == null) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"StormControl"});
        }
        // When off, rates and interval are cleared while the model is left as given.
        if (!newConfig.getStormControl()) {
            newConfig.setStormControlMaxRate(null);
            newConfig.setStormControlMinRate(null);
            newConfig.setStormControlInterval(null);
            return;
        }
        // A null or any other model value is rejected; the comparison is case-sensitive.
        boolean isCirModel = "cir".equals(newConfig.getStormControlModel());
        if (!isCirModel && !"packet".equals(newConfig.getStormControlModel())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"StormControlModel"});
        }
        // 使能为cir模型时，需要校验cir模型的合法性
        //  模板不校验是否cir模板
        if (!globalParam.isDeviceTemplate() && isCirModel) {
            checkCirModel(devices);
        }
        // 0 when no prefix matches, which turns the rate checks below into a no-op.
        int stormControlRateMax = getStormControlRateMax(interfaceName, isCirModel);
        validatorStormControlForRate(newConfig, stormControlRateMax);
    }

    private static void checkCirModel(DeviceEntity devices) throws ValidatorException {
        // Without device data the support checks are skipped and the cir model is accepted.
        if (null == devices) {
            return;
        }
        LOGGER.info("deviceId is {}", devices.getId());
        String seriesType = devices.getSeriesType();
        String softwareVersion = devices.getSoftwareVersion();
        LOGGER.info("seriesType is {}", seriesType);
        LOGGER.info("softwareVersion is {}", softwareVersion);
        // The series must be listed exactly in SUPPORT_SERIES_TYPE; only versions listed in
        // OLD_VERSION are rejected, so an unlisted version passes.
        if (!checkDeviceSeriesType(seriesType)) {
            throw new ValidatorException(
                    "core.validator.lswinterface.stormcontrol.cir.not.support.error.0x00f300b7");
        }
        if (isLowerThanR19Version(softwareVersion)) {
            throw new ValidatorException(
                    "core.validator.lswinterface.stormcontrol.cir.not.support.error.0x00f300b7");
        }
    }

    private static void validatorStormControlForRate(LswInterfaceConfig newConfig,
            int stormControlRateMax) throws ValidatorException {
        // With no matching prefix, max rate, min rate and interval all stay unchecked, even when
        // missing.
        if (stormControlRateMax == 0) {
            LOGGER.info("There is no interface to meet the requirements");
            return;
        }
        // 最大速率为动态的，不能写死数值，要根据设备的型号接口确定最大带宽
        checkMaxRateRange(newConfig, stormControlRateMax);
        checkMinRateRange(newConfig, stormControlRateMax);
        // Both rates are non-null here because the range checks rejected null; equal values pass.
        if (newConfig.getStormControlMaxRate() < newConfig.getStormControlMinRate()) {
            throw new ValidatorException("publicinfocode.param1.not.exceed.param2.validator.0x00c80038",
                    new String[] {"StormControlMinRate", "StormControlMaxRate"});
        }
        checkStormControlInterval(newConfig);
    }

    private static void checkStormControlInterval(LswInterfaceConfig newConfig) throws ValidatorException {
        // Interval must be present and within 1 to 180 inclusive.
        if (newConfig.getStormControlInterval() == null || newConfig.getStormControlInterval() > 180
                || newConfig.getStormControlInterval() < 1) {
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                    new String[] {"StormControlInterval"});
        }
    }

    private static void checkMinRateRange(LswInterfaceConfig newConfig, int stormControlRateMax)
            throws ValidatorException {
        // Min rate must be present and within 1 to the ceiling inclusive; checkMaxRateRange
        // applies the same rule to the max rate.
        if (newConfig.getStormControlMinRate() == null || newConfig.getStormControlMinRate() > stormControlRateMax
                || newConfig.getStormControlMinRate() < 1) {
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                    new String[] {"StormControlMinRate"});
        }
    }

    private static void checkMaxRateRange(LswInterfaceConfig newConfig, int stormControlRateMax)
            throws ValidatorException {
        if (newConfig.getStormControlMaxRate() == null || newConfig.getStormControlMaxRate() > stormControlRateMax
                || newConfig.getStormControlMaxRate() < 1) {
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                    new String[] {"StormControlMaxRate"});
        }
    }

    private static int getStormControlRateMax(String interfaceName, boolean isCirModel) {
        // E.g. "GigabitEthernet0/0/1" gives 1,488,100 for packet and 1,000,000 for cir;
        // "XGigabitEthernet0/0/1" gives 14,881,000 and 10,000,000.
        return STORM_CONTROL_RATE_LIST.stream().filter(stormControlRate -> interfaceName.startsWith(stormControlRate.key))
                .mapToInt(stormControlRate -> isCirModel ? stormControlRate.cirMaxRate : stormControlRate.maxRate)
                .findAny().orElse(0);
    }

    private static boolean checkDeviceSeriesType(String seriesType) {
        return SUPPORT_SERIES_TYPE.contains(seriesType);
    }

    private static boolean isLowerThanR19Version(String version) {
        // Exact string match against the listed versions.
        return OLD_VERSION.contains(version);
    }
}
