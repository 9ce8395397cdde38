/*
 * Converts external-gateway OSPF settings into southbound UpdateVlannetInput records. Each record
 * is keyed by device id and a context, and most records carry a single Ospfs entry built for one
 * interconnect interface. createOspfAndArea and deleteOspfAndArea walk every process, area and
 * interface of each gateway and emit Create or Delete entries. generateUptDeployOspfTree walks
 * only the changed processes, areas and interfaces, and picks Create or Delete from each item's
 * operation marker. mergeOspfUpdateVlannetInputs can then fold records that share a device and
 * context. initOspfBasicModel computes the policy name, VRF and context once per gateway, and
 * every builder for that gateway reuses them.
 */
package com.huawei.campus.fabric.virtual.network.service.process.ospf;

import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.InterfaceAccessType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.ospf.dto.AreaDto;
import com.huawei.campus.fabric.virtual.network.model.ospf.dto.InterconItf;
import com.huawei.campus.fabric.virtual.network.model.ospf.dto.OspfDto;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.AreaNetType;
import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.AuthenticationAlgorithm;
import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.AuthenticationType;
import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.PwdType;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.AuthAlgorithm;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.AuthType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.NetType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.PasswodType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.Ospfs;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.OspfsBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.Policys;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.vlannet.action.rev180417.UpdateVlannetInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.vlannet.action.rev180417.UpdateVlannetInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Enum singleton whose only fields are static constants and a logger, so calls share no mutable
 * state through INSTANCE.
 */
public enum OspfAreaSouth {
    INSTANCE;
    /**
     * Value written as ospfAngle. The create path sets it on a device's first record within a
     * process, and the delete paths set it when a device's countdown reaches zero.
     */
    private static final String OSPF = "ospf";
    /**
     * Suffix appended to the VRF name to form the route-policy name; VRF "vn1" gives "vn1_policy".
     */
    private static final String POLICY = "_policy";
    /**
     * Starting count when a device is first seen in a device-count map.
     */
    private static final int TIMES_ONE = 1;
    /**
     * Operation markers compared with getOptType() in the update path. TO_NOT_DATA interfaces are
     * skipped unless the external gateway itself changed, TO_DEL_DATA interfaces yield Delete
     * entries, and TO_UPT_DATA on a process adds process-level entries.
     */
    private static final String TO_NOT_DATA = "TO_NOT_DATA";
    private static final String TO_UPT_DATA = "TO_UPT_DATA";
    private static final String TO_ADD_DATA = "TO_ADD_DATA";
    private static final String TO_DEL_DATA = "TO_DEL_DATA";
    private static final Logger LOGGER = LoggerFactory.getLogger(OspfAreaSouth.class);

    /**
     * merge ospf update vlannet input
     *
     * @param gid tanscation id
     * @param updateInputs UpdateVlannetInput
     * @return merged UpdateVlannetInput based on ne id and context
     */
    public List<UpdateVlannetInput> mergeOspfUpdateVlannetInputs(String gid, List<UpdateVlannetInput> updateInputs) {
        // Groups by device id plus context. Inputs (ne1,ctxA), (ne1,ctxA), (ne2,ctxA) yield two
        // records, and the first holds the Ospfs and Policys of both ne1 inputs. Only context,
        // device id, Ospfs and Policys are carried over, and every merged record gets gid as its
        // transaction id.
        Map<String, UpdateVlannetInputBuilder> inputMap = new HashMap<>();
        for (UpdateVlannetInput input : updateInputs) {
            String key = input.getNeId() + " " + input.getContext();
            if (!inputMap.containsKey(key)) {
                UpdateVlannetInputBuilder inputBuilder = new UpdateVlannetInputBuilder();
                inputBuilder.setContext(input.getContext());
                inputBuilder.setNeId(input.getNeId());
                inputBuilder.setTransactionId(gid);
                // Copies into a fresh mutable list so that later inputs for the same key can be
                // appended without touching the first input's list.
                List<Ospfs> ospfs = new ArrayList<>();
                if (input.getOspfs() != null) {
                    ospfs.addAll(input.getOspfs());
                }
                List<Policys> policys = new ArrayList<>();
                if (input.getPolicys() != null) {
                    policys.addAll(input.getPolicys());
                }
                inputBuilder.setOspfs(ospfs);
                inputBuilder.setPolicys(policys);
                inputMap.put(key, inputBuilder);
            } else {
                if (input.getOspfs() != null) {
                    // Relies on the builder returning the same list that was set on it, so this
                    // addAll extends the merged record.
                    inputMap.get(key).getOspfs().addAll(input.getOspfs());
                }
                if (input.getPolicys() != null) {
                    inputMap.get(key).getPolicys().addAll(input.getPolicys());
                }
            }
        }
        // Output order follows HashMap iteration, not input order.
        List<UpdateVlannetInput> updates = inputMap.values().stream().map(val -> val.build()).collect(Collectors.toList());
        LOGGER.info("updates {}", updates.size());
        return updates;
    }

