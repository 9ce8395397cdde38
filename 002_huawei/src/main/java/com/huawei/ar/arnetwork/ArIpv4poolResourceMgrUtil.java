/*
 * Manages IPv4 address pool allocations for AR network configurations through the
 * IResourceIpv4Pool service. The allocation and release methods never change the Network they
 * receive: each copies it into a NetworkBuilder, sets or clears ipPoolValues and returns the
 * rebuilt copy. On a configuration change, allocateResourceForChangeConfig compares the changed
 * network with the stored network of the same id and records the outcome in
 * ArReturnParamsAfterAllocate, including whether the old pool must be released.
 * releasePreviousResource later reads that record, so it expects the result of the first call. The
 * consumer of an allocation is the network name in local access mode and the device id in every
 * other mode.
 */
package com.huawei.ar.arnetwork;

import com.google.common.collect.Lists;
import com.huawei.ar.arnetwork.model.DeviceNetworkConfig;
import com.huawei.ar.arnetwork.model.NetworkConfig;
import com.huawei.campus.cfgservice.spi.resource.ipv4pool.IResourceIpv4Pool;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.Network;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.NetworkBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.IpPoolValues;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.IpPoolValuesBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ArIpv4poolResourceMgrUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ArIpv4poolResourceMgrUtil.class);

    /**
     * 本地接入模式
     */
    private static final int LOCAL_ACCESS_MODE = 1;

    private ArIpv4poolResourceMgrUtil() {
    }

    /**
     * 判断资源池Id是否为空
     *
     * @param body network.body
     * @return boolean
     */
    public static boolean isIpPoolIdEmpty(NetworkConfig body) {
        String ipPoolResourceId = null;
        // In local mode the pool choice sits on the body itself; otherwise only the first
        // DeviceNetworkConfig is consulted. The method returns true whenever pool use is off (flag
        // not 1) or the id is empty; for example, mode 2 with a first device flag of 0 leaves the
        // id null and so gives true.
        if (body.getMode() == LOCAL_ACCESS_MODE) {
            if (body.getIpv4poolOrNot() == 1) {
                ipPoolResourceId = body.getIpv4poolid();
            }
        } else {
            if (!CollectionUtil.isCollectionEmpty(body.getDeviceNetworkConfigs())) {
                DeviceNetworkConfig deviceNetworkConfig = body.getDeviceNetworkConfigs().get(0);
                if (deviceNetworkConfig != null && deviceNetworkConfig.getIpv4poolOrNot() == 1) {
                    ipPoolResourceId = deviceNetworkConfig.getIpv4poolid();
                }
            }
        }
        return StringUtil.isStringEmpty(ipPoolResourceId);
    }

    /**
     * 释放资源
     *
     * @param ipPoolResourceId 资源池id
     * @param objectId         对象id
     * @param ipPoolValues     已分配资源，比如用户要释放的ip地址
     * @param consumer         释放资源的使用者，域管理和本地接入不同
     * @throws BaseException 异常信息
     */
    public static void releaseResource(String ipPoolResourceId, String objectId,
                                       List<IpPoolValues> ipPoolValues, String consumer) throws BaseException {
        LOGGER.debug("begin to release resources!");
        // With nothing allocated the method returns before any service call, so the pool relation
        // for objectId is also left in place.
        if (CollectionUtil.isCollectionEmpty(ipPoolValues)) {
            return;
        }

        List<String> ipPoolValueStringList = Lists.newArrayList();
        for (IpPoolValues ipPoolValue : ipPoolValues) {
            ipPoolValueStringList.add(ipPoolValue.getIpPoolValue());
        }

        // A missing service, or a BaseException from either call, is only logged, so callers carry
        // on as if the release succeeded. The pool relation for objectId is deleted only after the
        // addresses have been released.
        IResourceIpv4Pool ipv4poolResourceMgrService = IResourceIpv4Pool.getInstance();
        try {
            if (Objects.isNull(ipv4poolResourceMgrService)) {
                LOGGER.error("Service IResourceIpv4Pool is null!");
                return;
            }

            ipv4poolResourceMgrService.releaseResource(ipPoolResourceId, ipPoolValueStringList, consumer);
            ipv4poolResourceMgrService.deleteIpv4poolrelInfo(ipPoolResourceId, objectId);
        } catch (BaseException e) {
            LOGGER.error("releaseResource ResourcePoolIpv4Client error", e);
        }
        LOGGER.info("ipv4poolParams {}", ipPoolResourceId);
    }

    /**
     * 分配资源，根据取得的fwnetwork，修改fwnetwork中的ipPoolValue,返回修改后的fwnetwork
     *
     * @param network      Network
     * @param body network.body
     * @return Network
     * @throws BaseException BaseException
     */
    public static Network allocateResourceByNetwork(Network network,NetworkConfig body) throws BaseException {
        LOGGER.debug("begin to allocate resources by network!");
        // The copy is built even when nothing is allocated, so a network without a pool id comes
        // back as an equal new Network.
        NetworkBuilder networkConfigAfterAllocate = new NetworkBuilder(network);
        if (Objects.nonNull(network) && !StringUtil.isStringEmpty(network.getIpPoolResourceId())) {
            // 根据mode获取consumer
            String consumer = null;
            // Same consumer rule as releaseResourceByNetwork, so an address is released under the
            // consumer it was allocated to.
            if (body.getMode() == LOCAL_ACCESS_MODE) {
                consumer = network.getName();
            } else {
                consumer = network.getDeviceId();
            }
            // 认为无论本地接入还是域管理分配的资源数目都为1个
            Long num = 1L;
            // 分配地址
            List<IpPoolValues> ipPoolValues = allocateResource(network.getIpPoolResourceId(), consumer,num);
            // Overwrites any values already on the network; the list is empty when the service is
            // missing or allocates nothing.
            networkConfigAfterAllocate.setIpPoolValues(ipPoolValues);
        }
        return networkConfigAfterAllocate.build();
    }

    private static List<IpPoolValues> allocateResource(String ipPoolResourceId, String consumer, Long num)
            throws BaseException {
        List<IpPoolValues> ipPoolValueList = Lists.newArrayList();
        IResourceIpv4Pool ipv4poolResourceMgrService = IResourceIpv4Pool.getInstance();
        if (Objects.isNull(ipv4poolResourceMgrService)) {
            LOGGER.error("Service IResourceIpv4Pool is null!");
            return ipPoolValueList;
        }
        List<String> allocateResults = ipv4poolResourceMgrService
                .allocateResource(ipPoolResourceId, consumer,num);
        if (CollectionUtil.isCollectionEmpty(allocateResults)) {
            return ipPoolValueList;
        }
        // Each string the service returns becomes one IpPoolValues entry, kept in the same order.
        for (String allocateResult : allocateResults) {
            IpPoolValuesBuilder ipPoolValuesBuilder = new IpPoolValuesBuilder();
            ipPoolValuesBuilder.setIpPoolValue(allocateResult);
            ipPoolValueList.add(ipPoolValuesBuilder.build());
        }
        return ipPoolValueList;
    }

    /**
     * 改变fwnetwork配置后分配资源，需要分配时进行资源分配，返回改变配置后的fwnetwork，包括配置前后的fwnetwork
     *
     * @param changeFwnetwork  Network
     * @param oldFwnetworkList List<Network>
     * @param body             network.body
     * @return ArReturnParamsAfterAllocate
     * @throws BaseException BaseException
     */
    public static ArReturnParamsAfterAllocate allocateResourceForChangeConfig(Network changeFwnetwork,
                                                                              List<Network> oldFwnetworkList,
                                                                              NetworkConfig body)
            throws BaseException {
        LOGGER.debug("begin to allocate resources for changeConfig!");
        // Before and after both start as the changed network. An early return (null network, or
        // local mode with no stored match) therefore reports no change, and the release flag is
        // not touched.
        ArReturnParamsAfterAllocate returnParams = new ArReturnParamsAfterAllocate();
        returnParams.setBeforeFwnetwork(changeFwnetwork);
        returnParams.setAfterFwnetwork(changeFwnetwork);
        returnParams.setPreviousFwetworkList(oldFwnetworkList);
        LOGGER.info("Ipv4pool changeFwnetwork {}", changeFwnetwork);
        LOGGER.info("Ipv4pool oldFwnetworkList {}", oldFwnetworkList);

        if (Objects.isNull(changeFwnetwork)) {
            return returnParams;
        }

        // When a stored network with the same id exists, the outcome is decided there entirely;
        // only a network with no stored counterpart reaches the mode check below.
        if (isReturnParams(changeFwnetwork, oldFwnetworkList, body, returnParams)) {
            return returnParams;
        }

        // A new network gets an address only outside local access mode; in local mode the after
        // network stays the unchanged input.
        if (body.getMode() != LOCAL_ACCESS_MODE) {
            returnParams.setAfterFwnetwork(allocateResourceByNetwork(changeFwnetwork,body));
        }
        return returnParams;
    }

    /**
     * 是否返回参数
     *
     * @param changeFwnetwork changeFwnetwork
     * @param oldFwnetworkList oldFwnetworkList
     * @param body body
     * @param returnParams returnParams
     * @return 是否返回参数
     * @throws BaseException BaseException
     */
    private static boolean isReturnParams(Network changeFwnetwork, List<Network> oldFwnetworkList,
                                          NetworkConfig body, ArReturnParamsAfterAllocate returnParams) throws BaseException {
        if (CollectionUtil.isCollectionEmpty(oldFwnetworkList)) {
            return false;
        }

        // The search stops at the first stored network whose id equals the changed one;
        // StringUtils.equals is null-safe, so two null ids also count as a match.
        for (Network oldFwnetwork : oldFwnetworkList) {
            LOGGER.info("Ipv4pool oldFwnetworkid {}", oldFwnetwork.getId());
            LOGGER.info("Ipv4pool changeFwnetworkid {}", changeFwnetwork.getId());
            if (StringUtils.equals(oldFwnetwork.getId(), changeFwnetwork.getId())) {
                allocateResourceForChangeFwnetwork(changeFwnetwork,oldFwnetwork,body,returnParams);
                return true;
            }
        }

        return false;
    }

    private static void allocateResourceForChangeFwnetwork(Network changeFwnetwork, Network oldFwnetwork,
                                                           NetworkConfig body, ArReturnParamsAfterAllocate returnParams) throws BaseException {
        // There are three cases. If the stored network had no pool, the method allocates. If the
        // pool id changed, it flags the old allocation for release and allocates from the new
        // pool. If the pool is the same, it keeps the stored network with its existing addresses
        // as the after network and marks that no allocation is needed.
        if (StringUtil.isStringEmpty(oldFwnetwork.getIpPoolResourceId())) {
            returnParams.setAfterFwnetwork(allocateResourceByNetwork(changeFwnetwork,body));
        } else if (!StringUtils.equals(oldFwnetwork.getIpPoolResourceId(), changeFwnetwork.getIpPoolResourceId())) {
            returnParams.setNeedReleaseResource(true);
            returnParams.setAfterFwnetwork(allocateResourceByNetwork(changeFwnetwork,body));
        } else {
            returnParams.setNeedAllocateResource(false);
            returnParams.setAfterFwnetwork(oldFwnetwork);
        }
    }

    /**
     * 释放fwnetwork中的ip池资源，将fwnetwork中的ipPoolValue删除,返回处理后的fwnetwork
     *
     * @param network Network
     * @param body    network.body
     * @return Network
     * @throws BaseException BaseException
     */
    public static Network releaseResourceByNetwork(Network network, NetworkConfig body)
            throws BaseException {
        LOGGER.debug("begin to release resources by network!");
        // The release is recorded under the body's id rather than the network's id. The returned
        // copy has its ipPoolValues cleared only when a pool id is present; otherwise it is an
        // unchanged copy.
        NetworkBuilder networkConfigAfterRelease = new NetworkBuilder(network);
        if (Objects.nonNull(network)) {
            String consumer = null;
            if (body.getMode() == LOCAL_ACCESS_MODE) {
                consumer = network.getName();
            } else {
                consumer = network.getDeviceId();
            }
            if (!StringUtil.isStringEmpty(network.getIpPoolResourceId())) {
                LOGGER.info("Ipv4pool id1 {}", body.getId());
                releaseResource(network.getIpPoolResourceId(), body.getId(),
                        network.getIpPoolValues(), consumer);
                networkConfigAfterRelease.setIpPoolValues(null);
            }
        }
        return networkConfigAfterRelease.build();
    }

    /**
     * 修改之前的资源释放，老的fwnetwork和新的fwnetwork资源池id相同，不管; 释放，老的fwnetwork和新的fwnetwork;资源池id不同，释放老的
     *
     * @param allocateResult   ArReturnParamsAfterAllocate
     * @param body             network.body
     * @throws BaseException BaseException
     */

    public static void releasePreviousResource(ArReturnParamsAfterAllocate allocateResult, NetworkConfig body)
            throws BaseException {

        LOGGER.debug("begin to release previous resources!");
        // Runs only when isChangedMode is explicitly false and a result exists; a null or true
        // flag releases nothing.
        if (null != body.getIsChangedMode() && !body.getIsChangedMode()
                && Objects.nonNull(allocateResult)) {
            // The branch follows the body's current pool setting: a selected pool takes the
            // automatic path, while no selected pool releases whatever the body's stored network
            // held.
            if (!isIpPoolIdEmpty(body)) {
                // 非手动模式
                releasePreviousResourceForAuto(allocateResult,body);
            } else {
                // 手动模式(释放老资源，老资源关联的资源池)
                releasePreviousResourceForManu(body,allocateResult.getPreviousFwetworkList());
            }
        }
    }

    /**
     * 非手动模式
     *
     * @param allocateResult allocateResult
     * @param body body
     * @throws BaseException BaseException
     */
    private static void releasePreviousResourceForAuto(ArReturnParamsAfterAllocate allocateResult, NetworkConfig body) throws BaseException {
        // In this class the flag is set by allocateResourceForChangeFwnetwork when the stored and
        // changed pool ids differ, so an update that keeps the same pool returns here.
        if (!allocateResult.isNeedReleaseResource()) {
            return;
        }
        List<Network> oldFwnetworkList = allocateResult.getPreviousFwetworkList();
        Network changeFwnetwork = allocateResult.getBeforeFwnetwork();
        if (CollectionUtil.isCollectionEmpty(oldFwnetworkList) || Objects.isNull(changeFwnetwork)) {
            return;
        }
        // Compares against the before network, which is the changed network as submitted, not the
        // allocated copy. The first id match ends the search whether or not anything is released.
        for (Network oldFwnetwork : oldFwnetworkList) {
            if (StringUtils.equals(oldFwnetwork.getId(), changeFwnetwork.getId())) {
                if (!StringUtils.equals(oldFwnetwork.getIpPoolResourceId(), changeFwnetwork.getIpPoolResourceId())) {
                    releaseResourceByNetwork(oldFwnetwork,body);
                }
                break;
            }
        }
    }

    /**
     * 手动模式(释放老资源，老资源关联的资源池)
     *
     * @param body body
     * @param oldFwnetworkList oldFwnetworkList
     * @throws BaseException BaseException
     */
    private static void releasePreviousResourceForManu(NetworkConfig body, List<Network> oldFwnetworkList)
            throws BaseException {
        if (CollectionUtil.isCollectionEmpty(oldFwnetworkList)) {
            return;
        }
        for (Network oldFwnetwork : oldFwnetworkList) {
            // Matches on the body id rather than a network id and releases the first stored
            // network with that id.
            if (StringUtils.equals(oldFwnetwork.getId(), body.getId())) {
                releaseResourceByNetwork(oldFwnetwork, body);
                break;
            }
        }
    }

    /**
     * 根据资源池Oid 查询资源池的Mask
     * @param poolOid 池的oid
     * @return 资源池的Mask
     * @throws BaseException BaseException
     */
    public static Integer queryIpv4poolInfoMask(String poolOid) throws BaseException {
        // Unlike the allocate and release paths, a missing service here is an error, so a
        // BusinessException is thrown instead of returning quietly.
        IResourceIpv4Pool ipv4poolResourceMgrService = IResourceIpv4Pool.getInstance();
        if (Objects.isNull(ipv4poolResourceMgrService)) {
            LOGGER.error("Service IResourceIpv4Pool is null!");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        return ipv4poolResourceMgrService.queryIpv4poolInfo(poolOid).getMask();
    }
}
