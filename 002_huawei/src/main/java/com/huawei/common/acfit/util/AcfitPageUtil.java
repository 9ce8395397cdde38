/*
 * Filters, sorts and pages lists of ApInfoDto for the fit-AP view. charactorSearch removes entries
 * through the caller's iterator. getComparatorList turns a comma-separated sort string into
 * comparators. getPageApInfoList reads the page parameters from the query map and slices the list
 * with pageFitApInfoList.
 */
package com.huawei.common.acfit.util;

import com.huawei.common.acfit.constants.AcFitConstants;
import com.huawei.common.acfit.model.ApInfoDto;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.ws.rs.core.MultivaluedMap;

/**
 * Acfit 分页
 *
 */
public final class AcfitPageUtil {
    // 分页查询参数
    private static final String PAGE_INDEX = "pageIndex";
    /**
     * A pageSize above PAGE_SIZE_MAX is rejected with a ValidatorException, not clamped.
     */
    private static final String PAGE_SIZE = "pageSize";

    // 排序字段分隔符
    private static final String SPLIT_COMMA = ",";

    // 默认分页的最大Size 100
    private static final int PAGE_SIZE_MAX = 100;

    private AcfitPageUtil() {
    }

    /**
     * 分页处理
     *
     * @param acFitSiteList 需要被处理的列表
     * @param pageIndex     分页参数  页数
     * @param pageSize      分页参数  当页需要显示的信息数
     * @return 当前页的数据
     * @throws ValidatorException 异常
     */
    public static <T> List<T> pageFitApInfoList(List<T> acFitSiteList,
            Integer pageIndex,Integer pageSize) throws ValidatorException {
        if (pageSize == null) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{PAGE_SIZE});
        }
        if (pageSize > PAGE_SIZE_MAX) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{PAGE_SIZE});
        }
        List<T> pageApInfoList = new ArrayList<>();
        int size = acFitSiteList.size();
        // An empty list, or a page index or size below 1, gives an empty page rather than an
        // error.
        if (size < 1 || pageIndex < 1 || pageSize < 1) {
            return pageApInfoList;
        }

        // 传入Index太大，没有对应的AP，则返回结果集为空
        long startList = (long) (pageIndex - 1) * pageSize;
        int endList = (long) pageIndex * pageSize > size ? size : pageIndex * pageSize;
        if (startList < endList) {
            // subList returns a view backed by the input list, not a copy.
            pageApInfoList = acFitSiteList.subList((int) startList,endList);
        }
        return pageApInfoList;
    }

    /**
     * 字符过滤
     */
    public static void charactorSearch(Iterator<ApInfoDto> iter,String keyWord) {
        // A blank keyword leaves the list untouched.
        if (StringUtil.isTrimStrEmpty(keyWord)) {
            return;
        }

        while (iter.hasNext()) {
            ApInfoDto apInfoDto = iter.next();
            // 名称、ESN、型号、站点及AP ID均不匹配则移除
            if (!match(apInfoDto,keyWord) && !isContains(String.valueOf(apInfoDto.getApId()),keyWord)) {
                iter.remove();
            }
        }
    }

    /**
     * match
     */
    private static boolean match(ApInfoDto apInfoDto,String keyWord) {
        return (isContains(apInfoDto.getName(),keyWord) || isContains(apInfoDto.getEsn(),keyWord)
                || isContains(apInfoDto.getDeviceModel(),keyWord)
                || isContains(apInfoDto.getSiteName(),keyWord));
    }

    /**
     * Determine whether the string contains the key character.
     *
     * @param string string
     * @param keyWord key word
     * @return True/False
     */
    private static boolean isContains(String string,String keyWord) {
        if (string == null) {
            return false;
        } else {
            // The match ignores case using the English locale; only the keyword is trimmed, not
            // the field.
            return string.toLowerCase(Locale.ENGLISH)
                    .contains(keyWord.trim().toLowerCase(Locale.ENGLISH));
        }
    }

    /**
     * page with sort
     */
    public static List<ApInfoDto> getPageApInfoList(MultivaluedMap<String, String> queryMap,
            List<ApInfoDto> fitApInfoList) throws ValidatorException {
        // 临时AP的ID不对外展示
        for (ApInfoDto apInfoDto : fitApInfoList) {
            // The temporary AP ID is cleared in place on every DTO before paging, so the whole
            // list is affected, not just the returned page.
            if (AcFitConstants.TEMP_AP_ID.equals(apInfoDto.getApId())) {
                apInfoDto.setApId(null);
            }
        }

        // A missing parameter defaults to page 1 or size 20. Non-numeric text makes
        // Integer.parseInt throw NumberFormatException.
        int pageIndex = Integer.parseInt(
                null == queryMap.getFirst(AcfitPageUtil.PAGE_INDEX) ? "1" :
                        queryMap.getFirst(AcfitPageUtil.PAGE_INDEX));
        int pageSize = Integer.parseInt(
                null == queryMap.getFirst(AcfitPageUtil.PAGE_SIZE) ? "20" :
                        queryMap.getFirst(AcfitPageUtil.PAGE_SIZE));

        // 分页功能
        return AcfitPageUtil.pageFitApInfoList(fitApInfoList,pageIndex,pageSize);
    }

    /**
     * 获取排序条件
     */
    public static <T> List<SingleComparator<T>> getComparatorList(String sortField) {
        List<SingleComparator<T>> comparatorList = new ArrayList<>();
        if (sortField == null || StringUtil.isTrimStrEmpty(sortField)) {
            return comparatorList;
        }

        // Each comma-separated piece goes to SingleComparator as it is, without trimming, and the
        // list keeps the order given.
        String[] sortList = sortField.split(SPLIT_COMMA);
        for (String string : sortList) {
            SingleComparator<T> single = new SingleComparator<>(string);
            comparatorList.add(single);
        }
        return comparatorList;
    }
}
