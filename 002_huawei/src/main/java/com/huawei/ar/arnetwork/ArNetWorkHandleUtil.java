/*
 * Static helpers for router network (VLAN interface) configuration. They turn a network request
 * body into YANG Network objects, mark networks for Replace or Remove, validate VLAN IDs, allocate
 * and release IPv4 pool addresses, and publish config-change messages. A body in mode 1 holds its
 * fields on itself. In any other mode, the first entry of its device network configs holds them,
 * and most helpers here branch on that split. On create, handleNetWorkCreate builds a Network,
 * allocates from the pool, then writes the allocated address and pool mask back into the body. On
 * delete, markNetworkOperation frees fixed-IP records and pool resources before returning a
 * Remove-marked builder. The only shared state is the logger and constants.
 */
package com.huawei.ar.arnetwork;

import com.google.common.collect.Lists;
import com.huawei.ar.arnetwork.model.DeviceNetworkConfig;
import com.huawei.ar.arnetwork.model.NetworkConfig;
import com.huawei.ar.arnetwork.validator.NetworkValidator;
import com.huawei.ar.arpolicybasedroute.ArPolicyBasedRouteService;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.DeleteResult;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.resource.ipv4pool.IResourceIpv4Pool;
import com.huawei.campus.cfgservice.spi.resource.ipv4pool.model.Ipv4poolrelParams;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.profile.config.model.ConfigChangeMsgDmq;
import com.huawei.common.commonnetwork.util.NetworkUtil;
import com.huawei.common.commonutil.CommonFixedIpRangeUtil;
import com.huawei.common.commonutil.ConvertIpAddress;
import com.huawei.common.netcfgdmq.NetcfgDmqProducer;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwnetwork.util.Ipv4poolResourceMgrUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.NetworkBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.NetworkBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.Network;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.NetworkBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.IpPoolValues;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * network handle util.
 *
 */
