/*
 * Turns stored branch license rows into GetLsnInfoOutputDto objects for display. Each build method
 * fetches the series rows for a license and calls setLicenseBasicInfo on a new DTO. That method
 * decrypts the type, status and dates into a display status. The build method then calls one of
 * the two resource setters on the same DTO to fill its series list. setLicenseResourceInfo names
 * each series from the static seriesDescription map, filled once at class load by license mode, or
 * else from GetLsnCodeAction. setOriginalLicenseResourceInfo splits device-type names on '&' into
 * one entry each. buildEmptyLicense makes a placeholder row whose fields mostly hold "0".
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseSeriEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseItemEntity;
import com.huawei.campus.acm.branchlicensemgr.model.GetLsnInfoOutputDto;
import com.huawei.campus.acm.branchlicensemgr.model.LicenseSeriesDataDto;
import com.huawei.campus.acm.branchlicensemgr.model.lsndto.LsnApplyInputDto;
import com.huawei.campus.acm.branchlicensemgr.service.constant.BranchLicenseSeries;
import com.huawei.campus.acm.branchlicensemgr.service.constant.SdwanBranchLicenseSeries;
import com.huawei.campus.acm.branchlicensemgr.service.impl.action.CodeConvertAction;
import com.huawei.campus.acm.branchlicensemgr.service.impl.action.GetLsnCodeAction;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.baseservice.license.infrastructure.constant.FunctionLicenseSeries;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Branch license info builder
 */
public final class LicenseInfoBuilder {
    private static final Logger log = LoggerFactory.getLogger(LicenseInfoBuilder.class);

    /**
     * An all-zero date read from a decrypted field means the date is unset, so the matching DTO
     * field is left unset.
     */
    private static final String YYYY_MM_DD_0 = "0000-00-00";

    /**
     * Prefix joined to a known series code to form the resource name, e.g. series X gives
     * "branch.license.series.X".
     */
    private static final String BRANCH_LICENSE_SERIES = "branch.license.series.";

    /**
     * 23 h 59 min 59 s in milliseconds, added to a numeric revoke date before it is shown.
     */
    private static final long MILTIME_23_59_59 = 86399000L;

    /**
     * Value buildEmptyLicense writes into most fields of the placeholder entity, including the
     * ESN.
     */
    private static final String LICENSE_ID = "0";

    /**
     * Id given to the placeholder entity from buildEmptyLicense.
     */
    private static final String SUB_LICENSE_ID = "6";

    /**
     * Type set on a series DTO whose code is in the function license series list; LSN_TYPE_DEVICE
     * (1) is used for every other code.
     */
    private static final int LSN_TYPE_NOT_DEVICE = 0;

    private static final int LSN_TYPE_DEVICE = 1;

    /**
     * Built once when the class loads, from the SD-WAN branch or branch series enum depending on
     * the mode at that moment; a failure to read the mode leaves it empty.
     */
    private static Map<String, String> seriesDescription = getSeriesDescMap();

    private LicenseInfoBuilder() {
    }

