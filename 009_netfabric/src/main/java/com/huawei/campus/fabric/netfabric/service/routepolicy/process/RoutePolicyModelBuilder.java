/*
 * Builds the VnRoutePolicy model for one device and one IPv4 or IPv6 prefix operation, chosen by
 * the operType string. Each public method fills in the IP type, policy name and VRF from the
 * manager. A delete-all request returns early with a filter that carries only its name, plus two
 * bare route-policy nodes. Any other request looks up the device's changed prefix entries in the
 * manager map for that operation, keyed by neId. It turns them into one filter with one filter
 * node per entry, and only for add-all does it also attach two route-policy nodes, where node 0
 * matches that filter and sets local preference. Every method is static and keeps no state between
 * calls; the private helpers write into the builder that the public method passes in or returns.
 */
package com.huawei.campus.fabric.netfabric.service.routepolicy.process;

import com.huawei.campus.fabric.netfabric.dao.routepolicy.entity.NetFabricIpPrefixIndexEntity;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.ac.campus.lsw.route.policy.config.rev181027.IpType;
import org.opendaylight.yang.gen.v1.urn.huawei.ac.campus.lsw.route.policy.config.rev181027.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.ac.campus.lsw.route.policy.config.rev181027.route.policy.param.VnRoutePolicy;
import org.opendaylight.yang.gen.v1.urn.huawei.ac.campus.lsw.route.policy.config.rev181027.route.policy.param.VnRoutePolicyBuilder;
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

/**
 * Builder for route policy models
 */
public final class RoutePolicyModelBuilder {
    // Number of nodes
    private static final int NODE_NUM = 2;
    /**
     * Node numbers given to the two route-policy nodes. Index 0 is the node that gets the if-match
     * and apply clauses in buildIpRoutePolicyNodes.
     */
    private static final int NODE_0 = 0;
    private static final int NODE_1 = 1;
    /**
     * Kept as a string and parsed with Long.valueOf when the apply node is built, which yields the
     * numeric local preference 200.
     */
    private static final String LOCAL_PREFERENCE = "200";

    /**
     * All members are static, so the class is never instantiated.
     */
    private RoutePolicyModelBuilder() {}

    /**
     * Build IPV4 route-policy model.
     *
     * @param neId the neId
     * @param operType the operation type
     * @param vnRoutePolicyManger manager for route policies on the device
     * @return model data
     */
    public static VnRoutePolicy buildIpv4RoutePolicyModel(String neId, String operType,
        VnRoutePolicyManger vnRoutePolicyManger) {
        // Fields set before the operType checks are shared by every path, including delete-all.
        VnRoutePolicyBuilder vnRoutePolicyBuilder = new VnRoutePolicyBuilder();
        vnRoutePolicyBuilder.setIpType(IpType.Ipv4);
        vnRoutePolicyBuilder.setRoutePolicyName(vnRoutePolicyManger.getIpv4RoutePolicyName());
        vnRoutePolicyBuilder.setVrfName(vnRoutePolicyManger.getVrfName());

        // Delete-all returns here without reading any changed-entry map.
        // buildIpv4RoutePolicyDelete sets both the filters and the nodes on the same builder
        // before build() is called.
        if (operType.equals("ipv4_prefix_del_all")) {
            vnRoutePolicyBuilder.setRoutePolicyOperationType(OperationType.Delete);
            buildIpv4RoutePolicyDelete(vnRoutePolicyManger.getIpv4PrefixName(), vnRoutePolicyBuilder);
            return vnRoutePolicyBuilder.build();
        }

        // Add and add-all both map to Create and differ only in the nodes attached below. An
        // operType that matches none of the listed strings leaves the operation type unset but
        // still goes on to build filters.
        if (operType.equals("ipv4_prefix_add") || operType.equals("ipv4_prefix_add_all")) {
            vnRoutePolicyBuilder.setRoutePolicyOperationType(OperationType.Create);
        } else if (operType.equals("ipv4_prefix_del")) {
            vnRoutePolicyBuilder.setRoutePolicyOperationType(OperationType.Delete);
        }

        // getIndexEntity picks the IPv4 add or delete map by operType and reads the list for neId.
        // The for-each loop in buildIpv4Filters needs this list to be non-null.
        List<NetFabricIpPrefixIndexEntity> entity = getIndexEntity(neId, operType, vnRoutePolicyManger);
        List<Filters> filters = buildIpv4Filters(vnRoutePolicyManger.getIpv4PrefixName(), entity);
        vnRoutePolicyBuilder.setFilters(filters);
        // Only add-all attaches route-policy nodes. A plain add or delete sends just the filter
        // with its changed entries.
        if (operType.equals("ipv4_prefix_add_all")) {
            List<RoutePolicyNode> routePolicyNodes =
                buildIpRoutePolicyNodes(vnRoutePolicyManger.getIpv4PrefixName(), IfMatchType.IpPrefix);
            vnRoutePolicyBuilder.setRoutePolicyNode(routePolicyNodes);
        }
        return vnRoutePolicyBuilder.build();
    }

