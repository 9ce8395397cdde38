/*
 * Builds, loads, merges and deletes route-policy models made of IP prefix entities and their index
 * entries, all tagged with producer "segment_bgp_filter" and a consumer service id, held together
 * in a RoutePolicyEntityManger. Input RoutePolicies become one prefix entity per NE and address
 * family, with CREATE index children and a prefix-name to policy-name entry in the manager's map.
 * For an update, the stored model for the same NEs and consumer is loaded and merged with the
 * requested model. The merge matches prefixes by key, then their indexes by key, and sets UPDATE,
 * NO_CHANGE or DELETE. Both managers are changed in place and end up sharing entity instances.
 */
package com.huawei.campus.fabric.netfabric.service.routepolicy.process;

import com.huawei.campus.fabric.common.util.EOperType;
import com.huawei.campus.fabric.netfabric.dao.routepolicy.entity.NetFabricIpPrefixEntity;
import com.huawei.campus.fabric.netfabric.dao.routepolicy.entity.NetFabricIpPrefixIndexEntity;
import com.huawei.campus.fabric.netfabric.dao.routepolicy.entity.RoutePolicyEntityManger;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.ipv4.prefix.index.list.Ipv4Prefix;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.ipv6.prefix.index.list.Ipv6Prefix;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.AddressFamilyType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.route.policy.IpPrefix;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.routing.param.bgp.routing.RoutePolicies;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 路由策略模型操作
 *
 */
public final class RoutePolicyModelProcess {
    private static final Logger LOGGER = LoggerFactory.getLogger(RoutePolicyModelProcess.class);

    /**
     * Only static methods exist, so the constructor is private.
     */
    private RoutePolicyModelProcess() {
    }

    /**
     * 基于服务id生成需要持久化到DB的路由策略模型
     *
     * @param gid 组网id
     * @param consumer 服务ID
     * @return 需要持久化到DB的路由策略模型
     */
    public static RoutePolicyEntityManger generateRoutePolicyCfg2Persist(String gid, String consumer)
            throws BaseException {
        /*
        * 新建过程中，将提取到的路由策略模型及模型下的前缀列表指派给数据模型并返回
        */
        return queryRoutePolicyByServiceId(gid, consumer);
    }

    /**
     * Loads the prefixes this service owns under producer "segment_bgp_filter", then fetches every
     * index whose prefix id is among them. generateRoutePolicyCfg2Persist delegates here
     * unchanged.
     */
    public static RoutePolicyEntityManger queryRoutePolicyByServiceId(String gid, String serviceId)
            throws BaseException {
        RoutePolicyEntityManger entityMgr = new RoutePolicyEntityManger(gid);
        List<NetFabricIpPrefixEntity> ipPrefixEntityList = entityMgr.getIpPrefixDao().queryIpPrefixByConsumer(serviceId,
                "segment_bgp_filter");
        // With no stored prefixes the manager is returned as constructed, and the index lookup is
        // skipped.
        if (CollectionUtil.isCollectionEmpty(ipPrefixEntityList)) {
            return entityMgr;
        }
        List<String> ipPrefixIds = ipPrefixEntityList.stream().map(pre -> pre.getId()).collect(Collectors.toList());
        // 给IP前缀列表指派
        entityMgr.setIpPrefixes(ipPrefixEntityList);
        // 给IP前缀索引列表指派
        entityMgr.setIpPrefixIndexes(entityMgr.getIpPrefixIndexDao().queryByIpPrefixId(ipPrefixIds));
        return entityMgr;
    }

    /**
     * 基于服务id删除需要路由策略模型
     *
     * @param serviceId 服务ID
     * @param routePolicyCfg 需要操作的DB的路由策略模型数据
     */
    public static void deleteRoutePolicyByServiceId(String serviceId, RoutePolicyEntityManger routePolicyCfg)
            throws BaseException {
        // The same consumer and producer lookup as the query path, so exactly the rows that
        // queryRoutePolicyByServiceId would load are removed.
        List<NetFabricIpPrefixEntity> ipPrefixEntityList = routePolicyCfg.getIpPrefixDao()
                .queryIpPrefixByConsumer(serviceId, "segment_bgp_filter");
        if (CollectionUtil.isCollectionEmpty(ipPrefixEntityList)) {
            return;
        }
        List<String> ipPrefixIds = ipPrefixEntityList.stream()
                .map(NetFabricIpPrefixEntity::getId)
                .collect(Collectors.toList());
        // Index rows are removed first, selected by the ids of their owning prefixes, and the
        // prefix rows after them.
        routePolicyCfg.getIpPrefixIndexDao()
                .deleteById(ipPrefixIds);
        routePolicyCfg.getIpPrefixDao().delete(ipPrefixEntityList);
    }

