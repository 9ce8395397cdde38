/*
 * Serializable inclusive IPv6 range that stores each bound both as text and as a BigInteger,
 * converted through IpConvert. Each setter writes one form and derives the other, so setting a
 * bound either way keeps its text and number in step. The later of two calls on the same bound
 * wins.
 */
package com.huawei.campus.accesscommon.cbb.util.ip;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * ipv6 通配网段
 */
public class AbstractIpv6Range implements Serializable {
    private static final long serialVersionUID = -3888877934588899999L;

    private String beginIpv6;

    private String endIpv6;

    private BigInteger beginIpv6Number;

    private BigInteger endIpv6BigNumber;

    /**
     * 设置 ipv6 起始ip
     *
     * @param beginIpv6 起始IP
     */
    public void setBeginIpv6(String beginIpv6) {
        this.beginIpv6 = beginIpv6;
        // The numeric form is recomputed from the text on every set, replacing any number set
        // earlier.
        this.beginIpv6Number = IpConvert.ipv6ToNumber(beginIpv6);
    }

    /**
     * 设置IPv6结束IP地址
     *
     * @param endIpv6 IPv6结束IP地址
     */
    public void setEndIpv6(String endIpv6) {
        this.endIpv6 = endIpv6;
        this.endIpv6BigNumber = IpConvert.ipv6ToNumber(endIpv6);
    }

    /**
     * 设置ipv6的大数字值
     *
     * @param beginIpv6Number ipv6的大数字
     */
    public void setBeginIpv6Number(BigInteger beginIpv6Number) {
        this.beginIpv6Number = beginIpv6Number;
        // Setting the number regenerates the text through numberToIpv6, so getBeginIpv6 returns
        // that formatting rather than the caller's original string.
        this.beginIpv6 = IpConvert.numberToIpv6(beginIpv6Number);
    }

    /**
     * 设置IPv6结束IP地址
     *
     * @param endIpv6BigNumber ipv6的大数字
     */
    public void setEndIpv6BigNumber(BigInteger endIpv6BigNumber) {
        this.endIpv6BigNumber = endIpv6BigNumber;
        // As with the begin bound, the text form is rebuilt from the number to keep both forms
        // consistent.
        this.endIpv6 = IpConvert.numberToIpv6(endIpv6BigNumber);
    }

    @Override
    public String toString() {
        return "AbstractIpv6Range{" + "beginIpv6='" + beginIpv6 + '\'' + ", endIpv6='" + endIpv6 + '\''
                + ", beginIpv6Number=" + beginIpv6Number + ", endIpv6BigNumber=" + endIpv6BigNumber + '}';
    }

    /**
     * 获取IPv6开始地址
     *
     * @return IPv6开始地址
     */
    public String getBeginIpv6() {
        return beginIpv6;
    }

    /**
     * 获取IPv6结束地址
     *
     * @return IPv6结束地址
     */
    public String getEndIpv6() {
        return endIpv6;
    }

    /**
     * 获取ipv6开始地址大数字
     *
     * @return ipv6开始地址大数字
     */
    public BigInteger getBeginIpv6Number() {
        return beginIpv6Number;
    }

    /**
     * 获取ipv6结束地址大数字
     *
     * @return ipv6结束地址大数字
     */
    public BigInteger getEndIpv6BigNumber() {
        return endIpv6BigNumber;
    }
}
