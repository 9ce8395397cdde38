/*
 * Holds an upstream and a downstream rate limit, each with an enable flag and a limit kept as a
 * decimal string, plus optional time-range entries, and converts them to and from the generated
 * SsidRateLimit and TerminalRateLimit types. The constructors read the generated objects and scale
 * stored long values down by 1024 into one-decimal strings; the converter methods scale the
 * strings back up by 1024 into longs. Only the terminal form carries time ranges. PolicyContent
 * drives both directions for its SSID and terminal limits.
 */
package com.huawei.ap.apssid.model.policycontrol;

import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.SsidRateLimit;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.SsidRateLimitBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.TerminalRateLimit;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.TerminalRateLimitBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.terminal.rate.limit.TimeRangeLimit;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.terminal.rate.limit.TimeRangeLimitBuilder;

/**
 * 限速信息闭包类.
 * <p>Description: 记录终端或者SSID用户限速内容的闭包类
 *
 */
@Setter
@Getter
@ToString
@EqualsAndHashCode
public class RateLimitContent {

    /**
     * 下行限速值，仅在下行开启时生效.
     */
    private String downLimit;

    /**
     * 上行限速值，仅在上行开启时生效.
     */
    private String upLimit;

    /**
     * 下行是否开启.
     */
    private Boolean downEnable;

    /**
     * 上行是否开启.
     */
    private Boolean upEnable;

    /**
     * 限速时间段列表.
     */
    private List<TimeRange> timeRange;

    public RateLimitContent() {
    }

    /**
     * SSID限速.
     *
     * @param ssidRateLimit ssidRateLimit
     */
    RateLimitContent(SsidRateLimit ssidRateLimit) {
        // A null source leaves all fields null; the converters then write null enable flags and
        // skip both limits.
        if (null == ssidRateLimit) {
            return;
        }
        this.downEnable = ssidRateLimit.isDownEnable();
        // Example: a stored 2048 becomes "2.0", and 1000 becomes "1.0" because 0.977 is rounded
        // half up to one decimal.
        this.downLimit = convertLongToString(ssidRateLimit.getDownLimit());
        this.upEnable = ssidRateLimit.isUpEnable();
        this.upLimit = convertLongToString(ssidRateLimit.getUpLimit());
    }

    /**
     * RateLimitContent.
     *
     * @param terminalRateLimit terminalRateLimit
     */
    RateLimitContent(TerminalRateLimit terminalRateLimit) {
        if (null == terminalRateLimit) {
            return;
        }
        // Same mapping as the SSID constructor plus time ranges; limits are read even when the
        // matching enable flag is false.
        this.upEnable = terminalRateLimit.isUpEnable();
        this.upLimit = convertLongToString(terminalRateLimit.getUpLimit());
        this.downEnable = terminalRateLimit.isDownEnable();
        this.downLimit = convertLongToString(terminalRateLimit.getDownLimit());
        // Never null after this line: an absent or empty source list gives an empty list, and
        // entries marked Remove are dropped.
        this.timeRange = convert2TimeRange(terminalRateLimit.getTimeRangeLimit());
    }

    /**
     * 转成SsidRateLimit.
     *
     * @return SsidRateLimitBuilder
     */
    SsidRateLimitBuilder convertToSsidRateLimitBuilder() {
        SsidRateLimitBuilder ssidRateLimitBuilder = new SsidRateLimitBuilder();
        ssidRateLimitBuilder.setUpEnable(this.upEnable);
        // A null upEnable is treated as disabled. The limit is written
        // only when enabled; a stored upLimit is otherwise dropped.
        if (Boolean.TRUE.equals(this.upEnable)) {
            ssidRateLimitBuilder.setUpLimit(convertStringToLong(this.upLimit));
        }
        ssidRateLimitBuilder.setDownEnable(this.downEnable);
        if (Boolean.TRUE.equals(this.downEnable)) {
            ssidRateLimitBuilder.setDownLimit(convertStringToLong(this.downLimit));
        }
        return ssidRateLimitBuilder;
    }