    /**
     * 设置牌照基本信息
     *
     * @param lsnInfoOutputDto 牌照输出dto
     * @param licenseEntity    license entity
     * @throws NumberFormatException 数字格式异常
     * @throws ValidatorException    验证异常
     */
    public static void setLicenseBasicInfo(GetLsnInfoOutputDto lsnInfoOutputDto, BranchLicenseEntity licenseEntity)
            throws NumberFormatException, ValidatorException {
        // The revoke date is decrypted and then shifted by MILTIME_23_59_59; a non-numeric value
        // throws NumberFormatException to the caller.
        String revokeDate = LicenseUtil.decrypt(licenseEntity.getRevokeDate());
        if (StringUtil.isNotEmpty(revokeDate)) {
            // For example "1000" becomes "86400000".
            revokeDate = String.valueOf(Long.parseLong(revokeDate) + MILTIME_23_59_59);
        }
        log.info("begin revokeDate - {}", revokeDate);
        lsnInfoOutputDto.setSerialNo(licenseEntity.getSerialNo());
        lsnInfoOutputDto.setLicenseInfo(licenseEntity.getLicenseInfo());
        lsnInfoOutputDto.setVersion(licenseEntity.getVersion());

        String swUpgradeDueDate = LicenseUtil.decrypt(licenseEntity.getSwUpgradeDueDate());
        if (null != swUpgradeDueDate && !YYYY_MM_DD_0.equalsIgnoreCase(swUpgradeDueDate)) {
            lsnInfoOutputDto.setSwUpgradeDueDate(swUpgradeDueDate);
        }

        String lsnType = LicenseUtil.decrypt(licenseEntity.getType());
        String status = LicenseUtil.decrypt(licenseEntity.getStatus());
        // A license counts as trial when its type is DEMO, or when it has a revoke date and its
        // status is not exactly "revoked". Because this test runs before the COMM branch, a COMM
        // license that has a revoke date and any other status also reports trial or trial_end.
        if ("DEMO".equalsIgnoreCase(lsnType) || checkCommTrial(status, revokeDate)) {
            if ("expired".equalsIgnoreCase(status)) {
                lsnInfoOutputDto.setStatus("trial_end");
            } else {
                lsnInfoOutputDto.setStatus("trial");
            }
            lsnInfoOutputDto.setImportDate(String.valueOf(licenseEntity.getImportDate()));
            lsnInfoOutputDto.setExpireDate(revokeDate);
        } else if ("COMM".equalsIgnoreCase(lsnType)) {
            if ("normal".equalsIgnoreCase(status)) {
                lsnInfoOutputDto.setStatus("normal");
            } else {
                lsnInfoOutputDto.setRevokeCode(licenseEntity.getRevokeTicket());
                lsnInfoOutputDto.setExpireDate(revokeDate);
                if ("revoked".equalsIgnoreCase(status)) {
                    lsnInfoOutputDto.setStatus("revoked");
                } else {
                    lsnInfoOutputDto.setStatus("revoked_end");
                }
            }
            lsnInfoOutputDto.setImportDate(String.valueOf(licenseEntity.getImportDate()));
            String maintenanceLimit = LicenseUtil.decrypt(licenseEntity.getMaintenanceLimit());
            if (null != maintenanceLimit && !YYYY_MM_DD_0.equalsIgnoreCase(maintenanceLimit)) {
                lsnInfoOutputDto.setMaintenanceLimit(maintenanceLimit);
            }
        } else {
            // Other types that fail the trial test leave status, dates and import date unset; only
            // serial, info, version and upgrade date are filled.
            log.error("[BranchLicenseMgrServiceImpl]License type is invalid.");
        }
    }

    /**
     * True when a revoke date exists and the status is not "revoked" in exactly that case.
     */
    private static boolean checkCommTrial(String status, String revokeDate) {
        return null != revokeDate && !"revoked".equals(status);
    }

    /**
     * 设置license资源
     *
     * @param lsnInfoOutputDto       牌照输出dto
     * @param licenseSourceEntityList 牌照资源entity
     */
    public static void setLicenseResourceInfo(GetLsnInfoOutputDto lsnInfoOutputDto,
                                              List<BranchLicenseSeriEntity> licenseSourceEntityList) {
        // Null or empty input leaves the DTO's series list untouched rather than setting an empty
        // list.
        if (CollectionUtil.isCollectionEmpty(licenseSourceEntityList)) {
            return;
        }

        List<LicenseSeriesDataDto> lst = new ArrayList<>();
        LicenseSeriesDataDto seriesDto;
        String series = null;
        try {
            for (BranchLicenseSeriEntity entity : licenseSourceEntityList) {
                seriesDto = new LicenseSeriesDataDto();
                series = LicenseUtil.decrypt(entity.getSeries());
                // Known codes get the prefixed name; other codes use the device type from
                // GetLsnCodeAction, falling back to the raw code when that lookup returns an empty
                // string.
                if (seriesDescription.containsKey(series)) {
                    seriesDto.setResourceCode(series);
                    seriesDto.setResourceName(BRANCH_LICENSE_SERIES + series);
                } else {
                    seriesDto.setResourceCode(series);
                    String seriesName = GetLsnCodeAction.getInstance().getDevTypeByLsnCode(series);
                    seriesDto.setResourceName("".equals(seriesName) ? series : seriesName);
                }
                // A non-numeric count throws NumberFormatException, caught below, which ends the
                // loop; entries built before it are kept and still set on the DTO.
                seriesDto.setTotalNum(Integer.parseInt(LicenseUtil.decrypt(entity.getTotalNum())));
                seriesDto.setUsedNum(Integer.parseInt(LicenseUtil.decrypt(entity.getUsedNum())));
                // Default series text from getLicenseSeries, replaced below when a subscribed item
                // exists for the code.
                seriesDto.setSeries(getLicenseSeries(series));
                SubscribeLicenseItemEntity itemEntity = GetLsnCodeAction.getInstance()
                        .getLicenseItemBySeriesCode(series);
                if (itemEntity != null) {
                    seriesDto.setEnDesc(itemEntity.getEnDesc());
                    seriesDto.setZhDesc(itemEntity.getZhDesc());
                    seriesDto.setType(itemEntity.getType());
                    seriesDto.setSeries(itemEntity.getSeries());
                }
                // This check runs last, so it decides the type even when the subscribed item
                // supplied one.
                if (FunctionLicenseSeries.getFunctionLicenseSeriesCode().contains(series)) {
                    // 功能牌照
                    seriesDto.setType(LSN_TYPE_NOT_DEVICE);
                } else {
                    // 设备牌照
                    seriesDto.setType(LSN_TYPE_DEVICE);
                }
                lst.add(seriesDto);
            }
        } catch (NumberFormatException e) {
            log.error("[BranchLicenseMgrServiceImpl]Failed to parse license resources.");
        }
        lsnInfoOutputDto.setLicenseSeries(lst);
    }

