/*
 * Accepts the license library's persistent-storage write request without storing anything. It only
 * logs the buffer, length and offset at debug level, so written data is not kept.
 */
package com.huawei.campus.acm.branchlicensemgr.service.parse.basecallback;

import com.adaptivelm.license.basecallback.LicBaseCallbackPsWrite;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LicenseBaseCallbackPsWrite implements LicBaseCallbackPsWrite {

    private static final Logger LOGGER = LoggerFactory.getLogger(LicenseBaseCallbackPsWrite.class);

    @Override
    public void write(byte[] buf, int len, int offset) {
        LOGGER.debug("[ALM] LicenseBaseCallbackPsWrite buf:{}, len: {}, offset: {}", buf, len, offset);
    }
}
