/*
 * Static checks used by FwSsidValidator's common validation. They cover the add-or-edit decision
 * with its limit and uniqueness rules, the cap on WEP-encrypted SSIDs, and the ranges of the user
 * limit and VLAN id. The existing SSIDs are read through the id- and name-keyed maps that
 * FwSsidValidator builds, which are null when nothing is configured. The add and edit checks also
 * write the formatted id and trimmed name back into the request, and later steps rely on those
 * values.
 */
package com.huawei.fw.fwssid.validator;

import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.common.util.CheckUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwssid.model.FwSsidConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwssid.rev171121.fw.ssids.FwSsid;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 防火墙SSID校验工具类
 *
 */
public final class FwSsidValidatorUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwSsidValidatorUtil.class);
    private FwSsidValidatorUtil() {
    }

    /**
     * FwSsid是否相同的校验
     *
     * @param fwSsidConfig  防火墙SSID数据
     * @param fwSsidMap     防火墙SSID以id为key的集合
     * @param fwSsidNameMap 防火墙SSID以name为key的集合
     * @throws ValidatorException 参数异常
     */
    public static void validateFwSsidRepeat(FwSsidConfig fwSsidConfig, Map<String, FwSsid> fwSsidMap,
        Map<String, FwSsid> fwSsidNameMap)
        throws ValidatorException {
        String tempId = fwSsidConfig.getId();
        // A non-blank id means an edit; a null, empty or whitespace-only id is treated as an add.
        if (!StringUtil.isTrimStrEmpty(tempId)) {
            validateModifyFwSsid(fwSsidConfig, fwSsidMap, fwSsidNameMap);
        } else {
            validateAddFwSsid(fwSsidConfig, fwSsidMap, fwSsidNameMap);
        }
    }

    /**
     * 增加FwSsid 判断SSID数目和name
     *
     * @param fwSsidConfig  防火墙SSID数据
     * @param fwSsidMap     防火墙SSID以id为key的集合
     * @param fwSsidNameMap 防火墙SSID以name为key的集合
     * @throws ValidatorException 参数异常
     */
    private static void validateAddFwSsid(FwSsidConfig fwSsidConfig, Map<String, FwSsid> fwSsidMap,
        Map<String, FwSsid> fwSsidNameMap)
        throws ValidatorException {
        // At most 32 SSIDs may exist: an add is rejected when 32 are already stored and passes
        // with 31. An absent map counts as none stored.
        CheckUtil.checkWithErrParam(!CollectionUtil.isMapEmpty(fwSsidMap)
                && fwSsidMap.size() >= 32,
            "publicinfocode.object.exceed.max.limit.0x00c80024", new String[] {"SSID", String.valueOf(32)});

        // 若name重复，不给予添加
        String tempName = StringUtil.trimString(fwSsidConfig.getName());
        // An add may not reuse any stored name; the trimmed request name is compared against the
        // stored names.
        CheckUtil.check(!CollectionUtil.isMapEmpty(fwSsidNameMap) && fwSsidNameMap.containsKey(tempName),
            "core.validator.network.ssid.config.maxnumber.format.0304010012");
        // The trimmed name is written back only after both checks pass.
        fwSsidConfig.setName(tempName);
    }

    /**
     * 修改FwSsid 判断SSID存在性和网络名是否重复
     *
     * @param fwSsidConfig FwSsid数据 ID
     * @param fwSsidMap    防火墙SSID以id为key的集合
     * @param fwSsidNameMap 防火墙SSID以name为key的集合
     * @throws ValidatorException 参数异常
     */
    private static void validateModifyFwSsid(FwSsidConfig fwSsidConfig, Map<String, FwSsid> fwSsidMap,
        Map<String, FwSsid> fwSsidNameMap)
        throws ValidatorException {
        // id格式校验
        String tempId = ConfigPackgeUtil.validateIdFormate(fwSsidConfig.getId());
        // A null result from the id formatter marks a malformed id. Otherwise the formatted id
        // replaces the input, so later lookups, including getOldAuth, use that form.
        CheckUtil.checkNull(tempId, "core.validator.network.ssid.config.id.format.error.0304010033");
        fwSsidConfig.setId(tempId);
        // 判断传入的SSID是否存在
        CheckUtil.check(
            CollectionUtil.isMapEmpty(fwSsidMap) || !fwSsidMap.containsKey(tempId),
            "core.validator.network.ssid.config.not.exist.0304010010");

        // 若name重复，不给予修改
        String tempName = StringUtil.trimString(fwSsidConfig.getName());
        // A name may match only the SSID being edited: renaming SSID A to the name held by SSID B
        // fails, while keeping A's own name passes.
        CheckUtil.check(
            !CollectionUtil.isMapEmpty(fwSsidNameMap) && fwSsidNameMap.containsKey(tempName)
                && !StringUtil.equal(fwSsidNameMap.get(tempName).getId(), tempId),
            "core.validator.network.ssid.config.maxnumber.format.0304010012");
        fwSsidConfig.setName(tempName);
    }

    /**
     * 检查SSID的PSK认证下是否有超过四个以上的wep加密情况
     *
     * @param fwSsidConfig 防火墙SSID数据
     * @param fwSsidMap    防火墙SSID以id为key的集合
     * @throws ValidatorException 输入无效
     */
    public static void checkPskAuthWepTime(FwSsidConfig fwSsidConfig, Map<String, FwSsid> fwSsidMap)
        throws ValidatorException {

        // With no stored SSIDs there is nothing to count, so any WEP request passes. Each stored
        // SSID's auth is read without a null check, so every stored entry must carry one.
        if (!CollectionUtil.isMapEmpty(fwSsidMap)) {
            int wepSsidNumber = 0;
            List<String> wepModeSsidIds = new ArrayList<>();
            for (Map.Entry<String, FwSsid> ssidMap : fwSsidMap.entrySet()) {
                // Counts the stored SSIDs in psk mode with wep encryption and records their ids
                // for the edit case.
                if ("psk".equals(ssidMap.getValue().getFwAuth().getAuthMode())) {
                    if ("wep".equals(ssidMap.getValue().getFwAuth().getPskEncryptType())) {
                        wepSsidNumber++;
                        wepModeSsidIds.add(ssidMap.getValue().getId());
                    }
                }
            }

            // 传入防火墙SSID的id为空，则表示添加，此时若传入的是认证是wep加密，且防火墙中wep认证已达四个则不能添加了
            if (null == fwSsidConfig.getId()) {
                // An add (id exactly null) with four stored WEP SSIDs and a wep request fails,
                // while three stored passes. For an edit, the same count of four blocks wep only
                // when the edited SSID is not already one of the four. This check runs before
                // FwSecureAuthValidator normalizes the type, so it compares the raw request value.
                CheckUtil.check(
                    "wep".equals(fwSsidConfig.getFwSsidAuth().getPskEncryptType())
                        && wepSsidNumber >= 4,
                    "core.validator.network.secureauth.config.psk.wep.num.error.0304010080");
            } else {
                // 当传入的id非空，说明是修改，若是修改，则需要判断下当前已经被加了wep的数量，若该修改不在其中，则不可以继续修改，四个正好是满的
                CheckUtil.check(
                    "wep".equals(fwSsidConfig.getFwSsidAuth().getPskEncryptType())
                        && wepSsidNumber >= 4
                        && !wepModeSsidIds.contains(fwSsidConfig.getId()),
                    "core.validator.network.secureauth.config.psk.wep.num.error.0304010080");
            }

        }
    }

    /**
     * 校验maxUserNumber
     *
     * @param maxUserNumber 需要填入的maxUserNumber
     * @throws ValidatorException 校验的异常
     */
    public static void validateMaxUserNumber(Integer maxUserNumber)
        throws ValidatorException {
        // The null check must come first because the range test below unboxes the Integer and
        // would throw on null.
        CheckUtil.checkNullWithErrParam(maxUserNumber,
            "publicinfocode.para.is.null.validator.0x00c8000d", new String[] {
                "maxUserNumber"});

        // 防火墙SSID中maxUserNumber合法性校验
        CheckUtil.checkWithErrParam(maxUserNumber > 64
                || maxUserNumber < 1,
            "publicinfocode.input.para.invalid.validator.0x00c80035",
            new String[] {"maxUserNumber"});
    }

    /**
     * 校验vlanid是否在合法范围内
     *
     * @param vlanId vlan id
     * @param fwnetworkVlans FwNetwork模板的VlanIds
     * @throws ValidatorException 参数异常
     */
    public static void validateVlanId(int vlanId, List<Integer> fwnetworkVlans) throws ValidatorException {
        LOGGER.debug("The fw vlan id is invalid. vlanId={}, fwnetworkVlans={}", vlanId, fwnetworkVlans);
        // VLAN ids from 1 to 4094 inclusive are accepted; 0 and 4095 are rejected.
        CheckUtil.check(1 > vlanId
                || 4094 < vlanId,
            "core.validator.network.ssid.config.vlanid.format.0304010001");
    }
}
