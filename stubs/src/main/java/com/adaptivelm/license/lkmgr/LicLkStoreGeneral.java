// Stand-in for the licence library (no key, no signature check: it refuses every licence file).
package com.adaptivelm.license.lkmgr;

import java.util.List;

public class LicLkStoreGeneral {
    private String lsn;
    private String softId;
    private List<String> esns;

    public String getLsn() {
        return lsn;
    }

    public void setLsn(String lsn) {
        this.lsn = lsn;
    }

    public String getSoftId() {
        return softId;
    }

    public void setSoftId(String softId) {
        this.softId = softId;
    }

    public List<String> getEsns() {
        return esns;
    }

    public void setEsns(List<String> esns) {
        this.esns = esns;
    }

}
