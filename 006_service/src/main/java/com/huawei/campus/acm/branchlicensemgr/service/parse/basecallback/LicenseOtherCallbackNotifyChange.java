/*
 * Receives license change notifications and only logs the product id of each entry at debug level,
 * in list order. It declares LicenseCallbackException but never throws it itself.
 */
package com.huawei.campus.acm.branchlicensemgr.service.parse.basecallback;

import com.adaptivelm.license.common.LicenseCallbackException;
import com.adaptivelm.license.othercallbacks.LicNotifyChange;
import com.adaptivelm.license.othercallbacks.LicOtherCallbackNotifyChange;

import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LicenseOtherCallbackNotifyChange implements LicOtherCallbackNotifyChange {

    private static final Logger LOGGER = LoggerFactory.getLogger(LicenseOtherCallbackNotifyChange.class);

    @Override
    public void notify(List<LicNotifyChange> notifyInfo) throws LicenseCallbackException {
        // An empty list produces no log lines; a null list fails here with a NullPointerException
        // before any logging.
        Iterator<LicNotifyChange> iterator = notifyInfo.iterator();
        while (iterator.hasNext()) {
            LicNotifyChange licNotifyChange = iterator.next();
            LOGGER.debug("[ALM] notifyinfo: {}", licNotifyChange.getPrdId());
        }
    }
}
