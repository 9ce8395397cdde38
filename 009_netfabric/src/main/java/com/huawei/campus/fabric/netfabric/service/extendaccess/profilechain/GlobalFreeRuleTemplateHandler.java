/*
 * Turns a global free-rule template change in a profile-server update request into device settings
 * on a SecAccMgtParamBuilder, and edits the stored network config entity to match. handleProfile
 * picks the per-device free-rule info, reads its wireless flag and branches on the configured
 * device action (Add, Delete or Update). Each branch sets a GlobalFreeRule on the shared builder;
 * Add and Delete can also set a FreeRule. oldDbNetConfigEntity is changed in place: its free-rule
 * nodes are cleared or rebuilt, and its auth profiles' template names are set or reset. Control
 * then passes to the next handler in the chain, whether or not template info was present.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.profilechain;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchFreeRuleEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchFreeRuleNode;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchGlobalFreeruleAclTemplateEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchIpv4AclTemplateEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchIpv6AclTemplateEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.DevicesFreeRule;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.GlobalFreeRuleDeviceActionType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchUpdateProfileServerInput;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.devices.free.rule.FreeRuleTemplate;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.GlobalFreeRuleTemplateInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.UpdateDeviceInfos;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.global.free.rule.template.info.FreeRuleInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.update.device.info.DeviceAclNum;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.SecAccMgtParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.FreeRule;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.FreeRuleBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.GlobalFreeRuleBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One link in the profile handler chain; it keeps no per-call state, so the same instance can
 * serve every device.
 */
public class GlobalFreeRuleTemplateHandler implements IProfileHandler {
    private static final Logger log = LoggerFactory.getLogger(GlobalFreeRuleTemplateHandler.class);

    /**
     * With no template info, or an action other than Add, Delete or Update, the builder and entity
     * are left untouched and only the chain is called.
     */
    @Override
    public void handleProfile(MgrorchUpdateProfileServerInput profileServerInput,
        MgrSecuAccNetConfigEntity oldDbNetConfigEntity, SecAccMgtParamBuilder paramBuilder,
        ProfileHandlerChain profileHandlerChain, String deviceId) throws BaseException {
        if (profileServerInput.getGlobalFreeRuleTemplateInfo() != null) {
            log.info("need to update global free rule template info: {}",
                profileServerInput.getGlobalFreeRuleTemplateInfo());
            GlobalFreeRuleTemplateInfo newGlobalFreeRuleTemplateInfo = profileServerInput
                .getGlobalFreeRuleTemplateInfo();
            FreeRuleInfo newConfigFreeRuleInfo = GlobalFreeRuleTemplateUtil
                .getDeviceFreeRuleInfo(newGlobalFreeRuleTemplateInfo, deviceId);
            // Defaults to false when there is no per-device info; a null flag also gives false,
            // because map turns a null result into an empty Optional.
            boolean isWirelessEnable = Optional.ofNullable(newConfigFreeRuleInfo)
                .map(DevicesFreeRule::isWirelessFreeruleEnable)
                .orElse(false);

            if (GlobalFreeRuleDeviceActionType.Add.equals(newGlobalFreeRuleTemplateInfo.getConfigDeviceAction())) {
                handleGlobalFreeRuleWhenDevicConfigAdd(oldDbNetConfigEntity, paramBuilder,
                    profileServerInput, newConfigFreeRuleInfo, isWirelessEnable);
            } else if (GlobalFreeRuleDeviceActionType.Delete
                .equals(newGlobalFreeRuleTemplateInfo.getConfigDeviceAction())) {
                handleGlobalFreeRuleWhenDeviceConfigDelete(oldDbNetConfigEntity, paramBuilder,
                    newGlobalFreeRuleTemplateInfo, newConfigFreeRuleInfo, isWirelessEnable);
            } else if (GlobalFreeRuleDeviceActionType.Update
                .equals(newGlobalFreeRuleTemplateInfo.getConfigDeviceAction())) {
                handleGlobalFreeRuleWhenDeviceConfigUpdate(oldDbNetConfigEntity, paramBuilder, profileServerInput);
            }
        }

        // Passes the same chain object as both receiver and argument so it can move on to its next
        // handler; without this call, later handlers never run for this device.
        profileHandlerChain.handleProfile(profileServerInput, oldDbNetConfigEntity, paramBuilder,
            profileHandlerChain, deviceId);
    }

    /**
     * Does nothing unless both the free-rule entity and its node list exist, which avoids
     * dereferencing a missing getMgrFreeRule(); otherwise the list is set to null and the parent
     * entity is kept.
     */
    private static void clearFreeRule(MgrSecuAccNetConfigEntity configEntity) {
        if (!Optional.ofNullable(configEntity.getMgrFreeRule())
            .map(MgrOrchFreeRuleEntity::getMgrOrchFreeRuleNodeList)
            .isPresent()) {
            return;
        }
        configEntity.getMgrFreeRule().setMgrOrchFreeRuleNodeList(null);
    }

