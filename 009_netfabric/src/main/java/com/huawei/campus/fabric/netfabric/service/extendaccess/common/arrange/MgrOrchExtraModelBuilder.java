/*
 * Turns one link's input into per-device config entries tagged "extra", each carrying an
 * MgrOrchExtraModel whose link id list holds just this link's id. Entries come in a fixed order:
 * the edge device first, then the access device, then one per transparent node. A device that is
 * both edge and access gets only the edge entry. With edge E, access E and transparent nodes T1,
 * T2, the result is [E (edge flag), T1, T2 (transparent flag)].
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchNetSecurityAccessIdentity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.net.create.input.parameters.list.MgrorchSecuAccLinks;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.trnspt.node.list.TrnsptNodes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 外采拓展设备链表ExtraModel构建类
 *
 * @see MgrOrchNetElementConfModel
 * @see MgrOrchExtraModel
 */
public abstract class MgrOrchExtraModelBuilder implements MgrOrchNetSecurityAccessIdentity {
    private static final Logger LOGGER = LoggerFactory.getLogger(MgrOrchExtraModelBuilder.class);

    /**
     * 构建外采拓展提供给工单的ExtraModel
     *
     * @param link 外采链表信息
     * @return ExtraModel
     * @throws DataAccessException 数据访问异常
     */
    public static List<MgrOrchNetElementConfModel> buildExtraModelForDevices(MgrorchSecuAccLinks link)
        throws DataAccessException {
        // Stays empty when the link has no edge, access or transparent parameters, so callers must
        // accept an empty list.
        List<MgrOrchNetElementConfModel> result = new ArrayList<>();

        if (null != link.getMgrorchEdgeParam()) {
            LOGGER.info("start to build extra config for edge.");
            MgrOrchExtraModel extraModel = new MgrOrchExtraModel();
            // Collections.singletonList is unmodifiable, so a later merge that adds link ids has
            // to copy it into a new list rather than append to it.
            extraModel.setLinkId(Collections.singletonList(link.getMgrorchLinkId()));
            extraModel.setEdgeFlag(true);
            extraModel.setTspntFlag(false);

            MgrOrchNetElementConfModel edgeConfModel = new MgrOrchNetElementConfModel();
            edgeConfModel.setDeviceId(link.getMgrorchEdgeParam().getEdgeDeviceId());
            edgeConfModel.setIdentity("extra");
            edgeConfModel.setConfigs(extraModel);

            result.add(edgeConfModel);
        }

        // The access entry is skipped when its device id equals the edge device id, which keeps
        // one entry per device for that pair and leaves it marked as edge.
        if (null != link.getMgrorchAccessParam() && (null == link.getMgrorchEdgeParam()
            || !link.getMgrorchAccessParam().getAcceccDeviceId().equals(link.getMgrorchEdgeParam().getEdgeDeviceId()))) {
            LOGGER.info("start to build extra config for access.");
            MgrOrchExtraModel extraModel = new MgrOrchExtraModel();
            extraModel.setLinkId(Collections.singletonList(link.getMgrorchLinkId()));
            extraModel.setEdgeFlag(false);
            extraModel.setTspntFlag(false);

            MgrOrchNetElementConfModel accessConfModel = new MgrOrchNetElementConfModel();
            accessConfModel.setDeviceId(link.getMgrorchAccessParam().getAcceccDeviceId());
            accessConfModel.setIdentity("extra");
            accessConfModel.setConfigs(extraModel);

            result.add(accessConfModel);
        }

        // Transparent entries need all four conditions: access parameters present, their
        // transparent flag set, transparent parameters present and a non-empty node list.
        if (null != link.getMgrorchAccessParam() && link.getMgrorchAccessParam().isHasTranspnt()
            && null != link.getMgrorchTrnsptParam()
            && !CollectionUtil.isCollectionEmpty(link.getMgrorchTrnsptParam().getTrnsptNodes())) {
            LOGGER.info("start to build extra config for trspt.");
            // This one model instance is shared by every transparent entry built in the loop
            // below, so changing it through one entry changes it for all of them.
            MgrOrchExtraModel extraModel = new MgrOrchExtraModel();
            extraModel.setLinkId(Collections.singletonList(link.getMgrorchLinkId()));
            extraModel.setEdgeFlag(false);
            extraModel.setTspntFlag(true);

            for (TrnsptNodes node : link.getMgrorchTrnsptParam().getTrnsptNodes()) {
                MgrOrchNetElementConfModel transparentConfModel = new MgrOrchNetElementConfModel();
                transparentConfModel.setDeviceId(node.getTrnsptDeviceId());
                transparentConfModel.setIdentity("extra");
                transparentConfModel.setConfigs(extraModel);
                result.add(transparentConfModel);
            }
        }
        return result;
    }
}
