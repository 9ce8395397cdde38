/*
 * Holds the shared keys, default value and data-interface class name used by the SSH first-enable
 * handler and its logging; the class only carries constants.
 */
package com.huawei.common.sshfirstenable;

/**
 * Common constants Class.
 */
public final class SSHFirstEnableConstants {
    /**
     * SSH_FIRST_ENABLE: SSHFirstEnable Name.
     */
    public static final String SSH_FIRST_ENABLE = "sshfirstenable";

    /**
     * SSH_FIRST_ENABLE_DEFAULT: SSHFirstEnable default value
     */
    public static final Boolean SSH_FIRST_ENABLE_DEFAULT = false;

    /**
     * Fully qualified name of the generated SshfirstenableBusiness interface, split across
     * concatenations; the handler's BusinessConfig annotation uses it as businessIdentify.
     */
    public static final String SSH_FIRST_ENABLE_FEATURE_PACKAGE_NAME =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sshfirstenable.rev180503"
                    + ".SshfirstenableBusiness";

    public static final String LOG_ERROR_MESSAGE_KEY = "log.operation.device.config.error.message";

    public static final String SSH_FIRST_ENABLE_UPDATE_OPERATION_KEY =
            "device.config.operation.key.sshfirstenable.update";

    public static final String SSH_FIRST_ENABLE_UPDATE_OBJECT_KEY = "log.operation.configframework.sshfirstenable" +
            ".object";

    /**
     * SSH_FIRST_ENABLE_SERVICE_NAME.
     */
    public static final String SSH_FIRST_ENABLE_SERVICE_NAME_KEY = "config.framework.log.service.name";

    /**
     * Private constructor, so the class is never instantiated.
     */
    private SSHFirstEnableConstants() {
    }
}