    /**
     * Rebuilds the entity's node list from the new templates, creating the free-rule entity if it
     * is absent; a null info or an empty template list returns early and leaves any stored nodes
     * as they were.
     */
    private static void recoverFreeRule(MgrSecuAccNetConfigEntity configEntity, FreeRuleInfo newConfigFreeRuleInfo) {
        if (newConfigFreeRuleInfo == null
            || CollectionUtils.isEmpty(newConfigFreeRuleInfo.getFreeRuleTemplate())) {
            return;
        }
        List<MgrOrchFreeRuleNode> newFreeRuleNodes = buildNewMgrOrchFreeRuleNodes(newConfigFreeRuleInfo);
        if (configEntity.getMgrFreeRule() == null) {
            MgrOrchFreeRuleEntity mgrOrchFreeRuleEntity = new MgrOrchFreeRuleEntity();
            mgrOrchFreeRuleEntity.setMgrOrchFreeRuleNodeList(newFreeRuleNodes);
            configEntity.setMgrFreeRule(mgrOrchFreeRuleEntity);
        } else {
            configEntity.getMgrFreeRule().setMgrOrchFreeRuleNodeList(newFreeRuleNodes);
        }
    }

    /**
     * Makes one node per template, in list order, copying destination IP, mask, ACL number and
     * IPv6 flag; for example, two templates give a two-node list. The caller has already checked
     * that the template list is non-empty.
     */
    private static List<MgrOrchFreeRuleNode> buildNewMgrOrchFreeRuleNodes(FreeRuleInfo newConfigFreeRuleInfo) {
        List<MgrOrchFreeRuleNode> result = new ArrayList<>();
        for (int ruleId = 0; ruleId < newConfigFreeRuleInfo.getFreeRuleTemplate().size(); ruleId++) {
            FreeRuleTemplate freeRuleTemplate = newConfigFreeRuleInfo.getFreeRuleTemplate().get(ruleId);
            MgrOrchFreeRuleNode mgrOrchFreeRuleNode = new MgrOrchFreeRuleNode();
            mgrOrchFreeRuleNode.setMgrOrchFreeRuleIp(freeRuleTemplate.getDestIp());
            mgrOrchFreeRuleNode.setMgrOrchFreeRuleMask(freeRuleTemplate.getIpMask());
            mgrOrchFreeRuleNode.setMgrOrchFreeRuleAclNum(freeRuleTemplate.getAclNum());
            mgrOrchFreeRuleNode.setIpv6Flag(freeRuleTemplate.isIpv6Flag());
            result.add(mgrOrchFreeRuleNode);
        }
        return result;
    }

    /**
     * Handles each address family on its own and only when the util reports it changed. In that
     * case it deletes the stored ACL number if one exists and merges the new template when the
     * request has one. For example, IPv4 changed with a stored number but no new template gives
     * only a delete of that number.
     */
    private void handleGlobalFreeRuleWhenDeviceConfigUpdate(MgrSecuAccNetConfigEntity oldDbNetConfigEntity,
        SecAccMgtParamBuilder paramBuilder, MgrorchUpdateProfileServerInput profileServerInput) {
        GlobalFreeRuleBuilder aocGlobalFreeRule = new GlobalFreeRuleBuilder();
        GlobalFreeRuleTemplateInfo newGlobalFreeRuleTemplateInfo = profileServerInput
            .getGlobalFreeRuleTemplateInfo();
        // Finds this device's ACL ids by matching the entity's device id against the request's
        // device list; the first match wins. If nothing matches it stays null, so a matching entry
        // is required whenever a new template is built below.
        DeviceAclNum deviceAclNum = null;
        for (UpdateDeviceInfos updateDeviceInfo : profileServerInput.getUpdateDeviceInfos()) {
            if (oldDbNetConfigEntity.getDeviceId().equals(updateDeviceInfo.getDeviceId())) {
                deviceAclNum = updateDeviceInfo.getDeviceAclNum();
                break;
            }
        }

        if (GlobalFreeRuleTemplateUtil.isIpv4AclTemplateChanged(newGlobalFreeRuleTemplateInfo,
            oldDbNetConfigEntity)) {
            Integer oldIpv4AclNum = Optional.ofNullable(oldDbNetConfigEntity.getGlobalFreeruleAclTemplate())
                .map(MgrOrchGlobalFreeruleAclTemplateEntity::getIpv4AclTemplateEntity)
                .map(MgrOrchIpv4AclTemplateEntity::getAclNum).orElse(null);
            if (oldIpv4AclNum != null) {
                aocGlobalFreeRule.setDeleteIpv4AclNum(oldIpv4AclNum);
            }
            if (newGlobalFreeRuleTemplateInfo.getIpv4AclTemplate() != null) {
                log.info("begin to build ipv4 template");
                aocGlobalFreeRule.setIpv4AclTemplate(GlobalFreeRuleTemplateUtil.buildIpv4AclTemplate(
                    newGlobalFreeRuleTemplateInfo.getIpv4AclTemplate(), OperationBase.Merge,
                    deviceAclNum.getAclV4Id()));
            }
        }

        if (GlobalFreeRuleTemplateUtil.isIpv6AclTemplateChanged(newGlobalFreeRuleTemplateInfo,
            oldDbNetConfigEntity)) {
            Integer oldIpv6AclNum = Optional.ofNullable(oldDbNetConfigEntity.getGlobalFreeruleAclTemplate())
                .map(MgrOrchGlobalFreeruleAclTemplateEntity::getIpv6AclTemplateEntity)
                .map(MgrOrchIpv6AclTemplateEntity::getAclNum).orElse(null);
            if (oldIpv6AclNum != null) {
                aocGlobalFreeRule.setDeleteIpv6AclNum(oldIpv6AclNum);
            }

            if (newGlobalFreeRuleTemplateInfo.getIpv6AclTemplate() != null) {
                log.info("begin to build ipv6 template");
                aocGlobalFreeRule.setIpv6AclTemplate(GlobalFreeRuleTemplateUtil.buildIpv6AclTemplate(
                    newGlobalFreeRuleTemplateInfo.getIpv6AclTemplate(), OperationBase.Merge,
                    deviceAclNum.getAclV6Id()));
            }
        }
        // Set even when neither family changed, in which case it carries an empty GlobalFreeRule.
        paramBuilder.setGlobalFreeRule(aocGlobalFreeRule.build());
    }


