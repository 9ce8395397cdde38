/*
 * Checks an AR radio configuration against the country-channel table held by the system
 * configuration service. validateArRadio first rejects a null body or a null country code. It then
 * fetches the full country-channel list and requires the requested country code to match one
 * entry. Separately, callers can pick one country's entry with selectAppointCountryChannel and
 * test a 2.4G channel string against that entry's "min-max" range. The class keeps no state and is
 * reached through a lazily created singleton.
 */
package com.huawei.ar.arradio.validator;

import com.huawei.ar.arradio.model.ArRadioConfig;
import com.huawei.campus.fabric.common.util.CommonNumUtil;
import com.huawei.campus.cfgservice.spi.config.ISystemConfigApi;
import com.huawei.campus.cfgservice.sysconfig.system.config.client.model.WlanCountryChannels;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.RegularUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsingleradio.rev151008.ar.single.radio.business.ArSingleRadio;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ArRadioValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(ArRadioValidator.class);

    /**
     * Holder idiom: the JVM initialises this nested class on the first getInstance call, so the
     * single instance is created lazily and exactly once.
     */
    private static class ArRadioValidatorHolder {
        private static final ArRadioValidator INSTANCE = new ArRadioValidator();
    }

    public static ArRadioValidator getInstance() {
        return ArRadioValidatorHolder.INSTANCE;
    }

    /**
     * validate the body
     *
     * @param bodConfig body
     * @throws ValidatorException ValidatorException
     */
    public void validateArRadio(ArRadioConfig bodConfig) throws ValidatorException {
        // The null checks run before getCountryChannel, so a missing body or country code fails
        // without calling the system configuration API.
        validatorInputNull(bodConfig);
        List<WlanCountryChannels> result = getCountryChannel();
        // check the countryCode
        validateCountryCode(bodConfig.getCountryCode(), result);
    }

    private void validatorInputNull(ArRadioConfig bodConfig) throws ValidatorException {
        if (null == bodConfig) {
            throw new ValidatorException("core.validator.network.ar.radio.config.body.null.error.0304320001");
        }

        if (null == bodConfig.getCountryCode()) {
            throw new ValidatorException("core.validator.network.ar.radio.config.device.country.null.error.0304320008");
        }
    }

    /**
     * The lookup's null result for an unknown code becomes a ValidatorException, so a returned
     * entry is always non-null.
     */
    private WlanCountryChannels validateCountryCode(String countryCode, List<WlanCountryChannels> result)
            throws ValidatorException {
        WlanCountryChannels countryChannel = ArRadioValidator.selectAppointCountryChannel(result, countryCode);
        if (null == countryChannel) {
            throw new ValidatorException("core.validator.network.ar.radio.config.country.code.not.exist.error.0304320010");
        }
        return countryChannel;
    }

    /**
     * get all the infor of country channels
     *
     * @return List<WlanCountryChannels>
     * @throws ValidatorException ValidatorException
     */
    public List<WlanCountryChannels> getCountryChannel() throws ValidatorException {
        LOGGER.info("get Country Channel start");
        List<WlanCountryChannels> result = null;

        try {
            result = ISystemConfigApi.getInstance().getCountryChannel();
            // An empty list is rejected with the same error code that is used below for a null
            // list.
            if (CollectionUtil.isCollectionEmpty(result)) {
                throw new ValidatorException("core.validator.network.ar.radio.config.get.country.code.error.0304320009");
            }
        } catch (BusinessException e) {
            // A BusinessException from the API is only logged; result then stays null and the
            // check below turns it into a ValidatorException.
            LOGGER.error("get Country Channel failed: {}", e.toString());
        }
        if (null == result) {
            throw new ValidatorException("core.validator.network.ar.radio.config.get.country.code.error.0304320009");
        }
        return result;
    }

    /**
     * select one country and its channel
     *
     * @param result result
     * @param countryCode countryCode
     * @return WlanCountryChannels
     */
    public static WlanCountryChannels selectAppointCountryChannel(
            List<WlanCountryChannels> result, String countryCode) throws ValidatorException {
        WlanCountryChannels countryChannel = null;
        // The loop never breaks, so if the code appears more than once the last match wins; with
        // no match, or a null countryCode, the result is null.
        for (WlanCountryChannels country : result) {
            if (country.getCountryCode().equals(countryCode)) {
                countryChannel = country;
            }
        }
        return countryChannel;
    }

    /**
     * 2.4G 配置时，检查配置的信道是否在正确的范围
     *
     * @param radio arSingleRadio
     * @param wlanCountryChannels channel
     * @return true if success
     * @throws ValidatorException ValidatorException
     */
    public boolean validateGroupRadio2dot4gChannel(ArSingleRadio radio, WlanCountryChannels wlanCountryChannels)
            throws ValidatorException {
        // check the channel 2dot4g
        // judge channel is not null or -number format
        final boolean flag = validateRadio2dot4gChannel(radio.getChannel(), wlanCountryChannels);
        // Returns the static check's result unchanged; radio must be non-null because its channel
        // is read directly.
        return flag;
    }

    /**
     * 检查2.4G 信道是否合法
     *
     * @param value radio.getChannel()
     * @param country country
     * @return true if success
     */
    public static boolean validateRadio2dot4gChannel(String value, WlanCountryChannels country) {
        // An empty channel sets the flag to true, but the range test below still runs, so
        // channel2dot4 must still split into two integer parts.
        Boolean tempFlag = false;
        // channel 字符串为空时视为合法
        if (StringUtil.isStringEmpty(value)) {
            tempFlag = true;
        }
        // channel is not null ,check is it in the range
        final String[] minAndMax = country.getChannel2dot4().split("-");
        // Example: with channel2dot4 "1-13" and value "6", the parts parse to 1 and 13 and 6 lies
        // between them, so the result is true; a non-numeric value leaves the flag as it was.
        if (CommonNumUtil.isIntNumber(value)
                && RegularUtil.isIntegerInRange(Integer.parseInt(value), Integer.parseInt(minAndMax[0]),
                Integer.parseInt(minAndMax[1]))) {
            tempFlag = true;
        }
        return tempFlag;
    }
}
