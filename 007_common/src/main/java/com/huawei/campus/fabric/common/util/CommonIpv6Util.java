package com.huawei.campus.fabric.common.util;

import com.huawei.campus.common.util.ip.Ipv6AddressUtil;
import com.huawei.campus.common.util.ip.Ipv6NetworkUtil;
import com.huawei.campus.common.util.ip.Ipv6Type;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.math.BigInteger;
import java.util.Collection;
import java.util.List;

/**
 * 地址格式化
 *
 */
public final class CommonIpv6Util {
    /**
     * Radix for parsing the 128-character string of mask bits.
     */
    private static final int BASE_BINARY = 2;
    private static final int CIDR_LENGTH = 2;
    private static final int IPV6_MAX_LENGTH = 128;

    private CommonIpv6Util() {
    }

    /**
     * 补齐ipv6
     *
     * @param ipv6 ipv6地址
     * @return 合规的ipv6地址
     */
    public static String formatIpV6(String ipv6) {
        return Ipv6AddressUtil.formatIpV6(ipv6);
    }

    /**
     * 掩码转换，如果输入不符合掩码要求，则返回原字符串s
     *
     * @param cidrV6 cidrV6
     * @return 掩码
     */
    public static String formatCidrV6(String cidrV6) {
        return Ipv6NetworkUtil.formatCidrV6(cidrV6);
    }

    /**
     * @param cidrV6 掩码
     * @return List⟨String⟩
     */
    public static List<String> splitCidrV6(String cidrV6) {
        return Ipv6NetworkUtil.splitCidrV6(cidrV6);
    }

    /**
     * 判断是否为ipv6
     *
     * @param ipv6 地址
     * @return 结果
     */
    public static boolean isIpv6(String ipv6) {
        return Ipv6AddressUtil.isIpv6(ipv6);
    }

    /**
     * 校验掩码合法性
     *
     * @param mask 掩码
     * @return 返回结果
     */
    public static boolean checkMaskV6(int mask) {
        return Ipv6AddressUtil.checkMaskV6(mask);
    }

    /**
     * 判断ip是否为cidr
     *
     * @param cidr cidr
     * @return boolean boolean
     */
    public static boolean isIpv6Cidr(String cidr) {
        return Ipv6NetworkUtil.isIpv6Cidr(cidr);
    }

    /**
     * 判断ip是否可用
     *
     * @param ipv6 链接
     * @return 是否可用
     */
    public static boolean isAvailableIpv6(String ipv6) {
        return Ipv6AddressUtil.isAvailableIpv6(ipv6);
    }

    /**
     * 判断ip是否可用
     *
     * @param ip   ip地址
     * @param mask 掩码
     * @return 是否可用
     */
    public static boolean isAvailableHostIpV6(String ip, int mask) {
        return Ipv6NetworkUtil.isAvailableHostIpV6(ip, mask);
    }

    /**
     * ip转成int
     *
     * @param ipv6 ipv6
     * @return 转换后的int
     */
    public static BigInteger ipv6toInt(String ipv6) {
        return Ipv6AddressUtil.ipv6toInt(ipv6);
    }

    /**
     * int转为ipv6
     *
     * @param big 待转变的int
     * @return 转换后的结果
     */
    public static String int2ipv6(BigInteger big) {
        return Ipv6AddressUtil.int2ipv6(big);
    }

    /**
     * 将ipv6标准化，不足八片的高位补0，十六进制中保留两位
     *
     * @param ipv6 待格式化的ipv6地址
     * @return 格式化后的ipv6
     */
    public static String normalizedIpv6(String ipv6) {
        return Ipv6AddressUtil.normalizedIpv6(ipv6);
    }

    /**
     * 根据子网掩码计算起始的ip
     *
     * @param cidr cidr
     * @return 起始ip
     */
    public static BigInteger calculateStartIPV6(String cidr) {
        return Ipv6NetworkUtil.calculateStartIPV6(cidr);
    }

    /**
     * 根据子网掩码计算结束的ip
     *
     * @param cidr 子网掩码
     * @return 网络的结束地址
     */
    public static BigInteger calculateEndIPV6(String cidr) {
        return Ipv6NetworkUtil.calculateEndIPV6(cidr);
    }

    /**
     * 判断给定的网络号是否为ipv6的缺省网络号
     *
     * @param cidr 网络号
     * @return 是否为缺省网络号
     */
    public static boolean isIpV6DefaultCidr(String cidr) {
        return Ipv6NetworkUtil.isIpV6DefaultCidr(cidr);
    }

    /**
     * 判断夹具地址是否属于在改网络号中，不在网络号并且不是广播地址的ip返回false
     *
     * @param cidr       网络号
     * @param ipv6       ipv6地址
     * @param notCompare 是否过滤广播地址(包括网络号地址)
     * @return boolean
     */
    public static boolean isIpV6InCidr(String cidr, String ipv6, boolean notCompare) {
        return Ipv6NetworkUtil.isIpV6InCidr(cidr, ipv6, notCompare);
    }

