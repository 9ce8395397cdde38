/*
 * Validates an AR single-radio configuration against the device's band capabilities and its
 * country's channel plan, throwing a ValidatorException with a message key at the first rule that
 * fails. A shared singleton exposes validateArRadio. It checks the request body and the stored
 * config, loads the country's channel plan through ISystemConfigApi, and runs the 2.4G checks when
 * the device supports that band. It then runs one of three 5G paths, chosen by device and country
 * support. Some steps write defaults and normalized values back into the request config, so later
 * checks see lowercase bandwidth names. Two public helpers map a bandwidth to its channel list and
 * pick a country entry from a list.
 */
package com.huawei.ar.singlearradio.validator;

import com.huawei.ar.singlearradio.model.ArSingleRadioConfig;
import com.huawei.campus.fabric.common.util.CommonNumUtil;
import com.huawei.campus.cfgservice.spi.config.ISystemConfigApi;
import com.huawei.campus.cfgservice.sysconfig.system.config.client.model.WlanCountryChannels;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.RegularUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsingleradio.rev151008.ArSingleRadioBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AR 射频参数的校验器。
 *
 */
public class ArRadioValidator {

    private static final Logger LOGGER = LoggerFactory.getLogger(ArRadioValidator.class);

    /**
     * Holder idiom: the JVM creates INSTANCE only when this nested class is first initialized,
     * which happens on the first getInstance call, and class initialization is thread-safe.
     */
    private static class ArRadioValidatorHolder {
        private static final ArRadioValidator INSTANCE = new ArRadioValidator();
    }

    /**
     * 获取AR Radio校验器。
     *
     * @return ArRadioValidator
     */
    public static ArRadioValidator getInstance() {
        return ArRadioValidatorHolder.INSTANCE;
    }

    /**
     * 校验ArRadio。
     *
     * @param bodConfig                       ar radio配置对象
     * @param oldConfig                       原ar radio配置
     * @param defaultSupportDeviceTypeConfigs 产品形态
     * @throws ValidatorException 校验异常
     */
    public void validateArRadio(ArSingleRadioConfig bodConfig, DataObject oldConfig,
                                ArSingleRadioConfig defaultSupportDeviceTypeConfigs)
            throws ValidatorException {
        // The body is checked first, so every later step may dereference bodConfig without a null
        // test.
        validatorInputNull(bodConfig);
        // Rejects a null stored config or one without a country code before any lookup, so the
        // fetch below always has a code to pass.
        validateDeviceCountryCode(oldConfig);
        // Stays null if oldConfig is not an ArSingleRadioBusiness; validateArRadioData then
        // reports the country as missing.
        WlanCountryChannels countryChannel = null;
        try {
            if (oldConfig instanceof ArSingleRadioBusiness) {
                ArSingleRadioBusiness radios = (ArSingleRadioBusiness) oldConfig;
                // The stored config's country code, not the request's, selects the channel plan
                // used for every channel check.
                countryChannel = ISystemConfigApi.getInstance().getCountryChannel(radios.getCountryCode());
            }
        } catch (BusinessException e) {
            LOGGER.info("validateArRadio:country code not exist");
            // A lookup failure is reported with the same key as a null plan, so callers cannot
            // tell an unknown code from a failed lookup.
            throw new ValidatorException(
                    "core.validator.network.groupradio.config.country.code.not.exist.error.0304050003");
        }

        validateArRadioData(defaultSupportDeviceTypeConfigs, countryChannel, bodConfig);
    }

    /**
     * Runs the band checks in a fixed order: the channel plan and device defaults must exist, the
     * device must support at least one band, then 2.4G, then 5G.
     */
    private void validateArRadioData(ArSingleRadioConfig defaultSupportDeviceTypeConfigs,
                                     WlanCountryChannels countryChannel, ArSingleRadioConfig bodConfig)
            throws ValidatorException {
        LOGGER.debug("validateArRadioData start.");
        if (null == countryChannel) {
            throw new ValidatorException(
                    "core.validator.network.groupradio.config.country.code.not.exist.error.0304050003");
        }
        if (null == defaultSupportDeviceTypeConfigs) {
            throw new ValidatorException("core.validator.network.radio.device.default.config.error.0304050054");
        }
        // A device whose defaults disable both bands is rejected outright, whatever the request
        // asks for.
        if (!defaultSupportDeviceTypeConfigs.getRadio2dot4Enabled()
                && !defaultSupportDeviceTypeConfigs.getRadio5Enabled()) {
            throw new ValidatorException("core.validator.network.radio.device.type.not.support.error.0304050005");
        }
        // 2.4G values are checked only for devices that support 2.4G; otherwise they are not
        // examined at all.
        if (defaultSupportDeviceTypeConfigs.getRadio2dot4Enabled()) {
            validateRadio2Dot4gConfig(bodConfig, countryChannel);
        }

        // Always called, because even a device without 5G must be checked for a request that
        // enables 5G.
        validateRaido5gParam(bodConfig, defaultSupportDeviceTypeConfigs, countryChannel);
    }

