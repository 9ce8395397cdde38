/*
 * Builds the configuration to send for one device by running each model builder in turn. All
 * builders share the same SecAccMgtParamBuilder and the same database entity, so each one sees the
 * entity changes left by the builders before it. The "extra" model is extracted once and handed to
 * most builders. A BaseException from any builder stops the sequence, and the changes already made
 * by earlier builders are not undone.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.campus.fabric.netfabric.service.extendaccess.action.create.CommonInfo;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.SecAccMgtParamBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能描述: 构建aoc下发表达式
 *
 */
public final class MgrOrchAocFacade {
    private static final Logger log = LoggerFactory.getLogger(MgrOrchAocFacade.class);

    private MgrOrchAocFacade() {
    }

    /**
     * 构建aoc下发表达式和更新到内存中
     *
     * @param newDeviceConfig 新配置的输入
     * @param commonInfo 公共信息属性
     * @param secAccMgtParamBuilder 待下发配置ne-conf-policy的builder
     * @param existEntityInDataBase 数据库中原有的数据模型
     * @throws BaseException 抛出异常
     */
    public static void buildAllAocAndEntityConfig(Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> newDeviceConfig, CommonInfo commonInfo,
            SecAccMgtParamBuilder secAccMgtParamBuilder, MgrSecuAccNetConfigEntity existEntityInDataBase) throws BaseException {
        // This may be null when there is no usable "extra" entry. Builders that receive it must
        // tolerate null; the AS auth handler, for example, then returns without doing anything.
        MgrOrchExtraModel mgrOrchExtraModel = getMgrOrchExtraModel(newDeviceConfig);
        // The list is created fresh on each call and given only to the port-auth builder. It is
        // not read again in this method.
        List<String> alreadyUndoVoiceProfile = new ArrayList<>();
        MgrOrchPortAuthProfileBuilder.buildAocConfigAndEntity(
                newDeviceConfig, existEntityInDataBase, secAccMgtParamBuilder, mgrOrchExtraModel, alreadyUndoVoiceProfile);
        // This is likewise a per-call list passed only to the interface builder.
        List<String> portsForOldTopo = new ArrayList<>();
        MgrOrchInterfaceModelBuilder.buildAocConfigAndEntity(
                newDeviceConfig, existEntityInDataBase, secAccMgtParamBuilder, mgrOrchExtraModel, portsForOldTopo);
        MgrOrchCapwapAccessModelBuilder.buildAocConfigAndEntity(
                newDeviceConfig, existEntityInDataBase, secAccMgtParamBuilder, mgrOrchExtraModel);
        MgrOrchCapwapControllerModelBuilder.buildAocConfigAndEntity(
                newDeviceConfig, existEntityInDataBase, secAccMgtParamBuilder, mgrOrchExtraModel);
        MgrOrchLldpWirelessModelBuilder.buildAocConfigAndEntity(
                newDeviceConfig, existEntityInDataBase, secAccMgtParamBuilder, mgrOrchExtraModel);
        // The DTLS builder receives the common info instead of the extra model.
        MgrOrchDtlsModelBuilder.buildAocConfigAndEntity(
                newDeviceConfig, existEntityInDataBase, secAccMgtParamBuilder, commonInfo);
        // Only the auth-profile builder receives both the extra model and the common info.
        MgrOrchAuthProfileModelAocBuilder.buildAocConfigAndEntity(
                newDeviceConfig, existEntityInDataBase, secAccMgtParamBuilder, mgrOrchExtraModel, commonInfo);
        MgrOrchAsAuthModelBuilder.buildAocConfigAndEntity(
                newDeviceConfig, existEntityInDataBase, secAccMgtParamBuilder, mgrOrchExtraModel);
        MgrOrchFreeRuleModelAocBuilder.buildAocConfigAndEntity(
                newDeviceConfig, existEntityInDataBase, secAccMgtParamBuilder, mgrOrchExtraModel);
        // The global free-rule builder and the source-interface builder after it work from the
        // device map and the entity alone.
        MgrOrchGlobalFreeRuleModelAocBuilder.buildAocConfigAndEntity(
                newDeviceConfig, existEntityInDataBase, secAccMgtParamBuilder);
        MgrOrchSourceIfModelBuilder.buildAocConfigAndEntity(
                newDeviceConfig, existEntityInDataBase, secAccMgtParamBuilder);
        MgrOrchSsidConfigModelBuilder.buildAocConfigAndEntity(
            newDeviceConfig, existEntityInDataBase, secAccMgtParamBuilder, mgrOrchExtraModel);
        MgrOrchVlanModelBuilder.buildAocConfigAndEntity(
                newDeviceConfig, existEntityInDataBase, secAccMgtParamBuilder, mgrOrchExtraModel);
    }

    private static MgrOrchExtraModel getMgrOrchExtraModel(Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> newDeviceConfig) {
        MgrOrchExtraModel mgrOrchExtraModel = null;
        // Every link in the chain must hold: a non-empty map, an "extra" key, a non-null config,
        // and the MgrOrchExtraModel type. Any failure leaves the result null and only logs.
        if (!CollectionUtil.isMapEmpty(newDeviceConfig.getValue()) && newDeviceConfig.getValue().get("extra") != null
                && newDeviceConfig.getValue().get("extra").getConfigs() != null
                && newDeviceConfig.getValue().get("extra").getConfigs() instanceof MgrOrchExtraModel) {
            mgrOrchExtraModel = (MgrOrchExtraModel) (newDeviceConfig.getValue().get("extra").getConfigs());
        } else {
            log.info("No extra config needs to be processed.");
        }
        return mgrOrchExtraModel;
    }
}
