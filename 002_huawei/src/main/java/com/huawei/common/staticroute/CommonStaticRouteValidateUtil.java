/*
 * Checks a CommonStaticRouteDto and throws a ValidatorException carrying a message key at the
 * first rule that fails. validator first runs the destination check, which covers the mask, the
 * destination address and duplicates among existing routes, then the priority, description and
 * next hop checks. A route with several faults therefore reports only the first one in that order.
 * The priority check also writes a default into the dto, so the body is changed as well as
 * checked. normalMask gives the prefix length of a stored route's mask for the duplicate
 * comparison.
 */
package com.huawei.common.staticroute;

import com.huawei.campus.acm.cbbs.util.CommonIpUtil;
import com.huawei.campus.acm.configframework.model.IConfigCommonConstants;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.common.util.IStaticRouteErrorConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524._static.route.info.StaticRoute;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524.common._static.route.StaticRoutes;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524.common._static.route._static.routes.StaticRouteInfos;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CommonStaticRouteValidateUtil implements IStaticRouteErrorConstants, IConfigCommonConstants {
    private static final Logger LOGGER = LoggerFactory.getLogger(CommonStaticRouteValidateUtil.class);

    /**
     * Priorities are allowed from 1 to 255 inclusive, a missing priority becomes 60, and
     * descriptions may be up to 256 characters.
     */
    private static final int MIN_PRIORITY = 1;
    private static final int MAX_PRIORITY = 255;
    private static final int MAX_LENGTH = 256;
    private static final int DEFAULT_PRIORITY = 60;
    private static final int MAX_MASK = 32;

    private CommonStaticRouteValidateUtil() {
    }

    /**
     * Validates a static route against its own fields and the already configured routes.
     *
     * @param body                    body
     * @param oldCommonStaticRouteList oldCommonStaticRouteList
     * @throws BaseException BaseException
     */
    public static void validator(CommonStaticRouteDto body, List<StaticRoutes> oldCommonStaticRouteList)
        throws BaseException {
        LOGGER.info("start to validate staticroute");
        checkDestiantion(body, oldCommonStaticRouteList);
        checkPriority(body);
        checkDescription(body);
        checkNexthop(body);
    }

    /**
     * normalMask
     *
     * @param mask input param of mask
     * @return normalized mask
     */
    public static int normalMask(String mask) {
        LOGGER.info("start to normalMask");
        if (CommonIpUtil.isIpv4(mask)) {
            String binaryStrMask = Long.toBinaryString(CommonIpUtil.ip2Long(mask));
            int zeroIndex = binaryStrMask.indexOf('0');
            if (zeroIndex == -1) {
                return MAX_MASK;
            } else {
                return zeroIndex;
            }
        } else {
            // Any text that is not a dotted IPv4 mask is parsed as an integer, so non-numeric text
            // throws NumberFormatException.
            return Integer.parseInt(mask);
        }
    }

    private static String defaultRoute() {
        return "0.0.0.0";
    }

    private static void checkDestiantionInternal(CommonStaticRouteDto body) throws BaseException {
        LOGGER.info("start to checkDestiantionInternal");
        // normalNumMask is recomputed on each call here. A negative value means the mask is
        // neither a contiguous dotted mask nor a number mask.
        if (body.normalNumMask() < 0) {
            throw new ValidatorException("staticroute.validator.0x00000011");
        }
        if (body.normalNumMask() == 0 && !defaultRoute().equals(body.getDestinationIp())) {
            throw new ValidatorException("staticroute.validator.0x00000010");
        }
        if (defaultRoute().equals(body.getDestinationIp()) && body.normalNumMask() != 0) {
            throw new ValidatorException("staticroute.validator.0x00000011");
        }
        String destinationPrefix = body.getDestinationIp() + "/" + body.normalNumMask();
        if (!CommonIpUtil.isCidr(destinationPrefix)) {
            throw new ValidatorException("staticroute.validator.0x00000010");
        }
        // The default route is accepted here without the unicast check that every other
        // destination must pass.
        if (defaultRoute().equals(body.getDestinationIp())) {
            return;
        }
        if (ConfigPackgeUtil.validateUnicastIp(body.getDestinationIp()) == null) {
            throw new ValidatorException("staticroute.validator.0x00000010");
        }
    }

    private static void checkDestiantion(CommonStaticRouteDto body, List<StaticRoutes> staticRoutesList)
        throws BaseException {
        LOGGER.info("start to checkDestiantion");
        checkDestiantionInternal(body);
        // With no existing routes, or no route infos in the first StaticRoutes entry, there is
        // nothing to collide with; only that first entry is ever searched.
        if (CollectionUtil.isCollectionEmpty(staticRoutesList)
            || CollectionUtil.isCollectionEmpty(staticRoutesList.get(0).getStaticRouteInfos())) {
            return;
        }
        String destinationPrefix = body.getDestinationIp() + "/" + body.normalNumMask();
        // StringBuilder.append turns a null next hop into the text "null", so the text comparison
        // below does not throw on a missing next hop.
        StringBuilder buffer1 =
            new StringBuilder();
        buffer1.append(body.getNextAddress());
        for (StaticRouteInfos routeInfo : staticRoutesList.get(0).getStaticRouteInfos()) {
            StaticRoute route = routeInfo.getStaticRoute();
            // Routes marked for removal are not counted as duplicates. Neither is the route with
            // the same business id, which is the one being edited.
            if (OperationBase.Remove.equals(route.getOperation())) {
                continue;
            }
            if (route.getBusinessId().equals(body.getId())) {
                continue;
            }
            String alreadyDestination = route.getDestinationPrefix() + "/" + normalMask(route.getMask());
            if (alreadyDestination.equals(destinationPrefix)) {
                StringBuilder buffer2 = new StringBuilder();
                buffer2.append(route.getNextHopAddress());
                if (buffer1.toString().equals(buffer2.toString())) {
                    throw new ValidatorException("staticroute.validator.0x00000019");
                }
            }
        }
    }

    private static void checkNexthopNull(CommonStaticRouteDto body) throws BaseException {
        LOGGER.info("start to checkNexthopNull");
        // Null, empty or whitespace-only next hops are rejected before any address validation.
        if (StringUtil.isTrimStrEmpty(body.getNextAddress())) {
            throw new ValidatorException("staticroute.validator.0x00000012");
        }
    }

    private static void checkNexthopAddress(CommonStaticRouteDto body) throws BaseException {
        LOGGER.info("start to checkNexthopAddress");
        // Returns early on blank text and leaves that case to checkNexthopNull.
        if (StringUtil.isTrimStrEmpty(body.getNextAddress())) {
            return;
        }
        // Only IPv4 next hops are accepted, and they must also pass the unicast check below.
        if (!CommonIpUtil.isIpv4(body.getNextAddress())) {
            throw new ValidatorException("staticroute.validator.0x00000013");
        }

        if (ConfigPackgeUtil.validateUnicastIp(body.getNextAddress()) == null) {
            throw new ValidatorException("staticroute.validator.0x00000013");
        }
    }

    private static void checkNexthop(CommonStaticRouteDto body) throws BaseException {
        LOGGER.info("start to checkNexthop");

        // Blank next hops get their own error key here before the address check runs.
        checkNexthopNull(body);

        checkNexthopAddress(body);
    }

    private static void checkPriority(CommonStaticRouteDto body) throws BaseException {
        LOGGER.info("start to checkPriority");
        if (body.getPriority() == null) {
            // Filling in the default changes the caller's dto, so a later convertToBuilder call
            // carries priority 60.
            body.setPriority(DEFAULT_PRIORITY);
            return;
        }
        // Both bounds are inclusive: 1 and 255 pass, while 0 and 256 fail.
        if (!(body.getPriority() <= MAX_PRIORITY && body.getPriority() >= MIN_PRIORITY)) {
            throw new ValidatorException("staticroute.validator.0x00000016");
        }
    }

    private static void checkDescription(CommonStaticRouteDto body) throws BaseException {
        LOGGER.info("start to checkDescription");
        // A null description is allowed; only a length over 256 characters fails.
        if (body.getDescription() == null) {
            return;
        }
        if (body.getDescription().length() > MAX_LENGTH) {
            throw new ValidatorException("staticroute.validator.0x00000017");
        }
    }
}