    /**
     * Build IPV6 route-policy model.
     *
     * @param neId the neId
     * @param operType the operation type
     * @param vnRoutePolicyManger manager for route policies on the device
     * @return model data
     */
    public static VnRoutePolicy buildIpv6RoutePolicyModel(String neId, String operType,
        VnRoutePolicyManger vnRoutePolicyManger) {
        // The IPv6 path mirrors the IPv4 one step for step, using the IPv6 policy and prefix
        // names, the Ipv6Prefix filter type and the IPv6 maps.
        VnRoutePolicyBuilder vnRoutePolicyBuilder = new VnRoutePolicyBuilder();
        vnRoutePolicyBuilder.setIpType(IpType.Ipv6);
        vnRoutePolicyBuilder.setRoutePolicyName(vnRoutePolicyManger.getIpv6RoutePolicyName());
        vnRoutePolicyBuilder.setVrfName(vnRoutePolicyManger.getVrfName());

        // Delete-all leaves early, so getIndexEntity is never reached with this operType from
        // here.
        if (operType.equals("ipv6_prefix_del_all")) {
            vnRoutePolicyBuilder.setRoutePolicyOperationType(OperationType.Delete);
            buildIpv6RoutePolicyDelete(vnRoutePolicyManger.getIpv6PrefixName(), vnRoutePolicyBuilder);
            return vnRoutePolicyBuilder.build();
        }

        if (operType.equals("ipv6_prefix_add") || operType.equals("ipv6_prefix_add_all")) {
            vnRoutePolicyBuilder.setRoutePolicyOperationType(OperationType.Create);
        } else if (operType.equals("ipv6_prefix_del")) {
            vnRoutePolicyBuilder.setRoutePolicyOperationType(OperationType.Delete);
        }

        // Reads the IPv6 add or delete list for neId. A null list would fail in the loop of
        // buildIpv6Filters.
        List<NetFabricIpPrefixIndexEntity> entity = getIndexEntity(neId, operType, vnRoutePolicyManger);
        List<Filters> filters = buildIpv6Filters(vnRoutePolicyManger.getIpv6PrefixName(), entity);
        vnRoutePolicyBuilder.setFilters(filters);
        // Nodes are built with IfMatchType.Ipv6Prefix so that node 0 matches the IPv6 prefix
        // filter named below.
        if (operType.equals("ipv6_prefix_add_all")) {
            List<RoutePolicyNode> routePolicyNodes =
                buildIpRoutePolicyNodes(vnRoutePolicyManger.getIpv6PrefixName(), IfMatchType.Ipv6Prefix);
            vnRoutePolicyBuilder.setRoutePolicyNode(routePolicyNodes);
        }

        return vnRoutePolicyBuilder.build();
    }

    /**
     * Obtain the changed index entities according to operation type
     *
     * @param neId the neId
     * @param operType the operation type
     * @param vnRoutePolicyManger manager holding the changed index maps
     * @return entity
     */
    private static List<NetFabricIpPrefixIndexEntity> getIndexEntity(String neId, String operType,
        VnRoutePolicyManger vnRoutePolicyManger) {
        // Checks the IPv4 strings first and then the IPv6 strings. For example,
        // "ipv6_prefix_add_all" passes both IPv4 tests and returns the entry for neId from the
        // IPv6 add map. Any string that matches no test falls through to the empty list.
        if (!operType.equals("ipv4_prefix_del_all") && !operType.equals("ipv6_prefix_del_all")) {
            if (operType.equals("ipv4_prefix_add") || operType.equals("ipv4_prefix_add_all")) {
                return vnRoutePolicyManger.getDevicePrefixIpv4AddMap().get(neId);
            } else if (operType.equals("ipv4_prefix_del")) {
                return vnRoutePolicyManger.getDevicePrefixIpv4delMap().get(neId);
            }
            if (operType.equals("ipv6_prefix_add") || operType.equals("ipv6_prefix_add_all")) {
                return vnRoutePolicyManger.getDevicePrefixIpv6AddMap().get(neId);
            } else if (operType.equals("ipv6_prefix_del")) {
                return vnRoutePolicyManger.getDevicePrefixIpv6delMap().get(neId);
            }
        }
        // 对于delete all，直接删除filter即可。这里之所以能返回一个空列表，是因为create和delete的生成函数是分开的。
        return new ArrayList<>();
    }

