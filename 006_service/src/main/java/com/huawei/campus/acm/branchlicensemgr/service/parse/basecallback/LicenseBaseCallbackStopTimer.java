/*
 * Accepts the license library's request to stop a timer and only logs the timer id at debug level.
 * It does nothing else, matching the start callback, which never schedules anything.
 */
package com.huawei.campus.acm.branchlicensemgr.service.parse.basecallback;

import com.adaptivelm.license.basecallback.LicBaseCallbackStopTimer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LicenseBaseCallbackStopTimer implements LicBaseCallbackStopTimer {

    private static final Logger LOGGER = LoggerFactory.getLogger(LicenseBaseCallbackStopTimer.class);

    @Override
    public void stopTimer(int timerId) {
        LOGGER.debug("[ALM] LicenseBaseCallbackStopTimer timerId:{}", timerId);
    }
}
