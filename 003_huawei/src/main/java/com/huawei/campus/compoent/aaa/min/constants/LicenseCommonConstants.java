package com.huawei.campus.compoent.aaa.min.constants;

import com.google.common.collect.ImmutableMap;

/**
 * LicenseCommonConstants
 */

public interface LicenseCommonConstants {
    /**
     * BRANCH_SUB
     */
    String BRANCH_SUB = "branchsubscription";

    /**
     * BRANCH_PER
     */
    String BRANCH_PER = "branchpermanent";

    /**
     * CLOUD_SUB
     */
    String CLOUD_SUB = "cloudsubscription";

    /**
     * SNS
     */
    String SNS = "sns";

    /**
     * TABLE GLOBAL
     */
    String TBL_GLOBAL = "tbl_global";

    /**
     * TABLE TENANT
     */
    String TBL_TENANT = "tbl_tenant";
    /**
     * RESOURCE_ID_ENDPOINT
     */
    String RESOURCE_ID_ENDPOINT = "Endpoint Plug And Play";

    /**
     * MODE
     */
    String MODE = "MODE_CACHE_KEY";
    /**
     * 不同场景下license控制配置
     */
    ImmutableMap<String, String> MODE_MAP =
        ImmutableMap.of(BRANCH_SUB, TBL_GLOBAL, BRANCH_PER, SNS, CLOUD_SUB, TBL_GLOBAL);

}
