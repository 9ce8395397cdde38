/*
 * Builds the global free-rule part of the secure-access configuration sent to AOC and updates the
 * stored device entity to match. buildAocConfigAndEntity fills one GlobalFreeRuleBuilder in two
 * steps that both change the passed entity. The first step either builds IPv4/IPv6 ACL templates
 * from the new config or records the old ACL numbers for deletion. The second step works out which
 * auth profiles to bind to, or unbind from, the template named default_free_rule. The new config
 * is a map keyed by "freeRule", "authProfile" and "globalFreeRule", and old bindings are re-read
 * through the DAO by device id.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthProfileEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthenProfile;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchGlobalFreeruleAclTemplateEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchIpv4AclTemplateEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchIpv4AclTemplateRuleEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchIpv6AclTemplateEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchIpv6AclTemplateRuleEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.impl.MgrSecuAccNetConfigDao;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.util.MgrOrchAclTemplateTransUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.ipv4.acl.template.Ipv4Rule;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.ipv4.acl.template.Ipv4RuleBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.ipv6.acl.template.Ipv6Rule;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.ipv6.acl.template.Ipv6RuleBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.SecAccMgtParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.FreeRule;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.GlobalFreeRuleBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.global.free.rule.Ipv4AclTemplate;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.global.free.rule.Ipv4AclTemplateBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.global.free.rule.Ipv6AclTemplate;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.global.free.rule.Ipv6AclTemplateBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.global.free.rule.ipv4.acl.template.ConfigAclV4TemplateBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.global.free.rule.ipv6.acl.template.ConfigAclV6TemplateBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 全局Free rule模板AOC配置构建
 *
 */
public final class MgrOrchGlobalFreeRuleModelAocBuilder {
    private static final Logger log = LoggerFactory.getLogger(MgrOrchGlobalFreeRuleModelAocBuilder.class);

    /**
     * Holds only static methods, so it is never instantiated.
     */
    private MgrOrchGlobalFreeRuleModelAocBuilder() {

    }

    /**
     * MgrSecuAccPolicySet节点整合aoc下发和数据库配置
     *
     * @param newDeviceConfig 新配置
     * @param existEntityInDataBase 数据库已有配置
     * @param secAccMgtParamBuilder 下发给aoc的配置对象
     * @throws DataAccessException 数据访问异常
     */
    public static void buildAocConfigAndEntity(Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> newDeviceConfig,
        MgrSecuAccNetConfigEntity existEntityInDataBase, SecAccMgtParamBuilder secAccMgtParamBuilder)
        throws DataAccessException {
        // 设置全局free rule的acl模板及绑定的认证模板
        GlobalFreeRuleBuilder globalFreeRuleBuilder = new GlobalFreeRuleBuilder();
        // Both calls write into the same GlobalFreeRuleBuilder and change existEntityInDataBase in
        // place, so the caller's entity reflects the new state after this method returns.
        setGlobalFreeRuleAclInfo(globalFreeRuleBuilder, newDeviceConfig, existEntityInDataBase);
        setGlobalFreeRuleInputBindingAuthen(globalFreeRuleBuilder, newDeviceConfig, existEntityInDataBase,
            secAccMgtParamBuilder);

        // 下发前检查对象是否有值
        if (!AccessMgrModelValidator.checkGlobalFreeRuleBuilder(globalFreeRuleBuilder.build())) {
            // The builder is built twice, once for the validator and once for the parameter. The
            // global free rule is attached only when checkGlobalFreeRuleBuilder returns false for
            // the built object.
            secAccMgtParamBuilder.setGlobalFreeRule(globalFreeRuleBuilder.build());
        }
    }