public final class ArNetWorkHandleUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ArNetWorkHandleUtil.class);

    /**
     * Upper bound of the VLAN ID range that isVlanIdForTerminalAccess accepts. The lower bound of
     * 1 is written inline there.
     */
    private static final int INT_4094_VALUE = 4094;

    /**
     * Topic that publishNetworkConfigChange sends each serialized config-change message to.
     */
    private static final String TOPIC_CONFIG = "topic_campus_netcfg_config";

    /**
     * Private constructor, since the class only holds static helpers.
     */
    private ArNetWorkHandleUtil() {

    }

    /**
     * Fills an IPv4 pool relation record for one network. The object id comes from the body, the
     * device group from the config object, and the template id is the network's pool resource id.
     * VLAN and address are read through getVlan and getIpAddr, so the body's mode is respected.
     */
    public static void convertIpv4poolrelParams(
            Ipv4poolrelParams ipv4poolrelParams,
            Network newnetwork,
            NetworkConfig body,
            IResourceIpv4Pool ipv4poolResourceMgrService,
            ConfigObject configObject) throws BaseException {
        LOGGER.debug("[convertIpv4poolrelParams] start.");
        ipv4poolrelParams.setObjectId(body.getId());
        ipv4poolrelParams.setDevicegroupId(configObject.getObjectId());
        ipv4poolrelParams.setTemplateId(newnetwork.getIpPoolResourceId());
        ipv4poolrelParams.setVlan(getVlan(body));
        // The mask is read from the pool's own stored info via the resource service, not from the
        // body.
        ipv4poolrelParams.setMask(
                ipv4poolResourceMgrService.queryIpv4poolInfo(
                        newnetwork.getIpPoolResourceId()).getMask());
        ipv4poolrelParams.setAddress(getIpAddr(body));
        // A fresh random UUID is set on every call, so filling the record twice for the same
        // network gives two different ids.
        ipv4poolrelParams.setId(UUID.randomUUID().toString());
        ipv4poolrelParams.setTenantId(configObject.getTenantId());
    }

    /**
     * handle deploy network list whenever update network config.
     *
     * @param deployNetworkList deployInterfaceList
     * @param unDeployNetworkConfig interfaceConfig
     * @throws BaseException in-convertToChangeConfig-hasAddRemove
     */
    public static void handleDeployNetworkList(List<Network> deployNetworkList,
                                               NetworkBuilder unDeployNetworkConfig,
                                               ConfigObject configObject) throws BaseException {
        // Looks for the deployed network whose id matches the builder. On a match it marks the
        // builder Replace and copies that deployed network's down and up traffic policy ids, names
        // and device policy names into the builder's old-value fields. With a null list or no
        // match, the builder is left untouched, including its operation.
        if (null != deployNetworkList) {
            for (Network depolyNetwork : deployNetworkList) {
                // Only the first network with a matching id is used; the return at the end of this
                // block stops the scan.
                if (StringUtil.equal(unDeployNetworkConfig.getId(), depolyNetwork.getId())) {
                    // 如果是更新 则用replace标记
                    unDeployNetworkConfig.setOperation(OperationBase.Replace);

                    LOGGER.info("[convertToChangeConfig] DownTrafficPolicy");
                    unDeployNetworkConfig.setOldDownPolicyId(depolyNetwork.getDownTrafficPolicyId());
                    unDeployNetworkConfig.setOldDownPolicyName(depolyNetwork.getDownTrafficPolicyName());
                    // The device policy name is resolved from the deployed policy id and name,
                    // scoped by tenant id and the config object's id.
                    String oldDownDevicePolicy = NetworkValidator.getDeviceTrafficPolicy(
                            depolyNetwork.getDownTrafficPolicyId(),
                            depolyNetwork.getDownTrafficPolicyName(),
                            configObject.getTenantId(),configObject.getObjectId());
                    unDeployNetworkConfig.setOldDownDevicePolicyName(oldDownDevicePolicy);

                    LOGGER.info("[convertToChangeConfig] UpTrafficPolicy");
                    unDeployNetworkConfig.setOldUpPolicyId(depolyNetwork.getUpTrafficPolicyId());
                    unDeployNetworkConfig.setOldUpPolicyName(depolyNetwork.getUpTrafficPolicyName());
                    // Same lookup as for the down direction, using the deployed up traffic policy
                    // id and name.
                    String oldUpDevicePolicy = NetworkValidator.getDeviceTrafficPolicy(
                            depolyNetwork.getUpTrafficPolicyId(),
                            depolyNetwork.getUpTrafficPolicyName(),
                            configObject.getTenantId(), configObject.getObjectId());
                    unDeployNetworkConfig.setOldUpDevicePolicyName(oldUpDevicePolicy);
                    return;
                }
            }
        }
    }

    /**
     * mark all interface delete.
     *
     * @param networkList original interface list in db
     * @return networks marked for removal
     * @throws BaseException in-constructWithMarkDelete-hasAddChange
     */
    public static List<Network> markAllNetworkRemove(List<Network> networkList,
                                                     ConfigObject configObject) throws BaseException {
        LOGGER.debug("[markAllNetworkRemove] start.");
        List<Network> deployNetworkList = new ArrayList<>();
        // A null or empty input yields an empty list. Otherwise every network goes through
        // markNetworkOperation, which also frees its fixed-IP records and pool resources. So
        // building this list has side effects, not just a result.
        if (!CollectionUtil.isCollectionEmpty(networkList)) {
            for (Network network : networkList) {
                deployNetworkList.add(markNetworkOperation(network, OperationBase.Remove,
                        configObject).build());
            }
        }
        return deployNetworkList;
    }

    /**
     * Copies the network into a builder with the given operation and stores its current down and
     * up traffic policies as the old values. It also frees DHCP fixed IPs and pool resources for
     * whatever operation is passed, not only Remove.
     */
    public static NetworkBuilder markNetworkOperation(Network network,
                                                      OperationBase operation,
                                                      ConfigObject configObject) throws BaseException {
        LOGGER.debug("[markNetworkOperation] start.");
        NetworkBuilder builder = new NetworkBuilder(network);
        builder.setOperation(operation);

        builder.setOldDownPolicyId(network.getDownTrafficPolicyId());
        builder.setOldDownPolicyName(network.getDownTrafficPolicyName());

        builder.setOldUpPolicyId(network.getUpTrafficPolicyId());
        builder.setOldUpPolicyName(network.getUpTrafficPolicyName());

        // Device policy names are resolved per direction using tenant id and the config object's
        // id, the same way as in handleDeployNetworkList.
        String downDevicePolicy = NetworkValidator.getDeviceTrafficPolicy(network.getDownTrafficPolicyId(),
                network.getDownTrafficPolicyName(), configObject.getTenantId(),configObject.getObjectId());
        builder.setOldDownDevicePolicyName(downDevicePolicy);
        String upDevicePolicy = NetworkValidator.getDeviceTrafficPolicy(network.getUpTrafficPolicyId(),
                network.getUpTrafficPolicyName(), configObject.getTenantId(),configObject.getObjectId());
        builder.setOldUpDevicePolicyName(upDevicePolicy);

        // 释放DHCP固定IP地址占用记录
        if (CommonFixedIpRangeUtil.isExistFixIp(network.getDhcpCfg())) {
            // Fixed-IP records are deleted by device id, network id and tenant, and only when the
            // network's DHCP config holds fixed IPs.
            CommonFixedIpRangeUtil.deleteFixIpPool(network.getDeviceId(), network.getId(), configObject.getTenantId());
        }

        // 释放资源池资源
        if (!StringUtil.isStringEmpty(network.getIpPoolResourceId())) {
            // Release runs twice with the same pool id, network id and pool values. This call
            // passes the network name as the last argument; the next one passes the device id.
            ArIpv4poolResourceMgrUtil.releaseResource(network.getIpPoolResourceId(), network.getId(),
                    network.getIpPoolValues(),network.getName());
            ArIpv4poolResourceMgrUtil.releaseResource(network.getIpPoolResourceId(), network.getId(),
                    network.getIpPoolValues(),network.getDeviceId());
            // Pool values are cleared on the builder so the returned network no longer carries the
            // addresses just released.
            builder.setIpPoolValues(null);
        }

        return builder;
    }


       /**
         * 获得当前虛接口network的VlanId
         * @param body 获得当前虛接口network的VlanId
         * @return int VlanId
         */
        public static int getVlan(NetworkConfig body) {
            LOGGER.debug("[getVlan] start.");
            // Mode 1 returns the body's own VLAN ID. Any other mode returns the first device
            // config's VLAN ID, or 0 when the list is empty or its first entry is null. For
            // example, mode 2 with configs holding VLAN 10 and VLAN 20 returns 10.
            if (body.getMode() == 1) {
                return body.getVlanId();
            } else {

                if ((CollectionUtil.isCollectionEmpty(body.getDeviceNetworkConfigs())
                    || body.getDeviceNetworkConfigs().get(0) == null)) {
                    return 0;
                }
                DeviceNetworkConfig NetworkConfig = body.getDeviceNetworkConfigs().get(0);
                return NetworkConfig.getVlanId();
            }
        }

        /**
         * 获得当前虛接口network的IpAddr
         * @param body 获得当前虛接口network的IpAddr
         * @return IpAddr
         */
        public static String getIpAddr(NetworkConfig body) {
            LOGGER.debug("[getIpAddr] start.");
            // Same split as getVlan: mode 1 returns the body's address, other modes the first
            // device config's address. An empty string is returned when that list is empty or its
            // first entry is null.
            if (body.getMode() == 1) {
                return body.getIpAddress();
            } else {

                if ((CollectionUtil.isCollectionEmpty(body.getDeviceNetworkConfigs())
                    || body.getDeviceNetworkConfigs().get(0) == null)) {
                    return "";
                }
                DeviceNetworkConfig NetworkConfig = body.getDeviceNetworkConfigs().get(0);
                return NetworkConfig.getIpAddress();
            }
        }


    /**
     * get id to config map
     *
     * @return networkMap
     */
    public static Map<String, Network> getId2ConfigFromOldConfig(NetworkBusiness oldNetworkBusiness) {
        // Indexes the old networks by id. With duplicate ids, the later network in list order
        // wins. A null or empty network list gives an empty map, but the business object itself
        // must be non-null.
        LOGGER.debug("[getId2ConfigFromOldConfig] start.");
        Map<String, Network> result = new HashMap<>();
        // 把旧网络加入put map
        List<Network> oldNetworks = oldNetworkBusiness.getNetwork();
        if (!CollectionUtil.isCollectionEmpty(oldNetworks)) {
            for (Network network : oldNetworks) {
                result.put(network.getId(), network);
            }
        }
        return result;
    }

    public static void validateVlanIdRange(NetworkConfig body) throws ValidatorException {
        LOGGER.debug("[validateVlanIdRange] start.");
        // When the body is flagged as a mode change, no VLAN check is done at all.
        if (body.getIsChangedMode() != null && body.getIsChangedMode()) {
            return;
        }
        // Mode 1 checks only the body's VLAN ID. Other modes check every device config's VLAN ID.
        // A null list is skipped, and an empty list passes because there is nothing to check.
        if (1 == body.getMode()) {
            validateVlanId(body.getVlanId());
        } else {
            if (body.getDeviceNetworkConfigs() == null) {
                return;
            }

            for (DeviceNetworkConfig deviceNetworkConfig : body.getDeviceNetworkConfigs()) {
                validateVlanId(deviceNetworkConfig.getVlanId());
            }
        }
    }

    /**
     * A null VLAN ID fails with the generic VLAN error code. A value outside 1..4094 fails with
     * the not-for-terminal code. For example, 0 and 4095 are rejected, while 1 and 4094 pass.
     */
    private static void validateVlanId(Integer vlanId) throws ValidatorException {
        LOGGER.debug("[validateVlanId] start.");
        if (vlanId == null) {
            throw new ValidatorException("core.validator.network.config.vlanid.error.0304060012");
        }
        if (!isVlanIdForTerminalAccess(vlanId)) {
            throw new ValidatorException("core.validator.network.config.vlanid.not.for.terminal.0304060013");
        }
    }

    private static boolean isVlanIdForTerminalAccess(Integer vlanId) {
        // valid VlanId range is [1,4094]
        return vlanId >= 1 && vlanId <= INT_4094_VALUE;
    }

    /**
     * Builds a minimal Network for pool allocation with id, VLAN, address and any existing pool
     * values. The pool id is set only when the ipv4poolOrNot flag equals 1. Mode 1 also sets the
     * name; other modes set the device id from the first device config. If a non-1 mode has no
     * usable first device config, only the id is set.
     */
    public static Network constructFwnetworkForResource(NetworkConfig body) {
        LOGGER.debug("[constructFwnetworkForResource] start.");
        NetworkBuilder networkBuilder = new NetworkBuilder();
        networkBuilder.setId(body.getId());
        if (body.getMode() == 1) {
            networkBuilder.setName(body.getName());
            if (body.getIpv4poolOrNot() == 1) {
                networkBuilder.setIpPoolResourceId(body.getIpv4poolid());
            }
            networkBuilder.setVlanId(body.getVlanId());
            networkBuilder.setIpAddress(body.getIpAddress());
            // Pool values are copied only when non-empty, so they stay unset rather than being set
            // to an empty list.
            if (!CollectionUtil.isCollectionEmpty(body.getIpPoolValues())) {
                networkBuilder.setIpPoolValues(body.getIpPoolValues());
            }
        } else if (!CollectionUtil.isCollectionEmpty(body.getDeviceNetworkConfigs())
                && body.getDeviceNetworkConfigs().get(0) != null) {

            DeviceNetworkConfig deviceNetworkConfig = body.getDeviceNetworkConfigs().get(0);
            networkBuilder.setDeviceId(deviceNetworkConfig.getDeviceId());

            if (deviceNetworkConfig.getIpv4poolOrNot() == 1) {
                networkBuilder.setIpPoolResourceId(deviceNetworkConfig.getIpv4poolid());
            }
            networkBuilder.setVlanId(deviceNetworkConfig.getVlanId());
            networkBuilder.setIpAddress(deviceNetworkConfig.getIpAddress());
            if (!CollectionUtil.isCollectionEmpty(deviceNetworkConfig.getIpPoolValues())) {
                networkBuilder.setIpPoolValues(deviceNetworkConfig.getIpPoolValues());
            }
        }
        return networkBuilder.build();
    }


    public static List<Network> constructOldFwetworkList(NetworkConfig body, DataObject oldConfig,
        ConfigObject configObject)
        throws BaseException {
        LOGGER.debug("[constructOldFwetworkList] start.");
        List<Network> oldFwnetworkList = new ArrayList<Network>();
        // Mode 1 takes the networks from the passed-in old config. Other modes ignore that
        // argument and load the stored device-level network config for the first device config's
        // device id.
        if (body.getMode() == 1) {
            if (oldConfig instanceof NetworkBusiness) {
                oldFwnetworkList = ((NetworkBusiness) oldConfig).getNetwork();
            }
        } else {
            String changeDeviceId = null;
            if ((!CollectionUtil.isCollectionEmpty(body.getDeviceNetworkConfigs())
                    && body.getDeviceNetworkConfigs().get(0) != null)) {
                changeDeviceId = body.getDeviceNetworkConfigs().get(0).getDeviceId();
            }
            // If the body has no usable first device config, changeDeviceId stays null and the
            // lookup is made with a null device id.
            DataObject oldDeviceConfig = AbstractConfigHandler.getConfig(changeDeviceId,
                    EConfigObjectType.paserFromString("device"),
                    EPolicyIdentify.getPolicyIdentifyValue("arnetwork"),
                    configObject.getTenantId()).getConfigContent();

            // Content that is not a NetworkBusiness leaves the returned list as the empty list
            // created above.
            if (oldDeviceConfig instanceof NetworkBusiness) {
                oldFwnetworkList = ((NetworkBusiness) oldDeviceConfig).getNetwork();
            }
        }
        return oldFwnetworkList;
    }



    public static void updateBobyAfterAllocate(NetworkConfig body, Network networkAfterAllocate) {
        LOGGER.debug("[updateBobyAfterAllocate] start.");
        // A null allocation result leaves the body unchanged.
        if (networkAfterAllocate == null) {
            return;
        }
        List<IpPoolValues> ipPoolValues = networkAfterAllocate.getIpPoolValues();
        if (body.getMode() == 1) {
            body.setIpPoolValues(ipPoolValues);
        } else {
            // Outside mode 1, the pool values go onto the first device config. The body's list is
            // then replaced by a one-element list holding just that entry, which drops any other
            // entries. This needs a non-empty list, since get(0) would throw on an empty one.
            DeviceNetworkConfig deviceNetworkConfig = body.getDeviceNetworkConfigs().get(0);
            deviceNetworkConfig.setIpPoolValues(ipPoolValues);

            List<DeviceNetworkConfig> deviceNetworkConfigList = Lists.newArrayList();
            deviceNetworkConfigList.add(deviceNetworkConfig);
            body.setDeviceNetworkConfigs(deviceNetworkConfigList);
        }
    }

    /**
     * 更新从ipv4资源池中获取到的ipv4和mask到network.
     * @param body network设备或组 Config对象
     * @param ipAddress ip address
     * @param maskAddress Mask address
     */
    public static void updateIpAndMaskToBoby(NetworkConfig body, String ipAddress, String maskAddress) {
        LOGGER.debug("[updateIpAndMaskToBoby] start.");
        // Both values must be non-empty. If either is empty, nothing is written, so a body never
        // gets an address without a mask.
        if (StringUtil.isStringEmpty(ipAddress) || StringUtil.isStringEmpty(maskAddress)) {
            return;
        }
        if (body.getMode() == 1) {
            body.setIpAddress(ipAddress);
            body.setMaskAddress(maskAddress);
        } else {
            // Same handling as updateBobyAfterAllocate: only the first device config is updated
            // and kept, and any other entries are dropped.
            DeviceNetworkConfig deviceNetworkConfig = body.getDeviceNetworkConfigs().get(0);
            deviceNetworkConfig.setIpAddress(ipAddress);
            deviceNetworkConfig.setMaskAddress(maskAddress);

            List<DeviceNetworkConfig> deviceNetworkConfigList = Lists.newArrayList();
            deviceNetworkConfigList.add(deviceNetworkConfig);
            body.setDeviceNetworkConfigs(deviceNetworkConfigList);
        }
    }

    /**
     * 根据resouce组件资源分配后返回构建的fwnetwork。判断是否分配成功。
     * @param networkAfterAllocate fwnetowrk对象
     * @return true 分配成功， false，分配失败。
     */
    public static boolean isAllocateSuccess(Network networkAfterAllocate) {

        // Allocation counts as successful only when the result has at least one pool value and the
        // first one is non-null. The argument itself must be non-null.
        return !CollectionUtil.isCollectionEmpty(networkAfterAllocate.getIpPoolValues())
            && networkAfterAllocate.getIpPoolValues().get(0) != null;

    }



    /**
     * 处理租户ipv4资源池
     * @param body network设备或组 Config对象
     * @throws BaseException 资源池已满
     */
    public static void handleNetWorkCreate(NetworkConfig body, String tenantId) throws BaseException {
        // The id and the mode-change flag are reset so the body is handled as a new creation, not
        // an update.
        body.setId(null);
        body.setIsChangedMode(false);
        // Pool work runs only when the body names a pool. Otherwise only the two resets above take
        // effect.
        if(!ArIpv4poolResourceMgrUtil.isIpPoolIdEmpty(body)){
            // 构建fw Network参数
            Network newnetwork = constructFwnetworkForResource(body);

            // 校验ipPoolId是否存在
            NetworkUtil.checkIpPoolIsExist(newnetwork.getIpPoolResourceId(), tenantId);

            // 调用租户ipv4资源池接口
            Network newNetworkAfterAllocate = ArIpv4poolResourceMgrUtil.allocateResourceByNetwork(newnetwork, body);
            // An allocation with no usable pool value is reported as a full pool and stops
            // creation before the body is changed.
            if (!isAllocateSuccess(newNetworkAfterAllocate)) {
                LOGGER.error("Ipv4pool resource is full,allocated resources is null.");
                throw new ValidatorException("publicinfocode.res.pool.full.0x00c8001e");
            }
            // 把获取到的有效的ipv4地址更新到body中
            updateBobyAfterAllocate(body, newNetworkAfterAllocate);
            // Only the first allocated pool value becomes the address. The mask comes from the
            // pool's stored mask length for the pool id set on the allocated network, converted to
            // mask form before both are written into the body.
            IpPoolValues ipPoolValue = newNetworkAfterAllocate.getIpPoolValues().get(0);
            String poolValue = ipPoolValue.getIpPoolValue();
            // 通过资源池id，获取资源池信息
            String poolOid = newNetworkAfterAllocate.getIpPoolResourceId();
            // 根据资源池id查询资源池的掩码长度
            Integer mask = Ipv4poolResourceMgrUtil.queryIpv4poolInfoMask(poolOid);
            // 把ip/mask 更新到body中
            updateIpAndMaskToBoby(body, ConvertIpAddress.ipAddressToUnicast(poolValue),
                ConvertIpAddress.intMaskToIpMask(mask));
        }
    }



    /**
     * 判断网络是否是本地互联网接入
     * @param grpConfig 网络模版节点
     * @return true-本地互联网接入
     */
    public static boolean isLocalInternetAccess(ConfigTemplate grpConfig) {
        // Reads the template content as a NetworkBusiness. It returns false when that content is
        // null or has no networks, and otherwise true only when the business mode is 1.
        DataObject oldConfig = grpConfig.getConfigContent();
        // The config is passed through the log encoder before being written to the log.
        LOGGER.info("[NetworkHandler]isLocalInternetAccess grpConfig:{}",
                    CommonEncodeForLog.commonEncodeForLog(oldConfig));
        NetworkBusiness networkBusiness = (NetworkBusiness) oldConfig;
        if (null == networkBusiness || CollectionUtil.isCollectionEmpty(networkBusiness.getNetwork())) {
            return false;
        }
        return (1 == networkBusiness.getMode());
    }

    /**
     * 删除网络前删除pbr
     *
     * @param networks 原有参数网络数据
     * @param deviceGroupId 所属设备组
     * @throws BaseException 删除失败
     */
    public static void deletePbrBeforeDeleteNetwork(List<Network> networks, String deviceGroupId,
            String tenantId)
            throws BaseException {
        LOGGER.debug("[deletePbrBeforeDeleteNetwork] start.");
        // A null or empty list returns at once, so the policy-based-route service is never called
        // with empty lists.
        if (CollectionUtil.isCollectionEmpty(networks)) {
            return;
        }

        List<String> deleteIds = new ArrayList<>();
        List<String> deleteNames = new ArrayList<>();
        List<String> deleteIfs = new ArrayList<>();

        // 收集Network的ID、名称、接口名
        networks.forEach(ni -> {
            deleteIds.add(ni.getId());
            deleteNames.add(ni.getName());
            // The three lists stay index-aligned, one entry per network. The interface name is
            // "Vlanif" plus the VLAN ID, so VLAN 100 gives "Vlanif100".
            deleteIfs.add("Vlanif" + ni.getVlanId());
        });

        // A new service instance is created on each call and gets all collected ids, names and
        // interface names in one batch.
        ArPolicyBasedRouteService service = new ArPolicyBasedRouteService();
        service.beforeDeleteNetworks(deleteIds, deleteNames, deleteIfs, deviceGroupId, tenantId);
    }

    public static boolean isModeChange(NetworkConfig body) {
        // A null flag counts as a mode change, so only an explicit false returns false.
        if (body.getIsChangedMode() == null || body.getIsChangedMode()) {
            return true;
        }
        return false;
    }

    /**
     * 判断更新后是否有ipv4. fwnetwork
     * @param fwnetwork network Config对象
     * @return true 不使用ipv4资源池
     *         false 使用ipv4资源池
     */
    public static boolean isFwnetworkIpPoolIdEmpty(Network fwnetwork) {
        // A null network is treated as having no pool id, the same as one whose pool id is empty.
        if (fwnetwork != null) {
            return StringUtil.isStringEmpty(fwnetwork.getIpPoolResourceId());
        }
        return true;

    }

    public static void publishNetworkConfigChange(String objectId,
                                                  String configObjectType,
                                                  DataObject newConfig,
                                                  DataObject oldConfig,
                                                  ConfigObject configObject) throws BaseException {
        LOGGER.info("publishNetworkConfigChange start.");

        // The resource lock for this tenant and object is taken before anything is serialized or
        // sent.
        CommonUtil.lockResource(configObject.getTenantId(), objectId);

        final NormalizedNodeJsonService normalizedNodeJsonService =
                SpringBeanFactory.getBean(NormalizedNodeJsonService.class);
        // Without the JSON conversion bean, the call fails with an internal error and no message
        // is sent.
        if (null == normalizedNodeJsonService) {
            LOGGER.error("Failed to get service {0}.", NormalizedNodeJsonService.class);

            throw new ValidatorException("core.validator.network.system.inside.error.0304010045");
        }

        String policyIdentify = EPolicyIdentify.NETWORK.getValue();
        ConfigChangeMsgDmq.ConfigChangeMsg.Builder builder = ConfigChangeMsgDmq.ConfigChangeMsg.newBuilder();

        builder.setObjectType(configObjectType);
        builder.setPolicyIdentify(policyIdentify);
        // Each config is converted to JSON under the NETWORK policy identify. A null config is
        // left out of the message rather than set to an empty value, so a create carries only new
        // config and a delete only old config.
        String newConfigJsonStr = null == newConfig
            ? null
            : normalizedNodeJsonService.convertTo(policyIdentify, newConfig);
        String oldConfigJsonStr = null == oldConfig
            ? null
            : normalizedNodeJsonService.convertTo(policyIdentify, oldConfig);

        if (null != oldConfigJsonStr) {
            builder.setOldConfig(oldConfigJsonStr);
        }

        if (null != newConfigJsonStr) {
            builder.setNewConfig(newConfigJsonStr);
        }

        // The message names this single object id. It is serialized to bytes and sent on the
        // config topic as the last step.
        builder.addObjectIdList(objectId);

        // 发送dmq消息
        NetcfgDmqProducer.getInstance().sendMessage(TOPIC_CONFIG, builder.build().toByteArray());

    }

    public static void clearDeviceNetWorkAndReference(String deviceId, ConfigTemplate devConfig) {
        // Deletes the stored device-type NETWORK templates for this one device under the
        // template's tenant. If the bean is not available, the call silently does nothing.
        BusinessConfigTemplateService businessConfigTemplateService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
        if (null != businessConfigTemplateService) {
            List<String> deviceIdList = new ArrayList<>();
            deviceIdList.add(deviceId);
            businessConfigTemplateService.deleteByObjectIdsTypePolicyIdentify(devConfig.getTenantId(), deviceIdList,
                    "device", EPolicyIdentify.NETWORK.getValue());
        }
    }

    public static DataObject handleDeleteTotal(ConfigTemplate template, List<String> ids, DataObject oldConfig,
                                               ConfigData configData, ConfigObject configObject) throws BaseException {
        // With no old networks, oldConfig is returned as it is and no delete result is set on
        // configData.
        if (null == oldConfig || !(oldConfig instanceof NetworkBusiness) ||
                CollectionUtil.isCollectionEmpty(((NetworkBusiness) oldConfig).getNetwork())) {
            LOGGER.info("old config is null, return null!");
            return oldConfig;
        }
        // Edits happen on a builder copy of the old config, and the newly built object is
        // returned.
        NetworkBusinessBuilder networks = new NetworkBusinessBuilder((NetworkBusiness) oldConfig);
        List<Network> networkList = networks.getNetwork();

        List<Network> tempNetworkList = new ArrayList<>();
        List<ConfigCommonResult> successList = new ArrayList<>();
        ConfigCommonResult tempResult = null;
        // A working copy of the requested ids, so the caller's list is not changed. Ids left in it
        // at the end are reported as not existing.
        List<String> allIds = new ArrayList<>(ids);
        for (Network network : networkList) {
            // A network is marked Remove only when its id is requested and it is not already
            // marked Remove. Otherwise it is kept unchanged. Example: ids [a, b, c] with network a
            // active and b already Remove gives a marked and reported by name. b is kept, and b
            // and c are reported as not existing.
            if (ids.contains(network.getId()) && !OperationBase.Remove.equals(network.getOperation())) {
                tempNetworkList.add(markNetworkOperation(network, OperationBase.Remove, configObject).build());
                // remove(Object) drops only one occurrence, so an id given twice leaves one copy
                // that is later reported as not existing.
                allIds.remove(network.getId());
                tempResult = new ConfigCommonResult();
                tempResult.setId(network.getId());
                tempResult.setName(network.getName());
                successList.add(tempResult);
            } else {
                tempNetworkList.add(network);
            }
        }
        // Ids with no removable network still go into the success list, carrying only the id and
        // the not-exist description code.
        for (String id : allIds) {
            tempResult = new ConfigCommonResult();
            tempResult.setId(id);
            tempResult.setDescription("core.validator.network.config.unexist.0304060003");
            successList.add(tempResult);
        }
        DeleteResult deleteResult = new DeleteResult();
        deleteResult.setSuccessList(successList);
        // The per-id results are attached to configData before the updated network list is set and
        // built.
        configData.setDeleteResult(deleteResult);
        networks.setNetwork(tempNetworkList);
        return networks.build();
    }
}
