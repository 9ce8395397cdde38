/*
 * Wraps a list of UrlCategoryProfile objects in one object. The field is package-private, and the
 * setter stores the given list reference as it is.
 */
package com.huawei.common.urlcategoryprofile.model;

import java.util.List;

/**
 * . UrlCategoryProfileDto装配模型
 *
 */
public class UrlCategoryProfileDto {
    List<UrlCategoryProfile> urlCategoryProfile;

    @Override
    public String toString() {
        return "UrlCategoryProfileDto(urlCategoryProfile=" + this.getUrlCategoryProfile() + ")";
    }

    public List<UrlCategoryProfile> getUrlCategoryProfile() {
        return this.urlCategoryProfile;
    }

    public void setUrlCategoryProfile(List<UrlCategoryProfile> urlCategoryProfile) {
        this.urlCategoryProfile = urlCategoryProfile;
    }
}