    /**
     * Chooses one of three 5G paths: full checks when both device and country support 5G; only an
     * enable check when the device supports 5G but the country has no 5G channels; and a
     * device-level enable check when the device lacks 5G.
     */
    private void validateRaido5gParam(ArSingleRadioConfig bodConfig,
                                      ArSingleRadioConfig defaultSupportDeviceTypeConfigs,
                                      WlanCountryChannels countryChannel)
            throws ValidatorException {
        if (defaultSupportDeviceTypeConfigs.getRadio5Enabled()) {
            // The country counts as 5G-capable when any of its four indoor channel lists is not
            // "unsupport", even if the requested bandwidth has none.
            if (isCountrySupport5g(countryChannel)) {
                LOGGER.info("validateArRadio:start validate 5g radio.");
                validateRaido5gConfig(bodConfig, countryChannel, defaultSupportDeviceTypeConfigs);
            } else {
                LOGGER.info("validateArRadio:country not support 5g");
                // In this branch bandwidth is not defaulted or lowercased, so a bandwidth such as
                // "20MHz" maps to "unsupport" here.
                validateSupport5gRadio(bodConfig, countryChannel, defaultSupportDeviceTypeConfigs);
            }
        } else {
            LOGGER.info("validateArRadio:device not support 5g");
            validateDeviceSupport5g(bodConfig, defaultSupportDeviceTypeConfigs);
        }
    }

    /**
     * Step order matters: the enable check fills an empty bandwidth with "20mhz", and
     * validate5gBandwidth lowercases it in place. The channel lookup that follows matches only
     * lowercase names, so "80MHz" would otherwise find no channel list.
     */
    private void validateRaido5gConfig(ArSingleRadioConfig bodConfig, WlanCountryChannels countryChannel,
                                       ArSingleRadioConfig defaultSupportDeviceTypeConfigs)
            throws ValidatorException {
        LOGGER.debug("validateRaido5gConfig start.");
        validator5GEnable(bodConfig);
        validate5gBandwidth(bodConfig, defaultSupportDeviceTypeConfigs);
        if (!validateRadio5gChannel(bodConfig, countryChannel, defaultSupportDeviceTypeConfigs)) {
            throw new ValidatorException("core.validator.network.radio.config.5.g.channel.format.error.0304050011");
        }
        if (!validateRadio5Power(bodConfig, defaultSupportDeviceTypeConfigs)) {
            throw new ValidatorException("core.validator.network.radio.config.power.format.error.0304050008");
        }
    }

    /**
     * Presence is checked before format, so an empty channel or power gets the null-value key
     * rather than a format key.
     */
    private void validateRadio2Dot4gConfig(ArSingleRadioConfig bodConfig, WlanCountryChannels countryChannel)
            throws ValidatorException {
        LOGGER.debug("validateRadio2Dot4gConfig start.");
        validator2Dot4GEnable(bodConfig);
        // The channel is tested against the country's single 2.4G range; bandwidth plays no part
        // on this band.
        if (!validateRadio2dot4gChannel(bodConfig.getRadio2dot4Channel(), countryChannel)) {
            throw new ValidatorException(
                    "core.validator.network.radio.config.2.4.g.channel.format.error.0304050010");
        }
        if (!validateRadio2Dot4Power(bodConfig.getRadio2dot4Power())) {
            throw new ValidatorException("core.validator.network.radio.config.power.format.error.0304050008");
        }
    }

    /**
     * Accepts "auto", matched case-sensitively, or an integer string in range 0 to maxPower. For
     * example, "12" passes, while "13", "-1" and "AUTO" fail.
     */
    private static boolean validateRadio2Dot4Power(String radio2dot4Power) {
        LOGGER.debug("validateRadio2Dot4Power start.");

        if ("auto".equals(radio2dot4Power)) {
            return true;
        }

        // The integer test runs before parseInt, so a non-numeric value returns false instead of
        // throwing NumberFormatException.
        final int maxPower = 12;
        return "auto".equals(radio2dot4Power)
                || CommonNumUtil.isIntNumber(radio2dot4Power)
                && RegularUtil.isIntegerInRange(Integer.parseInt(radio2dot4Power), 0, maxPower);
    }

