/*
 * Keeps a fabric's policy-domain subscriber configuration in step with its border and edge
 * devices. process loads the fabric and goes on only if policy domain support is true. It gathers
 * the fabric's BORDER and EDGE devices plus a device array left in the task context, and refreshes
 * that array's removal operation through FabricPolicyDomainProcess. It then removes the policy
 * domain when no border/edge device or no border remains; otherwise it uses the edges'
 * upstream-port map to update the domain. Edges with no link are stored as NOTICE config-state
 * rows by saveNoticeEdgeDevice.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.fabric.update;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceConfigStateEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceConfigStateDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricManagerDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBusinessType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonOperEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonStateEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceQueryDto;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.process.FabricPolicyDomainProcess;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 订阅端设备状态更新
 *
 */
public class FabricPolicyDomainService extends CommonSyncAction {

    private static final Logger log = LoggerFactory.getLogger(FabricPolicyDomainService.class);

    // 序列化id
    private static final long serialVersionUID = 1L;

    private static final String STEP_NAME = "step-fabric-policy-domain-srv";

    /**
     * 构造函数
     */
    public FabricPolicyDomainService() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        FabricDto input = (FabricDto) getInput();

        FabricManagerDao fabricManagerDao = new FabricManagerDao(getGid());
        FabricManagerEntity fabricManagerEntity = fabricManagerDao.queryById(input.getId());
        // getPolicySupportDomain is a Boolean that may be null. Null counts as false, so only an
        // explicit true goes on.
        if (null == fabricManagerEntity.getPolicySupportDomain() || !fabricManagerEntity.getPolicySupportDomain()) {
            log.info("no need to config fabric policy domain");
            return CommonRuleToken.SUCCESS;
        }

        List<DeviceRoleEnum> roles = new ArrayList<>();
        roles.add(DeviceRoleEnum.BORDER);
        roles.add(DeviceRoleEnum.EDGE);
        FabricDeviceQueryDto inputCondition = new FabricDeviceQueryDto();
        inputCondition.setFabricId(input.getId());
        inputCondition.setNodeTypeList(roles);
        //查询出fabric下所有border、edge
        List<FabricDeviceEntity> borderEdgeDevices = new FabricDeviceDao(getGid()).queryFabricDevs(inputCondition);

        // This device array is read from the context map of this gid and task service id, under
        // the close-vxlan-license key. It feeds refreshRemoveDeviceOper and the removal decision
        // below.
        FabricDeviceEntity[] entities = (FabricDeviceEntity[]) GtMapUtil.getCtxMap(gid, getTaskServiceId()).get("fabricmanager_fabric_close_vxlan_license_list");

        // The step stops only when both sources are empty; one non-empty source is enough to
        // continue.
        if (CollectionUtil.isCollectionEmpty(borderEdgeDevices) && CollectionUtil.isArrayEmpty(entities)) {
            log.info("no border or edge device, return");
            return CommonRuleToken.SUCCESS;
        }
        log.info("process include device :{}， device remove or set capacity:{}", borderEdgeDevices, entities);

        // 更新设备去使能或者设备容量
        FabricPolicyDomainProcess.INSTANCE.refreshRemoveDeviceOper(gid, getTaskServiceId(), entities);

        // 1. 如果全是设备去使能或者设备容量，删除订阅端
        if (CollectionUtil.isCollectionEmpty(borderEdgeDevices) && !CollectionUtil.isArrayEmpty(entities)) {
            // Only devices from the context array exist, so the policy domain of the whole fabric
            // is removed instead of refreshed.
            FabricPolicyDomainProcess.INSTANCE.removePolicyDomain(gid, input.getId()
            );
            return CommonRuleToken.SUCCESS;
        }

        // 2. 如果设备中没有border,删除订阅端
        long borderCount = borderEdgeDevices.stream()
                .filter(device -> device.getRole().equals(DeviceRoleEnum.BORDER))
                .count();
        // The earlier returns leave a non-empty device list here. If none of it is BORDER, for
        // example two EDGE devices, the policy domain is removed.
        if (borderCount == 0) {
            FabricPolicyDomainProcess.INSTANCE.removePolicyDomain(gid, input.getId());
            return CommonRuleToken.SUCCESS;
        }

        // 3.剩下情况，刷新订阅端
        // 3.1：查询该fabric下edge的上行端口
        Map<String, List<String>> edgeUpPortMap = FabricPolicyDomainProcess.INSTANCE
                .getEdgeUpStreamPort(input.getId(), getGid());

        // 3.2：刷新订阅端
        processEdgeLinkInfo(input, borderEdgeDevices, edgeUpPortMap);

