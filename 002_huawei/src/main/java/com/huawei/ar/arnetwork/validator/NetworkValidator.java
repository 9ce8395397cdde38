/*
 * Checks an access-network add, edit or mode-switch request against the stored configuration and
 * throws a ValidatorException carrying a message key at the first rule that fails. validateNetwork
 * runs the steps in order: it checks the request shape, handles a pure mode switch, requires the
 * request mode to match the stored mode, checks in mode 2 that each device belongs to the device
 * group, and then runs insert checks when no id is given or update checks when one is. Mode 1
 * validates against the group-level network list only. Mode 2 also loads each device's stored
 * configuration, skips entries marked Remove, and checks VLAN ids and addresses per device. The
 * checks change the request as they go, normalising ids and copying ids and VLAN ids into device
 * entries.
 */
package com.huawei.ar.arnetwork.validator;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.huawei.ar.arnetwork.model.DeviceNetworkConfig;
import com.huawei.ar.arnetwork.model.NetworkConfig;
import com.huawei.ar.arpolicybasedroute.ArPolicyBasedRouteService;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.NetworkBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.NetworkBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.Network;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.TrafficPolicies;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.traffic.policies.TrafficPolicyBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Singleton with no instance state, so every check works only through its arguments and the
 * collaborators it looks up.
 */
public final class NetworkValidator {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static NetworkValidator networkValidatorInstance = new NetworkValidator();

    private static final Logger LOGGER = LoggerFactory.getLogger(NetworkValidator.class);

    /**
     * Upper bound on stored networks checked before an insert; the test is size > 4000, so a list
     * of 4000 passes and a list of 4001 is rejected.
     */
    private static final int INT_4000_VALUE = 4000;

    private NetworkValidator() {

    }

    public static NetworkValidator getInstance() {
        return networkValidatorInstance;
    }

    /**
     * 校验新增,修改业务
     *
     * @param networkConfig 接入网络
     * @param oldConfig     旧数据
     * @param configObject  请求参数附带对象
     * @param tenantId      租户Id
     * @throws BaseException 公共异常处理方法
     */
    public void validateNetwork(NetworkConfig networkConfig, NetworkBusiness oldConfig, ConfigObject configObject, String tenantId) throws BaseException {

        // 校验invoke的modle属性是否存在以及取值是否在1-2
        validateMode(networkConfig);

        // A mode switch is validated only by requiring the new mode to differ from the stored one;
        // the early return skips every other check. validateMode has already rejected a null flag,
        // so unboxing here cannot fail.
        if (networkConfig.getIsChangedMode()) {
            NetworkBusiness tempNetworkBusiness = oldConfig;
            if (null == tempNetworkBusiness) {
                // No stored configuration counts as mode 1, so switching to 1 on an empty tenant
                // is rejected and switching to 2 passes.
                tempNetworkBusiness = new NetworkBusinessBuilder().setMode(1).build();
            }
            if (networkConfig.getMode().intValue() == tempNetworkBusiness.getMode().intValue()) {
                throw new ValidatorException("core.validator.network.config.change.mode.error.0304060073");
            }
            return;
        }

        // 校验Model值与配置版本是否一致
        validateObjectType(networkConfig, oldConfig);

        // 如果是多接入点场景，下发配置下发需要校验设备组与设备的关系
        if (Objects.equals(networkConfig.getMode(), Integer.valueOf(2))) {

            // The object id of the request context is used as the device-group id, so configObject
            // must be non-null in mode 2.
            validateDeviceMatch(networkConfig, configObject.getObjectId(), tenantId);
        }

        // 校验接入网络配置项
        validateNetworkConfig(oldConfig, networkConfig, tenantId);

    }

