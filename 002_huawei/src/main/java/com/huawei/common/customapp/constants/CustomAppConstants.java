/*
 * String constants for the custom app feature, including the fully qualified name of the generated
 * CustomAppBusiness class that the handler's BusinessConfig annotation uses as its business
 * identity.
 */
package com.huawei.common.customapp.constants;

/**
 * CustomApp Constant
 *
 */
public final class CustomAppConstants {
    public static final String CUSTOM_APP_BUSINESS = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig"
            + ".customapp.rev191209.CustomAppBusiness";
    
    public static final String LSW = "LSW";
    public static final String STACK_MEMBER = "stack-member";
    public static final String DEVICE_GROUP = "deviceGroup";

    private CustomAppConstants() {
    }
}
