/*
 * Plain holder for the seven string values of one RADIUS attribute configuration entry, with no
 * checks or defaults. RadiusAdvance fills it from the first generated entry and reads the same
 * seven values back when building its output.
 */
package com.huawei.ap.apsecureauth.model;

/**
 * Radius 属性配置
 *
 */
public class RadiusAttrConfig {

    /**
     * All fields start null and stay null unless a setter is called; null values are passed to the
     * generated builder unchanged.
     */
    private String attributeName;
    private String attributeType;
    private String attributeValue;
    private String optionValue;
    private String macValue;
    private String dot1xValue;
    private String portalValue;

    public String getAttributeName() {
        return attributeName;
    }

    public String getAttributeType() {
        return attributeType;
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public String getOptionValue() {
        return optionValue;
    }

    public String getMacValue() {
        return macValue;
    }

    public String getDot1xValue() {
        return dot1xValue;
    }

    public String getPortalValue() {
        return portalValue;
    }

    /**
     * The setters accept any string, null or empty included, with no validation.
     */
    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public void setAttributeType(String attributeType) {
        this.attributeType = attributeType;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }

    public void setOptionValue(String optionValue) {
        this.optionValue = optionValue;
    }

    public void setMacValue(String macValue) {
        this.macValue = macValue;
    }

    public void setDot1xValue(String dot1xValue) {
        this.dot1xValue = dot1xValue;
    }

    public void setPortalValue(String portalValue) {
        this.portalValue = portalValue;
    }

    /**
     * No equals or hashCode override is defined, so instances compare by identity; this string
     * serves only for display.
     */
    @Override
    public String toString() {
        return "RadiusAttrConfig(attributeName=" + this.getAttributeName() + ", attributeType="
                + this.getAttributeType() + ", attributeValue=" + this.getAttributeValue() + ", optionValue="
                + this.getOptionValue() + ", macValue=" + this.getMacValue() + ", dot1xValue="
                + this.getDot1xValue() + ", portalValue=" + this.getPortalValue() + ")";
    }
}
