package com.huawei.campus.fabric.common.util;

import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.campus.common.util.constants.PatternConstants;
import com.huawei.campus.common.util.ip.Ipv4AddressUtil;
import com.huawei.campus.common.util.ip.Ipv4NetworkUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.validate.IpV4Validate;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Ip util
 *
 */
public final class CommonIpUtil {
    /**
     * The only CIDR outside classes A, B and C that isLegalCidr accepts. ipMask2Cidr returns it
     * unchanged before the mask range check.
     */
    private static final String DEFAULT_ROUTE = "0.0.0.0/0";
    /**
     * String.split takes a regex, so the dot is escaped. A bare "." would match every character.
     */
    private static final String CID_SPLIT_MARK = "\\.";

    /**
     * Parts after splitting "ip/mask" on "/": the address and the prefix length.
     */
    private static final int CIDR_LENGTH = 2;
    private static final int IP_MAX_LENGTH = 32;

    private CommonIpUtil() {
    }

    /**
     * 校验 IP 合法性
     *
     * @param ipv4Address ip地址
     * @return boolean boolean
     */
    public static boolean isIpv4(String ipv4Address) {
        return Ipv4AddressUtil.isIpv4(ipv4Address);
    }

    /**
     * cidr格式校验
     *
     * @param cidr ip对应cidr
     * @return boolean boolean
     */
    public static boolean isCidr(String cidr) {
        return Ipv4NetworkUtil.isCidr(cidr);
    }

    /**
     * mask格式校验
     *
     * @param mask 网络号
     * @return boolean boolean
     */
    public static boolean isMaskValid(String mask) {
        return Ipv4AddressUtil.isMaskValid(mask);
    }

    /**
     * int格式掩码校验
     *
     * @param mask 网络号
     * @return boolean boolean
     */
    public static boolean isMaskValid(int mask) {
        return Ipv4AddressUtil.isMaskValid(mask);
    }

    /**
     * long转ip
     *
     * @param ip ip
     * @return String string
     */
    public static String long2Ip(long ip) {
        return Ipv4AddressUtil.long2Ip(ip);
    }

    /**
     * ip转long
     *
     * @param ip ip
     * @return long long
     */
    public static long ip2Long(String ip) {
        return Ipv4AddressUtil.ip2Long(ip);
    }

    /**
     * v4转掩码
     *
     * @param cidrV4 cidrV4
     * @return List list
     */
    public static List<String> splitCidrV4(String cidrV4) {
        return Ipv4NetworkUtil.splitCidrV4(cidrV4);
    }

    /**
     * 计算掩码
     *
     * @param cidr cidr
     * @return long long
     */
    public static long calculateMask(String cidr) {
        return Ipv4NetworkUtil.calculateMask(cidr);
    }

    /**
     * 计算开始地址
     *
     * @param cidr cidr地址
     * @return long start
     */
    public static long calculateStartIP(String cidr) {
        return Ipv4NetworkUtil.calculateStartIP(cidr);
    }

    /**
     * 计算结束地址
     *
     * @param cidr cidr地址
     * @return long end
     */
    public static long calculateEndIP(String cidr) {
        return Ipv4NetworkUtil.calculateEndIP(cidr);
    }

    /**
     * 判断给定的IP地址是不是有效的单播IP，有效返回用 "."隔开的去除前置0的IP地址串，无效返回null
     *
     * @param ipAddress IP地址
     * @return String 有效IP地址串
     */
    public static String validateUnicastIp(String ipAddress) {
        if (null == ipAddress) {
            return null;
        }
        // Any part that is not a decimal number makes getValidIp throw NumberFormatException, so
        // such an address is treated as invalid.
        String ipValue;
        try {
            ipValue = getValidIp(ipAddress);
        } catch (NumberFormatException e) {
            return null;
        }
        if (!isUnicast(ipValue)) {
            return null;
        }
        return ipValue;
    }

