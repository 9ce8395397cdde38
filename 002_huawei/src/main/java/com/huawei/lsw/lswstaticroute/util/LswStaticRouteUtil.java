/*
 * Helpers for switch static route configuration, which is held as an LswStaticrouteBusiness whose
 * first StaticRoutes entry carries the route list. buildBusinessData wraps a route list into that
 * shape. getRealDeployConfig hands the changed and old configs to CommonStaticRouteBusinessUtil to
 * get the routes to send, and deleteStaticRoute marks chosen stored routes for removal. The
 * remaining methods serve list queries: filtering, mask formatting, page parameters, and device
 * name or ESN lookup. generateConvertConfig lets callers pass any DataObject, treating other types
 * as a business object with no routes.
 */
package com.huawei.lsw.lswstaticroute.util;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.cbbs.util.CommonIpUtil;
import com.huawei.campus.acm.configframework.model.IConfigCommonConstants;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.common.staticroute.CommonStaticRouteBusinessUtil;
import com.huawei.common.util.IStaticRouteErrorConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524._static.route.info.StaticRoute;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524._static.route.info.StaticRouteBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524.common._static.route.StaticRoutes;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524.common._static.route._static.routes.StaticRouteInfos;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticroute.rev180525.LswStaticrouteBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticroute.rev180525.LswStaticrouteBusinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LswStaticRoute工具类
 */