    /**
     * Build IPV4 route-policy delete model.
     *
     * @param prefixName the prefix name
     * @param vnRoutePolicyBuilder the model builder
     */
    private static void buildIpv4RoutePolicyDelete(String prefixName, VnRoutePolicyBuilder vnRoutePolicyBuilder) {
        // The filter gets a type and a name but no filter nodes, so the whole prefix filter is
        // addressed by name alone.
        FiltersBuilder filtersBuilder = new FiltersBuilder();
        filtersBuilder.setIpFilterType(FilterType.IpPrefix);
        filtersBuilder.setIpFilterName(prefixName);
        List<Filters> filters = new ArrayList<>();
        filters.add(filtersBuilder.build());
        vnRoutePolicyBuilder.setFilters(filters);

        List<RoutePolicyNode> routePolicyNodes = new ArrayList<>();
        // Runs NODE_NUM times, here twice. Each node carries only its number, with no if-match or
        // apply clauses, which is enough to identify the node.
        for (int i = 0; i < NODE_NUM; i++) {
            RoutePolicyNodeBuilder routePolicyNodesBuilder = new RoutePolicyNodeBuilder();
            // With NODE_NUM at 2, i is only 0 or 1, so the node value comes out as 0 and then 1.
            routePolicyNodesBuilder.setNodeValue(i == 0 ? (long) NODE_0 : (long) NODE_1);
            routePolicyNodes.add(routePolicyNodesBuilder.build());
        }

        vnRoutePolicyBuilder.setRoutePolicyNode(routePolicyNodes);
    }

    /**
     * Build IPV4 filter model.
     *
     * @param ipv4PrefixName the ip-prefix name
     * @param entity the index entity
     * @return filters
     */
    private static List<Filters> buildIpv4Filters(String ipv4PrefixName, List<NetFabricIpPrefixIndexEntity> entity) {
        List<FilterNodes> filterNodes = new ArrayList<>();
        // Each changed entry becomes one filter node keyed by its prefix index. An empty list
        // gives one filter with an empty node list.
        for (NetFabricIpPrefixIndexEntity item : entity) {
            FilterNodesBuilder filterNodesBuilder = new FilterNodesBuilder();
            filterNodesBuilder.setIndexNumber(Long.valueOf(item.getPrefixIndex()));
            filterNodesBuilder.setIpAddress(item.getIpAddress());
            // The mask length goes through its string form before it is parsed as a Short. For
            // example, 24 becomes "24" and then 24, while a value above 32767 would throw
            // NumberFormatException.
            filterNodesBuilder.setMaskLength(Short.valueOf(String.valueOf(item.getMaskLength())));
            filterNodes.add(filterNodesBuilder.build());
        }

        // All entries go into a single Filters element. The returned list therefore always has
        // exactly one element.
        FiltersBuilder filtersBuilder = new FiltersBuilder();
        filtersBuilder.setIpFilterType(FilterType.IpPrefix);
        filtersBuilder.setFilterNodes(filterNodes);
        filtersBuilder.setIpFilterName(ipv4PrefixName);
        List<Filters> filters = new ArrayList<>();
        filters.add(filtersBuilder.build());
        return filters;
    }

    /**
     * Build IPV6 route-policy delete model.
     *
     * @param prefixName the prefix name
     * @param vnRoutePolicyBuilder the model builder
     */
    private static void buildIpv6RoutePolicyDelete(String prefixName, VnRoutePolicyBuilder vnRoutePolicyBuilder) {
        // Same shape as the IPv4 delete, differing only in the Ipv6Prefix filter type.
        FiltersBuilder filtersBuilder = new FiltersBuilder();
        // The filter type must agree with the IPv6 policy so that the filter named by prefixName
        // is the IPv6 one.
        filtersBuilder.setIpFilterType(FilterType.Ipv6Prefix);
        filtersBuilder.setIpFilterName(prefixName);
        List<Filters> filters = new ArrayList<>();
        filters.add(filtersBuilder.build());
        vnRoutePolicyBuilder.setFilters(filters);

        List<RoutePolicyNode> routePolicyNodes = new ArrayList<>();
        for (int i = 0; i < NODE_NUM; i++) {
            RoutePolicyNodeBuilder routePolicyNodesBuilder = new RoutePolicyNodeBuilder();
            routePolicyNodesBuilder.setNodeValue(i == 0 ? (long) NODE_0 : (long) NODE_1);
            routePolicyNodes.add(routePolicyNodesBuilder.build());
        }

        vnRoutePolicyBuilder.setRoutePolicyNode(routePolicyNodes);
    }

