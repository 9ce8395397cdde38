/*
 * Reserves or frees ACL numbers for the free rules of the first edge device in an update request,
 * and writes the numbers back into the request model. handleAclResources branches on whether the
 * site-level global free rule is enabled. When it is disabled, the global free rule ACL is
 * deleted, and the IPv6 free rules either reuse an existing number, get a newly allocated device
 * ACL, or have their ACL deleted. When it is enabled, ACL template numbers are allocated for the
 * IPv4 and IPv6 template ids, and per-rule ACLs are released and cleared.
 * backfillGlobalFreeRuleAclResource then copies the global numbers from that edge device onto
 * every link.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.process;

import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.EdgeDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.EdgeDevDao;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.CreateSecuAccModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.EdgeDevModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.FreeRuleModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.LinksModel;
import com.huawei.campus.fabric.security.access.service.mgrorch.util.AclResourceHandleUtil;
import com.huawei.campus.netresource.serviceapi.client.model.AllocateNumResourceParam;
import com.huawei.campus.netresource.serviceapi.client.model.AllocateNumResourceResult;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 深合安全更新流程-处理站点级控制点相关流程
 *
 */
public enum SecuAccUpdateGlobalFreeRuleProcess {
    INSTANCE;
    
    private static final Logger log = LoggerFactory
        .getLogger(SecuAccUpdateGlobalFreeRuleProcess.class);
    
    private static final int MAX_AUTH_PORTS = 80000;
    
    private static final String SUCCESS = "Success";
    
    private static final String NO_ASSOCIATION = "NoAssociation";
    
    /**
     * BACK FILL GLOBAL FREE RULE ACL RESOURCE
     *
     * @param createSecuAccModel createSecuAccModel
     * @param linksModels linksModels
     */
    public void backfillGlobalFreeRuleAclResource(CreateSecuAccModel createSecuAccModel,
        List<LinksModel> linksModels) {
        // Only the first edge device is read, so the list must hold at least one entry. With no
        // global free rule model, the links are left untouched.
        if (createSecuAccModel.getMgrOrchModel().getEdgeDevs().get(0).getGlobalFreeRuleModel() == null) {
            return;
        }
        Integer ipv4AclNum = createSecuAccModel.getMgrOrchModel().getEdgeDevs().get(0)
            .getGlobalFreeRuleModel().getIpv4AclNum();
        Integer ipv6AclNum = createSecuAccModel.getMgrOrchModel().getEdgeDevs().get(0)
            .getGlobalFreeRuleModel().getIpv6AclNum();
        log.info("begin to back fill global freerule acl num: {}, {}", ipv4AclNum, ipv6AclNum);
        // The links are skipped only when both numbers are null. If one is null, it is still
        // copied and overwrites the link's value; for example, ipv4 3001 with ipv6 null sets ipv6
        // to null on every link. Each link must already carry a global free rule model.
        if (ipv4AclNum != null || ipv6AclNum != null) {
            for (LinksModel linksModel : linksModels) {
                linksModel.getGlobalFreeRuleModel().setIpv4AclNum(ipv4AclNum);
                linksModel.getGlobalFreeRuleModel().setIpv6AclNum(ipv6AclNum);
            }
        }
    }
    
    /**
     * HANDLE ACL RESOURCES
     *
     * @param createSecuAccModel createSecuAccModel
     * @param gid gid
     * @throws BaseException BaseException
     */
    public void handleAclResources(CreateSecuAccModel createSecuAccModel, String gid)
        throws BaseException {
        // With no edge devices, nothing is allocated, deleted or back-filled.
        if (CollectionUtil.isCollectionEmpty(createSecuAccModel.getMgrOrchModel().getEdgeDevs())) {
            return;
        }
        EdgeDevModel edgeDevModel = createSecuAccModel.getMgrOrchModel().getEdgeDevs().get(0);
        List<FreeRuleModel> freeRuleModels = edgeDevModel.getFreeRule();
        String tenantId = createSecuAccModel.getMgrOrchModel().getTenantId();
        String edgeId = edgeDevModel.getEdgeDevId();
        // A null flag counts as disabled, the same as false.
        if (!Boolean.TRUE.equals(edgeDevModel.getEnableGlobalFreeRule())) {
            handleAclResourceWhenDisableGlobalFreeRule(createSecuAccModel, gid, freeRuleModels,
                tenantId, edgeId);
        } else {
            // Template numbers are allocated only when the edge device record exists for this gid.
            // The per-rule release below runs either way.
            EdgeDevEntity edgeDevEntity = new EdgeDevDao(gid).queryById(edgeId);
            if (null != edgeDevEntity) {
                // Each allocation is skipped when its template id is empty. If the IPv6 allocation
                // fails after the IPv4 one, the IPv4 number has already been written to the model.
                allocateAndBackfillAclTemplateResource(createSecuAccModel, edgeId,
                    edgeDevModel.getGlobalFreeRuleModel().getIpv4AclTemplateId(),
                    "ipv4");
                allocateAndBackfillAclTemplateResource(createSecuAccModel, edgeId,
                    edgeDevModel.getGlobalFreeRuleModel().getIpv6AclTemplateId(),
                    "ipv6");
            }
            handleFreeRuleAclResourceWhenGlobalEnbale(createSecuAccModel, gid);
        }
    }
    
