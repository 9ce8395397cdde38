/*
 * Static helpers that turn firewall network requests into YANG Fwnetwork entries and keep related
 * resources in step. On create, IPv4 pool addresses are allocated before the entry is built, and
 * the allocated address and mask are written back into the request. handleChangeConfig then
 * produces a one-entry Replace business, or, on a mode switch, Remove entries for every current
 * network. convertDeployNetworkList merges that entry into a stored template. Removal paths
 * release pool and fixed-IP resources. Security-zone references are counted per device to decide
 * which zones to create or remove, and mirror-group peers get their own message IDs and template
 * copies.
 */
package com.huawei.fw.fwnetwork.util;

import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.nereference.IGenericNeReference;
import com.huawei.campus.cfgservice.spi.resource.ipv4pool.IResourceIpv4Pool;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.commonnetwork.util.NetworkUtil;
import com.huawei.common.commonutil.CommonFixedIpRangeUtil;
import com.huawei.common.commonutil.ConvertIpAddress;
import com.huawei.common.util.ProfileRelUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwhrp.utils.FwHrpUtils;
import com.huawei.fw.fwnetwork.FwNetworkHandler;
import com.huawei.fw.fwnetwork.model.DeviceFwNetworkConfig;
import com.huawei.fw.fwnetwork.model.FwNetworkConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.FwnetworkBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.FwnetworkBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.Fwnetwork;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.FwnetworkBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.DhcpCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.IpPoolValues;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.IpPoolValuesBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 防火墙Network处理工具类。
 *
 */