    /**
     * 设置GlobalFreeRule绑定的认证模板内容
     *
     * @param globalFreeRuleBuilder 下发给aoc的配置对象
     * @param newDeviceConfig 新配置
     * @param existEntityInDataBase 数据库已有配置
     * @param secAccMgtParamBuilder 下发给aoc的配置对象
     * @throws DataAccessException 数据访问异常
     */
    private static void setGlobalFreeRuleInputBindingAuthen(GlobalFreeRuleBuilder globalFreeRuleBuilder,
        Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> newDeviceConfig,
        MgrSecuAccNetConfigEntity existEntityInDataBase,
        SecAccMgtParamBuilder secAccMgtParamBuilder) throws DataAccessException {
        // A non-null CAPWAP access config skips all binding work. No create or delete lists are
        // set, no profile templates change, and the freeRule delete list is left untouched.
        if (existEntityInDataBase.getCapWapAccess() != null) {
            // 已配置CAPWAP接入时不处理全局free rule绑定
            return;
        }

        // 1.获取新配置中无线免认证的开关值
        boolean newWirelessFreeruleEnable = false;

        // Each step guards against a null value map, a missing "freeRule" entry and null configs.
        // In any of those cases the switch stays false, which later yields an empty new-binding
        // list.
        if (Optional.ofNullable(newDeviceConfig.getValue()).map(value -> value.get("freeRule"))
            .map(freeRule -> freeRule.getConfigs())
            .isPresent()) {
            // The cast assumes the "freeRule" configs object is a MgrOrchFreeRuleModel; any other
            // type throws ClassCastException.
            MgrOrchFreeRuleModel newFreeRuleConfig =
                (MgrOrchFreeRuleModel) newDeviceConfig.getValue().get("freeRule").getConfigs();
            newWirelessFreeruleEnable = newFreeRuleConfig.isWirelessFreeruleEnable();
        }

        // 2.获取新配置中需要绑定全局free rule的认证模板名称(只有存在全局free rule对象才绑定)
        List<String> newAuthenProfileNames = getNewAuthenProfileNames(newDeviceConfig, newWirelessFreeruleEnable);
        // 3.获取数据库中已绑定全局free rule的认证模板名称
        List<String> oldBindAuthenProfileNames = getOldBindAuthenProfileNames(existEntityInDataBase);
        // 4.获取要取消绑定全局free rule的认证模板名称
        List<String> deleteAuthenProfiles = oldBindAuthenProfileNames.stream()
            .filter(oldProfile -> !newAuthenProfileNames.contains(oldProfile))
            .collect(Collectors.toList());
        // The delete list is old minus new. For example, with old bindings [A, B] and new [B, C],
        // the delete list is [A]. B is in both, so it is neither deleted nor created.
        globalFreeRuleBuilder.setDeleteAuthenProfiles(deleteAuthenProfiles);
        if (Optional.ofNullable(existEntityInDataBase.getAuthProfile())
            .map(MgrOrchAuthProfileEntity::getAuthProfiles)
            .isPresent()) {
            // Only profiles held on the passed entity are cleared, not the DAO-loaded copy. A
            // profile named in the delete list loses its free rule template reference here.
            existEntityInDataBase.getAuthProfile().getAuthProfiles().forEach(authen -> {
                if (deleteAuthenProfiles.contains(authen.getAuthProfileName())) {
                    authen.setFreeRuleTemplate(null);
                }
            });
        }

        // 5.获取要绑定/修改全局free rule的认证模板名称
        List<String> createAuthenProfiles = newAuthenProfileNames.stream()
            .filter(newProfile -> !oldBindAuthenProfileNames.contains(newProfile))
            .collect(Collectors.toList());
        // The create list is new minus old. With old [A, B] and new [B, C], the create list is
        // [C].
        globalFreeRuleBuilder.setCreateAuthenProfiles(createAuthenProfiles);

        // 无线免认证场景将绑定模板更改为全局default_free_rule模板
        if (newWirelessFreeruleEnable && Optional.ofNullable(existEntityInDataBase.getAuthProfile())
            .map(MgrOrchAuthProfileEntity::getAuthProfiles)
            .isPresent()) {
            // This runs after the clearing above. When the switch is on, every auth profile on the
            // entity that is bound in the new config ends with default_free_rule.
            existEntityInDataBase.getAuthProfile()
                .getAuthProfiles()
                .forEach(authen -> {
                    // newAuthenProfileNames is non-empty only when the switch is on, so with the
                    // switch off this loop never matches. Profiles that were already bound, such
                    // as B in the example, are rewritten too, not only newly created ones.
                    if (newAuthenProfileNames.contains(authen.getAuthProfileName())) {
                        authen.setFreeRuleTemplate("default_free_rule");
                    }
                });
        }

        // 存在新绑定全局free rule的认证模板时，清空freeRule中的deleteAuthenProfiles内容
        if (!CollectionUtil.isCollectionEmpty(createAuthenProfiles)) {
            // When at least one profile is newly bound, any pending unbind list on the separate
            // FreeRule part is emptied in place. This needs that list to be mutable. A null
            // FreeRule or null list is skipped.
            if (Optional.ofNullable(secAccMgtParamBuilder.getFreeRule()).map(FreeRule::getDeleteAuthenProfiles).isPresent()) {
                secAccMgtParamBuilder.getFreeRule().getDeleteAuthenProfiles().clear();
            }
        }
    }

