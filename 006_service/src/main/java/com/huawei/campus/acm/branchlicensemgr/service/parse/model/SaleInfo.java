/*
 * Holds one sales line: an SBOM name with Chinese and English descriptions, a single BBOM name, a
 * list of BBOM names and an int total. Values are stored exactly as the setters receive them.
 * Nothing links bbomName to bbomList or checks totalNum against the list size.
 */
package com.huawei.campus.acm.branchlicensemgr.service.parse.model;

import java.io.Serializable;
import java.util.List;

public class SaleInfo implements Serializable {
    private static final long serialVersionUID = 1308017560097662397L;
    private String sbomName;
    /**
     * The setter keeps the passed list itself, so the caller and this object share one list.
     */
    private List<String> bbomList;
    private String bbomName;
    /**
     * Primitive int, so an unset total reads as 0 rather than null. It is not derived from
     * bbomList.
     */
    private int totalNum;
    private String sbomCHDesc;
    private String sbomENDesc;

    @Override
    public String toString() {
        // Prints all six values in field order, with "null" for unset references. bbomList prints
        // through List.toString, for example "[b1, b2]".
        return "SaleInfo(sbomName="
                + this.getSbomName()
                + ", bbomList="
                + this.getBbomList()
                + ", bbomName="
                + this.getBbomName()
                + ", totalNum="
                + this.getTotalNum()
                + ", sbomCHDesc="
                + this.getSbomCHDesc()
                + ", sbomENDesc="
                + this.getSbomENDesc()
                + ")";
    }

    public String getSbomName() {
        return sbomName;
    }

    public List<String> getBbomList() {
        return bbomList;
    }

    public String getBbomName() {
        return bbomName;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public String getSbomCHDesc() {
        return sbomCHDesc;
    }

    public String getSbomENDesc() {
        return sbomENDesc;
    }

    public void setSbomName(String sbomName) {
        this.sbomName = sbomName;
    }

    public void setBbomList(List<String> bbomList) {
        this.bbomList = bbomList;
    }

    public void setBbomName(String bbomName) {
        this.bbomName = bbomName;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setSbomCHDesc(String sbomCHDesc) {
        this.sbomCHDesc = sbomCHDesc;
    }

    public void setSbomENDesc(String sbomENDesc) {
        this.sbomENDesc = sbomENDesc;
    }
}
