// Stand-in for the licence library (no key, no signature check: it refuses every licence file).
package com.adaptivelm.license.statemgr;

public enum LicStateLicEnumType {
    ALM_STATE_LIC_VALID, ALM_STATE_LIC_GRACE_PERIOD, ALM_STATE_LIC_INVALID
}
