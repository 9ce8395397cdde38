/*
 * Answers the license library's persistent-storage read request without reading anything. It only
 * logs the arguments and returns 0, leaving the buffer untouched.
 */
package com.huawei.campus.acm.branchlicensemgr.service.parse.basecallback;

import com.adaptivelm.license.basecallback.LicBaseCallbackPsRead;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LicenseBaseCallbackPsRead implements LicBaseCallbackPsRead {

    private static final Logger LOGGER = LoggerFactory.getLogger(LicenseBaseCallbackPsRead.class);

    @Override
    public int read(byte[] buf, int len, int offSet) {
        LOGGER.debug("[ALM] LicenseBaseCallbackPsRead buf:{}, len: {}, offSet: {}", buf, len, offSet);
        return 0;
    }
}
