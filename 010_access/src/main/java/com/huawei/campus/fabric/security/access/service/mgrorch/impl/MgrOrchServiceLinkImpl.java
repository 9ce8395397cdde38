/*
 * Builds the RPC output list of AccessDeviceLink entries for a set of access devices in one
 * fabric. The topology comes from SecuAccProcess.buildTopoModelByFabricId. Each LinksModel in it
 * is copied into a YANG AccessDeviceLink with its access-side up port and edge-side down port. Any
 * transparent devices along the link are attached as well, each with its own up and down ports.
 * The class holds no state and exposes a single static method.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.impl;

import com.huawei.campus.fabric.security.access.model.mgrorch.model.LinksModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.TopoModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.TransDevModel;
import com.huawei.campus.fabric.security.access.service.mgrorch.process.SecuAccProcess;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.link.info.AccessDeviceLink;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.link.info.AccessDeviceLinkBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.link.info.access.device.link.TransparentDevice;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.link.info.access.device.link.TransparentDeviceBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 接入设备Link查询业务处理类
 *
 */
public final class MgrOrchServiceLinkImpl {
    private static final Logger LOGGER = LoggerFactory.getLogger(MgrOrchServiceLinkImpl.class);

    /**
     * Private so the class is used only through its static method.
     */
    private MgrOrchServiceLinkImpl() {

    }

    /**
     * getAccessDeviceLinks
     *
     * @param devIdLst devIdLst
     * @param fabricId fabricId
     * @return List
     */
    public static List<AccessDeviceLink> getAccessDeviceLinks(List<String> devIdLst,
            String fabricId) throws BaseException {
        // A null fabricId returns null, while an empty device list or an empty topology returns an
        // empty list. Callers must therefore handle both results.
        if (null == fabricId) {
            LOGGER.error("Update border to edge or acc, fabricId is null.");
            return null;
        }
        LOGGER.info("Begin to query access device links, devId : {}.fabricId : {}", devIdLst, fabricId);
        List<AccessDeviceLink> accessDeviceLinks = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(devIdLst)) {
            return accessDeviceLinks;
        }
        // The topology is built only for the given device ids within this fabric; devices outside
        // the returned links produce no output entry.
        TopoModel topoModel = SecuAccProcess.getInstance().buildTopoModelByFabricId(devIdLst, true, fabricId);
        List<LinksModel> linksModels = topoModel.getLinksModels();
        if (CollectionUtil.isCollectionEmpty(linksModels)) {
            return accessDeviceLinks;
        }
        // Each LinksModel becomes exactly one AccessDeviceLink, in topology order. Duplicate links
        // in the model would appear twice.
        for (LinksModel link : linksModels) {
            AccessDeviceLinkBuilder accessDeviceLinkBuilder = new AccessDeviceLinkBuilder();
            accessDeviceLinkBuilder.setAccessDeviceId(link.getAccDevId());
            accessDeviceLinkBuilder.setAccessDeviceUpPortName(link.getAccDevPortName());
            accessDeviceLinkBuilder.setEdgeDeviceId(link.getEdgeDevId());
            accessDeviceLinkBuilder.setEdgeDeviceDownPortName(link.getEdgeDevPortName());

            List<TransDevModel> transDevModels = link.getTransDevs();
            // The transparent-device list is set only when the link carries at least one entry.
            // Otherwise the builder field stays unset rather than holding an empty list.
            if (!CollectionUtil.isCollectionEmpty(transDevModels)) {
                List<TransparentDevice> transparentDevices = new ArrayList<>();
                // Transparent devices keep the order in which the link model lists them, each
                // copied with its id and both port names.
                for (TransDevModel transDev : transDevModels) {
                    TransparentDeviceBuilder transparentDeviceNodeBuilder = new TransparentDeviceBuilder();
                    transparentDeviceNodeBuilder.setTransparentDeviceId(transDev.getTransDevId());
                    transparentDeviceNodeBuilder.setTransparentDeviceDownPortName(transDev.getTransDevDownPortName());
                    transparentDeviceNodeBuilder.setTransparentDeviceUpPortName(transDev.getTransDevUpPortName());
                    transparentDevices.add(transparentDeviceNodeBuilder.build());
                }

                accessDeviceLinkBuilder.setTransparentDevice(transparentDevices);
            }

            accessDeviceLinks.add(accessDeviceLinkBuilder.build());
        }

        LOGGER.info("End to query access device links from rpc invoking by: {}.", accessDeviceLinks);
        return accessDeviceLinks;
    }
}
