package com.huawei.lsw.lswinterface.validator;

import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <功能描述> EthTrunkValidatorUtilHelper
 */
public final class EthTrunkValidatorUtilHelper {
    private static final Logger LOGGER = LoggerFactory.getLogger(EthTrunkValidatorUtilHelper.class);

    private EthTrunkValidatorUtilHelper() {
    }

    /**
     * validate in eth trunk
     *
     * @param ethTrunkMemberInterfaces the eth trunk member interfaces
     * @param inputInterfaceName the input interface name
     * @param ethTrunkMembers the eth trunk members
     * @throws BaseException the base exception
     */
    public static void validateInEthTrunk(Map<String, List<String>> ethTrunkMemberInterfaces,
        String inputInterfaceName, List<String> ethTrunkMembers) throws BaseException {
        LOGGER.debug("[EthTrunkValidatorUtil] validateInEthTrunk");
        // A member clashes only when it sits in the list of a different trunk; the trunk named
        // inputInterfaceName (matched ignoring case) may keep its own members, so resubmitting an
        // unchanged trunk passes. The first clash found throws.
        for (Map.Entry<String, List<String>> ethTrunkMemberEntry : ethTrunkMemberInterfaces.entrySet()) {
            for (String ethTrunkMember : ethTrunkMembers) {
                if (!ethTrunkMemberEntry.getKey().equalsIgnoreCase(inputInterfaceName)
                    && ethTrunkMemberEntry.getValue().contains(ethTrunkMember)) {
                    throw new ValidatorException("core.validator.network.lswinterface.other.eth.trunk.member.error"
                        + ".0x00f30088", new String[]{ethTrunkMember});
                }
            }
        }
    }

    /**
     * get eth trunk num
     *
     * @param numList the num list
     * @return eth trunk num
     * @throws BaseException base exception
     */
    public static int getEthTrunkNum(List<Integer> numList) throws BaseException {
        LOGGER.debug("[EthTrunkValidatorUtil] getEthTrunkNum");
        if (CollectionUtil.isCollectionEmpty(numList)) {
            // 如果eth-trunk列表为空，则分配最小的eth-trunk号
            return 1;
        }
        // Returns the lowest free number in 1..511, so gaps are reused: numList [1, 2, 4] gives 3.
        // The error is thrown only when every number from 1 to 511 is taken.
        for (int i = 1; i <= 511; i++) {
            if (!numList.contains(i)) {
                LOGGER.info("getEthTrunkNum: nextEthTrunkNum is {}", i);
                return i;
            }
        }
        LOGGER.error("The eth-trunk number exceed 511.");
        throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
            new String[]{"eth-trunk number", "512"});
    }
}