    /**
     * create ospf and area related data
     *
     * @param inputs ExternalGatewayDto list
     * @param vn VirtualNetWork
     * @param isDistruibute whether route distribution is enabled
     * @return UpdateVlannetInput list
     */
    public List<UpdateVlannetInput> createOspfAndArea(List<ExternalGatewayDto> inputs, VirtualNetWork vn, boolean isDistruibute) {
        List<UpdateVlannetInput> updateInputs = new ArrayList<>();
        // An empty gateway list yields an empty result.
        if (CollectionUtil.isCollectionEmpty(inputs)) {
            return updateInputs;
        }
        for (ExternalGatewayDto extgateway : inputs) {
            // Gateways without OSPF processes and processes with null areas produce no records.
            if (CollectionUtil.isCollectionEmpty(extgateway.getOspfDtos())) {
                continue;
            }
            // Computed once per gateway and shared by all of that gateway's processes.
            OspfBasicModel ospfBasicModel = initOspfBasicModel(extgateway, vn, isDistruibute);
            for (OspfDto ospf : extgateway.getOspfDtos()) {
                if (ospf.getAreas() == null) {
                    continue;
                }
                areaBuilder(isDistruibute, updateInputs, extgateway, ospfBasicModel, ospf);
            }
        }
        return updateInputs;
    }

    /**
     * Builds one Create record per interconnect interface. ospfDevs is shared across all areas of
     * this process, so a device present in two areas gets the ospfAngle marker only on its very
     * first record. The networks list is recreated for each device in each area.
     */
    private void areaBuilder(boolean isDistruibute, List<UpdateVlannetInput> updateInputs, ExternalGatewayDto extgateway,
                             OspfBasicModel ospfBasicModel, OspfDto ospf) {
        Set<String> ospfDevs = new HashSet<>();
        for (AreaDto areaDto : ospf.getAreas()) {
            // Groups the area's interfaces by device. Interfaces keep their input order within a
            // device, but devices come out in unspecified map order.
            Map<String, List<InterconItf>> areaDeviceMap = getAreaDevices(areaDto.getInterconItfs());
            OspfsBuilder ospfsBuilder;
            UpdateVlannetInputBuilder updateVlannetInputBuilder;
            for (Map.Entry<String, List<InterconItf>> entry : areaDeviceMap.entrySet()) {
                int i = 0;
                int interconItfsSize = entry.getValue().size();
                List<String> networks = new ArrayList<>();
                for (InterconItf interconItf : entry.getValue()) {
                    ospfsBuilder = new OspfsBuilder();
                    buildOspfAngle(isDistruibute, extgateway, ospfDevs, interconItf, ospfsBuilder);
                    // The flag is true for every interface of the device except the last one, so
                    // only the last interface's record receives the accumulated network list.
                    buildNetworks(areaDto, networks, i != interconItfsSize - 1, interconItf, ospfsBuilder);
                    initOspfBuild(ospf, areaDto, interconItf, ospfsBuilder, ospfBasicModel.vrfName);
                    // Must run after initOspfBuild, because for VBDIF access it overwrites the
                    // Vlanif interface name that initOspfBuild sets.
                    otherOspfBuilder(isDistruibute, extgateway, ospfBasicModel, interconItf, ospfsBuilder);
                    updateVlannetInputBuilder = new UpdateVlannetInputBuilder();
                    buildUpdateVlannetInput(ospfBasicModel.context, interconItf, ospfsBuilder, updateVlannetInputBuilder);
                    updateInputs.add(updateVlannetInputBuilder.build());
                    i++;
                }
            }
        }
    }

    /**
     * Shared by the create and delete paths. It swaps in a Vbdif name built from the bridge
     * domain, and it attaches the route policy only when distribution is on and the gateway uses
     * an exclusive VRF.
     */
    private void otherOspfBuilder(boolean isDistruibute, ExternalGatewayDto extgateway, OspfBasicModel ospfBasicModel,
        InterconItf interconItf, OspfsBuilder ospfsBuilder) {
        if (InterfaceAccessType.VBDIF.equals(extgateway.getInterfaceAccessType())) {
            ospfsBuilder.setIfName("Vbdif" + interconItf.getConnectBd());
        }
        if (isDistruibute && VrfType.EXCLUSIVE.equals(extgateway.getVrfType())) {
            ospfsBuilder.setRoutePolicyName(ospfBasicModel.policyName);
        }
    }

