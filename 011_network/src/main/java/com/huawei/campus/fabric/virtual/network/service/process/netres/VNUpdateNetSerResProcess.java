/*
 * Builds device RPC requests that attach net service resources to a virtual network's devices or
 * detach them. bindNetSerRes loads the network, its subnet segments, the mount-device records of
 * the given resource ids and the network's bound devices, asks LogicSubnetProcess for an
 * update-port builder per resource, and wraps one copy per target device. unbindNetSerRes first
 * resolves the VRF name of the network's logic router, then builds a delete-port request with DHCP
 * relay data and an IP-type metadata tag for each resource that has a mount record outside the
 * public VRF. Neither method sends anything; both return the collected requests, which may be an
 * empty list. The enum's single INSTANCE holds only static constants.
 */
package com.huawei.campus.fabric.virtual.network.service.process.netres;

import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.CfgObj4VNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.vnsubnet.LogicSubnetProcess;
import com.huawei.campus.fabric.virtual.network.service.util.vn.LogicModelUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.IPType;
import com.huawei.controller.mdftool.transformer.ModelTransformer;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.extentattr.list.ExtentAttrBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.port.action.rev160311.DeletePortInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.port.action.rev160311.UpdatePortInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.GetLogicRouterOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.common.rev160310.NeType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.port.rev160310.PortType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.port.rev160310.port.DhcpRelayBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.port.rev160310.port.dhcp.relay.VpnServerAddressBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Vn update net service resource process
 */
public enum VNUpdateNetSerResProcess {
    /**
     * Static instance
     */
    INSTANCE;

    private static final Logger LOG = LoggerFactory.getLogger(VNUpdateNetSerResProcess.class);
    /**
     * Service and method names set on every request that the local buildAnyrpcInput wraps, so each
     * unbind request is routed to the delete-port operation.
     */
    private static final String DELETE_PORT_SERVICE_NAME = "port";
    private static final String DELETE_PORT_METHOD_NAME = "deletePort";
    /**
     * Sent as the QName extent attribute; it is split over two lines and must keep naming the
     * delete-port input that initInputBuilder builds.
     */
    private static final String QNAME_PORT_VALUE = "(urn:huawei:yang:huawei-ac-iapi-dal-port-action?revision=2016-03"
            + "-11)delete-port";
    /**
     * Joined with the IP type by plain string concatenation, so a null type from getIpType becomes
     * the text "null" after the colon.
     */
    private static final String NET_SER_RES_PREFIX = "NetServiceResource+IpType:";

    /**
     * Bind netSerRes
     *
     * @param gid transaction ID
     * @param vn Virtual network
     * @param addingNetSerResIds net service resource id
     * @param fabricDto Fabric dto
     * @return port update anyrpc inputs
     * @throws BaseException db operation fail
     */
    public List<AnyrpcInput> bindNetSerRes(String gid, VirtualNetWork vn, List<String> addingNetSerResIds,
            FabricDto fabricDto)
            throws BaseException {
        // Carries the network entity and all its subnet segments as context for updateNetResPort.
        CfgObj4VNDeploy oldTempObj = new CfgObj4VNDeploy();

        VNDeviceDao vnDeviceDao = new VNDeviceDao(gid);
        SubnetSegmentDao subnetSegmentDao = new SubnetSegmentDao(gid);
        NetServiceResDeviceDao netWorkResourceDeviceDao = new NetServiceResDeviceDao();

        VNEntity vn1 = new VNDao(gid).queryById(vn.getVnId(), vn.getTenantId());
        oldTempObj.setVn(vn1);

        oldTempObj.setAllSegments(subnetSegmentDao.queryByVnId(vn.getVnId()));

        // Only ids that have a mount-device record end up in the map and are looked up by resource
        // id in the loop below.
        List<NetServiceResDeviceEntity> mountDeviceList =
                netWorkResourceDeviceDao.queryMountDevices(addingNetSerResIds);
        Map<String, NetServiceResDeviceEntity> resDeviceEntityMap =
                LogicSubnetProcess.INSTANCE.mountDeviceListToMap(mountDeviceList);

        // When the network has no bound devices, the empty list is returned at the end and no port
        // builder is created.
        List<VNDeviceEntity> vnDevices = vnDeviceDao.queryByVnId(vn.getVnId());
        List<AnyrpcInput> anyrpcInputs = new ArrayList<>();

        // if has bind device
        if (!CollectionUtil.isCollectionEmpty(vnDevices)) {
            // Copying into a set drops entries that are equal under VNDeviceEntity equality before
            // filterVnDevice picks the device ids to target.
            Set<VNDeviceEntity> vnDeviceSet = new HashSet<>();
            vnDeviceSet.addAll(vnDevices);
            List<String> strings = LogicSubnetProcess.INSTANCE.filterVnDevice(vnDeviceSet, fabricDto, gid);
            for (String netSerResId : addingNetSerResIds) {
                NetServiceResDeviceEntity exist = resDeviceEntityMap.get(netSerResId);
                // no exist
                if (null == exist) {
                    // A resource id with no mount-device record is skipped. Ids after it in the
                    // list are still processed.
                    continue;
                }

                // A null builder means LogicSubnetProcess produced no port update for this
                // resource, so it is skipped without stopping the loop.
                UpdatePortInputBuilder inputBuilder =
                        LogicSubnetProcess.INSTANCE.updateNetResPort(oldTempObj, gid, exist);

                if (null == inputBuilder) {
                    continue;
                }

                // One builder is reused and only its device and context are overwritten, while
                // build() makes a separate input per device; two resources on three devices give
                // six requests.
                for (String deviceId : strings) {
                    inputBuilder.setNeId(deviceId);
                    inputBuilder.setContext(vn.getVnId());

                    AnyrpcInput anyrpcInput =
                            LogicSubnetProcess.INSTANCE.buildAnyRpcInput(inputBuilder.build(), deviceId, gid,
                                    vn.getVnId());
                    anyrpcInputs.add(anyrpcInput);
                }
            }

            // Returns the same list as the fall-through below, filled only in this branch.
            return anyrpcInputs;
        }

        return anyrpcInputs;
    }

