/*
 * Converts security-access configuration in both directions between the stored entity model (a
 * service list, a flat port list and a device list) and the generated YANG request types. The read
 * path, convertRpcModelFromEntity, groups ports under their service by svcId and then under
 * devices by devId, and treats ports whose svcId is blank as wireless entries. The write path,
 * convertEntityFromRpcModel, flattens a request back into entity lists, drops every item marked
 * Remove, and builds entity ids by joining VN, service, device and interface ids. A device
 * selected without ports is stored as a placeholder port entry and comes back as a device with no
 * ports.
 */
package com.huawei.campus.fabric.security.access.service.srvorch.util;

import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccDevEntity;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccEntity;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccOrchModel;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccPortEntity;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccSvcEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.SecuAccType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.SecurityAccess;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.SecurityAccessSvcOrchParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.allow.service.model.AllowService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.allow.service.model.AllowServiceBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.custom.service.model.CustomService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.custom.service.model.CustomServiceBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.WiredAccessInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.WiredAccessInfoBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.WirelessService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.WirelessServiceBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.wireless.service.WirelessAccessInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.wireless.service.WirelessAccessInfoBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.wired.access.SelectedDevices;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.wired.access.SelectedDevicesBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.wired.access.selected.devices.SelectedPorts;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.wired.access.selected.devices.SelectedPortsBuilder;

public final class SecAccModelAndEntityConvertor {
    /**
     * Interface name given to placeholder port entries. Each one stands for a device selected in a
     * wired service without any ports, and such entries get no itfId.
     */
    public static final String DEV_PLACE_HOLDER = "dev/place/holder";

    private SecAccModelAndEntityConvertor() {
    }

    /**
     * getSecuAcc is dereferenced and the service and port lists are iterated directly, so none of
     * them may be null. vlanPoolName is copied into poolName, and the other VN-level fields keep
     * their names.
     */
    public static SecurityAccess convertRpcModelFromEntity(SecuAccOrchModel model) {
        SecurityAccessSvcOrchParamBuilder inputBuilder = new SecurityAccessSvcOrchParamBuilder();
        inputBuilder.setVnId(model.getSecuAcc().getVnId());
        inputBuilder.setVnType(model.getSecuAcc().getVnType());
        inputBuilder.setFabricId(model.getSecuAcc().getFabricId());
        inputBuilder.setPoolName(model.getSecuAcc().getVlanPoolName());
        inputBuilder.setStatus(model.getSecuAcc().getStatus());
        inputBuilder.setReason(model.getSecuAcc().getReason());

        List<WiredAccessInfo> wiredAccInfos = new ArrayList<>();
        WiredAccessInfoBuilder wiredInfoBuilder = null;
        List<SecuAccPortEntity> portLst = null;
        // The whole port list is scanned once for each service, so cost grows as services times
        // ports, and svc.getId() must be non-null. For example, services s1 and s2 with ports
        // (s1,d1), (s1,d2) and (blank,ap1): s1 gets two ports, s2 gets none and is skipped, and
        // ap1 is left for the wireless pass.
        for (SecuAccSvcEntity svc : model.getSecuAccSvcLst()) {
            portLst = model.getSecuAccPortLst()
                .stream()
                .filter(port -> svc.getId().equals(port.getSvcId()))
                .collect(Collectors.toList());

            // A service with no matching port entry, not even a placeholder, is left out of the
            // request entirely.
            if (CollectionUtil.isCollectionEmpty(portLst)) {
                continue;
            }

            wiredInfoBuilder = new WiredAccessInfoBuilder();
            wiredInfoBuilder.setId(svc.getId());
            wiredInfoBuilder.setName(svc.getName());
            wiredInfoBuilder.setDescription(svc.getDescription());
            wiredInfoBuilder.setSvcType(svc.getSvcType());
            // transferferDevModel adds devices through getSelectedDevices, so an empty ArrayList
            // is installed here before that call.
            wiredInfoBuilder.setSelectedDevices(new ArrayList<>());
            transferferDevModel(svc.getSvcType(), portLst, wiredInfoBuilder);
            wiredAccInfos.add(wiredInfoBuilder.build());
        }

        // wiredAccessInfo stays unset, rather than set to an empty list, when no service has any
        // ports.
        if (!CollectionUtil.isCollectionEmpty(wiredAccInfos)) {
            inputBuilder.setWiredAccessInfo(wiredAccInfos);
        }

        // Wireless entries are taken from the full port list, whichever services were kept above.
        allWirelessAccessInfo(model, inputBuilder);

        return inputBuilder.build();
    }

