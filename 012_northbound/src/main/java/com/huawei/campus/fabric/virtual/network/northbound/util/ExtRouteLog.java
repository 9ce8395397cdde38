/*
 * Turns an external gateway's OSPF, BGP and static route settings into one-line text for operation
 * logs, with one public entry point per route kind. Each entry point returns an empty string when
 * its section is absent, and otherwise hands the section to a private builder that writes
 * bracketed label=value text. Every label comes from MessageUtil, looked up by message key and the
 * caller's locale. All three builders pass their finished text through checkRouteInfo, which caps
 * its length, so nested area and neighbor text counts toward that cap. The class keeps no state.
 */
package com.huawei.campus.fabric.virtual.network.northbound.util;

import com.huawei.campus.fabric.virtual.network.model.bgp.dto.BgpDto;
import com.huawei.campus.fabric.virtual.network.model.bgp.dto.BgpNeighborDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExportRouteDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.ospf.dto.AreaDto;
import com.huawei.campus.fabric.virtual.network.model.ospf.dto.InterconItf;
import com.huawei.campus.fabric.virtual.network.model.ospf.dto.OspfDto;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * 外部网关路由信息打印
 *
 */
public final class ExtRouteLog {
    /**
     * Upper bound on a formatted route string before checkRouteInfo cuts it; the three-character
     * ellipsis is added beyond this, so returned text is at most 2051 characters.
     */
    private static final int MAX_LIST_LEN = 2048;
    private static final String EQUALSIGN = "=";
    private static final String COMMA = ",";

    /**
     * Private so the class can only be used through its static methods.
     */
    private ExtRouteLog() {

    }

    /**
     * 获取OSPF路由信息
     *
     * @param logParam 外部网关信息
     * @param locale 语言环境
     * @return String 格式化后OSPF路由信息
     */
    public static String operationOSPF(final ExternalGatewayDto logParam, final Locale locale) {
        // A gateway without OSPF settings yields an empty string rather than "[]", so the log
        // shows nothing for this section.
        if (Objects.isNull(logParam.getOspfDtos())) {
            return "";
        }
        return getOspfString(logParam.getOspfDtos(), locale);
    }

    /**
     * Wraps all processes in one pair of square brackets and writes each process as a {...} group
     * of localized label=value pairs with no separator between groups; an empty list gives "[]".
     */
    private static String getOspfString(final List<OspfDto> ospfDtos, final Locale locale) {
        if (ospfDtos == null) {
            return "";
        }
        // 构建新的字符串信息
        StringBuilder builder = new StringBuilder();
        builder.append('[');
        for (OspfDto ospfDto : ospfDtos) {
            builder.append('{');
            // The process ID is written first without a leading comma, and every later field
            // starts with COMMA, so new fields must follow the same pattern.
            builder.append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.processId", locale))
                    .append(EQUALSIGN).append(ospfDto.getProcessId());
            builder.append(COMMA)
                    .append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.importdirect", locale))
                    .append(EQUALSIGN).append(ospfDto.isImportDirect());
            builder.append(COMMA)
                    .append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.importstatic", locale))
                    .append(EQUALSIGN).append(ospfDto.isImportStatic());
            builder.append(",Summary LSA=").append(ospfDto.isImportStatic());
            builder.append(",AS-external LSA=").append(ospfDto.isImportStatic());
            builder.append(",NSSA LSA=").append(ospfDto.isImportStatic()).append(COMMA);
            // Areas are appended only when the list exists, so the helper's own null branch is not
            // reached from this caller.
            if (null != ospfDto.getAreas()) {
                builder.append(genOspfAreaString(ospfDto.getAreas(), locale));
            }
            builder.append('}');
        }
        builder.append(']');
        return checkRouteInfo(builder.toString());
    }

