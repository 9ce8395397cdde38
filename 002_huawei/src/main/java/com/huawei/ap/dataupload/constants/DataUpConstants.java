/*
 * Collects the fixed values for the data-upload settings: defaults, lower and upper bounds,
 * message keys for validation errors, and keys and parameter counts for operation logs.
 * DataUpValidator imports the port, interval and RSSI bounds, their error keys, the IP error key
 * and MU_DEFAULT, so changing one of these values changes what the validator accepts.
 */
package com.huawei.ap.dataupload.constants;

/**
 * Final with a private constructor, so it only carries static constants. The interval values are
 * milliseconds, matching the 0.5 to 60 second range noted on DataUpConfig: INTERVER_MIN 500 is 0.5
 * s, INTERVER_MAX 60000 is 60 s and the default 20000 is 20 s. The RSSI default of -75 lies
 * between the -95 and 0 bounds.
 */
public final class DataUpConstants {

    /** 默认值：server端口号. */
    public static final int SERVERPORT_DEFAULT = 10031;

    /** 默认值：数据上报间隔. */
    public static final int INTERVER_DEFAULT = 20000;

    /** 默认值：RSSI门限值. */
    public static final int RSSI_DEFAULT = -75;

    /** 默认值：通过MU上报数据. */
    public static final boolean MU_DEFAULT = false;

    /** 最小值：server端口号. */
    public static final int SERVER_PORT_MIN = 1;

    /** 最大值：server端口号. */
    public static final int SERVER_PORT_MAX = 65535;

    /** 最小值：数据上报间隔. */
    public static final int INTERVER_MIN = 500;

    /** 最大值：数据上报间隔. */
    public static final int INTERVER_MAX = 60000;

    /** 最小值：RSSI门限值. */
    public static final int RSSI_MIN = -95;

    /** 最大值：RSSI门限值. */
    public static final int RSSI_MAX = 0;

    /** ipv4校验错误 */
    public static final String IP_FORMAT_ERROR = "core.validator.network.ip.format.error.0304480001";

    /** server端口号范围错误 */
    public static final String SERVER_PORT_RANGE_ERROR = "core.validator.network.server.port.range.error.0304480002";

    /** 数据上报间隔范围错误 */
    public static final String INTERVER_RANGE_ERROR = "core.validator.network.interver.range.error.0304480003";

    /** RSSI门限范围错误 */
    public static final String RSSI_RANGE_ERROR = "core.validator.network.rssi.range.error.0304480004";

    /** I18N修改日志描述. */
    public static final String LOG_OPERATION_MODIFY_DETAIL =
            "com.huawei.campus.acm.configpackage.dataup.modify.log.detail";

    /** I18N新增日志描述. */
    public static final String LOG_OPERATION_DETAIL = "com.huawei.campus.acm.configpackage.dataup.create.log.detail";

    /** I18N日志操作名称. */
    public static final String LOG_OPERATION_NAME = "com.huawei.campus.acm.configpackage.dataup.log.operation.name";

    /** 修改日志明细个数. */
    public static final int MODIFY_LOGDETAIL = 4;

    /** I18N日志操作内容明细. */
    public static final String LOG_OPERATION_CONTENT_DETAIL = "com.huawei.campus.acm.configpackage.dataup.log.detail";

    /** 日志参数个数. */
    public static final int LOG_PARAM_NUM = 7;

    /** 修改日志参数个数. */
    public static final int LOG_PARAM_NODIFY_NUM = 5;

    /** 日志下发失败错误参数个数. */
    public static final int CONFIG_FAIL_LOG_PARAM_NUM = 3;

    /** I18N失败日志操作内容明细. */
    public static final String LOG_OPERATION_FAIL_DETAIL_CONFIG =
            "com.huawei.campus.acm.configpackage.dataup.log.fail.detail";

    /**
     * 私有构造函数.
     */
    private DataUpConstants() {
    }
}
