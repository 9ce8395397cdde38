/*
 * Turns one security-access link into portal-server configuration entries for the link's edge
 * device and, when it is a different device, its access device. Both entries carry the same
 * settings copied from the link's global parameters, use the identity "portalServer", and list
 * only this link's id. If the link or any of its four parameter groups is missing, the method logs
 * an error and returns an empty list instead of throwing.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchNetSecurityAccessIdentity;
import com.huawei.campus.fabric.spi.commonport.CommonPorts;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchSecuAccLink;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * portal server model builder
 */
public abstract class MgrOrchPortalServerModelBuilder implements MgrOrchNetSecurityAccessIdentity {
    private static final Logger LOGGER = LoggerFactory.getLogger(MgrOrchPortalServerModelBuilder.class);

    /**
     * default portal port
     */
    private static final int DEFAULTPORT = CommonPorts.getInstance().getPortalPort();

    /**
     * Build PortalServer network element configuration for the edge and access devices.
     *
     * @param link link info
     * @return List of list of {MgrOrchNetElementConfModel}
     * @throws DataAccessException e
     */
    public static List<MgrOrchNetElementConfModel> buildPortalServerForEdgeAndAccess(MgrorchSecuAccLink link)
        throws DataAccessException {
        // All four parameter groups must be present, even though only global, edge and access
        // values are read below.
        if (null == link || null == link.getMgrorchGlobalParam() || null == link
            .getMgrorchBasicParam() || null == link.getMgrorchEdgeParam() || null == link.getMgrorchAccessParam()) {
            LOGGER.error("invalid input.");
            return new ArrayList<>();
        }
        LOGGER.info("start to build portalserver config for all devices, link = {}.", link);
        MgrOrchPortalServerModel edgePortalServerModel = new MgrOrchPortalServerModel();
        edgePortalServerModel.setPortalServerName(link.getMgrorchGlobalParam().getTemplateName());
        edgePortalServerModel.setPortalServerIp(link.getMgrorchGlobalParam().getIpAddress());
        edgePortalServerModel.setPortalServerShageKey(link.getMgrorchGlobalParam().getSharedKey());
        edgePortalServerModel.setPortalServerURL(link.getMgrorchGlobalParam().getUrl());
        // Wrapping the link id in a one-element list ties each new entry to exactly this link.
        edgePortalServerModel.setLinkId(Collections.singletonList(link.getMgrorchLinkId()));
        edgePortalServerModel.setPortalServerRedirect(true);
        // A null port falls back to DEFAULTPORT, otherwise the boxed value is narrowed with
        // intValue(); e.g. a configured 8080 gives 8080, an absent port gives the value from
        // CommonPorts.
        edgePortalServerModel.setPortalPort(null != link.getMgrorchGlobalParam().getPort() ? link.getMgrorchGlobalParam()
            .getPort().intValue() : DEFAULTPORT);
        MgrOrchNetElementConfModel edgeModel = new MgrOrchNetElementConfModel();
        edgeModel.setDeviceId(link.getMgrorchEdgeParam().getEdgeDeviceId());
        // The identity string is the key under which this element config is grouped per device.
        edgeModel.setIdentity("portalServer");
        edgeModel.setConfigs(edgePortalServerModel);
        List<MgrOrchNetElementConfModel> result = new ArrayList<>();
        result.add(edgeModel);
        // A second entry is added only for a distinct access device: edge "A" with access "A"
        // gives one entry, edge "A" with access "B" gives two.
        if (!link.getMgrorchEdgeParam().getEdgeDeviceId().equals(link.getMgrorchAccessParam().getAcceccDeviceId())) {
            // A separate model object is built, not the edge one reused, so the two entries never
            // share one mutable config instance.
            MgrOrchPortalServerModel accessPortalServerModel = new MgrOrchPortalServerModel();
            accessPortalServerModel.setPortalServerName(link.getMgrorchGlobalParam().getTemplateName());
            accessPortalServerModel.setPortalServerIp(link.getMgrorchGlobalParam().getIpAddress());
            accessPortalServerModel.setPortalServerShageKey(link.getMgrorchGlobalParam().getSharedKey());
            accessPortalServerModel.setPortalServerURL(link.getMgrorchGlobalParam().getUrl());
            accessPortalServerModel.setLinkId(Collections.singletonList(link.getMgrorchLinkId()));
            accessPortalServerModel.setPortalServerRedirect(true);
            accessPortalServerModel.setPortalPort(null != link.getMgrorchGlobalParam().getPort() ? link
                .getMgrorchGlobalParam().getPort().intValue() : DEFAULTPORT);
            MgrOrchNetElementConfModel accessConfModel = new MgrOrchNetElementConfModel();
            accessConfModel.setDeviceId(link.getMgrorchAccessParam().getAcceccDeviceId());
            accessConfModel.setIdentity("portalServer");
            accessConfModel.setConfigs(accessPortalServerModel);
            result.add(accessConfModel);
        }
        return result;
    }
}
