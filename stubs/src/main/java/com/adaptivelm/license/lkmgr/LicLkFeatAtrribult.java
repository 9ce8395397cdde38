// Stand-in for the licence library (no key, no signature check: it refuses every licence file).
package com.adaptivelm.license.lkmgr;

public class LicLkFeatAtrribult {
    private String featName;
    private String filePrdName;
    private String filePrdVer;
    private String esn;
    private String atrrib;

    public String getFeatName() {
        return featName;
    }

    public void setFeatName(String featName) {
        this.featName = featName;
    }

    public String getFilePrdName() {
        return filePrdName;
    }

    public void setFilePrdName(String filePrdName) {
        this.filePrdName = filePrdName;
    }

    public String getFilePrdVer() {
        return filePrdVer;
    }

    public void setFilePrdVer(String filePrdVer) {
        this.filePrdVer = filePrdVer;
    }

    public String getEsn() {
        return esn;
    }

    public void setEsn(String esn) {
        this.esn = esn;
    }

    public String getAtrrib() {
        return atrrib;
    }

    public void setAtrrib(String atrrib) {
        this.atrrib = atrrib;
    }
}
