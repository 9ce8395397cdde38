/*
 * Validates the trust setting on interface configs. validateTrustByName checks each non-null trust
 * value against the set from LswInterfaceConstants. validateTrustByRule rejects a trust value on
 * any interface that is a member of an Eth-Trunk in the old configuration. Both skip an empty
 * request, and a config with no trust value passes both. Reads go through Optional chains, so a
 * null config, inner object or name yields null instead of failing.
 */
package com.huawei.lsw.lswinterface.validator;

import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswinterface.constants.LswInterfaceConstants;
import com.huawei.lsw.lswinterface.model.InterfaceInfo;
import com.huawei.lsw.lswinterface.model.LswInterfaceConfig;
import com.huawei.lsw.lswinterface.model.LswInterfaceInfoConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * <功能描述> LswInterfaceTrustValidatorUtil
 */
public final class LswInterfaceTrustValidatorUtil {
    /**
     * Name prefix that marks an interface in the old configuration as an Eth-Trunk.
     */
    private static final String ETHTRUNK = "Eth-Trunk";

    private LswInterfaceTrustValidatorUtil() {
    }

    /**
     * validateTrustByName
     *
     * @param interfaceInfoConfigList interface info list
     * @throws ValidatorException Validator exception
     */
    public static void validateTrustByName(List<LswInterfaceInfoConfig> interfaceInfoConfigList)
        throws ValidatorException {
        if (CollectionUtil.isCollectionEmpty(interfaceInfoConfigList)) {
            return;
        }
        for (LswInterfaceInfoConfig lswInterfaceInfoConfig : interfaceInfoConfigList) {
            String trust = getInterfaceTrust(lswInterfaceInfoConfig);
            // Only a supplied trust value is checked; null means the field is not being set.
            if (null != trust && !LswInterfaceConstants.getTrustSet().contains(trust)) {
                throw new ValidatorException(
                    "core.validator.network.lswinterface.not.contain.exist.trust.error.0x00f3010d");
            }
        }
    }

    /**
     * validateTrustByRule
     *
     * @param interfaceInfoConfigList interface info list
     * @param oldConfig old config data object
     * @throws ValidatorException Validator exception
     */
    public static void validateTrustByRule(List<LswInterfaceInfoConfig> interfaceInfoConfigList,
        DataObject oldConfig) throws ValidatorException {
        // A null old config, or one of another type, fails the instanceof test, so no membership
        // rule applies.
        if (CollectionUtil.isCollectionEmpty(interfaceInfoConfigList)
            || !(oldConfig instanceof LswInterfacesBusiness)) {
            return;
        }
        // Membership comes only from the old configuration, so trunk members added in the same
        // request are not considered here.
        Set<String> curEthTrunkMember = getEthTrunkMember((LswInterfacesBusiness) oldConfig);
        for (LswInterfaceInfoConfig lswIfInfoConfig : interfaceInfoConfigList) {
            String trust = getInterfaceTrust(lswIfInfoConfig);
            String interfaceName = getInterfaceName(lswIfInfoConfig);
            // Example: if an Eth-Trunk in the old config lists interface X as a member, a request
            // setting any trust on X fails, even with a value that validateTrustByName accepts.
            if (trust != null && curEthTrunkMember.contains(interfaceName)) {
                throw new ValidatorException(
                    "core.validator.network.lswinterface.cannot.config.member.interface.error.0x00f3010e");
            }
        }
    }

    private static Set<String> getEthTrunkMember(LswInterfacesBusiness oldConfig) {
        Set<String> ethTrunkMenberSet = new HashSet<>();
        // A null interface list is treated as empty, and a member listed under several trunks
        // appears once in the set.
        List<LswInterface> lswInterfaces =
            Optional.ofNullable(oldConfig).map(LswInterfacesBusiness::getLswInterface).orElse(Collections.emptyList());
        for (LswInterface lswInterface : lswInterfaces) {
            if (isEthtrunkAndNotRemovedAndHasMember(lswInterface)) {
                lswInterface.getInterfaceMembers().forEach(
                    member -> ethTrunkMenberSet.add(member)
                );
            }
        }
        return ethTrunkMenberSet;
    }

    // Eth-Trunk开头,不是删除操作,并且有成员
    private static boolean isEthtrunkAndNotRemovedAndHasMember(LswInterface lswInterface) {
        // startsWith returns false for a null name, so an unnamed interface is not counted. A
        // trunk marked Remove is skipped, so its members may take a trust value.
        return StringUtils.startsWith(lswInterface.getInterfaceName(), ETHTRUNK)
            && !Objects
            .equals(lswInterface.getOperation(), OperationBase.Remove)
            && CollectionUtils.isNotEmpty(lswInterface.getInterfaceMembers());
    }

    /**
     * Yields null when the config, its LswInterfaceConfig or the trust is missing, and both
     * validators treat that as no trust setting.
     */
    private static String getInterfaceTrust(LswInterfaceInfoConfig lswIfInfoConfig) {
        return Optional.ofNullable(lswIfInfoConfig)
            .map(LswInterfaceInfoConfig::getLswInterfaceConfig)
            .map(LswInterfaceConfig::getTrust)
            .orElse(null);
    }

    /**
     * Yields null when any level is missing, and a null name matches no member in the set.
     */
    private static String getInterfaceName(LswInterfaceInfoConfig lswIfInfoConfig) {
        return Optional.ofNullable(lswIfInfoConfig)
            .map(LswInterfaceInfoConfig::getInterfaceInfo)
            .map(InterfaceInfo::getInterfaceName)
            .orElse(null);
    }
}
