/*
 * Reacts to a firewall mirror-group membership change by rewriting member devices' configuration
 * templates, profile relations, management-VLAN templates, config-state rows and VPN state, and by
 * queuing whole-configuration deploy tasks. onMirrorMemberChange sends ADD changes to
 * initAddedMemberConfig and every other operation type to initRemovedMemberConfig. For an
 * addition, one member is picked as the source, and its templates, profile relations and
 * management VLAN are copied onto the first pending new device. For a removal, the removed
 * devices' templates are wiped except sysname and then redeployed. Both paths first clear VPN
 * config through FirewallMirrorVpnUtil and mark management-VLAN templates for removal. Both end by
 * deleting config-state rows and recalculating VPN. Services are fetched from the Spring bean
 * factory on each call.
 */
package com.huawei.mirrorgroup;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.acm.cfgframework.configtask.service.api.AddWholeConfigTaskInput;
import com.huawei.campus.acm.cfgframework.configtask.service.api.ConfigTaskService;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configstate.api.ConfigStateService;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.CreateType;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.acm.net.configstate.api.NetConfigStateService;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.firewall.mirror.service.api.MirrorMemberChangeCallback;
import com.huawei.campus.firewall.mirror.service.api.MirrorMemberChangeData;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.fw.fwvpn.FwVpnServiceImpl;
import com.huawei.fw.fwvpn.task.IpsecVpnCalcTask;
import com.huawei.fw.fwvpn.util.IpsecVpnStateUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.FwnetworkBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.FwnetworkBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.Fwnetwork;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.FwnetworkBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusinessBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 镜像组成员变更
 *
 */
@Component
public class MirrorMemberChangeImpl implements MirrorMemberChangeCallback {

    private static final Logger LOGGER = LoggerFactory.getLogger(MirrorMemberChangeImpl.class);

    /**
     * Object-type string passed to every template and profile-relation lookup in this class, so it
     * must match the type under which device templates are stored.
     */
    private static final String DEVICE_OBJECT_TYPE = "device";

    /**
     * common sysname orgnization name
     */
    private static final String SYSNAME_POLICY_IDENTITY =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.sysname.rev160401"
            + ".CommonSystemnameBusiness";

    /**
     * fwhrp orgnization name
     */
    private static final String HRP_POLICY_IDENTITY = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig."
            + "fwhrp.rev181102.FwhrpBussiness";

    /**
     * Network templates are not copied verbatim: entries keyed by the source device are re-keyed
     * to the new device in convertInitDeviceId2PendingDeviceId before saving.
     */
    private static final String NETWORK_POLICY_IDENTITY =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315"
                    + ".FwnetworkBusiness";

    /**
     * Policy identity used to lock, read, mark for removal and copy management-VLAN templates in
     * both the add and the remove paths.
     */
    private static final String MGRVLAN_POLICY_IDENTITY =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness";

    @Override
    public void onMirrorMemberChange(MirrorMemberChangeData changeData) throws BaseException {
        LOGGER.info("[MirrorMemberChangeImpl]onMirrorMemberChange start!");
        // Only ADD is matched explicitly, so any other value, including a null operation type,
        // takes the removal path.
        if (MirrorMemberChangeData.MirrorMemberChangeType.ADD.equals(changeData.getOperationType())) {
            LOGGER.info("[MirrorMemberChangeImpl]onMirrorMemberChange Add member!");
            initAddedMemberConfig(changeData.getMemberList(), changeData.getTenantId(), changeData.getSiteId());
        } else {
            LOGGER.info("[MirrorMemberChangeImpl]onMirrorMemberChange Remove member!");
            initRemovedMemberConfig(changeData.getMemberList(), changeData.getTenantId(), changeData.getSiteId());
        }
    }

