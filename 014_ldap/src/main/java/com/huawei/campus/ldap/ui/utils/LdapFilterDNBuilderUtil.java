/*
 * Converts LDAP filter-DN requests and results between the northbound DTOs and the internal
 * models, field by field and without validation. The update input model takes its id and tenant
 * from the caller and its filter type and source DNs from the request. The two output converters
 * copy the error code, message and filter fields back, and the query converter also carries the
 * type and server name.
 */
package com.huawei.campus.ldap.ui.utils;

import com.huawei.campus.account.thirdauth.ldap.northbound.model.QueryLdapFilterDNOutDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.UpdateLdapFilterDNInDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.UpdateLdapFilterDNOutDto;
import com.huawei.campus.ldap.model.input.UpdateLdapFilterDNInModel;
import com.huawei.campus.ldap.model.output.QueryLdapFilterDNOutModel;
import com.huawei.campus.ldap.model.output.UpdateLdapFilterDNOutModel;

/**
 * LDAP FILTER DN Info 源对象生成工具类
 */
public final class LdapFilterDNBuilderUtil {
    private LdapFilterDNBuilderUtil() {
    }

    /**
     * 配置UpdateLdapFilterDNInModel对象
     *
     * @param id id
     * @param tenantId 租户ID
     * @param para 更新LDAP的过滤DN的入参
     * @return updateLdapFilterDNInModel
     */
    public static UpdateLdapFilterDNInModel convertToUpdateLdapFilterDNInModel(String id, 
            String tenantId, UpdateLdapFilterDNInDto para) {
        UpdateLdapFilterDNInModel updateLdapFilterDNInModel = new UpdateLdapFilterDNInModel();
        // id and tenantId are set as given by the caller, not read from para.
        updateLdapFilterDNInModel.setId(id);
        updateLdapFilterDNInModel.setTenantId(tenantId);
        updateLdapFilterDNInModel.setFilterType(para.getFilterType());
        // The DTO's getSourceDN feeds the model's setSourceDn, with the value passed as returned.
        updateLdapFilterDNInModel.setSourceDn(para.getSourceDN());
        return updateLdapFilterDNInModel;
    }

    /**
     * 配置UpdateLdapFilterDNOutDto对象
     *
     * @param updateLdapFilterDNOutModel 更新LDAP的过滤DN的输出模型
     * @return updateLdapFilterDNOutDto
     */
    public static UpdateLdapFilterDNOutDto convertToUpdateLdapFilterDNOutDto(UpdateLdapFilterDNOutModel
            updateLdapFilterDNOutModel) {
        UpdateLdapFilterDNOutDto updateLdapFilterDNOutDto = new UpdateLdapFilterDNOutDto();
        // The error code and message are copied as they are, so a failure recorded in the model
        // shows in the DTO.
        updateLdapFilterDNOutDto.setErrcode(updateLdapFilterDNOutModel.getErrCode());
        updateLdapFilterDNOutDto.setErrmsg(updateLdapFilterDNOutModel.getErrMsg());
        updateLdapFilterDNOutDto.setFilterType(updateLdapFilterDNOutModel.getFilterType());
        updateLdapFilterDNOutDto.setSourceDN(updateLdapFilterDNOutModel.getSourceDn());
        return updateLdapFilterDNOutDto;
    }

    /**
     * 配置QueryLdapFilterDNOutDto对象
     *
     * @param queryLdapFilterDNOutModel 查询LDAP的过滤DN的输出模型
     * @return queryLdapFilterDNOutDto
     */
    public static QueryLdapFilterDNOutDto convertToQueryLdapFilterDNOutDto(QueryLdapFilterDNOutModel
            queryLdapFilterDNOutModel) {
        QueryLdapFilterDNOutDto queryLdapFilterDNOutDto = new QueryLdapFilterDNOutDto();
        // Same mapping as the update result, plus the type and server name fields.
        queryLdapFilterDNOutDto.setErrcode(queryLdapFilterDNOutModel.getErrCode());
        queryLdapFilterDNOutDto.setErrmsg(queryLdapFilterDNOutModel.getErrMsg());
        queryLdapFilterDNOutDto.setFilterType(queryLdapFilterDNOutModel.getFilterType());
        queryLdapFilterDNOutDto.setType(queryLdapFilterDNOutModel.getType());
        queryLdapFilterDNOutDto.setServerName(queryLdapFilterDNOutModel.getServerName());
        queryLdapFilterDNOutDto.setSourceDN(queryLdapFilterDNOutModel.getSourceDn());
        return queryLdapFilterDNOutDto;
    }
}
