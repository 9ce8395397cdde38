/*
 * Validates a firewall static route request before it is sent to the device, changing the dto
 * along the way. validateFwStaticRoute trims the text fields, then runs the checks in a fixed
 * order: destination and its conflicts with the stored config, preference, next hop, outgoing
 * interface, tracked IP link, and route count. Each failure throws a ValidatorException carrying a
 * message code. Some checks write back into the dto: the default preference, the logical outgoing
 * interface and the IP link name. The stored config is cast to FwStaticrouteBusiness, and only its
 * first StaticRoutes entry is read.
 */
package com.huawei.fw.fwstaticroute.validator;

import com.huawei.campus.acm.cbbs.util.CommonIpUtil;
import com.huawei.campus.acm.configframework.model.IConfigCommonConstants;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.common.staticroute.CommonStaticRouteValidateUtil;
import com.huawei.common.uplinkmng.GetUpLinkUtil;
import com.huawei.common.uplinkmng.model.EnumUplinkAccessType;
import com.huawei.common.uplinkmng.model.UplinkPort;
import com.huawei.common.uplinkmng.model.UplinkPortInfo;
import com.huawei.common.util.IStaticRouteErrorConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwiplink.handler.FwIpLinkHandler;
import com.huawei.fw.fwiplink.model.FwIpLinkConfig;
import com.huawei.fw.fwstaticroute.model.FwStaticRouteDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwstaticroute.rev180110.FwStaticrouteBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwstaticroute.rev180110.fw.staticroute.business.StaticRoutes;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwstaticroute.rev180110.fw.staticroute.business._static.routes.StaticRoute;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <pre>
 *  静态路由验证
 * </pre>
 */
public class FwStaticRouteValidator implements IStaticRouteErrorConstants, IConfigCommonConstants {
    /**
     * 最小路由预置值
     */
    private static final int MIN_PREFERENCE = 1;
    /**
     * 最大路由预置值
     */
    private static final int MAX_PREFERENCE = 255;
    /**
     * 路由预置默认值
     */
    private static final int DEFAULT_PREFERENCE = 60;
    /**
     * 防火墙ip链路
     */
    private static final String IPLINK = "iplink";
    /**
     * Device type passed to the uplink port query.
     */
    private static final String FW = "FW";
    /**
     * 默认空路由
     */
    private static final String NULL0 = "NULL0";
    /**
     * 对端地址为 0.0
     */
    private static final String DEFAULT_ADDRESS = "0.0";
    private static final String DEFAULT_ADDRESS1 = "0.0";

    /**
     * PPPOE出接口
     */
    private static final String PPPOE_INTERFACE = "PPPOE_Interface";

    private static final Logger LOG = LoggerFactory.getLogger(FwStaticRouteValidator.class);

    /**
     * UP_LINK_PORT 上行链接端口
     */
    private static final String UP_LINK_PORT = "upLinkPort";
    /**
     * 防火墙静态路由最大条数
     */
    private static final int MAX_ROUTE_NUM = 512;
    /**
     * 静态路由的对象key为fwstaticroute
     */
    private static final String FWSTATICROUTE = "fwstaticroute";


    /**
     * The JVM initializes this holder class once, on the first getInstance call, so a single
     * validator is built lazily.
     */
    private static class FwStaticRouteValidatorHolder {
        private static final FwStaticRouteValidator INSTANCE = new FwStaticRouteValidator();
    }

    public static FwStaticRouteValidator getInstance() {
        return FwStaticRouteValidatorHolder.INSTANCE;
    }

