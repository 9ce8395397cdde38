/*
 * Holds the message keys, counts and policy identifier shared by the anti-attack handler and its
 * logging. The string keys name log texts for the operation name, config details, create, modify,
 * failure detail, and enable and disable. The policy identifier is the same full YANG class name
 * used in the handler's annotation, and it is what site and template deletions pass to the
 * cleanup.
 */
package com.huawei.ap.apantiattack.constants;

/**
 * Ap Anti-attack Constants.
 *
 */
public class ApAntiAttackConstants {

    /**
     * Throwing here keeps the class from being instantiated even by subclasses, which the
     * protected constructor would otherwise allow.
     */
    protected ApAntiAttackConstants() {
        throw new UnsupportedOperationException();
    }

    /** 下发规则名称. */
    public static final String APANTIATTACK_LOG_OPERATION_NAME
            = "com.huawei.campus.acm.configpackage.apantiattack.log.name";

    /** 操作配置项. */
    public static final String APANTIATTACK_LOG_OPERATION_DETAIL_CONFIG
            = "com.huawei.campus.acm.configpackage.apantiattack.log.detail.config";

    /** 新建配置. */
    public static final String APANTIATTACK_LOG_OPERATION_DETAIL_CREATE
            = "com.huawei.campus.acm.configpackage.apantiattack.log.detail.create";

    /** 修改配置. */
    public static final String APANTIATTACK_LOG_OPERATION_DETAIL_MODIFY
            = "com.huawei.campus.acm.configpackage.apantiattack.log.detail.modify";

    /** 配置日志数量. */
    public static final int APANTIATTACK_CONFIG_LOG_SIZE = 8;

    /** 修改配置的参数个数。 */
    public static final int MODIFY_LOG_PARAM_NUM = 2;

    /** 配置失败的参数个数。 */
    public static final int CONFIG_FAIL_LOG_PARAM_NUM = 1;

    /** 配置失败时的具体组件日志。*/
    public static final String APANTIATTACK_LOG_OPERATION_FAIL_DETAIL_CONFIG
            = "com.huawei.campus.acm.configpackage.apantiattack.log.fail.detail.config";

    /** 使能. */
    public static final String LOG_TEXT_ENABLE
            = "com.huawei.campus.acm.configpackage.apantiattack.log.text.enable";

    /** 去使能. */
    public static final String LOG_TEXT_DISENABLE
            = "com.huawei.campus.acm.configpackage.apantiattack.log.text.disable";

    /**ApAttack POD的Yang文件全名*/
    public static final String POLICYIDENTIFIER_AP_ATTACK = "org.opendaylight.yang.gen.v1."
            + "com.huawei.campus.acm.deviceconfig.antiattack.rev160713.ApantiattackBusiness";
}
