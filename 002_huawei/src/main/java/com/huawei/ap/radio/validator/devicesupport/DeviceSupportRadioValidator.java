/*
 * Top-level device-support check for a radio request. It requires a non-null request and device
 * default. It rejects devices whose default enables none of 2.4G, 5G or a second 5G radio. Band
 * checks and bandwidth filling are delegated to DeviceSupportBandWidthValidator, and selected 2.4G
 * and 5G fields are then rejected if they contain full-width characters. The full-width check runs
 * last, so it sees any bandwidth filled in during the band checks.
 */
package com.huawei.ap.radio.validator.devicesupport;

import com.huawei.ap.radio.model.RadioConfig;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.common.util.CheckUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussiness;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DeviceSupportRadioValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceSupportRadioValidator.class);

    private static final DeviceSupportRadioValidator INSTANCE = new DeviceSupportRadioValidator();

    public static DeviceSupportRadioValidator getInstance() {
        return INSTANCE;
    }

    private DeviceSupportRadioValidator() {
    }

    /**
     * 参数校验
     *
     * @param radioConfig  入参对象
     * @param radioDefault 设备默认的输入参数
     * @param radiosBussiness    当前的radio信息
     * @throws BaseException 校验异常
     */
    public void validateDeviceSupportrRadio(RadioConfig radioConfig, RadioConfig radioDefault,
                                       RadiosBussiness radiosBussiness) throws BaseException {
        CheckUtil.checkNull(radioConfig, "core.validator.network.radio.config.body.null.error.0304050016");
        CheckUtil.checkNull(radioDefault, "core.validator.network.radio.get.device.default.config.error.0304050049");
        // Fails only when all three bands are off; the second 5G flag goes through
        // Boolean.TRUE.equals, so a null value counts as off.
        CheckUtil.check(!radioDefault.getRadio2dot4Enabled() && !radioDefault.getRadio5Enabled()
                        && !Boolean.TRUE.equals(radioDefault.getRadio2th5Enabled()),
                "core.validator.network.radio.device.type.not.support.error.0304050005");

        // This call may write default bandwidths into radioConfig before the format check below
        // reads it.
        DeviceSupportBandWidthValidator.getInstance().validateBandWidthEnable(radioConfig, radioDefault, radiosBussiness);
        validateFullWidthCharacter(radioConfig);
    }

    /**
     * Only the 2.4G channel and power and the 5G channel, power and bandwidth are scanned; the
     * debug logs record the scanned values.
     */
    private void validateFullWidthCharacter(RadioConfig radioConfig)
            throws BaseException {

        LOGGER.debug("[validateFullWidthCharacter]Radio2dot4Channel={},Radio2dot4Power={}",
                radioConfig.getRadio2dot4Channel(), radioConfig.getRadio2dot4Power());
        boolean checkBrand2dot4 =
                ConfigPackgeUtil.containsFullWidthCharacter(radioConfig.getRadio2dot4Channel())
                        || ConfigPackgeUtil.containsFullWidthCharacter(radioConfig.getRadio2dot4Power());
        LOGGER.debug("[validateFullWidthCharacter]Radio5Channel={},Radio5Power={},Radio5Bandwidth={}",
                radioConfig.getRadio5Channel(), radioConfig.getRadio5Power(), radioConfig.getRadio5Bandwidth());
        boolean checkBrand5 =
                ConfigPackgeUtil.containsFullWidthCharacter(radioConfig.getRadio5Channel())
                        || ConfigPackgeUtil.containsFullWidthCharacter(radioConfig.getRadio5Power())
                        || ConfigPackgeUtil.containsFullWidthCharacter(radioConfig.getRadio5Bandwidth());

        // 检查RF配置是否包含全角字符
        CheckUtil.check(checkBrand2dot4 || checkBrand5,
                "core.validator.network.radio.config.format.error.0304050007");
    }
}
