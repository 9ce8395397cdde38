/*
 * Static helpers that gather the subnet details shown for a device's ports. getRemovedVlan picks a
 * default-VN VLAN from the port list, and getSubnetInfo and getVNNamesByVNIds read subnet and VN
 * rows for a tenant. convertDeviceSubnetInfo joins these results per subnet into
 * QuerySubnetInfoDto objects, skipping the subnet whose VLAN equals the removed one and adding VNI
 * and BD values fetched per VN over a logic-switch RPC. The class holds no state, and the join
 * takes the maps built by the other methods as input.
 */
package com.huawei.campus.fabric.virtual.network.service.integrate.devicevn;

import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccPortEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.query.dto.QuerySubnetInfoDto;
import com.huawei.campus.fabric.virtual.network.service.provider.VirtualNetworkServiceProvider;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VirtualNetworkType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VlanType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.GetLogicSwitchInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.GetLogicSwitchOutput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.HuaweiAcIapiSvoLogicSwitchsService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709.get.logic._switch.output.LogicSwitch;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DevRelatedSubIntegrate {
    private static final Logger log = LoggerFactory.getLogger(DevRelatedSubIntegrate.class);

    private static final long LOGIC_PORT_QUERY_SIZE = 300;

    private DevRelatedSubIntegrate() {
    }

    /**
     * Only interfaces with at least one Default-VN port are examined. The Default pvid is returned
     * only when every such interface also has a Normal static-VLAN port; if any interface lacks
     * one, or there is no Default-VN port, the result is empty. Example: eth1 with Default pvid 10
     * and static pvid 20 gives {eth1: {Default: 10, Static: 20}} and returns "10". With several
     * interfaces, the value comes from the last entry in HashMap iteration order.
     */
    public static String getRemovedVlan(List<SecuAccPortEntity> secuAccPortList) throws DataAccessException {
        Set<String> defaultVnPortNameSet = secuAccPortList.stream()
                .filter(entity -> VirtualNetworkType.Default.equals(entity.getVnType()))
                .map(SecuAccPortEntity::getItfName).collect(Collectors.toSet());
        // 整理需要查询的端口vlan信息，包含：1. static vlan；2.default vlan 去除port中存在static vlan的default vlan

        String defaultVNVlan = "";
        Map<String, Map<String, Object>> portInfoMap = new HashMap<>();
        buildVlan(secuAccPortList, defaultVnPortNameSet, portInfoMap);

        for (Map.Entry<String, Map<String, Object>> entry : portInfoMap.entrySet()) {
            Map<String, Object> vlanMap = entry.getValue();
            defaultVNVlan = String.valueOf(vlanMap.get("Default"));
            if (!vlanMap.containsKey("Static")) {
                defaultVNVlan = "";
                break;
            }
        }
        return defaultVNVlan;
    }

    /**
     * Builds one vlan map per qualifying interface; when an interface has several ports of the
     * same kind, the later port's pvid overwrites the earlier one.
     */
    private static void buildVlan(List<SecuAccPortEntity> secuAccPortList, Set<String> defaultVnPortNameSet,
        Map<String, Map<String, Object>> portInfoMap) {
        for (SecuAccPortEntity port : secuAccPortList) {
            String itfName = port.getItfName();
            if (defaultVnPortNameSet.contains(itfName)) {
                if (portInfoMap.containsKey(itfName)) {
                    buildVlanMap(port, portInfoMap.get(itfName));
                } else {
                    Map<String, Object> portVlanMap = new HashMap<>();
                    buildVlanMap(port, portVlanMap);
                    portInfoMap.put(itfName, portVlanMap);
                }
            }
        }
    }

    /**
     * Ports that are neither Default nor Normal with a static VLAN add nothing.
     */
    private static void buildVlanMap(SecuAccPortEntity port, Map<String, Object> vlanMap) {
        if (VirtualNetworkType.Default.equals(port.getVnType())) {
            vlanMap.put("Default", port.getPvid());
        } else if (VirtualNetworkType.Normal.equals(port.getVnType()) && VlanType.StaticVlan.equals(port.getVlanType())) {
            vlanMap.put("Static", port.getPvid());
        }
    }

    /**
     * Returns subnetId to a map holding subnetName, vlan as a string, and segment; ids the query
     * does not find get no entry.
     */
    public static Map<String, Map<String, String>> getSubnetInfo(Set<String> subnetIdSet, String tenantId)
            throws DataAccessException {
        SubnetSegmentDao segmentDao = new SubnetSegmentDao();
        List<String> subnetIdList = new ArrayList<>(subnetIdSet);
        List<SubnetSegmentEntity> subnetList = segmentDao.queryByIds(subnetIdList, tenantId);
        // subnetId, <"segment/subnetName/vlan",..>
        Map<String, Map<String, String>> subnetInfoMap = new HashMap<>();
        for (SubnetSegmentEntity subnet : subnetList) {
            Map<String, String> map = new HashMap<>();
            map.put("subnetName", subnet.getName());
            map.put("vlan", String.valueOf(subnet.getVlan()));
            String allSegment = null;
            String segmentV4 = subnet.getSegment();
            String segmentV6 = subnet.getSegmentV6();
            // Non-empty segments A and B are joined as "A,B", either one alone is used as is, and
            // if both are empty the segment value stays null.
            if (StringUtil.isNotEmpty(segmentV4) && StringUtil.isNotEmpty(segmentV6)) {
                allSegment = segmentV4 + "," + segmentV6;
            } else if (StringUtil.isNotEmpty(segmentV4)) {
                allSegment = segmentV4;
            } else if (StringUtil.isNotEmpty(segmentV6)) {
                allSegment = segmentV6;
            }
            map.put("segment", allSegment);
            subnetInfoMap.put(subnet.getId(), map);
        }
        return subnetInfoMap;
    }

    /**
     * Collectors.toMap throws IllegalStateException if the query returns two rows with the same
     * id.
     */
    public static Map<String, String> getVNNamesByVNIds(Set<String> vnId, String tenantId) throws DataAccessException {
        VNDao vnDao = new VNDao();
        List<VNEntity> vnList = vnDao.queryByVNIds(vnId, tenantId);
        return vnList.stream().collect(Collectors.toMap(VNEntity::getId, VNEntity::getName));
    }

    /**
     * subVN maps subnet id to VN id. Every subnet id in it needs an entry in subNameVlanSegInfo,
     * and removedSubnetVlan must be non-null, or a NullPointerException follows. VNI and BD are
     * fetched once up front and set only for subnets that matched a logic switch; the VN name is
     * null when vnIdName lacks the id.
     */
    public static List<QuerySubnetInfoDto> convertDeviceSubnetInfo(Map<String, String> subVN,
                                                                                   Map<String, String> vnIdName,
                                                                                   Map<String, Map<String, String>> subNameVlanSegInfo,
                                                                                   String removedSubnetVlan) throws BaseException {
        List<QuerySubnetInfoDto> subnetList = new ArrayList<>();
        Map<String, Map<String, String>> vnibdInfo = getVniBdInfo(subVN);
        for (Map.Entry<String, String> subIdVnId : subVN.entrySet()) {
            String subnetId = subIdVnId.getKey();
            Map<String, String> subNameSeg = subNameVlanSegInfo.get(subnetId);
            // Compared as strings: removedSubnetVlan "10" drops any subnet whose vlan is "10".
            if (removedSubnetVlan.equals(subNameSeg.get("vlan"))) {
                continue;
            }
            String vnId = subIdVnId.getValue();
            QuerySubnetInfoDto subnetInfo = new QuerySubnetInfoDto();
            subnetInfo.setSubnetId(subnetId);
            subnetInfo.setSubnetName(subNameSeg.get("subnetName"));
            subnetInfo.setVlan(subNameSeg.get("vlan"));
            subnetInfo.setSubnet(subNameSeg.get("segment"));
            subnetInfo.setVnId(vnId);
            subnetInfo.setVnName(vnIdName.get(vnId));
            log.info("subnet id: {}", subnetId);
            if (vnibdInfo.containsKey(subnetId)) {
                subnetInfo.setVni(vnibdInfo.get(subnetId).get("vni"));
                subnetInfo.setBd(vnibdInfo.get(subnetId).get("bd"));
            }
            subnetList.add(subnetInfo);
        }
        return subnetList;
    }

    /**
     * Makes one blocking logic-switch RPC per distinct VN id, reusing a single input builder with
     * the VN id as appId and the page size set to LOGIC_PORT_QUERY_SIZE; no further pages are
     * requested. An interrupted or failed call is logged and the loop goes on to the next VN.
     * Results from all VNs merge into one map keyed by subnet id.
     */
    private static Map<String, Map<String, String>> getVniBdInfo(Map<String, String> subVN)
            throws BaseException {
        HuaweiAcIapiSvoLogicSwitchsService logicSwitchsService =
                VirtualNetworkServiceProvider.getServiceForRpc(HuaweiAcIapiSvoLogicSwitchsService.class);
        GetLogicSwitchInputBuilder getLogicSwitchInputBuilder = new GetLogicSwitchInputBuilder();
        RpcResult<GetLogicSwitchOutput> output = null;
        Set<String> subnetIdSet = subVN.keySet();
        Set<String> vnIdSet = subVN.values().stream().collect(Collectors.toSet());
        Map<String, Map<String, String>> vnibdInfo = new HashMap<>();
        for (String vnId : vnIdSet) {
            getLogicSwitchInputBuilder.setAppId(vnId);
            getLogicSwitchInputBuilder.setPageSize(LOGIC_PORT_QUERY_SIZE);
            try {
                output = logicSwitchsService.getLogicSwitch(getLogicSwitchInputBuilder.build()).get();
            } catch (InterruptedException | ExecutionException e) {
                log.error("Failed to query bd and vni by logic switch.", e);
            }
            processOutput(output, subnetIdSet, vnibdInfo);
        }
        return vnibdInfo;
    }

    /**
     * Reads only successful results that have a body. A logic switch is kept when its id equals a
     * requested subnet id, and its VNI and BD are stored as strings under "vni" and "bd".
     */
    private static void processOutput(RpcResult<GetLogicSwitchOutput> output,
            Set<String> subnetIdSet, Map<String, Map<String, String>> vnibdInfo) {
        if (null != output && output.isSuccessful() && null != output.getResult()) {
            List<LogicSwitch> list = output.getResult().getLogicSwitch();
            log.info("logicd switch list: {}", list);
            for (LogicSwitch logicSwitch : list) {
                if (subnetIdSet.contains(logicSwitch.getId().getValue())) {
                    Map<String, String> map = new HashMap<>();
                    map.put("vni", String.valueOf(logicSwitch.getVni().getValue()));
                    map.put("bd", String.valueOf(logicSwitch.getBd().getValue()));
                    vnibdInfo.put(logicSwitch.getId().getValue(), map);
                }
            }
        }
    }


}
