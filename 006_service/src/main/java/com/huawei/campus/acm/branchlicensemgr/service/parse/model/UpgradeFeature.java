/*
 * Holds the upgrade feature entry: product, feature, esn, an Attribute, an update time string and
 * a Comment. Callers can reach the order ID through getComment().getOrderID(). Setters store the
 * given references unchanged.
 */
package com.huawei.campus.acm.branchlicensemgr.service.parse.model;

import java.io.Serializable;

/**
 * UpgradeFeature
 *
 */
public class UpgradeFeature implements Serializable {
    private static final long serialVersionUID = 6378120231121269870L;

    private String product;

    private String feature;

    private String esn;

    private Attribute attrib;

    /**
     * Stored as raw text, with no parsing.
     */
    private String updateTime;

    /**
     * Comment has no toString of its own in the shown code, so this field prints in the Object
     * default form within this object's toString.
     */
    private Comment comment;

    @Override
    public String toString() {
        // Like ServiceFeature, this leaves esn out of the printed string, while CommonFeature
        // includes it.
        return "UpgradeFeature(product="
                + this.getProduct()
                + ", feature="
                + this.getFeature()
                + ", attrib="
                + this.getAttrib()
                + ", updateTime="
                + this.getUpdateTime()
                + ", comment="
                + this.getComment()
                + ")";
    }

    public String getProduct() {
        return product;
    }

    public String getFeature() {
        return feature;
    }

    public String getEsn() {
        return esn;
    }

    public Attribute getAttrib() {
        return attrib;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public Comment getComment() {
        return comment;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public void setEsn(String esn) {
        this.esn = esn;
    }

    public void setAttrib(Attribute attrib) {
        this.attrib = attrib;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }
}
