// Stand-in for the platform's transaction annotation; net.campusctl.platform.PlatformConfig runs annotated bean
// methods in one Hibernate transaction (HWHibernateUtil.begin/end).
package com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface HWTransactional {
    Propagation propagation() default Propagation.REQUIRED;

    boolean globalTransShield() default false;
}
