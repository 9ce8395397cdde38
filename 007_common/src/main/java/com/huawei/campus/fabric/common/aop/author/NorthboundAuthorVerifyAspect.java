/*
 * Before a public method runs in a type or method marked NorthboundAuthorVerify, this advice
 * checks that the caller has a tenant and is authorized for all sites. It scans the join point's
 * arguments for the first HttpServletRequest or HttpHeaders. It reads the tenant ID and runs the
 * all-sites check on that one argument, then stops. If there is neither kind of argument, it
 * rejects the call. A static singleton is built when the class initializes and is returned by
 * aspectOf. Any failure while building it is kept as the cause that aspectOf reports.
 */
package com.huawei.campus.fabric.common.aop.author;

import com.huawei.campus.fabric.common.util.domain.DomainUtil;
import com.huawei.campus.fabric.spi.aaa.TokenHelperWrapper;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * The Northbound Author Verify Aspect
 */
@Aspect
@Component
public class NorthboundAuthorVerifyAspect {
    private static final Logger LOG = LoggerFactory.getLogger(NorthboundAuthorVerifyAspect.class);

    /**
     * Holds the error thrown while the singleton was built so that aspectOf can attach it. It
     * stays null on success.
     */
    private static Throwable ajc$initFailureCause;
    public static NorthboundAuthorVerifyAspect ajc$perSingletonInstance;

    static {
        try {
            ajc$postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }

    }

    /**
     * Matches methods annotated directly, and join points inside a type that carries the
     * annotation.
     */
    @Pointcut("@annotation(com.huawei.campus.fabric.common.aop.author.NorthboundAuthorVerify)"
            + "|| @within(com.huawei.campus.fabric.common.aop.author.NorthboundAuthorVerify)")
    public void pointcutOfAnnotations() {
    }

    @Pointcut("execution(public * *(..))")
    public void pointcutOfPublicMethod() {
    }

    /**
     * Before aop verify before each northbound intf execute.
     *
     * @param joinPoint aop join point info.
     * @throws Throwable validator auth exception.
     */
    @Before("pointcutOfAnnotations() && pointcutOfPublicMethod()")
    public void northboundAuthorVerify(JoinPoint joinPoint) throws Throwable {
        // Arguments are checked in order. Only the first request or headers argument is examined,
        // and a later one is ignored.
        for (int i = 0; i < joinPoint.getArgs().length; i++) {
            Object arg = joinPoint.getArgs()[i];
            if (arg instanceof HttpServletRequest) {
                HttpServletRequest servletRequest = (HttpServletRequest) arg;
                // A null tenant ID fails here with the same error as a missing all-sites
                // permission.
                Optional.ofNullable(DomainUtil.getTenantId(servletRequest))
                        .orElseThrow(() -> new ValidatorException("publicinfocode.no.all.site.permission.0x00c8005b"));

                if (!TokenHelperWrapper.ifAuthorizeAllSites(servletRequest)) {
                    throw new ValidatorException("publicinfocode.no.all.site.permission.0x00c8005b");
                }
                LOG.info("Succeeded to verify tenant author.");
                return;
            }
            if (arg instanceof HttpHeaders) {
                HttpHeaders httpHeaders = (HttpHeaders) arg;
                Optional.ofNullable(DomainUtil.getTenantId(httpHeaders))
                        .orElseThrow(() -> new ValidatorException("publicinfocode.no.all.site.permission.0x00c8005b"));
                if (!TokenHelperWrapper.ifAuthorizeAllSites(httpHeaders)) {
                    throw new ValidatorException("publicinfocode.no.all.site.permission.0x00c8005b");
                }
                LOG.info("Succeeded to verify tenant author.");
                return;
            }
        }
        // Reached only when no argument is an HttpServletRequest or HttpHeaders, so such methods
        // are always rejected.
        LOG.error("Failed to verify tenant author.");
        throw new ValidatorException("publicinfocode.no.all.site.permission.0x00c8005b");
    }

    public static NorthboundAuthorVerifyAspect aspectOf() {
        // The instance is null only if the static initializer failed. In that case the stored
        // cause is passed on with the exception.
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.huawei.campus.fabric.common.aop.author.NorthboundAuthorVerifyAspect"
                    , ajc$initFailureCause);
        } else {
            return ajc$perSingletonInstance;
        }
    }

    public static boolean hasAspect() {
        if (ajc$perSingletonInstance != null) {
            return true;
        } else {
            return false;
        }
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new NorthboundAuthorVerifyAspect();
    }
}