    /**
     * 返回去除前置0的有效Ipv4地址
     *
     * @param ipv4 格式不合法的ipv4地址
     * @return 去除前置0的IP地址
     */
    public static String getValidIp(String ipv4) {
        if (null == ipv4) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // 该方法只处理ipv4地址
        String[] array = ipv4.trim().split(CID_SPLIT_MARK);
        for (String string : array) {
            builder.append(Integer.parseInt(string)).append('.');
        }
        // Cuts off the dot appended after the last part.
        return builder.substring(0, builder.lastIndexOf("."));
    }

    /**
     * 将字符串ip转换为合法格式的ip，去除前置0
     *
     * @param ip ip
     * @return String string
     */
    public static String formatIp(String ip) {
        return Ipv4AddressUtil.formatIp(ip);
    }

    /**
     * cvrf 转正常 掩码地址
     *
     * @param cidr cidr
     * @return String result
     */
    public static String formatCidr(String cidr) {
        return Ipv4NetworkUtil.formatCidr(cidr);
    }

    /**
     * 判断ip是否可用
     *
     * @param ip   ip
     * @param mask 网络号
     * @return boolean boolean
     */
    public static boolean isAvailableHostIp(String ip, int mask) {
        return Ipv4NetworkUtil.isAvailableHostIp(ip, mask);
    }

    /**
     * 判断两个ip是否在同一 子网内
     *
     * @param cidrIp cidr Ip
     * @param mask   掩码
     * @param ip     待比较的ip
     * @return boolean boolean
     */
    public static boolean isIpsSameSegment(String cidrIp, int mask, String ip) {
        return Ipv4NetworkUtil.isIpsSameSegment(cidrIp, mask, ip);
    }

    /**
     * 判断是否是单播ip
     *
     * @param ipv4Address Ipv4Address地址
     * @return boolean boolean
     */
    public static boolean isUnicast(String ipv4Address) {
        return Ipv4AddressUtil.isUnicast(ipv4Address);
    }

    /**
     * 判断Ip是否在CIDR段内
     *
     * @param cidr cidr
     * @param ip   ip
     * @return 在范围内返回{@code true}, 否则返回{@code false}
     */
    public static boolean isIpInCidr(String cidr, String ip) {
        return Ipv4NetworkUtil.isIpInCidr(cidr, ip);
    }

    /**
     * ip1/mask1 是否与 ip2/mask2重叠
     *
     * @param targetCidr 待校验cidr
     * @param otherCidr  目标cidr
     * @return boolean boolean
     */
    public static boolean isCidrOverlapWithOther(String targetCidr, String otherCidr) {
        return Ipv4AddressUtil.isCidrOverlapWithOther(targetCidr, otherCidr);
    }

    /**
     * 判断ipv4 形式的cidr列表是否重叠
     *
     * @param cidrs cidr集合
     * @return 是否重叠
     */
    public static boolean isIpv4CidrsOverlap(List<String> cidrs) {
        return Ipv4AddressUtil.isIpv4CidrsOverlap(cidrs);
    }

    /**
     * 是否重叠
     *
     * @param cidrs 各种非法未校验的cidr集合
     * @return 是否重叠
     */
    public static boolean isCidrsOverlap(List<String> cidrs) {
        // Entries that are neither an IPv4 nor an IPv6 CIDR are dropped without error. Each family
        // is compared only with itself, so an IPv4 CIDR never overlaps an IPv6 one.
        if (CollectionUtil.isCollectionEmpty(cidrs)) {
            return false;
        }

        // v4和v6分开判断
        List<String> ipv4Cidrs = new ArrayList<>();
        List<String> ipv6Cidrs = new ArrayList<>();

        cidrs.forEach(cidr -> {
            if (isCidr(cidr)) {
                ipv4Cidrs.add(cidr);
            } else if (CommonIpv6Util.isIpv6Cidr(cidr)) {
                ipv6Cidrs.add(cidr);
            }
        });

        // 判断ipv4
        if (isIpv4CidrsOverlap(ipv4Cidrs)) {
            return true;
        }

        // 判断ipv6
        return CommonIpv6Util.isIpv6CidrsOverlap(ipv6Cidrs);
    }