    /**
     * Builds a bare summary for each service (id, name, description, type) with selectedDevices
     * never set. Services of type Allow are skipped, so an input holding only Allow services
     * yields an empty list.
     */
    public static List<WiredAccessInfo> convertWiredAccessInfoList(List<SecuAccSvcEntity> secuAccSvcs) {
        List<WiredAccessInfo> wiredAccInfos = new ArrayList<>();
        WiredAccessInfoBuilder wiredInfoBuilder = null;
        for (SecuAccSvcEntity svc : secuAccSvcs) {
            if (SecuAccType.Allow.equals(svc.getSvcType())) {
                continue;
            }

            wiredInfoBuilder = new WiredAccessInfoBuilder();
            wiredInfoBuilder.setId(svc.getId());
            wiredInfoBuilder.setName(svc.getName());
            wiredInfoBuilder.setDescription(svc.getDescription());
            wiredInfoBuilder.setSvcType(svc.getSvcType());
            wiredAccInfos.add(wiredInfoBuilder.build());
        }
        return wiredAccInfos;
    }

    /**
     * Single-service form of the loop body in convertRpcModelFromEntity, but with no empty-port
     * check: an empty portLst still yields an entry with an empty device list.
     */
    public static WiredAccessInfo convertWiredAccessInfo(SecuAccSvcEntity svc, List<SecuAccPortEntity> portLst) {
        WiredAccessInfoBuilder wiredInfoBuilder = new WiredAccessInfoBuilder();
        wiredInfoBuilder.setId(svc.getId());
        wiredInfoBuilder.setName(svc.getName());
        wiredInfoBuilder.setDescription(svc.getDescription());
        wiredInfoBuilder.setSvcType(svc.getSvcType());
        wiredInfoBuilder.setSelectedDevices(new ArrayList<>());
        transferferDevModel(svc.getSvcType(), portLst, wiredInfoBuilder);
        return wiredInfoBuilder.build();
    }

    /**
     * Works like allWirelessAccessInfo but always returns a WirelessService. Its list is empty
     * when no port has a blank svcId.
     */
    public static WirelessService convertWirelessService(List<SecuAccPortEntity> portLst) {
        List<WirelessAccessInfo> wirelessAccInfos = new ArrayList<>();
        WirelessAccessInfoBuilder wirelessInfoBuilde = null;
        for (SecuAccPortEntity port : portLst) {
            if (StringUtil.isTrimStrEmpty(port.getSvcId())) {
                wirelessInfoBuilde = new WirelessAccessInfoBuilder();
                wirelessInfoBuilde.setSiteId(port.getSiteId());
                wirelessInfoBuilde.setDevId(port.getDevId());
                wirelessAccInfos.add(wirelessInfoBuilde.build());
            }
        }
        WirelessServiceBuilder wirelessServiceBuilder = new WirelessServiceBuilder();
        wirelessServiceBuilder.setWirelessAccessInfo(wirelessAccInfos);
        return wirelessServiceBuilder.build();
    }

    /**
     * Adds a WirelessService only when at least one port has a blank svcId, so otherwise the
     * request carries no wireless block. Each such port gives one entry with its siteId and devId,
     * and repeated devices are not merged.
     */
    private static void allWirelessAccessInfo(SecuAccOrchModel model, SecurityAccessSvcOrchParamBuilder inputBuilder) {
        List<WirelessAccessInfo> wirelessAccInfos = new ArrayList<>();
        WirelessAccessInfoBuilder wirelessInfoBuilde = null;
        for (SecuAccPortEntity port : model.getSecuAccPortLst()) {
            if (StringUtil.isTrimStrEmpty(port.getSvcId())) {
                wirelessInfoBuilde = new WirelessAccessInfoBuilder();
                wirelessInfoBuilde.setSiteId(port.getSiteId());
                wirelessInfoBuilde.setDevId(port.getDevId());
                wirelessAccInfos.add(wirelessInfoBuilde.build());
            }
        }
        if (!CollectionUtil.isCollectionEmpty(wirelessAccInfos)) {
            WirelessServiceBuilder wirelessServiceBuilder = new WirelessServiceBuilder();
            wirelessServiceBuilder.setWirelessAccessInfo(wirelessAccInfos);
            inputBuilder.setWirelessService(wirelessServiceBuilder.build());
        }
    }

