/*
 * Checks a DHCP server network config against the stored list before it is saved. validateNetwork
 * chooses the path: an empty id means an insert, which is capped at 512 stored entries and checks
 * name and VLAN uniqueness against key sets built from the stored list. A non-empty id means an
 * update: the entry with that id must exist, its own name is left out of the duplicate check, and
 * its VLAN may not change. Both paths check the primary address and mask, subnet overlap with
 * other entries, secondary addresses and MTU. Checks stop at the first failure, and trimmed or
 * normalized values are written back into the passed config.
 */
package com.huawei.lsw.lswdhcpserver.validator;

import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.common.commonutil.IpAddrUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.validate.IpV4Validate;
import com.huawei.lsw.lswdhcpserver.model.IpSubConfig;
import com.huawei.lsw.lswdhcpserver.model.LswDhcpServerConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.LswDhcpServerBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.DhcpServerCfg;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DHCPServer网络配置格式校验
 */
public final class LswDhcpServerValidator {
    /**
     * The constructor is private, so this is the one instance created in this class and handed out
     * by getInstance.
     */
    private static LswDhcpServerValidator dhcpServerValidator = new LswDhcpServerValidator();
    private static final Logger LOGGER = LoggerFactory.getLogger(LswDhcpServerValidator.class);
    private static final String SUBIPLIST = "subIpList";
    private static final String SUBIP_ADDRESS = "subIpAddress";
    /**
     * Lower bound for the value IpV4Validate.getMaskAddressLength returns for a mask, checked only
     * for DHCP server mode in checkMaskLength.
     */
    private static final int INT_16_VALUE = 16;
    /**
     * Maximum trimmed length of a network name.
     */
    private static final int INT_32_VALUE = 32;
    /**
     * Insert limit: an insert is rejected once this many entries are already stored.
     */
    private static final int DHCP_SERVER_MAX_NUM = 512;
    private static final int INT_4094_VALUE = 4094;
    /**
     * Most secondary address entries allowed on one network.
     */
    private static final int MAX_IP_SUBNET_NUM = 31;

    private LswDhcpServerValidator() {
    }

    /**
     * 获取实例
     *
     * @return LswDhcpServerValidator 实例
     */
    public static LswDhcpServerValidator getInstance() {
        return dhcpServerValidator;
    }

