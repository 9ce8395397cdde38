/*
 * Config handler for the custom app business on devices and device groups. getConfigItemList
 * passes a CustomAppBusiness change to a util that lists its config items. convertToFailedConfig
 * rebuilds a change config from failed item ids. To do this it collects the ids of the failed
 * states and loads the matching custom apps for the tenant from the profile service. It then maps
 * each app and its ACL rules into CustomAppConfig and CustomAppRule objects marked Replace, and
 * hands the list to the util for conversion.
 */
package com.huawei.common.customapp;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.cfgservice.spi.profile.service.impl.ProfileServiceImpl;
import com.huawei.campus.cfgservice.spi.profile.service.model.CustomAppAclRuleInfoDto;
import com.huawei.campus.cfgservice.spi.profile.service.model.CustomAppInfoDto;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.common.customapp.constants.CustomAppConstants;
import com.huawei.common.customapp.model.CustomAppConfig;
import com.huawei.common.customapp.model.CustomAppConfigList;
import com.huawei.common.customapp.model.CustomAppRule;
import com.huawei.common.customapp.util.CustomAppMgrUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.customapp.rev191209.CustomAppBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CustomAppHandler
 *
 */
@BusinessConfig(name = "customapp", businessIdentify = CustomAppConstants.CUSTOM_APP_BUSINESS,
        neTypes = BusinessConfig.NeTypeEnum.COMMON, objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE,
        BusinessConfig.ObjectTypeEnum.DEVICE_GROUP})
public class CustomAppHandler extends AbstractConfigHandler<CustomAppConfigList> {
    private static final Logger LOGGER = LoggerFactory.getLogger(CustomAppHandler.class);

    public Class<?> getUiConfigClass() {
        return CustomAppConfigList.class;
    }

    @Override
    public void validator(CustomAppConfigList config, DataObject oldFullConfig) throws BaseException {

    }

    @Override
    public DataObject convertToChangeConfig(CustomAppConfigList config,
                                            DataObject oldFullConfig) throws BaseException {
        return null;
    }

    @Override
    public Object convertToView(DataObject changeConfig,
                                MultivaluedMap<String, String> queryParams) throws BaseException {
        return null;
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        // Any other change type, including null, yields null instead of an item list.
        if (!(changeConfig instanceof CustomAppBusiness)) {
            return null;
        }

        return CustomAppMgrUtil.getConfigItemList((CustomAppBusiness) changeConfig);
    }

    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig,
                                            DataObject oldFullConfig) throws BaseException {
        return null;
    }

    @Override
    public DataObject convertToFailedConfig(DataObject changeConfig, List<FeatureItemStateContent> failedConfigStates,
                                            String customData) throws BaseException {
        //由于同一个模板下，可能部分订阅成功和部分订阅失败,所以需要查询出部分订阅失败的关注点名字然后再查询出profile这
        // 幅点的信息
        List<String> failedIds = Optional.ofNullable(failedConfigStates)
                .orElseGet(ArrayList::new)
                .stream()
                .map(config -> config.getId())
                .collect(Collectors.toList());
        LOGGER.info("failedConfigStates is {}", failedIds);
        // failedIds holds one id per failed state, in order; for example, states with ids a and b
        // give [a, b]. A null state list becomes an empty id list. The tenant is taken from the
        // handler's current config object.
        List<CustomAppConfig> customAppConfigList = getProfileInfoByIds(failedIds, getConfigObject().getTenantId());
        // An empty list, whether from no matches or from a failed query, is still passed to the
        // converter.
        return CustomAppMgrUtil.convertToChangeConfig(customAppConfigList);
    }

    private List<CustomAppConfig> getProfileInfoByIds(List<String> profiledIds, String tenantId) {
        // Exceptions from the profile service are logged and turned into an empty list, so callers
        // cannot tell a failed query from one with no matches. A null or empty service result also
        // gives an empty list.
        try {
            LOGGER.info("profiledIds is {}", profiledIds);
            List<CustomAppInfoDto> customAppInfoDtoList =
                    ProfileServiceImpl.getINSTANCE().getCustomAppsByIds(profiledIds,tenantId);
            if (CollectionUtil.isCollectionEmpty(customAppInfoDtoList)) {
                return new ArrayList<>();
            }
            // Builds one CustomAppConfig per returned app, keeping the order the service returned
            // them in.
            return customAppInfoDtoList.stream().map(app -> {
                CustomAppConfig customAppConfig = new CustomAppConfig();
                // Each rebuilt app carries operation Replace together with its id, name and full
                // rule list.
                customAppConfig.setOperation(OperationBase.Replace);
                customAppConfig.setName(app.getName());
                customAppConfig.setId(app.getId());
                customAppConfig.setCustomAppRuleList(buildCustomAppRule(app.getRules()));
                return customAppConfig;
            }).collect(Collectors.toList());
        } catch (FrameworkException | ServiceException e) {
            LOGGER.error("faile to query app", e);
            return new ArrayList<>();
        }
    }

    private List<CustomAppRule> buildCustomAppRule(List<CustomAppAclRuleInfoDto> customAppAclRuleInfoDtoList) {
        // An app with a null or empty rule list gets a new empty list rather than null.
        if (CollectionUtil.isCollectionEmpty(customAppAclRuleInfoDtoList)) {
            return new ArrayList<>();
        }
        return customAppAclRuleInfoDtoList.stream()
                .map(rule -> {
                    CustomAppRule customAppRule = new CustomAppRule();
                    customAppRule.setIndex(rule.getIndex());
                    // The UCL group index and the port are turned into strings only when present,
                    // and the target field is left unset otherwise; for example, port 443 becomes
                    // "443".
                    if (null != rule.getUclGroupIndex()) {
                        customAppRule.setUclGroupIndex(String.valueOf(rule.getUclGroupIndex()));
                    }
                    // Domain, IP and protocol are copied unchanged, nulls included, with domain
                    // and IP stored in the destination fields.
                    customAppRule.setDstDomain(rule.getDomain());
                    customAppRule.setDstIp(rule.getIp());
                    if (null != rule.getPort()) {
                        customAppRule.setDstPort(String.valueOf(rule.getPort()));
                    }
                    customAppRule.setProtocol(rule.getProtocol());
                    return customAppRule;
                }).collect(Collectors.toList());
    }
}
