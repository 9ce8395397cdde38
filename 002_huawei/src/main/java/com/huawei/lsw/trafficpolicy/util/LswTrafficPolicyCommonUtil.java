/*
 * Converts the LswtrafficPolicies device model into the LswTrafficPolicyListConfig view and drops
 * entries whose operation is Remove. A null input gives an empty output object, and a null or
 * empty policy list leaves the output list null. A non-empty list of only removed entries gives an
 * empty list.
 */
package com.huawei.lsw.trafficpolicy.util;

import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.trafficpolicy.model.LswTrafficPolicyConfig;
import com.huawei.lsw.trafficpolicy.model.LswTrafficPolicyListConfig;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.LswtrafficPolicies;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.LswtrafficPolicyBusiness;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 交换机流策略配置的utils
 *
 */
public final class LswTrafficPolicyCommonUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswTrafficPolicyCommonUtil.class);

    private LswTrafficPolicyCommonUtil() {
    }

    /**
     * 获取流策略的config信息
     * @param lswtrafficPolicies LswtrafficPolicies
     * @return LswTrafficPolicyListConfig
     */
    public static LswTrafficPolicyListConfig getLswTrafficPolicyConfig(LswtrafficPolicies lswtrafficPolicies) {
        LswTrafficPolicyListConfig output = new LswTrafficPolicyListConfig();
        if (null == lswtrafficPolicies) {
            return output;
        }
        // Receives null when the business list is null or empty, so callers must not assume a
        // list.
        output.setLswTrafficPolicyList(convertLswTrafficPolicyConfig(lswtrafficPolicies
            .getLswtrafficPolicyBusiness()));
        return output;
    }

    private static List<LswTrafficPolicyConfig> convertLswTrafficPolicyConfig(List<LswtrafficPolicyBusiness> policies) {
        if (CollectionUtil.isCollectionEmpty(policies)) {
            LOGGER.warn("fwnetworks list is empty.");
            return null;
        }

        List<LswTrafficPolicyConfig> lswTrafficPolicyConfigList = new ArrayList<>();
        LswTrafficPolicyConfig lswTrafficPolicyConfig = null;
        for (LswtrafficPolicyBusiness policy : policies) {
            // Entries marked Remove are pending deletion and are left out, while the others keep
            // their order.
            if (OperationBase.Remove.equals(policy.getOperationType())) {
                continue;
            }
            lswTrafficPolicyConfig = new LswTrafficPolicyConfig(policy);
            lswTrafficPolicyConfigList.add(lswTrafficPolicyConfig);
        }
        return lswTrafficPolicyConfigList;
    }
}
