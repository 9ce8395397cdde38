/*
 * Holds one application's name, subcategory and category, each paired with a CN-suffixed text, and
 * offers one shared instance through getInstance. Equality compares only category, subcategory and
 * name: a null field on the receiver matches any value on the other object. The CN fields take no
 * part in matching and appear only in toString.
 */
package com.huawei.common.policybasedroute;

public class ApplicationConfig {
    /**
     * Created when the class loads, and getInstance always returns this same object, so a setter
     * called through it changes what every caller of getInstance sees.
     */
    private static ApplicationConfig applicationInstance = new ApplicationConfig();

    private String name;

    private String nameCN;

    private String subCategory;

    private String subCategoryCN;

    private String category;

    private String categoryCN;

    public static ApplicationConfig getInstance() {
        return applicationInstance;
    }

    @Override
    public String toString() {
        return "arpbrApplication: name = " + name + ", nameCN = " + nameCN + ", category = " + category
                + ", categoryCN = " + categoryCN + ", subCategory = " + subCategory + ", subCategoryCN = "
                + subCategoryCN;
    }

    @Override
    public boolean equals(Object anObject) {
        if (this == anObject) {
            return true;
        }
        if (anObject instanceof ApplicationConfig) {
            ApplicationConfig application = (ApplicationConfig) anObject;
            boolean flag = true;
            // Fields are checked in the order category, subCategory, name, and a null on this side
            // skips that check. A null on the argument matches only when this side is null too.
            if (category != null && !category.equals(application.category)) {
                flag = false;
            } else if (subCategory != null && !subCategory.equals(application.subCategory)) {
                flag = false;
            } else {
                // Example: this {category "A", others null} equals {category "A", subCategory "x",
                // name "y"}, but the reverse call returns false because "x" is compared with null.
                if (name == null || name.equals(application.name)) {
                    return flag;
                }
                flag = false;
            }
            return flag;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Any of the three fields may be a null wildcard in equals, so no field can take part in
        // the hash without splitting objects that equals reports equal; all instances share one hash.
        return 0;
    }

    public String getName() {
        return name;
    }

    public String getNameCN() {
        return nameCN;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public String getSubCategoryCN() {
        return subCategoryCN;
    }

    public String getCategory() {
        return category;
    }

    public String getCategoryCN() {
        return categoryCN;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameCN(String nameCN) {
        this.nameCN = nameCN;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public void setSubCategoryCN(String subCategoryCN) {
        this.subCategoryCN = subCategoryCN;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryCN(String categoryCN) {
        this.categoryCN = categoryCN;
    }
}
