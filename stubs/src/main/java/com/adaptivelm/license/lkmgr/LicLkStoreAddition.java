// Stand-in for the licence library (no key, no signature check: it refuses every licence file).
package com.adaptivelm.license.lkmgr;

public class LicLkStoreAddition {
    private String fileFormatVersion;
    private String fileCopyRight;
    private String fileFormatCreateTime;
    private String fileFormatIssuer;
    private String swUpgradeDueDate;
    private String fileCustom;
    private String fileCountry;
    private String fileOffice;

    public String getFileFormatVersion() {
        return fileFormatVersion;
    }

    public void setFileFormatVersion(String fileFormatVersion) {
        this.fileFormatVersion = fileFormatVersion;
    }

    public String getFileCopyRight() {
        return fileCopyRight;
    }

    public void setFileCopyRight(String fileCopyRight) {
        this.fileCopyRight = fileCopyRight;
    }

    public String getFileFormatCreateTime() {
        return fileFormatCreateTime;
    }

    public void setFileFormatCreateTime(String fileFormatCreateTime) {
        this.fileFormatCreateTime = fileFormatCreateTime;
    }

    public String getFileFormatIssuer() {
        return fileFormatIssuer;
    }

    public void setFileFormatIssuer(String fileFormatIssuer) {
        this.fileFormatIssuer = fileFormatIssuer;
    }

    public String getSwUpgradeDueDate() {
        return swUpgradeDueDate;
    }

    public void setSwUpgradeDueDate(String swUpgradeDueDate) {
        this.swUpgradeDueDate = swUpgradeDueDate;
    }

    public String getFileCustom() {
        return fileCustom;
    }

    public void setFileCustom(String fileCustom) {
        this.fileCustom = fileCustom;
    }

    public String getFileCountry() {
        return fileCountry;
    }

    public void setFileCountry(String fileCountry) {
        this.fileCountry = fileCountry;
    }

    public String getFileOffice() {
        return fileOffice;
    }

    public void setFileOffice(String fileOffice) {
        this.fileOffice = fileOffice;
    }
}