public final class FwNetWorkHandleUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwNetWorkHandleUtil.class);

    /**
     * Prefix for the message IDs that addPeerDeviceId generates for mirror-group peer devices; a
     * fresh UUID is appended to it.
     */
    private static final String MESSAGE_ID_PREFIX = "DEVICECONFIG_";

    /**
     * Only static members exist, so the class cannot be instantiated.
     */
    private FwNetWorkHandleUtil() {

    }

    /**
     * 获取当前的所有的网络.
     *
     * @param fwnetworks
     *            需要下发的网络状态.
     * @return map结构的网络信息.
     */
    public static Map<String, Fwnetwork> getNetworkMap(FwnetworkBusiness fwnetworks) {
        // Keys each network by its id in a new mutable map; a duplicate id keeps the last entry in
        // list order, and a null or empty business yields an empty map.
        LOGGER.debug("getNetworkMap start.");
        Map<String, Fwnetwork> networkMap = new HashMap<String, Fwnetwork>();
        if (null == fwnetworks || CollectionUtil.isCollectionEmpty(fwnetworks.getFwnetwork())) {
            return networkMap;
        }

        List<Fwnetwork> networkList = fwnetworks.getFwnetwork();
        for (Fwnetwork network : networkList) {
            networkMap.put(network.getId(), network);
        }

        return networkMap;
    }

    /**
     * 标记删除操作删除网络.
     *
     * @param networkList
     *            需要下发的网络状态.
     * @param configObject
     *            ConfigObject DTO.
     * @return 需要下发删除操作的网络列表.
     */
    public static List<Fwnetwork> markAllNetworkRemove(List<Fwnetwork> networkList, ConfigObject configObject)
            throws BaseException {
        // Every network goes through markNetworkOperation, so this both flags entries as Remove
        // and releases their pool and fixed-IP resources; an empty or null list returns an empty
        // list and releases nothing.
        LOGGER.debug("markAllNetworkRemove start.");
        List<Fwnetwork> deployNetworkList = new ArrayList<Fwnetwork>();
        if (CollectionUtil.isCollectionEmpty(networkList)) {
            return deployNetworkList;
        }
        for (Fwnetwork network : networkList) {
            deployNetworkList.add(markNetworkOperation(network, OperationBase.Remove,configObject).build());
        }

        return deployNetworkList;
    }

    /**
     * 释放资源.
     *
     * @param configObject ConfigObject DTO.
     * @param network
     *            需要释放的网络状态.
     */
    public static FwnetworkBuilder markNetworkOperation(Fwnetwork network,
        OperationBase operation,ConfigObject configObject) throws BaseException {
        // Copies the network into a builder with the given operation and releases its resources
        // whatever that operation is; the builder is returned unbuilt so callers can still adjust
        // it.
        LOGGER.info("release resource network  {}", network);
        FwnetworkBuilder builder = new FwnetworkBuilder(network);
        builder.setOperation(operation);

        // Fixed-IP pools are released only when DHCP fixed IP is enabled and at least one range
        // exists; see isExistFixIp.
        if (isExistFixIp(network.getDhcpCfg())) {
            //删除单机固定ip地址池资源
            CommonFixedIpRangeUtil.deleteFixIpPool(network.getDeviceId(), network.getId(), configObject.getTenantId());
        }
        if (!StringUtil.isStringEmpty(network.getIpPoolResourceId())) {
            LOGGER.info("markNetworkOperation Ipv4pool id {}", network.getId());
            // The pool resource is released once keyed by the network name and, when a device id
            // is set, again keyed by that device id, so both keys are freed.
            Ipv4poolResourceMgrUtil.releaseResource(network, network.getName());
            if (!StringUtil.isStringEmpty(network.getDeviceId())) {
                Ipv4poolResourceMgrUtil.releaseResource(network, network.getDeviceId());
            }
            // Clearing the values keeps the returned entry from still carrying addresses that were
            // just released back to the pool.
            builder.setIpPoolValues(null);
        }
        return builder;
    }

    /**
     * 删除网络由ID列表来区分.
     *
     * @param ids
     *            需要删除的网络ID的IP信息.
     * @param deleteNetworkList
     *            需要下发的删除的网络的配置,此处为了兼容.
     * @param networks
     *            网络的当前的下发的配置.
     * @param configObject
     *            ConfigObject DTO.
     */
    public static void deleteNetworkByIds(FwnetworkBusinessBuilder networks, List<String> ids,
        List<Fwnetwork> deleteNetworkList, ConfigObject configObject) throws BaseException {
        // Collects the stored networks whose id is in ids and skips those already marked Remove,
        // so their resources are not released a second time; results are appended to the caller's
        // deleteNetworkList.
        List<Fwnetwork> networkList = networks.getFwnetwork();
        List<Fwnetwork> toBeDeleteNetworkList = new ArrayList<Fwnetwork>();
        for (Fwnetwork network : networkList) {
            if (!ids.contains(network.getId()) || (OperationBase.Remove.equals(network.getOperation()))) {
                continue;
            }
            toBeDeleteNetworkList.add(network);
        }

        // 校验是否可删除网络
        FwNetWorkVpnUtil.validateDeleteNetWork(toBeDeleteNetworkList, configObject.getTenantId());

        // Release happens only after the validation above, so a validation exception leaves every
        // pool resource untouched.
        for (Fwnetwork deleteNetwork : toBeDeleteNetworkList) {
            deleteNetworkList.add(markNetworkOperation(deleteNetwork, OperationBase.Remove,configObject).build());
        }
    }

    /**
     * 转换网络.
     *
     * @param configTemplate
     *            数据存储的TEMPLATE.
     * @param unDeployNetworkBuilder
     *            现在下发的需要生效的网络.
     * @param deployNetworkList
     *            需要下发的配置.
     * @param config
     *            现在下发的需要生效的网络.
     * @param configObject
     *            ConfigObject DTO.
     */
    public static void convertDeployNetworkList(ConfigTemplate configTemplate, FwnetworkBuilder unDeployNetworkBuilder,
        List<Fwnetwork> deployNetworkList, FwNetworkConfig config, ConfigObject configObject) throws BaseException {
        // Rebuilds the template's network list into deployNetworkList: a stored network whose id
        // matches the request is replaced by the merged builder, and the others are copied
        // unchanged. If nothing matches, the request is appended as a new network.
        LOGGER.debug("convertDeployNetworkList start.");
        boolean isUpdate = false;
        DataObject deviceConfig = configTemplate.getConfigContent();
        if (deviceConfig instanceof FwnetworkBusiness
            && !CollectionUtil.isCollectionEmpty(((FwnetworkBusiness) deviceConfig).getFwnetwork())) {
            List<Fwnetwork> tempDeployNetworkList = ((FwnetworkBusiness) deviceConfig).getFwnetwork();
            // Indexes the request's per-device settings by device id; Collectors.toMap throws
            // IllegalStateException if two entries share a device id.
            Map<String, DeviceFwNetworkConfig> networkConfigMap = config.getDeviceNetworkConfigs().stream()
                .collect(Collectors.toMap(DeviceFwNetworkConfig::getDeviceId, networkConfig -> networkConfig));

            for (Fwnetwork network : tempDeployNetworkList) {
                if (StringUtil.equal(network.getId(), config.getId())) {
                    isUpdate = true;
                    FwNetWorkHandleUtilHelper.convertUnDeployNet(unDeployNetworkBuilder, network);
                    //保固定ip地址池资源
                    FwNetWorkHandleUtilHelper.handleFixIp(unDeployNetworkBuilder, configObject, network);
                    // The template's object id is the device id, so the zone for this device comes
                    // from the request entry keyed by it.
                    String devId = configTemplate.getObjectId();
                    handleSecurityZone(network, networkConfigMap.get(devId), unDeployNetworkBuilder);
                    // The same builder is built for every stored entry with the matching id, so
                    // duplicates in storage each receive the merged version.
                    deployNetworkList.add(unDeployNetworkBuilder.build());
                } else {
                    deployNetworkList.add(network);
                }
            }
        }

        // Reached when the template is empty, is not a FwnetworkBusiness, or has no entry with
        // this id; the network is new, so a fixed-IP pool is created before it is appended.
        if (!isUpdate) {
            if (isExistFixIp(unDeployNetworkBuilder.getDhcpCfg())) {
                //保存单机固定ip地址池资源
                CommonFixedIpRangeUtil.createFixIpPool(FwNetWorkHandleUtilHelper.convertFixIpGwDto(unDeployNetworkBuilder,
                        configObject.getTenantId(), configObject.getObjectId()));
            }
            deployNetworkList.add(unDeployNetworkBuilder.build());
        }

        LOGGER.info("convertDeployNetworkList end. deployNetworkList size :{} ", deployNetworkList.size());
    }

    /**
     * Always sets the new zone from the device entry and records the old zone only when they
     * differ. A stored network marked Remove counts as having no old zone. For example, old "z1"
     * not removed and new "z2" gives old "z1"; old removed and new "z2" gives old null.
     */
    private static void handleSecurityZone(Fwnetwork network, DeviceFwNetworkConfig networkConfig,
        FwnetworkBuilder unDeployNetworkBuilder) {
        String oldZoneId = (network.getOperation() == OperationBase.Remove) ? null : network.getZoneProfileId();
        String newZoneId = networkConfig.getZoneProfileId();
        unDeployNetworkBuilder.setZoneProfileId(newZoneId);
        if (!Objects.equals(oldZoneId, newZoneId)){
            LOGGER.info("handleSecurityZone:oldzone is {}, newzone is {}",oldZoneId,newZoneId);
            unDeployNetworkBuilder.setOldZoneProfileId(oldZoneId);
        }
    }

    /**
     * Ignores a null or preset zone. Otherwise it registers a "SecurityZone" reference from this
     * "fwnetwork" on the device and adds the zone to the builder's create list. The list is
     * created lazily, and a zone already in it is not added again.
     */
    public static void addSecurityZone(FwnetworkBusinessBuilder configNetwork, String devId, String networkId, String zoneId) throws BusinessException{
        if (zoneId == null){
            LOGGER.error("zoneId is null");
            return;
        }
        if (ProfileRelUtil.isPresetedZone(zoneId)){
            LOGGER.info("is preseted zone");
            return;
        }
        IGenericNeReference genericNeReference = SpringBeanFactory.getBean(IGenericNeReference.class);
        genericNeReference.addSimpleReference(Collections.singletonList(zoneId), "SecurityZone",networkId, "fwnetwork", devId);
        if (configNetwork.getCreateZoneProfileId() == null) {
            configNetwork.setCreateZoneProfileId(new ArrayList<>());
        }
        if (!configNetwork.getCreateZoneProfileId().contains(zoneId)) {
            configNetwork.getCreateZoneProfileId().add(zoneId);
        }
    }

    /**
     * Removes this network's reference and then counts what is left for the zone on the device;
     * only a count of zero schedules the zone for removal.
     */
    public static void delSecurityZone(FwnetworkBusinessBuilder configNetwork, String devId, String networkId, String zoneId) throws BusinessException{
        if (zoneId == null){
            return;
        }
        if (ProfileRelUtil.isPresetedZone(zoneId)){
            return;
        }
        IGenericNeReference genericNeReference = SpringBeanFactory.getBean(IGenericNeReference.class);
        genericNeReference.delSimpleReference(Collections.singletonList(zoneId), "SecurityZone", networkId, "fwnetwork", devId);
        int referenceCount = genericNeReference.getNeReferenceCount(zoneId, "SecurityZone", devId);
        // For example, with two networks on a device sharing zone Z, deleting the first leaves a
        // count of 1 and Z stays; deleting the second gives 0 and Z joins the remove list.
        if (referenceCount == 0){
            LOGGER.warn("zoneId is to be deleted.");
            if (configNetwork.getRemoveZoneProfileId() == null) {
                configNetwork.setRemoveZoneProfileId(new ArrayList<>());
            }
            if (!configNetwork.getRemoveZoneProfileId().contains(zoneId)) {
                configNetwork.getRemoveZoneProfileId().add(zoneId);
            }
        }
    }

    /**
     * 创建网络的处理流程.
     *
     * @param body
     *            现在下发的需要生效的网络.
     * @param tenantId
     *            tenantId.
     */
    public static void handleNetWorkCreate(FwNetworkConfig body, String tenantId) throws BaseException {
        // Clearing the id and the changed-mode flag makes the request be treated as a new network
        // before any allocation.
        body.setId(null);
        body.setIsChangedMode(false);
        //只有选择保留地址池的时候，需要到资源池分配ip和掩码
        if (!Ipv4poolResourceMgrUtil.needAllocateIpResouce(body)) {
            return;
        }

        // The temporary entry carries only what the pool needs: id, pool id, existing values, and
        // name or device id depending on mode.
        Fwnetwork newFwnetwork = constructFwnetworkForResource(body);

        //请求资源池分配，检查地址池是否存在
        NetworkUtil.checkIpPoolIsExist(newFwnetwork.getIpPoolResourceId(), tenantId);
        Fwnetwork newFwnetworkAfterAllocate =
            Ipv4poolResourceMgrUtil.allocateResourceByNetwork(newFwnetwork, body);

        //没有正确请求到地址池，在地址池页面对响应错误码国际化
        if (!isAllocateSuccess(newFwnetworkAfterAllocate)) {
            LOGGER.error("Ipv4pool resource is full,allocated resources is null.");
            throw new ValidatorException("publicinfocode.res.pool.full.0x00c8001e");
        }

        //更新接口下发的参数为资源池分配并返回的ip和掩码字段
        updateBobyAfterAllocate(body, newFwnetworkAfterAllocate);

        //ip地址和掩码更新到boby的"ip"和"maskBit"字段
        IpPoolValues ipPoolValue = newFwnetworkAfterAllocate.getIpPoolValues().get(0);
        String poolValue = ipPoolValue.getIpPoolValue();
        LOGGER.info("Ipv4pool poolValue {}", poolValue);

        String poolOid = newFwnetworkAfterAllocate.getIpPoolResourceId();
        // The mask length comes from the pool's own settings rather than the allocated value, and
        // is then converted to mask form alongside the unicast address.
        Integer mask = Ipv4poolResourceMgrUtil.queryIpv4poolInfoMask(poolOid);

        FwNetWorkHandleUtilHelper
            .updateIpAndMaskToBoby(body, ConvertIpAddress.ipAddressToUnicast(poolValue),
                ConvertIpAddress.intMaskToIpMask(mask));
    }

    /**
     * 校验地址池资源分配响应结果 ipPoolValues不为空且首个分配值不为空，才标识为分配成功.
     *
     * @param fwnetworkAfterAllocate
     *            地址池资源分配响应结果.
     * @return true为校验通过，false为异常状态需要在地址池接口对响应错误码异常处理.
     */
    public static boolean isAllocateSuccess(Fwnetwork fwnetworkAfterAllocate) {
        // Success needs a non-empty value list with a non-null first element; any later elements
        // are not checked.
        return !CollectionUtil.isCollectionEmpty(fwnetworkAfterAllocate.getIpPoolValues())
            && fwnetworkAfterAllocate.getIpPoolValues().get(0) != null;
    }

    /**
     * 更新接口下发的参数为资源池分配并返回的ip和掩码字段.
     *
     * @param body
     *            需要下发的配置的网络.
     * @param fwnetworkAfterAllocate
     *            地址池资源分配响应结果.
     */
    public static void updateBobyAfterAllocate(FwNetworkConfig body, Fwnetwork fwnetworkAfterAllocate) {
        LOGGER.debug("updateBobyAfterAllocate start.");
        // A null allocation result leaves the body unchanged.
        if (fwnetworkAfterAllocate == null) {
            return;
        }

        List<IpPoolValues> ipPoolValues = fwnetworkAfterAllocate.getIpPoolValues();
        // Mode 1 keeps the values on the body itself. Other modes store them on the first device
        // entry, and the device list is then replaced by a one-element list, so any other device
        // entries are dropped.
        if (body.getMode().intValue() == 1) {
            body.setIpPoolValues(FwNetworkIpPoolValueUtil.convertIpPoolValuesToStr(ipPoolValues));
        } else {
            DeviceFwNetworkConfig deviceFwNetworkConfig = body.getDeviceNetworkConfigs().get(0);
            deviceFwNetworkConfig.setIpPoolValues(FwNetworkIpPoolValueUtil.convertIpPoolValuesToStr(ipPoolValues));
            List<DeviceFwNetworkConfig> deviceFwNetworkConfigList = new ArrayList<>();
            deviceFwNetworkConfigList.add(deviceFwNetworkConfig);
            body.setDeviceNetworkConfigs(deviceFwNetworkConfigList);
        }
    }

    /**
     * 构造Fwnetwork.
     *
     * @param body
     *            下发的String配置.
     * @return 构造成功的Fwnetwork.
     */
    public static Fwnetwork constructFwnetworkForResource(FwNetworkConfig body) {
        // Builds a minimal entry used only as input for pool requests. Mode 1 takes the name and
        // pool id from the body; other modes take the device id and pool id from the first device
        // entry, and set only the id when that entry is missing.
        LOGGER.debug("constructFwnetworkForResource start.");
        FwnetworkBuilder fwnetworkBuilder = new FwnetworkBuilder();
        fwnetworkBuilder.setId(body.getId());
        if (body.getMode().intValue() == 1) {
            fwnetworkBuilder.setName(body.getName());
            // The pool id is copied only when ipv4poolOrNot is 1; otherwise the entry has no pool
            // id and nothing is allocated against it.
            if (body.getIpv4poolOrNot() == 1) {
                fwnetworkBuilder.setIpPoolResourceId(body.getIpv4poolid());
            }
            if (!CollectionUtil.isCollectionEmpty(body.getIpPoolValues())) {
                fwnetworkBuilder.setIpPoolValues(convertStrToIpPoolValues(body.getIpPoolValues()));
            }
        } else {
            if (!CollectionUtil.isCollectionEmpty(body.getDeviceNetworkConfigs())
                && body.getDeviceNetworkConfigs().get(0) != null) {
                DeviceFwNetworkConfig deviceFwNetworkConfig = body.getDeviceNetworkConfigs().get(0);
                fwnetworkBuilder.setDeviceId(deviceFwNetworkConfig.getDeviceId());

                if (deviceFwNetworkConfig.getIpv4poolOrNot() == 1) {
                    fwnetworkBuilder.setIpPoolResourceId(deviceFwNetworkConfig.getIpv4poolid());
                }
                if (!CollectionUtil.isCollectionEmpty(deviceFwNetworkConfig.getIpPoolValues())) {
                    fwnetworkBuilder.setIpPoolValues(convertStrToIpPoolValues(deviceFwNetworkConfig.getIpPoolValues()));
                }
            }
        }

        return fwnetworkBuilder.build();
    }

    /**
     * 增加高可用的MessageID.
     *
     * @param messageId
     *            MessageID.
     * @return MessageID.
     */
    public static Map<String, String> addPeerDeviceId(Map<String, String> messageId) {
        // Copies every entry and, for each device in a mirror group with a non-empty peer id, adds
        // the peer with a newly generated ID. When both devices of a pair are keys, a later step
        // can overwrite an entry already written, so the result follows the input map's iteration
        // order.
        LOGGER.info("fwnetwork config begin to check FW HA.");
        Map<String, String> messageIdMapWithPeer = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : messageId.entrySet()) {
            messageIdMapWithPeer.put(entry.getKey(), entry.getValue());
            if (FwHrpUtils.isFwInMirrorGroup(entry.getKey())) {
                String deviceIdPeer = FwHrpUtils.getFwMirrorGroupPeerDeviceId(entry.getKey());
                if (StringUtil.isNotEmpty(deviceIdPeer)) {
                    messageIdMapWithPeer.put(deviceIdPeer, MESSAGE_ID_PREFIX + UUIDUtil.generateUuid());
                    LOGGER.info("FW HA add in {}.", deviceIdPeer);
                }
            }
        }
        return messageIdMapWithPeer;
    }

    /**
     * 是否有Ipv4poolid.
     *
     * @param fwnetwork
     *            fwnetwork.
     * @return 空为True，不为False.
     */
    public static boolean isFwnetworkIpPoolIdEmpty(Fwnetwork fwnetwork) {
        // A null network counts as having no pool id.
        if (fwnetwork != null) {
            return StringUtil.isStringEmpty(fwnetwork.getIpPoolResourceId());
        } else {
            return true;
        }
    }

    /**
     * 从之前的配置解析出Fwnetwork.
     *
     * @param body
     *            配置.
     * @param oldConfig
     *            老的Fwnetwork的配置.
     * @param configObject
     *            ConfigObject DTO.
     * @return List<Fwnetwork>.
     */
    public static List<Fwnetwork> constructOldFwetworkList(FwNetworkConfig body, DataObject oldConfig,
        ConfigObject configObject) throws BaseException {
        // Mode 1 reads the networks from the given oldConfig. Other modes ignore it and load the
        // stored device-level fwnetwork config for the first device entry. Content that is not a
        // FwnetworkBusiness yields an empty list.
        LOGGER.debug("constructOldFwetworkList start.");
        List<Fwnetwork> oldFwnetworkList = new ArrayList<Fwnetwork>();
        if (body.getMode().intValue() == 1) {
            if (oldConfig instanceof FwnetworkBusiness) {
                oldFwnetworkList = ((FwnetworkBusiness)oldConfig).getFwnetwork();
            }
        } else {
            // Stays null when the request has no usable device entry, and is passed to getConfig
            // as it is.
            String changeDeviceId = null;
            if (!CollectionUtil.isCollectionEmpty(body.getDeviceNetworkConfigs())
                && body.getDeviceNetworkConfigs().get(0) != null) {
                changeDeviceId = body.getDeviceNetworkConfigs().get(0).getDeviceId();
            }
            DataObject oldDeviceConfig =
                AbstractConfigHandler
                    .getConfig(changeDeviceId, EConfigObjectType.paserFromString("device"),
                        EPolicyIdentify.getPolicyIdentifyValue("fwnetwork"), configObject.getTenantId())
                    .getConfigContent();

            if (oldDeviceConfig instanceof FwnetworkBusiness) {
                oldFwnetworkList = ((FwnetworkBusiness)oldDeviceConfig).getFwnetwork();
            }
        }

        return oldFwnetworkList;
    }

    /**
     * 从外部接口构造Yang对象Fwnetwork.
     *
     * @param body
     *            请求body.
     * @param afterConfig
     *            本次下发的form配置转换后的YANG数据模型.
     * @param configObject
     *            ConfigObject DTO.
     * @return DataObject.
     */
    public static DataObject handleChangeConfig(FwNetworkConfig body, DataObject afterConfig, ConfigObject configObject)
        throws BaseException {
        // Stays null when afterConfig is not a FwnetworkBusiness; the helpers below receive it as
        // it is.
        List<Fwnetwork> deployNetworkList = null;
        if (afterConfig instanceof FwnetworkBusiness) {
            deployNetworkList = ((FwnetworkBusiness)afterConfig).getFwnetwork();
        }

        // A mode switch skips the normal merge entirely: every current network is marked for
        // removal.
        if (body.getIsChangedMode()) {
            return handleChangeMode(body, configObject, deployNetworkList);
        }

        FwnetworkBuilder unDeployNetworkConfig = null;

        // Mode 1 links zone profiles and records the previous zone from the current list; other
        // modes merge the source from the current list through the helper instead.
        if (body.getMode().intValue() == 1) {
            unDeployNetworkConfig = body.convertToNetworkBuilder();
            relProfile4LocalAccess(unDeployNetworkConfig, deployNetworkList, configObject);
            fillOldSecurityZoneId(unDeployNetworkConfig,deployNetworkList);
        } else {
            unDeployNetworkConfig = body.convertToMulNetworkBuilder();
            FwNetWorkHandleUtilHelper.converNetWorkSource(deployNetworkList, unDeployNetworkConfig);
        }

        // 非编辑，都需要做地址池分配
        if ("create".equals(configObject.getOperation())) {
            if (!Ipv4poolResourceMgrUtil.isIpPoolIdEmpty(body)) {
                //创建单机下模式转换
                Fwnetwork changeFwnetwork = constructFwnetworkForResource(body);
                LOGGER.info("Ipv4pool [create] update date");
                //通过service以本地调用的方式进入地址池模块
                IResourceIpv4Pool ipv4poolResourceMgrService = IResourceIpv4Pool.getInstance();
                if (ipv4poolResourceMgrService != null) {
                    FwNetWorkHandleUtilHelper
                        .handleIpv4poolResource(ipv4poolResourceMgrService, body, changeFwnetwork, configObject);
                }
            }
        }

        // The result always holds exactly this one network with Replace; the deploy flag is true
        // only in mode 1.
        unDeployNetworkConfig.setOperation(OperationBase.Replace);
        List<Fwnetwork> undeployNetworkList = new ArrayList<Fwnetwork>();
        undeployNetworkList.add(unDeployNetworkConfig.build());

        FwnetworkBusinessBuilder deployNetworkBuilder = new FwnetworkBusinessBuilder();
        deployNetworkBuilder.setMode(body.getMode());
        deployNetworkBuilder.setDeploy(body.getMode().intValue() == 1);
        deployNetworkBuilder.setFwnetwork(undeployNetworkList);
        return deployNetworkBuilder.build();
    }

    /**
     * Uses the first old network with the same id, records its zone as old only when it differs
     * from the new one, and then stops searching.
     */
    private static void fillOldSecurityZoneId(FwnetworkBuilder newConfig, List<Fwnetwork> oldConfig){
        if (CollectionUtil.isCollectionEmpty(oldConfig)) {
            return;
        }
        for (Fwnetwork fwnetwork : oldConfig) {
            if (fwnetwork.getId().equals(newConfig.getId())){
                if (!Objects.equals(fwnetwork.getZoneProfileId(), newConfig.getZoneProfileId())){
                    newConfig.setOldZoneProfileId(fwnetwork.getZoneProfileId());
                }
                return;
            }
        }
    }

    /**
     * 处理模式变换.
     *
     * @param body
     *            body.
     * @param configObject
     *            ConfigObject DTO.
     * @return DataObject.
     */
    private static DataObject handleChangeMode(FwNetworkConfig body, ConfigObject configObject,
        List<Fwnetwork> networkList) throws BaseException {
        // Marking all networks Remove also releases their pool and fixed-IP resources before the
        // mode-specific handling.
        List<Fwnetwork> deployNetworkList = markAllNetworkRemove(networkList, configObject);

        FwnetworkBusinessBuilder deployNetworkBuilder = new FwnetworkBusinessBuilder();
        deployNetworkBuilder.setMode(body.getMode());
        //由设备转换成单机模型，直接下发删除
        if (body.getMode().intValue() == 1) {
            LOGGER.info("change mode 2 to 1.");
            deployNetworkBuilder.setDeploy(false);
        } else {
            // Switching away from mode 1 sets deploy to true and drops the fwnetwork profile
            // relations held for this object.
            LOGGER.info("change mode 1 to 2.");
            deployNetworkBuilder.setDeploy(true);
            ProfileRelUtil.removeRelDataByPolicyIdentify(configObject.getObjectId(), configObject.getObjectType().getValue(),
                    configObject.getTenantId(), "fwnetwork");
        }

        deployNetworkBuilder.setFwnetwork(deployNetworkList);
        return deployNetworkBuilder.build();
    }

    /**
     * Passes the object id, the object type value and the tenant so the new and old networks' zone
     * profiles are related for this object.
     */
    private static void relProfile4LocalAccess(FwnetworkBuilder newConfig, List<Fwnetwork> oldConfig, ConfigObject configObject)
            throws BusinessException {
        FwNetworkRelUtil.networkRelZoneProfile(newConfig, oldConfig, configObject.getObjectId(), configObject.getObjectType().getValue(),
                configObject.getTenantId());
    }

    /**
     * 转备机配置.
     *
     * @param configTemplate
     *            configTemplate.
     * @param config
     *            config.
     * @param configObject
     *            ConfigObject DTO.
     */
    public static void handleFwHrp(ConfigTemplate configTemplate, DataObject config, ConfigObject configObject)
        throws BaseException {
        //如果是防火墙双机，同步工作备的配置
        if (FwHrpUtils.isFwInMirrorGroup(configTemplate.getObjectId())) {
            // Only devices in a mirror group with a non-empty peer id are handled. The peer's
            // fwnetwork template is locked before it is read, rewritten from this config and
            // saved.
            String peerDeviceId = FwHrpUtils.getFwMirrorGroupPeerDeviceId(configTemplate.getObjectId());
            if (StringUtil.isNotEmpty(peerDeviceId)) {
                FwNetworkHandler configHandler = new FwNetworkHandler();
                configHandler.setConfigObject(configObject);
                ConfigFrameworkCommonUtil.getInstance()
                    .lockTemplate(peerDeviceId, EPolicyIdentify.getPolicyIdentifyValue("fwnetwork"));
                ConfigTemplate peerConfigTemplate = configHandler
                    .getConfigTemplate(peerDeviceId, EConfigObjectType.DEVICE, configTemplate.getPolicyIdentify(),
                        configTemplate.getTenantId());
                FwNetWorkHandleUtilHelper.convertPeerConfig(peerDeviceId, config, peerConfigTemplate);
                FwNetworkHandler.getConfigTemplateService().saveConfigTemplate(peerConfigTemplate);
                LOGGER.info("save fw mirror peer configTemplate");
            }
        }
    }

    /**
     * IP && IP Pool 转换.
     *
     * @param ipPoolValueList
     *            ipPoolValueList.
     * @return List<IpPoolValues>.
     */
    public static List<IpPoolValues> convertStrToIpPoolValues(List<String> ipPoolValueList) {
        // Wraps each string in its own IpPoolValues and keeps the order; null or empty input gives
        // an empty list.
        List<IpPoolValues> newIpPoolValues = new ArrayList<IpPoolValues>();
        if (CollectionUtil.isCollectionEmpty(ipPoolValueList)) {
            return newIpPoolValues;
        }

        for (String value : ipPoolValueList) {
            IpPoolValuesBuilder bulider = new IpPoolValuesBuilder();
            bulider.setIpPoolValue(value);
            newIpPoolValues.add(bulider.build());
        }

        return newIpPoolValues;
    }

    /**
     * True only when the DHCP config exists, its fix-IP flag is explicitly true (null counts as
     * false), and at least one fixed range is present.
     */
    public static boolean isExistFixIp(DhcpCfg dhcpCfg) {
        if (dhcpCfg == null || dhcpCfg.isFixIpEnable() == null || !dhcpCfg.isFixIpEnable() || CollectionUtil
                .isCollectionEmpty(dhcpCfg.getFixedIpRange())) {
            return false;
        }
        return true;
    }

    public static void addNeference4ZoneId(String siteId, String tenantId, String deviceId)throws BusinessException {
        BusinessConfigTemplateService configTemplateService = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        // Looks up the site's "deviceGroup" templates by the FwnetworkBusiness class name.
        List<ConfigTemplate> configTemplates = configTemplateService.getConfigTemplates(siteId, "deviceGroup",
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.FwnetworkBusiness",tenantId);
        for (ConfigTemplate configTemplate : configTemplates) {
            DataObject dataObject = configTemplate.getConfigContent();
            // Only templates that are deployed and in mode 1 are scanned for zones.
            if (dataObject instanceof FwnetworkBusiness && ((FwnetworkBusiness) dataObject).isDeploy()
                    && (((FwnetworkBusiness) dataObject).getMode().intValue() == 1 )){
                FwnetworkBusiness configBusiness = (FwnetworkBusiness) dataObject;
                List<Fwnetwork> fwnetworks = configBusiness.getFwnetwork();
                if (CollectionUtil.isCollectionEmpty(fwnetworks)){
                    // This return ends the whole method, so templates after the first matching one
                    // with no networks are not processed.
                    return;
                }
                FwnetworkBusinessBuilder builder = new FwnetworkBusinessBuilder(configBusiness);
                for(Fwnetwork fwnetwork : configBusiness.getFwnetwork()){
                    // Networks already marked Remove are skipped, so only live networks register a
                    // zone reference on the given device.
                    if (OperationBase.Remove.equals(fwnetwork.getOperation())){
                        continue;
                    }
                    addSecurityZone(builder, deviceId, fwnetwork.getId(), fwnetwork.getZoneProfileId());
                }
            }
        }
    }
}
