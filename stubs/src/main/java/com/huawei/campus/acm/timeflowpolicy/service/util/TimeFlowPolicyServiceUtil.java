package com.huawei.campus.acm.timeflowpolicy.service.util;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the time-flow policy service's clean-up of deleted policies: the references to them
 * and their usage statistics live in that service, which is not here, so this only records the request
 */
public final class TimeFlowPolicyServiceUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(TimeFlowPolicyServiceUtil.class);

    private TimeFlowPolicyServiceUtil() {
    }

    public static void removeRefAndTimeFlowSt(List<String> timeFlowIds, List<String> policyIds,
        List<String> statisticsIds) {
        LOGGER.info("time-flow policies {} removed with policies {} and statistics {}", timeFlowIds, policyIds,
            statisticsIds);
    }
}
