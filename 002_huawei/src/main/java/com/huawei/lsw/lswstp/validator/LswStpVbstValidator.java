/*
 * Checks a list of VBST instances before they are applied and normalises their VLAN strings in
 * place. checkVbstConfig first rejects repeated device ids, then checks each instance's VLAN
 * entries. For each entry it checks the priority and the syntax of every VLAN ID or range, that
 * the entry does not overlap earlier entries of the same instance, and that the instance enables
 * at most 128 VLANs. Each entry's VLAN string is then rewritten as sorted, merged ranges. The
 * singleton holds only constants.
 */
package com.huawei.lsw.lswstp.validator;

import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswstp.model.VbstConfig;
import com.huawei.lsw.lswstp.model.VbstVlan;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * stp校验器
 */
public final class LswStpVbstValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswStpVbstValidator.class);
    private static final LswStpVbstValidator INSTANCE = new LswStpVbstValidator();
    /**
     * A single VLAN ID is digits only; a segment is exactly two digit runs joined by one "-".
     */
    private static final Pattern VLANID_PATTERN = Pattern.compile("^[0-9]+$");
    private static final Pattern VLANID_SEGMENT_PATTERN = Pattern.compile("^[0-9]+-[0-9]+$");
    private static final Integer MIN_VLANID = 1;
    private static final Integer MAX_VLANID = 4094;
    private static final Integer MIN_PRIORITY = 0;
    /**
     * Priorities run from 0 to 61440 in steps of BASE_PRIORITY, so 8192 passes and 5000 fails.
     */
    private static final Integer MAX_PRIORITY = 61440;
    private static final Integer BASE_PRIORITY = 4096;
    private static final Integer VLAN_RANGE_NUMBER = 2;
    /**
     * Cap on the distinct VLANs enabled across all entries of one instance.
     */
    private static final Integer MAX_ENABLE_VLAN_SIZE = 128;

    private LswStpVbstValidator() {
    }

    /**
     * getInstance
     *
     * @return LswStpVbstValidator
     */
    public static LswStpVbstValidator getInstance() {
        return INSTANCE;
    }

    /**
     * checkVbstConfig
     *
     * @param vbstConfig vbstConfig
     * @return List<String> 设备Id列表
     * @throws ValidatorException ValidatorException
     */
    public List<String> checkVbstConfig(List<VbstConfig> vbstConfig) throws ValidatorException {
        LOGGER.info("vbst config:{}", vbstConfig);
        List<String> deviceList = new ArrayList<>();
        // 判断vbst实例是否为空
        if (CollectionUtil.isCollectionEmpty(vbstConfig)) {
            LOGGER.info("validate vbst config:vbst config is null.");
            // A null or empty list skips every check and returns an empty device list.
            return deviceList;
        }

        // 校验实例内的设备Id是否重复
        deviceList = checkDeviceDuplicate(vbstConfig);

        // The duplicate-device check has already run, so a repeated device is reported before any
        // VLAN error. The VLAN checks that follow rewrite the callers' VbstVlan objects.
        for (VbstConfig vbstInstance : vbstConfig) {
            checkVbstInstanceVlans(vbstInstance);
        }

        return deviceList;
    }

    /**
     * 校验VBST实例中的vlans
     *
     * @param vbstInstance vbstInstance
     * @throws ValidatorException 参数校验异常
     */
    private void checkVbstInstanceVlans(VbstConfig vbstInstance) throws ValidatorException {
        List<VbstVlan> vlans = vbstInstance.getVlans();
        // 存放vlan
        Set<Integer> configVlans = new HashSet<>();
        // 存放启用的vlan
        List<Integer> enableVlans = new ArrayList<>();
        // 查看Vlan是否重叠
        for (VbstVlan vbstVlan : vlans) {
            // A null priority is accepted here.
            if (!isValidPriority(vbstVlan.getPriority())) {
                LOGGER.error("validate vbst config: vlan priority is invalid.");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{"vlan priority"});
            }
            // 每个vlan是否合法
            String[] vlanStrs = vbstVlan.getVlan().split(",");
            // String.split drops trailing empty strings, so "," yields length 0, while "" yields
            // [""], which then fails the per-item check.
            if (vlanStrs.length == 0) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{"vlan ID"});
            }
            // 判断vlan合法性
            for (String vlanStr : vlanStrs) {
                // Each comma item must be a single ID from 1 to 4094 or a strictly increasing
                // range, so "10-10" and "20-10" are rejected.
                if (!(isValidVlan(vlanStr) || idValidSegment(vlanStr))) {
                    throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                            new String[]{"vlan ID"});
                }
            }
            // 拆分vlan列表
            List<Integer> vlanInts = splitVlan2List(vbstVlan.getVlan());
            // 去重vlan
            Set<Integer> noDuplicateVlans = new HashSet<>(vlanInts);
            // 比较两个vlan是否冲突
            int oldSize = configVlans.size();
            // configVlans spans all entries of this instance. For example, after an entry with
            // {10, 11}, adding {11, 12} grows the set from 2 to 3 rather than 4, so the overlap is
            // reported.
            configVlans.addAll(noDuplicateVlans);
            if (oldSize + noDuplicateVlans.size() > configVlans.size()) {
                throw new ValidatorException("core.validator.network.common.lswstp.vlan.conflict.error.0x00fa011c");
            }

            // 计算启用的vlan数目
            if (vbstVlan.isEnable()) {
                // The overlap check above keeps entries disjoint, so this list gains no repeats.
                // For example, enabling 1-100 and then 101-129 reaches 129 and throws.
                enableVlans.addAll(noDuplicateVlans);
                if (enableVlans.size() > MAX_ENABLE_VLAN_SIZE) {
                    throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                            new String[]{"vlan", String.valueOf(MAX_ENABLE_VLAN_SIZE)});
                }
            }

            // 合并Vlan区间到vlan列表内
            List<Integer> vlanOrderList = new ArrayList<>(noDuplicateVlans);
            // mergeInterval assumes ascending order.
            Collections.sort(vlanOrderList);
            String mergeVlan = mergeInterval(vlanOrderList);
            LOGGER.info("vbst merged vlan:{}", mergeVlan);
            // For example "12,10-11,5" is stored back as "5,10-12".
            vbstVlan.setVlan(mergeVlan);
        }
    }

    /**
     * 将设备中的vlans转换成列表
     *
     * @param vlansString vlans
     * @return List<Integer> vlan列表
     */
    private List<Integer> splitVlan2List(String vlansString) {
        List<Integer> vlanList = new ArrayList<>();
        if (StringUtil.isStringEmpty(vlansString)) {
            return vlanList;
        }
        String[] vlanRanges = vlansString.split(",");

        // 设备中的vlan以","分隔，每项可能是单个vlan，也可能vlan区间, 把每项拆分成int放到列表中
        for (String vlanRange : vlanRanges) {
            // A two-part item such as "10-12" expands to 10, 11, 12, a one-part item is added as
            // one ID, and any other shape is only logged.
            String[] vlan = vlanRange.split("-");
            // 区间vlan，将放到列表中
            if (vlan.length == VLAN_RANGE_NUMBER) {
                vlanList.addAll(
                        IntStream.rangeClosed(Integer.parseInt(vlan[0]), Integer.parseInt(vlan[1]))
                                .boxed()
                                .collect(Collectors.toList()));
                continue;
            }

            // 单个vlan将放到列表中
            if (vlan.length == 1) {
                vlanList.add(Integer.valueOf(vlan[0]));
                continue;
            }
            LOGGER.info("split vlan:{} error", vlanRange);
        }
        return vlanList;
    }

    /**
     * 合并区间
     *
     * @param tempVlans origin vlan list
     * @return String vlans
     */
    private String mergeInterval(List<Integer> tempVlans) {
        // Runs are tracked as index spans [start, end] and flushed when a gap appears; the last
        // run is flushed after the loop. Trace [5, 10, 11, 12]: i=1 breaks the run and appends
        // "5,", then 11 and 12 extend end to 3, and the tail appends "10-12". A one-element list
        // returns just that number.
        int size = tempVlans.size();
        StringBuilder res = new StringBuilder();
        int start = 0;
        int end = 0;
        for (int i = 1; i < size; i++) {
            // Adding 1 unboxes the right side, so this is a numeric comparison rather than a
            // reference comparison.
            if (tempVlans.get(i) == tempVlans.get(end) + 1) {
                end++;
            } else {
                if (end == start) {
                    res.append(tempVlans.get(start)).append(',');
                } else {
                    res.append(tempVlans.get(start)).append('-').append(
                            tempVlans.get(end)).append(',');
                }
                start = i;
                end = i;
            }
        }
        if (start == size - 1) {
            return res.append(tempVlans.get(start)).toString();
        }
        return res.append(tempVlans.get(start)).append('-').append(tempVlans.get(size - 1)).toString();
    }

    /**
     * 校验lsw设备实例是否重复
     *
     * @param vbstConfig vbstConfig
     * @throws ValidatorException e
     */
    private List<String> checkDeviceDuplicate(List<VbstConfig> vbstConfig) throws ValidatorException {
        // 判断vbst实例中，设备Id重复
        Set<String> devSet = new HashSet<>();

        for (VbstConfig vbstInstance : vbstConfig) {
            // The first repeated device id throws at once.
            if (devSet.contains(vbstInstance.getDeviceId())) {
                LOGGER.error("validate vbst config: device is duplicate.");
                throw new ValidatorException("publicinfocode.config.duplicate.validator.0x00c80055",
                        new String[]{"lsw device"});
            }
            devSet.add(vbstInstance.getDeviceId());
        }
        // Built from a HashSet, so the returned ids are distinct but not in input order.
        return new ArrayList<>(devSet);
    }

    /**
     * 单个vlan是否合法
     *
     * @param vlanStr vlanStr
     * @return boolean
     */
    private boolean isValidVlan(String vlanStr) {
        // 判断每个Vlan时候合法
        if (!VLANID_PATTERN.matcher(vlanStr).matches() || !ConfigPackgeUtil.isCanParseInt(vlanStr)) {
            // The regex allows leading zeros, so "0010" passes here and parses to 10.
            return false;
        }

        int vlanId = Integer.parseInt(vlanStr);
        // Bounds are inclusive: "1" and "4094" pass, "0" and "4095" fail.
        return vlanId >= MIN_VLANID && vlanId <= MAX_VLANID;
    }

    /**
     * 分割的vlan是否合法
     *
     * @param vlanStr vlanStr
     * @return boolean
     */
    private boolean idValidSegment(String vlanStr) {
        // 判断每个Vlan时候合法
        if (!VLANID_SEGMENT_PATTERN.matcher(vlanStr).matches()) {
            return false;
        }

        // The segment regex guarantees exactly one "-", so both indexes exist.
        String startVlan = vlanStr.split("-")[0];
        String endVlan = vlanStr.split("-")[1];
        if (!(isValidVlan(startVlan) && isValidVlan(endVlan))) {
            return false;
        }
        // Equal ends are rejected; a range needs at least two IDs.
        return Integer.parseInt(startVlan) < Integer.parseInt(endVlan);
    }

    /**
     * 优先级是否合法
     *
     * @param priority priority
     * @return boolean
     */
    private boolean isValidPriority(Integer priority) {
        if (priority == null) {
            return true;
        }

        if (!(priority >= MIN_PRIORITY && priority <= MAX_PRIORITY)) {
            return false;
        }
        // Only multiples of 4096 within the range pass, for example 0, 4096 and 61440.
        return priority % BASE_PRIORITY == 0;
    }
}
