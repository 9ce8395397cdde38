// Stand-in for the licence library (no key, no signature check: it refuses every licence file).
package com.adaptivelm.license.lkmgr;

import java.io.InputStream;

public class LicLkPrdAndLic {
    private Integer prdId;
    private InputStream fileInputSteam;

    public Integer getPrdId() {
        return prdId;
    }

    public void setPrdId(Integer prdId) {
        this.prdId = prdId;
    }

    public InputStream getFileInputSteam() {
        return fileInputSteam;
    }

    public void setFileInputSteam(InputStream fileInputSteam) {
        this.fileInputSteam = fileInputSteam;
    }
}
