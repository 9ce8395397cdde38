/*
 * Wraps the byte response of an AD logon call: the constructor splits it into a numeric Windows
 * error code and the payload that follows it, logs a RADIUS error for any non-zero code, and keeps
 * the raw result string. Callers then read the outcome through the getters. isLsaLogonUserSuccess
 * is true only when the code is zero.
 */
package com.huawei.secospace.radius.authutil;

import com.huawei.campuscontroller.request.RadiusRequestBaseStaticHandler;
import com.huawei.secospace.radius.dto.AdResultDto;
import com.huawei.secospace.radius.speclog.RadiusLog;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * lsaLogonUser 服务调用结果实体类
 *
 */
public class LsaLogonUserServiceResult {
    private static final Logger LOG = LoggerFactory.getLogger(LsaLogonUserServiceResult.class);

    /**
     * 认证成功的状态码
     */
    private static final byte AUTH_SUCCESS = 0x00;

    private static final int NUM_4 = 4;

    /**
     * 错误码
     */
    int resultCode = -1;

    /**
     * 错误码之后的返回数据
     */
    byte[] resultMsg;

    /**
     * 微软平台交互返回的原始结果
     */
    String originalAdResult;

    public LsaLogonUserServiceResult(AdResultDto resultDto) {
        byte[] adResponse = resultDto.getReslut();
        // A response shorter than four bytes returns early, leaving resultCode at -1 and resultMsg
        // and originalAdResult null, so the object reports failure.
        if (adResponse.length < NUM_4) {
            LOG.error("adResponse error");
            return;
        }

        // The error code is read starting at offset 0, and the copy below starts at offset 4, so
        // the code and the payload never overlap.
        resultCode = RadiusRequestBaseStaticHandler.getInt(adResponse, 0);

        // A response of exactly four bytes has no payload, so resultMsg stays null and
        // getResultMsg returns an empty array. For a 10-byte response the payload is bytes 4 to 9,
        // which is six bytes.
        if (adResponse.length > NUM_4) {
            this.resultMsg = new byte[adResponse.length - NUM_4];
            System.arraycopy(adResponse, NUM_4, this.resultMsg, 0, this.resultMsg.length);
        }

        if (resultCode != AUTH_SUCCESS) {
            RadiusLog.radiusErrorLog("ER0202", "Windows System Error Codes:" + resultCode);
        }

        originalAdResult = resultDto.getOriginalAdResult();
    }

    /**
     * AD认证是否成功
     *
     * @return 返回AD认证是否成功的结果
     */
    public boolean isLsaLogonUserSuccess() {
        return resultCode == AUTH_SUCCESS;
    }

    /**
     * 获取AD微软平台交互返回的错误码
     *
     * @return AD微软平台交互返回的错误码
     */
    public int getWindowsErrorCode() {
        return resultCode;
    }

    /**
     * 获取AD微软平台交互返回的原始结果
     *
     * @return AD微软平台交互返回的原始结果
     */
    public String getOriginalAdResult() {
        return originalAdResult;
    }

    /**
     * 获取错误码之后的返回数据
     *
     * @return 返回数据的副本，无数据时为空数组
     */
    public byte[] getResultMsg() {
        if (resultMsg == null) {
            return new byte[0];
        }
        // A fresh copy is returned so that callers cannot change the stored payload.
        return Arrays.copyOf(resultMsg, resultMsg.length);
    }
}
