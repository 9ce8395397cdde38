// Stand-in for the licence library (no key, no signature check: it refuses every licence file).
package com.adaptivelm.license.lkmgr;

public enum LicLkBbomTypeEnum {
    ALM_LIC_BBOM_RESOURCE, ALM_LIC_BBOM_FUNCTION
}
