/*
 * Reads tenant parameter values from the parameter-config service through a Guava LoadingCache
 * whose entries expire 20 seconds after they are written. A lookup builds the key
 * tenantId#parameterKey#flag, and the cache loader splits it back into the service arguments. The
 * loader hands the query to ServiceMetricAspect as a proceeding join point whose closure runs the
 * real remote call. getParameterConfigFromCache asks with the flag true and, if that output is
 * missing or has a non-"0" errcode, asks again with false through the same cache. Two helpers turn
 * specific parameter keys into booleans.
 */
package com.huawei.campus.compoent.aaa.min.util;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.metric.watch.impl.aspect.ServiceMetric;
import com.huawei.campus.metric.watch.impl.aspect.ServiceMetricAspect;
import com.huawei.campus.paramterconfig.client.api.ParamterconfigApi;
import com.huawei.campus.paramterconfig.client.model.ParamterConfigApiOutput;
import com.huawei.campus.paramterconfig.client.model.ParamterConfigDto;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ParameterConfigApiUtil {
    /**
     * LOGGER
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(ParameterConfigApiUtil.class);

    /**
     * cache过期时间
     */
    private static final long EXPIRED_TIME = 20L;

    /**
     * INDEX_2
     */
    private static final int INDEX_2 = 2;

    /**
     * ENABLE
     */
    private static final int ENABLE = 1;

    /**
     * PARAMETERCONFIGS
     */
    private static final LoadingCache<String, Optional<ParamterConfigApiOutput>> PARAMETERCONFIGS = CacheBuilder
            .newBuilder().expireAfterWrite(EXPIRED_TIME, TimeUnit.SECONDS).build(new HttpServerCacheLoader());

    /**
     * ParameterConfigApiUtil
     */
    private ParameterConfigApiUtil() {
    }

    /**
     * getParameterConfigApi
     *
     * @param tenantId     tenantId
     * @param paramterKey  paramterKey
     * @param fetchFromRam true 读取缓存数据
     * @return ParamterConfigApiOutput
     */
    private static ParamterConfigApiOutput getParameterConfigApi(String tenantId, String paramterKey,
                                                                 Boolean fetchFromRam) {
        // Guava rejects null values from a loader, so a missing or failed result is stored as
        // Optional.empty. That empty entry also lives up to 20 seconds, so a failure for the same
        // key is not retried sooner.
        try {
            // Key example: tenant t1, key config.mac.priority.auth and flag true give
            // "t1#config.mac.priority.auth#true". Neither tenantId nor paramterKey may contain
            // "#", or the loader's split puts the values in the wrong slots.
            Optional<ParamterConfigApiOutput> output =
                    PARAMETERCONFIGS.get(tenantId + "#" + paramterKey + "#" + fetchFromRam);
            // An empty Optional becomes null, the same value returned when get throws
            // ExecutionException.
            if (!output.isPresent()) {
                return null;
            }
            return output.get();
        } catch (ExecutionException e) {
            // 走缓存，失败不重新抛。让catch他的方法处理
            LOGGER.debug("PARAMETERCONFIGS cache error", e);
            return null;
        }
    }

    /**
     * getParameterConfigFromCache
     *
     * @param tenantId     tenantId
     * @param parameterKey parameterKey
     * @return parameter value
     */
    public static String getParameterConfigFromCache(String tenantId, String parameterKey) {
        // The true flag is part of the cache key, so this lookup and the fallback below are held
        // as separate cache entries.
        ParamterConfigApiOutput output = getParameterConfigApi(tenantId, parameterKey, true);
        if (null != output && "0".equals(output.getErrcode())) {
            // With errcode "0", only the first config entry is read. An empty list or a null first
            // value returns null without trying the fallback.
            if (CollectionUtil.isCollectionEmpty(output.getParamConfigs())
                    || null == output.getParamConfigs().get(0).getParamterValue()) {
                LOGGER.debug("ParamterconfigApiService null result.");
                return null;
            }
            return output.getParamConfigs().get(0).getParamterValue();
        } else {
            // A null output or any other errcode triggers the second lookup with the flag false.
            return getParameterConfigFromDb(tenantId, parameterKey);
        }
    }

    /**
     * getParameterConfigFromDb
     *
     * @param tenantId     tenantId
     * @param parameterKey parameterKey
     * @return parameter value
     */
    private static String getParameterConfigFromDb(String tenantId, String parameterKey) {
        LOGGER.info("Begin to load Paramterconfig from db.");
        ParamterConfigApiOutput output = getParameterConfigApi(tenantId, parameterKey, false);
        // The success test matches the one above, but here a null value in the first entry is
        // returned as is.
        if (null != output && "0".equals(output.getErrcode())) {
            List<ParamterConfigDto> paramConfigs = output.getParamConfigs();
            if (CollectionUtil.isCollectionEmpty(paramConfigs)) {
                LOGGER.error("Query data form ParamterconfigApiService null result.");
                return null;
            }
            return paramConfigs.get(0).getParamterValue();
        }
        return null;
    }

    /**
     * 判断MAC跨Portal功能是否打开
     *
     * @param tenantId tenantId
     * @return 值为1是开启
     */
    public static boolean portalMacCrossSiteEnable(String tenantId) {
        // The stored value must be an integer string, since Integer.parseInt throws
        // NumberFormatException otherwise. "1" gives true, "0" or "2" give false, and a value
        // StringUtil.isStringEmpty reports as empty also gives false.
        String result = getParameterConfigFromCache(tenantId, "config.mac.priority.auth");
        if (!StringUtil.isStringEmpty(result)) {
            return Integer.parseInt(result) == ENABLE;
        }
        return false;
    }

    /**
     * 判断mac跨portal认证时是否延长mac认证时间
     *
     * @param tenantId tenantId
     * @return boolean
     */
    public static boolean portalMacPeriodExtend(String tenantId) {
        String macExtend = getParameterConfigFromCache(tenantId, "config.mac.priority.period.extend");
        // "true" in any letter case enables the extension. Null or any other text gives false,
        // because equalsIgnoreCase returns false for null.
        return "true".equalsIgnoreCase(macExtend);
    }

    /**
     * HttpServerCacheLoader
     *
     */
    static class HttpServerCacheLoader extends CacheLoader<String, Optional<ParamterConfigApiOutput>> {
        /**
         * Static description of the getParamterConfig execution, built once by ajc$preClinit and
         * reused for every join point.
         */
        private static JoinPoint.StaticPart ajc$tjp_0;

        /**
         * Holds the ServiceMetric annotation of getParamterConfig after its first reflective
         * lookup, so later calls skip reflection.
         */
        private static Annotation ajc$anno$0;

        static {
            // Runs when the class initializes, before any load, so ajc$tjp_0 is set before
            // getParamterConfig uses it.
            ajc$preClinit();
        }

        private HttpServerCacheLoader() {
        }

        /**
         * Guava calls this on a cache miss. The two service exceptions are logged and cached as
         * Optional.empty instead of failing the get; other exceptions propagate out of load.
         */
        @Override
        @Nonnull
        public Optional<ParamterConfigApiOutput> load(@Nonnull String key) {
            try {
                ParamterConfigApiOutput output = getParamterConfig(key);
                return Optional.ofNullable(output);
            } catch (FrameworkException | ServiceException e) {
                LOGGER.error("getParamterConfigApi has an error: ", e);
                return Optional.empty();
            }
        }

        /**
         * getParamterConfig
         *
         * @param key key
         * @return ParamterConfigApiOutput
         * @throws FrameworkException   FrameworkException
         * @throws ServiceException ServiceException
         */
        @ServiceMetric(metricName = "QueryParamConfigInfo", isNullAbnormal = true)
        private ParamterConfigApiOutput getParamterConfig(String key) throws FrameworkException, ServiceException {
            // 通过ServiceMetricAspect环绕执行实际查询
            try {
                // The join point records this loader as both this and target, with key as the only
                // argument.
                JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, key);
                ServiceMetricAspect aspect = ServiceMetricAspect.aspectOf();
                // The slot order must match what the closure's run reads: loader at 0, key at 1,
                // join point at 2.
                Object[] state = new Object[3];
                state[0] = this;
                state[1] = key;
                state[2] = point;
                AroundClosure closure = new ParameterConfigApiUtil$HttpServerCacheLoader$AjcClosure1(state);
                ProceedingJoinPoint proceedingPoint = closure.linkClosureAndJoinPoint(69648);
                Annotation annotation = ajc$anno$0;
                // The annotation is looked up reflectively on the first call and kept in
                // ajc$anno$0 for later calls.
                if (annotation == null) {
                    annotation = HttpServerCacheLoader.class.getDeclaredMethod("getParamterConfig", String.class)
                            .getAnnotation(ServiceMetric.class);
                    ajc$anno$0 = annotation;
                }
                // The aspect's dotAround receives the proceeding join point and the annotation,
                // and its return value is cast back to the output type.
                return (ParamterConfigApiOutput) aspect.dotAround(proceedingPoint, (ServiceMetric) annotation);
            } catch (Throwable throwable) {
                // Any Throwable, including the two checked service exceptions, is rethrown
                // unchanged, so load's catch clause still matches them.
                throw rethrow$(throwable);
            }
        }

        /**
         * Performs the real query and is reached only through the closure's run.
         */
        static final ParamterConfigApiOutput getParamterConfig_aroundBody0(HttpServerCacheLoader loader, String key,
                JoinPoint point) throws FrameworkException, ServiceException {
            // key格式: tenantId#paramterKey#fromCache
            String[] values = key.split("#");
            // A fresh client is created for each load, and the second argument passed to the
            // service is always null.
            ParamterconfigApi paramterconfigApi = InnerServiceFactory.getInstance().create(ParamterconfigApi.class);
            return paramterconfigApi.getParamterConfigApi(values[0], null, values[1], Boolean.valueOf(values[INDEX_2]));
        }

        /**
         * Builds the static join-point description for getParamterConfig from its method name,
         * owning class, String parameter named key, declared exceptions and return type.
         */
        private static void ajc$preClinit() {
            Factory factory = new Factory("ParameterConfigApiUtil.java", HttpServerCacheLoader.class);
            ajc$tjp_0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("2", "getParamterConfig",
                    "com.huawei.campus.compoent.aaa.min.util.ParameterConfigApiUtil$HttpServerCacheLoader",
                    "java.lang.String", "key",
                    "com.huawei.campus.security.exception.FrameworkException:com.huawei.bsp.remoteservice.exception.ServiceException",
                    "com.huawei.campus.paramterconfig.client.model.ParamterConfigApiOutput"), 72);
        }

        /**
         * Casts the Throwable to an inferred unchecked type parameter and throws it, so checked
         * exceptions leave without being declared or wrapped. The RuntimeException return type is
         * never produced; it only lets callers write throw in front of the call.
         */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
