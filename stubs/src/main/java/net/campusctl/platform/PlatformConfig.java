// The platform beans the parts run on: the bean lookup, the cache service, the database (DataSource and the Hibernate registry),
// @HWTransactional transactions, the component starter, and the shutdown of pools and database.
package net.campusctl.platform;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.cache.service.CacheServiceMgr;
import com.huawei.campus.cache.service.ICacheService;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HWHibernateUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.NonHWTransactional;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.Propagation;

import org.aopalliance.intercept.MethodInterceptor;
import org.postgresql.ds.PGSimpleDataSource;
import org.springframework.aop.Advisor;
import org.springframework.aop.TargetSource;
import org.springframework.aop.framework.autoproxy.DefaultAdvisorAutoProxyCreator;
import org.springframework.aop.support.ComposablePointcut;
import org.springframework.aop.support.DefaultPointcutAdvisor;
import org.springframework.aop.support.annotation.AnnotationMatchingPointcut;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.annotation.AnnotatedElementUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.sql.DataSource;

@Configuration
public class PlatformConfig implements ApplicationContextAware, DisposableBean {
    private static final Class<com.huawei.enterprise.naas.unified.persistence.transaction.api.annotation.HWTransactional>
        TX2 = com.huawei.enterprise.naas.unified.persistence.transaction.api.annotation.HWTransactional.class;

    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException {
        SpringBeanFactory.setContext(context);
    }

    @Bean
    public static DataSource dataSource() {
        PGSimpleDataSource dataSource = new PGSimpleDataSource();
        dataSource.setURL(DbSettings.url());
        dataSource.setUser(DbSettings.user());
        dataSource.setPassword(DbSettings.password());
        return dataSource;
    }

    /** Beans are made one by one by ComponentStarter, so a part's failing bean does not stop the others. */
    @Bean
    public static BeanFactoryPostProcessor createBeansOneByOne() {
        return factory -> {
            for (String name : factory.getBeanDefinitionNames()) {
                // this configuration itself is made at once: it hands the context to SpringBeanFactory
                factory.getBeanDefinition(name).setLazyInit(!"platformConfig".equals(name));
            }
        };
    }

    @Bean
    public static ICacheService cacheService() {
        return CacheServiceMgr.getCacheService();
    }

    @Bean
    public static ComponentStarter componentStarter() {
        return new ComponentStarter();
    }

    /**
     * Proxies by subclass, so beans stay reachable by their class; a final class can't be subclassed and is left
     * as it is (its DAO calls then run in transactions of their own).
     */
    @Bean
    public static DefaultAdvisorAutoProxyCreator hwTransactionalProxyCreator() {
        DefaultAdvisorAutoProxyCreator creator = new DefaultAdvisorAutoProxyCreator() {
            private static final long serialVersionUID = 1L;

            @Override
            protected Object[] getAdvicesAndAdvisorsForBean(Class<?> beanClass, String beanName, TargetSource source) {
                return Modifier.isFinal(beanClass.getModifiers()) ? DO_NOT_PROXY
                    : super.getAdvicesAndAdvisorsForBean(beanClass, beanName, source);
            }
        };
        creator.setProxyTargetClass(true);
        return creator;
    }

    /** Runs methods marked @HWTransactional (on the method or its class) in one Hibernate transaction. */
    @Bean
    public static Advisor hwTransactionalAdvisor() {
        ComposablePointcut pointcut = new ComposablePointcut(new AnnotationMatchingPointcut(null, HWTransactional.class, true))
            .union(new AnnotationMatchingPointcut(HWTransactional.class, true))
            .union(new AnnotationMatchingPointcut(null, TX2, true))
            .union(new AnnotationMatchingPointcut(TX2, true));
        MethodInterceptor interceptor = invocation -> {
            Method method = invocation.getMethod();
            if (method.isAnnotationPresent(NonHWTransactional.class)) {
                return invocation.proceed();
            }
            HWTransactional tx = AnnotatedElementUtils.findMergedAnnotation(method, HWTransactional.class);
            if (tx == null) {
                tx = AnnotatedElementUtils.findMergedAnnotation(method.getDeclaringClass(), HWTransactional.class);
            }
            HWHibernateUtil.begin(tx != null && tx.propagation() == Propagation.REQUIRED_NEW);
            boolean failed = true;
            try {
                Object result = invocation.proceed();
                failed = false;
                return result;
            } finally {
                HWHibernateUtil.end(failed);
            }
        };
        return new DefaultPointcutAdvisor(pointcut, interceptor);
    }

    @Override
    public void destroy() {
        ManagedExecutors.getInstance().shutdownAll();
        HWHibernateUtil.shutdown();
    }
}