    /**
     * 基于路由策略模型刷新操作类型为删除
     *
     * @param routePolicyCfg 待刷新的路由策略模型数据
     */
    public static void freshOperType2Del(RoutePolicyEntityManger routePolicyCfg) {
        // Marks every prefix DELETE and rebuilds its policy name from its own name, because
        // entities loaded from the DB carry no map entry. Example: "p1_bgp4prf" splits to "p1" and
        // maps to "p1_bgp4ply". A name with neither suffix is still marked DELETE but gets no map
        // entry.
        routePolicyCfg.getIpPrefixes().forEach(ipPrefix -> {
            ipPrefix.setOperType(EOperType.DELETE);
            String ipPrefixName = ipPrefix.getIpPrefixName();
            if (StringUtil.isNotEmpty(ipPrefixName) && ipPrefixName.contains("_bgp4prf")) {
                String[] name = ipPrefixName.split("_bgp4prf");
                routePolicyCfg.getPrefixPolicyMap().put(ipPrefixName, name[0] + "_bgp4ply");
            } else if (StringUtil.isNotEmpty(ipPrefixName) && ipPrefixName.contains("_bgp6prf")) {
                String[] name = ipPrefixName.split("_bgp6prf");
                routePolicyCfg.getPrefixPolicyMap().put(ipPrefixName, name[0] + "_bgp6ply");
            }
        });
        // Every index is marked DELETE, whether or not its prefix name had a recognised suffix.
        routePolicyCfg.getIpPrefixIndexes().forEach(ipIndex -> {
            ipIndex.setOperType(EOperType.DELETE);
        });
    }

    /**
     * 生产需要下设到设备的路由策略模型
     *
     * @param gid 组网id
     * @param consumer 服务id
     * @param routePolicies 输入参数路由策略模型
     * @return 需要下设到设备的路由策略模型
     */
    public static RoutePolicyEntityManger generateRoutePolicyCfg2Deploy(String gid, String consumer,
            List<RoutePolicies> routePolicies)
            throws BaseException {
        // A null or empty input yields an empty manager with nothing to deploy.
        RoutePolicyEntityManger entityMgr = new RoutePolicyEntityManger(gid);
        if (CollectionUtil.isCollectionEmpty(routePolicies)) {
            return entityMgr;
        }
        generateIpPrefixEntity(consumer, routePolicies, entityMgr);
        LOGGER.info("Route policy generated from input is: {}", entityMgr);
        return entityMgr;
    }

    /**
     * 构造路由策略各对象集合
     *
     * @param consumer 服务Id
     * @param routePolicies 输入参数
     * @param entityMgr 路由策略模型管理类
     */
    public static void generateIpPrefixEntity(String consumer, List<RoutePolicies> routePolicies,
                                              RoutePolicyEntityManger entityMgr) {
        // Builds one prefix entity per NE per address family present. A policy listing two NEs
        // with both IPv4 and IPv6 lists yields four prefix entities. The copies for different NEs
        // share one prefix name, so their map entries overwrite each other with the same policy
        // name.
        for (RoutePolicies routePolicy : routePolicies) {
            List<String> neIds = routePolicy.getNeId();
            for (String neId : neIds) {
                IpPrefix ipPrefix = routePolicy.getIpPrefix();
                if (!(CollectionUtil.isCollectionEmpty(ipPrefix.getIpv4Prefix()))) {
                    generateIpv4Prefix(neId, ipPrefix, consumer, entityMgr);
                }
                if (!(CollectionUtil.isCollectionEmpty(ipPrefix.getIpv6Prefix()))) {
                    generateIpv6Prefix(neId, ipPrefix, consumer, entityMgr);
                }
            }
        }
    }

