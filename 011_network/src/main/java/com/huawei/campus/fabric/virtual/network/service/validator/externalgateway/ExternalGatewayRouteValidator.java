/*
 * Checks and normalizes the static routes of an external gateway, in one form for devices
 * connected over VLANIF and one for BDIF interconnects. Both entry points build sets of formatted
 * peer addresses from the interconnect settings. They then pass each route through the same
 * parameter check, then through an IPv4 and an IPv6 branch, of which only the one matching the
 * route's IP type acts. The branches rewrite the destination CIDR and next hop in the caller's
 * objects, reject malformed values, tie default routes to a peer address and hand custom routes to
 * ExternalGatewayStaticRouteValidator. Validation stops at the first failing route, so routes
 * before it may already have been rewritten.
 */
package com.huawei.campus.fabric.virtual.network.service.validator.externalgateway;

import com.huawei.campus.fabric.common.util.CommonIpUtil;
import com.huawei.campus.fabric.common.util.CommonIpv6Util;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.RouteType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.BdifConnectDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.DeviceDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExportRouteDto;
import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.TrackType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.IPType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Validates and normalizes the static routes of an external gateway.
 *
 **/
class ExternalGatewayRouteValidator extends ExternalGatewayValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(ExternalGatewayRouteValidator.class);

    /**
     * Field label used in the error arguments whenever a next hop is rejected, for both IPv4 and
     * IPv6 routes.
     */
    private static final String NEXTHOP_IP = "Nexthop IP Address";

    ExternalGatewayRouteValidator() {
    }

    /**
     * Validates the static routes of a VLANIF-connected external gateway.
     *
     * @param routeDtos routes to validate, normalized in place
     * @param deviceDtos interconnect devices
     * @throws BaseException if a route is invalid or repeated
     */
    void checkRoutesVlanif(List<ExportRouteDto> routeDtos, List<DeviceDto> deviceDtos)
        throws BaseException {
        LOGGER.info("routeDtos info");
        // Null or empty route lists pass with no checks, so deviceDtos is only read when there is
        // at least one route.
        if (CollectionUtil.isCollectionEmpty(routeDtos)) {
            return;
        }

        // Peer addresses are trimmed and run through the same formatIp call applied to route next
        // hops, so the default-route membership test compares strings in one form; devices without
        // a peer address add nothing, and an empty set makes every IPv4 default route fail.
        Set<String> peerIpv4s = deviceDtos
            .stream()
            .filter(dev -> StringUtil.isNotEmpty(dev.getPeerIp()))
            .map(dev -> CommonIpUtil.formatIp(StringUtil.trimString(dev.getPeerIp())))
            .collect(Collectors.toSet());
        Set<String> peerIpv6s = deviceDtos
            .stream()
            .filter(dev -> StringUtil.isNotEmpty(dev.getPeerIpV6()))
            .map(dev -> CommonIpv6Util.formatIpV6(StringUtil.trimString(dev.getPeerIpV6())))
            .collect(Collectors.toSet());
        // Duplicates are found through ExportRouteDto's equals and hashCode after each route has
        // been normalized, so two routes written differently but equal once formatted count as a
        // repeat.
        Set<ExportRouteDto> routes = new HashSet<>();
        for (ExportRouteDto routeDto : routeDtos) {
            // The parameter check runs first: it fills in a missing preference and makes sure the
            // IP type is set before the branches below read it.
            validBindngPara(routeDto);
            // Both branches are called for every route; each returns at once unless the route's IP
            // type is its own, so a route is formatted and checked by one of them, or by none if
            // its type is neither IPV4 nor IPV6.
            checkIpv4Route(routeDto, deviceDtos, peerIpv4s);
            checkIpv6Route(routeDto, deviceDtos, peerIpv6s);
            // The first repeated route throws; routes before it have already been rewritten in
            // place.
            if (!routes.add(routeDto)) {
                throw new ValidatorException("publicinfocode.config.info.repeat.validator.0x00c80034",
                    new String[] {"Static Route"});
            }
        }
    }

    /**
     * Validates the static routes of a VBDIF-connected external gateway.
     *
     * @param routeDtos routes to validate, normalized in place
     * @param bdifConnectList BDIF interconnect settings
     * @throws BaseException if a route is invalid or repeated
     */
    void checkRoutesVbdif(List<ExportRouteDto> routeDtos, List<BdifConnectDto> bdifConnectList)
        throws BaseException {
        LOGGER.info("routeDtos info");
        if (CollectionUtil.isCollectionEmpty(routeDtos)) {
            return;
        }

        // Same peer-set construction as the VLANIF path, read from the BDIF connections instead of
        // the devices.
        Set<String> peerIpv4s = bdifConnectList
            .stream()
            .filter(dev -> StringUtil.isNotEmpty(dev.getPeerIp()))
            .map(dev -> CommonIpUtil.formatIp(StringUtil.trimString(dev.getPeerIp())))
            .collect(Collectors.toSet());
        Set<String> peerIpv6s = bdifConnectList
            .stream()
            .filter(dev -> StringUtil.isNotEmpty(dev.getPeerIpV6()))
            .map(dev -> CommonIpv6Util.formatIpV6(StringUtil.trimString(dev.getPeerIpV6())))
            .collect(Collectors.toSet());
        Set<ExportRouteDto> routes = new HashSet<>();
        for (ExportRouteDto routeDto : routeDtos) {
            validBindngPara(routeDto);
            // Differs from the VLANIF loop only in handing custom routes to the BDIF next-hop
            // checks.
            checkIpv4RouteVbdif(routeDto, bdifConnectList, peerIpv4s);
            checkIpv6RouteVbdif(routeDto, bdifConnectList, peerIpv6s);
            if (!routes.add(routeDto)) {
                throw new ValidatorException("publicinfocode.config.info.repeat.validator.0x00c80034",
                    new String[] {"Static Route"});
            }
        }
    }

    /**
     * Fills defaults and rejects routes missing their binding parameters; the only change it makes
     * to the route is setting the preference.
     */
    private void validBindngPara(ExportRouteDto routeDto) throws BaseException {
        // A route with no preference gets 60; a given one must lie between 1 and 255, so 0 or 256
        // is rejected.
        if (routeDto.getPreference() == null) {
            routeDto.setPreference(60);
        } else {
            checkCommonInteger(routeDto.getPreference(), "Preference", 1, 255);
        }

        if (routeDto.getIpType() == null) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"IP Type"});
        }

        if (routeDto.getTrackType() == null) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"Track Type"});
        }

        // A track type other than TrackType.NONE needs a non-blank track name, while NONE accepts
        // an empty one.
        if (!TrackType.NONE.equals(routeDto.getTrackType()) && StringUtil.isTrimStrEmpty(routeDto.getTrackName())) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"Track Name"});
        }
    }

    /**
     * IPv4 branch for VLANIF devices: formats and validates the route, then, for custom routes
     * only, checks the next hop against the device interconnect segments.
     */
    private void checkIpv4Route(ExportRouteDto routeDto, List<DeviceDto> deviceDtos, Set<String> peerIpv4s)
        throws BaseException {
        LOGGER.info("peerIpv4s info");
        if (!IPType.IPV4.equals(routeDto.getIpType())) {
            return;
        }

        // Formatting must come before the custom check so the next hop passed on is already
        // trimmed and formatted.
        formatRouteIpv4(routeDto, peerIpv4s);

        // Default routes are already tied to a peer address inside formatRouteIpv4; other route
        // types get no next-hop check beyond a valid address.
        if (RouteType.CUSTOM.equals(routeDto.getRouteType())) {
            ExternalGatewayStaticRouteValidator
                .INSTANCE
                .checkNexthopIpv4(routeDto.getNexthopAddr(), deviceDtos);
        }
    }

    /**
     * BDIF counterpart of checkIpv4Route, identical except for the next-hop check it delegates to.
     */
    private void checkIpv4RouteVbdif(ExportRouteDto routeDto, List<BdifConnectDto> bdifConnectList, Set<String> peerIpv4s)
        throws BaseException {
        LOGGER.info("bdifConnectList info");
        if (!IPType.IPV4.equals(routeDto.getIpType())) {
            return;
        }

        formatRouteIpv4(routeDto, peerIpv4s);

        if (RouteType.CUSTOM.equals(routeDto.getRouteType())) {
            ExternalGatewayStaticRouteValidator
                .INSTANCE
                .checkNexthopIpv4Vbdif(routeDto.getNexthopAddr(), bdifConnectList);
        }
    }

    /**
     * Rewrites the destination CIDR and next hop in the route, then checks the rewritten values,
     * so these checks and the later duplicate test see formatted strings.
     */
    private void formatRouteIpv4(ExportRouteDto routeDto, Set<String> peerIpv4s) throws BaseException {
        routeDto.setDestCidr(CommonIpUtil.formatCidr(StringUtil.trimString(routeDto.getDestCidr())));
        routeDto.setNexthopAddr(CommonIpUtil.formatIp(StringUtil.trimString(routeDto.getNexthopAddr())));

        // Errors name the offending field, Destination CIDR or the next-hop label, through the
        // shared invalid-parameter code.
        if (!CommonIpUtil.isCidr(routeDto.getDestCidr())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"Destination CIDR"});
        }

        if (!CommonIpUtil.isIpv4(routeDto.getNexthopAddr())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {NEXTHOP_IP});
        }

        // a default route must point at one of the peer addresses
        if (RouteType.DEFAULT.equals(routeDto.getRouteType()) && !peerIpv4s.contains(routeDto.getNexthopAddr())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {NEXTHOP_IP});
        }
    }

    /**
     * IPv6 twin of formatRouteIpv4 using the IPv6 formatters; the next hop must pass
     * isAvailableIpv6 rather than a plain format test.
     */
    private void formatRouteIpv6(ExportRouteDto routeDto, Set<String> peerIpv6s) throws BaseException {
        routeDto.setDestCidr(CommonIpv6Util.formatCidrV6(StringUtil.trimString(routeDto.getDestCidr())));
        routeDto.setNexthopAddr(CommonIpv6Util.formatIpV6(StringUtil.trimString(routeDto.getNexthopAddr())));

        if (!CommonIpv6Util.isIpv6Cidr(routeDto.getDestCidr())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"Destination CIDR"});
        }

        if (!CommonIpv6Util.isAvailableIpv6(routeDto.getNexthopAddr())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {NEXTHOP_IP});
        }

        // a default route must point at one of the peer addresses
        if (RouteType.DEFAULT.equals(routeDto.getRouteType()) && !peerIpv6s.contains(routeDto.getNexthopAddr())) {
            // Membership is an exact string test on formatted values, so a default route fails
            // unless its formatted next hop equals a formatted peer IPv6 address.
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {NEXTHOP_IP});
        }
    }

    /**
     * IPv6 branch for VLANIF devices, mirroring checkIpv4Route with the IPv6 next-hop check.
     */
    private void checkIpv6Route(ExportRouteDto routeDto, List<DeviceDto> deviceDtos, Set<String> peerIpv6s)
        throws BaseException {
        LOGGER.info("peerIpv6s info");
        if (!IPType.IPV6.equals(routeDto.getIpType())) {
            return;
        }
        formatRouteIpv6(routeDto, peerIpv6s);

        if (RouteType.CUSTOM.equals(routeDto.getRouteType())) {
            ExternalGatewayStaticRouteValidator
                .INSTANCE
                .checkNexthopIpv6(routeDto.getNexthopAddr(), deviceDtos);
        }
    }

    /**
     * IPv6 branch for BDIF connections; custom routes go to the BDIF IPv6 next-hop check.
     */
    private void checkIpv6RouteVbdif(ExportRouteDto routeDto, List<BdifConnectDto> bdifConnectList, Set<String> peerIpv6s)
        throws BaseException {
        LOGGER.info("peerIpv6s info");
        if (!IPType.IPV6.equals(routeDto.getIpType())) {
            return;
        }
        formatRouteIpv6(routeDto, peerIpv6s);

        if (RouteType.CUSTOM.equals(routeDto.getRouteType())) {
            ExternalGatewayStaticRouteValidator
                .INSTANCE
                .checkNexthopIpv6Vbdif(routeDto.getNexthopAddr(), bdifConnectList);
        }
    }
}
