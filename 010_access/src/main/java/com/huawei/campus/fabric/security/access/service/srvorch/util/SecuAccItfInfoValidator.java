/*
 * Checks that security access port configurations do not clash on one interface.
 * validateSecuAccInfo merges the incoming ports with stored ports on the affected interfaces,
 * leaving out stored ports of services being updated. It then groups the ports by interface id and
 * applies per-interface rules on static PVIDs, voice VLANs and tagged VLANs. Any clash ends in an
 * exception. The conflict helpers look up the owning service and VN names through the DAOs and a
 * Spring bean to build the message arguments.
 */
package com.huawei.campus.fabric.security.access.service.srvorch.util;

import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.common.util.exception.FabricValidatorException;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccPortEntity;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccSvcEntity;
import com.huawei.campus.fabric.security.access.dao.srvorch.impl.SecuAccPortDao;
import com.huawei.campus.fabric.security.access.dao.srvorch.impl.SecuAccSvcDao;
import com.huawei.campus.fabric.security.access.model.mgrorch.api.IServerInfoCallBack;
import com.huawei.campus.fabric.security.access.service.common.FabricDeviceQryUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VirtualNetworkType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VlanType;

public class SecuAccItfInfoValidator {
    private final SecuAccSvcDao secuAccSvcDao;
    private final SecuAccPortDao secuAccPortDao;

    /**
     * Both DAOs are created with the given gid and reused by every call on this instance.
     */
    public SecuAccItfInfoValidator(String gid) {
        this.secuAccSvcDao = new SecuAccSvcDao(gid);
        this.secuAccPortDao = new SecuAccPortDao(gid);
    }

    /**
     * validate secu acc port info
     *
     * @param newPortInfo portInfo
     * @param changePortInfo origPortInfo
     * @param updatedSvcIds updatedSvcIds
     * @throws BaseException ex
     */
    public void validateSecuAccInfo(List<SecuAccPortEntity> newPortInfo, List<SecuAccPortEntity> changePortInfo,
        List<String> updatedSvcIds) throws BaseException {
        List<SecuAccPortEntity> totalPortInfo = new ArrayList<>();
        Set<String> itfSet = new HashSet<>();
        // totalPortInfo and itfSet are filled in place by the helper; itfSet only drives the
        // stored-port query and is not read afterward.
        buildTotalPortANitfSet(newPortInfo, changePortInfo, totalPortInfo, itfSet, updatedSvcIds);
        Map<String, List<SecuAccPortEntity>> itf2CfgMap = totalPortInfo
            .stream()
            .collect(Collectors.groupingBy(SecuAccPortEntity::getItfId));
        // These trackers are declared outside the loop but reset at the start of each interface,
        // so every rule applies within one interface only.
        boolean voiceVlanAcc = false;
        Integer staticVlanAcc = null;
        Set<String> taggedVlans = new HashSet<>();
        String portName2Check = null;
        for (Map.Entry<String, List<SecuAccPortEntity>> entry : itf2CfgMap.entrySet()) {
            // The first port's name labels every error for this interface, even when a later port
            // causes the clash.
            portName2Check = entry.getValue().get(0).getItfName();
            taggedVlans.clear();
            staticVlanAcc = null;
            voiceVlanAcc = false;
            boolean voiceVlanType = false;
            for (SecuAccPortEntity port : entry.getValue()) {
                // Only static-VLAN ports outside the Default VN count, and a second one on the
                // same interface is a PVID conflict. For example, ports with PVID 10 and 20 in
                // non-default VNs on one interface fail on the second port, and its service is
                // named.
                if (VlanType.StaticVlan.equals(port.getVlanType()) &&
                    !VirtualNetworkType.Default.equals(port.getVnType())) {
                    staticVlanAccNotNull(staticVlanAcc, entry, portName2Check, port);
                    staticVlanAcc = port.getPvid();
                }
                // A voice VLAN clashes with any earlier voice VLAN or voice type on the interface;
                // a voice type clashes only with an earlier voice VLAN.
                if (null != port.getVoiceVlan()) {
                    voiceVlanAccorVoiceVlanTypeFalse(voiceVlanAcc, voiceVlanType, entry, portName2Check, port);
                    voiceVlanAcc = true;
                }
                if (null != port.getVoiceType()) {
                    voiceVlanAccFalse(voiceVlanAcc, entry, portName2Check, port);
                    voiceVlanType = true;
                }
                // Tagged VLANs accumulate across the interface's ports, so the voice VLAN check
                // sees the tags of this port and of the ports before it.
                taggedVlans.addAll(CommonStringUtil.fromStringToList(port.getTaggedVlans()));
                checkVoiceVlanInTaggedVlans(port, taggedVlans);
            }
            // After all ports are read, the static PVID must not also appear as a tagged VLAN
            // anywhere on the interface; for example, PVID 10 alongside another port tagging 10 is
            // rejected.
            if (null != staticVlanAcc && taggedVlans.contains(staticVlanAcc.toString())) {
                throw new ValidatorException("securityaccess.validator.static.vlan.cannot.config.both.0x014c0020");
            }
        }
    }

