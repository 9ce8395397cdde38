/*
 * Helpers for switch OSPF area operations: checks on incoming area data and query parameters,
 * lookups of area ids in an existing LswospfCfg, an empty paged result, and conversion of an
 * ip/mask string to its network address. getNetWorkAd packs the dotted address into an int, masks
 * it and passes the result to getIpFromLong to print it in dotted form again.
 */
package com.huawei.lsw.ospf;

import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.ospf.model.Area;
import com.huawei.lsw.ospf.model.LswOspfAreaConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.lswospf.business.LswospfCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.lswospf.business.lswospf.cfg.AreaNetcfg;

/**
 * Ospf area common utils
 */
public final class LswOspfAreaCommonUtil {

    private LswOspfAreaCommonUtil() {

    }

    /**
     * check areaId exist or not
     *
     * @param area area param
     * @param oldCfg old lswospf config
     * @throws ValidatorException ValidatorException
     */
    public static void checkAreaIdZero(Area area, LswospfCfg oldCfg) throws ValidatorException {
        // Any existing area with the same id fails the check, whatever its type; the error carries
        // the duplicate id. oldCfg must be non-null here, unlike in isExistZeroId.
        String newAreaId = area.getAreaId();
        if (!CollectionUtil.isCollectionEmpty(oldCfg.getAreaNetcfg())) {
            for (AreaNetcfg eve : oldCfg.getAreaNetcfg()) {
                if (eve.getAreaId().equals(newAreaId)) {
                    throw new ValidatorException("publicinfocode.object.exist.0x00c80005", new String[]{newAreaId});
                }
            }
        }
    }

    /**
     * True when oldCfg has an area whose id is the string "0"; a null oldCfg or one with no areas
     * gives false.
     */
    public static boolean isExistZeroId(LswospfCfg oldCfg) {
        if (null != oldCfg && !CollectionUtil.isCollectionEmpty(oldCfg.getAreaNetcfg())) {
            for (AreaNetcfg areaNetcfg : oldCfg.getAreaNetcfg()) {
                if (StringUtil.equal("0", areaNetcfg.getAreaId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the result for a query that finds no areas: an empty list, the requested page index
     * and size, and zero pages and records.
     */
    public static LswOspfAreaConfig convertNullAreaConfigs(int pageIndex, int pageSize) {
        LswOspfAreaConfig areaConfig = new LswOspfAreaConfig();
        areaConfig.setAreaList(new ArrayList<>());
        areaConfig.setPageIndex(pageIndex);
        areaConfig.setPageSize(pageSize);
        areaConfig.setTotalPage(0);
        areaConfig.setTotalRecords(0);
        return areaConfig;
    }

    /**
     * convert netwrok ip and get the network address
     *
     * @param net ip/mask
     * @return network address
     */
    public static String getNetWorkAd(String net) {
        String[] cidrArr = net.split("/");
        String cidrIP = cidrArr[0];
        String cidrMask = cidrArr[1];
        // get the mask
        int mask = (int) (0xffffffffL << (32 - Integer.parseInt(cidrMask)));

        String[] cidrIps = cidrIP.split("\\.");
        // Packs the four octets into one int with the first octet highest; a first octet of 128 or
        // more makes the int negative.
        int cidrIpAddr = (Integer.parseInt(cidrIps[0]) << 24)
                | (Integer.parseInt(cidrIps[1]) << 16)
                | (Integer.parseInt(cidrIps[2]) << 8) | Integer.parseInt(cidrIps[3]);
        long res = cidrIpAddr & mask;
        return getIpFromLong(res) + "/" + cidrMask;
    }

    /**
     * Convert long to ip
     *
     * @param ip  ip address as a long number
     * @return ip address
     */
    public static String getIpFromLong(Long ip) {
        // Each octet is masked out and divided down to the range 0 to 255, so only the low 32 bits
        // of ip are used.
        long s1 = (ip & 0xFF000000L) / (256 * 256 * 256);
        long s2 = (ip & 0x00FF0000) / (256 * 256);
        long s3 = (ip & 0x0000FF00) / (256);
        long s4 = ip & 0x000000FF;
        return s1 + "." + s2 + "." + s3 + "." + s4;
    }

    /**
     * check query map param
     *
     * @param queryMap query param map
     * @throws ValidatorException ValidatorException
     */
    public static void checkAreaQueryMap(MultivaluedMap<String, String> queryMap)
            throws ValidatorException {
        if (null == queryMap || queryMap.isEmpty()) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"query param"});
        }
        // Only the first value of each key is checked; extra values are ignored.
        String pageIndex = queryMap.getFirst("pageIndex");
        String pageSize = queryMap.getFirst("pageSize");
        String id = queryMap.getFirst("processUUID");
        if (StringUtil.isStringEmpty(pageIndex) || StringUtil.isStringEmpty(pageSize)
                || StringUtil.isStringEmpty(id)) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"pageIndex or pageSize or id"});
        }
        // Both paging values must match the shared integer pattern, and the process id is then
        // passed to checkUuid.
        if (!CfgPatternConstants.INTEGER_PATTERN.matcher(pageIndex).matches()
                || !CfgPatternConstants.INTEGER_PATTERN.matcher(pageSize).matches()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"pageIndex or pageSize"});
        }
        LswOspfCommonUtil.checkUuid(id);
    }

    /**
     * check area params
     *
     * @param area area params
     * @return area params is null or Illegal
     */
    public static boolean checkAreaParam(Area area) {
        // A true result means the area cannot be used, because the id or the type is empty by
        // isTrimStrEmpty.
        return StringUtil.isTrimStrEmpty(area.getAreaId()) || StringUtil.isTrimStrEmpty(area.getAreaType());
    }
}
