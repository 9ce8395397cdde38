/*
 * Validates a firewall network request for a device group before it is stored, throwing
 * ValidatorException with a message key at the first rule that fails. validateNetwork is the only
 * public validation method: it checks the request body, then either handles a switch between
 * device-group mode (1) and device-level mode (2), or checks an insert or an update against the
 * group's existing networks. A mode switch is refused while any tenant FW VPN uses a permit
 * network of the group's firewalls, found by reading the group and device fwnetwork templates and
 * the tenant FW VPN template. Some steps write normalized ids and IP pool values back into the
 * request objects.
 */
package com.huawei.fw.fwnetwork.validator;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.commonvpn.model.DeviceDto;
import com.huawei.common.commonvpn.model.PermitNetworkDto;
import com.huawei.common.util.CommonDeviceUtil;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.validate.IpV4Validate;
import com.huawei.fw.fwnetwork.model.DeviceFwNetworkConfig;
import com.huawei.fw.fwnetwork.model.FwNetworkConfig;
import com.huawei.fw.fwnetwork.util.FwNetWorkVpnUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.FwnetworkBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.FwnetworkBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.Fwnetwork;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.DeviceNode;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.hub.nodes.HubNode;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.permit.network.grouping.Network;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Validator for firewall network configurations.
 *
 */
