/*
 * Registered through @BusinessConfig as the "tacacsserver" handler for device groups, this class
 * translates between TacacsServerBusiness objects and per-item state models. getConfigItemList
 * turns each server temp entry into a state model holding its id, name and a state operation code.
 * convertToFailedConfig goes the other way: it rebuilds a business object from failed state items,
 * but keeps only failed deletes that carry an id. Two private converters map state codes 0, 1 and
 * 2 to Merge, Remove and Replace and back, and any unrecognised value falls to the delete/Remove
 * side.
 */
package com.huawei.common.tacacsserver;

import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.common.tacacs.model.TacacsDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacsserver.rev180321.TacacsServerBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacsserver.rev180321.TacacsServerBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacsserver.rev180321.tacacsserver.business.TacacsServerTemp;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacsserver.rev180321.tacacsserver.business.TacacsServerTempBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 任务简述 : TACACS SERVER 处理类
 */
@BusinessConfig(name = "tacacsserver",
        neTypes = BusinessConfig.NeTypeEnum.COMMON,
        objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE_GROUP,
        businessIdentify =
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm"
                        + ".deviceconfig.tacacsserver.rev180321.TacacsServerBusiness")
public class TacacsServerHandler extends AbstractConfigHandler<TacacsDto> {
    private static final Logger LOGGER = LoggerFactory.getLogger(TacacsServerHandler.class);

    /**
     * State-side operation codes read from and written to the state models, paired with the
     * OperationBase codes below by the two private converters.
     */
    private static final int STATE_OPERATION_MERGE = 0;
    private static final int STATE_OPERATION_DELETE = 1;
    private static final int STATE_OPERATION_UPDATE = 2;

    /**
     * Compared against OperationBase.getIntValue(). An int value with no constant here, such as 1,
     * falls to the delete default.
     */
    private static final int OPERATION_BASE_MERGE = 0;
    private static final int OPERATION_BASE_REPLACE = 2;
    private static final int OPERATION_BASE_REMOVE = 3;

    public Class<?> getUiConfigClass() {
        return null;
    }

    @Override
    public void validator(TacacsDto uiConfig, DataObject dataObject) throws BaseException {

    }

    @Override
    public DataObject convertToChangeConfig(TacacsDto uiConfig, DataObject dataObject) throws BaseException {
        return null;
    }

    @Override
    public Object convertToView(DataObject dataObject, MultivaluedMap<String, String> multivaluedMap)
            throws BaseException {
        return null;
    }

    /**
     * The operation argument is only logged and does not affect which items are kept.
     */
    @Override
    public DataObject convertToFailedConfig(
            DataObject oldConfig, List<FeatureItemStateContent> failedItems, String operation) throws BaseException {
        LOGGER.info("TacacsServerHandler: enter into function convertToFailedConfig Operation is {},", operation);
        // When CollectionUtil reports failedItems empty, the method returns null instead of an
        // empty business object.
        if (CollectionUtil.isCollectionEmpty(failedItems)) {
            LOGGER.info("TacacsServerHandler convertToFailedConfig failed is null.");
            return null;
        }
        TacacsServerBusinessBuilder tacacsServerBusinessBuilder = new TacacsServerBusinessBuilder();
        List<TacacsServerTemp> tacacsServerTemps = new ArrayList<>();
        for (FeatureItemStateContent featureItem : failedItems) {
            // Items without an id are skipped, and of the rest only state code 1 (delete) is kept,
            // so failed merges and updates are dropped. For example, items {a, op 0}, {b, op 1}
            // and {no id, op 1} yield one temp, for b.
            if ((null != featureItem.getId())) {
                if (STATE_OPERATION_DELETE == featureItem.getOperation()) {
                    TacacsServerTempBuilder tacacsServerTempBuilder = new TacacsServerTempBuilder();
                    tacacsServerTempBuilder.setTacacsServerName(featureItem.getName());
                    tacacsServerTempBuilder.setTacacsServerId(featureItem.getId());
                    // The operation is always 1 at this point, so convertToBaseOperation returns
                    // Remove.
                    tacacsServerTempBuilder.setOperation(convertToBaseOperation(featureItem.getOperation()));
                    tacacsServerTemps.add(tacacsServerTempBuilder.build());
                }
            }
        }
        // The list is set even when nothing qualified, giving a business object with an empty temp
        // list rather than null.
        tacacsServerBusinessBuilder.setTacacsServerTemp(tacacsServerTemps);
        LOGGER.info("TacacsServerHandler: tacacsServerBusinessBuilder.");
        return tacacsServerBusinessBuilder.build();
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject dataObject) throws BaseException {
        LOGGER.info("TacacsServerHandler: enter into function getConfigItemList, changeConfig.");
        List<ConfigFeatureItemStateModel> configState = new ArrayList<>();
        // instanceof is also false for null, so a null or foreign data object yields an empty
        // list.
        if (!(dataObject instanceof TacacsServerBusiness)) {
            LOGGER.info("TacacsServerHandler: in function getConfigItemList tacacsServerBusiness is null.");
            return configState;
        }
        TacacsServerBusiness tacacsServerBusiness = (TacacsServerBusiness) (dataObject);
        List<TacacsServerTemp> tacacsServerTemps = tacacsServerBusiness.getTacacsServerTemp();
        if (CollectionUtil.isCollectionEmpty(tacacsServerTemps)) {
            return configState;
        }
        for (TacacsServerTemp tacacsServerTemp : tacacsServerTemps) {
            ConfigFeatureItemStateModel stateModel = new ConfigFeatureItemStateModel();
            stateModel.setId(tacacsServerTemp.getTacacsServerId());
            stateModel.setName(tacacsServerTemp.getTacacsServerName());
            // Merge maps to 0, Replace to 2 and Remove to 1 through the int comparisons in
            // convertToStateOperation.
            stateModel.setOperation(convertToStateOperation(tacacsServerTemp.getOperation()));
            configState.add(stateModel);
        }
        return configState;
    }

    /**
     * Unrecognised codes fall back to Remove; for example, 5 yields Remove, the same result as 1.
     */
    private OperationBase convertToBaseOperation(int operation) {
        if (STATE_OPERATION_MERGE == operation) {
            return OperationBase.Merge;
        } else if (STATE_OPERATION_UPDATE == operation) {
            return OperationBase.Replace;
        } else if (STATE_OPERATION_DELETE == operation) {
            return OperationBase.Remove;
        }
        return OperationBase.Remove;
    }

    /**
     * Matches on the enum's int value. Anything other than the merge, replace or remove constants
     * maps to the delete code.
     */
    private int convertToStateOperation(OperationBase operation) {
        if (OPERATION_BASE_MERGE == operation.getIntValue()) {
            return STATE_OPERATION_MERGE;
        } else if (OPERATION_BASE_REPLACE == operation.getIntValue()) {
            return STATE_OPERATION_UPDATE;
        } else if (OPERATION_BASE_REMOVE == operation.getIntValue()) {
            return STATE_OPERATION_DELETE;
        }
        return STATE_OPERATION_DELETE;
    }
}
