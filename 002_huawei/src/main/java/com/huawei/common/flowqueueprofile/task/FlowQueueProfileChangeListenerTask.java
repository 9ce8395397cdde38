/*
 * Applies a changed flow queue profile to the devices of every site that uses it. The nested
 * builder converts the protobuf FlowQueueProfileInfo into a FlowQueueProfileConfig, which the task
 * keeps as its only state. work() looks up the sites bound to the profile. For each site it
 * collects the LSW devices and the custom apps bound to the site's other flow queue profiles, then
 * deploys the config with them. ServiceException and BaseException are logged and not rethrown.
 */
package com.huawei.common.flowqueueprofile.task;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.cfgservice.profile.common.dmq.CustomAppProfileMsg;
import com.huawei.campus.cfgservice.profile.common.dmq.FlowQueueProfileMsg;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.common.customapp.model.CustomAppConfig;
import com.huawei.common.customapp.util.CustomAppMgrUtil;
import com.huawei.common.customapp.util.CustomAppProfileRelUtil;
import com.huawei.common.flowqueueprofile.model.FlowQueueProfileConfig;
import com.huawei.common.flowqueueprofile.model.FlowQueueProfileQueueConfig;
import com.huawei.common.flowqueueprofile.util.FlowQueueProfileMgrUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * FlowQueueProfileChangeListenerTask
 *
 */
public class FlowQueueProfileChangeListenerTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(FlowQueueProfileChangeListenerTask.class);
    /**
     * Set once by the builder and only read by work().
     */
    private final FlowQueueProfileConfig flowQueueProfileConfig;

    public FlowQueueProfileChangeListenerTask(FlowQueueProfileConfig flowQueueProfileConfig) {
        this.flowQueueProfileConfig = flowQueueProfileConfig;
    }


    /**
     * setFlowQueueProfileInfo must be called before build(). With no info set, the conversion
     * dereferences null and throws NullPointerException.
     */
    public static class FlowQueueProfileChangeListenerTaskBuilder {
        private FlowQueueProfileMsg.FlowQueueProfileInfo flowQueueProfileInfo;

        public FlowQueueProfileChangeListenerTask build() {
            FlowQueueProfileConfig flowQueueProfileConfig = convertToFlowQueueProfileConfig(flowQueueProfileInfo);
            return new FlowQueueProfileChangeListenerTask(flowQueueProfileConfig);
        }

        private FlowQueueProfileConfig convertToFlowQueueProfileConfig(
            FlowQueueProfileMsg.FlowQueueProfileInfo profile) {
            FlowQueueProfileConfig profileConfig = new FlowQueueProfileConfig();
            profileConfig.setId(profile.getId());
            profileConfig.setName(profile.getName());
            // FlowQueueProfileConfig's Dto constructor uses Replace, but a change message is
            // merged at profile level, and each queue carries its own operation.
            profileConfig.setOperation(OperationBase.Merge);
            List<FlowQueueProfileQueueConfig> queueConfigs = profile
                .getFlowQueueListList()
                .stream()
                .map(e -> {
                    FlowQueueProfileQueueConfig queueConfig = new FlowQueueProfileQueueConfig();
                    queueConfig.setQueueId(e.getQueueId());
                    queueConfig.setShaping(e.getShaping());
                    // A queue whose operator is Delete becomes Remove, and any other operator
                    // value becomes Replace.
                    queueConfig.setOperation(
                        e.getOperator() == CustomAppProfileMsg.OperType.Delete
                            ? OperationBase.Remove
                            : OperationBase.Replace);

                    // The Optional falls back to an empty list if the list is null, so a queue
                    // without apps gets an empty app list rather than null.
                    List<CustomAppConfig> appList = Optional.ofNullable(e.getCustomAppListList())
                                                            .orElse(Collections.emptyList())
                                                            .stream()
                                                            .map(CustomAppMgrUtil::buildCustomAppConfig)
                                                            .collect(Collectors.toList());
                    queueConfig.setAppList(appList);
                    return queueConfig;
                }).collect(Collectors.toList());
            profileConfig.setFlowQueueList(queueConfigs);
            return profileConfig;
        }

        public void setFlowQueueProfileInfo(FlowQueueProfileMsg.FlowQueueProfileInfo flowQueueProfileInfo) {
            this.flowQueueProfileInfo = flowQueueProfileInfo;
        }
    }


    @Override
    public void work() {
        try {
            LOGGER.info("FlowQueueProfileChangeListenerTask. flowQueueProfileConfig={}", flowQueueProfileConfig);
            String flowQueueProfileId = flowQueueProfileConfig.getId();
            List<String> siteIdList = CustomAppMgrUtil.getSiteIdListByFlowQueueProfileId(flowQueueProfileId);
            for (String siteId : siteIdList) {
                try {
                    List<DeviceEntity> deviceEntityList = CustomAppMgrUtil.getLswDeviceListBySiteId(siteId);
                    // Sites with no LSW devices are skipped before the profile relations are read.
                    if (CollectionUtil.isCollectionEmpty(deviceEntityList)) {
                        LOGGER.info("FlowQueueProfileChangeListenerTask deviceEntityList list is empty,no need to deploy");
                        continue;
                    }
                    // Keeps only the site's other flow queue profiles. For example, a site bound
                    // to profiles A and B yields [B] when A changes.
                    List<String> flowQueueProfileIdList = CustomAppProfileRelUtil.getFlowQueueProfilesOfSite(siteId)
                        .stream()
                        .filter(profileId -> !flowQueueProfileId.equals(profileId))
                        .collect(Collectors.toList());
                    // The custom apps of those other profiles (B's apps in the example) go to
                    // deployment together with the changed config and the site's devices.
                    Set<String> boundCustomAppId =
                        CustomAppProfileRelUtil.getCustomAppsOfFlowQueueProfiles(flowQueueProfileIdList);
                    FlowQueueProfileMgrUtil.deployFlowQueueProfileConfig(
                        flowQueueProfileConfig,
                        boundCustomAppId,
                        deviceEntityList);
                } catch (ServiceException e) {
                    // A failing site is logged and the remaining sites are still deployed.
                    LOGGER.error("failed to deploy flowqueueprofile to site {}", siteId, e);
                }
            }

        } catch (BaseException e) {
            // The error is only logged, and the exception does not reach the caller.
            LOGGER.error("failed to process flowqueueprofile change for BaseException", e);
        } catch (ServiceException e) {
            // Only a ServiceException thrown before the per-site loop reaches here, because the
            // loop body catches its own. In that case no site is deployed.
            LOGGER.error("FlowQueueProfileChangeListenerTask failed to process flowqueueprofile change", e);
        }
    }
}
