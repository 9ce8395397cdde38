/*
 * Serves the static MAC view with two independent jobs. getInterfaceNameList looks up a device,
 * fetches its lswinterface configuration from the config framework as JSON, gathers interface
 * names from the first device list entry (device or board interfaces plus Eth-Trunks) and drops
 * the names of Eth-Trunk members. convertToPageInfo reads pageIndex, pageSize and keyWord from a
 * query map. It sorts the entries by interface name and then MAC, keeps those matching the
 * keyword, and cuts out the requested page along with its totals. No instance state is kept; the
 * two methods share only the logger and the page size constants.
 */
package com.huawei.lsw.lswstaticmac.util;

import com.alibaba.fastjson.JSONObject;
import com.huawei.campus.acm.api.service.configframework.manager.api.ConfigFrameworkApiService;
import com.huawei.campus.acm.api.service.configframework.manager.config.framework.GetConfigInput;
import com.huawei.campus.acm.api.service.configframework.manager.config.framework.GetConfigOutput;
import com.huawei.campus.acm.api.service.configframework.manager.config.framework.QueryParameters;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.board.model.BoardInfoDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswinterface.model.LswDevice;
import com.huawei.lsw.lswinterface.model.LswDeviceListIf;
import com.huawei.lsw.lswinterface.model.LswInterfaceConfig;
import com.huawei.lsw.lswinterface.model.PageLswInterfaceConfig;
import com.huawei.lsw.lswstaticmac.model.LswStaticMacConfig;
import com.huawei.lsw.lswstaticmac.model.PageLswStaticMacConfig;
import com.huawei.lsw.lswstaticmac.model.StaticMacConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LswStaticMacViewUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswStaticMacViewUtil.class);

    /**
     * Page size used when pageSize is missing, not parsable or below 1.
     */
    private static final int DEFULT_PAGESIZE = 5;

    /**
     * Upper bound for pageSize: 80 becomes 50, and 50 stays 50.
     */
    private static final int MAX_PAGESIZE = 50;

    /**
     * Returns an empty list when assembleQueryInfo finds no device. Otherwise it parses the
     * response JSON into PageLswInterfaceConfig and reads only the first entry of its device list.
     */
    public List<String> getInterfaceNameList(String deviceId, String tenantId) throws BaseException {
        LOGGER.info("[LswStaticMacHandler]getInterfaceNameList deviceId:{},tenantId:{}", deviceId, tenantId);
        GetConfigInput input = assembleQueryInfo(deviceId, tenantId);
        if (input == null) {
            LOGGER.error("[LswStaticMacHandler]getInterfaceNameList device not found, deviceId:{}", deviceId);
            return new ArrayList<>();
        }
        ConfigFrameworkApiService apiService = SpringBeanFactory.getBean(ConfigFrameworkApiService.class);
        GetConfigOutput config = apiService.getConfig(input);
        String configJsonString = config.getResponse();
        PageLswInterfaceConfig dto = GeneralConstants.GSON.fromJson(configJsonString, PageLswInterfaceConfig.class);
        List<LswInterfaceConfig> interfaces = new ArrayList<>();
        List<LswDevice> devices = dto.getLswDeviceListIfList().get(0).getLswDevices();
        for (LswDevice device : devices) {
            addAllInterfaces(interfaces, device);
        }
        // Eth-Trunk names are added after all device interfaces, and their member names are
        // gathered next so that those members can be removed.
        List<LswInterfaceConfig> ethtrunkInterfaces = dto.getLswDeviceListIfList().get(0).getEthTrunks();
        interfaces.addAll(ethtrunkInterfaces);
        List<String> memberInterfaceList = new ArrayList<>();
        for (LswInterfaceConfig ethTrunkInterface : ethtrunkInterfaces) {
            memberInterfaceList.addAll(ethTrunkInterface.getInterfaceMembers());
        }
        List<String> interfaceNameList = interfaces.stream()
            .map(LswInterfaceConfig::getInterfaceName)
            .collect(Collectors.toList());
        // removeAll drops every occurrence of each member name and keeps the order of the rest:
        // names [GE1, GE2, Eth-Trunk1], where Eth-Trunk1 has members [GE2], give [GE1,
        // Eth-Trunk1].
        interfaceNameList.removeAll(memberInterfaceList);

        return interfaceNameList;
    }

    /**
     * Uses the device's flat interface list when it has entries, and otherwise falls back to its
     * boards, skipping boards whose interface list is null; the two sources are never merged.
     */
    private void addAllInterfaces(List<LswInterfaceConfig> interfaces, LswDevice device) {
        if (!CollectionUtil.isCollectionEmpty(device.getIfConfigList())) {
            interfaces.addAll(device.getIfConfigList());
        } else {
            List<BoardInfoDto> boardInfoDtos = device.getBoardConfigList();
            for (BoardInfoDto boardInfoDto : boardInfoDtos) {
                if (null != boardInfoDto.getLswInterfaceConfigs()) {
                    interfaces.addAll(boardInfoDto.getLswInterfaceConfigs());
                }
            }
        }
    }

    /**
     * Returns null when the lookup gives no result or no data, which the caller treats as device
     * not found. The query targets the device object under the lswinterface policy and passes two
     * parameters, both named key: the device name first, then getEsn(). A BusinessException from
     * the lookup is rethrown, wrapped under a fixed error code.
     */
    private static GetConfigInput assembleQueryInfo(String deviceId, String tenantId) throws BusinessException {
        try {
            ServiceCommResult<DeviceEntity> result = IDeviceApi.getInstance().getDeviceById(deviceId);
            if (result == null || result.getData() == null) {
                return null;
            }
            GetConfigInput input = new GetConfigInput();
            input.setObjectId(deviceId);
            input.setObjectType(EConfigObjectType.DEVICE.getValue());
            input.setPolicyIdentify("lswinterface");
            input.setTenantId(tenantId);
            List<QueryParameters> value = new ArrayList<>();
            QueryParameters queryParameters = new QueryParameters();
            queryParameters.setName("key");
            queryParameters.setParameter(result.getData().getName());
            value.add(queryParameters);
            QueryParameters queryParameters2 = new QueryParameters();
            queryParameters2.setName("key");
            queryParameters2.setParameter(result.getData().getEsn());
            value.add(queryParameters2);
            input.setQueryParameters(value);
            return input;
        } catch (BusinessException e) {
            throw new BusinessException("publicinfocode.internal.err.0x00c80018", e);
        }
    }

    /**
     * Page size and index default to 5 and 1 when absent. A parse failure is logged and leaves any
     * value not yet parsed at its default. Collections.sort reorders the list held by
     * lswStaticMacConfig in place, so the caller's object is reordered too. Filtering runs before
     * paging, so the totals count only the entries that match.
     */
    public PageLswStaticMacConfig convertToPageInfo(LswStaticMacConfig lswStaticMacConfig,
        MultivaluedMap<String, String> queryMap) {
        String pageIndexStr = null;
        String pageSizeStr = null;
        String keyWordStr = null;
        if (null != queryMap && !queryMap.isEmpty()) {
            pageIndexStr = queryMap.getFirst("pageIndex");
            pageSizeStr = queryMap.getFirst("pageSize");
            keyWordStr = queryMap.getFirst("keyWord");
        }
        int pageSize = DEFULT_PAGESIZE;
        int pageIndex = 1;
        try {
            if (validatePage(pageSizeStr)) {
                pageSize = Integer.parseInt(pageSizeStr.trim());
                // Clamps the size, so 80 becomes 50, 0 or -3 becomes 5, and 20 stays 20.
                pageSize = pageSize < MAX_PAGESIZE ? pageSize : MAX_PAGESIZE;
                pageSize = pageSize < 1 ? DEFULT_PAGESIZE : pageSize;
            }
            if (validatePage(pageIndexStr)) {
                pageIndex = Integer.parseInt(pageIndexStr.trim());
            }
        } catch (NumberFormatException e) {
            LOGGER.error("Integer.parseInt() error:", e);
        }
        List<StaticMacConfig> staticMacs = lswStaticMacConfig.getStaticMacList();
        Collections.sort(staticMacs, new SortStaticMac());
        List<StaticMacConfig> staticMacList = new ArrayList<>();
        //过滤，分页
        for (StaticMacConfig staticMac : staticMacs) {
            if (isFilter(keyWordStr, staticMac)) {
                staticMacList.add(staticMac);
            }
        }
        PageLswStaticMacConfig pageLswStaticMacConfig = new PageLswStaticMacConfig();
        pageLswStaticMacConfig.setStaticMacConfigList(staticMacList);
        pageLswStaticMacConfig.setInterfaceNameList(lswStaticMacConfig.getInterfaceNameList());

        updateStaticMacSubList(pageLswStaticMacConfig, pageSize, pageIndex);

        return pageLswStaticMacConfig;
    }

    /**
     * True only for a non-empty string that ConfigPackgeUtil reports as parsable to int after
     * trimming, so blank text keeps the defaults.
     */
    private static boolean validatePage(String pageParam) {
        return StringUtil.isNotEmpty(pageParam) && ConfigPackgeUtil.isCanParseInt(pageParam.trim());
    }

    /**
     * An empty keyword keeps every entry; otherwise the entry is tested by isKeyWordFilter.
     */
    private boolean isFilter(String keyWord, StaticMacConfig staticMac) {
        return StringUtil.isStringEmpty(keyWord) || isKeyWordFilter(keyWord, staticMac);
    }

    /**
     * Case-sensitive substring match: a VLAN id of 10 matches keyword 1 or 10, and a null VLAN id
     * becomes the text null through String.valueOf.
     */
    private boolean isKeyWordFilter(String keyWord, StaticMacConfig staticMac) {
        return staticMac.getMacAddress().contains(keyWord)
            || staticMac.getInterfaceName().contains(keyWord)
            || String.valueOf(staticMac.getVlanId()).contains(keyWord);
    }

    /**
     * totalPage rounds up, so 12 records at size 5 give 3 pages, and page 3 spans indices 10 to
     * 12. A pageIndex below 1 falls back to the first page. A pageIndex above totalPage gives an
     * empty list but still reports the totals. With no records totalPage is 0, so even page 1
     * comes back empty.
     */
    private void updateStaticMacSubList(PageLswStaticMacConfig pageLswStaticMacConfig, int pageSize,
        int pageIndex) {
        int totalRecords = pageLswStaticMacConfig.getStaticMacConfigList().size();
        int totalPage = (totalRecords % pageSize) == 0 ? (totalRecords / pageSize) : (totalRecords / pageSize + 1);
        int firstIndex = 0;
        int lastIndex = 0;
        // 异常处理
        if (pageIndex < 1 || pageIndex > totalPage) {
            if (pageIndex > totalPage) {
                LOGGER.info("convertPageInfo lswStaticMacConfig is null, return");
                pageLswStaticMacConfig.setPageIndex(pageIndex);
                pageLswStaticMacConfig.setPageSize(pageSize);
                pageLswStaticMacConfig.setTotalRecords(totalRecords);
                pageLswStaticMacConfig.setTotalPage(totalPage);
                pageLswStaticMacConfig.setStaticMacConfigList(new ArrayList<>());
                return;
            }
            firstIndex = 0;
            lastIndex = pageSize > totalRecords ? totalRecords : pageSize;
        } else {
            firstIndex = (pageIndex - 1) * pageSize;
            lastIndex = (pageIndex * pageSize > totalRecords) ? totalRecords : (pageIndex * pageSize);
        }
        // subList returns a view over the filtered list built in convertToPageInfo, not a separate
        // copy.
        List<StaticMacConfig> curPageConfigs = pageLswStaticMacConfig.getStaticMacConfigList()
            .subList(firstIndex, lastIndex);
        pageLswStaticMacConfig.setPageIndex(pageIndex);
        pageLswStaticMacConfig.setPageSize(pageSize);
        pageLswStaticMacConfig.setTotalRecords(totalRecords);
        pageLswStaticMacConfig.setTotalPage(totalPage);
        pageLswStaticMacConfig.setStaticMacConfigList(curPageConfigs);
        LOGGER.info("convertPageInfo end : pageNetConfig is {}",
            CommonEncodeForLog.commonEncodeForLog(JSONObject.toJSONString(pageLswStaticMacConfig)));
    }

    /**
     * Orders entries by interface name and then by MAC address, both with String.compareTo, so
     * GE0/0/10 sorts before GE0/0/2 because '1' is less than '2'.
     */
    private static final class SortStaticMac implements Comparator<StaticMacConfig>, Serializable {
        private static final long serialVersionUID = -8276408535419625459L;

        @Override
        public int compare(StaticMacConfig o1, StaticMacConfig o2) {
            if (o1.getInterfaceName().compareTo(o2.getInterfaceName()) > 0) {
                return 1;
            } else if (o1.getInterfaceName().compareTo(o2.getInterfaceName()) == 0) {
                return o1.getMacAddress().compareTo(o2.getMacAddress());
            }
            // A smaller interface name gives -1.
            return -1;
        }
    }
}
