/*
 * Builds the operation-log record for creating or updating a switch OSPF configuration.
 * converToOspfLog picks the log ID and operation key from the HTTP method, then fills one ordered
 * list of strings: device name, ESN and object ID; then the process, router ID and option fields;
 * then three import-route pairs and an area pair; and finally two error entries. Each branch adds
 * the same number of entries, so every position always holds the same field. Most readable values
 * are added twice, once rendered in the US locale and once in the CHINA locale.
 */
package com.huawei.lsw.ospf;

import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.common.util.CommonDeviceUtil;
import com.huawei.common.util.logutil.OprationLogUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.lsw.ospf.model.Area;
import com.huawei.lsw.ospf.model.LswOspfConfig;
import com.huawei.lsw.ospf.model.RouteProtocol;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class Name: LswOspfLogUtil
 * 
 */
public final class LswOspfLogUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(LswOspfLogUtil.class);

    // ospf日志ID
    private static final String CREATE_OSPF_LOG_ID = "01:73:10:a3";

    /**
     * Used for every request method other than POST, including a null method; POST uses
     * CREATE_OSPF_LOG_ID.
     */
    private static final String UPDATE_OSPF_LOG_ID = "01:73:10:a4";

    private static final String EMPTY_STR = "";

    // 日志模板中用到的mian key
    private static final String AUTOMATIC_DETAIL = "log.operation.device.config.lswospf.automatic.detail";

    /**
     * AUTOMATIC_DETAIL and MANUALLY_DETAIL are looked up in both locales to say whether a process
     * ID or area ID was "auto" or given explicitly.
     */
    private static final String MANUALLY_DETAIL = "log.operation.device.config.lswospf.manually.detail";

    private static final String IMPORT_ROUTE_DETAIL = "log.operation.device.config.lswospf.import.route.detail";

    private static final String AREA_DETAIL = "log.operation.device.config.lswospf.area.detail";

    // 花括号
    private static final String LEFT_SQUARE_BRACKET = "{";

    private static final String RIGHT_SQUARE_BRACKET = "}";

    // 工具类隐藏构造方法
    private LswOspfLogUtil() {
    }

    /**
     * convert db config to log config
     * 
     * @param logObject ConfigFrameworkLogObject
     * @param data LswOspfConfig
     * @param objId String
     * @param objName String
     * @param exception BaseException
     */
    public static void converToOspfLog(ConfigFrameworkLogObject logObject, LswOspfConfig data, String objId,
            String objName, BaseException exception) {
        // The log ID and operation key are set first; the detail list does not depend on them.
        setOprationKey(logObject);
        // Starts the detail list with exactly three entries: device name, ESN and objId.
        List<String> detailList = setOspfCommonLogInfo(logObject, objId, objName, exception);
        // Appends fourteen entries: mode in two locales, process ID, router ID, opaqueLsa,
        // gracefulRestart, three import-route pairs and the area pair.
        setLogDetails(data, detailList);
        // The English and Chinese error details always come last, so they sit after the
        // configuration fields in every record.
        detailList.add(OprationLogUtil.getErrorDetail(exception));
        detailList.add(OprationLogUtil.getErrorCNDetail(exception));
        logObject.setOperationDetails(detailList);
        LOGGER.info("write log for ospf end.");
    }

    /**
     * setOprationKey
     * 
     * @param logObject ConfigFrameworkLogObject
     */
    private static void setOprationKey(ConfigFrameworkLogObject logObject) {
        // Any method other than exactly "POST", null included, is logged as an update;
        // getRequest() must not return null.
        if ("POST".equals(logObject.getRequest().getMethod())) {
            logObject.setLogId(CREATE_OSPF_LOG_ID);
            logObject.setOperationKey("log.operation.configframework.lswospf.operation.create");
        } else {
            logObject.setLogId(UPDATE_OSPF_LOG_ID);
            logObject.setOperationKey("log.operation.configframework.lswospf.operation.update");
        }
    }

    /**
     * setOspfCommonLogInfo
     * 
     * @param logObject ConfigFrameworkLogObject
     * @param objId String
     * @param objName String
     * @param exception BaseException
     * @return List
     */
    private static List<String> setOspfCommonLogInfo(ConfigFrameworkLogObject logObject, String objId, String objName,
            BaseException exception) {
        logObject.setServiceNameKey("log.operation.configframework.config.service");
        logObject.setOperationObjectKey("log.operation.configframework.lswospf.object");
        List<String> detailList = new ArrayList<>();
        // For the no-site-permission error code, device name and ESN are logged as blanks and the
        // ESN lookup is skipped; objId is still logged.
        if (isNoRightException(exception)) {
            // add device name
            detailList.add(EMPTY_STR);
            // add esn
            detailList.add(EMPTY_STR);
        } else {
            // add device name
            detailList.add(objName);
            // add esn
            detailList.add(CommonDeviceUtil.getEsnByDeviceId(objId));
        }
        // objId is added on both branches, so the first three positions stay aligned.
        detailList.add(objId);
        return detailList;
    }

    /**
     * 判断是否为无站点权限异常
     *
     * @param exception
     *            BaseException
     * @return 是否为无站点权限异常
     */
    private static boolean isNoRightException(BaseException exception) {
        // A null exception counts as a normal case, not a permission failure.
        return exception != null
                && "publicinfocode.no.all.site.permission.0x00c8005b".equals(exception.getErrorCode());
    }

    /**
     * set details the log
     * 
     * @param changeConfig
     * @param detailList
     */
    private static void setLogDetails(LswOspfConfig changeConfig, List<String> detailList) {
        // Only the exact string "auto" counts as automatic; a null process ID takes the manual
        // branch and is logged as an empty string.
        if ("auto".equals(changeConfig.getProcessId())) {
            // set processid
            detailList.add(MessageUtil.getMessage(AUTOMATIC_DETAIL, Locale.US));
            detailList.add(MessageUtil.getMessage(AUTOMATIC_DETAIL, Locale.CHINA));
            // Keeps a process-ID slot even in auto mode, so each branch adds three entries.
            detailList.add(EMPTY_STR);
        } else {
            detailList.add(MessageUtil.getMessage(MANUALLY_DETAIL, Locale.US));
            detailList.add(MessageUtil.getMessage(MANUALLY_DETAIL, Locale.CHINA));
            // set processid
            detailList.add(Optional.ofNullable(changeConfig.getProcessId()).orElse(EMPTY_STR));
        }
        // set routerId
        detailList.add(Optional.ofNullable(changeConfig.getRouteId()).orElse(EMPTY_STR));
        // opaqueLsa
        detailList.add(Optional.ofNullable(changeConfig.isOpaqueLsa()).map(String::valueOf).orElse(EMPTY_STR));
        // gracefulRestart
        detailList.add(Optional.ofNullable(changeConfig.isGracefulRestart()).map(String::valueOf).orElse(EMPTY_STR));
        // importRoute静态协议
        dealImportRoute(changeConfig.getStaticProtocol(), detailList);
        // importRoute直连协议
        dealImportRoute(changeConfig.getDirectProtocol(), detailList);
        // importRoute BGP协议
        dealImportRoute(changeConfig.getBgpProtocol(), detailList);
        // area
        dealAreas(changeConfig.getAreaList(), detailList);
    }

    /**
     * 处理区域部分日志
     *
     * @param areaList
     *            List<Area>
     * @param detailList
     *            List<String>
     */
    private static void dealAreas(List<Area> areaList, List<String> detailList) {
        // A null or empty area list still adds two blank entries, so the error details keep their
        // positions.
        if (CollectionUtil.isCollectionEmpty(areaList)) {
            detailList.add(EMPTY_STR);
            detailList.add(EMPTY_STR);
            return;
        }

        // One braced message per area and locale, collected separately so each locale gets its own
        // bracketed list.
        List<String> areaMessageList = new ArrayList<>();
        List<String> areaMessageListCn = new ArrayList<>();

        for (Area area : areaList) {
            String[] messageList = dealArea(area, Locale.US);
            String[] messageListCn = dealArea(area, Locale.CHINA);
            areaMessageList.add(LEFT_SQUARE_BRACKET + MessageUtil.getMessage(AREA_DETAIL, messageList, Locale.US)
                    + RIGHT_SQUARE_BRACKET);
            areaMessageListCn.add(LEFT_SQUARE_BRACKET + MessageUtil.getMessage(AREA_DETAIL, messageListCn, Locale.CHINA)
                    + RIGHT_SQUARE_BRACKET);
        }
        // ArrayList.toString joins the braced messages, giving e.g. "[{area1 text}, {area2 text}]"
        // for two areas.
        detailList.add(areaMessageList.toString());
        detailList.add(areaMessageListCn.toString());

    }

    /**
     * 处理area
     * 
     * @param area
     * @param locale
     * @return 区域日志参数
     */
    private static String[] dealArea(Area area, Locale locale) {
        List<String> areaDetail = new ArrayList<>();
        if ("auto".equals(area.getAreaId())) {
            areaDetail.add(MessageUtil.getMessage(AUTOMATIC_DETAIL, locale));
            areaDetail.add(EMPTY_STR);
        } else {
            areaDetail.add(MessageUtil.getMessage(MANUALLY_DETAIL, locale));
            areaDetail.add(Optional.ofNullable(area.getAreaId()).orElse(EMPTY_STR));
        }
        // Null fields become empty strings so the argument array never holds null.
        areaDetail.add(Optional.ofNullable(area.getAreaType()).orElse(EMPTY_STR));
        // An empty or null network list becomes "", not "[]".
        if (CollectionUtil.isCollectionEmpty(area.getNetworkList())) {
            areaDetail.add(EMPTY_STR);
        } else {
            areaDetail.add(area.getNetworkList().toString());
        }
        return areaDetail.toArray(new String[0]);
    }

    /**
     * 处理导入路由部分日志
     *
     * @param route
     *            RouteProtocol
     * @param detailList
     *            List<String>
     */
    private static void dealImportRoute(RouteProtocol route, List<String> detailList) {
        String enable;
        String cost;
        // A null route or an enable value that is not exactly Boolean.TRUE is logged as "false"
        // with an empty cost; any stored cost is ignored.
        if (route != null && Boolean.TRUE.equals(route.isEnable())) {
            enable = "true";
            cost = Optional.ofNullable(route.getCost()).map(String::valueOf).orElse(EMPTY_STR);
        } else {
            enable = "false";
            cost = EMPTY_STR;
        }
        // E.g. enabled with cost 10 gives {"true", "10"}; enabled with a null cost gives {"true",
        // ""}.
        String[] routeDetails = new String[] {enable, cost};
        // Two entries per protocol, US then CHINA, each wrapped in curly braces.
        detailList.add(LEFT_SQUARE_BRACKET
                + MessageUtil.getMessage(IMPORT_ROUTE_DETAIL, routeDetails, Locale.US)
                + RIGHT_SQUARE_BRACKET);
        detailList.add(LEFT_SQUARE_BRACKET
                + MessageUtil.getMessage(IMPORT_ROUTE_DETAIL, routeDetails, Locale.CHINA)
                + RIGHT_SQUARE_BRACKET);
    }
}
