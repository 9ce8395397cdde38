// Stand-in for the platform's transaction aspect, for code woven by hand: runs the join point in one Hibernate
// transaction (HWHibernateUtil.begin/end), as the @HWTransactional interceptor does for beans.
package com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation;

import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HWHibernateUtil;

import org.aspectj.lang.ProceedingJoinPoint;

public class TransactionalAspect {
    private static final TransactionalAspect INSTANCE = new TransactionalAspect();

    public static TransactionalAspect aspectOf() {
        return INSTANCE;
    }

    public Object methodAnnotation(ProceedingJoinPoint point, HWTransactional transactional) throws Throwable {
        HWHibernateUtil.begin(transactional != null && transactional.propagation() == Propagation.REQUIRED_NEW);
        boolean failed = true;
        try {
            Object result = point.proceed();
            failed = false;
            return result;
        } finally {
            HWHibernateUtil.end(failed);
        }
    }
}
