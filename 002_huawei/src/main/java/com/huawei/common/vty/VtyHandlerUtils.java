/*
 * Static helpers that prepare a VTY business record and its ACL policy before use.
 * getVtyBusinessBuilder gives a record that lacks an id a fresh UUID and repoints the matching
 * profile relation rows at that new id. copyPolicyBuilder and fillAclInfo replace a policy's ACL
 * rules with the rules of the ACL template named by its aclId, and both convert those rules
 * through fillAclList. Template lookups go through IProfileAclApi. In fillAclInfo the lookup goes
 * through getAclEntity, which first checks the per-thread map VtyConstants.THREAD_LOCAL_ACL.
 */
package com.huawei.common.vty;

import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.spi.profile.acl.IProfileAclApi;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclRuleSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.core.utils.CommonEncodeForLog;
import com.huawei.common.vty.constants.VtyConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.VtyBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.VtyBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.policy.content.Policy;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.policy.content.PolicyBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.policy.content.policy.Acl;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.policy.content.policy.AclBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VtyHandlerUtils {
    private static final Logger LOGGER = LoggerFactory.getLogger(VtyHandlerUtils.class);

    private VtyHandlerUtils() {
    }

    /**
     * Returns a builder copied from vtyBusiness. If the record already has an id, the copy comes
     * back at once and no relation is touched. Otherwise the copy gets a new UUID, and if its
     * policy names an ACL template, each relation of that template is pointed at the new id.
     */
    public static VtyBusinessBuilder getVtyBusinessBuilder(VtyBusiness vtyBusiness, ConfigObject configObject)
            throws BusinessException {
        VtyBusinessBuilder refreshVtyBusiness = new VtyBusinessBuilder(vtyBusiness);
        if (StringUtil.isNotEmpty(vtyBusiness.getId())) {
            return refreshVtyBusiness;
        }
        // 给VtyBusiness id赋值
        refreshVtyBusiness.setId(UUIDUtil.generateUuid());

        // The policy is read from the builder, which holds the values copied from vtyBusiness.
        Policy policy = refreshVtyBusiness.getPolicy();
        if (policy == null || StringUtil.isStringEmpty(policy.getAclId())) {
            return refreshVtyBusiness;
        }

        // configObject is only dereferenced below, so it matters only when this template has
        // relations.
        List<ProfileRelEntity> oldProfileRelList = IProfileRelApi.getInstance()
                .getProfileRelByTemplateId(policy.getAclId());

        // 将当前租户和对象下vty策略的关联记录指向新的VtyBusiness id
        if (CollectionUtil.isCollectionEmpty(oldProfileRelList)) {
            return refreshVtyBusiness;
        }
        for (ProfileRelEntity oldProfileRel : oldProfileRelList) {
            // A relation is updated only when its policy identify is "vty" and its tenant and
            // object ids both equal configObject's; relations of other tenants, objects or policy
            // kinds keep their old policyId.
            if (!VtyConstants.VTY.equals(oldProfileRel.getPolicyIdentify())
                    || !configObject.getTenantId().equals(oldProfileRel.getTenantId())
                    || !configObject.getObjectId().equals(oldProfileRel.getObjectId())) {
                continue;
            }
            oldProfileRel.setPolicyId(refreshVtyBusiness.getId());
            // Each matching relation is saved one at a time, so a failure thrown part way leaves
            // the earlier updates already written.
            IProfileRelApi.getInstance().updateProfileRel(oldProfileRel);
        }
        return refreshVtyBusiness;
    }

    /**
     * 拷贝ACL信息到新builder
     */
    public static void copyPolicyBuilder(PolicyBuilder policyBuilder, Policy originPolicy) {
        // A null origin leaves the builder exactly as it was.
        if (null == originPolicy) {
            return;
        }
        // The plain fields are copied first. If the aclId is blank or no template is found, the
        // builder keeps the origin's name, and its rule list is not set here.
        policyBuilder.setAclId(originPolicy.getAclId());
        policyBuilder.setAclName(originPolicy.getAclName());
        policyBuilder.setAclNumber(originPolicy.getAclNumber());
        policyBuilder.setDelAclId(originPolicy.getDelAclId());
        policyBuilder.setDelAclName(originPolicy.getDelAclName());
        policyBuilder.setDelAclNumber(originPolicy.getDelAclNumber());

        try {
            if (!StringUtil.isTrimStrEmpty(originPolicy.getAclId())) {
                AclTemplateSpiEntity tplData = IProfileAclApi.getInstance()
                        .getAclTemplateDetailById(originPolicy.getAclId());
                if (null != tplData) {
                    LOGGER.info("copyPolicyBuilder, id {}, number {}, name {}, RuleList {}.",
                            CommonEncodeForLog.commonEncodeForLog(originPolicy.getAclId()),
                            CommonEncodeForLog.commonEncodeForLog(tplData.getAclNumber()),
                            CommonEncodeForLog.commonEncodeForLog(tplData.getName()),
                            CommonEncodeForLog.commonEncodeForLog(tplData.getRules()));
                    // The template's name overrides the name copied from the origin.
                    policyBuilder.setAclName(tplData.getName());
                    List<Acl> aclListTemp = fillAclList(tplData);
                    policyBuilder.setAcl(aclListTemp);
                }
            }
        } catch (BaseException e) {
            // When the lookup fails, the origin's own rules are copied field by field instead, and
            // the copied name stays. A null origin rule list gives an empty list.
            LOGGER.error("getAclTemplateDetailById failed.");
            List<Acl> aclList = new ArrayList<>();
            if (null != originPolicy.getAcl()) {
                for (Acl rule : originPolicy.getAcl()) {
                    AclBuilder aclBuilder = new AclBuilder();
                    aclBuilder.setPriority(rule.getPriority());
                    aclBuilder.setAction(rule.getAction());
                    aclBuilder.setProtocol(rule.getProtocol());
                    aclBuilder.setDesIp(rule.getDesIp());
                    aclBuilder.setPort(rule.getPort());
                    aclBuilder.setSrcIp(rule.getSrcIp());
                    aclBuilder.setSrcPort(rule.getSrcPort());
                    aclBuilder.setDescription(rule.getDescription());
                    aclList.add(aclBuilder.build());
                }
            }
            policyBuilder.setAcl(aclList);
        }
    }

    /**
     * Rewrites originConfig's ACL rule list in place with the rules of its template. This needs
     * getPolicy().getAcl() to be non-null and mutable whenever a template is found. Unlike
     * copyPolicyBuilder, a lookup failure is thrown to the caller.
     */
    public static void fillAclInfo(VtyBusiness originConfig) throws BaseException {
        if (null == originConfig || null == originConfig.getPolicy() || null == originConfig.getPolicy().getAclId()) {
            return;
        }
        String aclTpId = originConfig.getPolicy().getAclId();
        // An id that is blank after trimming is treated like a missing one, and the rules stay
        // untouched.
        if (!StringUtil.isTrimStrEmpty(aclTpId)) {
            AclTemplateSpiEntity tplData = getAclEntity(aclTpId);
            if (null != tplData) {
                LOGGER.info("fillAclInfo id {}, number {}, name {}, RuleList {}.",
                        CommonEncodeForLog.commonEncodeForLog(aclTpId),
                        CommonEncodeForLog.commonEncodeForLog(tplData.getAclNumber()),
                        CommonEncodeForLog.commonEncodeForLog(tplData.getName()),
                        CommonEncodeForLog.commonEncodeForLog(tplData.getRules()));
                List<Acl> aclList = fillAclList(tplData);
                // The list is cleared first and then refilled, so stale rules do not stay next to
                // the template's rules.
                originConfig.getPolicy().getAcl().clear();
                originConfig.getPolicy().getAcl().addAll(aclList);
            }
        }
    }

    /**
     * Maps each template rule to an Acl in the same order. The rule's dstIp goes to desIp and its
     * dstPort goes to port. A null template or a null rule list gives an empty list, not null.
     */
    public static List<Acl> fillAclList(AclTemplateSpiEntity tplData) {
        List<Acl> aclList = new ArrayList<>();
        if (null == tplData || null == tplData.getRules()) {
            return aclList;
        }
        for (AclRuleSpiEntity rule : tplData.getRules()) {
            AclBuilder aclBuilder = new AclBuilder();
            aclBuilder.setPriority(rule.getPriority());
            aclBuilder.setAction(rule.getAction());
            aclBuilder.setProtocol(rule.getProtocol());
            aclBuilder.setDesIp(rule.getDstIp());
            aclBuilder.setPort(rule.getDstPort());
            aclBuilder.setSrcIp(rule.getSrcIp());
            aclBuilder.setSrcPort(rule.getSrcPort());
            aclBuilder.setDescription(rule.getDescription());
            aclList.add(aclBuilder.build());
        }
        return aclList;
    }

    /**
     * Returns the template cached for this thread when there is one. If the map is unset or empty,
     * or has no non-null entry for aclId, it falls back to the API. The map is only read here and
     * never filled.
     */
    public static AclTemplateSpiEntity getAclEntity(String aclId) throws BusinessException {
        Map<String, AclTemplateSpiEntity> tplData = VtyConstants.THREAD_LOCAL_ACL.get();
        if (!CollectionUtil.isMapEmpty(tplData) && null != tplData.get(aclId)) {
            return tplData.get(aclId);
        }
        return IProfileAclApi.getInstance().getAclTemplateDetailById(aclId);
    }

}
