/*
 * Converts a daylight-saving-time setting for AR device groups between the UI model
 * DaylightSaveTimeConfig and the generated DaylightsavetimeBusiness data object, and supports
 * validation, deletion and state reporting for the config framework it extends.
 * convertToChangeConfig turns a validated UI config into a business object through small builder
 * helpers for the start and end settings, each of which may hold relative and/or absolute date
 * data. convertToView runs the same mapping in reverse through matching convertTo helpers. For
 * deletion, deleteToChangeConfig builds a Remove marker from the stored config, and
 * deleteToTotalConfig takes that marker as its changeConfig argument and fills the DeleteResult
 * held on the shared ConfigData. getConfigItemList turns the business object's operation into a
 * numeric state item.
 */
package com.huawei.ar.daylightsavetime;

import com.google.common.collect.Sets;
import com.huawei.ar.daylightsavetime.model.AbsoluteDto;
import com.huawei.ar.daylightsavetime.model.ConfigDto;
import com.huawei.ar.daylightsavetime.model.DaylightSaveTimeConfig;
import com.huawei.ar.daylightsavetime.model.RelativeDto;
import com.huawei.ar.daylightsavetime.validator.DaylightSaveTimeValidator;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFailResult;
import com.huawei.campus.acm.configframework.model.DeleteResult;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.collections.CollectionUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.daylightsavetime.rev180710.DaylightsavetimeBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.daylightsavetime.rev180710.DaylightsavetimeBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.daylightsavetime.rev180710.configdto.AbsoluteData;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.daylightsavetime.rev180710.configdto.AbsoluteDataBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.daylightsavetime.rev180710.configdto.RelativeData;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.daylightsavetime.rev180710.configdto.RelativeDataBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.daylightsavetime.rev180710.daylightsavetime.business.EndConfig;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.daylightsavetime.rev180710.daylightsavetime.business.EndConfigBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.daylightsavetime.rev180710.daylightsavetime.business.StartConfig;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.daylightsavetime.rev180710.daylightsavetime.business.StartConfigBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * daylightsavetime handler
 *
 */
@BusinessConfig(name = "daylightSaveTime",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.daylightsavetime.rev180710.DaylightsavetimeBusiness",
        objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE_GROUP,
        neTypes = BusinessConfig.NeTypeEnum.AR)
public class DaylightSaveTimeHandler extends AbstractConfigHandler<DaylightSaveTimeConfig> {

    private static final Logger LOGGER = LoggerFactory.getLogger(DaylightSaveTimeHandler.class);
    /**
     * Used as the name of every state item returned by getConfigItemList.
     */
    private static final String POLICY_IDENTIFY = "daylightSaveTime";

    /**
     * validateDaylightSaveTime
     *
     * @param config    config
     * @param oldConfig oldConfig
     * @throws BaseException BaseException
     */
    @Override
    public void validator(DaylightSaveTimeConfig config, DataObject oldConfig) throws BaseException {
        // Both inputs pass through CommonEncodeForLog before being logged, as every log call in
        // this class does.
        LOGGER.info("[DaylightSaveTimeHandler] validator start, inputConfig: {}, oldConfig: {}",
                CommonEncodeForLog.commonEncodeForLog(config), CommonEncodeForLog.commonEncodeForLog(oldConfig));
        // Validation is delegated entirely to the singleton validator, and any BaseException it
        // throws propagates to the caller unchanged; the second log line records config as it
        // stands once that call returns.
        DaylightSaveTimeValidator.getInstance().validateDaylightSaveTime(config, oldConfig);
        LOGGER.info("[DaylightSaveTimeHandler] after validator, inputConfig: {}", CommonEncodeForLog.commonEncodeForLog(config));
    }

