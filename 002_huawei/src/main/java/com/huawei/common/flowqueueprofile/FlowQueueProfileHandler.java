/*
 * Handles flow queue profile configuration for single devices and device groups. Only item listing
 * and failure handling have logic here. getConfigItemList passes a FlowQueueProfileBusiness to
 * FlowQueueProfileMgrUtil. convertToFailedConfig turns the ids of failed items into a profile
 * looked up for the current config object's tenant, and the same utility then converts that
 * profile into a data object. Validation accepts any input, and the change, view and
 * save-to-database conversions return null.
 */
package com.huawei.common.flowqueueprofile;

import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.cfgservice.spi.profile.appprofile.impl.AppProfileServiceImpl;
import com.huawei.campus.cfgservice.spi.profile.appprofile.model.FlowQueueProfileDto;
import com.huawei.common.flowqueueprofile.model.FlowQueueProfileConfig;
import com.huawei.common.flowqueueprofile.util.FlowQueueProfileMgrUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.FlowQueueProfileBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The businessIdentify string names the FlowQueueProfileBusiness type that getConfigItemList
 * checks for.
 */
@BusinessConfig(name = "flowqueueprofile",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.FlowQueueProfileBusiness",
        neTypes = BusinessConfig.NeTypeEnum.COMMON, objectTypes = {
            BusinessConfig.ObjectTypeEnum.DEVICE,
            BusinessConfig.ObjectTypeEnum.DEVICE_GROUP})
public class FlowQueueProfileHandler extends AbstractConfigHandler<FlowQueueProfileConfig> {
    private static final Logger LOGGER = LoggerFactory.getLogger(FlowQueueProfileHandler.class);

    public Class<?> getUiConfigClass() {
        return FlowQueueProfileConfig.class;
    }

    @Override
    public void validator(FlowQueueProfileConfig flowQueueProfileConfig,
                          DataObject dataObject) throws BaseException {
    }

    @Override
    public DataObject convertToChangeConfig(FlowQueueProfileConfig flowQueueProfileConfig,
                                            DataObject dataObject) throws BaseException {
        return null;
    }

    @Override
    public Object convertToView(DataObject dataObject,
                                MultivaluedMap<String, String> multivaluedMap) throws BaseException {
        return null;
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        // Returns null, not an empty list, when the data is null or of another type.
        if (!(changeConfig instanceof FlowQueueProfileBusiness)) {
            return null;
        }

        return FlowQueueProfileMgrUtil.getFlowQueueProfilesConfigItems((FlowQueueProfileBusiness) changeConfig);
    }

    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig,
                                            DataObject oldConfig) throws BaseException {
        return null;
    }

    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig, List<FeatureItemStateContent> failedConfigStates,
        String operType) throws BaseException {
        // Null or empty failure states give null without any service lookup.
        if (CollectionUtil.isCollectionEmpty(failedConfigStates)) {
            LOGGER.info("failedConfigStates is empty");
            return null;
        }

        // Ids are deduplicated in first-seen order. For example, failed states with ids p1, p1, p2
        // give [p1, p2].
        List<String> failedIds =
            failedConfigStates.stream().map(FeatureItemStateContent::getId).distinct().collect(Collectors.toList());
        LOGGER.info("failedConfigStates is {}", failedIds);
        // The lookup may return null, and that null is passed to the utility unchanged.
        FlowQueueProfileConfig flowQueueProfileConfig = getProfileInfoByIds(failedIds);
        return FlowQueueProfileMgrUtil.convertToFailedConfig(flowQueueProfileConfig);
    }

    private FlowQueueProfileConfig getProfileInfoByIds(List<String> profiledIds) {
        LOGGER.info("profiledIds is {}", profiledIds);
        // The tenant is taken from the handler's current config object, and every requested id is
        // sent in one call.
        List<FlowQueueProfileDto> flowQueueProfileDtos = AppProfileServiceImpl.getINSTANCE()
            .getFlowQueueProfilesByIds(getConfigObject().getTenantId(), profiledIds);
        // A null or empty result from the service gives null rather than an empty config.
        if (CollectionUtil.isCollectionEmpty(flowQueueProfileDtos)) {
            return null;
        }
        // Only the first returned profile is used. For example, ids [p1, p2] that return two
        // profiles yield a config built from whichever the service lists first.
        FlowQueueProfileDto flowQueueProfileDto = flowQueueProfileDtos.get(0);
        return new FlowQueueProfileConfig(flowQueueProfileDto);
    }
}
