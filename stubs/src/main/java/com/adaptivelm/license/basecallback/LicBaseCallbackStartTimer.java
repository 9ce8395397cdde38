// Stand-in for the licence library (no key, no signature check: it refuses every licence file).
package com.adaptivelm.license.basecallback;

import com.adaptivelm.license.common.internal.LicLoadLibrary;
import com.sun.jna.Pointer;

public interface LicBaseCallbackStartTimer {
    void startTimer(int timerId, int cycleMSecs, LicLoadLibrary.CLibrary.ALM_ADAPTER_BASE_TIMER_RUN_FUNC cb, Pointer para, Pointer para2);
}