        return CommonRuleToken.SUCCESS;
    }

    /**
     * Splits devices into linked and unlinked by matching device ids against the keys of
     * edgeUpPortMap. Linked devices update the policy domain and unlinked EDGE devices become
     * notices; with an empty map every EDGE is unlinked.
     */
    private void processEdgeLinkInfo(FabricDto input, List<FabricDeviceEntity> borderEdgeDevices,
                                     Map<String, List<String>> edgeUpPortMap) throws BaseException {
        List<FabricDeviceEntity> noLinkEdgeDevices = new ArrayList<>();
        // 1. 如果没有Edge和Border的关联关系
        if (CollectionUtil.isMapEmpty(edgeUpPortMap)) {
            // 1.1 如果之前有策略域订阅端，查询出来删除
            List<FabricDeviceConfigStateEntity> oldEntities = new FabricDeviceConfigStateDao(gid)
                    .queryNoRemoveByFabricIdAndBusinessType(
                            input.getId(), FabricBusinessType.POLICYSUPPORTDOMAIN);
            // The old rows are those of type POLICYSUPPORTDOMAIN for this fabric that the DAO
            // returns as not removed. The domain is removed only if such rows exist.
            if (!CollectionUtil.isCollectionEmpty(oldEntities)) {
                FabricPolicyDomainProcess.INSTANCE.removePolicyDomain(gid, input.getId());
            }
            // 1.2 错误，deviceEntities的edge变成错误
            borderEdgeDevices.stream().filter(entity -> entity.getRole().equals(DeviceRoleEnum.EDGE))
                    .forEach(noLinkEdgeDevices::add);
        } else {
            // 2.1： 如果edge和border之间有关联关系，过滤出border和link的edge
            FabricPolicyDomainProcess.INSTANCE.recordConfigState(getGid(), input);

            // Any device, border or edge, whose id is a key of the port map is kept for the
            // update.
            List<FabricDeviceEntity> entityList = new ArrayList<>();
            borderEdgeDevices
                    .stream()
                    .filter(entity -> edgeUpPortMap.containsKey(entity.getId()))
                    .forEach(entityList::add);
            // EDGE devices absent from the map are unlinked. A BORDER absent from the map ends up
            // in neither list.
            borderEdgeDevices.stream()
                    .filter(entity -> entity.getRole().equals(DeviceRoleEnum.EDGE) && !edgeUpPortMap.containsKey(entity.getId()))
                    .forEach(noLinkEdgeDevices::add);

            // Collecting into a TreeSet ordered by id keeps the first device seen for each id and
            // sorts the result by id. For example, ids [e2, e1, e2] become [e1, e2].
            List<FabricDeviceEntity> removeDuplicate = entityList.stream().collect(
                    Collectors.collectingAndThen(
                            Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(FabricBaseEntity::getId))), ArrayList::new));
            FabricPolicyDomainProcess.INSTANCE.updatePolicyDomainEntity(gid,
                    removeDuplicate,
                    edgeUpPortMap,
                    input.getId());
        }
        // Both branches reach this point, so the notices are saved whether or not the map was
        // empty.
        log.info("no link edge devices :{}", noLinkEdgeDevices);
        // 2.2：记录没有和border关联edge提醒
        saveNoticeEdgeDevice(noLinkEdgeDevices);
    }

    /**
     * Builds one new NOTICE row per device and saves them all in a single DAO call. An empty list
     * writes nothing.
     */
    private void saveNoticeEdgeDevice(List<FabricDeviceEntity> deviceEntities) throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(deviceEntities)) {
            return;
        }
        List<FabricDeviceConfigStateEntity> entities = new ArrayList<>();
        for (FabricDeviceEntity fabricDeviceEntity : deviceEntities) {
            FabricDeviceConfigStateEntity fabricDeviceConfigStateEntity = new FabricDeviceConfigStateEntity();
            fabricDeviceConfigStateEntity.setId(UUID.randomUUID().toString());
            fabricDeviceConfigStateEntity.setDeviceId(fabricDeviceEntity.getId());
            fabricDeviceConfigStateEntity.setFabricId(fabricDeviceEntity.getFabricId());
            fabricDeviceConfigStateEntity.setConfigOperation(FabricCommonOperEnum.CREATE);
            // The config time is the current epoch time in milliseconds.
            fabricDeviceConfigStateEntity.setConfigTime(new Date().getTime());
            fabricDeviceConfigStateEntity.setFabricBusinessType(FabricBusinessType.POLICYSUPPORTDOMAIN);
            fabricDeviceConfigStateEntity.setConfigState(FabricCommonStateEnum.NOTICE);
            fabricDeviceConfigStateEntity.setErrorMassage("fabricmanager.validator.policy.support.domain.link.doesnot.exist.0x014b004a");
            entities.add(fabricDeviceConfigStateEntity);
        }
        FabricDeviceConfigStateDao dao = new FabricDeviceConfigStateDao(getGid());
        dao.save(entities);
    }
}
