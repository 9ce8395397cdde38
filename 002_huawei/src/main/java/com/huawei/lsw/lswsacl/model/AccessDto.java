/*
 * Holds one access list (a business id, a name, an ACL number, an ACL id and a list of L3MatchDto
 * match rules) and turns it into the generated lswsacl builder types. The fields are filled
 * through the setters first. convertToLswsaclBusiness then copies the scalar fields into one
 * LswaclList entry, maps each L3MatchDto to a SaclRule, and wraps that entry in a new
 * LswsaclBusinessBuilder. AccessListDto does the reverse mapping.
 */
package com.huawei.lsw.lswsacl.model;

import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswsacl.rev190226.LswsaclBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswsacl.rev190226.lswsacl.business.LswaclList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswsacl.rev190226.lswsacl.business.LswaclListBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswsacl.rev190226.lswsacl.lists.SaclRule;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswsacl.rev190226.lswsacl.lists.SaclRuleBuilder;

public class AccessDto {

    private String id;

    private String name;

    private String aclNumber;

    private String aclId;

    private List<L3MatchDto> l3MatchDtoList;

    /**
     * Returns the builder rather than a built object. The LswaclList list it carries always holds
     * exactly one entry, built from this DTO.
     */
    public LswsaclBusinessBuilder convertToLswsaclBusiness()
    {
        //构建业务下配置的 Access-list
        LswaclListBuilder lswaclListBuilder = new LswaclListBuilder();
        lswaclListBuilder.setAclId(aclId);
        lswaclListBuilder.setAclNumber(aclNumber);
        lswaclListBuilder.setBusinessId(id);
        lswaclListBuilder.setName(name);

        // When CollectionUtil reports the match list empty, setSaclRule is never called, so the
        // entry has no rule list at all rather than an empty one.
        if (!CollectionUtil.isCollectionEmpty(l3MatchDtoList)) {
            List<SaclRule> saclRuleList = new ArrayList<>();

            // Each match becomes one SaclRule, in list order. A null element throws
            // NullPointerException at its first getter call.
            for (L3MatchDto l3MatchDto : l3MatchDtoList) {
                SaclRuleBuilder saclRuleBuilder = new SaclRuleBuilder();

                // ipVersion, action, ruleId, both port ranges and the protocol are passed on with
                // no null check.
                saclRuleBuilder.setIpVersion(l3MatchDto.getIpVersion());
                saclRuleBuilder.setAction(l3MatchDto.getAction());
                saclRuleBuilder.setRuleId(l3MatchDto.getRuleId());
                saclRuleBuilder.setDstPortRange(l3MatchDto.getDstPortRange());
                saclRuleBuilder.setSrcPortRange(l3MatchDto.getSrcPortRange());
                saclRuleBuilder.setIpProtocol(l3MatchDto.getIpProtocol());
                // Only the two IP fields are guarded, so a null address leaves that builder field
                // unset instead of calling the setter with null.
                if (null != l3MatchDto.getDstIp()) {
                    saclRuleBuilder.setDstIp(l3MatchDto.getDstIp());
                }

                if (null != l3MatchDto.getSrcIp()) {
                    saclRuleBuilder.setSrcIp(l3MatchDto.getSrcIp());
                }
                saclRuleList.add(saclRuleBuilder.build());
            }
            lswaclListBuilder.setSaclRule(saclRuleList);
        }

        // A fresh list and a fresh business builder are made on every call, so repeated calls
        // share no state.
        List<LswaclList> lswAclList = new ArrayList<>();
        lswAclList.add(lswaclListBuilder.build());

        LswsaclBusinessBuilder lswsaclBusinessBuilder = new LswsaclBusinessBuilder();
        lswsaclBusinessBuilder.setLswaclList(lswAclList);

        return lswsaclBusinessBuilder;

    }

    @Override
    public String toString() {
        return "AccessDto [id=" + id + ", name=" + name + ", aclNumber=" + aclNumber + ", l3MatchDtoList="
                + l3MatchDtoList + ", aclId=" + aclId + "]";
    }

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the aclNumber
     */
    public String getAclNumber() {
        return aclNumber;
    }

    /**
     * @return the aclId
     */
    public String getAclId() {
        return aclId;
    }

    /**
     * @return the l3MatchDtoList
     */
    public List<L3MatchDto> getL3MatchDtoList() {
        // Returns the stored list itself, not a copy, so changes made through it show up in the
        // next conversion.
        return l3MatchDtoList;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param aclNumber the aclNumber to set
     */
    public void setAclNumber(String aclNumber) {
        this.aclNumber = aclNumber;
    }

    /**
     * @param aclId the aclId to set
     */
    public void setAclId(String aclId) {
        this.aclId = aclId;
    }

    /**
     * @param l3MatchDtoList the l3MatchDtoList to set
     */
    public void setL3MatchDtoList(List<L3MatchDto> l3MatchDtoList) {
        // Keeps the given reference as is; null is allowed and makes the conversion skip rules.
        this.l3MatchDtoList = l3MatchDtoList;
    }

}