    /**
     * 配置下发模板内容合法性验证
     *
     * @param body      要下发的dto对象
     * @param oldConfig 要下发的配置结合
     * @param deviceId  设备id
     * @param tenantId  租户id
     * @throws BaseException 验证过程中发现异常抛出校验异常
     */
    public void validateFwStaticRoute(FwStaticRouteDto body, DataObject oldConfig, String deviceId, String tenantId)
        throws BaseException {
        LOG.info("validateFwStaticRoute start.");
        if (body.getDestinationPrefixIp() != null) {
            body.setDestinationPrefixIp(body.getDestinationPrefixIp().trim());
        }
        if (body.getMask() != null) {
            body.setMask(body.getMask().trim());
        }
        // A blank next hop or interface becomes "", so the later isStringEmpty checks and equals
        // comparisons see "" rather than null; destination and mask are only trimmed and may stay
        // null.
        if (!StringUtil.isTrimStrEmpty(body.getNextHopAddress())) {
            body.setNextHopAddress(body.getNextHopAddress().trim());
        } else {
            body.setNextHopAddress("");
        }
        if (!StringUtil.isTrimStrEmpty(body.getNextInterface())) {
            body.setNextInterface(body.getNextInterface().trim());
        } else {
            body.setNextInterface("");
        }
        // The order matters: checkNextHopAddress needs the "" normalization above, and
        // checkNexthopInterface must run before anything reads nextLogicInterface.
        checkDestinationPrefix(body, oldConfig);
        checkPreference(body);
        checkNextHopAddress(body);
        checkNexthopInterface(body, deviceId);
        checkIplink(body, deviceId, tenantId);
        checkNum(oldConfig);
    }

