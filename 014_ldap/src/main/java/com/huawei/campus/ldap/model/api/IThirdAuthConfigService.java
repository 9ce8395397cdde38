/*
 * Declares the service contract for managing AD/LDAP authentication configurations: creating and
 * modifying connection parameters, testing connectivity, changing sync type and parameters,
 * querying one or several configurations, and deleting them. Creation returns a ConnectParaOutput
 * carrying the new configuration's ID, and later calls such as testConnectivity,
 * queryAdOrLdapConfigByIds and deleteAdOrLdapConfig select entries by config ID. Every method
 * except creation and testConnectivity4Internal also takes an AssignedProjectsEntity with the
 * project information that goes with the tenant or config identifiers.
 */
package com.huawei.campus.ldap.model.api;

import com.huawei.campus.ldap.model.dto.ConnectParaObj;
import com.huawei.campus.ldap.model.dto.QueryConfigObj;
import com.huawei.campus.ldap.model.dto.TestConnetOutputObj;
import com.huawei.campus.ldap.model.input.ConnectParaInput;
import com.huawei.campus.ldap.model.input.QueryConfigInput;
import com.huawei.campus.ldap.model.input.SyncTypeParaInput;
import com.huawei.campus.ldap.model.output.ConnectParaOutput;
import com.huawei.campus.ldap.model.output.DeleteConfigOutput;
import com.huawei.campus.ldap.model.output.QueryConfigOutput;
import com.huawei.campus.ldap.model.output.SyncTypeParaOutput;
import com.huawei.campus.tenantcommon.util.AssignedProjectsEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;

/**
 * Callers must handle different checked exceptions per method. queryAdOrLdapConfig declares none,
 * deleteAdOrLdapConfig declares the broad BaseException, and only testConnectivity adds
 * BusinessException to the data-access and validation failures. testConnectivity4Internal takes no
 * arguments and returns nothing, so any result it produces is not visible through this interface.
 */
public interface IThirdAuthConfigService {
    /**
     * 创建AD/LDAP连接参数
     *
     * @param connectPara connectPara 入参
     * @return “configId”:ID号
     */
    ConnectParaOutput createAdOrLdapConnectPara(ConnectParaInput connectPara)
            throws DataAccessException, ValidatorException;

    /**
     * 修改AD/LDAP连接参数
     *
     * @param connectPara            入参
     * @param assignedProjectsEntity 项目信息
     */
    ConnectParaOutput modifyAdOrLdapConnectPara(ConnectParaInput connectPara,
                                                AssignedProjectsEntity assignedProjectsEntity)
            throws DataAccessException, ValidatorException;

    /**
     * 测试AD/LDAP连通性
     *
     * @param tenantId              租户ID
     * @param configId              条目Id
     * @param connectParaObj        连接参数
     * @param assignedProjectEntity 项目信息
     * @return TestConnetOutputObj 测试结果内容
     */
    TestConnetOutputObj testConnectivity(String tenantId, String configId, ConnectParaObj connectParaObj,
                                         AssignedProjectsEntity assignedProjectEntity)
            throws DataAccessException, ValidatorException, BusinessException;

    /**
     * 修改AD/LDAP同步类型和参数接口
     *
     * @return SyncTypeParaOutput 同步类型和参数
     */
    SyncTypeParaOutput modifyAdOrLdapSyncTypePara(SyncTypeParaInput syncTypeParaInput, String tenantId,
                                                  AssignedProjectsEntity assignedProjectsEntity)
            throws DataAccessException, ValidatorException;

    /**
     * 查询AD/LDAP同步类型和参数接口
     *
     * @return QueryConfigOutput 同步类型和参数
     */
    QueryConfigOutput queryAdOrLdapConfig(QueryConfigInput queryConfigInput,
                                          AssignedProjectsEntity assignedProjectsEntity);

    /**
     * 批量查询AD/LDAP同步类型和参数接口
     *
     * @param tenantId  租户id
     * @param configIds id列表
     * @return 同步类型和参数
     */
    List<QueryConfigObj> queryAdOrLdapConfigByIds(String tenantId, List<String> configIds,
                                                  AssignedProjectsEntity assignedProjectEntity)
            throws ValidatorException;

    /**
     * 删除AD/LDAP认证配置
     *
     * @param configIds              入参
     * @param tenantId               租户id
     * @param assignedProjectsEntity 项目信息
     * @return DeleteConfigOutput
     */
    DeleteConfigOutput deleteAdOrLdapConfig(List<String> configIds, String tenantId,
                                            AssignedProjectsEntity assignedProjectsEntity) throws BaseException;

    /**
     * 内部测试AD/LDAP连通性
     */
    void testConnectivity4Internal() throws DataAccessException;
}
