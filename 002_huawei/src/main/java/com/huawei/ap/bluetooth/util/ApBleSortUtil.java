/*
 * Supports a paged, sortable listing of per-device BLE settings. validateQueryParameters and
 * validateSortField check the request's page and sort parameters. getTotalRecords and
 * getFilteredRecords apply a keyword filter, either to site devices or to a map of BLE entries
 * keyed by device id. sortBleList then turns the map values that remain into an ordered list.
 * getFilteredRecords also writes each matched device's name and ESN into its map entry, which the
 * name and ESN comparators later read. The comparators are stateless shared static instances, and
 * six of the nine place null values first in ascending order.
 */
package com.huawei.ap.bluetooth.util;

import com.huawei.ap.bluetooth.model.ApBleDeviceInfo;
import com.huawei.ap.bluetooth.model.DeviceInfo;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.common.util.CommonUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import javax.ws.rs.core.MultivaluedMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AP-BLE 工具类
 */
public final class ApBleSortUtil {
    /**
     * Keys looked up in the request's MultivaluedMap; the validators check only the first value
     * stored under each key.
     */
    public static final String PARAM_PAGE_INDEX = "pageIndex";
    public static final String SORT_FIELD = "sortField";
    public static final String ORDER = "order";
    public static final String PARAM_PAGE_SIZE = "pageSize";
    public static final String PARAM_KEYWORD = "keyword";

    private static final Logger LOGGER = LoggerFactory.getLogger(ApBleSortUtil.class);

    /**
     * Inclusive upper bound for pageSize: validateQueryParameters accepts 500 and rejects 501.
     */
    private static final int PAGE_SIZE_MAX = 500;

    /**
     * Inclusive upper bound for pageIndex: 5000 passes validation and 5001 is rejected.
     */
    private static final int PAGE_INDEX_MAX = 5000;

    private static final String ASC = "ASC";
    private static final String DESC = "DESC";

    /**
     * Allowed order values, compared against the upper-cased input; sortBleList reads DESC through
     * index 1 of this list, so the element order matters.
     */
    private static final List<String> ORDER_VALUE_LIST = Arrays.asList(ASC, DESC);

    private static final String DEVICE_NAME = "deviceName";
    private static final String DEVICE_ESN = "deviceEsn";
    private static final String BROADCAST_ENALBE = "broadcastEnalbe";
    private static final String TRANSMIT_POWER = "transmitPower";
    private static final String RSSI_CALIBRATION_VALUE = "rssiCalibrationValue";
    private static final String BROADCASTING_INTERVAL = "broadcastingInterval";
    private static final String BROADCASTING_UUID = "broadcastingUuid";
    private static final String BROADCASTING_MAJOR = "broadcastingMajor";
    private static final String BROADCASTING_MINOR = "broadcastingMinor";
    /**
     * Sort fields accepted by validateSortField, matched case-sensitively; sortBleList maps each
     * one to a comparator, and deviceName is served by the switch's default branch.
     */
    private static final List<String> SORT_FILED_LIST =
            Arrays.asList(DEVICE_NAME, DEVICE_ESN, BROADCAST_ENALBE, TRANSMIT_POWER, RSSI_CALIBRATION_VALUE,
                    BROADCASTING_INTERVAL, BROADCASTING_UUID, BROADCASTING_MAJOR, BROADCASTING_MINOR);

    /**
     * Each comparator holds no state, so a single instance of each is reused by every sortBleList
     * call.
     */
    private static DeviceNameSort deviceNameSort = new DeviceNameSort();
    private static DeviceEsnSort deviceEsnSort = new DeviceEsnSort();
    private static EnableSort enableSort = new EnableSort();
    private static RssiSort rssiSort = new RssiSort();
    private static TransPowerSort transPowerSort = new TransPowerSort();
    private static IntervalSort intervalSort = new IntervalSort();
    private static MajorSort majorSort = new MajorSort();
    private static MinorSort minorSort = new MinorSort();
    private static UuidSort uuidSort = new UuidSort();

    private ApBleSortUtil() {
    }