    /**
     * convert to changeConfig
     *
     * @param config    config
     * @param oldConfig oldConfig
     * @return DaylightsavetimeBusiness
     * @throws BaseException BaseException
     */
    @Override
    public DataObject convertToChangeConfig(DaylightSaveTimeConfig config, DataObject oldConfig) throws BaseException {
        LOGGER.info("[DaylightSaveTimeHandler] convertToChangeConfig start.");
        DaylightsavetimeBusinessBuilder daylightsavetimeBusinessBuilder = new DaylightsavetimeBusinessBuilder();
        daylightsavetimeBusinessBuilder.setId(config.getId());
        // Only "create" and "update" set an operation, mapping to Merge and Replace; any other
        // serverOperation, including null, leaves it unset, and getConfigItemList then reports
        // that object as a create (code 0), the same as Merge.
        if ("create".equals(config.getServerOperation())) {
            daylightsavetimeBusinessBuilder.setOperation(OperationBase.Merge);
        } else if ("update".equals(config.getServerOperation())) {
            daylightsavetimeBusinessBuilder.setOperation(OperationBase.Replace);
        }
        daylightsavetimeBusinessBuilder.setName(config.getName());

        // Start and end years are optional, so they are copied only when present and otherwise
        // stay unset on the business object.
        if (null != config.getStartYear()) {
            daylightsavetimeBusinessBuilder.setStartYear(config.getStartYear());
        }

        if (null != config.getEndYear()) {
            daylightsavetimeBusinessBuilder.setEndYear(config.getEndYear());
        }

        // Offset, both modes and both start and end configs are used with no null check, so a null
        // in any of them throws NullPointerException here; the values are narrowed with shortValue
        // to match the short fields of the generated builder.
        daylightsavetimeBusinessBuilder.setOffset(config.getOffset().shortValue());
        daylightsavetimeBusinessBuilder.setStartMode(config.getStartMode().shortValue());
        daylightsavetimeBusinessBuilder.setStartConfig(buildStartConfig(config.getStartConfig()));
        daylightsavetimeBusinessBuilder.setEndMode(config.getEndMode().shortValue());
        daylightsavetimeBusinessBuilder.setEndConfig(buildEndConfig(config.getEndConfig()));
        DaylightsavetimeBusiness changeConfig = daylightsavetimeBusinessBuilder.build();
        LOGGER.info("[DaylightSaveTimeHandler] convertToChangeConfig changeConfig:{}",
                CommonEncodeForLog.commonEncodeForLog(changeConfig));
        return changeConfig;
    }

    /**
     * Hour and minute are required, while relative and absolute data are each copied only if
     * present, so the result may hold either, both or neither; this method does not check them
     * against endMode.
     */
    private EndConfig buildEndConfig(ConfigDto endConfig) {
        EndConfigBuilder endConfigBuilder = new EndConfigBuilder();
        endConfigBuilder.setHour(endConfig.getHour().shortValue());
        endConfigBuilder.setMinute(endConfig.getMinute().shortValue());
        if (null != endConfig.getRelativeData()) {
            endConfigBuilder.setRelativeData(buildRelativeData(endConfig.getRelativeData()));
        }
        if (null != endConfig.getAbsoluteData()) {
            endConfigBuilder.setAbsoluteData(buildAbsoluteData(endConfig.getAbsoluteData()));
        }
        return endConfigBuilder.build();
    }

    /**
     * Same mapping as buildEndConfig, repeated because the generated StartConfig and EndConfig
     * builders are distinct types with no shared setter interface.
     */
    private StartConfig buildStartConfig(ConfigDto startConfig) {
        StartConfigBuilder startConfigBuilder = new StartConfigBuilder();
        startConfigBuilder.setHour(startConfig.getHour().shortValue());
        startConfigBuilder.setMinute(startConfig.getMinute().shortValue());
        if (null != startConfig.getRelativeData()) {
            startConfigBuilder.setRelativeData(buildRelativeData(startConfig.getRelativeData()));
        }
        if (null != startConfig.getAbsoluteData()) {
            startConfigBuilder.setAbsoluteData(buildAbsoluteData(startConfig.getAbsoluteData()));
        }
        return startConfigBuilder.build();
    }

    /**
     * Month and day of month are narrowed to short for the generated AbsoluteData fields; both
     * must be non-null or unboxing throws.
     */
    private AbsoluteData buildAbsoluteData(AbsoluteDto absoluteData) {
        AbsoluteDataBuilder absoluteDataBuilder = new AbsoluteDataBuilder();
        absoluteDataBuilder.setMonth(absoluteData.getMonth().shortValue());
        absoluteDataBuilder.setDateOfMonth(absoluteData.getDateOfMonth().shortValue());
        return absoluteDataBuilder.build();
    }

