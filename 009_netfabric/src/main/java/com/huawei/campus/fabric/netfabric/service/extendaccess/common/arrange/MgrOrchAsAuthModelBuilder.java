/*
 * Produces AS auth models for wired edge devices and turns each device's changes into the AuthMode
 * part of the config to send. It also keeps the entity's AuthMode record, a flag plus the ids of
 * the links that own it, in step with what is sent. buildAocConfigAndEntity first applies the
 * "asAuth" model through setAsAuthInput, then applies link removals from the extra model through
 * authModeHandler. The AuthMode is attached only if one of these steps set a field.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthModeEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.BelongToLinkProcesser;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchHandlerTool;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchNetSecurityAccessIdentity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.net.create.input.parameters.list.MgrorchSecuAccLinks;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.SecAccMgtParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AuthMode;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AuthModeBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 描述: 扩展接入AS自动认证配置构建
 *
 */
public abstract class MgrOrchAsAuthModelBuilder implements MgrOrchNetSecurityAccessIdentity {
    private static final Logger LOGGER = LoggerFactory.getLogger(MgrOrchAsAuthModelBuilder.class);

    /**
     * 为有线边缘设备构建AS认证配置
     *
     * @param link link对象
     * @return List
     * @throws DataAccessException 数据库访问异常
     */
    public static List<MgrOrchNetElementConfModel> buildAsAuthModelForWiredEdge(MgrorchSecuAccLinks link) throws DataAccessException {
        // Each call yields a one-element list: a model with the flag true, owned by the single
        // link, keyed "asAuth" under the link's edge device.
        LOGGER.info("start build AS auth config for edge.");
        MgrOrchAsAuthModel mgrOrchAsAuthModel = new MgrOrchAsAuthModel();
        mgrOrchAsAuthModel.setLinkId(Collections.singletonList(link.getMgrorchLinkId()));
        mgrOrchAsAuthModel.setAsAuth(true);
        MgrOrchNetElementConfModel mgrOrchNetElementConfModel = new MgrOrchNetElementConfModel();
        mgrOrchNetElementConfModel.setDeviceId(link.getMgrorchEdgeParam().getEdgeDeviceId());
        mgrOrchNetElementConfModel.setIdentity("asAuth");
        mgrOrchNetElementConfModel.setConfigs(mgrOrchAsAuthModel);
        List<MgrOrchNetElementConfModel> result = new ArrayList<>();
        result.add(mgrOrchNetElementConfModel);
        return result;
    }

    /**
     * 构建aoc下发表达式
     *
     * @param newDeviceConfig 变化的模型
     * @param existEntityInDataBase 数据库存储的实体
     * @param secAccMgtParamBuilder ne-conf-task的model构建器
     * @param mgrOrchExtraModel 额外的类
     * @throws DataAccessException 数据库访问异常
     */
    public static void buildAocConfigAndEntity(Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> newDeviceConfig,
            MgrSecuAccNetConfigEntity existEntityInDataBase, SecAccMgtParamBuilder secAccMgtParamBuilder, MgrOrchExtraModel mgrOrchExtraModel)
            throws DataAccessException {
        // The order matters: the "asAuth" input is applied first, so the extra-model handling then
        // sees the owner ids as the input left them and may override the flag set there.
        AuthModeBuilder authModeBuilder = new AuthModeBuilder();
        setAsAuthInput(authModeBuilder, newDeviceConfig, existEntityInDataBase);
        authModeHandler(existEntityInDataBase, authModeBuilder, mgrOrchExtraModel);
        if (!isBuilderEmpty(authModeBuilder.build())) {
            secAccMgtParamBuilder.setAuthMode(authModeBuilder.build());
        }
    }

    private static boolean isBuilderEmpty(AuthMode authMode) {
        // Only the flag is ever set in this class, so in practice the result depends on whether
        // authmodeFlag was set.
        return null == authMode || (null == authMode.getItemId() && null == authMode.getPolicy() && null == authMode.isAuthmodeFlag());
    }

