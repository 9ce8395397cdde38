/*
 * Validates an NQA test definition, with the same checks on create and on update. The checks run
 * in a fixed order. First, a device query confirms that the device belongs to the tenant and
 * fabric. Next come the name, the IP type and the addresses. Then count, interval, timeOut and
 * frequency are range-checked or filled with defaults. The defaults are written back into the
 * NqaDto, so the final cross-field timing rules always compare non-null values. The first rule
 * that fails throws and stops the rest.
 */
package com.huawei.campus.fabric.virtual.network.service.validator.nqa;

import com.huawei.campus.fabric.common.util.pattern.PatternConstants;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceQueryDto;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricDeviceUtil;
import com.huawei.campus.fabric.virtual.network.model.nqa.dto.NqaDto;
import com.huawei.campus.fabric.virtual.network.service.validator.AbstractValidator;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * 添加或更新nqa时候的参数校验类
 *
 */
public class NqaValidator extends AbstractValidator {
    /**
     * With count 3, interval 4, timeOut 3 and frequency 15, the defaults together satisfy both
     * timing rules at the end of checkNqa.
     */
    private static final int DEFAULT_COUNT = 3;

    private static final int DEFAULT_INTERVAL = 4;

    private static final int DEFAULT_TIMEOUT = 3;

    private static final int DEFAULT_FREQUENCY = 15;

    private static final String IPV4 = "IPV4";

    private static final String IPV6 = "IPV6";

    @Override
    public void checkCreate(Serializable sert) throws BaseException {
        // Input of any other type passes with no checks at all.
        if (sert instanceof NqaDto) {
            NqaDto input = (NqaDto) sert;
            checkNqa(input);
        }
    }

    @Override
    public void checkUpdate(Serializable sert) throws BaseException {
        if (sert instanceof NqaDto) {
            NqaDto input = (NqaDto) sert;
            checkNqa(input);
        }
    }


    private void checkNqa(NqaDto input) throws BaseException {
        // 校验租户Fabric 和设备
        checkTenantFabricAndDev(input);

        // Must run before the timing checks, because it fills in count and interval, which the
        // comparisons at the end of this method unbox.
        checkBaseInfo(input);

        // timeOut为空,自动进行赋值
        if (input.getTimeOut() == null) {
            // Accepted range is 1 to 60 inclusive, so 0 or 61 is rejected.
            input.setTimeOut(DEFAULT_TIMEOUT);
        } else if (input.getTimeOut() < 1 || input.getTimeOut() > 60) {
            // timeOut存在，取值1-60
            throw new ValidatorException("virtualnetwork.validator.nqa.send.outtime.intertnal.0x014d0922");
        }

        // frequency为空,自动进行赋值
        if (input.getFrequency() == null) {
            // Accepted range is 1 to 604800 inclusive; a null value becomes 15.
            input.setFrequency(DEFAULT_FREQUENCY);
        } else if (input.getFrequency() < 1 || input.getFrequency() > 604800) {
            // frequency存在，取值1-604800
            throw new ValidatorException("virtualnetwork.validator.nqa.send.dection.frequency.0x014d0923");
        }

        // 检查探测报文间隔和探测报文发送超时时间, 超时时间必须小于间隔时间
        if (input.getTimeOut() >= input.getInterval()) {
            // The test is strict, so timeOut equal to interval is rejected: interval 4 with
            // timeOut 4 fails, and timeOut 3 passes.
            throw new ValidatorException("virtualnetwork.validator.nqa.send.outtime.exceed.frequency.0x014d0924");
        }

        // 检查探测周期必须满足: frequency > (count - 1) * interval + timeout + 1
        if (input.getFrequency() <= (input.getCount()-1) * input.getInterval() + input.getTimeOut() + 1){
            throw new ValidatorException("virtualnetwork.validator.nqa.send.dection.frequency.0x014d0925");
        }
    }

