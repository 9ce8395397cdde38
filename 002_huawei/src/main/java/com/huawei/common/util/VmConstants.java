/*
 * Holds the shared codes for VM handling: action and status strings, install positions, integer
 * codes for config operations (0–5) and config states (0, 1, 3, 4), device status codes, and
 * message keys for the operation log. The six VM_CONFIG_OPERATION_* strings are looked up once
 * through MessageUtil.getMessage when the class is initialized, so their text stays whatever that
 * call returned at that moment. String and int literals are compile-time constants that Java
 * inlines into callers, so reading only those does not initialize the class or run the lookups.
 * The log keys are kept as raw keys and are not resolved here.
 */
package com.huawei.common.util;

import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;

/**
 * VM常量
 */
public final class VmConstants {
    /**
     * 安装
     */
    public static final String VM_ACTION_INSTALL = "Install";

    /**
     * 卸载
     */
    public static final String VM_ACTION_UNINSTALL = "Uninstall";

    /**
     * 重新分配资源
     */
    public static final String VM_ACTION_RESIZE = "Resize";

    /**
     * 操作状态
     */
    public static final String VM_ACTION_OPERATE = "OperateStatus";

    /**
     * 停用
     */
    public static final String VM_STATUS_SUSPEND = "Suspend";

    /**
     * 启用
     */
    public static final String VM_STATUS_ACTIVE = "Active";

    /**
     * 暂停
     */
    public static final String VM_STATUS_PAUSE = "Pause";

    /**
     * vm安装位置1
     */
    public static final String VM_INSTALL_POSITION_ONE = "1";

    /**
     * vm安装位置2
     */
    public static final String VM_INSTALL_POSITION_TWO = "2";

    /**
     * 配置安装
     */
    public static final int VM_CONFIG_OPERATION_INSTALL_INT = 0;

    /**
     * 卸载
     */
    public static final int VM_CONFIG_OPERATION_UNINSTALL_INT = 1;

    /**
     * 重新分配资源
     */
    public static final int VM_CONFIG_OPERATION_RESIZE_INT = 2;

    /**
     * 启用
     */
    public static final int VM_CONFIG_OPERATION_ACTIVE_INT = 3;

    /**
     * 停用
     */
    public static final int VM_CONFIG_OPERATION_SUSPEND_INT = 4;

    /**
     * 暂停
     */
    public static final int VM_CONFIG_OPERATION_PAUSE_INT = 5;

    /**
     * vm配置状态-成功
     */
    public static final int VM_CONFIG_STATE_SUCCESS = 0;

    /**
     * vm配置状态-警告
     */
    public static final int VM_CONFIG_STATE_ALARM = 1;

    /**
     * vm配置状态-失败
     */
    public static final int VM_CONFIG_STATE_FAILED = 3;

    /**
     * vm配置状态-下发中
     */
    public static final int VM_CONFIG_STATE_DEPLOYING = 4;

    /**
     * 配置安装
     */
    public static final String VM_CONFIG_OPERATION_INSTALL = MessageUtil.getMessage("vm.handler.config.operation.install");

    /**
     * 配置卸载
     */
    public static final String VM_CONFIG_OPERATION_UNINSTALL = MessageUtil
            .getMessage("vm.handler.config.operation.unistall");

    /**
     * 配置重新分配资源
     */
    public static final String VM_CONFIG_OPERATION_RESIZE = MessageUtil
            .getMessage("vm.handler.config.operation.resize");

    /**
     * 配置启用
     */
    public static final String VM_CONFIG_OPERATION_ACTIVE = MessageUtil
            .getMessage("vm.handler.config.operation.active");

    /**
     * 配置停用
     */
    public static final String VM_CONFIG_OPERATION_SUSPEND = MessageUtil
            .getMessage("vm.handler.config.operation.suspend");

    /**
     * 配置暂停
     */
    public static final String VM_CONFIG_OPERATION_PAUSE = MessageUtil
            .getMessage("vm.handler.config.operation.pause");

    /**
     * DEVICE_STATUS_OFFLINE
     */
    public static final int DEVICE_STATUS_OFFLINE = 3;

    /**
     * DEVICE_STATUS_UNREGISTERED
     */
    public static final int DEVICE_STATUS_UNREGISTERED = 4;

    /**
     * 空格
     */
    public static final String SEPARATOR_BLANK = " ";

