/*
 * Static helpers for AP static route business models and paged queries. buildBusinessData wraps a
 * route list in a single StaticRoutes element and builds an ApStaticrouteBusiness.
 * deleteStaticRoute and isConfigNotEmpty read only that first StaticRoutes element;
 * deleteStaticRoute first passes its config through generateConvertConfig, which turns any
 * DataObject into an ApStaticrouteBusiness or an empty one. getPageIndex and getPageSize parse
 * query parameters: they fall back to defaults when the map is null or the value is not an int,
 * and they reject ints outside the allowed range.
 */
package com.huawei.ap.apstaticroute.util;

import com.huawei.campus.acm.configframework.model.IConfigCommonConstants;
import com.huawei.common.staticroute.CommonStaticRouteBusinessUtil;
import com.huawei.common.util.IStaticRouteErrorConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apstaticroute.rev180525.ApStaticrouteBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apstaticroute.rev180525.ApStaticrouteBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524._static.route.info.StaticRoute;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524._static.route.info.StaticRouteBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524.common._static.route.StaticRoutes;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524.common._static.route._static.routes.StaticRouteInfos;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ApStaticRouteUtil implements IStaticRouteErrorConstants, IConfigCommonConstants {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApStaticRouteUtil.class);

    /**
     * Page size must lie within 1 to 100 inclusive; a missing or unparsable value gives 20 for the
     * size and 1 for the index.
     */
    private static final int DEFAULT_PAGE_SIZE = 20;

    private static final int DEFAULT_PAGE_INDEX = 1;

    private static final int MAX_PAGE_SIZE = 100;

    private static final int MIN_PAGE_SIZE = 1;

    private static final String PARAM_PAGE_INDEX = "pageIndex";

    private static final String PARAM_PAGE_SIZE = "pageSize";

    private ApStaticRouteUtil() {
    }

    /**
     * 设置公共业务模型
     * @param apRouterBuilder 路由
     * @param staticRoute 静态路由
     * @return AP静态路由业务模型
     */
    public static ApStaticrouteBusiness buildBusinessData(ApStaticrouteBusinessBuilder apRouterBuilder,
            List<StaticRoute> staticRoute) {
        // A null list returns null rather than a business with no routes; an empty list still
        // builds.
        if (null == staticRoute) {
            return null;
        }
        List<StaticRoutes> staticRoutes = new ArrayList<>();
        // All routes go into one StaticRoutes element, which matches the readers in this class
        // that look only at index 0.
        staticRoutes.add(CommonStaticRouteBusinessUtil.buildBusinessData(staticRoute));
        // This changes the caller's builder, so any fields already set on it carry into the built
        // object.
        apRouterBuilder.setStaticRoutes(staticRoutes);
        ApStaticrouteBusiness buildApStaticrouteBusiness = apRouterBuilder.build();
        LOGGER.info("ApStaticRouteUtil buildBusinessData is {}", buildApStaticrouteBusiness);
        return buildApStaticrouteBusiness;
    }

    /**
     * 重新构造发放信息
     *
     * @param businessIdList 业务idList
     * @param oldConfig 旧配置
     * @return List<StaticRoute>
     */
    public static List<StaticRoute> deleteStaticRoute(List<String> businessIdList, DataObject oldConfig) {
        // A config that is not an ApStaticrouteBusiness becomes an empty business, which the check
        // below turns into a null result.
        ApStaticrouteBusiness oldBusiness = generateConvertConfig(oldConfig);
        if (CollectionUtil.isCollectionEmpty(oldBusiness.getStaticRoutes())
            || CollectionUtil.isCollectionEmpty(oldBusiness.getStaticRoutes().get(0)
                .getStaticRouteInfos())) {
            // Null here means the old config had no routes, unlike the empty list returned when no
            // stored route matches an id.
            return null;
        }
        List<StaticRoute> staticRouteList = new ArrayList<>();
        for (StaticRouteInfos staticRouteInfos : oldBusiness.getStaticRoutes().get(0)
            .getStaticRouteInfos()) {
            // Builds a new route from the stored one so its operation can be set without touching
            // the old config.
            StaticRouteBuilder routeBuilder = new StaticRouteBuilder(staticRouteInfos.getStaticRoute());
            // Only routes whose business id is in the list are marked Remove and returned; for
            // example, ids [r2] over stored routes r1 and r2 yield just r2 with Remove.
            if (businessIdList.contains(routeBuilder.getBusinessId())) {
                routeBuilder.setOperation(OperationBase.Remove);
                staticRouteList.add(routeBuilder.build());
            }
        }
        return staticRouteList;
    }

    /**
     * 设置修改日志路由信息
     *
     * @param route 增加路由
     * @return String
     */
    public static String getRouteInfoStr(StaticRoute route) {
        return route.getDestinationPrefix() + '/' + route.getMask() + ' ' + route.getNextHopAddress();
    }

    /**
     * 从请求中获得页码
     *
     * @param queryMap kv对
     * @return pageIndex
     * @throws ValidatorException 校验异常
     */
    public static int getPageIndex(MultivaluedMap<String, String> queryMap) throws ValidatorException {
        if (queryMap == null) {
            return DEFAULT_PAGE_INDEX;
        }

        int pageIndex;
        try {
            // A missing key makes getFirst return null, and parseInt then throws
            // NumberFormatException; so absent, non-numeric and out-of-int-range values all fall
            // back to 1.
            pageIndex = Integer.parseInt(queryMap.getFirst(PARAM_PAGE_INDEX));
            // Ints below 1, such as 0 or -3, are rejected with a ValidatorException naming
            // pageIndex, which is not caught by the NumberFormatException handler.
            if (pageIndex < DEFAULT_PAGE_INDEX) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {PARAM_PAGE_INDEX});
            }
        } catch (NumberFormatException e) {
            pageIndex = DEFAULT_PAGE_INDEX;
            LOGGER.warn("page index illegeal use defualt...");
        }
        return pageIndex;
    }

    /**
     * 获取页数大小
     *
     * @param queryMap kv对
     * @return pageSize
     * @throws ValidatorException 校验异常
     */
    public static int getPageSize(MultivaluedMap<String, String> queryMap) throws ValidatorException {
        if (queryMap == null) {
            return DEFAULT_PAGE_SIZE;
        }

        int pageSize;
        try {
            pageSize = Integer.parseInt(queryMap.getFirst(PARAM_PAGE_SIZE));
            // Bounds check: for example, 100 passes, 101 or 0 throw naming pageSize, and "abc" or
            // a missing value give 20.
            if ((pageSize > MAX_PAGE_SIZE) || (pageSize < MIN_PAGE_SIZE)) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {PARAM_PAGE_SIZE});
            }
        } catch (NumberFormatException e) {
            pageSize = DEFAULT_PAGE_SIZE;
            LOGGER.warn("page size illegeal use defualt...");
        }
        return pageSize;
    }

    /**
     * 判断配置是否为空
     *
     * @param configBusiness 配置
     * @return true false
     */
    public static boolean isConfigNotEmpty(ApStaticrouteBusiness configBusiness) {
        // True only when a first StaticRoutes element exists and holds at least one route info;
        // configBusiness must be non-null.
        return !CollectionUtil.isCollectionEmpty(configBusiness.getStaticRoutes())
            && !CollectionUtil
            .isCollectionEmpty(configBusiness.getStaticRoutes().get(0).getStaticRouteInfos());
    }

    /**
     * 转化模型
     *
     * @param config 配置
     * @return 新配置模型
     */
    public static ApStaticrouteBusiness generateConvertConfig(DataObject config) {
        if (config instanceof ApStaticrouteBusiness) {
            return (ApStaticrouteBusiness) config;
        }

        // Any other type, including null, gets a business built with no fields set, which the
        // emptiness checks in this class treat as having no routes.
        return new ApStaticrouteBusinessBuilder().build();
    }
}
