/*
 * Builds and checks FW interface configuration around Eth-Trunk aggregation, working on
 * FwInterfacesBusiness snapshots whose interfaces are keyed by name. Name-keyed maps (trunk to
 * members, member to trunk, name to config) feed the other helpers. getDeleteChangeConfig uses the
 * name map to restore released member configs and to shrink or remove the trunk that holds the
 * given ids. getDeleteTotalConfig overlays changed entries onto the old full config and records a
 * delete result. configFwInterfaceOperationTime stamps changed interfaces with the current time
 * and rejects a membership flip within 30 seconds of the previous stamp; Eth-Trunks are recognised
 * only by the name prefix "Eth-Trunk".
 */
package com.huawei.fw.fwinterface;

import com.google.common.collect.Lists;
import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.DeleteResult;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwinterface.model.FwInterfacesConfig;
import com.huawei.fw.fwinterface.model.InterfaceInfo;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.FwInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.FwInterfacesBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.fw.interfaces.business.FwInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.fw.interfaces.business.FwInterfaceBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Descri: ACM FwEthTrunkUtil class is the extension of ACM FwInterface utility.
 *
 */
public final class FwEthTrunkUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwEthTrunkUtil.class);

    /**
     * Minimum gap, in seconds, between two Eth membership changes of the same interface.
     */
    private static final int TIME_INTERVAL = 30;

    /**
     * Milliseconds per second, used to turn a millisecond difference into whole seconds.
     */
    private static final int THOUSAND_TIMES = 1000;

    private FwEthTrunkUtil() {
    }

    /**
     * Descri: Constructing the mapping between the Eth-Trunk and members.
     *
     * @param oldFwInterfacesBusiness oldFwInterfacesBusiness
     * @return Map<String, List < String>> Mapping between the Eth-Trunk and members.
     */
    public static Map<String, List<String>> getEthTrunkMemsMap(FwInterfacesBusiness oldFwInterfacesBusiness) {
        LOGGER.info("[FwEthTrunkUtil] getEthTrunkMemsMap");
        // A null business or an empty interface list yields an empty map, never null.
        Map<String, List<String>> ethTrunkMemberInterfacesMap = new HashMap<>();
        if (null != oldFwInterfacesBusiness && !CollectionUtil.isCollectionEmpty(oldFwInterfacesBusiness.getFwInterface())) {
            for (FwInterface fwInterface : oldFwInterfacesBusiness.getFwInterface()) {
                // Only names starting with the Eth-Trunk prefix that have a non-empty member list
                // are recorded, and a later entry with the same name overwrites an earlier one.
                if (StringUtil.isNotEmpty(fwInterface.getName()) && fwInterface.getName().startsWith("Eth-Trunk") && !CollectionUtil.isCollectionEmpty(fwInterface.getInterfaceMembers())) {
                    ethTrunkMemberInterfacesMap.put(fwInterface.getName(), fwInterface.getInterfaceMembers());
                }
            }
        }
        return ethTrunkMemberInterfacesMap;
    }

    /**
     * Returns a rebuilt copy of the old config without the interfaces marked Remove, keeping the
     * business's other fields; null or empty input gives a new empty business rather than null.
     */
    public static FwInterfacesBusiness filterOldConfig(FwInterfacesBusiness oldFwInterfacesBusiness) {
        if (null != oldFwInterfacesBusiness && !CollectionUtil.isCollectionEmpty(oldFwInterfacesBusiness.getFwInterface())) {
            List<FwInterface> filterFwInterfaceList = new ArrayList<>();
            for (FwInterface fwInterface : oldFwInterfacesBusiness.getFwInterface()) {
                // An interface with no operation set is kept, since Remove.equals(null) is false.
                if (!OperationBase.Remove.equals(fwInterface.getOperation())) {
                    filterFwInterfaceList.add(fwInterface);
                }
            }
            FwInterfacesBusinessBuilder businessBuilder = new FwInterfacesBusinessBuilder(oldFwInterfacesBusiness);
            businessBuilder.setFwInterface(filterFwInterfaceList);
            return businessBuilder.build();
        }
        return new FwInterfacesBusinessBuilder().build();
    }

    /**
     * Descri: Obtain the mapping between interface names and interface configurations.
     *
     * @param fwInterfacesBusiness FwInterfacesBusiness
     * @return Map<String, FwInterface> mapping of interface names to configurations
     */
    public static Map<String, FwInterface> getInterfaceAndConfigMap(FwInterfacesBusiness fwInterfacesBusiness) {
        Map<String, FwInterface> ifNameAndFwInterceMap = new HashMap<>();
        // Expects a non-null business; when two interfaces share a name, the later one wins.
        List<FwInterface> fwInterfaceList = fwInterfacesBusiness.getFwInterface();
        if (!CollectionUtil.isCollectionEmpty(fwInterfaceList)) {
            for (FwInterface fwInterface : fwInterfaceList) {
                ifNameAndFwInterceMap.put(fwInterface.getName(), fwInterface);
            }
        }
        return ifNameAndFwInterceMap;
    }

    /**
     * Descri: Whether the FW interface is the members of the Eth-Trunk.
     *
     * @param bodyInterfacesConfig FwInterfacesConfig
     * @param oldBusiness          FwInterfacesBusiness
     * @return boolean Whether the FW interface is the members of the Eth-Trunk.
     */
    public static boolean isFwEthTrunkMembers(FwInterfacesConfig bodyInterfacesConfig,
                                              FwInterfacesBusiness oldBusiness) {
        Map<String, List<String>> ethTrunkMemsMap = FwEthTrunkUtil.getEthTrunkMemsMap(oldBusiness);
        if (CollectionUtil.isMapEmpty(ethTrunkMemsMap)) {
            return false;
        }
        List<InterfaceInfo> interfaceInfoList = bodyInterfacesConfig.getInterfaceInfoList();
        // Returns true as soon as any interface named in the request appears in the member list of
        // any Eth-Trunk of the old config; with no trunks in the old config it returns false
        // without reading the request.
        for (List<String> ethTrunkMemberList : ethTrunkMemsMap.values()) {
            for (InterfaceInfo interfaceInfo : interfaceInfoList) {
                if (ethTrunkMemberList.contains(interfaceInfo.getInterfaceName())) {
                    LOGGER.info("fw interface is members {}", interfaceInfo.getInterfaceName());
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Inverts trunk membership so that each member name maps to its Eth-Trunk interface, e.g.
     * Eth-Trunk1 with members A and B gives two entries both pointing to Eth-Trunk1; a member
     * listed under two trunks keeps the later trunk.
     */
    public static Map<String, FwInterface> getMemberAndEthTrunkMap(FwInterfacesBusiness fwInterfacesBusiness) {
        Map<String, FwInterface> memberAndEthTrunkMap = new HashMap<>();
        if (null == fwInterfacesBusiness || CollectionUtil.isCollectionEmpty(fwInterfacesBusiness.getFwInterface())) {
            return memberAndEthTrunkMap;
        }
        for (FwInterface fwInterface : fwInterfacesBusiness.getFwInterface()) {
            if (!fwInterface.getName().startsWith("Eth-Trunk") ||
                    CollectionUtil.isCollectionEmpty(fwInterface.getInterfaceMembers())) {
                continue;
            }
            for (String interfaceMember : fwInterface.getInterfaceMembers()) {
                memberAndEthTrunkMap.put(interfaceMember, fwInterface);
            }
        }
        return memberAndEthTrunkMap;
    }

    /**
     * Descri: Obtain the configuration by which the member interface is deleted from the complete configuration.
     *
     * @param oldInterfacesBusiness FwInterfacesBusiness
     * @param newInterfacesBusiness FwInterfacesBusiness
     * @param configData            ConfigData
     * @return FwInterfacesBusiness Complete configuration obtained by deleting the member interface from the configuration
     */
    public static FwInterfacesBusiness getDeleteTotalConfig(FwInterfacesBusiness oldInterfacesBusiness,
                                                            FwInterfacesBusiness newInterfacesBusiness, ConfigData configData) {
        FwInterfaceBuilder fwInterfaceBuilder = null;
        List<FwInterface> newFwInterfaceList = new ArrayList<>();
        List<ConfigCommonResult> successList = new ArrayList<>();
        Map<String, FwInterface> ifNameAndFwInterfaceMap = FwEthTrunkUtil
                .getInterfaceAndConfigMap(newInterfacesBusiness);
        LOGGER.info("ifNameAndFwInterfaceMap={}", ifNameAndFwInterfaceMap);
        // Walks the old full list, so order and untouched interfaces are kept; each interface also
        // present in the new config is swapped for the new version and counted as a success, while
        // names found only in the new config are not added.
        for (FwInterface fwInterface : oldInterfacesBusiness.getFwInterface()) {
            if (ifNameAndFwInterfaceMap.containsKey(fwInterface.getName())) {
                fwInterfaceBuilder = new FwInterfaceBuilder(ifNameAndFwInterfaceMap.get(fwInterface.getName()));
                newFwInterfaceList.add(fwInterfaceBuilder.build());
                ConfigCommonResult configCommonResult = new ConfigCommonResult();
                configCommonResult.setName(fwInterface.getName());
                successList.add(configCommonResult);
            } else {
                newFwInterfaceList.add(fwInterface);
            }
        }
        DeleteResult deleteResult = new DeleteResult();
        deleteResult.setSuccessList(successList);
        // The success list is written into configData as a side effect, so the caller reads the
        // delete outcome from there.
        configData.setDeleteResult(deleteResult);
        // Starting from the old business keeps its other fields, and only the interface list is
        // replaced.
        FwInterfacesBusinessBuilder totalFwInterfacesBusinessBuilder = new FwInterfacesBusinessBuilder(
                oldInterfacesBusiness);
        totalFwInterfacesBusinessBuilder.setFwInterface(newFwInterfaceList);
        LOGGER.info("totalFwInterfacesBusinessBuilder={}", totalFwInterfacesBusinessBuilder.build());
        return totalFwInterfacesBusinessBuilder.build();
    }

    /**
     * Descri: Obtain the configuration for deleting the member interface based on the existing configuration.
     *
     * @param oldFwInterfacesBusiness FwInterfacesBusiness
     * @param ids                     List<String>
     * @return FwInterfacesBusinessBuilder the configuration for deleting the member interface
     */
    public static FwInterfacesBusinessBuilder getDeleteChangeConfig(FwInterfacesBusiness oldFwInterfacesBusiness,
                                                                    List<String> ids)
            throws ValidatorException {

        List<FwInterface> newFwInterfaceList = new ArrayList<>();
        FwInterfaceBuilder fwInterfaceBuilder = null;
        List<String> fwInterfaceMembers = null;
        Map<String, FwInterface> interfaceAndConfigMap = getInterfaceAndConfigMap(oldFwInterfacesBusiness);

        // Looks for the first Eth-Trunk whose member list contains every id; trunks missing any id
        // are skipped and the loop stops at the first match, so ids spread over two trunks match
        // none.
        for (FwInterface fwInterface : oldFwInterfacesBusiness.getFwInterface()) {
            if (!fwInterface.getName().startsWith("Eth-Trunk") ||
                    CollectionUtil.isCollectionEmpty(fwInterface.getInterfaceMembers())) {
                continue;
            }
            // A separate list, so removeAll below changes this copy and not the interface's own
            // member list.
            fwInterfaceMembers = Lists.newArrayList(fwInterface.getInterfaceMembers());
            if (!fwInterfaceMembers.containsAll(ids)) {
                continue;
            }
            // Restore the configuration of the member interfaces of the Eth-Trunk interface.
            addMemberIfConfig(newFwInterfaceList, fwInterfaceMembers, interfaceAndConfigMap, fwInterface, ids);
            // Delete the member interface configuration of the Eth-Trunk interface.
            fwInterfaceBuilder = new FwInterfaceBuilder(fwInterface);
            // Releasing every member removes the trunk itself, otherwise it is replaced with the
            // members left, e.g. members [A,B,C] with ids [B] gives Replace with [A,C], and with
            // ids [A,B,C] gives Remove.
            if (fwInterfaceMembers.size() == ids.size()) {
                fwInterfaceBuilder.setOperation(OperationBase.Remove);
            } else {
                fwInterfaceBuilder.setOperation(OperationBase.Replace);
            }
            fwInterfaceMembers.removeAll(ids);
            fwInterfaceBuilder.setInterfaceMembers(fwInterfaceMembers);
            newFwInterfaceList.add(fwInterfaceBuilder.build());
            break;
        }
        LOGGER.info("newFwInterfaceList={}", newFwInterfaceList);
        // If no trunk matched, nothing was added, and this is reported as the ids not existing.
        if (CollectionUtil.isCollectionEmpty(newFwInterfaceList)) {
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                    new String[]{"ids"});
        }
        // The builder holds only the changed interfaces (released members, kept members and the
        // trunk), not the full configuration.
        FwInterfacesBusinessBuilder changeFwInterfacesBusinessBuilder = new FwInterfacesBusinessBuilder();
        changeFwInterfacesBusinessBuilder.setFwInterface(newFwInterfaceList);
        return changeFwInterfacesBusinessBuilder;
    }


    /**
     * Appends one entry per current member, in member order. Released members (those in ids) take
     * the trunk's link type, default VLAN, trunk VLANs and zone profile and are marked as no
     * longer Eth members. Other members are added unchanged from the name map.
     */
    private static void addMemberIfConfig(List<FwInterface> newFwInterfaceList, List<String> fwInterfaceMembers,
                                          Map<String, FwInterface> interfaceAndConfigMap, FwInterface fwInterface, List<String> ids) {
        for (String memberIfName : fwInterfaceMembers) {
            FwInterface memberInterface = interfaceAndConfigMap.get(memberIfName);
            if (ids.contains(memberIfName)) {
                FwInterfaceBuilder fwInterfaceBuilder = new FwInterfaceBuilder(memberInterface);
                fwInterfaceBuilder.setLinkType(fwInterface.getLinkType());
                fwInterfaceBuilder.setDefalutVlan(fwInterface.getDefalutVlan());
                fwInterfaceBuilder.setTrunkVlan(fwInterface.getTrunkVlan());
                fwInterfaceBuilder.setMemberOfEth(false);
                fwInterfaceBuilder.setZoneProfileId(fwInterface.getZoneProfileId());
                fwInterfaceBuilder.setZoneProfileName(fwInterface.getZoneProfileName());
                newFwInterfaceList.add(fwInterfaceBuilder.build());
            } else {
                newFwInterfaceList.add(memberInterface);
            }

        }
        LOGGER.info("addMemberIfConfig newFwInterfaceList={}", newFwInterfaceList);
    }

    /**
     * configFwInterfaceOperationTime.
     *
     * @param fwInterfaceOld     old FW interfaces
     * @param fwInterfacesChange interfaces need to change
     * @return FwInterfacesBusiness FwInterfacesBusiness
     */
    public static FwInterfacesBusiness configFwInterfaceOperationTime(FwInterfacesBusiness fwInterfacesChange,
                                                                      FwInterfacesBusiness fwInterfaceOld) throws ValidatorException {
        LOGGER.info("configFwInterfaceOperationTime start");

        // Copying the change keeps fields other than the interface list in the result.
        FwInterfacesBusinessBuilder builder = new FwInterfacesBusinessBuilder(fwInterfacesChange);
        if (CollectionUtil.isCollectionEmpty(fwInterfacesChange.getFwInterface())) {
            return builder.build();
        }
        // One timestamp is shared by every interface in this call, so all of them get the same
        // operation time.
        long nowTime = System.currentTimeMillis();

        List<FwInterface> fwInterfaceList = new ArrayList<>();
        // With no old config there is nothing to compare, so every interface is simply stamped.
        if (null == fwInterfaceOld || CollectionUtil.isCollectionEmpty(fwInterfaceOld.getFwInterface())) {
            for (FwInterface fwInterface : fwInterfacesChange.getFwInterface()) {
                FwInterfaceBuilder fwInterfaceBuilder = new FwInterfaceBuilder(fwInterface);
                fwInterfaceBuilder.setOperationTime(String.valueOf(nowTime));
                fwInterfaceList.add(fwInterfaceBuilder.build());
            }
            builder.setFwInterface(fwInterfaceList);
            return builder.build();
        }
        Map<String, FwInterface> interfaceAndConfigMap = getInterfaceAndConfigMap(fwInterfaceOld);
        for (FwInterface fwInterface : fwInterfacesChange.getFwInterface()) {
            // Only interfaces already present in the old config are checked against the interval
            // rule; a violation throws and aborts the whole batch, so no stamped result is
            // returned.
            if (interfaceAndConfigMap.containsKey(fwInterface.getName())) {
                FwInterface oldFwInterface = interfaceAndConfigMap.get(fwInterface.getName());
                updateFwInterfaceList(fwInterface, oldFwInterface, nowTime);
            }
            FwInterfaceBuilder fwInterfaceBuilder = new FwInterfaceBuilder(fwInterface);
            fwInterfaceBuilder.setOperationTime(String.valueOf(nowTime));
            fwInterfaceList.add(fwInterfaceBuilder.build());
        }
        builder.setFwInterface(fwInterfaceList);
        return builder.build();
    }

    private static void updateFwInterfaceList(FwInterface fwInterface, FwInterface oldInterface, long nowTime)
            throws ValidatorException {
        LOGGER.debug("updateFwInterfaceList start");
        if (isInterfaceChange(fwInterface, oldInterface)) {
            // A missing or empty old stamp counts as 0, which makes the gap very large, so the
            // check passes.
            long oldTime = StringUtil.isNotEmpty(oldInterface.getOperationTime()) ?
                    Long.parseLong(oldInterface.getOperationTime()) : 0;
            validateTimeInterval(nowTime, oldTime);
        }
    }

    /**
     * validateTimeInterval.
     *
     * @param nowTime now time
     * @param oldTime last time
     */
    public static void validateTimeInterval(long nowTime, long oldTime) throws ValidatorException {
        // Integer division truncates: a gap of 29999 ms gives 29 seconds and fails, while 30000 ms
        // gives 30 and passes. The error carries the seconds still to wait, e.g. 30 - 12 = 18.
        long timeInterVal = (nowTime - oldTime) / THOUSAND_TIMES;
        LOGGER.info("validateTimeInterval timeInterVal={}", timeInterVal);
        if (timeInterVal < TIME_INTERVAL) {
            LOGGER.error("timeInterVal < 30s error");
            throw new ValidatorException("core.validator.network.fwinterface.operation.time.interval.error.0304190029",
                    new String[]{String.valueOf(TIME_INTERVAL - timeInterVal)});
        }
    }

    private static boolean isInterfaceChange(FwInterface fwInterface, FwInterface oldInterface) {
        LOGGER.debug("isInterfaceChange start");
        // True only when the Eth membership flag differs between old and new; null counts as
        // false, so going from null to FALSE is not a change.
        return (!Boolean.TRUE.equals(fwInterface.isMemberOfEth()) && Boolean.TRUE.equals(oldInterface.isMemberOfEth()))
                || (Boolean.TRUE.equals(fwInterface.isMemberOfEth()) && !Boolean.TRUE.equals(oldInterface.isMemberOfEth()));
    }
}
