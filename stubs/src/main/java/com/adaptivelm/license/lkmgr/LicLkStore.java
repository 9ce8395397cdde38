// Stand-in for the licence library (no key, no signature check: it refuses every licence file).
package com.adaptivelm.license.lkmgr;

import java.util.List;

public class LicLkStore {
    private LicLkStoreGeneral general;
    private LicLkStoreAddition addition;
    private List<LicLkStoreOffer> offers;

    public LicLkStoreGeneral getGeneral() {
        return general;
    }

    public void setGeneral(LicLkStoreGeneral general) {
        this.general = general;
    }

    public LicLkStoreAddition getAddition() {
        return addition;
    }

    public void setAddition(LicLkStoreAddition addition) {
        this.addition = addition;
    }

    public List<LicLkStoreOffer> getOffers() {
        return offers;
    }

    public void setOffers(List<LicLkStoreOffer> offers) {
        this.offers = offers;
    }
}
