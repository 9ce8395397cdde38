/*
 * Holds, as interface constants (implicitly public, static and final), the localized-message keys
 * and fixed values used to write operation logs for LDAP/AD configuration: connectivity tests,
 * sync and connection parameters, sync ranges, role mappings, schema mapping, authentication
 * sources and external groups. Most operations pair a short operation key with a ".detail" key
 * whose message carries the arguments. LogDetailUtil resolves these keys through MessageUtil, and
 * its getExptDetail takes the segment after the last dot of an error key as the error code. The
 * remaining entries are state-code strings, "True"/"False" flag texts and small integers.
 */
package com.huawei.campus.ldap.ui.utils;

/**
 * 日志相关常量类
 *
 */
public interface LogConstant {

    /**
     * 测试连通性详细信息多语言key
     */
    String TEST_CONNECTIVITY_DETAIL = "com.huawei.campus.ldap.test.connectivity.detail";

    /**
     * 测试连通性
     */
    String TEST_CONNECTIVITY = "com.huawei.campus.ldap.test.connectivity";

    /**
     * 测试连通性成功
     */
    String TEST_CONNECTIVITY_SUCCESS = "com.huawei.campus.ldap.test.connectivity.success";

    /**
     * 测试连通性失败
     */
    String TEST_CONNECTIVITY_FAILED = "com.huawei.campus.ldap.test.connectivity.failed";

    /**
     * 返回主备服务器多语言key
     */
    String TEST_CONNECTIVITY_MASTER_SERVER = "com.huawei.campus.ldap.test.connectivity.master.server";

    /**
     * 备用服务器多语言key
     */
    String TEST_CONNECTIVITY_SECOND_SERVER = "com.huawei.campus.ldap.test.connectivity.second.server";

    /**
     * 删除配置
     */
    String DELETE_CONFIGURE = "com.huawei.campus.ldap.delete.configure";

    /**
     * 配置AD或者LDAP
     */
    String AD_OR_LDAP_CONFIGURE = "com.huawei.campus.ldap.ad.or.ldap.configure";

    /**
     * 删除成功详情
     */
    String DELETE_CONFIGURE_DETAIL = "com.huawei.campus.ldap.delete.configure.detail";

    /**
     * 配置域同步参数
     */
    String SYNC_PARA_CONFIGURE = "com.huawei.campus.ldap.sync.para.configure";

    /**
     * 修改域同步参数
     */
    String MODIFY_SYNC_PARA_CONFIGURE = "com.huawei.campus.ldap.modify.sync.para.configure";

    /**
     * 同步参数日志
     */
    String SYNC_PARA_CONFIGURE_DETAIL = "com.huawei.campus.ldap.sync.para.configure.detail";

    /**
     * 配置域连接参数
     */
    String CONNECT_PARA_CONFIGURE = "com.huawei.campus.ldap.connect.para.configure";

    /**
     * 域连接参数日志
     */
    String CONNECT_PARA_CONFIGURE_DETAIL = "com.huawei.campus.ldap.connect.para.configure.detail";

    /**
     * 修改域连接参数
     */
    String MODIFY_CONNECT_PARA_CONFIGURE = "com.huawei.campus.ldap.modify.connect.para.configure";

    /**
     * 创建域连接参数
     */
    String CREATE_CONNECT_PARA_CONFIGURE = "com.huawei.campus.ldap.create.connect.para.configure";

    /**
     * 修改ldap过滤Dn
     */
    String UPDATE_LDAP_FILTER_DN_DETAIL = "com.huawei.campus.ldap.update.ldap.filter.dn.detail";
    /**
     * 修改ldap过滤Dn
     */
    String UPDATE_LDAP_FILTER_DN = "com.huawei.campus.ldap.update.ldap.filter.dn";
    /**
     * 创建ldap过滤Dn
     */
    String LDAP_FILTER_DN = "com.huawei.campus.ldap.ldap.filter.dn";

    /**
     * Detail key for the result-export operation named by EXPORT_SYN_RESULT_DETAIL below; the key
     * itself ends in ".detail.detail".
     */
    String EXPORT_SYN_RESULT_DETAIL_DETAIL = "com.huawei.campus.ldap.export.syn.result.detail.detail";

    String LDAP_SYN_RESULT_DETAIL = "com.huawei.campus.ldap.syn.result.detail";

    String EXPORT_SYN_RESULT_DETAIL = "com.huawei.campus.ldap.export.syn.result.detail";

    /**
     * Success and failure keys for schema mapping, alongside OPERATE_SCHEMA_CONFIGURE.
     */
    String SCHEMA_CONFIGURE_SUCCESS = "com.huawei.campus.ldap.schema.configure.success";

    String SCHEMA_CONFIGURE_FAIL = "com.huawei.campus.ldap.schema.configure.fail";

