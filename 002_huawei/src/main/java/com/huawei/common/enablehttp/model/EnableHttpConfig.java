/*
 * Holds the nullable enableHttp flag exchanged with the UI and copies it to and from
 * CommonHttpBusiness. The handler builds one from stored data for views and turns one into a
 * builder for changes.
 */
package com.huawei.common.enablehttp.model;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.enablehttp.rev151124.CommonHttpBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.enablehttp.rev151124.CommonHttpBusinessBuilder;

public class EnableHttpConfig {
    private Boolean enableHttp;

    public EnableHttpConfig(CommonHttpBusiness business) {
        // The flag is copied as it is, so a null in the data object stays null here.
        this.enableHttp = business.isEnableHttp();
    }

    public CommonHttpBusinessBuilder convertToCommonHttpBusinessBuilder() {
        CommonHttpBusinessBuilder builder = new CommonHttpBusinessBuilder();
        builder.setEnableHttp(this.enableHttp);
        return builder;
    }

    public Boolean isEnableHttp() {
        return enableHttp;
    }

    public void setEnableHttp(Boolean enableHttp) {
        this.enableHttp = enableHttp;
    }
}