    /**
     * Splits the members into a source and pending devices, then copies or resets configuration. A
     * member flagged isInitialConfig is the source and also counts as new. A new member without
     * the flag is pending. An existing member is a source. Each assignment overwrites the last, so
     * the final qualifying member in the list wins. For example, members [old A, new B, new C]
     * give source A and pending [B, C]. Members [new B with the initial flag, new C] give source B
     * and pending [C]. Members [new B, new C] give no source.
     */
    private void initAddedMemberConfig(List<MirrorMemberChangeData.MirrorMember> memberList, String tenantId,
            String siteId) throws BaseException {
        String initSourceDeviceId = null;
        List<String> pendingInitDeviceIdList = new ArrayList<>();
        // Holds every new member, the flagged source included, and only appears in the log message
        // further down.
        List<String> newMemberDeviceIdList = new ArrayList<>();
        for (MirrorMemberChangeData.MirrorMember mirrorMember : memberList) {
            // isInitialConfig为true时，该设备作为初始配置的源设备
            if (mirrorMember.isInitialConfig()) {
                LOGGER.info("[MirrorMemberChangeImpl]initAddedMemberConfig isInitialConfig {}!",
                        mirrorMember.getDevcieId());
                initSourceDeviceId = mirrorMember.getDevcieId();
                newMemberDeviceIdList.add(mirrorMember.getDevcieId());
            } else if (mirrorMember.isNewMember()) {
            // 新增成员需要初始化配置
                pendingInitDeviceIdList.add(mirrorMember.getDevcieId());
                newMemberDeviceIdList.add(mirrorMember.getDevcieId());
            } else {
            // 已有成员作为源设备
                LOGGER.info("[MirrorMemberChangeImpl]initAddedMemberConfig isOldMember {}!",
                        mirrorMember.getDevcieId());
                initSourceDeviceId = mirrorMember.getDevcieId();
            }
        }
        // 清理待初始化设备的VPN配置，返回需要重算的VPN ID
        String reCalVpnId = FirewallMirrorVpnUtil.cleanVpnConfig(pendingInitDeviceIdList);
        // Runs even when no device is pending. The lock loop and the template query then receive
        // an empty list, and an empty site id skips the step entirely.
        deleteMgrVlanConfig(siteId, pendingInitDeviceIdList, tenantId);
        // 找不到同步源设备时，清空配置后直接全量部署
        if (null == initSourceDeviceId) {
            LOGGER.info("[MirrorMemberChangeImpl]initAddedMemberConfig initSourceDeviceId is null");
            emptyDeviceConfigWithoutHrp(pendingInitDeviceIdList);
            wholeConfigDeploy(pendingInitDeviceIdList);
        } else if (!CollectionUtil.isCollectionEmpty(pendingInitDeviceIdList)) {
            LOGGER.info("[MirrorMemberChangeImpl]initAddedMemberConfig initSourceDeviceId is not null");
            emptyDeviceConfigWithoutHrp(pendingInitDeviceIdList);
            // Only the first pending device receives the copied templates, profile relations and
            // management VLAN. Any further pending devices are emptied and deployed without a
            // copy.
            initDeviceConfig(initSourceDeviceId, pendingInitDeviceIdList, tenantId);
            initMgrVlanConfig(siteId, tenantId, initSourceDeviceId, pendingInitDeviceIdList.get(0));
            wholeConfigDeploy(pendingInitDeviceIdList);
        }
        // Config-state rows and VPN are handled whenever a device is pending, whether or not a
        // source was found.
        if (!CollectionUtil.isCollectionEmpty(pendingInitDeviceIdList)) {
            LOGGER.info(
                    "[MirrorMemberChangeImpl]deleteDeviceConfigState newMemberDeviceIdList are {}," + "pendingList are"
                            + " {}", newMemberDeviceIdList, pendingInitDeviceIdList);
            deleteDeviceConfigState(pendingInitDeviceIdList);
            deleteNetDeviceConfigState(pendingInitDeviceIdList);
            // 有源设备时复制源设备的VPN配置，否则重算VPN
            FwVpnServiceImpl fwVpnService = new FwVpnServiceImpl();
            if (null != initSourceDeviceId) {
                LOGGER.info("[MirrorMemberChangeImpl]#create vpn config  initSourceDeviceId is not null");
                // With a source, the source's VPN config is recalculated for the first pending
                // device. The VPN id returned by cleanVpnConfig is not used in this branch.
                fwVpnService.recalcDeviceFwvpn(initSourceDeviceId, tenantId, pendingInitDeviceIdList.get(0));
            } else {
                LOGGER.info("[MirrorMemberChangeImpl]#create vpn config initSourceDeviceId is null");
                reCalVpnConfig(reCalVpnId, tenantId);
            }
        }
    }

