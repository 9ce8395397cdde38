/*
 * Static helpers for the secure-access update flow, all working on request models and stored
 * records. One group decides whether the edge control points carry any authentication profile and,
 * only if so, copies the bound site-level global free rule onto the edge device model. Another
 * occupies or releases VLANs when an access device's association mode changes between the stored
 * record and the request. The last rejects port changes that would break a deployed VN. It gathers
 * AP/LSW-facing ports and client ports that lose their profile, queries which of them are in use,
 * and throws a ValidatorException naming the device and ports.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.process;

import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessPortEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.GlobalFreeRuleEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.AccessPortDao;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.EdgeDevDao;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.GlobalFreeRuleDao;
import com.huawei.campus.fabric.security.access.dao.srvorch.impl.SecuAccPortDao;
import com.huawei.campus.fabric.security.access.model.common.PeerAccTypeEnum;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.AccessPortModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.EdgeDevModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.GlobalFreeRuleModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.LinksModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.MgrOrchModel;
import com.huawei.campus.fabric.security.access.service.mgrorch.resource.MgrOrchResourceManager;
import com.huawei.campus.netresource.serviceapi.client.model.MultiValue;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.StringJoiner;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 安全接入更新流程辅助类
 *
 */
public final class SecuAccUpdateProcessHelper {
    private static final Logger log = LoggerFactory
        .getLogger(SecuAccUpdateProcessHelper.class);

    private SecuAccUpdateProcessHelper() {
    }

    /**
     * 构建当前控制点是否存在认证模板
     *
     * @param mgrOrchModel mgrOrchModel
     * @return boolean
     */
    public static boolean isControlPointExistAuthenProfiles(MgrOrchModel mgrOrchModel) {
        // Profile ids come from three places: each access port, the batch profile of access
        // devices with choseAll set, and each SSID. The set removes duplicates, only its emptiness
        // decides the result, and its size is logged.
        Set<String> authenProfileIds = new HashSet<>();
        // Edge devices, access devices and ports are iterated without null checks, so those lists
        // must be non-null. Only the SSID list is allowed to be null.
        mgrOrchModel.getEdgeDevs().forEach(edgeDev -> edgeDev.getAccessDevs().forEach(
            accDev -> accDev.getAccessPort().forEach(port -> {
                if (!StringUtil.isStringEmpty(port.getAccPortProfileId())) {
                    authenProfileIds.add(port.getAccPortProfileId());
                }
            })));
        mgrOrchModel.getEdgeDevs().forEach(edgeDev -> edgeDev.getAccessDevs().forEach(accDev -> {
            // A batch profile counts only when choseAll is set; otherwise the per-port profiles
            // above stand alone.
            if (accDev.isChoseAll() && !StringUtil.isStringEmpty(accDev.getBatchAccPortProfileId())) {
                authenProfileIds.add(accDev.getBatchAccPortProfileId());
            }
        }));
        mgrOrchModel.getEdgeDevs().forEach(edgeDev -> Optional
            .ofNullable(edgeDev.getSsidConfigModels()).orElseGet(ArrayList::new)
            .forEach(ssid -> {
                if (StringUtils.isNotEmpty(ssid.getAuthenProfileId())) {
                    authenProfileIds.add(ssid.getAuthenProfileId());
                }
            }));
        log.info("mgr orch edge authens size is {}", authenProfileIds.size());
        return CollectionUtils.isNotEmpty(authenProfileIds);
    }

