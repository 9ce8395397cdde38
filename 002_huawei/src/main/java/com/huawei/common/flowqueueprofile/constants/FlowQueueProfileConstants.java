/*
 * Holds the fully qualified generated class name of FlowQueueProfileBusiness as a string constant.
 */
package com.huawei.common.flowqueueprofile.constants;

/**
 * FlowQueueProfileConstants.
 */
public final class FlowQueueProfileConstants {

    /**
     *      huawei:FlowQueueProfileBusiness.
     */
    public static final String FLOW_QUEUE_PROFILE_BUSINESS = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.FlowQueueProfileBusiness";

    /**
     * The private constructor keeps this constants holder from being instantiated.
     */
    private FlowQueueProfileConstants() {

    }
}