    /**
     * An exclusive VRF takes its VRF name and context from the virtual network (VRF name and VN
     * id). Any other VRF type takes them from the gateway (VRF name and gateway id). With an
     * exclusive VRF and VN VRF "vn1", the values are policy "vn1_policy", VRF "vn1" and context
     * equal to the VN id.
     */
    private OspfBasicModel initOspfBasicModel(ExternalGatewayDto extgateway, VirtualNetWork vn, boolean isDistruibute) {
        String policyName = (VrfType.EXCLUSIVE.equals(extgateway.getVrfType()) ? vn.getVrfName() : extgateway.getVrfName()) + POLICY;
        String vrfName = VrfType.EXCLUSIVE.equals(extgateway.getVrfType()) ? vn.getVrfName() : extgateway.getVrfName();
        String context = VrfType.EXCLUSIVE.equals(extgateway.getVrfType()) ? vn.getVnId() : extgateway.getId();
        return new OspfBasicModel(policyName, vrfName, context, isDistruibute);
    }

    /**
     * Both branches append the interface's connect network to the list shared across the device's
     * loop. On the last interface, the area's networks are also appended and the whole list is
     * set. A device with interfaces a, b, c therefore gets [a, b, c, area networks...] on c's
     * record only.
     */
    private void buildNetworks(AreaDto areaDto, List<String> networks, boolean notLastItf, InterconItf interconItf,
            OspfsBuilder ospfsBuilder) {
        if (notLastItf) {
            networks.add(interconItf.getConnectNetwork());
        } else {
            networks.add(interconItf.getConnectNetwork());
            if (null != areaDto.getNetworks()) {
                networks.addAll(areaDto.getNetworks());
            }
            ospfsBuilder.setNetworks(networks);
        }
    }

    /**
     * interConList must be non-null. Repeated interfaces on one device are all kept, so each one
     * still produces its own record.
     */
    private Map<String, List<InterconItf>> getAreaDevices(List<InterconItf> interConList) {
        Map<String, List<InterconItf>> areaDeviceMap = new HashMap<>();
        for (InterconItf interConItem : interConList) {
            if (!areaDeviceMap.containsKey(interConItem.getDevId())) {
                List<InterconItf> interConDeviceList = new ArrayList<>();
                interConDeviceList.add(interConItem);
                areaDeviceMap.put(interConItem.getDevId(), interConDeviceList);
            } else {
                areaDeviceMap.get(interConItem.getDevId()).add(interConItem);
            }
        }
        return areaDeviceMap;
    }

    /**
     * Wraps exactly one Ospfs entry in the input for the interface's device. Combining several
     * entries per device is left to mergeOspfUpdateVlannetInputs.
     */
    private void buildUpdateVlannetInput(String context, InterconItf interconItf, OspfsBuilder ospfsBuilder,
            UpdateVlannetInputBuilder updateVlannetInputBuilder) {
        updateVlannetInputBuilder.setNeId(interconItf.getDevId());
        updateVlannetInputBuilder.setContext(context);
        List<Ospfs> ospfs = new ArrayList<>();
        ospfs.add(ospfsBuilder.build());
        updateVlannetInputBuilder.setOspfs(ospfs);
    }

    /**
     * Fills the area, process, interface and authentication fields for a Create entry. The Vlanif
     * name may be replaced later for VBDIF access. authValue stays null when
     * VNCommonUtil.arrayEmpty reports the password empty; otherwise the password is wrapped in
     * Password.
     */
    private void initOspfBuild(OspfDto ospf, AreaDto areaDto, InterconItf interconItf, OspfsBuilder ospfsBuilder, String vrfName) {
        ospfsBuilder.setImportDirect(ospf.isImportDirect());
        ospfsBuilder.setImportStatic(ospf.isImportStatic());
        ospfsBuilder.setDnbsdisAse(ospf.isDnBsDisAse());
        ospfsBuilder.setDnbsdisNssa(ospf.isDnBsDisNssa());
        ospfsBuilder.setDnbsdisSummary(ospf.isDnBsDisSummary());
        ospfsBuilder.setAreaId(areaDto.getAreaId());
        ospfsBuilder.setProcessId(ospf.getProcessId());
        ospfsBuilder.setRouteId(interconItf.getRouteId());
        ospfsBuilder.setIfName("Vlanif" + interconItf.getConnectVlan());
        ospfsBuilder.setAreaNetType(convertNetType(interconItf.getNetType()));
        ospfsBuilder.setCost(interconItf.getCost());
        ospfsBuilder.setAuthenticationType(convertAuthType(interconItf.getAuthenticationType()));
        ospfsBuilder.setKeyId(interconItf.getKeyId());
        ospfsBuilder.setPwdType(convertPasswdType(interconItf.getPwdType()));
        ospfsBuilder.setAuthValue(VNCommonUtil.arrayEmpty(interconItf.getPwd()) ? null : new Password(String.valueOf(interconItf.getPwd())));
        ospfsBuilder.setAuthenticationAlgorithm(convertAuthAlgorithm(interconItf.getAuthAlgorithm()));
        ospfsBuilder.setVrfName(vrfName);
        ospfsBuilder.setOperationType(OperationType.Create);
    }