    /**
     * Copies the source device's templates onto the first pending device, so pendingList must hold
     * at least one id. HRP and sysname templates are skipped. The remaining templates are changed
     * in place, given a fresh UUID and the pending device id, and saved. The source's profile
     * relations are then copied as new entities. If the source has no templates, the method
     * returns before looking at profile relations.
     */
    private void initDeviceConfig(String initSourceDeviceId, List<String> pendingList, String tenantId)
            throws BusinessException {
        LOGGER.info("[MirrorMemberChangeImpl]#initDeviceConfig start : initSourceDeviceId is {}, pendingList is {}",
                initSourceDeviceId, pendingList);
        BusinessConfigTemplateService businessConfigTemplateService =
                SpringBeanFactory.getBean(
                        BusinessConfigTemplateService.class
                );
        List<ConfigTemplate> configTemplateList = businessConfigTemplateService.getTemplates(
                initSourceDeviceId, DEVICE_OBJECT_TYPE, tenantId
        );
        LOGGER.info("[MirrorMemberChangeImpl]#initDeviceConfig get initSourceDevice configTemplateList are{}",
                configTemplateList);
        if (CollectionUtil.isCollectionEmpty(configTemplateList)) {
            return;
        }
        String pendingDeviceId = pendingList.get(0);
        List<ConfigTemplate> newConfigTemplateList = new ArrayList<>();
        // new member should not have hrp and sysname
        for (ConfigTemplate configTemplate : configTemplateList) {
            // HRP and sysname are skipped because emptyDeviceConfigWithoutHrp left the pending
            // device's own templates for both policies in place.
            if (configTemplate.getPolicyIdentify().equals(HRP_POLICY_IDENTITY)
                    || configTemplate.getPolicyIdentify().equals(SYSNAME_POLICY_IDENTITY)) {
                continue;
            }

            if (configTemplate.getPolicyIdentify().equals(NETWORK_POLICY_IDENTITY)) {
                // The network content is re-keyed while the template still describes the source,
                // before its id and object id are replaced below.
                convertInitDeviceId2PendingDeviceId(configTemplate, pendingDeviceId, initSourceDeviceId);
            }
            // The template objects returned for the source are modified directly. The new UUID
            // gives each copy an identity distinct from the template it came from.
            configTemplate.setId(UUID.randomUUID().toString());
            configTemplate.setObjectId(pendingDeviceId);
            newConfigTemplateList.add(configTemplate);
        }
        LOGGER.info("[MirrorMemberChangeImpl]#initDeviceConfig get pendingSourceDevice newConfigTemplateList are{}",
                newConfigTemplateList);
        if (!CollectionUtil.isCollectionEmpty(newConfigTemplateList)) {
            businessConfigTemplateService.saveConfigTemplates(newConfigTemplateList);
        }

        IProfileRelApi iProfileRelApi = IProfileRelApi.getInstance();
        List<ProfileRelEntity> profileRelEntityList = iProfileRelApi.getProfileRelByObject(
                initSourceDeviceId, DEVICE_OBJECT_TYPE, tenantId
        );

        // When the source has no profile relations, the pending device's templates are read back
        // only for logging, and no relations are saved.
        if (CollectionUtil.isCollectionEmpty(profileRelEntityList)) {
            LOGGER.info("[MirrorMemberChangeImpl]initDeviceConfig profileRelEntityList is empty ######");
            List<ConfigTemplate> verifyConfigTemplateList =
                    businessConfigTemplateService.getTemplates(pendingDeviceId, DEVICE_OBJECT_TYPE, tenantId);
            LOGGER.info(
                    "[MirrorMemberChangeImpl]#initDeviceConfig get pendingList !!!!!ssss "
                            + "configTemplateList are{}",
                    verifyConfigTemplateList
            );

            return;
        }

        // Each relation is duplicated with a new id and the pending device as its object, so the
        // source keeps its own relations.
        List<ProfileRelEntity> newMemberProfileRelEntityList =
                convertToProfileRelEntities(pendingDeviceId, profileRelEntityList);
        iProfileRelApi.saveProfileRelEntitys(newMemberProfileRelEntityList);
    }

