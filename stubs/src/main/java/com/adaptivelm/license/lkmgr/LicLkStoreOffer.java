// Stand-in for the licence library (no key, no signature check: it refuses every licence file).
package com.adaptivelm.license.lkmgr;

import java.util.List;

public class LicLkStoreOffer {
    private String offerName;
    private List<LicLkStoreSbom> sboms;

    public String getOfferName() {
        return offerName;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public List<LicLkStoreSbom> getSboms() {
        return sboms;
    }

    public void setSboms(List<LicLkStoreSbom> sboms) {
        this.sboms = sboms;
    }
}
