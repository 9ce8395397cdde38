/*
 * Folds license counts of supported series into the N+1 series that cover them, expands an N+1
 * series id back into its member series, and turns N+1 used counts into encrypted series entities.
 * The list of N+1 series and each one's '&'-joined member list both come from N1SeriesXmlParse,
 * and the map conversion returns an empty result while that list is absent. Counts travel as
 * decimal strings parsed with Integer.parseInt, so a non-numeric count throws
 * NumberFormatException. The folding and entity-building methods change the caller's resourceMap
 * in place.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseSeriEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LicenseN1Util
 *
 */
public final class LicenseN1Util {
    private static final Logger log = LoggerFactory.getLogger(LicenseN1Util.class);

    private static final String AND = "&";

    private LicenseN1Util() {

    }

    /**
     * 将系列对应的授权数转换为N+1授权数
     *
     * @param resourceMap 需要转换的授权集合
     * @return 转换后的N+1映射关系
     */
    public static Map<String, String> convert2N1Resource(Map<String, String> resourceMap) {
        // 初始化uuid映射集合
        Map<String, String> support2N1 = new HashMap<>();

        String n1Series = N1SeriesXmlParse.getN1Series();
        if (null == n1Series) {
            // 静态数据未初始化，直接返回。
            return support2N1;
        }

        Map<String, String> supportMap = N1SeriesXmlParse.getSupportMap();
        // Each '&'-separated piece is one N+1 series id, so "N1&N2" gives two passes of the
        // private helper.
        String[] n1Res = n1Series.split(AND);
        for (String tmpString : n1Res) {
            convert2N1Resource(resourceMap, support2N1, supportMap, tmpString);
        }
        return support2N1;
    }

    /**
     * 将N+1授权转换成单独的授权
     *
     * @param n1Series N+1授权的uuid
     * @return list以“&”符号，分割成多个单独的license
     */
    public static List<String> convert2N1Resource(String n1Series) {
        // An id with no entry, or an empty entry, comes back as a one-element list holding the id
        // itself; otherwise the member ids are returned in stored order.
        String n1Res = N1SeriesXmlParse.getSupportMap().get(n1Series);
        if (StringUtils.isEmpty(n1Res)) {
            return Collections.singletonList(n1Series);
        } else {
            return Arrays.asList(n1Res.split(AND));
        }
    }

    /**
     * 将系列对应的授权数转换为N+1授权数
     *
     * @param resourceMap 需要转换的授权集合
     * @param support2N1 支持系列到N+1系列的映射
     * @param supportMap N1授权集合
     * @param tmpString 指定授权
     */
    private static void convert2N1Resource(Map<String, String> resourceMap, Map<String, String> support2N1,
            Map<String, String> supportMap, String tmpString) {
        // An N+1 series with no count in resourceMap is skipped, and its members are then not
        // recorded in support2N1 either.
        if (!resourceMap.containsKey(tmpString)) {
            return;
        }
        log.info("Convert to N1 resource, {}.", tmpString);

        Integer n1Sum = Integer.parseInt(resourceMap.get(tmpString));
        String supports = supportMap.get(tmpString);
        // Worked example: resourceMap {N:"2", A:"3", B:"5"} with supportMap N -> "A&B" leaves
        // resourceMap as {N:"10"} and support2N1 as {A:N, B:N}.
        String[] supportres = supports.split(AND);
        for (String tmpSupport : supportres) {
            // 将N+1的UUID添加到map当中
            support2N1.put(tmpSupport, tmpString);

            // The member-to-N+1 link above is recorded even when the member has no count; only
            // counted members are summed.
            if (!resourceMap.containsKey(tmpSupport)) {
                continue;
            }

            log.info("Convert {} to N1 resource.", tmpSupport);
            Integer supportSum = Integer.parseInt(resourceMap.get(tmpSupport));
            // Member entries are removed so that afterwards the folded count lives only under the
            // N+1 id.
            resourceMap.remove(tmpSupport);

            n1Sum = n1Sum + supportSum;
            // The running total is written back after each member, so a parse failure on a later
            // member leaves the earlier members already folded in.
            resourceMap.put(tmpString, String.valueOf(n1Sum));
        }
    }

    /**
     * 转换成N1授权
     *
     * @param resourceMap 授权映射关系
     * @param dupLst N1授权
     * @param n1UsedMap N1的已使用授权集合
     */
    public static void dealWithN1UsedMap(Map<String, String> resourceMap, List<BranchLicenseSeriEntity> dupLst,
                                      Map<String, String> n1UsedMap) {
        // Each used entry becomes one entity whose series, total (read from resourceMap) and used
        // values all pass through LicenseUtil.encrypt; the series is then dropped from resourceMap
        // so what remains holds no series already added to dupLst.
        if (!CollectionUtil.isMapEmpty(n1UsedMap)) {
            Set<Map.Entry<String, String>> entrySet = n1UsedMap.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                String n1Series = entry.getKey();
                String used = entry.getValue();
                String total = resourceMap.get(n1Series);

                BranchLicenseSeriEntity tmpEntity = new BranchLicenseSeriEntity();
                tmpEntity.setSeries(LicenseUtil.encrypt(n1Series));
                tmpEntity.setTotalNum(LicenseUtil.encrypt(total));
                tmpEntity.setUsedNum(LicenseUtil.encrypt(used));
                dupLst.add(tmpEntity);

                resourceMap.remove(n1Series);
            }
        }
    }

    /**
     * 获取授权对应系列uuid的已使用授权
     *
     * @param n1UsedMap n+1使用map集合
     * @param n1Series n+1授权系列uuid
     * @return n+1授权系列对应的已使用授权数
     */
    public static int getN1Used(Map<String, String> n1UsedMap, String n1Series) {
        // A series absent from n1UsedMap counts as 0 used; n1UsedMap itself must be non-null.
        int n1Used = 0;
        if (null != n1UsedMap.get(n1Series)) {
            n1Used = Integer.parseInt(n1UsedMap.get(n1Series));
        }
        return n1Used;
    }
}
