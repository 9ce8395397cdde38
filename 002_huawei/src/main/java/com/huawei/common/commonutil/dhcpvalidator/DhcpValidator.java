/*
 * Validates DHCP server settings and throws a ValidatorException on the first rule a value breaks;
 * the exception carries a message key and sometimes arguments. Lease days, hours and minutes are
 * checked by separate calls. validateMinute adds all three values, so day and hour must first pass
 * validateDay and validateHour, which reject null. The MAC-binding, IP-binding and option-IP
 * checks return the value the caller should keep: the trimmed, lowercased MAC, or the address from
 * ConfigPackgeUtil.validateUnicastIp. Range checks compare addresses against a subnet, the
 * interface address and existing ranges given as numeric bounds.
 */
package com.huawei.common.commonutil.dhcpvalidator;

import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.common.commonnetwork.util.NetworkUtil;
import com.huawei.common.commonutil.NumberUtil;
import com.huawei.enterprise.naas.core.util.validate.IpV4Validate;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DhcpValidator {

    private static final Logger LOGGER = LoggerFactory.getLogger(DhcpValidator.class);

    /**
     * Compared with exact case, which is harmless because this address contains only digits.
     */
    private static final String ZERO_MAC_ADDRESS = "00:00:00:00:00:00";

    /**
     * Compared ignoring case, so ff:ff:ff:ff:ff:ff is rejected as well.
     */
    private static final String BROADCAST_MAC_ADDRESS = "FF:FF:FF:FF:FF:FF";

    /**
     * Radix for parsing MAC segments and hex option values; INT_16_VALUE holds the same number and
     * serves the same purpose.
     */
    private static final int HEX = 16;

    /**
     * Integer.toBinaryString drops leading zeros but keeps the last digit, so a binary string
     * ending in this digit means the lowest bit of the parsed octet is set.
     */
    private static final String MULTICAST_MAC_END = "1";

    /**
     * Only hex option values shorter than this many characters, so at most four hex digits, get
     * the code-26 range check.
     */
    private static final int INT_5_VALUE = 5;

    private static final int INT_16_VALUE = 16;

    /**
     * The range check rejects only values strictly outside 46 to 1600, so both bounds themselves
     * are accepted.
     */
    private static final int INT_46_VALUE = 46;

    private static final int INT_1600_VALUE = 1600;

    private static final int DHCPSERVER_CODE_26 = 26;

    /**
     * Field name inserted into error messages to identify the offending input.
     */
    private static final String OPTION_VALUE = "optionValue";

    /**
     * Private so that this holder of static checks cannot be instantiated.
     */
    private DhcpValidator() {
    }

    /**
     * Dhcp服务,校验租用时间天
     * 
     * @param day day
     * @param isUnLimit 是否永久不限制时间
     * @throws ValidatorException validator exception
     */
    public static void validateDay(Integer day, boolean isUnLimit) throws ValidatorException {
        // The 0 to 999 range is checked first, so an out-of-range day with isUnLimit true gets the
        // range error rather than the unlimited one.
        if (null == day || day > 999 || day < 0) {
            LOGGER.error("Invalid param day {}.", day);
            throw new ValidatorException("core.validator.network.config.dhcp.time.day.error.0304060031");
        }
        // An unlimited lease must carry zero in every part; for example, day 3 with isUnLimit true
        // fails here.
        if (isUnLimit && day != 0) {
            LOGGER.error("Invalid param day {}.", day);
            throw new ValidatorException("core.validator.network.config.dhcp.time.unlimit.error.0304060035");
        }
    }

    /**
     * Dhcp服务,校验租用时间小时
     * 
     * @param hour hour
     * @param isUnlimit 是否永久不限制时间
     * @throws ValidatorException validator exception
     */
    public static void validateHour(Integer hour, boolean isUnlimit) throws ValidatorException {
        // Accepts 0 to 23; null is tested first so that the comparisons never unbox null.
        if (null == hour || hour > 23 || hour < 0) {
            LOGGER.error("Invalid param hour {}.", hour);
            throw new ValidatorException("core.validator.network.config.dhcp.time.hour.error.0304060032");
        }
        if (isUnlimit && hour != 0) {
            LOGGER.error("Invalid param hour {}.", hour);
            throw new ValidatorException("core.validator.network.config.dhcp.time.unlimit.error.0304060035");
        }
    }

    /**
     * Dhcp服务,校验租用时间分钟
     * 
     * @param day day
     * @param hour hour
     * @param minute minute
     * @param isUnlimit 是否永久不限制时间
     * @throws ValidatorException validator exception
     */
    public static void validateMinute(Integer day, Integer hour, Integer minute, boolean isUnlimit)
            throws ValidatorException {
        // Accepts 0 to 59; null is tested first for the same unboxing reason as in the hour check.
        if (null == minute || minute > 59 || minute < 0) {
            LOGGER.error("Invalid param minute {}.", minute);
            throw new ValidatorException("core.validator.network.config.dhcp.time.minut.error.0304060033");
        }
        // Rejects a zero-length limited lease. Day 0, hour 0, minute 0 with isUnlimit false sums
        // to 0 and fails, while the same values with isUnlimit true pass. Unboxing day and hour
        // here requires both to be non-null.
        if (!isUnlimit && 0 == (day + hour + minute)) {
            LOGGER.error("Invalid param minute {}.", minute);
            throw new ValidatorException("core.validator.network.config.dhcp.time.error.0304060034");
        }
        if (isUnlimit && minute != 0) {
            LOGGER.error("Invalid param minute {}.", minute);
            throw new ValidatorException("core.validator.network.config.dhcp.time.unlimit.error.0304060035");
        }
    }

    /**
     * 校验dhcpServerMode.
     *
     * @param dnsServerMode dns server mode
     * @throws ValidatorException validator exception
     */
    public static void validateDnsServerMode(String dnsServerMode) throws ValidatorException {
        if (dnsServerMode == null) {
            LOGGER.error("Invalid param dnsServerMode.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"dnsServerMode"});
        }
        // The match is exact and case-sensitive, so Custom or SYSTEMSETTING is rejected.
        if (!dnsServerMode.equals("systemsetting") && !dnsServerMode.equals("custom")) {
            LOGGER.error("Invalid param dnsServerMode {}.", dnsServerMode);
            throw new ValidatorException("core.validator.network.config.dhcp.dns.mode.error.0304060027");
        }
    }

    /**
     * 地址绑定，对mac地址格式做校验
     * 
     * @param bindingMacAddress bindingMacAddress
     * @return String
     * @throws ValidatorException validate exception
     */
    public static String validateAddressBindingMacAddress(String bindingMacAddress) throws ValidatorException {
        LOGGER.info("Validate param bindingMacAddress.");
        if (null == bindingMacAddress) {
            throw new ValidatorException("core.validator.network.config.dhcp.static.binding.mac.address.none.0304060048");
        }
        // Every later check uses the trimmed value, and the trimmed value is also what gets
        // returned, so surrounding whitespace is tolerated.
        String newbindingMacAddress = bindingMacAddress.trim();
        Matcher matcher = CfgPatternConstants.MAC_ADDRESS_PATTERN.matcher(newbindingMacAddress);
        if (!matcher.matches()) {
            throw new ValidatorException("core.validator.network.config.dhcp.static.binding.mac.address.format.0304060049");
        } else if (BROADCAST_MAC_ADDRESS.equalsIgnoreCase(newbindingMacAddress)) {
            throw new ValidatorException("core.validator.network.config.dhcp.static.binding.mac.address.format.0304060049");
        } else if (ZERO_MAC_ADDRESS.equals(newbindingMacAddress)) {
            throw new ValidatorException("core.validator.network.config.dhcp.static.binding.mac.address.format.0304060049");
        } else {
            // check multicast mac address
            boolean tempFlag = isMulticastMacAddress(newbindingMacAddress);
            // A first octet with its lowest bit set, such as 01 in 01:00:5e:00:00:01, marks a
            // group address and is rejected.
            if (tempFlag) {
                throw new ValidatorException("core.validator.network.config.dhcp.static.binding.mac.address.format.0304060049");
            }
            // Returns the trimmed address in lowercase, so AA:BB:CC:DD:EE:0A and aa:bb:cc:dd:ee:0a
            // give the same result.
            return StringUtil.toLowerCase(newbindingMacAddress);
        }
    }

    /**
     * 地址绑定，对ip地址做校验
     * 
     * @param bindingIpAddress bindingIpAddress
     * @param subnetAddress subnetAddress
     * @param ipAddress networkIpAddress
     * @param maskAddress maskAddress 
     * @return String
     * @throws ValidatorException validate exception
     */
    public static String validateAddressBindingIpAddress(String bindingIpAddress, String subnetAddress,
            String ipAddress, String maskAddress) throws ValidatorException {
        LOGGER.info("Validate param bindingIpAddress.");
        // A null result is treated as rejection; the non-null result, not the raw input, is used
        // for every later check and is returned.
        String unicastIpAddress = ConfigPackgeUtil.validateUnicastIp(bindingIpAddress);
        if (null == unicastIpAddress) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"staticIpAddress"});
        }
        // The subnet computed from the binding address and mask must equal subnetAddress as a
        // string, so subnetAddress must be non-null and written in the same textual form.
        if (!subnetAddress.equals(IpV4Validate.subnetAddress(unicastIpAddress, maskAddress))) {
            throw new ValidatorException(
                "core.validator.network.config.dhcp.static.binding.ip.address.not.in.subnet.0304060043",
                new String[] {unicastIpAddress});
        }

        else if (unicastIpAddress.equals(ipAddress.trim())) {
            // A binding may not reuse the interface's own address; ipAddress is trimmed before the
            // comparison, so it must be non-null.
            throw new ValidatorException(
                "core.validator.network.config.dhcp.static.binding.ip.address.can.not.be.network.ip.address.0304060044",
                new String[] {unicastIpAddress});
        }

        return unicastIpAddress;
    }

    /**
     * 检查给定的mac地址是否为组播mac地址
     * 
     * @param bindingMacAddress bindingMacAddress
     * @return boolean
     */
    private static boolean isMulticastMacAddress(String bindingMacAddress) {
        boolean tempFlag = false;
        String macAddress = bindingMacAddress.trim();
        String[] macAddressSegs = macAddress.split(Pattern.quote(":"));
        // Index 0 holds the first octet, the one whose lowest bit is tested below.
        String lastSeg = macAddressSegs[0];
        // For example, segment 03 parses to 3, whose binary is 11 and ends in 1, so it counts as
        // multicast; 02 gives 10 and does not.
        String lastSegBinary = Integer.toBinaryString(Integer.valueOf(lastSeg, HEX));
        if (lastSegBinary.endsWith(MULTICAST_MAC_END)) {
            tempFlag = true;
        }
        return tempFlag;
    }

    /**
     * Dhcp服务,option,suboption text类型ASCII校验
     * 
     * @param optionValue optionValue
     * @param subCode subCode
     * @throws ValidatorException ValidatorException
     */
    @SuppressWarnings("checkstyle:JavadocMethod")
    public static void validateDhcpServerOptionValueText(String optionValue, Integer subCode) throws ValidatorException {
        LOGGER.info("Validate param dhcp server option value for text type.");
        // Options (subCode null) allow 1 to 255 characters and suboptions allow 1 to 253, so a
        // 254-character value passes as an option but fails as a suboption. optionValue must be
        // non-null because length() is called directly.
        if (null == subCode && (optionValue.length() > 255 || optionValue.length() < 1)) {
            throw new ValidatorException(
                "core.validator.network.config.validator.dhcp.dhcpoption.text.value.length.0304060055");
        }
        if (null != subCode && (optionValue.length() > 253 || optionValue.length() < 1)) {
            throw new ValidatorException(
                "core.validator.network.config.validator.dhcp.dhcpsuboption.text.value.length.0304060055");
        }
        // The character check runs only after the length check passes, so an over-long value
        // reports the length error.
        if (containsFullWidthCharacter(optionValue)) {
            throw new ValidatorException(
                "core.validator.network.config.validator.dhcp.dhcpoption.text.value.format.0304060056");
        }
    }

    /**
     * Dhcp服务,option,suboption text类型ASCII校验
     * 
     * @param optionValue optionValue
     * @throws ValidatorException ValidatorException
     */
    public static void validateDhcpServerOptionValueText(String optionValue) throws ValidatorException {
        LOGGER.info("Validate param dhcp server option value for text type.");
        // Applies the same rules as the subCode-null case of the overload above.
        if (optionValue.length() > 255 || optionValue.length() < 1) {
            throw new ValidatorException(
                "core.validator.network.config.validator.dhcp.dhcpoption.text.value.length.0304060055");
        } else if (containsFullWidthCharacter(optionValue)) {
            throw new ValidatorException(
                "core.validator.network.config.validator.dhcp.dhcpoption.text.value.format.0304060056");
        }
    }

    /**
     * Dhcp服务,option,suboption IP类型Ip校验
     * 
     * @param optionValue optionValue
     * @return String
     * @throws ValidatorException ValidatorException
     */
    public static String validateDhcpServerOptionValueIP(String optionValue) throws ValidatorException {
        LOGGER.info("Validate param dhcp server option value for ip type.");
        // A null result from validateUnicastIp means rejection; the validated result is returned
        // in place of the raw input.
        String ipAddress = ConfigPackgeUtil.validateUnicastIp(optionValue);
        if (null == ipAddress) {
            throw new ValidatorException(
                "publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {OPTION_VALUE});
        }
        return ipAddress;
    }

    /**
     * 校验字符串中是否包含全角符号
     *
     * @param str 字符串
     * @return 是否包含全角符号 true or false
     */
    private static boolean containsFullWidthCharacter(String str) {
        // Empty input reports no full-width character; callers enforce the minimum length before
        // reaching here.
        if (StringUtil.isStringEmpty(str)) {
            return false;
        }
        String strTemp = str.trim();
        // The whole trimmed string must match the half-width pattern, and any character outside it
        // makes this method return true.
        java.util.regex.Matcher matcher = CfgPatternConstants.HALF_WIDTH_CHARACTER_PATTERN.matcher(strTemp);
        return !matcher.matches();
    }

    /**
     * Dhcp服务,前端传入的起始IP与结束IP是否在已存在的地址池起始IP结束IP之间
     * 
     * @param excludedIps excludedIps
     * @param startIpAddress startIpAddress
     * @param endIpAddress endIpAddress
     * @param startIpAddressLong 前端传入的起始IP
     * @param endIpAddressLong 前端传入的结束IP
     * @throws ValidatorException ValidatorException
     */
    public static void validateStartIpAndEndIp(List<long[]> excludedIps, String startIpAddress, String endIpAddress,
            long startIpAddressLong, long endIpAddressLong) throws ValidatorException {
        LOGGER.info("Validate param excluded ip address.");
        // Each array holds an existing range as [start, end]. Either the new start or the new end
        // falling inside any existing range, or the new range enclosing one, is rejected, and the
        // message names the offending address.
        for (long[] ipAddressArr : excludedIps) {
            // The second test catches overlap from the left. With existing [100, 200] and new [50,
            // 150], 50 is outside the existing range, but 100 lies within 50 to 150, so the error
            // names the new start address even though 50 itself is outside.
            if (NumberUtil.isBetween(startIpAddressLong, ipAddressArr[0], ipAddressArr[1])
                    || NumberUtil.isBetween(ipAddressArr[0], startIpAddressLong, endIpAddressLong)) {
                throw new ValidatorException(
                    "core.validator.network.config.dhcp.excluded.ip.seg.in.exist.section.0304060041",
                    new String[] {startIpAddress});
            }
            // This runs only after the start tests pass for the same range, so when both ends fall
            // inside, the start address is the one reported. An empty list accepts any range.
            if (NumberUtil.isBetween(endIpAddressLong, ipAddressArr[0], ipAddressArr[1])) {
                throw new ValidatorException(
                    "core.validator.network.config.dhcp.excluded.ip.seg.in.exist.section.0304060041",
                    new String[] {endIpAddress});
            }
        }
    }

    /**
     * Dhcp服务,前端传入的起始IP与结束IP在当前所选SubnetIp段
     * 
     * @param startEndAddress 存在的开始IP或结束IP
     * @param originalIpAddress originalIpAddress
     * @param subnetAddress subnetAddress
     * @param ipAddress networkIpAddress
     * @param maskAddress maskAddress
     * @throws ValidatorException ValidatorException
     */
    public static void validateIpSubnetStartEnd(String startEndAddress, String originalIpAddress,
            String subnetAddress, String ipAddress, String maskAddress) throws ValidatorException {
        LOGGER.info("Validate param excluded ip address.");
        // The message uses originalIpAddress because startEndAddress may be null. A null value
        // counts as not unicast, as does the broadcast address derived from ipAddress and
        // maskAddress.
        if (null == startEndAddress
                || startEndAddress.trim().equals(IpV4Validate.broadcastAddress(ipAddress, maskAddress))) {
            throw new ValidatorException("core.validator.network.config.dhcp.excluded.ip.seg.not.unicast.0304060037",
                    new String[] {originalIpAddress});
        }
        // As with bindings, the subnet computed from the address and mask must equal subnetAddress
        // as a string.
        if (!subnetAddress.equals(IpV4Validate.subnetAddress(startEndAddress, maskAddress))) {
            throw new ValidatorException("core.validator.network.config.dhcp.excluded.ip.not.in.subnet.0304060038");
        } else if (startEndAddress.equals(ipAddress.trim())) {
            // A start or end address equal to the interface's own address is rejected and named in
            // the message.
            throw new ValidatorException(
                "core.validator.network.config.dhcp.excluded.ip.seg.can.not.contain.network.ip.0304060039",
                new String[] {startEndAddress});
        }
    }

    /**
     * Dhcp服务,option,suboption hex类型校验
     * 
     * @param optionValue optionValue
     * @param code option
     * @param subCode subCode
     * @throws ValidatorException ValidatorException
     */
    @SuppressWarnings("checkstyle:JavadocMethod")
    public static void validateDhcpServerOptionValueHex(String optionValue, Integer code, Integer subCode)
            throws ValidatorException {
        LOGGER.info("Validate param dhcp server option value for hex type.");
        // Options are checked with NetworkUtil.isHex and suboptions with NetworkUtil.isSubHex; the
        // code-26 range check below applies to both.
        if (null == subCode && !NetworkUtil.isHex(optionValue)) {
            throw new ValidatorException("deviceconfig.validator.mismatch.0x00f30133", 
                    new String[] {OPTION_VALUE, "optionType"});
        }
        if (null != subCode && !NetworkUtil.isSubHex(optionValue)) {
            throw new ValidatorException("deviceconfig.validator.mismatch.0x00f30133", 
                    new String[] {OPTION_VALUE, "optionType"});
        }
        // Only values under five characters are range-checked, and code is unboxed, so it must be
        // non-null. Example: 5DC parses to 1500 and passes, 20 parses to 32 and fails, and FFFF
        // parses to 65535 and fails. A five-character value such as 005DC skips the check.
        if (optionValue.length() < INT_5_VALUE && code == DHCPSERVER_CODE_26) {
            if (Integer.parseInt(optionValue, INT_16_VALUE) > INT_1600_VALUE
                    || Integer.parseInt(optionValue, INT_16_VALUE) < INT_46_VALUE) {
                throw new ValidatorException("deviceconfig.validator.mismatch.0x00f30133", 
                        new String[] {OPTION_VALUE, "code"});
            }
        }
    }

    /**
     * Dhcp服务,option,suboption hex类型校验
     * 
     * @param optionValue optionValue
     * @param code option
     * @throws ValidatorException ValidatorException
     */
    public static void validateDhcpServerOptionValueHex(String optionValue, Integer code) throws ValidatorException {
        LOGGER.info("Validate param dhcp server option value for hex type.");
        // Matches the option branch of the three-argument overload; the range check runs only
        // after isHex passes.
        if (!NetworkUtil.isHex(optionValue)) {
            throw new ValidatorException("deviceconfig.validator.mismatch.0x00f30133", 
                    new String[] {OPTION_VALUE, "optionType"});
        } else if (optionValue.length() < INT_5_VALUE && code == DHCPSERVER_CODE_26) {
            if (Integer.parseInt(optionValue, HEX) > INT_1600_VALUE
                    || Integer.parseInt(optionValue, HEX) < INT_46_VALUE) {
                throw new ValidatorException("deviceconfig.validator.mismatch.0x00f30133", 
                        new String[] {OPTION_VALUE, "code"});
            }
        }
    }

}
