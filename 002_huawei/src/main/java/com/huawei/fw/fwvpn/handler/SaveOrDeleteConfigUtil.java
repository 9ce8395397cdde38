/*
 * Turns VPN deletions into FW VPN configuration changes and persists templates and VPN-template
 * relations. deleteToChangeConfig builds the delta: each requested VPN not already marked Remove
 * is checked for changed logical interfaces on AR devices and copied with operation Remove.
 * deleteToTotalConfig merges a delta into the old full configuration by id, records the delta's
 * VPNs as the delete success list on ConfigData and attaches the ids as vpnIdsToDel. saveConfig
 * clears vpnIdsToDel before writing the content into the template, and saveRelationDbConfig
 * updates or creates the relation linking a VPN to a template.
 */
package com.huawei.fw.fwvpn.handler;

import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.DeleteResult;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwvpn.FwVpnHandler;
import com.huawei.fw.fwvpn.util.IpsecVpnDevUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.FwvpnBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.DeviceNode;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <功能详细描述> 删除转配置及保存util
 * 
 */
public final class SaveOrDeleteConfigUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(SaveOrDeleteConfigUtil.class);
    
    private SaveOrDeleteConfigUtil() {
        
    }
    
    /**
     * Lazily created singleton; class initialization guarantees a single instance.
     */
    private static class DeleteToTotalConfigUtilHolder {
        private static final SaveOrDeleteConfigUtil INSTANCE = new SaveOrDeleteConfigUtil();
    }
    
    /**
     * Package-private; reached from other packages through HandlerUtilFacede.
     */
    static SaveOrDeleteConfigUtil getInstance() {
        return DeleteToTotalConfigUtilHolder.INSTANCE;
    }
    
    /**
     * 
     * 将删除的增量配置合入全量配置
     * 
     * @param ids 将要删除的VPN的id
     * @param oldConfig 老配置
     * @param changeConfig 增量配置
     * @param configData configData
     * @return 全量配置
     */
    public DataObject deleteToTotalConfig(List<String> ids, DataObject oldConfig, DataObject changeConfig,
        ConfigData configData) {
        // When oldConfig is not a FwvpnBusiness, the result has an empty VPN list plus the ids,
        // and configData is left untouched.
        FwvpnBusinessBuilder fwvpnBusinessBuilder = new FwvpnBusinessBuilder();
        List<ConfigCommonResult> resultLst = new ArrayList<>();
        ConfigCommonResult configResult = null;
        
        List<Fwvpn> fwVpnLst = new ArrayList<>();
        if (oldConfig instanceof FwvpnBusiness) {
            Map<String, Fwvpn> newFwVpnMap = new HashMap<>();
            // Every delta VPN becomes a success entry with its id and name; a changeConfig of
            // another type leaves the success list empty while the old VPNs are kept as they were.
            if (changeConfig instanceof FwvpnBusiness) {
                FwvpnBusiness newFwvpnBusiness = (FwvpnBusiness)changeConfig;
                for (Fwvpn vpn : newFwvpnBusiness.getFwvpn()) {
                    newFwVpnMap.put(vpn.getId(), vpn);
                    configResult = new ConfigCommonResult();
                    configResult.setId(vpn.getId());
                    configResult.setName(vpn.getName());
                    resultLst.add(configResult);
                }
            }
            FwvpnBusiness oldFwvpnBusiness = (FwvpnBusiness)oldConfig;
            Map<String, Fwvpn> tempFwvpnMap = new HashMap<>();
            // An old VPN is replaced by the delta entry with the same id; delta entries whose ids
            // are absent from oldConfig are not added. Example: old {a, b} and delta {b Remove, c
            // Remove} give {a, b Remove}, yet the success list names b and c.
            for (Fwvpn vpn : oldFwvpnBusiness.getFwvpn()) {
                if (newFwVpnMap.containsKey(vpn.getId())) {
                    tempFwvpnMap.put(vpn.getId(), newFwVpnMap.get(vpn.getId()));
                    
                } else {
                    tempFwvpnMap.put(vpn.getId(), vpn);
                }
            }
            // HashMap values come out in hash order, not the old list's order, and duplicate ids
            // in oldConfig collapse to the last one.
            fwVpnLst.addAll(tempFwvpnMap.values());
            // 配置结果
            DeleteResult delResult = new DeleteResult();
            delResult.setSuccessList(resultLst);
            configData.setDeleteResult(delResult);
        }
        fwvpnBusinessBuilder.setFwvpn(fwVpnLst);
        // Set on both branches, so a non-FwvpnBusiness oldConfig still yields the ids.
        fwvpnBusinessBuilder.setVpnIdsToDel(ids);
        return fwvpnBusinessBuilder.build();
    }
    
    /**
     * <一句话功能简述>删除和预配置后的存表
     *
     * @param configTemplate 模板对象
     * @param config config
     * @param handler handler
     */
    public void saveConfig(ConfigTemplate configTemplate, DataObject config, FwVpnHandler handler) {
        if (config instanceof FwvpnBusiness) {
            // vpnIdsToDel is cleared so the id list is not stored in the template; the passed
            // configTemplate itself is changed before saving.
            FwvpnBusinessBuilder fwvpnBusinessBuilder = new FwvpnBusinessBuilder((FwvpnBusiness)config);
            fwvpnBusinessBuilder.setVpnIdsToDel(null);
            configTemplate.setConfigContent(fwvpnBusinessBuilder.build());
            AbstractConfigHandler.getConfigTemplateService().saveConfigTemplate(configTemplate);
        } else {
            // Any other config type saves nothing and only logs.
            LOGGER.warn("[SaveOrDeleteConfigUtil-saveConfig]config is not FwvpnBusiness");
        }
    }
    
    /**
     * <一句话功能简述>删除VPN并得到增量
     * 
     * @param ids ids
     * @param oldConfig oldConfig
     * @return 增量配置
     * @throws BaseException 校验异常
     */
    public DataObject deleteToChangeConfig(List<String> ids, DataObject oldConfig) throws BaseException {
        FwvpnBusinessBuilder fwvpnBusinessBuilder = new FwvpnBusinessBuilder();
        if (oldConfig instanceof FwvpnBusiness) {
            FwvpnBusiness fwvpnBuss = (FwvpnBusiness)oldConfig;
            // VPNs already marked Remove are left out, so their ids, like ids not found at all,
            // add nothing to the delta.
            Map<String, Fwvpn> fwvpnMap = new HashMap<>();
            for (Fwvpn vpn : fwvpnBuss.getFwvpn()) {
                if (!(OperationBase.Remove.equals(vpn.getOperation()))) {
                    fwvpnMap.put(vpn.getId(), vpn);
                }
            }
            FwvpnBuilder vpnBuilder = null;
            List<Fwvpn> vpnLst = new ArrayList<>();
            // Follows the order of ids, and a repeated id yields a repeated Remove entry. A failed
            // interface check throws before anything is returned.
            for (String id : ids) {
                if (fwvpnMap.containsKey(id)) {
                    Fwvpn vpn = fwvpnMap.get(id);
                    checkLogicInterfaceChange(vpn);
                    vpnBuilder = new FwvpnBuilder(vpn);
                    vpnBuilder.setOperation(OperationBase.Remove);
                    vpnLst.add(vpnBuilder.build());
                }
            }
            fwvpnBusinessBuilder.setFwvpn(vpnLst);
            return fwvpnBusinessBuilder.build();
        } else {
            // Another config type gives an empty business object rather than an error.
            LOGGER.warn("[SaveOrDeleteConfigUtil-deleteToChangeConfig]oldConfig is not FwvpnBusiness");
        }
        return fwvpnBusinessBuilder.build();
    }

    // 逻辑接口更名跟VPN更新时校验是否存在冲突
    private void checkLogicInterfaceChange(Fwvpn vpn) throws BaseException {
        // A null VPN, or one without device nodes, has nothing to check.
        if (vpn == null || vpn.getDeviceNodes() == null
            || CollectionUtil.isCollectionEmpty(vpn.getDeviceNodes().getDeviceNode())) {
            return;
        }
        for (DeviceNode deviceNode : vpn.getDeviceNodes().getDeviceNode()) {
            // 非AR设备不做处理
            if (!"AR".equals(deviceNode.getDeviceType())
                || CollectionUtil.isCollectionEmpty(deviceNode.getDevicePorts())) {
                // Nodes whose type is not exactly AR are skipped, and so are AR nodes with no
                // ports.
                continue;
            }
            // 进行逻辑接口更改校验
            checkDevicePorts(deviceNode);
        }
    }

    /**
     * Each port entry of the form out-interface~logical-interface is compared with the device's
     * current mapping, and the first mismatch aborts with a ValidatorException carrying the
     * interface name and the old logical name.
     */
    private void checkDevicePorts(DeviceNode deviceNode) throws BaseException {
        for (String devicePort : deviceNode.getDevicePorts()) {
            // 出接口与逻辑接口以"~"拼接
            String[] ports = devicePort.split("~");
            // 不是出接口和逻辑接口的组合,不用处理
            if (ports.length <= 1) {
                // A port with no '~', or with nothing after it such as Ethernet0/0/1~, splits into
                // one part and is skipped.
                continue;
            }
            String ifName = ports[0];
            String oldlogicIfName = ports[1];
            // 只校验Atm和Ethernet类型的出接口
            if (ifName.startsWith("Atm") || ifName.startsWith("Ethernet")) {
                Map<String, String> logicMap = new HashMap<>();
                // The current mapping is fetched anew for every matching port and read by
                // out-interface name; a missing entry gives null, which never equals the stored
                // name and so fails the check.
                IpsecVpnDevUtil.INSTANCE.getUpIfAndLogicMap(deviceNode.getDeviceId(), true, logicMap);
                String curLogicName = logicMap.get(ifName);
                if (oldlogicIfName != null && !oldlogicIfName.equals(curLogicName)) {
                    // Example: Ethernet0/0/1~Dialer1 whose interface now maps to Dialer2 throws
                    // with arguments Ethernet0/0/1 and Dialer1; the second argument is empty when
                    // the stored logical name equals the out-interface name.
                    throw new ValidatorException("core.validator.vpn.outport.logic.change.0304210060",
                        new String[] {ifName,oldlogicIfName.equals(ifName) ? "" : oldlogicIfName});
                }
            }
        }
    }

    /**
     * 保存VPN与模板的关联关系
     *
     * @param vpnId ID
     * @param templateId 模板
     * @throws BusinessException 异常
     */
    public void saveRelationDbConfig(String vpnId, String templateId) throws BusinessException {
        LOGGER.info("IpsecVPN saveRelationDbConfig, vpnId:{}, templateId:{}.", vpnId, templateId);
        IProfileRelApi profileRelSrvc = IProfileRelApi.getInstance();
        // When relations already exist for the VPN id, only the first has its profile id replaced
        // and is updated; otherwise a new relation with a fresh UUID is saved.
        List<ProfileRelEntity> relEntityList = profileRelSrvc.getProfileRelBypolicyId(vpnId);
        if (null != relEntityList && !relEntityList.isEmpty()) {
            ProfileRelEntity profileRel = relEntityList.get(0);
            profileRel.setProfileId(templateId);
            profileRelSrvc.updateProfileRel(profileRel);
            return;
        }
        ProfileRelEntity newEntity = new ProfileRelEntity();
        newEntity.setPolicyId(vpnId);
        newEntity.setProfileId(templateId);
        newEntity.setId(UUIDUtil.generateUuid());
        profileRelSrvc.saveProfileRel(newEntity);
    }
}
