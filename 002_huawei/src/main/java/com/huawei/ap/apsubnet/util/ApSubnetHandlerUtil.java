/*
 * Helpers for AP subnet configuration that work on the generated NetworkCfg and ApsubnetBusiness
 * data objects. They find a device's site, turn deployed entries into replace or remove
 * operations, keep ACL profile relations in step with NAT settings, move IPv4 pool resources when
 * an update changes the pool, and mark entries removed on delete. Most methods change a
 * NetworkCfgBuilder or a list passed in by the caller, not returning new values. handleOldAcl
 * records the deployed ACL id as oldAclId in the NAT config, and handleUpdateProfileRel later
 * compares that value with the current ACL id to decide which profile relations to delete and
 * save.
 */
package com.huawei.ap.apsubnet.util;

import com.huawei.ap.apsubnet.model.ApSubnetConfig;
import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.DeleteResult;
import com.huawei.campus.cfgservice.spi.campuscfgservice.IDeviceEntityApi;
import com.huawei.campus.cfgservice.spi.campuscfgservice.entity.DeviceEntity;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswdefend.util.AclProfileUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.ApsubnetBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.ApsubnetBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.NetworkCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.NetworkCfgBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.NatCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.NatCfgBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.ProcessVlan;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.ProcessVlanBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Stateless holder of static helpers; the private constructor keeps it from being instantiated.
 */
@Slf4j
public final class ApSubnetHandlerUtil {
    private ApSubnetHandlerUtil() {
    }

    /**
     * get the siteId
     *
     * @param configObject configObject
     * @return device groupId
     * @throws BusinessException BusinessException
     */
    public static String getDeviceGroupId(ConfigObject configObject) throws BusinessException {
        // The device is looked up by the config object's id wrapped in a one-element list, so at
        // most the first returned entity is used.
        ServiceCommResult<List<DeviceEntity>> deviceResult = IDeviceEntityApi.getInstance()
            .getDeviceByIds(Arrays.asList(configObject.getObjectId()));
        // A null result or empty data list yields an empty string rather than null, so callers
        // must treat "" as "device not found".
        if (deviceResult == null || CollectionUtil.isCollectionEmpty(deviceResult.getData())) {
            return "";
        }
        return deviceResult.getData().get(0).getSiteId();
    }

    /**
     * build the config for undeploy
     *
     * @param unDeployDhcpServerCfg undeployDhcpCfg
     * @param deployDhcpCfgs the deploy configs
     * @throws BaseException BaseException
     */
    public static void buildUnDeployDhcpServerCfg(
        NetworkCfgBuilder unDeployDhcpServerCfg, List<NetworkCfg> deployDhcpCfgs) throws BaseException {
        log.info("buildUnDeployDhcpServerCfg start");
        // A null or empty deployed list leaves the builder untouched, keeping whatever operation
        // it already had.
        if (CollectionUtil.isCollectionEmpty(deployDhcpCfgs)) {
            return;
        }
        for (NetworkCfg dhcpCfg : deployDhcpCfgs) {
            // remove the old one and add the new config
            if (StringUtil.equal(unDeployDhcpServerCfg.getId(), dhcpCfg.getId())) {
                unDeployDhcpServerCfg.setOperation(OperationBase.Replace);
                handleProcessVlan(unDeployDhcpServerCfg, dhcpCfg);
                handleOldAcl(unDeployDhcpServerCfg, dhcpCfg);
            }
        }
    }

    /**
     * Acts only when the deployed entry had NAT enabled. If the new config keeps NAT, its NatCfg
     * is copied; otherwise an empty NatCfg with Merge is used. Either way the deployed ACL id is
     * stored as oldAclId, so handleUpdateProfileRel can delete the old relation. The deployed
     * entry's NatCfg must be non-null whenever NAT is enabled.
     */
    private static void handleOldAcl(NetworkCfgBuilder unDeployDhcpServerCfg, NetworkCfg dhcpCfg) {
        if (!Boolean.TRUE.equals(dhcpCfg.isNatEnable())) {
            return;
        }
        NatCfgBuilder natCfgBuilder = null;
        if (Boolean.TRUE.equals(unDeployDhcpServerCfg.isNatEnable())) {
            natCfgBuilder = new NatCfgBuilder(unDeployDhcpServerCfg.getNatCfg());
        } else {
            // disable nat
            natCfgBuilder = new NatCfgBuilder();
            natCfgBuilder.setOperation(OperationBase.Merge);
        }
        // record the old acl to delete profileRel
        natCfgBuilder.setOldAclId(dhcpCfg.getNatCfg().getAclId());
        unDeployDhcpServerCfg.setNatCfg(natCfgBuilder.build());
    }

