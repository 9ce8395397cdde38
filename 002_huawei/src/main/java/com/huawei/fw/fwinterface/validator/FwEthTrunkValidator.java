/*
 * Checks firewall Eth-Trunk create and update requests before they are applied, throwing a
 * ValidatorException with a message code at the first rule broken. Both public entry points read
 * the existing trunk-to-members map from the business data. They then check the requested members
 * for count, name, static IP, heartbeat and uplink use and port type, and make sure no member
 * already sits in another trunk. Last, they normalize and check the shared interface config in
 * place. Creation also picks or checks a trunk number in 0 to 63 and writes the resolved name back
 * into the request, while the member-level check copies link type and VLANs from the owning trunk
 * onto the new config.
 */
package com.huawei.fw.fwinterface.validator;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.common.uplinkmng.model.UplinkPort;
import com.huawei.common.uplinkmng.model.UplinkPortInfo;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwhrp.utils.FwHrpUtils;
import com.huawei.fw.fwinterface.FwEthTrunkUtil;
import com.huawei.fw.fwinterface.FwInterfaceUtil;
import com.huawei.fw.fwinterface.model.FwInterfaceConfig;
import com.huawei.fw.fwinterface.model.FwInterfacesConfig;
import com.huawei.fw.fwinterface.model.InterfaceInfo;
import com.huawei.lsw.lswinterface.util.LswInterfaceCommonUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.FwInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.fw.interfaces.business.FwInterface;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 数据校验类
 *
 */
public final class FwEthTrunkValidator {

    private static final Logger LOGGER = LoggerFactory.getLogger(FwEthTrunkValidator.class);

    /**
     * Holds only static methods; the private constructor keeps the class from being instantiated.
     */
    private FwEthTrunkValidator() {

    }

