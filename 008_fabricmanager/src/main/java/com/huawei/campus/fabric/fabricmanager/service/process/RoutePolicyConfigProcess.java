/*
 * Fills the route-policy part of a BGP update request from a list of BGP configurations. It picks
 * create, update or delete from the first configuration that carries a route-policy operation.
 * Every path uses the same fixed policy name, IPv4 and IPv6 prefix filter names, and policy nodes
 * numbered 0 and 1. Create builds both prefix filters from the border VTEP addresses, plus two
 * nodes, where node 0 matches either filter by next hop and raises local preference. Update only
 * rebuilds the filters, and delete sends the filter names and node numbers with no content.
 */
package com.huawei.campus.fabric.fabricmanager.service.process;

import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpConfigration;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpOperTypeEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.RoutePolicyBorderInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.bgp.action.rev180317.UpdateBgpInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.bgp.rev180308.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.ApplyType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.FilterType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.IfMatchType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.ip.filters.Filters;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.ip.filters.FiltersBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.ip.filters.filters.FilterNodes;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.ip.filters.filters.FilterNodesBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.route.policy.RoutePolicyNode;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.route.policy.RoutePolicyNodeBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.route.policy.node.ApplyNode;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.route.policy.node.ApplyNodeBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.route.policy.node.IfMatchNode;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.route.policy.node.IfMatchNodeBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum RoutePolicyConfigProcess {
    /**
     * Single shared instance; the enum holds only constants, so calls share no state apart from
     * the builder each caller passes in.
     */
    INSTANCE;
    private static final Logger log = LoggerFactory.getLogger(RoutePolicyConfigProcess.class);
    /**
     * Host-length prefix, so each IPv4 filter entry matches exactly one VTEP address rather than a
     * subnet.
     */
    private static final String MASK_LENGTH = "32";
    /**
     * IPv6 counterpart of the host-length prefix, paired with the mapped addresses built from
     * V4_TO_V6_PREFIX.
     */
    private static final String MASK_LENGTH_V6 = "128";
    private static final String IP_PREFIX_NAME = "fabric_default_border_prefix";
    private static final String IPV6_PREFIX_NAME = "fabric_default_border_prefix_v6";
    private static final String ROUTE_POLICY_NAME = "fabric_default_border_policy";
    private static final String NODE_0 = "0";
    private static final String NODE_1 = "1";
    private static final String LOCAL_PREFERENCE = "200";
    private static final String V4_TO_V6_PREFIX = "::";
    /**
     * Node values come only from NODE_0 and NODE_1, so raising this count without more constants
     * would give value 1 to every node after index 0.
     */
    private static final int POLICY_NODE_NUM = 2;

    // build route policy business info
    public void buildRoutePolicyInfo(UpdateBgpInputBuilder updateBgpInputBuilder,
        List<BgpConfigration> bgpConfigrations) {
        // Only the first configuration with a non-null route-policy operation is used. An empty
        // list, or one where every operation is null, leaves the builder untouched, with no policy
        // name set.
        for (BgpConfigration item : bgpConfigrations) {
            if (Objects.isNull(item.getRoutePolicyOper())) {
                continue;
            }
            // The name is set before branching so that create, update and delete all address the
            // same policy.
            updateBgpInputBuilder.setRoutePolicyName(ROUTE_POLICY_NAME);
            if (BgpOperTypeEnum.CREATE.equals(item.getRoutePolicyOper())) {
                updateBgpInputBuilder.setRoutePolicyOperationType(OperationType.Create);
                buildRoutePolicyCreate(updateBgpInputBuilder, item);
            } else if (BgpOperTypeEnum.UPDATE.equals(item.getRoutePolicyOper())) {
                updateBgpInputBuilder.setRoutePolicyOperationType(OperationType.Update);
                buildRoutePolicyUpdate(updateBgpInputBuilder, item);
            } else {
                updateBgpInputBuilder.setRoutePolicyOperationType(OperationType.Delete);
                buildRoutePolicyDelete(updateBgpInputBuilder);
            }
            // Stops after one configuration, so later entries cannot overwrite the filters and
            // nodes just written.
            break;
        }
    }

    /**
     * Replaces only the filters; no route-policy nodes are set on the builder here.
     */
    private void buildRoutePolicyUpdate(UpdateBgpInputBuilder updateBgpInputBuilder, BgpConfigration bgpConfigration) {
        updateBgpInputBuilder.setFilters(buildFilters(bgpConfigration.getRoutePolicyBorders()));
    }

    /**
     * Filters carry only their type and name with no entries, and nodes carry only their numbers,
     * which is enough to identify what is being removed.
     */
    private void buildRoutePolicyDelete(UpdateBgpInputBuilder updateBgpInputBuilder) {
        FiltersBuilder filtersBuilder = new FiltersBuilder();
        filtersBuilder.setIpFilterType(FilterType.IpPrefix);
        filtersBuilder.setIpFilterName(IP_PREFIX_NAME);

        FiltersBuilder filtersV6Builder = new FiltersBuilder();
        filtersV6Builder.setIpFilterType(FilterType.Ipv6Prefix);
        filtersV6Builder.setIpFilterName(IPV6_PREFIX_NAME);
        List<Filters> filters = new ArrayList<>();
        filters.add(filtersBuilder.build());
        filters.add(filtersV6Builder.build());
        updateBgpInputBuilder.setFilters(filters);

        List<RoutePolicyNode> routePolicyNodes = new ArrayList<>();
        for (int i = 0; i < POLICY_NODE_NUM; i++) {
            RoutePolicyNodeBuilder routePolicyNodesBuilder = new RoutePolicyNodeBuilder();
            // Index 0 maps to node value 0 and index 1 to node value 1.
            routePolicyNodesBuilder.setNodeValue(i == 0 ? Long.valueOf(NODE_0) : Long.valueOf(NODE_1));
            routePolicyNodes.add(routePolicyNodesBuilder.build());
        }
        updateBgpInputBuilder.setRoutePolicyNode(routePolicyNodes);
    }

    private void buildRoutePolicyCreate(UpdateBgpInputBuilder updateBgpInputBuilder, BgpConfigration bgpConfigration) {
        updateBgpInputBuilder.setFilters(buildFilters(bgpConfigration.getRoutePolicyBorders()));

        List<RoutePolicyNode> routePolicyNodes = new ArrayList<>();
        for (int i = 0; i < POLICY_NODE_NUM; i++) {
            RoutePolicyNodeBuilder routePolicyNodesBuilder = new RoutePolicyNodeBuilder();
            routePolicyNodesBuilder.setNodeValue(i == 0 ? Long.valueOf(NODE_0) : Long.valueOf(NODE_1));
            // Only node 0 gets match and apply clauses; node 1 is built with its number alone.
            if (i == 0) {
                List<IfMatchNode> ifMatchNodes = new ArrayList<>();
                IfMatchNodeBuilder ifMatchNodeBuilder = new IfMatchNodeBuilder();
                // The next-hop match refers to the filter by name, so IP_PREFIX_NAME must stay
                // equal to the name buildFilters gives the IPv4 filter.
                ifMatchNodeBuilder.setIfMatchType(IfMatchType.Ipv4Nexthop);
                ifMatchNodeBuilder.setIpv4NexthopFilterName(IP_PREFIX_NAME);
                ifMatchNodes.add(ifMatchNodeBuilder.build());

                IfMatchNodeBuilder ifMatchNodev6Builder = new IfMatchNodeBuilder();
                // The same match is made for IPv6 next hops against the mapped-address filter, so
                // either address family matches node 0.
                ifMatchNodev6Builder.setIfMatchType(IfMatchType.Ipv6Nexthop);
                ifMatchNodev6Builder.setIpv6NexthopFilterName(IPV6_PREFIX_NAME);
                ifMatchNodes.add(ifMatchNodev6Builder.build());
                routePolicyNodesBuilder.setIfMatchNode(ifMatchNodes);

                List<ApplyNode> applyNodes = new ArrayList<>();
                ApplyNodeBuilder applyNodeBuilder = new ApplyNodeBuilder();
                applyNodeBuilder.setApplyType(ApplyType.LocalPreference);
                // Routes matched by node 0 get local preference 200.
                applyNodeBuilder.setApplyLocalPreference(Long.valueOf(LOCAL_PREFERENCE));
                applyNodes.add(applyNodeBuilder.build());
                routePolicyNodesBuilder.setApplyNode(applyNodes);
            }
            routePolicyNodes.add(routePolicyNodesBuilder.build());
        }
        updateBgpInputBuilder.setRoutePolicyNode(routePolicyNodes);
    }

    private List<Filters> buildFilters(List<RoutePolicyBorderInfo> routePolicyBorders) {
        List<FilterNodes> filterNodes = new ArrayList<>();
        List<FilterNodes> filterV6Nodes = new ArrayList<>();
        for (RoutePolicyBorderInfo item : routePolicyBorders) {
            FilterNodesBuilder filterNodesBuilder = new FilterNodesBuilder();
            filterNodesBuilder.setIndexNumber(Long.valueOf(item.getIpPrefixIndex()));
            filterNodesBuilder.setIpAddress(item.getVtepIp());
            filterNodesBuilder.setMaskLength(Short.valueOf(MASK_LENGTH));
            filterNodes.add(filterNodesBuilder.build());

            FilterNodesBuilder filterNodesBuilderv6 = new FilterNodesBuilder();
            filterNodesBuilderv6.setIndexNumber(Long.valueOf(item.getIpPrefixIndex()));
            filterNodesBuilderv6.setIpv6Address(V4_TO_V6_PREFIX + item.getVtepIp());
            filterNodesBuilderv6.setIpv6PrefixLength(Short.valueOf(MASK_LENGTH_V6));
            filterV6Nodes.add(filterNodesBuilderv6.build());
        }

        FiltersBuilder filtersBuilder = new FiltersBuilder();
        filtersBuilder.setIpFilterType(FilterType.IpPrefix);
        filtersBuilder.setFilterNodes(filterNodes);
        filtersBuilder.setIpFilterName(IP_PREFIX_NAME);

        FiltersBuilder filtersV6Builder = new FiltersBuilder();
        filtersV6Builder.setIpFilterType(FilterType.Ipv6Prefix);
        filtersV6Builder.setFilterNodes(filterV6Nodes);
        filtersV6Builder.setIpFilterName(IPV6_PREFIX_NAME);

        // The list always holds the IPv4 filter first and the IPv6 filter second, matching the
        // order used in buildRoutePolicyDelete.
        List<Filters> filters = new ArrayList<>();
        filters.add(filtersBuilder.build());
        filters.add(filtersV6Builder.build());
        return filters;
    }
}