    /**
     * 校验静态路由最大数量
     *
     * @param oldConfig 旧的静态路由配置
     * @throws BaseException ValidatorException
     */
    private void checkNum(DataObject oldConfig) throws BaseException {
        // Counts distinct business ids among routes not marked Remove in the first StaticRoutes
        // entry. At 512 or more, any request is rejected. Without a prior config or stored routes
        // the limit is not checked.
        if ((null != oldConfig)
            && (((FwStaticrouteBusiness) oldConfig).getStaticRoutes() != null)
            && (((FwStaticrouteBusiness) oldConfig).getStaticRoutes().get(0).getStaticRoute() != null)) {
            // 类型转换
            FwStaticrouteBusiness oldStaticrouteBusiness = (FwStaticrouteBusiness) oldConfig;

            // 统计原来的配置中合法的路由条数，未被逻辑删除的
            Set<String> destinations = oldStaticrouteBusiness.getStaticRoutes()
                .get(0)
                .getStaticRoute()
                .stream()
                .filter(mu -> !OperationBase.Remove.equals(mu.getOperation()))
                .map(StaticRoute::getBusinessId)
                .collect(Collectors.toSet());
            LOG.info("destinations is {}", destinations);

            // 如果原来的配置中已经存在的路由达到512条则不允许下发
            if (destinations.size() >= MAX_ROUTE_NUM) {
                // The message arguments are the object key and the limit, 512.
                throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                    new String[] {FWSTATICROUTE, String.valueOf(MAX_ROUTE_NUM)});
            }
        }
    }

    /**
     * 校验防火墙静态路由目的地址
     *
     * @param body      防火墙静态路由dto
     * @param oldConfig 执行下发的配置
     * @throws BaseException ValidatorException
     */
    private void checkDestinationPrefix(FwStaticRouteDto body, DataObject oldConfig) throws BaseException {
        LOG.debug("checkDestinationPrefix start.");
        // Format rules run first, so the mask length used below is known to be positive.
        checkDestinationPrefixInternal(body);

        // Without stored routes, only the format rules apply.
        if ((oldConfig == null)
            || (((FwStaticrouteBusiness) oldConfig).getStaticRoutes() == null)
            || (((FwStaticrouteBusiness) oldConfig).getStaticRoutes().get(0).getStaticRoute() == null)) {
            return;
        }

        String destinationPrefix = body.getDestinationPrefixIp() + "/" + body.normalNumMask();
        validateUpdateRoute(body, oldConfig, destinationPrefix);

        // Another live route with the same prefix, next-hop address and outgoing interface is a
        // duplicate (0x00000019). The route sharing the request's id is skipped, so updating a
        // route does not clash with itself.
        for (StaticRoute route : ((FwStaticrouteBusiness) oldConfig).getStaticRoutes().get(0).getStaticRoute()) {
            if (OperationBase.Remove.equals(route.getOperation())) {
                continue;
            }
            if (route.getBusinessId().equals(body.getId())) {
                continue;
            }

            String alreadyDestination =
                route.getDestinationPrefix() + "/" + CommonStaticRouteValidateUtil.normalMask(route.getMask());
            if (alreadyDestination.equals(destinationPrefix)
                && route.getNextHop().get(0).getNextHopAddress().equals(body.getNextHopAddress())
                && route.getNextHop().get(0).getOutgoingInterface().equals(body.getNextInterface())) {
                throw new ValidatorException("staticroute.validator.0x00000019");
            }
        }
    }

    /**
     * Applies only when the request has an id, meaning an update. The id must match a route not
     * marked Remove (else 0x00000018), and that route's destination and mask must equal the
     * requested ones (else 0x00000022). An update therefore cannot change the destination.
     */
    private void validateUpdateRoute(FwStaticRouteDto body, DataObject oldConfig, String destinationPrefix)
        throws ValidatorException {
        if (StringUtil.isStringEmpty(body.getId())) {
            return;
        }

        StaticRoute existRoute = null;
        for (StaticRoute route : ((FwStaticrouteBusiness) oldConfig).getStaticRoutes().get(0).getStaticRoute()) {
            if (OperationBase.Remove.equals(route.getOperation())) {
                continue;
            }
            if (!route.getBusinessId().equals(body.getId())) {
                continue;
            }
            existRoute = route;
            break;
        }

        if (existRoute == null) {
            throw new ValidatorException("staticroute.validator.0x00000018");
        }

        String alreadyDestination =
            existRoute.getDestinationPrefix() + "/" + CommonStaticRouteValidateUtil.normalMask(existRoute.getMask());
        if (!alreadyDestination.equals(destinationPrefix)) {
            throw new ValidatorException("staticroute.validator.0x00000022");
        }
    }

    private void checkDestinationPrefixInternal(FwStaticRouteDto body) throws BaseException {
        LOG.debug("checkDestinationPrefixInternal start.");
        // 目的地址为0.0.0.0或者掩码为0的路由不允许创建
        int normalNumMask = body.normalNumMask();
        // A negative value means the mask was unreadable or not contiguous.
        if (normalNumMask < 0) {
            throw new ValidatorException("staticroute.validator.0x00000011");
        }
        String defaultAddress = "0.0.0.0";
        // Mask length 0 or the all-zero destination gives 0x00000022, as does a destination that
        // ConfigPackgeUtil rejects as unicast below.
        if ((normalNumMask == 0) || defaultAddress.equals(body.getDestinationPrefixIp())) {
            throw new ValidatorException("staticroute.validator.0x00000022");
        }

        String destinationPrefix = body.getDestinationPrefixIp() + "/" + normalNumMask;
        if (!CommonIpUtil.isCidr(destinationPrefix)) {
            throw new ValidatorException("staticroute.validator.0x00000021");
        }

        if (defaultAddress.equals(body.getDestinationPrefixIp())) {
            return;
        }

        // A null result from validateUnicastIp is treated as rejection.
        if (ConfigPackgeUtil.validateUnicastIp(body.getDestinationPrefixIp()) == null) {
            throw new ValidatorException("staticroute.validator.0x00000022");
        }
    }

    /**
     * 路由预置验证
     *
     * @param body dto请求对象
     * @throws BaseException 校验异常
     */
    private void checkPreference(FwStaticRouteDto body) throws BaseException {
        // A missing preference is set to 60 and accepted. A given one must lie within 1..255
        // inclusive, so 0 or 256 gives 0x00000016.
        LOG.debug("checkPreference start.");
        if (body.getPreference() == null) {
            body.setPreference(DEFAULT_PREFERENCE);
            return;
        }
        if ((body.getPreference() > MAX_PREFERENCE)
            || (body.getPreference() < MIN_PREFERENCE)) {
            throw new ValidatorException("staticroute.validator.0x00000016");
        }
    }

    /**
     * 出接口不为空时校验出接口
     *
     * @param body     dto请求对象
     * @param deviceId 设备id
     * @throws BaseException 校验异常
     */
    private void checkNexthopInterface(FwStaticRouteDto body, String deviceId) throws BaseException {
        // An empty interface skips every check here. Otherwise the logical interface starts as a
        // copy of the physical name, and a PPPoE port may replace it below.
        if (StringUtil.isNotEmpty(body.getNextInterface())) {
            body.setNextLogicInterface(body.getNextInterface());
            // 出接口为NULL0时，如果有下一跳地址抛出异常,空路由
            if (NULL0.equals(body.getNextInterface())) {
                LOG.info("The nextInterface is {}", body.getNextInterface());
                if (!StringUtil.isStringEmpty(body.getNextHopAddress())) {
                    throw new ValidatorException("staticroute.validator.0x00000020");
                }
                return;
            }
            // The outgoing interface is checked against the uplink ports this query returns for
            // the device.
            UplinkPort uplinkPort = GetUpLinkUtil.queryUplinkPort(deviceId, FW);
            validateInterfaceByUplinkPort(uplinkPort, body);
        }
    }

    private void validateInterfaceByUplinkPort(UplinkPort uplinkPort, FwStaticRouteDto body)
        throws ValidatorException {
        // No uplink ports at all is reported against "upLinkPort".
        if (uplinkPort.getUplinkPortInfoList().isEmpty()) {
            LOG.error("No uplink port was found.");
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[] {UP_LINK_PORT});
        }

        // 先验证接口是否存在
        List<String> upLinkPorts =
            uplinkPort.getUplinkPortInfoList().stream().map(UplinkPortInfo::getIfName).collect(Collectors.toList());
        // The name must exactly match some port's ifName; otherwise the error names the requested
        // interface.
        if (!upLinkPorts.contains(body.getNextInterface())) {
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                new String[] {body.getNextInterface()});
        }
        // 验证接口是否配置了pppoe拨号
        for (UplinkPortInfo uplinkport : uplinkPort.getUplinkPortInfoList()) {
            if (!body.getNextInterface().equals(uplinkport.getIfName())) {
                continue;
            }
            if (EnumUplinkAccessType.PPPOE.equals(uplinkport.getAccessType()) && StringUtil
                .isStringEmpty(uplinkport.getLogicIfname())) {
                throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                    new String[] {PPPOE_INTERFACE});
            }
            if (EnumUplinkAccessType.PPPOE.equals(uplinkport.getAccessType())) {
                body.setNextLogicInterface(uplinkport.getLogicIfname());
            }
        }
    }

    /**
     * 下一跳地址验证
     *
     * @param body dto请求对象
     * @throws BaseException 校验异常
     */
    private void checkNextHopAddress(FwStaticRouteDto body) throws BaseException {
        LOG.debug("checkNextHopAddress start.");
        // At least one of next hop and interface is required; the "" normalization makes a blank
        // value count as empty here.
        if (StringUtil.isStringEmpty(body.getNextHopAddress()) && StringUtil.isStringEmpty(body.getNextInterface())) {
            throw new ValidatorException("staticroute.validator.0x00000012");
        }
        // A route with only an outgoing interface has no address to check.
        if (StringUtil.isTrimStrEmpty(body.getNextHopAddress())) {
            return;
        }
        // The next hop must be IPv4 and unicast; both failures give 0x00000013.
        if (!CommonIpUtil.isIpv4(body.getNextHopAddress())) {
            throw new ValidatorException("staticroute.validator.0x00000013");
        }
        if (ConfigPackgeUtil.validateUnicastIp(body.getNextHopAddress()) == null) {
            throw new ValidatorException("staticroute.validator.0x00000013");
        }
    }

    /**
     * 探测ip链路校验
     *
     * @param body     dto请求对象
     * @param deviceId 设备id
     * @param tenantId 租户id
     * @throws BaseException 校验异常
     */
    private void checkIplink(FwStaticRouteDto body, String deviceId, String tenantId) throws BaseException {
        LOG.debug("checkIplink start.");
        // 探测ip链路名称置空，跟前端一致
        body.setTrackIplinkName(null);
        if (StringUtil.isNotEmpty(body.getTrackIplinkId())) {
            // 校验探测ip链路是否已经存在
            FwIpLinkHandler fwIpLinkHandler = new FwIpLinkHandler();
            // Looks up the IP link by device, tenant and id. The first result's name is used, and
            // no result or a blank name is reported against "iplink".
            List<FwIpLinkConfig> ipLinkConfigs = fwIpLinkHandler.getFWIplinkList(deviceId, tenantId,
                body.getTrackIplinkId());
            if (CollectionUtil.isCollectionEmpty(ipLinkConfigs) || StringUtil.isStringEmpty(ipLinkConfigs.get(0)
                .getName())) {
                throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[] {IPLINK});
            }
            body.setTrackIplinkName(ipLinkConfigs.get(0).getName());
        }
    }
}
