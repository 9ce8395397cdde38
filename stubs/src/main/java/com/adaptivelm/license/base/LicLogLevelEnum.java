// Stand-in for the licence library (no key, no signature check: it refuses every licence file).
package com.adaptivelm.license.base;

public enum LicLogLevelEnum {
    ALM_LOG_LEVEL_ERROR, ALM_LOG_LEVEL_WARN, ALM_LOG_LEVEL_INFO, ALM_LOG_LEVEL_DEBUG
}
