/*
 * Validates a defend policy request before it is stored. validateWhiteList requires exactly one
 * white list entry and, depending on its aclConfigType, takes one of two paths. It either checks
 * an inline list of custom rules, which CustomAclRuleValidator also rewrites in place, or checks a
 * referenced ACL profile fetched through IProfileAclApi for tenant, type and rule count.
 * validatePolicyId reconciles the request id with the existing configuration: a supplied id must
 * match a live stored policy, while a missing id means creation and receives a generated UUID.
 */
package com.huawei.lsw.lswdefend.validator;

import com.huawei.campus.cfgservice.spi.profile.acl.IProfileAclApi;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclRuleSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.acl.util.EAclType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswdefend.model.CustomAclRule;
import com.huawei.lsw.lswdefend.model.DefendPolicyDto;
import com.huawei.lsw.lswdefend.model.WhiteListDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdefend.rev210226.LswdefendBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 校验信息 <br>
 * 
 */
public final class LswDefendValidator
{
    private LswDefendValidator()
    {
    }

    /**
     * Field name reported in every profile-related error.
     */
    private static final String ACL_PROFILE_ID = "aclProfileId";

    /**
     * Cap applied both to custom rule lists and to the rules of a referenced profile.
     */
    private static final int MAX_RULE_NUM = 32;

    private static final Logger LOGGER = LoggerFactory.getLogger(LswDefendValidator.class);


    /**
     * Checks that a referenced ACL profile exists, belongs to the given tenant, is of the advanced
     * type and holds at most 32 rules; every failure except the rule count reports aclProfileId.
     */
    private static void validateAclId(String aclProfileId, String tenantId) throws BaseException
    {
        if (StringUtil.isStringEmpty(aclProfileId))
        {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {ACL_PROFILE_ID});
        }
        AclTemplateSpiEntity aclTpEntity = IProfileAclApi.getInstance()
                .getAclTemplateDetailById(aclProfileId);
        if (aclTpEntity == null)
        {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {ACL_PROFILE_ID});
        }
        LOGGER.info("get aclTpEntity aclnumber ={},aclType ={}", aclTpEntity.getAclNumber(),
                aclTpEntity.getAclType());

        // A template without a tenant is rejected, as is one owned by another tenant; equals is
        // called on the stored tenant, so a null tenantId argument simply fails the match.
        if (aclTpEntity.getTenantId() == null || !aclTpEntity.getTenantId().equals(tenantId))
        {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {ACL_PROFILE_ID});
        }

        // 只支持高级ACL
        if (!EAclType.ADVANCE.getValue().equals(aclTpEntity.getAclType()))
        {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {ACL_PROFILE_ID});
        }

        // 校验ACL规则数量不能多于32条
        List<AclRuleSpiEntity> aclRules = aclTpEntity.getRules();
        // A template with a null rule list passes, and exactly 32 rules is still allowed.
        if (aclRules != null && aclRules.size() > MAX_RULE_NUM)
        {
            throw new ValidatorException("core.validator.network.common.lswdefend.aclrule.exceed.error.0x00fa011b");
        }

    }

    /**
     * 校验自定义规则
     * 
     * @param aclRuleList List<CustomAclRule>
     * @throws BaseException BaseException
     */
    private static void validateCustomAcl(List<CustomAclRule> aclRuleList) throws BaseException
    {
        // Requires between 1 and 32 rules before the per-rule checks; the delegate rewrites the
        // rule objects in place.
        if (CollectionUtil.isCollectionEmpty(aclRuleList) || aclRuleList.size() > MAX_RULE_NUM)
        {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"customAclRuleList"});
        }

        CustomAclRuleValidator.validateRule4AdvanceAcl(aclRuleList);
    }

    /**
     * 校验白名单
     * 
     * @param lswDefendPolicy DefendPolicyDto
     * @param tenantId String
     * @throws BaseException BaseException
     */
    public static void validateWhiteList(DefendPolicyDto lswDefendPolicy, String tenantId)
            throws BaseException
    {

        if (lswDefendPolicy == null)
        {
            throw new ValidatorException(
                    "publicinfocode.message.input.null.validator.0x00c80045");
        }

        List<WhiteListDto> whiteLists = lswDefendPolicy.getWhiteListDtoList();
        // Only a single white list entry is accepted; both an empty list and two or more entries
        // are rejected.
        if (CollectionUtil.isCollectionEmpty(whiteLists) || whiteLists.size() > 1)
        {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"whiteListDtoList"});
        }

        WhiteListDto whiteList = whiteLists.get(0);
        String aclConfigType = whiteList.getAclConfigType();
        LOGGER.info("get aclConfigType ={}", aclConfigType);
        // Must come before the switch, because switching on a null String throws
        // NullPointerException.
        if (StringUtil.isStringEmpty(aclConfigType))
        {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"aclConfigType"});
        }

        // 设置ACL的方式：采用自定义的Acl规则/选择已配置过的acl
        switch (aclConfigType)
        {
            // Case labels are matched exactly, so "custom" or "profile" fall through to the
            // default error.
            case "Custom":
                validateCustomAcl(whiteList.getCustomAclRuleList());
                break;
            case "Profile":
                validateAclId(whiteList.getAclProfileId(), tenantId);
                break;
            default:
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {"aclConfigType"});
        }

    }

    /**
     * 校验规则id
     * 
     * @param body 请求参数
     * @param oldConfig 已有的防护配置信息
     * @throws ValidatorException 校验失败报异常
     */
    public static void validatePolicyId(DefendPolicyDto body, DataObject oldConfig)
            throws ValidatorException
    {
        // 创建时，如果入参有id，则校验，如果报文中没有id，则直接set一个随机id
        if (StringUtil.isNotEmpty(body.getId()))
        {
            // instanceof is false for null, so a supplied id with no stored configuration is
            // rejected.
            if (!(oldConfig instanceof LswdefendBusiness))
            {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {"id"});
            }
            LswdefendBusiness oldConfigData = (LswdefendBusiness) oldConfig;
            // A supplied id cannot target a stored configuration whose operation is Remove.
            if (oldConfigData.getOperation().equals(OperationBase.Remove))
            {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {"id"});
            }
            // Only the id of the first stored defend policy is compared.
            if (!body.getId().equals(oldConfigData.getDefendPolicies().get(0).getId()))
            {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {"id"});
            }
        }
        else
        {
            // Without an id the call is treated as a create. It fails if a stored configuration
            // exists that is not marked Remove; otherwise a fresh UUID is written into body, so
            // the caller's object is changed.
            if (oldConfig instanceof LswdefendBusiness
                    && !OperationBase.Remove.equals(((LswdefendBusiness) oldConfig).getOperation()))
            {
                throw new ValidatorException("publicinfocode.specified.record.exist.0x00c80043");
            }
            body.setId(UUIDUtil.generateUuid());
        }
    }

}
