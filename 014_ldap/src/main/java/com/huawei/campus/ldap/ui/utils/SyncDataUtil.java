/*
 * Converts internal LDAP tree query results into northbound node DTOs, and refills a sync-range
 * modification DTO from the stored range. Node conversion copies id, name and distinguished name
 * for the parent node and for each child, in order. constructOperationLogParams looks up the range
 * by id and tenant and overwrites the caller's DTO in place.
 */
package com.huawei.campus.ldap.ui.utils;

import com.huawei.campus.account.thirdauth.ldap.northbound.model.LdapNodeDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ModifySynchronizationRangeDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.QueryChildrenOutputData;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.SyncFilterCondition;
import com.huawei.campus.ldap.model.api.ISyncRangeService;
import com.huawei.campus.ldap.model.dto.LdapNode;
import com.huawei.campus.ldap.model.dto.QueryChildrenByNodeOutDto;
import com.huawei.campus.ldap.model.input.SyncFilterConditionInput;
import com.huawei.campus.ldap.model.output.SyncRangeOutput;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;

/**
 * SyncDataUtil
 */
public final  class SyncDataUtil {
    private SyncDataUtil() {
    }

    /**
     * convertToQueryChildrenOutputData.
     *
     * @param input Intenal's data.
     * @return QueryChildrenOutputData object.
     */
    public static QueryChildrenOutputData convertToQueryChildrenOutputData(QueryChildrenByNodeOutDto input) {
        // The parent node and its children are mapped the same way; the distinguished name goes
        // into the DTO's dn field.
        LdapNode fatherNode = input.getNode();
        LdapNodeDto fatherLdapNodeDto = new LdapNodeDto();
        fatherLdapNodeDto.setId(fatherNode.getId());
        fatherLdapNodeDto.setName(fatherNode.getName());
        fatherLdapNodeDto.setDn(fatherNode.getDistinguishedName());
        QueryChildrenOutputData queryChildrenOutputData = new QueryChildrenOutputData();
        queryChildrenOutputData.setNode(fatherLdapNodeDto);
        queryChildrenOutputData.setChirdrenNodes(convertToQueryChildrenOutputDto(input.getChildren()));
        return queryChildrenOutputData;
    }

    /**
     * Returns a new list in source order, and an empty input gives an empty list. The input list
     * is iterated directly, so it must not be null.
     */
    private static List<LdapNodeDto> convertToQueryChildrenOutputDto(List<LdapNode> ldapNodes) {
        List<LdapNodeDto> list = new ArrayList<>();
        for (LdapNode tmpLdapNode : ldapNodes) {
            LdapNodeDto tmpDto = new LdapNodeDto();
            tmpDto.setId(tmpLdapNode.getId());
            tmpDto.setName(tmpLdapNode.getName());
            tmpDto.setDn(tmpLdapNode.getDistinguishedName());
            list.add(tmpDto);
        }
        return list;
    }

    /**
     * structural logging parameters.
     *
     * @param modifySyncRangeDto modifySyncRangeDto.
     * @param id          id in rest.
     * @param iSyncRangeService iSyncRangeService.
     * @param tenantId  tenantId.
     * @throws ValidatorException cannt find sync range.
     */
    public static void constructOperationLogParams(ModifySynchronizationRangeDto modifySyncRangeDto, String id,
            ISyncRangeService iSyncRangeService, String tenantId) throws ValidatorException {
        // The stored range replaces the request's values for every field set below, so anything
        // the caller put in those fields is lost.
        SyncRangeOutput syncRnageOutput = iSyncRangeService.findSyncRangeById(id, tenantId);
        modifySyncRangeDto.setName(syncRnageOutput.getName());
        // The org id field carries the org name for the log, as in create and modify.
        modifySyncRangeDto.setDestUserOrganizationId(syncRnageOutput.getDestUserOrganizationName());
        modifySyncRangeDto.sourceUserDn(syncRnageOutput.getSourceUserDn());
        modifySyncRangeDto.setSourceRootDn(syncRnageOutput.getSourceRootDn());
        modifySyncRangeDto.setSourceOuDn(syncRnageOutput.getSourceOuDn());
        modifySyncRangeDto.setCondiOu(syncRnageOutput.getCondiOu());
        modifySyncRangeDto.setCondiGroups(syncRnageOutput.getCondiGroups());
        modifySyncRangeDto.setLocalSourceDn(syncRnageOutput.getLocalSourceDn());
        // The raw filterCondition value is passed through unchanged, while the structured
        // conditions below are rebuilt field by field as northbound SyncFilterCondition objects.
        modifySyncRangeDto.setFilterCondition(syncRnageOutput.getFilterCondition());
        List<SyncFilterCondition> filteCondition = new ArrayList<>();
        List<SyncFilterConditionInput> syncFilterCondition = syncRnageOutput.getSyncFilterCondition();
        if (!CollectionUtil.isCollectionEmpty(syncFilterCondition)) {
            for (SyncFilterConditionInput filter : syncFilterCondition) {
                SyncFilterCondition outFilter = new SyncFilterCondition();
                outFilter.setId(filter.getId());
                outFilter.setAttribute(filter.getAttribute());
                outFilter.setRelateType(filter.getRelateType());
                outFilter.setRelation(filter.getRelation());
                outFilter.setCondiValue(filter.getCondiValue());
                filteCondition.add(outFilter);
            }
        }
        // An empty or null stored list yields an empty list rather than null.
        modifySyncRangeDto.setSyncFilterCondition(filteCondition);
    }
}