    /**
     * Groups the service's ports by devId. The first port seen for a device creates its
     * SelectedDevices entry and later ports reuse the map entry, so devices appear in the order
     * they are first met.
     */
    private static void transferferDevModel(SecuAccType svcType, List<SecuAccPortEntity> portLst,
        WiredAccessInfoBuilder wiredInfoBuilder) {
        Map<String, SelectedDevices> dev2DetailMap = new HashMap<>();
        SelectedDevicesBuilder devBuilder = null;
        for (SecuAccPortEntity port : portLst) {
            // For example, ports (d1,GE1), (d1,GE2) and (d2,placeholder) give device d1 with ports
            // GE1 and GE2, and device d2 with no ports.
            if (!dev2DetailMap.containsKey(port.getDevId())) {
                devBuilder = new SelectedDevicesBuilder();
                devBuilder.setId(port.getDevId());
                devBuilder.setSelectedPorts(new ArrayList<>());
                dev2DetailMap.put(port.getDevId(), devBuilder.build());
                wiredInfoBuilder.getSelectedDevices().add(devBuilder.build());
            }
            // placeholder entries carry no interface and only create the device
            if (StringUtil.isNotEmpty(port.getItfId())) {
                // Each port is shaped by the service type, so all ports of one service share the
                // Allow or the custom form.
                dev2DetailMap.get(port.getDevId()).getSelectedPorts().add(transferPortModel(svcType, port));
            }

        }
    }

    /**
     * Copies name, devId and authMode, then attaches exactly one of AllowService or CustomService.
     * Any type other than Allow, null included, takes the custom branch.
     */
    private static SelectedPorts transferPortModel(SecuAccType svcType, SecuAccPortEntity port) {
        SelectedPortsBuilder portBuilder = new SelectedPortsBuilder();
        portBuilder.setName(port.getItfName());
        portBuilder.setDevId(port.getDevId());
        portBuilder.setAuthMode(port.getAuthMode());
        if (SecuAccType.Allow.equals(svcType)) {
            portBuilder.setAllowService(transferAllowService(port));
        } else {
            portBuilder.setCustomService(transferCustomService(port));
        }
        return portBuilder.build();
    }

    /**
     * taggedVlans is split by CommonStringUtil.fromStringToList and each piece is parsed with
     * Integer.parseInt. A non-numeric piece throws NumberFormatException and aborts the whole
     * conversion.
     */
    private static CustomService transferCustomService(SecuAccPortEntity port) {
        CustomServiceBuilder custom = new CustomServiceBuilder();
        custom.setVoiceVlan(port.getVoiceVlan());
        custom.setVoiceType(port.getVoiceType());
        custom.setAllowPassVlan(CommonStringUtil.fromStringToList(port.getTaggedVlans())
            .stream()
            .map(vlan -> Integer.parseInt(vlan))
            .collect(Collectors.toList()));
        // The stored pvid becomes the service vlan field.
        custom.setVlan(port.getPvid());
        custom.setVlanType(port.getVlanType());
        return custom.build();
    }

    /**
     * Uses the same parsing as the custom case, applied to allowVlans, the string that
     * buildPortEntity writes from getAllowVlan through SecAccSvcUtil.generateVlansInDB.
     */
    private static AllowService transferAllowService(SecuAccPortEntity port) {
        AllowServiceBuilder allow = new AllowServiceBuilder();
        allow.setVlanType(port.getVlanType());
        allow.setAllowVlan(CommonStringUtil.fromStringToList(port.getAllowVlans())
            .stream()
            .map(vlan -> Integer.parseInt(vlan))
            .collect(Collectors.toList()));
        return allow.build();
    }

