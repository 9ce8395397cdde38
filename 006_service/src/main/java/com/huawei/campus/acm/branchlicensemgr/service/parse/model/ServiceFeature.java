/*
 * Holds the service feature entry: product, feature, esn, an Attribute and two version strings
 * kept as raw text. Setters store the given references and getters return them.
 */
package com.huawei.campus.acm.branchlicensemgr.service.parse.model;

import java.io.Serializable;

/**
 * ServiceFeature
 *
 */
public class ServiceFeature implements Serializable {
    private static final long serialVersionUID = 6427650231143123713L;

    private String product;

    private String feature;

    private String esn;

    /**
     * Attribute's bracketed toString appears inside this object's toString output.
     */
    private Attribute attribute;

    private String productionVersion;

    /**
     * Stored as text with no parsing or format check.
     */
    private String libver;

    @Override
    public String toString() {
        // Prints product, feature, attribute, productionVersion and libver. The esn field is left
        // out of this string, so it does not appear in logged output.
        return "ServiceFeature(product="
                + this.getProduct()
                + ", feature="
                + this.getFeature()
                + ", attribute="
                + this.getAttribute()
                + ", productionVersion="
                + this.getProductionVersion()
                + ", libver="
                + this.getLibver()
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

    public Attribute getAttribute() {
        return attribute;
    }

    public String getProductionVersion() {
        return productionVersion;
    }

    public String getLibver() {
        return libver;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    /**
     * esn is reachable only through getEsn, since toString skips it.
     */
    public void setEsn(String esn) {
        this.esn = esn;
    }

    public void setAttribute(Attribute attribute) {
        this.attribute = attribute;
    }

    public void setProductionVersion(String productionVersion) {
        this.productionVersion = productionVersion;
    }

    public void setLibver(String libver) {
        this.libver = libver;
    }
}