    /**
     * 构建站点级控制点信息
     *
     * @param mgrOrchModel mgrOrchModel
     * @param edgeDevModel edgeDevModel
     * @throws DataAccessException 数据访问失败
     */
    public static void buildEdgeDevGlobalFreeRuleInfo(MgrOrchModel mgrOrchModel,
        EdgeDevModel edgeDevModel) throws DataAccessException {
        // 只有控制点有认证模板，才填充站点级控制点信息
        if (isControlPointExistAuthenProfiles(mgrOrchModel)) {
            // Reached only when a profile exists; otherwise the flag is set to false without
            // touching the database. The edge device record must exist, or getGlobalFreeRuleId
            // fails on null.
            String globalFreeRuleId = new EdgeDevDao()
                .queryById(edgeDevModel.getEdgeDevId()).getGlobalFreeRuleId();
            GlobalFreeRuleEntity globalFreeRuleEntity = new GlobalFreeRuleDao()
                .queryById(globalFreeRuleId);
            // 没有绑定站点级控制点或站点级控制点没有启用则不做处理
            if (globalFreeRuleEntity == null
                || !Boolean.TRUE.equals(globalFreeRuleEntity.getEnableSiteGlobalFreeRule())) {
                // An unbound or disabled global rule clears the flag and returns before any global
                // free rule model is set.
                edgeDevModel.setEnableGlobalFreeRule(false);
                return;
            }
            log.info("globalFreeRuleEntity info is: {}", globalFreeRuleEntity);
            edgeDevModel.setEnableGlobalFreeRule(true);
            // Only ids and names are copied. The ACL numbers stay null until allocation fills them
            // in SecuAccUpdateGlobalFreeRuleProcess.
            GlobalFreeRuleModel globalFreeRuleModel = new GlobalFreeRuleModel();
            globalFreeRuleModel.setGlobalFreeRuleId(globalFreeRuleEntity.getGlobalFreeRuleId());
            globalFreeRuleModel.setGlobalFreeRuleName(globalFreeRuleEntity.getGlobalFreeRuleName());
            globalFreeRuleModel.setIpv4AclTemplateId(globalFreeRuleEntity.getIpv4AclTemplateId());
            globalFreeRuleModel
                .setIpv4AclTemplateName(globalFreeRuleEntity.getIpv4AclTemplateName());
            globalFreeRuleModel.setIpv6AclTemplateId(globalFreeRuleEntity.getIpv6AclTemplateId());
            globalFreeRuleModel
                .setIpv6AclTemplateName(globalFreeRuleEntity.getIpv6AclTemplateName());
            edgeDevModel.setGlobalFreeRuleModel(globalFreeRuleModel);
        } else {
            edgeDevModel.setEnableGlobalFreeRule(false);
        }
    }

    /**
     * occupyAccessDevVlan
     *
     * @param linkInfo linkInfo
     * @param accInfo accInfo
     * @param gid gid
     * @param value value
     * @throws BaseException BaseException
     */
    public static void occupyAccessDevVlan(Map<String, LinksModel> linkInfo,
        Map<String, AccessDevEntity> accInfo, String gid, List<MultiValue> value) throws BaseException {
        if (CollectionUtil.isMapEmpty(linkInfo)) {
            return;
        }
        for (Map.Entry<String, LinksModel> entry : linkInfo.entrySet()) {
            // Links whose access device id equals the edge device id are skipped, so the edge
            // device itself never occupies or releases VLANs here. getAccDevId must be non-null.
            if (!entry.getValue().getAccDevId().equals(entry.getValue().getEdgeDevId())) {
                // accInfo must be keyed like linkInfo, because the link key is used to look up the
                // stored access device.
                AccessDevEntity accessDevEntity = accInfo.get(entry.getKey());
                releseOrOccupyVlan(gid, value, entry, accessDevEntity);
            }
        }
    }

    /**
     * 释放或占用vlan
     *
     * @param gid gid
     * @param value value
     * @param entry entry
     * @param accessDevEntity accessDevEntity
     * @throws BaseException BaseException
     */
    private static void releseOrOccupyVlan(String gid, List<MultiValue> value, Map.Entry<String, LinksModel> entry,
        AccessDevEntity accessDevEntity) throws BaseException {
        // Compares the stored mode with the requested mode. Stored NoAssociation with any other
        // requested value occupies VLANs; any other stored value with requested NoAssociation
        // releases them; the same state on both sides does nothing. A null requested mode counts
        // as associated. A missing stored record is ignored.
        if (null != accessDevEntity) {
            if ("NoAssociation".equals(accessDevEntity.getAssociationMode())
                && !"NoAssociation".equals(entry.getValue().getAccDevAssociationMode())) {
                MgrOrchResourceManager.INSTANCE.occupyVlan(gid, value, null, entry.getKey());
            }
            if (!"NoAssociation".equals(accessDevEntity.getAssociationMode())
                && "NoAssociation".equals(entry.getValue().getAccDevAssociationMode())) {
                MgrOrchResourceManager.INSTANCE.releaseVlans(gid, value, null, entry.getKey());
            }
        }
    }
    