    /**
     * Builds the process VLAN list from scratch, replacing any existing one. Example: deployed
     * VLAN 10 and new VLAN 20 give [20 Merge, 10 Remove]; deployed and new both 20 give only [20
     * Merge]. The deployed VLAN id must be non-null because equals is called on it.
     */
    private static void handleProcessVlan(NetworkCfgBuilder unDeployDhcpServerCfg, NetworkCfg dhcpCfg) {
        log.debug("handleProcessVlan start");
        List<ProcessVlan> processVlanList = new ArrayList<ProcessVlan>();
        ProcessVlanBuilder addVlanBuilder = new ProcessVlanBuilder();
        addVlanBuilder.setProcessVlanId(unDeployDhcpServerCfg.getVlanId());
        addVlanBuilder.setProcessVlanOperation(OperationBase.Merge);
        processVlanList.add(addVlanBuilder.build());
        // the vlan value is changed before, delete the oldVlan value here
        if (!dhcpCfg.getVlanId().equals(unDeployDhcpServerCfg.getVlanId())) {
            ProcessVlanBuilder deleteVlanBuilder = new ProcessVlanBuilder();
            deleteVlanBuilder.setProcessVlanId(dhcpCfg.getVlanId());
            deleteVlanBuilder.setProcessVlanOperation(OperationBase.Remove);
            processVlanList.add(deleteVlanBuilder.build());
        }
        unDeployDhcpServerCfg.setProcessVlan(processVlanList);
    }


    /**
     * handle the acl profileRef
     *
     * @param deviceId the the device id
     * @param newCfg the the new config
     * @param tenantId the the tenantId
     * @throws BusinessException the BusinessException
     */
    public static void handleUpdateProfileRel(String deviceId, NetworkCfg newCfg, String tenantId)
        throws BusinessException {
        // Example: oldAclId "a", aclId "b", NAT on gives a delete for "a" and then a save for "b".
        // When NAT was turned off, handleOldAcl leaves only oldAclId set, so the old relation is
        // deleted and nothing is saved.
        log.debug("handleUpdateProfileRel for acl");
        NatCfg natCfg = newCfg.getNatCfg();
        if (natCfg == null) {
            return;
        }
        String oldAclId = natCfg.getOldAclId();
        String newAclId = natCfg.getAclId();
        // Equal old and new ids mean the ACL did not change, so no relation is touched.
        if (StringUtil.equal(oldAclId, newAclId)) {
            return;
        }
        // del old profRel and add newProfileRel
        if (!StringUtil.isStringEmpty(oldAclId) && !oldAclId.equals(newAclId)) {
            // change acl
            IProfileRelApi.getInstance().deleteProfileRelByIds(oldAclId, deviceId, newCfg.getId());
        }
        // add acl only when nat is enabled
        if (Boolean.TRUE.equals(newCfg.isNatEnable()) && !StringUtil.isStringEmpty(newAclId)) {
            // The relation is keyed by device id, network config id and ACL id, the same triple
            // used for deletion.
            IProfileRelApi.getInstance().saveProfileRel(
                AclProfileUtil.assemblPorfileRel(deviceId, newCfg.getId(), newAclId, tenantId));
        }
    }

    /**
     * handle delete acl  profileRef
     *
     * @param deviceId the the device id
     * @param deployDhcpCfgs the currentConfigs
     * @throws BusinessException the BusinessException
     */
    public static void handleDelProfileRel(String deviceId, List<NetworkCfg> deployDhcpCfgs)
        throws BusinessException {
        // Removes the ACL relation of every deployed entry that has NAT enabled; null entries and
        // entries without NAT are skipped.
        log.debug("handleDelProfileRel for acl");
        if (CollectionUtil.isCollectionEmpty(deployDhcpCfgs)) {
            return;
        }
        for (NetworkCfg oldCfg: deployDhcpCfgs) {
            if (oldCfg != null && Boolean.TRUE.equals(oldCfg.isNatEnable())) {
                // The entry's NatCfg must be non-null when NAT is enabled, since its ACL id is
                // read without a check.
                IProfileRelApi.getInstance()
                    .deleteProfileRelByIds(oldCfg.getNatCfg().getAclId(), deviceId, oldCfg.getId());
            }
        }
    }

