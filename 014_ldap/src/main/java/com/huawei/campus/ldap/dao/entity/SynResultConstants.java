package com.huawei.campus.ldap.dao.entity;

/**
 * LDAP同步结果常量.
 *
 *  
 */
public interface SynResultConstants {
    /**
     *  同步结果 成功.
     */
    int SYNCHRONIZE_RESULT_SUCCESS = 0;
    /**
     *  同步结果 失败.
     */
    int SYNCHRONIZE_RESULT_FAIL = 1;
    /**
     * 同步类型 账户.
     */
    int SYNCHRONIZE_TYPE_ACCOUNT = 1;
    /**
     * 同步类型 用户组.
     */
    int SYNCHRONIZE_TYPE_ORG = 0;
    /**
     * 同步操作类型 添加.
     */
    int SYNCHRONIZE_OPER_TYPE_ADD = 0;
    /**
     * 同步操作类型 修改.
     */
    int SYNCHRONIZE_OPER_TYPE_MODIFY = 1;
    /**
     * 同步操作类型 删除.
     */
    int SYNCHRONIZE_OPER_TYPE_DELETE = 2;
    /**
     * 同步操作类型 用户组转移.
     */
    int SYNCHRONIZE_OPER_TYPE_TRAN = 3;
    /**
     * 同步操作类型 没有修改.
     */
    int SYNCHRONIZE_OPER_TYPE_NOCHANGE = 4;
    /**
     * 同步部分成功
     **/
    int SYNC_RESULT_PARTIALLY_SUCCESS = 2;
    /**
     * 同步类型 账户.
     */
    String SYNC_TYPE_ACCOUNT = "com.huawei.campus.account.ldap.sync.type.account";
    /**
     * 同步类型 用户组.
     */
    String SYNC_TYPE_ORG = "com.huawei.campus.account.ldap.sync.type.org";
    /**
     * 同步操作无变化
     **/
    String SYNC_OPER_TYPE_NOCHANGE = "com.huawei.campus.account.ldap.sync.operation.nochange";
    /**
     * 同步操作类型 用户组转移
     **/
    String SYNC_OPER_TYPE_TRANS = "com.huawei.campus.account.ldap.sync.operation.trans";
    /**
     * 同步操作删除
     **/
    String SYNC_OPER_TYPE_DELETE = "com.huawei.campus.account.ldap.sync.operation.delete";
    /**
     * 同步操作增加
     **/
    String SYNC_OPER_TYPE_ADD = "com.huawei.campus.account.ldap.sync.operation.add";
    /**
     * 同步操作修改
     **/
    String SYNC_OPER_TYPE_MODIFY = "com.huawei.campus.account.ldap.sync.operation.modify";
    /**
     * 同步成功
     **/
    String SYNC_SUCCESS = "com.huawei.campus.account.ldap.sync.success";
    /**
     * 同步失败
     **/
    String SYNC_FAIL = "com.huawei.campus.account.ldap.sync.fail";
    /**
     * 同步部分成功
     **/
    String SYNC_PARTIALLY_SUCCESS = "com.huawei.campus.account.ldap.sync.partially.success";

}