    /**
     * 获取数据库中已绑定全局free rule的认证模板名称
     *
     * @param existEntityInDataBase 数据库已有配置
     * @return List<String> 数据库中已绑定全局free rule的认证模板名称
     * @throws DataAccessException 数据访问异常
     */
    private static List<String> getOldBindAuthenProfileNames(MgrSecuAccNetConfigEntity existEntityInDataBase)
        throws DataAccessException {
        // Starts empty, so a missing device record or missing auth profiles yields no old bindings
        // and every new name becomes a create.
        List<String> oldBindAuthenProfileNames = new ArrayList<>();
        // Reads the persisted record by device id through a new DAO instance, not the auth
        // profiles on the passed entity, which later steps change.
        MgrSecuAccNetConfigEntity oldDeviceConfigEntity =
            new MgrSecuAccNetConfigDao().queryById(existEntityInDataBase.getDeviceId());

        if (Optional.ofNullable(oldDeviceConfigEntity).map(MgrSecuAccNetConfigEntity::getAuthProfile)
            .map(MgrOrchAuthProfileEntity::getAuthProfiles)
            .isPresent()) {
            oldDeviceConfigEntity.getAuthProfile().getAuthProfiles().forEach(authen -> {
                // Matching ignores case. A null template does not match, since equalsIgnoreCase
                // returns false for null.
                if ("default_free_rule".equalsIgnoreCase(authen.getFreeRuleTemplate())) {
                    oldBindAuthenProfileNames.add(authen.getAuthProfileName());
                }
            });
        }
        return oldBindAuthenProfileNames;
    }

    /**
     * 获取新配置中需要绑定全局free rule的认证模板名称（只有存在全局free rule对象才绑定）
     *
     * @param newDeviceConfig 新配置
     * @param newWirelessFreeruleEnable 新配置中无线免认证的开关值
     * @return List<String> 获取新配置中需要绑定全局free rule的认证模板名称
     */
    private static List<String> getNewAuthenProfileNames(
        Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> newDeviceConfig,
        boolean newWirelessFreeruleEnable) {
        List<String> newAuthenProfileNames = new ArrayList<>();
        // All three conditions must hold: the wireless switch is on, the new config has a global
        // free rule with at least one ACL template, and auth profile configs exist. Otherwise the
        // list is empty, which means every old binding is deleted.
        if (newWirelessFreeruleEnable && MgrOrchGlobalFreeRuleModelAocBuilder.isExistGlobalFreeRule(newDeviceConfig)
            && Optional.ofNullable(newDeviceConfig.getValue()).map(value -> value.get("authProfile"))
            .map(authenProfile -> authenProfile.getConfigs()).isPresent()) {
            // The cast assumes the "authProfile" configs object is a MgrOrchAuthProfileModel, and
            // getAuthProfile() must return a non-null list.
            MgrOrchAuthProfileModel newAuthenProfileConfig =
                (MgrOrchAuthProfileModel) newDeviceConfig.getValue().get("authProfile").getConfigs();
            // Names are added in the order of the new config's profile list.
            newAuthenProfileNames.addAll(
                newAuthenProfileConfig.getAuthProfile().stream()
                    .map(MgrOrchAuthenProfile::getAuthProfileName)
                    .collect(Collectors.toList()));
        }
        return newAuthenProfileNames;
    }

    /**
     * check是否存在按照全局Free rule方式下发配置
     *
     * @param newDeviceConfig 新配置
     * @return boolean 标识
     */
    public static boolean isExistGlobalFreeRule(Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> newDeviceConfig) {
        // A missing "globalFreeRule" entry counts as no global free rule.
        if (newDeviceConfig.getValue().get("globalFreeRule") == null) {
            return false;
        }

        MgrOrchGlobalFreeRuleModel mgrOrchGlobalFreeRuleModel =
            (MgrOrchGlobalFreeRuleModel) newDeviceConfig.getValue().get("globalFreeRule").getConfigs();

        // Returns true only when configs exist and at least one of the IPv4 or IPv6 ACL templates
        // is set; a model with neither counts as absent.
        return mgrOrchGlobalFreeRuleModel != null
            && (mgrOrchGlobalFreeRuleModel.getIpv4AclTemplateEntity() != null
            || mgrOrchGlobalFreeRuleModel.getIpv6AclTemplateEntity() != null);
    }