    /**
     * build the vlan config info
     *
     * @param dhcpCfg the dhcpCfg
     * @param networkCfgBuilder netconfig
     * @param value the config type
     */
    public static void convertProcessVlan(
        NetworkCfg dhcpCfg, NetworkCfgBuilder networkCfgBuilder, OperationBase value) {
        // Replaces the builder's process VLAN list with one entry for dhcpCfg's VLAN, carrying
        // whatever operation the caller passes.
        log.debug("convertProcessVlan start");
        List<ProcessVlan> processVlanList = new ArrayList<ProcessVlan>();
        ProcessVlanBuilder addVlanBuilder = new ProcessVlanBuilder();
        addVlanBuilder.setProcessVlanId(dhcpCfg.getVlanId());
        addVlanBuilder.setProcessVlanOperation(value);
        processVlanList.add(addVlanBuilder.build());
        networkCfgBuilder.setProcessVlan(processVlanList);
    }

    /**
     * dealWithUpdate
     *
     * @param apSubnetConfig apSubnetConfig
     * @param dataObject old dataObject
     * @param configObject configObject
     * @throws BaseException BaseException
     */
    public static void dealWithUpdate(ApSubnetConfig apSubnetConfig, DataObject dataObject, ConfigObject configObject)
        throws BaseException {
        log.debug("dealWithUpdate");
        // The id is checked before the old data is examined, so an update without an id fails even
        // when nothing is deployed.
        if (StringUtil.isStringEmpty(apSubnetConfig.getId())) {
            throw new ValidatorException("core.validator.network.config.update.id.is.null.0304060075");
        }
        // Old data of another type, or with no network entries, needs no pool handling.
        if (!(dataObject instanceof ApsubnetBusiness)) {
            return;
        }
        final List<NetworkCfg> oldDhcpServerCfgs = ((ApsubnetBusiness) dataObject).getNetworkCfg();
        if (CollectionUtil.isCollectionEmpty(oldDhcpServerCfgs)) {
            return;
        }
        for (NetworkCfg oldDhcpServerCfg : oldDhcpServerCfgs) {
            dealWithEachDhcpServerCfg(oldDhcpServerCfg, apSubnetConfig, configObject);
        }
    }

    private static void dealWithEachDhcpServerCfg(
        NetworkCfg oldDhcpServerCfg, ApSubnetConfig apSubnetConfig, ConfigObject configObject)
        throws BaseException {
        // Only the deployed entry whose id matches the update is handled; the rest are ignored.
        if (!StringUtil.equal(apSubnetConfig.getId(), oldDhcpServerCfg.getId())) {
            return;
        }
        // Three cases: a new pool id that differs from the old one moves the resource; the same
        // pool id keeps the old IP and mask; no new pool id releases any old resource.
        if (!StringUtil.isStringEmpty(apSubnetConfig.getIpv4poolid())) {
            if (!StringUtil.equal(apSubnetConfig.getIpv4poolid(), oldDhcpServerCfg.getIpPoolResourceId())) {
                // 传入的address pool id与已存在的不一致时，重新申请IP地址池，并释放原有的
                NetworkCfg networkCfg = Ipv4poolResourceMgrUtil.allocateResourceByConfig(apSubnetConfig);
                // Allocation is checked before the old resource is released, so a full pool throws
                // while the old allocation is still held.
                if (Ipv4poolResourceMgrUtil.isAllocateFailed(networkCfg)) {
                    log.error("Ipv4pool resource is full,allocated resources is null.");
                    throw new ValidatorException("publicinfocode.res.pool.full.0x00c8001e");
                }
                // 不存在资源ID时，不需要执行释放操作
                if (StringUtil.isNotEmpty(oldDhcpServerCfg.getIpPoolResourceId())) {
                    log.info("lswdhcpserver release old resource id {}", oldDhcpServerCfg.getIpPoolResourceId());
                    Ipv4poolResourceMgrUtil.releaseResource(oldDhcpServerCfg, apSubnetConfig.getDeviceId());
                }
                // 需要将分配到的IP和掩码同步到base配置中
                Ipv4poolResourceMgrUtil.updateIpAnMask(apSubnetConfig, networkCfg);
                // 保存资源信息
                Ipv4poolResourceMgrUtil.saveIpv4Pool(configObject.getObjectId(), configObject.getTenantId(),
                    apSubnetConfig);
            } else {
                // Pool unchanged: the IP and mask already assigned to the deployed entry are
                // copied into the request.
                Ipv4poolResourceMgrUtil.updateIpAnMask(apSubnetConfig, oldDhcpServerCfg);
            }
        } else if (StringUtil.isNotEmpty(oldDhcpServerCfg.getIpPoolResourceId())) {
            Ipv4poolResourceMgrUtil.releaseResource(oldDhcpServerCfg, apSubnetConfig.getDeviceId());
            log.info("lswdhcpserver new is null, release old resource id {}",
                oldDhcpServerCfg.getIpPoolResourceId());
        }
    }