    /**
     * 检测路由策略中Vpn实例的地址族类型
     *
     * @param routePolicies 路由策略申请模型
     * @param type 地址族类型（ipv4或者ipv6）
     * @return true代表包含该类型false代表不包含该类型
     */
    public static boolean checkRoutePolicyType(List<RoutePolicies> routePolicies, AddressFamilyType type) {
        // Returns true at the first policy whose list matches the family: VpnInstance checks the
        // IPv4 list and Ipv6VpnInstance the IPv6 list. Any other type, or an empty input, gives
        // false.
        if (CollectionUtil.isCollectionEmpty(routePolicies)) {
            return false;
        }
        for (RoutePolicies routePolicy : routePolicies) {
            IpPrefix ipPrefix = routePolicy.getIpPrefix();
            // The first policy without an IpPrefix ends the scan with false, and later policies
            // are not checked.
            if (null == ipPrefix) {
                return false;
            }
            if (AddressFamilyType.VpnInstance.equals(type)
                    && !(CollectionUtil.isCollectionEmpty(ipPrefix.getIpv4Prefix()))) {
                return true;
            }
            if (AddressFamilyType.Ipv6VpnInstance.equals(type)
                    && !(CollectionUtil.isCollectionEmpty(ipPrefix.getIpv6Prefix()))) {
                return true;
            }
        }
        return false;
    }

    /*
     * 路由策略模型组装
     */
    private static void generateIpv4Prefix(String neId, IpPrefix ipPrefix, String cumsumer,
            RoutePolicyEntityManger entityMgr) {
        // Each entity gets a fresh random UUID, and every index child stores that id as its prefix
        // id, linking children to parent.
        NetFabricIpPrefixEntity ipPrefixEntity = new NetFabricIpPrefixEntity();
        ipPrefixEntity.setId(UUID.randomUUID().toString());
        ipPrefixEntity.setNeId(neId);
        // The name suffix "_bgp4prf" is what freshOperType2Del later splits on to rebuild the
        // policy name.
        ipPrefixEntity.setIpPrefixName(ipPrefix.getNameIdentity() + "_bgp4prf");
        ipPrefixEntity.setProducer("segment_bgp_filter");
        ipPrefixEntity.setConsumer(cumsumer);
        ipPrefixEntity.setOperType(EOperType.CREATE);
        for (Ipv4Prefix ipv4Prefix : ipPrefix.getIpv4Prefix()) {
            NetFabricIpPrefixIndexEntity ipPrefixIndexEntity = new NetFabricIpPrefixIndexEntity();
            ipPrefixIndexEntity.setId(UUID.randomUUID().toString());
            ipPrefixIndexEntity.setPrefixId(ipPrefixEntity.getId());
            ipPrefixIndexEntity.setPrefixIndex(ipv4Prefix.getIndex());
            // Every generated entry is a PERMIT entry of type IPV4, built from the input's index,
            // address and mask length.
            ipPrefixIndexEntity.setDirection("PERMIT");
            ipPrefixIndexEntity.setIpType("IPV4");
            ipPrefixIndexEntity.setIpAddress(ipv4Prefix.getIpAddress());
            ipPrefixIndexEntity.setMaskLength(Integer.valueOf(ipv4Prefix.getMaskLength()));
            ipPrefixIndexEntity.setOperType(EOperType.CREATE);
            entityMgr.getIpPrefixIndexes().add(ipPrefixIndexEntity);
        }
        entityMgr.getIpPrefixes().add(ipPrefixEntity);
        // Example: nameIdentity "p1" gives prefix name "p1_bgp4prf" mapped to policy "p1_bgp4ply".
        entityMgr.getPrefixPolicyMap()
                .put(ipPrefixEntity.getIpPrefixName(), ipPrefix.getNameIdentity() + "_bgp4ply");
    }

