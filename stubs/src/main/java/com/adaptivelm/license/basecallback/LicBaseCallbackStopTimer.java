// Stand-in for the licence library (no key, no signature check: it refuses every licence file).
package com.adaptivelm.license.basecallback;

public interface LicBaseCallbackStopTimer {
    void stopTimer(int timerId);
}