    private RelativeData buildRelativeData(RelativeDto relativeData) {
        RelativeDataBuilder relativeDataBuilder = new RelativeDataBuilder();
        relativeDataBuilder.setMonth(relativeData.getMonth().shortValue());
        // weekOfMonth is narrowed with byteValue while month and weekday use shortValue, following
        // the setter types of RelativeDataBuilder; all three must be non-null.
        relativeDataBuilder.setWeekOfMonth(relativeData.getWeekOfMonth().byteValue());
        relativeDataBuilder.setWeekday(relativeData.getWeekday().shortValue());
        return relativeDataBuilder.build();
    }

    /**
     * convert to viewObject
     *
     * @param dataObject       dataStoreObject
     * @param queryParamsMutil param
     * @return Object
     * @throws BaseException BaseException
     */
    @Override
    public Object convertToView(DataObject dataObject, MultivaluedMap<String, String> queryParamsMutil)
            throws BaseException {
        LOGGER.info("[DaylightSaveTimeHandler][convertToView] query->dataObject:{}",
                CommonEncodeForLog.commonEncodeForLog(dataObject));
        // Returns null for a null input, for any other DataObject type, and for an object whose
        // operation is Remove, so a pending delete marker from deleteToChangeConfig never appears
        // as a view.
        if (dataObject instanceof DaylightsavetimeBusiness) {
            DaylightsavetimeBusiness daylightsavetimeBusiness = (DaylightsavetimeBusiness) dataObject;
            if (!OperationBase.Remove.equals(daylightsavetimeBusiness.getOperation())) {
                return this.buildDaylightSaveTimeConfig(daylightsavetimeBusiness);
            }
        }
        return null;
    }

    /**
     * build DaylightSaveTimeConfig
     *
     * @param daylightsavetimeBusiness input
     * @return output
     */
    private DaylightSaveTimeConfig buildDaylightSaveTimeConfig(
            final DaylightsavetimeBusiness daylightsavetimeBusiness) {

        // Reverses convertToChangeConfig field by field; the operation is not mapped back, so the
        // returned view carries no serverOperation.
        DaylightSaveTimeConfig daylightSaveTimeConfig = new DaylightSaveTimeConfig();
        daylightSaveTimeConfig.setId(daylightsavetimeBusiness.getId());
        daylightSaveTimeConfig.setName(daylightsavetimeBusiness.getName());
        // The years are again optional and copied only when present, mirroring the forward
        // mapping.
        if (null != daylightsavetimeBusiness.getStartYear()) {
            daylightSaveTimeConfig.setStartYear(daylightsavetimeBusiness.getStartYear());
        }
        if (null != daylightsavetimeBusiness.getEndYear()) {
            daylightSaveTimeConfig.setEndYear(daylightsavetimeBusiness.getEndYear());
        }
        // intValue is called on offset and both modes, and the start and end configs are
        // dereferenced inside the helpers, so a stored object missing any of them throws
        // NullPointerException.
        daylightSaveTimeConfig.setOffset(daylightsavetimeBusiness.getOffset().intValue());
        daylightSaveTimeConfig.setStartMode(daylightsavetimeBusiness.getStartMode().intValue());
        daylightSaveTimeConfig.setStartConfig(convertToStartConfig(daylightsavetimeBusiness.getStartConfig()));
        daylightSaveTimeConfig.setEndMode(daylightsavetimeBusiness.getEndMode().intValue());
        daylightSaveTimeConfig.setEndConfig(convertToEndConfig(daylightsavetimeBusiness.getEndConfig()));

        LOGGER.info("[DaylightSaveTimeHandler][convertToView] query->viewObject:{}",
                CommonEncodeForLog.commonEncodeForLog(daylightSaveTimeConfig));
        return daylightSaveTimeConfig;
    }

    /**
     * Mirror of buildEndConfig: hour and minute are required, and relative and absolute data are
     * converted only when present.
     */
    private ConfigDto convertToEndConfig(EndConfig endConfig) {
        ConfigDto endConfigDto = new ConfigDto();
        endConfigDto.setHour(endConfig.getHour().intValue());
        endConfigDto.setMinute(endConfig.getMinute().intValue());
        if (null != endConfig.getRelativeData()) {
            endConfigDto.setRelativeData(convertToRelativeData(endConfig.getRelativeData()));
        }
        if (null != endConfig.getAbsoluteData()) {
            endConfigDto.setAbsoluteData(convertToAbsoluteData(endConfig.getAbsoluteData()));
        }
        return endConfigDto;
    }