    /**
     * Set.add returns true only on the device's first appearance in this process. That first
     * record alone gets ospfAngle, plus importBgp when distribution is on with an exclusive VRF.
     */
    private void buildOspfAngle(boolean isDistruibute, ExternalGatewayDto extgateway, Set<String> ospfDevs,
                                 InterconItf interconItf, OspfsBuilder ospfsBuilder) {
        if (ospfDevs.add(interconItf.getDevId())) {
            ospfsBuilder.setOspfAngle(OSPF);
            if (isDistruibute && VrfType.EXCLUSIVE.equals(extgateway.getVrfType())) {
                ospfsBuilder.setImportBgp(true);
            }
        }
    }

    private NetType convertNetType(AreaNetType netType) {
        // A null or unmapped network type falls back to point-to-point.
        if (null == netType) {
            return NetType.P2p;
        }
        switch (netType) {
            case P2P:
                return NetType.P2p;
            case P2MP:
                return NetType.P2mp;
            case BROADCAST:
                return NetType.Broadcast;
            default:
                return NetType.P2p;
        }
    }

    /**
     * delete ospf and area related data
     *
     * @param inputs ExternalGatewayDto list
     * @param vn VirtualNetWork
     * @param isDistruibute whether route distribution is enabled
     * @return UpdateVlannetInput list
     */
    public List<UpdateVlannetInput> deleteOspfAndArea(List<ExternalGatewayDto> inputs, VirtualNetWork vn, boolean isDistruibute) {
        List<UpdateVlannetInput> updateInputs = new ArrayList<>();
        // Mirrors createOspfAndArea, but builds Delete entries through area2Builder.
        if (CollectionUtil.isCollectionEmpty(inputs)) {
            return updateInputs;
        }
        for (ExternalGatewayDto extgateway : inputs) {
            if (CollectionUtil.isCollectionEmpty(extgateway.getOspfDtos())) {
                continue;
            }
            // Computed once per gateway, using the same VRF rules as the create path.
            OspfBasicModel ospfBasicModel = initOspfBasicModel(extgateway, vn, isDistruibute);
            for (OspfDto ospf : extgateway.getOspfDtos()) {
                // area2Builder starts a new builder for each interface of this process, so each
                // build() takes only the fields set for that interface.
                OspfsBuilder ospfsBuilder = new OspfsBuilder();
                if (ospf.getAreas() == null) {
                    continue;
                }
                area2Builder(updateInputs, extgateway, ospfBasicModel, ospf, ospfsBuilder);
            }
        }
        return updateInputs;
    }

    /**
     * Runs in two passes. The first counts each device's interfaces across all areas of the
     * process. The second decrements that count before building each record, so the count reaches
     * zero on the device's last interface. For device D with two interfaces in area 0 and one in
     * area 1, the count goes 3, then 2, 1, 0, and only the area 1 record is marked. The
     * ospfsBuilder argument is replaced on every iteration.
     */
    private void area2Builder(List<UpdateVlannetInput> updateInputs, ExternalGatewayDto extgateway,
           OspfBasicModel ospfBasicModel, OspfDto ospf, OspfsBuilder ospfsBuilder) {
        Map<String, Integer> deviceTimes = new HashMap<>();
        UpdateVlannetInputBuilder updateVlannetInputBuilder;
        for (AreaDto areaDto : ospf.getAreas()) {
            updateDeviceTimes(deviceTimes, areaDto);
        }
        for (AreaDto areaDto : ospf.getAreas()) {
            for (InterconItf interconItf : areaDto.getInterconItfs()) {
                // Decrementing before buildOspfAngleBgp runs is what makes the marker land on the
                // last interface rather than the one after it. The first pass guarantees every
                // device id has a count here.
                deviceTimes.put(interconItf.getDevId(), deviceTimes.get(interconItf.getDevId()) - 1);
                ospfsBuilder = new OspfsBuilder();
                buildOspfAngleBgp(extgateway, ospfBasicModel, ospfsBuilder, deviceTimes, interconItf);
                // Unlike the create path, networks are set to the area's networks only, and cost
                // and the import or default-route flags are left unset.
                updateospfBuild(ospf, ospfsBuilder, areaDto, interconItf, ospfBasicModel.vrfName);
                // Takes the distribution flag from the basic model because this method has no
                // separate flag parameter.
                otherOspfBuilder(ospfBasicModel.isDistruibute, extgateway, ospfBasicModel, interconItf, ospfsBuilder);
                updateVlannetInputBuilder = new UpdateVlannetInputBuilder();
                buildUpdateVlannetInput(ospfBasicModel.context, interconItf, ospfsBuilder, updateVlannetInputBuilder);
                updateInputs.add(updateVlannetInputBuilder.build());
            }
        }
    }