    /**
     * Mirrors generateIpv4Prefix with suffixes "_bgp6prf" and "_bgp6ply", type IPV6, and the IPv6
     * address and prefix-length fields in place of the IPv4 ones.
     */
    private static void generateIpv6Prefix(String neId, IpPrefix ipPrefix, String cumsumer,
            RoutePolicyEntityManger entityMgr) {
        NetFabricIpPrefixEntity ipPrefixEntity = new NetFabricIpPrefixEntity();
        ipPrefixEntity.setId(UUID.randomUUID().toString());
        ipPrefixEntity.setNeId(neId);
        ipPrefixEntity.setIpPrefixName(ipPrefix.getNameIdentity() + "_bgp6prf");
        ipPrefixEntity.setProducer("segment_bgp_filter");
        ipPrefixEntity.setConsumer(cumsumer);
        ipPrefixEntity.setOperType(EOperType.CREATE);
        for (Ipv6Prefix ipv6Prefix : ipPrefix.getIpv6Prefix()) {
            NetFabricIpPrefixIndexEntity ipPrefixIndexEntity = new NetFabricIpPrefixIndexEntity();
            ipPrefixIndexEntity.setId(UUID.randomUUID().toString());
            ipPrefixIndexEntity.setPrefixId(ipPrefixEntity.getId());
            ipPrefixIndexEntity.setPrefixIndex(ipv6Prefix.getIndex());
            ipPrefixIndexEntity.setDirection("PERMIT");
            ipPrefixIndexEntity.setIpType("IPV6");
            ipPrefixIndexEntity.setIpv6Address(ipv6Prefix.getIpv6Address());
            ipPrefixIndexEntity.setIpv6PrefixLength(ipv6Prefix.getIpv6PrefixLength());
            ipPrefixIndexEntity.setOperType(EOperType.CREATE);
            entityMgr.getIpPrefixIndexes().add(ipPrefixIndexEntity);
        }
        entityMgr.getIpPrefixes().add(ipPrefixEntity);
        entityMgr.getPrefixPolicyMap()
                .put(ipPrefixEntity.getIpPrefixName(), ipPrefix.getNameIdentity() + "_bgp6ply");
    }

    /**
     * 基于差异路由策略配置对比结果合并需要持久化到DB的路由策略配置数据模型
     *
     * @param gid 组网id
     * @param consumer 服务id
     * @param routePolicies 输入参数
     * @param bgpCfg2Update 差异路由策略配置
     * @return 需要持久化到DB的路由策略配置数据模型
     */
    public static RoutePolicyEntityManger mergeRoutePolicyCfg4Update(String gid, String consumer,
            List<RoutePolicies> routePolicies,
            RoutePolicyEntityManger bgpCfg2Update)
            throws BaseException {
        // Collects the NE ids of all input policies, keeping duplicates, and loads the stored
        // prefixes of this consumer on those NEs only.
        RoutePolicyEntityManger bgpCfg2Persist = new RoutePolicyEntityManger(gid);
        List<String> neIds = routePolicies.stream()
                .flatMap(config -> config.getNeId().stream())
                .collect(Collectors.toList());
        bgpCfg2Persist.setIpPrefixes(
                bgpCfg2Update.getIpPrefixDao().queryIpPrefixByConsumerAndNeId(neIds, consumer, "segment_bgp_filter"));
        // Indexes are loaded only when some prefix was found, so the index query never gets an
        // empty id list.
        if (!CollectionUtil.isCollectionEmpty(bgpCfg2Persist.getIpPrefixes())) {
            List<String> ipPrefixIds = bgpCfg2Persist.getIpPrefixes()
                    .stream()
                    .map(pre -> pre.getId())
                    .collect(Collectors.toList());
            bgpCfg2Persist
                    .setIpPrefixIndexes(bgpCfg2Update.getIpPrefixIndexDao().queryByIpPrefixId(ipPrefixIds));
        }
        // After the merge, bgpCfg2Persist holds the stored rows updated plus the new ones, and
        // bgpCfg2Update gains the stored entries marked DELETE.
        mergeRoutePolicy(bgpCfg2Persist, bgpCfg2Update);
        LOGGER.info("Route policy to refresh db is: {}", bgpCfg2Persist);
        return bgpCfg2Persist;
    }

