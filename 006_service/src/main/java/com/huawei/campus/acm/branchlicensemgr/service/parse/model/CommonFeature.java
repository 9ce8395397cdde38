/*
 * Groups one feature entry's identifiers (product, feature, esn) with an Attribute, a Comment and
 * two string-to-Integer maps. It is a plain holder: each setter stores the reference it is given
 * and each getter returns it unchanged. toString joins all seven values, reading them through the
 * getters.
 */
package com.huawei.campus.acm.branchlicensemgr.service.parse.model;

import java.io.Serializable;
import java.util.Map;

/**
 * CommonFeature
 *
 */
public class CommonFeature implements Serializable {
    private static final long serialVersionUID = 6638051504115128189L;

    private String product;

    private String feature;

    private String esn;

    /**
     * Attribute's own toString supplies the bracketed part of this object's toString output.
     */
    private Attribute attrib;

    /**
     * Comment defines no toString in the shown code, so this field prints in the Object default
     * class-name-and-hash form.
     */
    private Comment comment;

    /**
     * The setter keeps the caller's map itself, not a copy, so changes the caller makes afterwards
     * show through this getter. The same holds for functionMap.
     */
    private Map<String, Integer> resourceMap;

    private Map<String, Integer> functionMap;

    @Override
    public String toString() {
        // Any null field prints as "null". Maps print through Map.toString as "{key=value, ...}".
        return "CommonFeature(product="
                + this.getProduct()
                + ", feature="
                + this.getFeature()
                + ", esn="
                + this.getEsn()
                + ", attrib="
                + getAttrib()
                + ", comment="
                + getComment()
                + ", resourceMap="
                + getResourceMap()
                + ", functionMap="
                + getFunctionMap()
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

    public Comment getComment() {
        return comment;
    }

    public Map<String, Integer> getResourceMap() {
        return resourceMap;
    }

    public Map<String, Integer> getFunctionMap() {
        return functionMap;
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

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public void setResourceMap(Map<String, Integer> resourceMap) {
        this.resourceMap = resourceMap;
    }

    public void setFunctionMap(Map<String, Integer> functionMap) {
        this.functionMap = functionMap;
    }
}