    /**
     * The VN-level entity is filled by SecAccSvcUtil.initSecuAccEntity, which also receives the
     * previously stored model. The three lists start empty and are filled only from entries not
     * marked Remove, so removed services, devices and wireless entries are simply absent from the
     * result.
     */
    public static SecuAccOrchModel convertEntityFromRpcModel(SecurityAccess secuAcc, SecuAccOrchModel origAccModel) {
        SecuAccOrchModel secuAccModel = new SecuAccOrchModel();
        secuAccModel.setSecuAccSvcLst(new ArrayList<SecuAccSvcEntity>());
        secuAccModel.setSecuAccPortLst(new ArrayList<SecuAccPortEntity>());
        secuAccModel.setSecuAccDevLst(new ArrayList<SecuAccDevEntity>());

        secuAccModel.setOptType(secuAcc.getOptType());
        SecuAccEntity secuAccEntity = new SecuAccEntity();
        SecAccSvcUtil.initSecuAccEntity(secuAccEntity, secuAcc, origAccModel);
        secuAccModel.setSecuAcc(secuAccEntity);

        SecuAccPortEntity portEntity = null;
        if (!CollectionUtil.isCollectionEmpty(secuAcc.getWiredAccessInfo())) {
            SecuAccSvcEntity svcEntity = null;
            for (WiredAccessInfo wiredSvc : secuAcc.getWiredAccessInfo()) {
                // A removed wired service is dropped together with all its devices and ports, and
                // no entity records the removal.
                if (OperationType.Remove.equals(wiredSvc.getOptType())) {
                    continue;
                }
                svcEntity = new SecuAccSvcEntity();
                svcEntity.setId(wiredSvc.getId());
                svcEntity.setName(wiredSvc.getName());
                svcEntity.setDescription(wiredSvc.getDescription());
                svcEntity.setSvcType(wiredSvc.getSvcType());
                svcEntity.setVnId(secuAcc.getVnId());
                svcEntity.setVnType(secuAcc.getVnType());
                // optTime is the current epoch time in milliseconds, so converting the same
                // request twice gives different timestamps.
                svcEntity.setOptTime(new Date().getTime());
                secuAccModel.getSecuAccSvcLst().add(svcEntity);
                genAllWiredAccessPortBySvc(svcEntity, wiredSvc, secuAccModel.getSecuAccPortLst(),
                    secuAccModel.getSecuAccDevLst());
            }
        }

        // The wireless block is optional: a null WirelessService or an empty entry list adds
        // nothing.
        if (secuAcc.getWirelessService() != null
            && !CollectionUtil.isCollectionEmpty(secuAcc.getWirelessService().getWirelessAccessInfo())) {
            for (WirelessAccessInfo wirelessSvc : secuAcc.getWirelessService().getWirelessAccessInfo()) {
                if (OperationType.Remove.equals(wirelessSvc.getOptType())) {
                    continue;
                }
                portEntity = new SecuAccPortEntity();
                // The wireless port id is vnId followed directly by devId, e.g. vn1 and ap7 give
                // vn1ap7. No svcId is set, and the read-side methods select wireless entries by
                // checking svcId with isTrimStrEmpty.
                portEntity.setId(secuAcc.getVnId() + wirelessSvc.getDevId());
                portEntity.setVnId(secuAcc.getVnId());
                portEntity.setVnType(secuAcc.getVnType());
                portEntity.setDevId(wirelessSvc.getDevId());
                portEntity.setSiteId(wirelessSvc.getSiteId());
                portEntity.setDeleted(false);
                secuAccModel.getSecuAccPortLst().add(portEntity);

                addSecuAccDevEntity(secuAccModel, wirelessSvc);
            }
        }
        return secuAccModel;
    }

    /**
     * The device id is the literal Wireless followed by vnId and devId, e.g. Wirelessvn1ap7. The
     * entity has no svcId and starts as not deployed.
     */
    private static void addSecuAccDevEntity(SecuAccOrchModel secuAccModel, WirelessAccessInfo wirelessSvc) {
        SecuAccDevEntity devEntity = new SecuAccDevEntity();
        devEntity.setVnId(secuAccModel.getSecuAcc().getVnId());
        devEntity.setDevId(wirelessSvc.getDevId());
        devEntity.setId("Wireless" + secuAccModel.getSecuAcc().getVnId() + wirelessSvc.getDevId());
        devEntity.setDeleted(OperationType.Remove.equals(wirelessSvc.getOptType()));
        devEntity.setDeployed(false);
        secuAccModel.getSecuAccDevLst().add(devEntity);
    }