    /**
     * 设置globalFreeRule ACL信息（ACL Template和ACL Rule）
     *
     * @param globalFreeRuleBuilder global Free Rule
     * @param deviceEntry 新配置设备信息
     * @param oldEntity 数据库已有配置
     */
    private static void setGlobalFreeRuleAclInfo(GlobalFreeRuleBuilder globalFreeRuleBuilder,
        Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> deviceEntry,
        MgrSecuAccNetConfigEntity oldEntity) {
        // The outcome is one of three: nothing, new templates plus a replaced entity template, or
        // delete numbers plus an emptied entity template.
        log.info("begin to build global free rule input.");
        // globalFreeRule模板没有改变，不做处理
        if (checkIfGlobalFreeRuleNotChange(deviceEntry, oldEntity)) {
            // Equal ids, including both being absent, leave the builder without ACL templates or
            // delete numbers and leave the entity untouched.
            return;
        }

        // The validator decides whether the new input carries a global free rule to apply.
        // Anything else falls through to the delete branch.
        if (AccessMgrModelValidator.checkIsGlobalFreeRuleInputNotEmpty(deviceEntry)) {
            log.info("new global free rule config needs to be processed.");
            MgrOrchGlobalFreeRuleModel newGlobalFreeRuleConfig =
                (MgrOrchGlobalFreeRuleModel) deviceEntry.getValue().get("globalFreeRule")
                    .getConfigs();

            if (newGlobalFreeRuleConfig.getIpv4AclTemplateEntity() != null) {
                // Each address family is built only when its template is present, so an IPv4-only
                // config produces no IPv6 template.
                globalFreeRuleBuilder.setIpv4AclTemplate(buildCreateIpv4AclTemplate(newGlobalFreeRuleConfig));
            }
            if (newGlobalFreeRuleConfig.getIpv6AclTemplateEntity() != null) {
                globalFreeRuleBuilder.setIpv6AclTemplate(buildCreateIpv6AclTemplate(newGlobalFreeRuleConfig));
            }

            // The entity's template is replaced by a fresh object holding the new ACL entities and
            // id. No name is set on it, so the stored name ends up null.
            MgrOrchGlobalFreeruleAclTemplateEntity globalFreeruleAclTemplate = new MgrOrchGlobalFreeruleAclTemplateEntity();
            globalFreeruleAclTemplate.setIpv4AclTemplateEntity(newGlobalFreeRuleConfig.getIpv4AclTemplateEntity());
            globalFreeruleAclTemplate.setIpv6AclTemplateEntity(newGlobalFreeRuleConfig.getIpv6AclTemplateEntity());
            globalFreeruleAclTemplate.setId(newGlobalFreeRuleConfig.getId());
            oldEntity.setGlobalFreeruleAclTemplate(globalFreeruleAclTemplate);
        } else {
            // Delete numbers come from the previously stored templates. Each is null when that
            // template or its entity is absent, so only families that existed are deleted.
            globalFreeRuleBuilder.setDeleteIpv4AclNum(Optional.ofNullable(oldEntity.getGlobalFreeruleAclTemplate())
                .map(MgrOrchGlobalFreeruleAclTemplateEntity::getIpv4AclTemplateEntity)
                .map(MgrOrchIpv4AclTemplateEntity::getAclNum).orElse(null));
            globalFreeRuleBuilder.setDeleteIpv6AclNum(Optional.ofNullable(oldEntity.getGlobalFreeruleAclTemplate())
                .map(MgrOrchGlobalFreeruleAclTemplateEntity::getIpv6AclTemplateEntity)
                .map(MgrOrchIpv6AclTemplateEntity::getAclNum).orElse(null));
            // The existing template object is emptied rather than removed. On the next call, its
            // null id maps to "", so a new config without a global free rule compares "" with ""
            // and counts as unchanged.
            oldEntity.getGlobalFreeruleAclTemplate().setId(null);
            oldEntity.getGlobalFreeruleAclTemplate().setName(null);
            oldEntity.getGlobalFreeruleAclTemplate().setIpv4AclTemplateEntity(null);
            oldEntity.getGlobalFreeruleAclTemplate().setIpv6AclTemplateEntity(null);
        }
    }

