/*
 * Checks a static route request for an AR device and throws ValidatorException with a message key
 * when a check fails. handleEmptyNext normalises blank next-hop fields, and checkNexthopNull needs
 * at least one of address or interface. checkNexthopAddress needs a unicast IPv4 address without
 * DHCP. checkNexthopInterface needs the interface to be one of the AR uplink ports and writes the
 * resolved logic interface back onto the request, checking a VDSL port against the stored route
 * that uses it. handleDestiantionCheck rejects a route that repeats the destination and next hop
 * of another live stored route.
 */
package com.huawei.ar.arstaticroute.validator;

import com.huawei.ar.arstaticroute.model.ArStaticRouteDto;
import com.huawei.campus.acm.cbbs.util.CommonIpUtil;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.common.staticroute.CommonStaticRouteValidateUtil;
import com.huawei.common.uplinkmng.GetUpLinkUtil;
import com.huawei.common.uplinkmng.model.EnumUplinkAccessType;
import com.huawei.common.uplinkmng.model.UplinkPort;
import com.huawei.common.uplinkmng.model.UplinkPortInfo;
import com.huawei.common.util.IStaticRouteErrorConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arstaticroute.rev170408.ArStaticrouteBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arstaticroute.rev170408.ar.staticroute.business._static.routes.StaticRoute;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Parameter verification of AR static route.
 */
public final class ArStaticRouteValidateUtil implements IStaticRouteErrorConstants {
    /**
     * The device type passed to the uplink port query.
     */
    private static final String AR = "AR";

    private static final Logger LOG = LoggerFactory.getLogger(ArStaticRouteValidateUtil.class);

    /**
     * error info where the logic port is empty.
     */
    private static final String PPPOE_INTERFACE = "PPPOE_Interface";

    /**
     * error info where the uplink port is empty.
     */
    private static final String UP_LINK_PORT = "upLinkPort";

    private ArStaticRouteValidateUtil() {
    }

    /**
     * handleDestiantionCheck.
     *
     * @param body body
     * @param oldConfig oldConfig
     * @param destinationPrefix destinationPrefix
     * @throws ValidatorException ValidatorException
     */
    public static void handleDestiantionCheck(ArStaticRouteDto body, DataObject oldConfig, String destinationPrefix)
        throws ValidatorException {
        LOG.debug("handleDestiantionCheck");
        // With no stored business there is nothing to clash with, so the check passes.
        if (!(oldConfig instanceof ArStaticrouteBusiness)) {
            return;
        }
        String alreadyDestination;
        StringBuilder buffer1 = new StringBuilder();
        buffer1.append(body.getNextAddress())
            .append(body.getNextInterface());
        // loop to find staticroute policy.
        for (StaticRoute route : ((ArStaticrouteBusiness) oldConfig).getStaticRoutes().get(0).getStaticRoute()) {
            // Removed routes and the route being edited (same business id) are skipped, so an edit
            // never clashes with its own stored copy.
            if (OperationBase.Remove.equals(route.getOperation()) || route.getBusinessId().equals(body.getId())) {
                continue;
            }
            // destinationPrefix must arrive in the same "prefix/normalised mask" form, because the
            // match is an exact string compare.
            alreadyDestination = route.getDestinationPrefix() + "/" + CommonStaticRouteValidateUtil.normalMask(
                route.getMask());
            if (!alreadyDestination.equals(destinationPrefix)) {
                continue;
            }
            // Only the first next hop of the stored route takes part in the comparison.
            StringBuilder buffer2 = new StringBuilder();
            buffer2.append(route.getNextHop().get(0).getNextHopAddress())
                .append(route.getNextHop().get(0).getNextHopInterface());
            if (buffer1.toString().equals(buffer2.toString())) {
                // A route with the same destination and the same next hop as another live route is
                // rejected as a duplicate.
                throw new ValidatorException("staticroute.validator.0x00000019");
            }
        }

    }

    /**
     * handleEmptyNext.
     *
     * @param body body
     */
    public static void handleEmptyNext(ArStaticRouteDto body) {
        LOG.debug("handleEmptyNext");
        // A blank address becomes an empty string and a blank interface becomes null, which sets
        // the form the later checks and the concatenation above see.
        if (StringUtil.isStringEmpty(body.getNextAddress())) {
            body.setNextAddress("");
        }
        if (StringUtil.isStringEmpty(body.getNextInterface())) {
            body.setNextInterface(null);
        }
    }

