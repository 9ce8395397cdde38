/*
 * Serializable holder for one custom RADIUS attribute definition, with a getter and setter for
 * each of its seven String fields and no logic of its own; AccountInfoEntity carries a list of
 * these.
 */
package com.huawei.campus.accesscommon.account.entity;

import java.io.Serializable;

/**
 * radius attribute entity, 客制化扩展属性
 */
public class RadiusAttributeEntity implements Serializable {
    /**
     * Serialized forms are matched against this value, so it must change when the field set
     * changes incompatibly.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * The manufacturer number and the attribute number are kept as text, so any numeric check or
     * parsing happens outside this class.
     */
    private String manufacturerNumber;
    private String manufacturer;
    private String attributeNumber;
    private String attributeName;
    private String attributeType;
    private String attributeSource;

    public String getId() {
        return id;
    }

    public String getManufacturerNumber() {
        return manufacturerNumber;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getAttributeNumber() {
        return attributeNumber;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public String getAttributeType() {
        return attributeType;
    }

    public String getAttributeSource() {
        return attributeSource;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setManufacturerNumber(String manufacturerNumber) {
        this.manufacturerNumber = manufacturerNumber;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setAttributeNumber(String attributeNumber) {
        this.attributeNumber = attributeNumber;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public void setAttributeType(String attributeType) {
        this.attributeType = attributeType;
    }

    public void setAttributeSource(String attributeSource) {
        this.attributeSource = attributeSource;
    }
}
