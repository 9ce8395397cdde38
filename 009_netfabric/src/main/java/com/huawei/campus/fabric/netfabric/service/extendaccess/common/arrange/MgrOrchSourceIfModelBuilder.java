/*
 * Builds and applies source-interface configuration. buildSourceIf4Edge turns a link into one
 * "sourceIf" element config, and does so only when the access and edge devices are the same
 * device. buildAocConfigAndEntity later takes one device's configs, keyed by identity, and
 * compares the new "sourceIf" model with the copy stored in the database entity. It then writes a
 * Merge or Remove SourceInterfaceConfig into the SecAccMgtParamBuilder. The entity acts as both
 * input and output: it supplies the old state and then has its stored source interface replaced by
 * the new state.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchRadiusNode;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchSourceIf;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchNetSecurityAccessIdentity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchSecuAccLink;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.source._interface.Radius;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.SecAccMgtParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.SourceInterfaceParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.source._interface.param.SourceInterfaceConfig;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.source._interface.param.SourceInterfaceConfigBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.source._interface.param.source._interface.config.RadiusParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.source._interface.param.source._interface.config.RadiusParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * source interface model builder
 */
public abstract class MgrOrchSourceIfModelBuilder implements MgrOrchNetSecurityAccessIdentity {
    private static final Logger LOGGER = LoggerFactory.getLogger(MgrOrchInterfaceModelBuilder.class);

    /**
     * build source interface for edge device
     *
     * @param link network link
     * @return List<MgrOrchNetElementConfModel>
     */
    public static List<MgrOrchNetElementConfModel> buildSourceIf4Edge(MgrorchSecuAccLink link) {
        // Unlike the portal-server builder, the basic parameters are not required here.
        if (null == link || null == link.getMgrorchGlobalParam() || null == link.getMgrorchAccessParam()
            || null == link.getMgrorchEdgeParam()) {
            LOGGER.error("invalid input.");
            return new ArrayList<>();
        }
        // A source interface is produced only when access and edge are the same device; access "A"
        // with edge "B" yields an empty list.
        if (!link.getMgrorchAccessParam().getAcceccDeviceId().equals(link.getMgrorchEdgeParam().getEdgeDeviceId())) {
            return new ArrayList<>();
        }
        MgrOrchSourceIfModel mgrOrchSourceIfModel = new MgrOrchSourceIfModel();
        mgrOrchSourceIfModel.setSourceIf(link.getMgrorchGlobalParam().getSourceInterface());
        mgrOrchSourceIfModel.setPortal(link.getMgrorchGlobalParam().getPortalName());
        List<MgrOrchRadiusModel> mgrOrchRadiusModels = new ArrayList<>();
        // A null or empty RADIUS list leaves an empty list, not null, in the model, so later
        // copies always see a list.
        if (!CollectionUtil.isCollectionEmpty(link.getMgrorchGlobalParam().getRadius())) {
            for (Radius radius : link.getMgrorchGlobalParam().getRadius()) {
                MgrOrchRadiusModel mgrOrchRadiusModel = new MgrOrchRadiusModel();
                mgrOrchRadiusModel.setName(radius.getRadiusName());
                mgrOrchRadiusModel.setAuthens(radius.getAuthenServer());
                mgrOrchRadiusModel.setAccts(radius.getAcctServer());
                mgrOrchRadiusModels.add(mgrOrchRadiusModel);
            }
        }
        mgrOrchSourceIfModel.setRadius(mgrOrchRadiusModels);
        MgrOrchNetElementConfModel edgeModel = new MgrOrchNetElementConfModel();
        // Equal to the edge device id, because of the check above.
        edgeModel.setDeviceId(link.getMgrorchAccessParam().getAcceccDeviceId());
        // setSourceIf looks the config up under this same "sourceIf" key.
        edgeModel.setIdentity("sourceIf");
        edgeModel.setConfigs(mgrOrchSourceIfModel);
        List<MgrOrchNetElementConfModel> result = new ArrayList<>();
        result.add(edgeModel);
        return result;
    }