public final class FwNetworkValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwNetworkValidator.class);

    /**
     * 4000个
     */
    private static final int INT_4000_VALUE = 4000;
    /**
     * Created eagerly, once. The class keeps no per-request state in fields, so this one instance
     * serves every caller.
     */
    private static FwNetworkValidator networkValidatorInstance = new FwNetworkValidator();

    /**
     * Private so that getInstance is the only way to get the validator.
     */
    private FwNetworkValidator() {
    }

    /**
     * Returns the singleton instance.
     *
     * @return the validator instance
     */
    public static FwNetworkValidator getInstance() {
        return networkValidatorInstance;
    }
    /**
     * Validates a network configuration request.
     *
     * @param networkConfig the networkConfig
     * @param oldConfig the oldConfig
     * @param configObject the configObject
     * @param tenantId the tenantId
     * @throws BaseException BaseException
     */
    public void validateNetwork(
            FwNetworkConfig networkConfig, FwnetworkBusiness oldConfig, ConfigObject configObject, String tenantId)
            throws BaseException {
        LOGGER.info("validateNetwork start.");
        validateNetworkConfigCommon(networkConfig);

        if (networkConfig.getIsChangedMode()) {
            FwnetworkBusiness tempNetworkBusiness = oldConfig;
            // With no stored config the group counts as being in mode 1, so a first request that
            // switches to mode 1 is refused and one that switches to mode 2 is allowed.
            if (null == tempNetworkBusiness) {
                tempNetworkBusiness = new FwnetworkBusinessBuilder().setMode(1).build();
            }

            // A switch must really change the mode. For example, stored mode 1 with requested mode
            // 1 throws, while stored mode 1 with requested mode 2 goes on to the VPN check.
            if (networkConfig.getMode().intValue() == tempNetworkBusiness.getMode().intValue()) {
                throw new ValidatorException("core.validator.network.config.change.mode.error.0304060073");
            }

            // The config object id is used as the device group id here.
            validatChangeModeForIpsec(configObject.getObjectId(), tenantId);
            return;
        }

        // 判断新增的model类型是否匹配
        validateObjectType(networkConfig, oldConfig);

        if (Objects.equals(networkConfig.getMode(), 2)) {
            validateDeviceMatch(networkConfig, configObject.getObjectId(), tenantId);
        }

        // An empty list stands for "no existing networks", so the size check and the insert and
        // update checks never see null.
        List<Fwnetwork> networks = null;
        if (null != oldConfig && !CollectionUtil.isCollectionEmpty(oldConfig.getFwnetwork())) {
            networks = oldConfig.getFwnetwork();
        } else {
            networks = Lists.newArrayList();
        }

        // A request without an id is an insert; one with an id is an update of an existing
        // network.
        if (null == networkConfig.getId()) {
            // The check is made before adding. With 3999 existing networks the insert goes ahead;
            // with 4000 it is refused.
            if (networks.size() >= INT_4000_VALUE) {
                throw new ValidatorException("core.validator.network.config.size.error.0304060072");
            }

            validateInsertNetworkConfig(networkConfig, networks, tenantId);
        } else {
            // The trimmed, lower-cased id is written back into the request, so the update check
            // and any later processing of the request see the normalized form.
            networkConfig.setId(StringUtil.toLowerCase(StringUtil.trimString(networkConfig.getId())));
            FwNetWorkValidatorUtil.validateUpdateNetworkConfig(networkConfig, networks, tenantId);
        }
    }

    /**
     * Validates the body, mode and change-mode flag of the request.
     *
     * @param networkConfig the networkConfig
     * @throws ValidatorException the ValidatorException
     */
    private void validateNetworkConfigCommon(FwNetworkConfig networkConfig) throws ValidatorException {
        LOGGER.debug("validateNetworkConfigCommon start.");
        if (null == networkConfig) {
            throw new ValidatorException("core.validator.network.config.body.null.0304060001");
        }

        if (!Objects.equals(networkConfig.getMode(), 1) && !Objects.equals(networkConfig.getMode(), 2)) {
            throw new ValidatorException("core.validator.network.config.mode.error.0304060002");
        }

        if (null == networkConfig.getIsChangedMode()) {
            throw new ValidatorException("core.validator.network.config.changemode.error.0304060004");
        }
    }

    /**
     * Gets the firewall devices of a device group with their subnets.
     *
     * @param groupId the groupId
     * @param tenantId the tenantId
     * @return list of devices
     * @throws BaseException BaseException
     */
    private List<DeviceDto> getFwDevicesByGroupId(String groupId, String tenantId) throws BaseException {
        LOGGER.debug("getFwDevicesByGroupId start.");
        // 获取设备列表
        List<String> grpIds = new ArrayList<String>();
        grpIds.add(groupId);
        List<DeviceEntity> devices = CommonUtil.getDevicesByGroupIdListAndCategory(grpIds, "FW");
        ConfigTemplate temIndb = AbstractConfigHandler.getConfig(groupId, EConfigObjectType.DEVICE_GROUP,
                EPolicyIdentify.getPolicyIdentifyValue("fwnetwork"), tenantId);

        // The stored template content is cast straight to FwnetworkBusiness, so the fwnetwork
        // policy is expected to store only that type.
        if (null != temIndb && null != temIndb.getConfigContent()) {
            FwnetworkBusiness networkBusiness = (FwnetworkBusiness) temIndb.getConfigContent();
            if (networkBusiness.getMode() == 1) {
                List<DeviceDto> deviceList = new ArrayList<DeviceDto>();
                if (!CollectionUtil.isCollectionEmpty(devices)) {
                    // In mode 1 getDeviceSubnetList takes its networks from the group template of
                    // the device's group, so one lookup with the first device is used for all
                    // devices. Each DTO then holds the same list object, which may be null.
                    List<PermitNetworkDto> deviceSubnetList = getDeviceSubnetList(devices.get(0).getId(), tenantId);
                    for (DeviceEntity device : devices) {
                        DeviceDto deviceDto = new DeviceDto(device);
                        deviceDto.setSubnet(deviceSubnetList);
                        deviceList.add(deviceDto);
                    }
                }
                return deviceList;
            } else {
                List<DeviceDto> deviceList = new ArrayList<DeviceDto>();
                for (DeviceEntity device : devices) {
                    // In device-level mode every device has its own template, so there is one
                    // lookup per device. A device with no networks gets a null subnet list.
                    List<PermitNetworkDto> deviceSubnetList = getDeviceSubnetList(device.getId(), tenantId);
                    DeviceDto deviceDto = new DeviceDto(device);
                    deviceDto.setSubnet(deviceSubnetList);
                    deviceList.add(deviceDto);
                }
                return deviceList;
            }
        } else {
            List<DeviceDto> deviceList = new ArrayList<DeviceDto>();
            for (DeviceEntity device : devices) {
                DeviceDto deviceDto = new DeviceDto(device);
                deviceList.add(deviceDto);
            }
            return deviceList;
        }
    }

    /**
     * Gets the subnets configured for a device.
     *
     * @param deviceId the deviceId
     * @param tenantId the tenantId
     * @return the subnets, or null if none are configured
     * @throws BaseException BaseException
     */
    private List<PermitNetworkDto> getDeviceSubnetList(String deviceId, String tenantId) throws BaseException {
        LOGGER.debug("getDeviceSubnetList start.");

        DeviceEntity devOut = CommonDeviceUtil.getDeviceEntity(deviceId);
        if (null == devOut) {
            LOGGER.error("The device selected is not exist.");
            throw new ValidatorException("core.validator.vpn.device.not.exist.0304210027");
        }

        String deviceGroupId = devOut.getDeviceGroupId();
        if (null == deviceGroupId) {
            LOGGER.error("Failed to get the device group for device {}.", deviceId);
            throw new ValidatorException("core.validator.network.system.inside.error.0304010045");
        }

        List<ConfigTemplate> temGrp = CommonUtil.getTemplate(deviceGroupId, EConfigObjectType.DEVICE_GROUP.getValue(),
                EPolicyIdentify.getPolicyIdentifyValue("fwnetwork"), tenantId);

        // A group without a fwnetwork template means nothing has been configured, so there are no
        // subnets to report.
        if (CollectionUtil.isCollectionEmpty(temGrp)) {
            return null;
        }

        // Only the first template returned is read.
        FwnetworkBusiness networkBusiness = (FwnetworkBusiness) temGrp.get(0).getConfigContent();
        List<Fwnetwork> networkList = null;
        if (networkBusiness.getMode() == 1) {
            // 设备组模式动态下发
            networkList = networkBusiness.getFwnetwork();

        } else {
            List<ConfigTemplate> tem = CommonUtil.getTemplate(deviceId, EConfigObjectType.DEVICE.getValue(),
                    EPolicyIdentify.getPolicyIdentifyValue("fwnetwork"), tenantId);
            // In device-level mode a device with no template or no content of its own has no
            // subnets, even if the group template exists.
            if (CollectionUtil.isCollectionEmpty(tem)) {
                return null;
            }

            FwnetworkBusiness deviceNetworkBusiness = (FwnetworkBusiness) tem.get(0).getConfigContent();
            if (null == deviceNetworkBusiness) {
                return null;
            }
            // 设备级配置
            networkList = deviceNetworkBusiness.getFwnetwork();
        }

        if (CollectionUtil.isCollectionEmpty(networkList)) {
            return null;
        }

        List<PermitNetworkDto> subnets = new ArrayList<PermitNetworkDto>();
        // convertSubNets appends to the list given, so the result holds only networks whose
        // operation is neither Remove nor Delete.
        convertSubNets(networkList, subnets);

        LOGGER.info("Subnet of device {} is {}.", deviceId, subnets);
        return subnets;
    }

    /**
     * Converts the networks not being removed or deleted into subnets.
     *
     * @param networkList the networkList
     * @param subnets the subnets
     */
    private void convertSubNets(List<Fwnetwork> networkList, List<PermitNetworkDto> subnets) {
        LOGGER.debug("convertSubNets start.");
        PermitNetworkDto permitNetworkDto = null;
        for (Fwnetwork network : networkList) {
            if (OperationBase.Remove == network.getOperation() || OperationBase.Delete == network.getOperation()) {
                continue;
            }

            permitNetworkDto =
                    new PermitNetworkDto(network.getId(),
                            CommonUtil.ipMaskToSubnet(network.getIpAddress(), network.getMaskAddress()),
                            network.getName());
            subnets.add(permitNetworkDto);
        }
    }
    /**
     * Validate the ipsec change mode
     *
     * @param groupId groupId
     * @param tenantId tenantId
     * @throws BaseException BaseException
     */
    private void validatChangeModeForIpsec(String groupId, String tenantId) throws BaseException {
        LOGGER.debug("validatChangeModeForIpsec start.");
        List<ConfigTemplate> tem = CommonUtil.getTemplate(tenantId, EConfigObjectType.TENANT.getValue(),
                EPolicyIdentify.FW_VPN.getValue(), tenantId);
        if (CollectionUtil.isCollectionEmpty(tem) || null == tem.get(0).getConfigContent()) {
            return;
        }
        List<Fwvpn> allVpnLst = null;
        FwvpnBusiness allVpnBusiness = (FwvpnBusiness) tem.get(0).getConfigContent();
        List<Network> netWorkList = null;
        // Gathered once before the loop and shared by every VPN comparison.
        List<PermitNetworkDto> permitNetworkList = gatherDeviceGroupNetWorkList(groupId, tenantId);
        // Keyed by VPN name, so a VPN that matches several networks is reported only once.
        Map<String, Fwvpn> errorVpnMap = new HashMap<String, Fwvpn>();
        // Get all vpn info of the tenant.
        if (!CollectionUtil.isCollectionEmpty(allVpnBusiness.getFwvpn())) {
            allVpnLst = allVpnBusiness.getFwvpn();
            for (Fwvpn vpn : allVpnLst) {
                if (!OperationBase.Remove.equals(vpn.getOperation())) {
                    netWorkList = gatherVpnNetWorkList(vpn);
                    markErrorVpnForIpsec(netWorkList, permitNetworkList, errorVpnMap, vpn);
                }
            }
        }

        if (!CollectionUtil.isMapEmpty(errorVpnMap)) {
            // Builds a comma-separated list of names, then removes the trailing comma: "a," and
            // "b," become "a,b". HashMap order decides the order of the names, so it cannot be
            // predicted. The map is known to be non-empty here, so deleteCharAt always has a
            // character to remove.
            StringBuilder errorVpnSb = new StringBuilder("");
            for (Map.Entry<String, Fwvpn> entry : errorVpnMap.entrySet()) {
                errorVpnSb.append(entry.getKey());
                errorVpnSb.append(",");
            }
            throw new ValidatorException("core.validator.net.work.switch.error.0x00f30062",
                    new String[]{errorVpnSb.deleteCharAt(errorVpnSb.length() - 1).toString()});
        }

    }

    /**
     * Marks the vpn as erroneous if it uses one of the permit networks.
     *
     * @param netWorkList netWorkList
     * @param permitNetworkList permitNetworkList
     * @param errorVpnMap errorVpnMap
     * @param vpn vpn
     */
    private void markErrorVpnForIpsec(List<Network> netWorkList, List<PermitNetworkDto> permitNetworkList,
            Map<String, Fwvpn> errorVpnMap, Fwvpn vpn) {
        LOGGER.debug("markErrorVpnForIpsec start.");
        if (CollectionUtil.isCollectionEmpty(netWorkList) || CollectionUtil.isCollectionEmpty(permitNetworkList)) {
            return;
        }

        for (Network vpnNetWork : netWorkList) {
            for (PermitNetworkDto fwnetwork : permitNetworkList) {
                // The map lookup keeps the first entry recorded for a name; a later VPN with the
                // same name is not put in again.
                if (StringUtil.equal(vpnNetWork.getId(), fwnetwork.getId())
                        && null == errorVpnMap.get(vpn.getName())) {
                    // Add in the error list
                    errorVpnMap.put(vpn.getName(), vpn);
                }
            }
        }
    }
    /**
     * Gather all unique permitnetworks in device group.
     *
     * @param groupId groupId
     * @param tenantId tenantId
     * @return List of PermitNetworkDto
     * @throws BaseException BaseException
     */
    private List<PermitNetworkDto> gatherDeviceGroupNetWorkList(String groupId, String tenantId) throws BaseException {
        LOGGER.debug("gatherDeviceGroupNetWorkList start.");
        List<DeviceDto> devuceDtoList = getFwDevicesByGroupId(groupId, tenantId);
        List<PermitNetworkDto> permitNetworkList = new ArrayList<PermitNetworkDto>();
        if (CollectionUtil.isCollectionEmpty(devuceDtoList)) {
            return permitNetworkList;
        }

        Map<String, PermitNetworkDto> permitNetworkMap = new HashMap<String, PermitNetworkDto>();
        for (DeviceDto deviceDto : devuceDtoList) {
            Optional.ofNullable(deviceDto.getSubnet()).orElseGet(ArrayList::new)
                    .forEach(permitNetworkDto -> {
                        if (!permitNetworkMap.containsKey(permitNetworkDto.getId())) {
                            permitNetworkMap.put(permitNetworkDto.getId(), permitNetworkDto);
                        }
                    });
        }

        if (!CollectionUtil.isMapEmpty(permitNetworkMap)) {
            for (Map.Entry<String, PermitNetworkDto> entry : permitNetworkMap.entrySet()) {
                permitNetworkList.add(entry.getValue());
            }
        }
        return permitNetworkList;
    }

    /**
     * Gathers the permit networks of the hub nodes and device nodes of a vpn.
     *
     * @param vpn vpn
     * @return List of Network
     */
    private List<Network> gatherVpnNetWorkList(Fwvpn vpn) {
        LOGGER.debug("gatherVpnNetWorkList start.");
        List<Network> fwNetWorkList = new ArrayList<Network>();
        if (FwNetWorkVpnUtil.isHubNodeCloudDevice(vpn)) {
            List<HubNode> hubNodeList = vpn.getHubNodes().getHubNode();
            for (HubNode tempHubNode : hubNodeList) {
                if (null != tempHubNode.getPermitNetworks()
                        && !CollectionUtil.isCollectionEmpty(tempHubNode.getPermitNetworks().getNetwork())) {
                    fwNetWorkList.addAll(tempHubNode.getPermitNetworks().getNetwork());
                }
            }
        }

        // Check all the deviceNodes
        if (isDeviceNodeNotEmpty(vpn)) {
            for (DeviceNode deviceNode : vpn.getDeviceNodes().getDeviceNode()) {
                if (null != deviceNode.getPermitNetworks()
                        && !CollectionUtil.isCollectionEmpty(deviceNode.getPermitNetworks().getNetwork())) {
                    fwNetWorkList.addAll(deviceNode.getPermitNetworks().getNetwork());
                }
            }
        }

        return fwNetWorkList;
    }

    /**
     * @param vpn vpn
     * @return true if deviceNode not empty
     */
    private boolean isDeviceNodeNotEmpty(Fwvpn vpn) {
        // Guards both the container and its list, so the loop in gatherVpnNetWorkList can iterate
        // without null checks.
        return null != vpn.getDeviceNodes()
                && !CollectionUtil.isCollectionEmpty(vpn.getDeviceNodes().getDeviceNode());
    }
    /**
     * Checks that the requested mode matches the mode of the existing config.
     *
     * @param networkConfig the networkConfig
     * @param oldConfig the oldConfig
     * @throws BaseException BaseException
     */
    private void validateObjectType(FwNetworkConfig networkConfig, FwnetworkBusiness oldConfig) throws BaseException {
        LOGGER.debug("validateObjectType start.");
        FwnetworkBusiness tempNetworkBusiness = oldConfig;
        // 无配置，或模式1且NETWORK列表为空时，接受请求中的模式
        if (null == tempNetworkBusiness || (1 == tempNetworkBusiness.getMode()
                && CollectionUtil.isCollectionEmpty(tempNetworkBusiness.getFwnetwork()))) {
            tempNetworkBusiness = new FwnetworkBusinessBuilder().setMode(networkConfig.getMode()).build();
        }

        if (networkConfig.getMode().intValue() != tempNetworkBusiness.getMode().intValue()) {
            throw new ValidatorException("core.validator.network.config.mode.error.0304060002");
        }
    }

    /**
     * Checks that all devices of the request belong to the device group.
     *
     * @param networkConfig the networkConfig
     * @param deviceGroupId the deviceGroupId
     * @param tenantId the tenantId
     * @throws ValidatorException the ValidatorException
     */
    private void validateDeviceMatch(FwNetworkConfig networkConfig, String deviceGroupId, String tenantId) throws ValidatorException {
        List<DeviceFwNetworkConfig> deviceNetworkConfigs = networkConfig.getDeviceNetworkConfigs();

        if (CollectionUtil.isCollectionEmpty(deviceNetworkConfigs)) {
            throw new ValidatorException("core.validator.network.config.device.body.null.0304060005");

        } else {
            List<String> newDeviceIds = Lists.newArrayList();
            String deviceId = null;
            for (DeviceFwNetworkConfig deviceNetworkConfig : deviceNetworkConfigs) {
                if (null == deviceNetworkConfig.getDeviceId()) {
                    throw new ValidatorException("core.validator.network.config.deviceid.null.0304060006");
                }

                // 将ID内的大写转换为小写
                deviceId = StringUtil.toLowerCase(deviceNetworkConfig.getDeviceId().trim());
                newDeviceIds.add(deviceId);
                deviceNetworkConfig.setDeviceId(deviceId);
            }

            List<String> devices = null;
            try {
                devices = SpringBeanFactory.getBean(BusinessConfigService.class)
                        .getDeviceIdList(deviceGroupId, EConfigObjectType.DEVICE_GROUP, tenantId, null);

            } catch (BaseException e) {
                LOGGER.error("[FwnetworkValidator] get deviceList caught exception, ", e);
            }

            if (null == devices) {
                LOGGER.info("[FwnetworkValidator] get deviceList is empty.");
                throw new ValidatorException("core.validator.network.config.devicegroup.not.match.device.0304060007");

            } else {
                for (String devicesId : newDeviceIds) {
                    if (!devices.contains(devicesId)) {
                        throw new ValidatorException("core.validator.network.config.devicegroup.not.match.device.0304060007");
                    }
                }
            }
        }
    }
    /**
     * Validates a network config to be inserted.
     *
     * @param networkConfig the networkConfig
     * @param networks the networks
     * @param tenantId the tenantId
     * @throws BaseException BaseException
     */
    private void validateInsertNetworkConfig(FwNetworkConfig networkConfig, List<Fwnetwork> networks, String tenantId)
            throws BaseException {
        LOGGER.debug("validateInsertNetworkConfig start.");
        Map<String, String> networkNameMap = Maps.newHashMap();
        Map<Integer, String> vlanIdMap = Maps.newHashMap();

        if (networkConfig.getMode() == 1) {
            // Both maps must be filled before validatorInsert, which receives them with the
            // existing networks.
            initData(networks, networkNameMap, vlanIdMap);
            FwNetWorkValidatorUtil.validatorInsert(networkConfig, networks, networkNameMap, vlanIdMap);
            FwNetWorkValidatorUtil.validateZone(networkConfig, tenantId);
        } else {
            DataObject deviceConfig = null;
            List<Fwnetwork> deployNetworkList = null;
            for (DeviceFwNetworkConfig deviceNetworkConfig : networkConfig.getDeviceNetworkConfigs()) {
                // Copies the request id onto each device entry. This method is called only for
                // inserts, so that id is null here.
                deviceNetworkConfig.setId(networkConfig.getId());
                ConfigTemplate deviceTemplate = AbstractConfigHandler.getConfig(deviceNetworkConfig.getDeviceId(),
                        EConfigObjectType.paserFromString("device"),
                        EPolicyIdentify.getPolicyIdentifyValue("fwnetwork"), tenantId);
                // A device with no template gives null content, which updateDeployNetWorkList
                // treats as having no deployed networks.
                deviceConfig = null == deviceTemplate ? null : deviceTemplate.getConfigContent();

                deployNetworkList = Lists.newArrayList();
                updateDeployNetWorkList(deployNetworkList, deviceConfig);
                // The maps are rebuilt for each device because the VLAN set depends on that
                // device's deployed networks; otherwise VLAN ids left over from an earlier device
                // would be checked against the wrong device.
                initData(networks, deployNetworkList, networkNameMap, vlanIdMap);
                FwNetWorkValidatorUtil.validatorInsert(networkConfig, networks, networkNameMap, vlanIdMap);
                FwNetWorkValidatorUtil.validateNetworkVlanId(deviceNetworkConfig.getVlanId(), vlanIdMap);
                FwNetWorkValidatorUtil.validateNetworkIpAddressAndMaskAddress(deviceNetworkConfig,
                        deployNetworkList);
                FwNetWorkValidatorUtil.validateZone(deviceNetworkConfig, tenantId);

                // The Ip is occupied
                if (null != deviceNetworkConfig.getHasOccupyResource() && deviceNetworkConfig.getHasOccupyResource()) {
                    List<String> ipPoolValuesList = new ArrayList<String>();
                    ipPoolValuesList.add(IpV4Validate.subnetAddress(deviceNetworkConfig.getIpAddress(),
                            deviceNetworkConfig.getMaskAddress()));
                    deviceNetworkConfig.setIpPoolValues(ipPoolValuesList);
                }
            }
        }
    }
    /**
     * Adds the device's networks that are not being removed to the deploy list.
     *
     * @param deployNetworkList the deployNetworkList
     * @param deviceConfig the deviceConfig
     */
    private void updateDeployNetWorkList(List<Fwnetwork> deployNetworkList, DataObject deviceConfig) {
        if (deviceConfig instanceof FwnetworkBusiness
                && !CollectionUtil.isCollectionEmpty(((FwnetworkBusiness) deviceConfig).getFwnetwork())) {
            List<Fwnetwork> oldNetwork = ((FwnetworkBusiness) deviceConfig).getFwnetwork();
            for (Fwnetwork network : oldNetwork) {
                if (!OperationBase.Remove.equals(network.getOperation())) {
                    deployNetworkList.add(network);
                }
            }
        }
    }

    /**
     * Fills the name and vlan id maps from the existing networks.
     *
     * @param networks the networks
     * @param networkNameMap the networkNameMap
     * @param vlanIdMap the vlanIdMap
     */
    private void initData(List<Fwnetwork> networks, Map<String, String> networkNameMap, Map<Integer, String> vlanIdMap) {
        LOGGER.debug("initData start.");
        if (!CollectionUtil.isCollectionEmpty(networks)) {
            for (Fwnetwork network : networks) {
                networkNameMap.put(network.getName().trim(), null);
                vlanIdMap.put(network.getVlanId(), null);
            }
        }
    }

    /**
     * Fills the name map from the existing networks and the vlan id map from the deployed networks.
     *
     * @param networks the networks
     * @param deployNetworkList the deployNetworkList
     * @param networkNameMap the networkNameMap
     * @param vlanIdMap the vlanIdMap
     */
    private void initData(List<Fwnetwork> networks, List<Fwnetwork> deployNetworkList,
            Map<String, String> networkNameMap, Map<Integer, String> vlanIdMap) {
        LOGGER.debug("initData start.");
        networkNameMap.clear();
        vlanIdMap.clear();

        for (Fwnetwork network : networks) {
            networkNameMap.put(network.getName().trim(), null);
        }

        if (!CollectionUtil.isCollectionEmpty(deployNetworkList)) {
            for (Fwnetwork network : deployNetworkList) {
                vlanIdMap.put(network.getVlanId(), null);
            }
        }

    }

}