    /**
     * 验证
     *
     * @param lswDhcpServerConfig lswDhcpServerCfg参数
     * @param oldConfig           oldConfig参数
     * @throws BaseException 基础异常
     */
    public void validateNetwork(LswDhcpServerConfig lswDhcpServerConfig,
                                LswDhcpServerBusiness oldConfig) throws BaseException {
        LOGGER.info("validateNetwork start!!!");
        if (null == lswDhcpServerConfig) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"Input"});
        }
        // A null or empty old config becomes a fresh empty list, so the size check and loops below
        // need no null handling.
        List<DhcpServerCfg> dhcpServerCfgs = null;
        if (null == oldConfig || CollectionUtil.isCollectionEmpty(oldConfig.getDhcpServerCfg())) {
            dhcpServerCfgs = new ArrayList<>();
        } else {
            dhcpServerCfgs = oldConfig.getDhcpServerCfg();
        }
        // An empty id marks an insert; any other id marks an update of an existing entry.
        if (StringUtil.isStringEmpty(lswDhcpServerConfig.getId())) {
            // The new entry would exceed the cap. For example, 511 stored entries still admit one
            // more, but 512 do not.
            if (dhcpServerCfgs.size() >= DHCP_SERVER_MAX_NUM) {
                throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                        new String[]{"DhcpServer",
                                String.valueOf(DHCP_SERVER_MAX_NUM)});
            } else {
                validateInsertNetworkConfig(lswDhcpServerConfig, dhcpServerCfgs);
            }
        } else {
            // The id is trimmed and lowercased and written back before lookup. Stored ids are
            // matched with plain equals, so only a stored id in that same form will match.
            lswDhcpServerConfig.setId(StringUtil.toLowerCase(StringUtil.trimString(lswDhcpServerConfig.getId())));
            validateUpdateNetworkConfig(lswDhcpServerConfig, dhcpServerCfgs);
        }
    }

    // ***************** 以下方法是添加DHCP-Server网络配置数据校验逻辑 *****************

    /**
     * 验证插入NetworkConfig
     *
     * @param lswDhcpServerConfig lswDhcpServerConfig参数
     * @param dhcpServerCfgs      dhcpServerCfgs参数
     * @throws BaseException ValidatorException
     */
    private void validateInsertNetworkConfig(LswDhcpServerConfig lswDhcpServerConfig,
                                             List<DhcpServerCfg> dhcpServerCfgs)
            throws BaseException {
        LOGGER.debug("validateInsertNetworkConfig start!!!");
        // These maps serve as key sets. Values stay null and only containsKey is ever used on
        // them.
        Map<String, String> dhcpNameMap = new HashMap<>();
        Map<Integer, String> vlanIdMap = new HashMap<>();
        initData(dhcpServerCfgs, dhcpNameMap, vlanIdMap);
        validatorInsert(lswDhcpServerConfig, dhcpServerCfgs, dhcpNameMap, vlanIdMap);
    }

    /**
     * 初始化数据
     *
     * @param dhcpServerCfgs  dhcpServerCfgs参数
     * @param dhcpServerNameMap dhcpServerNameMap参数
     * @param vlanIdMap       vlanIdMap参数
     */
    private void initData(List<DhcpServerCfg> dhcpServerCfgs, Map<String, String> dhcpServerNameMap,
                          Map<Integer, String> vlanIdMap) {
        LOGGER.debug("initData start!!!");
        if (CollectionUtil.isCollectionEmpty(dhcpServerCfgs)) {
            return;
        }
        for (DhcpServerCfg dhcpServerCfg : dhcpServerCfgs) {
            // Names are keyed trimmed because validateNetworkName also tests the trimmed input.
            dhcpServerNameMap.put(dhcpServerCfg.getName().trim(), null);
            vlanIdMap.put(dhcpServerCfg.getVlanId(), null);
        }
    }

    /**
     * 验证插入
     *
     * @param lswDhcpServerConfig lswDhcpServerConfig参数
     * @param dhcpServerCfgs      dhcpServerCfgs参数
     * @param dhcpNameMap         dhcpNameMap参数
     * @param vlanIdMap           vlanIdMap参数
     * @throws ValidatorException ValidatorException
     */
    private void validatorInsert(LswDhcpServerConfig lswDhcpServerConfig, List<DhcpServerCfg> dhcpServerCfgs,
                                 Map<String, String> dhcpNameMap,
                                 Map<Integer, String> vlanIdMap) throws ValidatorException {
        LOGGER.debug("validatorInsert start!!!");
        // The name is replaced with its trimmed form. The order of checks decides which error a
        // caller sees first when several fields are wrong.
        lswDhcpServerConfig.setName(validateNetworkName(lswDhcpServerConfig.getName(), dhcpNameMap));
        validateNetworkVlanId(lswDhcpServerConfig.getVlanId(), vlanIdMap);
        // This must run before validateSubIpList, because it writes back the normalized primary
        // address that hasSameIpAddress compares against.
        validateNetworkIpAddressAndMaskAddress(lswDhcpServerConfig, dhcpServerCfgs);
        validateSubIpList(lswDhcpServerConfig);
        validateMtu(lswDhcpServerConfig.getMtu());
    }

    /**
     * 校验网络配置
     *
     * @param lswDhcpServerConfig lswDhcpServerConfig参数
     * @param dhcpServerCfgs      dhcpServerCfgs参数
     * @throws BaseException 基础异常
     */
    private void validateUpdateNetworkConfig(LswDhcpServerConfig lswDhcpServerConfig,
                                             List<DhcpServerCfg> dhcpServerCfgs) throws BaseException {
        LOGGER.debug("validateUpdateNetworkConfig start!!!");
        Map<String, String> dhcpNameMap = new HashMap<>();
        // Only the other entries' names are collected, so an update that keeps its own name does
        // not count as a duplicate.
        if (!CollectionUtil.isCollectionEmpty(dhcpServerCfgs)) {
            for (DhcpServerCfg cfg : dhcpServerCfgs) {
                if (!lswDhcpServerConfig.getId().equals(cfg.getId())) {
                    dhcpNameMap.put(cfg.getName().trim(), null);
                }
            }
        }
        lswDhcpServerConfig.setName(validateNetworkName(lswDhcpServerConfig.getName(), dhcpNameMap));
        // The existence check comes after the name check. An unknown id whose name clashes with
        // another entry reports the name error first.
        validatorUpdateAtLocalAccess(lswDhcpServerConfig, dhcpServerCfgs);
        validateMtu(lswDhcpServerConfig.getMtu());
    }

    /**
     * 本地访问验证更新方法
     *
     * @param lswDhcpServerConfig lswDhcpServerConfig参数
     * @param dhcpServerCfgs      dhcpServerCfgs参数
     * @throws ValidatorException ValidatorException
     */
    private void validatorUpdateAtLocalAccess(LswDhcpServerConfig lswDhcpServerConfig,
                                              List<DhcpServerCfg> dhcpServerCfgs) throws ValidatorException {
        LOGGER.debug("validatorUpdateAtLocalAccess start!!!");
        // When called from validateNetwork the list is never null. An empty list falls through to
        // the same not-exist error below.
        if (null == dhcpServerCfgs) {
            throw new ValidatorException("core.validator.network.config.unexist.0304060003");
        }
        boolean isExist = false;
        String id = lswDhcpServerConfig.getId();
        DhcpServerCfg oldNetwork = null;
        for (DhcpServerCfg dhcpServerCfg : dhcpServerCfgs) {
            if (Objects.equals(id, dhcpServerCfg.getId())) {
                isExist = true;
                oldNetwork = dhcpServerCfg;
                break;
            }
        }
        if (!isExist) {
            throw new ValidatorException("core.validator.network.config.unexist.0304060003");
        }
        // The entry found by id is passed on so that its VLAN can be compared.
        validatorUpdate(lswDhcpServerConfig, dhcpServerCfgs, oldNetwork);
    }

    /**
     * 验证更新
     *
     * @param lswDhcpServerConfig lswDhcpServerConfig参数
     * @param dhcpServerCfgs      dhcpServerCfgs参数
     * @param oldNetwork          oldNetwork参数
     * @throws ValidatorException ValidatorException
     */
    private void validatorUpdate(LswDhcpServerConfig lswDhcpServerConfig, List<DhcpServerCfg> dhcpServerCfgs,
                                 DhcpServerCfg oldNetwork) throws ValidatorException {
        LOGGER.debug("validatorUpdate start!!!");
        // The VLAN is fixed once created. An update carries the same value, compared null-safely,
        // and is not range-checked again because validateNetworkVlanId runs only on insert.
        if (!Objects.equals(lswDhcpServerConfig.getVlanId(), oldNetwork.getVlanId())) {
            throw new ValidatorException("core.validator.network.config.dhcp.validator.vlanid.no.edit.0304060022");
        }
        validateNetworkIpAddressAndMaskAddress(lswDhcpServerConfig, dhcpServerCfgs);
        validateSubIpList(lswDhcpServerConfig);
    }

    /**
     * 验证网络IP地址和掩码地址
     *
     * @param networkCfg     networkCfg参数
     * @param dhcpServerCfgs dhcpServerCfgs参数
     * @return 子网地址
     * @throws ValidatorException ValidatorException
     */
    private String validateNetworkIpAddressAndMaskAddress(LswDhcpServerConfig networkCfg,
                                                          List<DhcpServerCfg> dhcpServerCfgs)
            throws ValidatorException {
        String ipAddress = networkCfg.getIpAddress();
        // validateUnicastIp returns the normalized address, or null when the input is not an
        // acceptable unicast address.
        String checkedIpAddress = ConfigPackgeUtil.validateUnicastIp(ipAddress);
        if (null == checkedIpAddress) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"ipAddress"});
        }
        networkCfg.setIpAddress(checkedIpAddress);
        String maskAddress = networkCfg.getMaskAddress();
        String checkedMaskAddress = ConfigPackgeUtil.validateMaskAddress(maskAddress);
        // The mask must be valid and usable before the subnet math below relies on it.
        validateCheckedMaskAddress(checkedMaskAddress);
        networkCfg.setMaskAddress(checkedMaskAddress);
        // The DHCP mask rule runs before the subnet tests, so it wins when both would fail.
        checkMaskLength(networkCfg, checkedMaskAddress);
        String subnetAddress = IpV4Validate.subnetAddress(checkedIpAddress, checkedMaskAddress);
        if (subnetAddress.equals(checkedIpAddress) || subnetAddress.equals("0.0.0.0")) {
            throw new ValidatorException("core.validator.network.config.subnet.error.0304060017");
        }
        String broadcastAddress = IpV4Validate.broadcastAddress(checkedIpAddress, checkedMaskAddress);
        if (broadcastAddress.equals(checkedIpAddress)) {
            throw new ValidatorException("core.validator.network.config.broadcast.error.0304060018");
        }
        // Stored entries keep their mask as a length, which is converted to dotted form before
        // comparing.
        validateOverlapIp(networkCfg, dhcpServerCfgs, checkedIpAddress, checkedMaskAddress);
        networkCfg.setIpAddress(checkedIpAddress);
        networkCfg.setMaskAddress(checkedMaskAddress);
        // Both callers in this class ignore the returned subnet.
        return subnetAddress;
    }

    /**
     * 当DHCP服务器使能的情况下，子网主机所能容纳的IP地址数必须大于或者等于16个
     *
     * @param networkCfg         networkCfg参数
     * @param checkedMaskAddress checkedMaskAddress参数
     * @throws ValidatorException ValidatorException
     */
    private void checkMaskLength(LswDhcpServerConfig networkCfg, String checkedMaskAddress)
            throws ValidatorException {
        // A null enable flag counts as disabled. The rule applies only when DHCP is enabled and
        // the mode is "server", in any letter case.
        if (null == networkCfg.getDhcpEnable() || !networkCfg.getDhcpEnable()) {
            return;
        }
        if (null == networkCfg.getDhcpConfig()
                || !"server".equalsIgnoreCase(networkCfg.getDhcpConfig().getDhcpMode())) {
            LOGGER.debug("not server mode!");
            return;
        }
        // Applied to the primary mask and to every secondary mask.
        if (IpV4Validate.getMaskAddressLength(checkedMaskAddress) < INT_16_VALUE) {
            throw new ValidatorException("core.validator.network.config.dhcp.server.ip.mask.length.0304260025");
        }
    }

    /**
     * 验证重叠IP
     *
     * @param lswDhcpServerConfig lswDhcpServerConfig 参数
     * @param dhcpServerCfgs      dhcpServerCfgs 参数
     * @param ipAddress        IP地址
     * @param maskAddress      掩码地址
     * @throws ValidatorException ValidatorException
     */
    private void validateOverlapIp(LswDhcpServerConfig lswDhcpServerConfig,
                                   List<DhcpServerCfg> dhcpServerCfgs, String ipAddress, String maskAddress)
            throws ValidatorException {
        LOGGER.debug("validateOverlapIp start!!!");
        boolean overlapIpFlg = false;
        if (!CollectionUtil.isCollectionEmpty(dhcpServerCfgs)) {
            for (DhcpServerCfg dhcpServerCfg : dhcpServerCfgs) {
                String configId = dhcpServerCfg.getId();
                // On update this skips the entry being edited, so a network does not overlap with
                // its own stored version.
                if (Objects.equals(configId, lswDhcpServerConfig.getId())) {
                    continue;
                }
                // The loop stops at the first overlapping stored subnet, so one clash is enough to
                // reject.
                if (IpV4Validate.overlapIp(ipAddress, maskAddress, dhcpServerCfg.getIpAddress(),
                        ConfigPackgeUtil.integerToMaskAddress(dhcpServerCfg.getMaskLength()))) {
                    overlapIpFlg = true;
                    break;
                }
            }
        }
        if (overlapIpFlg) {
            throw new ValidatorException("core.validator.network.config.subnet.same.0304060019");
        }
    }

    /**
     * 验证检查掩码地址方法
     *
     * @param checkedMaskAddress checkedMaskAddress参数
     * @throws ValidatorException ValidatorException
     */
    private void validateCheckedMaskAddress(String checkedMaskAddress) throws ValidatorException {
        LOGGER.debug("validateCheckedMaskAddress start!!!");
        if (null == checkedMaskAddress || checkedMaskAddress.equals("0.0.0.0")
                || checkedMaskAddress.equals("255.255.255.255")
                || checkedMaskAddress.equals("255.255.255.254")) {
            throw new ValidatorException("core.validator.network.config.mask.error.0304060016");
        }
    }

    /**
     * 验证子IP列表
     *
     * @param lswDhcpServerCfg networkCfg参数
     * @throws ValidatorException ValidatorException
     */
    private void validateSubIpList(LswDhcpServerConfig lswDhcpServerCfg) throws ValidatorException {
        LOGGER.debug("validateSubIpList start!!!");
        // Secondary addresses are optional, and a null or empty list passes.
        List<IpSubConfig> subIpList = lswDhcpServerCfg.getSubIpList();
        if (CollectionUtil.isCollectionEmpty(subIpList)) {
            return;
        }
        // A list of 31 entries is allowed and 32 is rejected.
        if (subIpList.size() > MAX_IP_SUBNET_NUM) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{SUBIPLIST});
        }
        for (IpSubConfig ipSubConfig : subIpList) {
            String subIpAddress = ipSubConfig.getSubIpAddress();
            String checkedIpAddress = ConfigPackgeUtil.validateUnicastIp(subIpAddress);
            if (null == checkedIpAddress) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{SUBIP_ADDRESS});
            }
            // The normalized secondary address and mask are only checked here and are not written
            // back into the entries.
            String checkedMaskAddress = ConfigPackgeUtil.validateMaskAddress(ipSubConfig.getSubMaskAddress());
            validateCheckedMaskAddress(checkedMaskAddress);
            // Each secondary mask is held to the same DHCP server rule as the primary mask, using
            // the primary network's DHCP settings.
            checkMaskLength(lswDhcpServerCfg, checkedMaskAddress);
            // maskRevise works on the raw address and mask. An entry is rejected when the result
            // equals the given address.
            String revise = IpAddrUtil.maskRevise(ipSubConfig.getSubIpAddress(), ipSubConfig.getSubMaskAddress());
            if (StringUtil.equal(revise, ipSubConfig.getSubIpAddress())) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{SUBIP_ADDRESS});
            }
        }
        // The primary address and all secondary addresses must be pairwise distinct, compared as
        // exact strings.
        if (hasSameIpAddress(lswDhcpServerCfg.getIpAddress(), subIpList)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{SUBIPLIST});
        }
    }

    private boolean hasSameIpAddress(String ipAddress, List<IpSubConfig> subIpList) {
        LOGGER.debug("hasSameIpAddress start!!!");
        List<String> allIpAddress = new ArrayList<>();
        allIpAddress.add(ipAddress);
        allIpAddress.addAll(subIpList.stream().map(IpSubConfig::getSubIpAddress).collect(Collectors.toList()));
        HashSet<String> set = new HashSet<>(allIpAddress);
        return set.size() != allIpAddress.size();
    }

    /**
     * 验证网络VLAN id
     *
     * @param vlanId  vlanId
     * @param vlanIdMap vlanIdMap
     * @throws ValidatorException ValidatorException
     */
    private void validateNetworkVlanId(Integer vlanId, Map<Integer, String> vlanIdMap) throws ValidatorException {
        LOGGER.debug("validateNetworkVlanId start!!!");
        // The null check comes first, so the unboxing in the range check cannot fail.
        if (null == vlanId) {
            throw new ValidatorException("core.validator.network.config.vlanid.error.0304060012");
        }
        if (!isVlanIdForTerminalAccess(vlanId)) {
            throw new ValidatorException("core.validator.network.config.vlanid.not.for.terminal.0304060013");
        }
        // Duplicate VLANs are checked against the stored entries collected by initData.
        if (vlanIdMap.containsKey(vlanId)) {
            throw new ValidatorException("core.validator.network.config.vlanid.already.exist.0304060014");
        }
    }

    private boolean isVlanIdForTerminalAccess(Integer vlanId) {
        // The range is inclusive: 1 and 4094 pass, while 0 and 4095 fail.
        return vlanId >= 1 && vlanId <= INT_4094_VALUE;
    }

    /**
     * 校验名称
     *
     * @param name Name参数
     * @param nameMap 名称映射
     * @return 参数
     * @throws ValidatorException ValidatorException
     */
    private String validateNetworkName(String name, Map<String, String> nameMap)
            throws ValidatorException {
        LOGGER.debug("validateNetworkName start!!!");
        // The trimmed name must have 1 to 32 characters. For example, "  lab  " passes and is
        // returned as "lab".
        if (StringUtil.isTrimStrEmpty(name) || name.trim().length() > INT_32_VALUE) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"name"});
        }
        // The pattern and the duplicate lookup both use the trimmed name, matching how initData
        // keys stored names.
        Matcher matcher = CfgPatternConstants.PATTERN_NAME_DESCRIPTION.matcher(name.trim());
        if (!matcher.matches()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"name"});
        } else if (nameMap.containsKey(name.trim())) {
            throw new ValidatorException("core.validator.network.config.name.already.exist.0304060009");
        } else {
            return name.trim();
        }
    }

    private void validateMtu(int mtu) throws ValidatorException {
        // The bounds are inclusive: 128 and 9216 pass, while 127 and 9217 fail.
        if (mtu < 128 || mtu > 9216) {
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036", new String[]{"MTU"});
        }
    }
}
