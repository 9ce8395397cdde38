/*
 * Wraps resource-pool operations behind static methods that build parameter objects and call the
 * NetResourceConfigSpi, NetResourceYamlSpi and DeviceGroupSpi helpers. RES_MAP, filled once at
 * class load, turns a ResType into the pool key sent with every create, query and delete. Instance
 * creation reads the tenant's global templates and the instance's existing segments, then creates
 * only the missing segments; deletion queries first and deletes only a non-empty pool. Template
 * updates pass an id check, take the new templates absent from the old list, and push them to each
 * pool instance whose oid is one of the tenant's sites.
 */
package com.huawei.campus.fabric.fabricmanager.service.resource;

import com.huawei.campus.fabric.common.util.CommonBeanUtil;
import com.huawei.campus.fabric.common.util.CommonIpUtil;
import com.huawei.campus.fabric.spi.devicegroup.DeviceGroupSpi;
import com.huawei.campus.fabric.spi.netresource.NetResourceConfigSpi;
import com.huawei.campus.fabric.spi.netresource.NetResourceYamlSpi;
import com.huawei.campus.netresconfig.service.api.NetResConfigModel;
import com.huawei.campus.netresource.serviceapi.client.model.CreatePoolParam;
import com.huawei.campus.netresource.serviceapi.client.model.DeletePoolParam;
import com.huawei.campus.netresource.serviceapi.client.model.GetPoolInfoByPoolKeyParam;
import com.huawei.campus.netresource.serviceapi.client.model.GetPoolInfoResult;
import com.huawei.campus.netresource.serviceapi.client.model.PoolInfomation;
import com.huawei.campus.netresource.serviceapi.client.model.PoolSegmentCapacity;
import com.huawei.campus.netresource.serviceapi.client.model.QueryPoolParam;
import com.huawei.campus.netresource.serviceapi.client.model.QueryPoolResult;
import com.huawei.campus.southboundservice.netresourceconfig.client.model.NetResourceTemplateDto;
import com.huawei.campus.southboundservice.netresourceconfig.client.model.NetResourceTemplates;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 资源池相关操作的封装
 *
 */
public final class FabricResService {
    private static final Logger LOGGER = LoggerFactory.getLogger(FabricResService.class);
    /**
     * Holds pool keys for LOOPBACKIPV4, INTERVLAN and INTERIPV4 only, so any other ResType looks
     * up null; it is written only in the static block below.
     */
    private static final Map<ResType, String> RES_MAP = new HashMap<>();

    static {
        RES_MAP.put(ResType.LOOPBACKIPV4, "campus/netresource/loopback/ipv4");
        RES_MAP.put(ResType.INTERVLAN, "fabric/netresource/inter/vlan");
        RES_MAP.put(ResType.INTERIPV4, "fabric/netresource/inter/ipv4");
    }

    private FabricResService() {}

    /**
     * 根据资源池类型获取资源池key
     *
     * @param type 资源池类型
     * @return key
     */
    public static String getResKey(ResType type) {
        // Plain map lookup, so a type without an entry returns null.
        return RES_MAP.get(type);
    }

    /**
     * 创建资源池实例：需要先查询全局模板，再查询Fabric模板，需要差集
     *
     * @param type resource type
     * @param instanceId resource instance id
     * @param tenantId tenant id
     * @throws BaseException e.
     */
    public static void createResPoolInst(ResType type, String instanceId, String tenantId) throws BaseException {
        // 1.查询租户全局参数模板
        NetResourceTemplates netResourceTemplates = NetResourceConfigSpi
                .queryResPoolTemplates(tenantId, type.getIntValue());

        // 2.查询Fabric实例模板中需要创建实例的资源池模板
        List<PoolSegmentCapacity> capacities = queryResPoolInst(type, instanceId);
        List<NetResourceTemplateDto> netResourceTemplateDtos = toCreateTemplates(netResourceTemplates, capacities);

        if (CollectionUtil.isCollectionEmpty(netResourceTemplateDtos)) {
            LOGGER.warn("There is no templates to create instance.");
            return;
        }

        // Uses the NetResourceTemplateDto overload of convert2Capacity, which recomputes an IPv4
        // end from end and mask.
        List<PoolSegmentCapacity> capacitieList = netResourceTemplateDtos.stream()
                .map(rt -> convert2Capacity(rt)).collect(Collectors.toList());
        // Sends only the missing segments, so segments already in the instance are not sent again.
        createResPool(type, instanceId, capacitieList, tenantId);
    }

