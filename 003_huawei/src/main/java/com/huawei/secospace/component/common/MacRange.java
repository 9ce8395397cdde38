/*
 * Turns MAC text into an inclusive range of MAC values, held both as strings and as longs, and
 * tests membership by comparing the longs. transform parses through a shared Guava loading cache
 * keyed by the raw text. The loader accepts three forms: address/mask, begin>end, or a single
 * address, which becomes a range with equal ends. The MAC string setters also convert each string
 * to a long through MacUtil, so the long bounds follow the strings unless the long setters are
 * called directly.
 */
package com.huawei.secospace.component.common;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.huawei.campus.accesscommon.cbb.util.mac.MacUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** 
  mac地址段<br/> 
  包含起始Mac和终止Mac，以及起始Mac和终止Mac对应的Long值。<br/> 
 */
public class MacRange implements Serializable {

    private static final Logger log = LoggerFactory.getLogger(MacRange.class);

    private static final long serialVersionUID = 1L;

    private static final int MAXIMUM_SIZE = 20000;

    private static final int DURATION = 1;

    /**
     * Entries expire one hour after loading and at most 20,000 are held. Meanwhile every caller
     * asking for the same text gets the same instance, so changing it through a setter changes
     * what later callers receive.
     */
    private static final LoadingCache<String, MacRange> MAC_RANGE_LOADING_CACHE = CacheBuilder
        .newBuilder()
        .expireAfterWrite(DURATION, TimeUnit.HOURS)
        .maximumSize(MAXIMUM_SIZE)
        .build(new MacRangeCacheLoader());

    /**
     * 起始Mac
     */
    private String beginMac;

    /**
     * 终止Mac
     */
    private String endMac;

    /**
     * 起始Mac对应的Long值
     */
    private long beginMacLong;

    /**
     * 终止Mac对应的Long值
     */
    private long endMacLong;

    /**
     * Both ends are inclusive: for bounds 10 and 20, values 10 and 20 match and 21 does not.
     */
    public boolean isInRange(long longIp) {
        // Mac段包含特定Mac
        return beginMacLong <= longIp && longIp <= endMacLong;
    }

    // 判断逻辑上相等的Mac段
    public boolean logicEquals(MacRange macRange) {
        if (macRange == null) {
            return false;
        }
        if (this == macRange) {
            return true;
        }
        // Only the long bounds are compared, so ranges parsed from different text that convert to
        // the same values count as equal.
        return beginMacLong == macRange.beginMacLong
            && this.endMacLong == macRange.endMacLong;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("beginMac", this.beginMac)
            .append("endMac", this.endMac).append("beginMacLong", this.beginMacLong)
            .append("endMacLong", this.endMacLong).toString();
    }

    /**
     * 
     * 设置起始Mac。同时设置起始Mac对应的Long值。
     * 
     * 
     * @param beginMac mac
     * @throws ValidatorException 格式错误
     */
    public void setBeginMac(String beginMac) throws ValidatorException {
        // The string is assigned before the conversion, so if the conversion throws, beginMac
        // already holds the new text while beginMacLong keeps its earlier value.
        this.beginMac = beginMac;
        this.beginMacLong = MacUtil.macStringToLong(beginMac);
    }

    /**
     * 
     * 设置终止Mac。同时设置终止Mac对应的Long值。
     * 
     * @param endMac mac结束地址
     * @throws ValidatorException 格式错误
     */
    public void setEndMac(String endMac) throws ValidatorException {
        this.endMac = endMac;
        this.endMacLong = MacUtil.macStringToLong(endMac);
    }

    public static MacRange transform(String macAddress) {
        // Null or empty text returns null without touching the cache.
        if (StringUtil.isStringEmpty(macAddress)) {
            return null;
        }
        try {
            return MAC_RANGE_LOADING_CACHE.get(macAddress);
        } catch (Exception e) {
            log.error("mac transform to Range error.", e);
            return null;
        }
    }

