/*
 * Holds an inclusive IPv4 range as both dotted strings and long values. The setters store the text
 * and convert it to a long through IpUtil, and range checks and equality use only the long values.
 * A single address, a subnet and a begin-end range are all represented as a begin and an end
 * bound.
 */
package com.huawei.campus.accesscommon.cbb.util.ip;

import com.huawei.enterprise.naas.core.util.IpUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

/**
 * IPv4的通配符网段区间<br/>
 * 以192.168.1.33为例：<br/>
 * 可能是IPv4地址：192.168.1.33/255.255.255.255；<br/>
 * 可能是子网：192.168.1.0/255.255.255.0；<br/>
 * 可能是通配符地址：192.168.1.33/0.0.0.0；<br/>
 * 可能是通配符网段：192.168.1.0/0.0.0.255
 */
public class AbstractIpRange {
    public static final String SPLIT_IP_MASK = "/";

    public static final String SPLIT_IP_RANGE = "-";

    public static final String SPLIT_IP = ";";

    /**
     * IPv4开始地址
     */
    private String beginIp;

    /**
     * IPv4结束地址
     */
    private String endIp;

    /**
     * IPv4开始地址（转长整型）
     */
    private long beginIpLong;

    /**
     * IPv4结束地址（转长整型）
     */
    private long endIpLong;

    /**
     * 判断IP地址是否在通配符网段区间内
     *
     * @param ipLong IP地址（转长整型）
     * @return 是否在范围内
     */
    public boolean isInRange(long ipLong) {
        // Both bounds are inclusive. A range built from one address (begin equals end) matches
        // only that address.
        return beginIpLong <= ipLong && ipLong <= endIpLong;
    }

    /**
     * 设置IPv4开始地址
     *
     * @param beginIp IPv4开始地址
     */
    public void setBeginIp(String beginIp) throws ValidatorException {
        // If IpUtil returns null, only the string is updated and beginIpLong keeps its earlier
        // value, which is 0 on a new object.
        this.beginIp = beginIp;
        Long temp = IpUtil.stringIpToLong(beginIp);
        if (null != temp) {
            this.beginIpLong = temp;
        }
    }

    /**
     * 设置IPv4结束IP地址
     *
     * @param endIp IPv4结束IP地址
     */
    public void setEndIp(String endIp) throws ValidatorException {
        this.endIp = endIp;
        Long temp = IpUtil.stringIpToLong(endIp);
        if (null != temp) {
            this.endIpLong = temp;
        }
    }

    @Override
    public int hashCode() {
        // The hash adds the two bound hashes, which matches equals because both use only the long
        // bounds.
        return Long.valueOf(beginIpLong).hashCode() + Long.valueOf(endIpLong).hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }
        if (obj instanceof AbstractIpRange) {
            AbstractIpRange other = (AbstractIpRange) obj;
            // Two ranges are equal when their numeric bounds match, even if their address strings
            // are formatted differently.
            return (this == other) || (beginIpLong == other.beginIpLong && endIpLong == other.endIpLong);
        }
        return false;
    }

    @Override
    public String toString() {
        return "AbstractIpRange{" + "beginIp='" + beginIp + '\'' + ", endIp='" + endIp + '\'' + ", beginIpLong="
                + beginIpLong + ", endIpLong=" + endIpLong + '}';
    }

    /**
     * 获取IPv4开始地址
     *
     * @return IPv4开始地址
     */
    public String getBeginIp() {
        return beginIp;
    }

    /**
     * 获取IPv4结束地址
     *
     * @return IPv4结束地址
     */
    public String getEndIp() {
        return endIp;
    }

    /**
     * 获取IPv4开始地址（转长整型）
     *
     * @return IPv4开始地址（转长整型）
     */
    public long getBeginIpLong() {
        return beginIpLong;
    }

    /**
     * 获取IPv4结束地址（转长整型）
     *
     * @return IPv4结束地址（转长整型）
     */
    public long getEndIpLong() {
        return endIpLong;
    }
}