    /**
     * ip1/mask1是否与ip2/mask2重叠
     *
     * @param targetCidr 目标网络号
     * @param otherCidr  另一个网络号
     * @return 是否网络号重叠
     */
    public static boolean isIpv6CidrOverlapWithOther(String targetCidr, String otherCidr) {
        return Ipv6NetworkUtil.isIpv6CidrOverlapWithOther(targetCidr, otherCidr);
    }

    /**
     * 获取ipv6的类型
     *
     * @param ipv6 待查询的ipv6地址
     * @return ipv6的类型
     */
    public static Ipv6Type getIpv6Type(String ipv6) {
        return Ipv6AddressUtil.getIpv6Type(ipv6);
    }

    /**
     * ip1/prefix和ip2是否在同一子网中
     *
     * @param ip1    ip
     * @param prefix 前缀
     * @param ip2    第二个ip地址
     * @return 是否在同一个网络号中
     */
    public static boolean isIpsSameSegmentV6(String ip1, int prefix, String ip2) {
        return Ipv6NetworkUtil.isIpsSameSegmentV6(ip1, prefix, ip2);
    }

    /**
     * 判断ipv6格式的网络号列表是否存在重叠
     *
     * @param cidrList 网络号列表
     * @return 是否存在重叠
     */
    public static boolean isIpv6CidrsOverlap(List<String> cidrList) {
        return Ipv6NetworkUtil.isIpv6CidrsOverlap(cidrList);
    }

    /**
     * 计算IPV6的cidr起始地址
     *
     * @param cidrV6 cidrv6地址
     * @return 起始地址
     */
    public static String getCidrV6StartIp(String cidrV6) {
        return int2ipv6(calculateStartIPV6(cidrV6));
    }

    /**
     * 计算IPV6的cidr结束地址
     *
     * @param cidrV6 cidrv6地址
     * @return 结束地址
     */
    public static String getCidrV6EndIp(String cidrV6) {
        return int2ipv6(calculateEndIPV6(cidrV6));
    }

    /**
     * 校验ip/mask地址合法性
     *
     * @param ipv6Mask ip/mask
     * @return ip mask 合法 boolean
     */
    public static boolean isIpv6Mask(String ipv6Mask) {
        // There is no regex pre-check as in the IPv4 version. Splitting on "/" must give exactly
        // an address and a prefix.
        if (StringUtil.isStringEmpty(ipv6Mask)) {
            return false;
        }

        String[] cidrArr = ipv6Mask.split("/");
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
        int mask;
        try {
            mask = Integer.parseInt(cidrArr[1]);
        } catch (NumberFormatException e) {
            return false;
        }
        return isIpv6(cidrArr[0]) && checkMaskV6(mask);
    }

    /**
     * ipv6 mask to cidr
     *
     * @param ipv6Mask x:x:x:x::/n 格式mask
     * @return cidr
     */
    public static String ipv6Mask2Cidr(String ipv6Mask) {
        if (!isIpv6Mask(ipv6Mask)) {
            return null;
        }

        String[] cidrArr = ipv6Mask.split("/");
        String cidrIPv6 = cidrArr[0];
        String cidrMaskv6 = cidrArr[1];
        StringBuilder stringBuilder = new StringBuilder();
        // Builds 128 binary digits: 1 for each bit up to the prefix length, 0 after it. /64 gives
        // 64 ones followed by 64 zeros.
        for (int i = 1; i <= IPV6_MAX_LENGTH; i++) {
            if (i > Integer.parseInt(cidrMaskv6)) {
                stringBuilder.append('0');
            } else {
                stringBuilder.append('1');
            }
        }
        // A /0 prefix gives zero here, so any address maps to the all-zero network.
        BigInteger big = new BigInteger(stringBuilder.toString(), BASE_BINARY);

        // The AND clears host bits, e.g. 2001:db8::1/64 yields the 2001:db8:: network in
        // int2ipv6's notation. The prefix text is kept as given.
        return int2ipv6(ipv6toInt(cidrIPv6).and(big)) + "/" + cidrMaskv6;
    }

    /**
     * 子cidr是否在父cidr内， 支持v6
     *
     * @param subCidrs subCidrs
     * @param cidrs    cidrs
     * @return boolean
     */
    public static boolean isSubCidr(Collection<String> subCidrs, Collection<String> cidrs) {
        // Returns true as soon as one valid sub-CIDR lies wholly inside one valid CIDR. Either
        // collection empty gives false.
        if (CollectionUtil.isCollectionEmpty(subCidrs) || CollectionUtil.isCollectionEmpty(cidrs)) {
            return false;
        }

        for (String subCidr : subCidrs) {
            // 过滤ip/mask地址
            if (!isIpv6Cidr(subCidr)) {
                continue;
            }

            // ipv6
            if (cidrs.stream().filter(CommonIpv6Util::isIpv6Cidr).anyMatch(cidr -> calculateStartIPV6(subCidr)
                    .compareTo(calculateStartIPV6(cidr)) >= 0 && calculateEndIPV6(subCidr)
                    .compareTo(calculateEndIPV6(cidr)) <= 0)) {
                return true;
            }
        }

        return false;
    }
}
