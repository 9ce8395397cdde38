/*
 * Wraps the IResourceIpv4Pool service to allocate, describe, record and release IPv4 pool
 * addresses for an AP subnet configuration. allocateResourceByConfig builds a NetworkCfg holding
 * one address allocated for the device. isAllocateFailed checks that result, and updateIpAnMask
 * copies the address and mask into the ApSubnetConfig. saveIpv4Pool stores a relation record
 * linking pool, subnet, VLAN and address. The releaseResource variants return the addresses and
 * delete that relation record. The class keeps no state besides its logger; data moves between
 * calls only through the ApSubnetConfig and NetworkCfg objects passed in.
 */
package com.huawei.ap.apsubnet.util;

import com.huawei.ap.apsubnet.model.ApSubnetConfig;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.resource.ipv4pool.IResourceIpv4Pool;
import com.huawei.campus.cfgservice.spi.resource.ipv4pool.model.Ipv4poolInfoEntity;
import com.huawei.campus.cfgservice.spi.resource.ipv4pool.model.Ipv4poolrelParams;
import com.huawei.common.commonutil.ConvertIpAddress;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.validate.IpV4Validate;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.NetworkCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.NetworkCfgBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.IpPoolValues;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.IpPoolValuesBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Ipv4poolResourceMgrUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(Ipv4poolResourceMgrUtil.class);

    private Ipv4poolResourceMgrUtil() {

    }

    /**
     * 通过config参数申请资源
     *
     * @param apSubnetConfig
     * @return
     * @throws BaseException
     */
    public static NetworkCfg allocateResourceByConfig(ApSubnetConfig apSubnetConfig)
            throws BaseException {
        NetworkCfgBuilder builder = new NetworkCfgBuilder();
        // Name, id and pool id are copied before the empty-pool check, so even a config without a
        // pool yields a NetworkCfg that identifies the subnet.
        builder.setName(apSubnetConfig.getName());
        builder.setId(apSubnetConfig.getId());
        builder.setIpPoolResourceId(apSubnetConfig.getIpv4poolid());
        // Without a pool id no IP pool values are set, and isAllocateFailed reports true for the
        // result.
        if (StringUtil.isStringEmpty(apSubnetConfig.getIpv4poolid())) {
            return builder.build();
        }
        List<IpPoolValues> ipPoolValues = new ArrayList<>();
        IResourceIpv4Pool ipv4poolResourceMgrService = IResourceIpv4Pool.getInstance();
        // If the service is unavailable, no exception is raised; the empty list is stored, which
        // callers detect as a failure through isAllocateFailed.
        if (ipv4poolResourceMgrService != null) {
            // Exactly one address is requested, with the device id as consumer; each returned
            // string is wrapped into its own IpPoolValues entry.
            List<String> allocateResults = ipv4poolResourceMgrService.allocateResource(apSubnetConfig.getIpv4poolid(),
                    apSubnetConfig.getDeviceId(), 1L);
            LOGGER.info("allocate ipv4 resource result: {}", allocateResults);
            if (!CollectionUtil.isCollectionEmpty(allocateResults)) {
                ipPoolValues = allocateResults.stream().map(allocateResult -> {
                    IpPoolValuesBuilder ipPoolValuesBuilder = new IpPoolValuesBuilder();
                    ipPoolValuesBuilder.setIpPoolValue(allocateResult);
                    return ipPoolValuesBuilder.build();
                }).collect(Collectors.toList());
            }
        }
        // On the allocation path the list set here is never null, though it may be empty.
        builder.setIpPoolValues(ipPoolValues);
        return builder.build();
    }

    /**
     * 查询ip地址池掩码长度
     *
     * @param poolOid ip地址池id
     * @return maskLength 如30
     */
    public static Integer queryIpv4poolInfoMask(String poolOid)
            throws BaseException {
        IResourceIpv4Pool ipv4poolResourceMgrService = IResourceIpv4Pool.getInstance();
        // A missing service gives a null mask rather than an exception.
        if (ipv4poolResourceMgrService == null) {
            LOGGER.error("Service IResourceIpv4Pool is null!");
            return null;
        }
        return ipv4poolResourceMgrService.queryIpv4poolInfo(poolOid).getMask();
    }

    /**
     * 查询ip地址池详情
     *
     * @param poolOid ip地址池id
     * @return Ipv4poolInfoEntity
     * @throws BaseException
     */
    public static Ipv4poolInfoEntity queryIpv4poolInfo(String poolOid)
            throws BaseException {
        IResourceIpv4Pool ipv4poolResourceMgrService = IResourceIpv4Pool.getInstance();
        if (ipv4poolResourceMgrService == null) {
            LOGGER.error("Service IResourceIpv4Pool is null!");
            return null;
        }
        return ipv4poolResourceMgrService.queryIpv4poolInfo(poolOid);
    }

    /**
     * 判断是否申请失败
     *
     * @param dhcpServerCfg dhcp原始数据
     * @return 是否申请失败
     */
    public static boolean isAllocateFailed(NetworkCfg dhcpServerCfg) {
        // Allocation counts as failed when the list is null or empty or its first entry is null;
        // only index 0 is checked, matching updateIpAnMask, which reads only that entry.
        return CollectionUtil.isCollectionEmpty(dhcpServerCfg.getIpPoolValues())
                || dhcpServerCfg.getIpPoolValues().get(0) == null;
    }

    /**
     * 更新ApSubnetConfig里面的ipAddress和maskAddress
     *
     * @param apSubnetConfig APSUBNET Business ApSubnetConfig
     * @param changeDhcpServerCfg  ip详细属性返回实体类
     * @throws BaseException
     */
    public static void updateIpAnMask(ApSubnetConfig apSubnetConfig, NetworkCfg changeDhcpServerCfg)
            throws BaseException {
        // Precondition: isAllocateFailed must be false for this config, since the first pool value
        // is read without a check.
        apSubnetConfig.setIpPoolValues(changeDhcpServerCfg.getIpPoolValues());

        IpPoolValues ipPoolValue = changeDhcpServerCfg.getIpPoolValues().get(0);
        String poolValue = ipPoolValue.getIpPoolValue();

        LOGGER.info("Ipv4pool poolValue {}", poolValue);
        String poolResourceId = changeDhcpServerCfg.getIpPoolResourceId();
        // The mask comes from the pool definition identified by the NetworkCfg, not from the
        // allocated value.
        Integer mask = queryIpv4poolInfoMask(poolResourceId);

        String ipAddress = ConvertIpAddress.ipAddressToUnicast(poolValue);
        String maskAddress = ConvertIpAddress.intMaskToIpMask(mask);
        // If either conversion yields an empty string, the config keeps its previous address or
        // mask.
        if (!StringUtil.isStringEmpty(ipAddress)) {
            apSubnetConfig.setIpAddress(ipAddress);
        }
        if (!StringUtil.isStringEmpty(maskAddress)) {
            apSubnetConfig.setMaskAddress(maskAddress);
        }
    }

    /**
     * 保存ipv4池信息
     *
     * @param objectId
     * @param tenantId
     * @param apSubnetConfig
     * @throws BaseException
     */
    public static void saveIpv4Pool(String objectId, String tenantId, ApSubnetConfig apSubnetConfig)
            throws BaseException {
        IResourceIpv4Pool ipv4poolResourceMgrService = IResourceIpv4Pool.getInstance();
        // When the service is missing, no relation record is saved and no error is raised.
        if (ipv4poolResourceMgrService != null) {
            Ipv4poolrelParams ipv4poolrelParams = new Ipv4poolrelParams();
            // The relation is keyed by the subnet config id; the release methods delete it again
            // by pool id plus this id.
            ipv4poolrelParams.setObjectId(apSubnetConfig.getId());

            // objectId is looked up as a device to record its group. If the device is not found,
            // the group id stays unset and the record is still saved.
            ServiceCommResult<DeviceEntity> result = IDeviceApi.getInstance().getDeviceById(objectId);
            if (result != null && result.getData() != null) {
                ipv4poolrelParams.setDevicegroupId(result.getData().getDeviceGroupId());
            } else {
                LOGGER.error("saveIpv4Pool device is null.");
            }

            ipv4poolrelParams.setTemplateId(apSubnetConfig.getIpv4poolid());
            ipv4poolrelParams.setVlan(apSubnetConfig.getVlanId());
            // The mask length is taken from the config's maskAddress when it is non-blank;
            // otherwise the pool's own mask is queried.
            if (!StringUtil.isTrimStrEmpty(apSubnetConfig.getMaskAddress())) {
                ipv4poolrelParams.setMask(IpV4Validate.getMaskAddressLength(apSubnetConfig.getMaskAddress()));
            } else {
                ipv4poolrelParams.setMask(ipv4poolResourceMgrService
                        .queryIpv4poolInfo(apSubnetConfig.getIpv4poolid()).getMask());
            }

            ipv4poolrelParams.setAddress(apSubnetConfig.getIpAddress());
            LOGGER.info("Ipv4pool ipaddr {}", apSubnetConfig.getIpAddress());
            // Each call generates a new random record id.
            ipv4poolrelParams.setId(UUID.randomUUID().toString());
            ipv4poolrelParams.setTenantId(tenantId);
            LOGGER.info("Ipv4pool ipv4poolrelParams {}", ipv4poolrelParams);
            ipv4poolResourceMgrService.saveIpv4poolrelInfo(ipv4poolrelParams);
        }
    }

    /**
     * 释放全部资源
     *
     * @param body ApSubnetConfig
     * @throws BaseException
     */
    public static void releaseResource(ApSubnetConfig body) throws BaseException {
        LOGGER.info("begin to release resources!");
        // With no allocated values, the method returns before anything is released, so the
        // relation record is left in place as well.
        if (CollectionUtil.isCollectionEmpty(body.getIpPoolValues())) {
            return;
        }
        IResourceIpv4Pool ipv4poolResourceMgrService = IResourceIpv4Pool.getInstance();

        // The values are flattened to plain address strings, the form the release call takes.
        List<String> ipPoolValueStringList = body.getIpPoolValues().stream().map(IpPoolValues::getIpPoolValue).collect(
                Collectors.toList());
        // The same values are released twice: first under the device id, the consumer used by
        // allocateResourceByConfig, then under the subnet name.
        ipv4poolResourceMgrService.releaseResource(body.getIpv4poolid(), ipPoolValueStringList,
                body.getDeviceId());

        ipv4poolResourceMgrService.releaseResource(body.getIpv4poolid(), ipPoolValueStringList,
                body.getName());

        // The pool id and subnet id identify the relation record that saveIpv4Pool keyed by the
        // config id.
        ipv4poolResourceMgrService.deleteIpv4poolrelInfo(body.getIpv4poolid(), body.getId());

        LOGGER.info("ipv4poolParams {}", body.getIpv4poolid());
    }

    /**
     * 释放全部资源
     *
     * @param dhcpServerCfg 老的ipv4pool
     * @param newConsumer 资源使用者
     * @throws BaseException
     */
    public static void releaseResource(NetworkCfg dhcpServerCfg, String newConsumer)
            throws BaseException {
        LOGGER.info("begin to release resources!");
        if (CollectionUtil.isCollectionEmpty(dhcpServerCfg.getIpPoolValues())) {
            return;
        }

        IResourceIpv4Pool ipv4poolResourceMgrService = IResourceIpv4Pool.getInstance();
        List<String> ipPoolValueStringList = dhcpServerCfg.getIpPoolValues()
                .stream().map(IpPoolValues::getIpPoolValue).collect(Collectors.toList());
        // Release goes by mask length, first under the caller-supplied consumer and then under the
        // config name, both against the NetworkCfg's pool resource id.
        ipv4poolResourceMgrService.releaseResourceByMask(dhcpServerCfg.getIpPoolResourceId(), newConsumer,
                dhcpServerCfg.getMaskLength(), ipPoolValueStringList);

        ipv4poolResourceMgrService.releaseResourceByMask(dhcpServerCfg.getIpPoolResourceId(), dhcpServerCfg.getName(),
                dhcpServerCfg.getMaskLength(), ipPoolValueStringList);

        // The relation record is removed by the pool resource id and the NetworkCfg's id.
        ipv4poolResourceMgrService.deleteIpv4poolrelInfo(dhcpServerCfg.getIpPoolResourceId(),
                dhcpServerCfg.getId());

        LOGGER.info("ipv4poolParams {}", dhcpServerCfg.getIpPoolResourceId());
    }

    /**
     * 根据body数据释放资源
     *
     * @param body     ApSubnetConfig
     * @param objectId 组id
     */
    public static void releaseResourceByBody(ApSubnetConfig body, String objectId) throws BaseException {
        LOGGER.debug("begin to release resources by network!");
        // Release only happens when a pool id is present. Clearing the values afterwards means a
        // repeated call finds an empty list in releaseResource and returns early.
        if (!StringUtil.isStringEmpty(body.getIpv4poolid())) {
            releaseResource(body);
            body.setIpPoolValues(null);
        }
    }
}
