// Stand-in for the licence library (no key, no signature check: it refuses every licence file).
package com.adaptivelm.license.othercallbacks;

import java.util.List;

public interface LicOtherCallbackAlarm {
    void alarm(List<LicAlarmPrdChange> alarmInfo);
}
