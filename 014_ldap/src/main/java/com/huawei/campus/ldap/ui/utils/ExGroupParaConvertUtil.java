/*
 * Converts external LDAP group data between the northbound DTOs and internal input and result
 * objects. Query conversion fills in default or capped page index and size, and search conversion
 * lower-cases the group name. Group results are copied field by field into GroupInfoDto through a
 * stream that reuses the single-object converter. No validation happens here, and the incoming
 * DTOs are dereferenced without null checks.
 */
package com.huawei.campus.ldap.ui.utils;

import com.huawei.campus.account.thirdauth.ldap.northbound.model.GroupInfoDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.QueryGroupSyncInDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.SearchGroupInDto;
import com.huawei.campus.ldap.model.dto.externalgroup.GroupInfoObj;
import com.huawei.campus.ldap.model.dto.externalgroup.QueryGroupSyncInput;
import com.huawei.campus.ldap.model.dto.externalgroup.SearchGroupInput;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * 外部组参数转换工具类 ExGroupParaConvertUtil
 */
public final class ExGroupParaConvertUtil {
    /**
     * Page index used when the request gives none or a non-positive value.
     */
    private static final int DEFAULT_PAGEINDEX = 1;

    private static final int DEFAULT_PAGESIZE = 20;

    /**
     * Upper bound for page size; larger requests are lowered to it rather than rejected.
     */
    private static final int MAX_PAGESIZE = 100;

    private ExGroupParaConvertUtil() {
    }

    /**
     * convertToQueryGroupSyncInDto
     *
     * @param querySyncGroupDto QueryGroupSyncInDto
     * @return QueryGroupSyncInput
     */
    public static QueryGroupSyncInput convertToQueryGroupSyncInDto(QueryGroupSyncInDto querySyncGroupDto) {
        QueryGroupSyncInput queryGroupSyncInput = new QueryGroupSyncInput();
        queryGroupSyncInput.setKeyword(querySyncGroupDto.getKeyWord());
        queryGroupSyncInput.setLdapServerId(querySyncGroupDto.getLdapServerId());
        // 默认值=1
        if (querySyncGroupDto.getPageIndex() == null || querySyncGroupDto.getPageIndex() <= 0) {
            // A page index of null, 0 or -3 becomes 1, while 5 stays 5.
            queryGroupSyncInput.setPageIndex(DEFAULT_PAGEINDEX);
        } else {
            queryGroupSyncInput.setPageIndex(querySyncGroupDto.getPageIndex());
        }
        // 输入为空，默认值为20，输入>100，最大值为100
        if (querySyncGroupDto.getPageSize() == null || querySyncGroupDto.getPageSize() <= 0) {
            // For page size, null or 0 gives 20, 250 is capped to 100, and 50 is kept.
            queryGroupSyncInput.setPageSize(DEFAULT_PAGESIZE);
        } else if (querySyncGroupDto.getPageSize() > MAX_PAGESIZE) {
            queryGroupSyncInput.setPageSize(MAX_PAGESIZE);
        } else {
            queryGroupSyncInput.setPageSize(querySyncGroupDto.getPageSize());
        }
        return queryGroupSyncInput;
    }

    /**
     * convertToSearchGroupInput
     *
     * @param searchGroupInDto SearchGroupInDto
     * @return SearchGroupInput
     */
    public static SearchGroupInput convertToSearchGroupInput(SearchGroupInDto searchGroupInDto) {
        SearchGroupInput searchGroupInput = new SearchGroupInput();
        if (!StringUtil.isTrimStrEmpty(searchGroupInDto.getGroupName())) {
            // Lower-casing uses Locale.ENGLISH so the result does not depend on the server's
            // default locale. A blank name leaves the group name unset.
            searchGroupInput.setGroupName(searchGroupInDto.getGroupName().toLowerCase(Locale.ENGLISH));
        }
        // Group type and server id are copied unchanged; group type is not normalised here.
        searchGroupInput.setGroupType(searchGroupInDto.getGroupType());
        searchGroupInput.setLdapServerId(searchGroupInDto.getLdapServerId());
        return searchGroupInput;
    }

    /**
     * convertToGroupInfoObjList
     *
     * @param groupInfoObjList groupInfoObjList
     * @return List<GroupInfoDto>
     */
    public static List<GroupInfoDto> convertToGroupInfoObjList(List<GroupInfoObj> groupInfoObjList) {
        if (CollectionUtil.isCollectionEmpty(groupInfoObjList)) {
            // Null or empty input returns an empty list from Arrays.asList(), which is fixed-size,
            // so callers cannot add to it.
            return Arrays.asList();
        }
        return groupInfoObjList.stream()
                .map(ExGroupParaConvertUtil::convertToGroupInfoDto)
                .collect(Collectors.toList());
    }

    /**
     * convertToGroupInfoDto
     *
     * @param groupInfoObj groupInfoObj
     * @return GroupInfoDto
     */
    public static GroupInfoDto convertToGroupInfoDto(GroupInfoObj groupInfoObj) {
        // Copies five fields one to one, with no defaulting or conversion.
        GroupInfoDto dto = new GroupInfoDto();
        dto.setId(groupInfoObj.getId());
        dto.setLdapServerId(groupInfoObj.getLdapServerId());
        dto.setPathName(groupInfoObj.getPathName());
        dto.setGroupType(groupInfoObj.getGroupType());
        dto.setIsAdded(groupInfoObj.getIsAdded());
        return dto;
    }

}