    /**
     * 删除ap子网配置
     * @param ids 删除ap子网id集合
     * @param old 原配置
     * @param configData 响应配置对象
     * @return 总配置
     * @throws BaseException BaseException
     */
    public static DataObject handleDeleteToTotalConfig(List<String> ids, DataObject old, ConfigData configData)
        throws BaseException {
        // Null, non-ApsubnetBusiness or entry-less old data is returned as is, and configData gets
        // no delete result.
        if (null == old || !(old instanceof ApsubnetBusiness) || CollectionUtil.isCollectionEmpty(((ApsubnetBusiness) old).getNetworkCfg())) {
            log.info("old config is null, return null!");
            return old;
        }
        ApsubnetBusinessBuilder apsubnetBusinessBuilder = new ApsubnetBusinessBuilder((ApsubnetBusiness) old);
        List<NetworkCfg> dhcpServerCfgs = apsubnetBusinessBuilder.getNetworkCfg();
        List<NetworkCfg> tempDhcpServerCfgs = new ArrayList<>();
        List<ConfigCommonResult> successList = new ArrayList<>();
        ConfigCommonResult tempResult = null;
        // Copy of the requested ids; each id found and marked removed is taken out, so what
        // remains are ids with no live entry.
        List<String> allIds = new ArrayList<>(ids);
        for (NetworkCfg networkCfg : dhcpServerCfgs) {
            // Entries not requested, or already marked Remove, are kept unchanged. Example: ids
            // [a, b, c] with entries a (Merge) and b (Remove) mark a as Remove and report b and c
            // as not existing.
            if (!ids.contains(networkCfg.getId()) || OperationBase.Remove.equals(networkCfg.getOperation())) {
                tempDhcpServerCfgs.add(networkCfg);
                continue;
            }
            NetworkCfgBuilder dhcpServerCfgBd = new NetworkCfgBuilder(networkCfg);
            dhcpServerCfgBd.setOperation(OperationBase.Remove);
            tempDhcpServerCfgs.add(dhcpServerCfgBd.build());
            // remove drops one occurrence, so an id requested twice still leaves one copy, and
            // that copy is reported as not existing.
            allIds.remove(networkCfg.getId());
            tempResult = new ConfigCommonResult();
            tempResult.setId(networkCfg.getId());
            tempResult.setName(networkCfg.getName());
            successList.add(tempResult);
        }
        // ids不存在时，成功列表中的错误描述为不存在
        for (String id : allIds) {
            tempResult = new ConfigCommonResult();
            tempResult.setId(id);
            tempResult.setDescription("core.validator.network.config.unexist.0304060003");
            successList.add(tempResult);
        }

        // Found ids and missing ids both go into the success list; the missing ones are told apart
        // only by their description.
        DeleteResult deleteResult = new DeleteResult();
        deleteResult.setSuccessList(successList);
        configData.setDeleteResult(deleteResult);

        // Deleted entries stay in the returned object with operation Remove instead of being
        // dropped from the list.
        apsubnetBusinessBuilder.setNetworkCfg(tempDhcpServerCfgs);
        ApsubnetBusiness buildApSubnetServerBusiness = apsubnetBusinessBuilder.build();
        log.info("deleteToTotalConfig apsubnetBusinessBuilder is {}", buildApSubnetServerBusiness);
        return buildApSubnetServerBusiness;
    }

    /**
     * 处理更改vlan导致dhcpServer绑定deployVlan的情况
     *
     * @param failedDhcpServers 配置下发失败的dhcpServer
     * @param dhcpServerCfgList 存到device的dhcpServer配置
     * @param networkCfg    开局工作匹配完成之后的dhcpServer配置
     */
    public static void buildVlanMergeDhcpServer(
        List<NetworkCfg> failedDhcpServers, List<NetworkCfg> dhcpServerCfgList, NetworkCfg networkCfg) {
        // Copies networkCfg with a single process VLAN that merges its own VLAN, then adds that
        // copy to both lists.
        log.debug("buildVlanMergeDhcpServer start");
        List<ProcessVlan> processVlanList = new ArrayList<>();
        ProcessVlanBuilder addVlanBuilder = new ProcessVlanBuilder();
        addVlanBuilder.setProcessVlanId(networkCfg.getVlanId());
        addVlanBuilder.setProcessVlanOperation(OperationBase.Merge);
        processVlanList.add(addVlanBuilder.build());
        NetworkCfgBuilder networkCfgBuilder = new NetworkCfgBuilder(networkCfg);
        networkCfgBuilder.setProcessVlan(processVlanList);
        // 失败配置集合和设备数据域的数据都用完整dhcpServer配置
        failedDhcpServers.add(networkCfgBuilder.build());
        // build is called once for each list, so the two lists get separately built objects with
        // the same content.
        dhcpServerCfgList.add(networkCfgBuilder.build());
    }
}