    /**
     * 操作日志 应用包 vm操作配置 name
     **/
    public static final String VM_LOG_OPERATION_NAME =
            "com.huawei.campus.acm.configpackage.vm.log.name";

    /**
     * 操作日志 应用包 vm操作配置 detail.create
     **/
    public static final String VM_LOG_OPERATION_DETAIL_CREATE =
            "com.huawei.campus.acm.configpackage.vm.log.detail.create";

    /**
     * 操作日志 应用包 vm操作配置 fail.detail
     **/
    public static final String VM_LOG_OPERATION_FAIL_DETAIL =
            "com.huawei.campus.acm.configpackage.vm.log.fail.detail";

    /**
     * 操作日志 应用包 vm操作配置 detail.vm.name
     **/
    public static final String VM_LOG_OPERATION_DETAIL_VM_NAME =
            "com.huawei.campus.acm.configpackage.vm.log.detail.vm.name";

    /**
     * 操作日志 应用包 vm操作配置 detail.app.name
     **/
    public static final String VM_LOG_OPERATION_DETAIL_APP_NAME =
            "com.huawei.campus.acm.configpackage.vm.log.detail.app.name";

    /**
     * 操作日志 应用包 vm操作配置 detail.action.install
     **/
    public static final String VM_LOG_OPERATION_DETAIL_ACTION_INSTALL =
            "com.huawei.campus.acm.configpackage.vm.log.detail.action.install";

    /**
     * 操作日志 应用包 vm操作配置 detail.action.uninstall
     **/
    public static final String VM_LOG_OPERATION_DETAIL_ACTION_UNINSTALL =
            "com.huawei.campus.acm.configpackage.vm.log.detail.action.uninstall";

    /**
     * 操作日志 应用包 vm操作配置 detail.action.resize
     **/
    public static final String VM_LOG_OPERATION_DETAIL_ACTION_RESIZE =
            "com.huawei.campus.acm.configpackage.vm.log.detail.action.resize";

    /**
     * 操作日志 应用包 vm操作配置 detail.action.active
     **/
    public static final String VM_LOG_OPERATION_DETAIL_ACTION_ACTIVE =
            "com.huawei.campus.acm.configpackage.vm.log.detail.action.active";

    /**
     * 操作日志 应用包 vm操作配置 detail.action.suspend
     **/
    public static final String VM_LOG_OPERATION_DETAIL_ACTION_SUSPEND =
            "com.huawei.campus.acm.configpackage.vm.log.detail.action.suspend";

    /**
     * 操作日志 应用包 vm操作配置 detail.action.pause
     **/
    public static final String VM_LOG_OPERATION_DETAIL_ACTION_PAUSE =
            "com.huawei.campus.acm.configpackage.vm.log.detail.action.pause";

    /**
     * 操作日志 应用包 vm操作配置 install.success.detail
     **/
    public static final String VM_LOG_OPERATION_SUCCESS_INSTALL_DETAIL =
            "com.huawei.campus.acm.configpackage.vm.log.install.success.detail";

    /**
     * 操作日志 应用包 vm操作配置 uninstall.success.detail
     **/
    public static final String VM_LOG_OPERATION_SUCCESS_UNINSTALL_DETAIL =
            "com.huawei.campus.acm.configpackage.vm.log.uninstall.success.detail";

    /**
     * 操作日志 应用包 vm操作配置 resize.success.detail
     **/
    public static final String VM_LOG_OPERATION_SUCCESS_RESIZE_DETAIL =
            "com.huawei.campus.acm.configpackage.vm.log.resize.success.detail";

    /**
     * 操作日志 应用包 vm操作配置 active.success.detail
     **/
    public static final String VM_LOG_OPERATION_SUCCESS_ACTIVE_DETAIL =
            "com.huawei.campus.acm.configpackage.vm.log.active.success.detail";

    /**
     * 操作日志 应用包 vm操作配置 suspend.success.detail
     **/
    public static final String VM_LOG_OPERATION_SUCCESS_SUSPEND_DETAIL =
            "com.huawei.campus.acm.configpackage.vm.log.suspend.success.detail";

    /**
     * 操作日志 应用包 vm操作配置 pause.success.detail
     **/
    public static final String VM_LOG_OPERATION_SUCCESS_PAUSE_DETAIL =
            "com.huawei.campus.acm.configpackage.vm.log.pause.success.detail";

    /**
     * Only constants live here, so the class cannot be instantiated.
     */
    private VmConstants() {
    }
}