    /**
     * Builds one new ProfileRelEntity per input relation, in the same order. Object type, policy
     * id and identity, profile id and type, and tenant are copied. Only the id, which is a new
     * UUID, and the object id, which is the pending device, differ from the source.
     */
    private List<ProfileRelEntity> convertToProfileRelEntities(String pendingDeviceId,
            List<ProfileRelEntity> profileRelEntityList) {
        List<ProfileRelEntity> newMemberProfileRelEntityList = new ArrayList<>();
        for (ProfileRelEntity profileRelEntity : profileRelEntityList) {
            LOGGER.info("[MirrorMemberChangeImpl]initDeviceConfig newProfileRelEntity start@@@@@@");
            ProfileRelEntity newProfileRelEntity = new ProfileRelEntity();
            newProfileRelEntity.setId(UUID.randomUUID().toString());
            newProfileRelEntity.setObjectId(pendingDeviceId);
            newProfileRelEntity.setObjectType(profileRelEntity.getObjectType());
            newProfileRelEntity.setPolicyId(profileRelEntity.getPolicyId());
            newProfileRelEntity.setPolicyIdentify(profileRelEntity.getPolicyIdentify());
            newProfileRelEntity.setProfileId(profileRelEntity.getProfileId());
            newProfileRelEntity.setProfileType(profileRelEntity.getProfileType());
            newProfileRelEntity.setTenantId(profileRelEntity.getTenantId());
            LOGGER.info("[MirrorMemberChangeImpl]initDeviceConfig newProfileRelEntity is!!! {}", newProfileRelEntity);
            newMemberProfileRelEntityList.add(newProfileRelEntity);
        }
        return newMemberProfileRelEntityList;
    }

    /**
     * Handles removal for every listed member. Unlike the add path, HRP templates are also
     * cleared, leaving only sysname. VPN recalculation always uses the id returned by
     * cleanVpnConfig, and reCalVpnConfig simply returns when that id is null.
     */
    private void initRemovedMemberConfig(List<MirrorMemberChangeData.MirrorMember> memberList, String tenantId,
            String siteId) throws BaseException {
        List<String> devIdList = new ArrayList<>();
        for (MirrorMemberChangeData.MirrorMember mirrorMember : memberList) {
            devIdList.add(mirrorMember.getDevcieId());
        }
        String reCalVpnId = FirewallMirrorVpnUtil.cleanVpnConfig(devIdList);
        LOGGER.debug("recalVpnId = {}", reCalVpnId);
        deleteMgrVlanConfig(siteId, devIdList, tenantId);

        //清除deviceConfig表中相关数据
        emptyDeviceConfig(devIdList);

        //删除后发配置
        wholeConfigDeploy(devIdList);

        //删除deviceConfigState表中的相关数据
        deleteDeviceConfigState(devIdList);
        // Deploy tasks are queued before the state rows are deleted, so both deletions happen
        // after the tasks are submitted.
        deleteNetDeviceConfigState(devIdList);
        reCalVpnConfig(reCalVpnId, tenantId);
    }

    // 清空设备配置模板（保留sysname和hrp）及profile关系
    private void emptyDeviceConfigWithoutHrp(List<String> devIdList) throws BusinessException {
        List<String> excludePolicyList = new ArrayList<>();
        excludePolicyList.add(SYSNAME_POLICY_IDENTITY);
        excludePolicyList.add(HRP_POLICY_IDENTITY);
        BusinessConfigTemplateService businessConfigTemplateService =
                SpringBeanFactory.getBean(
                        BusinessConfigTemplateService.class
                );
        businessConfigTemplateService.deleteConfigTemplateByObjectIdAndTypeNotInPolicy(
                devIdList, DEVICE_OBJECT_TYPE, excludePolicyList
        );
        // 同时更新profile关系表
        IProfileRelApi iProfileRelApi = IProfileRelApi.getInstance();
        // All profile relations of the devices are deleted, with no policy kept back.
        // initDeviceConfig saves fresh copies afterwards.
        iProfileRelApi.deleteProfileRelByObjectID(devIdList);
    }