    /**
     * Expands a code through LicenseN1Util into one or more series, converts each to its type name
     * and joins the names with '&', skipping unsupported ones with a warning. For example, two
     * supported series A and B give "A&B", and none gives an empty string.
     */
    private static String getLicenseSeries(String series) {
        List<String> realSeries = LicenseN1Util.convert2N1Resource(series);
        StringBuilder seriesStrBuilder = new StringBuilder();
        realSeries.forEach(perSeries -> {
            try {
                LsnApplyInputDto lsnApplyInputDto = new LsnApplyInputDto();
                lsnApplyInputDto.setSeriesName(perSeries);
                seriesStrBuilder.append(CodeConvertAction.convertCodeList2TypeExt(
                        Collections.singletonList(lsnApplyInputDto)).get(0).getSeriesName()).append('&');
            } catch (ValidatorException e) {
                log.warn("do not support this series : {}", perSeries);
            }
        });
        if (seriesStrBuilder.length() == 0) {
            log.warn("do not support this code anymore : {}", series);
        } else {
            // Drops the trailing '&' left by the join.
            seriesStrBuilder.deleteCharAt(seriesStrBuilder.length() - 1);
        }
        return seriesStrBuilder.toString();
    }

    /**
     * A DataAccessException while reading the mode yields an empty map, so every series then takes
     * the lookup path in setLicenseResourceInfo.
     */
    private static Map<String, String> getSeriesDescMap() {
        Map<String, String> seriesMap = new HashMap<>();
        try {
            if (LicenseUtil.isSdwanBranch()) {
                for (SdwanBranchLicenseSeries series : SdwanBranchLicenseSeries.values()) {
                    seriesMap.put(series.getInnerCode(), series.getDescription());
                }
            } else {
                for (BranchLicenseSeries series : BranchLicenseSeries.values()) {
                    seriesMap.put(series.getInnerCode(), series.getDescription());
                }
            }
        } catch (DataAccessException e) {
            log.error("can not get license mode!");
        }
        return seriesMap;
    }

    /**
     * 设置商用文件的license资源
     *
     * @param lsnInfoOutputDto       牌照输出dto
     * @param licenseSourceEntityList 牌照资源entity
     */
    public static void setOriginalLicenseResourceInfo(GetLsnInfoOutputDto lsnInfoOutputDto,
                                                      List<BranchLicenseSeriEntity> licenseSourceEntityList) {
        // As above, null or empty input leaves the DTO's series list unset.
        if (CollectionUtil.isCollectionEmpty(licenseSourceEntityList)) {
            return;
        }

        List<LicenseSeriesDataDto> lst = new ArrayList<>();
        LicenseSeriesDataDto seriesDto;
        String lsnCode = null;
        try {
            for (BranchLicenseSeriEntity entity : licenseSourceEntityList) {
                lsnCode = LicenseUtil.decrypt(entity.getSeries());
                // The stored code maps to a device type string that may hold several names joined
                // by '&'; codes with no type are skipped.
                String series = GetLsnCodeAction.getInstance().getDevTypeByLsnCode(lsnCode);
                if (StringUtil.isStringEmpty(series)) {
                    continue;
                }
                String[] seriesArrays = series.split("&");
                // Each name becomes its own entry with the same total and used counts, so "A&B"
                // with total 10 yields two entries, both with total 10.
                for (String seriesArray : seriesArrays) {
                    seriesDto = new LicenseSeriesDataDto();
                    seriesDto.setResourceName(seriesArray);
                    seriesDto.setTotalNum(Integer.parseInt(LicenseUtil.decrypt(entity.getTotalNum())));
                    seriesDto.setUsedNum(Integer.parseInt(LicenseUtil.decrypt(entity.getUsedNum())));
                    lst.add(seriesDto);
                }
            }
        } catch (NumberFormatException e) {
            log.error("[BranchLicenseMgrServiceImpl]Failed to parse license resources.");
        }
        lsnInfoOutputDto.setLicenseSeries(lst);
    }

