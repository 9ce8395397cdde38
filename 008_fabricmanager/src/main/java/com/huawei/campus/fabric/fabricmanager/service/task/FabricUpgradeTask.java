/*
 * Runs one-time upgrade steps on the cluster leader, driven by flags in the fabric global
 * configuration record. run loads the configuration rows and merges a duplicated pair of records
 * into one. upgradeTask then runs each flagged step: importing tenant devices and stack members
 * into the fabric device table, registering service link references, transferring ACL resources
 * through registered callbacks, and creating security projects for existing fabrics along with a
 * BGP EVPN state transfer. Each step clears its own flag, and the record is written back once at
 * the end if any step ran.
 */
package com.huawei.campus.fabric.fabricmanager.service.task;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricGlobalCfgEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricGlobalCfgDao;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricManagerDao;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricAclResourceTransfer;
import com.huawei.campus.fabric.fabricmanager.service.activator.FabricManagerServiceActivator;
import com.huawei.campus.fabric.fabricmanager.service.impl.FabricDeviceServiceImpl;
import com.huawei.campus.fabric.fabricmanager.service.process.BgpEvpnStateProcess;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricSiteUtil;
import com.huawei.campus.fabric.fabricmanager.topo.linkmgr.process.SvcLinkRefManger;
import com.huawei.campus.fabric.spi.device.DeviceServiceService;
import com.huawei.campus.fabric.spi.domainservice.DomainServiceSpi;
import com.huawei.campus.networkresource.client.model.DeviceBaseBean;
import com.huawei.campus.networkresource.client.model.DeviceStacks;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.sdn.acdcn.security.api.InnerServiceFactory;
import com.huawei.sdn.acdcn.security.api.authservice.api.ProjectService;
import com.huawei.sdn.acdcn.security.api.authservice.model.CreateProjectInBean;
import com.huawei.sdn.acdcn.security.api.authservice.model.CreateProjectInProjectBean;
import com.huawei.sdn.acdcn.security.exception.FrameworkException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FabricUpgradeTask implements Runnable {
    private static final Logger LOG = LoggerFactory.getLogger(FabricUpgradeTask.class);

    // 升级总控表标识
    private static final String GLOBAL_UPPER_ID = "F3378C44-A006-DCBA-EF65-E3DBF95C9925";
    /**
     * The two ids differ only in letter case. globalCfgDateProcess keeps the row with the
     * upper-case id and folds the row with the lower-case id into it.
     */
    private static final String GLOBAL_LOWER_ID = "f3378c44-a006-dcba-ef65-e3dbf95c9925";

    /**
     * Acl Resource need transfer
     */
    private static void transferAclResrouce() throws BaseException {
        // The callbacks come from the static list held by FabricDeviceServiceImpl and are invoked
        // in list order. Nothing here catches their exceptions, so the first exception stops the
        // remaining callbacks.
        List<IFabricAclResourceTransfer>  lstTransferCallback = FabricDeviceServiceImpl.getFabricAclResourceCallbackList();
        for (IFabricAclResourceTransfer cb : lstTransferCallback) {
            cb.onNeedToTransferAclResource();
        }
    }

    // 拉网络资源库的纳管设备，为了升级网元组子网网元名称字段数据
    private static void syncDevInfo(FabricGlobalCfgDao cfgDao) throws BaseException {
        // query all tenant ids
        List<String> tenantIds = DomainServiceSpi.queryAllTenantIds();
        LOG.info("Query all tenantId, tenantIds = {}", tenantIds);
        // With no tenants, both the per-tenant loop and the upgrade_negroup call are skipped.
        if (CollectionUtil.isCollectionEmpty(tenantIds)) {
            return;
        }
        // For each tenant, device groups are synced before devices are imported into the fabric
        // table.
        for (String tenantId : tenantIds) {
            // 同步设备组信息
            FabricSiteUtil.syncDeviceGroup(tenantId);
            // 同步设备到fabric中
            syncFabricDevInfo(tenantId);
        }
        // The stored function runs only after every tenant has been synced. Only an explicit
        // Boolean false counts as failure, so a null or non-Boolean result passes.
        Object execSucc = cfgDao.executeSql("select upgrade_negroup()", new Object[0]);
        if (execSucc instanceof Boolean && !(boolean)execSucc) {
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
    }

    /**
     * Imports a tenant's devices in slices of 1000, so each existence query and save handles a
     * bounded list.
     */
    private static void syncFabricDevInfo(String tenantId) throws BaseException {
        // 查询租户下所有设备
        List<DeviceBaseBean> qryDevices = DeviceServiceService.syncDevice(tenantId);
        if (CollectionUtil.isCollectionEmpty(qryDevices)) {
            return;
        }
        // Example: 2500 devices give pageCnt 2 and lstPageSize 500, so the loop writes slices
        // [0,1000) and [1000,2000) and the tail call writes [2000,2500). With exactly 2000 devices
        // the remainder is 0 and no tail slice is sent.
        int pageCnt = qryDevices.size() / 1000;
        int lstPageSize = qryDevices.size() % 1000;
        FabricDeviceDao devDao = new FabricDeviceDao();
        int index = 0;
        for (; index < pageCnt; ++index) {
            syncDevToFabric(qryDevices.subList(index * 1000, (index + 1) * 1000),
                    tenantId, devDao);
        }
        if (0 != lstPageSize) {
            syncDevToFabric(qryDevices.subList(pageCnt * 1000, qryDevices.size()), tenantId, devDao);
        }
    }

    /**
     * Builds fabric entities for the members of the given stacks, keyed by member id so that a
     * member reported more than once yields one entity (the last put wins). It returns only those
     * members whose id is not already stored. An empty id list or an empty stack result returns an
     * empty list early.
     */
    private static List<FabricDeviceEntity> syncFabricStackMemInfo(List<String> stackIdLst, FabricDeviceDao dao)
            throws BaseException {
        List<FabricDeviceEntity> dev2Add = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(stackIdLst)) {
            return dev2Add;
        }

        List<DeviceStacks> stackMemLst = DeviceServiceService.syncStack(stackIdLst, true);
        if (CollectionUtil.isCollectionEmpty(stackMemLst)) {
            return dev2Add;
        }

        Map<String, FabricDeviceEntity> memId2EntityMap = new HashMap<>();
        stackMemLst.forEach(dev -> memId2EntityMap.putAll(FabricDeviceEntity.constructEntityFromStackInfo(dev)));
        Set<String> existIdLst = dao.filterExistDevById(memId2EntityMap.keySet());

        return memId2EntityMap.entrySet().stream()
                .filter(entry -> !existIdLst.contains(entry.getKey()))
                .map(Map.Entry::getValue)
                .collect(Collectors.toList());
    }

    /**
     * Adds the devices of one slice that are not yet in the fabric table, plus the members of any
     * stacks among them, in a single saveList call. Filtering on existing ids lets the upgrade run
     * again without inserting duplicates.
     */
    private static void syncDevToFabric(List<DeviceBaseBean> devsToSync, String tenantId, FabricDeviceDao devDao)
            throws BaseException {
        List<FabricDeviceEntity> devLst = new ArrayList<>();
        List<String> stackIds = new ArrayList<>();
        for (DeviceBaseBean devBean : devsToSync) {
            FabricDeviceEntity devEntity = new FabricDeviceEntity(devBean, tenantId);
            // 堆叠设备需要将成员设备信息放入fabricmanager库中，stackIds为堆叠设备的id集合
            if (1 == devBean.getManageType().intValue()) {
                stackIds.add(devBean.getId());
            }
            devLst.add(devEntity);
        }
        Set<String> existDevs = devDao.filterExistDevById(devLst.stream()
                .map(FabricBaseEntity::getId)
                .collect(Collectors.toList()));
        List<FabricDeviceEntity> dev2AddLst = devLst.stream()
                .filter(dev -> !existDevs.contains(dev.getId()))
                .collect(Collectors.toList());
        // Member entities are already filtered against stored ids by syncFabricStackMemInfo before
        // they are appended.
        dev2AddLst.addAll(syncFabricStackMemInfo(stackIds, devDao));
        devDao.saveList(dev2AddLst);
    }

    /**
     * 为已存在的fabric创建安全子系统的project
     * @throws BaseException BaseException
     */
    private static void createFabricProject() throws BaseException {
        FabricManagerDao managerDao = new FabricManagerDao();
        // Every stored fabric gets a project. A failure for one fabric is logged inside
        // createProject and does not stop the others.
        List<FabricManagerEntity> entities = managerDao.queryAllFabric();
        for (FabricManagerEntity entity:entities){
            createProject(entity);
        }
    }

    /**
     * Builds a project whose id and group id both equal the fabric id, named after the fabric and
     * tagged fabric. It sits under the fixed root project id, which is also passed as the call's
     * first argument.
     */
    private static void createProject(FabricManagerEntity input) {
        final String rootProjectId = "00000000-0000-0000-0000-000000000000";
        CreateProjectInProjectBean project = new CreateProjectInProjectBean();
        project.setId(input.getId());
        project.setName(input.getName());
        project.setParentId(rootProjectId);
        project.setTags(Collections.singletonList("fabric"));
        CreateProjectInBean projectInBean = new CreateProjectInBean();
        project.setGroupId(input.getId());
        projectInBean.setProject(project);
        try {
            ProjectService projectService = (ProjectService) InnerServiceFactory.getInstance().create(ProjectService.class);
            projectService.createProject(rootProjectId, projectInBean, null);
        } catch (ServiceException | FrameworkException exe) {
            LOG.error("create project error", exe);
        }
    }

    @Override
    @HWTransactional
    public void run() {
        try {
            LOG.warn("begin to execute fabric upgrade task with {}.", FabricManagerServiceActivator.isClusterLeader());
            // 如果当前节点不是主节点则返回
            if (!FabricManagerServiceActivator.isClusterLeader()) {
                return;
            }
            // 查询全局配置,如果未查到数据，则直接返回，否则判断是否需要升级
            FabricGlobalCfgDao cfgDao = new FabricGlobalCfgDao();
            List<FabricGlobalCfgEntity> cfgEntityList = cfgDao.getAllFabricGlobalCfg();
            // No configuration row means there is nothing to upgrade.
            if (CollectionUtil.isCollectionEmpty(cfgEntityList)) {
                return;
            }
            FabricGlobalCfgEntity cfgEntity;
            cfgEntity = globalCfgDateProcess(cfgDao, cfgEntityList);
            LOG.info("cfgEntity is {}", cfgEntity);
            upgradeTask(cfgDao, cfgEntity);
        } catch (ServiceException e) {
            LOG.error("Failed to execute upgrade task.", e);
        }
    }

    /**
     * 兼容升级处理函数。处理升级脏数据
     * @param cfgDao     cfgDao
     * @param cfgEntityList cfgEntityList
     * @return 返回处理后的数据
     */
    private FabricGlobalCfgEntity globalCfgDateProcess(FabricGlobalCfgDao cfgDao, List<FabricGlobalCfgEntity> cfgEntityList)
            throws DataAccessException {
        // 判断记录是否唯一，如果不是唯一的，则按照对应的规则进行处理
        if (cfgEntityList.size()==1){
            return cfgEntityList.get(0);
        }

        // With several rows, the row with GLOBAL_UPPER_ID becomes upper and the last other row
        // becomes lower. The empty placeholder entities make the id checks below fail when either
        // row is missing.
        FabricGlobalCfgEntity cfgLower = new FabricGlobalCfgEntity();
        FabricGlobalCfgEntity cfgUpper = new FabricGlobalCfgEntity();

        for (FabricGlobalCfgEntity cfg:cfgEntityList) {
            if (GLOBAL_UPPER_ID.equals(cfg.getId())){
                cfgUpper = cfg;
            }else {
                cfgLower = cfg;
            }
        }

        // 比较数据，更新升级标识位
        if (GLOBAL_UPPER_ID.equals(cfgUpper.getId()) && GLOBAL_LOWER_ID.equals(cfgLower.getId())){
            // When both records exist, the flags and license expiry of the lower-case row are
            // copied into the upper-case row. The lower-case row is then deleted and the merged
            // row saved, leaving one record.
            cfgUpper.setFirstDeploy(cfgLower.isFirstDeploy());
            cfgUpper.setNeedSyncDev(cfgLower.isNeedSyncDev());
            cfgUpper.setNeedTransferAclResource(cfgLower.isNeedTransferAclResource());
            cfgUpper.setNeedProcessLinkRef(cfgLower.isNeedProcessLinkRef());
            cfgUpper.setNeedCreateFabricProject(cfgLower.isNeedCreateFabricProject());
            cfgUpper.setLicenseExpireTime(cfgLower.getLicenseExpireTime());
            cfgDao.delete(cfgLower);
            cfgDao.update(cfgUpper);
            return cfgUpper;
        }else {
            // Any other mix of rows is returned unchanged, using the first row.
            return cfgEntityList.get(0);
        }
    }

    /**
     * 升级任务函数。1.拉取所有租户下的设备，写入Fabric中
     * 2.处理SvcLink引用
     * 3.迁移Acl资源
     * 4.为已存在的fabric创建project
     * @param cfgDao         cfgDao
     * @param cfgEntity      cfgEntity
     * @throws BaseException exception
     */
    private void upgradeTask(FabricGlobalCfgDao cfgDao, FabricGlobalCfgEntity cfgEntity) throws BaseException {
        // Set when any step runs, so the record is written only if something changed.
        boolean resetUpgradeFlag = false;
        // Device import needs both flags, and both are cleared together once syncDevInfo returns.
        if (cfgEntity.isFirstDeploy() && cfgEntity.isNeedSyncDev()) {
            // 拉取设备信息
            syncDevInfo(cfgDao);
            cfgEntity.setFirstDeploy(false);
            cfgEntity.setNeedSyncDev(false);
            resetUpgradeFlag = true;
        }

        if (cfgEntity.isNeedProcessLinkRef()) {
            // 处理SvcLink引用
            SvcLinkRefManger.registerLinkRefWhenUpgrade();
            cfgEntity.setNeedProcessLinkRef(false);
            resetUpgradeFlag = true;
        }

        if (cfgEntity.isNeedTransferAclResource()) {
            // Acl Resource need transfer
            transferAclResrouce();
            cfgEntity.setNeedTransferAclResource(false);
            resetUpgradeFlag = true;
        }
        if (cfgEntity.isNeedCreateFabricProject()) {
            // 为存在的fabric创建projcet
            createFabricProject();
            // The BGP EVPN state transfer shares the project flag, so it runs only in the same
            // pass as createFabricProject and after it.
            BgpEvpnStateProcess.transferBgpEvpnState();
            cfgEntity.setNeedCreateFabricProject(false);
            resetUpgradeFlag = true;
        }
        if (resetUpgradeFlag) {
            // The write happens once, after all steps. If any step throws, this update is not
            // reached, so flags cleared in memory by earlier steps are not written by this call.
            cfgDao.update(cfgEntity);
        }
    }
}