    /**
     * Same steps as emptyDeviceConfigWithoutHrp except that HRP templates are deleted too, so only
     * sysname survives on a removed device.
     */
    private void emptyDeviceConfig(List<String> devIdList) throws BusinessException {
        List<String> excludePolicyList = new ArrayList<>();
        excludePolicyList.add(SYSNAME_POLICY_IDENTITY);
        BusinessConfigTemplateService businessConfigTemplateService =
                SpringBeanFactory.getBean(
                        BusinessConfigTemplateService.class
                );
        businessConfigTemplateService.deleteConfigTemplateByObjectIdAndTypeNotInPolicy(
                devIdList, DEVICE_OBJECT_TYPE, excludePolicyList
        );
        // 同时更新profile关系表
        IProfileRelApi iProfileRelApi = IProfileRelApi.getInstance();
        iProfileRelApi.deleteProfileRelByObjectID(devIdList);
    }

    /**
     * Queues one whole-configuration task per device, tagged "FW" and "MirrorMemberChange", in a
     * single call. If the ConfigTaskService bean is missing, the method logs an error and returns
     * without throwing, so the caller continues with its remaining steps.
     */
    private void wholeConfigDeploy(List<String> devIdList) {
        ConfigTaskService configTaskService = SpringBeanFactory.getBean(ConfigTaskService.class);
        if (configTaskService == null) {
            LOGGER.error("Failed to start a whole config task for device {}, the ConfigTaskService is unavailable",
                    devIdList);
            return;
        }
        List<AddWholeConfigTaskInput> addWholeConfigTaskInputList = new ArrayList<>();
        for (String devId : devIdList) {
            addWholeConfigTaskInputList.add(new AddWholeConfigTaskInput(devId, "FW", "MirrorMemberChange"));
        }
        configTaskService.addWholeConfigTasks(addWholeConfigTaskInputList);
    }


    /**
     * Unlike wholeConfigDeploy, there is no null check on the bean, so a missing service fails
     * here.
     */
    private void deleteDeviceConfigState(List<String> devIdList) {
        ConfigStateService configStateService =
                SpringBeanFactory.getBean(ConfigStateService.class);
        configStateService.deleteByDeviceIds(devIdList);
    }

    private void deleteNetDeviceConfigState(List<String> devIdList) throws BaseException {
        NetConfigStateService netConfigStateService =
                SpringBeanFactory.getBean(NetConfigStateService.class);
        netConfigStateService.deleteNetConfigStateByDeviceIds(devIdList);
    }