    /**
     * 配置/修改schema映射
     */
    String OPERATE_SCHEMA_CONFIGURE = "com.huawei.campus.ldap.operate.schema.configure";

    /**
     * 同步范围日志
     */
    String SYNCRANGE_OPERATE_CREATE = "com.huawei.campus.ldap.syncrange.operation.create";


    /**
     * Detail counterpart of SYNCRANGE_OPERATE_CREATE; the delete and modify pairs below follow the
     * same pattern.
     */
    String SYNCRANGE_DETAIL_CREATE = "com.huawei.campus.ldap.syncrange.operation.create.detail";


    String SYNCRANGE_OPEROBJ_SYNCRANGE = "com.huawei.campus.ldap.syncrange.operationobj";


    String NULL_VALUE = "";


    /**
     * If passed to getExptDetail, the error code extracted is "error", the text after the last
     * dot.
     */
    String SYNCRANGE_OPEROBJ_INNER_ERROR = "com.huawei.campus.ldap.syncrange.northbound.oper.error";


    /**
     * Unlike LOG_ERROR_INFO, this key sits outside the com.huawei.campus.ldap namespace.
     */
    String LOG_SYNCRANGE_ERROR_INFO = "core.config.ldap.syncrange.log.detail.error";


    /**
     * State codes are kept as strings because getExptDetail passes them as message arguments.
     */
    String STATE_CODE_403 = "403";


    String SYNCRANGE_OPERATE_DELETE = "com.huawei.campus.ldap.syncrange.operation.delete";


    String SYNCRANGE_DETAIL_DELETE = "com.huawei.campus.ldap.syncrange.operation.delete.detail";


    String SYNCRANGE_OPERATE_MODIFY = "com.huawei.campus.ldap.syncrange.operation.modify";


    String SYNCRANGE_DETAIL_MODIFY = "com.huawei.campus.ldap.syncrange.operation.modify.detail";


    String ROLEMAPPING_DETAIL_CREATE = "com.huawei.campus.ldap.rolemapping.operation.create.detail";


    String ROLEMAPPING_OPERATE_CREATE = "com.huawei.campus.ldap.rolemapping.operation.create";


    String ROLEMAPPING_OPEROBJ_ROLEMAPPING = "com.huawei.campus.ldap.rolemapping.operationobj";


    /**
     * getExptDetail would take "0x00c80018" from this key as the error code, since that is its
     * last dot-separated segment.
     */
    String ROLEMAPPING_OPEROBJ_INNER_ERROR = "com.huawei.campus.ldap.rolemapping.northbound.oper.error.0x00c80018";


    /**
     * Likewise, the error code extracted from this key is "0x00c80024".
     */
    String USERMAPPINGRULE_OUT_128 = "com.huawei.campus.ldap.rolemapping.usermappingrule.error.0x00c80024";


    String ROLEMAPPING_DETAIL_DELETE = "com.huawei.campus.ldap.rolemapping.operation.delete.detail";


    String ROLEMAPPING_OPERATE_DELETE = "com.huawei.campus.ldap.rolemapping.operation.delete";


    String ROLEMAPPING_DETAIL_MODIFY = "com.huawei.campus.ldap.rolemapping.operation.modify.detail";


    String ROLEMAPPING_OPERATE_MODIFY = "com.huawei.campus.ldap.rolemapping.operation.modify";


    String ROLEMATCHTYPE_DETAIL_MODIFY = "com.huawei.campus.ldap.rolematchtype.operation.modify.detail";


    String ROLEMATCHTYPE_OPERATE_MODIFY = "com.huawei.campus.ldap.rolematchtype.operation.modify";

    /**
     * AD操作
     */
    String AD_OPERATIONOBJ_KEY = "com.huawei.campus.ldap.sync.operationobj.key";
    String AD_OPERATION_KEY = "com.huawei.campus.ldap.sync.operation.key";
    /**
     * Colon-separated literals, not message keys, so MessageUtil does not resolve them.
     */
    String AD_SYNC_KEY = "01:12:00:01";
    String AD_SYNC_USERGROUP_KEY = "01:12:00:02";