    /**
     * The global free rule ACL is always deleted first, then one of three outcomes is picked for
     * the edge's free rules. An empty or null list just deletes the free-rule ACL.
     */
    private void handleAclResourceWhenDisableGlobalFreeRule(CreateSecuAccModel createSecuAccModel,
        String gid, List<FreeRuleModel> freeRuleModels, String tenantId, String edgeId)
        throws BaseException {
        SecuAccDeleteProcess.INSTANCE.deleteGlobalFreeRuleAcl(tenantId, edgeId, gid);
        if (!CollectionUtil.isCollectionEmpty(freeRuleModels)) {
            // If any rule already holds a number, that number is reused instead of allocating a
            // new one, and it is still range-checked by backfillAcl.
            if (freeRuleModels.stream().anyMatch(item -> null != item.getAclNum())) {
                log.info("acl already exist");
                Integer aclNum = 0;
                // The seed of 0 cannot come back here, because anyMatch has just shown that at
                // least one rule holds a number.
                aclNum = getAclNum(freeRuleModels, aclNum);
                backfillAcl(createSecuAccModel, aclNum);
            } else if (freeRuleModels.stream().noneMatch(FreeRuleModel::isIpv6Flag)) {
                SecuAccDeleteProcess.INSTANCE.deleteAcl(tenantId, edgeId, gid);
                log.info("there is no ipv6 ips");
            } else {
                // Reached when at least one rule is IPv6 and no rule holds a number yet.
                allocateAndBackFillDeviceAclResource(createSecuAccModel, tenantId, edgeId);
            }
        } else {
            SecuAccDeleteProcess.INSTANCE.deleteAcl(tenantId, edgeId, gid);
            log.info("there are no freerules");
        }
    }
    
    /**
     * The allocated value goes straight to backfillAcl, whose range check rejects anything outside
     * 3000 to 3031.
     */
    private void allocateAndBackFillDeviceAclResource(CreateSecuAccModel createSecuAccModel,
        String tenantId, String edgeId) throws BaseException {
        AllocateNumResourceResult aclResourceInfo = AclResourceHandleUtil.allocateDeviceAclResource(tenantId, edgeId);
        Integer aclNum = aclResourceInfo.getValue();
        backfillAcl(createSecuAccModel, aclNum);
    }
    
    private void handleFreeRuleAclResourceWhenGlobalEnbale(CreateSecuAccModel createSecuAccModel,
        String gid) throws BaseException {
        // The IPv6 rule numbers are cleared only when this delete reports that the ACL was
        // released. Otherwise they keep their current values.
        boolean isRelease = SecuAccDeleteProcess.INSTANCE
            .deleteAclWhenGlobalFreeRuleIsEnable(createSecuAccModel.getMgrOrchModel().getTenantId(),
                createSecuAccModel.getMgrOrchModel().getEdgeDevs().get(0).getEdgeDevId(), gid);
        if (isRelease) {
            backfillFreeRuleAclEmpty(createSecuAccModel.getMgrOrchModel().getEdgeDevs().get(0)
                .getFreeRule());
        }
    }
    