    /**
     * FW创建eth-trunk数据校验
     *
     * @param newFwInterfacesConfig FW的信息
     * @param defaultConfigs 默认接口配置
     * @param fwInterfacesBusiness Fw接口信息
     * @param tenantId 租户ID
     * @throws BaseException 验证器通用异常
     */
    public static void validatorCreateFwEthTrunk(FwInterfacesConfig newFwInterfacesConfig,
        List<DefaultInterfaceConfigsDto> defaultConfigs, FwInterfacesBusiness fwInterfacesBusiness, String tenantId)
        throws BaseException {
        // 1.检查输入参数：一次只能创建一个eth-trunk
        if (1 != newFwInterfacesConfig.getInterfaceInfoList().size()
            || newFwInterfacesConfig.getInterfaceInfoList().get(0) == null) {
            // Anything but exactly one non-null entry is rejected; an empty list fails the size
            // test, so get(0) is never reached on it.
            LOGGER.error("validatorCreateFwEthTrunk: can only create one eth-trunk port one time.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"interfaceInfoList"});
        }

        // 2.获取当前Firewall上存在的Eth-Trunk口与其Member口的Map
        Map<String, List<String>> ethTrunkMemsMap = FwEthTrunkUtil.getEthTrunkMemsMap(fwInterfacesBusiness);

        // 3.判断eth-trunk是否存在
        // 存在则包含原有成员口
        // 不存在就获取下一个Eth-Trunk口名称
        InterfaceInfo interfaceInfo = newFwInterfacesConfig.getInterfaceInfoList().get(0);
        // The member list is checked before the name is resolved, so a bad member fails even when
        // the requested name would also be rejected.
        List<String> interfaceMemberList = interfaceInfo.getInterfaceMemberList();

        // 校验下interfceMemberList是否合法
        validateEthTrunkMemberInterface(interfaceMemberList, defaultConfigs, fwInterfacesBusiness,
            newFwInterfacesConfig.getFwInterfaceConfig().getDeviceId(), tenantId);

        // The map lookup is an exact, case-sensitive key match. A name that already exists makes
        // create act as an extension that must keep every current member: existing [A, B] with
        // requested [A, C] fails because B is missing.
        String interfaceName = interfaceInfo.getInterfaceName();
        if (ethTrunkMemsMap.containsKey(interfaceName)) {
            List<String> oldMembers = ethTrunkMemsMap.get(interfaceName);
            if (!interfaceMemberList.containsAll(oldMembers)) {
                throw new ValidatorException("core.validator.network.lswinterface.ethtrunk.existed.error.0x00f30108",
                    new String[] {interfaceName});
            }
        } else {
            // For a new trunk the number is resolved and the name is written back into
            // interfaceInfo, so the later checks and the caller see the normalized name; an empty
            // name with 0 and 1 taken becomes Eth-Trunk2.
            Integer nextEthTrunkNum = getNextEthTrunkNum(ethTrunkMemsMap.keySet(), interfaceInfo.getInterfaceName());
            interfaceInfo.setInterfaceName("Eth-Trunk" + nextEthTrunkNum);
        }

        // 4.判断即将创建的eth-trunk的成员口是否会存在于其他的eth-trunk中
        validateInOtherEthTrunk(ethTrunkMemsMap, interfaceInfo.getInterfaceName(), interfaceMemberList);

        // Runs only after all member and name checks pass, and it changes the shared config in
        // place.
        validateFwInterfaceConfig(newFwInterfacesConfig, tenantId);
    }

    /**
     * Normalizes the common config in place. The description is replaced by whatever the
     * description validator returns, and a missing enable flag becomes true, so only an explicit
     * false disables. Link type and zone are then checked against the tenant.
     */
    private static void validateFwInterfaceConfig(FwInterfacesConfig newFwInterfacesConfig, String tenantId)
        throws ValidatorException {
        FwInterfaceConfig newConfig = newFwInterfacesConfig.getFwInterfaceConfig();
        newConfig.setDescription(FwInterfaceValidator.getInstance().validateDescription(newConfig.getDescription()));
        newConfig.setEnable(newConfig.getEnable() == null || newConfig.getEnable());

        FwInterfaceValidator.getInstance().validateLinkType(newConfig);
        FwInterfaceValidator.getInstance().validateZone(newConfig, tenantId);
    }

    /**
     * 验证eth-trunk成员口
     *
     * @param interfaceMemberList interfaceMemberList
     * @param defaultConfigs 默认接口配置
     * @param fwInterfacesBusiness fw接口信息
     * @param deviceId 设备ID
     * @param tenantId 租户ID
     * @throws ValidatorException ValidatorException
     * @throws BusinessException BusinessException
     */
    private static void validateEthTrunkMemberInterface(List<String> interfaceMemberList,
        List<DefaultInterfaceConfigsDto> defaultConfigs, FwInterfacesBusiness fwInterfacesBusiness, String deviceId,
        String tenantId) throws ValidatorException, BusinessException {
        // A null or empty member list is rejected here, because the loop below would pass it
        // without any check.
        if (CollectionUtil.isCollectionEmpty(interfaceMemberList)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"interfaceMemberList"});
        }

        // At most eight members are allowed: a list of 8 passes and a list of 9 fails.
        if (interfaceMemberList.size() > 8) {
            LOGGER.error("fw eth-trunk member interface size = {} error max size is 8", interfaceMemberList.size());
            throw new ValidatorException("core.validator.network.fw.ethtrunk.member.interface.max.size.error.0304190027");
        }

        // The lookups are built once before the loop: the name-to-default-config map for name
        // checks, the device's heartbeat interfaces, the uplink interface names and the interfaces
        // that carry static IPs.
        Map<String, DefaultInterfaceConfigsDto> nameDefIfMap =
            FwInterfaceValidator.getInstance().getIfNameAndDefConfigMap(defaultConfigs);

        List<String> heartIfNames = FwHrpUtils.getHeartIfByDeviceId(deviceId, tenantId);

