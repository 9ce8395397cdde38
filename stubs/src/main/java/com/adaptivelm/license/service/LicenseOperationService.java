// Stand-in for the licence library (no key, no signature check: it refuses every licence file).
package com.adaptivelm.license.service;

import com.adaptivelm.license.common.LicenseException;
import com.adaptivelm.license.lkmgr.LicLkActiveRslts;
import com.adaptivelm.license.lkmgr.LicLkParserRslt;
import com.adaptivelm.license.lkmgr.LicLkPrdAndLic;
import com.adaptivelm.license.lkmgr.LicLkRvkTicketRslt;
import com.adaptivelm.license.lkmgr.LicLkStore;

import java.util.List;

public class LicenseOperationService {
    /** No product key verifies the file's signature here. */
    public static final long ERR_SIGNATURE = 2013265921L;

    /** Nothing is activated, so nothing can be parsed or revoked. */
    public static final long ERR_NOT_ACTIVE = 2013265922L;

    static final long ERR_NOT_STARTED = 2013265923L;

    public LicLkStore licParser(byte[] file, String key) throws LicenseException {
        throw new LicenseException(ERR_SIGNATURE, "licence file signature not verified");
    }

    public LicLkActiveRslts licGeneralActive(List<LicLkPrdAndLic> licenses) throws LicenseException {
        throw new LicenseException(ERR_SIGNATURE, "licence file signature not verified");
    }

    public LicLkParserRslt licGeneralParser(LicLkPrdAndLic license, boolean all) throws LicenseException {
        throw new LicenseException(ERR_NOT_ACTIVE, "no active licence");
    }

    public LicLkRvkTicketRslt licGeneralRevoke(Integer prdId) throws LicenseException {
        throw new LicenseException(ERR_NOT_ACTIVE, "no active licence");
    }
}
