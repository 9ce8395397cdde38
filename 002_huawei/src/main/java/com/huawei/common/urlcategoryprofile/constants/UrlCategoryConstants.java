/*
 * Holds the fully qualified name of the generated category URL business class as a string
 * constant, and the private constructor keeps the holder from being instantiated.
 */
package com.huawei.common.urlcategoryprofile.constants;

/**
 * . URL Category 常量
 *
 */
public final class UrlCategoryConstants {

    /**
     * URL分类
     */
    public static final String URL_CATEGORY_PROFILE_FEATURE_PACKAGE_NAME =
        "org.opendaylight.yang.gen.v1.com.huawei"
            + ".campus.acm.deviceconfig.categoryurl.rev180528.CategoryurlBusiness";

    private UrlCategoryConstants() {

    }
}
