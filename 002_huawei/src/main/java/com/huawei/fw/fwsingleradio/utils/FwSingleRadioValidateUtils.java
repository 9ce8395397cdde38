/*
 * Validates a requested single-radio configuration against three things: the device's stored
 * configuration, its default radio capabilities and the channel plan of its country. The public
 * validateSingleRadioConfig first requires a stored FwSingleRadioBusiness record with a country
 * code. It then looks up that country's channel plan from the system config service and delegates
 * to a private overload, which chooses the band checks from the default config. Each check throws
 * a ValidatorException carrying a message key and the offending field name as soon as one rule
 * fails, so only the first failure is reported. The class keeps no mutable state and is reached
 * through one shared instance.
 */
package com.huawei.fw.fwsingleradio.utils;

import com.huawei.campus.fabric.common.util.CommonNumUtil;
import com.huawei.campus.cfgservice.spi.config.ISystemConfigApi;
import com.huawei.campus.cfgservice.sysconfig.system.config.client.model.WlanCountryChannels;
import com.huawei.fw.fwradio.utils.FwRadioUtils;
import com.huawei.fw.fwsingleradio.model.FwSingleRadioConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.RegularUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsingleradio.rev171122.FwSingleRadioBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Validate device radio param
 *
 */
public final class FwSingleRadioValidateUtils {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwSingleRadioValidateUtils.class);

    /**
     * Created eagerly; since the class holds no per-call fields, every caller can share this one
     * instance.
     */
    private static final FwSingleRadioValidateUtils INSTANCE = new FwSingleRadioValidateUtils();

    private FwSingleRadioValidateUtils() {

    }

    public static FwSingleRadioValidateUtils getInstance() {
        return INSTANCE;
    }

    /**
     * validate input radio param
     *
     * @param body             input radio param
     * @param oldConfig        old config
     * @param defaultConfig    the default supported radio
     * @throws ValidatorException  validate exeception
     * @throws BusinessException   business exeception
     */
    public void validateSingleRadioConfig(FwSingleRadioConfig body, DataObject oldConfig,
            FwSingleRadioConfig defaultConfig) throws ValidatorException, BusinessException {
        if (null == body) {
            LOGGER.error("Input device radio config is null");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"Radio Configuration"});
        }
        FwSingleRadioBusiness oldRadioConfig = null;
        // A null oldConfig or any other DataObject type leaves oldRadioConfig null, which the next
        // check rejects as a missing record.
        if (oldConfig instanceof FwSingleRadioBusiness) {
            oldRadioConfig = (FwSingleRadioBusiness) oldConfig;
        }

        validateOldConfigIsNull(oldRadioConfig);

        List<WlanCountryChannels> channelList = ISystemConfigApi.getInstance().getCountryChannel();
        WlanCountryChannels countryChannel = null;
        // This is always true at this point, because validateOldConfigIsNull has already thrown
        // for null; the check only guards the dereference.
        if (oldRadioConfig != null) {
            countryChannel =
                    FwRadioUtils.selectAppointCountryChannel(channelList, oldRadioConfig.getCountryCode());
        }
        // If the stored country code matches no entry in the channel list, the lookup leaves
        // countryChannel null and the request fails as an invalid country code.
        if (null == countryChannel) {
            LOGGER.error("get county channel is null.");
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c",
                            new String[] { "Country Code" });
        }
        validateSingleRadioConfig(body, defaultConfig, countryChannel);
    }

    /**
     * The default config decides which bands may be set. 2.4G fields are validated whenever the
     * default enables 2.4G, whatever the body's own enabled flag says. 5G fields are validated
     * only if the default enables 5G and the country supports 5G; otherwise every 5G field must be
     * unset. For example, with a default that enables only 2.4G, a body with radio5Power "20" is
     * rejected. When the default disables 2.4G, the body's 2.4G fields are not examined.
     */
    private void validateSingleRadioConfig(FwSingleRadioConfig body, FwSingleRadioConfig defaultConfig,
                                          WlanCountryChannels countryChannel) throws ValidatorException {
        if (null == defaultConfig) {
            LOGGER.error("device default radio config is null.");
            throw new ValidatorException("publicinfocode.specified.instance.not.exist.0x00c80040",
                    new String[] { "Radio Default Configuration" });
        }

        if (!defaultConfig.getRadio2dot4Enabled() && !defaultConfig.getRadio5Enabled()) {
            LOGGER.error("device do not support 2.4G and 5G radio config.");
            throw new ValidatorException("publicinfocode.unsupport.operation.0x00c80037");
        }

        if (defaultConfig.getRadio2dot4Enabled()) {
            validate2Dot4RadioConfig(body, countryChannel);
        }

        if (defaultConfig.getRadio5Enabled() && FwRadioUtils.isSupport5g(countryChannel)) {
            validateRadio5gConfig(body, countryChannel);
        } else {
            validate5gRadioConfigEmpty(body);
        }
    }

    private void validate5gRadioConfigEmpty(FwSingleRadioConfig body) throws ValidatorException {
        // Only null counts as unset, so an empty string, or radio5Enabled set to false, still
        // counts as a configured 5G field and is rejected.
        boolean isRadio5 = null != body.getRadio5Enabled() || null != body.getAntenna5Gain();
        if (isRadio5 || null != body.getRadio5Bandwidth() || null != body.getRadio5Channel()
                        || null != body.getRadio5Power()) {
            LOGGER.error("validate5gRadioConfigEmpty:5g radio should not be configed.");
            throw new ValidatorException("core.validator.network.radio.config.no.support.5.g.error.0304050014");
        }
    }

    private void validateOldConfigIsNull(FwSingleRadioBusiness oldConfig) throws ValidatorException {
        // validate old config empty
        if (null == oldConfig) {
            LOGGER.error("validate old config: config is null.");
            throw new ValidatorException("publicinfocode.specified.record.not.exist.0x00c8003f");
        }

        if (StringUtil.isStringEmpty(oldConfig.getCountryCode())) {
            LOGGER.error("validate old config: country code is null.");
            throw new ValidatorException("publicinfocode.specified.instance.not.exist.0x00c80040",
                            new String[] { "Country Code" });
        }
    }

    private void validate2Dot4RadioConfig(FwSingleRadioConfig body,
                                          WlanCountryChannels countryChannel) throws ValidatorException {
        // Only the presence of the enabled flag is required; channel, power and gain are still
        // checked when the flag is false.
        if (null == body.getRadio2dot4Enabled()) {
            LOGGER.error("radio2dot4Enabled is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"radio2dot4Enabled"});
        }

        validateRadio2Dot4Channel(body.getRadio2dot4Channel(), countryChannel);

        validateRadio2Dot4Power(body.getRadio2dot4Power());

        validateRadio2Dot4Gain(body.getAntenna2Dot4Gain());
    }

    private void validateRadio5gConfig(FwSingleRadioConfig body, WlanCountryChannels country)
            throws ValidatorException {
        if (null == body.getRadio5Enabled()) {
            LOGGER.error("radio5Enabled is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"radio5Enabled"});
        }

        // Bandwidth is checked before the channel because the set of allowed 5G channels depends
        // on the bandwidth.
        validateRadio5Bandwidth(body.getRadio5Bandwidth());

        validateRadio5Channel(body.getRadio5Channel(), body.getRadio5Bandwidth(), country);

        validateRadio5Power(body.getRadio5Power());

        validateRadio5Gain(body.getAntenna5Gain());
    }

    private void validateRadio2Dot4Channel(String channel, WlanCountryChannels country)
            throws ValidatorException {
        if (StringUtil.isTrimStrEmpty(channel)) {
            LOGGER.error("radio2dot4Channel is empty.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"radio2dot4Channel"});
        } else if (StringUtil.equal("auto", channel)) {
            LOGGER.info("validate 2.4G channel:channel is auto.");
            return;
        }
        // The country's 2.4G plan is a "min-max" string, so "1-13" gives bounds 1 and 13. Channel
        // "6" then passes, while "14" or "abc" is rejected. isIntNumber is tested first so that
        // Integer.parseInt is reached only for integer text.
        String[] minAndMax = country.getChannel2dot4().split("-");
        if (!CommonNumUtil.isIntNumber(channel) || !RegularUtil.isIntegerInRange(Integer.parseInt(channel),
                Integer.parseInt(minAndMax[0]), Integer.parseInt(minAndMax[1]))) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"radio2dot4Channel"});
        }
    }

    /**
     * Power must be integer text inside 1..127 as judged by RegularUtil.isIntegerInRange. For
     * example, "20" passes, "0" and "128" fail, and "12.5" fails the integer test before any
     * parsing happens.
     */
    private void validateRadio2Dot4Power(String power) throws ValidatorException {
        if (StringUtil.isTrimStrEmpty(power)) {
            LOGGER.error("radio2dot4Power is empty.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"radio2dot4Power"});
        } else if (!CommonNumUtil.isIntNumber(power) || !RegularUtil.isIntegerInRange(
                Integer.parseInt(power), 1, 127)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"radio2dot4Power"});
        }
    }

    /**
     * Gain must be integer text inside 0..30, so "15" passes while "31" and "-1" fail. Blank input
     * is reported as missing rather than invalid.
     */
    private void validateRadio2Dot4Gain(String radioGain) throws ValidatorException {
        if (StringUtil.isTrimStrEmpty(radioGain)) {
            LOGGER.error("antenna2dot4Gain is empty.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"antenna2Dot4Gain"});
        } else if (!CommonNumUtil.isIntNumber(radioGain) || !RegularUtil.isIntegerInRange(
                Integer.parseInt(radioGain), 0, 30)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"antenna2Dot4Gain"});
        }
    }

    private void validateRadio5Channel(String channel, String bandWith, WlanCountryChannels country)
        throws ValidatorException {
        // The channel is required, and "auto" is accepted before the channel list is consulted, so
        // "auto" passes even for a bandwidth with no supported channels.
        if (StringUtil.isTrimStrEmpty(channel)) {
            LOGGER.error("radio5Channel is empty.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"radio5Channel"});
        } else if (StringUtil.equal("auto", channel)) {
            LOGGER.info("validate 5G channel:channel is auto.");
            return;
        }
        // The allowed channels come back either as a comma-separated list for the given bandwidth
        // or as the sentinel "unsupport".
        String support5gChannel = FwRadioUtils.getChannelByBandWidth(bandWith, country);

        List<String> channels = null;
        if (!"unsupport".equals(support5gChannel)) {
            // A list such as "36,40,44,48" splits into four strings. Matching is by exact string,
            // so "40" passes and "52" fails, and "040" also fails even though it is numerically
            // 40.
            channels = new ArrayList<>(Arrays.asList(support5gChannel.split(",")));
        }
        // The sentinel leaves channels null and is handled like an empty list, so every concrete
        // channel value is rejected for that bandwidth.
        if (CollectionUtils.isEmpty(channels)) {
            LOGGER.error("radio5Channel is unsupport.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"radio5Channel"});
        } else if (!CommonNumUtil.isIntNumber(channel) || !channels.contains(channel)) {
            LOGGER.error("radio5Channel is invalid(out of range or not a int).");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"radio5Channel"});
        }
    }

    /**
     * Uses the same 1..127 integer rule as the 2.4G power.
     */
    private void validateRadio5Power(String power) throws ValidatorException {
        if (StringUtil.isTrimStrEmpty(power)) {
            LOGGER.error("radio5Power is empty.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"radio5Power"});
        } else if (!CommonNumUtil.isIntNumber(power) || !RegularUtil.isIntegerInRange(
                Integer.parseInt(power), 1, 127)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"radio5Power"});
        }
    }

    /**
     * Uses the same 0..30 integer rule as the 2.4G gain.
     */
    private void validateRadio5Gain(String radioGain) throws ValidatorException {
        if (StringUtil.isTrimStrEmpty(radioGain)) {
            LOGGER.error("antenna5Gain is empty.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"antenna5Gain"});
        } else if (!CommonNumUtil.isIntNumber(radioGain) || !RegularUtil.isIntegerInRange(
                Integer.parseInt(radioGain), 0, 30)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"antenna5Gain"});
        }
    }

    private void validateRadio5Bandwidth(String bandwidth) throws ValidatorException {
        // A blank bandwidth is reported as a missing parameter. A non-blank but unrecognized value
        // is reported as invalid.
        if (StringUtil.isTrimStrEmpty(bandwidth)) {
            LOGGER.error("5G bandwidth is empty.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"radio5Bandwidth"});
        } else {
            String formatBandwidth = formatBandwidth(bandwidth);
            if (StringUtil.isStringEmpty(formatBandwidth)) {
                LOGGER.error("5G bandwidth is wrong.");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {"radio5Bandwidth"});
            }
        }
    }

    /**
     * Matches the four accepted bandwidth names without regard to case and returns the lower-case
     * spelling, so "80MHz" gives "80mhz" and "160mhz" gives null. The caller only tests whether
     * the result is empty; the raw input, not this normalized form, is what validateRadio5Channel
     * later receives.
     */
    private String formatBandwidth(String bandwidth) {
        if ("20mhz".equalsIgnoreCase(bandwidth)) {
            return "20mhz";
        } else if ("40mhz-minus".equalsIgnoreCase(bandwidth)) {
            return "40mhz-minus";
        } else if ("40mhz-plus".equalsIgnoreCase(bandwidth)) {
            return "40mhz-plus";
        } else if ("80mhz".equalsIgnoreCase(bandwidth)) {
            return "80mhz";
        }
        return null;
    }
}
