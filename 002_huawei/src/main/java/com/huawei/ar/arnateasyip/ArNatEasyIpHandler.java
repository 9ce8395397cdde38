/*
 * Manages NAT easy-IP settings for AR device configurations, turning a UI request into YANG-style
 * business objects and keeping the ACLs those settings point to in step. A request is validated
 * against the stored config with Remove-flagged entries filtered out, then turned into a change
 * config. convertToSaveDbConfig merges that change into the stored total by interface name, and
 * config() sends it to devices, with ACL work done before and after sending. Deletion is soft:
 * entries are copied with operation Remove and overlaid on the total, and filterOldConfig hides
 * them later. Several methods read the inherited config object, whose operation string drives the
 * item status codes; convertToFailedConfig rewrites that object.
 */
package com.huawei.ar.arnateasyip;

import com.huawei.ar.arnateasyip.model.ArNatConfig;
import com.huawei.ar.arnateasyip.model.ArNatEasyIpConfig;
import com.huawei.ar.arnateasyip.validator.ArNatValidator;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configframework.pkg.annotation.Dependencies;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.aclprofile.AclProfileService;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnateasyip.rev170520.ArnateasyipBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnateasyip.rev170520.ArnateasyipBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnateasyip.rev170520.arnateasyip.business.InterfacesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnateasyip.rev170520.arnateasyip.business.interfaces.Interface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnateasyip.rev170520.arnateasyip.business.interfaces.InterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnateasyip.rev170520.arnateasyip.business.interfaces._interface.Nat;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnateasyip.rev170520.arnateasyip.business.interfaces._interface.NatBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 下发ar.natEasyIP
 *
 */
@BusinessConfig(name = "arnateasyip",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnateasyip.rev170520.ArnateasyipBusiness",
        neTypes = BusinessConfig.NeTypeEnum.AR, objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE)
@Dependencies(value = {
    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420.AclBusiness"
})
public class ArNatEasyIpHandler extends AbstractConfigHandler<ArNatEasyIpConfig> {
    private static final Logger LOGGER = LoggerFactory.getLogger(ArNatEasyIpHandler.class);

    /** ArNatEasyIp ID. */
    private static final String NAT_ID = "arnateasyip";

    // Reports ArNatEasyIpConfig as the request body type, which matches the generic parameter of
    // the handler.
    public Class<?> getUiConfigClass() {
        return ArNatEasyIpConfig.class;
    }

    // Validates against the stored config after Remove-flagged entries are dropped, so an
    // interface that was soft-deleted does not count as already configured.
    @Override
    public void validator(ArNatEasyIpConfig body, DataObject oldConfig) throws BaseException {
        DataObject newOldConfig = filterOldConfig(oldConfig);
        // Only the first entry of the request is checked by ArNatValidator, so the request must
        // carry at least one entry.
        ArNatConfig natConfig = body.getArNatIntConfigs().get(0);
        List<Interface> intList = new ArrayList<>();
        // When the filtered stored config holds nothing, intList stays empty and the validator
        // receives an empty interface map.
        if (!ArNatUtil.isBusinessObjEmpty(newOldConfig)) {
            intList = ((ArnateasyipBusiness) newOldConfig).getInterfaces().getInterface();
        }
        body.isValid((ArnateasyipBusiness) newOldConfig, getConfigObject());
        ArNatValidator.getInstance().validConfig(natConfig,
                ArNatUtil.convert2InterfaceMap(intList), getConfigObject());
    }

    // The change config holds only the interfaces built from the request; oldConfig is not read
    // here, and merging with stored data happens in convertToSaveDbConfig.
    @Override
    public DataObject convertToChangeConfig(ArNatEasyIpConfig body, DataObject oldConfig) throws BaseException {
        LOGGER.info("convertToChangeConfig start");
        ArnateasyipBusinessBuilder aBuilder = new ArnateasyipBusinessBuilder();
        aBuilder.setInterfaces(body.toInterfaces());
        return aBuilder.build();
    }