    private void buildOspfAngleBgp(ExternalGatewayDto extgateway, OspfBasicModel ospfBasicModel, OspfsBuilder ospfsBuilder,
                                    Map<String, Integer> deviceTimes, InterconItf interconItf) {
        // Unboxes the stored count; zero means this is the device's last interface in the process.
        if (deviceTimes.get(interconItf.getDevId()) == 0) {
            ospfsBuilder.setOspfAngle(OSPF);
            if (ospfBasicModel.isDistruibute() && VrfType.EXCLUSIVE.equals(extgateway.getVrfType())) {
                ospfsBuilder.setImportBgp(true);
            }
        }
    }

    /**
     * Adds one per interface occurrence, so a device that appears in several areas or on several
     * interfaces accumulates the total.
     */
    private void updateDeviceTimes(Map<String, Integer> deviceTimes, AreaDto areaDto) {
        for (InterconItf interconItf : areaDto.getInterconItfs()) {
            if (deviceTimes.containsKey(interconItf.getDevId())) {
                deviceTimes.put(interconItf.getDevId(), deviceTimes.get(interconItf.getDevId()) + 1);
            } else {
                deviceTimes.put(interconItf.getDevId(), TIMES_ONE);
            }
        }
    }

    /**
     * Fills the Delete entry's identifying fields: area, process, router id, interface,
     * authentication and VRF.
     */
    private void updateospfBuild(OspfDto ospf, OspfsBuilder ospfsBuilder, AreaDto areaDto, InterconItf interconItf, String vrfName) {
        ospfsBuilder.setNetworks(areaDto.getNetworks());
        ospfsBuilder.setAreaId(areaDto.getAreaId());
        ospfsBuilder.setProcessId(ospf.getProcessId());
        ospfsBuilder.setRouteId(interconItf.getRouteId());
        ospfsBuilder.setIfName("Vlanif" + interconItf.getConnectVlan());
        ospfsBuilder.setAuthenticationType(convertAuthType(interconItf.getAuthenticationType()));
        ospfsBuilder.setKeyId(interconItf.getKeyId());
        ospfsBuilder.setAreaNetType(convertNetType(interconItf.getNetType()));
        ospfsBuilder.setPwdType(convertPasswdType(interconItf.getPwdType()));
        ospfsBuilder.setAuthValue(VNCommonUtil.arrayEmpty(interconItf.getPwd()) ? null : new Password(String.valueOf(interconItf.getPwd())));
        ospfsBuilder.setAuthenticationAlgorithm(convertAuthAlgorithm(interconItf.getAuthAlgorithm()));
        ospfsBuilder.setVrfName(vrfName);
        ospfsBuilder.setOperationType(OperationType.Delete);
    }

    private AuthAlgorithm convertAuthAlgorithm(AuthenticationAlgorithm authAlgorithm) {
        // A null or unmapped algorithm yields null, which leaves the authentication algorithm
        // unset.
        if (authAlgorithm == null) {
            return null;
        }
        switch (authAlgorithm) {
            case MD5:
                return AuthAlgorithm.Md5;
            case HMAC_MD5:
                return AuthAlgorithm.HmacMd5;
            case HMAC_SHA256:
                return AuthAlgorithm.HmacSha256;
            default:
                return null;
        }
    }

    private AuthType convertAuthType(AuthenticationType authType) {
        // authType must be non-null, because a switch on a null enum throws NullPointerException.
        // Unmapped values fall back to None.
        switch (authType) {
            case PASSWORD:
                return AuthType.Password;
            case SIMPLE:
                return AuthType.Simple;
            case NONE:
                return AuthType.None;
            default:
                return AuthType.None;
        }
    }

    private PasswodType convertPasswdType(PwdType authType) {
        // A null or unmapped password type yields null.
        if (authType == null) {
            return null;
        }
        switch (authType) {
            case PLAIN:
                return PasswodType.Plain;
            case CIPHER:
                return PasswodType.Cipher;
            default:
                return null;
        }
    }

