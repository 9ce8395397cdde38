// Stand-in for the licence library (no key, no signature check: it refuses every licence file).
package com.adaptivelm.license.othercallbacks;

import com.adaptivelm.license.common.LicenseCallbackException;

import java.util.List;

public interface LicOtherCallbackNotifyChange {
    void notify(List<LicNotifyChange> notifyInfo) throws LicenseCallbackException;
}
