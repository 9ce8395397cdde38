/*
 * Builds the custom-field mappings for one LDAP server's schema-mapping configuration.
 * getSchemaMappingCustomFieldList fetches the server's custom-field definitions from the
 * UserLdapRelService bean, then turns each into a UserLdapFieldRelObj whose value is read from the
 * given LdapSchemaMappingObj through LdapSchemaMappingApiImpl.getCustomField, keyed by the
 * definition's LDAP attribute id. getUserLdapRelService is the shared bean lookup, which logs and
 * throws BusinessException when the bean is absent.
 */
package com.huawei.campus.ldap.service.utils;

import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.acm.accessuser.model.api.UserLdapRelService;
import com.huawei.campus.acm.accessuser.model.dto.UserLdapRelDetail;
import com.huawei.campus.ldap.model.obj.LdapSchemaMappingObj;
import com.huawei.campus.ldap.model.obj.UserLdapFieldRelObj;
import com.huawei.campus.ldap.service.impl.LdapSchemaMappingApiImpl;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 映射自定义属性工具类
 */
public final class LdapSchemaMappingGetCustomFieldUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LdapSchemaMappingGetCustomFieldUtil.class);

    private LdapSchemaMappingGetCustomFieldUtil() {
    }

    /**
     * 获取 UserLdapRelService 实例
     *
     * @return UserLdapRelService 实例
     * @throws BusinessException 业务异常
     */
    public static UserLdapRelService getUserLdapRelService() throws BusinessException {
        // The bean is fetched on every call rather than cached, so each use sees the current
        // container state.
        UserLdapRelService userLdapRelService = BeanFactory.getBean(UserLdapRelService.class);
        if (null == userLdapRelService) {
            LOGGER.error("get UserLdapRelService for null!");
            // The error is logged before throwing so the missing bean is recorded even if the
            // caller maps the exception to a generic response.
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        return userLdapRelService;
    }

    /**
     * 从外部接口获取自定义属性字段映射关系
     *
     * @param tenantId 当前租户ID
     * @param obj ldap属性映射配置信息
     * @return 自定义映射信息
     * @throws DataAccessException 查询数据库操作失败
     * @throws ValidatorException 不能获取到实例对象
     * @throws BusinessException 不能获取到实例对象
     */
    public static List<UserLdapFieldRelObj> getSchemaMappingCustomFieldList(String tenantId, LdapSchemaMappingObj obj)
            throws DataAccessException, ValidatorException, BusinessException {
        UserLdapRelService userLdapRelService = getUserLdapRelService();
        // Definitions are looked up per tenant and per LDAP server, using the server id carried by
        // the mapping object.
        List<UserLdapRelDetail> userLdapRelDetails = userLdapRelService.getLdapCustomFields(tenantId,
                obj.getLdapServerId());
        ArrayList<UserLdapFieldRelObj> fields = new ArrayList<>();
        // An empty or null result from the service skips the loop, so the method returns an empty
        // list rather than null.
        if (!CollectionUtil.isCollectionEmpty(userLdapRelDetails)) {
            for (UserLdapRelDetail detail : userLdapRelDetails) {
                UserLdapFieldRelObj fieldMapping = new UserLdapFieldRelObj();
                fieldMapping.setCustomFieldId(detail.getCustomFieldId());
                fieldMapping.setAttrId(detail.getAttrId());
                // The custom field's display name is stored as the attribute name of the mapping.
                fieldMapping.setAttrName(detail.getCustomFieldName());
                fieldMapping.setAttrOrder(detail.getAttrOrder());
                fieldMapping.setAttrValue(
                        LdapSchemaMappingApiImpl.getCustomField(obj, LdapSchemaMappingObj.class, detail.getLdapAttrId()));
                fields.add(fieldMapping);
            }
        }
        // The list keeps the order in which the service returned the definitions.
        return fields;
    }
}