    /**
     * 删除资源池实例，如果存在的话
     *
     * @param type 资源池类型
     * @param instanceId 实例Id
     * @throws BaseException e.
     */
    public static void destroyResPoolInst(ResType type, String instanceId) throws BaseException {
        // An empty segment list is taken as no pool instance, so no delete call is made.
        List<PoolSegmentCapacity> capacities = queryResPoolInst(type, instanceId);
        if (CollectionUtil.isCollectionEmpty(capacities)) {
            LOGGER.info("Resource pool not exists. No need to delete instance.");
            return;
        }

        DeletePoolParam deleteInputBuilder = new DeletePoolParam();
        // Deletes by pool key plus instance oid, the same pair queryResPoolInst reads.
        deleteInputBuilder.setKey(RES_MAP.get(type));
        deleteInputBuilder.setOid(instanceId);
        NetResourceYamlSpi.deletePool(deleteInputBuilder);
    }

    /**
     * 更新资源池实例
     *
     * @param template 模板
     * @throws BaseException e.
     */
    public static void updateResPoolInst(NetResConfigModel.NetResourceTemplate template) throws BaseException {
        LOGGER.info("Begin to update resource pook instance. templates = {}", template);
        // 1.判断是否需要更新
        if (!needUpdate(template)) {
            LOGGER.warn("Resource pool template has not update successfully, no need to update instance.");
            return;
        }

        // 2.获取差异部分需要更新到实例的模板信息
        List<PoolSegmentCapacity> capacities = toUpdateTemplates(template);
        if (CollectionUtil.isCollectionEmpty(capacities)) {
            LOGGER.warn("Resource pool template has no change, no need to update instance.");
            return;
        }

        String resKey = getResKey(ResType.forValue(template.getResType()));
        GetPoolInfoByPoolKeyParam param = new GetPoolInfoByPoolKeyParam();
        // Queries every pool instance under the single key of the template's resource type.
        param.setPoolKeys(Arrays.asList(resKey));
        GetPoolInfoResult poolInfos = NetResourceYamlSpi.queryResPoolInfos(param);
        LOGGER.info("Query pool infos success. poolInfos = {}", poolInfos);
        if (null == poolInfos || CollectionUtil.isCollectionEmpty(poolInfos.getPoolInfos())) {
            LOGGER.warn("There is no resource instance, no need to update.");
            return;
        }

        // 3.过滤属于当前租户下的最小单元id
        List<String> siteIds = DeviceGroupSpi.getSiteIdListByTenantId(template.getTenantId());
        if (CollectionUtil.isCollectionEmpty(siteIds)) {
            return;
        }

        List<PoolInfomation> pools = poolInfos.getPoolInfos().stream()
                .filter(tf -> siteIds.contains(tf.getOid())).collect(Collectors.toList());

        // 4.更新资源池实例
        for (PoolInfomation pool : pools) {
            String instId = pool.getOid();
            createResPool(ResType.forValue(template.getResType()), instId, capacities, template.getTenantId());
        }
    }

    /**
     * 查询资源池发放实例
     *
     * @param type 资源类型
     * @param instanceId 实例ID
     * @return pool segment capacity
     * @throws BaseException e.
     */
    public static List<PoolSegmentCapacity> queryResPoolInst(ResType type, String instanceId) throws BaseException {
        QueryPoolParam queryInputBuilder = new QueryPoolParam();
        queryInputBuilder.setKey(RES_MAP.get(type));
        queryInputBuilder.setOid(instanceId);
        // Reads the segments of the pool named by key and oid; createResPoolInst uses them to skip
        // existing segments and destroyResPoolInst to decide whether to delete.
        QueryPoolResult queryOutput = NetResourceYamlSpi.queryPool(queryInputBuilder);
        return queryOutput.getPoolSegmentCapacity();
    }

    /**
     * 创建资源池
     *
     * @param type 资源类型
     * @param instanceId 实例Id
     * @param capacities 容量列表
     * @param tenantId tenant id
     * @throws BaseException e.
     */
    private static void createResPool(ResType type, String instanceId, List<PoolSegmentCapacity> capacities,
                                      String tenantId) throws BaseException {
        CreatePoolParam creatInputBuilder = new CreatePoolParam();
        // Bundles pool key, instance oid, segments and tenant into one create request.
        creatInputBuilder.setKey(RES_MAP.get(type));
        creatInputBuilder.setOid(instanceId);
        creatInputBuilder.setPoolSegmentCapacity(capacities);
        creatInputBuilder.setTenantId(tenantId);
        NetResourceYamlSpi.createPool(creatInputBuilder);
    }

