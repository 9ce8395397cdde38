/*
 * Closure handed to ServiceMetricAspect for the parameter lookup. Its state array holds the cache
 * loader, the key and the join point in that order, and run passes them to
 * getParamterConfig_aroundBody0, which performs the actual query.
 */
package com.huawei.campus.compoent.aaa.min.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ParameterConfigApiUtil$HttpServerCacheLoader$AjcClosure1 extends AroundClosure {
   public ParameterConfigApiUtil$HttpServerCacheLoader$AjcClosure1(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      return ParameterConfigApiUtil.HttpServerCacheLoader.getParamterConfig_aroundBody0((ParameterConfigApiUtil.HttpServerCacheLoader)state[0], (String)state[1], (JoinPoint)state[2]);
   }
}
