package com.huawei.campus.ldap.model.constants;

import java.io.File;

/**
 * LdapSynResultConstants
 *
 */
public interface LdapSynResultConstants {
    /**
     * CSV_DIR_PATH
     */
    String CSV_DIR_PATH = System.getProperty("user.dir") + File.separator + "data" + File.separator + "SynResultDetailCsv";

    /**
     * ZIP_DIR_PATH
     */
    String ZIP_DIR_PATH = System.getProperty("user.dir") + File.separator + "data" + File.separator + "SynResultDetailZip";

    /**
     * LDAP_SYN_RESULT_DETAIL
     */
    String LDAP_SYN_RESULT_DETAIL = "com.huawei.campus.ldap.syn.result.detail";

    /**
     * SYN_RESULT_DETAIL_TPYE
     */
    String SYN_RESULT_DETAIL_TPYE = "com.huawei.campus.ldap.syn.result.detail.type";

    /**
     * SYN_RESULT_DETAIL_NAME
     */
    String SYN_RESULT_DETAIL_NAME = "com.huawei.campus.ldap.syn.result.detail.name";

    /**
     * SYN_RESULT_DETAIL_DN
     */
    String SYN_RESULT_DETAIL_DN = "com.huawei.campus.ldap.syn.result.detail.dn";

    /**
     * SYN_RESULT_DETAIL_GROUP
     */
    String SYN_RESULT_DETAIL_GROUP = "com.huawei.campus.ldap.syn.result.detail.group";

    /**
     * SYN_RESULT_DETAIL_SYNC_RESULT
     */
    String SYN_RESULT_DETAIL_SYNC_RESULT = "com.huawei.campus.ldap.syn.result.detail.sync,result";

    /**
     * SYN_RESULT_DETAIL_SYNC_FAILED_REASON
     */
    String SYN_RESULT_DETAIL_SYNC_FAILED_REASON = "com.huawei.campus.ldap.syn.result.detail.sync,failed.reason";

    /**
     * SYN_RESULT_DETAIL_SYNC_OPERATION_TYPE
     */
    String SYN_RESULT_DETAIL_SYNC_OPERATION_TYPE = "com.huawei.campus.ldap.syn.result.detail.sync.operation.type";

    /**
     * SYN_RESULT_COUNT
     */
    String SYN_RESULT_COUNT = "com.huawei.campus.ldap.syn.result.count";

    /**
     * SYN_RESULT_ADD_SUCCESS
     */
    String SYN_RESULT_ADD_SUCCESS = "com.huawei.campus.ldap.syn.result.add.success";

    /**
     * SYN_RESULT_ADD_FAILED
     */
    String SYN_RESULT_ADD_FAILED = "com.huawei.campus.ldap.syn.result.add.failed";

    /**
     * SYN_RESULT_UPDATE_SUCCESS
     */
    String SYN_RESULT_UPDATE_SUCCESS = "com.huawei.campus.ldap.syn.result.update.success";

    /**
     * SYN_RESULT_UPDATE_FAILED
     */
    String SYN_RESULT_UPDATE_FAILED = "com.huawei.campus.ldap.syn.result.update.failed";

    /**
     * SYN_RESULT_MOVE_SUCCESS
     */
    String SYN_RESULT_MOVE_SUCCESS = "com.huawei.campus.ldap.syn.result.move.success";

    /**
     * SYN_RESULT_MOVE_FAILED
     */
    String SYN_RESULT_MOVE_FAILED = "com.huawei.campus.ldap.syn.result.move.failed";

    /**
     * SYN_RESULT_DELETE_SUCCESS
     */
    String SYN_RESULT_DELETE_SUCCESS = "com.huawei.campus.ldap.syn.result.delete.success";

    /**
     * SYN_RESULT_DELETE_FAILED
     */
    String SYN_RESULT_DELETE_FAILED = "com.huawei.campus.ldap.syn.result.delete.failed";

    /**
     * SYN_RESULT_NO_CHANGE
     */
    String SYN_RESULT_NO_CHANGE = "com.huawei.campus.ldap.syn.result.no.change";

    /**
     * SYN_RESULT_SYN_ORG
     */
    String SYN_RESULT_SYN_ORG = "com.huawei.campus.ldap.syn.result.syn.org";

    /**
     * SYN_RESULT_SYN_ACCOUNT
     */
    String SYN_RESULT_SYN_ACCOUNT = "com.huawei.campus.ldap.syn.result.syn.account";

    /**
     * SYN_RESULT_SYN_BEGIN_TIME
     */
    String SYN_RESULT_SYN_BEGIN_TIME = "com.huawei.campus.ldap.syn.result.syn.begin.time";

    /**
     * SYN_RESULT_SYN_END_TIME
     */
    String SYN_RESULT_SYN_END_TIME = "com.huawei.campus.ldap.syn.result.syn.end.time";

    /**
     * SYN_RESULT_SYN_TIME
     */
    String SYN_RESULT_SYN_TIME = "com.huawei.campus.ldap.syn.result.syn.time";

    /**
     * SYN_RESULT_SYN_RESULT
     */
    String SYN_RESULT_SYN_RESULT = "com.huawei.campus.ldap.syn.result.syn.result";

    /**
     * SYN_RESULT_EXPORT_TIME
     */
    String SYN_RESULT_EXPORT_TIME = "com.huawei.campus.ldap.syn.result.export.time";

    /**
     * SYN_RESULT_SYNC_FAIL_REASON
     */
    String SYN_RESULT_SYNC_FAIL_REASON = "com.huawei.campus.ldap.syn.result.syn.fail.reason";

    /**
     * SYN_RESULT_IP
     */
    String SYN_RESULT_IP = "com.huawei.campus.ldap.syn.result.ip";

    /**
     * SYN_RESULT_TYPE
     */
    String SYN_RESULT_TYPE = "com.huawei.campus.ldap.syn.result.type";

    /**
     * SYN_RESULT_DN
     */
    String SYN_RESULT_DN = "com.huawei.campus.ldap.syn.result.dn";

    /**
     * EXPORT_SYNC_RESULT_LOCK_NAME
     */
    String EXPORT_SYNC_RESULT_LOCK_NAME = "campus_export_sync_result";
}
