/*
 * Handles device-replacement events for AP mesh. For each replace entity of a supported model,
 * work() loads the site's stored mesh business config and rebuilds it with the same mesh password.
 * Each mesh config is copied, except that members whose id equals the new device id are removed
 * and their mesh relation is deleted. The result is saved back as the site's config template. A
 * missing template, a config of another type or an empty mesh config list skips the entity, and
 * service or framework errors are logged per entity while the loop continues.
 */
package com.huawei.ap.apmesh.dmq;

import com.huawei.ap.apmesh.constants.ApMeshConstans;
import com.huawei.ap.apmesh.util.ApMeshRelUtil;
import com.huawei.ap.apmesh.util.ConvertUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.ApmeshBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.ApmeshBussinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.apmesh.bussiness.MeshCfgs;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.apmesh.bussiness.MeshCfgsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.mesh.cfg.MemberList;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * execute when replace device
 */
public class ApmeshDeviceReplaceListenerTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApmeshDeviceReplaceListenerTask.class);
    private static final String APMESH_BUSINESS =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.ApmeshBussiness";
    private List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList;

    @Override
    public void work() {
        LOGGER.info("[ApmeshDeviceReplaceListenerTask] device replace start");
        // Entities without replace data are skipped, as are unsupported models; unlike the online
        // task, there is no AP type check.
        for (DeviceMgrOperMsg.DeviceOperEntity entity : deviceOperEntityList) {
            if (!entity.hasDeviceReplaceEntity()) {
                continue;
            }
            DeviceMgrOperMsg.DeviceReplaceEntity deviceReplaceEntity = entity.getDeviceReplaceEntity();
            if (!ApMeshConstans.SUPPORT_DEVICE_MODEL.contains(deviceReplaceEntity.getModel())) {
                continue;
            }
            String newDeviceId = deviceReplaceEntity.getNewDeviceId();
            String oldSiteId = deviceReplaceEntity.getSiteId();
            String tenantId = deviceReplaceEntity.getTenantId();
            try {
                ApmeshBussinessBuilder apmeshBussinessBuilder =
                        generateApmeshBussinessBuilder(newDeviceId, oldSiteId, tenantId);
                // Null means there is nothing to rewrite for this site.
                if (apmeshBussinessBuilder == null) {
                    continue;
                }
                AbstractConfigHandler<?> configHandler =
                        ConfigHandlerFactory.getConfigHandler(APMESH_BUSINESS);
                // The template is read again through the handler and only its content is replaced,
                // so its other fields are kept when it is saved.
                ConfigTemplate configTemplate =
                        configHandler.getConfigTemplate(oldSiteId,
                                EConfigObjectType.DEVICE_GROUP, APMESH_BUSINESS, tenantId);
                // build() runs here, after generateApmeshBussinessBuilder has set the password and
                // mesh configs.
                configTemplate.setConfigContent(apmeshBussinessBuilder.build());
                BusinessConfigTemplateService templateService =
                        SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
                templateService.saveConfigTemplate(configTemplate);
            } catch (ServiceException | FrameworkException e) {
                LOGGER.error("ApmeshDeviceReplaceListenerTask occurs BaseException.", e);
            }
        }
    }

    /**
     * Returns null rather than throwing when the template is missing, the filtered config is not
     * an ApmeshBussiness, or the mesh config list is empty; in each case work() skips the entity.
     */
    private static ApmeshBussinessBuilder generateApmeshBussinessBuilder(String newDeviceId, String oldSiteId,
            String tenantId) throws ServiceException, FrameworkException {
        ConfigTemplate configTemplate = AbstractConfigHandler.getConfig(oldSiteId,
                        EConfigObjectType.DEVICE_GROUP, APMESH_BUSINESS, tenantId);
        if (null == configTemplate) {
            LOGGER.error("configTemplate is null.");
            return null;
        }
        DataObject filterOldConfig = ConvertUtil.filterOldConfig(configTemplate.getConfigContent());
        // instanceof is also false for null, so a null filter result is skipped here too.
        if (!(filterOldConfig instanceof ApmeshBussiness)) {
            return null;
        }
        ApmeshBussiness apmeshOldCfg = (ApmeshBussiness) filterOldConfig;
        if (CollectionUtil.isCollectionEmpty(apmeshOldCfg.getMeshCfgs())) {
            LOGGER.error("getMeshCfgs is null.");
            return null;
        }
        ApmeshBussinessBuilder apmeshBussinessBuilder = new ApmeshBussinessBuilder();
        // Only the password and the mesh configs are set on the new builder.
        apmeshBussinessBuilder.setMeshPwd(apmeshOldCfg.getMeshPwd());
        apmeshBussinessBuilder.setMeshCfgs(buildNewMeshCfgs(newDeviceId, apmeshOldCfg));
        return apmeshBussinessBuilder;
    }

    /**
     * Copies each mesh config field by field into a new builder, dropping members whose device id
     * equals newDeviceId. Example: members A, B and C with newDeviceId B give members A and C and
     * one deleteMeshDeviceRel(B) call; a duplicate B would cause a second call.
     */
    private static List<MeshCfgs> buildNewMeshCfgs(String newDeviceId, ApmeshBussiness apmeshOldCfg)
            throws FrameworkException, ServiceException {
        List<MeshCfgs> newMeshCfgs = new ArrayList<>();
        for (MeshCfgs meshCfgs : apmeshOldCfg.getMeshCfgs()) {
            MeshCfgsBuilder needSaveMeshCfg = new MeshCfgsBuilder();
            needSaveMeshCfg.setMeshId(meshCfgs.getMeshId());
            needSaveMeshCfg.setMeshName(meshCfgs.getMeshName());
            needSaveMeshCfg.setOperation(meshCfgs.getOperation());
            needSaveMeshCfg.setRadio2point4gEnable(meshCfgs.isRadio2point4gEnable());
            needSaveMeshCfg.setRadio5gEnable(meshCfgs.isRadio5gEnable());
            needSaveMeshCfg.setRadio5gSecondEnable(meshCfgs.isRadio5gSecondEnable());
            needSaveMeshCfg.setScene(meshCfgs.getScene());
            needSaveMeshCfg.setConfigRole(meshCfgs.getConfigRole());
            needSaveMeshCfg.setMppList(meshCfgs.getMppList());
            needSaveMeshCfg.setWhiteListEnable(meshCfgs.isWhiteListEnable());
            needSaveMeshCfg.setWhitelist(meshCfgs.getWhitelist());
            needSaveMeshCfg.setVlan(meshCfgs.getVlan());
            List<MemberList> members = meshCfgs.getMemberList();
            List<MemberList> newMembers = new ArrayList<>();
            // An empty member list is copied through unchanged and the config is added without
            // filtering.
            if (CollectionUtil.isCollectionEmpty(members)) {
                needSaveMeshCfg.setMemberList(members);
                newMeshCfgs.add(needSaveMeshCfg.build());
                continue;
            }
            for (MemberList member : members) {
                // newDeviceId must be non-null, because equals is called on it.
                if (newDeviceId.equals(member.getMemberDeviceId())) {
                    // The relation is deleted while the configs are still being built, so a later
                    // error for this entity, such as a failed save, leaves the relation already
                    // deleted.
                    ApMeshRelUtil.deleteMeshDeviceRel(newDeviceId);
                    continue;
                }
                newMembers.add(member);
            }
            needSaveMeshCfg.setMemberList(newMembers);
            newMeshCfgs.add(needSaveMeshCfg.build());
        }
        return newMeshCfgs;
    }

    public List<DeviceMgrOperMsg.DeviceOperEntity> getDeviceOperEntityList() {
        return deviceOperEntityList;
    }

    /**
     * Builder of ApmeshDeviceReplaceListenerTask
     */
    public static class ApmeshDeviceReplaceListenerTaskBuilder {
        private List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList;

        public ApmeshDeviceReplaceListenerTask build() throws ValidatorException {
            // Uses the same check and error text as the online builder.
            if (CollectionUtil.isCollectionEmpty(deviceOperEntityList)) {
                throw new ValidatorException("The online device info is empty.");
            }
            ApmeshDeviceReplaceListenerTask task = new ApmeshDeviceReplaceListenerTask();
            // The list is stored as given, not copied.
            task.deviceOperEntityList = deviceOperEntityList;
            return task;
        }

        public void setDeviceOperEntityList(List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList) {
            this.deviceOperEntityList = deviceOperEntityList;
        }
    }

}
