/*
 * Workflow step that writes modified fabric devices to the database and then adjusts resource-pool
 * reference state for devices and sites. process reads the device list, fabric list, route-policy
 * device list and BGP operation type that earlier steps put in the shared context map. It updates
 * all devices in one DAO call and removes stale site OSPF rows. Only for add or remove device
 * operations does it mark references. The site id lists taken before and after the update are kept
 * in fields, so rollback can reverse those reference changes only when process ran earlier on the
 * same instance.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.fabric.common;

import ats.sop.view.ActionRet;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBgpOperType;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.fabricmanager.service.process.FabricSiteOspfProcess;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricReferenceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FabricModifyDeviceToDbCommonService extends CommonAsynAction {
    private static final Logger log = LoggerFactory.getLogger(FabricModifyDeviceToDbCommonService.class);
    private static final long serialVersionUID = 1L;
    private static final String STEP_NAME = "step-fabricmanage-fabric-modify-device-to-db-common-srv";
    private static final Logger LOGGER = LoggerFactory.getLogger(FabricModifyDeviceToDbCommonService.class);
    /**
     * Site ids of the fabric read before the device update; process and rollback both use it to
     * work out which site references changed.
     */
    private List<String> oldSiteIdList;
    /**
     * Site ids read after the update; set only when references were changed, so rollback treats
     * null as nothing to undo.
     */
    private List<String> newSiteIdList;

    public FabricModifyDeviceToDbCommonService() {
        super(STEP_NAME);
    }

    /**
     * Returns SUCCESS on every path; empty inputs stop early, before any database write.
     */
    @Override
    protected CommonRuleToken process() throws BaseException {
        FabricDeviceEntity[] entities =
                (FabricDeviceEntity[]) GtMapUtil.getCtxMap(gid, getTaskServiceId())
                        .get("fabricmanager_fabric_device_db_list");
        // No device entities means nothing was modified, so the step ends before touching the DAO.
        if (CollectionUtil.isArrayEmpty(entities)) {
            LOGGER.info("no device to db in FabricAddDeviceToDbService.");
            return CommonRuleToken.SUCCESS;
        }
        FabricManagerEntity[] fabricEntityArray =
                (FabricManagerEntity[]) GtMapUtil.getCtxMap(gid, getTaskServiceId())
                        .get("fabricmanager_fabric_db_list");
        // The fabric entity supplies the tenant and fabric ids; only its first element is used.
        if (CollectionUtil.isArrayEmpty(fabricEntityArray)) {
            LOGGER.info("no fabric to list in FabricAddDeviceToDbService.");
            return CommonRuleToken.SUCCESS;
        }
        List<FabricManagerEntity> fabricEntityList = Arrays.asList(fabricEntityArray);
        // The DAO is bound to this workflow gid, and the site query below runs before any update
        // so it captures the old state.
        FabricDeviceDao deviceDao = new FabricDeviceDao(gid);
        // 得到tenantId
        String tenantId = fabricEntityList.get(0).getTenantId();
        // 得到fabricId
        String fabricId = fabricEntityList.get(0).getId();
        // 修改前site列表
        oldSiteIdList = deviceDao.getSiteIds(null, tenantId, fabricId);
        // Modified devices and any route-policy devices are written together, e.g. 3 devices plus
        // 2 route-policy devices give 5 entities in one update call.
        List<FabricDeviceEntity> allUpdateEntityList = new ArrayList<>();
        List<FabricDeviceEntity> entityList = new ArrayList<>(Arrays.asList(entities));
        allUpdateEntityList.addAll(entityList);
        FabricDeviceEntity[] rPUpdateEntities =
                (FabricDeviceEntity[]) GtMapUtil.getCtxMap(gid, getTaskServiceId())
                        .get("fabricmanager_fabric_device_routepolicy_db_list");
        // Route-policy entities are optional and go only into the database write; OSPF cleanup and
        // reference updates use entityList alone.
        if (!CollectionUtil.isArrayEmpty(rPUpdateEntities)) {
            List<FabricDeviceEntity> rPUpdateEntityList = new ArrayList<>(Arrays.asList(rPUpdateEntities));
            LOGGER.info("rPUpdateEntity={}.", rPUpdateEntityList);
            allUpdateEntityList.addAll(rPUpdateEntityList);
        }
        // The update must come before the second getSiteIds call so that the new site list
        // reflects the changed devices.
        deviceDao.updateDeviceList(allUpdateEntityList);
        //删除site ospf表中已经不存在的数据
        FabricSiteOspfProcess.deleteFabricSiteOspf(gid, entityList);

        // Operation type array set by an earlier step; only its first element decides whether
        // references change.
        FabricBgpOperType[] fabricOperArray =
                (FabricBgpOperType[]) GtMapUtil.getCtxMap(gid, getTaskServiceId())
                        .get("fabricmanager_fabric_oper_bgp_type");

        // Without an operation type, devices are still saved, but no reference state is touched.
        if (CollectionUtil.isCollectionEmpty(entityList) || CollectionUtil.isArrayEmpty(fabricOperArray)) {
            LOGGER.info("no need to config.");
            return CommonRuleToken.SUCCESS;
        }
        // Only the remove-device, add-device and add-no-vxlan-device operations change device and
        // site references. Any other type returns SUCCESS with the database already updated.
        List<FabricBgpOperType> fabricOperList = Arrays.asList(fabricOperArray);
        // 仅在设备加入或移出fabric时变更引用状态
        if (FabricBgpOperType.REMOVE_DEVICE_FROM_FABRIC.equals(fabricOperList.get(0))
                || FabricBgpOperType.ADD_DEVICE_TO_FABRIC.equals(fabricOperList.get(0))
                || FabricBgpOperType.ADD_NO_VXLAN_DEVICE_TO_FABRIC.equals(fabricOperList.get(0))) {
            //device资源池引用状态变更
            FabricReferenceUtil.updateBaseServiceDeviceRef(entityList, true);
            // 修改后site列表
            newSiteIdList = deviceDao.getSiteIds(null, tenantId, fabricId);

            //site资源池引用状态变更
            FabricReferenceUtil.updateBaseServiceSiteRef(fabricId, oldSiteIdList, newSiteIdList, true);
            return CommonRuleToken.SUCCESS;
        } else {
            return CommonRuleToken.SUCCESS;
        }
    }


    /**
     * All the work is done locally in process, so this step sends no RPC.
     */
    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "fabric-manager";
    }

    /**
     * Reverses only the reference-state changes, passing false; the device rows written by process
     * are not restored here.
     */
    @Override
    public synchronized ActionRet<CommonRuleToken> rollback() throws BaseException {
        FabricDeviceEntity[] entities =
                (FabricDeviceEntity[]) GtMapUtil.getCtxMap(gid, getTaskServiceId())
                        .get("fabricmanager_fabric_device_db_list");

        if (CollectionUtil.isArrayEmpty(entities)) {
            LOGGER.info("no device to db and no need rollback in FabricModifyDeviceToDbCommonService.");
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }
        List<FabricDeviceEntity> entityList = Arrays.asList(entities);
        LOGGER.info("gid:{},step:{},rollback:", gid, STEP_NAME);
        // newSiteIdList is set only after the device references were updated in process, so null
        // means there is nothing to reverse.
        if (null == newSiteIdList) {
            LOGGER.info("gid:{},step:{},rollback: no reference changed, no need rollback.", gid, STEP_NAME);
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }

        //device资源池引用状态变更
        FabricReferenceUtil.updateBaseServiceDeviceRef(entityList, false);

        // The fabric id for the site reversal comes from the result DTO in the context, not from
        // the fabric entity that process used.
        FabricDto fabricDto =
                (FabricDto) GtMapUtil.getCtxMap(gid, getTaskServiceId()).get("fabricmanager_fabric_dto_result");
        // If the DTO is absent, the device references have already been reversed above but the
        // site references stay as they are.
        if (null == fabricDto) {
            LOGGER.info("gid:{},step:{},"
                            + "rollback: fabricDto is null, no need rollback in FabricModifyDeviceToDbCommonService",
                    gid, STEP_NAME);
            return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
        }
        // Old and new lists are passed in the same order as in process; the false flag reverses
        // the change.
        String fabricId = fabricDto.getId();
        //site资源池引用状态变更
        FabricReferenceUtil.updateBaseServiceSiteRef(fabricId, oldSiteIdList, newSiteIdList, false);

        return new ActionRet<CommonRuleToken>().setToken(CommonRuleToken.SUCCESS);
    }
}
