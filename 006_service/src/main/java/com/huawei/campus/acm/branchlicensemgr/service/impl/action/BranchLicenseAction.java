/*
 * Looks up a license by product name and returns its basic info plus total and used counts for
 * each requested resource. The license entity comes from LicenseDaoAction and its series rows from
 * the DB get API, keyed by serial number. Each row's series code is decrypted and mapped to a
 * "&"-separated device-type string. Only names in the requested set become entries, and the result
 * is null when the product has no license.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl.action;

import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBGetApi;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseSeriEntity;
import com.huawei.campus.acm.branchlicensemgr.model.GetLsnInfoOutputDto;
import com.huawei.campus.acm.branchlicensemgr.model.LicenseSeriesDataDto;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseInfoBuilder;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BranchLicenseAction {
    private static final Logger log = LoggerFactory.getLogger(BranchLicenseAction.class);
    /**
     * Each BranchLicenseAction creates its own LicenseDaoAction, which all its lookups share.
     */
    private final LicenseDaoAction licenseDaoAction = new LicenseDaoAction();

    /**
     * 获取许可证以及许可证资源信息
     *
     * @param resourceIds 资源key集合
     * @param product 产品名称
     * @return 获取许可证以及许可证资源信息
     * @throws DataAccessException 数据库访问异常
     * @throws ValidatorException 参数校验异常
     */
    public GetLsnInfoOutputDto  getLsnResByProductAndSeries(List<String> resourceIds,
        String product) throws DataAccessException, ValidatorException {
        // An empty id list or a blank product name is rejected before any database access.
        if (CollectionUtil.isCollectionEmpty(resourceIds) || StringUtil.isTrimStrEmpty(product)) {
            log.error("Parameter is null.");
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        }
        GetLsnInfoOutputDto lsnInfoOutput = null;
        BranchLicenseEntity entity = licenseDaoAction.getLsnInfoByProduct(product);
        // A missing license gives a null result, not an exception, so callers must check for null.
        if (null == entity) {
            log.warn("Get License entity is null, product name is {}.", product);
            return lsnInfoOutput;
        }
        lsnInfoOutput = new GetLsnInfoOutputDto();
        LicenseInfoBuilder.setLicenseBasicInfo(lsnInfoOutput, entity);
        lsnInfoOutput.setSoftewareID(entity.getSoftwareID());

        IBranchLsnDBGetApi branchLsnDBGetApi = BranchLicenseMgrServiceProvider.getBranchLsnDBGetApi();
        List<BranchLicenseSeriEntity> licenseResEntityList = branchLsnDBGetApi.getLsnSeriesByLsn(entity.getSerialNo());
        // Copying the ids into a set removes duplicates and gives fast membership checks for each
        // split name.
        Set<String> seriesSet = new HashSet<>();
        seriesSet.addAll(resourceIds);
        setLicenseResourceInfo(lsnInfoOutput, licenseResEntityList, seriesSet);
        log.info("Get license info success.");
        return lsnInfoOutput;
    }

    /**
     * With no series rows, licenseSeries is left unset. If a count fails to parse, later rows are
     * skipped, but entries already built are still set on the output.
     */
    private void setLicenseResourceInfo(GetLsnInfoOutputDto output,
        List<BranchLicenseSeriEntity> licenseSourceEntityList, Set<String> seriesSet) {
        if (CollectionUtil.isCollectionEmpty(licenseSourceEntityList)) {
            return;
        }

        List<LicenseSeriesDataDto> lst = new ArrayList<>();
        try {
            for (BranchLicenseSeriEntity seriEntity : licenseSourceEntityList) {
                builderLsnSeriesInfo(seriEntity, seriesSet, lst);
            }
        } catch (NumberFormatException e) {
            log.error("Failed to parse license resources.");
        }
        output.setLicenseSeries(lst);
    }

    private void builderLsnSeriesInfo(BranchLicenseSeriEntity seriEntity, Set<String> seriesSet, List<
        LicenseSeriesDataDto> lst) {
        String lsnCode = LicenseUtil.decrypt(seriEntity.getSeries());
        String series = GetLsnCodeAction.getInstance().getDevTypeByLsnCode(lsnCode);
        // An unknown license code yields an empty device type, and the row adds no entries.
        if (StringUtil.isStringEmpty(series)) {
            return;
        }
        // 获取授权码对应系列下的所有资源
        String[] seriesArrays = series.split("&");
        // Every requested name in one row receives the same total and used counts; for example,
        // row series "A&B" with both requested gives two entries with equal counts.
        for (String seriesArray : seriesArrays) {
            if (!seriesSet.contains(seriesArray)) {
                log.debug("Series is {}, not contains in set", seriesArray);
                continue;
            }
            LicenseSeriesDataDto seriesDto = new LicenseSeriesDataDto();
            seriesDto.setResourceName(seriesArray);
            // Decrypted counts must be integer text; otherwise NumberFormatException propagates to
            // setLicenseResourceInfo, which stops the loop.
            seriesDto.setTotalNum(Integer.parseInt(LicenseUtil.decrypt(seriEntity.getTotalNum())));
            seriesDto.setUsedNum(Integer.parseInt(LicenseUtil.decrypt(seriEntity.getUsedNum())));
            lst.add(seriesDto);
        }
    }
}