    /**
     * check device used
     *
     * @param linkModel linkModel
     * @throws BaseException BaseException
     */
    public static void checkDevicePortIsUsedByVn(LinksModel linkModel)
        throws BaseException {
        // apLswPorts are checked against any VN, while clientWithAuthProfilePorts are checked only
        // against dynamic VNs. The AP/LSW check runs first, and its exception stops the client
        // check.
        Set<String> apLswPorts = new HashSet<>();
        Set<String> clientWithAuthProfilePorts = new HashSet<>();

        List<AccessPortModel> newPorts = linkModel.getAccessDevDownPort();
        if (!CollectionUtil.isCollectionEmpty(newPorts)) {
            List<AccessPortEntity> oldPorts = new AccessPortDao().queryByDeviceId(linkModel.getAccDevId());
            // Ports with a null peer type are left out. Only LSW and AP peers are collected, keyed
            // by port name.
            apLswPorts.addAll(newPorts.stream().filter(port -> (null != port.getPeerAccType() && (PeerAccTypeEnum.LSW
                .equals(port.getPeerAccType()) || PeerAccTypeEnum.AP.equals(port.getPeerAccType()))))
                .map(port -> port.getAccPortName()).collect(Collectors.toSet()));
            buildClientPorts(clientWithAuthProfilePorts, newPorts, oldPorts);
        }
        if (!CollectionUtil.isCollectionEmpty(apLswPorts)) {
            log.info("apLswPorts are {}", apLswPorts);
            checkPortsFromVn(linkModel, apLswPorts, false);
        }
        if (!CollectionUtil.isCollectionEmpty(clientWithAuthProfilePorts)) {
            log.info("clientWithAuthProfilePorts are {}", clientWithAuthProfilePorts);
            checkPortsFromVn(linkModel, clientWithAuthProfilePorts, true);
        }
    }

    /**
     * Adds the stored ports that were CLIENT with a profile, are still in the request by name, and
     * now either have a different peer type or an empty profile. For example, a stored CLIENT port
     * with profile p1 that becomes AP, or stays CLIENT with no profile, is added.
     */
    private static void buildClientPorts(Set<String> clientWithAuthProfilePorts, List<AccessPortModel> newPorts,
                                  List<AccessPortEntity> oldPorts) {
        // Without stored ports there is nothing to lose, so no client port is added.
        if (!CollectionUtil.isCollectionEmpty(oldPorts)) {
            // Ports with a null name are dropped. For duplicate names the later port wins.
            Map<String, AccessPortModel> newPortsMap = newPorts.stream()
                                                               .filter(port -> null != port.getAccPortName())
                                                               .collect(Collectors.toMap(AccessPortModel::getAccPortName,
                                                                                 Function.identity(),
                                                                                 (oldV, newV) -> newV));
            oldPorts.stream().filter(port -> PeerAccTypeEnum.CLIENT.equals(port.getPeerAccType()) &&
                !StringUtil.isStringEmpty(port.getAccPortProfileId()) && newPortsMap
                .containsKey(port.getAccPortName()))
                    .forEach(oldPort -> {
                        AccessPortModel newPort = newPortsMap.get(oldPort.getAccPortName());
                        // A null new peer type does not equal CLIENT, so the port is added.
                        if (!oldPort.getPeerAccType().equals(newPort.getPeerAccType())
                            || StringUtil.isStringEmpty(newPort.getAccPortProfileId())) {
                            clientWithAuthProfilePorts.add(oldPort.getAccPortName());
                        }
                });
        }
    }

    /**
     * 判断接入设备端口是否被vn使用
     *
     * @param linkModel 接入设备
     * @param apLswPorts 需要判断的端口
     * @param isMustDynamic 是否为动态vn
     * @throws DataAccessException DataAccessException
     * @throws ValidatorException ValidatorException
     */
    public static void checkPortsFromVn(LinksModel linkModel, Set<String> apLswPorts, boolean isMustDynamic)
        throws DataAccessException, ValidatorException {
        // Sends a single-device map of device id to ports to the DAO, which answers with a map of
        // lists.
        Map<String, List<String>> devicePortsMap = new HashMap<>();
        devicePortsMap.put(linkModel.getAccDevId(), new ArrayList<>(apLswPorts));
        Map<String, List<String>> result = new SecuAccPortDao()
            .getUsedDeviceBySecuAcc(devicePortsMap, isMustDynamic);
        // A null result, or one where every list is empty, passes silently. Any non-empty list
        // fails the check.
        if (null != result && result.values().stream()
            .anyMatch(item -> !CollectionUtil.isCollectionEmpty(item))) {
            log.error("VN have been deploied and can not be operated.");
            // The message gets the bracketed device name and every used port from all lists,
            // joined as [p1,p2]. For example, lists [a] and [b, c] give [a,b,c].
            String deviceName = "[" + CommonInfoCodeUtil.getDeviceNameById(
                linkModel.getAccDevId()) + "]";
            StringJoiner joiner = new StringJoiner(",", "[", "]");
            result.values().forEach(ports -> {
                if (!CollectionUtil.isCollectionEmpty(ports)) {
                    ports.forEach(port -> joiner.add(port));
                }
            });
            throw new ValidatorException(
                "security.access.validator.vn.have.been.deploied.0x014c000a",
                new String[] {deviceName, joiner.toString()});
        }
    }
}
