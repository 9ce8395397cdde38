/*
 * Checks a firewall NAT entry (DeviceNatConfig) against the device's existing NAT data before it
 * is applied, covering id, name, description, conversion mode, priority, total count and port
 * values. Existing data arrives as a DataObject and is used only when it is a FwnatBusiness; its
 * DeviceNat list is scanned, and most scans skip entries marked OperationBase.Remove. Some checks
 * write back into the config: checkId sets a generated UUID and checkDescription stores the
 * trimmed text. Checks that compare ids therefore see the generated id only if checkId runs first.
 * The port helpers turn strings into PortSegment values, and checkRepeatPort merges a list of them
 * into one comma-separated string.
 */
package com.huawei.fw.fwnat.validator;

import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwnat.model.DeviceNatConfig;
import com.huawei.fw.fwpolicybasedroute.validator.PortSegment;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnat.rev160314.FwnatBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnat.rev160314.fwnat.business.DeviceNat;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FwNatConfigValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwNatConfigValidator.class);
    /**
     * checkName rejects any name containing these three characters.
     */
    private static final String DOUBLE_MARK = "\"";
    private static final String QUESTION_MARK = "?";
    private static final String BLANK = " ";
    /**
     * Field name passed as the error parameter when the conversion mode is missing or changed.
     */
    private static final String CONVERSIONMODE = "conversionMode";

    /**
     * Every member is static, so no instance is ever created.
     */
    private FwNatConfigValidator() {
    }

    /**
     * <br>[功能简述]校验ID<br>
     *
     * @param pbrConfig NAT配置
     * @param oldConfig 设备原有配置
     * @param cobject 配置对象
     * @throws ValidatorException 异常
     */
    public static void checkId(DeviceNatConfig pbrConfig, DataObject oldConfig, ConfigObject cobject)
            throws ValidatorException {
        LOGGER.debug("checkId start.");
        // Without FwnatBusiness data the existing entries are treated as empty.
        List<DeviceNat> deviceNatList = oldConfig instanceof FwnatBusiness
                ? ((FwnatBusiness) oldConfig).getDeviceNat() : null;
        // For any operation other than create, the id must match an existing entry's id. The set
        // is built from the whole list, so entries marked Remove still match here.
        if (!"create".equals(cobject.getOperation())) {
            if (CollectionUtil.isCollectionEmpty(deviceNatList) || !deviceNatList.stream().map(
                    DeviceNat::getId).collect(Collectors.toSet()).contains(pbrConfig.getId())) {
                throw new ValidatorException("publicinfocode.specified.instance.not.exist.0x00c80040",
                        new String[]{pbrConfig.getId()});
            }
        } else {
            // On create the id must be left empty and a new UUID is written back into the config.
            // This applies whether or not existing NAT data is present.
            if (null == pbrConfig.getId()) {
                // The generated UUID is written into the caller's config, so later name-repeat and
                // count checks compare against it.
                pbrConfig.setId(UUIDUtil.generateUuid());
                return;
            }
            // On create, an id supplied by the caller is rejected with the same not-exist error
            // code.
            throw new ValidatorException("publicinfocode.specified.instance.not.exist.0x00c80040",
                    new String[]{pbrConfig.getId()});
        }
    }

    /**
     * <br>[功能简述]校验名称<br>
     *
     * @param pbrConfig NAT配置
     * @param oldConfig 设备原有配置
     * @throws ValidatorException 异常
     */
    public static void checkName(DeviceNatConfig pbrConfig, DataObject oldConfig) throws ValidatorException {
        LOGGER.debug("checkName start.");
        // A name made only of whitespace fails the same way as a null name.
        if (null == pbrConfig.getName() || StringUtil.isTrimStrEmpty(pbrConfig.getName())) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"name"});
        }
        // Length is taken on the untrimmed name, so a 31-character name fails, and so does "a b".
        if (pbrConfig.getName().length() > 30 || pbrConfig.getName().contains(DOUBLE_MARK)
                || pbrConfig.getName().contains(BLANK) || pbrConfig.getName().contains(QUESTION_MARK)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{pbrConfig.getName()});
        }
        // Duplicate names are searched only when existing entries are present.
        if (oldConfig instanceof FwnatBusiness && !CollectionUtil
                .isCollectionEmpty(((FwnatBusiness) oldConfig).getDeviceNat())) {
            checkNameRepeat(pbrConfig, oldConfig);
        }
    }

    private static void checkNameRepeat(DeviceNatConfig pbrConfig, DataObject oldConfig) throws ValidatorException {
        LOGGER.debug("checkNameRepeat start.");
        for (DeviceNat pbr : ((FwnatBusiness) oldConfig).getDeviceNat()) {
            // Skipping the entry with the config's own id lets an update keep its current name.
            if (null != pbr.getId() && pbr.getId().equals(pbrConfig.getId())) {
                continue;
            }
            // Names of entries marked Remove may be reused.
            if (OperationBase.Remove.equals(pbr.getOperation())) {
                continue;
            }
            if (pbr.getName().equals(pbrConfig.getName())) {
                throw new ValidatorException("publicinfocode.specified.instance.exist.0x00c80041",
                        new String[]{pbrConfig.getName()});
            }
        }
    }

    /**
     * <br>[功能简述]校验描述<br>
     *
     * @param pbrConfig NAT配置
     * @throws ValidatorException 异常
     */
    public static void checkDescription(DeviceNatConfig pbrConfig) throws ValidatorException {
        LOGGER.debug("checkDescription start.");
        if (null == pbrConfig.getDescription()) {
            return;
        }
        // The limit applies after trimming, so 256 characters plus surrounding spaces pass, and
        // the trimmed text replaces the stored description.
        pbrConfig.setDescription(pbrConfig.getDescription().trim());
        if (pbrConfig.getDescription().length() > 256) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{pbrConfig.getDescription()});
        }
    }

    /**
     * <br>[功能简述]校验NAT转换模式，已有配置的转换模式不可修改<br>
     *
     * @param natConfig NAT配置
     * @param oldConfig 设备原有配置
     * @throws ValidatorException 异常
     */
    public static void checkConversionMode(DeviceNatConfig natConfig, DataObject oldConfig) throws ValidatorException {
        LOGGER.debug("checkConversionMode start.");
        // A conversion mode is required, with or without existing data.
        if (null == natConfig.getConversionMode()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{CONVERSIONMODE});
        }
        // Without existing entries there is nothing for the config's id to refer to, so not-exist
        // is reported.
        if (!(oldConfig instanceof FwnatBusiness) || CollectionUtil
                .isCollectionEmpty(((FwnatBusiness) oldConfig).getDeviceNat())) {
            throw new ValidatorException("publicinfocode.specified.instance.not.exist.0x00c80040",
                    new String[]{natConfig.getId()});
        }
        for (DeviceNat deviceNat : ((FwnatBusiness) oldConfig).getDeviceNat()) {
            // Only non-removed entries with the same id are compared. If none matches, the check
            // passes without error.
            if (null == deviceNat.getId() || !deviceNat.getId().equals(natConfig.getId())) {
                continue;
            }
            if (OperationBase.Remove.equals(deviceNat.getOperation())) {
                continue;
            }
            if (!deviceNat.getConversionMode().equals(natConfig.getConversionMode())) {
                throw new ValidatorException("publicinfocode.not.supported.modify.0x00c80020",
                        new String[]{CONVERSIONMODE});
            }
        }
    }

    /**
     * <br>[功能简述]校验更新优先级参数<br>
     *
     * @param oldConfig 设备原有配置
     * @param uiDeviceNat 待更新优先级参数
     * @throws ValidatorException 异常
     */
    public static void checkUpdatePriority(DataObject oldConfig, DeviceNatConfig uiDeviceNat)
            throws ValidatorException {
        LOGGER.debug("checkUpdatePriority start.");
        // Priority can only be checked against existing entries. Otherwise the else branch rejects
        // the priority as invalid.
        if (oldConfig instanceof FwnatBusiness && !CollectionUtil
                .isCollectionEmpty(((FwnatBusiness) oldConfig).getDeviceNat())) {
            FwnatBusiness oldFwnatBusiness = (FwnatBusiness) oldConfig;
            // The upper bound uses the full list size, including entries marked Remove.
            checkPrioritySize(oldFwnatBusiness, uiDeviceNat);
            List<DeviceNat> oldDeviceNats = oldFwnatBusiness.getDeviceNat();
            int destinationNatSize = 0;
            // Stays 1 when no non-removed entry has the config's id, so such a config is ranked as
            // mode 1.
            Integer natType = 1;
            for (DeviceNat deviceNat : oldDeviceNats) {
                if (OperationBase.Remove.equals(deviceNat.getOperation())) {
                    continue;
                }
                // Counts the non-removed entries whose mode is not 1.
                if (1 != (deviceNat.getConversionMode())) {
                    destinationNatSize++;
                }
                if (uiDeviceNat.getId().equals(deviceNat.getId())) {
                    natType = deviceNat.getConversionMode();
                }
            }
            // Mode-1 entries must sit after every other entry, and the others must stay within the
            // first destinationNatSize positions. With three non-1 entries, a mode-1 entry fails
            // at priority 3 and passes at 4, while a non-1 entry fails at 4.
            if ((1 == natType && uiDeviceNat.getPriority() <= destinationNatSize)
                    || (1 != natType && uiDeviceNat.getPriority() > destinationNatSize)) {
                throw new ValidatorException("core.validator.fw.nat.config.priority.source.must.higher.error"
                        + ".0304180005");
            }
        } else {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"priority"});
        }
    }

    private static void checkPrioritySize(FwnatBusiness oldFwnatBusiness, DeviceNatConfig uiDeviceNat)
            throws ValidatorException {
        // Rejects a priority above the entry count; for example, five existing entries allow
        // priorities up to 5.
        if (oldFwnatBusiness.getDeviceNat().size() < uiDeviceNat.getPriority()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"priority"});
        }
    }

    /**
     * <br>[功能简述]校验新增Nat数量<br>
     *
     * @param pbrConfig NAT配置
     * @param oldConfig 设备原有配置
     * @throws ValidatorException 异常
     */
    public static void checkNum(DeviceNatConfig pbrConfig, DataObject oldConfig) throws ValidatorException {
        LOGGER.debug("checkNum start.");
        // With no existing entries nothing is counted, so a new entry is accepted.
        if (!(oldConfig instanceof FwnatBusiness) || CollectionUtil
                .isCollectionEmpty(((FwnatBusiness) oldConfig).getDeviceNat())) {
            return;
        }
        // A set makes an update that reuses an existing id count once. With 100 active entries,
        // updating one gives 100 and passes, while a new id gives 101 and fails.
        Set<String> ids = new HashSet<>();
        ids.add(pbrConfig.getId());
        for (DeviceNat pbr : ((FwnatBusiness) oldConfig).getDeviceNat()) {
            if (!OperationBase.Remove.equals(pbr.getOperation())) {
                ids.add(pbr.getId());
            }
        }
        if (ids.size() > 100) {
            throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                    new String[]{"NAT", String.valueOf(100)});
        }
    }

    /**
     * 校验段端口
     *
     * @param destPort 待校验端口
     * @param errorObject 待校验对象
     * @return PortSegment 端口段对象
     * @throws ValidatorException 异常
     */
    public static PortSegment validatorPortSegment(String destPort, String errorObject) throws ValidatorException {
        // The pattern check comes first, so Integer.parseInt only sees strings the pattern
        // accepts.
        if (!CfgPatternConstants.SEGMENT_PORT_PATTERN.matcher(destPort).matches()) {
            LOGGER.info(" Incorrect value!");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{errorObject});
        }
        String[] portArray = destPort.split("-");
        int portMin = Integer.parseInt(portArray[0]);
        int portMax = Integer.parseInt(portArray[1]);
        // Both ends must lie in 0..65535 and the start must be strictly below the end. So "80-80"
        // fails, while "20-21" yields PortSegment(20, 21).
        if (portArray.length != 2 || !validatorPortRange(portMin) || !validatorPortRange(portMax)
                || portMin >= portMax) {
            LOGGER.info(" Incorrect port number!");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{errorObject});
        }
        return new PortSegment(portMin, portMax);
    }

    /**
     * 校验端口
     *
     * @param destPort 待校验端口
     * @param errorObject 待校验对象
     * @return PortSegment 端口段对象
     * @throws ValidatorException 异常
     */
    public static PortSegment validatorPortSingle(String destPort, String errorObject) throws ValidatorException {
        // Same format check as for segments, using the single-port pattern.
        if (!CfgPatternConstants.PORT_PATTERN.matcher(destPort).matches()) {
            LOGGER.info(" Incorrect port!");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{errorObject});
        }
        int port = Integer.parseInt(destPort);
        if (!validatorPortRange(port)) {
            LOGGER.info(" Incorrect port!");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{errorObject});
        }
        // A single port becomes a segment with equal head and tail, so checkRepeatPort can merge
        // it with ranges.
        return new PortSegment(port, port);
    }

    /**
     * 端口合规校验
     *
     * @param port 待校验端口
     * @return boolean 端口是否有效
     */
    private static boolean validatorPortRange(int port) {
        // Both bounds are inclusive, so 0 and 65535 are accepted.
        return port >= 0 && port <= 65535;
    }

    /**
     * 去重端口
     *
     * @param portList 待校验端口列表
     * @return String 端口去重后的结果
     */
    public static String checkRepeatPort(List<PortSegment> portList) {
        LOGGER.debug("checkRepeatPort start.");
        // 按起始端口升序排序后，合并重叠或相邻的端口段
        sortPortByTopName(portList);
        StringBuilder newDestPorts = new StringBuilder();
        int size = portList.size();
        // The caller's list is sorted in place. get(0) needs a non-empty list, and an empty one
        // throws IndexOutOfBoundsException.
        int head = portList.get(0).getHead();
        int tail = portList.get(0).getTail();
        for (int i = 1; i < size; i++) {
            // A segment ending at or before the current tail lies inside the current run and is
            // dropped.
            if (portList.get(i).getTail() > tail) {
                // The +1 also joins touching segments, so 1-5 and 6-8 become 1-8.
                if (portList.get(i).getHead() <= tail + 1) {
                    tail = portList.get(i).getTail();
                } else {
                    // A gap closes the current run, which is emitted with a trailing comma before
                    // a new run starts.
                    newDestPorts.append(transferPortToString(head, tail) + ',');
                    head = portList.get(i).getHead();
                    tail = portList.get(i).getTail();
                }
            }
        }
        // The last run has no trailing comma. For example, 1-5, 3-4, 6-8 and 10 become "1-8,10".
        newDestPorts.append(transferPortToString(head, tail));
        return newDestPorts.toString();
    }

    private static String transferPortToString(int head, int tail) {
        // A run of one port prints as a plain number instead of "n-n".
        if (head == tail) {
            return Integer.toString(head);
        } else {
            return Integer.toString(head) + "-" + Integer.toString(tail);
        }
    }

    private static void sortPortByTopName(List<PortSegment> portList) {
        // Collections.sort is stable, so segments with equal heads keep their input order. The
        // merge handles either order because it compares tails.
        Collections.sort(portList, new Comparator<PortSegment>() {
            @Override
            public int compare(PortSegment o1, PortSegment o2) {
                return Integer.compare(o1.getHead(), o2.getHead());
            }
        });
    }
}
