/*
 * Checks LACP priority values set on member ports of Eth-Trunk interfaces against the interface
 * data stored before the new configuration is applied. validateEthernetLacp walks the new
 * interface entries and looks only at those carrying a priority. For each such entry,
 * validateIsMemberAndEthTrunkMode uses getMemberEthMap to map member names to the Eth-Trunk
 * holding them in the old data, and requires that trunk's work mode to be "lacp".
 * validateLacpPriorityRange then requires a value from 0 to 65535. The first failure ends
 * validation with a ValidatorException.
 */
package com.huawei.lsw.lswinterface.validator.lacp;

import com.huawei.lsw.lswinterface.model.InterfaceInfo;
import com.huawei.lsw.lswinterface.model.LswInterfaceConfig;
import com.huawei.lsw.lswinterface.model.LswInterfaceInfoConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * eth-trunk lacp口 member 级别 优先级配置校验工具类
 */
public final class LacpPriorityValidatorUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LacpPriorityValidatorUtil.class);
    /**
     * This prefix is matched case-sensitively against interface names to tell Eth-Trunk interfaces
     * apart from other interfaces.
     */
    private static final String ETHTRUNK = "Eth-Trunk";
    private static final LacpPriorityValidatorUtil INSTANCE = new LacpPriorityValidatorUtil();

    private LacpPriorityValidatorUtil() {
    }

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static LacpPriorityValidatorUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 校验eth-trunk lacp member 优先级配置
     *
     * @param oldConfig              下发配置前数据库配置
     * @param newIfInfoConfigList    下发配置参数
     * @throws ValidatorException 如果校验未通过则抛出此异常
     */
    public void validateEthernetLacp(DataObject oldConfig,
                                     List<LswInterfaceInfoConfig> newIfInfoConfigList) throws ValidatorException {
        // Entries are checked in list order, and the first failing one stops the loop.
        for (LswInterfaceInfoConfig lswInterfaceInfoConfig : newIfInfoConfigList) {
            LswInterfaceConfig lswInterfaceConfig = lswInterfaceInfoConfig.getLswInterfaceConfig();
            // Entries with no interface config or no priority value are skipped, so they never
            // need to be trunk members.
            if (!Optional.ofNullable(lswInterfaceConfig).map(LswInterfaceConfig::getLacpPriorityValue).isPresent()) {
                continue;
            }
            // 配置了优先级时 校验是否为成员口且所在ethtrunk的workMode为lacp
            validateIsMemberAndEthTrunkMode(oldConfig, lswInterfaceInfoConfig.getInterfaceInfo());
            // 配置了优先级时 校验优先级取值
            validateLacpPriorityRange(lswInterfaceConfig.getLacpPriorityValue());
        }
    }

    private void validateIsMemberAndEthTrunkMode(DataObject oldConfig, InterfaceInfo interfaceInfo) throws ValidatorException {
        // The member map is rebuilt from oldConfig for every entry that carries a priority.
        Map<String, LswInterface> memberEthMap = getMemberEthMap(oldConfig);
        String interfaceName = Optional.ofNullable(interfaceInfo)
                .map(InterfaceInfo::getInterfaceName)
                .orElse(null);
        LOGGER.info("[EthernetLacpValidatorUtil-validateIsMemberAndEthTrunkMode]"
                + "memberEthMap={}，interfaceName={}", memberEthMap, interfaceName);
        // A port that is not listed as a member, including one with a null interface name, gets a
        // null work mode. It then fails the same check as a member of a trunk whose mode is not
        // lacp.
        String workMode = Optional.ofNullable(memberEthMap.get(interfaceName))
                .map(LswInterface::getWorkMode)
                .orElse(null);
        if (!StringUtil.equal(workMode, "lacp")) {
            throw new ValidatorException("core.validator.network.lswinterface.lacppriorityvalue.precondition.error.0x00f30105");
        }
    }

    private void validateLacpPriorityRange(Integer lacpPriorityValue) throws ValidatorException {
        LOGGER.info("[EthernetLacpValidatorUtil-validateLacpPriorityRange]lacpPriorityValue={}", lacpPriorityValue);
        // The value is non-null here because entries without a priority were skipped. Values 0 and
        // 65535 pass, while -1 and 65536 fail.
        if (lacpPriorityValue < 0 || lacpPriorityValue > 65535) {
            throw new ValidatorException("core.validator.network.lswinterface.lacppriorityvalue.out.of.range.0x00f30106");
        }
    }

    private static Map<String, LswInterface> getMemberEthMap(DataObject oldConfig) {
        LOGGER.info("[EthTrunkValidatorUtil-getMemberEthMap]oldConfig={}", oldConfig);
        // Any other kind of old config gives an empty map, so every entry that carries a priority
        // then fails the membership check.
        if (!(oldConfig instanceof LswInterfacesBusiness)) {
            return new HashMap<>();
        }
        // key 为memberName value 为所在ethtrunk
        Map<String, LswInterface> resultMap = new HashMap<>();
        // A null interface list is treated as empty.
        List<LswInterface> lswInterfaces = Optional.ofNullable((LswInterfacesBusiness) oldConfig)
                .map(LswInterfacesBusiness::getLswInterface)
                .orElse(Collections.emptyList());
        for (LswInterface lswInterface : lswInterfaces) {
            if (isEthtrunkAndNotRemovedAndHasMember(lswInterface)) {
                // If one member name appears under several trunks, the trunk read last overwrites
                // the earlier entry.
                lswInterface.getInterfaceMembers()
                        .forEach(member -> resultMap.put(member, lswInterface));
            }
        }
        return resultMap;
    }

    private static boolean isEthtrunkAndNotRemovedAndHasMember(LswInterface lswInterface) {
        // A trunk counts only when its name starts with the prefix, its pending operation is not
        // Remove, and it lists at least one member. Trunks being removed therefore contribute no
        // members, and a null name never matches.
        return StringUtils.startsWith(lswInterface.getInterfaceName(), ETHTRUNK)
                && !Objects.equals(lswInterface.getOperation(), OperationBase.Remove)
                && CollectionUtils.isNotEmpty(lswInterface.getInterfaceMembers());
    }
}
