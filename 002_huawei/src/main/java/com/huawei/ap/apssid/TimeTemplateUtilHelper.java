/*
 * Builds the time-range-limit entries of an SSID's terminal rate limit by comparing them with the
 * SSIDs deployed before. Both public methods scan the old SSIDs whose id equals the given id, and
 * they look only at entries that are not already marked Remove. addNeedRemoveConfig appends a
 * Remove copy of each old entry whose template id is absent from the new list. getTimeLimitName
 * reuses the old name for a matching template id, or else makes a fresh one.
 */
package com.huawei.ap.apssid;

import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.List;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.terminal.rate.limit.TimeRangeLimit;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.terminal.rate.limit.TimeRangeLimitBuilder;

/**
 * Helper class for operate time template util.
 *
 */
public final class TimeTemplateUtilHelper {

    /**
     * Length of the uuid part used in generated time limit names.
     */
    private static final int LENGTH_LIMIT = 20;

    /**
     * The code 'aptime' for operate Online Time limit.
     */
    private static final String AP_TIME_LIMIT_SERVICE_ID = "aptime";

    private TimeTemplateUtilHelper() {
    }

    /**
     * Changes newTimeRangeList in place, so the list must be mutable. Every entry already in it
     * needs a non-null template id, because needRemove calls equals on that id. Example: old
     * entries t1 and t2 with a new list holding t1 add one Remove entry for t2, keeping its name
     * and lowercasing its id.
     */
    public static void addNeedRemoveConfig(String id, List<TimeRangeLimit> newTimeRangeList,
            List<Ssid> oldSsidList) {
        // With no old SSIDs nothing was deployed, so there is nothing to remove.
        if (CollectionUtil.isCollectionEmpty(oldSsidList)) {
            return;
        }
        for (Ssid ssid : oldSsidList) {
            if (null != ssid.getId() && ssid.getId().equals(id) && ssid.getSsidPolicy() != null
                    && ssid.getSsidPolicy().getTerminalRateLimit() != null
                    && ssid.getSsidPolicy().getTerminalRateLimit().getTimeRangeLimit() != null) {
                // Entries already marked Remove are skipped, so a pending removal is not emitted a
                // second time.
                List<TimeRangeLimit> list = ssid.getSsidPolicy().getTerminalRateLimit().getTimeRangeLimit().stream()
                        .filter(entity -> !OperationBase.Remove.equals(entity.getOperation())).collect(Collectors.toList());
                for (TimeRangeLimit tmp : list) {
                    if (needRemove(tmp, newTimeRangeList)) {
                        TimeRangeLimitBuilder timeRangeLimitBuilder = new TimeRangeLimitBuilder(tmp);
                        timeRangeLimitBuilder.setTimeTemplateName(tmp.getTimeTemplateName());
                        timeRangeLimitBuilder.setTimeTemplateId(StringUtil.toLowerCase(tmp.getTimeTemplateId()));
                        timeRangeLimitBuilder.setOperation(OperationBase.Remove);
                        newTimeRangeList.add(timeRangeLimitBuilder.build());
                    }
                }
            }
        }
    }

    /**
     * Returns true only when no entry of the new list has the same template id, compared
     * case-sensitively. Entries the caller appended earlier in the same loop count as well.
     */
    private static boolean needRemove(TimeRangeLimit timeRangeLimit, List<TimeRangeLimit> newTimeRangeList) {
        for (TimeRangeLimit tmp : newTimeRangeList) {
            if (tmp.getTimeTemplateId().equals(timeRangeLimit.getTimeTemplateId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps a time limit's name stable across deployments. For example, if an old SSID with the
     * same id holds template t1 named N, a request for t1 returns N. On any miss it returns
     * "aptime" followed by the first 20 characters of a new uuid in lowercase, 26 characters in
     * all, which needs a uuid of at least 20 characters.
     */
    public static String getTimeLimitName(String id, TimeRangeLimit timeRangeLimit, List<Ssid> oldSsidList) {
        if (CollectionUtil.isCollectionEmpty(oldSsidList)) {
            return AP_TIME_LIMIT_SERVICE_ID + StringUtil.toLowerCase(UUIDUtil.generateUuid().substring(0, LENGTH_LIMIT));
        }
        for (Ssid ssid : oldSsidList) {
            if (null != ssid.getId() && ssid.getId().equals(id) && ssid.getSsidPolicy() != null
                    && ssid.getSsidPolicy().getTerminalRateLimit() != null
                    && ssid.getSsidPolicy().getTerminalRateLimit().getTimeRangeLimit() != null) {
                List<TimeRangeLimit> list = ssid.getSsidPolicy().getTerminalRateLimit().getTimeRangeLimit().stream()
                        .filter(entity -> !OperationBase.Remove.equals(entity.getOperation())).collect(Collectors.toList());
                for (TimeRangeLimit tmp : list) {
                    if (timeRangeLimit.getTimeTemplateId().equals(tmp.getTimeTemplateId())) {
                        return tmp.getTimeTemplateName();
                    }
                }
            }
        }
        // The first match wins, so reaching here means no old SSID with this id had a live entry
        // for the template.
        return AP_TIME_LIMIT_SERVICE_ID + StringUtil.toLowerCase(UUIDUtil.generateUuid().substring(0, LENGTH_LIMIT));
    }

}
