/*
 * Implements the topology link callback for the security-access service, answering three kinds of
 * topology requests. It reports which device ports already carry security-access port records. It
 * forwards link-change tasks to AccessSvcLinkRefHelper, first for access devices and then for
 * ports. It gathers link references from two sources: deployed access devices grouped by their
 * edge device, and security-access service ports split into VLAN and VXLAN networks with their
 * upstream links. Every query creates fresh DAO objects, and no data is kept between calls.
 */
package com.huawei.campus.fabric.security.access.service.common;

import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.fabricmanager.model.topo.api.ITopoLinkCallback;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkChgTaskInfo;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkPortInfo;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkReferenceInfo;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.AccessDevDao;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccEntity;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccPortEntity;
import com.huawei.campus.fabric.security.access.dao.srvorch.impl.SecuAccDao;
import com.huawei.campus.fabric.security.access.dao.srvorch.impl.SecuAccPortDao;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.NetType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 拓扑写链路关系需要回调接口的实现类
 *
 */
@Service
public class LinkMgrCallbackImpl implements ITopoLinkCallback {
    private static final Logger log = LoggerFactory.getLogger(LinkMgrCallbackImpl.class);

    /**
     * Maps each device key returned by the DAO to the interface names of its port entities, in DAO
     * order; a device missing from the DAO result is missing from the returned map, so an input of
     * {devA:[p1,p2]} with records only for p1 gives {devA:[p1]}.
     */
    @Override
    public Map<String, List<String>> checkIfPortOrchestrated(Map<String, List<String>> dev2PortMap)
            throws BaseException {
        SecuAccPortDao securityAccessPortDao = new SecuAccPortDao();
        Map<String, List<SecuAccPortEntity>> dev2PortSvcMap = securityAccessPortDao.queryByDevAndPort(dev2PortMap);
        Map<String, List<String>> orchDev2PortLst = new HashMap<>();
        dev2PortSvcMap.forEach((key, val) -> orchDev2PortLst.put(key,
                val.stream().map(SecuAccPortEntity::getItfName).collect(Collectors.toList())));
        return orchDev2PortLst;
    }

    /**
     * Both helpers receive the same gid and task collection, and device-level link info is updated
     * before port info.
     */
    @Override
    public void updateLinkPortInfo(String gid, Collection<LinkChgTaskInfo> linkPortInfo) throws BaseException {
        AccessSvcLinkRefHelper.updateAccDevLinkInfo(gid, linkPortInfo);
        AccessSvcLinkRefHelper.updateAccPortInfo(gid, linkPortInfo);
    }

    /**
     * References from access management come first and security-access references follow; the two
     * lists are concatenated without removing duplicates.
     */
    @Override
    public List<LinkReferenceInfo> getLinkRefFromSvc(String tenantId, String fabricId, FabricType fabricType)
            throws BaseException {
        List<LinkReferenceInfo> linkRefLst = new ArrayList<>();
        linkRefLst.addAll(getLinkRefFromAccMgr(tenantId, fabricId));
        linkRefLst.addAll(getLinkRefFromSecuAccSvc(tenantId, fabricId));
        return linkRefLst;
    }

    /*
        查询fabric内的接入设备，将已部署的接入设备按其边缘设备分组，
        再据此获取接入管理的链路关系
     */
    private List<LinkReferenceInfo> getLinkRefFromAccMgr(String tenantId, String fabricId) throws BaseException {
        List<LinkReferenceInfo> linkRefLst = new ArrayList<>();
        List<AccessDevEntity> accDevLst = new AccessDevDao().queryAllAccDevInFabric(fabricId);
        if (CollectionUtil.isCollectionEmpty(accDevLst)) {
            return linkRefLst;
        }

        // The id map holds every access device whatever its status, while the grouping below keeps
        // only devices with a non-blank deploy status; devices A(E1, deployed), B(E1, deployed)
        // and C(E2, blank) give the grouping {E1:[A,B]} and an id map with A, B and C.
        Map<String, AccessDevEntity> id2EntityLst = new HashMap<>();
        Map<String, List<AccessDevEntity>> deployedCtrlNode2AccEntityLst = new HashMap<>();
        accDevLst.forEach(el -> {
            id2EntityLst.put(el.getAccessDevId(), el);
            if (!StringUtil.isTrimStrEmpty(el.getDeployStatus())) {
                // The list for an edge device is created on the first deployed device seen for it.
                if (!deployedCtrlNode2AccEntityLst.containsKey(el.getEdgeDevId())) {
                    deployedCtrlNode2AccEntityLst.put(el.getEdgeDevId(), new ArrayList<>());
                }
                deployedCtrlNode2AccEntityLst.get(el.getEdgeDevId()).add(el);
            }
        });
        linkRefLst.addAll(AccessSvcLinkRefHelper
                .getLinkRefFromAccMgr(tenantId, fabricId, deployedCtrlNode2AccEntityLst, id2EntityLst));
        return linkRefLst;
    }

