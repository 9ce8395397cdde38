/*
 * Checks a radio request against the bands the device supports, and fills in channel bandwidths
 * the request left empty. The public method first reads the device's current radio list. Interface
 * 0/0/0 gives the current 2.4G bandwidth, 0/0/1 the 5G one, and any other interface the second 5G
 * one. It runs the 2.4G check only when the device default enables 2.4G, and it always runs the 5G
 * and second-5G checks. For each enabled band the request must carry an enable flag, channel,
 * power and antenna gain. An empty bandwidth is replaced by the current one, or by 20mhz if none
 * is known. For a band the default marks unsupported, those fields must be absent, and enabled 5G
 * bands then go through the 160 MHz rule.
 */
package com.huawei.ap.radio.validator.devicesupport;

import com.huawei.ap.radio.model.RadioConfig;
import com.huawei.campus.common.util.CheckUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.Radio;

/**
 * Stateless singleton: the only field is the shared instance, so every caller uses the same
 * object.
 */
public final class DeviceSupportBandWidthValidator {

    private static final DeviceSupportBandWidthValidator INSTANCE = new DeviceSupportBandWidthValidator();

    public static DeviceSupportBandWidthValidator getInstance() {
        return INSTANCE;
    }

    private DeviceSupportBandWidthValidator() {
    }

    /**
     * 参数校验
     *
     * @param radioConfig 入参对象
     * @param radioDefault    默认的radio信息
     * @param radiosBussiness 当前的radio信息
     * @throws ValidatorException 校验异常
     */
    public void validateBandWidthEnable(RadioConfig radioConfig, RadioConfig radioDefault,
                                        RadiosBussiness radiosBussiness) throws ValidatorException {
        // These stay null when the device reports no radio on that interface, which makes the
        // empty-bandwidth fallback below become 20mhz.
        String old2gBandwidth = null;
        String old5gBandwidth = null;
        String old2th5gBandwidth = null;
        // A null business object or a null radio list both become an empty list, leaving all three
        // current bandwidths null.
        List<Radio> list = Optional.ofNullable(radiosBussiness).map(RadiosBussiness::getRadio).orElseGet(ArrayList::new);
        for (Radio radio : list) {
            if (StringUtil.equal("0/0/0",radio.getInterfaceName())) {
                old2gBandwidth = radio.getChannelBandwidth();
            } else if (StringUtil.equal("0/0/1",radio.getInterfaceName())) {
                old5gBandwidth = radio.getChannelBandwidth();
            } else {
                // Every interface name other than the two above, for example 0/0/2, is treated as
                // the second 5G radio; if several exist, the last one in the list wins.
                old2th5gBandwidth = radio.getChannelBandwidth();
            }
        }
        // Unlike the 5G bands, a device without 2.4G is not checked for stray 2.4G fields here;
        // the 2.4G part is simply skipped.
        if (radioDefault.getRadio2dot4Enabled()) {
            validator2Dot4GEnable(radioConfig, old2gBandwidth);
        }
        validate5GRadio(radioDefault, radioConfig, old5gBandwidth);
        validate2th5GRadio(radioDefault, radioConfig, old2th5gBandwidth);
    }

    /**
     * Modifies radioConfig in place: the bandwidth is filled before the channel and power checks,
     * so it stays set even if a later check throws.
     */
    private void validator2Dot4GEnable(RadioConfig radioConfig, String old2gBandwidth) throws ValidatorException {
        // 2.4G开启 radio-number栏位不能为空
        CheckUtil.checkNull(radioConfig.getRadio2dot4Enabled(),
            "core.validator.network.radio.config.2.4.enable.null.error.0304050031");
        if (StringUtil.isStringEmpty(radioConfig.getRadio2Bandwidth())) {
            // Example: request bandwidth empty and the device reports 40mhz-plus on 0/0/0, so
            // 40mhz-plus is used; with no 0/0/0 radio it becomes 20mhz.
            radioConfig.setRadio2Bandwidth(null == old2gBandwidth ? "20mhz" : old2gBandwidth);
        }
        // Fails when either channel or power is empty, so both are required.
        CheckUtil.check(StringUtil.isStringEmpty(radioConfig.getRadio2dot4Channel())
                || StringUtil.isStringEmpty(radioConfig.getRadio2dot4Power()),
            "core.validator.network.radio.config.channel.power.null.error.0304050004");

        // 2.4G开启且radio-status为enable的AP必须填写增益
        CheckUtil.check(StringUtil.isStringEmpty(radioConfig.getAntenna2Dot4Gain()),
            "core.validator.network.radio.2.4.antenna.gain.null.error.0304050056");
    }

