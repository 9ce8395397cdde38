/*
 * Derives the IPv4 and IPv6 ACL templates for a batch of links from the first link's global free
 * rule model, and attaches them, with the free rule id and name, to a global param builder. The
 * two template getters run once per batch. Their results are then passed into
 * buildGlobalFreeRuleInfo for each link, which assumes every link shares the same global free rule
 * settings.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.process;

import com.huawei.campus.fabric.security.access.model.mgrorch.model.GlobalFreeRuleModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.LinksModel;
import com.huawei.campus.fabric.security.access.service.mgrorch.util.AclTemplateDataTransUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.gauss.util.lang.StringUtils;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.global.freerule.info.Ipv4AclTemplate;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.global.freerule.info.Ipv6AclTemplate;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.secu.acc.link.MgrorchGlobalParamBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.secu.acc.link.mgrorch.global.param.GlobalFreeruleBuilder;

/**
 * 安全准入数据转换工具
 *
 */
public final class SecuAccNetAclDataProcess {

    private SecuAccNetAclDataProcess() {
    }

    /**
     * Returns null for an empty list, for a missing global free rule model, or when no IPv4
     * template id is set; otherwise builds the template from that id and the IPv4 ACL number.
     */
    public static Ipv4AclTemplate getIpv4AclTemplate(List<LinksModel> linksModelList)
            throws BaseException {
        if (CollectionUtil.isCollectionEmpty(linksModelList)) {
            return null;
        }
        // 此处约束：所有需要下发至mgrorch的数据模型中，所有元素的globalFreeRuleModel参数均相同
        GlobalFreeRuleModel globalFreeRuleModel = linksModelList.get(0).getGlobalFreeRuleModel();
        if (globalFreeRuleModel == null) {
            return null;
        }
        String ipv4AclTemplateId = globalFreeRuleModel.getIpv4AclTemplateId();
        if (StringUtils.isNotEmpty(ipv4AclTemplateId)) {
            Integer aclNum = globalFreeRuleModel.getIpv4AclNum();
            return AclTemplateDataTransUtil.buildIPv4AclTemplate(ipv4AclTemplateId, aclNum);
        }
        return null;
    }

    /**
     * Mirrors getIpv4AclTemplate for IPv6, with the same three null cases, and builds from the
     * IPv6 template id and ACL number.
     */
    public static Ipv6AclTemplate getIpv6AclTemplate(List<LinksModel> linksModelList)
            throws BaseException {
        if (CollectionUtil.isCollectionEmpty(linksModelList)) {
            return null;
        }
        // 此处约束：所有需要下发至mgrorch的数据模型中，所有元素的globalFreeRuleModel参数均相同
        GlobalFreeRuleModel globalFreeRuleModel = linksModelList.get(0).getGlobalFreeRuleModel();
        if (globalFreeRuleModel == null) {
            return null;
        }
        String ipv6AclTemplateId = globalFreeRuleModel.getIpv6AclTemplateId();
        if (StringUtils.isNotEmpty(ipv6AclTemplateId)) {
            Integer aclNum = globalFreeRuleModel.getIpv6AclNum();
            return AclTemplateDataTransUtil.buildIPv6clTemplate(ipv6AclTemplateId, aclNum);
        }
        return null;
    }

    /**
     * Leaves the builder untouched when the link has no global free rule model; otherwise it sets
     * the free rule with both templates, either of which may be null, and copies the link's enable
     * flag.
     */
    public static void buildGlobalFreeRuleInfo(LinksModel linksModel,
            MgrorchGlobalParamBuilder globalParamBuilder,
            Ipv4AclTemplate ipv4AclTemplate,
            Ipv6AclTemplate ipv6AclTemplate) {
        if (linksModel.getGlobalFreeRuleModel() == null) {
            return;
        }
        GlobalFreeruleBuilder globalFreeRule = new GlobalFreeruleBuilder();
        globalFreeRule.setId(linksModel.getGlobalFreeRuleModel().getGlobalFreeRuleId());
        globalFreeRule.setName(linksModel.getGlobalFreeRuleModel().getGlobalFreeRuleName());
        globalFreeRule.setIpv4AclTemplate(ipv4AclTemplate);
        globalFreeRule.setIpv6AclTemplate(ipv6AclTemplate);
        globalParamBuilder.setGlobalFreeRuleEnable(linksModel.getEnableGlobalFreeRule());
        globalParamBuilder.setGlobalFreerule(globalFreeRule.build());
    }
}
