/*
 * Holds the detailed DHCP checks that FwDhcpValidator delegates: management-network prerequisites,
 * WINS servers, server options, relay addresses and fixed IP ranges. Each public method validates
 * one part of a DhcpConfig or device config and throws ValidatorException with a message key on
 * the first problem found. It writes normalized values, such as trimmed or lowercased option
 * values, validated IP strings and defaulted flags, back into the objects it was given.
 * validateDhcpServerOption applies the Option148 and count limits first, then checks each option's
 * code and then its value according to its type.
 */
package com.huawei.fw.fwnetwork.validator;

import com.google.common.collect.Sets;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.common.commonnetwork.constants.DhcpConstants;
import com.huawei.common.commonnetwork.util.NetworkUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwnetwork.model.DeviceFwNetworkConfig;
import com.huawei.fw.fwnetwork.model.DhcpConfig;
import com.huawei.fw.fwnetwork.model.DhcpServerOption;
import com.huawei.fw.fwnetwork.model.IpRangeDto;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FwDhcpValidatorHelper {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwDhcpValidatorHelper.class);

    /**
     * Limits for the hex check on option 26: a value shorter than five hex digits is parsed in
     * base 16 and must lie between 46 and 1600.
     */
    private static final int INT_5_VALUE = 5;

    private static final int INT_16_VALUE = 16;

    private static final int INT_46_VALUE = 46;

    private static final int INT_1600_VALUE = 1600;

    private static final int DHCPSERVER_CODE_26 = 26;

    private static final FwDhcpValidatorHelper INSTANCE = new FwDhcpValidatorHelper();

    private FwDhcpValidatorHelper() {

    }

    /**
     * getInstance
     *
     * @return FwDhcpValidatorHelper
     */
    public static FwDhcpValidatorHelper getInstance() {
        return INSTANCE;
    }

    /**
     * validateMangeNetWork
     *
     * @param networkConfig networkConfig
     * @param dhcpConfig dhcpConfig
     * @throws ValidatorException exception
     */
    public void validateMangeNetWork(DeviceFwNetworkConfig networkConfig, DhcpConfig dhcpConfig) throws ValidatorException {
        // Only a disabled or unset management network is restricted; when it is enabled, none of
        // these three settings is checked here.
        if (null == dhcpConfig.getManegeNetworkEnable() || !dhcpConfig.getManegeNetworkEnable()) {
            dhcpConfig.setManegeNetworkEnable(false);
            // Any non-null expected AP value is rejected, whereas Option148 and fixed IPs are
            // rejected only when true.
            if (null != networkConfig.getExceptFitAp()) {
                throw new ValidatorException("core.validator.network.config.dhcp.manage.ap.mode.0304070023");
            }
            if (null != networkConfig.getOption148() && networkConfig.getOption148()) {
                throw new ValidatorException("core.validator.network.config.dhcp.manage.148.0304070021");
            }
            if (null != dhcpConfig.getFixIpEnable() && dhcpConfig.getFixIpEnable()) {
                throw new ValidatorException("core.validator.network.config.dhcp.manage.fixed.0304070022");
            }
        }
    }

    /**
     * validateWins
     * masterWins设置：防火墙dhcp地址池支持设置主用WINS服务器IP地址和备用WINS服务器IP地址，备用WINS服务器地址设置时，主用WINS服务器IP地址-必填
     *
     * @param dhcpConfig 参数
     * @throws ValidatorException 异常
     */
    public void validateWins(DhcpConfig dhcpConfig) throws ValidatorException {
        LOGGER.debug("validateWins start.");
        String masterWins = dhcpConfig.getMasterWins();
        String slaveWins = dhcpConfig.getSlaveWins();
        // A slave WINS server requires a master; with neither set, nothing is written back.
        if (null == masterWins) {
            if (null != slaveWins) {
                throw new ValidatorException("core.validator.network.config.dhcp.dhcp.wins.order.0304060060");
            }
        } else {
            String masterWinsExp = ConfigPackgeUtil.validateUnicastIp(masterWins);
            if (null == masterWinsExp) {
                throw new ValidatorException("core.validator.network.config.dhcp.dhcp.masterwins.value.format.0304060061");
            }
            dhcpConfig.setMasterWins(masterWinsExp);
            if (null != slaveWins) {
                String slaveWinsExp = ConfigPackgeUtil.validateUnicastIp(slaveWins);
                if (null == slaveWinsExp) {
                    throw new ValidatorException("core.validator.network.config.dhcp.dhcp.slavewins.value.format.0304060062");
                }
                // The two addresses are compared in the forms returned by validateUnicastIp, and
                // those forms replace the input strings.
                if (masterWinsExp.equals(slaveWinsExp)) {
                    throw new ValidatorException("core.validator.network.config.dhcp.wins.repeat.0304060070");
                }
                dhcpConfig.setSlaveWins(slaveWinsExp);
            }
        }
    }

    /**
     * validateDhcpServerOption
     * DhcpServerOption校验
     *
     * @param dhcpServerOptions DhcpServerOption
     * @param networkConfig option
     * @throws ValidatorException exception
     */
    public void validateDhcpServerOption(List<DhcpServerOption> dhcpServerOptions, DeviceFwNetworkConfig networkConfig)
            throws ValidatorException {
        LOGGER.debug("validateDhcpServerOption start.");
        // The Option148 prerequisites are checked even when no options are listed.
        checkOption148AndSize(dhcpServerOptions, networkConfig);
        // An empty or null list passes once the prerequisites hold, and nothing is written back.
        if (CollectionUtil.isCollectionEmpty(dhcpServerOptions)) {
            return;
        }

        // codes collects every code seen so far in the loop so that duplicates and a listed code
        // 148 can be caught.
        Set<Integer> codes = Sets.newHashSet();
        String optionType = null;
        String optionValue = null;
        for (DhcpServerOption dhcpServerOption : dhcpServerOptions) {
            // 1.1校验code 1.2格式 1.3范围
            codes = validateDhcpServerOptionCode(codes, dhcpServerOption.getCode(), networkConfig);
            optionType = dhcpServerOption.getOptionType();
            optionValue = dhcpServerOption.getOptionValue();
            // Both type and value must be non-null; a missing one fails with its own message
            // rather than being skipped.
            if (null != optionType && null != optionValue) {
                optionValue = optionValue.trim();
                // 2.1 optionType为text的场合
                if ("text".equalsIgnoreCase(optionType.trim())) {
                    validateDhcpServerOptionValueText(optionValue);
                    // 3.1 optionType为hex的场合
                } else if ("hex".equalsIgnoreCase(optionType.trim())) {
                    // The lowercased value is checked as hex and is also what gets stored.
                    optionValue = optionValue.toLowerCase(Locale.ENGLISH);
                    validateDhcpServerOptionValueHex(optionValue, dhcpServerOption.getCode());
                    // 4.1 optionType为ip-address的场合
                } else if ("ip-address".equalsIgnoreCase(optionType.trim())) {
                    optionValue = validateDhcpServerOptionValueIP(optionValue);
                } else {
                    throw new ValidatorException("core.validator.network.config.dhcp.dhcp.option.type.format.0304060054");
                }
                // The untrimmed type is written back, while the value is stored in its checked
                // form; options already processed keep their changes even if a later option
                // throws.
                dhcpServerOption.setOptionType(optionType);
                dhcpServerOption.setOptionValue(optionValue);
            } else {
                throw new ValidatorException("core.validator.network.config.dhcp.dhcp.option.value.and.type.not.null.0304060053");
            }
        }
    }

    /**
     * Option148 on the device takes one of eight option slots, so with it enabled at most seven
     * listed options pass. For example, seven options plus Option148 gives 8 and passes, while
     * eight gives 9 and fails. Enabling it also requires a non-empty AC address type and a
     * non-null expected AP value. A null device config, as on the template path, skips all of this
     * and allows eight.
     */
    private void checkOption148AndSize(List<DhcpServerOption> dhcpServerOptions, DeviceFwNetworkConfig networkConfig)
            throws ValidatorException {
        LOGGER.debug("checkOption148AndSize start.");
        int dhcpNum = 0;
        // Option148启用时/填写的Option最大个数为7条
        if (null != networkConfig) {
            if (null != networkConfig.getOption148() && networkConfig.getOption148()) {
                dhcpNum++;
                if (StringUtil.isStringEmpty(networkConfig.getAcAddressType()) || null == networkConfig.getExceptFitAp()) {
                    throw new ValidatorException("publicinfocode.input.para.invalid.0x00c80035", new String[] {"Option148"});
                }
            }
        }
        // The count limit applies only when options are listed, so Option148 with no options never
        // trips it.
        if (!CollectionUtil.isCollectionEmpty(dhcpServerOptions) && dhcpServerOptions.size() + dhcpNum > 8) {
            throw new ValidatorException("core.validator.network.config.dhcp.dhcp.option.max.0304060050");
        }
    }

    private Set<Integer> validateDhcpServerOptionCode(Set<Integer> codes, Integer code, DeviceFwNetworkConfig networkConfig)
            throws ValidatorException {
        LOGGER.debug("validateDhcpServerOptionCode start.");
        // 整数在1-254之间
        if (null == code
                || code < 1
                || code > 254
                || DhcpConstants.DHCP_SERVER_OPTION_UNABLE_CODE.contains(code)) {
            throw new ValidatorException("core.validator.network.config.dhcp.dhcp.option.code.format.0304060051");
        }
        // 不允许重复
        if (codes.contains(code)) {
            throw new ValidatorException("core.validator.network.config.dhcp.dhcp.option.code.repeat.0304060051");
        }
        codes.add(code);
        // A listed code 148 clashes with the device's own Option148 setting and is reported as a
        // repeat; because the check runs after the add, it first fires on the option carrying 148.
        if (codes.contains(148)
                && null != networkConfig
                && null != networkConfig.getOption148()
                && networkConfig.getOption148()) {
            throw new ValidatorException("core.validator.network.config.dhcp.dhcp.option.code.repeat.0304060051");
        }
        // Returns the same set instance it was given, now including this code.
        return codes;
    }

    private void validateDhcpServerOptionValueText(String optionValue) throws ValidatorException {
        LOGGER.debug("validateDhcpServerOptionValueText start.");
        // 1.2 长度在1-255之间
        if (optionValue.length() > 255
                || optionValue.length() < 1) {
            throw new ValidatorException("core.validator.network.config.validator.dhcp.dhcpoption.text.value.length.0304060055");
        }

        // 1.3 value 不允许为全角
        if (containsFullWidthCharacter(optionValue)) {
            throw new ValidatorException("core.validator.network.config.validator.dhcp.dhcpoption.text.value.format.0304060056");
        }
    }

    private void validateDhcpServerOptionValueHex(String optionValue, Integer code) throws ValidatorException {
        LOGGER.debug("validateDhcpServerOptionValueHex start.");
        // 2.1 是16进制Hex
        if (!NetworkUtil.isHex(optionValue)) {
            throw new ValidatorException("core.validator.network.config.dhcp.dhcp.option.hex.value.format.0304060076");
        }
        // 2.2 当code为26时，范围是46-1600
        if (optionValue.length() < INT_5_VALUE
                && code == DHCPSERVER_CODE_26
                && (Integer.parseInt(optionValue, INT_16_VALUE) > INT_1600_VALUE
                || Integer.parseInt(optionValue, INT_16_VALUE) < INT_46_VALUE)) {
            throw new ValidatorException("core.validator.network.config.dhcp.dhcp.option.hex.value.range.0304060078");
        }
    }

    private String validateDhcpServerOptionValueIP(String optionValue) throws ValidatorException {
        LOGGER.debug("validateDhcpServerOptionValueIP start.");
        String ipAddress = ConfigPackgeUtil.validateUnicastIp(optionValue);
        if (null == ipAddress) {
            throw new ValidatorException("core.validator.network.config.dhcp.dhcp.option.ip.value.format.0304060059");
        }
        return ipAddress;
    }

    /**
     * validateRelayServerIp
     * relay 只校验relay ip
     *
     * @param relayIpList List<String>
     * @return List<String>
     * @throws ValidatorException exception
     */
    public List<String> validateRelayServerIp(List<String> relayIpList) throws ValidatorException {
        LOGGER.debug("validateRelayServerIp start.");
        // 取值范围：1~8
        if (!CollectionUtil.isCollectionEmpty(relayIpList) && 8 >= relayIpList.size()) {
            List<String> ipList = new ArrayList<>();
            String unicastIpAddress = null;
            for (String ip : relayIpList) {
                unicastIpAddress = ConfigPackgeUtil.validateUnicastIp(ip);
                if (null == unicastIpAddress) {
                    throw new ValidatorException("core.validator.network.config.dhcp.relay.ip.address.format.0304060064");
                }
                // 不允许重复
                if (ipList.contains(unicastIpAddress)) {
                    throw new ValidatorException("core.validator.network.config.dhcp.relay.ip.address.already.exist.0304060065");
                }
                ipList.add(unicastIpAddress);
            }
            return ipList;
        } else {
            throw new ValidatorException("core.validator.network.config.dhcp.relay.ip.address.wrong.num.0304060063");
        }
    }

    /**
     * validateFixedIpRange
     *
     * @param fixedIpRange 参数dto
     * @param subnetAddress 子网地址
     * @param ipAddress ip地址
     * @param maskAddress mask地址
     * @param ipSbnetLong ipSbnetLong
     * @throws ValidatorException 校验异常
     */
    public void validateFixedIpRange(List<IpRangeDto> fixedIpRange, String subnetAddress, String ipAddress, String maskAddress
            , List<long[]> ipSbnetLong) throws ValidatorException {
        // With fixed IPs enabled, at least one and at most two ranges are required.
        if (CollectionUtil.isCollectionEmpty(fixedIpRange)) {
            throw new ValidatorException("core.validator.network.config.dhcp.fix.ip.can.not.empty.error.0304060101");
        }
        int size = fixedIpRange.size();
        if (2 < size) {
            throw new ValidatorException("core.validator.network.config.dhcp.fix.ip.seg.max.error.0304060100");
        }
        String startIpAddress = null;
        String endIpAddress = null;
        for (IpRangeDto fixIps : fixedIpRange) {
            startIpAddress = ConfigPackgeUtil.validateUnicastIp(fixIps.getStartIp());
            // A range without an end address becomes a single-address range; the DTO itself is
            // modified, so the filled end stays in the config after this call.
            if (StringUtil.isStringEmpty(fixIps.getEndIp())) {
                fixIps.setEndIp(fixIps.getStartIp());
            }
            endIpAddress = ConfigPackgeUtil.validateUnicastIp(fixIps.getEndIp());
            // Start and end are each checked against the interface subnet, passing both the
            // validated form and the raw input, before the range is checked against the
            // excluded-address list.
            NetworkUtil.validateIpSubnetStartEnd(startIpAddress, fixIps.getStartIp(), subnetAddress, ipAddress, maskAddress);
            NetworkUtil.validateIpSubnetStartEnd(endIpAddress, fixIps.getEndIp(), subnetAddress, ipAddress, maskAddress);
            FwDhcpValidatorUtil.checkFixedAddress(startIpAddress, endIpAddress, ipSbnetLong, ipAddress, fixIps);
        }
    }

    /**
     * Returns true when the trimmed string does not fully match the half-width pattern; null or
     * empty input returns false.
     */
    private boolean containsFullWidthCharacter(String str) {
        LOGGER.debug("containsFullWidthCharacter start.");
        boolean contains = false;
        if (!StringUtil.isStringEmpty(str)) {
            Matcher matcher = CfgPatternConstants.HALF_WIDTH_CHARACTER_PATTERN.matcher(str.trim());
            if (!matcher.matches()) {
                contains = true;
            }
        }
        return contains;
    }
}
