/*
 * Builds a per-year daylight-saving table for a time zone and returns it as JSON. Entries come
 * first from the zone's historical transitions (genTransitions). Years 1970–2099 still missing are
 * then filled from the zone's recurring transition rules (genTransitionRules), so historical data
 * wins where both exist. Each year key maps to dstStartTime/startDuration from a gap (clocks
 * forward) and dstEndTime/endDuration from an overlap (clocks back). Times are local date-times
 * before the shift, and durations are in seconds. The LinkedHashMap keeps insertion order, so
 * historical years are listed before rule-derived ones in the JSON.
 */
package com.huawei.common.time;

import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.zone.ZoneOffsetTransition;
import java.time.zone.ZoneOffsetTransitionRule;
import java.time.zone.ZoneRules;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DTS规则工具类
 * 
 */

public final class DTSRuleUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(DTSRuleUtil.class);
    /**
     * The year range is inclusive: historical transitions before MIN_YEAR are dropped, and
     * rule-derived entries are generated for each year from MIN_YEAR to MAX_YEAR.
     */
    private static final int MIN_YEAR = 1970;
    private static final int MAX_YEAR = 2099;
    /**
     * Rule-derived years are produced only when the zone has exactly this many recurring rules.
     */
    private static final int COMMON_RULE_SIZE = 2;
    private static final String DST_START_TIME = "dstStartTime";
    private static final String DST_START_DURATION = "startDuration";
    private static final String DST_END_DURATION = "endDuration";
    private static final String DST_END_TIME = "dstEndTime";
    /**
     * These synthetic boundaries are used when daylight saving runs across New Year: the first
     * year is closed at its last minute and the next one opened at its first.
     */
    private static final String DST_RULER_YEAR_END_POSTFIX = "-12-31T23:59";
    private static final String DST_RULER_YEAR_START_POSTFIX = "-01-01T00:00";
    private static final String SEPRATOR = "-";

    private DTSRuleUtil() {
    }

    /**
     * 返回标准的json数据
     *
     * @param zoneStringId 时区id
     * @return 规则
     */
    public static String getDstRules(String zoneStringId) {
        // ZoneId.of throws for a null, malformed or unknown ID rather than returning null, so the
        // null branch below is not reached from here.
        ZoneId zoneId = ZoneId.of(zoneStringId);
        Map<String, Map<String, String>> dstRuleList = getDSTRuleByZoneId(zoneId);
        return GeneralConstants.GSON.toJson(dstRuleList);
    }

    private static Map<String, Map<String, String>> getDSTRuleByZoneId(ZoneId zoneId) {
        if (null == zoneId) {
            LOGGER.error("getDSTRuleByZoneId >>> zoneId is null.");
            return null;
        }
        Map<String, Map<String, String>> dstRuleForYearMap = new LinkedHashMap<>();
        ZoneRules localZoneRules = zoneId.getRules();
        genTransitions(localZoneRules, dstRuleForYearMap);
        genTransitionRules(localZoneRules, dstRuleForYearMap);
        return dstRuleForYearMap;
    }

    private static void genTransitions(ZoneRules localZoneRules, Map<String, Map<String, String>> dstRuleForYearMap) {
        List<ZoneOffsetTransition> localTransitions = localZoneRules.getTransitions();
        for (int i = 0; i < localTransitions.size(); i++) {
            ZoneOffsetTransition zt = localTransitions.get(i);
            LocalDateTime dateTimeBefore = zt.getDateTimeBefore();
            int year = dateTimeBefore.getYear();
            boolean isGap = zt.isGap();
            Duration getDuration = zt.getDuration();
            long getSeconds = getDuration.getSeconds();
            // The year comes from the local time before the shift; overlaps are not starts and are
            // only read as ends further down.
            if (year < MIN_YEAR || !isGap) {
                continue;
            }
            Map<String, String> map = new HashMap<>();
            map.put(DST_START_TIME, dateTimeBefore.toString());
            map.put(DST_START_DURATION, String.valueOf(getSeconds));
            // The gap is paired with the first overlap filed under the same year, whether it falls
            // before or after the gap; a second gap in one year replaces the earlier entry.
            String[] dstEndTimeRule = getDSTEndDateRuleByYear(localTransitions, year);
            if (StringUtil.isNotEmpty(dstEndTimeRule[0])) {
                map.put(DST_END_TIME, dstEndTimeRule[0]);
                map.put(DST_END_DURATION, dstEndTimeRule[1]);
                dstRuleForYearMap.put(String.valueOf(year), map);
            } else {
                // With no overlap in the same year, the span is split at New Year only if the next
                // transition is an overlap in exactly the following year; a gap that is the last
                // transition yields no entry.
                if (i < localTransitions.size() - 1) {
                    ZoneOffsetTransition ztnext = localTransitions.get(i + 1);
                    LocalDateTime ztnextGetDateTimeBefore = ztnext.getDateTimeBefore();
                    int ztnextYear = ztnextGetDateTimeBefore.getYear();
                    boolean ztnextIsGap = ztnext.isGap();
                    Duration ztnextGetDuration = ztnext.getDuration();
                    long ztnextGetSeconds = ztnextGetDuration.getSeconds();
                    if (year != ztnextYear - 1 || ztnextIsGap) {
                        continue;
                    }
                    // Example: a gap in 2005 whose next transition is an overlap at
                    // 2006-03-26T03:00 gives 2005 ending at 2005-12-31T23:59 and 2006 running from
                    // 2006-01-01T00:00 to 2006-03-26T03:00.
                    map.put(DST_END_TIME, year + DST_RULER_YEAR_END_POSTFIX);
                    map.put(DST_END_DURATION, "-0");
                    dstRuleForYearMap.put(String.valueOf(year), map);
                    Map<String, String> mapn = new HashMap<>();
                    mapn.put(DST_START_TIME, year + 1 + DST_RULER_YEAR_START_POSTFIX);
                    mapn.put(DST_START_DURATION, String.valueOf(0));
                    mapn.put(DST_END_TIME, String.valueOf(ztnextGetDateTimeBefore));
                    mapn.put(DST_END_DURATION, String.valueOf(ztnextGetSeconds));
                    dstRuleForYearMap.put(String.valueOf(year + 1), mapn);
                }
            }
        }
    }

    private static void genTransitionRules(ZoneRules localZoneRules,
                                           Map<String, Map<String, String>> dstRuleForYearMap) {
        List<ZoneOffsetTransitionRule> zoneOffsetTransitionRules = localZoneRules.getTransitionRules();
        if (zoneOffsetTransitionRules.size() != COMMON_RULE_SIZE) {
            return;
        }
        // Only years without an entry yet are built; each rule's transition for that year goes
        // into the start or end fields by isGap.
        for (int i = MIN_YEAR; i <= MAX_YEAR; i++) {
            Map<String, String> curMap = dstRuleForYearMap.get(String.valueOf(i));
            if (CollectionUtil.isMapEmpty(curMap)) {
                Map<String, String> map = new HashMap<>();
                for (ZoneOffsetTransitionRule element : zoneOffsetTransitionRules) {
                    ZoneOffsetTransition zoneOffsetTransition = element.createTransition(i);
                    boolean zoneOffsetTransitionIsGap = zoneOffsetTransition.isGap();
                    LocalDateTime zoneOffsetTransitionDB = zoneOffsetTransition.getDateTimeBefore();
                    Duration zoneOffsetTransitionDuration = zoneOffsetTransition.getDuration();
                    long zoneOffsetTransitionSeconds = zoneOffsetTransitionDuration.getSeconds();
                    if (zoneOffsetTransitionIsGap) {
                        map.put(DST_START_TIME, zoneOffsetTransitionDB.toString());
                        map.put(DST_START_DURATION, String.valueOf(zoneOffsetTransitionSeconds));
                    } else {
                        map.put(DST_END_TIME, zoneOffsetTransitionDB.toString());
                        map.put(DST_END_DURATION, String.valueOf(zoneOffsetTransitionSeconds));
                    }
                }
                // A year is stored only when an end was found, so if both rules produce gaps,
                // nothing is stored for it.
                if (StringUtil.isNotEmpty(map.get(DST_END_TIME))) {
                    dstRuleForYearMap.put(String.valueOf(i), map);
                }
            }
        }
    }

    /**
     * Scans the whole list from the start and returns the local time and seconds of the first
     * overlap in year, e.g. {"2000-10-29T03:00", "-3600"} for a one-hour fall-back. With no such
     * overlap both elements stay empty, which callers test on element 0.
     */
    private static String[] getDSTEndDateRuleByYear(List<ZoneOffsetTransition> localTransitions, int year) {
        String[] returnValue = new String[] {"", ""};
        for (ZoneOffsetTransition element : localTransitions) {
            LocalDateTime dateTimeBefore = element.getDateTimeBefore();
            int getYear = dateTimeBefore.getYear();
            boolean isGap = element.isGap();
            Duration getDuration = element.getDuration();
            long getSeconds = getDuration.getSeconds();
            if (getYear == year) {
                if (!isGap) {
                    returnValue[0] = dateTimeBefore.toString();
                    returnValue[1] = String.valueOf(getSeconds);
                    break;
                }
            }
        }
        return returnValue;
    }
}
