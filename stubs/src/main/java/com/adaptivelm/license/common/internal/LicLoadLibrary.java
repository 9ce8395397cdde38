// Stand-in for the licence library's native-binding holder: only the timer callback type the callbacks name.
package com.adaptivelm.license.common.internal;

import com.sun.jna.Pointer;

public final class LicLoadLibrary {
    private LicLoadLibrary() {
    }

    public interface CLibrary {
        interface ALM_ADAPTER_BASE_TIMER_RUN_FUNC {
            void invoke(Pointer para);
        }
    }
}
