/*
 * Converts a paged LDAP sync-result query model into its northbound DTO. The page fields and the
 * error code and message are copied one to one. Each sync result becomes a new SynResultDto whose
 * begin and end timestamps are formatted for the requester through TokenHelper, using the HTTP
 * request.
 */
package com.huawei.campus.ldap.ui.utils;

import com.huawei.campus.account.thirdauth.ldap.stream.northbound.model.QuerySynResultOutDto;
import com.huawei.campus.account.thirdauth.ldap.stream.northbound.model.SynResultDto;
import com.huawei.campus.core.utils.bean.BeanUtil;
import com.huawei.campus.ldap.model.input.QuerySynResultOutModel;
import com.huawei.campus.ldap.model.obj.SynResultObj;
import com.huawei.campus.security.api.TokenHelper;

import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * description: LdapSynResultBuilderUtil
 *
 */
public final class LdapSynResultBuilderUtil {
    private LdapSynResultBuilderUtil() {
    }

    /**
     * convertToQuerySynResultOutDto QuerySynResultOutModel to QuerySynResultOutDto
     *
     * @param httpRequest             httpRequest
     * @param querySynResultOutModel querySynResultOutModel
     * @return QuerySynResultOutDto
     */
    public static QuerySynResultOutDto convertToQuerySynResultOutDto(HttpServletRequest httpRequest,
                                                                     QuerySynResultOutModel querySynResultOutModel) {
        QuerySynResultOutDto querySynResultOutDto = new QuerySynResultOutDto();
        querySynResultOutDto.setErrcode(querySynResultOutModel.getErrCode());
        querySynResultOutDto.setErrmsg(querySynResultOutModel.getErrMsg());
        querySynResultOutDto.setPageIndex(querySynResultOutModel.getPageIndex());
        querySynResultOutDto.setPageSize(querySynResultOutModel.getPageSize());
        querySynResultOutDto.setTotalRecords(querySynResultOutModel.getTotalRecords());
        List<SynResultDto> synResultDtos = new LinkedList<>();
        // getSynResults must be non-null. The LinkedList keeps the source order.
        for (SynResultObj synResultObj : querySynResultOutModel.getSynResults()) {
            SynResultDto synResultDto = new SynResultDto();
            // The generic property copy runs first and the explicit setters below run after it, so
            // their values replace whatever the copy set for those fields.
            BeanUtil.copyProperties(synResultDto, synResultObj);
            // Begin and end times come from the long-valued fields and are localized using the
            // request. The sync time is set from its long-valued field without conversion.
            synResultDto.setSyncBeginTime(TokenHelper.getLocalDate(httpRequest, synResultObj.getSyncBeginTimeL()));
            synResultDto.setSyncEndTime(TokenHelper.getLocalDate(httpRequest, synResultObj.getSyncEndTimeL()));
            synResultDto.setSyncTime(synResultObj.getSyncTimeL());
            synResultDto.setSyncFailedReason(synResultObj.getSyncFailedReason());
            synResultDtos.add(synResultDto);
        }
        querySynResultOutDto.setSynResults(synResultDtos);
        return querySynResultOutDto;
    }
}
