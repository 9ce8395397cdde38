/*
 * Carries one policy-based route between the frontend and the stored configuration. The second
 * constructor reads a stored route and skips entries marked Remove. isValid then runs its checks
 * in a fixed order, trimming name and description, turning applied network ids into Vlanif
 * interface and name lists, and either giving a new route and its classifier-behaviors fresh UUIDs
 * or working out which stored entries an update drops. toRoute turns the result into a Replace
 * route whose entries are the kept ones followed by delete entries. isValid must therefore run
 * before toRoute, since it fills id, applyInterfaces, applyNames and deleteCbs.
 */
package com.huawei.ar.arpolicybasedroute.model;

import com.huawei.ar.arinterface.ArInterfaceUtil;
import com.huawei.ar.arnqa.ArNqaConfig;
import com.huawei.ar.arnqa.ArNqaUtil;
import com.huawei.ar.arpolicybasedroute.constants.ArPolicyBasedRouteConstants;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.application.SystemApplication;
import com.huawei.common.application.SystemApplicationService;
import com.huawei.common.uplinkmng.model.UplinkPort;
import com.huawei.common.uplinkmng.model.UplinkPortInfo;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arpolicybasedroute.rev171204.ArpolicybasedrouteBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arpolicybasedroute.rev171204.arpolicybasedroute.business.Policybasedroute;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arpolicybasedroute.rev171204.arpolicybasedroute.business.PolicybasedrouteBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arpolicybasedroute.rev171204.policys.PolicyEntrys;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.NetworkBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.Network;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: The policy based route model is used for frontend and backend communications.
 */
public class ArPolicyModel implements Serializable {
    private static final Logger LOG = LoggerFactory.getLogger(ArPolicyModel.class);
    private static final long serialVersionUID = 1L;

    /**
     * 名称最大长度
     */
    private static final int MAX_NAME_LENGTH = 128;

    /**
     * 描述最大长度
     */
    private static final int MAX_DESC_LENGTH = 256;

    /**
     * 应用网络ids
     */
    private static final String APPLY_NETWORKS = "applyNetworks";

    /**
     * 实例id
     */
    private String id;

    /**
     * 实例名
     */
    private String name;

    /**
     * 实例描述
     */
    private String description;

    /**
     * 流分类行为集合
     */
    private List<ClassifierBehaviorModel> cbs;

    /**
     * 删除的流分类行为集合
     */
    private List<ClassifierBehaviorModel> deleteCbs;

    /**
     * 应用网络ids
     */
    private List<String> applyNetworks;

    /**
     * 应用接口
     */
    private List<String> applyInterfaces;

    /**
     * 应用网络名称
     */
    private List<String> applyNames;

    /**
     * 构造函数
     */
    public ArPolicyModel() {
    }

    /**
     * 构造函数
     *
     * @param rt Route
     */
    public ArPolicyModel(Policybasedroute rt) {
        id = rt.getBusinessId();
        name = rt.getName();
        description = rt.getDescription();
        // When the stored route has no entry list, cbs stays null, and checkCbs later rejects
        // that. Entries pending removal are left out so they do not come back as live entries.
        if (rt.getPolicyEntrys() != null) {
            cbs = new ArrayList<>();
            rt.getPolicyEntrys().stream().filter(pro -> !OperationBase.Remove.equals(pro.getOperation()))
                .forEach(pro -> cbs.add(new ClassifierBehaviorModel(pro)));
        }

        // applyInterfaces is not copied from the stored route, so it stays null until
        // checkApplyNetworks rebuilds it from applyNetworks.
        applyNetworks = rt.getApplyNetworks();
        applyNames = rt.getApplyNames();
    }

    /**
     * 参数合法性校验
     *
     * @param configObject 配置对象
     * @param oldConfig 历史配置
     * @throws BaseException 基础异常类
     */
    public void isValid(ConfigObject configObject, ArpolicybasedrouteBusiness oldConfig) throws BaseException {
        LOG.debug("isValid start.");
        // The order matters: checkNum reads a null id as "new route" and must run before
        // checkUpdate, which assigns the id. checkApplyNetworks fills the name maps that its
        // duplicate-network check needs.
        checkNum(oldConfig);
        checkName(oldConfig);
        checkDescription();
        checkCbs(configObject);
        checkApplyNetworks(configObject, oldConfig);
        checkUpdate(oldConfig);
    }

