/*
 * Supplies the device serial number to the license library when it asks for one. In the cloud
 * scene it returns a random UUID; otherwise it queries the stored ESN. A data access failure is
 * logged and yields an empty string instead of an exception.
 */
package com.huawei.campus.acm.branchlicensemgr.service.parse.basecallback;

import com.adaptivelm.license.basecallback.LicBaseCallbackGetEsn;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseEsnUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LicenseBaseCallbackGetEsn implements LicBaseCallbackGetEsn {

    private static final Logger LOGGER = LoggerFactory.getLogger(LicenseBaseCallbackGetEsn.class);

    @Override
    public String getEsn() {
        try {
            if (LicenseUtil.isCloudBranch()) {
                LOGGER.info("[ALM] getEsn scene is cloud");
                // A new UUID is made on every call, so repeated calls in the cloud scene never
                // return the same value twice.
                return UUID.randomUUID().toString();
            }
            LOGGER.info("[ALM] getEsn scene is branch");
            return LicenseEsnUtil.queryESN();
        } catch (DataAccessException exception) {
            LOGGER.error("[ALM] getEsn DataAccessException {}", exception);
            LOGGER.error("[ALM] getEsn is empty.");
            return "";
        }
    }
}
