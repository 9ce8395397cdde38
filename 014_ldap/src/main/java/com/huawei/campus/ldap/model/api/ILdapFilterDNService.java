package com.huawei.campus.ldap.model.api;

import com.huawei.campus.ldap.model.input.UpdateLdapFilterDNInModel;
import com.huawei.campus.ldap.model.output.QueryLdapFilterDNOutModel;
import com.huawei.campus.ldap.model.output.UpdateLdapFilterDNOutModel;
import com.huawei.campus.tenantcommon.util.AssignedProjectsEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

/**
 * LDAP服务信息业务处理接口
 */
public interface ILdapFilterDNService {
    /**
     * 更新 ldap filterDN
     *
     * @param inModel            updateLdapFilterDNModel
     * @param assignedProjectsEntity assignedProjectsEntity
     * @return UpdateLdapFilterDNOutModel 输出模型
     * @throws DataAccessException 数据库异常
     * @throws ValidatorException  参数校验异常
     */
    UpdateLdapFilterDNOutModel updateLdapFilterDN(UpdateLdapFilterDNInModel inModel,
        AssignedProjectsEntity assignedProjectsEntity) throws DataAccessException, ValidatorException;

    /**
     * 获取实体domainList
     *
     * @param tenantId         tenantId
     * @param queryLdapAuthKey queryLdapAuthKey
     * @return OutModel 输出模型
     * @throws DataAccessException 数据库异常
     * @throws ValidatorException  参数校验异常
     */
    QueryLdapFilterDNOutModel queryLdapFilterDN(String tenantId, String queryLdapAuthKey)
        throws DataAccessException, ValidatorException;
}
