/*
 * Forwards the license library's own log messages into this service's log. Every message is
 * written at info level whatever level is passed in, and that level appears only as a bracketed
 * tag.
 */
package com.huawei.campus.acm.branchlicensemgr.service.parse.basecallback;

import com.adaptivelm.license.base.LicLogLevelEnum;
import com.adaptivelm.license.othercallbacks.LicOtherCallbackLog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LicenseOtherCallbackLog implements LicOtherCallbackLog {

    private static final Logger LOGGER = LoggerFactory.getLogger(LicenseOtherCallbackLog.class);

    @Override
    public void log(LicLogLevelEnum logLevel, String logInfo) {
        LOGGER.info("[ALM] loginfo: [{}] {}", logLevel, logInfo);
    }
}