    /**
     * 获取当前站点的总设备数、筛选的设备数及设备名称
     *
     * @param devicesInSite 所有设备
     * @param deviceInfos 结果list
     * @param keyword 过滤关键字
     * @return 当前站点总设备数
     */
    public static int getTotalRecords(List<DeviceEntity> devicesInSite, List<DeviceInfo> deviceInfos, String keyword) {
        LOGGER.info("get total record ,keyword ={}", keyword);
        int totalRecords = 0;
        // The pattern is built once, before the loop, and stays null when there is no keyword; the
        // loop re-tests the keyword, so the null pattern is never used.
        Pattern pattern = null;
        if (StringUtil.isNotEmpty(keyword)) {
            pattern = getKeyPattern(keyword);
        }
        for (DeviceEntity device : devicesInSite) {
            if (StringUtil.isNotEmpty(keyword)) {
                // A device matches when its name contains the keyword ignoring case, or when its
                // ESN or id equals the keyword exactly. For example, keyword "ap1" matches the
                // name "Floor-AP1" but only an ESN that is exactly "ap1". A device passing several
                // tests is still added once.
                if (pattern.matcher(device.getName()).matches() || keyword.equals(device.getEsn())
                        || device.getId().equals(keyword)) {
                    totalRecords++;
                    deviceInfos.add(getDeviceInfo(device));
                }
            } else {
                totalRecords++;
                deviceInfos.add(getDeviceInfo(device));
            }
        }
        // Equals the number of entries this call appended to deviceInfos; entries already in the
        // list beforehand are not counted.
        return totalRecords;
    }

    /**
     * 获取筛选后设备数及设备esn,name并过滤不符合关键字的设备
     *
     * @param apBleMap 设备map
     * @param keyword 过滤关键字
     * @return 筛选后设备数
     * @throws BaseException 查询设备异常
     */
    public static int getFilteredRecords(Map<String, ApBleDeviceInfo> apBleMap, String keyword) throws BaseException {
        LOGGER.info("getFilteredRecords,keyword ={}", keyword);
        int totalRecords = 0;
        // An empty map returns 0 without querying the device API.
        if (apBleMap.isEmpty()) {
            return totalRecords;
        }
        // Fetches only the devices whose ids are the map's keys. A key for which no device comes
        // back is neither counted nor removed, so the map can end up holding more entries than the
        // returned count.
        List<DeviceEntity> devicesInSite
                = IDeviceApi.getInstance().getDeviceByIds(new ArrayList<>(apBleMap.keySet())).getData();
        if (StringUtil.isNotEmpty(keyword)) {
            Pattern pattern = getKeyPattern(keyword);
            for (DeviceEntity device : devicesInSite) {
                // Unlike getTotalRecords, the ESN is matched here as a case-insensitive substring
                // rather than by exact equality.
                if (pattern.matcher(device.getName()).matches() || pattern.matcher(device.getEsn()).matches()
                        || device.getId().equals(keyword)) {
                    totalRecords++;
                    // Matched entries receive the device's ESN and name, and the name and ESN
                    // comparators in sortBleList read these values.
                    ApBleDeviceInfo currentInfo = apBleMap.get(device.getId());
                    currentInfo.setDeviceEsn(device.getEsn());
                    currentInfo.setDeviceName(device.getName());
                } else {
                    // Non-matching devices are removed from the caller's map, so the map itself
                    // carries the filter result forward. The loop walks the device list rather
                    // than the map, so these removals do not disturb the iteration.
                    apBleMap.remove(device.getId());
                }
            }
        } else {
            // Without a keyword, every returned device is counted and has its name and ESN filled
            // in; nothing is removed.
            for (DeviceEntity device : devicesInSite) {
                totalRecords++;
                ApBleDeviceInfo currentInfo = apBleMap.get(device.getId());
                currentInfo.setDeviceEsn(device.getEsn());
                currentInfo.setDeviceName(device.getName());
            }
        }
        return totalRecords;
    }

    private static Pattern getKeyPattern(String keyword) {
        LOGGER.debug("getKeyPattern,keyword ={}", keyword);
        // The keyword passes through CommonUtil.escapeExprSpecialWord before it is placed in the
        // regex. It is then trimmed and wrapped in "^.*" and ".*$", so matches() works as a
        // contains test. For a keyword of plain letters such as "ap1", the pattern is "^.*ap1.*$",
        // which matches "Floor-AP1-East" because case is ignored.
        String filteredKey = CommonUtil.escapeExprSpecialWord(keyword);
        String nameKey = "^.*" + filteredKey.trim() + ".*$";
        return Pattern.compile(nameKey, Pattern.CASE_INSENSITIVE);
    }