    /**
     * Replaces, inside a network template, the first entry whose deviceId equals the source with a
     * copy carrying the pending device id, appended at the end of the list. For example, entries
     * [source, X] become [X, pending]. Entries for other devices are untouched, and only the first
     * match is moved. The template content must be a FwnetworkBusiness for the cast to succeed.
     */
    private void convertInitDeviceId2PendingDeviceId(ConfigTemplate configTemplate, String pendingDeviceId,
            String initSourceDeviceId) {
        LOGGER.info("[MirrorMemberChangeImpl]initDeviceConfig profileRelEntityList is empty ######");
        if (null == configTemplate || null == pendingDeviceId || null == initSourceDeviceId) {
            return;
        }
        FwnetworkBusiness fwNetworkContent = (FwnetworkBusiness) configTemplate.getConfigContent();
        FwnetworkBusinessBuilder fwnetworkBusinessBuilder = new FwnetworkBusinessBuilder(fwNetworkContent);
        List<Fwnetwork> fwnetworkList = fwnetworkBusinessBuilder.getFwnetwork();

        if (!CollectionUtil.isCollectionEmpty(fwnetworkList)) {
            LOGGER.info(
                    "[MirrorMemberChangeImpl]convertInitDeviceId2PendingDeviceId fwnetworkList is not empty");
            FwnetworkBuilder newFwnetworkBuilder = null;
            // The entry is removed through the iterator, and the loop stops right after the match,
            // so the list is never changed while a for-each is walking it.
            Iterator<Fwnetwork> iterator = fwnetworkList.iterator();
            while (iterator.hasNext()) {
                Fwnetwork tmpFwnetwork = iterator.next();
                if (!initSourceDeviceId.equals(tmpFwnetwork.getDeviceId())) {
                    continue;
                }
                newFwnetworkBuilder = new FwnetworkBuilder(tmpFwnetwork);
                LOGGER.info("[MirrorMemberChangeImpl]convertInitDeviceId2PendingDeviceId set pendingDeviceId");
                newFwnetworkBuilder.setDeviceId(pendingDeviceId);
                // 移除掉
                iterator.remove();
                break;
            }

            // When no entry matched the source, the list is left as it was.
            if (null != newFwnetworkBuilder) {
                LOGGER.info("[MirrorMemberChangeImpl]convertInitDeviceId2PendingDeviceId fl is empty ssfwfwfww######");
                fwnetworkList.add(newFwnetworkBuilder.build());
                fwnetworkBusinessBuilder.setFwnetwork(fwnetworkList);
            }

            // The content is rebuilt and set back on the template even when nothing matched, so
            // the template always ends up holding an object built here.
            configTemplate.setConfigContent(fwnetworkBusinessBuilder.build());
        }
    }

    /**
     * 重算VPN.
     *
     * @param vpnId 需要重算的VPNID.
     * @param tenantId 租户ID.
     * @throws BaseException 基类异常.
     */
    private void reCalVpnConfig(String vpnId, String tenantId) throws BaseException {
        LOGGER.info("[MirrorMemberChangeImpl]#reCalVpnConfig start!");
        if (null == vpnId) {
            LOGGER.info("[MirrorMemberChangeImpl]#reCalVpnConfig vpnId is null!");
            return;
        }
        // VPN definitions live in one tenant-level FW_VPN template whose object id is the tenant
        // id. Only the first template returned is used.
        List<ConfigTemplate> tmpList = CommonUtil.getTemplate(tenantId, EConfigObjectType.TENANT.getValue(),
                EPolicyIdentify.FW_VPN.getValue(), tenantId);
        if (CollectionUtil.isCollectionEmpty(tmpList)) {
            return;
        }
        if (null == tmpList.get(0).getConfigContent()) {
            return;
        }
        FwvpnBusiness allVpn = (FwvpnBusiness) tmpList.get(0).getConfigContent();

        List<Fwvpn> fwvpnList = allVpn.getFwvpn();
        if (CollectionUtil.isCollectionEmpty(fwvpnList)) {
            LOGGER.info("reCalVpnConfig the fwvpnList is empty.");
            return;
        }
        Fwvpn recalFwvpn = null;
        // The scan does not stop at a match, so if several entries share the id, the last one
        // wins.
        for (Fwvpn tmpFwvpn : fwvpnList) {
            if (vpnId.equals(tmpFwvpn.getId())) {
                LOGGER.info("reCalVpnConfig the recal vpnId is {}.", vpnId);
                recalFwvpn = tmpFwvpn;
            }
        }
        if (null == recalFwvpn) {
            LOGGER.info("reCalVpnConfig the recalFwvpn is null.");
            return;
        }
        LOGGER.info("reCalVpnConfig# start to reCalcIpsecVpn.");
        Map<String, Fwvpn.VpnState> vpnStateMap = new HashMap<>();
        // The VPN is marked CALCING in the template before the calculation task is queued, so its
        // state shows calculation in progress from the moment the task is submitted.
        vpnStateMap.put(recalFwvpn.getId(), Fwvpn.VpnState.CALCING);
        IpsecVpnStateUtil.INSTANCE.updateVpnstate2Template(vpnStateMap,
                tenantId);
        ExecutorService executorService
                = ManagedExecutors.getInstance().getThreadPool(
                "ac_campus", "ipsecvpncalctask");
        // The task receives the target VPN in two argument positions along with the whole VPN set.
        // It runs asynchronously on the "ipsecvpncalctask" pool, so this method returns before the
        // calculation finishes, and a failure inside the task is not thrown to the caller.
        IpsecVpnCalcTask ipsecVpnCalcTask = new IpsecVpnCalcTask(
                buildConfigObject(tenantId), recalFwvpn, allVpn, recalFwvpn
        );
        executorService.execute(ipsecVpnCalcTask);
    }

