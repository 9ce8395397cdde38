/*
 * Validation for AP group radio settings: page size limits, 2.4 GHz and 5 GHz channel values
 * checked against a country's channel data, and 5 GHz power checked against the channel's maximum.
 * A lazily created singleton caches a map from country code to WlanCountryChannels loaded from
 * ISystemConfigApi. getCountryChannel fills it under a lock with a double emptiness check, and
 * getAppointCountryChannel reads it, loading on demand. Channel and power checks report failure by
 * returning false rather than throwing.
 */
package com.huawei.ap.groupradio.validator;

import com.huawei.ap.groupradio.model.GroupRadioConfig;
import com.huawei.ap.radio.validator.RadioValidator;
import com.huawei.campus.fabric.common.util.CommonNumUtil;
import com.huawei.campus.cfgservice.spi.config.ISystemConfigApi;
import com.huawei.campus.cfgservice.sysconfig.system.config.client.model.WlanCountryChannels;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.RegularUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.Radio;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AP射频配置使用的校验类
 */
public class GroupRadioValidatorAp {
    private static final Logger LOGGER = LoggerFactory.getLogger(GroupRadioValidatorAp.class);

    // 全球所有国家code->各频段的channel参数
    private volatile Map<String, WlanCountryChannels> countryChannelMap = new HashMap<>();

    /**
     * Held only while loading; reads of a loaded map never take it.
     */
    private final Object lock = new Object();

    /**
     * Holder idiom: the single instance is created on the first getInstance call, made thread-safe
     * by JVM class initialization.
     */
    private static class GroupRadioValidatorArHolder {
        private static final GroupRadioValidatorAp INSTANCE = new GroupRadioValidatorAp();
    }

    public static GroupRadioValidatorAp getInstance() {
        return GroupRadioValidatorArHolder.INSTANCE;
    }