    /**
     * 路由策略模型自动补齐
     *
     * @param dbEntity 从DB读取出来的数据
     * @param svcEntity 操作目标数据
     */
    public static void mergeRoutePolicy(RoutePolicyEntityManger dbEntity, RoutePolicyEntityManger svcEntity) {
        LOGGER.info("Begin to merge route policy dbEntity: {}, svcEntity: {}", dbEntity, svcEntity);
        List<NetFabricIpPrefixEntity> ipPrefixDbList = dbEntity.getIpPrefixes();
        List<NetFabricIpPrefixEntity> ipPrefixSvcList = svcEntity.getIpPrefixes();
        // The merge is skipped only when both sides have no prefixes; one side alone still has to
        // be merged.
        if (CollectionUtil.isCollectionEmpty(ipPrefixDbList) && CollectionUtil.isCollectionEmpty(ipPrefixSvcList)) {
            return;
        }
        List<NetFabricIpPrefixIndexEntity> ipPrefixIndexDbList = dbEntity.getIpPrefixIndexes();
        List<NetFabricIpPrefixIndexEntity> ipPrefixIndexSvcList = svcEntity.getIpPrefixIndexes();
        // Prefixes are keyed by the helper's prefix key, and indexes are grouped by their prefix
        // id so each prefix's children can be found.
        Map<String, NetFabricIpPrefixEntity> ipPrefixDbMap =
                RoutePolicyModelHelper.collectIpPrefixMap(ipPrefixDbList);
        Map<String, NetFabricIpPrefixEntity> ipPrefixSvcMap =
                RoutePolicyModelHelper.collectIpPrefixMap(ipPrefixSvcList);
        Map<String, List<NetFabricIpPrefixIndexEntity>> indexDbMap =
                RoutePolicyModelHelper.collectIndexMapWithPrefixId(ipPrefixIndexDbList);
        Map<String, List<NetFabricIpPrefixIndexEntity>> indexSvcMap =
                RoutePolicyModelHelper.collectIndexMapWithPrefixId(ipPrefixIndexSvcList);
        // A prefix present on both sides becomes UPDATE on both, and its indexes are merged one by
        // one. The requested prefix takes the stored id so both models refer to the same row.
        for (Map.Entry<String, NetFabricIpPrefixEntity> entry : ipPrefixDbMap.entrySet()) {
            NetFabricIpPrefixEntity tmpSvcIpPrefix = ipPrefixSvcMap.get(entry.getKey());
            NetFabricIpPrefixEntity tmpDbIpPrefix = entry.getValue();
            if (null != tmpSvcIpPrefix) {
                List<NetFabricIpPrefixIndexEntity> tmpIndexDbList =
                        RoutePolicyModelHelper.searchIpPrefixList(indexDbMap, entry.getValue().getId());
                List<NetFabricIpPrefixIndexEntity> tmpIndexSvcList =
                        RoutePolicyModelHelper.searchIpPrefixList(indexSvcMap, tmpSvcIpPrefix.getId());
                mergeIpPrefix(tmpIndexDbList, tmpIndexSvcList, ipPrefixIndexDbList, ipPrefixIndexSvcList);
                tmpDbIpPrefix.setOperType(EOperType.UPDATE);
                tmpSvcIpPrefix.setOperType(EOperType.UPDATE);
                tmpSvcIpPrefix.setId(tmpDbIpPrefix.getId());
                continue;
            }
            // A stored prefix the request no longer has is marked DELETE and appended to the
            // request's list so it is removed too. Its stored indexes are marked DELETE in place
            // and stay in the DB index list.
            tmpDbIpPrefix.setOperType(EOperType.DELETE);
            ipPrefixSvcList.add(tmpDbIpPrefix);
            Optional.ofNullable(indexDbMap.get(tmpDbIpPrefix.getId()))
                    .ifPresent(indexList -> indexList.forEach(index -> Optional.ofNullable(index)
                    .ifPresent(ele -> ele.setOperType(EOperType.DELETE))));
        }
        // The requested prefixes map was built before the DELETE appends, so this loop sees only
        // requested prefixes. Those with no stored key are appended to the DB list with their
        // indexes, keeping the CREATE set at generation.
        for (Map.Entry<String, NetFabricIpPrefixEntity> entry : ipPrefixSvcMap.entrySet()) {
            if (!ipPrefixDbMap.containsKey(entry.getKey())) {
                ipPrefixDbList.add(entry.getValue());
                ipPrefixIndexDbList.addAll(indexSvcMap.get(entry.getValue().getId()));
            }
        }
        LOGGER.info("ipPrefixDbList = {}, ipPrefixIndexDbList = {}, ipPrefixSvcList = {}, ipPrefixIndexSvcList = {}",
                ipPrefixDbList, ipPrefixIndexDbList, ipPrefixSvcList, ipPrefixIndexSvcList);
    }

