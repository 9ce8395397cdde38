/*
 * Carries one application selected in a firewall traffic policy: the raw name, category and
 * sub-category, each with a display variant, plus a flag. FwTrafficPolicyConfig fills the display
 * variants from an application name map, falling back to the raw value. It sets the flag when a
 * non-empty name is missing from that map. Only the raw fields are sent back into the device
 * model.
 */
package com.huawei.fw.fwtrafficpolicy.mode;

/**
 * application.<br>
 * 
 */
public class ApplicationConfig {
    /**
     * name.
     */
    private String name;

    /**
     * name中文.
     */
    private String nameCN;

    /**
     * Category.
     */
    private String category;

    /**
     * Category中文.
     */
    private String categoryCN;

    /**
     * SubCategory.
     */
    private String subCategory;

    /**
     * SubCategory中文.
     */
    private String subCategoryCN;

    /**
     * Set to true only when the application name is non-empty and absent from the name map. It
     * defaults to false otherwise.
     */
    private boolean abandoned;

    public String getName() {
        return name;
    }

    public String getNameCN() {
        return nameCN;
    }

    public String getCategory() {
        return category;
    }

    public String getCategoryCN() {
        return categoryCN;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public String getSubCategoryCN() {
        return subCategoryCN;
    }

    public boolean isAbandoned() {
        return abandoned;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameCN(String nameCN) {
        this.nameCN = nameCN;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryCN(String categoryCN) {
        this.categoryCN = categoryCN;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public void setSubCategoryCN(String subCategoryCN) {
        this.subCategoryCN = subCategoryCN;
    }

    public void setAbandoned(boolean abandoned) {
        this.abandoned = abandoned;
    }
}
