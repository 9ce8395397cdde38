/*
 * Registers a device-level configuration handler for firewall HRP settings of the FwhrpBussiness
 * business object. Most conversion hooks only log and return null or do nothing. getConfigItemList
 * reports one state item whose operation code comes from the business object's operation.
 * convertToFailedConfig rebuilds a rollback configuration from the stored template for the current
 * device and tenant. reviseConfig hands device revision to FwHrpReviseUtil.
 */
package com.huawei.fw.fwhrp;

import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.IConfigReviseHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwhrp.utils.FwHrpReviseUtil;
import com.huawei.fw.fwhrp.utils.FwHrpUtils;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Collections;
import java.util.List;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwhrp.rev181102.FwhrpBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwhrp.rev181102.FwhrpBussinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@BusinessConfig(name = "fwhrp",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwhrp.rev181102.FwhrpBussiness",
        neTypes = {BusinessConfig.NeTypeEnum.FW}, objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE})
public class FwHrpHandler extends AbstractConfigHandler<Object> implements IConfigReviseHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(FwHrpHandler.class);

    // Always returns null after logging, so no UI config class is supplied for this business.
    public Class<?> getUiConfigClass() {
        LOGGER.info("[FwHrpHandler]getUiConfigClass start");
        return null;
    }

    // Performs no checks and never throws; every input is accepted.
    public void validator(Object ob, DataObject dataObject) throws BaseException {
        LOGGER.info("[FwHrpHandler]validator start");
    }

    // Ignores both arguments and always returns null.
    @Override
    public DataObject convertToChangeConfig(Object ob, DataObject dataObject) throws BaseException {
        LOGGER.info("[FwHrpHandler]convertToChangeConfig start");
        return null;
    }

    // Returns an empty list when the input is null or not a FwhrpBussiness. Otherwise it returns
    // exactly one state item whose operation code encodes the requested operation.
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject dataObject) throws BaseException {
        LOGGER.info("[FwHrpHandler]getConfigItemList begin.");
        LOGGER.debug("[FwHrpHandler]getConfigItemList begin. dataObject = {},", dataObject);
        // The instanceof test also rejects null, so the null check below covers both the null case
        // and the wrong-type case.
        FwhrpBussiness fwhrpBussiness = null;
        if (dataObject instanceof FwhrpBussiness) {
            fwhrpBussiness = (FwhrpBussiness) dataObject;
        }
        if (null == fwhrpBussiness) {
            return Collections.emptyList();
        }
        ConfigFeatureItemStateModel fwhrpItem = new ConfigFeatureItemStateModel();
        // Maps the operation to a code. Null or Merge gives 0, Replace gives 2, and any other
        // value gives 1. For example, Replace is non-null and not Merge, then matches Replace, so
        // the code is 2.
        if (null != fwhrpBussiness.getOperation() && !OperationBase.Merge.equals(fwhrpBussiness.getOperation())) {
            if (OperationBase.Replace.equals(fwhrpBussiness.getOperation())) {
                fwhrpItem.setOperation(2);
            } else {
                fwhrpItem.setOperation(1);
            }
        } else {
            fwhrpItem.setOperation(0);
        }

        // Collections.singletonList is immutable, so callers cannot add items to the returned
        // list.
        return Collections.singletonList(fwhrpItem);
    }

    // Returns null when there are no failed states or no stored template content. Otherwise it
    // returns a copy of the template's stored business object. Beyond the emptiness check, the
    // failed states are not inspected, and operation is only logged.
    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig, List<FeatureItemStateContent> failedConfigStates, String operation) throws BaseException {
        LOGGER.info("FwHrpHandler: enter into function convertToFailedConfig Operation is {},", operation);
        if (CollectionUtil.isCollectionEmpty(failedConfigStates)) {
            LOGGER.info("failedConfigStates is null");
            return null;
        }

        // 通过获取模板数据去获取回退的基线数据
        String deviceId = getConfigObject().getObjectId();
        String tenantId = getConfigObject().getTenantId();
        // Looks up the template by device id, DEVICE object type, the same business identify
        // string as the class annotation, and the tenant.
        ConfigTemplate configTemplate = FwHrpUtils.getConfigTemplate(deviceId, EConfigObjectType.DEVICE.getValue(),
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwhrp.rev181102.FwhrpBussiness",
                tenantId);

        if (null == configTemplate || null == configTemplate.getConfigContent()) {
            LOGGER.info("configTemplate is null");
            return null;
        }
        DataObject dataObject = configTemplate.getConfigContent();

        FwhrpBussiness oldFwhrp = (FwhrpBussiness) dataObject;
        // Builds a new FwhrpBussiness from the builder initialised with the template object's
        // fields.
        FwhrpBussinessBuilder fwhrpBussinessBuilder = new FwhrpBussinessBuilder(oldFwhrp);

        return fwhrpBussinessBuilder.build();
    }

    // Delegates entirely to FwHrpReviseUtil and returns its string unchanged.
    public String reviseConfig(DeviceEntity deviceEntity) {
        LOGGER.info("[FwHrpHandler]reviseConfig start");
        return FwHrpReviseUtil.onDeviceRevise(deviceEntity);
    }

    // Ignores both arguments and always returns null.
    @Override
    public Object convertToView(DataObject dataObject, MultivaluedMap<String, String> multivaluedMap) throws BaseException {

        LOGGER.info("[FwHrpHandler]convertToView start");
        return null;
    }
}
