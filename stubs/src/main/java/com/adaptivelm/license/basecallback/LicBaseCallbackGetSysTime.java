// Stand-in for the licence library (no key, no signature check: it refuses every licence file).
package com.adaptivelm.license.basecallback;

import com.adaptivelm.license.timesafe.LicTimeSafeOsTime;

public interface LicBaseCallbackGetSysTime {
    LicTimeSafeOsTime getSysTime();
}