    /**
     * remove net service res
     *
     * @param gid transactionId
     * @param vn virtual network
     * @param oldNetSerResIds old net service resource id list
     * @param fabricDto fabric dto
     * @return List<AnyRpcInput>
     * @throws DataAccessException dao exception
     */
    public List<AnyrpcInput> unbindNetSerRes(String gid, VirtualNetWork vn, List<String> oldNetSerResIds,
            FabricDto fabricDto)
            throws DataAccessException {
        // The relay VRF comes from the logic router of the network's subnet and is shared by every
        // request built here.
        String vrfName;
        try {
            GetLogicRouterOutput output = LogicModelUtil.getlogicRouterUpdateOutput(vn.getSubnet().getId());
            vrfName = output.getVrfName().getValue();
        } catch (BusinessException | InterruptedException | ExecutionException e) {
            // Any lookup failure abandons the whole unbind: an empty list is returned and no
            // resource is detached.
            LOG.error("some error happened:{}", e);

            return new ArrayList<>();
        }

        NetServiceResDeviceDao netServiceResDeviceDao = new NetServiceResDeviceDao(gid);
        VNDeviceDao vnDeviceDao = new VNDeviceDao(gid);

        // Unlike bind, there is no early return for an empty device list; the ids returned by
        // filterVnDevice alone decide which devices get requests.
        List<VNDeviceEntity> vnDeviceList = vnDeviceDao.queryByVnId(vn.getVnId());

        Set<VNDeviceEntity> vnDeviceSet = new HashSet<>(vnDeviceList);
        List<String> deviceIds = LogicSubnetProcess.INSTANCE.filterVnDevice(vnDeviceSet, fabricDto, gid);

        List<NetServiceResDeviceEntity> mountDeviceList = netServiceResDeviceDao.queryMountDevices(
                oldNetSerResIds);

        Map<String, NetServiceResDeviceEntity> resDeviceEntityMap =
                LogicSubnetProcess.INSTANCE.mountDeviceListToMap(mountDeviceList);

        List<AnyrpcInput> anyrpcInputs = new ArrayList<>();

        for (String oldNetResId : oldNetSerResIds) {
            NetServiceResDeviceEntity exist = resDeviceEntityMap.get(oldNetResId);

            // no exist
            if (null == exist) {
                // As in bind, an id without a mount-device record is skipped and later ids are
                // still handled.
                continue;
            }
            // Resources in the "_public_" VRF get no delete request.
            if ("_public_".equals(exist.getVrfName())) {
                continue;
            }

            // The relay carries the resource's export and import route targets as one-element
            // lists, a server address in the resource's own VRF, and the logic router's VRF as the
            // relay VRF.
            DhcpRelayBuilder dhcpRelayBuilder = new DhcpRelayBuilder();
            VpnServerAddressBuilder completeServerAddressBuilder = new VpnServerAddressBuilder();
            dhcpRelayBuilder.setDhcpVrfRtExport(Arrays.asList(exist.getVrfRtExport()));
            dhcpRelayBuilder.setDhcpVrfRtImport(Arrays.asList(exist.getVrfRtImport()));
            completeServerAddressBuilder.setVrfName(exist.getVrfName());
            dhcpRelayBuilder.setVpnServerAddress(Arrays.asList(completeServerAddressBuilder.build()));
            dhcpRelayBuilder.setVrfName(vrfName);

            // get ip type, compatible with old data.
            String ipType = getIpType(vn);

            // The delete-port input names the resource's vlanif as its interface.
            DeletePortInputBuilder inputBuilder = initInputBuilder(gid, dhcpRelayBuilder, exist, vn, ipType);

            // The builder is shared across devices; setting the device id before each build()
            // keeps every request aimed at one device.
            for (String deviceId : deviceIds) {
                inputBuilder.setNeId(deviceId);

                AnyrpcInput anyrpcInput = buildAnyrpcInput(gid, inputBuilder.build(), deviceId,
                        vn.getVnId());
                anyrpcInputs.add(anyrpcInput);
            }
        }

        return anyrpcInputs;
    }