    /**
     * 判断模板是否需要更新
     *
     * @param template 模板信息
     * @return true/false
     * @throws BaseException e
     */
    private static boolean needUpdate(NetResConfigModel.NetResourceTemplate template) throws BaseException {
        // Stored templates for the same tenant and resource type, compared against the incoming
        // new list.
        NetResourceTemplates resPoolTemplates = NetResourceConfigSpi
                .queryResPoolTemplates(template.getTenantId(), template.getResType());
        LOGGER.info("Query resource pool templates successfully. resPoolTemplates = {}", resPoolTemplates);

        List<NetResConfigModel.NetResTemplateDto> newTemplates = template.getNewTemplateList();
        if (CollectionUtil.isCollectionEmpty(resPoolTemplates)
                && CollectionUtil.isCollectionEmpty(newTemplates)) {
            // 模板删除，需要更新实例
            return true;
        }

        // Both-empty has already returned above, so the XOR catches exactly one side empty, which
        // yields false.
        if (CollectionUtil.isCollectionEmpty(resPoolTemplates) ^
                CollectionUtil.isCollectionEmpty(newTemplates)) {
            return false;
        }

        // 新模板id列表
        Set<String> newIds = newTemplates.stream().map(ni -> ni.getId()).collect(Collectors.toSet());
        Set<String> dbIds = resPoolTemplates.stream().map(fir -> fir.getId()).collect(Collectors.toSet());
        // The id sets drop order and duplicates before CommonBeanUtil.isCollectionConsist decides;
        // for example new ids a, b, b and stored ids b, a both reduce to {a, b}.
        return CommonBeanUtil.isCollectionConsist(newIds, dbIds);
    }

    /**
     * 获取更新实例的模板列表
     *
     * @param template 模板信息
     * @return capacity list
     */
    private static List<PoolSegmentCapacity> toUpdateTemplates(NetResConfigModel.NetResourceTemplate template) {
        List<NetResConfigModel.NetResTemplateDto> newTemplates = template.getNewTemplateList();
        List<NetResConfigModel.NetResTemplateDto> oldTemplates = template.getOldTemplateList();

        // Membership uses the DTO's equals; for example old [A, B] and new [B, C] yield only C.
        return newTemplates.stream()
                .filter(tf -> !oldTemplates.contains(tf))
                .map(tf -> convert2Capacity(tf))
                .collect(Collectors.toList());
    }

    /**
     * Converts a global template for instance creation; begin is copied and mask is turned into a
     * string.
     */
    private static PoolSegmentCapacity convert2Capacity(NetResourceTemplateDto template) {
        PoolSegmentCapacity capacityBuilder = new PoolSegmentCapacity();
        capacityBuilder.setBegin(template.getBegin());
        capacityBuilder.setMask(String.valueOf(template.getMask()));
        if (CommonIpUtil.isIpv4(template.getEnd())) {
            capacityBuilder.setEnd(CommonIpUtil.long2Ip(CommonIpUtil.calculateEndIP(
                    template.getEnd() + "/" + template.getMask())));
        } else {
            capacityBuilder.setEnd(template.getEnd());
        }

        return capacityBuilder;
    }

    /**
     * Update overload: copies begin, end and mask with no IPv4 end recomputation.
     */
    private static PoolSegmentCapacity convert2Capacity(NetResConfigModel.NetResTemplateDto template) {
        PoolSegmentCapacity capacityBuilder = new PoolSegmentCapacity();
        capacityBuilder.setBegin(template.getBegin());
        capacityBuilder.setEnd(template.getEnd());
        capacityBuilder.setMask(String.valueOf(template.getMask()));

        return capacityBuilder;
    }

    private static List<NetResourceTemplateDto> toCreateTemplates(NetResourceTemplates netResourceTemplates,
                                                                  List<PoolSegmentCapacity> capacities) {
        LOGGER.info("Calculate to create templates. netResourceTemplates = {}, capacities = {}",
                netResourceTemplates, capacities);
        // No global templates gives null rather than an empty list.
        if (CollectionUtil.isCollectionEmpty(netResourceTemplates)) {
            return null;
        }

        if (CollectionUtil.isCollectionEmpty(capacities)) {
            // No existing segments means every global template is returned, as the given list
            // itself.
            return netResourceTemplates;
        }

        // Matching is by begin value only, so a template whose begin already exists is skipped
        // even if its end or mask differ.
        List<String> instances = capacities.stream().map(ins -> ins.getBegin())
                .collect(Collectors.toList());
        return netResourceTemplates.stream().filter(tf -> !instances.contains(tf.getBegin()))
                .collect(Collectors.toList());
    }
}
