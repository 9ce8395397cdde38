package com.huawei.campus.acm.accessuser.model.api;

import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.Map;

/**
 * Stand-in for the account service's API of custom account fields
 */
public interface AccountCustomFieldService {
    /**
     * The tenant's custom fields: field id to the account attribute holding it (customField1..10).
     *
     * @param tenantId tenant
     * @return field id to attribute
     * @throws DataAccessException database error
     */
    Map<String, String> getIdAttrIdMap(String tenantId) throws DataAccessException;
}