    /**
     * 校验model属性
     *
     * @param networkConfig 接入网络
     * @throws ValidatorException 公共异常处理方法
     */
    private void validateMode(NetworkConfig networkConfig) throws ValidatorException {
        // 判断传入是否为空
        if (null == networkConfig) {
            // Checked first because every later step dereferences the body.
            throw new ValidatorException("core.validator.network.config.body.null.0304060001");
        }
        // 校验模式是否正常
        if (!Objects.equals(networkConfig.getMode(), Integer.valueOf(1))
                && !Objects.equals(networkConfig.getMode(), Integer.valueOf(2))
                ) {
            // Objects.equals with boxed values makes a null mode fail here instead of throwing a
            // NullPointerException; only 1 and 2 pass.
            throw new ValidatorException("core.validator.network.config.mode.error.0304060002");
        }

        // The flag is a Boolean that validateNetwork unboxes, so null must be rejected here.
        if (null == networkConfig.getIsChangedMode()) {
            throw new ValidatorException("core.validator.network.config.changemode.error.0304060004");
        }
    }

    /**
     * Chooses between insert and update by whether the request carries an id, always passing a
     * non-null list of stored networks.
     */
    private void validateNetworkConfig(NetworkBusiness oldConfig, NetworkConfig networkConfig, String tenantId) throws BaseException {
        List<Network> networks;
        // 判断旧数据中，是否配置了接入网络
        if (null == oldConfig || CollectionUtil.isCollectionEmpty(oldConfig.getNetwork())) {
            // Substituting an empty list lets the size check and every later loop run without null
            // checks, so the update paths never see null.
            networks = Lists.newArrayList();
        } else {
            networks = oldConfig.getNetwork();
        }
        // The size limit applies only to inserts; an update does not change the count.
        if (null == networkConfig.getId()) {
            if (networks.size() > INT_4000_VALUE) {
                throw new ValidatorException("core.validator.network.config.size.error.0304060072");
            }
            // 进入新增校验
            validateInsertNetworkConfig(networkConfig, networks, tenantId);
        } else {
            // The id is trimmed and lower-cased in place before lookup, so " AbC " is compared as
            // "abc" against the stored ids, and the normalised value stays on the request.
            networkConfig.setId(StringUtil.toLowerCase(StringUtil.trimString(networkConfig.getId())));
            // 进入修改校验
            validateUpdateNetworkConfig(networkConfig, networks, tenantId);

        }
    }

    /**
     * Outside a mode switch the request must keep the stored mode; for example stored mode 2 with
     * request mode 1 is rejected. Missing stored config again counts as mode 1.
     */
    private void validateObjectType(NetworkConfig networkConfig, NetworkBusiness oldConfig) throws BaseException {
        LOGGER.debug("[validateObjectType] start.");
        NetworkBusiness tempNetworkBusiness = oldConfig;
        if (null == tempNetworkBusiness) {
            tempNetworkBusiness = new NetworkBusinessBuilder().setMode(1).build();
        }
        if (networkConfig.getMode().intValue() != tempNetworkBusiness.getMode().intValue()) {
            throw new ValidatorException("core.validator.network.config.mode.error.0304060002");
        }
    }

    /**
     * 校验配置下发的设备组是否包含和设备相关联
     *
     * @param networkConfig 接入网络
     * @param deviceGroupId 设备组ID
     * @param tenantId      租户ID
     * @throws ValidatorException 异常类
     */
    private void validateDeviceMatch(NetworkConfig networkConfig, String deviceGroupId, String tenantId) throws ValidatorException {
        // 判断多接入点场景下，设备数量是否为零
        List<DeviceNetworkConfig> deviceNetworkConfigs = networkConfig.getDeviceNetworkConfigs();
        // Mode 2 needs at least one device entry; this also guarantees the later loops over device
        // entries have something to check.
        if (CollectionUtil.isCollectionEmpty(deviceNetworkConfigs)) {
            throw new ValidatorException("core.validator.network.config.device.body.null.0304060005");
        }
        // 1.提取传入设备，判断不能为空，转换小写
        List<String> newDeviceIds = Lists.newArrayList();
        // Each device id is trimmed, lower-cased and written back, so the group membership test
        // and the per-device config lookups in later steps all use the normalised form; a null id
        // is rejected before trim is called.
        String deviceId = null;
        for (DeviceNetworkConfig deviceNetworkConfig : deviceNetworkConfigs) {
            if (null == deviceNetworkConfig.getDeviceId()) {
                throw new ValidatorException("core.validator.network.config.deviceid.null.0304060006");
            }
            deviceId = StringUtil.toLowerCase(deviceNetworkConfig.getDeviceId().trim());
            newDeviceIds.add(deviceId);
            deviceNetworkConfig.setDeviceId(deviceId);
        }

        // 2.获取设备组相关设备列表
        List<String> devices = null;
        // The service is fetched from the Spring context on each call. A lookup failure is logged
        // and swallowed, leaving devices null, which validateDeviceInGroup turns into the
        // not-match error.
        try {
            devices = SpringBeanFactory.getBean(BusinessConfigService.class).getDeviceIdList(deviceGroupId, EConfigObjectType.DEVICE_GROUP, tenantId, null);
        } catch (BaseException e) {
            LOGGER.error("[NetworkValidator] get deviceList caught exception, ", e);
        }

        // 3.校验是否匹配
        validateDeviceInGroup(devices, newDeviceIds);
    }

