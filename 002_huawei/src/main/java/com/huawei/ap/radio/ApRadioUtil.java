/*
 * Gives the AP radio code one static entry point. The conversion and configuration calls are
 * passed straight to the converter and helper classes. The three per-model queries read the
 * default radio config map from RadioConvertUtil, keyed by device model. A model missing from that
 * map does not fail; it gets false, or "0" for the support mode. No state is held between calls,
 * and the private constructor keeps the class from being instantiated.
 */
package com.huawei.ap.radio;

import com.huawei.ap.radio.converter.GroupRadio2DeviceRadioConverter;
import com.huawei.ap.radio.converter.RadioBusiness2ConfigConverter;
import com.huawei.ap.radio.converter.RadioConfig2BusinessConverter;
import com.huawei.ap.radio.model.RadioConfig;
import com.huawei.ap.radio.util.ApRadioCommonUtil;
import com.huawei.ap.radio.util.ApRadioOuterCommonUtil;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.GroupradiosBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.Radio;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * AP射频工具类
 *
 */
public final class ApRadioUtil {

    private ApRadioUtil() {

    }

    /**
     * group config convert to device config.
     * 
     * @param oldRadios model
     * @param groupRadios bussiness
     * @return RadiosBussinessBuilder
     */
    public static RadiosBussinessBuilder convertGroupRadioToDeviceRadio(RadiosBussiness oldRadios,
        GroupradiosBussiness groupRadios) {
        // Delegates to the converter singleton, which receives both the old device config and the
        // group config; the result stays a builder so callers can still adjust it before building.
        return GroupRadio2DeviceRadioConverter.getInstance().convertGroupRadio2DeviceRadio(oldRadios, groupRadios);
    }

    /**
     * 修改射频配置.
     *
     * @param apToRadio 设备配置
     * @param policyIdentify 策略标识
     * @param messageIdMap 消息id
     * @throws BaseException BaseException
     */
    public static void configRadio(Map<DeviceEntity, RadiosBussinessBuilder> apToRadio, String policyIdentify,
        Map<String, String> messageIdMap) throws BaseException {
        // The map pairs each device with the radio builder to push to it; the policy identifier
        // and message id map are handed to the helper as given.
        ApRadioCommonUtil.configRadio(apToRadio, policyIdentify, messageIdMap);
    }

    /**
     * setTimeTemplateconfig.
     *
     * @param newRadios newRadios
     * @param savedConfig savedConfig
     */
    public static void setTimeTemplateconfig(RadiosBussinessBuilder newRadios, DataObject savedConfig) {
        ApRadioOuterCommonUtil.setTimeTemplateconfig(newRadios, savedConfig);
    }

    /**
     * 构建射频默认配置.
     *
     * @param defaulttDeviceConfigs 默认配置
     * @param newCountryCode 国家码
     * @param seriesType seriesType
     * @param neType neType
     * @return 射频列表
     * @throws BaseException 异常
     */
    public static List<Radio> buildRadioDefaultConfig(RadioConfig defaulttDeviceConfigs, String newCountryCode,
        String seriesType, String neType) throws BaseException {
        return ApRadioOuterCommonUtil.buildRadioDefaultConfig(defaulttDeviceConfigs, newCountryCode, seriesType,
            neType);
    }

    /**
     * 第二路5G射频是否可用.
     *
     * @param model 设备类型
     * @return 是否可用
     */
    public static boolean is2th5GSupport(String model) {
        // The lookup key is the exact model string; a model absent from the map counts as having
        // no second 5G radio, so false is returned instead of failing.
        Map<String, RadioConfig> radioConfigMap = RadioConvertUtil.getDefaultSupportDeviceRadioConfigMap();
        RadioConfig radioConfig = radioConfigMap.get(model);
        if (null == radioConfig) {
            return false;
        }
        return radioConfig.getRadio2th5Enabled();
    }

    /**
     * 获取第二路5G射频支持模式，设备类型未知时返回"0".
     *
     * @param model 设备类型
     * @return 支持模式
     */
    public static String get2th5GSupportMode(String model) {
        Map<String, RadioConfig> radioConfigMap = RadioConvertUtil.getDefaultSupportDeviceRadioConfigMap();
        RadioConfig radioConfig = radioConfigMap.get(model);
        if (null == radioConfig) {
            // Unknown models report "0" rather than null, so callers can compare the mode without
            // a null check.
            return "0";
        }
        return radioConfig.getRadio2th5SupportMode();
    }

    /**
     * Builds the business model from the edited RadioConfig, passing the previous business config
     * and the device to the converter; converter errors propagate as BaseException.
     */
    public static RadiosBussiness convertToBusiness(RadioConfig newConfig, RadiosBussiness oldConfig,
        DeviceEntity deviceEntity) throws BaseException {
        return RadioConfig2BusinessConverter.convertToBusiness(newConfig, oldConfig, deviceEntity);
    }

    /**
     * Opposite direction to convertToBusiness: turns a stored RadiosBussiness back into a
     * RadioConfig through the converter.
     */
    public static RadioConfig convertRadioBusiness2Config(RadiosBussiness radiosBussiness) {
        return RadioBusiness2ConfigConverter.convertRadioBusiness2Config(radiosBussiness);
    }

    /**
     * 5G是否支持160M.
     *
     * @param model AP网元类型
     * @param is2th5Flag 是否为第二路5G射频
     * @return 是否可用
     */
    public static boolean is5GSupport160(String model, boolean is2th5Flag) {
        Map<String, RadioConfig> radioConfigMap = RadioConvertUtil.getDefaultSupportDeviceRadioConfigMap();
        RadioConfig radioConfig = radioConfigMap.get(model);
        if (radioConfig == null) {
            return false;
        }
        // The flag chooses which 5G radio is asked about: true reads the second 5G radio's 160 MHz
        // support, false the first one's, e.g. is5GSupport160(model, true) returns
        // getRadio2th5Support160().
        return is2th5Flag ? radioConfig.getRadio2th5Support160() : radioConfig.getRadio5Support160();
    }

}
