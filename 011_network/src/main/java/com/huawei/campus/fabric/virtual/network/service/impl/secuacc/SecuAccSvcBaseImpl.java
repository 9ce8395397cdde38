/*
 * Converts a wired security-access RPC model into a UserAccessDto. Each selected device gets its
 * name and site from fabric device data, and each port gets its authentication mode from the
 * management orchestration service. generateWiredAccessDto queries fabric details and auth-mode
 * ports once for all selected device ids. It then calls transferDevDtoFromRpc per device, which
 * calls transferPortDtoFromRpc per port, and it sorts devices and ports by name. The constructor
 * keeps wired port, wireless device and VLAN data in protected fields for subclasses, and small
 * helpers map operation types and validate service names.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.secuacc;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.common.util.pattern.PatternConstants;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceQueryDto;
import com.huawei.campus.fabric.security.access.model.mgrorch.api.IMgrOrchService;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.ClientPortModel;
import com.huawei.campus.fabric.virtual.network.service.api.secuacc.ISecuAccSvcTemplate;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.AccDevDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.AccessPortDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.OptType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.UserAccessDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VlanType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.device.list.AccessDeviceInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.port.info.access.device.port.DevicePort;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.SecuAccType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.WiredAccessInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.WirelessService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.wired.access.SelectedDevices;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.wired.access.selected.devices.SelectedPorts;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base SecurityAccess Service Bean
 *
 */
public class SecuAccSvcBaseImpl implements ISecuAccSvcTemplate {
    private static final Logger LOGGER = LoggerFactory.getLogger(SecuAccSvcBaseImpl.class);

    /**
     * wired device port info
     */
    protected Map<String, List<DevicePort>> wiredDevPortMap;

    /**
     * wireless device info
     */
    protected List<AccessDeviceInfo> wirelessDevs;

    /**
     * static vlan info
     */
    protected List<Integer> staticVlans;

    /**
     * voice vlan info
     */
    protected List<Integer> voiceVlans;

    protected SecuAccType svcType;

    /**
     * Stores the caller's map and lists by reference, so subclasses read the same objects the
     * caller passed in.
     */
    public SecuAccSvcBaseImpl(Map<String, List<DevicePort>> wiredDevPortMap,
            List<AccessDeviceInfo> wirelessDevMap, List<Integer> staticVlans, List<Integer> voiceVlans) {
        this.wiredDevPortMap = wiredDevPortMap;
        this.wirelessDevs = wirelessDevMap;
        this.staticVlans = staticVlans;
        this.voiceVlans = voiceVlans;
    }

    /**
     * A null OptType and any value not listed below both fall back to Merge; only DELETE maps to
     * Remove.
     */
    protected OperationType convert2OperationType(OptType optType) {
        if (optType == null) {
            return OperationType.Merge;
        }
        switch (optType) {
            case MERGE:
                return OperationType.Merge;
            case REPLACE:
                return OperationType.Replace;
            case DELETE:
                return OperationType.Remove;
            default:
                return OperationType.Merge;
        }
    }

