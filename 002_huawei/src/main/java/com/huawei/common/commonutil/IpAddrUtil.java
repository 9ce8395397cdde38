/*
 * Converts and validates IPv4 addresses and masks for configuration code. ipStringToInt and
 * ipStringToLong pack dotted strings into a 32-bit number with the first octet in the high byte,
 * and the matching ToString methods unpack them. maskRevise builds on this: it validates the
 * address, turns a dotted mask into a prefix length through getNetMaskBit and toBin, and clears
 * the host bits. The validators differ: isIotLegalIp and validateIp match patterns, isLegalIp and
 * checkIp go through InetAddress, and isIpLegal returns true for an address it rejects. All
 * methods are static and the class holds no mutable state.
 */
package com.huawei.common.commonutil;

import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * IpAddrUtil
 */
public final class IpAddrUtil {
    /**
     * 范围分隔符
     */
    public static final String SPLIT_IP_RANGE = "-";

    /**
     * 正则, 点号分隔符
     */
    public static final String POINT_STR = "\\.";

    /**
     * ip地址第四个数字段
     */
    public static final int IP_SEG_3 = 3;

    /**
     * ip地址第三个数字段
     */
    public static final int IP_SEG_2 = 2;

    /**
     * ip地址第二个数字段
     */
    public static final int IP_SEG_1 = 1;

    /**
     * ip地址第一个数字段
     */
    public static final int IP_SEG_0 = 0;

    /**
     * 校验Ip格式正确的长度
     */
    public static final int IP_LENGTH = 4;

    /**
     * IP 获得地址时，转成低位字节
     */
    public static final int IP_SEG_MASK = 0xFF;

    /**
     * ip地址计算辅助
     */
    public static final int MASK_LENGTH_8 = 8;

    /**
     * ip地址计算辅助
     */
    public static final int MASK_LENGTH_16 = 16;

    /**
     * ip地址计算辅助
     */
    public static final int MASK_LENGTH_24 = 24;

    /**
     * ip地址计算辅助
     */
    public static final int MASK_LENGTH_32 = 32;

    /**
     * ip地址计算辅助
     */
    public static final int CONST_NUMBER_2 = 2;

    private static final Logger LOGGER = LoggerFactory.getLogger(IpAddrUtil.class);

    /**
     * First-octet and host-part values used by isIpLegal: 127 is loopback, first octets of 224 and
     * above are rejected, and 0 and 255 mark network and broadcast host parts.
     */
    private static final int LOOPBACK = 127;

    private static final int MULTICAST = 224;

    private static final int BROADCAST = 255;

    private static final int NETWORK = 0;

    /**
     * Lower bounds of the first octet that select the class B (128) and class C (192) host-part
     * rules in isIpLegal.
     */
    private static final int IPB_MIN = 128;

    private static final int IPC_MIN = 192;

    /**
     * First-octet range accepted by judgeIpHigh, 1 to 223; IP_HIGH_MID (127) is excluded by a
     * string comparison before the range check.
     */
    private static final Integer IP_HIGH_MIN = 1;

    private static final Integer IP_HIGH_MAX = 223;

    private static final String IP_HIGH_MID = "127";

    private static final Integer MASK_MIN = 1;

    /**
     * iot的最大掩码数
     */
    private static final Integer MASK_MAX = 32;

    /**
     * Requires the whole string to be four digit groups, a slash and one more digit group, with no
     * spaces; octet and mask ranges are checked afterwards, not by the pattern.
     */
    private static final Pattern IP_AND_MASK_PATTERN =
            Pattern.compile("^\\d+\\.\\d+\\.\\d+\\.\\d+\\/\\d+$");

    private static final int TWO = 2;

    private IpAddrUtil() {
    }

    /**
     * ip和掩码校验
     *
     * @param ipAndMask ip/掩码
     * @return 是否合法
     */
    public static boolean isIotLegalIp(String ipAndMask) {
        LOGGER.trace("isIotLegalIp start");
        // Callers must pass a non-null string, because Pattern.matcher throws NullPointerException
        // on null.
        Matcher matcher = IP_AND_MASK_PATTERN.matcher(ipAndMask);
        if (!matcher.matches()) {
            return false;
        }
        String[] array = ipAndMask.trim().split("/");
        String ip = array[0];
        String mask = array[1];
        return validateUnicastIpNew(ip) && ConfigPackgeUtil.isCanParseInt(mask) && Integer.parseInt(mask) <= MASK_MAX
                && Integer.parseInt(mask) >= MASK_MIN;
    }