    /**
     * @return the beginMac
     */
    public String getBeginMac() {
        return beginMac;
    }

    /**
     * @return the endMac
     */
    public String getEndMac() {
        return endMac;
    }

    /**
     * @return the beginMacLong
     */
    public long getBeginMacLong() {
        return beginMacLong;
    }

    /**
     * @param beginMacLong the beginMacLong to set
     */
    public void setBeginMacLong(long beginMacLong) {
        // Sets only the long; beginMac keeps its old text, so the two getters can disagree after
        // this call.
        this.beginMacLong = beginMacLong;
    }

    /**
     * @return the endMacLong
     */
    public long getEndMacLong() {
        return endMacLong;
    }

    /**
     * @param endMacLong the endMacLong to set
     */
    public void setEndMacLong(long endMacLong) {
        this.endMacLong = endMacLong;
    }

    private static class MacRangeCacheLoader extends CacheLoader<String, MacRange> {
        private static final int LENGTH_TWO = 2;

        @Override
        public MacRange load(String macAddress) throws Exception {
            if (StringUtil.isStringEmpty(macAddress)) {
                throw new ValidatorException("core.validator.e10000048");
            }
            // "/" is tested before ">", so text containing both is parsed in mask form.
            if (macAddress.contains("/")) {
                return macMaskStrToObject(macAddress);
            }
            if (macAddress.contains(">")) {
                return macRangeStrigToObject(macAddress);
            }
            return macToMacRange(macAddress);
        }

        private MacRange macMaskStrToObject(String macMaskStr) throws ValidatorException {
            String[] subnets = macMaskStr.split("/");

            // For example "a/b/c" splits into three parts and is rejected.
            if (subnets.length != LENGTH_TWO) {
                throw new ValidatorException("core.validator.e10000048");
            }
            if (MacUtil.legalMacMask(subnets[1]) == null) {
                throw new ValidatorException("core.validator.e10000048");
            }

            String network = subnets[0];
            network = MacUtil.legalMac(network);
            if (network == null) {
                throw new ValidatorException("core.validator.e10000048");
            }

            String mask = subnets[1];
            mask = MacUtil.legalMacMask(mask);
            if (mask == null) {
                throw new ValidatorException("core.validator.e10000048");
            }

            // 掩码中最后一个F之前的位保留网络地址，其余位起始填0、终止填F
            int maskInt = mask.lastIndexOf('F') + 1;
            StringBuilder beginMac = new StringBuilder();
            StringBuilder endMac = new StringBuilder();
            for (int i = 0; i < network.length(); i++) {
                if (i < maskInt) {
                    beginMac.append(network.charAt(i));
                    endMac.append(network.charAt(i));
                } else {
                    beginMac.append('0');
                    endMac.append('F');
                }
            }

            MacRange macRange = new MacRange();
            macRange.setBeginMac(beginMac.toString());
            macRange.setEndMac(endMac.toString());

            return macRange;
        }

        private MacRange macRangeStrigToObject(String macRangeStr)
            throws ValidatorException {
            String[] macs = macRangeStr.split(">");
            // split drops trailing empty strings, so "X>" yields a single part and is rejected
            // just like "X>Y>Z". This form reports e10000047 where the mask form reports
            // e10000048.
            if (macs.length != LENGTH_TWO) {
                throw new ValidatorException("core.validator.e10000047");
            }
            MacRange macRange = new MacRange();
            // Each end is validated only by the conversion inside setBeginMac and setEndMac, which
            // declare ValidatorException.
            macRange.setBeginMac(macs[0]);
            macRange.setEndMac(macs[1]);
            return macRange;
        }

        private MacRange macToMacRange(String mac) throws ValidatorException {
            // Begin and end are equal, so isInRange matches only this one address.
            MacRange macRange = new MacRange();
            macRange.setBeginMac(mac);
            macRange.setEndMac(mac);
            return macRange;
        }
    }
}
