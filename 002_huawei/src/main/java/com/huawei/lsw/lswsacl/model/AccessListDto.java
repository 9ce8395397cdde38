/*
 * Builds a list of AccessDto from a generated LswsaclBusiness, reversing
 * AccessDto.convertToLswsaclBusiness. The constructor walks each LswaclList entry, copying its
 * ids, number and name, and turns each of its SaclRule entries into an L3MatchDto. The result
 * stays in accessDtoList, which the getter exposes and the setter can replace.
 */
package com.huawei.lsw.lswsacl.model;

import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswsacl.rev190226.LswsaclBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswsacl.rev190226.lswsacl.business.LswaclList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswsacl.rev190226.lswsacl.lists.SaclRule;

public class AccessListDto {

    private List<AccessDto> accessDtoList;

    /**
     * When the argument is null or its LswaclList list is reported empty, accessDtoList stays
     * null, not an empty list, so callers of getAccessDtoList must check for null.
     */
    public AccessListDto(LswsaclBusiness lswsaclBusiness) {
        if (null != lswsaclBusiness
                && !CollectionUtil.isCollectionEmpty(lswsaclBusiness.getLswaclList())) {
            this.accessDtoList = new ArrayList<AccessDto>();

            // Source order is kept: entry i becomes element i of accessDtoList. businessId maps to
            // AccessDto.id.
            for (LswaclList saclList : lswsaclBusiness.getLswaclList()) {
                AccessDto accessDto = new AccessDto();
                accessDto.setAclId(saclList.getAclId());
                accessDto.setAclNumber(saclList.getAclNumber());
                accessDto.setId(saclList.getBusinessId());
                accessDto.setName(saclList.getName());

                // An entry without rules leaves that AccessDto's l3MatchDtoList null.
                if (!CollectionUtil.isCollectionEmpty(saclList.getSaclRule())) {
                    List<L3MatchDto> l3MatchDtoList = new ArrayList<L3MatchDto>();

                    for (SaclRule saclRule : saclList.getSaclRule()) {
                        L3MatchDto l3MatchDto = new L3MatchDto();
                        l3MatchDto.setDstPortRange(saclRule.getDstPortRange());
                        l3MatchDto.setSrcPortRange(saclRule.getSrcPortRange());
                        l3MatchDto.setAction(saclRule.getAction());
                        // Unlike the forward conversion, both IP fields are copied unguarded, so a
                        // missing address simply becomes null here.
                        l3MatchDto.setDstIp(saclRule.getDstIp());
                        l3MatchDto.setIpProtocol(saclRule.getIpProtocol());
                        l3MatchDto.setIpVersion(saclRule.getIpVersion());
                        l3MatchDto.setRuleId(saclRule.getRuleId());
                        l3MatchDto.setSrcIp(saclRule.getSrcIp());
                        l3MatchDtoList.add(l3MatchDto);
                    }
                    accessDto.setL3MatchDtoList(l3MatchDtoList);
                }
                this.accessDtoList.add(accessDto);
            }
        }
    }

    @Override
    public String toString() {
        return "AccessDto [accessDtoList=" + accessDtoList + "]";
    }

    /**
     * @return the accessDtoList
     */
    public List<AccessDto> getAccessDtoList() {
        return accessDtoList;
    }

    /**
     * @param accessDtoList the accessDtoList to set
     */
    public void setAccessDtoList(List<AccessDto> accessDtoList) {
        this.accessDtoList = accessDtoList;
    }

}
