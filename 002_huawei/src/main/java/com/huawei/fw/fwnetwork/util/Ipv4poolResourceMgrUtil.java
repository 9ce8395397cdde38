/*
 * Manages IPv4 pool addresses tied to firewall network configs. allocateResourceForChangeConfig
 * sorts each change three ways. An unknown network allocates only outside local access mode. A
 * known one allocates if its old entry had no pool, or allocates and flags release if the pool id
 * changed. If the pool is the same, the old entry is reused. The outcome travels in
 * ReturnParamsAfterAllocate, which releasePreviousResource later reads to free the old entry's
 * addresses. This is auto mode when the request names a pool, manual mode otherwise. Allocation
 * asks for one address under the network name (local mode) or device id; release returns addresses
 * by mask and deletes the pool relation info.
 */
package com.huawei.fw.fwnetwork.util;

import com.google.common.collect.Lists;
import com.huawei.campus.cfgservice.spi.resource.ipv4pool.IResourceIpv4Pool;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwnetwork.model.DeviceFwNetworkConfig;
import com.huawei.fw.fwnetwork.model.FwNetworkConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.Fwnetwork;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.FwnetworkBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.IpPoolValues;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.IpPoolValuesBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ipv4地址池作为resource资源管理
 */
public final class Ipv4poolResourceMgrUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(Ipv4poolResourceMgrUtil.class);

    /**
     * Mode value for local access: the consumer is the network name and pool settings come from
     * the request body; in other modes they come from the first device config.
     */
    private static final int LOCAL_ACCESS_MODE = 1;

    private Ipv4poolResourceMgrUtil() {

    }

    /**
     * 更改配置前申请地址池资源
     * 
     * @param changeFwnetwork 当前配置数据
     * @param oldFwnetworkList 存量配置数据
     * @param body 请求数据
     * @return 申请后的结果
     * @throws BaseException 异常
     */
    public static ReturnParamsAfterAllocate allocateResourceForChangeConfig(Fwnetwork changeFwnetwork,
        List<Fwnetwork> oldFwnetworkList, FwNetworkConfig body) throws BaseException {
        LOGGER.debug("begin to allocate resources for changeConfig!");
        // Before and after both start as the incoming network, so it comes back unchanged when
        // nothing is allocated, for example in local mode with no old match.
        ReturnParamsAfterAllocate returnParams = new ReturnParamsAfterAllocate();
        returnParams.setBeforeFwnetwork(changeFwnetwork);
        returnParams.setAfterFwnetwork(changeFwnetwork);
        returnParams.setPreviousFwetworkList(oldFwnetworkList);
        // Only the first old entry with the same id is handled, and its branch returns directly,
        // skipping the new-network path below.
        if (Objects.nonNull(changeFwnetwork) && !CollectionUtil.isCollectionEmpty(oldFwnetworkList)) {
            for (Fwnetwork oldFwnetwork : oldFwnetworkList) {
                if (StringUtils.equals(oldFwnetwork.getId(), changeFwnetwork.getId())) {
                    allocateResourceForChangeFwnetwork(changeFwnetwork, oldFwnetwork, body, returnParams);
                    return returnParams;
                }
            }
        }
        // A network not found in the old list counts as new; in local access mode it gets no
        // allocation here.
        if (Objects.nonNull(changeFwnetwork) && body.getMode() != LOCAL_ACCESS_MODE) {
            returnParams.setAfterFwnetwork(allocateResourceByNetwork(changeFwnetwork, body));
        }
        return returnParams;
    }

    /**
     * 申请地址池资源
     * 
     * @param network 配置数据
     * @param body 请求对象
     * @return 申请后的配置
     * @throws BaseException 异常
     */
    public static Fwnetwork allocateResourceByNetwork(Fwnetwork network, FwNetworkConfig body) throws BaseException {
        LOGGER.debug("begin to allocate resources by network!");
        // The builder starts from the input network, so the result keeps its fields and only
        // ipPoolValues is set, and only when a pool id exists.
        FwnetworkBuilder networkConfigAfterAllocate = new FwnetworkBuilder(network);
        if (Objects.nonNull(network) && !StringUtil.isStringEmpty(network.getIpPoolResourceId())) {
            String consumer = null;
            if (body.getMode() == LOCAL_ACCESS_MODE) {
                consumer = network.getName();
            } else {
                consumer = network.getDeviceId();
            }
            // Exactly one address is requested per network.
            Long num = 1L;
            List<IpPoolValues> ipPoolValues =
                allocateResource(network.getIpPoolResourceId(), consumer, num);
            // If the pool service is unavailable, allocateResource returns null, so ipPoolValues
            // becomes null rather than an empty list.
            networkConfigAfterAllocate.setIpPoolValues(ipPoolValues);
        }
        return networkConfigAfterAllocate.build();
    }

    /**
     * 释放指定配置下的资源
     * 
     * @param network 配置数据
     * @param body 请求数据
     * @param deviceGroupId 设备组ID
     * @return 处理结果
     * @throws BaseException 异常
     */
    public static Fwnetwork releaseResourceByNetwork(Fwnetwork network, FwNetworkConfig body, String deviceGroupId)
        throws BaseException {
        LOGGER.debug("begin to release resources by network!");
        // Addresses are returned only when the network has a pool id; the copy then has
        // ipPoolValues cleared, and body.getId() is the objectId whose relation info is removed.
        FwnetworkBuilder networkConfigAfterRelease = new FwnetworkBuilder(network);
        if (Objects.nonNull(network)) {
            String consumer = null;
            if (body.getMode() == LOCAL_ACCESS_MODE) {
                consumer = network.getName();
            } else {
                consumer = network.getDeviceId();
            }
            LOGGER.info("Ipv4pool id {}", body.getId());
            if (!StringUtil.isStringEmpty(network.getIpPoolResourceId())) {
                releaseResource(network, body.getId(), consumer);
                networkConfigAfterRelease.setIpPoolValues(null);
            }
        }
        return networkConfigAfterRelease.build();
    }

    /**
     * 释放资源
     * 
     * @param fwnetwork 配置数据
     * @param objectId objectId
     * @param consumer 消费方
     * @throws BaseException 异常
     */
    public static void releaseResource(Fwnetwork fwnetwork, String objectId, String consumer) throws BaseException {
        LOGGER.debug("begin to release resources!");
        // Nothing happens without stored addresses or a mask length, since addresses are released
        // by mask.
        if (CollectionUtil.isCollectionEmpty(fwnetwork.getIpPoolValues()) || fwnetwork.getMaskLength() == null) {
            // 如果没有数据不处理
            return;
        }
        List<String> ipPoolValueStringList = Lists.newArrayList();
        for (IpPoolValues ipPoolValue : fwnetwork.getIpPoolValues()) {
            ipPoolValueStringList.add(ipPoolValue.getIpPoolValue());
        }
        IResourceIpv4Pool ipv4poolResourceMgrService = IResourceIpv4Pool.getInstance();
        // Release and relation delete share one try: if the release throws, the delete is skipped
        // and the error is logged, not rethrown.
        try {
            ipv4poolResourceMgrService.releaseResourceByMask(fwnetwork.getIpPoolResourceId(), consumer,
                fwnetwork.getMaskLength(), ipPoolValueStringList);
            ipv4poolResourceMgrService.deleteIpv4poolrelInfo(fwnetwork.getIpPoolResourceId(), objectId);
        } catch (BaseException e) {
            LOGGER.error("fwnetwork releaseResource ResourcePoolIpv4Client error", e);
        }
        LOGGER.info("ipv4poolParams {}", fwnetwork.getIpPoolResourceId());
    }

    /**
     * releaseResource
     * 
     * @param fwnetwork fwnetwork
     * @param consumer consumer
     * @throws BaseException BaseException
     */
    public static void releaseResource(Fwnetwork fwnetwork, String consumer) throws BaseException {
        // Unlike the other overload, this one proceeds even when maskLength is null, and it uses
        // the network's own id as the relation objectId.
        LOGGER.debug("begin to release resources!");
        if (CollectionUtil.isCollectionEmpty(fwnetwork.getIpPoolValues())) {
            // 如果没有数据不处理
            return;
        }
        List<String> ipPoolValueStringList = Lists.newArrayList();
        for (IpPoolValues ipPoolValue : fwnetwork.getIpPoolValues()) {
            ipPoolValueStringList.add(ipPoolValue.getIpPoolValue());
        }
        IResourceIpv4Pool ipv4poolResourceMgrService = IResourceIpv4Pool.getInstance();
        try {
            ipv4poolResourceMgrService.releaseResourceByMask(fwnetwork.getIpPoolResourceId(), consumer,
                fwnetwork.getMaskLength(), ipPoolValueStringList);
            ipv4poolResourceMgrService.deleteIpv4poolrelInfo(fwnetwork.getIpPoolResourceId(), fwnetwork.getId());
        } catch (BaseException e) {
            LOGGER.error("fwnetwork releaseResource ResourcePoolIpv4Client error", e);
        }
        LOGGER.info("ipv4poolParams {}", fwnetwork.getIpPoolResourceId());
    }

    /**
     * 释放前一次配置数据内的资源
     * 
     * @param allocateResult 当前配置
     * @param body 请求数据
     * @param deviceGroupId 设备组ID
     * @throws BaseException 异常
     */
    public static void releasePreviousResource(ReturnParamsAfterAllocate allocateResult, FwNetworkConfig body,
        String deviceGroupId) throws BaseException {
        LOGGER.debug("begin to release previous resources!");
        // Returns when the changed-mode flag is null or true, or there is no allocation result; so
        // release runs only when the flag is explicitly false.
        if (null == body.getIsChangedMode() || body.getIsChangedMode() || Objects.isNull(allocateResult)) {
            // 如果改变模式 ,没有申请资源的无需处理
            return;
        }
        // A pool id in the request means auto mode, which frees old addresses only when the pool
        // id changed; without one, the old network matching the body id is released outright.
        if (!isIpPoolIdEmpty(body)) {
            // 自动模式
            releasePreviousResourceForAuto(allocateResult, body, deviceGroupId);
        } else {
            releasePreviousResourceForManu(body, allocateResult.getPreviousFwetworkList(), deviceGroupId);
        }
    }

    /**
     * 是否需要申请地址池资源 1、有地址池ID 2、未申请过资源
     * 
     * @param body 请求数据
     * @return 判断结果
     */
    public static boolean needAllocateIpResouce(FwNetworkConfig body) {
        // True only when the request names a pool and that pool is not marked occupied. For
        // example, a pool id set with hasOccupyResource null gives true.
        return !isIpPoolIdEmpty(body) && !hasOccupyResource(body);
    }

    /**
     * 判断地址池ID是否为空
     * 
     * @param body 请求数据
     * @return 判断结果
     */
    public static boolean isIpPoolIdEmpty(FwNetworkConfig body) {
        String ipPoolResourceId = null;
        // In local mode the pool id counts only when ipv4poolOrNot is 1; other modes read only the
        // first device config, so later configs never affect the result.
        if (body.getMode() == LOCAL_ACCESS_MODE) {
            if (body.getIpv4poolOrNot() == 1) {
                ipPoolResourceId = body.getIpv4poolid();
            }
        } else {
            if (!CollectionUtil.isCollectionEmpty(body.getDeviceNetworkConfigs())) {
                // 非本地模式下取第一个设备配置判断
                DeviceFwNetworkConfig deviceFwNetworkConfig = body.getDeviceNetworkConfigs().get(0);
                if (deviceFwNetworkConfig != null && deviceFwNetworkConfig.getIpv4poolOrNot() == 1) {
                    ipPoolResourceId = deviceFwNetworkConfig.getIpv4poolid();
                }
            }
        }
        return StringUtil.isStringEmpty(ipPoolResourceId);
    }

    /**
     * hasOccupyResource
     * 
     * @param body body
     * @return boolean
     */
    public static boolean hasOccupyResource(FwNetworkConfig body) {
        // Uses the same source as isIpPoolIdEmpty and treats a null occupy flag as false; any path
        // without ipv4poolOrNot equal to 1 returns false.
        if (body.getMode() == LOCAL_ACCESS_MODE) {
            if (body.getIpv4poolOrNot() == 1) {
                return null != body.getHasOccupyResource() ? body.getHasOccupyResource() : false;
            }
        } else {
            if (!CollectionUtil.isCollectionEmpty(body.getDeviceNetworkConfigs())) {
                // 非本地模式下取第一个设备配置判断
                DeviceFwNetworkConfig deviceFwNetworkConfig = body.getDeviceNetworkConfigs().get(0);
                if (deviceFwNetworkConfig != null && deviceFwNetworkConfig.getIpv4poolOrNot() == 1) {
                    return null != deviceFwNetworkConfig.getHasOccupyResource()
                        ? deviceFwNetworkConfig.getHasOccupyResource() : false;
                }
            }
        }
        return false;
    }

    /**
     * queryIpv4poolInfoMask
     * 
     * @param poolOid poolOid
     * @return queryIpv4poolInfoMask
     * @throws BaseException BaseException
     */
    public static Integer queryIpv4poolInfoMask(String poolOid) throws BaseException {
        IResourceIpv4Pool ipv4poolResourceMgrService = IResourceIpv4Pool.getInstance();
        if (Objects.isNull(ipv4poolResourceMgrService)) {
            LOGGER.error("Service IResourceIpv4Pool is null!");
            return null;
        }
        // Returns the mask of the pool looked up by id, or null when the service instance is
        // missing.
        return ipv4poolResourceMgrService.queryIpv4poolInfo(poolOid).getMask();
    }

    private static List<IpPoolValues> allocateResource(String ipPoolResourceId, String consumer, Long num)
        throws BaseException {
        IResourceIpv4Pool ipv4poolResourceMgrService = IResourceIpv4Pool.getInstance();
        if (Objects.isNull(ipv4poolResourceMgrService)) {
            LOGGER.error("Service IResourceIpv4Pool is null!");
            return null;
        }
        List<String> allocateResults =
            ipv4poolResourceMgrService.allocateResource(ipPoolResourceId, consumer, num);
        List<IpPoolValues> ipPoolValueList = Lists.newArrayList();
        // A null or empty allocation answer gives an empty list, while a missing service gives
        // null; each returned address string becomes one IpPoolValues entry.
        if (CollectionUtil.isCollectionEmpty(allocateResults)) {
            return ipPoolValueList;
        }
        for (String allocateResult : allocateResults) {
            IpPoolValuesBuilder ipPoolValuesBuilder = new IpPoolValuesBuilder();
            ipPoolValuesBuilder.setIpPoolValue(allocateResult);
            ipPoolValueList.add(ipPoolValuesBuilder.build());
        }
        return ipPoolValueList;
    }

    private static void releasePreviousResourceForAuto(ReturnParamsAfterAllocate allocateResult, FwNetworkConfig body,
        String deviceGroupId) throws BaseException {
        // 只有标记需要释放资源时才处理
        if (!allocateResult.isNeedReleaseResource()) {
            return;
        }
        // Finds the old entry using the before snapshot (the incoming network), not the allocated
        // one. Old addresses are freed only if the pool id differs, and the loop stops at the
        // first id match.
        List<Fwnetwork> oldFwnetworkList = allocateResult.getPreviousFwetworkList();
        Fwnetwork changeFwnetwork = allocateResult.getBeforeFwnetwork();
        if (CollectionUtil.isCollectionEmpty(oldFwnetworkList) || Objects.isNull(changeFwnetwork)) {
            return;
        }
        for (Fwnetwork oldFwnetwork : oldFwnetworkList) {
            if (StringUtils.equals(oldFwnetwork.getId(), changeFwnetwork.getId())) {
                if (!StringUtils.equals(oldFwnetwork.getIpPoolResourceId(), changeFwnetwork.getIpPoolResourceId())) {
                    releaseResourceByNetwork(oldFwnetwork, body, deviceGroupId);
                }
                break;
            }
        }
    }

    private static void releasePreviousResourceForManu(FwNetworkConfig body, List<Fwnetwork> oldFwnetworkList,
        String deviceGroupId) throws BaseException {
        // Manual mode matches on the request body's id and releases the first matching old network
        // whether or not its pool id changed.
        if (CollectionUtil.isCollectionEmpty(oldFwnetworkList)) {
            return;
        }
        for (Fwnetwork oldFwnetwork : oldFwnetworkList) {
            if (StringUtils.equals(oldFwnetwork.getId(), body.getId())) {
                releaseResourceByNetwork(oldFwnetwork, body, deviceGroupId);
                return;
            }
        }
    }

    private static void allocateResourceForChangeFwnetwork(Fwnetwork changeFwnetwork, Fwnetwork oldFwnetwork,
        FwNetworkConfig body, ReturnParamsAfterAllocate returnParams) throws BaseException {
        // If the old entry had no pool, the new network gets an allocation and needReleaseResource
        // stays false. If the pool id changed, it allocates and flags release. If the pool is the
        // same, the old entry, with its addresses, becomes the after value and
        // needAllocateResource is cleared.
        if (StringUtil.isStringEmpty(oldFwnetwork.getIpPoolResourceId())) {
            returnParams.setAfterFwnetwork(allocateResourceByNetwork(changeFwnetwork, body));
        } else {
            if (!StringUtils.equals(oldFwnetwork.getIpPoolResourceId(), changeFwnetwork.getIpPoolResourceId())) {
                returnParams.setNeedReleaseResource(true);
                returnParams.setAfterFwnetwork(allocateResourceByNetwork(changeFwnetwork, body));
            } else {
                // 有拿到的地址池Id与历史配置数据相同,则不处理
                returnParams.setNeedAllocateResource(false);
                returnParams.setAfterFwnetwork(oldFwnetwork);
            }
        }
    }
}
