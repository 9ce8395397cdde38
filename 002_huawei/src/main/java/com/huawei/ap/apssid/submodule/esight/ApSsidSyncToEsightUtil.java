/*
 * Turns SSID (VAP) changes into add, delete and modify messages. Each path resolves target devices
 * with ApSsidVapUtil.getVapDmqModelDevices, which uses the model's AP tags if any and otherwise
 * the devices of the object. It builds VapModel lists with VapModelUtil and hands them to
 * ApSsidVapUtil.sendMessage, which groups them by device id and sends at most DMQ_CAPACITY (100)
 * per message. sendUpdateDmqToEsight looks up the old model with the same id. A changed SSID name
 * is sent as a delete of the old model followed by a create of the new one; otherwise
 * resolveDeviceAndRadioChanges diffs devices, radios and the hidden flag and sends only the
 * differences.
 */
package com.huawei.ap.apssid.submodule.esight;

import com.huawei.ap.apssid.model.dmq.VapDmqModel;
import com.huawei.ap.apssid.model.dmq.VapModel;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Synchronize ssid configuration information to e.sight
 */
public final class ApSsidSyncToEsightUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApSsidSyncToEsightUtil.class);

    private ApSsidSyncToEsightUtil() {}

    /**
     * send delete VapDmqModel to esight if necessary
     *
     * Delete the VapDmqModel data of some ids; the deletion is based on the old model data
     * if the id exists in the old data
     *
     * @param objectId multiSsid id
     * @param configObjectType delete type, enum
     * @param tenantId tenantCode
     * @param oldModels  data in db
     * @param idsToDel [ids will be deleted in db]
     * @throws BaseException cfg-exception
     */
    public static void sendDeleteDmqToEsight(String objectId, EConfigObjectType configObjectType, String tenantId,
                                       List<VapDmqModel> oldModels, List<String> idsToDel) throws BaseException {
        // Ids missing from oldModels are skipped silently: idsToDel [a, x] with old models {a, b}
        // sends a delete only for a.
        if (CollectionUtil.isCollectionEmpty(oldModels) || CollectionUtil.isCollectionEmpty(idsToDel)) {
            return;
        }

        List<VapDmqModel> deleteModels = new ArrayList<>();
        Map<String, VapDmqModel> oldVapDmqModelMap = ApSsidVapUtil.convertToVapDmqModelMap(oldModels);
        for (String id : idsToDel) {
            if (oldVapDmqModelMap.containsKey(id)) {
                deleteModels.add(oldVapDmqModelMap.get(id));
            }
        }

        LOGGER.info("deleteModels size:{} ", deleteModels.size());
        for (VapDmqModel vapDmqModel : deleteModels) {
            // Devices are resolved per deleted model from its own AP tags, and the delete covers
            // all of that model's relative radios.
            List<String> deviceIds = ApSsidVapUtil.getVapDmqModelDevices(objectId, configObjectType, tenantId, vapDmqModel);
            List<VapModel> data = VapModelUtil.getVapModels(vapDmqModel, deviceIds, vapDmqModel.getRelativeRadios(), VapConstants.DELETE_OPERATION);
            ApSsidVapUtil.sendMessage(data, VapConstants.DELETE_OPERATION);
        }
    }

    /**
     * sendCreateDmqToEsight
     *
     * @param objectId multiSsid id
     * @param configObjectType object type, enum
     * @param tenantId tenantCode
     * @param newModel new model in db
     * @throws BaseException cfg-exception
     */
    public static void sendCreateDmqToEsight(String objectId, EConfigObjectType configObjectType, String tenantId,
                                       VapDmqModel newModel) throws BaseException {
        if (newModel == null) {
            return;
        }
        List<String> deviceIds = ApSsidVapUtil.getVapDmqModelDevices(objectId, configObjectType, tenantId, newModel);
        List<VapModel> data = VapModelUtil.getVapModels(newModel, deviceIds, newModel.getRelativeRadios(), VapConstants.ADD_OPERATION);
        ApSsidVapUtil.sendMessage(data, VapConstants.ADD_OPERATION);
    }

    /**
     * sendUpdateDmqToEsight
     *
     * @param objectId multiSsid id
     * @param configObjectType object type, enum
     * @param tenantId tenantCode
     * @param newModel new model in db
     * @param oldModels old models in db
     * @throws BaseException cfg-exception
     */
    public static void sendUpdateDmqToEsight(String objectId, EConfigObjectType configObjectType, String tenantId,
                                       VapDmqModel newModel, List<VapDmqModel> oldModels) throws BaseException {
        if (newModel == null) {
            return;
        }
        // Without old models the update cannot be diffed, so it is logged as an error and nothing
        // is sent, not even a create.
        if (CollectionUtil.isCollectionEmpty(oldModels)) {
            LOGGER.error("oldModels invalid.");
            return;
        }

        VapDmqModel oldModel = ApSsidVapUtil.convertToVapDmqModelMap(oldModels).get(newModel.getId());
        // An id that is not among the old models yields no message at all.
        if (oldModel == null) {
            return;
        }
        // The delete is built from the old model and sent before the create built from the new
        // one.
        if (!StringUtil.equal(oldModel.getSsidName(), newModel.getSsidName())) {
            // ssid name changed: delete the old vap and create the new one
            List<String> delId = new ArrayList<>();
            delId.add(oldModel.getId());
            sendDeleteDmqToEsight(objectId, configObjectType, tenantId, oldModels, delId);
            sendCreateDmqToEsight(objectId, configObjectType, tenantId, newModel);
        } else {
            resolveDeviceAndRadioChanges(objectId, configObjectType, tenantId, newModel, oldModel);
        }
    }

    /**
     * Example: old devices [d1, d2] and new [d2, d3] send d3 an add with all new radios and d1 a
     * delete with all old radios. For d2, old radios [r0, r1] and new [r1, r2] send an add for r2
     * and a delete for r0. A modify for r1 is sent only if the hidden flag differs.
     */
    private static void resolveDeviceAndRadioChanges(String objectId, EConfigObjectType configObjectType, String tenantId,
                                               VapDmqModel newModel, VapDmqModel oldModel) throws BaseException {
        List<String> addDevices = new ArrayList<>();
        List<String> deleteDevices = new ArrayList<>();
        List<String> noChangeDevices = new ArrayList<>();
        List<String> oldDeviceIds = ApSsidVapUtil.getVapDmqModelDevices(objectId, configObjectType, tenantId, oldModel);
        List<String> newDeviceIds = ApSsidVapUtil.getVapDmqModelDevices(objectId, configObjectType, tenantId, newModel);
        ApSsidVapUtil.compareOldAndNewList(newDeviceIds, oldDeviceIds, addDevices, deleteDevices, noChangeDevices);

        List<String> addRadios = new ArrayList<>();
        List<String> deleteRadios = new ArrayList<>();
        List<String> noChangeRadios = new ArrayList<>();
        ApSsidVapUtil.compareOldAndNewList(newModel.getRelativeRadios(), oldModel.getRelativeRadios(), addRadios
                , deleteRadios, noChangeRadios);
        // booleanEqualUtil returns false when either flag is null, so a missing hidden flag counts
        // as a change and triggers a modify for unchanged radios.
        boolean isHideEqual = ApSsidVapUtil.booleanEqualUtil(oldModel.getHideSsid(), newModel.getHideSsid());

        // nothing changed, nothing to send
        if (allParaNoChange(addDevices, deleteDevices, addRadios, deleteRadios, isHideEqual)) {
            return;
        }
        if (CollectionUtils.isNotEmpty(addDevices)) {
            List<VapModel> data = VapModelUtil.getVapModels(newModel, addDevices, newModel.getRelativeRadios(), VapConstants.ADD_OPERATION);
            ApSsidVapUtil.sendMessage(data, VapConstants.ADD_OPERATION);
        }
        if (CollectionUtils.isNotEmpty(deleteDevices)) {
            List<VapModel> data = VapModelUtil.getVapModels(oldModel, deleteDevices, oldModel.getRelativeRadios(), VapConstants.DELETE_OPERATION);
            ApSsidVapUtil.sendMessage(data, VapConstants.DELETE_OPERATION);
        }
        // Radio-level diffs go only to devices present in both lists; added and removed devices
        // were already sent their full radio sets above.
        if (CollectionUtils.isNotEmpty(noChangeDevices)) {
            if (CollectionUtils.isNotEmpty(addRadios)) {
                List<VapModel> data = VapModelUtil.getVapModels(newModel, noChangeDevices, addRadios, VapConstants.ADD_OPERATION);
                ApSsidVapUtil.sendMessage(data, VapConstants.ADD_OPERATION);
            }
            if (CollectionUtils.isNotEmpty(deleteRadios)) {
                List<VapModel> data = VapModelUtil.getVapModels(oldModel, noChangeDevices, deleteRadios, VapConstants.DELETE_OPERATION);
                ApSsidVapUtil.sendMessage(data, VapConstants.DELETE_OPERATION);
            }
            // The hidden flag is the only attribute compared here, so unchanged radios on
            // unchanged devices get a modify message only when it differs.
            if (CollectionUtils.isNotEmpty(noChangeRadios) && !isHideEqual) {
                List<VapModel> data = VapModelUtil.getVapModels(newModel, noChangeDevices, noChangeRadios, VapConstants.MODIFY_OPERATION);
                ApSsidVapUtil.sendMessage(data, VapConstants.MODIFY_OPERATION);
            }
        }
    }

    /**
     * Returns true only when all four diff lists are empty and the hidden flags are equal;
     * unchanged devices and radios do not count as a change.
     */
    private static boolean allParaNoChange(List<String> addDevices, List<String> deleteDevices
            , List<String> addRadios, List<String> deleteRadios, boolean isHideEqual) {
        boolean flag = CollectionUtil.isCollectionEmpty(addDevices) && CollectionUtil.isCollectionEmpty(deleteDevices)
                && CollectionUtil.isCollectionEmpty(addRadios) && CollectionUtil.isCollectionEmpty(deleteRadios);
        return flag && isHideEqual;
    }
}
