/*
 * Spring AspectJ advice that runs before every method annotated with PageSizeValidator. It reads
 * the method's second argument as a query-parameter map and rejects a pageSize above 200 with a
 * ValidatorException.
 */
package com.huawei.common.util;

import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import javax.ws.rs.core.MultivaluedMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 分页每页最大条数校验切面
 */
@Aspect
@Component
public class PageSizeAspect {
    private static final Logger log = LoggerFactory.getLogger(PageSizeAspect.class);

    /**
     * Names the join points that beforeMethod advises: methods carrying the PageSizeValidator
     * annotation.
     */
    @Pointcut("@annotation(com.huawei.common.util.PageSizeValidator)")
    public void validate() {
        log.debug("init");
    }

    @Before("validate()")
    public void beforeMethod(JoinPoint joinPoint) throws ValidatorException {
        Object[] req = joinPoint.getArgs();
        // Only the second argument is checked; if it is absent or not a MultivaluedMap, the call
        // goes ahead unchecked.
        if (req.length > 1 && req[1] instanceof MultivaluedMap) {
            MultivaluedMap queryMap = (MultivaluedMap) req[1];
            String pageSize = StringUtil.trimString((String) queryMap.getFirst("pageSize"));
            // A pageSize of 250 throws and 200 passes; a value that isCanParseInt rejects also
            // passes, because only parsable values are compared.
            if (ConfigPackgeUtil.isCanParseInt(pageSize) && Integer.parseInt(pageSize) > 200) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{"pageSize"});
            }
        }
    }
}