    /**
     * build source interface config and entity.
     *
     * @param newDeviceConfig newDeviceConfig
     * @param existEntityInDataBase existEntityInDataBase, next method's input, also output
     * @param secAccMgtParamBuilder secAccMgtParamBuilder, next method's output
     */
    public static void buildAocConfigAndEntity(
        Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> newDeviceConfig,
        MgrSecuAccNetConfigEntity existEntityInDataBase, SecAccMgtParamBuilder secAccMgtParamBuilder) {
        // The parameter is built and set on secAccMgtParamBuilder even when setSourceIf returns
        // early, in which case it carries no source-interface config.
        SourceInterfaceParamBuilder sourceInterfaceParamBuilder = new SourceInterfaceParamBuilder();
        // Besides filling the builder, this call may replace the stored source interface in
        // existEntityInDataBase.
        setSourceIf(sourceInterfaceParamBuilder, newDeviceConfig, existEntityInDataBase);
        secAccMgtParamBuilder.setSourceInterfaceParam(sourceInterfaceParamBuilder.build());
    }

    private static void setSourceIf(SourceInterfaceParamBuilder sourceInterfaceParamBuilder,
        Map.Entry<String, Map<String, MgrOrchNetElementConfModel>> newDeviceConfig,
        MgrSecuAccNetConfigEntity existEntityInDataBase) {
        // Processing is skipped if the device has no configs, no "sourceIf" entry, no config
        // object, or a config of another type; the entity is then left unchanged.
        if (CollectionUtil.isMapEmpty(newDeviceConfig.getValue()) || null == newDeviceConfig.getValue()
            .get("sourceIf") || null == newDeviceConfig.getValue().get("sourceIf")
            .getConfigs() || !(newDeviceConfig.getValue().get("sourceIf")
            .getConfigs() instanceof MgrOrchSourceIfModel)) {
            LOGGER.info("no source if needs to be processed.");
            return;
        }
        MgrOrchSourceIfModel newSourceIf = (MgrOrchSourceIfModel) newDeviceConfig.getValue()
            .get("sourceIf").getConfigs();
        // The source interface persisted by an earlier run, or null if none was stored.
        MgrOrchSourceIf oldSourceIf = existEntityInDataBase.getMgrSourceIp();
        // There are three cases. A null new name with a stored name builds a Remove of the stored
        // one. Null on both sides sends nothing. A non-null new name builds a Merge.
        if (null == newSourceIf.getSourceIf()) {
            if (null != oldSourceIf && null != oldSourceIf.getSourceIf()) {
                // remove source if
                buildRemoveSourIf(sourceInterfaceParamBuilder, oldSourceIf);
            }
        } else {
            // merge source if
            buildMergeSourIf(sourceInterfaceParamBuilder, newSourceIf, oldSourceIf);
        }
        // The stored value is rebuilt wholly from the new model, not merged with the old one.
        MgrOrchSourceIf sourceIf = new MgrOrchSourceIf();
        if (null != newSourceIf.getSourceIf()) {
            sourceIf.setSourceIf(newSourceIf.getSourceIf());
            sourceIf.setPortalName(newSourceIf.getPortal());
            List<MgrOrchRadiusNode> mgrOrchRadiusNodes = new ArrayList<>();
            if (!CollectionUtil.isCollectionEmpty(newSourceIf.getRadius())) {
                for (MgrOrchRadiusModel radius : newSourceIf.getRadius()) {
                    MgrOrchRadiusNode mgrOrchRadiusNode = new MgrOrchRadiusNode();
                    mgrOrchRadiusNode.setAccts(radius.getAccts());
                    mgrOrchRadiusNode.setAuthens(radius.getAuthens());
                    mgrOrchRadiusNode.setName(radius.getName());
                    mgrOrchRadiusNodes.add(mgrOrchRadiusNode);
                }
            }
            sourceIf.setRadiusName(mgrOrchRadiusNodes);
        } else {
            // With no new interface name the stored source interface is cleared, so a later run
            // finds nothing to remove.
            sourceIf = null;
        }
        existEntityInDataBase.setMgrSourceIp(sourceIf);
    }