    /**
     * Delete requests skip validation and return null. Otherwise a blank name fails as missing,
     * and a name not matching PatternConstants.CHINESE fails as invalid. The pattern is checked on
     * the untrimmed name, and only the returned value is trimmed.
     */
    protected String validateSvcName(OptType optType, String name) throws ValidatorException {
        if (OptType.DELETE.equals(optType)) {
            return null;
        }
        if (StringUtil.isTrimStrEmpty(name)) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"name"});
        }
        if (!CommonStringUtil.isPatternValid(name, PatternConstants.CHINESE)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {name});
        }
        return name.trim();
    }

    @Override
    public UserAccessDto generateWiredAccessDto(WiredAccessInfo wiredInfo) throws BaseException {
        UserAccessDto wiredDto = new UserAccessDto();
        wiredDto.setId(wiredInfo.getId());
        wiredDto.setName(wiredInfo.getName());
        wiredDto.setDescription(wiredInfo.getDescription());
        List<AccDevDto> devLst = new ArrayList<>();
        // Without selected devices, accDevs is set to an empty list rather than left null.
        if (null != wiredInfo.getSelectedDevices()) {
            // One batched fabric query serves every device. A device id missing from the fabric
            // result looks up null here and keeps no name or site.
            Map<String, FabricDeviceDto> fabricDeviceDtoMap = genFabricDeviceMap(wiredInfo.getSelectedDevices()
                .stream()
                .map(SelectedDevices::getId)
                .collect(Collectors.toList()));

            // Auth-mode ports are fetched once for all ids and grouped per device. A device with
            // no such ports gets a null list, which transferDevDtoFromRpc treats like an empty
            // one.
            Map<String, List<ClientPortModel>> portModel = getInterAuthInfo(wiredInfo.getSelectedDevices()
                .stream()
                .map(SelectedDevices::getId)
                .collect(Collectors.toList()));

            for (SelectedDevices site: wiredInfo.getSelectedDevices()) {
                devLst.add(transferDevDtoFromRpc(site, portModel.get(site.getId()),
                    fabricDeviceDtoMap.get(site.getId())));
            }
            // Sorted by the name taken from fabric device data, so the output order does not
            // depend on the request order. Devices without a name (not in the fabric) come last.
            devLst.sort(Comparator.comparing(AccDevDto::getName, Comparator.nullsLast(Comparator.naturalOrder())));
        }
        wiredDto.setAccDevs(devLst);
        return wiredDto;
    }

    /**
     * Fetches the IMgrOrchService bean on each call and groups the returned ports by their device
     * id.
     */
    private Map<String, List<ClientPortModel>> getInterAuthInfo(List<String> deviceIds) throws BaseException {
        IMgrOrchService iMgrService = SpringBeanFactory.getBean((IMgrOrchService.class));
        List<ClientPortModel> mgrClientModel = iMgrService.getPortsWithAuthMode(deviceIds);
        return mgrClientModel.stream().collect(Collectors.groupingBy(ClientPortModel::getDeviceId));
    }


    /**
     * Generate fabric device map
     *
     * @param deviceIds the device ids
     * @return the fabric device map
     */
    protected Map<String, FabricDeviceDto> genFabricDeviceMap(List<String> deviceIds) {
        // An empty id list returns an empty map without querying, and a null query result also
        // yields an empty map.
        if (CollectionUtil.isCollectionEmpty(deviceIds)) {
            return new HashMap<>();
        }
        FabricDeviceQueryDto devQryParam = new FabricDeviceQueryDto();
        devQryParam.setDeviceIds(deviceIds);
        DataTableEntity<FabricDeviceDto> devLst = VNCommonUtil.queryFabricDevDetail(devQryParam);
        // Keyed by fabric device id so generateWiredAccessDto can match each selected device by
        // its id.
        return devLst == null ? new HashMap<>() :
            devLst.getDataList().stream().collect(Collectors.toMap(FabricDeviceDto::getId, dev -> dev));
    }

    /**
     * Transfers from rpc device dto
     *
     * @param dev the dev input
     * @return the access device dto
     */
    protected AccDevDto transferDevDtoFromRpc(SelectedDevices dev, List<ClientPortModel> clientPortModels, FabricDeviceDto fabricDeviceDto) {
        // Only ports with a non-empty auth mode go into portAuthMode, keyed by port name, and the
        // last one wins on a repeated name. For example, GE0/0/1 with "dot1x" maps to "dot1x", and
        // a port absent from the map gets a null auth mode.
        List<AccessPortDto> modifiedPorts = new ArrayList<>();
        Map<String, String> portAuthMode = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(clientPortModels)) {
            portAuthMode = clientPortModels.stream()
                    .filter(port -> StringUtil.isNotEmpty(port.getAccPortAuthMode()))
                    .collect(Collectors.toMap(ClientPortModel::getAccPortName, ClientPortModel::getAccPortAuthMode, (oldv, newv) -> newv));
        }
        for (SelectedPorts port : dev.getSelectedPorts()) {
            modifiedPorts.add(transferPortDtoFromRpc(port, portAuthMode.get(port.getName())));
        }
        // Sorting by port name keeps the port order independent of the request order.
        modifiedPorts.sort(Comparator.comparing(AccessPortDto::getName));
        AccDevDto devDto = new AccDevDto();
        devDto.setDevId(dev.getId());
        // Without fabric data, name stays null, which makes this device sort last in
        // generateWiredAccessDto.
        if (fabricDeviceDto != null) {
            devDto.setName(fabricDeviceDto.getName());
            devDto.setSiteName(fabricDeviceDto.getSiteName());
        }
        devDto.setAccessPortList(modifiedPorts);
        return devDto;
    }

    /**
     * Transfer port dto from rpc
     *
     * @param siteId siteId
     * @param port port obj
     * @return the access port dto
     */
    protected AccessPortDto transferPortDtoFromRpc(String siteId, SelectedPorts port) {
        return null;
    }

    /**
     * Transfer port dto from rpc
     *
     * @param port the selected port
     * @return the access port dto
     */
    protected AccessPortDto transferPortDtoFromRpc(SelectedPorts port, String clientModel) {
        // Default port mapping that subclasses may override. It copies the PVLAN, voice VLAN and
        // allowed-pass VLANs from the port's custom service. The auth mode is set only when one
        // was found for the port name.
        LOGGER.info("Default impl of func transferPortDtoFromRpc");
        AccessPortDto accessPortDto = new AccessPortDto();
        if(StringUtil.isNotEmpty(clientModel)) {
            accessPortDto.setAuthMode(clientModel);
        }
        accessPortDto.setName(port.getName());
        accessPortDto.setPVlan(port.getCustomService().getVlan());
        accessPortDto.setVoiceVlan(port.getCustomService().getVoiceVlan());
        accessPortDto.setTagVlans(port.getCustomService().getAllowPassVlan());

        // Both the data and voice VLAN types go through convertVlanType, so a missing type stays
        // null.
        accessPortDto.setVlanType(convertVlanType(port.getCustomService().getVlanType()));
        accessPortDto.setVoiceType(convertVlanType(port.getCustomService().getVoiceType()));
        return accessPortDto;
    }

    /**
     * Maps the YANG VlanType to the DTO enum. Null stays null, StaticVlan becomes STATICVLAN, and
     * every other value, DynamicVlan included, becomes DYNAMICVLAN.
     */
    private VlanType convertVlanType(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VlanType vlantype) {
        if (vlantype == null) {
            return null;
        }
        switch (vlantype) {
            case DynamicVlan:
                return VlanType.DYNAMICVLAN;
            case StaticVlan:
                return VlanType.STATICVLAN;
            default:
                return VlanType.DYNAMICVLAN;
        }
    }


    /**
     * Get device name by id
     *
     * @param deviceId device id
     * @return device name
     */
    protected String getDeviceName(String deviceId) {
        // Queries the fabric for this single id with the other filters null and returns the name
        // of the first device in the result.
        return VNCommonUtil.queryDevInFabricByIdAndRole(null, Arrays.asList(deviceId), null).get(0).getName();
    }

    /**
     * The base versions of this and the next two builders return null; subclasses supply the real
     * conversion.
     */
    @Override
    public WirelessService buildWirelessAccessInfo(UserAccessDto wirelessDto) throws BaseException {
        return null;
    }

    @Override
    public UserAccessDto generateWirelessAccessDto(WirelessService wirelessInfo) throws BaseException {
        return null;
    }

    @Override
    public WiredAccessInfo buildWiredAccessInfo(UserAccessDto wiredDto) throws BaseException {
        return null;
    }
}
