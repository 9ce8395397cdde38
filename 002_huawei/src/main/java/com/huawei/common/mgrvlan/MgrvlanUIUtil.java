/*
 * Builds the paged management VLAN query result for the UI. The DAO query runs with the given
 * input, and each returned template entity becomes a QueryMgrvlanConfig. Firewalls in a mirror
 * group then get that group's id and name added in place. Finally, page metadata is derived from
 * the request's index and size plus the DAO's total count. The helpers are static and keep no
 * state beyond the logger.
 */
package com.huawei.common.mgrvlan;

import com.huawei.campus.cfg.config.template.dao.api.ICfgConfigTemplateDao;
import com.huawei.campus.cfg.config.template.dao.dto.MgrvlanQueryDto;
import com.huawei.campus.cfg.config.template.dao.dto.MgrvlanQueryOutput;
import com.huawei.campus.cfg.config.template.dao.entity.MgrConfigTemplateEntity;
import com.huawei.campus.firewall.mirror.northbound.model.FirewallMemberDto;
import com.huawei.common.mgrvlan.model.MgrvlanGetConfig;
import com.huawei.common.mgrvlan.model.QueryMgrvlanConfig;
import com.huawei.common.mgrvlan.model.QueryMgrvlanConfigList;
import com.huawei.fw.fwhrp.utils.FwHrpUtils;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class MgrvlanUIUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(MgrvlanUIUtil.class);

    private MgrvlanUIUtil() {
    }

    static QueryMgrvlanConfigList getQueryMgrvlanConfigList(MgrvlanGetConfig northBody, MgrvlanQueryDto input)
        throws BaseException {
        // The DAO does the filtering, and its count, not the size of the entity list, is the total
        // used for paging below.
        MgrvlanQueryOutput output = ICfgConfigTemplateDao.getInstance().getMgrvlan(input);
        List<MgrConfigTemplateEntity> entities = output.getEntityList();
        QueryMgrvlanConfigList queryMgrvlanConfigListResult = new QueryMgrvlanConfigList();
        List<QueryMgrvlanConfig> queryMgrvlanConfigs = entities
            .stream()
            .map(QueryMgrvlanConfig::new)
            .collect(Collectors.toList());
        // Mirror data is written in place onto the converted items, so it appears in the list that
        // is attached to the result.
        addinFwMirrorGroupInfo(queryMgrvlanConfigs);
        queryMgrvlanConfigListResult.setQueryMgrvlanConfig(queryMgrvlanConfigs);
        int size = northBody.getSize();
        int index = northBody.getIndex();
        // Only paging metadata is set here; the list itself is not trimmed to the requested index
        // and size.
        setQueryPageConfigResult(queryMgrvlanConfigListResult, index, size, output.getCount());
        return queryMgrvlanConfigListResult;
    }

    private static void setQueryPageConfigResult(QueryMgrvlanConfigList queryMgrvlanConfigListResult,
                                                 int uipageIndex, int uipageSize,
                                                 int totalRecords) {
        LOGGER.debug("setQueryPageConfigResult start");
        // An index or size of zero means unset and falls back to page 1 and size 10, so the
        // division below never sees a zero size.
        int pageIndex = 1;
        int pageSize = 10;
        if (uipageIndex != 0) {
            pageIndex = uipageIndex;
        }
        if (uipageSize != 0) {
            pageSize = uipageSize;
        }
        int totalPage = 0;
        // Ceiling division: 25 records at size 10 gives 25 / 10 = 2 with remainder 5, so 3 pages,
        // while 20 records gives exactly 2.
        if (totalRecords % pageSize == 0) {
            totalPage = totalRecords / pageSize;
        } else {
            totalPage = totalRecords / pageSize + 1;
        }
        // A negative index is raised to 1 only when the page count is at least that index, which
        // holds for any non-negative record count; an index past the last page is kept as given.
        if (totalPage >= pageIndex) {
            if (pageIndex < 1) {
                pageIndex = 1;
            }
        }
        queryMgrvlanConfigListResult.setTotalSize(totalRecords);
        queryMgrvlanConfigListResult.setTotalPage(totalPage);
        queryMgrvlanConfigListResult.setPageSize(pageSize);
        queryMgrvlanConfigListResult.setPageIndex(pageIndex);
    }

    private static void addinFwMirrorGroupInfo(List<QueryMgrvlanConfig> queryMgrvlanConfigList) {
        LOGGER.info("[MgrvlanHandler] begin to insert fwMirror info.");
        // Device ids are gathered first so mirror membership is checked in one batch call rather
        // than once per item.
        List<String> devIds = queryMgrvlanConfigList
            .stream()
            .map(QueryMgrvlanConfig::getDeviceId)
            .collect(Collectors.toList());

        //1.所有设备分别判断是否建立镜像
        List<String> inMirrorDevList = FwHrpUtils.getFwInMirrorGroup(devIds);

        //2. 所有已建立镜像的设备查询对应的镜像信息增加到归属设备
        for (QueryMgrvlanConfig mgrvlanConfig : queryMgrvlanConfigList) {
            if (!inMirrorDevList.contains(mgrvlanConfig.getDeviceId())) {
                continue;
            }
            //先按设备查,确保该设备存在对应镜像组
            FirewallMemberDto firewallMemberDto = MgrvlanCommonUtil.getFirewallMemberInfoByDeviceId(mgrvlanConfig.getDeviceId());
            // A device reported as in a mirror group but with no member record keeps empty mirror
            // fields.
            if (firewallMemberDto == null) {
                continue;
            }

            // The group id is a UUID and is written only when present, while the name below is set
            // even when null.
            Optional
                .ofNullable(firewallMemberDto.getMirrorGroupId())
                .map(UUID::toString)
                .ifPresent(mgrvlanConfig::setMirrorGroupId);
            mgrvlanConfig.setMirrorGroupName(firewallMemberDto.getMirrorGroupName());
            LOGGER.info("[MgrvlanHandler] add fw ha mirror info {} {}.", firewallMemberDto.getMirrorGroupId(),
                firewallMemberDto.getMirrorGroupName());
        }
    }
}
