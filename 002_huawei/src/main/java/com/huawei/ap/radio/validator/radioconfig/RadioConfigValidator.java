/*
 * Validates one radio configuration in a fixed order: a null check on the device defaults, then
 * bandwidth, the second 5G settings when the defaults define them, channels, power and antenna
 * gain. The country channel table is looked up once and shared by the later steps. The order
 * matters because the second 5G step rewrites the second 5G bandwidth to its lower-case standard
 * form, and may reset antenna gains for batch indoor updates, before the channel and antenna gain
 * checks read those fields.
 */
package com.huawei.ap.radio.validator.radioconfig;

import com.huawei.ap.groupradio.validator.GroupRadioValidatorAp;
import com.huawei.ap.radio.model.RadioConfig;
import com.huawei.campus.cfgservice.sysconfig.system.config.client.model.WlanCountryChannels;
import com.huawei.campus.common.util.CheckUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussiness;

/**
 * radio config validator object
 */
public final class RadioConfigValidator {
    /**
     * default instance
     */
    private static final RadioConfigValidator INSTANCE = new RadioConfigValidator();

    /**
     * construct
     */
    private RadioConfigValidator() {
        // 故意为空
    }

    /**
     * get default instance
     * 
     * @return instance
     */
    public static RadioConfigValidator getInstance() {
        return INSTANCE;
    }

    /**
     * 校验接口，radio参数接口组装成配置实体后，调用校验方法进行校验
     *
     * @param radioConfig 配置信息
     * @param oldConfig 已下发配置
     * @param defaultSupportDeviceTypeConfigs 默认AP配置
     * @param seriesType 型号系列
     * @throws BaseException 参数异常上抛
     */
    public void validateRadioConfig(RadioConfig radioConfig, RadiosBussiness oldConfig,
                                    RadioConfig defaultSupportDeviceTypeConfigs, String seriesType) throws BaseException {
        // 相关默认配置信息不能为空
        CheckUtil.checkNull(defaultSupportDeviceTypeConfigs,
            "core.validator.network.radio.device.default.config.error.0304050054");
        // 校验带宽
        RadioBandWidthValidator.getInstance().validateBandWidth(radioConfig, defaultSupportDeviceTypeConfigs);
        // The country code comes from oldConfig, not radioConfig, so the already-applied country
        // code decides which channels are allowed.
        WlanCountryChannels countryChannel = GroupRadioValidatorAp.getInstance()
                .getAppointCountryChannel(oldConfig.getCountryCode());
        // 支持第二个5g，需校验第二个5g相关信息
        if (null != defaultSupportDeviceTypeConfigs.getRadio2th5Enabled()) {
            // A false flag still enters this step. The bandwidth is left untouched, but a missing
            // country channel table is rejected here, and the indoor or outdoor antenna gain rules
            // still run.
            RadioSecond5gValidator.getInstance().validateSecond5g(radioConfig, countryChannel,
                defaultSupportDeviceTypeConfigs, seriesType);
        }
        // 校验信道
        RadioChannelValidator.getInstance().validateRadioChannel(radioConfig, countryChannel,
                defaultSupportDeviceTypeConfigs, seriesType);
        // 校验功率
        RadioPowerValidator.getInstance().validateRadioPower(radioConfig, defaultSupportDeviceTypeConfigs);
        // 校验天线增益
        RadioAntennaGainValidator.getInstance().validateRadioAntennaGain(radioConfig,
            countryChannel, defaultSupportDeviceTypeConfigs, seriesType);
    }
}