    /**
     * Every requested id must appear in the group list by exact string match; an empty group list
     * rejects any request, since the caller has ensured at least one id.
     */
    private void validateDeviceInGroup(List<String> devices, List<String> newDeviceIds) throws ValidatorException {
        if (null == devices) {
            LOGGER.info("[NetworkValidator] get deviceList is empty.");
            throw new ValidatorException("core.validator.network.config.devicegroup.not.match.device.0304060007");
        }
        for (String devicesId : newDeviceIds) {
            if (!devices.contains(devicesId)) {
                throw new ValidatorException("core.validator.network.config.devicegroup.not.match.device.0304060007");
            }
        }
    }

    /**
     * 新增校验
     *
     * @param networkConfig 接入网络
     * @param networks      接入网络列表
     * @param tenantId      租户Id
     * @throws BaseException 公共异常处理方法
     */
    private void validateInsertNetworkConfig(NetworkConfig networkConfig, List<Network> networks, String tenantId) throws BaseException {
        LOGGER.debug("[validateInsertNetworkConfig] start.");
        // Both maps are used as sets: values are always null and only keys matter.
        Map<String, String> networkNameMap = Maps.newHashMap();
        Map<Integer, String> vlanIdMap = Maps.newHashMap();

        // 判断模式是否匹配
        if (networkConfig.getMode().intValue() == 1) {
            initData(networks, networkNameMap, vlanIdMap);
            // Ipv4pool校验
            validateIpv4poolOrNot(networkConfig.getIpv4poolOrNot());
            // 单接入点校验
            NetworkValidateUtil.getInstance().validatorInsert(networkConfig, networks, networkNameMap, vlanIdMap);
        } else {
            // 获取设备配置校验
            checkMulNetwork(networkConfig, networks, networkNameMap, vlanIdMap, tenantId);
        }

    }

    /**
     * 多接入点校验
     *
     * @param networkConfig  接入网络
     * @param networks       接入网络
     * @param networkNameMap 需要校验的数据存储名字map
     * @param vlanIdMap      需要校验的数据存储Vlanid map
     * @param tenantId       租户Id
     * @throws ValidatorException 公共类异常处理
     */
    private void checkMulNetwork(NetworkConfig networkConfig, List<Network> networks, Map<String, String> networkNameMap,
                                 Map<Integer, String> vlanIdMap, String tenantId) throws ValidatorException, BaseException {
        // For each device entry it copies the request id (null on insert), loads the device's
        // stored network config, keeps non-removed entries, rebuilds the lookup maps, and runs the
        // shared insert check, the VLAN check against that device's VLAN ids and the address check
        // against that device's entries. Any failing device stops the loop.
        DataObject deviceConfig;
        List<Network> deployNetworkList;
        for (DeviceNetworkConfig deviceNetworkConfig : networkConfig.getDeviceNetworkConfigs()) {
            deviceNetworkConfig.setId(networkConfig.getId());
            // Device config is looked up by device id with object type "device" and the policy
            // identify registered for "arnetwork".
            deviceConfig = AbstractConfigHandler.getConfig(deviceNetworkConfig.getDeviceId(), EConfigObjectType.paserFromString("device"), EPolicyIdentify.getPolicyIdentifyValue("arnetwork"), tenantId).getConfigContent();
            deployNetworkList = Lists.newArrayList();
            filterRemovedData(deviceConfig, deployNetworkList);

            // 初始化名字与VLANID校验数据
            initData(networks, deployNetworkList, networkNameMap, vlanIdMap);
            // Ipv4pool校验
            validateIpv4poolOrNot(deviceNetworkConfig.getIpv4poolOrNot());
            // 接入网络新增校验
            NetworkValidateUtil.getInstance().validatorInsert(networkConfig, networks, networkNameMap, vlanIdMap);
            // VLANID 校验
            NetworkValidateUtil.getInstance().validateNetworkVlanId(deviceNetworkConfig.getVlanId(), vlanIdMap);
            // ip地址校验
            NetworkValidateUtil.getInstance().validateNetworkIpAddressAndMaskAddress(deviceNetworkConfig, deployNetworkList);
        }
    }

