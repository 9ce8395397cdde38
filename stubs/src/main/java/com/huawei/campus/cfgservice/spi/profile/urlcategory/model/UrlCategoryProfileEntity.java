// Stand-in for the profile service's URL category: ID, type ("0" predefined) and names.
package com.huawei.campus.cfgservice.spi.profile.urlcategory.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class UrlCategoryProfileEntity {
    private Integer categoryId;

    private String type;

    private String nameCn;

    private String nameEn;
}