    /**
     * 校验合法ip 隧道IP校验也使用该方法
     *
     * @param ipAddress ipAddress
     * @return 是否合法
     */
    public static boolean validateUnicastIpNew(String ipAddress) {
        LOGGER.trace("validateUnicastIpNew start");
        if (!ConfigPackgeUtil.isIpPattern(ipAddress)) {
            return false;
        }
        // Beyond the isIpPattern check, only the first octet is examined.
        String ipFirst = ipAddress.split(IpAddrUtil.POINT_STR)[0];
        return judgeIpHigh(ipFirst);
    }

    /**
     * 校验ipFirst合法
     *
     * @param ipHighStr ip高位
     * @return 是否合法
     */
    private static boolean judgeIpHigh(String ipHighStr) {
        LOGGER.trace("judgeIpHigh start");
        // Compares the text, so "127" is rejected before parsing; any other value must parse to
        // 1..223, so 0 and anything from 224 up fail.
        if (StringUtil.equal(ipHighStr, IP_HIGH_MID)) {
            return false;
        }
        return Integer.parseInt(ipHighStr) <= IP_HIGH_MAX
                && Integer.parseInt(ipHighStr) >= IP_HIGH_MIN;
    }

    /**
     * Input should be like "192.168.0.1" format
     *
     * @param ip ip
     * @return long
     * @throws ValidatorException ValidatorException
     */
    public static long ipStringToLong(String ip) throws ValidatorException {
        LOGGER.trace("ipStringToLong start");
        String newip = ip.trim();
        // POINT_STR is a regex-escaped dot; an unescaped "." would match every character.
        String[] temp = newip.split(POINT_STR);
        if (temp.length != IP_LENGTH) {
            throw new ValidatorException("cbb.core.validator.e0029");
        }
        long sacg = (Long.parseLong(temp[0]) & IP_SEG_MASK) << MASK_LENGTH_24;
        sacg |= (Integer.parseInt(temp[1]) & IP_SEG_MASK) << MASK_LENGTH_16;
        sacg |= (Integer.parseInt(temp[2]) & IP_SEG_MASK) << 8;
        sacg |= Integer.parseInt(temp[3]);
        return sacg;
    }

    /**
     * @param ipLong ipLong
     * @return String
     */
    public static String ipLongToString(long ipLong) {
        LOGGER.trace("ipLongToString start");
        StringBuilder ipStrBuilder = new StringBuilder();
        ipStrBuilder.append((ipLong >> MASK_LENGTH_24) & IP_SEG_MASK).append('.').append((ipLong >> MASK_LENGTH_16)
                & IP_SEG_MASK).append('.').append((ipLong >> 8) & IP_SEG_MASK).append('.').append(ipLong
                & IP_SEG_MASK);
        return ipStrBuilder.toString();
    }

    /**
     * @param ip ip
     * @return boolean
     */
    public static boolean isLegalIp(String ip) {
        // Blank input is rejected up front, because InetAddress.getByName returns a loopback
        // address for an empty name.
        if (StringUtils.isBlank(ip)) {
            return false;
        }
        LOGGER.trace("isLegalIp start");
        try {
            // Any name that getByName can resolve counts as legal, including IPv6 literals and
            // host names, and resolving a host name may perform a DNS lookup.
            InetAddress.getByName(ip);
            return true;
        } catch (UnknownHostException e) {
            return false;
        }
    }

    /**
     * @param ip ip
     * @throws ValidatorException ValidatorException
     */
    public static void checkIp(String ip) throws ValidatorException {
        LOGGER.trace("checkIp start");
        // Requires exactly four dot-separated parts before delegating to isLegalIp; split drops
        // trailing empty strings, so "1.2.3." has three parts and is rejected.
        String[] tmp = ip.split(POINT_STR);
        if (tmp.length != IP_LENGTH) {
            throw new ValidatorException("cbb.core.validator.e0029");
        }
        if (!isLegalIp(ip)) {
            throw new ValidatorException("cbb.core.validator.e0029");
        }
    }