    /**
     * Same rule as the 2.4G power, except that "auto" is matched ignoring case, so "Auto" passes
     * here.
     */
    private static boolean validateRadio5Power(ArSingleRadioConfig radioConfig,
                                               ArSingleRadioConfig defaultSupportDeviceTypeConfigs) {
        LOGGER.debug("validateRadio5Power start.");
        // 该产品形态不支持5g,针对5g场景不进行校验
        if (!defaultSupportDeviceTypeConfigs.getRadio5Enabled()) {
            return true;
        }
        if ("auto".equalsIgnoreCase(radioConfig.getRadio5Power())) {
            return true;
        }
        final int maxPower = 12;
        return CommonNumUtil.isIntNumber(radioConfig.getRadio5Power())
                && RegularUtil.isIntegerInRange(Integer.parseInt(radioConfig.getRadio5Power()), 0, maxPower);
    }

    /**
     * Only called after the bandwidth has been normalized. A numeric channel passes only if it
     * appears in the country list for that bandwidth. For example, with an "80mhz" list "36,52"
     * the channel "52" passes and "40" fails.
     */
    private static boolean validateRadio5gChannel(ArSingleRadioConfig radioConfig, WlanCountryChannels country,
                                                  ArSingleRadioConfig defaultSupportDeviceTypeConfigs) {
        LOGGER.debug("validateRadio5gChannel start.");
        // 该产品形态不支持5g,不对5g参数进行校验
        if (!defaultSupportDeviceTypeConfigs.getRadio5Enabled()) {
            return true;
        }
        String channelValue = radioConfig.getRadio5Channel();
        if ("auto".equals(channelValue)) {
            return true;
        }
        // A bandwidth outside the four known names yields "unsupport", as does a country list
        // stored as "unsupport", and both make the channel invalid.
        String channel = getChannelByBandWidth(radioConfig.getRadio5Bandwidth(), country);
        List<String> channels = null;
        if (!"unsupport".equals(channel)) {
            // Entries are compared as exact strings after splitting on commas, so any whitespace
            // around list entries stays part of the entry.
            channels = new ArrayList<>(Arrays.asList(channel.split(",")));
        }
        if (null == channels) {
            return false;
        }
        return CommonNumUtil.isIntNumber(channelValue) && channels.contains(channelValue);
    }

    /**
     * 根据带宽获取支持的信道范围。
     *
     * @param channelBandwidth  选择的带宽
     * @param wlanCountryChannels 国家码模板信道
     * @return 信道范围
     */
    public static String getChannelByBandWidth(String channelBandwidth, WlanCountryChannels wlanCountryChannels) {
        LOGGER.debug("getChannelByBandWidth start.");
        // Names are compared case-sensitively; any other input, including null, returns
        // "unsupport". The country object must be non-null for the four known names.
        String channelValue = "unsupport";
        if ("20mhz".equals(channelBandwidth)) {
            channelValue = wlanCountryChannels.getChannel5HT20Indoor();
        } else if ("40mhz-minus".equals(channelBandwidth)) {
            channelValue = wlanCountryChannels.getChannel5HT40MinusIndoor();
        } else if ("40mhz-plus".equals(channelBandwidth)) {
            channelValue = wlanCountryChannels.getChannel5HT40PlusIndoor();
        } else if ("80mhz".equals(channelBandwidth)) {
            channelValue = wlanCountryChannels.getChannel5HT80Indoor();
        }
        return channelValue;
    }

    /**
     * "auto" passes as-is. Otherwise the value must be an integer inside the country's 2.4G range.
     * With a range of "1-13", "6" passes and "14" fails.
     */
    private static boolean validateRadio2dot4gChannel(String value, WlanCountryChannels country) {
        LOGGER.debug("validateRadio2dot4gChannel start.");
        if ("auto".equals(value)) {
            return true;
        }
        // 2.4g的信道范围格式为"最小值-最大值"
        String[] minAndMax = country.getChannel2dot4().split("-");
        // The range string is split on "-", so a range not in "min-max" form will not parse here.
        return CommonNumUtil.isIntNumber(value)
                && RegularUtil
                .isIntegerInRange(Integer.parseInt(value), Integer.parseInt(minAndMax[0]),
                        Integer.parseInt(minAndMax[1]));
    }