    /**
     * Adds port and device entities for one wired service. Devices marked Remove are skipped, and
     * an absent or empty device list adds nothing.
     */
    private static void genAllWiredAccessPortBySvc(SecuAccSvcEntity svcEntity, WiredAccessInfo wiredSvc,
        List<SecuAccPortEntity> portEntityLst, List<SecuAccDevEntity> devEntityLst) {
        if (CollectionUtil.isCollectionEmpty(wiredSvc.getSelectedDevices())) {
            return;
        }
        for (SelectedDevices dev : wiredSvc.getSelectedDevices()) {
            if (!OperationType.Remove.equals(dev.getOptType())) {
                buildPortEntity(svcEntity, portEntityLst, devEntityLst, dev);
            }
        }
    }

    /**
     * A device with ports gets one device entity, with id svcId followed by devId, plus one port
     * entity per port. A device without ports gets only a placeholder port entry and no device
     * entity.
     */
    private static void buildPortEntity(SecuAccSvcEntity svcEntity, List<SecuAccPortEntity> portEntityLst,
        List<SecuAccDevEntity> devEntityLst, SelectedDevices dev) {
        if (CollectionUtil.isCollectionEmpty(dev.getSelectedPorts())) {
            initPlaceHolderDev(svcEntity, portEntityLst, dev);
            return;
        }

        SecuAccDevEntity devEntity = new SecuAccDevEntity();
        devEntity.setVnId(svcEntity.getVnId());
        devEntity.setSvcId(svcEntity.getId());
        devEntity.setDevId(dev.getId());
        devEntity.setId(svcEntity.getId() + dev.getId());
        devEntity.setDeleted(false);
        devEntity.setDeployed(false);
        devEntityLst.add(devEntity);

        SecuAccPortEntity portEntity = null;
        for (SelectedPorts port : dev.getSelectedPorts()) {
            portEntity = new SecuAccPortEntity();
            portEntity.setDevId(dev.getId());
            // Wired entries carry an empty siteId, while wireless entries take theirs from the
            // request.
            portEntity.setSiteId("");
            portEntity.setVnId(svcEntity.getVnId());
            portEntity.setVnType(svcEntity.getVnType());
            portEntity.setSvcId(svcEntity.getId());
            // Ids are plain concatenations: service s1, device d1 and port GE0/0/1 give itfId
            // d1GE0/0/1 and port id s1d1GE0/0/1.
            portEntity.setItfId(dev.getId() + port.getName());
            portEntity.setItfName(port.getName());
            portEntity.setAuthMode(port.getAuthMode());
            portEntity.setDeleted(false);
            portEntity.setId(svcEntity.getId() + portEntity.getItfId());
            // The block for the service type is dereferenced without a null check, so every port
            // of an Allow service must carry an AllowService and every other port a CustomService.
            if (SecuAccType.Allow.equals(svcEntity.getSvcType())) {
                portEntity.setVlanType(port.getAllowService().getVlanType());
                portEntity.setAllowVlans(SecAccSvcUtil.generateVlansInDB(port.getAllowService().getAllowVlan()));
            } else {
                portEntity.setVoiceType(port.getCustomService().getVoiceType());
                portEntity.setVoiceVlan(port.getCustomService().getVoiceVlan());
                portEntity.setTaggedVlans(SecAccSvcUtil.generateVlansInDB(port.getCustomService().getAllowPassVlan()));
                portEntity.setVlanType(port.getCustomService().getVlanType());
                portEntity.setPvid(port.getCustomService().getVlan());
            }
            portEntityLst.add(portEntity);
        }
    }

    // a device selected without ports is kept as a port entry without interface id
    private static void initPlaceHolderDev(SecuAccSvcEntity svcEntity, List<SecuAccPortEntity> portEntityLst,
        SelectedDevices dev) {
        // The placeholder's id is svcId followed by devId, and itfId stays unset. On reading,
        // transferferDevModel recreates the device from it but adds no port.
        SecuAccPortEntity portEntity = new SecuAccPortEntity();
        portEntity.setDevId(dev.getId());
        portEntity.setVnId(svcEntity.getVnId());
        portEntity.setVnType(svcEntity.getVnType());
        portEntity.setSvcId(svcEntity.getId());
        portEntity.setId(svcEntity.getId() + dev.getId());
        portEntity.setItfName(DEV_PLACE_HOLDER);
        portEntityLst.add(portEntity);
    }

}
