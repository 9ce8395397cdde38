/*
 * Checks a voice VLAN request before it is applied. First it rejects empty input and too many
 * addresses. Then, for each entry, it validates the MAC and mask, builds a key from the masked MAC
 * and the mask text, and rejects duplicates within the request. It also compares each entry
 * against the stored addresses according to the operation: "create" forbids any match, other
 * operations require the matching id, and "update" requires the id to exist. Finally it checks the
 * description text. Checking the mask also rewrites the DTO's mask and maskNum fields.
 */
package com.huawei.lsw.lswvoicevlan.validator;

import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswvoicevlan.model.LswVoiceVlanConfig;
import com.huawei.lsw.lswvoicevlan.model.VoiceVlanMacDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvoicevlan.rev180507.LswvoicevlanBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvoicevlan.rev180507.lswvoicevlan.business.voice.vlan.Address;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * voice vlan validator
 */
public class LswVoiceVlanValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswVoiceVlanValidator.class);
    /**
     * One shared instance; the class keeps no per-call state.
     */
    private static LswVoiceVlanValidator instance = new LswVoiceVlanValidator();
    /**
     * Long.toHexString returns "0" when the masked MAC is all zero bits.
     */
    private static final String ZERO_MAC_ADDRESS = "0";
    /**
     * A binary first octet ending in 1 has the group (multicast) bit set.
     */
    private static final String MULTICAST_MAC_END = "1";

    /**
     * Upper bound on addresses. On create it counts the request plus the stored addresses.
     */
    private static final int MAC_LIMIT = 16;
    private static final int HEX = 16;
    private static final int SEGMENT_LENGTH = 4;
    /**
     * Number of leading one bits contributed by a single mask hex digit.
     */
    private static final int MASK_TWO_ADD = 2;
    private static final int MASK_THREE_ADD = 3;
    private static final int MASK_FOUR_ADD = 4;
    private static final int MASK_DEFAULT = 24;

    /**
     * Hex digits whose bits are left-aligned ones: 8=1000, C=1100, E=1110, F=1111.
     */
    private static final int HEX_HAS_ONE_ONE = 8;
    private static final int HEX_HAS_TWO_ONE = 12;
    private static final int HEX_HAH_THREE_ONE = 14;
    private static final int HEX_HAH_FOUR_ONE = 15;
    /**
     * Two hex characters, i.e. the first octet of the MAC.
     */
    private static final int SEG_LEN = 2;

    private static final String MASK = "mask";
    private static final String MAC = "mac";

    /**
     * matches() needs the whole text to be 1 to 80 characters, each an ASCII letter, digit,
     * whitespace or one of the listed punctuation marks.
     */
    private static final Pattern DESC_PATTERN = Pattern.compile(
            "([A-Z]|[a-z]|[0-9]|[\\s~!@#\\$%\\^&\\*\\(\\)_\\'\\+\\|\\{\\}:\"<>`\\-=\\\\\\[\\];,\\./]){1,80}$"
    );
    /**
     * Three groups of four hex digits joined by hyphens, e.g. 0011-2233-4455. Used for both the
     * MAC and the mask. Surrounding spaces fail the match.
     */
    private static final Pattern OUI_PATTERN = Pattern
            .compile("^[0-9a-fA-F]{4}(-[0-9a-fA-F]{4}){2}$");
    private static final Pattern BROADCAST_MAC_ADDRESS = Pattern
            .compile("FFFF-FFFF-FFFF");
    private static final Pattern ZERO_MASK_ADDRESS = Pattern
            .compile("0000-0000-0000");

    public static LswVoiceVlanValidator getInstance() {
        return instance;
    }


    /**
     * Validates the voice vlan mac addresses of the input against each other and the old config.
     *
     * @param body      input data
     * @param oldConfig old data
     * @param operation operation type
     * @throws BaseException if validation fails
     */
    public void validateVoiceVlan(LswVoiceVlanConfig body, DataObject oldConfig, String operation)
            throws BaseException {
        LOGGER.info("validateVoiceVlan start");
        if (body == null || CollectionUtil.isCollectionEmpty(body.getAddressList())) {
            LOGGER.error("[LswVoiceVlanValidator],body is null");
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019",
                    new String[]{"input"});
        }
        List<VoiceVlanMacDto> voiceMacList = body.getAddressList();

        // Stays an empty list unless the old config is this business type with a voice VLAN.
        List<Address> oldAddrList = new ArrayList<>();
        if (oldConfig instanceof LswvoicevlanBusiness
                && ((LswvoicevlanBusiness) oldConfig).getVoiceVlan() != null) {
            // Old data counts only when it is this business type and carries a voice VLAN.
            oldAddrList = ((LswvoicevlanBusiness) oldConfig).getVoiceVlan().getAddress();
        }
        // The count check runs before any per-entry check, so an over-limit request fails even if
        // its entries are also invalid.
        validateMacLength(operation, voiceMacList, oldAddrList);
        List<String> keyList = new ArrayList<>();
        for (VoiceVlanMacDto dto : voiceMacList) {
            String realMac = validateGetRealMac(dto);
            // The key is the masked MAC in lower-case hex without leading zeros, followed by the
            // mask text in upper case. For example, 0011-2233-4455 with FFFF-FF00-0000 gives
            // "1122000000FFFF-FF00-0000". MACs that differ only in masked-off bits therefore count
            // as duplicates.
            String addr = realMac + dto.getMask().trim().toUpperCase(Locale.ROOT);
            if (keyList.contains(addr)) {
                throw new ValidatorException("publicinfocode.config.info.repeat.validator.0x00c80034");
            }
            keyList.add(addr);
            // Runs after the in-request duplicate check, so a key repeated in the request fails
            // before being compared with stored data.
            vaildateOldConfig(addr, dto, oldAddrList, operation);
            String description = dto.getDescription();
            // A null or empty description is allowed.
            if (StringUtil.isNotEmpty(description) && !DESC_PATTERN.matcher(description).matches()) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{"description"});
            }
        }
    }

    /**
     * Example: with 10 new and 7 stored addresses, "create" counts 17 and throws. "update" counts
     * only the 10 and passes.
     */
    private void validateMacLength(String operation, List<VoiceVlanMacDto> voiceMacList,
                                   List<Address> oldAddrList) throws ValidatorException {
        int addrLength = voiceMacList.size();
        if ("create".equals(operation) && !CollectionUtil.isCollectionEmpty(oldAddrList)) {
            addrLength += oldAddrList.size();
        }
        if (addrLength > MAC_LIMIT) {
            String[] params = {"voiceVlanMacList", Integer.toString(MAC_LIMIT)};
            throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024", params);
        }
    }

    /**
     * Builds each stored key the same way as the request key, after trimming the stored MAC and
     * mask.
     */
    private void vaildateOldConfig(String addr, VoiceVlanMacDto dto,
                                   List<Address> oldAddrList, String operation) throws BaseException {
        LOGGER.info("validate old config start");
        if (CollectionUtil.isCollectionEmpty(oldAddrList)) {
            return;
        }
        boolean isExists = false;
        for (Address old : oldAddrList) {
            String oldMac = old.getMac().trim();
            String oldMask = old.getMaskshow().trim();
            String oldAddr = getRealMac(oldMac, oldMask) + oldMask.toUpperCase(Locale.ROOT);
            if (addr.equals(oldAddr)) {
                if ("create".equals(operation)) {
                    throw new ValidatorException("publicinfocode.config.info.repeat.validator.0x00c80034");
                } else if (dto.getAddressId() == null || !old.getAddressId().equals(dto.getAddressId())) {
                    throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                            new String[]{"addressId"});
                }
            }
            if (old.getAddressId() != null && old.getAddressId().equals(dto.getAddressId())) {
                isExists = true;
            }
        }
        // Only "update" requires the id to exist already; other non-create operations skip this
        // check.
        if ("update".equals(operation) && !isExists) {
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[]{"addressId"});
        }
    }

    // mac 与掩码进行与运算后得到实际的mac
    private String getRealMac(String mac, String mask) {
        // Removing hyphens leaves 12 hex digits (48 bits), which fit in a long. Example:
        // 0A00-0000-0001 with mask FFFF-FFFF-FFFF gives "a000000001", because leading zeros are
        // dropped.
        String macNum = mac.replaceAll("-", "");
        String maskNum = mask.replaceAll("-", "");
        return Long.toHexString(Long.valueOf(maskNum, HEX) & Long.valueOf(macNum, HEX));
    }

    /**
     * Checks run in this order: MAC present, mask present, mask shape, MAC shape, masked value
     * non-zero and not broadcast, and multicast bit clear. Returns the masked MAC used for keys.
     */
    private String validateGetRealMac(VoiceVlanMacDto dto) throws BaseException {
        String mac = dto.getMac();
        if (StringUtil.isStringEmpty(mac)) {
            LOGGER.error("MAC is null");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{MAC});
        }
        String mask = dto.getMask();
        if (StringUtil.isStringEmpty(mask)) {
            LOGGER.error("mask is null");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{MASK});
        }
        // Also stores the trimmed mask and its bit count on the DTO, so later getMask calls see
        // the trimmed text.
        validateMask(mask.trim(), dto);
        if (!OUI_PATTERN.matcher(mac).matches()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{MAC});
        }
        String macReal = getRealMac(dto.getMac().trim(), dto.getMask().trim());
        // Example: MAC 0000-00AB-CDEF with mask FFFF-FF00-0000 masks to "0" and is rejected.
        if (macReal.equals(ZERO_MAC_ADDRESS) || BROADCAST_MAC_ADDRESS.matcher(mac.toUpperCase(Locale.getDefault()))
                .matches()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{MAC});
        }

        String[] macAddressSegs = mac.trim().split("-");
        // Example: first octet "01" gives binary "1" and is rejected as multicast; "02" gives "10"
        // and is accepted.
        Integer firstSeg = Integer.valueOf(macAddressSegs[0].substring(0, SEG_LEN), HEX);
        String firstSegBinary = Integer.toBinaryString(firstSeg);
        if (firstSegBinary.endsWith(MULTICAST_MAC_END)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{MAC});
        }
        return macReal;
    }

    /**
     * validate Mask
     *
     * @param mask input
     * @param dto  data
     * @throws BaseException base
     */
    public void validateMask(String mask, VoiceVlanMacDto dto) throws BaseException {
        // Accepts only masks made of a run of leading one bits followed by zeros, and counts those
        // bits. Example: FFFF-FF00-0000 gives 16+4+4 = 24, and FFFF-FFE0-0000 gives 27.
        LOGGER.info("validate mask start");
        if (!OUI_PATTERN.matcher(mask).matches() || ZERO_MASK_ADDRESS.matcher(mask).matches()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{MASK});
        }
        int maskint = 0;
        String[] hs = mask.split("-");
        boolean hasZero = false;
        int z;
        for (String head : hs) {
            if ("0000".equals(head)) {
                hasZero = true;
                continue;
            }
            // hasZero carries over from earlier segments, so FFF0-FFFF-0000 fails here on its
            // second segment.
            if (hasZero) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{MASK});
            }
            for (int i = 0; i < SEGMENT_LENGTH; i++) {
                z = Integer.parseInt(String.valueOf(head.charAt(i)), HEX);
                // Within a segment, a non-zero digit after a non-F digit fails, e.g. FF0F.
                if (hasZero && z != 0) {
                    throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                            new String[]{MASK});
                }
                if (z != HEX_HAH_FOUR_ONE) {
                    hasZero = true;
                }
                maskint = getMaskAdd(z) + maskint;
                LOGGER.info("maskint:{}", maskint);
            }
        }
        maskint = maskint == 0 ? MASK_DEFAULT : maskint;
        dto.setMaskNum(maskint);
        dto.setMask(mask);
    }

    /**
     * Returns the number of leading one bits for a digit of 0, 8, C, E or F. Any other digit, such
     * as 7 (0111), throws because its ones are not left-aligned.
     */
    private int getMaskAdd(int z) throws BaseException {
        int maskAdd;
        switch (z) {
            case 0:
                maskAdd = 0;
                break;
            case HEX_HAS_ONE_ONE:
                maskAdd = 1;
                break;
            case HEX_HAS_TWO_ONE:
                maskAdd = MASK_TWO_ADD;
                break;
            case HEX_HAH_THREE_ONE:
                maskAdd = MASK_THREE_ADD;
                break;
            case HEX_HAH_FOUR_ONE:
                maskAdd = MASK_FOUR_ADD;
                break;
            default:
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{MASK});
        }
        return maskAdd;
    }
}