    /**
     * Casts the content to NetworkBusiness without an instanceof test, so it relies on the content
     * stored under this policy being that type; null content or an empty list leaves the output
     * list untouched.
     */
    private void filterRemovedData(DataObject deviceConfig, List<Network> deployNetworkList) {
        if (null == deviceConfig || CollectionUtil.isCollectionEmpty(((NetworkBusiness) deviceConfig).getNetwork())) {
            return;
        }
        List<Network> oldNetwork = ((NetworkBusiness) deviceConfig).getNetwork();
        for (Network network : oldNetwork) {
            // Calling equals on the enum constant means an entry with a null operation is kept.
            if (!OperationBase.Remove.equals(network.getOperation())) {
                deployNetworkList.add(network);
            }
        }
    }

    /**
     * 接入项校验方法
     *
     * @param ipv4poolOrNot Ipv4pool模式
     * @throws ValidatorException 公共异常处理方法
     */
    private void validateIpv4poolOrNot(int ipv4poolOrNot) throws ValidatorException {
        LOGGER.debug("[validateIpv4poolOrNot] start.");
        // Only 0 and 1 are accepted; for example 2 or -1 is rejected.
        if (ipv4poolOrNot != 0 && ipv4poolOrNot != 1) {
            throw new ValidatorException("core.validator.network.config.ip.pool.mode.0304060085");
        }
    }

    /**
     * 初始化存储名字map、vlanId map (单接入点)
     *
     * @param networks       接入网络
     * @param networkNameMap 存储名字的map
     * @param vlanIdMap      存储vlanId的map
     */
    private void initData(List<Network> networks, Map<String, String> networkNameMap, Map<Integer, String> vlanIdMap) {
        LOGGER.debug("[initData] start.");
        // An empty or null list leaves both maps empty, so any name and VLAN id pass the duplicate
        // checks.
        if (!CollectionUtil.isCollectionEmpty(networks)) {
            // 1.1 取出config信息存储
            for (Network network : networks) {
                // Names are trimmed before use as keys, so " lan" and "lan" count as the same
                // name; each stored name must be non-null.
                networkNameMap.put(network.getName().trim(), null);
                vlanIdMap.put(network.getVlanId(), null);
            }
        }
    }

    /**
     * 初始化存储名字map、vlanId map (多接入点)
     *
     * @param networks          接入网络
     * @param deployNetworkList 存储的下发信息
     * @param networkNameMap    存储名字的map
     * @param vlanIdMap         存储vlanId的map
     */
    private void initData(List<Network> networks, List<Network> deployNetworkList, Map<String, String> networkNameMap,
                          Map<Integer, String> vlanIdMap) {
        LOGGER.debug("[initData] start.");
        // Cleared because checkMulNetwork reuses the same maps for every device, and one device's
        // VLAN ids must not leak into the next device's check.
        networkNameMap.clear();
        vlanIdMap.clear();
        // 1.1 取出config信息存储
        for (Network network : networks) {
            // Names are unique across the whole group, so they come from the group-level list.
            networkNameMap.put(network.getName().trim(), null);
        }

        // 1.2 取出下发信息存储（名字忽略）
        if (!CollectionUtil.isCollectionEmpty(deployNetworkList)) {
            for (Network network : deployNetworkList) {
                // VLAN ids are unique per device, so they come only from that device's non-removed
                // entries.
                vlanIdMap.put(network.getVlanId(), null);
            }
        }
    }