    /**
     * 获取cidr的开始地址（public address）
     *
     * @param cidr cidr
     * @return start ip
     */
    public static String getCidrStartIp(String cidr) {
        return long2Ip(calculateStartIP(cidr));
    }

    /**
     * 获取cidr的结束地址（public address）
     *
     * @param cidr cidr
     * @return end ip
     */
    public static String getCidrEndIp(String cidr) {
        return long2Ip(calculateEndIP(cidr));
    }

    /**
     * 校验cidr合法性
     *
     * @param cidr cidr
     * @return boolean boolean
     */
    public static boolean isLegalCidr(String cidr) {
        if (!isCidr(cidr)) {
            return false;
        }

        if (IpV4Validate.validateAddressClassIsABC(cidr)) {
            return !GeneralConstants.IP_ADDR_LOCAL.equals(getCidrStartIp(cidr));
        } else {
            return DEFAULT_ROUTE.equals(cidr);
        }
    }

    /**
     * 校验ip/mask地址合法性
     *
     * @param ipMask ip/mask
     * @return ip mask 合法 boolean
     */
    public static boolean isIpMask(String ipMask) {
        if (StringUtil.isStringEmpty(ipMask)) {
            return false;
        }

        // find() only requires a match somewhere in the string. The split below enforces exactly
        // one address and one mask.
        Matcher matcher = PatternConstants.CIDR_REGEXCIDR.matcher(ipMask);
        // 包含/
        if (!matcher.find()) {
            return false;
        }

        String[] cidrArr = ipMask.split("/");
        // 长度为2
        if (CIDR_LENGTH != cidrArr.length) {
            return false;
        }

        // mask全为数字且有效
        for (int i = 0; i < cidrArr[1].length(); i++) {
            if (!Character.isDigit(cidrArr[1].charAt(i))) {
                return false;
            }
        }
        return isIpv4(cidrArr[0]) && isMaskValid(Integer.parseInt(cidrArr[1]));
    }

    /**
     * ip/mask 转 cidr地址
     *
     * @param ipMask ip/mask地址
     * @return cidr地址
     */
    public static String ipMask2Cidr(String ipMask) {
        if (!isIpMask(ipMask)) {
            return null;
        }

        // 0.0.0.0/0 特殊处理
        if (DEFAULT_ROUTE.equals(ipMask)) {
            return ipMask;
        }

        String[] cidrArr = ipMask.split("/");
        String cidrIP = cidrArr[0];
        String cidrMask = cidrArr[1];
        int mask = Integer.parseInt(cidrMask);

        // 进行掩码有效性判定
        if (mask < 1 || mask > IP_MAX_LENGTH) {
            return null;
        }
        // 与掩码进行与操作，得到网络号和主机号
        int maskLong = -1 << (IP_MAX_LENGTH - mask);
        long cidrIp = ip2Long(cidrIP);
        long networkNoIp = maskLong & cidrIp;
        return long2Ip(networkNoIp) + "/" + cidrMask;
    }

    /**
     * 子cidr是否在父cidr内， 支持v4
     * @param subCidrs subCidrs
     * @param cidrs cidrs
     * @return boolean
     */
    public static boolean isSubCidr(Collection<String> subCidrs, Collection<String> cidrs) {
        // True as soon as one valid sub-CIDR lies wholly inside one valid CIDR. Not every sub-CIDR
        // has to fit.
        if (CollectionUtil.isCollectionEmpty(subCidrs) || CollectionUtil.isCollectionEmpty(cidrs)) {
            return false;
        }

        for (String subCidr : subCidrs) {
            // 过滤ip/mask地址
            if (!isCidr(subCidr)) {
                continue;
            }

            // ipv4
            if (cidrs.stream().filter(CommonIpUtil::isCidr).anyMatch(cidr -> calculateStartIP(subCidr)
                    >= calculateStartIP(cidr) && calculateEndIP(subCidr) <= calculateEndIP(cidr))) {
                return true;
            }
        }

        return false;
    }
}