    /**
     * 转db
     * @param changeConfig changeConfig
     * @param oldConfig oldConfig
     * @return DataObject
     * @throws BaseException 业务异常
     */
    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        // Any non-business value, null included, leaves the stored config as it was.
        if (!(changeConfig instanceof ArnateasyipBusiness)) {
            LOGGER.error("convertToSaveDbConfig changeConfig is null.");
            return oldConfig;
        }

        // Only the first interface of the change is merged, matching the single entry that
        // validator checks.
        Interface newInterface = ((ArnateasyipBusiness) changeConfig).getInterfaces().getInterface().get(0);
        // The stored interfaces are copied into a new list, so the add and replaceAll below change
        // the copy and not the list held by oldConfig.
        List<Interface> oldIntList = new ArrayList<>();
        ArnateasyipBusiness oldArNat = null;
        if (oldConfig instanceof ArnateasyipBusiness) {
            oldArNat = (ArnateasyipBusiness) oldConfig;
        }
        if (oldArNat != null && oldArNat.getInterfaces() != null
            && oldArNat.getInterfaces().getInterface() != null) {
            List<Interface> oldConfigIntList = oldArNat.getInterfaces().getInterface();
            oldIntList.addAll(oldConfigIntList);
        }

        // An AtomicReference carries the match out of the lambda; if several stored interfaces
        // share the name, the last one wins.
        AtomicReference<Interface> oldVal = new AtomicReference<>();
        oldIntList.stream().forEach(oldInterface -> {
            if (oldInterface.getName().equals(newInterface.getName())) {
                oldVal.set(oldInterface);
            }
        });
        // This is an upsert by name: stored [eth0, eth1] with new eth1' becomes [eth0, eth1'] in
        // the same position, while new eth2 gives [eth0, eth1, eth2]. replaceAll swaps every
        // element equal to the match.
        if (oldVal.get() != null) {
            Collections.replaceAll(oldIntList, oldVal.get(), newInterface);
        } else {
            LOGGER.info("ar nat create db config");
            oldIntList.add(newInterface);
        }
        InterfacesBuilder interfacesBuilder = new InterfacesBuilder();
        interfacesBuilder.setInterface(oldIntList);
        ArnateasyipBusinessBuilder arnateasyipBusinessBuilder = new ArnateasyipBusinessBuilder();
        arnateasyipBusinessBuilder.setInterfaces(interfacesBuilder.build());
        return arnateasyipBusinessBuilder.build();
    }


    // Converts the total config through the NormalizedNodeJsonService bean under the ARNAT_EASYIP
    // identity; a null total yields null.
    @Override
    public String getAdapterParams(String objectId, String objectType, DataObject totalConfig) {
        if (null == totalConfig) {
            return null;
        }
        NormalizedNodeJsonService normalizedNodeJsonService =
                SpringBeanFactory.getBean(NormalizedNodeJsonService.class);
        return normalizedNodeJsonService.convertTo(EPolicyIdentify.ARNAT_EASYIP.getValue(), totalConfig);
    }

    // Returns the object unchanged, so null maps to null.
    @Override
    public Object convertToView(Object config) throws BaseException {
        if (null == config) {
            return null;
        }
        return config;
    }

    // Builds the UI view from every stored interface, including Remove-flagged ones, since no
    // filtering happens here. It returns null when the config is absent, of another type, or has
    // an empty interface list.
    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        if (null != config && config instanceof ArnateasyipBusiness
                && !CollectionUtil.isCollectionEmpty(((ArnateasyipBusiness) config).getInterfaces().getInterface())) {
            List<Interface> intList = ((ArnateasyipBusiness) config).getInterfaces().getInterface();
            ArNatEasyIpConfig cfgResult = new ArNatEasyIpConfig();
            cfgResult.setArNatIntConfigs(ArNatUtil.convert2ArNatIntCfgList(intList));
            return cfgResult;
        } else {
            return null;
        }
    }

    // A null change gives an empty list; otherwise convert2CfgStateSet makes one state item per
    // interface name.
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        LOGGER.info("getConfigItemList start,changeConfig is {}", changeConfig);
        List<ConfigFeatureItemStateModel> featureMap = new ArrayList<ConfigFeatureItemStateModel>();
        if (null == changeConfig) {
            return featureMap;
        }
        String featureIdenty = EPolicyIdentify.ARNAT_EASYIP.getValue();

        LOGGER.info("[ArnateasyipHandler] getConfigItemList get changeConfig :{},featureIdenty is {}",
                changeConfig, featureIdenty);
        featureMap = convert2CfgStateSet(changeConfig);
        LOGGER.info("[CliBusinessHandler] getConfigItemList return featurn Map :{}", featureMap);
        return featureMap;
    }

    // Builds a change config from copies of the stored interfaces whose Nat id is in ids and whose
    // operation is not yet Remove, each flagged Remove. Example: ids [n1] with stored [eth0(n1,
    // Merge), eth1(n2, Merge)] gives [eth0(n1, Remove)]. A repeated id adds the same copy twice,
    // and entries already flagged Remove are skipped.
    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig)
        throws BaseException {
        // Null is returned when there are no ids or no stored interface list, so there is nothing
        // to send.
        if (CollectionUtil.isCollectionEmpty(ids)
                || !(oldConfig instanceof ArnateasyipBusiness)
                || ((ArnateasyipBusiness) oldConfig).getInterfaces().getInterface() == null) {
            LOGGER.info("no data to delete...");
            return null;
        }

        List<Interface> oldIntList = ((ArnateasyipBusiness) oldConfig).getInterfaces().getInterface();
        List<Interface> newIntList = new ArrayList<>();
        ids.forEach(id -> {
            for (Interface arInterface: oldIntList) {
                if (arInterface.getNat().getId().equals(id) &&
                        !arInterface.getNat().getOperation().equals(OperationBase.Remove)) {
                    InterfaceBuilder interfaceBuilder = new InterfaceBuilder(arInterface);
                    NatBuilder natBuilder = new NatBuilder(arInterface.getNat());
                    natBuilder.setOperation(OperationBase.Remove);
                    interfaceBuilder.setNat(natBuilder.build());
                    newIntList.add(interfaceBuilder.build());
                }
            }
        });

        LOGGER.error("delete arnat config, old interfaceList:{}",oldIntList);
        LOGGER.error("delete arnat config, new interfaceList:{}",newIntList);
        ArnateasyipBusinessBuilder changecfgBuilder = new ArnateasyipBusinessBuilder();
        InterfacesBuilder interfacesBuilder = new InterfacesBuilder();
        interfacesBuilder.setInterface(newIntList);
        changecfgBuilder.setInterfaces(interfacesBuilder.build());
        return changecfgBuilder.build();
    }

    // Overlays the Remove-flagged entries of the change onto the stored total by Nat id. It keeps
    // the stored order and leaves deleted entries in the total, where filterOldConfig later hides
    // them.
    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids,
                                          DataObject oldConfig, DataObject changeConfig, ConfigData configData) throws BaseException {
        // With no stored interfaces there is no total to build, so the result is null; with no
        // change interfaces, the total stays as stored.
        if (!(oldConfig instanceof ArnateasyipBusiness)
                || ((ArnateasyipBusiness) oldConfig).getInterfaces().getInterface() == null) {
            return null;
        }
        if (!(changeConfig instanceof ArnateasyipBusiness)
                || ((ArnateasyipBusiness) changeConfig).getInterfaces().getInterface() == null) {
            return oldConfig;
        }

        ArnateasyipBusiness old = (ArnateasyipBusiness) oldConfig;
        ArnateasyipBusiness change = (ArnateasyipBusiness) changeConfig;

        // Collectors.toMap throws IllegalStateException if two change interfaces carry the same
        // Nat id.
        Map<String, Interface> interfaceMap = change.getInterfaces().getInterface().stream().
                collect(Collectors.toMap(i -> i.getNat().getId(), i -> i));
        List<Interface> interfaceList = new ArrayList<>();
        old.getInterfaces().getInterface().stream().forEach(arInterface -> {
            if (interfaceMap.containsKey(arInterface.getNat().getId())) {
                interfaceList.add(interfaceMap.get(arInterface.getNat().getId()));
            } else {
                interfaceList.add(arInterface);
            }
        });
        InterfacesBuilder interfacesBuilder = new InterfacesBuilder();
        interfacesBuilder.setInterface(interfaceList);
        ArnateasyipBusinessBuilder arnateasyipBusinessBuilder = new ArnateasyipBusinessBuilder();
        arnateasyipBusinessBuilder.setInterfaces(interfacesBuilder.build());
        return arnateasyipBusinessBuilder.build();
    }

    // Returns a copy whose interface list leaves out entries flagged Remove. Calling equals on the
    // constant keeps entries with a null operation. Anything that is not a business object with an
    // interface list comes back unchanged.
    @Override
    public DataObject filterOldConfig(DataObject oldConfig) {
        if (oldConfig instanceof ArnateasyipBusiness
                && ((ArnateasyipBusiness) oldConfig).getInterfaces() != null
                && ((ArnateasyipBusiness) oldConfig).getInterfaces().getInterface() != null) {
            List<Interface> oldIntList = ((ArnateasyipBusiness) oldConfig).getInterfaces().getInterface();
            List<Interface> newIntList = new ArrayList<>();
            for (Interface i : oldIntList) {
                if (!OperationBase.Remove.equals(i.getNat().getOperation())) {
                    newIntList.add(i);
                }
            }
            InterfacesBuilder interfacesBuilder = new InterfacesBuilder();
            interfacesBuilder.setInterface(newIntList);
            ArnateasyipBusinessBuilder natBusBuilder = new ArnateasyipBusinessBuilder();
            natBusBuilder.setInterfaces(interfacesBuilder.build());
            return natBusBuilder.build();
        }
        return oldConfig;
    }

    /**
     * doAfterSave
     *
     * @param objectId         objectId
     * @param configObjectType configObjectType
     * @param config           config
     * @param newConfig        newConfig
     * @param oldConfig        oldConfig
     * @throws BaseException base exception
     */
    @Override
    public void doAfterSave(String objectId, EConfigObjectType configObjectType, ArNatEasyIpConfig config,
                            DataObject newConfig, DataObject oldConfig) throws BaseException {
        // The parent save step runs first, and then the ACL references are rebuilt from the new
        // total.
        super.doAfterSave(objectId, configObjectType, config, newConfig, oldConfig);
        doAclReference(objectId, configObjectType, newConfig);
    }

    // Pushes the stored device config again. The ACLs of its Merge entries are configured first
    // with isSync set to true, and then the template is sent to the device. A BaseException is
    // only logged, so the caller never sees the failure.
    @Override
    public void reconfig(String deviceId, ConfigTemplate grpConfig, ConfigTemplate devConfig) {
        LOGGER.info("[ArNatEasyIpHandler]Reconfig deviceId is {}.", deviceId);
        if (null == devConfig) {
            LOGGER.warn("[ArNatEasyIpHandler]devConfig is null.");
            return;
        }
        DataObject oldConfig = devConfig.getConfigContent();
        if (!(oldConfig instanceof ArnateasyipBusiness)) {
            LOGGER.warn("[ArNatEasyIpHandler]oldConfig is not ArnateasyipBusiness.");
            return;
        }
        ArnateasyipBusiness arNat = (ArnateasyipBusiness) oldConfig;
        try {
            ConfigObject configObject = new ConfigObject();
            configObject.setTenantId(devConfig.getTenantId());
            configObject.setObjectType(EConfigObjectType.paserFromString(devConfig.getObjectType()));
            configObject.setObjectId(devConfig.getObjectId());
            doBeforConfig(arNat, configObject, true);
            configTemplate2Device(devConfig.getObjectId(),
                    EConfigObjectType.paserFromString(devConfig.getObjectType()), devConfig, deviceId);
        } catch (BaseException e) {
            LOGGER.error("[ArNatEasyIpHandler]reconfig has exception ", e);
        }
    }

    // Drops every acl reference this object holds under NAT_ID, then records one for each Merge
    // entry with an ACL id. totalConfig must be an ArnateasyipBusiness, because it is cast without
    // a check.
    private void doAclReference(String objectId, EConfigObjectType configObjectType, DataObject totalConfig)
            throws BaseException {
        ArNatUtil.deleteReference(objectId, "acl", NAT_ID);
        ArnateasyipBusiness total=(ArnateasyipBusiness)totalConfig;
        // Keyed by ACL id: if interfaces with Nat ids n1 and n2 share ACL 3000, only one relation
        // (3000 -> n2, the later one) is saved.
        Map<String, String> referenceAclIds = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(total.getInterfaces().getInterface())) {
            total.getInterfaces().getInterface().forEach(i -> {
                if (i.getNat().getOperation().equals(OperationBase.Merge) && null != i.getNat().getAclId()) {
                    referenceAclIds.put(i.getNat().getAclId(), i.getNat().getId());
                }
            });
        }

        LOGGER.info("referenced acl:{}", referenceAclIds);
        List<ProfileRelEntity> createEntitys = buildProfileRels(
                referenceAclIds, objectId, configObjectType.getValue(), "acl");

        if (!CollectionUtil.isCollectionEmpty(createEntitys)) {
            IProfileRelApi.getInstance().saveProfileRelEntitys(createEntitys);
        }
    }

    // Makes one relation per map entry: the key is the profile id, the value is the policy id, the
    // id is a random UUID, and the tenant is taken from the current config object.
    private List<ProfileRelEntity> buildProfileRels(Map<String,String> profileIds, String objectId,
                                                    String objectType, String profileType) {
        List<ProfileRelEntity> relEntitys = new ArrayList<>();
        for (Map.Entry<String, String> entry : profileIds.entrySet()) {
            ProfileRelEntity entity = new ProfileRelEntity();
            entity.setId(UUID.randomUUID().toString());
            entity.setObjectId(objectId);
            entity.setObjectType(objectType);
            entity.setPolicyId(entry.getValue());
            entity.setPolicyIdentify(NAT_ID);
            entity.setProfileId(entry.getKey());
            entity.setProfileType(profileType);
            entity.setTenantId(getConfigObject().getTenantId());
            relEntitys.add(entity);
        }
        return relEntitys;
    }


    // The order is fixed. The ACLs named by Merge entries are configured before the NAT change is
    // sent, and afterwards the ACLs that this change released and no relation still holds are
    // deleted.
    @Override
    public void config(Map<String, String> messageIdMap, String policyIdentify,
                       DataObject changeConfig, String adapterParams) throws BaseException {
        LOGGER.info("config start operation is {} ", getConfigObject().getOperation());
        // When no messages are mapped or the change is of another type, the method returns before
        // any ACL or device work is done.
        if (CollectionUtil.isMapEmpty(messageIdMap) || !(changeConfig instanceof ArnateasyipBusiness)) {
            LOGGER.info("No device will be configed!");
            return;
        }

        doBeforConfig((ArnateasyipBusiness) changeConfig, getConfigObject(), false);
        super.config(messageIdMap, policyIdentify, changeConfig, adapterParams);
        doAfterConfig((ArnateasyipBusiness) changeConfig);
    }

    // Collects the ACL ids of Merge entries into a set, so an ACL shared by several interfaces is
    // configured once. Remove entries and Merge entries without an ACL trigger nothing.
    private void doBeforConfig(ArnateasyipBusiness config, ConfigObject configObject, boolean isSync)
            throws BaseException {
        Set<String> createAclIds = new HashSet<>();
        for (Interface arInterface : config.getInterfaces().getInterface()) {
            if (arInterface.getNat().getOperation().equals(OperationBase.Merge)) {
                if (arInterface.getNat().getAclId() == null) {
                    LOGGER.info("no acl...");
                    continue;
                }
                createAclIds.add(arInterface.getNat().getAclId());
            }
        }
        for (String aclId: createAclIds) {
            AclProfileService.configAcl(aclId, configObject, isSync);
        }
    }

    // The ACLs that may be deleted are the old ACL of a Merge whose ACL changed, and the current
    // ACL of a Remove. Example: a Merge with oldAclId 3000 and aclId 3001 offers 3000, but 3000 is
    // kept if any profile relation of this object still names it.
    private void doAfterConfig(ArnateasyipBusiness config)
            throws BaseException {
        Set<String> deleteAclIds = new HashSet<>();
        Nat natTemp = null;
        for (Interface arInterface: config.getInterfaces().getInterface()) {
            natTemp = arInterface.getNat();
            if (natTemp.getOperation().equals(OperationBase.Merge)) {
                // A null old id means a first binding, and an equal id means no change; in both
                // cases nothing is released.
                if (natTemp.getOldAclId() != null && !natTemp.getOldAclId().equals(natTemp.getAclId())) {
                    deleteAclIds.add(natTemp.getOldAclId());
                }
            } else if (natTemp.getOperation().equals(OperationBase.Remove)) {
                if (null != natTemp.getAclId()) {
                    deleteAclIds.add(natTemp.getAclId());
                }
            }
        }

        IProfileRelApi profileRelService = IProfileRelApi.getInstance();
        List<ProfileRelEntity> existRels  = profileRelService.getProfileRelByObject(getConfigObject().getObjectId(),
                getConfigObject().getObjectType().getValue(), getConfigObject().getTenantId());
        // Gathers the profile ids of every relation of this object, whatever its policy, into a
        // set, which is then subtracted from the ACLs to delete.
        Set<String> existAclIds = existRels.stream().collect(HashSet<String>::new, (sub, rt) ->
                sub.add(rt.getProfileId()), (sub, sl) -> sub.addAll(sl));
        deleteAclIds.removeAll(existAclIds);

        LOGGER.info("doAfterConfig existRels is {}", existRels);
        LOGGER.info("doAfterConfig existAclIds is {}", existAclIds);
        if (!CollectionUtil.isCollectionEmpty(deleteAclIds)) {
            LOGGER.info("doAfterConfig deleteAclIds is {}", deleteAclIds);
            AclProfileService.deleteAcl(deleteAclIds, getConfigObject());
        }
    }
    /**
     * 表格点击重试，下发失败接口
     *
     * @param oldConfig oldConfig
     * @param failedConfigStates failedConfigStates
     * @param operation operation
     * @return DataObject
     * @throws BaseException 业务异常
     */
    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig, List<FeatureItemStateContent> failedConfigStates, String operation) throws BaseException {
        // Retry for failed entries: failed item names are matched against the stored interfaces,
        // and only matching ones are resent. Null is returned at each stage that comes up empty.
        LOGGER.info("ArNatEasyIpHandler convertToFailedConfig do,current operation:{}", operation);
        if (CollectionUtil.isCollectionEmpty(failedConfigStates)) {
            LOGGER.info("ArNatEasyIpHandler convertToFailedConfig failed is null.");
            return null;
        }
        Set<String> failedNatNameSet = new HashSet<>();
        // Names are read because convert2CfgStateSet sets each item's name to its interface name.
        for (FeatureItemStateContent featureItem : failedConfigStates) {
            if (null != featureItem.getName()) {
                failedNatNameSet.add(featureItem.getName());
            }
        }
        if (CollectionUtil.isCollectionEmpty(failedNatNameSet)) {
            LOGGER.info("ArNatEasyIpHandler convertToFailedConfig failed id is empty.");
            return null;
        }
        if (!(oldConfig instanceof ArnateasyipBusiness)) {
            return null;
        }
        ArnateasyipBusiness nats = (ArnateasyipBusiness)oldConfig;
        if (nats.getInterfaces() == null) {
            return null;
        }
        List<Interface> intList = nats.getInterfaces().getInterface();
        if (CollectionUtil.isCollectionEmpty(intList)) {
            LOGGER.info("ArNatEasyIpHandler convertToFailedConfig failed oldconfig is empty.");
            return null;
        }
        Map<String, Interface> interfaceMap = ArNatUtil.convert2InterfaceMap1(intList);
        List<Interface> newIntList = new ArrayList<>();
        // Only the exact lowercase string "delete" counts as a delete retry.
        Boolean isDeleteOperation = "delete".equals(operation);
        ArNatUtil.newInitInterfaceList(failedNatNameSet, isDeleteOperation, interfaceMap, newIntList);
        if (CollectionUtil.isCollectionEmpty(newIntList)) {
            LOGGER.info("ArNatEasyIpHandler convertToFailedConfig old ,failed has no same.");
            return null;
        }

        // Copying the stored business into the builder keeps its other fields, and only the
        // interface list is replaced.
        ArnateasyipBusinessBuilder  natbuilder = new ArnateasyipBusinessBuilder(nats);
        InterfacesBuilder interfacesBUilder = new InterfacesBuilder();
        interfacesBUilder.setInterface(newIntList);
        natbuilder.setInterfaces(interfacesBUilder.build());
        LOGGER.info("ArNatEasyIpHandler convertToFailedConfig end.");

        // The shared config object is changed here, so later calls such as
        // getConfigStatusOperation and config() see the retry operation.
        ConfigObject configObject = super.getConfigObject();
        ArNatUtil.setObjOperation(isDeleteOperation, configObject);
        // setOperation runs after the helper, so the operation field ends up equal to the
        // argument.
        configObject.setOperation(operation);
        super.setConfigObject(configObject);

        return natbuilder.build();
    }


    // Makes one item per interface, with both id and name set to the interface name. Names that
    // occur twice collapse to the last interface, and the output follows HashMap order, not the
    // input order.
    private List<ConfigFeatureItemStateModel> convert2CfgStateSet(DataObject changeConfig) {
        List<ConfigFeatureItemStateModel> natItemSet = new ArrayList<ConfigFeatureItemStateModel>();
        if (ArNatUtil.isBusinessObjEmpty(changeConfig)) {
            return natItemSet;
        }

        Map<String, ConfigFeatureItemStateModel> cliItemMap = new HashMap<>();
        ConfigFeatureItemStateModel natItem = null;

        ArnateasyipBusiness natBusiness = (ArnateasyipBusiness) changeConfig;
        for (Interface i: natBusiness.getInterfaces().getInterface()) {
            natItem = new ConfigFeatureItemStateModel();
            natItem.setId(i.getName());
            natItem.setName(i.getName());
            natItem.setOperation(getConfigStatusOperation(i));
            cliItemMap.put(i.getName(),natItem);
        }

        Iterator<String> it = cliItemMap.keySet().iterator();
        while (it.hasNext()) {
            natItemSet.add(cliItemMap.get(it.next()));
        }

        return natItemSet;
    }

    // Maps Merge to 0 when the current operation is "create" and to 2 otherwise. Any other
    // operation, Remove or null included, maps to 1.
    private int getConfigStatusOperation(Interface arInterface) {
        OperationBase curOperation = arInterface.getNat().getOperation();

        if (OperationBase.Merge.equals(curOperation)) {
            // 新增时为未下发，其他情况为修改
            if (StringUtil.equal("create", getConfigObject().getOperation())) {
                return 0;
            } else {
                return 2;
            }
        }
        return 1;
    }

    @Override
    public Map<String, DataObject> batchReconfig(String deviceId, List<ConfigTemplate> configList,
                                                 String type) {
        return null;
    }
}