    /**
     * Build IPV6 filter model.
     *
     * @param ipv6PrefixName the ip-prefix name
     * @param entity the index entity
     * @return filters
     */
    private static List<Filters> buildIpv6Filters(String ipv6PrefixName, List<NetFabricIpPrefixIndexEntity> entity) {
        List<FilterNodes> filterNodes = new ArrayList<>();
        // Sets the IPv6 address and prefix length instead of the IPv4 address and mask length. The
        // index number is set the same way as in the IPv4 loop.
        for (NetFabricIpPrefixIndexEntity item : entity) {
            FilterNodesBuilder filterNodesBuilder = new FilterNodesBuilder();
            filterNodesBuilder.setIndexNumber(Long.valueOf(item.getPrefixIndex()));
            filterNodesBuilder.setIpv6Address(item.getIpv6Address());
            filterNodesBuilder.setIpv6PrefixLength(Short.valueOf(item.getIpv6PrefixLength()));
            filterNodes.add(filterNodesBuilder.build());
        }

        // The filter name and type here match what node 0 references in buildIpRoutePolicyNodes
        // for add-all.
        FiltersBuilder filtersBuilder = new FiltersBuilder();
        filtersBuilder.setIpFilterType(FilterType.Ipv6Prefix);
        filtersBuilder.setFilterNodes(filterNodes);
        filtersBuilder.setIpFilterName(ipv6PrefixName);
        List<Filters> filters = new ArrayList<>();
        filters.add(filtersBuilder.build());
        return filters;
    }

    /**
     * Build route-policy model nodes.
     *
     * @param ipPrefixName the ip-prefix name
     * @param ifMatchType the ifMatchType
     * @return route-policy nodes
     */
    private static List<RoutePolicyNode> buildIpRoutePolicyNodes(String ipPrefixName, IfMatchType ifMatchType) {
        // Builds two nodes, numbered 0 and 1. Only node 0 gets clauses; node 1 is added with just
        // its number.
        List<RoutePolicyNode> routePolicyNodes = new ArrayList<>();
        for (int i = 0; i < NODE_NUM; i++) {
            RoutePolicyNodeBuilder routePolicyNodesBuilder = new RoutePolicyNodeBuilder();
            routePolicyNodesBuilder.setNodeValue(i == 0 ? (long) NODE_0 : (long) NODE_1);
            // Node 0 matches routes against the filter named ipPrefixName, using the given match
            // type (IpPrefix or Ipv6Prefix). It then applies a local preference to the routes that
            // match.
            if (i == 0) {
                List<IfMatchNode> ifMatchNodes = new ArrayList<>();
                IfMatchNodeBuilder ifMatchNodeBuilder = new IfMatchNodeBuilder();
                ifMatchNodeBuilder.setIfMatchType(ifMatchType);
                ifMatchNodeBuilder.setIpFilterName(ipPrefixName);
                ifMatchNodes.add(ifMatchNodeBuilder.build());
                routePolicyNodesBuilder.setIfMatchNode(ifMatchNodes);

                List<ApplyNode> applyNodes = new ArrayList<>();
                ApplyNodeBuilder applyNodeBuilder = new ApplyNodeBuilder();
                applyNodeBuilder.setApplyType(ApplyType.LocalPreference);
                // Long.valueOf("200") gives 200, the local preference set on routes that match
                // node 0.
                applyNodeBuilder.setApplyLocalPreference(Long.valueOf(LOCAL_PREFERENCE));
                applyNodes.add(applyNodeBuilder.build());
                routePolicyNodesBuilder.setApplyNode(applyNodes);
            }
            // Both nodes are added in loop order, so the list always holds node 0 before node 1.
            routePolicyNodes.add(routePolicyNodesBuilder.build());
        }
        return routePolicyNodes;
    }
}
