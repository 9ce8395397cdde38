/*
 * Checks firewall network configurations before insert or update and throws ValidatorException
 * with a message key on the first rule broken. An update with mode 1 checks against the tenant's
 * network list. Any other mode first checks that list, then loads each target device's stored
 * network config and checks the device entry against it. Address checks normalize the IP and mask,
 * reject broadcast, subnet and overlapping segments, and write the normalized values back. Several
 * checks change the config they are given, such as trimming the name and description and copying
 * stored VLAN ids, so callers should persist the object only after validation.
 */
package com.huawei.fw.fwnetwork.validator;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.common.util.CommonUtil;
import com.huawei.common.util.ProfileRelUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.validate.IpV4Validate;
import com.huawei.fw.fwnetwork.model.Config;
import com.huawei.fw.fwnetwork.model.DeviceFwNetworkConfig;
import com.huawei.fw.fwnetwork.model.FwNetworkConfig;
import com.huawei.fw.fwnetwork.util.FwNetWorkVpnUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.RegularUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.FwnetworkBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.Fwnetwork;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.permit.network.grouping.Network;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 防火墙网络配置校验工具类
 */
public final class FwNetWorkValidatorUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwNetWorkValidatorUtil.class);

    private static final int INT_16_VALUE = 16;

    /**
     * Largest allowed length of a trimmed network name.
     */
    private static final int INT_32_VALUE = 32;

    /**
     * Largest allowed length of a trimmed description; the lower bound passed with it is 0.
     */
    private static final int INT_242_VALUE = 242;

    /**
     * Upper VLAN bound; valid VLAN ids run from 1 to 4094 inclusive.
     */
    private static final int INT_4094_VALUE = 4094;

    private FwNetWorkValidatorUtil() {

    }

    /**
     * 修改网络配置校验
     *
     * @param networkConfig 网络配置
     * @param networks 已存在的网络配置列表
     * @param tenantId 租户id
     * @throws BaseException 校验抛出的异常
     */
    public static void validateUpdateNetworkConfig(FwNetworkConfig networkConfig, List<Fwnetwork> networks,
            String tenantId)
            throws BaseException {
        LOGGER.debug("validateUpdateNetworkConfig start.");
        // Only a mode equal to 1 takes the local-access path; any other value goes to the
        // multi-branch path.
        if (Objects.equals(networkConfig.getMode(), 1)) {
            // 局点接入修改校验逻辑
            validatorUpdateAtLocalAccess(networkConfig, networks, tenantId);
        } else {
            // 多分支修改校验逻辑
            validatorUpdateAtMultiBranch(networkConfig, networks, tenantId);
        }
    }

    /**
     * 局点接入DHCP网络修改
     * 
     * @param networkConfig
     *            网络配置json
     * @param networks
     *            已存在的网络配置列表
     * @param tenantId
     *            租户id
     * @throws ValidatorException
     *             异常抛出至前台
     */
    private static void validatorUpdateAtLocalAccess(FwNetworkConfig networkConfig, List<Fwnetwork> networks,
            String tenantId) throws ValidatorException {
        LOGGER.debug("validatorUpdateAtLocalAccess start.");
        // A missing list is reported with the same "network does not exist" key as an unknown id.
        if (null == networks) {
            throw new ValidatorException("core.validator.network.config.unexist.0304060003");
        }
        boolean isExist = false;
        String id = networkConfig.getId();
        Fwnetwork oldNetwork = null;
        String updateNetworkId = null;
        // Stops at the first network with the same id. updateNetworkId is set only when the IP or
        // mask differs, so the hub VPN check below does real work only for address changes.
        for (Fwnetwork network : networks) {
            if (Objects.equals(id, network.getId())) {
                isExist = true;
                oldNetwork = network;
                // ip地址或者掩码发生变化则记录被修改的网络id
                if (!Objects.equals(networkConfig.getIpAddress(), network.getIpAddress()) || !Objects.equals(
                        networkConfig.getMaskAddress(), network.getMaskAddress())) {
                    updateNetworkId = networkConfig.getId();
                }
                break;
            }
        }
        if (false == isExist) {
            throw new ValidatorException("core.validator.network.config.unexist.0304060003");
        }
        // 校验是否被hub vpn引用
        validateIpsecUsedByHub(updateNetworkId, tenantId);
        // Runs after the hub VPN check. It also rewrites the name and trimmed description, and in
        // mode 1 the normalized IP and mask.
        validatorUpdate(networkConfig, networks, oldNetwork);

        // 校验安全域
        validateZone(networkConfig, tenantId);
    }

    /**
     * 多分支DHCP网络修改
     * 
     * @param networkConfig
     *            网络配置json
     * @param networks
     *            已存在的网络配置列表
     * @param tenantId
     *            租户id
     * @throws BaseException
     *             异常抛出至前台
     */
    private static void validatorUpdateAtMultiBranch(FwNetworkConfig networkConfig, List<Fwnetwork> networks,
            String tenantId) throws BaseException {
        LOGGER.debug("validatorUpdateAtMultiBranch start.");
        // Checks the tenant-level record first. For modes other than 1, validatorUpdate checks
        // only the name and description, so the address checks are done per device below.
        validateMultiBranchNetConfig(networkConfig, networks);
        List<DeviceFwNetworkConfig> deviceNetworkConfigs = networkConfig.getDeviceNetworkConfigs();
        if (CollectionUtil.isCollectionEmpty(deviceNetworkConfigs)) {
            throw new ValidatorException("core.validator.network.config.device.body.null.0304060005");
        }
        DataObject deviceConfig = null;
        List<Fwnetwork> deployNetworkList = null;
        boolean isUpdate = false;
        Fwnetwork updateNetwork = null;
        String updateNetworkId = null;
        Map<Integer, String> vlanIdMap = null;
        for (DeviceFwNetworkConfig deviceNetworkConfig : deviceNetworkConfigs) {
            // Reset for each device so a match on one device does not carry over to the next.
            isUpdate = false;
            deviceNetworkConfig.setId(networkConfig.getId());
            // Loads this device's stored firewall network config for the tenant. Its content is
            // read as a FwnetworkBusiness in filterRemove.
            deviceConfig = AbstractConfigHandler.getConfig(deviceNetworkConfig.getDeviceId(),
                    EConfigObjectType.paserFromString("device"), EPolicyIdentify.getPolicyIdentifyValue("fwnetwork"),
                    tenantId).getConfigContent();
            deployNetworkList = Lists.newArrayList();
            // Only entries not marked Remove count as deployed on the device.
            filterRemove(deviceConfig, deployNetworkList);
            vlanIdMap = Maps.newHashMap();
            // Only the keys of vlanIdMap matter, because checkVlanId tests them with containsKey.
            // They collect every VLAN already used on this device, including the stored copy of
            // the network being edited.
            for (Fwnetwork network : deployNetworkList) {
                vlanIdMap.put(network.getVlanId(), null);
                if (Objects.equals(deviceNetworkConfig.getId(), network.getId())) {
                    isUpdate = true;
                    updateNetwork = network;
                    // ip地址或者掩码发生变化则记录被修改的网络id
                    if (!Objects.equals(deviceNetworkConfig.getIpAddress(), network.getIpAddress()) || !Objects.equals(
                            deviceNetworkConfig.getMaskAddress(), network.getMaskAddress())) {
                        updateNetworkId = deviceNetworkConfig.getId();
                    }
                }
            }

            // 缺少vlanid情况处理
            checkVlanId(updateNetwork, isUpdate, deviceNetworkConfig, vlanIdMap);

            // 校验是否被hub vpn引用;校验网段是否与其他网络配置网段重叠
            validateIpsecUsedByHub(updateNetworkId, tenantId);
            validateNetworkIpAddressAndMaskAddress(deviceNetworkConfig, deployNetworkList);

            // 校验安全域
            validateZone(deviceNetworkConfig, tenantId);
        }
    }

    /**
     * 过滤掉删除的实例
     */
    private static void filterRemove(DataObject deviceConfig, List<Fwnetwork> deployNetworkList) {
        LOGGER.debug("filterRemove start.");
        // No config, or an empty network list, leaves deployNetworkList unchanged, so the device
        // is treated as having no networks.
        if (null == deviceConfig || CollectionUtil.isCollectionEmpty(((FwnetworkBusiness) deviceConfig).getFwnetwork())) {
            return;
        }
        List<Fwnetwork> oldNetwork = ((FwnetworkBusiness) deviceConfig).getFwnetwork();
        for (Fwnetwork network : oldNetwork) {
            // Keeps any entry whose operation is not Remove, including one with no operation set.
            if (!OperationBase.Remove.equals(network.getOperation())) {
                deployNetworkList.add(network);
            }
        }
    }

    /**
     * 缺少vlanid设置情况处理
     */
    private static void checkVlanId(Fwnetwork updateNetwork, boolean isUpdate,
            DeviceFwNetworkConfig deviceNetworkConfig, Map<Integer, String> vlanIdMap) throws ValidatorException {
        LOGGER.debug("checkVlanId start.");
        // A network not yet on this device must have a VLAN id in range that is not used there.
        // One already present must keep its stored VLAN id.
        if (!isUpdate) {
            validateNetworkVlanId(deviceNetworkConfig.getVlanId(), vlanIdMap);
        } else {
            if (!ConfigPackgeUtil.comparedInteger(updateNetwork.getVlanId(), deviceNetworkConfig.getVlanId())) {
                // vlanid如果不同则抛异常信息
                throw new ValidatorException("core.validator.network.config.dhcp.validator.vlanid.no.edit.0304060022");
            }
            // Copies the stored VLAN id onto the device entry so it carries the deployed value.
            deviceNetworkConfig.setVlanId(updateNetwork.getVlanId());
        }
    }

    /**
     * 校验是否被hub vpn引用
     * 
     * @param updateNetworkId
     *            被修改的网络id
     * @param tenantId
     *            当前租户id
     * @throws ValidatorException
     *             网络被hub vpn引用时抛出
     */
    private static void validateIpsecUsedByHub(String updateNetworkId, String tenantId) throws ValidatorException {
        LOGGER.debug("validateIpsecUsedByHub start.");
        // An empty id means the IP and mask did not change, so VPN references cannot be affected.
        if (StringUtil.isStringEmpty(updateNetworkId)) {
            return;
        }
        // Reads the tenant's FW_VPN template. Only the first template returned is examined, and a
        // missing list or missing content skips the check.
        List<ConfigTemplate> tem = CommonUtil.getTemplate(tenantId, EConfigObjectType.TENANT.getValue(),
                EPolicyIdentify.FW_VPN.getValue(), tenantId);
        if (!CollectionUtil.isCollectionEmpty(tem) && null != tem.get(0).getConfigContent()) {
            List<Fwvpn> allVpnLst = null;
            FwvpnBusiness allVpnBusiness = (FwvpnBusiness) tem.get(0).getConfigContent();
            List<Network> netWorkList = null;
            Map<String, Fwvpn> errorVpnMap = new HashMap<String, Fwvpn>();
            if (!CollectionUtil.isCollectionEmpty(allVpnBusiness.getFwvpn())) {
                allVpnLst = allVpnBusiness.getFwvpn();
                for (Fwvpn vpn : allVpnLst) {
                    // VPNs marked for removal cannot block the change.
                    if (!OperationBase.Remove.equals(vpn.getOperation())) {
                        // 根据hub vpn的互联网段和安全域的ip地址组成的网段是否和指定的网络id重复。
                        netWorkList = FwNetWorkVpnUtil.gatherHubNetWorkList(vpn);
                        // Gathers the hub's interconnect networks and the networks built from its
                        // security-zone IPs, then records this VPN if any of them carries the
                        // edited network id.
                        markErrorVpn(netWorkList, errorVpnMap, vpn, updateNetworkId);
                    }
                }
            }
            // No referencing VPN means the change is allowed.
            if (CollectionUtil.isMapEmpty(errorVpnMap)) {
                return;
            }
            // Joins the VPN names with commas and drops the last one. For VPNs "a" and "b", "a,b,"
            // becomes "a,b". The map is not empty here, so there is always a trailing comma to
            // remove. HashMap order decides the order of the names.
            StringBuilder errorVpnSb = new StringBuilder("");
            for (Map.Entry<String, Fwvpn> entry : errorVpnMap.entrySet()) {
                errorVpnSb.append(entry.getKey());
                errorVpnSb.append(",");
            }
            throw new ValidatorException("core.validator.net.work.modify.error.0x00f30064",
                    new String[] {errorVpnSb.deleteCharAt(errorVpnSb.length() - 1).toString()});
        }
    }

    /**
     * 根据hub vpn引用该网络的情况进行标识(放到map中)，回显到前台;
     * 
     * @param netWorkList
     *            hub互联网段
     * @param errorVpnMap
     *            错误列表
     * @param vpn
     *            vpn
     * @param networkId
     *            网络id
     */
    private static void markErrorVpn(List<Network> netWorkList, Map<String, Fwvpn> errorVpnMap, Fwvpn vpn,
            String networkId) {
        LOGGER.debug("markErrorVpn start.");
        if (CollectionUtil.isCollectionEmpty(netWorkList)) {
            return;
        }
        // Each VPN name is recorded once. If two VPNs share a name, the first one seen is kept.
        for (Network vpnNetWork : netWorkList) {
            if (StringUtil.equal(vpnNetWork.getId(), networkId)) {
                if (null == errorVpnMap.get(vpn.getName())) {
                    errorVpnMap.put(vpn.getName(), vpn);
                }
            }
        }
    }
    
    /**
     * Looks up the tenant-level record by id. A missing id is rejected; otherwise the shared name
     * and description checks run against it.
     */
    private static void validateMultiBranchNetConfig(FwNetworkConfig networkConfig, List<Fwnetwork> networks) throws ValidatorException {
        LOGGER.debug("validateMultiBranchNetConfig start.");
        boolean isExist = false;
        String id = networkConfig.getId();
        Fwnetwork oldNetwork = null;
        for (Fwnetwork network : networks) {
            if (StringUtil.equal(id, network.getId())) {
                isExist = true;
                oldNetwork = network;
                break;
            }
        }
        if (isExist) {
            validatorUpdate(networkConfig, networks, oldNetwork);
        } else {
            throw new ValidatorException("core.validator.network.config.unexist.0304060003");
        }
    }
    
    private static void validatorUpdate(FwNetworkConfig networkConfig, List<Fwnetwork> networks, Fwnetwork oldNetwork)
            throws ValidatorException {
        LOGGER.debug("validatorUpdate start.");
        // name字段不能改变值
        if (!Objects.equals(networkConfig.getName(), oldNetwork.getName())) {
            throw new ValidatorException("core.validator.network.config.dhcp.validator.name.no.edit.0304060020");
        }
        // 设置name的默认值
        networkConfig.setName(oldNetwork.getName());
        // Stores the trimmed description, or null when none was given.
        networkConfig.setDescription(validateNetworkDescription(networkConfig.getDescription()));
        // Only mode 1 checks the VLAN and address here. Other modes get those checks per device in
        // validatorUpdateAtMultiBranch.
        switch (networkConfig.getMode()) {
            case 1:
                if (!Objects.equals(networkConfig.getVlanId(), oldNetwork.getVlanId())) {
                    throw new ValidatorException("core.validator.network.config.dhcp.validator.vlanid.no.edit.0304060022");
                }
                // DHCP场景标准子网掩码
                validateNetworkIpAddressAndMaskAddress(networkConfig, networks);
                break;
            default:
        }
    }

    /**
     * 校验管理地址和掩码 及网段是否有冲突
     */
    public static String validateNetworkIpAddressAndMaskAddress(Config networkConfig, List<Fwnetwork> networks)
            throws ValidatorException {
        LOGGER.debug("validateNetworkIpAddressAndMaskAddress start.");
        String ipAddress = networkConfig.getIpAddress();
        // A null result means the text is not a valid unicast IPv4 address.
        String checkedIpAddress = ConfigPackgeUtil.validateUnicastIp(ipAddress);
        if (null == checkedIpAddress) {
            throw new ValidatorException("core.validator.network.config.ip.error.0304060015");
        }
        // Writes the normalized IP back before the mask checks. It is written again after all
        // checks pass.
        networkConfig.setIpAddress(checkedIpAddress);

        String maskAddress = networkConfig.getMaskAddress();
        // An invalid mask gives null, which validateMaskAddress rejects.
        String checkedMaskAddress = ConfigPackgeUtil.validateMaskAddress(maskAddress);

        validateMaskAddress(checkedMaskAddress);

        // DHCP server mode needs a mask longer than 16 bits. When DHCP is enabled, the DHCP config
        // object is read without a null check.
        if (null != networkConfig.getDhcpEnable() && networkConfig.getDhcpEnable()
                && IpV4Validate.getMaskAddressLength(checkedMaskAddress) <= INT_16_VALUE
                && "server".equalsIgnoreCase(networkConfig.getDhcpConfig().getDhcpMode())) {
            throw new ValidatorException("core.validator.network.config.dhcp.server.ip.mask.length.0304160025");
        }

        // ip地址不能为网段的广播地址
        String broadcastAddress = IpV4Validate.broadcastAddress(checkedIpAddress, checkedMaskAddress);
        if (broadcastAddress.equals(checkedIpAddress)) {
            throw new ValidatorException("core.validator.network.config.broadcast.error.0304060018");
        }

        // ip地址不能为网段的子网地址，子网地址不能为0.0.0.0
        String subnetAddress = IpV4Validate.subnetAddress(checkedIpAddress, checkedMaskAddress);
        if (subnetAddress.equals(checkedIpAddress) || subnetAddress.equals("0.0.0.0")) {
            throw new ValidatorException("core.validator.network.config.subnet.error.0304060017");
        }
        // The overlap test uses the IP and mask text as entered, not the normalized values.
        validateSubnetSegmentsOverlap(networks, networkConfig, ipAddress, maskAddress);
        networkConfig.setMaskAddress(checkedMaskAddress);
        networkConfig.setIpAddress(checkedIpAddress);
        return subnetAddress;
    }

    private static void validateSubnetSegmentsOverlap(List<Fwnetwork> networks, Config networkConfig, String ipAddress,
            String maskAddress) throws ValidatorException {
        LOGGER.debug("validateSubnetSegmentsOverlap start.");
        boolean overlapIpFlg = false;
        if (!CollectionUtil.isCollectionEmpty(networks)) {
            for (Fwnetwork network : networks) {
                // Skips the record with the same id so an update is not compared with its own
                // stored copy.
                if (Objects.equals(network.getId(), networkConfig.getId())) {
                    continue;
                }
                // Stored networks keep a mask length, which is turned into a dotted mask for the
                // comparison. The loop stops at the first overlap.
                if (IpV4Validate.overlapIp(ipAddress, maskAddress, network.getIpAddress(),
                        ConfigPackgeUtil.integerToMaskAddress(network.getMaskLength()))) {
                    overlapIpFlg = true;
                    break;
                }
            }
        }
        handleOverlapIp(overlapIpFlg, networkConfig, ipAddress);
    }

    private static void validateMaskAddress(String checkedMaskAddress) throws ValidatorException {
        if (null == checkedMaskAddress) {
            throw new ValidatorException("core.validator.network.config.mask.error.0304060016");
        }
        // Rejects well-formed masks of length 0, 31 and 32 as well.
        if (checkedMaskAddress.equals("0.0.0.0") || checkedMaskAddress.equals("255.255.255.255")
                || checkedMaskAddress.equals("255.255.255.254")) {
            throw new ValidatorException("core.validator.network.config.mask.error.0304060016");
        }
    }

    private static void handleOverlapIp(boolean overlapIpFlg, Config networkConfig, String ipAddress)
            throws ValidatorException {
        LOGGER.debug("handleOverlapIp start.");
        if (overlapIpFlg) {
            // A value of 1 selects the message that names the entered IP; any other value gives
            // the generic same-segment message.
            if (networkConfig.getIpv4poolOrNot() == 1) {
                throw new ValidatorException("core.validator.network.config.subnet.same.ip.pool.0304060083",
                        new String[] {ipAddress});
            }
            throw new ValidatorException("core.validator.network.config.subnet.same.0304060019");
        }
    }

    /**
     * 校验用户输入的网络描述是否有效
     * 
     * @param description
     *            网络描述
     * @return 去除首尾空白后的网络描述
     * @throws ValidatorException
     *             网络描述不合法时抛出
     */
    private static String validateNetworkDescription(String description)
            throws ValidatorException {
        LOGGER.debug("validateNetworkDescription start.");
        // Null stays null. Whitespace-only text becomes an empty string after trimming and skips
        // the format check.
        if (null == description) {
            return null;
        }
        if (!StringUtil.isTrimStrEmpty(description)) {
            // The length is measured on the trimmed text, but a "?" anywhere, even in trimmed
            // whitespace, is rejected.
            if (!RegularUtil.isStrLengthInRange(description.trim(), 0, INT_242_VALUE)
                    || description.contains("?")) {
                throw new ValidatorException("core.validator.network.config.description.format.0304060011");
            }
        }
        return description.trim();
    }

    /**
     * 校验vlan id合法性
     *
     * @param vlanId 用户输入的vlan id
     * @param vlanIdMap vlan id map
     * @throws ValidatorException 输入的vlan id非法时抛出
     * @return Integer 合法的vlan id
     */
    public static Integer validateNetworkVlanId(Integer vlanId, Map<Integer, String> vlanIdMap)
            throws ValidatorException {
        LOGGER.debug("validateNetworkVlanId start.");
        // The checks run in this order: missing, out of range, then already used. The first
        // failure decides the message.
        if (null == vlanId) {
            throw new ValidatorException("core.validator.network.config.vlanid.error.0304060012");
        }
        if (!isVlanIdForTerminalAccess(vlanId)) {
            throw new ValidatorException("core.validator.network.config.vlanid.not.for.terminal.0304060013");
        }
        // A VLAN counts as used whenever its key is present, whatever value it maps to.
        if (vlanIdMap.containsKey(vlanId)) {
            throw new ValidatorException("core.validator.network.config.vlanid.already.exist.0304060014");
        }
        return vlanId;
    }

    /**
     * 判断Vlan Id是否在Vlan范围内
     *
     * @param vlanId vlan id
     * @return boolean ID是否在Vlan范围内
     */
    private static boolean isVlanIdForTerminalAccess(Integer vlanId) {
        // vlan合法性校验
        return vlanId.intValue() >= 1 && vlanId.intValue() <= INT_4094_VALUE;
    }
    
    /**
     * For new networks: the name must be valid and unique in networkNameMap, and the description
     * is trimmed. Only mode 1 also checks the VLAN against vlanIdMap and the address against
     * networks. getMode is unboxed here, so it must be set.
     */
    public static void validatorInsert(FwNetworkConfig networkConfig, List<Fwnetwork> networks,
            Map<String, String> networkNameMap, Map<Integer, String> vlanIdMap) throws ValidatorException {
        LOGGER.debug("validatorInsert start.");
        networkConfig.setName(validateNetworkName(networkConfig.getName(), networkNameMap));
        networkConfig.setDescription(validateNetworkDescription(networkConfig.getDescription()));
        if (1 == networkConfig.getMode().intValue()) {
            validateNetworkVlanId(networkConfig.getVlanId(), vlanIdMap);
            // 判断网络中地址是否合法，网段合法性校验，是否与已经存在的网络网段有冲突
            validateNetworkIpAddressAndMaskAddress(networkConfig, networks);
        }
    }

    /**
     * Returns the trimmed name. " lan1 " becomes "lan1" if it fits 32 characters, matches the
     * shared name pattern and is not a key in nameMap, which is checked with the trimmed text.
     */
    private static String validateNetworkName(String name, Map<String, String> nameMap) throws ValidatorException {
        LOGGER.debug("validateNetworkName start.");
        if (StringUtil.isTrimStrEmpty(name)) {
            throw new ValidatorException("core.validator.network.config.name.error.0304060008");
        }
        if (name.trim().length() > INT_32_VALUE) {
            throw new ValidatorException("core.validator.network.config.name.error.0304060008");
        }

        Matcher matcher = CfgPatternConstants.PATTERN_NAME_DESCRIPTION.matcher(name.trim());
        if (!matcher.matches()) {
            throw new ValidatorException("core.validator.network.config.name.error.0304060008");
        }
        if (nameMap.containsKey(name.trim())) {
            throw new ValidatorException("core.validator.network.config.name.already.exist.0304060009");
        }
        return name.trim();
    }
    /**
     * For a tenant-level config: no zone id skips the check, the local zone is refused, then id
     * and name are passed to ProfileRelUtil.validateZone for the tenant.
     */
    public static void validateZone(FwNetworkConfig newConfig, String tenantId) throws ValidatorException {
        // 校验网络配置关联的安全域
        String zoneProfileId = newConfig.getZoneProfileId();

        // 未指定安全域时不校验
        if (null == zoneProfileId) {
            return;
        }
        // 不能使用local安全域
        validateLocalZone(zoneProfileId);

        // The name is passed as given, possibly null, along with the id.
        String zoneProfileName = newConfig.getZoneProfileName();
        ProfileRelUtil.validateZone(tenantId, zoneProfileId, zoneProfileName);
    }

    /**
     * The same zone steps for a per-device entry, which has its own zone id and name.
     */
    public static void validateZone(DeviceFwNetworkConfig newConfig, String tenantId) throws ValidatorException {
        // 校验网络配置关联的安全域
        String zoneProfileId = newConfig.getZoneProfileId();

        // 未指定安全域时不校验
        if (null == zoneProfileId) {
            return;
        }
        // 不能使用local安全域
        validateLocalZone(zoneProfileId);

        String zoneProfileName = newConfig.getZoneProfileName();
        ProfileRelUtil.validateZone(tenantId, zoneProfileId, zoneProfileName);
    }

    /**
     * Refuses any zone id that ProfileRelUtil reports as local, naming the parameter "zone" in the
     * invalid-input message.
     */
    private static void validateLocalZone(String zoneProfileId) throws ValidatorException {
        if (ProfileRelUtil.isLocal(zoneProfileId)) {
            // local安全域视为非法的zone参数
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[] {"zone"});
        }
    }
}
