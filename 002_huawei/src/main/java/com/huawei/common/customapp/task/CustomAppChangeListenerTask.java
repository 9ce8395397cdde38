/*
 * Reacts to a change in a custom app profile by pushing its config to the affected devices. work
 * looks up profile relations for the config's ID, collects their policy IDs, asks the util for the
 * devices to deploy to, then deploys the same config to them, stopping early when either list is
 * empty.
 */
package com.huawei.common.customapp.task;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.common.customapp.model.CustomAppConfig;
import com.huawei.common.customapp.util.CustomAppMgrUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Custom App Profile 变更监听任务
 *
 */
@RequiredArgsConstructor
public class CustomAppChangeListenerTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(CustomAppChangeListenerTask.class);

    /**
     * Set once through the Lombok-generated constructor; its ID selects the relations and the
     * whole object is deployed.
     */
    private final CustomAppConfig customAppConfig;

    @Override
    public void work() {
        try {
            LOGGER.info("start to process custom app change");

            List<ProfileRelEntity> profileRelEntityList =
                IProfileRelApi.getInstance().getProfileRelByProfileId(customAppConfig.getId());
            // A null relation list is treated as empty; duplicate policy IDs are not removed.
            List<String> profileRelIdList = Optional.ofNullable(profileRelEntityList)
                .orElseGet(ArrayList::new)
                .stream()
                .map(ProfileRelEntity::getPolicyId)
                .collect(Collectors.toList());

            if (CollectionUtil.isCollectionEmpty(profileRelIdList)) {
                LOGGER.info("profileRelIdList list is empty");
                return;
            }
            LOGGER.info("profileRelIdList list is {}", profileRelIdList);

            // Devices are derived from the policy IDs, not from the profile ID itself.
            List<DeviceEntity> deviceEntityList = CustomAppMgrUtil.getNeedToDeployDeviceList(profileRelIdList);
            if (CollectionUtil.isCollectionEmpty(deviceEntityList)) {
                LOGGER.info("deviceEntityList list is empty,no need to deploy");
                return;
            }
            CustomAppMgrUtil.deployCustomAppConfig(customAppConfig, deviceEntityList);
        } catch (ServiceException e) {
            LOGGER.error("failed to process custom app change", e);
        }
    }
}