    /**
     * 认证源操作
     */
    String LDAP_AUTH_OPERATION_CREATE_SUCCESS_DETAIL =
            "com.huawei.campus.ldap.auth.operation.create.success.detail";
    String LDAP_AUTH_OPERATION_UPDATE_SUCCESS_DETAIL =
            "com.huawei.campus.ldap.auth.operation.update.success.detail";
    String LDAP_AUTH_OPERATION_CREATE_FAIL_DETAIL =
            "com.huawei.campus.ldap.auth.operation.create.fail.detail";
    String LDAP_AUTH_OPERATION_UPDATE_FAIL_DETAIL =
            "com.huawei.campus.ldap.auth.operation.update.fail.detail";
    /**
     * Operation keys for authentication sources; each has matching success or fail detail keys
     * above or below.
     */
    String LDAP_AUTH_OPERATION_CREATE = "com.huawei.campus.ldap.auth.operation.create";
    String LDAP_AUTH_OPERATION_UPDATE = "com.huawei.campus.ldap.auth.operation.update";
    String LDAP_AUTH_SERVER_OBJ = "com.huawei.campus.ldap.auth.operation.object";
    String LDAP_AUTH_OPERATION_DELETE_DETAIL = "com.huawei.campus.ldap.auth.operation.delete.detail";
    String LDAP_AUTH_OPERATION_DELETE = "com.huawei.campus.ldap.auth.operation.delete";
    String LDAP_AUTH_OPERATION_TEST_CONNECTION = "com.huawei.campus.ldap.auth.operation.test.connection";
    String LDAP_AUTH_OPERATION_TEST_CONNECTION_SUCCESS_DETAIL =
            "com.huawei.campus.ldap.auth.operation.test.connection.success.detail";
    String LDAP_AUTH_OPERATION_TEST_CONNECTION_FAIL_DETAIL =
            "com.huawei.campus.ldap.auth.operation.test.connection.fail.detail";

    /**
     * 外部组操作
     */
    String OP_DELETE_EXTERNAL_GROUP = "com.huawei.campus.ldap.delete.external.group.op";
    /**
     * Create and delete operation keys for external groups share the OP_OBJ_EXTERNAL_GROUP object
     * key.
     */
    String OP_CREATE_EXTERNAL_GROUP = "com.huawei.campus.ldap.create.external.group.op";
    String OP_OBJ_EXTERNAL_GROUP = "com.huawei.campus.ldap.external.group.object";
    String CREATE_EXTERNAL_GROUP_DETAIL = "com.huawei.campus.ldap.create.external.group.detail";
    String DELETE_EXTERNAL_GROUP_DETAIL = "com.huawei.campus.ldap.delete.external.group.detail";

    /**
     * 同步规则
     */
    String FILTER_ATTRIBUTE = "com.huawei.campus.ldap.syncrange.operation.filter.detail.attribute";

    /**
     * Keys for the attribute, value and relation parts of a sync-range filter detail.
     */
    String FILTER_VALUE = "com.huawei.campus.ldap.syncrange.operation.filter.detail.value";

    String FILTER_RELATION = "com.huawei.campus.ldap.syncrange.operation.filter.detail.relation";

    /**
     * 日志相关模块
     */
    String AD_LDAP = "com.huawei.campus.ldap.adldapmodule";

    /**
     * Module-level keys; AD_LDAP above belongs to the same group.
     */
    String SCHEMA_MAPPING = "com.huawei.campus.ldap.schema.mapping";

    String SYNCRANGE_CONFIGURE = "com.huawei.campus.ldap.syncrange.configure";

    String SYNC_RANGE = "com.huawei.campus.ldap.sync.range";

    int SIXTHOUSAND = 6000;

    /**
     * setSchemaMappingParam writes NO_ENABLE when a flag is 0 and YES_ENABLE for any other value,
     * e.g. 1 becomes "True".
     */
    String YES_ENABLE = "True";

    String NO_ENABLE = "False";

    /**
     * getSchemaMappingDetail uses 400 when a BaseException was supplied and 500 when none was.
     */
    String STATE_CODE_400 = "400";

    String STATE_CODE_500 = "500";

    /**
     * Its message takes three arguments in this order: state code, error code, error message.
     */
    String LOG_ERROR_INFO = "com.huawei.campus.ldap.log.detail.error";

    /**
     * Fallback key when a schema operation fails without an exception; its extracted error code is
     * "error".
     */
    String TENANT_OPEROBJ_INNER_ERROR = "com.huawei.campus.ldap.northbound.oper.error";

    String LOGID = "00:6e:10:02";

    /**
     * SUCCESS and ZERO both hold 0, so they are separate constants with the same value.
     */
    int SUCCESS = 0;

    int FAIL = 1;

    /**
     * SUCCESS_LEVEL_INFO and SUCCESS_LEVEL both hold 6; changing one does not change the other.
     */
    int SUCCESS_LEVEL_INFO = 6;

    int LEVEL_FOUR = 4;

    int ZERO = 0;

    int ABANDON_LENGTH = 2;

    int SUCCESS_LEVEL = 6;

    /**
     * Size of the schema-mapping argument array: slots 0 to 33 are filled and slot 34 takes error
     * text, so this must stay above 34 or those writes throw ArrayIndexOutOfBoundsException; slots
     * 35 to 49 stay null.
     */
    int ARRAY_LENGTH_NUMBER = 50;
}