    /**
     * When per-device info exists, its templates become create entries on the device and are
     * written back into the entity as nodes. Wireless template bindings are then removed only if
     * no create rules were produced. Finally, the stored ACL numbers are deleted for each family
     * the request names.
     */
    private void handleGlobalFreeRuleWhenDeviceConfigDelete(MgrSecuAccNetConfigEntity oldDbNetConfigEntity,
        SecAccMgtParamBuilder paramBuilder, GlobalFreeRuleTemplateInfo newGlobalFreeRuleTemplateInfo,
        FreeRuleInfo newConfigFreeRuleInfo, boolean isWirelessEnable) {
        if (newConfigFreeRuleInfo != null) {
            List<FreeRuleTemplate> newConfigFreeRuleTemplates = newConfigFreeRuleInfo.getFreeRuleTemplate();
            FreeRuleBuilder aocFreeRule = new FreeRuleBuilder();
            GlobalFreeRuleTemplateUtil.dealCreateFreeRule(newConfigFreeRuleTemplates, aocFreeRule);
            // Must be set before isNoCreateRule runs below, because that check reads the FreeRule
            // placed on the builder here.
            paramBuilder.setFreeRule(aocFreeRule.build());
            recoverFreeRule(oldDbNetConfigEntity, newConfigFreeRuleInfo);
        }

        GlobalFreeRuleBuilder aocGlobalFreeRule = new GlobalFreeRuleBuilder();
        // If per-device create rules were just produced, the auth profiles keep their template
        // binding even when wireless is enabled.
        if (isWirelessEnable && isNoCreateRule(paramBuilder)) {
            List<String> authenProfileNames = GlobalFreeRuleTemplateUtil
                .getDeviceAuthenProfilesWithFreeRuleTemplate(oldDbNetConfigEntity);
            aocGlobalFreeRule.setDeleteAuthenProfiles(authenProfileNames);
            if (CollectionUtils.isNotEmpty(authenProfileNames)) {
                // Clears the template name on every auth profile of the entity, not only those in
                // the returned list; it runs only when that list has entries.
                oldDbNetConfigEntity.getAuthProfile().getAuthProfiles().forEach(authenProfile ->
                    authenProfile.setFreeRuleTemplate(null));
            }
        }

        // A new IPv4 template in the request selects IPv4 for deletion. The old number is read
        // straight from the entity, so the entity must hold an IPv4 ACL template record in this
        // case.
        if (newGlobalFreeRuleTemplateInfo.getIpv4AclTemplate() != null) {
            log.info("begin to build ipv4 template");
            aocGlobalFreeRule.setDeleteIpv4AclNum(oldDbNetConfigEntity.getGlobalFreeruleAclTemplate()
                .getIpv4AclTemplateEntity().getAclNum());
        }

        // The same rule as for IPv4: the entity must hold an IPv6 ACL template record whenever the
        // request carries an IPv6 template.
        if (newGlobalFreeRuleTemplateInfo.getIpv6AclTemplate() != null) {
            log.info("begin to build ipv6 template");
            aocGlobalFreeRule.setDeleteIpv6AclNum(oldDbNetConfigEntity.getGlobalFreeruleAclTemplate()
                .getIpv6AclTemplateEntity().getAclNum());
        }

        paramBuilder.setGlobalFreeRule(aocGlobalFreeRule.build());
    }