    /**
     * Same conversion as convertToEndConfig for the distinct generated StartConfig type.
     */
    private ConfigDto convertToStartConfig(StartConfig startConfig) {
        ConfigDto startConfigDto = new ConfigDto();
        startConfigDto.setHour(startConfig.getHour().intValue());
        startConfigDto.setMinute(startConfig.getMinute().intValue());
        if (null != startConfig.getRelativeData()) {
            startConfigDto.setRelativeData(convertToRelativeData(startConfig.getRelativeData()));
        }
        if (null != startConfig.getAbsoluteData()) {
            startConfigDto.setAbsoluteData(convertToAbsoluteData(startConfig.getAbsoluteData()));
        }
        return startConfigDto;
    }

    /**
     * Widens month and day of month back to int; both must be non-null.
     */
    private AbsoluteDto convertToAbsoluteData(AbsoluteData absoluteData) {
        AbsoluteDto absoluteDto = new AbsoluteDto();
        absoluteDto.setMonth(absoluteData.getMonth().intValue());
        absoluteDto.setDateOfMonth(absoluteData.getDateOfMonth().intValue());
        return absoluteDto;
    }

    /**
     * Widens all three relative fields back to int, including the byte weekOfMonth.
     */
    private RelativeDto convertToRelativeData(RelativeData relativeData) {
        RelativeDto relativeDto = new RelativeDto();
        relativeDto.setMonth(relativeData.getMonth().intValue());
        relativeDto.setWeekOfMonth(relativeData.getWeekOfMonth().intValue());
        relativeDto.setWeekday(relativeData.getWeekday().intValue());
        return relativeDto;
    }

    /**
     * delete validate
     *
     * @param ids config ids
     * @return validated config ids
     * @throws ValidatorException ValidatorException
     */
    @Override
    public List<String> deleteConfigIdsValidate(List<String> ids) throws ValidatorException {
        // The superclass result is deduplicated through a HashSet before being returned, so ids
        // ["a", "b", "a"] come back as two entries in hash order, not input order; a null or empty
        // result is returned as it is.
        List<String> superIds = super.deleteConfigIdsValidate(ids);
        if (CollectionUtils.isNotEmpty(superIds)) {
            Set<String> idSet = Sets.newHashSet();
            idSet.addAll(superIds);
            List<String> idList = new ArrayList<>();
            idList.addAll(idSet);
            return idList;
        }
        return superIds;
    }

