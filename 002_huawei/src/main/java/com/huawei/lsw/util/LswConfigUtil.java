/*
 * Static helpers for device configuration. One maps an OperationBase value to an action word. The
 * other builds a list of field filters and passes it to the profile relation API in a single call,
 * returning the matching relation records.
 */
package com.huawei.lsw.util;

import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.FilterUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public final class LswConfigUtil {
    private static final String POLICY_TYPE = "OPENCONFIG";

    private static final String OBJECTID = "objectId";

    private LswConfigUtil() {
    }

    /**
     * convert Operation Base to String
     * @param operation
     * @return
     */
    public static String convertOperation(OperationBase operation) {
        // Merge maps to "create", Replace to "update" and Remove to "delete". Any other constant
        // returns null, so callers must handle a null result. A null operation makes the enum
        // switch throw NullPointerException.
        switch (operation) {
            case Merge:
                return "create";
            case Replace:
                return "update";
            case Remove:
                return "delete";
            default:
                return null;
        }
    }

    /**
     * query the profile rel entities by objId and type
     *
     * @param vrrpDevIds
     * @return
     * @throws BusinessException
     */
    public static List<ProfileRelEntity> getProfileRelEntities(List<String> vrrpDevIds, String profileType)
        throws BusinessException {
        List<Filter> filters = new ArrayList<>();
        // The filters pile up in one list: the fixed OPENCONFIG policy identifier, the given
        // profile type and an objectId membership test against the given ids. The list is then
        // handed to queryForProfileRefEntity in one call.
        FilterUtil.setEqFilter("policyIdentify", POLICY_TYPE, filters);
        FilterUtil.setEqFilter("profileType", profileType, filters);
        FilterUtil.setInFilter(OBJECTID, vrrpDevIds, filters);
        return IProfileRelApi.getInstance().queryForProfileRefEntity(filters);
    }

}
