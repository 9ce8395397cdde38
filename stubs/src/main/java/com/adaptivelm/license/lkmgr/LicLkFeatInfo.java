// Stand-in for the licence library (no key, no signature check: it refuses every licence file).
package com.adaptivelm.license.lkmgr;

public class LicLkFeatInfo {
    private LicLkFeatAtrribult featAtrrib;
    private String resList;
    private String funList;

    public LicLkFeatAtrribult getFeatAtrrib() {
        return featAtrrib;
    }

    public void setFeatAtrrib(LicLkFeatAtrribult featAtrrib) {
        this.featAtrrib = featAtrrib;
    }

    public String getResList() {
        return resList;
    }

    public void setResList(String resList) {
        this.resList = resList;
    }

    public String getFunList() {
        return funList;
    }

    public void setFunList(String funList) {
        this.funList = funList;
    }
}
