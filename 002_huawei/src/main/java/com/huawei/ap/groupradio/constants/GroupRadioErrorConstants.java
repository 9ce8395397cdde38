/*
 * Holds the validator error keys for radio channel format and bandwidth checks, each a dotted
 * string ending in a numeric code. The final class with a private constructor is only a holder of
 * these values.
 */
package com.huawei.ap.groupradio.constants;

public final class GroupRadioErrorConstants {
    private GroupRadioErrorConstants() {
    }

    public static final String VALIDATOR_RADIO_5_BANDWIDTH_ERROR =
            "core.validator.network.radio.5.bandwidth.error.0304050129";
    public static final String VALIDATOR_RADIO_CONFIG_5_G_CHANNEL_BANDWIDTH_ERROR =
            "core.validator.network.radio.config.5.g.channel.bandwidth.error.0304050012";
    public static final String VALIDATOR_RADIO_CONFIG_2_DOT_4_G_CHANNEL_FORMAT_ERROR =
            "core.validator.network.radio.config.2.4.g.channel.format.error.0304050010";
    public static final String VALIDATOR_RADIO_CONFIG_5_G_CHANNEL_FORMAT_ERROR =
            "core.validator.network.radio.config.5.g.channel.format.error.0304050011";
}
