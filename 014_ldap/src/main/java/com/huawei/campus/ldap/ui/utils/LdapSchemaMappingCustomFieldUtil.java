/*
 * Builds log text for LDAP user schema mappings and translates login-type codes to names.
 * convert2CustomFieldLog gets the configured custom fields from the LdapSchemaMappingApi bean via
 * getCusatomFieldList. It pairs them with the values in the mapping object to form a bracketed
 * name=value list. getLoginType maps the codes 1, 2 and 8, their full combination 11, and, through
 * findNumberwithSum, any sum of exactly two of them to comma-separated names.
 */
package com.huawei.campus.ldap.ui.utils;

import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.ldap.model.api.LdapSchemaMappingApi;
import com.huawei.campus.ldap.model.obj.LdapSchemaMappingObj;
import com.huawei.campus.ldap.model.obj.UserLdapFieldRelObj;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * description: ldap user schema mapping customer function util
 * 
 */
public final class LdapSchemaMappingCustomFieldUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(LdapSchemaMappingCustomFieldUtil.class);

    private static final String STR_802 = "802.1X";

    private static final String STR_PORTAL = "Portal";

    private static final String STR_HWTACACS = "HWTACACS";

    private static final int NUM_2 = 2;

    private static final int NUM_8 = 8;

    private static final int NUM_11 = 11;


    private LdapSchemaMappingCustomFieldUtil() {
    }
    /**
     * convert2CustomFieldLog
     *
     * @param tenantId tenantId
     * @param obj      obj
     * @return String
     */
    public static String convert2CustomFieldLog(String tenantId, LdapSchemaMappingObj obj) {
        List<UserLdapFieldRelObj> cusList = getCusatomFieldList(tenantId, obj);

        // Returns '' when the request has no custom fields or the configured list is null or
        // empty. '[]' can still result later when no input id matches a configured field.
        if (CollectionUtil.isCollectionEmpty(obj.getCustomFields()) || CollectionUtil.isCollectionEmpty(cusList)) {
            return "";
        }

        // A duplicate custom field id keeps the last value, and a null value is kept as is.
        Map<String, String> inputCusFieldIdValueMap = new HashMap<>();
        obj.getCustomFields().forEach(field -> inputCusFieldIdValueMap.put(field.getCustomFieldId(), field.getAttrValue()));
        // Collectors.toMap throws IllegalStateException if two configured fields share an id, and
        // NullPointerException if an attribute name is null.
        Map<String, String> cusMap = cusList.stream()
                .collect(Collectors.toMap(UserLdapFieldRelObj::getCustomFieldId, UserLdapFieldRelObj::getAttrName));
        StringBuilder customFiled = new StringBuilder();
        customFiled.append('[');
        // Iteration follows HashMap order, not input order. Input ids without a configured field
        // are skipped, and ', ' goes before every entry after the first, e.g. '[Dept=R&D,
        // Level=3]'.
        for (Map.Entry<String, String> inputCusFieIdValEntry : inputCusFieldIdValueMap.entrySet()) {
            String inPutId = inputCusFieIdValEntry.getKey();
            if (!cusMap.containsKey(inPutId)) {
                continue;
            }
            if (customFiled.length() > 1) {
                customFiled.append(", ");
            }
            String displayName = cusMap.get(inPutId);
            String value = inputCusFieldIdValueMap.get(inPutId);
            customFiled.append(displayName).append('=').append(value);
        }
        customFiled.append(']');
        return customFiled.toString();
    }

    /**
     * getCusatomFieldList
     *
     * @param tenantId
     * @param obj
     * @return
     */
    public static List<UserLdapFieldRelObj> getCusatomFieldList(String tenantId, LdapSchemaMappingObj obj) {
        // Returns null when no bean is registered, but an empty list when the API call throws
        // BaseException, because that exception is logged and swallowed.
        LdapSchemaMappingApi ldapSchemaMappingApi = BeanFactory.getBean(LdapSchemaMappingApi.class);
        if (null == ldapSchemaMappingApi) {
            return null;
        }
        List<UserLdapFieldRelObj> custFieldList = new ArrayList<>();
        try {
            custFieldList = ldapSchemaMappingApi.getSchemaMappingCustomFieldList(tenantId, obj);
        } catch (BaseException e) {
            LOGGER.error("[LdapSchemaMappingCustomFieldUtil] has an exception");
        }
        return custFieldList;
    }

    /**
     * getLoginType
     *
     * @param loginType loginType
     * @return logintype
     */
    public static String getLoginType(int loginType) {
        // The codes behave like bit flags 1, 2 and 8: 0 yields null, 11 yields all three names,
        // and other values fall through to a two-of-three search.
        switch (loginType) {
            case 0:
                return null;
            case 1:
                return STR_802;
            case 2:
                return STR_PORTAL;
            case NUM_8:
                return STR_HWTACACS;
            case NUM_11:
                return STR_802 + ", " + STR_PORTAL + ", " + STR_HWTACACS;
            default:

                // E.g. 10: the pointers start at 1 and 8, and the sum 9 is below 10, so the left
                // pointer moves to 2. Then 2+8 matches, giving 'Portal, HWTACACS'. A value that is
                // not the sum of two distinct entries, such as 4, returns null.
                return findNumberwithSum(new int[]{1, 2, NUM_8}, loginType);
        }
    }

    /**
     * findNumberwithSum
     *
     * @param array
     * @param sum
     * @return
     */
    public static String findNumberwithSum(int[] array, int sum) {

        // Only the keys 1, 2 and 8 have names; any other array value would print as 'null'.
        Map<Integer, String> map = new HashMap<>();
        map.put(1, STR_802);

        map.put(NUM_2, STR_PORTAL);

        map.put(NUM_8, STR_HWTACACS);

        int i = 0;
        // Two-pointer search: the array must be in ascending order, and only pairs at distinct
        // positions are found. The left pointer moves up when the sum is too small and the right
        // pointer moves down when it is too large.
        int j = array.length - 1;
        while (i < j) {
            int cur = array[i] + array[j];
            if (cur == sum) {
                return map.get(array[i]) + ", " + map.get(array[j]);
            }
            if (cur < sum) {
                i++;
            } else {
                j--;
            }
        }
        return null;
    }
}
