/*
 * Converts voice VLAN MAC address entries between the request body (LswVoiceVlanConfig holding
 * VoiceVlanMacDto items) and the LswvoicevlanBusiness data object used for delivery and storage.
 * On create or update, convertToChangeConfig builds the address list to send, and
 * convertToSaveDbConfig merges that change into the stored list. Deletion goes through
 * deleteToChangeConfig, which builds Remove entries for the chosen ids, and deleteToTotalConfig,
 * which builds the remaining entries and puts the deleted ones as DTOs into configData. Several
 * methods branch on the operation string from getConfigObject(), so they depend on it being set
 * for the current request.
 */
package com.huawei.lsw.lswvoicevlan;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.DistriCenterApUtil;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.ISiteCreateHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.SiteCreateEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswvoicevlan.model.LswVoiceVlanConfig;
import com.huawei.lsw.lswvoicevlan.model.VoiceVlanMacDto;
import com.huawei.lsw.lswvoicevlan.validator.LswVoiceVlanValidator;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvoicevlan.rev180507.LswvoicevlanBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvoicevlan.rev180507.LswvoicevlanBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvoicevlan.rev180507.lswvoicevlan.business.VoiceVlan;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvoicevlan.rev180507.lswvoicevlan.business.VoiceVlanBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvoicevlan.rev180507.lswvoicevlan.business.voice.vlan.Address;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvoicevlan.rev180507.lswvoicevlan.business.voice.vlan.AddressBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LSW lswvoicevlan Handler
 */
@BusinessConfig(name = "lswvoicevlan", businessIdentify =
        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvoicevlan.rev180507.LswvoicevlanBusiness",
        neTypes = {BusinessConfig.NeTypeEnum.LSW}, objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE_GROUP})