    /**
     * 自动认证的处理方式
     *
     * @param entity MgrSecuAccNetConfigEntity
     * @param authModeBuilder AuthModeBuilder
     * @param newConfig MgrOrchExtraModel
     */
    public static void authModeHandler(MgrSecuAccNetConfigEntity entity, AuthModeBuilder authModeBuilder, MgrOrchExtraModel newConfig) {
        // With no extra model there are no link removals to apply.
        if (null == newConfig) {
            return;
        }
        if (null != entity.getAuthMode()) {
            // If the helper check holds for the extra model's link ids against the stored owners,
            // the sent flag is the inverse of the stored one and the record is dropped. For
            // example, stored true with owners [L1] and extra [L1] sends false and clears the
            // record.
            if (MgrOrchHandlerTool.listAContainsListB(newConfig.getLinkId(), entity.getAuthMode().getBelong2LinkIds())) {
                authModeBuilder.setAuthmodeFlag(!entity.getAuthMode().isAuthModeFlag());
                entity.setAuthMode(null);
            } else {
                // Otherwise the removed links only leave the owner list, which is changed in
                // place, and nothing is sent.
                entity.getAuthMode().getBelong2LinkIds().removeAll(newConfig.getLinkId());
            }
        }
    }

    private static void setAsAuthInput(AuthModeBuilder authModeBuilder, Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> deviceEntry,
            MgrSecuAccNetConfigEntity entity) throws DataAccessException {
        // No models for this device means there is no AS auth input to apply.
        if (CollectionUtil.isMapEmpty(deviceEntry.getValue())) {
            LOGGER.info("no AsAuth config needs to be processed.");
            return;
        }
        LOGGER.info("begin to build asAuth input.");
        // When the removal helper returns false and the record has no owners left, a false flag is
        // sent and the record is cleared. Either way, the method stops here.
        if (!BelongToLinkProcesser.removeLinkHandler(entity, deviceEntry, "asAuth")) {
            if (null != entity && null != entity.getAuthMode() && entity.getAuthMode().getBelong2LinkIds().isEmpty()) {
                authModeBuilder.setAuthmodeFlag(false);
                entity.setAuthMode(null);
            }
            return;
        }
        // This assumes the "asAuth" entry holds a MgrOrchAsAuthModel.
        MgrOrchAsAuthModel newConfig = (MgrOrchAsAuthModel) deviceEntry.getValue().get("asAuth").getConfigs();
        if (null != entity.getAuthMode()) {
            // When the check holds, the new flag is both sent and stored, and the owners are
            // replaced by the new link ids. Otherwise the new ids are added to the owners and
            // nothing is sent, so the stored flag stays in effect.
            if (MgrOrchHandlerTool.listAContainsListB(newConfig.getLinkId(), entity.getAuthMode().getBelong2LinkIds())) {
                authModeBuilder.setAuthmodeFlag(newConfig.isAsAuth());
                entity.getAuthMode().setAuthModeFlag(newConfig.isAsAuth());
                entity.getAuthMode().setBelong2LinkIds(newConfig.getLinkId());
            } else {
                entity.getAuthMode().setBelong2LinkIds(
                        MgrOrchHandlerTool.listAPluslistB(entity.getAuthMode().getBelong2LinkIds(), newConfig.getLinkId()));
            }
        } else {
            // With no record yet, the flag is sent and a new record is created, owned by the new
            // link ids.
            authModeBuilder.setAuthmodeFlag(newConfig.isAsAuth());
            MgrOrchAuthModeEntity authModeEntity = new MgrOrchAuthModeEntity();
            authModeEntity.setAuthModeFlag(newConfig.isAsAuth());
            authModeEntity.setBelong2LinkIds(newConfig.getLinkId());
            entity.setAuthMode(authModeEntity);
        }
    }
}