    /**
     * 行为集合合法性检查
     *
     * @param configObject 配置对象
     * @throws BaseException 基础异常类
     */
    private void checkCbs(ConfigObject configObject) throws BaseException {
        LOG.debug("checkCbs start.");
        if (CollectionUtil.isCollectionEmpty(cbs)) {
            // 当cbs为空时，为非法场景
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", "cbs");
        }
        // Loads the AR applications of the site, the device's NQA configs keyed by id and its
        // uplink ports keyed by interface name, so each classifier-behavior can check its
        // references. Collectors.toMap throws IllegalStateException on a repeated key.
        SystemApplicationService saService = new SystemApplicationService();
        String deviceGroupId = configObject.getCurrentSiteId();
        String tenantId = configObject.getTenantId();
        SystemApplication sa = saService.getApplications(deviceGroupId, tenantId, "ar");
        String deviceId = configObject.getObjectId();
        List<ArNqaConfig> nqas = ArNqaUtil.queryArnqaConfigByIds(null, deviceId, tenantId);
        Map<String, ArNqaConfig> nqaMap = nqas.stream().collect(Collectors.toMap(ArNqaConfig::getId, ni -> ni));
        UplinkPort upPorts = ArInterfaceUtil.getUplinkPort(deviceId);
        // With no uplink port info the map is empty rather than null, so every cb gets a usable
        // map.
        Map<String, UplinkPortInfo> uplinkMap = CollectionUtil.isCollectionEmpty(upPorts.getUplinkPortInfoList()) ?
            new HashMap<>() : upPorts.getUplinkPortInfoList().stream()
            .collect(Collectors.toMap(UplinkPortInfo::getIfName, pro -> pro));
        for (ClassifierBehaviorModel cb : cbs) {
            cb.isValid(configObject, sa, nqaMap, uplinkMap);
        }
    }

    /**
     * 实例数量合法性检查
     *
     * @param oldConfig 历史配置
     * @throws BaseException 基础异常类
     */
    private void checkNum(ArpolicybasedrouteBusiness oldConfig) throws BaseException {
        LOG.debug("checkNum start.");
        // The limit applies only to creation (id still null). Updates and empty history skip it.
        if (oldConfig == null || oldConfig.getPolicybasedroute() == null || id != null) {
            return;
        }
        // Only live routes are counted. With 63 live routes num tops out at 63 and the new one
        // becomes the 64th. With 64 live routes the 64th count reaches MAX_PBR_NUM and the create
        // is rejected.
        int num = 0;
        for (Policybasedroute pbr : oldConfig.getPolicybasedroute()) {
            if (OperationBase.Remove.equals(pbr.getOperation())) {
                continue;
            }
            num++;
            if (num >= ArPolicyBasedRouteConstants.MAX_PBR_NUM) {
                // 当策略路由实例数量超过64时，为非法配置
                throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024");
            }
        }
    }