    /**
     * @param ipInt ipInt
     * @return String
     */
    public static String ipIntToString(int ipInt) {
        LOGGER.trace("ipIntToString start");
        return String.valueOf((ipInt >> MASK_LENGTH_24) & IP_SEG_MASK) + '.' + ((ipInt >> MASK_LENGTH_16)
                & IP_SEG_MASK) + '.' + ((ipInt >> 8) & IP_SEG_MASK) + '.' + (ipInt & IP_SEG_MASK);
    }

    /**
     * @param ip ip
     * @return int
     * @throws ValidatorException ValidatorException
     */
    public static int ipStringToInt(String ip) throws ValidatorException {
        LOGGER.trace("ipStringToInt start");
        String[] temp = ip.split(IpAddrUtil.POINT_STR);
        // checkIp runs before any octet is parsed and rejects strings that lack four parts or that
        // InetAddress cannot resolve.
        checkIp(ip);
        if (temp.length != IP_LENGTH) {
            throw new ValidatorException("cbb.core.validator.e0029");
        }
        int ipInt = (Integer.parseInt(temp[0]) & IP_SEG_MASK) << MASK_LENGTH_24;
        ipInt |= (Integer.parseInt(temp[1]) & IP_SEG_MASK) << MASK_LENGTH_16;
        ipInt |= (Integer.parseInt(temp[2]) & IP_SEG_MASK) << 8;
        ipInt |= Integer.parseInt(temp[3]);
        return ipInt;
    }

    /**
     * @param ip ip
     * @param maskBits maskBits
     * @return String
     * @throws ValidatorException ValidatorException
     */
    public static String maskRevise(String ip, int maskBits) throws ValidatorException {
        LOGGER.trace("maskRevise start");
        if (!isLegalIp(ip)) {
            throw new ValidatorException("cbb.core.validator.e0029");
        }

        // Prefix lengths outside 0 to 32 are rejected before the address is packed.
        if (maskBits < 0 || maskBits > MASK_LENGTH_32) {
            throw new ValidatorException("cbb.core.validator.e0029");
        }

        int ipInt = ipStringToInt(ip);

        // A zero prefix is handled separately because Java uses only the low five bits of an int
        // shift count, so shifting by 32 would leave the address unchanged instead of clearing it.
        if (0 == maskBits) {
            ipInt = 0;
        } else {
            int shift = MASK_LENGTH_32 - maskBits;
            ipInt = (ipInt >> shift << shift);
        }
        return ipIntToString(ipInt);
    }

    /**
     * @param ip ip
     * @param mask mask
     * @return String
     * @throws ValidatorException ValidatorException
     */
    public static String maskRevise(String ip, String mask) throws ValidatorException {
        try {
            int maskValue = getNetMaskBit(mask);
            return maskRevise(ip, maskValue);
        } catch (NumberFormatException e) {
            throw new ValidatorException("cbb.core.validator.e0029");
        }
    }

    /**
     * @param netMarkStr netMarkStr
     * @return int
     */
    public static int getNetMaskBit(String netMarkStr) {
        int inetMask = 0;
        int count = 0;
        String[] ipList = netMarkStr.split("\\.");
        for (String sl : ipList) {
            StringBuilder sbf = toBin(Integer.parseInt(sl));
            // Puts toBin's lowest-first digits into normal order, so 240 becomes "11110000".
            String str = sbf.reverse().toString();
            count = 0;
            for (int i = 0; i < str.length(); i++) {
                // indexOf jumps to the next '1' at or after i, and the loop's i++ steps past it,
                // so each 1 is counted once; -1 means none remain.
                i = str.indexOf('1', i);
                if (i == -1) {
                    break;
                }
                count++;
            }
            inetMask += count;
        }
        return inetMask;
    }

