/*
 * Checks the DCA channel sets of a group radio config against the channel table of its country.
 * The 2.4G set must be a comma list of non-negative integers inside the country's min-max range.
 * If any of the country's eight 5G channel lists is not unsupport, a DCA bandwidth from the
 * allowed set is required. A 5G set of at least three entries is then also required, and each
 * entry must appear in the country's lists for that bandwidth.
 */
package com.huawei.ap.groupradio.validator.groupradioconfig.first;

import com.huawei.ap.groupradio.constants.GroupRadioConstants;
import com.huawei.ap.groupradio.model.GroupRadioConfig;
import com.huawei.ap.groupradio.validator.GroupRadioValidatorAp;
import com.huawei.campus.cfgservice.sysconfig.system.config.client.model.WlanCountryChannels;
import com.huawei.campus.common.util.CheckUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * dca channel validator
 */
public final class GroupRadioDcaChannelValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(GroupRadioDcaChannelValidator.class);

    private GroupRadioDcaChannelValidator() {
    }

    static void validateDcaChannel(GroupRadioConfig groupRadio) throws BaseException {
        // The country table comes from GroupRadioValidatorAp here, so the null check is repeated
        // even though the first-stage validator already looked the code up.
        WlanCountryChannels countryChannel = GroupRadioValidatorAp.getInstance()
                .getAppointCountryChannel(groupRadio.getCountryCode());
        CheckUtil.checkNull(countryChannel,
                "core.validator.network.groupradio.config.country.code.not.exist.error.0304050003");

        CheckUtil.checkStrEmpty(groupRadio.getDca2gChannelSet(),
                "core.validator.network.radio.2.4.collection.null.error.0304050025");
        // validate2dot4GChannel returns false on the first bad entry, and this check turns that
        // into the range error.
        CheckUtil.check(!validate2dot4GChannel(groupRadio.getDca2gChannelSet(), countryChannel),
                "core.validator.network.radio.2.4.collection.range.error.0304050027");

        validate5GCalibrateInfo(groupRadio, countryChannel);
    }

    private static void validate5GCalibrateInfo(
            GroupRadioConfig groupRadio, WlanCountryChannels countryChannel) throws ValidatorException {
        // Countries without any 5G channels skip every 5G field, so those fields may then be
        // empty.
        if (isSupport5g(countryChannel)) {
            // 这些数据必须下发，否则校验不通过
            CheckUtil.checkStrEmpty(groupRadio.getDcaBandwidth(),
                    "core.validator.network.radio.5.dca.bandwidth.null.error.0304050060");
            CheckUtil.check(!GroupRadioConstants.DCA_BANDWIGTH_SET.contains(groupRadio.getDcaBandwidth()),
                    "core.validator.network.radio.dca.bandwidth.range.error.0304050073");
            CheckUtil.checkStrEmpty(groupRadio.getDca5gChannelSet(),
                    "core.validator.network.radio.5.collection.range.error.0304050028");
            // The chosen bandwidth is passed as an error parameter so the message can name it.
            CheckUtil.checkWithErrParam(!validateDca5gChannelSet(groupRadio, countryChannel),
                    "core.validator.network.radio.5.bandwidth.error.0304050129",
                    new String[]{groupRadio.getDcaBandwidth()});
        }
    }

    private static Boolean validateDca5gChannelSet(
            GroupRadioConfig groupRadio, WlanCountryChannels countryChannel) throws ValidatorException {
        // Indoor and outdoor lists are joined into one comma list; with bandwidth 20mhz, indoor
        // 36,40 and outdoor unsupport give 36,40,unsupport. If the bandwidth matches none of the
        // three names, channelSet stays null and the match below accepts every entry.
        String channelSet = null;
        if (StringUtil.equal(groupRadio.getDcaBandwidth(), "20mhz")) {
            channelSet = countryChannel.getChannel5HT20Indoor() + "," + countryChannel.getChannel5HT20Outdoor();
        } else if (StringUtil.equal(groupRadio.getDcaBandwidth(), "40mhz")) {
            channelSet = countryChannel.getChannel5HT40MinusIndoor() + ","
                    + countryChannel.getChannel5HT40MinusOutdoor() + ","
                    + countryChannel.getChannel5HT40PlusIndoor() + ","
                    + countryChannel.getChannel5HT40PlusOutdoor();
        } else if (StringUtil.equal(groupRadio.getDcaBandwidth(), "80mhz")) {
            channelSet = countryChannel.getChannel5HT80Indoor() + "," + countryChannel.getChannel5HT80Outdoor();
        }
        LOGGER.info("channelSet: {}", channelSet);
        String[] dca5gChannelSet = groupRadio.getDca5gChannelSet().split(",");
        // At least three entries are required: 36,40 is rejected, while 36,40,44 continues to the
        // membership check.
        CheckUtil.check(dca5gChannelSet.length < 3, "core.validator.network.radio.5g.dca.set.num.error.0304050077");
        // The lambda needs an effectively final variable, and channelSet is reassigned above,
        // hence the copy.
        String channelSetCopy = channelSet;
        // Each entry is compared with every channel of the joined text, split on commas.
        return Arrays.stream(dca5gChannelSet)
                .allMatch(dca5gChannel -> null == channelSetCopy
                        || Arrays.asList(channelSetCopy.split(",")).contains(dca5gChannel));
    }

    /**
     * Returns true as soon as one of the eight 5G lists, in the order tried, differs from
     * unsupport. Only when all eight equal it does channelValue keep unsupport, and the result is
     * false.
     */
    private static Boolean isSupport5g(WlanCountryChannels countryChannel) {
        String channelValue = "unsupport";
        if (!StringUtil.equal(countryChannel.getChannel5HT20Indoor(), "unsupport")) {
            channelValue = countryChannel.getChannel5HT20Indoor();
        } else if (!StringUtil.equal(countryChannel.getChannel5HT20Outdoor(), "unsupport")) {
            channelValue = countryChannel.getChannel5HT20Outdoor();
        } else if (!StringUtil.equal(countryChannel.getChannel5HT40MinusIndoor(), "unsupport")) {
            channelValue = countryChannel.getChannel5HT40MinusIndoor();
        } else if (!StringUtil.equal(countryChannel.getChannel5HT40MinusOutdoor(), "unsupport")) {
            channelValue = countryChannel.getChannel5HT40MinusOutdoor();
        } else if (!StringUtil.equal(countryChannel.getChannel5HT40PlusIndoor(), "unsupport")) {
            channelValue = countryChannel.getChannel5HT40PlusIndoor();
        } else if (!StringUtil.equal(countryChannel.getChannel5HT40PlusOutdoor(), "unsupport")) {
            channelValue = countryChannel.getChannel5HT40PlusOutdoor();
        } else if (!StringUtil.equal(countryChannel.getChannel5HT80Indoor(), "unsupport")) {
            channelValue = countryChannel.getChannel5HT80Indoor();
        } else if (!StringUtil.equal(countryChannel.getChannel5HT80Outdoor(), "unsupport")) {
            channelValue = countryChannel.getChannel5HT80Outdoor();
        }

        if (StringUtil.equal(channelValue, "unsupport")) {
            return false;
        }
        return true;
    }

    private static Boolean validate2dot4GChannel(String scanString, WlanCountryChannels country) {
        // Channel2dot4 holds a min-max pair; with 1-13, the set 1,6,11 passes, while 14 fails the
        // range and -1 fails the non-negative test.
        String[] minAndMax = country.getChannel2dot4().split("-");
        Integer min = Integer.parseInt(minAndMax[0]);
        Integer max = Integer.parseInt(minAndMax[1]);
        String[] scanArray = scanString.split(",");

        for (String scan : scanArray) {
            // The non-negative integer test runs first, so parseInt never sees text such as a
            // letter.
            if (!StringUtil.isNonNegativeInteger(scan) || !isVaildChannel(Integer.parseInt(scan), min, max)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isVaildChannel(Integer channel, Integer min, Integer max) {
        // Both bounds are inclusive, so min and max themselves are valid channels.
        return channel >= min && channel <= max;
    }
}