    /**
     * Fixes the device type to Ce and the port type to LinePort for every delete request, and tags
     * the metadata with the IP type so the receiver can tell address families apart.
     */
    private DeletePortInputBuilder initInputBuilder(String gid, DhcpRelayBuilder dhcpRelayBuilder,
            NetServiceResDeviceEntity exist, VirtualNetWork vn, String ipType) {
        DeletePortInputBuilder inputBuilder = new DeletePortInputBuilder();
        inputBuilder.setDhcpRelay(dhcpRelayBuilder.build());
        inputBuilder.setMetadata(NET_SER_RES_PREFIX + ipType);
        inputBuilder.setNeType(NeType.Ce);
        inputBuilder.setPortType(PortType.LinePort);
        inputBuilder.setIfName(exist.getVlanifId());
        inputBuilder.setTransactionId(gid);
        inputBuilder.setContext(vn.getVnId());

        return inputBuilder;
    }

    /**
     * get ip type, compatible with old data.
     *
     * @param vn virtual network.
     * @return ipType string
     * @throws DataAccessException when query abnormal.
     */
    private String getIpType(VirtualNetWork vn) throws DataAccessException {
        // Created without a transaction id, unlike the DAOs in the public methods.
        SubnetSegmentDao subnetSegmentDao = new SubnetSegmentDao();

        List<SubnetSegmentEntity> subnetSegment = subnetSegmentDao.queryByVnId(vn.getVnId());

        // Stays null when the network has no segments, or when no segment has an IPv4 or IPv6
        // value.
        String ipType = null;
        // judge ip type, compatible with old data.
        if (!CollectionUtil.isCollectionEmpty(subnetSegment)) {
            boolean hasV6 = false;
            boolean hasIpv4 = false;

            for (SubnetSegmentEntity segment : subnetSegment) {
                // Stops scanning once both families are found, since later segments cannot change
                // the result.
                if (hasIpv4 && hasV6) {
                    break;
                }

                if (null != segment.getSegmentV6()) {
                    hasV6 = true;
                }

                if (null != segment.getSegment()) {
                    hasIpv4 = true;
                }
            }

            // Any IPv6 segment yields BOTH even if no IPv4 segment exists; for example, segments
            // {v4 only, v4+v6} give BOTH and {v4, v4} give IPV4.
            if (hasV6) {
                ipType = IPType.BOTH.toString();
            } else if (hasIpv4) {
                ipType = IPType.IPV4.toString();
            }

            LOG.info("subnet segment ip type, ipType is :{} ", ipType);

            return ipType;
        }

        return ipType;
    }

    /**
     * Serialises the input to XML and addresses it to one device; the devIp parameter receives a
     * device id from unbindNetSerRes, and the network id is used as the service id.
     */
    private AnyrpcInput buildAnyrpcInput(String gid, DataObject input, String devIp, String vnId) {
        AnyrpcInputBuilder anyRpcInputBuilder = new AnyrpcInputBuilder();
        String xml = new ModelTransformer().ba2XmlString(input);
        anyRpcInputBuilder.setDataObject(xml);
        anyRpcInputBuilder.setGid(gid);
        anyRpcInputBuilder.setServiceid(vnId);
        anyRpcInputBuilder.setServiceName(DELETE_PORT_SERVICE_NAME);
        anyRpcInputBuilder.setMethodName(DELETE_PORT_METHOD_NAME);
        anyRpcInputBuilder.setNodeId(devIp);

        ExtentAttrBuilder extentAttrBuilder = new ExtentAttrBuilder();
        // The QName and RegisterDTP attributes travel with every request as name/value pairs, with
        // RegisterDTP always set to the text "true".
        extentAttrBuilder.setAttrName("QName");
        extentAttrBuilder.setAttrValue(QNAME_PORT_VALUE);

        ExtentAttrBuilder extentAttrBuilder2 = new ExtentAttrBuilder();
        extentAttrBuilder2.setAttrName("RegisterDTP");
        extentAttrBuilder2.setAttrValue("true");

        anyRpcInputBuilder.setExtentAttr(Arrays.asList(extentAttrBuilder.build(), extentAttrBuilder2.build()));
        return anyRpcInputBuilder.build();
    }
}
