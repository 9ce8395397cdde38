// Stand-in for the licence library (no key, no signature check: it refuses every licence file).
package com.adaptivelm.license.lkmgr;

import java.util.List;

public class LicLkStoreSbom {
    private String name;
    private String chsDesc;
    private String engDesc;
    private List<LicLkStoreS2Bbom> s2Bboms;
    private List sbomValues;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChsDesc() {
        return chsDesc;
    }

    public void setChsDesc(String chsDesc) {
        this.chsDesc = chsDesc;
    }

    public String getEngDesc() {
        return engDesc;
    }

    public void setEngDesc(String engDesc) {
        this.engDesc = engDesc;
    }

    public List<LicLkStoreS2Bbom> getS2Bboms() {
        return s2Bboms;
    }

    public void setS2Bboms(List<LicLkStoreS2Bbom> s2Bboms) {
        this.s2Bboms = s2Bboms;
    }

    public List getSbomValues() {
        return sbomValues;
    }

    public void setSbomValues(List sbomValues) {
        this.sbomValues = sbomValues;
    }
}
