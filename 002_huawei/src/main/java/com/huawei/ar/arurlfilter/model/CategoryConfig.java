package com.huawei.ar.arurlfilter.model;

/**
 * One URL category of the filter: its ID and, as resolved from the category profile, its name.
 */
public class CategoryConfig {
    // 分类ID
    private Integer categoryId;

    // 分类名称
    private String categoryName;

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
