package com.huawei.campus.ldap.model.api;

import com.huawei.campus.ldap.model.dto.ConnectParaObj;
import com.huawei.campus.ldap.model.dto.TestConnetOutputObj;
import com.huawei.campus.ldap.model.input.QueryLdapAuthInput;
import com.huawei.campus.ldap.model.obj.LdapAuthServerObj;
import com.huawei.campus.ldap.model.output.DeleteLdapAuthOutput;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;

/**
 * ldap认证接口模型
 */
public interface ILdapAuthService {
    /**
     * 保存或者更新LDAP服务器配置
     *
     * @param ldapAuthServerObj LDAP服务器配置对象
     * @return LDAP服务器配置对象
     * @throws DataAccessException 数据库异常
     * @throws ValidatorException  入参校验异常
     */
    LdapAuthServerObj saveOrUpdateLdapAuthServer(LdapAuthServerObj ldapAuthServerObj)
        throws DataAccessException, ValidatorException;

    /**
     * 获取LDAP服务器配置信息
     *
     * @param queryLdapAuthInput 查询LdapId和tenantID
     * @return LdapAuthServerObj LDAP服务器配置
     * @throws DataAccessException 数据库异常
     * @throws ValidatorException  入参异常
     */
    LdapAuthServerObj queryLdapAuthServerById(QueryLdapAuthInput queryLdapAuthInput)
        throws ValidatorException, DataAccessException;

    /**
     * 分页查询LDAP服务器配置信息
     *
     * @param queryLdapAuthInput 查询LdapId和tenantID
     * @return LdapAuthServerObj LDAP服务器配置
     * @throws DataAccessException 数据库异常
     * @throws ValidatorException  参数校验异常
     */
    List<LdapAuthServerObj> queryLdapAuthServer(QueryLdapAuthInput queryLdapAuthInput)
        throws DataAccessException, ValidatorException;

    /**
     * 获取LDAP服务器配置信息的记录总数
     *
     * @param tenantId   租户id
     * @param key        关键字
     * @param pluginType 插件类型
     * @return 总数
     * @throws DataAccessException 数据库异常
     */
    Integer getTotalRecords(String tenantId, String key, String pluginType) throws DataAccessException;

    /**
     * 测试IAE任务连通性（内部接口）
     *
     * @param tenantId      租户id
     * @param connectParaId 连接的主键id
     * @param connectObj    连接信息
     * @return 测试执行结果
     * @throws DataAccessException 数据库异常
     * @throws ValidatorException  入参异常
     */
    TestConnetOutputObj testConnectivityForIae(String tenantId, String connectParaId, ConnectParaObj connectObj)
        throws DataAccessException, ValidatorException;

    /**
     * 通过id删除配置的LDAP服务器
     *
     * @param tenantID     租户id
     * @param ldapServerId ldapServer的主键id
     * @return DeleteLdapAuthOutput
     * @throws DataAccessException 数据库异常
     * @throws ValidatorException  入参校验异常
     */
    DeleteLdapAuthOutput deleteLdapAuthServer(String tenantID, List<String> ldapServerId)
        throws DataAccessException, ValidatorException;

    /**
     * IAE定时认证任务同步告警
     *
     * @throws ValidatorException 校验异常
     */
    void sendAlarmForIaeTask() throws ValidatorException;

    /**
     * 测试连通性
     *
     * @param ldapAuthServerObj http输入obj
     * @return 测试结果
     * @throws DataAccessException 数据库异常
     * @throws ValidatorException  入参校验异常
     */
    TestConnetOutputObj testConnectivity(LdapAuthServerObj ldapAuthServerObj)
        throws DataAccessException, ValidatorException;
}