    /*
     * 路由策略前缀和索引补齐
     */
    private static void mergeIpPrefix(List<NetFabricIpPrefixIndexEntity> indexDbList,
            List<NetFabricIpPrefixIndexEntity> indexSvcList,
            List<NetFabricIpPrefixIndexEntity> totalIndexDbList,
            List<NetFabricIpPrefixIndexEntity> totalIndexSvcList) {
        // Nothing to reconcile when neither side has indexes for this prefix.
        if (CollectionUtil.isCollectionEmpty(indexSvcList) && CollectionUtil.isCollectionEmpty(indexDbList)) {
            return;
        }
        Map<String, NetFabricIpPrefixIndexEntity> indexSvcMap =
                RoutePolicyModelHelper.collectIndexMapWithIndex(indexSvcList);
        Map<String, NetFabricIpPrefixIndexEntity> indexDbMap =
                RoutePolicyModelHelper.collectIndexMapWithIndex(indexDbList);
        // Remembers the prefix id of the last stored index visited, so new requested indexes can
        // be attached to the stored prefix. If no stored index exists it stays null, and new
        // indexes keep the prefix id they were generated with.
        String odlDbPrefixId = null;
        for (Map.Entry<String, NetFabricIpPrefixIndexEntity> entry : indexDbMap.entrySet()) {
            NetFabricIpPrefixIndexEntity tmpSvcIndex = indexSvcMap.get(entry.getKey());
            NetFabricIpPrefixIndexEntity tmpDbIndex = entry.getValue();
            odlDbPrefixId = tmpDbIndex.getPrefixId();
            if (null != tmpSvcIndex) {
                if (RoutePolicyModelHelper.compareIpPrefixIndex(tmpSvcIndex, tmpDbIndex)) {
                    tmpDbIndex.setOperType(EOperType.NO_CHANGE);
                    tmpSvcIndex.setOperType(EOperType.NO_CHANGE);
                } else {
                    tmpDbIndex.setIpAddress(tmpSvcIndex.getIpAddress());
                    tmpDbIndex.setMaskLength(tmpSvcIndex.getMaskLength());
                    tmpDbIndex.setIpv6Address(tmpSvcIndex.getIpv6Address());
                    tmpDbIndex.setIpv6PrefixLength(tmpSvcIndex.getIpv6PrefixLength());
                    tmpDbIndex.setOperType(EOperType.UPDATE);
                    tmpSvcIndex.setOperType(EOperType.UPDATE);
                }
                // The requested index is moved under the stored prefix id, matching the id swap
                // done on its prefix.
                tmpSvcIndex.setPrefixId(tmpDbIndex.getPrefixId());
                continue;
            }
            // A stored index missing from the request is marked DELETE and added to the request's
            // overall index list so the removal is deployed.
            tmpDbIndex.setOperType(EOperType.DELETE);
            totalIndexSvcList.add(tmpDbIndex);
        }
        // Requested indexes with no stored counterpart are appended to the DB-wide list, keeping
        // their CREATE type.
        for (Map.Entry<String, NetFabricIpPrefixIndexEntity> entry : indexSvcMap.entrySet()) {
            if (!indexDbMap.containsKey(entry.getKey())) {
                if (StringUtil.isNotEmpty(odlDbPrefixId)) {
                    entry.getValue().setPrefixId(odlDbPrefixId);
                }
                totalIndexDbList.add(entry.getValue());
            }
        }
    }
}