    /**
     * 修改校验
     *
     * @param networkConfig 接入网络
     * @param networks      接入网络集合
     * @param tenantId      租户Id
     */
    private void validateUpdateNetworkConfig(NetworkConfig networkConfig, List<Network> networks, String tenantId) throws BaseException {
        LOGGER.debug("[validateUpdateNetworkConfig] start.");
        // 判断单接入点或多接入点
        if (Objects.equals(networkConfig.getMode(), Integer.valueOf(1))) {
            validatorUpdateAtLocalAccess(networkConfig, networks);
        } else {
            validatorUpdateAtMultiBranch(networkConfig, networks, tenantId);
        }
    }

    /**
     * 单接入点修改校验
     *
     * @param networkConfig 接入网络
     * @param networks      接入网络集合
     */
    private void validatorUpdateAtLocalAccess(NetworkConfig networkConfig, List<Network> networks) throws ValidatorException {
        LOGGER.debug("[validatorUpdateAtLocalAccess] start.");
        // 1.判断id是否存在
        if (null == networks) {
            throw new ValidatorException("core.validator.network.config.unexist.0304060003");
        }

        // 2.判断id是否和配置对应
        boolean isExist = false;
        String id = networkConfig.getId();
        Network oldNetwork = null;
        for (Network network : networks) {
            // Exact comparison, relying on the request id already being trimmed and lower-cased.
            if (Objects.equals(id, network.getId())) {
                isExist = true;
                oldNetwork = network;
                break;
            }
        }
        if (!isExist) {
            throw new ValidatorException("core.validator.network.config.unexist.0304060003");
        }

        // 3.Ipv4pool校验
        validateIpv4poolOrNot(networkConfig.getIpv4poolOrNot());

        // 4.修改规格校验
        NetworkValidateUtil.getInstance().validatorUpdate(networkConfig, networks, oldNetwork);

    }

    /**
     * 多接入点修改校验
     *
     * @param networkConfig 接入网络
     * @param networks      接入网络集合
     * @param tenantId      租户Id
     */
    private void validatorUpdateAtMultiBranch(NetworkConfig networkConfig, List<Network> networks, String tenantId) throws BaseException {
        // 此方法内，进行id校验，校验通过后input和oldNetwork的id是相同的。
        validateMultiBranchNetConfig(networkConfig, networks);
        // Declared outside the loop, but it is read only when isUpdate is true, and that happens
        // only after the current device's loop has reassigned it.
        Network updateNetwork = null;
        // 校验下发部分
        List<DeviceNetworkConfig> deviceNetworkConfigs = networkConfig.getDeviceNetworkConfigs();
        if (CollectionUtil.isCollectionEmpty(deviceNetworkConfigs)) {
            throw new ValidatorException("core.validator.network.config.device.body.null.0304060005");
        }
        for (DeviceNetworkConfig deviceNetworkConfig : deviceNetworkConfigs) {
            boolean isUpdate = false;
            // Device entries are tied to the group-level network through the same id.
            deviceNetworkConfig.setId(networkConfig.getId());
            DataObject deviceConfig = AbstractConfigHandler.getConfig(deviceNetworkConfig.getDeviceId(), EConfigObjectType.paserFromString("device"), EPolicyIdentify.getPolicyIdentifyValue("arnetwork"), tenantId).getConfigContent();
            // 取出设备配置信息(过滤删除了的配置)
            List<Network> deployNetworkList = Lists.newArrayList();
            filterDepLoyNetwork(deviceConfig, deployNetworkList);

            // 存储VlanID
            Map<Integer, String> vlanIdMap = Maps.newHashMap();
            // Collects every VLAN id on the device and marks an update when the device already has
            // an entry with this id; if several entries share the id, the last one wins.
            for (Network network : deployNetworkList) {
                vlanIdMap.put(network.getVlanId(), null);
                if (Objects.equals(deviceNetworkConfig.getId(), network.getId())) {
                    isUpdate = true;
                    updateNetwork = network;
                }
            }

            // 物理设备 VLAN ID 校验
            // If the device already carries this network its VLAN id must stay unchanged.
            // Otherwise the requested VLAN id is checked against the ids already used on the
            // device.
            if (!isUpdate) {
                NetworkValidateUtil.getInstance().validateNetworkVlanId(deviceNetworkConfig.getVlanId(), vlanIdMap);
            } else {
                // The VLAN id of an existing device entry must not change; handleUpdateNetwork
                // enforces that and copies the stored value back into the request.
                handleUpdateNetwork(updateNetwork, deviceNetworkConfig);
            }


            // Ipv4pool校验
            validateIpv4poolOrNot(deviceNetworkConfig.getIpv4poolOrNot());

            // ip地址校验
            NetworkValidateUtil.getInstance().validateNetworkIpAddressAndMaskAddress(deviceNetworkConfig, deployNetworkList);

        }
    }