    private static void buildMergeSourIf(SourceInterfaceParamBuilder sourceInterfaceParamBuilder,
        MgrOrchSourceIfModel newSourceIf, MgrOrchSourceIf oldSourceIf) {
        SourceInterfaceConfigBuilder sourceInterfaceConfigBuilder = new SourceInterfaceConfigBuilder();
        sourceInterfaceConfigBuilder.setSourceInterface(newSourceIf.getSourceIf());
        // The previous interface name is passed along only if one was stored; e.g. stored
        // "Vlanif10" and new "Vlanif20" give source "Vlanif20" and old "Vlanif10".
        if (null != oldSourceIf && null != oldSourceIf.getSourceIf()) {
            sourceInterfaceConfigBuilder.setOldSourceInterface(oldSourceIf.getSourceIf());
        }
        sourceInterfaceConfigBuilder.setOperation(OperationBase.Merge);
        // RADIUS parameters come from the new model; a null or empty list gives an empty parameter
        // list.
        List<RadiusParam> radiusParams = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(newSourceIf.getRadius())) {
            for (MgrOrchRadiusModel mgrOrchRadiusNode : newSourceIf.getRadius()) {
                RadiusParamBuilder radiusParamBuilder = new RadiusParamBuilder();
                radiusParamBuilder.setRadiusName(mgrOrchRadiusNode.getName());
                radiusParamBuilder.setAuthenServer(mgrOrchRadiusNode.getAuthens());
                radiusParamBuilder.setAcctServer(mgrOrchRadiusNode.getAccts());
                radiusParams.add(radiusParamBuilder.build());
            }
        }
        List<String> portal = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(newSourceIf.getPortal())) {
            portal.addAll(newSourceIf.getPortal());
        }
        // Duplicate portal names are dropped, keeping first occurrences in order: ["p1","p1","p2"]
        // becomes ["p1","p2"].
        sourceInterfaceConfigBuilder.setPortalTemplateName(portal.stream()
            .distinct()
            .collect(Collectors.toList()));
        // Duplicates are judged by RadiusParam.equals, and the first occurrence is kept.
        sourceInterfaceConfigBuilder.setRadiusParam(radiusParams.stream()
            .distinct()
            .collect(Collectors.toList()));
        // Exactly one config entry is set, replacing any list set on this builder before.
        sourceInterfaceParamBuilder.setSourceInterfaceConfig(
            Arrays.asList(new SourceInterfaceConfig[] {sourceInterfaceConfigBuilder.build()}));
    }

    /**
     * The Remove entry is built from the stored entity values, since the new model has no
     * interface to describe.
     */
    private static void buildRemoveSourIf(SourceInterfaceParamBuilder sourceInterfaceParamBuilder,
        MgrOrchSourceIf oldSourceIf) {
        SourceInterfaceConfigBuilder sourceInterfaceConfigBuilder = new SourceInterfaceConfigBuilder();
        sourceInterfaceConfigBuilder.setSourceInterface(oldSourceIf.getSourceIf());
        sourceInterfaceConfigBuilder.setOperation(OperationBase.Remove);
        List<RadiusParam> radiusParams = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(oldSourceIf.getRadiusName())) {
            for (MgrOrchRadiusNode mgrOrchRadiusNode : oldSourceIf.getRadiusName()) {
                RadiusParamBuilder radiusParamBuilder = new RadiusParamBuilder();
                radiusParamBuilder.setRadiusName(mgrOrchRadiusNode.getName());
                radiusParamBuilder.setAuthenServer(mgrOrchRadiusNode.getAuthens());
                radiusParamBuilder.setAcctServer(mgrOrchRadiusNode.getAccts());
                radiusParams.add(radiusParamBuilder.build());
            }
        }
        List<String> portal = new ArrayList<>();
        // Only null is checked here; an empty stored list simply adds nothing.
        if (null != oldSourceIf.getPortalName()) {
            portal.addAll(oldSourceIf.getPortalName());
        }
        sourceInterfaceConfigBuilder.setPortalTemplateName(portal.stream()
            .distinct()
            .collect(Collectors.toList()));
        sourceInterfaceConfigBuilder.setRadiusParam(radiusParams.stream()
            .distinct()
            .collect(Collectors.toList()));
        sourceInterfaceParamBuilder.setSourceInterfaceConfig(
            Arrays.asList(new SourceInterfaceConfig[] {sourceInterfaceConfigBuilder.build()}));
    }
}