        List<String> upLinkPortList = new ArrayList<>();
        // Uplink interface names are collected into a plain list, so the membership test below
        // matches by exact name.
        UplinkPort uplinkPort = FwInterfaceUtil.getUplinkPort(deviceId, CommonUtil.getDeviceEntity(deviceId));
        List<UplinkPortInfo> uplinkPortInfoList = uplinkPort.getUplinkPortInfoList();
        for (UplinkPortInfo uplinkPortInfo : uplinkPortInfoList) {
            upLinkPortList.add(uplinkPortInfo.getIfName());
        }

        List<String> staticIpIntfs = FwInterfaceValidator.getInstance().getStaticIpIntfs(fwInterfacesBusiness);

        // Members are checked in order and the first failure stops the loop. Name validation comes
        // first, so an unknown name fails before the static IP or role checks.
        for (String interfaceMemberName : interfaceMemberList) {
            FwInterfaceValidator.getInstance().validateInterfaceName(interfaceMemberName, nameDefIfMap);

            // A member that already has a static IP interface config is refused.
            if (staticIpIntfs.contains(interfaceMemberName)) {
                throw new ValidatorException("core.validator.network.fwinterface.manage.config.error.0304190026");
            }

            if (heartIfNames.contains(interfaceMemberName) || upLinkPortList.contains(interfaceMemberName)) {
                // 心跳口和上联口不能够纳入eth-trunk
                throw new ValidatorException("core.validator.network.fwinterface.add.to.ethtrunk.error.0304190028");
            }
        }
        // The whole list goes to the port-type check only after every member has passed
        // individually.
        LswInterfaceCommonUtil.isSamePortType(interfaceMemberList);
    }

    /**
     * Fails if any requested member already belongs to a trunk other than the target. The target's
     * own entry is skipped by a case-insensitive name match, so members it already owns are
     * allowed. Example: Eth-Trunk1 holds GE1/0/1 and a request for Eth-Trunk2 lists GE1/0/1, which
     * throws naming GE1/0/1.
     */
    private static void validateInOtherEthTrunk(Map<String, List<String>> ethTrunkMemberInterfaces,
        String inputInterfaceName, List<String> ethTrunkMembers) throws BaseException {
        LOGGER.info("[FwEtTrunkValidator] validateInOtherEthTrunk");

        for (Map.Entry<String, List<String>> ethTrunkMemberEntry : ethTrunkMemberInterfaces.entrySet()) {
            for (String ethTrunkMember : ethTrunkMembers) {
                if (!ethTrunkMemberEntry.getKey().equalsIgnoreCase(inputInterfaceName)
                    && ethTrunkMemberEntry.getValue().contains(ethTrunkMember)) {
                    throw new ValidatorException(
                        "core.validator.network.lswinterface.other.eth.trunk.member.error.0x00f30088",
                        new String[] {ethTrunkMember});
                }
            }
        }
    }

    /**
     * 修改Eth-Trunk时的数据校验
     *
     * @param newFwInterfacesConfig 新的FW信息
     * @param defaultConfigs 默认的配置信息
     * @param fwInterfacesBusiness Fw接口实体
     * @param tenantId 租户ID
     * @throws BaseException 验证器通用异常
     */
    public static void validatorUpdateFwEthTrunk(FwInterfacesConfig newFwInterfacesConfig,
        List<DefaultInterfaceConfigsDto> defaultConfigs, FwInterfacesBusiness fwInterfacesBusiness, String tenantId)
        throws BaseException {
        LOGGER.info("validatorUpdateFwEthTrunk start.");

        Map<String, List<String>> ethTrunkMemsMap = FwEthTrunkUtil.getEthTrunkMemsMap(fwInterfacesBusiness);

        // 判断传入的Eth-Trunk是否包含了原有的所有Eth-Trunk的成员口
        InterfaceInfo interfaceInfo = newFwInterfacesConfig.getInterfaceInfoList().get(0);

        List<String> interfaceMemberList = interfaceInfo.getInterfaceMemberList();

        // Update keeps the given name unchanged; it must already be a key of the map, which
        // validateContainsOldMember enforces by failing on a missing or empty member list.
        String interfaceName = interfaceInfo.getInterfaceName();

        // 1.1 判断修改时所传入的的Eth-trunk包含了原先Eth-Trunk的所有成员口
        validateContainsOldMember(ethTrunkMemsMap, interfaceName, interfaceMemberList);

        // Member checks run after the old-member check, so a request that drops an existing member
        // fails with that specific error first.
        validateEthTrunkMemberInterface(interfaceMemberList, defaultConfigs, fwInterfacesBusiness,
            newFwInterfacesConfig.getFwInterfaceConfig().getDeviceId(), tenantId);

        // 2.判断成员口是否已在其他eth-trunk中
        validateInOtherEthTrunk(ethTrunkMemsMap, interfaceInfo.getInterfaceName(), interfaceMemberList);

        validateFwInterfaceConfig(newFwInterfacesConfig, tenantId);
    }

    /**
     * Looks up the current members by exact name; an unknown trunk and a trunk with no members
     * both report data not found. Each old member must appear in the new list: old [A, B] with new
     * [A] throws, naming B and the trunk.
     */
    private static void validateContainsOldMember(Map<String, List<String>> ethTrunkMemsMap, String interfaceName,
        List<String> interfaceMemberList) throws ValidatorException {
        List<String> oldEthTrunkMembers = ethTrunkMemsMap.get(interfaceName);

        if (CollectionUtil.isCollectionEmpty(oldEthTrunkMembers)) {
            LOGGER.error("the eth-trunk {} members is null", CommonEncodeForLog.commonEncodeForLog(interfaceName));
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[] {interfaceName});
        }

        for (String oldMember : oldEthTrunkMembers) {
            if (!interfaceMemberList.contains(oldMember)) {
                throw new ValidatorException(
                    "core.validator.network.lswinterface.not.contain.exist.member.error.0x00f30086",
                    new String[] {oldMember, interfaceName});
            }
        }
    }

    /**
     * An empty name gets the lowest free number. Otherwise the name must be Eth-Trunk followed by
     * a non-negative integer that is unused and within 0 to 63, and that number is returned
     * unchanged.
     */
    private static int getNextEthTrunkNum(Set<String> ethTrunkNameList, String inputInterfaceName)
        throws BaseException {
        LOGGER.info("[FwEtTrunkValidator] getNextEthTrunkNum");
        List<Integer> numList = getOldEthTrunkNum(ethTrunkNameList);
        int nextEthTrunkNum;
        if (StringUtil.isStringEmpty(inputInterfaceName)) {
            nextEthTrunkNum = getEthTrunkNum(numList);
        } else {
            // The prefix test is case-sensitive, so eth-trunk1 is rejected.
            if (!inputInterfaceName.startsWith("Eth-Trunk")) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"interfaceName"});
            }
            // Nine is the length of the prefix Eth-Trunk, so Eth-Trunk12 leaves 12.
            String num = inputInterfaceName.substring(9);
            if (!StringUtil.isNonNegativeInteger(num)) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"interfaceName"});
            }
            // Eth-Trunk64 then fails the range test, and a number already in use fails even when
            // it is in range.
            int inputNum = Integer.parseInt(num);
            if (!isNumLegal(inputNum, numList)) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"interfaceName"});
            }
            nextEthTrunkNum = inputNum;
        }
        return nextEthTrunkNum;
    }

    /**
     * A number is legal only when it is unused and between 0 and 63 inclusive.
     */
    private static boolean isNumLegal(int inputNum, List<Integer> numList) {
        LOGGER.info("[FwEtTrunkValidator] isNumLegal");
        return !numList.contains(inputNum)
            && inputNum >= 0
            && inputNum <= 63;
    }

    /**
     * A null or empty set gives an empty list. Otherwise each key has its first nine characters
     * dropped, so every key is expected to be Eth-Trunk plus digits; any other form makes parseInt
     * throw NumberFormatException.
     */
    private static List<Integer> getOldEthTrunkNum(Set<String> ethTrunkNameList) {
        LOGGER.info("[FwEtTrunkValidator] getOldEthTrunkNum");
        List<Integer> numList = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(ethTrunkNameList)) {
            return numList;
        }
        for (String ethTrunkName : ethTrunkNameList) {
            numList.add(Integer.parseInt(ethTrunkName.substring(9)));
        }
        return numList;
    }

    /**
     * Scans 0 to 63 and returns the first number not in the list; an empty list returns 0
     * directly. Example: [0, 1, 3] returns 2. When all 64 numbers are taken, the loop reaches the
     * i == 63 branch, which is entered only if 63 is also in use, and throws.
     */
    private static int getEthTrunkNum(List<Integer> numList) throws BaseException {
        LOGGER.info("[FwEtTrunkValidator] getEthTrunkNum");

        if (CollectionUtil.isCollectionEmpty(numList)) {
            return 0;
        }

        int nextEthTrunkNum = 0;
        for (int i = 0; i <= 63; i++) {
            if (!numList.contains(i)) {
                nextEthTrunkNum = i;
                break;
            } else if (i == 63) {
                // 0到63的eth-trunk编号已全部占用
                LOGGER.error("The eth-trunk number exceed 63.");
                throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                    new String[] {"eth-trunk number", "63"});
            }
        }
        LOGGER.info("getEthTrunkNum: nextEthTrunkNum is {}", nextEthTrunkNum);
        return nextEthTrunkNum;
    }

    /**
     * validateFwEthTrunkMember
     *
     * @param body body
     * @param fwInterfacesBusiness fwInterfacesBusiness
     * @param newConfig newConfig
     * @throws ValidatorException ValidatorException
     */
    public static void validateFwEthTrunkMember(FwInterfacesConfig body, FwInterfacesBusiness fwInterfacesBusiness,
        FwInterfaceConfig newConfig) throws ValidatorException {
        // Maps each member interface name to the trunk that owns it; it is used both to check each
        // entry and to copy the trunk's settings.
        Map<String, FwInterface> memberAndEthTrunkMap =
            FwEthTrunkUtil.getMemberAndEthTrunkMap(fwInterfacesBusiness);
        // Every entry must name an interface that is already a trunk member, otherwise the call
        // fails with that name.
        for (InterfaceInfo interfaceInfo : body.getInterfaceInfoList()) {
            if (!memberAndEthTrunkMap.containsKey(interfaceInfo.getInterfaceName())) {
                LOGGER.error("{} is not eth trunk member", interfaceInfo.getInterfaceName());
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {interfaceInfo.getInterfaceName()});
            }
            FwInterface fwInterface = memberAndEthTrunkMap.get(interfaceInfo.getInterfaceName());
            // A trunk with a null enable flag counts as enabled. If the trunk is disabled, a new
            // config that would enable the member (true or unset) is refused: trunk false with
            // member null throws, while member false passes.
            boolean ethTrunkAdministrativeStatus = fwInterface.isEnable() == null || fwInterface.isEnable();
            if (!ethTrunkAdministrativeStatus && (newConfig.getEnable() == null || newConfig.getEnable())) {
                throw new ValidatorException("core.validator.network.lswinterface.administrativestatus.error.0304200011");
            }

            // 成员口沿用所属eth-trunk的链路类型和VLAN配置
            newConfig.setLinkType(fwInterface.getLinkType());
            // These values are written onto the single newConfig on each pass, so with several
            // entries the last entry's trunk wins.
            newConfig.setDefaultVlan(fwInterface.getDefalutVlan());
            newConfig.setTrunkVlan(fwInterface.getTrunkVlan());
        }
    }
}
