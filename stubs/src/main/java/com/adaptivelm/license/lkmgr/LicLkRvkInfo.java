// Stand-in for the licence library (no key, no signature check: it refuses every licence file).
package com.adaptivelm.license.lkmgr;

public class LicLkRvkInfo {
    private String rvkTicket;

    public String getRvkTicket() {
        return rvkTicket;
    }

    public void setRvkTicket(String rvkTicket) {
        this.rvkTicket = rvkTicket;
    }
}