    private void voiceVlanAccFalse(boolean voiceVlanAcc, Map.Entry<String, List<SecuAccPortEntity>> entry,
        String portName2Check, SecuAccPortEntity port) throws BaseException {
        if (voiceVlanAcc) {
            duplicatedDevicePortVlan(entry, portName2Check, port,
                "securityaccess.validator.port.voicevlan.conflict.0x014d0806",
                "securityaccess.validator.port.voicevlan.conflict.0x014d0801");
        }
    }

    private void checkVoiceVlanInTaggedVlans(SecuAccPortEntity port, Set<String> taggedVlans)
        throws ValidatorException {
        if (null != port.getVoiceVlan() && taggedVlans.contains(port.getVoiceVlan().toString())) {
            throw new ValidatorException("securityaccess.validator.voice.vlan.cannot.config.both.0x014c0021");
        }
    }

    private void voiceVlanAccorVoiceVlanTypeFalse(boolean voiceVlanAcc, boolean voiceVlanType,
        Map.Entry<String, List<SecuAccPortEntity>> entry, String portName2Check, SecuAccPortEntity port)
        throws BaseException {
        if (voiceVlanAcc || voiceVlanType) {
            duplicatedDevicePortVlan(entry, portName2Check, port,
                "securityaccess.validator.port.voicevlan.conflict.0x014d0806",
                "securityaccess.validator.port.voicevlan.conflict.0x014d0801");
        }
    }

    private void staticVlanAccNotNull(Integer staticVlanAcc, Map.Entry<String, List<SecuAccPortEntity>> entry,
        String portName2Check, SecuAccPortEntity port) throws BaseException {
        if (null != staticVlanAcc) {
            duplicatedDevicePortVlan(entry, portName2Check, port,
                "securityaccess.validator.port.pvid.conflict.0x014d0805",
                "securityaccess.validator.port.pvid.conflict.0x014d0800");
            return;
        }
    }

    /**
     * Always throws. Without a stored service, the first key gets only the device-port label.
     * Otherwise the second key gets the label, service name and VN name, and the exception carries
     * VirtualNetwork and the port's VN id as operation type and id.
     */
    private void duplicatedDevicePortVlan(Map.Entry<String, List<SecuAccPortEntity>> entry,
        String portName2Check, SecuAccPortEntity port, String pvidConflictPresent, String pvidConflict)
        throws BaseException {
        String serviceId = port.getSvcId();
        SecuAccSvcEntity accService = secuAccSvcDao.queryByServiceId(serviceId);
        String vnId = port.getVnId();
        if (accService == null) {
            throw new ValidatorException(
                pvidConflictPresent, new String[] {devicePortName(entry.getValue().get(0).getDevId(), portName2Check)});
        }
        String serviceName = accService.getName();
        String vnName = SpringBeanFactory.getBean(IServerInfoCallBack.class).getVnName(vnId);
        FabricValidatorException exception = new FabricValidatorException(
            pvidConflict,
            new String[] {devicePortName(entry.getValue().get(0).getDevId(), portName2Check), serviceName, vnName});
        exception.setOperationType("VirtualNetwork");
        exception.setOperationId(vnId);
        throw exception;
    }

    private void buildTotalPortANitfSet(List<SecuAccPortEntity> newPortInfo,
        List<SecuAccPortEntity> changePortInfo, List<SecuAccPortEntity> totalPortInfo,
        Set<String> itfSet, List<String> updatedSvcIds) throws DataAccessException {
        // Interfaces are taken only from changed ports, and only those interfaces are queried for
        // stored configurations; blank interface ids are skipped in both lists.
        for (SecuAccPortEntity entity : changePortInfo) {
            if (!StringUtil.isTrimStrEmpty(entity.getItfId())) {
                itfSet.add(entity.getItfId());
            }
        }
        for (SecuAccPortEntity entity : newPortInfo) {
            if (!StringUtil.isTrimStrEmpty(entity.getItfId())) {
                totalPortInfo.add(entity);
            }
        }
        // Stored ports whose service is in updatedSvcIds are left out, so those services are
        // judged only by the ports passed in; updatedSvcIds must be non-null.
        List<SecuAccPortEntity> portLst = secuAccPortDao.queryPortWithUniqueVlanCnf(itfSet);
        if (!CollectionUtil.isCollectionEmpty(portLst)) {
            for (SecuAccPortEntity port : portLst) {
                if (!updatedSvcIds.contains(port.getSvcId())) {
                    totalPortInfo.add(port);
                }
            }
        }
    }

    private String devicePortName(String deviceId, String portName2Check) throws BusinessException {
        FabricDeviceEntity device = FabricDeviceQryUtil.queryDeviceById(deviceId);
        // Builds a label such as (S1-GE0/0/1) from device name S1 and port GE0/0/1, with the
        // device name taken from a lookup by id.
        return "(" + device.getName() + "-" + portName2Check + ")";
    }
}