public class LswVoiceVlanHandler extends AbstractConfigHandler<LswVoiceVlanConfig> implements ISiteCreateHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswVoiceVlanHandler.class);

    // Name of the single feature item that getConfigItemList reports for every change.
    private static final String VOICEVLAN = "lswvoicevlan";

    @Override
    public Class<?> getUiConfigClass() {
        return LswVoiceVlanConfig.class;
    }

    @Override
    public DataObject convertToChangeConfig(LswVoiceVlanConfig body, DataObject oldConfig) throws BaseException {
        LOGGER.info("LswVoiceVlanConfig {} ,oldConfig {}", CommonEncodeForLog.commonEncodeForLog(body),
                CommonEncodeForLog.commonEncodeForLog(oldConfig));
        // Per address only "update" and "create" are handled; with any other operation the
        // addresses are built without an id.
        String operation = getConfigObject().getOperation();
        List<VoiceVlanMacDto> addressList = body.getAddressList();
        LswvoicevlanBusinessBuilder builder = new LswvoicevlanBusinessBuilder();
        // When the body has no addresses, the result carries no voice VLAN node at all.
        if (!CollectionUtil.isCollectionEmpty(addressList)) {
            VoiceVlanBuilder voiceVlanBuilder = new VoiceVlanBuilder();
            List<Address> addrList = new ArrayList<>();
            for (VoiceVlanMacDto dto : addressList) {
                AddressBuilder address = new AddressBuilder();
                address.setDescription(dto.getDescription());
                address.setMac(dto.getMac());
                // Both mask forms are kept: the numeric one goes to mask and the shown one to
                // maskshow, and handerUpdateKey compares maskshow with dto.getMask().
                address.setMask(dto.getMaskNum());
                address.setMaskshow(dto.getMask());
                if ("update".equals(operation)) {
                    address.setAddressId(dto.getAddressId());
                    // Called before the updated address is added, so any Remove entry for the old
                    // MAC or mask comes before the new entry in addrList.
                    handerUpdateKey(dto, oldConfig, addrList);
                } else if ("create".equals(operation)) {
                    // A random UUID with its hyphens removed gives a 32-character id; it is also
                    // written back into the DTO so the body and the delivered address carry the
                    // same id.
                    String id = UUID.randomUUID().toString().replaceAll("-", "");
                    dto.setAddressId(id);
                    address.setAddressId(id);
                }
                addrList.add(address.build());
            }
            voiceVlanBuilder.setAddress(addrList);
            builder.setVoiceVlan(voiceVlanBuilder.build());
        }

        return builder.build();
    }

    // Looks up the stored address with the DTO's id and stops at the first match. Example: stored
    // {id a1, mac M1, maskshow K} and DTO {id a1, mac M2, mask K}: M1 differs from M2, so a Remove
    // copy of the stored entry is appended, and the caller then appends the new a1 entry. If both
    // MAC and mask are equal, nothing is appended.
    private void handerUpdateKey(VoiceVlanMacDto dto, DataObject oldConfig, List<Address> addrList) {
        LswvoicevlanBusiness oldVoiceVlan = (LswvoicevlanBusiness) oldConfig;
        if (oldVoiceVlan != null && !CollectionUtil.isCollectionEmpty(oldVoiceVlan.getVoiceVlan().getAddress())) {
            List<Address> oldAddrList = oldVoiceVlan.getVoiceVlan().getAddress();
            for (Address old : oldAddrList) {
                if (old.getAddressId().equals(dto.getAddressId())) {
                    // mac地址或者掩码有变化需要重新下发删除
                    if (!old.getMac().equals(dto.getMac()) || !old.getMaskshow().equals(dto.getMask())) {
                        AddressBuilder address = new AddressBuilder(old);
                        // The id is cleared on the Remove copy, so it does not share an id with
                        // the updated address placed in the same list.
                        address.setAddressId(null);
                        address.setOperation(OperationBase.Remove);
                        addrList.add(address.build());
                    }
                    break;
                }
            }
        }
    }

    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        LswvoicevlanBusiness changeVoiceVlan = null;
        if (changeConfig instanceof LswvoicevlanBusiness) {
            changeVoiceVlan = (LswvoicevlanBusiness) changeConfig;
        }
        LswvoicevlanBusiness oldVoiceVlan = null;
        if (oldConfig instanceof LswvoicevlanBusiness) {
            oldVoiceVlan = (LswvoicevlanBusiness) oldConfig;
        }
        // With no stored addresses, an empty voice VLAN is used as the base so the merge below
        // always has a list to work on.
        if (oldVoiceVlan == null || oldVoiceVlan.getVoiceVlan() == null
                || CollectionUtil.isCollectionEmpty(oldVoiceVlan.getVoiceVlan().getAddress())) {
            VoiceVlanBuilder voiceVlan = new VoiceVlanBuilder();
            LswvoicevlanBusinessBuilder business = new LswvoicevlanBusinessBuilder();
            voiceVlan.setAddress(new ArrayList<>());
            business.setVoiceVlan(voiceVlan.build());
            oldVoiceVlan = business.build();
        }
        // This list is changed in place below, and oldVoiceVlan is then returned as the config to
        // save.
        List<Address> oldAddrList = oldVoiceVlan.getVoiceVlan().getAddress();
        // A change config that is not an LswvoicevlanBusiness, or has no voice VLAN, counts as no changes.
        List<Address> addrList = changeVoiceVlan == null || changeVoiceVlan.getVoiceVlan() == null
                ? new ArrayList<>() : changeVoiceVlan.getVoiceVlan().getAddress();

        String operation = getConfigObject().getOperation();
        // Update only replaces stored entries whose id matches. Change entries with no matching id
        // are never stored, including the id-less Remove entries from handerUpdateKey.
        if ("update".equals(operation)) {
            buildUpdateOldAddrList(oldAddrList,addrList);
        } else if ("create".equals(operation)) {
            // Create appends every new entry after the stored ones.
            oldAddrList.addAll(addrList);
        }

        return oldVoiceVlan;
    }

    // Replaces each stored entry with the first change entry that has the same id and keeps the
    // stored order. Example: stored [a1, b2] and change [b2'] give [a1, b2'].
    private void buildUpdateOldAddrList(List<Address> oldAddrList,List<Address> addrList) {
        for (int i = 0; i < oldAddrList.size(); i++) {
            for (Address addr : addrList) {
                if (oldAddrList.get(i).getAddressId().equals(addr.getAddressId())) {
                    oldAddrList.set(i, addr);
                    break;
                }
            }
        }
    }

    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        LOGGER.info("convertToView config:{}.", CommonEncodeForLog.commonEncodeForLog(config));
        LswVoiceVlanConfig northConfig = new LswVoiceVlanConfig();
        LswvoicevlanBusiness business = null;
        if (config instanceof LswvoicevlanBusiness) {
            business = (LswvoicevlanBusiness) config;
        }
        // Without a business object the view is an empty LswVoiceVlanConfig.
        if (business != null) {
            northConfig.transferBusiness(business);
        }
        return northConfig;
    }

    // Builds a change holding only Remove copies of the stored addresses named in ids. If no id
    // matches, or nothing is stored, it throws ValidatorException with the data-not-exist code
    // instead of returning an empty change.
    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig)
            throws BaseException {
        LswvoicevlanBusiness oldBusiness = null;
        if (oldConfig instanceof LswvoicevlanBusiness) {
            oldBusiness = (LswvoicevlanBusiness) oldConfig;
        }
        List<Address> addrList = new ArrayList<>();
        Optional.ofNullable(oldBusiness).map(LswvoicevlanBusiness::getVoiceVlan).map(VoiceVlan::getAddress)
                .ifPresent(oldAddrList -> buildAddrListByOldAddrs(ids, addrList, oldAddrList));

        if (CollectionUtil.isCollectionEmpty(addrList)) {
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014");
        }
        LswvoicevlanBusinessBuilder newBusiness = new LswvoicevlanBusinessBuilder();
        VoiceVlanBuilder voiceVlan = new VoiceVlanBuilder();
        voiceVlan.setAddress(addrList);
        newBusiness.setVoiceVlan(voiceVlan.build());
        return newBusiness.build();
    }

    // Output follows the order of ids, and unknown ids are skipped. Example: ids [b2, x9] with
    // stored [a1, b2] give [b2 with Remove].
    private void buildAddrListByOldAddrs(List<String> ids,List<Address> addrList,List<Address> oldAddrList) {
        for (String id : ids) {
            for (Address oldAddr : oldAddrList) {
                if (id.equals(oldAddr.getAddressId())) {
                    AddressBuilder newAddr = new AddressBuilder(oldAddr);
                    newAddr.setOperation(OperationBase.Remove);
                    addrList.add(newAddr.build());
                    break;
                }
            }
        }
    }
    
    // Builds the stored state left after deletion. The deleted entries go into configData as the
    // body's address list, so the body describes what was removed while the returned object holds
    // what remains. Without stored data both lists are empty.
    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
            DataObject changeConfig, ConfigData configData) throws BaseException {
        LswvoicevlanBusiness oldBusiness = null;
        if (oldConfig instanceof LswvoicevlanBusiness) {
            oldBusiness = (LswvoicevlanBusiness) oldConfig;
        }
        List<Address> addrList = new ArrayList<>();
        List<VoiceVlanMacDto> addressList = new ArrayList<>();
        if (oldBusiness != null) {
            buildAddrListUtil(ids,oldBusiness,addrList,addressList);
        }
        LswvoicevlanBusinessBuilder newBusiness = new LswvoicevlanBusinessBuilder();
        VoiceVlanBuilder voiceVlan = new VoiceVlanBuilder();
        voiceVlan.setAddress(addrList);
        newBusiness.setVoiceVlan(voiceVlan.build());

        LswVoiceVlanConfig body = new LswVoiceVlanConfig();
        body.setAddressList(addressList);
        configData.setData(body);
        return newBusiness.build();
    }

    // Splits the stored addresses in their stored order. Example: stored [a1, b2, c3] with ids
    // [b2] give addrList [a1, c3] and addressList [DTO of b2].
    private void buildAddrListUtil(List<String> ids,LswvoicevlanBusiness oldBusiness,List<Address> addrList,
            List<VoiceVlanMacDto> addressList) {
        List<Address> oldAddrList = oldBusiness.getVoiceVlan().getAddress();
        for (Address oldAddr : oldAddrList) {
            boolean notDel = true;
            for (String id : ids) {
                if (id.equals(oldAddr.getAddressId())) {
                    notDel = false;
                    addressList.add(new VoiceVlanMacDto(oldAddr));
                    break;
                }
            }
            if (notDel) {
                // Kept entries are copied unchanged, so they carry no Remove operation.
                AddressBuilder newAddr = new AddressBuilder(oldAddr);
                addrList.add(newAddr.build());
            }
        }
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        // Returns one item for the whole change, however many addresses it holds, or an empty list
        // when the change is not an LswvoicevlanBusiness.
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        LswvoicevlanBusiness voiceVlan = null;
        if (changeConfig instanceof LswvoicevlanBusiness) {
            voiceVlan = (LswvoicevlanBusiness) changeConfig;
        }
        if (null == voiceVlan) {
            return result;
        }
        ConfigFeatureItemStateModel voiceVlanItem = new ConfigFeatureItemStateModel();
        String operation = getConfigObject().getOperation();
        // 0: create, 1: delete, 2: modify
        if ("create".equals(operation)) {
            voiceVlanItem.setOperation(0);
        } else if ("delete".equals(operation)) {
            voiceVlanItem.setOperation(1);
        } else {
            // Any other operation, including "update" or none, is reported as modify.
            voiceVlanItem.setOperation(2);
        }
        
        voiceVlanItem.setName(VOICEVLAN);
        result.add(voiceVlanItem);
        return result;
    }

    @Override
    public void validator(LswVoiceVlanConfig body, DataObject oldConfig) throws BaseException {
        // The operation is passed along so the validator can apply create and update rules
        // differently.
        LswVoiceVlanValidator.getInstance().validateVoiceVlan(body, oldConfig, getConfigObject().getOperation());
    }

    @Override
    public List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId)
            throws BaseException {
        List<String> deviceIds = new ArrayList<>();
        // Devices are looked up by the config object's own id with type "LSW"; the objectId,
        // objectType and tenantId parameters are not used here.
        List<DeviceEntity> apList = AbstractConfigHandler
                .getDevicesByGroupIdAndTypeFromYaml(this.getConfigObject().getObjectId(), "LSW");
        if (apList != null) {
            for (DeviceEntity device : apList) {
                // Devices for which isDistriAp is true are left out of the list to configure.
                if (!DistriCenterApUtil.isDistriAp(device)) {
                    deviceIds.add(device.getId());
                }
            }
        }
        LOGGER.info("Begin to config devices:{}.", CommonEncodeForLog.commonEncodeForLog(deviceIds));
        return deviceIds;
    }

    // Before handing off to the parent, marks the stored voice VLAN with the Replace operation
    // inside a fresh business object. When nothing is stored, null is passed on.
    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig, List<FeatureItemStateContent> failedConfigStates,
            String operation) throws BaseException {
        LswvoicevlanBusiness oldBusiness = null;
        if (oldConfig instanceof LswvoicevlanBusiness) {
            oldBusiness = (LswvoicevlanBusiness) oldConfig;
        }
        if(oldBusiness != null){
            VoiceVlanBuilder voiceVlan = new VoiceVlanBuilder(oldBusiness.getVoiceVlan());
            voiceVlan.setOperation(OperationBase.Replace);
            LswvoicevlanBusinessBuilder builder1 = new LswvoicevlanBusinessBuilder();
            builder1.setVoiceVlan(voiceVlan.build());
            oldBusiness = builder1.build();
        }
        return super.convertToFailedConfig(oldBusiness,failedConfigStates,operation);
    }

    /**
     * Logs the created site; no default template is created.
     *
     * @param siteCreateEntity siteCreateEntity
     * @return always null
     */
    @Override
    public ConfigTemplate onSiteCreated(SiteCreateEntity siteCreateEntity) {
        LOGGER.info("LswVoiceVlanHandler SiteCreateEntity cfgOriginalType:{}, type:{}, typeList:{}",
                siteCreateEntity.getCfgOriginalType(), siteCreateEntity.getType(), siteCreateEntity.getTypeList());
        return null;
    }
}