    /**
     * 校验基本信息，包括名称， ip地址， 发包数， 发包间隔, 自动生成等
     *
     * @param input nqa参数
     * @throws BaseException 校验异常
     */
    private void checkBaseInfo(NqaDto input) throws BaseException {
        if (input == null) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"Nqa Input"});
        }

        // The name is limited to 31 characters and to the SPECIAL_VRF_NAME pattern, as enforced by
        // the inherited checkCommonStr.
        checkCommonStr(input.getName(), "name", 31, PatternConstants.SPECIAL_VRF_NAME);

        // 校验IP类型，且不支持同时配置IPv4和IPv6地址
        checkdDualStack(input);

        // Runs after checkdDualStack has guaranteed a non-null IPV4 or IPV6 type, which these
        // helpers read without a null check. Only the helper that matches the type changes the
        // input.
        NqaIpValidator.checkIpv4(input);

        NqaIpValidator.checkIpv6(input);


        // count为空,自动进行赋值
        if (input.getCount() == null) {
            // Accepted range is 1 to 15 inclusive; a null value becomes 3.
            input.setCount(DEFAULT_COUNT);
        } else if (input.getCount() < 1 || input.getCount() > 15) {
            // count存在，取值1-15
            throw new ValidatorException("virtualnetwork.validator.nqa.send.packets.nums.0x014d0920");
        }

        // interval为空,自动进行赋值
        if (input.getInterval() == null) {
            input.setInterval(DEFAULT_INTERVAL);
        } else if (input.getInterval() < 1 || input.getInterval() > 60) {
            // interval存在，取值1-60
            throw new ValidatorException("virtualnetwork.validator.nqa.send.package.intertnal.0x014d0921");
        }
    }

    /**
     * Rejects a missing or unknown ipType, then any mix of families. A mix means both destinations
     * set, both next hops set, or a destination of one family paired with a next hop of the other.
     * Only non-emptiness is tested here; address syntax is left to NqaIpValidator.
     */
    private void checkdDualStack(NqaDto input) throws ValidatorException {
        if (Objects.isNull(input.getIpType())
                || !(input.getIpType().toString().equals(IPV4) || input.getIpType().toString().equals(IPV6))){
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{"IpType"});
        }
        if ((StringUtil.isNotEmpty(input.getDestIp()) && StringUtil.isNotEmpty(input.getDestIpv6()))
            ||(StringUtil.isNotEmpty(input.getNqaNextHop()) && StringUtil.isNotEmpty(input.getNextHopv6()))){
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{"NOT SUPPORT IPV4&IPV6"});
        }
        if ((StringUtil.isNotEmpty(input.getDestIp()) && StringUtil.isNotEmpty(input.getNextHopv6()))
            ||(StringUtil.isNotEmpty(input.getDestIpv6()) && StringUtil.isNotEmpty(input.getNqaNextHop()))){
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{"NOT SUPPORT IPV4&IPV6"});
        }
    }

    private void checkTenantFabricAndDev(NqaDto input) throws BaseException {
        // The fabric query below is keyed by tenantId, fabricId and deviceId; the device name only
        // has to be non-blank.
        if (StringUtil.isTrimStrEmpty(input.getDeviceName())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"Device Name"});
        }

        // 检查Fabric和设备
        FabricDeviceQueryDto fabricInput = new FabricDeviceQueryDto();
        fabricInput.setTenantId(input.getTenantId());
        fabricInput.setFabricId(input.getFabricId());
        // Arrays.asList wraps the single deviceId in a one-element list.
        fabricInput.setDeviceIds(Arrays.asList(input.getDeviceId()));

        // 查询fabric下面的设备
        DataTableEntity<FabricDeviceEntity> output = FabricDeviceUtil.queryFabricDev(fabricInput);
        // No matching record fails the check. The error code depends on whether a tenantId was
        // supplied: a blank tenantId gives the not-in-fabric error, and any other value gives the
        // not-in-tenant error.
        if (0 == output.getTotalRecords()) {
            // 租户低空间
            if (StringUtil.isTrimStrEmpty(input.getTenantId())) {
                throw new BusinessException("fabricmanager.validator.device.does.not.in.current.fabric.0x014b0007");
            }

            // 租户高空间
            throw new BusinessException("security.access.validator.device.not.in.tenant.0x014c0009");
        }
    }
}
