/*
 * Receives product change alarms from the license library and only records them. Each entry's
 * product id is written at debug level, in list order, and nothing else is done with the alarm.
 */
package com.huawei.campus.acm.branchlicensemgr.service.parse.basecallback;

import com.adaptivelm.license.othercallbacks.LicAlarmPrdChange;
import com.adaptivelm.license.othercallbacks.LicOtherCallbackAlarm;

import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LicenseOtherCallbackAlarm implements LicOtherCallbackAlarm {

    private static final Logger LOGGER = LoggerFactory.getLogger(LicenseOtherCallbackAlarm.class);

    @Override
    public void alarm(List<LicAlarmPrdChange> alarmInfo) {
        // An empty list logs nothing; a null list fails here with a NullPointerException.
        Iterator<LicAlarmPrdChange> iterator = alarmInfo.iterator();
        while (iterator.hasNext()) {
            LicAlarmPrdChange licAlarmPrdChange = iterator.next();
            LOGGER.debug("[ALM] alarminfo: {}", licAlarmPrdChange.getPrdId());
        }
    }
}
