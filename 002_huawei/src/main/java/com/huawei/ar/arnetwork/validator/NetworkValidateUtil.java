/*
 * Validates network configuration requests before they are stored. On insert it checks the name,
 * use and description, and for mode 1 also the VLAN ID and IPv4 addressing against the existing
 * networks. On update it rejects any change to name, use and (mode 1) VLAN ID, then rechecks the
 * description and addressing. Normalized values (trimmed name and description, checked IP and
 * mask) are written back into the passed config, so callers should read the config after
 * validation. Failures are reported as ValidatorException carrying a message key.
 */
package com.huawei.ar.arnetwork.validator;

import com.huawei.ar.arnetwork.model.Config;
import com.huawei.ar.arnetwork.model.NetworkConfig;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.validate.IpV4Validate;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.RegularUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.Network;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * NetworkConfigService网络校验 Network configuration validation tool class.
 */
public final class NetworkValidateUtil {
    /**
     * 日志 Log recording
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(NetworkValidateUtil.class);

    /**
     * Threshold for DHCP server mode: a mask of 16 bits or fewer is rejected, so /16 fails and /17
     * passes.
     */
    private static final int INT_16_VALUE = 16;

    /**
     * Maximum length of a network name, measured after trimming.
     */
    private static final int INT_32_VALUE = 32;

    private static final int INT_242_VALUE = 242;

    /**
     * Upper VLAN ID bound; isVlanIdForTerminalAccess accepts 1 through 4094 inclusive.
     */
    private static final int INT_4094_VALUE = 4094;

    /**
     * Eagerly created shared instance; the class keeps no per-call state, so one instance serves
     * every caller.
     */
    private static NetworkValidateUtil networkValidateInstance = new NetworkValidateUtil();

    private NetworkValidateUtil() {

    }

    /**
     * 获取实例
     * 
     * @return 实例
     */
    public static NetworkValidateUtil getInstance() {
        return networkValidateInstance;
    }

    /**
     * Name uniqueness is checked against the keys of networkNameMap and VLAN uniqueness against
     * the keys of vlanIdMap; the map values are never read. The mode is unboxed, so a null mode
     * fails with NullPointerException.
     */
    public void validatorInsert(NetworkConfig networkConfig, List<Network> networks,

        Map<String, String> networkNameMap, Map<Integer, String> vlanIdMap)
        throws ValidatorException {
        LOGGER.debug("[validatorInsert] start.");
        // 校验网络名称name
        networkConfig.setName(validateNetworkName(networkConfig.getName(), networkNameMap));

        // 校验使用范围use
        validateNetworkUse(networkConfig.getUse());

        // 校验描述
        networkConfig.setDescription(validateNetworkDescription(networkConfig.getDescription()));

        // Only mode 1 checks the VLAN ID and addressing; any other mode skips them entirely.
        if (1 == networkConfig.getMode().intValue()) {
            validateNetworkVlanId(networkConfig.getVlanId(), vlanIdMap);
            // 校验网络配置ip
            validateNetworkIpAddressAndMaskAddress(networkConfig, networks);
        }

    }

    /**
     * 校验update的数据
     *
     * @param networkConfig 网络配置对象
     * @param networks 网络列表
     * @param oldNetwork 老配置的网络
     * @throws ValidatorException 校验异常
     */
    public void validatorUpdate(NetworkConfig networkConfig, List<Network> networks,
        Network oldNetwork) throws ValidatorException {
        LOGGER.debug("[validatorUpdate] start.");

        // 校验名称
        if (!Objects.equals(networkConfig.getName(), oldNetwork.getName())) {
            // The comparison is exact, so a name that differs only by surrounding spaces is still
            // treated as an edit and rejected.
            throw new ValidatorException("core.validator.network.config.dhcp.validator.name.no.edit.0304060020");
        }
        // 校验描述
        networkConfig.setName(oldNetwork.getName());
        // The description is the only text field an update may change; it is normalized the same
        // way as on insert.
        networkConfig.setDescription(validateNetworkDescription(networkConfig.getDescription()));
        // 校验use
        if (!Objects.equals(networkConfig.getUse(), oldNetwork.getUse())) {
            throw new ValidatorException("core.validator.network.config.dhcp.validator.use.no.edit.0304060021");
        }
        networkConfig.setUse(oldNetwork.getUse());
        // The switch unboxes the mode, so a null mode throws NullPointerException here too.
        switch (networkConfig.getMode()) {
            case 1:
                // VLAN ID is immutable on update, so it is compared with the stored network rather
                // than checked for range or uniqueness.
                if (!Objects.equals(networkConfig.getVlanId(), oldNetwork.getVlanId())) {
                    throw new ValidatorException("core.validator.network.config.dhcp.validator.vlanid.no.edit.0304060022");
                }
                // 校验网络配置ip
                validateNetworkIpAddressAndMaskAddress(networkConfig, networks);
                break;

            default:
                break;
        }

    }

