/*
 * Keeps the stored AR policy-based-route configuration of devices consistent when networks are
 * deleted or when devices join or leave a device group. On network deletion, each device's
 * template is loaded and routes whose apply lists share a network with the deleted ones are
 * trimmed. The full route list is then saved back to the template, and only the changed routes are
 * pushed to the device. On a group change, the stored routes are rewritten with their apply lists
 * cleared and Remove-marked items dropped, and they are saved without any push. Two query methods
 * report whether any route on a set of devices, or on a device group, applies to a given network.
 */
package com.huawei.ar.arpolicybasedroute;

import com.huawei.campus.acm.configframework.api.IDeviceModifyGroupCallback;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.EncodeForLog;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arpolicybasedroute.rev171204.ArpolicybasedrouteBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arpolicybasedroute.rev171204.ArpolicybasedrouteBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arpolicybasedroute.rev171204.arpolicybasedroute.business.Policybasedroute;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arpolicybasedroute.rev171204.arpolicybasedroute.business.PolicybasedrouteBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arpolicybasedroute.rev171204.policys.PolicyEntrys;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arpolicybasedroute.rev171204.policys.PolicyEntrysBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ArPolicyBasedRouteService implements IDeviceModifyGroupCallback {
    private static final Logger LOG = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    /**
     * Fully qualified name of the business model class; it is the single key used for template
     * lookups, for picking the config handler and for the push.
     */
    private static final String POLICY_IDENTIFY = ArpolicybasedrouteBusiness.class.getName();

    /**
     * delete network, remove it from the pbrs that apply to it
     *
     * @param deleteNetworks deleteNetworks
     * @param deleteNames deleteNames
     * @param deleteIfs deleteIfs
     * @param deviceGroupId deviceGroupId
     * @param tenantId tenantId
     * @throws BaseException BaseException
     */
    public void beforeDeleteNetworks(List<String> deleteNetworks, List<String> deleteNames, List<String> deleteIfs,
        String deviceGroupId, String tenantId) throws BaseException {
        // An unknown group, a failed lookup or an empty group all yield an empty list here, so the
        // method returns before touching any template.
        List<String> deviceIds = getDeviceIdsByDeviceGroupId(deviceGroupId);
        if (CollectionUtil.isCollectionEmpty(deviceIds)) {
            LOG.info("no device in this site {}", EncodeForLog.encodeForLog(deviceGroupId));
            return;
        }
        // pbr remove apply, deliver the remaining
        // for every device in the site
        LOG.info("delete networks: {}", deleteNetworks);
        for (String deviceId : deviceIds) {
            // Null when the device has no template; getArPbr then returns null and the device is
            // skipped.
            ConfigTemplate template = getArPbrConfigTemplate(deviceId, tenantId);
            ArpolicybasedrouteBusiness pbrBusiness = getArPbr(template);
            if (pbrBusiness == null || CollectionUtil.isCollectionEmpty(pbrBusiness.getPolicybasedroute())) {
                LOG.info("[beforeDeleteNetworks]no policybased route");
                continue;
            }
            List<Policybasedroute> totalPbrs = new ArrayList<>();
            List<Policybasedroute> changPbrs = new ArrayList<>();
            for (Policybasedroute pbr : pbrBusiness.getPolicybasedroute()) {
                // Routes already marked Remove stay as they are. A route qualifies only if at
                // least one of its apply networks is being deleted; for example, apply networks
                // [n1, n2] with deleted [n2] qualify and become [n1].
                if (!OperationBase.Remove.equals(pbr.getOperation()) && pbr.getApplyNetworks() != null
                    && !Collections.disjoint(deleteNetworks, pbr.getApplyNetworks())) {
                    PolicybasedrouteBuilder pbrBuilder = new PolicybasedrouteBuilder(pbr);
                    pbrBuilder.getApplyNetworks().removeAll(deleteNetworks);
                    // Names and interfaces are removed by value across the whole lists, not paired
                    // by position with the removed networks.
                    pbrBuilder.getApplyNames().removeAll(deleteNames);
                    pbrBuilder.getApplyInterfaces().removeAll(deleteIfs);
                    // Two separate build calls feed the change list and the full list, so the two
                    // lists never share one built object.
                    changPbrs.add(pbrBuilder.build());
                    totalPbrs.add(pbrBuilder.build());
                } else {
                    totalPbrs.add(pbr);
                }
            }
            // No route on this device referenced the networks, so neither its template nor the
            // device is touched.
            if (CollectionUtil.isCollectionEmpty(changPbrs)) {
                LOG.info("no pbr reference this network....");
                continue;
            }
            ArpolicybasedrouteBusinessBuilder totalBuilder = new ArpolicybasedrouteBusinessBuilder();
            totalBuilder.setPolicybasedroute(totalPbrs);
            // The whole list is saved so the template keeps the untouched routes alongside the
            // trimmed ones.
            saveConfigTemplate(template, totalBuilder.build(), tenantId);

            ArpolicybasedrouteBusinessBuilder changeBuilder = new ArpolicybasedrouteBusinessBuilder();
            changeBuilder.setPolicybasedroute(changPbrs);
            // Only the trimmed routes are delivered, so unchanged routes are not sent to the
            // device again.
            updateConfig(changeBuilder.build(), deviceId, tenantId);
        }
    }

    /**
     * delete or remove device group, modify configtemplate
     *
     * @param deviceIds deviceIds
     * @param tenantId tenantId
     * @throws BaseException BaseException
     */
    public void beforeChangeSite(List<String> deviceIds, String tenantId) throws BaseException {
        if (CollectionUtil.isCollectionEmpty(deviceIds)) {
            return;
        }
        for (String deviceId : deviceIds) {
            ConfigTemplate template = getArPbrConfigTemplate(deviceId, tenantId);
            ArpolicybasedrouteBusiness pbrBusiness = getArPbr(template);
            if (pbrBusiness == null || CollectionUtil.isCollectionEmpty(pbrBusiness.getPolicybasedroute())) {
                LOG.info("[beforeChangeSite]no policybased route");
                continue;
            }
            // Unlike beforeDeleteNetworks, only the template is rewritten here; nothing is
            // delivered to the device.
            List<Policybasedroute> totalPbrs = getPolicybasedroutes(pbrBusiness);
            ArpolicybasedrouteBusinessBuilder totalBuilder = new ArpolicybasedrouteBusinessBuilder();
            totalBuilder.setPolicybasedroute(totalPbrs);
            saveConfigTemplate(template, totalBuilder.build(), tenantId);
        }
    }

    /**
     * Copies every route not marked Remove, keeps only its entries not marked Remove, and clears
     * all three apply lists. Example: route A (entries e1 Replace, e2 Remove) and route B (Remove)
     * give [A with only e1 and no apply lists].
     */
    private List<Policybasedroute> getPolicybasedroutes(ArpolicybasedrouteBusiness pbrBusiness) {
        List<Policybasedroute> totalPbrs = new ArrayList<>();
        for (Policybasedroute pbr : pbrBusiness.getPolicybasedroute()) {
            if (OperationBase.Remove.equals(pbr.getOperation())) {
                continue;
            }
            PolicybasedrouteBuilder pbrBuilder = new PolicybasedrouteBuilder(pbr);
            List<PolicyEntrys> policys = new ArrayList<>();
            for (PolicyEntrys policyEntry : pbrBuilder.getPolicyEntrys()) {
                if (OperationBase.Remove.equals(policyEntry.getOperation())) {
                    continue;
                }
                PolicyEntrysBuilder policyBuilder = new PolicyEntrysBuilder(policyEntry);
                policys.add(policyBuilder.build());
            }
            // Replaces the copied entry list with the filtered one, so Remove-marked entries leave
            // the template.
            pbrBuilder.setPolicyEntrys(policys);

            // change to anywhere
            pbrBuilder.setApplyNetworks(null);
            pbrBuilder.setApplyInterfaces(null);
            pbrBuilder.setApplyNames(null);
            totalPbrs.add(pbrBuilder.build());
        }
        return totalPbrs;
    }

    /**
     * Looks up by device id with object type "device". A failed result rethrows its exception, an
     * empty result gives null, and otherwise the first template is returned.
     */
    private ConfigTemplate getArPbrConfigTemplate(String deviceId, String tenantId) throws BaseException {
        BusinessConfigTemplateService templateService =
            SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        CommonResult<ConfigTemplate> result =
            templateService.getConfigTemplate(deviceId, "device", POLICY_IDENTIFY, tenantId);
        if (!result.isSuccess()) {
            throw result.getException();
        }
        if (CollectionUtil.isCollectionEmpty(result.getPostCall())) {
            return null;
        }
        return result.getPostCall().get(0);
    }

    private ArpolicybasedrouteBusiness getArPbr(ConfigTemplate template) throws BaseException {
        if (template == null) {
            return null;
        }
        if (template.getConfigContent() == null) {
            return null;
        }

        // The cast relies on content stored under POLICY_IDENTIFY being the route business model.
        return (ArpolicybasedrouteBusiness)template.getConfigContent();
    }

    private void saveConfigTemplate(ConfigTemplate template, ArpolicybasedrouteBusiness config, String tenantId)
        throws BaseException {
        AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(POLICY_IDENTIFY);
        configHandler.saveConfig(template, config, tenantId);
    }

    private void updateConfig(ArpolicybasedrouteBusiness changeConfig, String deviceId, String tenantId)
        throws BaseException {
        // Names the target device and tenant for the handler that delivers the change.
        ConfigObject configobject = new ConfigObject();
        configobject.setObjectId(deviceId);
        configobject.setObjectType(EConfigObjectType.DEVICE);
        configobject.setTenantId(tenantId);
        AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(POLICY_IDENTIFY);
        // Message ids are generated for this one device only, and the same map feeds both handler
        // calls below.
        Map<String, String> messageIdMap =
            ConfigFrameworkCommonUtil.getInstance().generateMassageId(Arrays.asList(deviceId));
        // change config state
        configHandler.setConfigObject(configobject);
        // The config state is updated with the change set before the same change set is delivered.
        configHandler.updateConfigState(POLICY_IDENTIFY, changeConfig, messageIdMap);
        configHandler.config(messageIdMap, POLICY_IDENTIFY, changeConfig, null);
    }

    /**
     * Returns an empty list on a null result, a non-blank error code or no data; callers read
     * empty as "no devices". Despite its name, deviceEntities holds device ids.
     */
    private List<String> getDeviceIdsByDeviceGroupId(String deviceGroupId) throws BaseException {
        List<String> deviceEntities = new ArrayList<>();
        ServiceCommResult<List<DeviceEntity>> result =
            IDeviceApi.getInstance().getDeviceByDeviceGroupId(deviceGroupId);
        if (result == null) {
            LOG.error("getDeviceByDeviceGroupId is null");
            return deviceEntities;
        }
        if (!StringUtil.isTrimStrEmpty(result.getErrorCode())) {
            LOG.error("get devs errorMsg {}", result.getErrorMessage());
            return deviceEntities;
        }
        if (CollectionUtil.isCollectionEmpty(result.getData())) {
            LOG.info("data is empty");
            return deviceEntities;
        }
        for (DeviceEntity deviceEntity : result.getData()) {
            deviceEntities.add(deviceEntity.getId());
        }
        return deviceEntities;
    }

    @Override
    public void onDeviceAddGroup(List<String> deviceId, String tenantId) throws BaseException {
        // Adding a device to a group triggers the same template rewrite as removing it.
        beforeChangeSite(deviceId, tenantId);
    }

    @Override
    public void onDeviceDelGroup(List<String> deviceId, String tenantId) throws BaseException {
        // Same rewrite as onDeviceAddGroup.
        beforeChangeSite(deviceId, tenantId);
    }

    /**
     * whether a pbr on one of the devices applies to the network
     *
     * @param deviceIds   deviceIds
     * @param tenantId    tenantId
     * @param networkId   networkId
     * @return boolean boolean
     * @throws BaseException BaseException
     */
    public boolean isDeviceNetworkWithPbr(List<String> deviceIds, String tenantId, String networkId)
        throws BaseException {
        if (CollectionUtil.isCollectionEmpty(deviceIds)) {
            LOG.info("deviceIds is null");
            return false;
        }
        BusinessConfigTemplateService templateService =
            SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        // Fetches the templates of all listed devices in one call rather than one lookup per
        // device.
        List<ConfigTemplate> templates = templateService.getTemplates(deviceIds, tenantId, POLICY_IDENTIFY);
        if (CollectionUtil.isCollectionEmpty(templates)) {
            LOG.info("policybased route is null");
            return false;
        }
        // Indexes templates by device id; Collectors.toMap throws IllegalStateException if two
        // templates share an object id.
        Map<String, ConfigTemplate> deviceTemplate =
            templates.stream().collect(Collectors.toMap(ConfigTemplate::getObjectId, t -> t));

        for (String deviceId : deviceIds) {
            if (!deviceTemplate.containsKey(deviceId)) {
                continue;
            }
            ArpolicybasedrouteBusiness pbrBusiness = getArPbr(deviceTemplate.get(deviceId));
            if (pbrBusiness == null || CollectionUtil.isCollectionEmpty(pbrBusiness.getPolicybasedroute())) {
                LOG.info("[isDeviceNetworkWithPbr]no policybased route");
                continue;
            }
            // Unlike beforeDeleteNetworks, routes marked Remove are checked too; the first route
            // listing the network ends the search with true.
            for (Policybasedroute pbr : pbrBusiness.getPolicybasedroute()) {
                if (pbr.getApplyNetworks() == null) {
                    continue;
                }
                if (pbr.getApplyNetworks().contains(networkId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isDeviceGroupNetworkWithPbr(String deviceGroupId, String tenantId, String networkId)
        throws BaseException {
        // An empty or unreadable group gives an empty id list, so the answer is false.
        return isDeviceNetworkWithPbr(getDeviceIdsByDeviceGroupId(deviceGroupId), tenantId, networkId);
    }

}
