package com.huawei.campus.fabric.netfabric.service.routepolicy.process;

import com.huawei.campus.fabric.common.util.CommonIpUtil;
import com.huawei.campus.fabric.common.util.CommonIpv6Util;
import com.huawei.campus.fabric.netfabric.dao.routepolicy.entity.NetFabricIpPrefixEntity;
import com.huawei.campus.fabric.netfabric.dao.routepolicy.entity.NetFabricIpPrefixIndexEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper function for route policy models.
 */
public final class RoutePolicyModelHelper {
    private static final Logger LOG = LoggerFactory.getLogger(RoutePolicyModelHelper.class);

    private RoutePolicyModelHelper() {}

    /**
     * Function for build hashmap with a NetFabricIpPrefixEntity object
     *
     * @param ipPrefixList ipPrefix list
     * @return Map<String, NetFabricIpPrefixEntity>
     */
    public static Map<String, NetFabricIpPrefixEntity> collectIpPrefixMap(List<NetFabricIpPrefixEntity> ipPrefixList) {
        // Empty input returns the immutable Collections.emptyMap, as in the other collect methods,
        // so callers must not add to the result.
        if (CollectionUtil.isCollectionEmpty(ipPrefixList)) {
            return Collections.emptyMap();
        }
        Map<String, NetFabricIpPrefixEntity> ipPrefixMap = new HashMap<>();
        // An entry sharing a key overwrites the earlier one, so the last one in the list wins.
        ipPrefixList.forEach(ipPrefix -> ipPrefixMap.put(generateIpPrefixKey(ipPrefix), ipPrefix));
        LOG.info("ipPrefixMap = {}", ipPrefixMap);
        return ipPrefixMap;
    }

    /**
     * generate ipPrefixKey
     *
     * @param ipPrefix ipPrefix entity
     * @return ipPrefix key
     */
    private static String generateIpPrefixKey(NetFabricIpPrefixEntity ipPrefix) {
        // The key is neId followed directly by the prefix name; for example, "ne1" and "pfx" give
        // "ne1pfx".
        return ipPrefix.getNeId() + ipPrefix.getIpPrefixName();
    }

    /**
     * Function for build hashmap with a indexPrefixMap object
     *
     * @param ipPrefixIndexList ipPrefix index list
     * @return Map<String, List < NetFabricIpPrefixIndexEntity>>
     */
    public static Map<String, List<NetFabricIpPrefixIndexEntity>> collectIndexMapWithPrefixId(
        List<NetFabricIpPrefixIndexEntity> ipPrefixIndexList) {
        if (CollectionUtil.isCollectionEmpty(ipPrefixIndexList)) {
            return Collections.emptyMap();
        }
        Map<String, List<NetFabricIpPrefixIndexEntity>> indexMap = new HashMap<>();
        ipPrefixIndexList.forEach(ipIndex -> {
            // Groups entries by prefixId, keeping their list order within each group.
            if (null == indexMap.get(ipIndex.getPrefixId())) {
                List<NetFabricIpPrefixIndexEntity> indexList = new ArrayList<>();
                indexList.add(ipIndex);
                indexMap.put(ipIndex.getPrefixId(), indexList);
            } else {
                indexMap.get(ipIndex.getPrefixId()).add(ipIndex);
            }
        });
        LOG.info("indexMapWithPrefixId = {}", indexMap);
        return indexMap;
    }

    /**
     * Function for build hashmap with a indexPrefixMap object
     *
     * @param ipPrefixIndexList ipPrefix index list
     * @return Map<String, NetFabricIpPrefixIndexEntity>
     */
    public static Map<String, NetFabricIpPrefixIndexEntity> collectIndexMapWithIndex(
        List<NetFabricIpPrefixIndexEntity> ipPrefixIndexList) {
        if (CollectionUtil.isCollectionEmpty(ipPrefixIndexList)) {
            return Collections.emptyMap();
        }
        Map<String, NetFabricIpPrefixIndexEntity> indexMap = new HashMap<>();
        ipPrefixIndexList.forEach(ipIndex -> indexMap.put(generateIpPrefixIndexKey(ipIndex), ipIndex));
        LOG.info("indexMapWithIndex = {}", indexMap);
        return indexMap;
    }

    /**
     * generate ipPrefixIndexKey
     *
     * @param ipIndex ipPrefixIndex entity
     * @return ipPrefixIndex key
     */
    private static String generateIpPrefixIndexKey(NetFabricIpPrefixIndexEntity ipIndex) {
        // The key is the prefix index followed by the IP type; for example, index 5 and "IPV4"
        // give "5IPV4". A later entry with the same key replaces the earlier one.
        return ipIndex.getPrefixIndex() + ipIndex.getIpType();
    }

    /**
     * Function for obtain the results of searching indexList from ipPrefixIndexMap using prefixId
     *
     * @param indexMap indexMap with prefixId
     * @param ipPrefixId ipPrefixId
     * @return List of NetFabricIpPrefixIndexEntity
     */
    public static List<NetFabricIpPrefixIndexEntity> searchIpPrefixList(
        Map<String, List<NetFabricIpPrefixIndexEntity>> indexMap, String ipPrefixId) {
        // A null map, an absent prefixId or a null value all yield a new empty list, so callers
        // can iterate the result without a null check.
        return Optional.ofNullable(indexMap).map(index -> index.get(ipPrefixId)).orElse(new ArrayList<>());
    }

    /**
     * Check whether two index entities cover the same address range
     *
     * @param tmpSvcIndex index entity from the service
     * @param tmpDbIndex index entity from the database
     * @return true if start and end addresses are equal
     */
    public static boolean compareIpPrefixIndex(NetFabricIpPrefixIndexEntity tmpSvcIndex,
        NetFabricIpPrefixIndexEntity tmpDbIndex) {
        // Only the service entity's type decides the branch. Anything other than IPV4 in any
        // letter case, including a null type, is compared as IPv6. The database entity's type is
        // not checked.
        if ("IPV4".equalsIgnoreCase(tmpSvcIndex.getIpType())) {
            String svcCidr = tmpSvcIndex.getIpAddress() + "/" + tmpSvcIndex.getMaskLength();
            String dbCidr = tmpDbIndex.getIpAddress() + "/" + tmpDbIndex.getMaskLength();
            long svcStartIp = CommonIpUtil.calculateStartIP(svcCidr);
            long svcEndIp = CommonIpUtil.calculateEndIP(svcCidr);
            long dbStartIp = CommonIpUtil.calculateStartIP(dbCidr);
            long dbEndIp = CommonIpUtil.calculateEndIP(dbCidr);
            // Ranges are compared rather than the address text, so two entries written differently
            // but yielding the same start and end addresses count as equal.
            return svcStartIp == dbStartIp && svcEndIp == dbEndIp;
        } else {
            String svcCidrv6 = tmpSvcIndex.getIpv6Address() + "/" + tmpSvcIndex.getIpv6PrefixLength();
            String dbCidrv6 = tmpDbIndex.getIpv6Address() + "/" + tmpDbIndex.getIpv6PrefixLength();
            BigInteger svcStartIpv6 = CommonIpv6Util.calculateStartIPV6(svcCidrv6);
            BigInteger svcEndIpv6 = CommonIpv6Util.calculateEndIPV6(svcCidrv6);
            BigInteger dbStartIpv6 = CommonIpv6Util.calculateStartIPV6(dbCidrv6);
            BigInteger dbEndIpv6 = CommonIpv6Util.calculateEndIPV6(dbCidrv6);
            return svcStartIpv6.equals(dbStartIpv6) && svcEndIpv6.equals(dbEndIpv6);
        }
    }
}
