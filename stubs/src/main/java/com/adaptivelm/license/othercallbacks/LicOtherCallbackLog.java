// Stand-in for the licence library (no key, no signature check: it refuses every licence file).
package com.adaptivelm.license.othercallbacks;

import com.adaptivelm.license.base.LicLogLevelEnum;

public interface LicOtherCallbackLog {
    void log(LicLogLevelEnum logLevel, String logInfo);
}