    /**
     * 过滤出非"删除"状态的下发配置数据
     *
     * @param deviceConfig      部署下发配置参数
     * @param deployNetworkList 处理后的业务配置参数
     */
    private void filterDepLoyNetwork(DataObject deviceConfig, List<Network> deployNetworkList) {
        // Null content or content of another type yields an empty list, so such a device is
        // treated as having no networks.
        if (deviceConfig instanceof NetworkBusiness) {
            List<Network> oldNetwork = ((NetworkBusiness) deviceConfig).getNetwork();
            if (CollectionUtil.isCollectionEmpty(oldNetwork)) {
                return;
            }
            for (Network network : oldNetwork) {
                if (!OperationBase.Remove.equals(network.getOperation())) {
                    deployNetworkList.add(network);
                }
            }
        }
    }

    /**
     * Rejects the request when ConfigPackgeUtil.comparedInteger reports the stored and requested
     * VLAN ids as different, then writes the stored value into the request so later steps see it.
     */
    private void handleUpdateNetwork(Network updateNetwork, DeviceNetworkConfig deviceNetworkConfig) throws ValidatorException {
        LOGGER.debug("[handleUpdateNetwork] start.");
        // 判断新旧VLANID 是否不一致，不一致不让修改
        if (!ConfigPackgeUtil.comparedInteger(updateNetwork.getVlanId(), deviceNetworkConfig.getVlanId())) {
            throw new ValidatorException("core.validator.network.config.dhcp.validator.vlanid.no.edit.0304060022");
        }
        deviceNetworkConfig.setVlanId(updateNetwork.getVlanId());

    }

    /**
     * Finds the group-level entry for the request id using StringUtil.equal and applies the shared
     * update rules to it; an unknown id raises the not-exist error.
     */
    private void validateMultiBranchNetConfig(NetworkConfig networkConfig, List<Network> networks) throws ValidatorException {
        LOGGER.debug("[validateMultiBranchNetConfig] start.");
        // 判断id是否存在且和配置对应
        boolean isExist = false;
        String id = networkConfig.getId();
        Network oldNetwork = null;
        for (Network network : networks) {
            if (StringUtil.equal(id, network.getId())) {
                isExist = true;
                oldNetwork = network;
                break;
            }
        }
        if (isExist) {
            NetworkValidateUtil.getInstance().validatorUpdate(networkConfig, networks, oldNetwork);
        } else {
            throw new ValidatorException("core.validator.network.config.unexist.0304060003");
        }
    }