    private static DeviceInfo getDeviceInfo(DeviceEntity device) {
        LOGGER.debug("trans deviceInfo");
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setId(device.getId());
        deviceInfo.setEsn(device.getEsn());
        deviceInfo.setName(device.getName());
        // Status is passed through String.valueOf because DeviceInfo stores it as text.
        deviceInfo.setStatus(String.valueOf(device.getStatus()));
        return deviceInfo;
    }

    /**
     * 判断参数是否合法
     *
     * @param multivaluedMap url参数
     * @throws ValidatorException 业务异常
     */
    public static void validateQueryParameters(MultivaluedMap<String, String> multivaluedMap)
            throws ValidatorException {
        String pageIndex = multivaluedMap.getFirst(ApBleSortUtil.PARAM_PAGE_INDEX);
        LOGGER.debug("pageIndex = {}", pageIndex);
        // pageIndex is checked before pageSize, so a request with both parameters invalid reports
        // only pageIndex.
        if (StringUtil.isTrimStrEmpty(pageIndex)) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{PARAM_PAGE_INDEX});
        }
        // Non-numeric text and values outside the int range fail here. A padded value such as " 5"
        // passes the blank check but is not trimmed before parsing, so it is rejected as invalid.
        int pageIndexValue = parsePageParam(pageIndex, PARAM_PAGE_INDEX);
        // The valid range is 1 to 5000 inclusive; 0 or 5001 throws the invalid-parameter error
        // naming pageIndex.
        if (pageIndexValue < 1 || pageIndexValue > PAGE_INDEX_MAX) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{PARAM_PAGE_INDEX});
        }
        String pageSize = multivaluedMap.getFirst(PARAM_PAGE_SIZE);
        if (StringUtil.isTrimStrEmpty(pageSize)) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{PARAM_PAGE_SIZE});
        }
        int pageSizeValue = parsePageParam(pageSize, PARAM_PAGE_SIZE);
        // The valid range is 1 to 500 inclusive: 500 passes, while 501 or 0 throws with pageSize
        // named.
        if (pageSizeValue > PAGE_SIZE_MAX || pageSizeValue < 1) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{PARAM_PAGE_SIZE});
        }
    }

    /**
     * Converts a NumberFormatException into the same invalid-parameter ValidatorException that the
     * range checks throw, carrying paramName so the error names the field at fault.
     */
    private static int parsePageParam(String value, String paramName) throws ValidatorException {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{paramName});
        }
    }

    /**
     * 校验排序入参
     *
     * @param multivaluedMap 请求参数
     * @throws ValidatorException 校验异常
     */
    public static void validateSortField(MultivaluedMap<String, String> multivaluedMap)
            throws ValidatorException {
        String sortField = multivaluedMap.getFirst(ApBleSortUtil.SORT_FIELD);
        LOGGER.debug("sortField = {}", sortField);
        // Both parameters are optional: a missing or blank value passes. A non-blank sortField
        // must equal a listed name exactly, including case.
        if (!StringUtil.isTrimStrEmpty(sortField) && !SORT_FILED_LIST.contains(sortField)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{SORT_FIELD});
        }
        String order = multivaluedMap.getFirst(ApBleSortUtil.ORDER);
        // order is upper-cased with a fixed English locale before the lookup, so "desc" and "Asc"
        // both pass whatever the server's default locale is.
        if (!StringUtil.isTrimStrEmpty(order) && !ORDER_VALUE_LIST.contains(order.toUpperCase(Locale.ENGLISH))) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{ApBleSortUtil.ORDER});
        }
    }

    /**
     * APBLE列表排序（升降序）
     *
     * @param sortedFiled 排序字段
     * @param order 升序或降序
     * @param apBleMap 需要排序的设备
     * @param deviceInfos 排序后的设备
     */
    public static void sortBleList(String sortedFiled, String order, Map<String, ApBleDeviceInfo> apBleMap,
            List<ApBleDeviceInfo> deviceInfos) {
        LOGGER.debug("sortField = {}", sortedFiled);
        // With no sort field, the map values are appended in the map's own iteration order and
        // order is ignored.
        if (StringUtil.isStringEmpty(sortedFiled)) {
            deviceInfos.addAll(apBleMap.values());
            return;
        }
        // Sorting works on a copy, so the map and its values view are left unchanged.
        List<ApBleDeviceInfo> allApBleList = new ArrayList<>();
        allApBleList.addAll(apBleMap.values());
        // Any value without its own case, deviceName included, falls to the default sort by device
        // name.
        switch (sortedFiled) {
            case DEVICE_ESN:
                Collections.sort(allApBleList, deviceEsnSort);
                break;
            case BROADCAST_ENALBE:
                Collections.sort(allApBleList, enableSort);
                break;
            case TRANSMIT_POWER:
                Collections.sort(allApBleList, transPowerSort);
                break;
            case RSSI_CALIBRATION_VALUE:
                Collections.sort(allApBleList, rssiSort);
                break;
            case BROADCASTING_INTERVAL:
                Collections.sort(allApBleList, intervalSort);
                break;
            case BROADCASTING_UUID:
                Collections.sort(allApBleList, uuidSort);
                break;
            case BROADCASTING_MAJOR:
                Collections.sort(allApBleList, majorSort);
                break;
            case BROADCASTING_MINOR:
                Collections.sort(allApBleList, minorSort);
                break;
            default:
                Collections.sort(allApBleList, deviceNameSort);
                break;
        }
        // Descending order is produced by reversing the ascending result. Null values that sort
        // first when ascending therefore end up last, and ties appear in the reverse of their
        // stable ascending order. Any order other than DESC keeps the list ascending.
        if (StringUtil.isNotEmpty(order) && ORDER_VALUE_LIST.get(1).equals(order.toUpperCase(Locale.ENGLISH))) {
            Collections.reverse(allApBleList);
        }
        // Results are appended after anything already in deviceInfos.
        deviceInfos.addAll(allApBleList);
    }

    /**
     * Orders entries by the natural compareTo of the device name. Both names are read without a
     * null check, so every entry needs a name, such as getFilteredRecords fills in.
     */
    private static class DeviceNameSort implements Comparator<ApBleDeviceInfo>, Serializable {
        private static final long serialVersionUID = -1;

        @Override
        public int compare(ApBleDeviceInfo o1, ApBleDeviceInfo o2) {
            return o1.getDeviceName().compareTo(o2.getDeviceName());
        }
    }

    /**
     * Orders entries by the natural compareTo of the ESN. As with names, both values are
     * dereferenced directly, so each entry needs an ESN.
     */
    private static class DeviceEsnSort implements Comparator<ApBleDeviceInfo>, Serializable {
        private static final long serialVersionUID = -1;

        @Override
        public int compare(ApBleDeviceInfo o1, ApBleDeviceInfo o2) {
            return o1.getDeviceEsn().compareTo(o2.getDeviceEsn());
        }
    }

    /**
     * Orders entries by the compareTo of the broadcast enable value, with no null handling.
     */
    private static class EnableSort implements Comparator<ApBleDeviceInfo>, Serializable {
        private static final long serialVersionUID = -1;

        @Override
        public int compare(ApBleDeviceInfo o1, ApBleDeviceInfo o2) {
            return o1.getBroadcastEnalbe().compareTo(o2.getBroadcastEnalbe());
        }
    }

    /**
     * A null transmit power sorts before any value, two nulls tie, and non-null values compare
     * naturally. For example, numeric values null, 5 and -2 ascend as null, -2, 5.
     */
    private static class TransPowerSort implements Comparator<ApBleDeviceInfo>, Serializable {
        private static final long serialVersionUID = -1;

        @Override
        public int compare(ApBleDeviceInfo o1, ApBleDeviceInfo o2) {
            if (o1.getTransmitPower() == null && o2.getTransmitPower() != null) {
                return -1;
            } else if (o1.getTransmitPower() != null && o2.getTransmitPower() == null) {
                return 1;
            } else if (o1.getTransmitPower() == null && o2.getTransmitPower() == null) {
                return 0;
            } else {
                return o1.getTransmitPower().compareTo(o2.getTransmitPower());
            }

        }
    }

    /**
     * Applies the same null-first rule as TransPowerSort to the RSSI calibration value.
     */
    private static class RssiSort implements Comparator<ApBleDeviceInfo>, Serializable {
        private static final long serialVersionUID = -1;

        @Override
        public int compare(ApBleDeviceInfo o1, ApBleDeviceInfo o2) {
            if (o1.getRssiCalibrationValue() == null && o2.getRssiCalibrationValue() != null) {
                return -1;
            } else if (o1.getRssiCalibrationValue() != null && o2.getRssiCalibrationValue() == null) {
                return 1;
            } else if (o1.getRssiCalibrationValue() == null && o2.getRssiCalibrationValue() == null) {
                return 0;
            } else {
                return o1.getRssiCalibrationValue().compareTo(o2.getRssiCalibrationValue());
            }
        }
    }

    /**
     * Applies the same null-first rule to the broadcasting interval.
     */
    private static class IntervalSort implements Comparator<ApBleDeviceInfo>, Serializable {
        private static final long serialVersionUID = -1;

        @Override
        public int compare(ApBleDeviceInfo o1, ApBleDeviceInfo o2) {
            if (o1.getBroadcastingInterval() == null && o2.getBroadcastingInterval() != null) {
                return -1;
            } else if (o1.getBroadcastingInterval() != null && o2.getBroadcastingInterval() == null) {
                return 1;
            } else if (o1.getBroadcastingInterval() == null && o2.getBroadcastingInterval() == null) {
                return 0;
            } else {
                return o1.getBroadcastingInterval().compareTo(o2.getBroadcastingInterval());
            }
        }
    }

    /**
     * Applies the same null-first rule to the broadcasting major value.
     */
    private static class MajorSort implements Comparator<ApBleDeviceInfo>, Serializable {
        private static final long serialVersionUID = -1;

        @Override
        public int compare(ApBleDeviceInfo o1, ApBleDeviceInfo o2) {
            if (o1.getBroadcastingMajor() == null && o2.getBroadcastingMajor() != null) {
                return -1;
            } else if (o1.getBroadcastingMajor() != null && o2.getBroadcastingMajor() == null) {
                return 1;
            } else if (o1.getBroadcastingMajor() == null && o2.getBroadcastingMajor() == null) {
                return 0;
            } else {
                return o1.getBroadcastingMajor().compareTo(o2.getBroadcastingMajor());
            }
        }
    }

    /**
     * Applies the same null-first rule to the broadcasting minor value.
     */
    private static class MinorSort implements Comparator<ApBleDeviceInfo>, Serializable {
        private static final long serialVersionUID = -1;

        @Override
        public int compare(ApBleDeviceInfo o1, ApBleDeviceInfo o2) {
            if (o1.getBroadcastingMinor() == null && o2.getBroadcastingMinor() != null) {
                return -1;
            } else if (o1.getBroadcastingMinor() != null && o2.getBroadcastingMinor() == null) {
                return 1;
            } else if (o1.getBroadcastingMinor() == null && o2.getBroadcastingMinor() == null) {
                return 0;
            } else {
                return o1.getBroadcastingMinor().compareTo(o2.getBroadcastingMinor());
            }
        }
    }

    /**
     * Applies the same null-first rule to the broadcasting UUID, using its natural compareTo for
     * non-null values.
     */
    private static class UuidSort implements Comparator<ApBleDeviceInfo>, Serializable {
        private static final long serialVersionUID = -1;

        @Override
        public int compare(ApBleDeviceInfo o1, ApBleDeviceInfo o2) {
            if (o1.getBroadcastingUuid() == null && o2.getBroadcastingUuid() != null) {
                return -1;
            } else if (o1.getBroadcastingUuid() != null && o2.getBroadcastingUuid() == null) {
                return 1;
            } else if (o1.getBroadcastingUuid() == null && o2.getBroadcastingUuid() == null) {
                return 0;
            } else {
                return o1.getBroadcastingUuid().compareTo(o2.getBroadcastingUuid());
            }
        }
    }
}