    /**
     * 单板是否支持5G校验
     *
     * @param radioDefault 当前radio的默认值
     * @param radioConfig  前端传递过来的参数
     * @param old5gBandwidth  当前5g频宽
     * @throws ValidatorException 校验异常
     */
    private void validate5GRadio(RadioConfig radioDefault, RadioConfig radioConfig,
                                 String old5gBandwidth) throws ValidatorException {
        // When the device default lacks 5G, any 5G enable flag, channel, power or gain in the
        // request is rejected, even an enable flag set to false; the bandwidth field is not part
        // of this test.
        if (!radioDefault.getRadio5Enabled()) {
            if (null != radioConfig.getRadio5Enabled() || null != radioConfig.getRadio5Channel()
                    || null != radioConfig.getRadio5Power()|| null != radioConfig.getAntenna5Gain()) {
                throw new ValidatorException("core.validator.network.radio.config.device.no.support.5.g.error.0304050015");
            }
        } else {
            validator5GEnable(radioConfig, old5gBandwidth);
            // Runs after validator5GEnable so the 160 MHz rule sees the bandwidth that may just
            // have been filled in.
            DeviceSupportValidatorUtil.validate5GSupport160(radioConfig, radioDefault, false);
        }
    }

    /**
     * Same steps as the 2.4G version, applied to the primary 5G fields.
     */
    private void validator5GEnable(RadioConfig radioConfig, String old5gBandwidth) throws ValidatorException {

        CheckUtil.checkNull(radioConfig.getRadio5Enabled(),
            "core.validator.network.radio.config.5.enable.null.error.0304050032");
        if (StringUtil.isStringEmpty(radioConfig.getRadio5Bandwidth())) {
            radioConfig.setRadio5Bandwidth(null == old5gBandwidth ? "20mhz" : old5gBandwidth);
        }
        CheckUtil.check(StringUtil.isStringEmpty(radioConfig.getRadio5Channel())
                || StringUtil.isStringEmpty(radioConfig.getRadio5Power()),
            "core.validator.network.radio.config.channel.power.null.error.0304050004");
        // 5.8G开启且radio-status为enable的AP必须填写增益
        CheckUtil.check(StringUtil.isStringEmpty(radioConfig.getAntenna5Gain()),
            "core.validator.network.radio.5.antenna.gain.null.error.0304050057");
    }

    private void validate2th5GRadio(RadioConfig radioDefault, RadioConfig radioConfig,
                                 String old2th5gBandwidth) throws ValidatorException {
        // A null default means the device says nothing about a second 5G radio, so the band is
        // skipped entirely; the primary 5G band has no such early exit.
        if (null == radioDefault.getRadio2th5Enabled()) {
            return;
        }
        if (!radioDefault.getRadio2th5Enabled()) {
            if (null != radioConfig.getRadio2th5Enabled() || null != radioConfig.getRadio2th5Channel()
                    || null != radioConfig.getRadio2th5Power()|| null != radioConfig.getAntenna2th5Gain()) {
                // Uses the same error code as the primary 5G band, so callers cannot tell the two
                // radios apart from the code.
                throw new ValidatorException("core.validator.network.radio.config.device.no.support.5.g.error.0304050015");
            }
        } else {
            validator2th5GEnable(radioConfig, old2th5gBandwidth);
            // true makes the shared rule read the second-5G bandwidth and support flag.
            DeviceSupportValidatorUtil.validate5GSupport160(radioConfig, radioDefault, true);
        }
    }

    /**
     * Mirrors validator5GEnable on the second-5G fields and reuses the same error codes.
     */
    private void validator2th5GEnable(RadioConfig radioConfig, String old2th5gBandwidth) throws ValidatorException {
        CheckUtil.checkNull(radioConfig.getRadio2th5Enabled(),
            "core.validator.network.radio.config.5.enable.null.error.0304050032");
        if (StringUtil.isStringEmpty(radioConfig.getRadio2th5Bandwidth())) {
            radioConfig.setRadio2th5Bandwidth(null == old2th5gBandwidth ? "20mhz" : old2th5gBandwidth);
        }
        CheckUtil.check(StringUtil.isStringEmpty(radioConfig.getRadio2th5Channel())
                || StringUtil.isStringEmpty(radioConfig.getRadio2th5Power()),
            "core.validator.network.radio.config.channel.power.null.error.0304050004");
        // 5.8G开启且radio-status为enable的AP必须填写增益
        CheckUtil.check(StringUtil.isStringEmpty(radioConfig.getAntenna2th5Gain()),
            "core.validator.network.radio.5.antenna.gain.null.error.0304050057");
    }
}
