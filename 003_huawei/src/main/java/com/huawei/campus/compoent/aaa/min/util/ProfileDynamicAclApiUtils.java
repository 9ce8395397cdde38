/*
 * Loads a tenant's dynamic ACL template by name from the profile service and converts each of its
 * rules into a SwitcherDAclRuleEntity tagged with the template's id. getDAclRuleEntities fetches
 * the template through getAclTemplate, then maps every rule through convertAclRuleEntity, which
 * turns the destination prefix, action and protocol strings into numeric fields. A service
 * failure, a missing template or a missing rule list gives null, while an empty rule list gives an
 * empty list.
 */
package com.huawei.campus.compoent.aaa.min.util;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.profile.client.api.ProfileAclClient;
import com.huawei.campus.profile.client.model.AclRule;
import com.huawei.campus.profile.client.model.AclTemplate;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.secospace.component.radius.domain.SwitcherDAclRuleEntity;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 动态ACL查询工具类
 *
 */
public final class ProfileDynamicAclApiUtils {
    /**
     * LOGGER
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(ProfileDynamicAclApiUtils.class);

    /**
     * INSTANCE
     */
    private static final ProfileDynamicAclApiUtils INSTANCE = new ProfileDynamicAclApiUtils();

    /**
     * ProfileDynamicAclApiUtils
     */
    private ProfileDynamicAclApiUtils() {
    }

    /**
     * getInstance
     *
     * @return ProfileDynamicAclApiUtils
     */
    public static ProfileDynamicAclApiUtils getInstance() {
        // The class has no instance state and all its methods are static.
        return INSTANCE;
    }

    /**
     * getDAclRuleEntities
     *
     * @param tenantId 租户id
     * @param name     名称
     * @return List<SwitcherDAclRuleEntity>
     */
    public static List<SwitcherDAclRuleEntity> getDAclRuleEntities(String tenantId, String name) {
        try {
            AclTemplate result = getAclTemplate(tenantId, name);

            // A null template from the service or a null rule list returns null, the same value a
            // service failure gives below.
            if (result == null || result.getRules() == null) {
                return null;
            }

            // Rules keep their order, and each one gets the template id as its dynamic ACL id.
            return result.getRules().stream()
                    .map(val -> convertAclRuleEntity(result.getId(), val))
                    .collect(Collectors.toList());
        } catch (FrameworkException | ServiceException e) {
            LOGGER.error("failed to get authruleService", e);
            return null;
        }
    }

    /**
     * getAclTemplate
     *
     * @param tenantId 租户id
     * @param name     名称
     * @return AclTemplate
     * @throws FrameworkException   FrameworkException
     * @throws ServiceException ServiceException
     */
    private static AclTemplate getAclTemplate(String tenantId, String name)
        throws FrameworkException, ServiceException {
        ProfileAclClient profileAclClientService = InnerServiceFactory.getInstance().create(ProfileAclClient.class);
        // The query object carries only the name; the tenant goes to the service as a separate
        // argument.
        AclTemplate aclTemplate = new AclTemplate();
        aclTemplate.setName(name);
        return profileAclClientService.getDetailBykey(tenantId, aclTemplate);
    }

    /**
     * 转换
     *
     * @param dynamicAclId 动态ACL id
     * @param aclRule      ACL规则
     * @return SwitcherDAclRuleEntity
     */
    private static SwitcherDAclRuleEntity convertAclRuleEntity(String dynamicAclId, AclRule aclRule) {
        final SwitcherDAclRuleEntity switcherDAclRuleEntity = new SwitcherDAclRuleEntity();
        switcherDAclRuleEntity.setDynamicAclId(dynamicAclId);
        if (aclRule.getDstIp() != null) {
            String[] ips = aclRule.getDstIp().split("/");
            try {
                switcherDAclRuleEntity.setIp(ips[0]);
                switcherDAclRuleEntity.setMask(ips.length > 1 ? Integer.parseInt(ips[1]) : 32);
            } catch (ValidatorException e) {
                LOGGER.error("Ip to long error", e);
            }
        }
        // ruleId must be a decimal integer string. A NumberFormatException is not among the
        // exceptions getDAclRuleEntities catches, so it reaches the caller.
        switcherDAclRuleEntity.setRuleId(Integer.parseInt(aclRule.getRuleId()));
        switcherDAclRuleEntity.setPort(aclRule.getDstPort());
        // Action code 0 is set only for exactly "permit"; any other value, null included, gives 1.
        if ("permit".equals(aclRule.getAction())) {
            switcherDAclRuleEntity.setAction(0);
        } else {
            switcherDAclRuleEntity.setAction(1);
        }
        // Protocol "all" maps to 0 and "tcp" to IP protocol 6. Any other value, including null or
        // "udp", maps to 17, the UDP protocol number.
        if ("all".equals(aclRule.getProtocol())) {
            switcherDAclRuleEntity.setProtocol(0);
        } else if ("tcp".equals(aclRule.getProtocol())) {
            switcherDAclRuleEntity.setProtocol(6);
        } else {
            switcherDAclRuleEntity.setProtocol(17);
        }
        return switcherDAclRuleEntity;
    }
}
