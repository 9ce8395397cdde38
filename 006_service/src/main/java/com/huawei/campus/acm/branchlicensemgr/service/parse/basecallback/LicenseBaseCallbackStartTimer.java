/*
 * Accepts the license library's request to start a periodic timer but only logs the timer id and
 * cycle length. No timer is scheduled, and the callback, its argument and the handle are never
 * used.
 */
package com.huawei.campus.acm.branchlicensemgr.service.parse.basecallback;

import com.adaptivelm.license.basecallback.LicBaseCallbackStartTimer;
import com.adaptivelm.license.common.internal.LicLoadLibrary;
import com.sun.jna.Pointer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LicenseBaseCallbackStartTimer implements LicBaseCallbackStartTimer {

    private static final Logger LOGGER = LoggerFactory.getLogger(LicenseBaseCallbackStartTimer.class);

    @Override
    public void startTimer(int timerId, int cycleMSecs,
                           LicLoadLibrary.CLibrary.ALM_ADAPTER_BASE_TIMER_RUN_FUNC cb,
                           Pointer arg, Pointer handle) {
        LOGGER.debug("[ALM] LicenseBaseCallbackStartTimer timerId:{}, CycleMSecs:{}", timerId, cycleMSecs);
    }
}
