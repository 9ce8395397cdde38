// Stand-in for the platform's marker that keeps a method out of the class's transaction.
package com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NonHWTransactional {
}
