/*
 * Gathers the string and numeric constants for lswpgm configuration and adds them to the common
 * config constants by extending that interface. They cover a service class name,
 * create/update/delete and device flags, port bounds, paging size, query parameter names, password
 * length bounds and message keys. The default port is a String ("5222"), while the bounds are ints
 * (0 to 65535), so comparing them needs a parse.
 */
package com.huawei.lsw.lswpgm.constants;

import com.huawei.campus.acm.configframework.model.IConfigCommonConstants;

/**
 * lswpgm 配置相关常量定义
 *
 */
public interface ILswPgmConstants extends IConfigCommonConstants {
    /**
     * lswpgm 配置代理serviceName
     */
    String LSW_PGM_BUSINESS =
        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswpgm.rev190716.LswpgmBusiness";

    /**
     * 下发创建相关操作标识
     */
    String CONFIG_OPERATION_CREATE = "create";

    /**
     * 下发更新相关操作标识
     */
    String CONFIG_OPERATION_UPDATE = "update";

    /**
     * 下发删除相关操作标识
     */
    String CONFIG_OPERATION_DELETE = "delete";

    /**
     * 对下发设备类型的标识
     */
    String OBJECT_TYPE_DEVICE = "device";

    /**
     * 服务器缺省端口
     */
    String DEFAULT_PORT_NUMBER = "5222";

    /**
     * 服务器最大端口
     */
    int MAX_PORT_NUMBER = 65535;

    /**
     * 服务器最小端口
     */
    int MIN_PORT_NUMBER = 0;

    /**
     * 条件二
     */
    int CONDITION_TWO = 2;

    /**
     * 默认单页size
     */
    int DEFAULT_PAGELIMIT = 10;

    /**
     * 设备id集合
     */
    String DEVICEID_LIST = "deviceIdList";

    /**
     * 查询参数query值
     */
    String PARAM_QUERY_VALUE = "queryValue";

    /**
     * 查询参数排序字段
     */
    String PARAM_SORT_FIELD = "sortField";

    /**
     * 逗号分隔符
     */
    String SPLIT_COMMA = ",";

    /**
     * 密码最小长度
     */
    int PWD_MIN = 8;

    /**
     * 密码最大长度
     */
    int PWD_MAX = 32;

    /**
     * 密码校验失败
     */
    String CLOUD_TENANT_VALIDATOR_PASSWD_FAILED = "core.validator.cloudtenant.passwd.failed.0309000352";

    /**
     * 数据不存在
     */
    String DATA_NOT_EXIST = "publicinfocode.data.not.exist.0x00c80014";

    /**
     * label
     */

    String SERVICE_NAME = "log.operation.configframework.config.service";

    /**
     * Operation-log keys: one for the logged object and one each for create, update and delete.
     * They use the same dotted form as SERVICE_NAME above.
     */
    String LOG_OBJECT = "log.operation.configframework.lswpgm.object";

    String LOG_OPERATION_CREATE = "device.config.operation.key.lswpgm.create";

    String LOG_OPERATION_UPDATE = "device.config.operation.key.lswpgm.update";

    String LOG_OPERATION_DELETE = "device.config.operation.key.lswpgm.delete";

    /**
     * Validator key in the same dotted form as the password-failure key, ending in a numeric code.
     */
    String MODIFY_IP_ERROR = "core.validator.lsw.pgm.midifyip.invalid.0304301412";
}