    /**
     * True when the builder has no FreeRule, or its create list is null or empty; the Optional
     * chain rules out nulls before getFreeRule() is called a second time for the emptiness check.
     */
    private boolean isNoCreateRule(SecAccMgtParamBuilder paramBuilder) {
        return !Optional.ofNullable(paramBuilder.getFreeRule())
            .map(FreeRule::getCreateFreeRule)
            .isPresent()
            || CollectionUtils.isEmpty(paramBuilder.getFreeRule().getCreateFreeRule());
    }

    /**
     * The per-device free rules are deleted from the device and cleared from the entity. Wireless
     * auth profiles are bound to the default template when there is no CAPWAP access config and
     * wireless is enabled. The request's ACL templates are then merged under the device's ACL ids.
     */
    private void handleGlobalFreeRuleWhenDevicConfigAdd(MgrSecuAccNetConfigEntity oldDbNetConfigEntity,
        SecAccMgtParamBuilder paramBuilder, MgrorchUpdateProfileServerInput profileServerInput,
        FreeRuleInfo newConfigFreeRuleInfo, boolean isWirelessEnable) {
        if (newConfigFreeRuleInfo != null) {
            FreeRuleBuilder aocFreeRule = new FreeRuleBuilder();
            // Runs before clearFreeRule, so the util receives the entity while its stored
            // free-rule nodes are still present.
            GlobalFreeRuleTemplateUtil.dealDeleteFreeRule(aocFreeRule, oldDbNetConfigEntity);
            paramBuilder.setFreeRule(aocFreeRule.build());
            clearFreeRule(oldDbNetConfigEntity);
        }

        GlobalFreeRuleBuilder aocGlobalFreeRule = new GlobalFreeRuleBuilder();
        // A non-null CAPWAP access config skips the auth profile binding even when wireless free
        // rules are enabled.
        if (oldDbNetConfigEntity.getCapWapAccess() == null && isWirelessEnable) {
            List<String> authenProfileNames = GlobalFreeRuleTemplateUtil
                .getDeviceAuthenProfiles(oldDbNetConfigEntity);
            aocGlobalFreeRule.setCreateAuthenProfiles(authenProfileNames);
            if (CollectionUtils.isNotEmpty(authenProfileNames)) {
                // Gives every auth profile of the entity the same fixed template name, not only
                // those returned; it runs only when that list has entries.
                oldDbNetConfigEntity.getAuthProfile().getAuthProfiles().forEach(authenProfile ->
                    authenProfile.setFreeRuleTemplate("default_free_rule"));
            }
        }


        GlobalFreeRuleTemplateInfo newGlobalFreeRuleTemplateInfo = profileServerInput
            .getGlobalFreeRuleTemplateInfo();
        DeviceAclNum deviceAclNum = null;
        // The same device-id lookup as the update path; a matching entry is needed whenever either
        // template is present below.
        for (UpdateDeviceInfos updateDeviceInfo : profileServerInput.getUpdateDeviceInfos()) {
            if (oldDbNetConfigEntity.getDeviceId().equals(updateDeviceInfo.getDeviceId())) {
                deviceAclNum = updateDeviceInfo.getDeviceAclNum();
                break;
            }
        }

        // Unlike the update path, there is no change check and no delete of an old ACL number; any
        // template present in the request is merged.
        if (newGlobalFreeRuleTemplateInfo.getIpv4AclTemplate() != null) {
            log.info("begin to build ipv4 template");
            aocGlobalFreeRule.setIpv4AclTemplate(GlobalFreeRuleTemplateUtil.buildIpv4AclTemplate(
                newGlobalFreeRuleTemplateInfo.getIpv4AclTemplate(), OperationBase.Merge,
                deviceAclNum.getAclV4Id()));
        }

        if (newGlobalFreeRuleTemplateInfo.getIpv6AclTemplate() != null) {
            log.info("begin to build ipv6 template");
            aocGlobalFreeRule.setIpv6AclTemplate(GlobalFreeRuleTemplateUtil.buildIpv6AclTemplate(
                newGlobalFreeRuleTemplateInfo.getIpv6AclTemplate(), OperationBase.Merge,
                deviceAclNum.getAclV6Id()));
        }
        // Always set, so an Add with no templates and no wireless binding still places an empty
        // GlobalFreeRule on the builder.
        paramBuilder.setGlobalFreeRule(aocGlobalFreeRule.build());
    }
}