    /**
     * 判断globalFreeRule模板是否未改变
     *
     * @param newDeviceConfig new config
     * @param oldEntity old entity
     * @return true 新旧globalFreeRule模板ID相同，false 不同
     */
    private static boolean checkIfGlobalFreeRuleNotChange(Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> newDeviceConfig,
        MgrSecuAccNetConfigEntity oldEntity) {
        // A missing entry, null configs or null id all give "". The old id defaults the same way.
        MgrOrchGlobalFreeRuleModel newGlobalFreeRuleConfig =
            newDeviceConfig.getValue().get("globalFreeRule") == null ? null :
                (MgrOrchGlobalFreeRuleModel) newDeviceConfig.getValue().get("globalFreeRule")
                    .getConfigs();
        String newGlobalFreeRuleConfigId =
            Optional.ofNullable(newGlobalFreeRuleConfig).map(MgrOrchGlobalFreeRuleModel::getId).orElse("");
        String id = Optional.ofNullable(oldEntity.getGlobalFreeruleAclTemplate())
            .map(MgrOrchGlobalFreeruleAclTemplateEntity::getId)
            .orElse("");
        // Only ids are compared. For example, new id "t1" against an empty stored id gives false
        // and the templates are rebuilt. A changed rule list under the same id still counts as
        // unchanged.
        if (newGlobalFreeRuleConfigId.equals(id)) {
            log.info("no change between old and new global free rule");
            return true;
        }
        return false;
    }

    /**
     * 根据新配置创建对应的ipv6 AclTemplate
     *
     * @param newGlobalFreeRuleConfig 设备网元的全局Free Rule模板网管模型
     * @return 创建AOC的Ipv6AclTemplate
     */
    private static Ipv6AclTemplate buildCreateIpv6AclTemplate(MgrOrchGlobalFreeRuleModel newGlobalFreeRuleConfig) {
        // The template and its rule list must be non-null; setGlobalFreeRuleAclInfo only calls
        // this when the IPv6 template is present.
        MgrOrchIpv6AclTemplateEntity newIpv6AclTemplate = newGlobalFreeRuleConfig.getIpv6AclTemplateEntity();
        ConfigAclV6TemplateBuilder configAclV6Template = new ConfigAclV6TemplateBuilder();

        // ACL number
        configAclV6Template.setAclNum(String.valueOf(newIpv6AclTemplate.getAclNum()));
        // Description and name come from the IPv6 ACL template itself, unlike the IPv4 builder,
        // which takes its name from the global free rule model.
        configAclV6Template.setDescription(newIpv6AclTemplate.getDescription());
        configAclV6Template.setName(newIpv6AclTemplate.getName());
        // Merge is used as the device operation for the created template.
        configAclV6Template.setOperation(OperationBase.Merge);

        // Rule
        List<Ipv6Rule> ipv6RuleList = new ArrayList<>();
        List<MgrOrchIpv6AclTemplateRuleEntity> newIpv6Rules = newIpv6AclTemplate.getMgrOrchIpv6AclTemplateRuleEntities();

        // Rule numbers follow list position, so the third entity becomes rule 3. Reordering the
        // list renumbers the rules, while priority is passed through separately.
        for (int i = 0; i < newIpv6Rules.size(); i++) {
            Ipv6RuleBuilder ipv6RuleAocBuilder = new Ipv6RuleBuilder();
            MgrOrchIpv6AclTemplateRuleEntity newIpv6Rule = newIpv6Rules.get(i);

            // 规则编号从1开始
            ipv6RuleAocBuilder.setRuleNum(i + 1);
            ipv6RuleAocBuilder.setPriority(newIpv6Rule.getPriority());
            // Action and protocol go through MgrOrchAclTemplateTransUtil to become AOC enum
            // values; addresses, ports and description are copied as they are.
            ipv6RuleAocBuilder
                .setAction(MgrOrchAclTemplateTransUtil.transferNetToAocIpv6ActionType(newIpv6Rule.getAction()));
            ipv6RuleAocBuilder.setProtocol(
                MgrOrchAclTemplateTransUtil.transferNetToAocIpv6ProtocolType(newIpv6Rule.getProtocol()));
            ipv6RuleAocBuilder.setSourceIpAddress(newIpv6Rule.getSourceIpAddress());
            ipv6RuleAocBuilder.setSourcePort(newIpv6Rule.getSourcePort());
            ipv6RuleAocBuilder.setDestinationIpAddress(newIpv6Rule.getDestinationIpAddress());
            ipv6RuleAocBuilder.setDestinationPort(newIpv6Rule.getDestinationPort());
            ipv6RuleAocBuilder.setDescription(newIpv6Rule.getDescription());
            ipv6RuleList.add(ipv6RuleAocBuilder.build());
        }
        configAclV6Template.setIpv6Rule(ipv6RuleList);

        // AclTemplate
        Ipv6AclTemplateBuilder createIpv6AclTemplateBuilder = new Ipv6AclTemplateBuilder();
        // The AOC model holds a list of configured templates, but exactly one is ever sent here.
        createIpv6AclTemplateBuilder.setConfigAclV6Template(Collections.singletonList(configAclV6Template.build()));

        return createIpv6AclTemplateBuilder.build();
    }

