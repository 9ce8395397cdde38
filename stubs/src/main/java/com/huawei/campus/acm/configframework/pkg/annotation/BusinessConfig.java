// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.pkg.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BusinessConfig {
    String name();

    String businessIdentify() default "";

    NeTypeEnum[] neTypes() default {};

    ObjectTypeEnum[] objectTypes() default {};

    enum NeTypeEnum {
        AP, AR, LSW, FW, COMMON
    }

    enum ObjectTypeEnum {
        DEVICE, DEVICE_GROUP
    }
}