    /**
     * Function checkNexthopInterface.
     *
     * @param body body
     * @param configObject configObject
     * @param oldConfig oldConfig
     * @throws BaseException BaseException
     */
    public static void checkNexthopInterface(ArStaticRouteDto body, ConfigObject configObject, DataObject oldConfig)
        throws BaseException {
        LOG.debug("checkNexthopInterface");
        // Without an interface, no uplink check runs and the logic interface is left unchanged.
        if (StringUtil.isStringEmpty(body.getNextInterface())) {
            return;
        }
        // By default the logic interface equals the physical interface name; only a VDSL port
        // replaces it below.
        body.setNextLogicInterface(body.getNextInterface());
        UplinkPort uplinkPort = GetUpLinkUtil.queryUplinkPort(configObject.getObjectId(), AR);
        // No uplink ports at all is reported with the "upLinkPort" argument, before the name
        // lookup.
        if (uplinkPort.getUplinkPortInfoList()
            .isEmpty()) {
            LOG.error("No uplink port was found.");
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[] {UP_LINK_PORT});
        }
        List<String> upLinkPorts = uplinkPort.getUplinkPortInfoList().stream()
            .map(UplinkPortInfo::getIfName)
            .collect(Collectors.toList());
        // The interface must exactly match an uplink port's interface name; the error carries the
        // requested name.
        if (!upLinkPorts.contains(body.getNextInterface())) {
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                new String[] {body.getNextInterface()});
        }
        // Each port with the same name is visited. A PPPoE port must have a logic name, and a VDSL
        // port is checked against the deployed value before its logic name is copied.
        for (UplinkPortInfo uplinkport : uplinkPort.getUplinkPortInfoList()) {
            if (!body.getNextInterface().equals(uplinkport.getIfName())) {
                continue;
            }
            if (EnumUplinkAccessType.PPPOE.equals(uplinkport.getAccessType())
                && StringUtil.isStringEmpty(uplinkport.getLogicIfname())) {
                throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                    new String[] {PPPOE_INTERFACE});
            }
            if (EnumUplinkAccessType.VDSL.equals(uplinkport.getAccessType())) {
                checkLogicInterfaceChange(body, oldConfig, uplinkport);
                body.setNextLogicInterface(uplinkport.getLogicIfname());
            }
        }
    }

    private static void checkLogicInterfaceChange(ArStaticRouteDto body, DataObject oldConfig,
        UplinkPortInfo uplinkport) throws ValidatorException {
        LOG.debug("checkLogicInterfaceChange");
        StaticRoute staticRoute = getOldStaticRoutes(oldConfig, body.getNextInterface());
        String deployLogicInterface = VdslInterfaceUtil.getDeployLogicInterface(staticRoute, body.getNextInterface());
        String realLogicName = null;
        // When the port's logic name equals its physical name, it is treated as having no separate
        // logic interface, so realLogicName stays null.
        if (!uplinkport.getIfName().equals(uplinkport.getLogicIfname())) {
            realLogicName = uplinkport.getLogicIfname();
        }
        // A stored route with a deployed logic interface must still match the port's current one;
        // with no deployed value the change is allowed.
        if ((deployLogicInterface != null) && !deployLogicInterface.equals(realLogicName)) {
            throw new ValidatorException("staticroute.logicport.mismatch.0x00000023",
                new String[] {body.getNextInterface(), deployLogicInterface});
        }
    }

    /**
     * get oldStaticRoutes
     *
     * @param oldConfig oldConfig
     * @param curInterface curInterface
     * @return StaticRoutes
     */
    private static StaticRoute getOldStaticRoutes(DataObject oldConfig, String curInterface) {
        LOG.debug("getOldStaticRoutes");
        // Returns the first stored route that is live, has a next hop, and whose first next-hop
        // interface equals curInterface, or null in any other case.
        if (!(oldConfig instanceof ArStaticrouteBusiness)) {
            return null;
        }
        ArStaticrouteBusiness arStaticrouteBusiness = (ArStaticrouteBusiness) oldConfig;
        if (CollectionUtil.isCollectionEmpty(arStaticrouteBusiness.getStaticRoutes())
            || CollectionUtil.isCollectionEmpty(arStaticrouteBusiness.getStaticRoutes().get(0).getStaticRoute())) {
            return null;
        }

        // skip removed routes and routes without next hop
        for (StaticRoute staticRoute : arStaticrouteBusiness.getStaticRoutes().get(0).getStaticRoute()) {
            if (OperationBase.Remove.equals(staticRoute.getOperation())
                || CollectionUtil.isCollectionEmpty(staticRoute.getNextHop())
            ) {
                continue;
            }
            // The first match wins. A null result is passed straight on to
            // VdslInterfaceUtil.getDeployLogicInterface by the caller.
            if (curInterface.equals(staticRoute.getNextHop().get(0).getNextHopInterface())) {
                return staticRoute;
            }
        }
        return null;
    }

    /**
     * checkNexthopNull.
     *
     * @param body body
     * @throws BaseException BaseException
     */
    public static void checkNexthopNull(ArStaticRouteDto body) throws BaseException {
        LOG.debug("checkNexthopNull");
        // The request fails only when both address and interface are empty; either one is enough.
        if (!(StringUtil.isStringEmpty(body.getNextAddress())
            && StringUtil.isStringEmpty(
            body.getNextInterface()))) {
            return;
        }
        throw new ValidatorException("staticroute.validator.0x00000012");
    }

    /**
     * checkNexthopAddress.
     *
     * @param body body
     * @throws BaseException BaseException
     */
    public static void checkNexthopAddress(ArStaticRouteDto body) throws BaseException {
        LOG.debug("checkNexthopAddress");
        // An address that is empty after trimming skips every address check.
        if (StringUtil.isTrimStrEmpty(body.getNextAddress())) {
            return;
        }
        // Any address given together with DHCP is rejected before its format is looked at.
        if (body.isDhcp()) {
            throw new ValidatorException("staticroute.validator.0x00000015");
        }
        // The address must be IPv4 text and also pass ConfigPackgeUtil.validateUnicastIp with a
        // non-null result; both failures share one message key.
        if (!CommonIpUtil.isIpv4(body.getNextAddress())) {
            throw new ValidatorException("staticroute.validator.0x00000013");
        }
        if (ConfigPackgeUtil.validateUnicastIp(body.getNextAddress()) == null) {
            throw new ValidatorException("staticroute.validator.0x00000013");
        }
    }
}
