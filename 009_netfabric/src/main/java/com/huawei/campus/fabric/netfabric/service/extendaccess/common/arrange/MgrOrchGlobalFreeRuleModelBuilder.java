/*
 * Turns a link's global free-rule input into per-device config models for the free-rule interface.
 * buildGlobalFreeRule first checks validation and the enable flag, then uses the two private
 * converters to turn the IPv4 and IPv6 ACL templates into entity objects. It wraps those entities,
 * together with the rule's id and name, in a MgrOrchGlobalFreeRuleModel, and
 * buildMgrOrchNetElementGlobalFreeRuleConfModel tags each model with a device id. The edge device
 * always gets a config once the checks pass, and the access device gets one too when it is a
 * different device. The class keeps no state apart from its logger.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchIpv4AclTemplateEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchIpv4AclTemplateRuleEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchIpv6AclTemplateEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchIpv6AclTemplateRuleEntity;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchNetSecurityAccessIdentity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchSecuAccLink;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.global.freerule.info.Ipv4AclTemplate;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.global.freerule.info.Ipv6AclTemplate;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ipv4.acl.template.info.Ipv4Rule;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ipv6.acl.template.info.Ipv6Rule;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.secu.acc.link.mgrorch.global.param.GlobalFreerule;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>Title: Abstract class of manager free rule model</p>
 * <p>Description: self-defining builder</p>
 */
