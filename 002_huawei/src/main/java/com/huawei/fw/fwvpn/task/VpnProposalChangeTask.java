/*
 * Reacts to a changed VPN proposal by rewriting each of the tenant's fwvpn entries whose security
 * template id equals the proposal id, then saving and pushing the result. run reads the tenant's
 * fwvpn template and getExistVpnMap picks the matching entries that are not marked Remove.
 * refreshVpn overlays the proposal fields onto each one, and refreshDBConfig splices the refreshed
 * entries back into the full list in their original order. reBuildFwVpnConfigTem then pushes each
 * refreshed VPN. The stored template is updated before any push, so a push error leaves the saved
 * config already refreshed.
 */
package com.huawei.fw.fwvpn.task;

import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.profile.common.dmq.VpnProposalProfileMsg;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwvpn.IpsecVpnService;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.FwvpnBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.SecurityTemplateBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * vpn proposal 修改后的处理
 */
public class VpnProposalChangeTask implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(VpnProposalChangeTask.class);
    /**
     * Changed proposal given at construction. Its id and tenant id drive the lookup, and its
     * fields are copied onto each matching security template.
     */
    private final VpnProposalProfileMsg.VpnProposalProfileInfo vpnProposalProfile;

    @Override
    public void run() {
        LOGGER.info("[VpnProposalChangeTask] start.");
        String tenantId = vpnProposalProfile.getTenantId();
        String vpnProposalId = vpnProposalProfile.getId();
        // Both ids are required: the tenant id serves as both owner and object id in the template
        // lookup, and the proposal id is the value matched against security template ids.
        if (null == vpnProposalId || null == tenantId) {
            LOGGER.error("[VpnProposalChangeTask] tenantid or vpnProposalId is empty.");
            return;
        }
        // get fwvpn config
        BusinessConfigTemplateService templateService = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (null == templateService) {
            LOGGER.error("get template service error.");
            return;
        }
        List<ConfigTemplate> tem;
        try {
            tem = CommonUtil.getTemplate(
                    tenantId, EConfigObjectType.TENANT.getValue(), EPolicyIdentify.FW_VPN.getValue(), tenantId);
        } catch (ValidatorException e) {
            LOGGER.error("get fwvpn template error.", e);
            return;
        }
        // Only the first template returned is used. An empty result, or one without content, means
        // the tenant has no fwvpn config, and nothing is changed.
        if (CollectionUtil.isCollectionEmpty(tem) || null == tem.get(0).getConfigContent()) {
            LOGGER.info("no fwvpn config.");
            return;
        }
        ConfigTemplate fwIpsecVpnTem = tem.get(0);
        FwvpnBusiness allVpnBusiness = (FwvpnBusiness) fwIpsecVpnTem.getConfigContent();
        // An empty result ends the task, so later steps can rely on at least one match and on a
        // non-empty fwvpn list in allVpnBusiness.
        Map<String, Fwvpn> allExistVpnMap = getExistVpnMap(allVpnBusiness.getFwvpn(), vpnProposalId);
        if (CollectionUtil.isMapEmpty(allExistVpnMap)) {
            LOGGER.info("No fwvpn config used vpnProposalId {}", vpnProposalId);
            return;
        }
        // The builder's id is copied from the existing VPN, so each refreshed entry keeps the same
        // key it had in allExistVpnMap.
        Map<String, Fwvpn> newFwvpnMap = new HashMap<>(allExistVpnMap.size());
        for (Map.Entry<String, Fwvpn> entry : allExistVpnMap.entrySet()) {
            FwvpnBuilder newVpnBuilder = refreshVpn(vpnProposalProfile, entry.getValue());
            newFwvpnMap.put(newVpnBuilder.getId(), newVpnBuilder.build());
        }
        LOGGER.info("fwvpn {} config used vpnProposalId {}", newFwvpnMap.keySet(), vpnProposalId);
        // The whole fwvpn list is rebuilt so that untouched VPNs are saved unchanged alongside the
        // refreshed ones.
        FwvpnBusiness newConfig = refreshDBConfig(newFwvpnMap, allVpnBusiness);
        fwIpsecVpnTem.setConfigContent(newConfig);
        // The template is persisted before pushing, so devices receive the config that is already
        // stored.
        templateService.updateTemplateConfig(fwIpsecVpnTem);
        reBuildFwVpnConfigTem(newFwvpnMap, newConfig, tenantId);
    }

    /**
     * Pushes each refreshed VPN to devices, passing the same object as old and new VPN together
     * with the whole refreshed config. A BaseException for one VPN is only logged, and the
     * remaining VPNs are still pushed.
     */
    private void reBuildFwVpnConfigTem(Map<String, Fwvpn> newFwvpnMap, FwvpnBusiness newConfig, String tenantId) {
        for (Map.Entry<String, Fwvpn> entry : newFwvpnMap.entrySet()) {
            try {
                IpsecVpnService.INSTANCE.updateIpsecVpn(entry.getValue(), newConfig, entry.getValue(), tenantId);
            } catch (BaseException e) {
                LOGGER.error("updateIpsecVpn error, vpn {}", entry.getKey(), e);
            }
        }
    }

    /**
     * Returns null for a null or empty list. Otherwise it returns a possibly empty map from VPN id
     * to VPN, holding entries not marked Remove whose security template id equals the proposal id.
     * Entries without a security template are skipped, and a repeated VPN id keeps the last
     * matching entry.
     */
    private Map<String, Fwvpn> getExistVpnMap(List<Fwvpn> allVpnLst, String vpnProposalId) {
        if (CollectionUtil.isCollectionEmpty(allVpnLst)) {
            return null;
        }
        Map<String, Fwvpn> allExistVpnMap = new HashMap<>(allVpnLst.size());
        for (Fwvpn vpn : allVpnLst) {
            if (OperationBase.Remove.equals(vpn.getOperation()) || null == vpn.getSecurityTemplate()) {
                continue;
            }
            if (StringUtil.equal(vpn.getSecurityTemplate().getId(), vpnProposalId)) {
                allExistVpnMap.put(vpn.getId(), vpn);
            }
        }
        return allExistVpnMap;
    }

    /**
     * The security template builder starts from the existing template, so any field the proposal
     * leaves blank keeps its current value. Id, IKE version, IKE encryption type, encapsulation
     * mode and transform protocol are overwritten unconditionally, even with null.
     */
    private FwvpnBuilder refreshVpn(
            VpnProposalProfileMsg.VpnProposalProfileInfo vpnProposal, Fwvpn vpn) {
        SecurityTemplateBuilder templateBuilder = new SecurityTemplateBuilder(vpn.getSecurityTemplate());
        templateBuilder.setId(vpnProposal.getId());
        templateBuilder.setIkeVersion(vpnProposal.getIkeVersion());
        templateBuilder.setIkeEncryptType(vpnProposal.getIkeEncryptType());
        templateBuilder.setIpsecEncapsulationMode(vpnProposal.getIpsecEncapsulationMode());
        templateBuilder.setIpsecTransformProtocol(vpnProposal.getIpsecTransformProtocol());
        // 配置两种
        if ("v1".equalsIgnoreCase(vpnProposal.getIkeVersion())) {
            // ikev1
            templateBuilder.setIkeAuthType(vpnProposal.getIkeAuthType());
            templateBuilder.setIkeNegotiationMode(vpnProposal.getIkeNegotiationMode());
        } else {
            // ikev2
            templateBuilder.setIkePrf(vpnProposal.getIkePrf());
            // Any version other than "v1" (ignoring case), null included, lands here. The IKEv1
            // auth type and negotiation mode then keep their copied values, just as the IKEv2
            // fields do in the v1 branch.
            templateBuilder.setIkeIntegrityAlgorithm(vpnProposal.getIkeIntegrityAlgorithm());
        }
        // From here on, optional fields are copied only when non-blank after trimming; for
        // example, an IKE DH of "  " leaves the existing value in place.
        if (!StringUtil.isTrimStrEmpty(vpnProposal.getIkeDh())) {
            templateBuilder.setIkeDh(vpnProposal.getIkeDh());
        }
        if (!StringUtil.isTrimStrEmpty(vpnProposal.getIkeLifeTime())) {
            templateBuilder.setIkeLifeTime(vpnProposal.getIkeLifeTime());
        }
        setIpsecParam(templateBuilder, vpnProposal);

        // The new VPN copies every other field of the existing one, including its id and
        // operation.
        FwvpnBuilder fwvpnBuilder = new FwvpnBuilder(vpn);
        fwvpnBuilder.setSecurityTemplate(templateBuilder.build());
        return fwvpnBuilder;
    }

    /**
     * Copies each optional IPsec field only when the proposal value is non-blank after trimming,
     * and hands the remaining ones to setIpsecParamUtil under the same rule.
     */
    private void setIpsecParam(
            SecurityTemplateBuilder templateBuilder, VpnProposalProfileMsg.VpnProposalProfileInfo vpnProposal) {
        if (!StringUtil.isTrimStrEmpty(vpnProposal.getIpsecAuthType())) {
            templateBuilder.setIpsecAuthType(vpnProposal.getIpsecAuthType());
        }
        if (!StringUtil.isTrimStrEmpty(vpnProposal.getIpsecEncryptType())) {
            templateBuilder.setIpsecEncryptType(vpnProposal.getIpsecEncryptType());
        }
        if (!StringUtil.isTrimStrEmpty(vpnProposal.getIpsecPfs())) {
            templateBuilder.setIpsecPfs(vpnProposal.getIpsecPfs());
        }
        if (!StringUtil.isTrimStrEmpty(vpnProposal.getIpsecLifetimeKilobytes())) {
            templateBuilder.setIpsecLifetimeKilobytes(vpnProposal.getIpsecLifetimeKilobytes());
        }
        if (!StringUtil.isTrimStrEmpty(vpnProposal.getIpsecLifetimeSeconds())) {
            templateBuilder.setIpsecLifetimeSeconds(vpnProposal.getIpsecLifetimeSeconds());
        }
        setIpsecParamUtil(templateBuilder, vpnProposal);
    }

    /**
     * The DPD and AH fields follow the same rule: a blank proposal value keeps the value copied
     * from the existing template.
     */
    private void setIpsecParamUtil(
            SecurityTemplateBuilder templateBuilder, VpnProposalProfileMsg.VpnProposalProfileInfo vpnProposal) {
        if (!StringUtil.isTrimStrEmpty(vpnProposal.getIpsecDpdType())) {
            templateBuilder.setIpsecDpdType(vpnProposal.getIpsecDpdType());
        }
        if (!StringUtil.isTrimStrEmpty(vpnProposal.getIpsecAhAuthAlgorithm())) {
            templateBuilder.setIpsecAhAuthAlgorithm(vpnProposal.getIpsecAhAuthAlgorithm());
        }
        if (!StringUtil.isTrimStrEmpty(vpnProposal.getIpsecDpdMsg())) {
            templateBuilder.setIpsecDpdMsg(vpnProposal.getIpsecDpdMsg());
        }
        if (!StringUtil.isTrimStrEmpty(vpnProposal.getIpsecDpdInterval())) {
            templateBuilder.setIpsecDpdInterval(vpnProposal.getIpsecDpdInterval());
        }
        if (!StringUtil.isTrimStrEmpty(vpnProposal.getIpsecDpdTimeout())) {
            templateBuilder.setIpsecDpdTimeout(vpnProposal.getIpsecDpdTimeout());
        }
    }

    /**
     * Rebuilds the list in the old config's order, substituting refreshed entries by id, while
     * entries for other proposals and removed entries pass through unchanged. A null old config
     * yields an empty list. The old config's fwvpn list must be non-null, which run ensures by
     * returning earlier when it is empty.
     */
    private FwvpnBusiness refreshDBConfig(Map<String, Fwvpn> newFwvpnMap, FwvpnBusiness oldConfig) {
        FwvpnBusinessBuilder fwvpnBusinessBuilder = new FwvpnBusinessBuilder();
        List<Fwvpn> fwVpnLst = new ArrayList<>();
        if (null != oldConfig) {
            for (Fwvpn vpn : oldConfig.getFwvpn()) {
                if (newFwvpnMap.containsKey(vpn.getId())) {
                    fwVpnLst.add(newFwvpnMap.get(vpn.getId()));
                } else {
                    fwVpnLst.add(vpn);
                }
            }
        }
        fwvpnBusinessBuilder.setFwvpn(fwVpnLst);
        return fwvpnBusinessBuilder.build();
    }

    public VpnProposalChangeTask(VpnProposalProfileMsg.VpnProposalProfileInfo vpnProposalProfile) {
        this.vpnProposalProfile = vpnProposalProfile;
    }
}