    /**
     * 创建空库存
     *
     * @param subLicenseStatus 子牌照状态
     * @return 创建空库存
     */
    public static BranchLicenseEntity buildEmptyLicense(String subLicenseStatus) {
        // Placeholder row: the caller supplies only the status; import date is 0 and update time
        // is now.
        BranchLicenseEntity entity = new BranchLicenseEntity();
        entity.setId(SUB_LICENSE_ID);
        entity.setStatus(subLicenseStatus);
        entity.setEsn(LICENSE_ID);
        entity.setImportDate(0L);
        entity.setKeepTime("0");
        entity.setLicenseInfo(LICENSE_ID);
        entity.setMaintenanceLimit(LICENSE_ID);
        entity.setRevokeDate(LICENSE_ID);
        entity.setRevokeTicket(LICENSE_ID);
        entity.setSerialNo(LICENSE_ID);
        entity.setSoftwareID(LICENSE_ID);
        entity.setSource(LICENSE_ID);
        entity.setType(LICENSE_ID);
        entity.setVersion(LICENSE_ID);
        entity.setSwUpgradeDueDate(LICENSE_ID);
        entity.setUpdateTime(new Timestamp(System.currentTimeMillis()));

        return entity;
    }

    /**
     * 创建DTO列表
     *
     * @param licenseEntities 牌照entity列表
     * @return DTO列表
     * @throws DataAccessException data access exception
     * @throws ValidatorException  validator exception
     */
    public static List<GetLsnInfoOutputDto> buildLsnInfoOutputList(List<BranchLicenseEntity> licenseEntities)
            throws DataAccessException, ValidatorException {
        // Returns an empty, mutable list for null or empty input; otherwise each entity maps to
        // one DTO, in order.
        List<GetLsnInfoOutputDto> outputDtos = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(licenseEntities)) {
            log.info("[BranchLicenseMgrServiceImpl]There is no license loaded in system.");
            return outputDtos;
        }

        for (BranchLicenseEntity entity : licenseEntities) {
            outputDtos.add(buildLsnInfoOutput(entity));
        }

        return outputDtos;
    }

    /**
     * 创建DTO
     *
     * @param entity 牌照entity
     * @return DTO列表
     * @throws DataAccessException data access exception
     * @throws ValidatorException  validator exception
     */
    public static GetLsnInfoOutputDto buildLsnInfoOutput(BranchLicenseEntity entity)
            throws DataAccessException, ValidatorException {
        final List<BranchLicenseSeriEntity> licenseSourceEntityList;
        // In SD-WAN branch mode every stored series row is attached regardless of serial number;
        // otherwise only the rows for this license's serial are attached.
        if (LicenseModeUtil.isSdwanBranch()) {
            licenseSourceEntityList = BranchLicenseMgrServiceProvider.getBranchLsnDBGetAllApi().getAllLsnSeries();
        } else {
            licenseSourceEntityList = BranchLicenseMgrServiceProvider.getBranchLsnDBGetApi()
                    .getLsnSeriesByLsn(entity.getSerialNo());
        }
        GetLsnInfoOutputDto lsnInfoOutputDto = new GetLsnInfoOutputDto();
        setLicenseBasicInfo(lsnInfoOutputDto, entity);
        setLicenseResourceInfo(lsnInfoOutputDto, licenseSourceEntityList);
        // Software id, like serial, info and version, is copied as stored, without decrypting.
        lsnInfoOutputDto.setSoftewareID(entity.getSoftwareID());

        return lsnInfoOutputDto;
    }

    /**
     * 构建原始牌照dto列表
     *
     * @param licenseEntities 牌照entity列表
     * @return dtos
     * @throws DataAccessException 数据库异常
     * @throws ValidatorException  入参校验异常
     */
    public static List<GetLsnInfoOutputDto> buildOrginalLsnInfoOutputList(List<BranchLicenseEntity> licenseEntities)
            throws DataAccessException, ValidatorException {
        List<GetLsnInfoOutputDto> dtos = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(licenseEntities)) {
            log.info("[BranchLicenseMgrServiceImpl]There is no license loaded in system.");
            return dtos;
        }

        for (BranchLicenseEntity entity : licenseEntities) {
            // Unlike buildLsnInfoOutput, series rows are always fetched by serial number whatever
            // the mode, and are listed by device type name.
            List<BranchLicenseSeriEntity> licenseSourceEntityList = BranchLicenseMgrServiceProvider
                    .getBranchLsnDBGetApi().getLsnSeriesByLsn(entity.getSerialNo());
            GetLsnInfoOutputDto lsnInfoOutputDto = new GetLsnInfoOutputDto();
            setLicenseBasicInfo(lsnInfoOutputDto, entity);
            setOriginalLicenseResourceInfo(lsnInfoOutputDto, licenseSourceEntityList);
            lsnInfoOutputDto.setSoftewareID(entity.getSoftwareID());
            dtos.add(lsnInfoOutputDto);
        }

        return dtos;
    }
}
