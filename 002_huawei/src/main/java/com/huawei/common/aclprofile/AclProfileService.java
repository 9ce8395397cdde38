/*
 * Writes an ACL profile into one config object's device configuration, or removes ACLs from it,
 * through the config handler registered for the ACL business policy identify. configAcl loads or
 * receives an ACL template and turns it into an AclProfile whose id has its dashes stripped. With
 * the handler it then reads the object's config template, builds the change and full configs,
 * saves the full config, records the config state under generated message ids, and sends the
 * change synchronously or asynchronously. deleteAcl follows the same order with the delete
 * conversions. If the object has no config template, both return without saving or sending.
 */
package com.huawei.common.aclprofile;

import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.profile.acl.IProfileAclApi;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclRuleSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.common.aclprofile.model.AclProfile;
import com.huawei.common.aclprofile.model.Rule;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AclProfileService {
    private static final Logger LOG = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    /**
     * The class name of the generated ACL business binding, used both to look up the handler and
     * as the policy identify in every template, state and send call.
     */
    private static final String POLICY_IDENTIFY =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420.AclBusiness";

    private AclProfileService() {
    }

    /**
     * configAcl
     *
     * @param aclId aclId
     * @param configObject configObject
     * @param isSync isSync
     * @throws BaseException base exception
     */
    public static void configAcl(final String aclId, final ConfigObject configObject, final boolean isSync)
            throws BaseException {
        // An ACL id with no template is logged and ignored, with no exception.
        AclTemplateSpiEntity aclTempEntity = IProfileAclApi.getInstance().getAclTemplateDetailById(aclId);
        if (aclTempEntity == null) {
            LOG.warn("acl is not exist ...");
            return;
        }

        configAcl(aclTempEntity, configObject, isSync);
    }

    /**
     * configAcl
     *
     * @param aclTempEntity aclTemplateSpiEntity
     * @param configObject configObject
     * @param isSync isSync
     * @throws BaseException base exception
     */
    public static void configAcl(final AclTemplateSpiEntity aclTempEntity, final ConfigObject configObject,
            final boolean isSync) throws BaseException {
        if (aclTempEntity == null || configObject == null) {
            LOG.warn("argument is null...");
            return;
        }

        AclProfile aclProfile = new AclProfile();
        // Dashes are stripped, so "ab-cd" becomes "abcd"; deleteAcl normalises its ids the same
        // way, so both address the same ACL entry.
        aclProfile.setId(aclTempEntity.getId().replaceAll("-", ""));
        aclProfile.setTenantId(aclTempEntity.getTenantId());
        aclProfile.setTemplateName(aclTempEntity.getName());
        aclProfile.setAclDescription(aclTempEntity.getAclDescription());
        aclProfile.setAclNumber(aclTempEntity.getAclNumber());
        aclProfile.setRuleList(getAclRuleList(aclTempEntity.getRules()));
        LOG.info("start to config acl, :{}", aclProfile);

        // The handler is given the config object before the calls that follow, so they work on
        // this object.
        AbstractConfigHandler configHandler = ConfigHandlerFactory.getConfigHandler(POLICY_IDENTIFY);
        configHandler.setConfigObject(configObject);
        ConfigTemplate template = configHandler.getConfigTemplate(configObject.getObjectId(),
                configObject.getObjectType(), POLICY_IDENTIFY, configObject.getTenantId());
        if (template == null) {
            LOG.info("nothing to delete...");
            return;
        }

        // 配置下发
        Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(Arrays.asList(
                configObject.getObjectId()));
        // The change config comes from the profile and the stored content, and the full config
        // merges that change into the stored content. The full config is saved, and the change is
        // recorded under messageIdMap, which holds ids for the single object.
        DataObject changeConfig = configHandler.convertToChangeConfig(aclProfile, template.getConfigContent());
        DataObject totalConfig = configHandler.convertToSaveDbConfig(changeConfig, template.getConfigContent());
        configHandler.saveConfig(template, totalConfig, configObject.getTenantId());
        configHandler.updateConfigState(POLICY_IDENTIFY, changeConfig, messageIdMap);

        LOG.info("config acl:{}", changeConfig);
        // isSync chooses between synconfig and config for the same change and message ids.
        if (isSync) {
            configHandler.synconfig(messageIdMap, POLICY_IDENTIFY, changeConfig, null);
        } else {
            configHandler.config(messageIdMap, POLICY_IDENTIFY, changeConfig, null);
        }
    }

    /**
     * deleteAcl
     *
     * @param ids ids
     * @param configObject configObject
     * @throws BaseException base exception
     */
    public static void deleteAcl(final Collection<String> ids, final ConfigObject configObject) throws BaseException {
        // A null or empty id collection returns before the handler is touched.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            LOG.info("nothing to delete...");
            return;
        }

        // Ids are normalised to the undashed form that configAcl stores, for example "ab-cd"
        // becomes "abcd".
        List<String> deleteIds = getTransformedUuidList(ids);
        LOG.info("delete ids:{}", deleteIds);

        AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(POLICY_IDENTIFY);
        configHandler.setConfigObject(configObject);
        ConfigTemplate template = configHandler.getConfigTemplate(configObject.getObjectId(),
                configObject.getObjectType(), POLICY_IDENTIFY, configObject.getTenantId());
        if (template == null) {
            LOG.info("nothing to delete...");
            return;
        }

        // 配置下发
        Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(Arrays.asList(
                configObject.getObjectId()));
        // change config
        DataObject changeConfig = configHandler.deleteToChangeConfig(template, deleteIds, template.getConfigContent());
        // total config
        DataObject totalConfig = configHandler.deleteToTotalConfig(template, deleteIds, template.getConfigContent(),
                changeConfig, new ConfigData());

        // The steps run in the same order as in configAcl; deletion is always sent with config,
        // never synchronously.
        configHandler.saveConfig(template, totalConfig, configObject.getTenantId());
        configHandler.updateConfigState(POLICY_IDENTIFY, changeConfig, messageIdMap);

        LOG.info("delete acl:{}", changeConfig);
        configHandler.config(messageIdMap, POLICY_IDENTIFY, changeConfig, null);
    }

    /**
     * Returns a new list, empty for null or empty input, with each rule's fields copied one to one
     * in input order.
     */
    private static List<Rule> getAclRuleList(final List<AclRuleSpiEntity> ruleList) {
        List<Rule> rules = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(ruleList)) {
            return rules;
        }

        for (AclRuleSpiEntity rule : ruleList) {
            Rule newRule = new Rule();
            newRule.setAction(rule.getAction());
            newRule.setDescription(rule.getDescription());
            newRule.setSrcIp(rule.getSrcIp());
            newRule.setSrcPort(rule.getSrcPort());
            newRule.setDstIp(rule.getDstIp());
            newRule.setDstPort(rule.getDstPort());
            newRule.setPriority(rule.getPriority());
            newRule.setProtocol(rule.getProtocol());
            rules.add(newRule);
        }

        return rules;
    }

    /**
     * Each id has every dash removed; a null element in the collection would throw.
     */
    private static List<String> getTransformedUuidList(final Collection<String> ids) {
        List<String> newIds = new ArrayList<>();
        ids.forEach(id -> newIds.add(id.replaceAll("-", "")));
        return newIds;
    }
}
