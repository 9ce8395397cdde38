/*
 * Registers the calibrate-finish feature with the configuration framework as an AP business on
 * device groups. Only the read direction does real work: convertToView wraps a stored
 * CalibradeFinishBussiness in a CalibrateFinishConfig for display. The write-side hooks do nothing
 * beyond logging or returning null: validator and config only log, convertToChangeConfig returns
 * null, and getConfigItemList returns null. As a result, a UI submit passes validation but is
 * never turned into a business model or sent to devices, so through this handler the feature can
 * only be read.
 */
package com.huawei.ap.calibratefinish;

import com.huawei.ap.calibratefinish.model.CalibrateFinishConfig;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.calibradefinish.rev151008.CalibradeFinishBussiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <校准完成功能Handler>
 */
// 必须有名字(下发给前台显示用的名字)name，业务模型类路径businessIdentify，网元类型neTypes，下发管理对象的类型ObjectTypeEnum.DEVICE_GROUP
@BusinessConfig(name = "calibratefinish", businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.calibradefinish.rev151008.CalibradeFinishBussiness",
        neTypes = BusinessConfig.NeTypeEnum.AP, objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE_GROUP)
public class CalibradeFinishHandler extends AbstractConfigHandler<CalibrateFinishConfig> {
    private static final Logger LOGGER = LoggerFactory.getLogger(CalibradeFinishHandler.class);

    /**
     * 获取UI 配置类
     *
     */
    public Class<?> getUiConfigClass() {
        // Must stay the same type as the handler's type parameter, CalibrateFinishConfig, so the
        // reported UI class and the payload type of validator and convertToChangeConfig agree.
        return CalibrateFinishConfig.class;
    }

    /**
     * 配置前对前台下发的UI配置数据进行校验
     *
     * @param uiConfig  UI配置数据
     * @param oldConfig 旧的业务模型配置数据
     * @throws BaseException ：校验失败抛出
     */
    @Override
    public void validator(CalibrateFinishConfig uiConfig, DataObject oldConfig) throws BaseException {
        // No checks are made, so every UI payload passes validation, including one with empty
        // fields.
        LOGGER.debug("ap calibrateFinishHandler validator");
    }

    /**
     * 前台下发UI配置类转换成业务模型类，若不需要走下发的流程，则返回null
     *
     * @param uiConfig  UI配置数据
     * @param oldConfig 旧的业务模型配置数据
     * @throws BaseException ：校验失败抛出
     */
    @Override
    public DataObject convertToChangeConfig(CalibrateFinishConfig uiConfig, DataObject oldConfig) throws BaseException {
        // Null stops the push flow, so a UI submit never produces a change object and the config
        // step has nothing to send.
        return null;
    }

    /**
     * 反向转换：业务配置数据转换成前台显示的UI类
     *
     * @param dataObject  业务模型配置类
     * @param queryParams 查询参数
     * @throws BaseException ：校验失败抛出
     */
    @Override
    public Object convertToView(DataObject dataObject, MultivaluedMap<String, String> queryParams)
            throws BaseException {
        // Any other DataObject, including null, yields a null view rather than a
        // ClassCastException.
        if (!(dataObject instanceof CalibradeFinishBussiness)) {
            return null;
        }
        CalibradeFinishBussiness oldConfig = (CalibradeFinishBussiness) dataObject;
        // The view is built from the business object by the CalibrateFinishConfig constructor;
        // only its progress value is logged.
        CalibrateFinishConfig calibrateFinishConfig = new CalibrateFinishConfig(oldConfig);
        LOGGER.info("ap calibrateFinishConfig UI: {}", calibrateFinishConfig.getProgress());
        return calibrateFinishConfig;
    }

    /**
     * 获取本次配置的配置项目名和Mo列表，用于下发前的资源检查
     *
     * @param uiConfig 前台下发的UI配置数据
     * @return Mo列表
     * @throws BaseException ：校验失败抛出
     */
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject uiConfig) throws BaseException {
        // Null means this feature reports no configuration items or managed objects for the
        // resource check before a push.
        return null;
    }

    /**
     * local与campus下发调用接口
     *
     * @param messageIdMap     解析String变量的值
     * @param policyIdentify   策略类型
     * @param changeConfig     uiConfig （配置中的内容）
     * @param configLogMessage 适配参数
     * @throws BaseException ：校验失败抛出
     */
    @Override
    public void config(Map<String, String> messageIdMap, String policyIdentify, DataObject changeConfig,
                       String configLogMessage) throws BaseException {
        // Nothing is sent to any device; the call only writes a log line, whatever the change
        // object holds.
        LOGGER.info("ap calibrateFinishHandler config");
    }

}
