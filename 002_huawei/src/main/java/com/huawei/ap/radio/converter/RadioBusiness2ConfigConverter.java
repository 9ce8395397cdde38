/*
 * Maps the device-side radio list into one flat RadioConfig for the UI. The public method walks
 * each Radio and dispatches on its interface name: 0/0/0 fills the 2.4G fields, 0/0/1 the 5G
 * fields and 0/0/2 the second 5G fields, while any other name is ignored. Each helper writes only
 * its own band's fields into the shared RadioConfig, so list order matters only when two radios
 * share an interface name, in which case the later one overwrites the earlier. Auto-adjusted power
 * or channel is shown as the string "auto" instead of the stored value.
 */
package com.huawei.ap.radio.converter;

import com.huawei.ap.radio.constants.RadioConstants;
import com.huawei.ap.radio.model.RadioConfig;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Optional;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.Radio;

/**
 * Converts device radio business data into the UI radio configuration.
 */
public final class RadioBusiness2ConfigConverter {
    private RadioBusiness2ConfigConverter() {
    }

    /**
     * Converts the radios of a business object into a radio configuration.
     *
     * @param radiosBussiness radio business data, may be null
     * @return radio configuration, never null
     */
    public static RadioConfig convertRadioBusiness2Config(RadiosBussiness radiosBussiness) {
        // Created before the null checks so that a null business object or a null radio list still
        // returns an empty, non-null configuration.
        RadioConfig radioConfig = new RadioConfig();
        if (null == radiosBussiness || null == radiosBussiness.getRadio()) {
            return radioConfig;
        }
        // Interface names are compared case-insensitively; a radio with any other name leaves the
        // configuration untouched.
        for (Radio radioBusiness : radiosBussiness.getRadio()) {
            if (radioBusiness.getInterfaceName().equalsIgnoreCase("0/0/0")) {
                get2Dot4UiRadioConfig(radioBusiness, radioConfig);
            } else if (radioBusiness.getInterfaceName().equalsIgnoreCase("0/0/1")) {
                get5UiRadioConfig(radioBusiness, radioConfig);
            } else if (radioBusiness.getInterfaceName().equalsIgnoreCase("0/0/2")) {
                get2th5UiRadioConfig(radioBusiness, radioConfig);
            }
        }
        return radioConfig;
    }

    /**
     * Fills the 2.4G fields. It delegates enable, power, channel and gain to
     * convert2Dot4UiRadioConfig, then adds the fields only this band has here: bandwidth, flexible
     * radio, bandwidth auto-adjust and split stream.
     */
    private static void get2Dot4UiRadioConfig(Radio radioBusiness, RadioConfig radioConfig) {
        convert2Dot4UiRadioConfig(radioBusiness, radioConfig);
        // A null, empty or whitespace-only bandwidth falls back to 20mhz. For example, "  "
        // becomes 20mhz, while "40mhz" is kept as given.
        if (!StringUtil.isTrimStrEmpty(radioBusiness.getChannelBandwidth())) {
            radioConfig.setRadio2Bandwidth(radioBusiness.getChannelBandwidth());
        } else {
            radioConfig.setRadio2Bandwidth("20mhz");
        }
        // A missing flexible-radio value is replaced by the constant default, so this field is not
        // left null.
        radioConfig.setFlexibleRadio(radioBusiness.getFlexibleRadio() == null ? RadioConstants.FLEXIBLE_RADIO_DEFAULT
                : radioBusiness.getFlexibleRadio());
        radioConfig.setRadio2BandwidthEnable(radioBusiness.isBandwidthAutoAdjust());
        // A null split-stream flag is shown as false.
        radioConfig.setSplitStream2g(Optional.ofNullable(radioBusiness.isSplitStream()).orElse(false));
    }

