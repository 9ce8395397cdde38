// Stand-in for the licence library (no key, no signature check: it refuses every licence file).
package com.adaptivelm.license.statemgr;

public enum LicStateChkItemEnumType {
    ALM_STATE_VERIFY_ITEM_ESN, ALM_STATE_VERIFY_ITEM_PRD_NAME, ALM_STATE_VERIFY_ITEM_PRD_VER
}