    /**
     * Emits one {...} entry per interconnect interface rather than per area. An area with two
     * interfaces therefore appears twice, repeating its area ID and networks, and an area with no
     * interfaces is left out. Example: area A with interfaces i1 and i2 plus area B with i3 gives
     * three entries, and no area text beyond the label and brackets is written when every area is
     * empty.
     */
    private static String genOspfAreaString(final List<AreaDto> areaDtos, final Locale locale) {
        StringBuilder builder = new StringBuilder();
        if (null == areaDtos) {
            return builder.append("[]").toString();
        }
        builder.append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.ospfarea", locale))
                .append(EQUALSIGN).append('[');
        for (AreaDto areaDto : areaDtos) {
            // The interface list is iterated without a null check, so every area passed in must
            // carry a list, even an empty one.
            for (InterconItf conItf : areaDto.getInterconItfs()) {
                builder.append('{');
                builder.append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.areaId", locale))
                        .append(EQUALSIGN).append(areaDto.getAreaId());
                // Net type and authentication type are dereferenced without null checks, so each
                // interface must carry both; password type and cost below are optional and left
                // out when null.
                builder.append(COMMA)
                        .append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.nettype", locale))
                        .append(EQUALSIGN).append(conItf.getNetType().toString());
                builder.append(COMMA)
                        .append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.authenticationType",
                        locale)).append(EQUALSIGN).append(conItf.getAuthenticationType().toString());
                if (null != conItf.getPwdType()) {
                    builder.append(COMMA)
                            .append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.pwdType",
                            locale)).append(EQUALSIGN).append(conItf.getPwdType().toString());
                }
                if (null != conItf.getCost()) {
                    builder.append(COMMA)
                            .append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.cost", locale))
                            .append(EQUALSIGN).append(conItf.getCost());
                }
                // Networks belong to the area, not the interface, which is why they are repeated
                // inside every interface entry of the same area.
                if (null != areaDto.getNetworks()) {
                    builder.append(COMMA)
                            .append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.networks",
                            locale)).append(EQUALSIGN).append(areaDto.getNetworks());
                }
                builder.append('}');
            }
        }
        // Area text is not truncated here; the cap is applied once to the whole OSPF string in
        // getOspfString.
        return builder.append(']').toString();
    }

    /**
     * 获取BGP路由信息
     *
     * @param logParam 外部网关信息
     * @param locale 语言环境
     * @return String 格式化后BGP路由信息
     */
    public static String operationBGP(final ExternalGatewayDto logParam, final Locale locale) {
        // A gateway without BGP settings yields an empty string, matching the OSPF and static
        // entry points.
        if (Objects.isNull(logParam.getBgpDto())) {
            return "";
        }
        return getBgpString(logParam.getBgpDto(), locale);
    }

    /**
     * Builds a single {...} object whose members are each written only when present. Aggregate
     * routes come first without a leading comma; each later member starts with COMMA, so their
     * order decides the separators.
     */
    private static String getBgpString(final BgpDto bgpDto, final Locale locale) {
        if (bgpDto == null) {
            return "";
        }
        // 构建新的字符串信息
        StringBuilder builder = new StringBuilder();
        builder.append('{');
        if (bgpDto.getAggregateRoutes() != null) {
            builder.append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.aggregates", locale))
                    .append(EQUALSIGN).append(bgpDto.getAggregateRoutes().toString());
        }
        if (bgpDto.getImportNetworks() != null) {
            builder.append(COMMA)
                    .append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.networks", locale))
                    .append(EQUALSIGN).append(bgpDto.getImportNetworks().toString());
        }
        if (bgpDto.getAggRoutesIpv6() != null) {
            builder.append(COMMA)
                    .append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.aggregatesv6", locale))
                    .append(EQUALSIGN).append(bgpDto.getAggRoutesIpv6().toString());
        }
        if (bgpDto.getNetWorksIpv6() != null) {
            builder.append(COMMA)
                    .append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.networksv6", locale))
                    .append(EQUALSIGN).append(bgpDto.getNetWorksIpv6().toString());
        }
        // Neighbor text is appended directly after the preceding members, and its length counts
        // toward the cap applied below.
        if (bgpDto.getBgpNeighbors() != null) {
            builder.append(bgpNeighborsInfo(bgpDto, locale));
        }
        builder.append('}');
        return checkRouteInfo(builder.toString());
    }

    /**
     * Writes the neighbor label, then every neighbor as a {...} group inside square brackets.
     * Connect VLAN, peer AS number, hold interval and keepalive interval are always written; peer
     * addresses, authentication type and password type only when present. An empty neighbor list
     * gives the label followed by "=[]".
     */
    private static String bgpNeighborsInfo(final BgpDto bgpDto, final Locale locale) {
        StringBuilder srbuilder = new StringBuilder();
        srbuilder.append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.bgpneighbor", locale))
                .append(EQUALSIGN).append('[');
        for (BgpNeighborDto bgpNeighborDto : bgpDto.getBgpNeighbors()) {
            srbuilder.append('{')
                    .append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.connectVlan", locale))
                    .append(EQUALSIGN).append(bgpNeighborDto.getConnectVlan());
            srbuilder.append(COMMA)
                    .append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.peerAsNum", locale))
                    .append(EQUALSIGN).append(bgpNeighborDto.getPeerAsNum());
            // Peer addresses are written only when StringUtil.isNotEmpty accepts them, so a
            // neighbor set up for one address family shows just that address.
            if (StringUtil.isNotEmpty(bgpNeighborDto.getPeerIp())) {
                srbuilder.append(COMMA)
                        .append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.peerip", locale))
                        .append(EQUALSIGN).append(bgpNeighborDto.getPeerIp());
            }
            if (StringUtil.isNotEmpty(bgpNeighborDto.getPeerIpv6Address())) {
                srbuilder.append(COMMA)
                        .append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.peerip", locale))
                        .append(EQUALSIGN).append(bgpNeighborDto.getPeerIpv6Address());
            }
            srbuilder.append(COMMA)
                    .append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.holdInterval", locale))
                    .append(EQUALSIGN).append(bgpNeighborDto.getHoldInterval());
            srbuilder.append(COMMA)
                    .append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.keepaliveinterval",
                    locale)).append(EQUALSIGN).append(bgpNeighborDto.getKeepaliveInterval());
            // Authentication and password types are optional per neighbor and are left out
            // entirely when null rather than printed as "null".
            if (null != bgpNeighborDto.getAuthenticationType()) {
                srbuilder.append(COMMA)
                        .append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.authenticationType"
                        , locale)).append(EQUALSIGN).append(bgpNeighborDto.getAuthenticationType().toString());
            }
            if (null != bgpNeighborDto.getPwdType()) {
                srbuilder.append(COMMA)
                        .append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.pwdType", locale))
                        .append(EQUALSIGN).append(bgpNeighborDto.getPwdType().toString());
            }
            srbuilder.append('}');
        }
        srbuilder.append(']');
        return srbuilder.toString();
    }

    /**
     * 获取静态路由信息
     *
     * @param logParam 外部网关信息
     * @param locale 语言环境
     * @return String 格式化后静态路由信息
     */
    public static String operationStatic(final ExternalGatewayDto logParam, final Locale locale) {
        // A gateway without static routes yields an empty string instead of "[]".
        if (Objects.isNull(logParam.getRouteDtos())) {
            return "";
        }
        return getStaticString(logParam.getRouteDtos(), locale);
    }

    /**
     * Wraps all routes in square brackets and writes each one as a {...} group holding destination
     * CIDR, IP type, next hop, preference, route type, optional track name and track type, in that
     * order.
     */
    private static String getStaticString(final List<ExportRouteDto> routeDtos, final Locale locale) {
        if (routeDtos == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append('[');
        for (ExportRouteDto routeDto : routeDtos) {
            builder.append('{');
            builder.append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.static.destcidr",
                    locale)).append(EQUALSIGN).append(routeDto.getDestCidr());
            builder.append(COMMA)
                    .append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.static.iptype",
                    locale)).append(EQUALSIGN).append(routeDto.getIpType());
            builder.append(COMMA)
                    .append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.static.nexthopaddr",
                    locale)).append(EQUALSIGN).append(routeDto.getNexthopAddr());
            builder.append(COMMA)
                    .append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.static.preference",
                    locale)).append(EQUALSIGN).append(routeDto.getPreference());
            builder.append(COMMA)
                    .append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.static.routetype",
                    locale)).append(EQUALSIGN).append(routeDto.getRouteType());
            // Only the track name is optional; the track type below is written for every route,
            // even when no track name is set.
            if (!Objects.isNull(routeDto.getTrackName())) {
                builder.append(COMMA)
                        .append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.static.trackname",
                        locale)).append(EQUALSIGN).append(routeDto.getTrackName());
            }
            builder.append(COMMA)
                    .append(MessageUtil.getMessage("log.operation.virtual.network.externalgateway.static.tracktype",
                    locale)).append(EQUALSIGN).append(routeDto.getTrackType());
            builder.append('}');
        }
        builder.append(']');
        // The whole list is capped together, so a long list can be cut partway through a route
        // entry.
        return checkRouteInfo(builder.toString());
    }

    /**
     * Shared last step of all three builders. Example: a 3000-character string becomes its first
     * 2048 characters followed by "..." (2051 in all), and the cut may fall inside a label or
     * value; text of 2048 characters or fewer is returned unchanged.
     */
    private static String checkRouteInfo(final String routeInfo) {
        // Anything StringUtil.isNotEmpty rejects becomes an empty string; the builders here always
        // pass at least a pair of brackets, so they never take this branch.
        if (!StringUtil.isNotEmpty(routeInfo)) {
            return "";
        }
        if (routeInfo.length() > MAX_LIST_LEN) {
            return routeInfo.substring(0, MAX_LIST_LEN) + "...";
        }
        return routeInfo;
    }
}
