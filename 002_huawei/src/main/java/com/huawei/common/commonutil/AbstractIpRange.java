package com.huawei.common.commonutil;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * The abstract ip range used to store the ip range
 *
 */
public class AbstractIpRange {
    /**
     * Multiple IPs
     */
    public static final String SPLIT_IP = ";";

    /**
     * The ip mask.
     */
    public static final String SPLIT_IP_MASK = "/";

    /**
     * The ip range.
     */
    public static final String SPLIT_IP_RANGE = "-";

    /**
     * The endIp
     */
    private String endIp;
    /**
     * The beginIp
     */
    private String beginIp;
    /**
     * The endIpLong
     */
    private long endIpLong;
    /**
     * The beginIpLong
     */
    private long beginIpLong;

    /**
     * hash code
     *
     * @return int
     */
    @Override
    public int hashCode() {
        // Only the numeric bounds are hashed, matching equals. Because the two hashes are summed,
        // a range and its reverse share a hash, but equals still tells them apart.
        return Long.valueOf(beginIpLong).hashCode() + Long.valueOf(endIpLong).hashCode();
    }

    /**
     * 比较内容
     *
     * @param obj obj
     * @return boolean
     */
    @Override
    public boolean equals(Object obj) {
        // 类型是否一致
        if (obj instanceof AbstractIpRange) {
            // Equality ignores the beginIp and endIp strings, so ranges with the same numeric
            // bounds are equal even when their text differs.
            AbstractIpRange other = (AbstractIpRange) obj;

            // 地址一致
            if (this == other) {
                return true;
            }

            // 内容是否一致
            return beginIpLong == other.beginIpLong && endIpLong == other.endIpLong;
        }
        // A null obj or an object of another type is never equal.
        return false;
    }

    /**
     * 转化成字符串
     *
     * @return 转化成的字符串 string.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("beginIp", beginIp)
                .append("endIpLong", endIpLong)
                .append("endIp", endIp)
                .append("beginIpLong", beginIpLong)
                .toString();
    }

    /**
     * get endIp
     *
     * @return endIp
     */
    public String getEndIp() {
        return endIp;
    }

    /**
     * get beginIp
     *
     * @return beginIp.
     */
    public String getBeginIp() {
        return beginIp;
    }

    /**
     * {@code endIpLong} getter
     *
     * @return endIpLong long
     */
    public long getEndIpLong() {
        return endIpLong;
    }

    /**
     * {@code beginIpLong} getter
     *
     * @return beginIpLong long
     */
    public long getBeginIpLong() {
        return beginIpLong;
    }

    /**
     * 设置endIP
     *
     * @param endIp 结束IP.
     */
    public void setEndIp(String endIp) {
        // The string and long forms are set independently, and nothing keeps them consistent.
        // equals and hashCode read only the long fields.
        this.endIp = endIp;
    }

    /**
     * 设置beginIP
     *
     * @param beginIp 开始IP.
     */
    public void setBeginIp(String beginIp) {
        this.beginIp = beginIp;
    }

    /**
     * {@code endIpLong} setter
     *
     * @param endIpLong endIpLong
     */
    public void setEndIpLong(long endIpLong) {
        this.endIpLong = endIpLong;
    }

    /**
     * {@code beginIpLong} setter
     *
     * @param beginIpLong beginIpLong
     */
    public void setBeginIpLong(long beginIpLong) {
        this.beginIpLong = beginIpLong;
    }
}
