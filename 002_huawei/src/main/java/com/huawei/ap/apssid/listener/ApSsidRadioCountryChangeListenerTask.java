/*
 * Revalidates the application policies attached to a site's AP SSID configuration against the
 * site's current application catalogue, then saves and pushes a rewritten configuration when any
 * policy was dropped. work() first resolves the tenant and loads the stored SSID config through
 * the config handler, then genAppInfo fills two id-keyed maps from the SA service. Next
 * isSsidConfig prunes stale policies in place, and getApSsidsBuilder copies the pruned SSIDs with
 * Replace operations and refreshed group names. The nested builder is the only way siteId gets
 * set, and work() relies on it being set first.
 */
package com.huawei.ap.apssid.listener;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.sa.inner.api.client.api.SAInnerApi;
import com.huawei.campus.cfgservice.sa.inner.api.client.model.AppSuperClassDto;
import com.huawei.campus.cfgservice.sa.inner.api.client.model.AppSuperClassListDto;
import com.huawei.campus.cfgservice.sa.inner.api.client.model.SaClassDto;
import com.huawei.campus.cfgservice.sa.inner.api.client.model.SaDto;
import com.huawei.campus.cfgservice.sa.inner.api.client.model.SaListDto;
import com.huawei.campus.cfgservice.sa.inner.api.client.model.SaListInputParam;
import com.huawei.campus.cfgservice.sa.inner.api.client.model.SaTreeByVersionInputParam;
import com.huawei.campus.cfgservice.spi.ISiteMgrApi;
import com.huawei.campus.cfgservice.spi.site.model.SiteDto;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.AuthBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.PolicyBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.policy.AppPolicy;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.policy.AppPolicyBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsidsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.SsidBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.SsidPolicyBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApSsidRadioCountryChangeListenerTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApSsidRadioCountryChangeListenerTask.class);

    /**
     * Serves as the config object id, the template lookup key and the device group id for the SA
     * lookups; the tenant is derived from it.
     */
    private String siteId;

    @Override
    public void work() {
        // Null when the site is not found or the lookup throws; work continues and passes the null
        // tenant to every later call.
        String tenantId = getTenantIdBySiteId(siteId);
        try {
            EConfigObjectType objectType = EConfigObjectType.paserFromString("deviceGroup");
            String policyIdentify = EPolicyIdentify.getPolicyIdentifyValue("apssid");
            ConfigObject configObject = getSsidConfigObject(tenantId, objectType);
            AbstractConfigHandler configHandler = ConfigHandlerFactory.getConfigHandler(policyIdentify);
            configHandler.setConfigObject(configObject);
            ConfigTemplate template = AbstractConfigHandler.getConfig(siteId, objectType, policyIdentify, tenantId);
            DataObject dataObject = configHandler.filterOldConfig(template.getConfigContent());
            // Ends the task without saving or pushing when the stored config is missing, is not an
            // SSID list, or holds no SSIDs.
            if (null == dataObject || !(dataObject instanceof ApSsids) || CollectionUtil
                    .isCollectionEmpty(((ApSsids) dataObject).getSsid())) {
                LOGGER.info("[ApSsidRadioCountryChangeListenerTask] config is null or not ssids.");
                return;
            }
            List<Ssid> ssidList = ((ApSsids) dataObject).getSsid();
            Map<Integer, SaDto> saMap = new HashMap<>();
            Map<Integer, SaClassDto> saClassMap = new HashMap<>();
            genAppInfo(saMap, saClassMap, siteId);
            // An empty or failed application list stops here, so no policy is pruned. A non-empty
            // saMap with an empty saClassMap still proceeds, and every "class" policy will then be
            // removed.
            if (saMap.isEmpty()) {
                LOGGER.info("[ApSsidRadioCountryChangeListenerTask] application list is empty.");
                return;
            }
            Map<String, String> appUpdateMap = new HashMap<>();
            // This removes stale application policies from the lists inside ssidList, so it must
            // run before getApSsidsBuilder reads them.
            boolean isConfig = isSsidConfig(ssidList, saMap, saClassMap, appUpdateMap);
            // Always built, but used only when isConfig is true.
            ApSsidsBuilder ssids = getApSsidsBuilder((ApSsids) dataObject, ssidList, saMap, saClassMap, isConfig);
            // Only removals set isConfig. A group-name refresh done by appClassChange on its own
            // never triggers a save or push.
            if (isConfig) {
                // 更新配置到DB中
                LOGGER.info("[ApSsidRadioCountryChangeListenerTask]  update config.");
                // Each ssids.build() call builds a new object from the same builder state. The
                // saved, state-tracked, adapter and pushed configs therefore carry equal content.
                configHandler.saveConfig(template, ssids.build(), tenantId);
                List<String> deviceList = configHandler.getDeviceIdList(siteId, objectType, tenantId);
                // One set of message ids is shared by the state update and the push, so both refer
                // to the same delivery.
                Map<String, String> messageIdMap =
                        ConfigFrameworkCommonUtil.getInstance().generateMassageId(deviceList);
                // 配置变更下发更新下发状态
                configHandler.updateConfigState(policyIdentify, ssids.build(), messageIdMap);
                // 下发配置
                String adapterParams = configHandler.getAdapterParams(siteId, objectType.getValue(), ssids.build());
                configHandler.config(messageIdMap, policyIdentify, ssids.build(), adapterParams);
            }
        } catch (BaseException e) {
            LOGGER.error("[ApSsidRadioCountryChangeListenerTask]  DataAccessException | ValidatorException :", e);
        } catch (FrameworkException | ServiceException e) {
            LOGGER.error("[ApSsidRadioCountryChangeListenerTask] ApSsidRadioCountryChangeListenerTask BaseException :",
                    e);
        }
    }

    /**
     * 判断ssid列表中的是否包含该应用或者应用组
     *
     * @param ssidList ssid列表
     * @param saMap 业务对象
     * @param saClassMap 识别类型
     * @return boolean
     */
    private boolean isSsidConfig(List<Ssid> ssidList, Map<Integer, SaDto> saMap,
            Map<Integer, SaClassDto> saClassMap, Map<String, String> appUpdateMap) {
        boolean isConfig = false;
        // isConfig is threaded through every SSID, so once any SSID drops a policy the result
        // stays true.
        for (Ssid ssid : ssidList) {
            isConfig = isAppConfig(saMap, saClassMap, appUpdateMap, isConfig, ssid);
        }
        return isConfig;
    }

    /**
     * Returns the incoming flag unless a policy is removed here, in which case it returns true. It
     * never turns true back to false.
     */
    private boolean isAppConfig(Map<Integer, SaDto> saMap, Map<Integer, SaClassDto> saClassMap,
            Map<String, String> appUpdateMap, boolean isConfig, Ssid ssid) {
        boolean isAppConfig = isConfig;
        if (isAppPolicyExist(ssid)) {
            List<AppPolicy> appPolicys = ssid.getSsidPolicy().getPolicy().getAppPolicy();
            // Removal goes through the iterator so the list can shrink while it is walked; the
            // change is visible through the same Ssid objects read later.
            Iterator<AppPolicy> it = appPolicys.iterator();
            while (it.hasNext()) {
                if (!isAppExist(it.next(), saMap, saClassMap, appUpdateMap)) {
                    isAppConfig = true;
                    it.remove();
                }
            }
        }
        return isAppConfig;
    }

    /**
     * The list is set on the builder and read back so each SSID can be copied individually; the
     * copies replace the originals before returning.
     */
    private ApSsidsBuilder getApSsidsBuilder(ApSsids dataObject, List<Ssid> ssidList,
            Map<Integer, SaDto> saMap, Map<Integer, SaClassDto> saClassMap, boolean isConfig) {
        ApSsidsBuilder ssids = new ApSsidsBuilder(dataObject);
        ssids.setSsid(ssidList);
        LOGGER.info("[ApSsidRadioCountryChangeListenerTask] ApSsidRadioCountryChangeListenerTask isConfig = {}.",
                isConfig);
        List<Ssid> configSsidList = new ArrayList<>();
        for (Ssid ssid : ssids.getSsid()) {
            SsidBuilder ssidBuilder = new SsidBuilder(ssid);
            AuthBuilder authBuilder = new AuthBuilder(ssid.getAuth());
            // Every SSID gets Replace for both its open-PSK auth operation and its own operation,
            // whether or not it has app policies.
            authBuilder.setOpenPskOperation(OperationBase.Replace);
            ssidBuilder.setAuth(authBuilder.build());
            ssidBuilder.setOperation(OperationBase.Replace);
            // An SSID whose policies were all pruned now fails this check and keeps its emptied
            // policy unchanged.
            if (isAppPolicyExist(ssid)) {
                SsidPolicyBuilder ssidPolicyBuilder = new SsidPolicyBuilder(ssid.getSsidPolicy());
                PolicyBuilder policyBuilder = new PolicyBuilder(ssid.getSsidPolicy().getPolicy());
                List<AppPolicy> appPolicyList = new ArrayList<>();
                for (AppPolicy appPolicy : ssid.getSsidPolicy().getPolicy().getAppPolicy()) {
                    appPolicyList.add(appClassChange(appPolicy, saMap, saClassMap));
                }
                policyBuilder.setAppPolicy(appPolicyList);
                ssidPolicyBuilder.setPolicy(policyBuilder.build());
                ssidBuilder.setSsidPolicy(ssidPolicyBuilder.build());
            }
            configSsidList.add(ssidBuilder.build());
        }
        ssids.setSsid(configSsidList);
        return ssids;
    }

    private ConfigObject getSsidConfigObject(String tenantId, EConfigObjectType objectType) {
        ConfigObject configObject = new ConfigObject();
        configObject.setOperation("update");
        configObject.setObjectId(siteId);
        configObject.setObjectType(objectType);
        configObject.setTenantId(tenantId);
        return configObject;
    }

    /**
     * Receives the site id; returns null when the site is absent or a BusinessException is logged.
     */
    private String getTenantIdBySiteId(String deviceGroupId) {
        String tenantId = null;
        try {
            SiteDto deviceResult = ISiteMgrApi.getInstance().getSiteById(deviceGroupId);
            if (null != deviceResult) {
                tenantId = deviceResult.getTenantId();
            }
        } catch (BusinessException e) {
            LOGGER.error("[ApSsidRadioCountryChangeListenerTask] getTenantIdBySiteId has BusinessException!", e);
        }
        return tenantId;
    }

    /**
     * Decides whether a policy still matches the catalogue, recording the name and Chinese name of
     * any policy it rejects in appUpdateMap. For example, a type "app" policy with id 7 and name
     * "X" is kept when saMap[7] has English name "X", and rejected when that name is "Y". The type
     * is compared case-insensitively.
     */
    private boolean isAppExist(AppPolicy appPolicy, Map<Integer, SaDto> saMap,
            Map<Integer, SaClassDto> saClassMap, Map<String, String> appUpdateMap) {

        int id = appPolicy.getId();
        String type = appPolicy.getType();
        if ("class".equalsIgnoreCase(type) && saClassMap.containsKey(id)) {
            if(!appPolicy.getAppGroupName().equals(saClassMap.get(id).getNameEN())) {
                appUpdateMap.put(appPolicy.getAppGroupName(), appPolicy.getAppGroupNameCn());
                return false;
            }
            return true;
        } else if("app".equalsIgnoreCase(type) && saMap.containsKey(id)) {
            if(!appPolicy.getAppName().equals(saMap.get(id).getNameEN())) {
                appUpdateMap.put(appPolicy.getAppName(), appPolicy.getAppNameCn());
                return false;
            }
            return true;
        } else if("app".equalsIgnoreCase(type)){
            appUpdateMap.put(appPolicy.getAppName(), appPolicy.getAppNameCn());
        } else {
            appUpdateMap.put(appPolicy.getAppGroupName(), appPolicy.getAppGroupNameCn());
        }
        return false;
    }

    /**
     * Only "app" policies are rewritten. For example, if app 7 has classId 3 and class 3's English
     * name differs from the policy's group name, a copy is returned with class 3's English and
     * Chinese names. Otherwise the same instance is returned.
     */
    private AppPolicy appClassChange(AppPolicy appPolicy, Map<Integer, SaDto> saMap,
            Map<Integer, SaClassDto> saClassMap) {
        String type = appPolicy.getType();
        int id = appPolicy.getId();
        if ("app".equalsIgnoreCase(type) && saMap.containsKey(id)) {
            int classId = saMap.get(id).getClassId();
            if(saClassMap.containsKey(classId)
                    && !appPolicy.getAppGroupName().equals(saClassMap.get(classId).getNameEN())){
                AppPolicyBuilder appPolicyBuilder = new AppPolicyBuilder(appPolicy);
                appPolicyBuilder.setAppGroupNameCn(saClassMap.get(classId).getNameCN());
                appPolicyBuilder.setAppGroupName(saClassMap.get(classId).getNameEN());
                return appPolicyBuilder.build();
            }
        }
        return appPolicy;
    }

    /**
     * Leaves both maps untouched if the application list call returns null. saClassMap stays empty
     * if the tree call returns null.
     */
    private void genAppInfo(Map<Integer, SaDto> saMap,
            Map<Integer, SaClassDto> saClassMap, String siteIdInfo) throws FrameworkException, ServiceException {
        SAInnerApi service = InnerServiceFactory.getInstance().create(SAInnerApi.class);
        // 获取应用列表
        SaListInputParam saListInputParam = new SaListInputParam();
        saListInputParam.setDeviceGroupId(siteIdInfo);
        saListInputParam.setType("ap");
        SaListDto saListDto = service.getSaList(saListInputParam);
        if (null != saListDto && null != saListDto.getSaList()) {
            LOGGER.info("service getSaList success!");
            List<SaDto> saList = new ArrayList<>();
            saList.addAll(saListDto.getSaList());
            for (SaDto sa : saList) {
                // On duplicate ids the later entry wins.
                saMap.put(sa.getId(), sa);
            }
            String version = saListDto.getVersion();
            // The version is read as an integer type and a version string joined by "-"; for
            // "2-1.0" the tree is requested with saType 2 and version "1.0".
            String[] typeVersion = version.split("-");
            // 获取线上应用组数据
            SaTreeByVersionInputParam saTreeByVersionInputParam = new SaTreeByVersionInputParam();
            saTreeByVersionInputParam.setSaType(Integer.parseInt(typeVersion[0]));
            saTreeByVersionInputParam.setVersion(typeVersion[1]);
            AppSuperClassListDto appSuperClassListDto = service.getSaTreeByVersion(saTreeByVersionInputParam);
            List<AppSuperClassDto> appSuperClassList = new ArrayList<>();
            if (null != appSuperClassListDto && null != appSuperClassListDto.getAppSuperClassList()) {
                LOGGER.info("service getSaTree success!");
                appSuperClassList.addAll(appSuperClassListDto.getAppSuperClassList());
                // Flattens the two-level tree, keying every class of every super class by its own
                // id.
                for (AppSuperClassDto appSuperClass : appSuperClassList) {
                    List<SaClassDto> saClassList = appSuperClass.getSaClassList();
                    for (SaClassDto saClass : saClassList) {
                        saClassMap.put(saClass.getId(), saClass);
                    }
                }
            }
        }

    }

    /**
     * True only when the SSID has a policy holder, a policy and a non-empty app policy list. Every
     * call logs its outcome.
     */
    private boolean isAppPolicyExist(Ssid ssid) {
        if (null != ssid.getSsidPolicy() && null != ssid.getSsidPolicy().getPolicy()) {
            List<AppPolicy> appPolicys = ssid.getSsidPolicy().getPolicy().getAppPolicy();
            if (!CollectionUtil.isCollectionEmpty(appPolicys)) {
                LOGGER.info("ApSsidRadioCountryChangeListenerTask,true!");
                return true;
            }
        }
        LOGGER.info("ApSsidRadioCountryChangeListenerTask,false!");
        return false;
    }

    /**
     * Copies siteId into the new task's private field. Unset, the task runs with a null site id.
     */
    public static class ApSsidRadioCountryListenerTaskBuilder {

        private String siteId;

        public ApSsidRadioCountryChangeListenerTask build() throws ValidatorException {

            ApSsidRadioCountryChangeListenerTask task = new ApSsidRadioCountryChangeListenerTask();
            task.siteId = siteId;
            return task;
        }

        public String getSiteId() {
            return siteId;
        }

        public void setSiteId(String siteId) {
            this.siteId = siteId;
        }
    }
}