    /**
     * 转换成二进制的mask数据
     *
     * @param input 计算结果
     * @return StringBuilder
     */
    private static StringBuilder toBin(int input) {
        int ipAfterSplit = input;
        StringBuilder result = new StringBuilder();
        // The first remainder is appended before the loop so that 0 yields "0" rather than an
        // empty string; digits come out lowest first, so 6 gives "011".
        result.append(ipAfterSplit % TWO);
        ipAfterSplit = ipAfterSplit / TWO;
        for (; ipAfterSplit > 0; ipAfterSplit = ipAfterSplit / TWO) {
            result.append(ipAfterSplit % TWO);
        }
        return result;
    }

    /**
     * @param address address
     * @return String
     */
    public static String getIp(SocketAddress address) {
        LOGGER.trace("getIp start");
        // The address must be an InetSocketAddress, otherwise the cast throws ClassCastException;
        // the method returns the textual form of its InetAddress without the port.
        InetSocketAddress inetAddress = (InetSocketAddress) address;
        return inetAddress.getAddress().getHostAddress();
    }

    /**
     * @param mask mask
     * @return String
     */
    public static String intMaskToStr(int mask) {
        LOGGER.trace("intMaskToStr start");
        StringBuilder sb = new StringBuilder();
        // Builds a 32-character bit string that starts with mask ones; a mask above 32 gives all
        // ones and a negative mask gives all zeros.
        for (int j = 0; j < MASK_LENGTH_32; j++) {
            if (j < mask) {
                sb.append('1');
            } else {
                sb.append('0');
            }
        }
        String bitMask = sb.toString();
        sb.setLength(0);
        for (int i = 0; i < IP_LENGTH; i++) {
            sb.append(Integer.parseInt(bitMask.substring(i * MASK_LENGTH_8,
                    (i + 1) * MASK_LENGTH_8),
                    TWO));
            sb.append('.');
        }
        // Drops the dot appended after the fourth octet.
        sb.setLength(sb.length() - 1);
        return sb.toString();
    }

    /**
     * 校验ip合法
     *
     * @param ip ip
     * @return 是否合法
     */
    public static boolean validateIp(String ip) {
        if (null == ip) {
            return false;
        }
        // Checks the format only, against CfgPatternConstants.IP_PATTERN; null returns false here
        // instead of throwing.
        return CfgPatternConstants.IP_PATTERN.matcher(ip).matches();
    }

    /**
     * 检查ip合法性
     *
     * @param ip ip
     * @return true 不合法, false 合法
     */
    public static boolean isIpLegal(String ip) {
        // The result is inverted: true means the address is rejected, either because it fails
        // validateIp or because of the octet rules below.
        if (!validateIp(ip)) {
            return true;
        }
        String[] ipSegs = ip.split("\\.");
        int seg0 = Integer.parseInt(ipSegs[IP_SEG_0]);
        // First octets of 224 and above, and the loopback value 127, are rejected whatever the
        // other octets are.
        if (seg0 >= MULTICAST || seg0 == LOOPBACK) {
            return true;
        }
        int seg1 = Integer.parseInt(ipSegs[IP_SEG_1]);
        int seg2 = Integer.parseInt(ipSegs[IP_SEG_2]);
        int seg3 = Integer.parseInt(ipSegs[IP_SEG_3]);
        // Class C (192 to 223): the host part is the last octet, so x.y.z.0 and x.y.z.255 are
        // rejected.
        if (seg0 >= IPC_MIN) {
            return seg3 == NETWORK || seg3 == BROADCAST;
        } else if (seg0 >= IPB_MIN) {
            return (seg2 == NETWORK && seg3 == NETWORK) || (seg2 == BROADCAST && seg3 == BROADCAST);
        } else {
            return isNetWorkIp(seg1, seg2, seg3) || isBroadCastIp(seg1, seg2, seg3);
        }
    }

    private static boolean isNetWorkIp(int seg1, int seg2, int seg3) {
        return seg1 == NETWORK && seg2 == NETWORK && seg3 == NETWORK;
    }

    private static boolean isBroadCastIp(int seg1, int seg2, int seg3) {
        return seg1 == BROADCAST && seg2 == BROADCAST && seg3 == BROADCAST;
    }
}
