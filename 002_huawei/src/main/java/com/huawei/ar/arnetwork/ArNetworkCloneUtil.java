/*
 * Copies a network-policy configuration template onto a target device group and gives each network
 * in it a fresh IPv4 pool address. cloneConfigTemplate first reads the target group's existing
 * network template, releases the pool resources its networks hold and maps their names to ids. It
 * then rebuilds each source network, reusing the id of a same-named existing network or creating a
 * new UUID, allocates one pool value and saves the pool relation. An empty or failed allocation
 * clears that network's pool fields instead of aborting the clone. The returned template keeps the
 * target's existing template id when one exists.
 */
package com.huawei.ar.arnetwork;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.resource.ipv4pool.IResourceIpv4Pool;
import com.huawei.campus.cfgservice.spi.resource.ipv4pool.model.Ipv4poolrelParams;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.commonutil.ConvertIpAddress;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwnetwork.util.Ipv4poolResourceMgrUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.NetworkBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.NetworkBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.Network;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.NetworkBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.IpPoolValues;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.IpPoolValuesBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Clone NETWORK pool resource
 *
 */
public final class ArNetworkCloneUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ArNetworkCloneUtil.class);

    private ArNetworkCloneUtil() {
    }

    /**
     * Clone 配置模板.
     *
     * @param fromConfig 源配置
     * @param toTarget   目标分支
     * @param tenantId   租户ID
     * @return 新模板
     */
    public static ConfigTemplate cloneConfigTemplate(ConfigTemplate fromConfig, String toTarget, String tenantId) {
        // Pool handling runs only for NETWORK policy templates that have content; templates for
        // other policies are copied without changes. The target's old pool resources are released
        // here, before any new allocation is attempted.
        if (EPolicyIdentify.NETWORK.getValue().equals(fromConfig.getPolicyIdentify())
                && null != fromConfig.getConfigContent()) {
            // 往目标分支分配network
            // 1.查询目标分支是否有network
            // key=network_name,value=network_id
            Map<String, String> oldNetWorkMap = removeArnetworkIpPool(tenantId, toTarget, "deviceGroup");

            // 2.往分支上分配network
            NetworkBusiness networkBusiness = (NetworkBusiness) fromConfig.getConfigContent();
            if (!CollectionUtil.isCollectionEmpty(networkBusiness.getNetwork())) {
                // The rebuilt content is written back into fromConfig itself, so the caller's
                // source template ends up holding target-specific ids and addresses.
                fromConfig.setConfigContent(convertNetworkPool(networkBusiness, toTarget, tenantId, oldNetWorkMap));
            }
        }

        BusinessConfigTemplateService templateService =
                SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        String objectType = EConfigObjectType.DEVICE_GROUP.getValue();

        // 目标分支是否已有模板
        CommonResult<ConfigTemplate> odlConfigTemplateResult =
                templateService.getConfigTemplate(toTarget, objectType, fromConfig.getPolicyIdentify(), tenantId);
        String oldConfigTemplateId = null;
        // Only the first template found for this target, object type and policy is used. Reusing
        // its id makes the result overwrite that template rather than sit beside it; when none is
        // found, a new UUID is generated.
        if (null != odlConfigTemplateResult && null != odlConfigTemplateResult.getPostCall()
                && !CollectionUtil.isCollectionEmpty(odlConfigTemplateResult.getPostCall())) {
            oldConfigTemplateId = odlConfigTemplateResult.getPostCall().get(0).getId();
            LOGGER.info("cloneConfigTemplate arnetwork oldConfigTemplateId is {}", oldConfigTemplateId);
        }
        ConfigTemplate newTemplate = new ConfigTemplate();
        newTemplate.setId(oldConfigTemplateId != null ? oldConfigTemplateId : UUIDUtil.generateUuid());
        newTemplate.setName(fromConfig.getName());
        newTemplate.setDescription(fromConfig.getDescription());
        newTemplate.setObjectId(toTarget);
        newTemplate.setObjectType(objectType);
        newTemplate.setPolicyIdentify(fromConfig.getPolicyIdentify());
        // The tenant id comes from the source template, not from the tenantId parameter.
        newTemplate.setTenantId(fromConfig.getTenantId());
        newTemplate.setCreateType(fromConfig.getCreateType());
        if (null != fromConfig.getConfigContent()) {
            newTemplate.setConfigContent(fromConfig.getConfigContent());
        }
        if (null != fromConfig.getConfigContentStr()) {
            newTemplate.setConfigContentStr(fromConfig.getConfigContentStr());
        }
        return newTemplate;
    }

    /**
     * Rebuilds the NetworkBusiness so that every network passes through convertNetworkPoolDo,
     * keeping the business's other fields. An empty network list gives a business with an empty
     * list.
     */
    private static DataObject convertNetworkPool(NetworkBusiness networkBusiness, String deviceGroupId, String tenantId,
            Map<String, String> aOldNetWorkMap) {
        List<Network> newNetworks = new ArrayList<>();
        List<Network> oldNetworks = networkBusiness.getNetwork();
        if (!CollectionUtil.isCollectionEmpty(oldNetworks)) {
            // The pool service is fetched once and shared by all networks in the loop.
            IResourceIpv4Pool service = IResourceIpv4Pool.getInstance();
            for (Network netWork : oldNetworks) {
                NetworkBuilder builder = convertNetworkPoolDo(deviceGroupId, tenantId, aOldNetWorkMap, service, netWork);
                newNetworks.add(builder.build());
            }
        }
        return convertNetworkBusiness(networkBusiness, newNetworks);
    }

    private static NetworkBuilder convertNetworkPoolDo(String deviceGroupId, String tenantId,
            Map<String, String> oldNetWorkMap, IResourceIpv4Pool aService, Network netWork) {
        // The builder starts as a copy of the source network, including its pool id and pool
        // values.
        NetworkBuilder builder = new NetworkBuilder(netWork);
        Map<String, String> aOldNetWorkMap = oldNetWorkMap;
        // 目标分支有同名的network时沿用其id，否则生成新id
        if (aOldNetWorkMap.containsKey(builder.getName())) {
            builder.setId(aOldNetWorkMap.get(builder.getName()));
        } else {
            builder.setId(UUIDUtil.generateUuid());
        }
        // The key is cleared so that the source network's key does not travel into the built
        // object along with the new id.
        builder.withKey(null);
        // 在分支下分配network的地址池
        if (StringUtil.isStringEmpty(builder.getIpPoolResourceId()) || null == aService
                || OperationBase.Remove.equals(builder.getOperation())) {
            // Networks with no pool id, with no service, or marked Remove are returned with their
            // copied pool data untouched and get no allocation.
            return builder;
        }
        // Exceptions are caught per network, so one failed allocation does not stop the rest; that
        // network is kept with its pool fields cleared.
        try {
            allocateNetResource(deviceGroupId, tenantId, builder, aService);
        } catch (BaseException e) {
            LOGGER.error("convertNetworkPool has BaseException.", e);
            // 分配失败时清空地址池信息
            arNotIpPool(builder);
        }
        return builder;
    }

    private static void allocateNetResource(String deviceGroupId, String tenantId, NetworkBuilder builder,
            IResourceIpv4Pool aService) throws BaseException {
        // Asks the pool named by the network's pool id for a count of 1, passing the network name
        // along.
        List<String> allocateResults =
                aService.allocateResource(builder.getIpPoolResourceId(), builder.getName(), 1L);
        // An empty result is handled like a failure: the network keeps no pool reference.
        if (CollectionUtil.isCollectionEmpty(allocateResults)) {
            arNotIpPool(builder);
        } else {
            // 分配到地址池
            List<IpPoolValues> ipPoolValues = Lists.newArrayList();
            // Each returned string becomes one IpPoolValues entry, in the order returned.
            for (String allocateResult : allocateResults) {
                IpPoolValuesBuilder ipPoolValuesBuilder = new IpPoolValuesBuilder();
                ipPoolValuesBuilder.setIpPoolValue(allocateResult);
                ipPoolValues.add(ipPoolValuesBuilder.build());
            }
            // 配置地址池，并重新生成地址
            convertArNetworkBuilder(builder, ipPoolValues);
            Ipv4poolrelParams ipv4poolrelParams = new Ipv4poolrelParams();
            // 保存地址池关联关系
            saveArIpPoolParams(ipv4poolrelParams, builder, deviceGroupId, tenantId, aService);
        }
    }

    /**
     * The caller guarantees ipPoolValues is non-empty, and only its first entry becomes the
     * unicast address. The mask is the pool's integer mask converted into address form.
     */
    private static void convertArNetworkBuilder(NetworkBuilder builder, List<IpPoolValues> ipPoolValues)
            throws BaseException {
        // 重新设置地址池
        builder.setIpPoolValues(ipPoolValues);
        // 根据分配到的地址和地址池掩码设置地址与子网掩码
        builder.setIpAddress(ConvertIpAddress.ipAddressToUnicast(ipPoolValues.get(0).getIpPoolValue()));
        String mask = ConvertIpAddress.intMaskToIpMask(
                Ipv4poolResourceMgrUtil.queryIpv4poolInfoMask(builder.getIpPoolResourceId()));
        builder.setMaskAddress(mask);
    }

    /**
     * The relation links the network's (possibly reused) id to the target group, tenant and pool.
     * Its own id is a random UUID, separate from the network id, and the mask is read again from
     * the pool info.
     */
    private static void saveArIpPoolParams(Ipv4poolrelParams ipv4poolrelParams, NetworkBuilder builder,
            String deviceGroupId, String tenantId, IResourceIpv4Pool service) throws BaseException {
        ipv4poolrelParams.setObjectId(builder.getId());
        ipv4poolrelParams.setDevicegroupId(deviceGroupId);
        ipv4poolrelParams.setTenantId(tenantId);
        ipv4poolrelParams.setTemplateId(builder.getIpPoolResourceId());
        ipv4poolrelParams.setVlan(builder.getVlanId());
        ipv4poolrelParams.setMask(service.queryIpv4poolInfo(builder.getIpPoolResourceId()).getMask());
        ipv4poolrelParams.setAddress(builder.getIpAddress());
        ipv4poolrelParams.setId(UUID.randomUUID().toString());
        LOGGER.info("Ipv4pool ipv4poolrelParams {}", ipv4poolrelParams);
        service.saveIpv4poolrelInfo(ipv4poolrelParams);
    }

    /**
     * Copies every other field of the source business and swaps in the rebuilt network list.
     */
    private static NetworkBusiness convertNetworkBusiness(NetworkBusiness networkBusiness, List<Network> newNetworks) {
        NetworkBusinessBuilder networkBusinessBd = new NetworkBusinessBuilder(networkBusiness);
        networkBusinessBd.setNetwork(newNetworks);
        return networkBusinessBd.build();
    }

    /**
     * arnetwork分支分配地址池失败处理方法.
     *
     * @param builder builder
     */
    private static void arNotIpPool(NetworkBuilder builder) {
        // 清空地址池资源id和地址池
        builder.setIpPoolResourceId(null);
        // With both fields null, the network is treated downstream as having no pool.
        builder.setIpPoolValues(null);
    }

    /**
     * 查询分支上已有的network.
     * 释放这些network占用的地址池资源
     *
     * @param tenantId   tenantId
     * @param objectId   objectId
     * @param objectType objectType
     * @return 分支上已有network的名称到id的映射
     */
    private static Map<String, String> removeArnetworkIpPool(String tenantId, String objectId, String objectType) {
        LOGGER.info("[removeArnetworkIpPool] input{},{},{}", objectId, objectType, tenantId);
        Map<String, String> oldNetWorkMap = Maps.newHashMap();
        BusinessConfigTemplateService businessConfigService =
                SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        // 1.分支的networkpool查询
        if (null == businessConfigService) {
            LOGGER.error("businessConfigService is null");
            return oldNetWorkMap;
        }
        // Only the first template returned is examined.
        CommonResult<ConfigTemplate> object = businessConfigService.getConfigTemplate(objectId, objectType,
                EPolicyIdentify.NETWORK.getValue(), tenantId);
        if (null != object && !CollectionUtil.isCollectionEmpty(object.getPostCall())
                && null != object.getPostCall().get(0)
                && null != object.getPostCall().get(0).getConfigContent()) {
            NetworkBusiness result = (NetworkBusiness) object.getPostCall().get(0).getConfigContent();
            // 2.查询到此分支后，释放arnetwork地址池资源
            try {
                // Release errors are only logged, so the name map is still built and the clone
                // continues.
                handleArNetworkResource(result.getNetwork());
            } catch (BaseException e) {
                LOGGER.error("handleArNetworkResource BaseException is .", e);
            }
            convertArNetwork(result.getNetwork(), oldNetWorkMap);
            return oldNetWorkMap;
        }
        LOGGER.error("Step out removeArnetworkIpPool because config data is null");
        return oldNetWorkMap;
    }

    private static void handleArNetworkResource(List<Network> networks) throws BaseException {
        if (CollectionUtil.isCollectionEmpty(networks)) {
            LOGGER.warn("[handleArNetworkResource] networks list is empty.");
            return;
        }
        for (Network network : networks) {
            // Networks with no pool id hold nothing to release and are skipped.
            if (ArNetWorkHandleUtil.isFwnetworkIpPoolIdEmpty(network)) {
                continue;
            }
            ArIpv4poolResourceMgrUtil.releaseResource(network.getIpPoolResourceId(), network.getId(),
                    network.getIpPoolValues(), network.getName());
        }
    }

    private static void convertArNetwork(List<Network> networks, Map<String, String> netWorkMap) {
        if (CollectionUtil.isCollectionEmpty(networks)) {
            LOGGER.warn("networks list is empty.");
            return;
        }
        for (Network network : networks) {
            // If two networks share a name, the later one's id overwrites the earlier one in the
            // map.
            netWorkMap.put(network.getName(), network.getId());
        }
    }
}