    /**
     * generate ospf deploy data tree
     *
     * @param ospfCfg CollectOspfCfg
     * @param extgateway ExternalGatewayDto
     * @param vn VirtualNetWork
     * @param valueMap value map
     * @return update vlannet input list
     */
    public List<UpdateVlannetInput> generateUptDeployOspfTree(CollectOspfCfg ospfCfg, ExternalGatewayDto extgateway,
        VirtualNetWork vn, Map<String, Boolean> valueMap) {
        // valueMap must contain both keys, since unboxing a missing value throws
        // NullPointerException.
        boolean isDistruibute = valueMap.get("isDistruibute");
        boolean isExtChange = valueMap.get("isExtChange");
        // Areas are grouped by owning process id. Interfaces are grouped by getAreaId, which is
        // later matched against the area DTO's getId rather than its OSPF area number.
        Map<String, List<AreaDto>> areaDtoMap = ospfCfg.getOptAreas().stream().collect(Collectors.groupingBy(item -> item.getOspfId()));
        Map<String, List<InterconItf>> conItfDtoMap = ospfCfg.getOptConItfs().stream().collect(Collectors.groupingBy(conItf -> conItf.getAreaId()));
        OspfBasicModel ospfBasicModel = initOspfBasicModel(extgateway, vn, isDistruibute);
        LOGGER.info("upt ospf onfig, {}", areaDtoMap);
        List<UpdateVlannetInput> updateInputs = new ArrayList<>();
        for (OspfDto ospfDto : ospfCfg.getOptOspfs()) {
            List<AreaDto> areaOspfDtos = areaDtoMap.get(ospfDto.getId());
            // A process with no changed areas is skipped entirely, including its process-level
            // records.
            if (areaOspfDtos == null) {
                continue;
            }
            AreaConItfModel areaConItf = new AreaConItfModel(ospfDto, areaOspfDtos, conItfDtoMap);
            updateAreaConItfs(areaConItf, ospfBasicModel, updateInputs, isExtChange, extgateway);
            // When only the external gateway changed, area and interface records are enough, and
            // process-level records are not emitted.
            if (isExtChange) {
                continue;
            }
            updateAllOspf(extgateway, ospfBasicModel, updateInputs, ospfDto, ospfCfg.getOptConItfs());
        }
        LOGGER.info("upt ospf south data, {}", updateInputs.size());
        return updateInputs;
    }

    /**
     * Works per area, and both deviceTimes and ospfDevs reset for each area. Each area must have
     * an interface list in the map, because a null list fails in buildDeviceTimes. After the
     * interface records, OspfAreaSouthUtil.updateNetworks receives the same update list for that
     * area.
     */
    private void updateAreaConItfs(AreaConItfModel areaConItf, OspfBasicModel ospfBasicModel,
                    List<UpdateVlannetInput> updateInputs, boolean isExtChange, ExternalGatewayDto extgateway) {
        OspfsBuilder ospfsBuilder;
        UpdateVlannetInputBuilder updateVlannetInputBuilder;
        for (AreaDto areaDto : areaConItf.getAreaOspfDtos()) {
            List<InterconItf> conItfDtos = areaConItf.getConItfDtoMap().get(areaDto.getId());
            Map<String, Integer> deviceTimes = new HashMap<>();
            Set<String> ospfDevs = new HashSet<>();
            // Counts every interface of the area, including unchanged ones, so a device's
            // countdown reaches zero only if all of its interfaces in the area are TO_DEL_DATA.
            buildDeviceTimes(conItfDtos, deviceTimes);
            for (InterconItf conItf : conItfDtos) {
                ospfsBuilder = new OspfsBuilder();
                // Unchanged interfaces are re-sent, as Create, only when the external gateway
                // changed.
                if (!isExtChange && TO_NOT_DATA.equals(conItf.getOptType())) {
                    continue;
                }
                buildOspfByDevicetimes(deviceTimes, ospfDevs, conItf, ospfsBuilder);
                buildOspfProperties(areaConItf.getOspfDto(), areaDto, conItf, ospfsBuilder);
                // Set after buildOspfProperties so that it overrides the Vlanif name.
                if (InterfaceAccessType.VBDIF.equals(extgateway.getInterfaceAccessType())) {
                    ospfsBuilder.setIfName("Vbdif" + conItf.getConnectBd());
                }
                // Unlike the create path, every record here gets the policy and importBgp, not
                // just a device's first record.
                buildOspfByPolicyName(extgateway, ospfBasicModel.isDistruibute, ospfBasicModel.policyName, ospfsBuilder);
                ospfsBuilder.setVrfName(ospfBasicModel.vrfName);
                updateVlannetInputBuilder = new UpdateVlannetInputBuilder();
                buildUpdateVlannetInputBuilderByAreaDto(ospfBasicModel.context, conItf, ospfsBuilder, updateVlannetInputBuilder);
                updateInputs.add(updateVlannetInputBuilder.build());
            }
            OspfAreaSouthUtil.updateNetworks(ospfBasicModel.context, areaDto, updateInputs, conItfDtos, isExtChange);
        }
    }