    /**
     * The power and channel auto-adjust flags must be exactly Boolean.TRUE to show "auto". A null
     * or false flag shows the stored number instead.
     */
    private static void convert2Dot4UiRadioConfig(Radio radioBusiness, RadioConfig radioConfig) {
        radioConfig.setRadio2dot4Enabled(radioBusiness.isRadioEnable());

        if (Boolean.TRUE.equals(radioBusiness.isPowerAutoAdjust())) {
            radioConfig.setRadio2dot4Power("auto");
        } else {
            radioConfig.setRadio2dot4Power(radioBusiness.getPower());
        }

        if (Boolean.TRUE.equals(radioBusiness.isChannelAutoAdjust())) {
            radioConfig.setRadio2dot4Channel("auto");
        } else {
            radioConfig.setRadio2dot4Channel(radioBusiness.getChannel());
        }
        radioConfig.setAntenna2Dot4Gain(radioBusiness.getAntennaGain());
    }

    /**
     * Fills the 5G fields for interface 0/0/1 with the same auto rules as 2.4G. It also sets a
     * second channel, which is only kept for 80+80 bandwidth.
     */
    private static void get5UiRadioConfig(Radio radioBusiness, RadioConfig radioConfig) {
        radioConfig.setRadio5Enabled(radioBusiness.isRadioEnable());

        if (Boolean.TRUE.equals(radioBusiness.isPowerAutoAdjust())) {
            radioConfig.setRadio5Power("auto");
        } else {
            radioConfig.setRadio5Power(radioBusiness.getPower());
        }

        // With an auto channel, the second channel is set to null explicitly, whatever the stored
        // radio holds.
        if (Boolean.TRUE.equals(radioBusiness.isChannelAutoAdjust())) {
            radioConfig.setRadio5Channel("auto");
            radioConfig.setRadio5Channel2(null);
        } else {
            radioConfig.setRadio5Channel(radioBusiness.getChannel());
            // The second channel survives only when the bandwidth equals 80plus80mhz, ignoring
            // case. For example, 160mhz with a stored second channel still yields null.
            if ("80plus80mhz".equalsIgnoreCase(radioBusiness.getChannelBandwidth())) {
                radioConfig.setRadio5Channel2(radioBusiness.getSecondChannel());
            } else {
                radioConfig.setRadio5Channel2(null);
            }
        }
        radioConfig.setAntenna5Gain(radioBusiness.getAntennaGain());
        // A null bandwidth auto-adjust flag is shown as false.
        radioConfig.setRadio5BandwidthEnable(Optional.ofNullable(radioBusiness.isBandwidthAutoAdjust()).orElse(false));
        if (!StringUtil.isTrimStrEmpty(radioBusiness.getChannelBandwidth())) {
            radioConfig.setRadio5Bandwidth(radioBusiness.getChannelBandwidth());
        } else {
            radioConfig.setRadio5Bandwidth("20mhz");
        }
        radioConfig.setSplitStream5g(Optional.ofNullable(radioBusiness.isSplitStream()).orElse(false));
    }

    /**
     * Same shape as the 5G helper, but for interface 0/0/2 and with no second channel.
     */
    private static void get2th5UiRadioConfig(Radio radioBusiness, RadioConfig radioConfig) {
        radioConfig.setRadio2th5Enabled(radioBusiness.isRadioEnable());

        if (Boolean.TRUE.equals(radioBusiness.isPowerAutoAdjust())) {
            radioConfig.setRadio2th5Power("auto");
        } else {
            radioConfig.setRadio2th5Power(radioBusiness.getPower());
        }

        if (Boolean.TRUE.equals(radioBusiness.isChannelAutoAdjust())) {
            radioConfig.setRadio2th5Channel("auto");
        } else {
            radioConfig.setRadio2th5Channel(radioBusiness.getChannel());
        }
        radioConfig.setAntenna2th5Gain(radioBusiness.getAntennaGain());
        radioConfig.setRadio2th5BandwidthEnable(Optional.ofNullable(radioBusiness.isBandwidthAutoAdjust()).orElse(false));
        if (!StringUtil.isTrimStrEmpty(radioBusiness.getChannelBandwidth())) {
            radioConfig.setRadio2th5Bandwidth(radioBusiness.getChannelBandwidth());
        } else {
            radioConfig.setRadio2th5Bandwidth("20mhz");
        }
        radioConfig.setSplit2thStream5g(Optional.ofNullable(radioBusiness.isSplitStream()).orElse(false));
    }
}
