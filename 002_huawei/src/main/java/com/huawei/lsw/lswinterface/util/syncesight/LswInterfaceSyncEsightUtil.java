/*
 * Mirrors trunk membership changes from switch interface configuration onto the external port
 * service behind IEsightApi, and reads port run states back from that service. Both sync entry
 * points rebuild a map from trunk name to member list out of the old configuration and compare the
 * new members against it. They then fill two request lists: port entities, and relation entities
 * that tie a trunk to a member. Wherever both lists are sent, ports go before relations. The
 * operation string from SyncEsightConstants chooses between the create and delete calls.
 */
package com.huawei.lsw.lswinterface.util.syncesight;

import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.esight.campuscfgservice.IEsightApi;
import com.huawei.campus.cfgservice.spi.esight.campuscfgservice.model.CfgSpiEthTrunkEntity;
import com.huawei.campus.cfgservice.spi.esight.campuscfgservice.model.CfgSpiPortEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswinterface.model.LswInterfaceInfoConfig;
import com.huawei.lsw.lswinterface.model.LswInterfacesConfig;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LswInterfaceSyncEsightUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswInterfaceSyncEsightUtil.class);

    private LswInterfaceSyncEsightUtil() {
    }

    /**
     * Removes the members named in ids from a trunk on the device. The trunk is the first current,
     * non-removed interface whose members include every id. If the old config lists exactly the
     * same members for that trunk, the trunk port itself is deleted along with all member
     * relations; otherwise only the relations for ids are deleted. Nothing is sent when ids is
     * empty.
     */
    public static void syncDeleteInterfaceToEsight(List<String> ids, ConfigTemplate template, ConfigObject configObject,
                                                   DataObject oldConfig) {
        LOGGER.debug("syncDeleteInterfaceToEsight start");
        List<CfgSpiEthTrunkEntity> cfgSpiEthTrunkEntityInputList = new ArrayList<>();
        String devId = configObject.getObjectId();
        String etrunkName = "";
        // The template content is cast directly, so a template holding any other type throws
        // ClassCastException.
        LswInterfacesBusiness configContent = (LswInterfacesBusiness) template.getConfigContent();
        if (null != configContent && !CollectionUtil.isCollectionEmpty(configContent.getLswInterface())) {
            // first non-removed interface whose members contain all the given ids
            for (LswInterface lswInterface : configContent.getLswInterface()) {
                if (CollectionUtil.isCollectionEmpty(lswInterface.getInterfaceMembers())
                    || OperationBase.Remove.equals(lswInterface.getOperation())) {
                    continue;
                }
                // Example: ids [A, B] against members [A, B, C] matches, while ids [A, D] does
                // not.
                if (!CollectionUtil.isCollectionEmpty(ids) && checkContain(ids, lswInterface.getInterfaceMembers())) {
                    etrunkName = lswInterface.getInterfaceName();
                    break;
                }
            }
        }
        Map<String, List<String>> ethTrunkOldMap = new HashMap<>();
        setEthTrunkMap(ethTrunkOldMap, oldConfig);
        // If no current interface matched, etrunkName keeps its initial value. That value is never
        // a key here, because the map holds only names containing "Eth-Trunk", so oldIds is null
        // and the else branch runs.
        List<String> oldIds = ethTrunkOldMap.get(etrunkName);
        // checkEqual sorts both lists in place, so after this call the caller's ids are in sorted
        // order. Example: old members [GE0/0/2, GE0/0/1] and ids [GE0/0/1, GE0/0/2] compare equal,
        // which means every member leaves and the whole trunk is deleted.
        if (checkEqual(oldIds, ids)) {
            if (!CollectionUtil.isCollectionEmpty(ids)) {
                for (String sname : ids) {
                    setSpiPortEntityInputList(cfgSpiEthTrunkEntityInputList, devId, etrunkName, sname);
                }
                LOGGER.info("etrunk delete :send interface to esight, deviceid :{}", devId);
                CfgSpiPortEntity cfgSpiPortEntityEth = new CfgSpiPortEntity();
                cfgSpiPortEntityEth.setDevId(devId);
                cfgSpiPortEntityEth.setName(etrunkName);
                List<CfgSpiPortEntity> cfgSpiPortEntityInputList = Arrays.asList(cfgSpiPortEntityEth);
                syncEsightPorts(cfgSpiPortEntityInputList, SyncEsightConstants.DELETE);
                syncEsightPortsRelation(cfgSpiEthTrunkEntityInputList, SyncEsightConstants.DELETE);
            }
        } else if (!CollectionUtil.isCollectionEmpty(ids)) {
            for (String sname : ids) {
                setSpiPortEntityInputList(cfgSpiEthTrunkEntityInputList, devId, etrunkName, sname);
            }
            LOGGER.info("etrunk delete :send interface to esight, deviceid :{}", devId);
            syncEsightPortsRelation(cfgSpiEthTrunkEntityInputList, SyncEsightConstants.DELETE);
        }
    }

    /**
     * Dispatches on the operation constant; any other string sends nothing.
     */
    private static void syncEsightPorts(List<CfgSpiPortEntity> cfgSpiPortEntityInputList, String operation) {
        LOGGER.debug("syncEsightPorts start");
        switch (operation) {
            case SyncEsightConstants.CREATE:
                IEsightApi.getInstance().createPorts(cfgSpiPortEntityInputList);
                break;
            case SyncEsightConstants.DELETE:
                IEsightApi.getInstance().deletePorts(cfgSpiPortEntityInputList);
                break;
            default:
                break;
        }
    }

    /**
     * Same dispatch as syncEsightPorts, but for trunk-to-member relation entities.
     */
    private static void syncEsightPortsRelation(List<CfgSpiEthTrunkEntity> cfgSpiEthTrunkEntityInputList,
                                                String operation) {
        LOGGER.debug("syncEsightPortsRelation start");
        switch (operation) {
            case SyncEsightConstants.CREATE:
                IEsightApi.getInstance().createEthTrunkPorts(cfgSpiEthTrunkEntityInputList);
                break;
            case SyncEsightConstants.DELETE:
                IEsightApi.getInstance().deleteEthTrunkPorts(cfgSpiEthTrunkEntityInputList);
                break;
            default:
                break;
        }
    }

    /**
     * Appends one relation entity; the device id goes into the entity's id field.
     */
    private static void setSpiPortEntityInputList(List<CfgSpiEthTrunkEntity> cfgSpiEthTrunkEntityInputList,
        String devId, String etrunkName, String sname) {
        LOGGER.debug("setSpiPortEntityInputList start");
        CfgSpiEthTrunkEntity cfgSpiEthTrunkEntity = new CfgSpiEthTrunkEntity();
        cfgSpiEthTrunkEntity.setId(devId);
        cfgSpiEthTrunkEntity.setEthTrunkName(etrunkName);
        cfgSpiEthTrunkEntity.setEthTrunkMemberName(sname);
        cfgSpiEthTrunkEntityInputList.add(cfgSpiEthTrunkEntity);
    }

    /**
     * Sends new trunk membership. Only the first entry of the config list is read, so that list
     * must not be empty. If the trunk name is absent from the old config, the trunk port, every
     * member port and every relation are created; otherwise only members missing from the old list
     * are sent. A null config, null list, null interface info or empty member list returns without
     * any call.
     */
    public static void sycCreateInterfacesToEsight(LswInterfacesConfig config, DataObject oldConfig) {
        LOGGER.debug("sycCreateInterfacesToEsight start");
        if (null == config) {
            LOGGER.error("config is null.");
            return;
        }
        if (null == config.getLswInterfaceInfoConfigList()) {
            LOGGER.error("LswInterfaceInfoConfigList is null.");
            return;
        }
        LswInterfaceInfoConfig newLswInterfaceInfoConfig = config.getLswInterfaceInfoConfigList().get(0);
        if (null == newLswInterfaceInfoConfig.getInterfaceInfo()) {
            return;
        }
        List<String> intfMemberList = newLswInterfaceInfoConfig.getInterfaceInfo().getInterfaceMemberList();
        if (CollectionUtil.isCollectionEmpty(intfMemberList)) {
            return;
        }
        Map<String, List<String>> ethTrunkOldMap = new HashMap<>();
        setEthTrunkMap(ethTrunkOldMap, oldConfig);
        List<CfgSpiPortEntity> cfgSpiPortEntityInputList = new ArrayList<>();
        List<CfgSpiEthTrunkEntity> cfgSpiEthTrunkEntityInputList = new ArrayList<>();
        String deviceId = newLswInterfaceInfoConfig.getInterfaceInfo().getInterfaceDeviceId();
        String etrunkName = newLswInterfaceInfoConfig.getInterfaceInfo().getInterfaceName();
        if (!ethTrunkOldMap.containsKey(etrunkName)) {
            CfgSpiPortEntity cfgSpiPortEntityEth = new CfgSpiPortEntity();
            cfgSpiPortEntityEth.setDevId(deviceId);
            cfgSpiPortEntityEth.setName(etrunkName);
            cfgSpiPortEntityInputList.add(cfgSpiPortEntityEth);
            for (String intfMember : intfMemberList) {
                sycIntfMemberToEsight(
                        cfgSpiPortEntityInputList, cfgSpiEthTrunkEntityInputList, deviceId, intfMember, etrunkName);
            }
        } else {
            // Example: old [A, B] and new [A, B, C] send only C's port and relation, and the trunk
            // port is not sent again. A null or empty old list makes every new member count as
            // added.
            List<String> existIntfMemberList = ethTrunkOldMap.get(etrunkName);
            Set<String> existIntfMemberSet = CollectionUtil.isCollectionEmpty(existIntfMemberList)
                    ? Collections.emptySet() : new HashSet<>(existIntfMemberList);
            intfMemberList.stream().filter(intfMember -> !existIntfMemberSet.contains(intfMember))
                    .forEach(intfMember -> sycIntfMemberToEsight(
                            cfgSpiPortEntityInputList, cfgSpiEthTrunkEntityInputList, deviceId, intfMember,
                            etrunkName));
        }
        LOGGER.debug("etrunk save :send interface to esight   etrunkName:{}  deviceid :{}", etrunkName, deviceId);
        // Both calls run even when the lists are empty, for instance when every new member already
        // existed.
        syncEsightPorts(cfgSpiPortEntityInputList, SyncEsightConstants.CREATE);
        syncEsightPortsRelation(cfgSpiEthTrunkEntityInputList, SyncEsightConstants.CREATE);
    }

    /**
     * Adds a member port and its relation to the trunk, keeping the two request lists in step.
     */
    private static void sycIntfMemberToEsight(List<CfgSpiPortEntity> cfgSpiPortEntityInputList,
                                              List<CfgSpiEthTrunkEntity> cfgSpiEthTrunkEntityInputList,
                                              String deviceId, String intfMember, String etrunkName) {
        LOGGER.debug("sycIntfMemberToEsight start");
        CfgSpiPortEntity cfgSpiPortEntity = new CfgSpiPortEntity();
        cfgSpiPortEntity.setDevId(deviceId);
        cfgSpiPortEntity.setName(intfMember);
        cfgSpiPortEntityInputList.add(cfgSpiPortEntity);
        setSpiPortEntityInputList(cfgSpiEthTrunkEntityInputList, deviceId, etrunkName, intfMember);
    }

    /**
     * Fills the caller's map from the old configuration, which must be an LswInterfacesBusiness.
     * Only interfaces whose name contains "Eth-Trunk" and whose operation is not Remove are added.
     * A later interface with the same name replaces an earlier one, and a null member list is
     * stored as null. Every interface name must be non-null.
     */
    private static void setEthTrunkMap(Map<String, List<String>> ethTrunkMap, DataObject oldConfig) {
        LOGGER.debug("setEthTrunkMap start");
        if (null != oldConfig && null != ((LswInterfacesBusiness) oldConfig).getLswInterface()) {
            List<LswInterface> lswIfOldConfigList = ((LswInterfacesBusiness) oldConfig).getLswInterface();
            if (CollectionUtil.isCollectionEmpty(lswIfOldConfigList)) {
                return;
            }
            for (LswInterface lswInterface : lswIfOldConfigList) {
                if (lswInterface.getInterfaceName().contains("Eth-Trunk")) {
                    if (OperationBase.Remove.equals(lswInterface.getOperation())) {
                        continue;
                    }
                    ethTrunkMap.put(lswInterface.getInterfaceName(), lswInterface.getInterfaceMembers());
                }
            }
        }
    }

    /**
     * True only when both lists are non-null, the same size and hold the same strings regardless
     * of order; two empty lists are equal. Duplicates count, so [A, A, B] differs from [A, B, B].
     * Sorting happens in place on both arguments.
     */
    private static boolean checkEqual(List<String> nameList, List<String> interfaceMembers) {
        LOGGER.debug("checkEqual start");
        if (null == nameList || null == interfaceMembers) {
            return false;
        }
        if (nameList.size() != interfaceMembers.size()) {
            return false;
        }
        Collections.sort(nameList);
        Collections.sort(interfaceMembers);
        for (int i = 0; i < nameList.size(); i++) {
            if (!nameList.get(i).equals(interfaceMembers.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when every name appears in interfaceMembers; an empty nameList returns true. Each check
     * is a linear List.contains scan.
     */
    private static boolean checkContain(List<String> nameList, List<String> interfaceMembers) {
        LOGGER.debug("checkContain start");
        for (String name : nameList) {
            if (!interfaceMembers.contains(name)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the port service for all ports of the device and maps each port name to its run status.
     * Returns null, not an empty map, when the call fails or yields no ports. Null entities and
     * entries with an empty name or status are dropped, and on a duplicate name the later entry
     * wins.
     */
    public static Map<String, String> getPortEntityMap(String deviceId) {
        LOGGER.info("[getPortEntityMap]start! deviceId is {}.", deviceId);
        ServiceCommResult<List<CfgSpiPortEntity>> result = IEsightApi.getInstance().getPorts(deviceId);
        if (!result.isSuccessful() || CollectionUtil.isCollectionEmpty(result.getData())) {
            return null;
        }
        return result.getData().stream()
            .filter(entity -> entity != null && !StringUtil.isStringEmpty(entity.getName())
                && !StringUtil.isStringEmpty(entity.getRunStatus()))
            .collect(Collectors.toMap(CfgSpiPortEntity::getName, CfgSpiPortEntity::getRunStatus, (v1, v2) -> v2));
    }
}
