/*
 * Splits one comma-separated string into site, contract number and activation ID. getOrderID then
 * derives an order ID from the activation ID. The fields can also be replaced later through the
 * setters.
 */
package com.huawei.campus.acm.branchlicensemgr.service.parse.model;

import java.io.Serializable;

public class Comment implements Serializable {
    private static final long serialVersionUID = -4233689854806901368L;
    /**
     * The three index constants pick positions 0, 1 and 2 of the split string. COMMENT_SPLIT_LEN
     * is the minimum part count the constructor accepts.
     */
    private static final int SITE = 0;
    private static final int CONTACT_NUM = 1;
    private static final int ACTIVATION_ID = 2;
    private static final int COMMENT_SPLIT_LEN = 3;
    /**
     * 站点
     */
    private String site;

    /**
     * 合同
     */
    private String contractNum;

    /**
     * 激活号
     */
    private String activationID;

    /**
     * For "S1,C9,123-45" this gives site "S1", contractNum "C9" and activationID "123-45". Any
     * part after the third is ignored. With fewer than three parts it returns early and leaves all
     * three fields null. A null argument throws NullPointerException from split.
     */
    public Comment(String comment) {
        String[] info = comment.split(",");
        if (info.length < COMMENT_SPLIT_LEN) {
            return;
        }

        this.site = info[SITE];
        this.contractNum = info[CONTACT_NUM];
        this.activationID = info[ACTIVATION_ID];
    }

    /**
     * 订单号
     */
    public String getOrderID() {
        // Takes the text before the first hyphen, so "123-45" gives "123". If there is no hyphen,
        // indexOf returns -1 and substring throws StringIndexOutOfBoundsException. If activationID
        // is null, it throws NullPointerException.
        return this.activationID.substring(0, activationID.indexOf("-"));
    }

    public String getSite() {
        return site;
    }

    public String getContractNum() {
        return contractNum;
    }

    public String getActivationID() {
        return activationID;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setContractNum(String contractNum) {
        this.contractNum = contractNum;
    }

    public void setActivationID(String activationID) {
        this.activationID = activationID;
    }
}