    /**
     * delete config to changeConfig
     *
     * @param template  ConfigTemplate
     * @param ids       delete ids
     * @param oldConfig old user config
     * @return changeConfig
     * @throws BaseException BaseException
     */
    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig) throws BaseException {
        LOGGER.info("[DaylightSaveTimeHandler][deleteToChangeConfig] ids：{}, oldConfig:{}", ids,
                CommonEncodeForLog.commonEncodeForLog(oldConfig));
        // remainConfig stays null when oldConfig is null or of another type, and in that case the
        // loop builds nothing and the method returns null.
        DaylightsavetimeBusiness remainConfig = null;
        DaylightsavetimeBusinessBuilder deleteConfigBuilder = null;

        if (oldConfig instanceof DaylightsavetimeBusiness) {
            remainConfig = (DaylightsavetimeBusiness) oldConfig;
        }

        // Ids match case-insensitively, so "ABC" matches a stored "abc"; the loop stops at the
        // first match, and when the stored config is already Remove no marker is built, so a
        // repeated delete returns null.
        for (String id : ids) {
            if (null != remainConfig && id.equalsIgnoreCase(remainConfig.getId())) {
                if (!OperationBase.Remove.equals(remainConfig.getOperation())) {
                    // The Remove marker carries only the stored id and name; every other field is
                    // left unset.
                    deleteConfigBuilder = new DaylightsavetimeBusinessBuilder().setId(remainConfig.getId())
                            .setName(remainConfig.getName()).setOperation(OperationBase.Remove);
                    break;
                }
            }
        }
        DaylightsavetimeBusiness changeConfig = null;
        if (null != deleteConfigBuilder) {
            changeConfig = deleteConfigBuilder.build();
        }

        LOGGER.info("[DaylightSaveTimeHandler][deleteToChangeConfig] changeConfig:{}",
                CommonEncodeForLog.commonEncodeForLog(changeConfig));
        return changeConfig;
    }

    /**
     * delete config to totalConfig
     *
     * @param template     ConfigTemplate
     * @param ids          delete ids
     * @param configData   ConfigData
     * @param changeConfig changeConfig of delete
     * @param oldConfig    old user config
     * @return totalConfig
     * @throws BaseException BaseException
     */
    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
                                          DataObject changeConfig, ConfigData configData) throws BaseException {
        LOGGER.info("[DaylightSaveTimeHandler][deleteToTotalConfig] ids：{}, oldConfig:{}, changeConfig:{}",
                ids, CommonEncodeForLog.commonEncodeForLog(oldConfig), CommonEncodeForLog.commonEncodeForLog(changeConfig));
        // The result lists are attached to configData before they are filled, so the ids added to
        // successList below are seen through that same DeleteResult.
        DeleteResult deleteResult = new DeleteResult();
        List<ConfigCommonResult> successList = new ArrayList<>();
        List<ConfigFailResult> failList = new ArrayList<>();
        deleteResult.setSuccessList(successList);
        deleteResult.setFailList(failList);
        configData.setDeleteResult(deleteResult);

        // Only a DaylightsavetimeBusiness old config counts; anything else leaves this null and
        // makes the method return null.
        DaylightsavetimeBusiness remainConfig = null;

        if (oldConfig instanceof DaylightsavetimeBusiness) {
            remainConfig = (DaylightsavetimeBusiness) oldConfig;
        }

        // Every requested id is reported as a success, whether or not it matched the stored
        // config, and failList is always left empty; an empty ids list yields two empty lists.
        for (String id : ids) {
            ConfigCommonResult configCommonResult = new ConfigCommonResult();
            configCommonResult.setId(id);
            successList.add(configCommonResult);
        }

        // With a stored config, the delete marker wins when one was passed in; otherwise the
        // stored config is returned unchanged. Without a stored config the result is null even if
        // changeConfig is not null.
        if (null != remainConfig) {
            if (null != changeConfig) {
                return changeConfig;
            } else {
                return remainConfig;
            }
        } else {
            return null;
        }
    }

    /**
     * get config item list
     *
     * @param changeConfig user input config
     * @return list changed config item
     * @throws BaseException BaseException
     */
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        LOGGER.info("[DaylightSaveTimeHandler][getConfigItemList] changeConfig:{}",
                CommonEncodeForLog.commonEncodeForLog(changeConfig));
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        // Null or any other DataObject type yields an empty list rather than an exception.
        if (!(changeConfig instanceof DaylightsavetimeBusiness)) {
            return result;
        }
        DaylightsavetimeBusiness daylightsavetimeBusiness = (DaylightsavetimeBusiness) changeConfig;
        ConfigFeatureItemStateModel daylightsavetimeItem = new ConfigFeatureItemStateModel();
        daylightsavetimeItem.setId(daylightsavetimeBusiness.getId());
        daylightsavetimeItem.setName(DaylightSaveTimeHandler.POLICY_IDENTIFY);
        // operation codes: 0 create, 2 update, 1 delete
        if (null == daylightsavetimeBusiness.getOperation() || OperationBase.Merge
                .equals(daylightsavetimeBusiness.getOperation())) {
            daylightsavetimeItem.setOperation(0);
        } else if (OperationBase.Replace.equals(daylightsavetimeBusiness.getOperation())) {
            daylightsavetimeItem.setOperation(2);
        } else {
            // Remove and any other operation value are both reported as a delete (code 1).
            daylightsavetimeItem.setOperation(1);
        }
        result.add(daylightsavetimeItem);
        return result;
    }

    /**
     * getUiConfigClass
     *
     * @return UiConfigClz
     */
    public Class<?> getUiConfigClass() {
        // Returns the same type the handler is parameterised with.
        return DaylightSaveTimeConfig.class;
    }
}
