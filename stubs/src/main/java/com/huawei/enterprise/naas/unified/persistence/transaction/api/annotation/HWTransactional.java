// Stand-in for the platform's transaction annotation (transaction package copy), handled like the hibernate one.
package com.huawei.enterprise.naas.unified.persistence.transaction.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface HWTransactional {
}