    /**
     * 校验分页样式配置
     * <p>
     * <pre>
     * Params:
     *     pageSizeStr:    Page session
     * Returns:
     *     None
     * </pre>
     */
    public void validatePageSize(String pageSizeStr) throws BaseException {
        // A missing page size passes; a present one must match the number pattern and be at most
        // 100.
        if (pageSizeStr == null) {
            return;
        }
        if (!CfgPatternConstants.NUMBER_PATTERN.matcher(pageSizeStr).matches()) {
            LOGGER.error("returnPageRadio: pageSize is not a number.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"pageSize"});
        }
        int pageSize;
        try {
            pageSize = Integer.parseInt(pageSizeStr);
        } catch (NumberFormatException e) {
            // A digit string too long for an int cannot parse, so it is set to MAX_VALUE and then
            // fails the limit check instead of escaping as an exception.
            pageSize = Integer.MAX_VALUE;
        }
        if (pageSize > 100) {
            LOGGER.error("returnPageRadio: pageSize error.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"pageSize"});
        }
    }

    /**
     * get country-channel
     * <p>
     * <pre>
     *     Params:
     *       None.
     *     Returns:
     *       Map<String, WlanCountryChannels>.
     * </pre>
     */
    public Map<String, WlanCountryChannels> getCountryChannel() throws BaseException {
        // Lock-free fast path once loaded; inside the lock emptiness is checked again so only one
        // waiting thread loads, and after a failed load the map stays empty and the next call
        // tries again.
        if (!this.countryChannelMap.isEmpty()) {
            return this.countryChannelMap;
        }

        synchronized (lock) {
            if (this.countryChannelMap.isEmpty()) {
                initCountryChannel();
            }
            return this.countryChannelMap;
        }
    }

    /**
     * An empty country list throws ValidatorException, which is caught in the same method, so it
     * only logs, leaves the map empty and returns normally. When two entries share a country code,
     * the later one wins.
     */
    private void initCountryChannel() throws BusinessException {
        try {
            // 查询每个国家code -> 和各个频段Channel参数
            List<WlanCountryChannels> countryChannelList = ISystemConfigApi.getInstance().getCountryChannel();
            if (CollectionUtil.isCollectionEmpty(countryChannelList)) {
                LOGGER.error("get Country Channel result is empty.");
                throw new ValidatorException("core.validator.network.radio.config.get.country.code.error.0304050009");
            }
            Map<String, WlanCountryChannels> loadedMap = new HashMap<>();
            for (WlanCountryChannels country : countryChannelList) {
                loadedMap.put(country.getCountryCode(), country);
            }
            countryChannelMap = loadedMap;
        } catch (ValidatorException validatorException) {
            LOGGER.error("get Country Channel failed.", validatorException);
        }
    }

    /**
     * get country channel
     */
    public WlanCountryChannels getAppointCountryChannel(String counrtyCode) throws BaseException {
        // An empty cache triggers a load; an unknown code, or a cache still empty after loading,
        // gives null.
        if (countryChannelMap.isEmpty()) {
            countryChannelMap = getCountryChannel();
            LOGGER.info("getAppointCountryChannel:get channels again.");
        }
        return countryChannelMap.get(counrtyCode);
    }

    /**
     * Validate Ap RadioBasic Channel 2.4G
     *
     * @param radio radio
     * @param wlanCountryChannels wlanCountryChannels
     * @return Boolean
     * @throws ValidatorException ValidatorException
     */
    public boolean validateGroupRadio2dot4gChannel(Radio radio, WlanCountryChannels wlanCountryChannels)
        throws ValidatorException {
        return validateRadio2dot4gChannel(radio.getChannel(), wlanCountryChannels);
    }

    /**
     * Validate Ap RadioBasic Channel 5G
     *
     * @param radio radio
     * @param wlanCountryChannels wlanCountryChannels
     * @return Boolean
     * @throws ValidatorException ValidatorException
     */
    public boolean validateGroupRadio5gChannel(Radio radio, WlanCountryChannels wlanCountryChannels)
        throws ValidatorException {
        return validateRadio5gChannel(radio, wlanCountryChannels);
    }

    /**
     * Validate DeviceGroup RadioBasic Channel parameter - 2.4g
     *
     * @param value value
     * @param country country
     * @return the boolean
     */
    private static boolean validateRadio2dot4gChannel(String value, WlanCountryChannels country) {
        boolean tempFlag = false;
        if (StringUtil.isStringEmpty(value)) {
            tempFlag = true;
        }
        // Channel data is read as "min-max", e.g. "1-13": "6" passes, "14" fails; an empty value
        // was already accepted above and stays true.
        String[] minAndMax = country.getChannel2dot4().split("-");
        if (CommonNumUtil.isIntNumber(value)
            && RegularUtil.isIntegerInRange(Integer.parseInt(value),
            Integer.parseInt(minAndMax[0]),
            Integer.parseInt(minAndMax[1]))) {
            tempFlag = true;
        }
        return tempFlag;
    }

    /**
     * Validate DeviceGroup RadioBasic Channel parameter - 5g
     *
     * @param radio     the radio
     * @param country   the contry
     * @return true if vlidate passed
     */
    private static boolean validateRadio5gChannel(Radio radio, WlanCountryChannels country) {
        String channelValue = radio.getChannel();
        // An empty channel passes; otherwise the country's indoor HT20 5 GHz channels are read as
        // a comma list.
        if (StringUtil.isStringEmpty(channelValue)) {
            return true;
        }
        List<String> channels = new ArrayList<>(Arrays.asList(country.getChannel5HT20Indoor().split(",")));
        if (channels.isEmpty()) {
            return false;
        }
        // For 80+80 MHz bandwidth, RadioValidator checks the primary and second channels together
        // against the list; other bandwidths need an integer channel that is in it, e.g. "36" with
        // "36,40,44" passes and "38" fails.
        if (radio.getChannelBandwidth().equalsIgnoreCase("80plus80mhz")) {
            return RadioValidator
                .validateRadio5GSecondChannel(radio.getChannel(), radio.getSecondChannel(), channels);
        }
        return CommonNumUtil.isIntNumber(channelValue) && channels.contains(channelValue);
    }

    /**
     * Validate DeviceGroup RadioBasic Channel parameter - 5g
     *
     * @param config the groupRadioConfig
     * @param country country
     * @return true if vlidate passed
     */
    public static boolean validate5gChannel(GroupRadioConfig config, WlanCountryChannels country) {
        // Passes unless the country's indoor HT20 5 GHz value is the literal "unsupport"; the
        // config argument is not read.
        return !"unsupport".equals(country.getChannel5HT20Indoor());
    }

    /**
     * Validate DeviceGroup RadioBasic Power parameter - 5g
     *
     * @param radio             the radio
     * @param wlanCountryChannels the wlanCountryChannels
     * @return true if vlidate passed
     * @throws ValidatorException the ValidatorException
     */
    public boolean validateRadio5Power(Radio radio, WlanCountryChannels wlanCountryChannels)
        throws ValidatorException {
        // The default limit of 20 applies only when the channel auto-adjusts; a fixed channel
        // takes its limit from RadioValidator.getMaxPower instead.
        int maxPower = 20;
        String channel = null;
        String power = null;
        if (radio.isChannelAutoAdjust()) {
            channel = "auto";
        } else {
            channel = radio.getChannel();
        }
        if (radio.isPowerAutoAdjust()) {
            power = "auto";
        } else {
            power = radio.getPower();
        }
        if (!"auto".equals(channel)) {
            // 获取信道的最大功率
            maxPower = RadioValidator.getMaxPower(channel, wlanCountryChannels);
        }
        // 根据功率自适应标签，判断是否校验功率合法性
        return ("auto".equals(power)
            || (CommonNumUtil.isIntNumber(power)
            && RegularUtil
            .isIntegerInRange(Integer.parseInt(power), 1, maxPower)));
    }
}