public abstract class MgrOrchGlobalFreeRuleModelBuilder
        implements MgrOrchNetSecurityAccessIdentity {
    private static final Logger log = LoggerFactory.getLogger(
            MgrOrchGlobalFreeRuleModelBuilder.class);

    /**
     * Build config model(global freeRule)
     *
     * @param link orchestration model
     * @return configs for free rule interface
     */
    public static List<MgrOrchNetElementConfModel>
    buildGlobalFreeRule(MgrorchSecuAccLink link) throws DataAccessException {
        // check enabling flag and freeRule input
        if (!AccessMgrModelValidator.checkPortAuthInput(link)
                || !Boolean.TRUE.equals(link.getMgrorchGlobalParam().isGlobalFreeRuleEnable())
                || link.getMgrorchGlobalParam().getGlobalFreerule() == null) {
            // An empty list, not null, means there is nothing to deploy. It is returned when the
            // port-auth input fails validation, when the enable flag is false or null (only
            // Boolean.TRUE passes), or when no free rule is supplied.
            return new ArrayList<>();
        }

        // The extra authentication-profile check applies only when access and edge are separate
        // devices. StringUtils.equals is null-safe, so two null ids count as the same device and
        // the check is skipped.
        if (!StringUtils.equals(link.getMgrorchAccessParam().getAcceccDeviceId(),
                link.getMgrorchEdgeParam().getEdgeDeviceId())
                && !AccessMgrModelValidator.checkDeviceWithAuthenProfile(link)) {
            return new ArrayList<>();
        }

        // The two entities built below may each be null when the matching template is absent, and
        // the model receives them as they are.
        GlobalFreerule linkGlobalFreeRule = link.getMgrorchGlobalParam().getGlobalFreerule();

        // build ipv4 freeRule entity
        MgrOrchIpv4AclTemplateEntity ipv4AclTemplateEntity =
                buildIpv4AclTemplateEntity(linkGlobalFreeRule);

        // build ipv6 freeRule entity
        MgrOrchIpv6AclTemplateEntity ipv6AclTemplateEntity =
                buildIpv6AclTemplateEntity(linkGlobalFreeRule);
        log.info("start to build FreeRule config for edge.");
        List<MgrOrchNetElementConfModel> result = new ArrayList<>();
        // The edge model is always built first, so the edge config is at index 0 of the result.
        MgrOrchGlobalFreeRuleModel edgeGlobalFreeRuleModel =
                new MgrOrchGlobalFreeRuleModel(
                        linkGlobalFreeRule.getId(),
                        linkGlobalFreeRule.getName(),
                        ipv4AclTemplateEntity,
                        ipv6AclTemplateEntity
                );
        // The identity string "globalFreeRule" labels this config kind. Together with the device
        // id it says which device and config type the model belongs to.
        result.add(buildMgrOrchNetElementGlobalFreeRuleConfModel(
                link.getMgrorchEdgeParam().getEdgeDeviceId(),
                edgeGlobalFreeRuleModel));
        // Objects.equals gives the same null-safe comparison as the check above, so the two places
        // agree on whether access is a separate device.
        if (!Objects.equals(link.getMgrorchEdgeParam().getEdgeDeviceId(),
                link.getMgrorchAccessParam().getAcceccDeviceId())) {
            log.info("start to build global free rule config for access.");
            // The access model gets the same id and name and the very same IPv4/IPv6 entity
            // instances as the edge model. A change made to one entity through either model is
            // therefore seen by both.
            MgrOrchGlobalFreeRuleModel accGlobalFreeRuleModel =
                    new MgrOrchGlobalFreeRuleModel(
                            linkGlobalFreeRule.getId(),
                            linkGlobalFreeRule.getName(),
                            ipv4AclTemplateEntity,
                            ipv6AclTemplateEntity);
            result.add(buildMgrOrchNetElementGlobalFreeRuleConfModel(
                    link.getMgrorchAccessParam().getAcceccDeviceId(),
                    accGlobalFreeRuleModel));
        }
        // The result holds one entry when edge and access share a device and two entries
        // otherwise.
        return result;
    }

    /**
     * Build mgrOrchNetElementGlobalFreeRuleConfModel
     *
     * @param deviceId            param
     * @param globalFreeRuleModel param
     * @return MgrOrchNetElementConfModel  freeRule config model
     */
    private static MgrOrchNetElementConfModel buildMgrOrchNetElementGlobalFreeRuleConfModel(
            String deviceId, MgrOrchGlobalFreeRuleModel globalFreeRuleModel) {
        // Packs a device id, the fixed identity and the model into one config wrapper; nothing is
        // validated here.
        MgrOrchNetElementConfModel model = new MgrOrchNetElementConfModel();
        model.setDeviceId(deviceId);
        model.setIdentity("globalFreeRule");
        model.setConfigs(globalFreeRuleModel);
        return model;
    }

    /**
     * Build ipv6AclTemplateEntity
     *
     * @param linkGlobalFreeRule param
     * @return MgrOrchIpv6AclTemplateEntity ipv6 freeRule entity
     */
    private static MgrOrchIpv6AclTemplateEntity buildIpv6AclTemplateEntity(
            GlobalFreerule linkGlobalFreeRule) {
        // Stays null when the link has no IPv6 template, which tells callers that no IPv6 free
        // rule exists.
        MgrOrchIpv6AclTemplateEntity ipv6AclTemplateEntity = null;
        if (linkGlobalFreeRule.getIpv6AclTemplate() != null) {
            ipv6AclTemplateEntity =  new MgrOrchIpv6AclTemplateEntity();
            Ipv6AclTemplate linkIpv6AclTemplate = linkGlobalFreeRule.getIpv6AclTemplate();
            ipv6AclTemplateEntity.setId(linkIpv6AclTemplate.getId());
            ipv6AclTemplateEntity.setName(linkIpv6AclTemplate.getName());
            ipv6AclTemplateEntity.setAclNum(linkIpv6AclTemplate.getAclNum());
            ipv6AclTemplateEntity.setDescription(linkIpv6AclTemplate.getDescription());

            //build ipv6 rule entity list
            List<MgrOrchIpv6AclTemplateRuleEntity> ipv6RulesEntities = new ArrayList<>();
            // Rules are copied in the template's list order, one entity per rule, so the priority
            // values are carried over unchanged rather than sorted.
            for (Ipv6Rule linkIpv6Rule : linkIpv6AclTemplate.getIpv6Rule()) {
                MgrOrchIpv6AclTemplateRuleEntity aclTemplateRuleEntity =
                        new MgrOrchIpv6AclTemplateRuleEntity();
                // The action is read through getName() with no null guard, unlike the protocol two
                // steps below.
                aclTemplateRuleEntity.setAction(linkIpv6Rule.getAction().getName());
                aclTemplateRuleEntity.setDestinationIpAddress(linkIpv6Rule
                        .getDestinationIpAddress());
                aclTemplateRuleEntity.setDestinationPort(linkIpv6Rule.getDestinationPort());
                aclTemplateRuleEntity.setPriority(linkIpv6Rule.getPriority());
                // A missing protocol is stored as null instead of a name, so an IPv6 rule may
                // leave its protocol unspecified.
                aclTemplateRuleEntity.setProtocol(linkIpv6Rule.getProtocol() == null
                        ? null : linkIpv6Rule.getProtocol().getName());
                aclTemplateRuleEntity.setSourceIpAddress(linkIpv6Rule.getSourceIpAddress());
                aclTemplateRuleEntity.setSourcePort(linkIpv6Rule.getSourcePort());
                aclTemplateRuleEntity.setDescription(linkIpv6Rule.getDescription());

                ipv6RulesEntities.add(aclTemplateRuleEntity);
            }
            ipv6AclTemplateEntity.setMgrOrchIpv6AclTemplateRuleEntities(ipv6RulesEntities);
        }
        return ipv6AclTemplateEntity;
    }

    /**
     * Build ipv4AclTemplateEntity
     *
     * @param linkGlobalFreeRule param
     * @return mgrOrchIpv4AclTemplateEntity ipv4 freeRule entity
     */
    private static MgrOrchIpv4AclTemplateEntity buildIpv4AclTemplateEntity(
            GlobalFreerule linkGlobalFreeRule) {
        // Stays null when the link has no IPv4 template, which mirrors the IPv6 converter.
        MgrOrchIpv4AclTemplateEntity ipv4AclTemplateEntity = null;
        if (linkGlobalFreeRule.getIpv4AclTemplate() != null) {
            ipv4AclTemplateEntity =  new MgrOrchIpv4AclTemplateEntity();
            Ipv4AclTemplate linkIpv4AclTemplate = linkGlobalFreeRule.getIpv4AclTemplate();
            ipv4AclTemplateEntity.setId(linkIpv4AclTemplate.getId());
            ipv4AclTemplateEntity.setName(linkIpv4AclTemplate.getName());
            // The IPv4 template also carries a type, stored by its name; the IPv6 entity has no
            // such field.
            ipv4AclTemplateEntity.setType(linkIpv4AclTemplate.getType().getName());
            ipv4AclTemplateEntity.setAclNum(linkIpv4AclTemplate.getAclNum());
            ipv4AclTemplateEntity.setDescription(linkIpv4AclTemplate.getDescription());

            //build ipv4 rule entity list
            List<MgrOrchIpv4AclTemplateRuleEntity> ipv4RulesEntities =
                    new ArrayList<>();
            // Each IPv4 rule is copied in list order. Address type and protocol are both read
            // through getName() with no null guard.
            for (Ipv4Rule linkIpv4Rule : linkIpv4AclTemplate.getIpv4Rule()) {
                MgrOrchIpv4AclTemplateRuleEntity aclTemplateRuleEntity =
                        new MgrOrchIpv4AclTemplateRuleEntity();
                aclTemplateRuleEntity.setAddressType(linkIpv4Rule.getAddressType().getName());
                aclTemplateRuleEntity.setAddressValue(linkIpv4Rule.getAddressValue());
                aclTemplateRuleEntity.setDescription(linkIpv4Rule.getDescription());
                aclTemplateRuleEntity.setPort(linkIpv4Rule.getPort());
                aclTemplateRuleEntity.setProtocol(linkIpv4Rule.getProtocol().getName());
                ipv4RulesEntities.add(aclTemplateRuleEntity);
            }
            ipv4AclTemplateEntity.setMgrOrchIpv4AclTemplateRuleEntities(ipv4RulesEntities);
        }
        return ipv4AclTemplateEntity;
    }
}