    /**
     * 实例名称合法性检查
     *
     * @param oldConfig 历史配置
     * @throws BaseException 基础异常类
     */
    private void checkName(ArpolicybasedrouteBusiness oldConfig) throws BaseException {
        LOG.debug("checkName start.");
        if (StringUtil.isStringEmpty(name)) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", "name");
        }
        // The trimmed name is stored back, so the length limit and the duplicate check both see it
        // without surrounding spaces.
        name = name.trim();
        if (name.length() > MAX_NAME_LENGTH) {
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c", name);
        }
        if (oldConfig == null || oldConfig.getPolicybasedroute() == null) {
            return;
        }
        // 检查实例重名
        for (Policybasedroute route : oldConfig.getPolicybasedroute()) {
            if (OperationBase.Remove.equals(route.getOperation())) {
                continue;
            }
            // The route with this model's own id is skipped, so an update may keep its name. On
            // creation id is null, so every live route is compared.
            if (!route.getBusinessId().equals(id) && name.equals(route.getName())) {
                throw new ValidatorException("publicinfocode.specified.instance.exist.0x00c80041", name);
            }
        }
    }

    /**
     * 描述合法性检查
     *
     * @throws BaseException 基础异常类
     */
    private void checkDescription() throws BaseException {
        LOG.debug("checkDescription start.");
        // Description is optional. When present it is trimmed in place and must be at most 256
        // characters after trimming.
        if (StringUtil.isStringEmpty(description)) {
            return;
        }
        description = description.trim();
        if (description.length() > MAX_DESC_LENGTH) {
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c", description);
        }
    }

    /**
     * 应用网络检查及转换
     *
     * @param configObject 配置对象
     * @param oldConfig 历史配置
     * @throws BaseException 基础异常类
     */
    private void checkApplyNetworks(ConfigObject configObject, ArpolicybasedrouteBusiness oldConfig)
        throws BaseException {
        LOG.debug("checkApplyNetworks start.");
        // With no applied networks, applyInterfaces and applyNames keep whatever values they
        // already have, and the cross-route overlap check is skipped.
        if (CollectionUtil.isCollectionEmpty(applyNetworks)) {
            return;
        }
        String deviceId = configObject.getObjectId();
        String tenantId = configObject.getTenantId();
        String deviceGroupId = configObject.getCurrentSiteId();
        Map<String, String> networkId2Subnet = new HashMap<>();
        Map<String, String> networkId2Name = new HashMap<>();
        covertDeviceNetworks(deviceGroupId, deviceId, tenantId, networkId2Name, networkId2Subnet);
        // Every requested id must match a live network of the device or site. One unknown id fails
        // the whole request.
        if (!networkId2Subnet.keySet().containsAll(this.applyNetworks)) {
            throw new ValidatorException("publicinfocode.specified.instance.not.exist.0x00c80040", APPLY_NETWORKS);
        }
        this.applyInterfaces = new ArrayList<>();
        this.applyNames = new ArrayList<>();
        // The two lists are filled in applyNetworks order, so index i of each refers to the same
        // network. A repeated id gives repeated entries.
        for (String networkId : this.applyNetworks) {
            this.applyInterfaces.add(networkId2Subnet.get(networkId));
            this.applyNames.add(networkId2Name.get(networkId));
        }
        // The overlap check runs last, after the names are known, so its error can report a
        // network name instead of an id.
        checkRepeatedNetwork(networkId2Name, oldConfig);
    }

    private void covertDeviceNetworks(String deviceGroupId, String deviceId, String tenantId,
        Map<String, String> networkId2Name, Map<String, String> networkId2Subnet) throws BaseException {
        LOG.debug("covertDeviceNetworks start.");
        // The site template is read first. When its mode is anything other than 1, the device's
        // own network template replaces it, and that template must also exist.
        NetworkBusiness networkBusiness = getConfigTemplate(deviceGroupId, tenantId);
        if (networkBusiness == null) {
            throw new ValidatorException("publicinfocode.specified.instance.not.exist.0x00c80040", APPLY_NETWORKS);
        }
        if (networkBusiness.getMode().intValue() != 1) {
            // 非站点模式时取设备级网络配置
            networkBusiness = getConfigTemplate(deviceId, tenantId);
            if (networkBusiness == null) {
                throw new ValidatorException("publicinfocode.specified.instance.not.exist.0x00c80040", APPLY_NETWORKS);
            }
        }
        List<Network> networks = networkBusiness.getNetwork();
        if (CollectionUtil.isCollectionEmpty(networks)) {
            throw new ValidatorException("publicinfocode.specified.instance.not.exist.0x00c80040", APPLY_NETWORKS);
        }
        for (Network network : networks) {
            if (OperationBase.Remove.equals(network.getOperation())) {
                continue;
            }
            // The interface name is derived from the VLAN id: a network with vlanId 10 maps to
            // "Vlanif10".
            networkId2Subnet.put(network.getId(), "Vlanif" + network.getVlanId());
            networkId2Name.put(network.getId(), network.getName());

            // 检查网络是否应用qos映射
            if (!StringUtil.isStringEmpty(network.getDownTrafficPolicyId())
                && applyNetworks.contains(network.getId())) {
                // 当网络qos映射策略应用
                throw new ValidatorException("arpolicybasedroute.validtor.network.haspolicy.0x00f300f1",
                    network.getName());
            }
        }
    }

    /**
     * Fetches the network templates for one object and returns the content of the first one as
     * NetworkBusiness, or null when there are none.
     */
    private NetworkBusiness getConfigTemplate(String objectId, String tenantId) throws BaseException {
        LOG.debug("getConfigTemplate start.");
        BusinessConfigTemplateService templateService =
            SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        List<ConfigTemplate> templates = templateService.getTemplates(
            Arrays.asList(objectId), tenantId, NetworkBusiness.class.getName());
        if (CollectionUtil.isCollectionEmpty(templates)) {
            return null;
        }

        return (NetworkBusiness) templates.get(0).getConfigContent();
    }

    private void checkRepeatedNetwork(Map<String, String> networkId2Name, ArpolicybasedrouteBusiness oldConfig)
        throws BaseException {
        LOG.debug("checkRepeatedNetwork start.");
        if (oldConfig == null || CollectionUtil.isCollectionEmpty(oldConfig.getPolicybasedroute())) {
            return;
        }
        for (Policybasedroute pbr : oldConfig.getPolicybasedroute()) {
            // The route being updated and routes pending removal are ignored, so a route never
            // conflicts with itself.
            if (pbr.getBusinessId().equals(id) || OperationBase.Remove.equals(pbr.getOperation())) {
                continue;
            }
            if (pbr.getApplyNetworks() == null) {
                continue;
            }
            // A network may belong to only one live route. When sets overlap, the error names one
            // shared network. Which one depends on HashSet iteration order when several are
            // shared.
            if (!Collections.disjoint(this.applyNetworks, pbr.getApplyNetworks())) {
                Set<String> retainNetworks = new HashSet<>(this.applyNetworks);
                retainNetworks.retainAll(pbr.getApplyNetworks());
                throw new ValidatorException("arpolicybasedroute.validtor.network.haspbr.0x00f300f0",
                    networkId2Name.get(retainNetworks.iterator().next()));
            }
        }
    }

    /**
     * 更新检查
     *
     * @param oldConfig 历史配置
     * @throws BaseException 基础异常类
     */
    private void checkUpdate(ArpolicybasedrouteBusiness oldConfig) throws BaseException {
        LOG.debug("checkUpdate start.");
        // A null id means creation: the route and all its cbs get fresh UUIDs, and deleteCbs stays
        // null because nothing is stored yet.
        if (id == null) {
            // 下发
            id = UUID.randomUUID().toString();
            fillCbId();
            return;
        }

        // 更新
        if (oldConfig == null || CollectionUtil.isCollectionEmpty(oldConfig.getPolicybasedroute())) {
            // An update needs stored history. Without it the id cannot refer to anything.
            throw new ValidatorException("publicinfocode.specified.instance.not.exist.0x00c80040");
        }
        Policybasedroute pbr = null;
        for (Policybasedroute rt : oldConfig.getPolicybasedroute()) {
            // Only a live stored route with the same business id counts as the target. A route
            // pending removal cannot be updated.
            if (rt.getBusinessId().equals(id) && !OperationBase.Remove.equals(rt.getOperation())) {
                pbr = rt;
                break;
            }
        }
        convertDeleteCbs(pbr);
    }

    /**
     * update时的删除的流分类行为转换
     *
     * @param pbr 待更新对象
     * @throws BaseException 基础异常类
     */
    private void convertDeleteCbs(Policybasedroute pbr) throws BaseException {
        LOG.debug("convertDeleteCbs start.");
        if (pbr == null) {
            throw new ValidatorException("publicinfocode.specified.instance.not.exist.0x00c80040");
        }
        // Each submitted cb is checked against the stored entries before the deleted set is worked
        // out.
        for (ClassifierBehaviorModel cb : cbs) {
            cb.checkUpdate(pbr.getPolicyEntrys());
        }
        // calculate the delete cb
        deleteCbs = new ArrayList<>();
        // Stored entries whose id matches no submitted cb become delete entries. For example,
        // stored A, B, C with submitted A, C gives deleteCbs [B].
        for (PolicyEntrys policy : pbr.getPolicyEntrys()) {
            boolean isExist = false;
            for (ClassifierBehaviorModel cb : cbs) {
                if (policy.getId().equals(cb.getId())) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                deleteCbs.add(new ClassifierBehaviorModel(policy));
            }
        }
    }

    /**
     * Any ids already set on the cbs are overwritten, so a new route never reuses client-supplied
     * entry ids.
     */
    private void fillCbId() {
        for (ClassifierBehaviorModel cb : cbs) {
            cb.setId(UUID.randomUUID().toString());
        }
    }

    /**
     * 数据模型转换
     *
     * @return 策略路由model
     * @throws BaseException 基础异常类
     */
    public Policybasedroute toRoute() throws BaseException {
        LOG.debug("toRoute start.");
        PolicybasedrouteBuilder builder = new PolicybasedrouteBuilder();
        // Replace is always used. Entries that the update drops are sent as explicit delete
        // entries instead of relying on replacement alone.
        builder.setOperation(OperationBase.Replace);
        builder.setBusinessId(id);
        builder.setName(name);
        builder.setDescription(description);
        builder.setPolicyEntrys(toPolicyEntrys());
        // delete
        builder.getPolicyEntrys().addAll(toDeletePolicyEntrys());
        builder.setApplyNetworks(applyNetworks);
        builder.setApplyInterfaces(applyInterfaces);
        builder.setApplyNames(applyNames);

        return builder.build();
    }

    private List<PolicyEntrys> toPolicyEntrys() {
        LOG.debug("toPolicyEntrys start.");
        if (CollectionUtil.isCollectionEmpty(cbs)) {
            return new ArrayList<>();
        }
        // Maps each cb to one entry with a three-argument collect. The combiner only runs for
        // parallel streams.
        return cbs.stream()
            .collect(() -> new ArrayList<>(),
                (link, cb) -> link.add(cb.toPolicyEntrys()), (subl, link) -> link.addAll(subl));
    }

    private List<PolicyEntrys> toDeletePolicyEntrys() {
        LOG.debug("toDeletePolicyEntrys start.");
        if (CollectionUtil.isCollectionEmpty(deleteCbs)) {
            return new ArrayList<>();
        }
        // Same shape as toPolicyEntrys, but each cb produces its delete form. deleteCbs is null
        // after creation, which gives an empty list.
        return deleteCbs.stream()
            .collect(() -> new ArrayList<>(),
                (link, cb) -> link.add(cb.toDeletePolicyEntrys()), (subl, link) -> link.addAll(subl));
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public List<ClassifierBehaviorModel> getCbs() {
        return cbs;
    }

    /**
     * Null for new routes and before isValid, and filled only by an update validation.
     */
    public List<ClassifierBehaviorModel> getDeleteCbs() {
        return deleteCbs;
    }

    public List<String> getApplyNetworks() {
        return applyNetworks;
    }

    /**
     * Null until checkApplyNetworks runs with at least one applied network.
     */
    public List<String> getApplyInterfaces() {
        return applyInterfaces;
    }

    public List<String> getApplyNames() {
        return applyNames;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCbs(List<ClassifierBehaviorModel> cbs) {
        this.cbs = cbs;
    }

    public void setApplyNetworks(List<String> applyNetworks) {
        this.applyNetworks = applyNetworks;
    }

    public void setApplyInterfaces(List<String> applyInterfaces) {
        this.applyInterfaces = applyInterfaces;
    }
}
