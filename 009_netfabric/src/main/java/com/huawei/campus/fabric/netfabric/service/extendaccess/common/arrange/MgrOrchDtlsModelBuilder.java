/*
 * Derives a portal DTLS setting from a secure-access link and later turns it into create or delete
 * commands against the entity's stored DTLS state. buildPortalServerForEdgeAndAccess yields a
 * "dtlls" config for the edge device only when access and edge are the same device and the link
 * states a DTLS flag. buildAocConfigAndEntity compares that config with the stored flag and sets
 * PortalDtlsEnableBuilder and CommonInfo accordingly. It then rewrites the entity's DTLS record
 * and passes the result to SecAccMgtParamBuilder only if a create or delete was set.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import static java.lang.Boolean.TRUE;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchDtlsEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.campus.fabric.netfabric.service.extendaccess.action.create.CommonInfo;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchNetSecurityAccessIdentity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchSecuAccLink;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.SecAccMgtParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.PortalDtlsEnable;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.PortalDtlsEnableBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class MgrOrchDtlsModelBuilder implements MgrOrchNetSecurityAccessIdentity {
    private static final Logger LOGGER = LoggerFactory.getLogger(MgrOrchDtlsModelBuilder.class);

    /**
     * 构建dtls配置，存入edge设备
     *
     * @param link     link
     * @return List
     * @throws DataAccessException DataAccessException
     */
    public static List<MgrOrchNetElementConfModel> buildPortalServerForEdgeAndAccess(MgrorchSecuAccLink link)
        throws DataAccessException {
        LOGGER.info("start to build dtls config for all devices, link = {}.", link);
        List<MgrOrchNetElementConfModel> result = new ArrayList<>();

        // 输入对象合法性校验
        if (null == link || null == link.getMgrorchGlobalParam() || null == link.getMgrorchAccessParam()
            || null == link.getMgrorchEdgeParam()) {
            LOGGER.error("invalid input.");
            return result;
        }

        // 判断access和edge是否在同一台设备上
        if (!link.getMgrorchAccessParam().getAcceccDeviceId().equals(link.getMgrorchEdgeParam().getEdgeDeviceId())) {
            return result;
        }

        // 判断dtls参数是否存在
        if (null == link.getMgrorchGlobalParam().isDtlsEnable()) {
            LOGGER.error("No dtls.");
            return result;
        }

        // 填充参数
        MgrOrchDtlsModel edgeVlanModel = new MgrOrchDtlsModel();
        edgeVlanModel.setLinkId(Collections.singletonList(link.getMgrorchLinkId()));
        // The Boolean cannot be null here, because that case returned above.
        edgeVlanModel.setEnableDtls(link.getMgrorchGlobalParam().isDtlsEnable());

        // 填充结果
        LOGGER.info("start to build vlan config for edge.");
        MgrOrchNetElementConfModel edgeConfModel = new MgrOrchNetElementConfModel();
        edgeConfModel.setDeviceId(link.getMgrorchEdgeParam().getEdgeDeviceId());
        // This identity must match the "dtlls" key that buildAocConfigAndEntity reads.
        edgeConfModel.setIdentity("dtlls");
        edgeConfModel.setConfigs(edgeVlanModel);
        result.add(edgeConfModel);
        return result;
    }


    /**
     * 构建输入以及持久的对象
     *
     * @param deviceEntry           deviceEntry
     * @param entity                entity
     * @param secAccMgtParamBuilder secAccMgtParamBuilder
     * @param commonInfo            commonInfo
     */
    public static void buildAocConfigAndEntity(Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> deviceEntry,
        MgrSecuAccNetConfigEntity entity, SecAccMgtParamBuilder secAccMgtParamBuilder, CommonInfo commonInfo) {
        // A device without a "dtlls" entry leaves both the entity and the builder untouched.
        MgrOrchNetElementConfModel mgrOrchNetElementConfModel = deviceEntry.getValue().get("dtlls");
        if (mgrOrchNetElementConfModel == null) {
            return;
        }
        PortalDtlsEnableBuilder portalDtlsEnableBuilder = new PortalDtlsEnableBuilder();
        MgrOrchDtlsModel newConfig = (MgrOrchDtlsModel) mgrOrchNetElementConfModel.getConfigs();
        // Only a stored record whose flag is TRUE counts as enabled; a missing record reads as
        // disabled.
        boolean oldEnableDtls = entity.getEnableDtls() != null
            && TRUE.equals(entity.getEnableDtls().isEnableDtls());
        // A null config means DTLS is removed: a delete is sent only if DTLS was enabled, and the
        // stored record is cleared either way.
        if (newConfig == null) {
            // 删除DTLS
            if (oldEnableDtls) {
                portalDtlsEnableBuilder.setDeleteDtls(true);
                commonInfo.setDtlsChanged(true);
            }
            entity.setEnableDtls(null);
        } else {
            // The record is rebuilt each time and marked enabled only if it already was, so an
            // unchanged flag sets no command.
            MgrOrchDtlsEntity mgrOrchDtlsEntity = new MgrOrchDtlsEntity();
            if (oldEnableDtls) {
                mgrOrchDtlsEntity.setEnableDtls(true);
            }
            // Off to on sends a create and records both the enabled state and a change in
            // CommonInfo; on to off below sends a delete and records only the change.
            if (TRUE.equals(newConfig.isEnableDtls()) && !oldEnableDtls) {
                // 配置DTLS
                portalDtlsEnableBuilder.setCreateDtls(true);
                commonInfo.setEnableDtls(true);
                commonInfo.setDtlsChanged(true);
                mgrOrchDtlsEntity.setEnableDtls(true);
            } else if (!TRUE.equals(newConfig.isEnableDtls()) && oldEnableDtls) {
                // 删除DTLS
                portalDtlsEnableBuilder.setDeleteDtls(true);
                commonInfo.setDtlsChanged(true);
                mgrOrchDtlsEntity.setEnableDtls(false);
            }
            entity.setEnableDtls(mgrOrchDtlsEntity);
        }
        PortalDtlsEnable portalDtlsEnable = portalDtlsEnableBuilder.build();
        LOGGER.info("{}", portalDtlsEnable);
        // isBuilderEmpty treats a builder with neither create nor delete set as empty, so an
        // unchanged state adds nothing to SecAccMgtParamBuilder.
        if (!isBuilderEmpty(portalDtlsEnable)) {
            secAccMgtParamBuilder.setPortalDtlsEnable(portalDtlsEnable);
        }
    }

    private static boolean isBuilderEmpty(PortalDtlsEnable portalDtlsEnable) {
        if (portalDtlsEnable == null) {
            return true;
        }
        if (portalDtlsEnable.isCreateDtls() == null && portalDtlsEnable.isDeleteDtls() == null) {
            return true;
        }
        return false;
    }
}