    /**
     * aclTemplateType selects the target field: "ipv4" writes the IPv4 number, and any other value
     * writes the IPv6 number.
     */
    private void allocateAndBackfillAclTemplateResource(CreateSecuAccModel createSecuAccModel,
        String edgeId, String aclTemplateId, String aclTemplateType) throws BaseException {
        if (StringUtils.isNotEmpty(aclTemplateId)) {
            AllocateNumResourceResult aclResourceInfo = AclResourceHandleUtil
                .allocateDeviceAclTemplateResource(createSecuAccModel.getMgrOrchModel().getTenantId(),
                    edgeId, aclTemplateId, aclTemplateType);
            log.info("allocteParam aclResourceInfo  is {}", aclResourceInfo);
            // 返回的errcode必须是0，否则分配ACL资源失败
            if (null == aclResourceInfo || !"0"
                .equals(aclResourceInfo.getErrcode())) {
                log.info("can not get free rule acl");
                // The exception is thrown before anything is written, so a failed allocation
                // leaves this template's number unchanged.
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
            Integer aclNum = aclResourceInfo.getValue();
            backfillGlobalFreeRuleAcl(createSecuAccModel, aclNum, aclTemplateType);
        }
    }
    
    /**
     * Returns the number of the last rule that has one, or aclNum if none does. For example,
     * numbers [null, 3005, 3010] give 3010.
     */
    private Integer getAclNum(List<FreeRuleModel> freeRuleModels, Integer aclNum) {
        Integer tem = aclNum;
        for (FreeRuleModel freeRuleModel : freeRuleModels) {
            if (null != freeRuleModel.getAclNum()) {
                tem = freeRuleModel.getAclNum();
            }
        }
        return tem;
    }
    
    /**
     * GET ALLOCTE PARAM
     *
     * @param tenantId tenantId
     * @param edgeDevId edgeDevId
     * @return AllocateNumResourceParam
     */
    public AllocateNumResourceParam getAllocteParam(String tenantId, String edgeDevId) {
        // Builds an IPv6 advanced ACL request for the edge device, with the device id used as both
        // element and source id. Its bounds 3000 to 3031 match the range that backfillAcl accepts.
        AllocateNumResourceParam allocteParam = new AllocateNumResourceParam();
        allocteParam.setNeId(edgeDevId);
        allocteParam.setType(AllocateNumResourceParam.TypeEnum.ADVAN_ACL_V6);
        allocteParam.setTenantId(tenantId);
        allocteParam.setSourceId(edgeDevId);
        allocteParam.setServiceName("fabricservice");
        allocteParam.setSourceType("Extended_Access");
        allocteParam.setRangeBegin(3000);
        allocteParam.setRangeEnd(3031);
        return allocteParam;
    }
    
    private void backfillAcl(CreateSecuAccModel createSecuAccModel, Integer aclNum)
        throws BusinessException {
        // Both bounds are inclusive: 2999 and 3032 throw, while 3000 and 3031 pass. A null aclNum
        // fails when it is unboxed.
        if (aclNum < 3000 || aclNum > 3031) {
            log.info("acl num is illegal");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        } else {
            // Only IPv6 rules receive the number; IPv4 rules keep whatever they hold.
            createSecuAccModel.getMgrOrchModel().getEdgeDevs().get(0).getFreeRule()
                .forEach(item -> {
                    if (item.isIpv6Flag()) {
                        item.setAclNum(aclNum);
                    }
                });
        }
    }
    
    private void backfillGlobalFreeRuleAcl(CreateSecuAccModel createSecuAccModel, Integer aclNum,
        String aclTemplateType) throws BusinessException {
        if ("ipv4".equals(aclTemplateType)) {
            createSecuAccModel.getMgrOrchModel().getEdgeDevs().get(0).getGlobalFreeRuleModel()
                .setIpv4AclNum(aclNum);
        } else {
            createSecuAccModel.getMgrOrchModel().getEdgeDevs().get(0).getGlobalFreeRuleModel()
                .setIpv6AclNum(aclNum);
        }
    }
    
    /**
     * Mirrors backfillAcl by touching only IPv6 rules, setting their number back to null.
     */
    private void backfillFreeRuleAclEmpty(List<FreeRuleModel> freeRuleModelList)
        throws BusinessException {
        freeRuleModelList.forEach(item -> {
            if (item.isIpv6Flag()) {
                item.setAclNum(null);
            }
        });
    }
}