    private List<LinkReferenceInfo> getLinkRefFromSecuAccSvc(String tenantId,
            String fabricId) throws BaseException {
        List<LinkReferenceInfo> linkRefLst = new ArrayList<>();
        List<SecuAccEntity> secuAccLst = new SecuAccDao().queryByServiceId(fabricId);
        if (CollectionUtil.isCollectionEmpty(secuAccLst)) {
            return linkRefLst;
        }
        // vnLst keeps every VN id, duplicates included, for the port query, and vlanNetLst keeps
        // only the ids whose net type is VLAN, which later decides how each port is classified.
        Set<String> vlanNetLst = new HashSet<>();
        List<String> vnLst = new ArrayList<>();
        secuAccLst.forEach(el -> {
            vnLst.add(el.getVnId());
            if (NetType.Vlan.equals(el.getNetType())) {
                vlanNetLst.add(el.getVnId());
            }
        });

        // bordersLst and edgeLst are handed to getGatewayDev empty and are only read after it
        // returns; its result, gatewayLst, is used later to drop links whose two ends are both
        // gateways.
        Set<String> bordersLst = new HashSet<>();
        Set<String> edgeLst = new HashSet<>();
        Set<String> gatewayLst = AccessSvcLinkRefHelper.getGatewayDev(fabricId, bordersLst, edgeLst);

        List<SecuAccPortEntity> secuAccPortLst = new SecuAccPortDao().queryAllAccPortInfoByVNs(vnLst);
        Set<String> accDevLst = new HashSet<>();
        List<SecuAccPortEntity> accPortOfVlanNet = new ArrayList<>();
        List<SecuAccPortEntity> accPortOfVxlanNet = new ArrayList<>();
        // Ports on border devices are skipped entirely; ports in a VLAN VN are kept even on edge
        // devices, while in a VXLAN VN ports on edge devices are skipped, so the same edge port
        // counts for a VLAN VN but not for a VXLAN VN.
        secuAccPortLst.forEach(el -> {
            // 网关设备不用作为目的节点查询
            if (bordersLst.contains(el.getDevId())) {
                return;
            }

            if (vlanNetLst.contains(el.getVnId())) {
                accDevLst.add(el.getDevId());
                accPortOfVlanNet.add(el);
            } else {
                // vxlan网络里边缘设备不参与查询
                if (edgeLst.contains(el.getDevId())) {
                    return;
                }
                accDevLst.add(el.getDevId());
                accPortOfVxlanNet.add(el);
            }
        });

        // 没有vlan类型的网络时上联到边缘设备，否则上联到网关设备
        List<String> upstreamEndNodes = CollectionUtil.isCollectionEmpty(vlanNetLst)
                ? new ArrayList<>(edgeLst) : new ArrayList<>(bordersLst);

        // Upstream links are queried once for all collected access devices, towards the end nodes
        // chosen above.
        Map<String, List<LinkPortInfo>> allAccUpstreamLink = AccessSvcLinkRefHelper
                .queryAccUpstreamLink(fabricId, new ArrayList<>(accDevLst), upstreamEndNodes);
        // The VLAN references are parsed before the gateway-to-gateway filter below, so they still
        // see links with both ends on gateways.
        linkRefLst.addAll(AccessSvcLinkRefHelper
                .parseLinkRefFromVlanNet(accPortOfVlanNet, allAccUpstreamLink, tenantId, fabricId));

        // 剔除两端都是网关设备的链路
        allAccUpstreamLink.forEach((key, val) -> val.removeIf(
                el -> gatewayLst.contains(el.getLeftNodeId()) && gatewayLst.contains(el.getRightNodeId())));

        linkRefLst.addAll(AccessSvcLinkRefHelper
                .parseLinkRefFromVxlanNet(accPortOfVxlanNet, allAccUpstreamLink, tenantId, fabricId));
        return linkRefLst;
    }
}
