/*
 * Validates wired custom-service requests and converts them between DTO form and the YANG model,
 * using the per-device port lists and the allowed static and voice VLAN lists held by the base
 * class. buildWiredAccessInfo assigns an id when one is missing, marks the service Custom and
 * converts each access device. transferDevModelFromDto checks that each requested port exists on
 * the device, copies the device's auth mode onto it and hands it to transferPortModelFromDto,
 * which checks the voice, tag and port VLANs into a CustomServiceBuilder. transferPortDtoFromRpc
 * goes the other way, from a stored port back to a DTO. Rule violations are thrown as
 * ValidatorException with message keys.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.secuacc;

import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.AccDevDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.AccessPortDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.UserAccessDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VlanType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.AccessDevicePortInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.port.info.access.device.port.DevicePort;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.SecuAccType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.custom.service.model.CustomServiceBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.WiredAccessInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.WiredAccessInfoBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.wired.access.SelectedDevices;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.wired.access.SelectedDevicesBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.wired.access.selected.devices.SelectedPorts;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.wired.access.selected.devices.SelectedPortsBuilder;

public class SecuAccCustomSvcBuilder extends SecuAccSvcBaseImpl {
    public SecuAccCustomSvcBuilder(Map<String, List<DevicePort>> wiredDevPortMap, List<Integer> staticVlans,
            List<Integer> voiceVlans) {
        super(wiredDevPortMap, null, staticVlans, voiceVlans);
    }

    /**
     * The voice VLAN is checked first, then the tag VLANs, then the port VLAN, so a port with
     * several errors reports the first in that order.
     */
    protected SelectedPorts transferPortModelFromDto(String devId, AccessPortDto portDto, String serviceName)
            throws ValidatorException {
        SelectedPortsBuilder portBuilder = new SelectedPortsBuilder();
        portBuilder.setName(portDto.getName());
        portBuilder.setDevId(devId);
        portBuilder.setAuthMode(portDto.getAuthMode());
        CustomServiceBuilder custom = new CustomServiceBuilder();
        setVoiceVlan(devId, portDto, serviceName, custom);
        checkTagVlansInStaticOrVoice(portDto);
        // The allow-pass VLAN list is set only when tag VLANs are present.
        if (!CollectionUtil.isCollectionEmpty(portDto.getTagVlans())) {
            custom.setAllowPassVlan(portDto.getTagVlans());
        }
        setPcVlan(devId, portDto, serviceName, custom);
        portBuilder.setCustomService(custom.build());
        return portBuilder.build();
    }

    /**
     * Each tag VLAN must be in the union of static and voice VLANs; static [10, 20], voice [30]
     * and tags [10, 40] fail and report [40].
     */
    private void checkTagVlansInStaticOrVoice(AccessPortDto portDto) throws ValidatorException {
        if (!CollectionUtil.isCollectionEmpty(portDto.getTagVlans())) {
            List<Integer> staticAndVoiceVlans = new ArrayList<>();
            staticAndVoiceVlans.addAll(staticVlans);
            staticAndVoiceVlans.addAll(voiceVlans);
            if (!staticAndVoiceVlans.containsAll(portDto.getTagVlans())) {
                throw new ValidatorException("virtualnetwork.validator.tag.vlan.not.contain.0x014d0704",
                        new String[] {getNotContainsTagVlans(staticAndVoiceVlans, portDto.getTagVlans()).toString()});
            }
        }
    }

    /**
     * Keeps the order of the tag list and any duplicates in it.
     */
    private List<Integer> getNotContainsTagVlans(List<Integer> staticAndVoiceVlans, List<Integer> totalTagVlans) {
        return totalTagVlans.stream().filter(item -> !staticAndVoiceVlans.contains(item)).collect(Collectors.toList());
    }

    /**
     * Does nothing when both the port VLAN and the VLAN type are absent. A port VLAN that is given
     * must be one of the static VLANs. DYNAMICVLAN needs a non-blank auth mode and does not set
     * the VLAN value, and STATICVLAN needs a port VLAN. Any other mix, such as a port VLAN with no
     * type, is rejected.
     */
    private void setPcVlan(String devId, AccessPortDto portDto, String serviceName, CustomServiceBuilder custom)
            throws ValidatorException {
        if (null == portDto.getPVlan() && null == portDto.getVlanType()) {
            return;
        }
        if (null != portDto.getPVlan() && !staticVlans.contains(portDto.getPVlan())) {
            throw new ValidatorException("virtualnetwork.validator.access.vlan.in.use.0x014d0703",
                    new String[] {serviceName, getDeviceName(devId), portDto.getName(),
                            portDto.getPVlan().toString()});
        }
        if (VlanType.DYNAMICVLAN.equals(portDto.getVlanType())) {
            if (StringUtil.isTrimStrEmpty(portDto.getAuthMode())) {
                throw new ValidatorException("virtualnetwork.validator.open.network.acc.port.dynamic.vlan.error"
                        + ".0x014d0700");
            }
            custom.setVlanType(
                    org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VlanType.DynamicVlan);
        } else if (VlanType.STATICVLAN.equals(portDto.getVlanType()) && null != portDto.getPVlan()) {
            custom.setVlanType(
                    org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VlanType.StaticVlan);
            custom.setVlan(portDto.getPVlan());
        } else {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"Vlan ServiceDto"});
        }
    }

    /**
     * Unlike setPcVlan, any type other than DYNAMICVLAN, including null, is handled as static and
     * needs only a voice VLAN from the voice list; voice VLAN 30 with no type sets voice VLAN 30
     * and no voice type.
     */
    private void setVoiceVlan(String devId, AccessPortDto portDto, String serviceName, CustomServiceBuilder custom)
            throws ValidatorException {
        if (null == portDto.getVoiceVlan() && null == portDto.getVoiceType()) {
            return;
        }
        if (null != portDto.getVoiceVlan() && !voiceVlans.contains(portDto.getVoiceVlan())) {
            throw new ValidatorException("virtualnetwork.validator.access.vlan.in.use.0x014d0703",
                    new String[] {serviceName, getDeviceName(devId), portDto.getName(),
                            portDto.getVoiceVlan().toString()});
        }
        if (VlanType.DYNAMICVLAN.equals(portDto.getVoiceType())) {
            if (StringUtil.isTrimStrEmpty(portDto.getAuthMode())) {
                throw new ValidatorException("virtualnetwork.validator.open.network.acc.port.dynamic.vlan.error"
                        + ".0x014d0700");
            }
            custom.setVoiceType(
                    org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VlanType.DynamicVlan);
        } else {
            if (null == portDto.getVoiceVlan()) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {"Voice ServiceDto"});
            }
            custom.setVoiceVlan(portDto.getVoiceVlan());
        }
    }

    @Override
    protected AccessPortDto transferPortDtoFromRpc(String siteId, SelectedPorts port) {
        AccessPortDto portDto = new AccessPortDto();
        portDto.setName(port.getName());
        portDto.setAuthMode(port.getAuthMode());
        if (port.getCustomService() != null) {
            if (port.getCustomService().getVlanType() != null) {
                portDto.setVlanType(VlanType.valueOf(port.getCustomService().getVlanType().name()));
            }
            // The port VLAN, tag VLANs and voice VLAN are copied even when they are null.
            portDto.setPVlan(port.getCustomService().getVlan());
            portDto.setTagVlans(port.getCustomService().getAllowPassVlan());
            portDto.setVoiceVlan(port.getCustomService().getVoiceVlan());
            if (port.getCustomService().getVoiceType() != null) {
                portDto.setVoiceType(VlanType.valueOf(port.getCustomService().getVoiceType().name()));
            }
        }
        return portDto;
    }

    @Override
    public WiredAccessInfo buildWiredAccessInfo(UserAccessDto wiredDto) throws BaseException {
        WiredAccessInfoBuilder wiredInfoBuilder = new WiredAccessInfoBuilder();
        // A blank id is replaced with a random UUID and written back into the DTO, so the caller
        // sees the generated id.
        if (StringUtil.isTrimStrEmpty(wiredDto.getId())) {
            wiredDto.setId(UUID.randomUUID().toString());
        }
        wiredInfoBuilder.setId(wiredDto.getId());
        wiredInfoBuilder.setName(validateSvcName(wiredDto.getOptType(), wiredDto.getName()));
        wiredInfoBuilder.setDescription(wiredDto.getDescription());
        wiredInfoBuilder.setOptType(convert2OperationType(wiredDto.getOptType()));
        wiredInfoBuilder.setSvcType(SecuAccType.Custom);
        // svcType is inherited state; it is set before the early return, so it changes even when
        // no devices are given.
        svcType = SecuAccType.Custom;
        if (CollectionUtil.isCollectionEmpty(wiredDto.getAccDevs())) {
            return wiredInfoBuilder.build();
        }
        List<SelectedDevices> selectedDevices = new ArrayList<>();
        for (AccDevDto siteDto : wiredDto.getAccDevs()) {
            selectedDevices.add(transferDevModelFromDto(siteDto, wiredDto.getName()));
        }
        wiredInfoBuilder.setSelectedDevices(selectedDevices);
        return wiredInfoBuilder.build();
    }

    protected SelectedDevices transferDevModelFromDto(AccDevDto devDto, String serviceName) throws ValidatorException {
        SelectedDevicesBuilder devBuilder = new SelectedDevicesBuilder();
        devBuilder.setId(devDto.getDevId());
        devBuilder.setOptType(convert2OperationType(devDto.getOptType()));
        // The device's ports must be known, so a device with none fails even when it asks for no
        // ports, because this check comes before the empty-list return.
        List<DevicePort> portLst = wiredDevPortMap.get(devDto.getDevId());
        if (CollectionUtil.isCollectionEmpty(portLst)) {
            throw new ValidatorException("publicinfocode.query.from.device.failed.0x00c8004a",
                    new String[] {"port"});
        }
        if (CollectionUtil.isCollectionEmpty(devDto.getAccessPortList())) {
            return devBuilder.build();
        }
        // Collectors.toMap throws IllegalStateException if the device reports two ports with the
        // same name.
        Map<String, DevicePort> port2AuthMap =
                portLst.stream().collect(Collectors.toMap(AccessDevicePortInfo::getDevicePortName, port -> port));
        List<SelectedPorts> ports = new ArrayList<>();
        for (AccessPortDto portDto : devDto.getAccessPortList()) {
            checkPortInfo(portDto);
            if (!port2AuthMap.containsKey(portDto.getName())) {
                throw new ValidatorException("virtualnetwork.validator.query.port.from.device.failed.0x014d0702",
                        new String[] {portDto.getName(), getDeviceName(devDto.getDevId())});
            }
            // The device's auth mode replaces the requested one, and this value is what the
            // dynamic VLAN checks test.
            portDto.setAuthMode(port2AuthMap.get(portDto.getName()).getDevicePortAuthMode());
            ports.add(transferPortModelFromDto(devDto.getDevId(), portDto, serviceName));
        }
        devBuilder.setSelectedPorts(ports);
        return devBuilder.build();
    }

    /**
     * Rejects a port that asks for nothing: no voice VLAN or type, no tag VLANs, no port VLAN and
     * no VLAN type.
     */
    private void checkPortInfo(AccessPortDto portDto) throws ValidatorException {
        if (checkCusPort(portDto)) {
            throw new ValidatorException("publicinfocode.query.from.device.failed.0x00c8004a",
                    new String[] {portDto.getName()});
        }
    }

    private Boolean checkCusPort(AccessPortDto portDto) {
        boolean validateVoice = null == portDto.getVoiceVlan()
                && null == portDto.getVoiceType();
        return validateVoice && CollectionUtil.isCollectionEmpty(portDto.getTagVlans())
                && null == portDto.getPVlan() && null == portDto.getVlanType();
    }
}