    /**
     * Describes the recalculation as a tenant-level "update" under the IPsec VPN policy
     * identifier, not the FW_VPN identifier used to read the template.
     */
    private ConfigObject buildConfigObject(String tenantId) {
        ConfigObject configObject = new ConfigObject();
        configObject.setObjectType(EConfigObjectType.TENANT);
        configObject.setOperation("update");
        configObject.setPolicyIdentifier(EPolicyIdentify.FW_IPSECVPN.getValue());
        configObject.setTenantId(tenantId);
        return configObject;
    }

    /**
     * Removes management-VLAN config by marking it, not by deleting rows. An empty site id skips
     * everything. Every device's template is locked before any is read, and a lock failure is
     * rethrown as ValidatorException with the same error code. Each template's content is then
     * rebuilt with operation Remove and written back through updateTemplateConfig, so the records
     * stay in storage carrying that operation.
     */
    @HWTransactional
    private void deleteMgrVlanConfig(String siteId, List<String> devIdList, String tenantId)
            throws ValidatorException {
        LOGGER.info("[MirrorMemberChangeImpl]#deleteMgrVlanConfig start!");
        if (StringUtil.isStringEmpty(siteId)) {
            LOGGER.info("[MirrorMemberChangeImpl]#deleteMgrVlanConfig siteId is null");
            return;
        }

        for (String devId : devIdList) {
            try {
                ConfigFrameworkCommonUtil.getInstance().lockTemplate(devId, MGRVLAN_POLICY_IDENTITY);
            } catch (BaseException ex) {
                throw new ValidatorException(ex.getErrorCode());
            }
        }
        BusinessConfigTemplateService businessConfigTemplateService =
                SpringBeanFactory.getBean(
                        BusinessConfigTemplateService.class
                );
        List<ConfigTemplate> configTemplateList =
                businessConfigTemplateService.getTemplates(devIdList, tenantId, MGRVLAN_POLICY_IDENTITY);
        if (CollectionUtil.isCollectionEmpty(configTemplateList)) {
            return;
        }
        for (ConfigTemplate configTemplate : configTemplateList) {
            MgrvlanBusiness mgrvlanBusiness = (MgrvlanBusiness) configTemplate.getConfigContent();
            // A template without content ends the whole loop, so templates later in the list keep
            // their current operation.
            if (null == mgrvlanBusiness) {
                LOGGER.info("[MirrorMemberChangeImpl]#deleteMgrVlanConfig mgrvlanBusiness is null");
                return;
            }
            MgrvlanBusinessBuilder newMgrvlanBusinessBuilder = new MgrvlanBusinessBuilder(mgrvlanBusiness);
            newMgrvlanBusinessBuilder.setOperation(OperationBase.Remove);
            LOGGER.info("[MirrorMemberChangeImpl]#deleteMgrVlanConfig new mgrvlan businiess is {}",
                    newMgrvlanBusinessBuilder.build());
            configTemplate.setConfigContent(newMgrvlanBusinessBuilder.build());
            // The service is fetched again for each template. The null check applies only to this
            // lookup, while the one before the query is used unchecked.
            BusinessConfigTemplateService newbusinessConfigTemplateService =
                    SpringBeanFactory.getBean(
                            BusinessConfigTemplateService.class
                    );
            if (null == newbusinessConfigTemplateService) {
                LOGGER.info("get BusinessConfigTemplateService failed!");
                return;
            }
            // 其实是删除
            newbusinessConfigTemplateService.updateTemplateConfig(configTemplate);
        }
    }