    /**
     * 转成terminalRateLimit.
     *
     * @return TerminalRateLimitBuilder
     */
    TerminalRateLimitBuilder convertToTerminalRateLimitBuilder() {
        // Same enable-gated limit rule as the SSID converter; time ranges are added only in this
        // terminal form.
        TerminalRateLimitBuilder terminalRateLimitBuilder = new TerminalRateLimitBuilder();
        terminalRateLimitBuilder.setUpEnable(this.upEnable);
        if (Boolean.TRUE.equals(this.upEnable)) {
            terminalRateLimitBuilder.setUpLimit(convertStringToLong(this.upLimit));
        }
        terminalRateLimitBuilder.setDownEnable(this.downEnable);
        if (Boolean.TRUE.equals(this.downEnable)) {
            terminalRateLimitBuilder.setDownLimit(convertStringToLong(this.downLimit));
        }
        // A null or empty range list is written as null rather than as an empty list.
        terminalRateLimitBuilder.setTimeRangeLimit(this.getRangeLimit());
        return terminalRateLimitBuilder;
    }

    /**
     * Builds one TimeRangeLimit per stored range, in list order; unlike the top-level limits, each
     * range's up and down limits are converted whatever its enable flags say, and a blank limit
     * string becomes a null limit.
     */
    private List<TimeRangeLimit> getRangeLimit() {
        if (CollectionUtil.isCollectionEmpty(this.timeRange)) {
            return null;
        }
        List<TimeRangeLimit> list = new ArrayList<>();
        for (TimeRange range : this.timeRange) {
            TimeRangeLimitBuilder builder = new TimeRangeLimitBuilder();
            builder.setTimeTemplateId(range.getTimeTemplateId());
            builder.setTimeTemplateName(range.getTimeTemplateName());
            builder.setDownEnable(range.getDownEnable());
            builder.setDownLimit(convertStringToLong(range.getDownLimit()));
            builder.setUpEnable(range.getUpEnable());
            builder.setUpLimit(convertStringToLong(range.getUpLimit()));
            list.add(builder.build());
        }
        return list;
    }

    /**
     * 将页面传递过来的字符串形式的流量转化为长整形形式的流量.
     */
    private Long convertStringToLong(String doubleNum) {
        // Blank text maps to null so the builder leaves the limit unset; non-numeric text makes
        // the BigDecimal constructor throw NumberFormatException.
        if (StringUtil.isTrimStrEmpty(doubleNum)) {
            return null;
        }
        BigDecimal bigd1 = new BigDecimal(doubleNum);
        BigDecimal bigd2 = new BigDecimal(1024);
        BigDecimal bigd3 = bigd1.multiply(bigd2);
        // longValue truncates the fraction: "1.5" gives 1536 and "0.3" gives 307 (from 307.2).
        // Values read in as strings do not always return unchanged: a stored 1000 reads as "1.0"
        // and is written back as 1024.
        return bigd3.longValue();
    }

    /**
     * 将数据库中长整形的流量转化为字符串流量.
     */
    private String convertLongToString(Long intNum) {
        if (null == intNum) {
            return null;
        }
        BigDecimal bigd1 = new BigDecimal(intNum);
        BigDecimal bigd2 = new BigDecimal(1024);
        // Divides by 1024 keeping one decimal and rounding half up: 1536 gives "1.5", 1000 gives
        // "1.0", 51 gives "0.0".
        BigDecimal bigd3 = bigd1.divide(bigd2, 1, BigDecimal.ROUND_HALF_UP);
        return bigd3.toString();
    }

    private List<TimeRange> convert2TimeRange(List<TimeRangeLimit> timeRangeLimits) {
        List<TimeRange> timeRanges = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(timeRangeLimits)) {
            return timeRanges;
        }
        for (TimeRangeLimit rangeLimit : timeRangeLimits) {
            // Entries whose operation is Remove are skipped, so they never enter the editable list
            // and getRangeLimit does not write them back.
            if (OperationBase.Remove.equals(rangeLimit.getOperation())) {
                continue;
            }
            TimeRange range = new TimeRange();
            range.setTimeTemplateId(rangeLimit.getTimeTemplateId());
            range.setTimeTemplateName(rangeLimit.getTimeTemplateName());
            range.setDownEnable(rangeLimit.isDownEnable());
            range.setDownLimit(this.convertLongToString(rangeLimit.getDownLimit()));
            range.setUpEnable(rangeLimit.isUpEnable());
            range.setUpLimit(this.convertLongToString(rangeLimit.getUpLimit()));
            timeRanges.add(range);
        }
        return timeRanges;
    }
}
