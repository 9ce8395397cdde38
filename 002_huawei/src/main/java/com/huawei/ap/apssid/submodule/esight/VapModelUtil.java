/*
 * Converts SSID configuration into two message models for VAP provisioning: VapDmqModel, one per
 * SSID with its name, hidden flag, AP tags and radio ids, and VapModel, one per device and radio.
 * Conversions start from either a YANG ApSsids data object or an ApSsidConfig. The expansion
 * methods drop empty radios and radio "2" on models without that support, then build each entry
 * through buildVapModel, which sets the hidden flag only for operations other than delete.
 */
package com.huawei.ap.apssid.submodule.esight;

import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.ap.apssid.model.basic.ApTagContent;
import com.huawei.ap.apssid.model.dmq.VapDmqModel;
import com.huawei.ap.apssid.model.dmq.VapModel;
import com.huawei.ap.radio.ApRadioUtil;
import com.huawei.campus.acm.configframework.model.DeviceDeleteModel;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.tag.content.ApTag;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VapModelUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(VapModelUtil.class);

    private VapModelUtil() {

    }

    /**
     * Returns an empty list when config is not an ApSsids, including null since instanceof fails,
     * or when it has no SSIDs. Each radio entry is cut with substring at
     * VapConstants.END_OF_RADIOSRTING, and empty entries are dropped.
     */
    public static List<VapDmqModel> convertSsidsToVapDmqModels(DataObject config) {
        List<VapDmqModel> models = new ArrayList<VapDmqModel>();
        if (!(config instanceof ApSsids)) {
            return models;
        }
        if (CollectionUtil.isCollectionEmpty(((ApSsids) config).getSsid())) {
            return models;
        }
        for (Ssid ssid : ((ApSsids) config).getSsid()) {
            VapDmqModel vapDmqModel = new VapDmqModel();
            vapDmqModel.setId(ssid.getId());
            vapDmqModel.setSsidName(ssid.getName());
            vapDmqModel.setHideSsid(ssid.isHided());
            vapDmqModel.setApTags(ssid.getApTag());
            List<String> relativeRedios = new ArrayList<String>();
            for (String relativeRedio : ssid.getRelativeRadio()) {
                if (StringUtil.isStringEmpty(relativeRedio)) {
                    continue;
                }
                relativeRedios.add(relativeRedio.substring(VapConstants.END_OF_RADIOSRTING));
            }
            vapDmqModel.setRelativeRadios(relativeRedios);
            models.add(vapDmqModel);
        }
        return models;
    }

    /**
     * Null config yields an empty model, not null. Radios are copied as given, without the
     * substring applied to YANG radio entries. AP tags are rebuilt from ApTagContent, and with no
     * tags an empty list is set rather than null.
     */
    public static VapDmqModel convertSsidConfigToVapDmqModel(ApSsidConfig config) {
        VapDmqModel newModel = new VapDmqModel();
        if (config == null) {
            return newModel;
        }
        newModel.setId(config.getId());
        newModel.setSsidName(config.getName());
        newModel.setHideSsid(config.getHidedEnable());
        newModel.setRelativeRadios(config.getRelativeRadios());
        List<ApTag> apTags = new ArrayList<ApTag>();
        if (CollectionUtil.isCollectionEmpty(config.getSsidApTags())) {
            newModel.setApTags(apTags);
            return newModel;
        }
        for (ApTagContent apTagContent : config.getSsidApTags()) {
            apTags.add(apTagContent.convertToApTagBuilder().build());
        }
        newModel.setApTags(apTags);
        return newModel;
    }

    /**
     * Looks up the devices by id and emits one VapModel per device and usable radio. Center APs,
     * devices lacking an id or model, and empty radios are skipped. Example: a device whose model
     * lacks second 5G support, given radios ["0","2"], yields a single entry for radio 0.
     */
    public static List<VapModel> getVapModels(VapDmqModel vapDmqModel, List<String> deviceIds,
        List<String> relativeRadios, String operation) throws BaseException {
        List<VapModel> data = new ArrayList<VapModel>();
        if (CollectionUtil.isCollectionEmpty(deviceIds)) {
            return data;
        }
        ServiceCommResult<List<DeviceEntity>> deviceEntities =
            IDeviceApi.getInstance().getDeviceByIds(deviceIds);
        // A lookup with no data yields an empty list, not an error.
        if (deviceEntities.getData() == null) {
            return data;
        }
        for (DeviceEntity deviceEntity : deviceEntities.getData()) {
            if (ApSsidVapUtil.isCenterAp(deviceEntity)) {
                LOGGER.debug("The aptype is {}", deviceEntity.getApType());
                continue;
            }
            for (String relativeRedio : relativeRadios) {
                if (StringUtil.isStringEmpty(relativeRedio) || StringUtil.isStringEmpty(deviceEntity.getId())
                    || StringUtil.isStringEmpty(deviceEntity.getModel())) {
                    continue;
                }
                // radio "2" is only applied to models that support a second 5G radio
                if (!ApRadioUtil.is2th5GSupport(deviceEntity.getModel())
                    && StringUtil.equal(relativeRedio, "2")) {
                    continue;
                }
                data.add(buildVapModel(vapDmqModel, operation, deviceEntity.getId(), relativeRedio));
            }
        }
        return data;
    }

    /**
     * Same per-radio expansion for a device being deleted, but the id and model come from the
     * delete event, with no device lookup and no center-AP check. A missing id or model returns an
     * empty list.
     */
    public static List<VapModel> getDeleteDeviceVapModels(VapDmqModel vapDmqModel,
        DeviceDeleteModel deviceDeleteModel, List<String> relativeRadios, String operation) {
        List<VapModel> data = new ArrayList<VapModel>();
        if (deviceDeleteModel == null || StringUtil.isStringEmpty(deviceDeleteModel.getDeviceId())
            || StringUtil.isStringEmpty(deviceDeleteModel.getDeviceModel())) {
            return data;
        }
        for (String relativeRadio : relativeRadios) {
            if (StringUtil.isStringEmpty(relativeRadio)) {
                continue;
            }
            if (!ApRadioUtil.is2th5GSupport(deviceDeleteModel.getDeviceModel())
                && StringUtil.equal(relativeRadio, "2")) {
                continue;
            }
            data.add(buildVapModel(vapDmqModel, operation, deviceDeleteModel.getDeviceId(), relativeRadio));
        }

        return data;
    }

    /**
     * Radio ids must be numeric strings, since Integer.valueOf throws NumberFormatException
     * otherwise. A null hidden flag counts as not hidden, and for "delete" the flag is left unset.
     */
    private static VapModel buildVapModel(VapDmqModel vapDmqModel, String operation, String deviceId,
        String relativeRedio) {
        VapModel vapModel = new VapModel();
        vapModel.setSsid(vapDmqModel.getSsidName());
        vapModel.setNeResId(deviceId);
        vapModel.setRadioIdx(Integer.valueOf(relativeRedio));
        if (!operation.equals("delete")) {
            int hideSsid = vapDmqModel.getHideSsid() != null && vapDmqModel.getHideSsid() ? VapConstants.HIDESSID
                : VapConstants.UNHIDESSID;
            vapModel.setHideSsid(hideSsid);
        }
        return vapModel;
    }
}
