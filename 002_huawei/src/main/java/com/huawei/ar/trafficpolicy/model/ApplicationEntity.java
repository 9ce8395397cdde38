/*
 * An application a rule matches, named by category, subcategory and name, each with a CN
 * counterpart, plus a nullable abandoned flag.
 */
package com.huawei.ar.trafficpolicy.model;

import lombok.Data;

/**
 * 规则匹配的应用
 */
@Data
public class ApplicationEntity {
    private String category;

    private String subCategory;

    private String name;

    private String categoryCN;

    private String subCategoryCN;

    private String nameCN;

    private Boolean abandoned;
}