    /**
     * 根据新配置创建对应的ipv4 AclTemplate
     *
     * @param newGlobalFreeRuleConfig 设备网元的全局Free Rule模板网管模型
     * @return 创建AOC的Ipv4AclTemplate
     */
    private static Ipv4AclTemplate buildCreateIpv4AclTemplate(MgrOrchGlobalFreeRuleModel newGlobalFreeRuleConfig) {
        // Only called when the IPv4 template is present. Its rule list must be non-null for the
        // loop below.
        MgrOrchIpv4AclTemplateEntity newIpv4AclTemplate = newGlobalFreeRuleConfig.getIpv4AclTemplateEntity();
        ConfigAclV4TemplateBuilder configAclV4Template = new ConfigAclV4TemplateBuilder();

        // ACL number
        configAclV4Template.setAclNum(String.valueOf(newIpv4AclTemplate.getAclNum()));
        // The name comes from the global free rule model, not the IPv4 ACL template, and no
        // description is set on this template.
        configAclV4Template.setName(newGlobalFreeRuleConfig.getName());
        // Merge is used as the device operation, as in the IPv6 builder.
        configAclV4Template.setOperation(OperationBase.Merge);

        // Rule
        List<Ipv4Rule> ipv4RuleList = new ArrayList<>();
        List<MgrOrchIpv4AclTemplateRuleEntity> newIpv4Rules = newIpv4AclTemplate.getMgrOrchIpv4AclTemplateRuleEntities();

        // Numbering restarts from 1 for each template, so the IPv4 and IPv6 rule numbers are
        // independent. Two IPv4 rules become 1 and 2.
        for (int i = 0; i < newIpv4Rules.size(); i++) {
            Ipv4RuleBuilder ipv4RuleAocBuilder = new Ipv4RuleBuilder();
            MgrOrchIpv4AclTemplateRuleEntity newIpv4Rule = newIpv4Rules.get(i);

            // 规则编号从1开始
            ipv4RuleAocBuilder.setRuleNum(i + 1);
            // The address type and protocol are translated to AOC enum values; the address value,
            // description and port are copied unchanged.
            ipv4RuleAocBuilder
                .setAddressType(MgrOrchAclTemplateTransUtil.transferNetToAocIpv4AddressType(newIpv4Rule.getAddressType()));
            ipv4RuleAocBuilder.setAddressValue(newIpv4Rule.getAddressValue());
            ipv4RuleAocBuilder.setDescription(newIpv4Rule.getDescription());
            ipv4RuleAocBuilder
                .setProtocol(MgrOrchAclTemplateTransUtil.transferNetToAocIpv4Protocol(newIpv4Rule.getProtocol()));
            ipv4RuleAocBuilder.setPort(newIpv4Rule.getPort());
            ipv4RuleList.add(ipv4RuleAocBuilder.build());
        }

        configAclV4Template.setIpv4Rule(ipv4RuleList);

        // AclTemplate
        Ipv4AclTemplateBuilder createIpv4AclTemplateBuilder = new Ipv4AclTemplateBuilder();
        // Wrapped as a single-element list, matching the IPv6 path.
        createIpv4AclTemplateBuilder.setConfigAclV4Template(Collections.singletonList(configAclV4Template.build()));

        return createIpv4AclTemplateBuilder.build();
    }

}