    /**
     * @param policyId      流策略id
     * @param policyName    流策略名称
     * @param tenantId      租户id
     * @param deviceGroupId 设备组id
     * @return 生成好的流策略名称
     * @throws BaseException 流策略不存在时抛出
     */
    public static String getDeviceTrafficPolicy(String policyId, String policyName, String tenantId, String deviceGroupId) throws BaseException {
        // Arguments are passed through CommonEncodeForLog before logging.
        LOGGER.info("[getDeviceTrafficPolicy] begin ifInfo={},deviceGroupId={}",
                CommonEncodeForLog.commonEncodeForLog(policyId),
                CommonEncodeForLog.commonEncodeForLog(policyName));

        // A blank or whitespace-only id means no policy is set and yields null, so callers must
        // handle a null name.
        if (StringUtil.isTrimStrEmpty(policyId)) {
            LOGGER.info("[getDeviceTrafficPolicy] down&up policy is null return");
            return null;
        }
        // 获取流策略标识
        String policyIdentify = EPolicyIdentify.getPolicyIdentifyValue("arTrafficPolicy");
        // 根据标识符获取对应的处理类
        AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(policyIdentify);
        // 获取数据库中保存的流策略
        ConfigTemplate template = AbstractConfigHandler.getConfig(deviceGroupId, EConfigObjectType.DEVICE_GROUP, policyIdentify, tenantId);
        // 把数据库内容转为流策略bean
        DataObject dataObject = configHandler.filterOldConfig(template.getConfigContent());
        // No stored policies at all is reported as not-exist with "policy" as the argument.
        if (null == dataObject) {
            LOGGER.info("[getDeviceTrafficPolicy] dataObject null");
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[]{"policy"});
        }
        TrafficPolicies oldTrafficPolicies = (TrafficPolicies) dataObject;
        Map<String, TrafficPolicyBusiness> policyMap = new HashMap<>();

        // Indexed by id; a duplicate id keeps the later entry.
        for (TrafficPolicyBusiness oldPolicy : oldTrafficPolicies.getTrafficPolicyBusiness()) {
            policyMap.put(oldPolicy.getId(), oldPolicy);
        }

        validatePolicyExist(policyId, policyName, policyMap);
        // validatePolicyExist guarantees the entry exists, so get cannot return null; a device
        // policy name "web" yields "policy_web".
        return "policy_" + policyMap.get(policyId).getDevicePolicyName();
    }

    /**
     * The policy must exist by id and its stored name must be non-null and equal to the given
     * name; a mismatch reports the requested name as missing.
     */
    private static void validatePolicyExist(String trafficPolicyId, String trafficPolicyName, Map<String, TrafficPolicyBusiness> policyMap) throws BaseException {
        LOGGER.info("[validatePolicyExist] TrafficPolicy trafficPolicyId={},trafficPolicyName={}",
                CommonEncodeForLog.commonEncodeForLog(trafficPolicyId),
                CommonEncodeForLog.commonEncodeForLog(trafficPolicyName));
        if (null == policyMap.get(trafficPolicyId)
                || null == policyMap.get(trafficPolicyId).getPolicyName()
                || !StringUtil.equal(policyMap.get(trafficPolicyId).getPolicyName(), trafficPolicyName)) {
            LOGGER.info("[validatePolicyExist] trafficPolicyName error");
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[]{trafficPolicyName});
        }
    }

    /**
     * pbr冲突校验
     */
    public void validateConflictWithPbr(NetworkConfig body, ConfigObject configObject) throws BaseException {
        // Rejects a downstream traffic policy when the network is used by policy-based routing; a
        // new routing service is created on each call.
        LOGGER.debug("[validateConflictWithPbr] start.");
        ArPolicyBasedRouteService service = new ArPolicyBasedRouteService();
        // In mode 1 the question is asked only when a downstream policy id is set, and it is
        // scoped to the device group and the network id.
        if (body.getMode().intValue() == 1) {
            if (null != body.getDownTrafficPolicyId()
                    && service.isDeviceGroupNetworkWithPbr(configObject.getObjectId(),
                    configObject.getTenantId(), body.getId())) {
                throw new ValidatorException("core.validator.network.config.device.has.pbr.0304060067");
            }
        } else {
            // In mode 2 only devices whose entries set a downstream policy are checked, and all of
            // them are passed to the service in one call.
            List<String> deviceIds = new ArrayList<>();
            body.getDeviceNetworkConfigs().forEach(item -> {
                if (item.getDownTrafficPolicyId() != null) {
                    deviceIds.add(item.getDeviceId());
                }
            });
            if (service.isDeviceNetworkWithPbr(deviceIds, configObject.getTenantId(), body.getId())) {
                throw new ValidatorException("core.validator.network.config.device.has.pbr.0304060067");
            }
        }
    }
}