    /**
     * The check is case-sensitive, so null, "Terminal" and " terminal" are all rejected.
     */
    private String validateNetworkUse(String use) throws ValidatorException {
        LOGGER.debug("[validateNetworkUse] start.");
        // 必须是当前固定值terminal Currently must be a fixed value "terminal".
        if (!"terminal".equals(use)) {
            throw new ValidatorException("core.validator.network.config.use.error.0304060010");
        }
        return use;
    }

    /**
     * Every check uses the trimmed name, and the trimmed value is returned. For example, "  lab  "
     * becomes "lab" and is then looked up as a duplicate under "lab".
     */
    private String validateNetworkName(String name, Map<String, String> nameMap) throws ValidatorException {
        LOGGER.debug("[validateNetworkName] start.");
        // 空校验
        if (StringUtil.isTrimStrEmpty(name) || name.trim().length() > INT_32_VALUE) {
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

    private String validateNetworkDescription(String description) throws ValidatorException {
        LOGGER.debug("[validateNetworkDescription] start.");
        // A null description is allowed and stays null.
        if (null == description) {
            return null;
        }

        // && binds tighter than ||. A description is rejected if it is non-blank and its trimmed
        // length falls outside 0 to 242, or if it contains '?' anywhere. A blank description such
        // as "   " passes and is returned as "".
        if (!StringUtil.isTrimStrEmpty(description) && !RegularUtil.isStrLengthInRange(description.trim(), 0, 242)
            || description.contains("?")) {
            throw new ValidatorException("core.validator.network.config.description.format.0304060011");
        }
        return description.trim();
    }

    /**
     * 校验网络的ip地址和掩码地址
     *
     * @param networkConfig 网络配置对象
     * @param networks 网络列表
     * @return String 网段地址
     * @throws ValidatorException 操作异常
     */
    public String validateNetworkIpAddressAndMaskAddress(Config networkConfig, List<Network> networks)
        throws ValidatorException {
        // Ip地址校验
        String ipAddress = networkConfig.getIpAddress();
        // A null result means the address was not an acceptable unicast IP; otherwise the
        // normalized form replaces the input.
        String checkedIpAddress = ConfigPackgeUtil.validateUnicastIp(ipAddress);
        if (null == checkedIpAddress) {
            throw new ValidatorException("core.validator.network.config.ip.error.0304060015");
        }
        networkConfig.setIpAddress(checkedIpAddress);

        // 掩码地址校验
        String maskAddress = networkConfig.getMaskAddress();
        String checkedMaskAddress = ConfigPackgeUtil.validateMaskAddress(maskAddress);
        validateMaskAddress(checkedMaskAddress);
        // DHCP服务器模式下掩码长度必须大于16
        networkConfig.setMaskAddress(checkedMaskAddress);
        if (null != networkConfig.getDhcpEnable() && networkConfig.getDhcpEnable()
            && IpV4Validate.getMaskAddressLength(checkedMaskAddress) <= INT_16_VALUE
            && "Server".equalsIgnoreCase(networkConfig.getDhcpConfig().getDhcpMode())) {

            throw new ValidatorException("core.validator.network.config.dhcp.server.ip.mask.length.0304160025");
        }

        // 网络段地址校验
        String subnetAddress = IpV4Validate.subnetAddress(checkedIpAddress, checkedMaskAddress);
        if (subnetAddress.equals(checkedIpAddress) || subnetAddress.equals("0.0.0.0")) {
            throw new ValidatorException("core.validator.network.config.subnet.error.0304060017");
        }

        // 网段广播地址校验
        String broadcastAddress = IpV4Validate.broadcastAddress(checkedIpAddress, checkedMaskAddress);
        if (broadcastAddress.equals(checkedIpAddress)) {
            throw new ValidatorException("core.validator.network.config.broadcast.error.0304060018");
        }

        // The overlap check receives the address and mask as originally supplied, not the checked
        // forms.
        validateSubnetSegmentsOverlap(networks, networkConfig, ipAddress, maskAddress);
        networkConfig.setIpAddress(checkedIpAddress);
        networkConfig.setMaskAddress(checkedMaskAddress);
        return subnetAddress;
    }

    /**
     * vlanid的校验
     * 
     * @param vlanId
     *            vlanId
     * @param vlanIdMap vlanIdMap
     * @return Integer
     * @throws ValidatorException ValidatorException
     */
    public Integer validateNetworkVlanId(Integer vlanId, Map<Integer, String> vlanIdMap) throws ValidatorException {
        // Checks run in order: null, then range 1 to 4094, then uniqueness against the map keys.
        // The first failure throws.
        LOGGER.debug("[validateNetworkVlanId] start.");
        // 空校验
        if (null == vlanId) {
            throw new ValidatorException("core.validator.network.config.vlanid.error.0304060012");
        }

        // 范围校验
        if (!isVlanIdForTerminalAccess(vlanId)) {
            throw new ValidatorException("core.validator.network.config.vlanid.not.for.terminal.0304060013");
        }

        // 唯一性校验
        if (vlanIdMap.containsKey(vlanId)) {
            throw new ValidatorException("core.validator.network.config.vlanid.already.exist.0304060014");
        }
        return vlanId;
    }

    private void validateMaskAddress(String checkedMaskAddress) throws ValidatorException {
        LOGGER.debug("[validateMaskAddress] start.");
        // Rejects a missing mask and the all-zero, /32 and /31 masks, which leave no usable host
        // range.
        if (null == checkedMaskAddress || checkedMaskAddress.equals("0.0.0.0")
            || checkedMaskAddress.equals("255.255.255.255") || checkedMaskAddress.equals("255.255.255.254")) {
            throw new ValidatorException("core.validator.network.config.mask.error.0304060016");
        }
    }

    /**
     * 判断VLAN ID是否是用于终端接入键的VLAN ID。 Determine whether the VLAN ID is assigned for terminal access.
     *
     * @param vlanId
     *            vlanId
     * @return true接口属于终端接入，false接口属于其他功能
     */
    private boolean isVlanIdForTerminalAccess(Integer vlanId) {
        // The Integer is unboxed; callers pass it only after a null check.
        return vlanId >= 1 && vlanId <= INT_4094_VALUE;
    }

    /**
     * Compares the candidate against every other network, converting each stored mask length to
     * dotted form. The loop stops at the first overlap found, and the result is passed to
     * handleOverlapIp, which decides which error to raise. An empty or null list never overlaps.
     */
    private void validateSubnetSegmentsOverlap(List<Network> networks,
            Config networkConfig, String ipAddress, String maskAddress) throws ValidatorException {
        LOGGER.debug("[validateSubnetSegmentsOverlap] start.");
        // 后台在增加网络时判断网段是否有冲突 When the background add a network configuration, it should check whether
        // the network segment are in conflict.

        boolean overlapIpFlg = false;

        if (!CollectionUtil.isCollectionEmpty(networks)) {
            for (Network network : networks) {
                // A network whose id equals the config's id is skipped, so an update does not
                // collide with its own stored copy.
                if (Objects.equals(network.getId(), networkConfig.getId())) {
                    continue;
                }
                if (IpV4Validate.overlapIp(ipAddress, maskAddress,
                                                      network.getIpAddress(),
                                                  ConfigPackgeUtil.integerToMaskAddress(network.getMaskLength()))) {
                    overlapIpFlg = true;
                    break;
                }
            }
        }
        handleOverlapIp(overlapIpFlg, networkConfig, ipAddress);
    }

    private void handleOverlapIp(boolean overlapIpFlg, Config networkConfig, String ipAddress)
            throws ValidatorException {
        LOGGER.debug("[handleOverlapIp] start.");
        // getIpv4poolOrNot is read only when an overlap was found. A value of 1 selects a message
        // that includes the conflicting IP.
        if (overlapIpFlg && networkConfig.getIpv4poolOrNot() == 1) {
            throw new ValidatorException(
                    "core.validator.network.config.subnet.same.ip.pool.0304060083", new String[] {ipAddress});
        }
        // Any other overlap raises the generic same-subnet error.
        if (overlapIpFlg) {
            throw new ValidatorException("core.validator.network.config.subnet.same.0304060019");
        }
    }
}