    /**
     * The chain stops at the first list that is not "unsupport"; the value chosen matters only for
     * the final comparison.
     */
    private Boolean isCountrySupport5g(WlanCountryChannels countryChannel) {
        LOGGER.debug("isCountrySupport5g start.");
        String channelValue = "unsupport";
        if (!StringUtil.equal(countryChannel.getChannel5HT20Indoor(), "unsupport")) {
            channelValue = countryChannel.getChannel5HT20Indoor();
        } else if (!StringUtil.equal(countryChannel.getChannel5HT40MinusIndoor(), "unsupport")) {
            channelValue = countryChannel.getChannel5HT40MinusIndoor();
        } else if (!StringUtil.equal(countryChannel.getChannel5HT40PlusIndoor(), "unsupport")) {
            channelValue = countryChannel.getChannel5HT40PlusIndoor();
        } else if (!StringUtil.equal(countryChannel.getChannel5HT80Indoor(), "unsupport")) {
            channelValue = countryChannel.getChannel5HT80Indoor();
        }
        return !StringUtil.equal(channelValue, "unsupport");
    }

    /**
     * Rejects any bandwidth outside the four known names and stores the lowercase form back into
     * the request config.
     */
    private void validate5gBandwidth(ArSingleRadioConfig radioConfig,
                                     ArSingleRadioConfig defaultSupportDeviceTypeConfigs) throws ValidatorException {
        // 该产品形态不支持5g,不检验带宽
        if (!defaultSupportDeviceTypeConfigs.getRadio5Enabled()) {
            return;
        }

        // Comparison ignores case, so "40MHz-Plus" becomes "40mhz-plus"; null or unknown text
        // becomes null.
        String bandwidth = formatBandwidth(radioConfig.getRadio5Bandwidth());

        if (null == bandwidth) {
            LOGGER.error("bandwidth is wrong.");
            throw new ValidatorException(
                    "core.validator.network.radio.5g.channel.bandwidth.standard.error.0304050018");
        }
        // 将带宽统一为小写格式写回配置
        radioConfig.setRadio5Bandwidth(bandwidth);
    }

    /**
     * Returns the canonical lowercase bandwidth name, or null for null and unrecognized input.
     */
    private String formatBandwidth(String bandwidth) {
        LOGGER.debug("formatBandwidth start.");
        if ("20mhz".equalsIgnoreCase(bandwidth)) {
            return "20mhz";
        }

        if ("40mhz-minus".equalsIgnoreCase(bandwidth)) {
            return "40mhz-minus";
        }

        if ("40mhz-plus".equalsIgnoreCase(bandwidth)) {
            return "40mhz-plus";
        }

        if ("80mhz".equalsIgnoreCase(bandwidth)) {
            return "80mhz";
        }
        return null;
    }

    /**
     * Used when the country has no 5G channels. A request that explicitly enables 5G fails when
     * its bandwidth yields no channel list, while a null or false enable flag passes.
     */
    private void validateSupport5gRadio(ArSingleRadioConfig radioConfig, WlanCountryChannels wlanCountryChannels,
                                        ArSingleRadioConfig defaultSupportDeviceTypeConfigs)
            throws ValidatorException {
        LOGGER.debug("validateSupport5gRadio start.");
        // 该产品形态不支持5g,不需校验无线射频参数配置
        if (!defaultSupportDeviceTypeConfigs.getRadio5Enabled()) {
            return;
        }
        String channelBandwidth = radioConfig.getRadio5Bandwidth();
        String channelValue = getChannelByBandWidth(channelBandwidth, wlanCountryChannels);
        // Since the country has no 5G lists in this path, a known bandwidth normally also yields
        // "unsupport". The rejection therefore hinges on the enable flag.
        if ("unsupport".equals(channelValue)) {
            if (null != radioConfig.getRadio5Enabled() && radioConfig.getRadio5Enabled()) {
                throw new ValidatorException(
                        "core.validator.network.radio.config.no.support.5.g.error.0304050014");
            }
        }
    }

    /**
     * Used when the device type lacks 5G. Only an explicitly enabled 5G request is rejected; other
     * 5G fields in the request are not checked.
     */
    private void validateDeviceSupport5g(ArSingleRadioConfig radioConfig,
                                         ArSingleRadioConfig defaultSupportDeviceTypeConfigs)
            throws ValidatorException {
        LOGGER.debug("validateDeviceSupport5g start.");
        if (null == defaultSupportDeviceTypeConfigs) {
            throw new ValidatorException("core.validator.network.radio.device.default.config.error.0304050054");
        }
        if (defaultSupportDeviceTypeConfigs.getRadio5Enabled()) {
            return;
        }
        // 当前产品形态不支持5g,开启5g时抛出异常
        if (null != radioConfig.getRadio5Enabled() && radioConfig.getRadio5Enabled()) {
            throw new ValidatorException(
                    "core.validator.network.radio.config.device.no.support.5.g.error.0304050015");
        }
    }