    /**
     * Emits one process-level Create record per device for a process marked TO_UPT_DATA. The
     * interfaces are drawn from all changed interfaces that belong to the process, whatever their
     * own marker. The router id comes from the device's first matching interface.
     */
    private void updateAllOspf(ExternalGatewayDto extgateway, OspfBasicModel ospfBasicModel,
            List<UpdateVlannetInput> updateInputs, OspfDto ospfDto, List<InterconItf> optConItfs) {
        UpdateVlannetInputBuilder updateVlannetInputBuilder;
        OspfsBuilder ospfsBuilder;
        Set<String> devs = new HashSet<>();
        for (InterconItf conItf : optConItfs) {
            if (TO_UPT_DATA.equals(ospfDto.getOptType()) && conItf.getOspfId().equals(ospfDto.getId())) {
                if (devs.add(conItf.getDevId())) {
                    ospfsBuilder = new OspfsBuilder();
                    buildOspfByDto(ospfBasicModel.vrfName, ospfDto, conItf.getRouteId(), ospfsBuilder);
                    if (ospfBasicModel.isDistruibute && VrfType.EXCLUSIVE.equals(extgateway.getVrfType())) {
                        ospfsBuilder.setRoutePolicyName(ospfBasicModel.policyName);
                    }
                    updateVlannetInputBuilder = new UpdateVlannetInputBuilder();
                    buildUpdateVlannetInputBuilder(ospfBasicModel.context, conItf, ospfsBuilder, updateVlannetInputBuilder);
                    updateInputs.add(updateVlannetInputBuilder.build());
                }
            }
        }
    }

    /**
     * Same wrapping as buildUpdateVlannetInput: one Ospfs entry for the interface's device in the
     * given context.
     */
    private void buildUpdateVlannetInputBuilderByAreaDto(String context, InterconItf conItf, OspfsBuilder ospfsBuilder,
                                                         UpdateVlannetInputBuilder updateVlannetInputBuilder) {
        updateVlannetInputBuilder.setNeId(conItf.getDevId());
        updateVlannetInputBuilder.setContext(context);
        List<Ospfs> ospfs = new ArrayList<>();
        ospfs.add(ospfsBuilder.build());
        updateVlannetInputBuilder.setOspfs(ospfs);
    }
    /**
     * Used for the process-level records of updateAllOspf and wraps them the same way.
     */
    private void buildUpdateVlannetInputBuilder(String context, InterconItf conItf, OspfsBuilder ospfsBuilder,
                            UpdateVlannetInputBuilder updateVlannetInputBuilder) {
        updateVlannetInputBuilder.setNeId(conItf.getDevId());
        updateVlannetInputBuilder.setContext(context);
        List<Ospfs> ospfs = new ArrayList<>();
        ospfs.add(ospfsBuilder.build());
        updateVlannetInputBuilder.setOspfs(ospfs);
    }

    /**
     * Both settings apply only when distribution is on and the gateway uses an exclusive VRF.
     */
    private void buildOspfByPolicyName(ExternalGatewayDto extgateway, boolean isDistruibute, String policyName,
                                        OspfsBuilder ospfsBuilder) {
        if (isDistruibute && VrfType.EXCLUSIVE.equals(extgateway.getVrfType())) {
            ospfsBuilder.setRoutePolicyName(policyName);
        }
        if (isDistruibute && VrfType.EXCLUSIVE.equals(extgateway.getVrfType())) {
            ospfsBuilder.setImportBgp(true);
        }
    }

    /**
     * Sets only process-wide fields. Area, interface and authentication fields stay unset, so the
     * entry describes the process itself.
     */
    private void buildOspfByDto(String vrfName, OspfDto ospfDto, String routerId, OspfsBuilder ospfsBuilder) {
        ospfsBuilder.setOperationType(OperationType.Create);
        ospfsBuilder.setVrfName(vrfName);
        ospfsBuilder.setOspfAngle(OSPF);
        ospfsBuilder.setImportDirect(ospfDto.isImportDirect());
        ospfsBuilder.setImportStatic(ospfDto.isImportStatic());
        ospfsBuilder.setDnbsdisAse(ospfDto.isDnBsDisAse());
        ospfsBuilder.setDnbsdisNssa(ospfDto.isDnBsDisNssa());
        ospfsBuilder.setDnbsdisSummary(ospfDto.isDnBsDisSummary());
        ospfsBuilder.setProcessId(ospfDto.getProcessId());
        ospfsBuilder.setRouteId(routerId);
    }