    /**
     * Like deleteMgrVlanConfig, a lock failure here aborts the whole change with the original error code.
     */
    @HWTransactional
    private void initMgrVlanConfig(String siteId, String tenantId, String initSourceDeviceId, String pendingDeviceId)
            throws ValidatorException {
        LOGGER.info("[MirrorMemberChangeImpl]#initMgrVlanConfig start!");
        if (StringUtil.isStringEmpty(siteId)) {
            LOGGER.info("[MirrorMemberChangeImpl]#initMgrVlanConfig siteId is null");
            return;
        }
        // Only the pending device's template is locked. The source template is only read.
        try {
            ConfigFrameworkCommonUtil.getInstance().lockTemplate(pendingDeviceId, MGRVLAN_POLICY_IDENTITY);
        } catch (BaseException ex) {
            LOGGER.error("add lock error", ex);
            throw new ValidatorException(ex.getErrorCode());
        }

        List<ConfigTemplate> initSourceConfigTemplate = CommonUtil.getTemplate(
                initSourceDeviceId, DEVICE_OBJECT_TYPE, MGRVLAN_POLICY_IDENTITY, tenantId);
        ConfigTemplate pendingConf = null;
        List<ConfigTemplate> pendingConfList = CommonUtil.getTemplate(pendingDeviceId, DEVICE_OBJECT_TYPE,
                MGRVLAN_POLICY_IDENTITY, tenantId);
        // An existing pending template with content is reused. Otherwise a new auto-created device
        // template is built. A reused template still carries the Remove operation set by
        // deleteMgrVlanConfig until its content is replaced below.
        if (CollectionUtil.isCollectionEmpty(pendingConfList) || (null == pendingConfList.get(0).getConfigContent())) {
            pendingConf = buildConfigTemplate(
                    pendingDeviceId, EConfigObjectType.DEVICE, MGRVLAN_POLICY_IDENTITY, tenantId);
        } else {
            pendingConf = pendingConfList.get(0);
        }

        // These source checks run after the pending template was prepared. When the source has no
        // management-VLAN content, the method returns and a newly built pending template is never
        // saved.
        if (CollectionUtil.isCollectionEmpty(initSourceConfigTemplate)) {
            return;
        }
        if (null == initSourceConfigTemplate.get(0).getConfigContent()) {
            return;
        }
        ConfigTemplate configTemplate = initSourceConfigTemplate.get(0);
        MgrvlanBusiness mgrvlanBusiness = (MgrvlanBusiness) configTemplate.getConfigContent();
        MgrvlanBusinessBuilder newMgrvlanBusinessBuilder = new MgrvlanBusinessBuilder(mgrvlanBusiness);
        // The content is copied whole, operation field included, so the pending device takes the
        // source's operation and no longer holds the earlier Remove.
        pendingConf.setConfigContent(newMgrvlanBusinessBuilder.build());
        // 其实是初始配置
        BusinessConfigTemplateService businessConfigTemplateService =
                SpringBeanFactory.getBean(
                        BusinessConfigTemplateService.class
                );
        if (null == businessConfigTemplateService) {
            LOGGER.info("get BusinessConfigTemplateService failed!");
            return;
        }
        // The same save call stores both a reused template and a newly built one.
        businessConfigTemplateService.saveConfigTemplate(pendingConf);
        LOGGER.info("[MirrorMemberChangeImpl]#initMgrVlanConfig end!");
    }

    /**
     * Builds a device template shell with no id and no content. The caller is expected to set the
     * content before saving.
     */
    private static ConfigTemplate buildConfigTemplate(String objId, EConfigObjectType objectType,
            String policyIdentify, String tenantId) {
        ConfigTemplate configTemplate = new ConfigTemplate();
        configTemplate.setObjectId(objId);
        configTemplate.setObjectType(objectType.getValue());
        configTemplate.setCreateType(CreateType.AUTO_CREATE);
        configTemplate.setPolicyIdentify(policyIdentify);
        configTemplate.setTenantId(tenantId);
        return configTemplate;
    }
}