    /**
     * Both a null config and a missing country code map to the same message key.
     */
    private void validateDeviceCountryCode(DataObject oldConfig) throws ValidatorException {
        if (null == oldConfig) {
            LOGGER.error("oldConfig is null.");
            throw new ValidatorException(
                    "core.validator.network.radio.config.device.country.null.error.0304050013");
        }
        // The cast assumes the stored config is an ArSingleRadioBusiness; a different DataObject
        // type throws ClassCastException here.
        ArSingleRadioBusiness tempRadios = (ArSingleRadioBusiness) oldConfig;
        if (null == tempRadios.getCountryCode()) {
            LOGGER.error("tempRadios is null.");
            throw new ValidatorException(
                    "core.validator.network.radio.config.device.country.null.error.0304050013");
        }
    }

    /**
     * Besides checking presence, this method mutates the request: an empty 5G bandwidth is
     * defaulted to "20mhz" before the bandwidth and channel checks run.
     */
    private void validator5GEnable(ArSingleRadioConfig radioConfig) throws ValidatorException {
        LOGGER.debug("validator5GEnable start.");
        if (null == radioConfig.getRadio5Enabled()) {
            throw new ValidatorException("core.validator.network.radio.config.5.enable.null.error.0304050032");
        }
        // Defaulting happens before the channel and power test, so a missing bandwidth alone never
        // fails validation.
        if (StringUtil.isStringEmpty(radioConfig.getRadio5Bandwidth())) {
            radioConfig.setRadio5Bandwidth("20mhz");
        }
        // Channel and power are both required even when 5G is disabled in the request, because
        // this runs whenever device and country support 5G.
        if (StringUtil.isStringEmpty(radioConfig.getRadio5Channel())
                || StringUtil.isStringEmpty(radioConfig.getRadio5Power())) {
            throw new ValidatorException(
                    "core.validator.network.radio.config.channel.power.null.error.0304050004");
        }
    }

    /**
     * Requires an explicit 2.4G enable flag plus non-empty channel and power, whether the flag is
     * true or false.
     */
    private void validator2Dot4GEnable(ArSingleRadioConfig radioConfig) throws ValidatorException {
        LOGGER.debug("validator2Dot4GEnable start.");
        if (null == radioConfig.getRadio2dot4Enabled()) {
            throw new ValidatorException("core.validator.network.radio.config.2.4.enable.null.error.0304050031");
        }
        if (StringUtil.isStringEmpty(radioConfig.getRadio2dot4Channel())
                || StringUtil.isStringEmpty(radioConfig.getRadio2dot4Power())) {
            throw new ValidatorException(
                    "core.validator.network.radio.config.channel.power.null.error.0304050004");
        }
    }

    /**
     * Uses its own message key, separate from the radio-config keys used by the band checks.
     */
    private void validatorInputNull(ArSingleRadioConfig bodConfig) throws ValidatorException {
        LOGGER.debug("validatorInputNull start.");
        if (null == bodConfig) {
            throw new ValidatorException("core.validator.network.ar.radio.config.body.null.error.0304320001");
        }
    }

    /**
     * 根据countryCode获取相应国家码模板对应的信道。
     *
     * @param channels    国家码模板信道列表
     * @param countryCode 国家码
     * @return 国家码信道
     */
    public WlanCountryChannels selectAppointCountryChannel(List<WlanCountryChannels> channels, String countryCode) {
        // Returns null when the list is empty, and also when no entry matches, so callers must
        // handle null in both cases.
        if (CollectionUtil.isCollectionEmpty(channels)) {
            LOGGER.error("AR Radio:channels is empty.");
            return null;
        }
        // Iterates over a copy of the caller's list rather than the list itself.
        List<WlanCountryChannels> channelList = new ArrayList<>(channels);
        WlanCountryChannels countryChannel = null;
        // The first entry whose country code equals the argument wins; later duplicates are
        // ignored.
        for (WlanCountryChannels country : channelList) {
            if (StringUtil.equal(country.getCountryCode(), countryCode)) {
                countryChannel = country;
                break;
            }
        }
        return countryChannel;
    }
}