public final class LswStaticRouteUtil implements IStaticRouteErrorConstants, IConfigCommonConstants {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswStaticRouteUtil.class);
    /**
     * 32 is the prefix length returned for a dotted mask made entirely of one bits.
     */
    private static final int MAX_MASK = 32;
    private static final int DEFAULT_PAGE_SIZE = 20;
    /**
     * getPageSize rejects any value above this limit.
     */
    private static final int MAX_PAGE_SIZE = 120;
    private static final int PARAM_SIZE = 2;
    private static final int DEFAULT_PAGE_INDEX = 1;

    private LswStaticRouteUtil() {
    }

    /**
     * buildBusinessData
     *
     * @param lswStaticrouteBusiness   LswStaticrouteBusinessBuilder
     * @param staticRoute 路由集合
     * @return LswStaticrouteBusiness
     */
    public static LswStaticrouteBusiness buildBusinessData(LswStaticrouteBusinessBuilder lswStaticrouteBusiness,
            List<StaticRoute> staticRoute) {
        // A null list gives null rather than an empty business object; an empty list still builds
        // one StaticRoutes entry.
        if (null == staticRoute) {
            return null;
        } else {
            List<StaticRoutes> staticRoutes = new ArrayList<>();
            // The whole route list goes into a single StaticRoutes entry, matching the first-entry
            // convention that the readers in both files rely on.
            staticRoutes.add(CommonStaticRouteBusinessUtil.buildBusinessData(staticRoute));
            lswStaticrouteBusiness.setStaticRoutes(staticRoutes);
            LswStaticrouteBusiness build = lswStaticrouteBusiness.build();
            LOGGER.info("LswStaticRouteUtil buildBusinessData is {}", CommonEncodeForLog.commonEncodeForLog(build));
            return build;
        }
    }

    /**
     * getRealDeployConfig获取真实下发的静态路由记录
     *
     * @param changeConfig 修改到的配置
     * @param oldConfig 原配置
     * @return LswStaticrouteBusiness 应答包
     */
    public static LswStaticrouteBusiness getRealDeployConfig(LswStaticrouteBusiness changeConfig,
            LswStaticrouteBusiness oldConfig) {
        LOGGER.info("LswStaticRouteUtil getRealDeployConfig changeConfig is {} oldConfig is {}",
                CommonEncodeForLog.commonEncodeForLog(changeConfig),
                CommonEncodeForLog.commonEncodeForLog(oldConfig));
        // Each side is passed on as null unless its first entry holds routes, so the common
        // utility sees null for any missing or empty config.
        List<StaticRoutes> changeData = null;
        if (changeConfig != null && !CollectionUtil.isCollectionEmpty(changeConfig.getStaticRoutes())
                && !CollectionUtil.isCollectionEmpty((changeConfig.getStaticRoutes().get(0)).getStaticRouteInfos())) {
            changeData = changeConfig.getStaticRoutes();
        }
        List<StaticRoutes> oldData = null;
        if (oldConfig != null && !CollectionUtil.isCollectionEmpty(oldConfig.getStaticRoutes())
                && !CollectionUtil.isCollectionEmpty(oldConfig.getStaticRoutes().get(0).getStaticRouteInfos())) {
            oldData = oldConfig.getStaticRoutes();
        }
        // 由修改配置和原配置计算实际下发的静态路由
        List<StaticRoutes> returnRoutes = CommonStaticRouteBusinessUtil.getRealDeployConfig(changeData, oldData);
        // Returns null rather than an empty object when nothing is left to deploy.
        if (CollectionUtil.isCollectionEmpty(returnRoutes)
                || CollectionUtil.isCollectionEmpty(returnRoutes.get(0).getStaticRouteInfos())) {
            return null;
        }
        LswStaticrouteBusinessBuilder builder = new LswStaticrouteBusinessBuilder();
        builder.setStaticRoutes(returnRoutes);
        LswStaticrouteBusiness build = builder.build();
        LOGGER.info("LswStaticRouteUtil return is {}", CommonEncodeForLog.commonEncodeForLog(build));
        return build;
    }

    /**
     * 置删除路由标示
     *
     * @param ids 路由ID集合
     * @param oldConfig 原配置数据
     * @param canDelete 是否允许删除不可修改的路由
     * @return List<StaticRoute> 删除的路由
     * @throws ValidatorException 删除异常
     */
    public static List<StaticRoute> deleteStaticRoute(List<String> ids, DataObject oldConfig, boolean canDelete)
            throws ValidatorException {
        // Returns null, not an empty list, when the old config is null, is not an
        // LswStaticrouteBusiness, or holds no routes. Each generateConvertConfig call yields the
        // same cast object, so the repeated calls all read the same data.
        if (null == oldConfig || CollectionUtil.isCollectionEmpty(generateConvertConfig(oldConfig).getStaticRoutes())
                || CollectionUtil.isCollectionEmpty(
                generateConvertConfig(oldConfig).getStaticRoutes().get(0).getStaticRouteInfos())) {
            return null;
        } else {
            List<StaticRoute> staticRouteList = new ArrayList<>();
            for (StaticRouteInfos staticRouteInfos : generateConvertConfig(oldConfig).getStaticRoutes()
                    .get(0).getStaticRouteInfos()) {
                StaticRoute staticRoute = staticRouteInfos.getStaticRoute();
                // The Remove flag is set on a route built from the stored one, so the route held
                // in oldConfig keeps its original operation.
                StaticRouteBuilder routeBuilder = new StaticRouteBuilder(staticRoute);
                // Routes are matched by business ID, and ids must not be null. Stored routes whose
                // IDs are not listed are left out of the result.
                if (ids.contains(routeBuilder.getBusinessId())) {
                    // A route flagged modifyEnable false aborts the whole deletion with a
                    // ValidatorException unless canDelete is true, and any routes collected so far
                    // are discarded. A null flag counts as deletable.
                    if (!canDelete && null != routeBuilder.isModifyEnable() && !routeBuilder.isModifyEnable()) {
                        throw new ValidatorException("publicinfocode.object.can.not.delete.0x00c80017");
                    }
                    routeBuilder.setOperation(OperationBase.Remove);
                    staticRouteList.add(routeBuilder.build());
                }

            }
            return staticRouteList;
        }
    }

    /**
     * 判断路由是否符合查询条件，操作标志为删除的记录不符合
     *
     * @param route 路由
     * @param queryValue 查询条件
     * @return boolean
     */
    public static boolean isRouteMatch(StaticRoute route, String queryValue) {
        // 查询为空或者目的地址、下一跳符合查询条件
        if (OperationBase.Remove.equals(route.getOperation())) {
            // Routes already marked Remove never match, even for an empty query.
            return false;
        }
        if (StringUtil.isStringEmpty(queryValue)) {
            return true;
        } else {
            return route.getDestinationPrefix().contains(queryValue)
                    || route.getNextHopAddress() != null && route.getNextHopAddress().contains(queryValue);
        }
    }

    /**
     * 对掩码处理并返回标准数据
     *
     * @param route StaticRoute
     * @return String
     */
    public static String normalMask(StaticRoute route) {
        if (CommonIpUtil.isNumMask(route.getMask())) {
            return route.getDestinationPrefix() + "/" + route.getMask() + " " + route.getNextHopAddress();
        } else {
            return route.getDestinationPrefix() + " " + route.getMask() + " " + route.getNextHopAddress();
        }
    }

    /**
     * 将掩码标准化
     *
     * @param mask String
     * @return int 掩码长度
     */
    public static int normalMask(String mask) {
        if (CommonIpUtil.isIpv4(mask)) {
            if (Long.toBinaryString(CommonIpUtil.ip2Long(mask)).indexOf('0') == -1) {
                return MAX_MASK;
            }
            return Long.toBinaryString(CommonIpUtil.ip2Long(mask)).indexOf('0');
        } else {
            return Integer.parseInt(mask);
        }
    }

    /**
     * 获取页码
     *
     * @param queryMap queryMap
     * @return int
     */
    public static int getPageIndex(MultivaluedMap<String, String> queryMap) {
        /*
         * 获取页码，非法时使用默认值
         */
        int pageIndex = DEFAULT_PAGE_INDEX;
        try {
            // A missing parameter makes parseInt receive null, which throws NumberFormatException,
            // so the default of 1 applies. Zero or negative values pass through unchecked.
            pageIndex = Integer.parseInt(queryMap.getFirst("pageIndex"));
        } catch (NumberFormatException e) {
            LOGGER.warn("page index illegeal use defualt...");
        }
        return pageIndex;
    }

    /**
     * 获取页大小
     *
     * @param queryMap queryMap
     * @return int
     * @throws ValidatorException 异常
     */
    public static int getPageSize(MultivaluedMap<String, String> queryMap) throws ValidatorException {
        int pageSize = DEFAULT_PAGE_SIZE;
        try {
            // As with the page index, a missing or non-numeric value falls back to the default of
            // 20.
            pageSize = Integer.parseInt(queryMap.getFirst("pageSize"));
        } catch (NumberFormatException e) {
            LOGGER.warn("page size illegeal use defualt...");
        }
        // Only the upper bound is enforced. The message parameters carry the field name and the
        // limit, here "pageSize" and "120".
        if (pageSize > MAX_PAGE_SIZE) {
            LOGGER.error("pageSize :{} is over limit {}", pageSize, MAX_PAGE_SIZE);
            String[] param = new String[PARAM_SIZE];
            param[0] = "pageSize";
            param[1] = String.valueOf(MAX_PAGE_SIZE);
            throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024", param);
        }
        return pageSize;
    }

    /**
     * 判断配置是否为空
     *
     * @param deviceConfig DeviceConfig
     * @return boolean
     */
    public static boolean isConfigNotEmpty(DataObject deviceConfig) {
        // Returns true only for an LswStaticrouteBusiness whose first StaticRoutes entry holds at
        // least one route; any other DataObject type counts as empty.
        if (null == deviceConfig || CollectionUtil.isCollectionEmpty(generateConvertConfig(deviceConfig).getStaticRoutes())
                || CollectionUtil.isCollectionEmpty(generateConvertConfig(deviceConfig).getStaticRoutes()
                .get(0)
                .getStaticRouteInfos())) {
            return false;
        }

        return true;
    }

    /**
     * 获取deviceName
     *
     * @param deviceMap 根据deviceID获取
     * @param businessIdAndDeviceId 根据businessId获取
     * @param businessId 业务ID
     * @return String
     */
    public static String getDeviceName(Map<String, DeviceStackBean> deviceMap,
                                       Map<String, String> businessIdAndDeviceId, String businessId) {
        // Resolves in two steps, businessId to deviceId and then deviceId to DeviceStackBean,
        // returning null if either lookup misses. Both maps must be non-null.
        if (null == businessIdAndDeviceId.get(businessId) || null == deviceMap.get(businessIdAndDeviceId.get(businessId))) {
            return null;
        }
        return deviceMap.get(businessIdAndDeviceId.get(businessId)).getName();
    }

    /**
     * 获取ESN
     *
     * @param deviceMap 根据deviceID获取
     * @param businessIdAndDeviceId 根据businessId关联deviceId
     * @param businessId 业务ID
     * @return String
     */
    public static String getEsn(Map<String, DeviceStackBean> deviceMap, Map<String, String> businessIdAndDeviceId,
                                String businessId) {
        // Uses the same two-step lookup as getDeviceName but returns the device's ESN.
        if (null == businessIdAndDeviceId.get(businessId) || null == deviceMap.get(businessIdAndDeviceId.get(businessId))) {
            return null;
        }
        return deviceMap.get(businessIdAndDeviceId.get(businessId)).getEsn();
    }

    /**
     * 转换配置
     *
     * @param config 配置数据
     * @return LswStaticrouteBusiness 转换好的配置
     */
    private static LswStaticrouteBusiness generateConvertConfig(DataObject config) {
        LswStaticrouteBusiness ret;
        if (config instanceof LswStaticrouteBusiness) {
            ret = (LswStaticrouteBusiness) config;
        } else {
            // Other types become a business object with no static routes set, so callers take
            // their empty-config branch instead of failing on the cast.
            ret = new LswStaticrouteBusinessBuilder().build();
        }

        return ret;
    }
}