    /**
     * A non-deleted interface becomes Create and is marked only on its device's first record in
     * the area. A TO_DEL_DATA interface becomes Delete and decrements the count; it is marked when
     * the count hits zero. For a device with two interfaces both marked TO_DEL_DATA, the count
     * goes 2, 1, 0, and only the second is marked.
     */
    private void buildOspfByDevicetimes(Map<String, Integer> deviceTimes, Set<String> ospfDevs,
                                    InterconItf conItf, OspfsBuilder ospfsBuilder) {
        if (!TO_DEL_DATA.equals(conItf.getOptType())) {
            if (ospfDevs.add(conItf.getDevId())) {
                ospfsBuilder.setOspfAngle(OSPF);
            }
            ospfsBuilder.setOperationType(OperationType.Create);
        }
        if (TO_DEL_DATA.equals(conItf.getOptType())) {
            deviceTimes.put(conItf.getDevId(), deviceTimes.get(conItf.getDevId()) - 1);
            if (deviceTimes.get(conItf.getDevId()) == 0) {
                ospfsBuilder.setOspfAngle(OSPF);
            }
            ospfsBuilder.setOperationType(OperationType.Delete);
        }
    }

    /**
     * Same counting as updateDeviceTimes, but over a single area's interface list.
     */
    private void buildDeviceTimes(List<InterconItf> conItfDtos, Map<String, Integer> deviceTimes) {
        for (InterconItf conItf : conItfDtos) {
            if (deviceTimes.containsKey(conItf.getDevId())) {
                deviceTimes.put(conItf.getDevId(), deviceTimes.get(conItf.getDevId()) + 1);
            } else {
                deviceTimes.put(conItf.getDevId(), TIMES_ONE);
            }
        }
    }

    /**
     * Sets the same fields as initOspfBuild except VRF and operation type, which updateAreaConItfs
     * and buildOspfByDevicetimes set.
     */
    private void buildOspfProperties(OspfDto ospfDto, AreaDto areaDto, InterconItf conItf, OspfsBuilder ospfsBuilder) {
        ospfsBuilder.setImportDirect(ospfDto.isImportDirect());
        ospfsBuilder.setImportStatic(ospfDto.isImportStatic());
        ospfsBuilder.setDnbsdisAse(ospfDto.isDnBsDisAse());
        ospfsBuilder.setDnbsdisNssa(ospfDto.isDnBsDisNssa());
        ospfsBuilder.setDnbsdisSummary(ospfDto.isDnBsDisSummary());
        ospfsBuilder.setAreaId(areaDto.getAreaId());
        ospfsBuilder.setProcessId(ospfDto.getProcessId());
        ospfsBuilder.setRouteId(conItf.getRouteId());
        ospfsBuilder.setIfName("Vlanif" + conItf.getConnectVlan());
        ospfsBuilder.setCost(conItf.getCost());
        ospfsBuilder.setAuthenticationType(convertAuthType(conItf.getAuthenticationType()));
        ospfsBuilder.setKeyId(conItf.getKeyId());
        ospfsBuilder.setPwdType(convertPasswdType(conItf.getPwdType()));
        ospfsBuilder.setAreaNetType(convertNetType(conItf.getNetType()));
        ospfsBuilder.setAuthValue(VNCommonUtil.arrayEmpty(conItf.getPwd()) ? null : new Password(String.valueOf(conItf.getPwd())));
        ospfsBuilder.setAuthenticationAlgorithm(convertAuthAlgorithm(conItf.getAuthAlgorithm()));
    }

    /**
     * Per-gateway values from initOspfBasicModel. The enclosing code reads the fields directly and
     * also through the Lombok-generated getter.
     */
    @Data
    @AllArgsConstructor
    private static class OspfBasicModel {
        private String policyName;
        private String vrfName;
        private String context;
        private boolean isDistruibute;
    }

    /**
     * Bundles one process, its changed areas and the area-id-to-interface map for
     * updateAreaConItfs.
     */
    @Data
    @AllArgsConstructor
    private static class AreaConItfModel {
        OspfDto ospfDto;
        List<AreaDto> areaOspfDtos;
        Map<String, List<InterconItf>> conItfDtoMap;
    }
}
