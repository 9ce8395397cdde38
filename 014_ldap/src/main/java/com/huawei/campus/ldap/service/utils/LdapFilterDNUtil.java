/*
 * Builds the response models for the filter-DN add, delete and query operations, and wraps the
 * filter service's decision for an organization's DN. Both response builders always report error
 * code "0" with an empty message.
 */
package com.huawei.campus.ldap.service.utils;

import com.huawei.campus.ldap.dao.entity.LdapFilterDnEntity;
import com.huawei.campus.ldap.model.input.UpdateLdapFilterDNInModel;
import com.huawei.campus.ldap.model.output.QueryLdapFilterDNOutModel;
import com.huawei.campus.ldap.model.output.UpdateLdapFilterDNOutModel;
import com.huawei.campus.ldap.service.synchronizer.LdapFilterDnService;
import com.huawei.campus.ldap.service.synchronizer.LdapModel;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * ldap过滤dn工具
 *
 */
public final class LdapFilterDNUtil {
    private LdapFilterDNUtil() {
    }

    /**
     * 增加和删除过滤dn的返回值转换
     *
     * @param updateLdapFilterDNInModel 更新过滤dn的入参
     * @return UpdateLdapFilterDNOutModel 公共的出参
     */
    public static UpdateLdapFilterDNOutModel convertToUpdateLdapFilterDNOutModel(UpdateLdapFilterDNInModel
                                                                                     updateLdapFilterDNInModel) {
        UpdateLdapFilterDNOutModel updateLdapFilterDNOutModel = new UpdateLdapFilterDNOutModel();
        updateLdapFilterDNOutModel.setErrCode("0");
        updateLdapFilterDNOutModel.setErrMsg("");
        // Only the filter type and source DN are echoed back from the request.
        updateLdapFilterDNOutModel.setFilterType(updateLdapFilterDNInModel.getFilterType());
        updateLdapFilterDNOutModel.setSourceDn(updateLdapFilterDNInModel.getSourceDn());
        return updateLdapFilterDNOutModel;
    }

    /**
     * 查询过滤dn转换
     *
     * @param type 字段type
     * @param serviceName 字段serviceName
     * @param ldapFilterDnEntities 过滤dn的实体集合
     * @return QueryLdapFilterDNOutModel 返回值
     */
    public static QueryLdapFilterDNOutModel convertToQueryLdapFilterDNOutModel(Integer type, String serviceName, List<
            LdapFilterDnEntity> ldapFilterDnEntities) {
        QueryLdapFilterDNOutModel queryLdapFilterDNOutModel = new QueryLdapFilterDNOutModel();
        queryLdapFilterDNOutModel.setErrCode("0");
        queryLdapFilterDNOutModel.setErrMsg("");
        queryLdapFilterDNOutModel.setType(type);
        queryLdapFilterDNOutModel.setServerName(serviceName);
        // An empty or absent entity list is reported as filter type 0 with a null source-DN list,
        // not an empty list.
        if (CollectionUtil.isCollectionEmpty(ldapFilterDnEntities)) {
            queryLdapFilterDNOutModel.setFilterType(0);
            queryLdapFilterDNOutModel.setSourceDn(null);
        } else {
            // The first entity's type stands for the whole result; the types of later entities are
            // not checked.
            queryLdapFilterDNOutModel.setFilterType(ldapFilterDnEntities.get(0).getType());
            List<String> sourceDn = new LinkedList<>();
            // Source DNs are collected in list order, duplicates included.
            for (LdapFilterDnEntity ldapFilterDnEntity : ldapFilterDnEntities) {
                sourceDn.add(ldapFilterDnEntity.getSourceDn());
            }
            queryLdapFilterDNOutModel.setSourceDn(sourceDn);
        }
        return queryLdapFilterDNOutModel;
    }

    /**
     * 判断当前组织节点是否是需要过滤掉的组织,如果是被过滤的，就跳过当前组织
     *  @param ldapFilterDn LDAP过滤dn
     * @param ldapmodel ldap组织信息
     * @param isParentOrg 是否是上级组织节点
     */
    public static boolean validateLdapOuInfo(LdapFilterDnService ldapFilterDn, LdapModel ldapmodel,
        boolean isParentOrg) {
        // With no filter service the method returns true without looking at the DN.
        if (ldapFilterDn == null) {
            return true;
        }
        // The answer comes entirely from relative, which receives the organization's full DN and
        // whether it is being checked as a parent node.
        return ldapFilterDn.relative(ldapmodel.getFullDN(), isParentOrg);
    }
}
