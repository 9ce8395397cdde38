/*
 * Maps AC and switch model names to the maximum number of fit APs each one can manage, given as
 * multiples of 1024. getValue looks a model up by name and falls back on the device type when the
 * model is unknown.
 */
package com.huawei.common.acfit.util;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * acfit 绑定Fit数量
 *
 */
public enum  EAc2FitApNum {

    /**
     * AC6003
     */
    AC6003("AC6003",8 * EAc2FitApNum.NUM_K),
    AC6003_8("AC6003-8",8 * EAc2FitApNum.NUM_K),
    /**
     * AC6005
     */
    AC6005("AC6005",8 * EAc2FitApNum.NUM_K),
    AC6005_8("AC6005-8",8 * EAc2FitApNum.NUM_K),
    AC6005_8_PWR("AC6005-8-PWR",8 * EAc2FitApNum.NUM_K),
    /**
     * AC6605
     */
    AC6605("AC6605",8 * EAc2FitApNum.NUM_K),
    AC6605_26_PWR("AC6605-26-PWR",8 * EAc2FitApNum.NUM_K),
    ACU2("ACU2",8 * EAc2FitApNum.NUM_K),
    /**
     * AC6800V
     */
    AC6800V("AC6800V",30 * EAc2FitApNum.NUM_K),
    AC6805("AC6805",24 * EAc2FitApNum.NUM_K),
    /**
     * AC6508
     */
    AC6508("AC6508",8 * EAc2FitApNum.NUM_K),
    AC6507S("AC6507S",8 * EAc2FitApNum.NUM_K),
    AIRENGINE9700S_S("AirEngine9700S-S",8 * EAc2FitApNum.NUM_K),
    AIRENGINE9700_M("AirEngine9700-M",8 * EAc2FitApNum.NUM_K),
    /**
     *S12704
     */
    S12704("S12704",10 * EAc2FitApNum.NUM_K),
    S12708("S12708",10 * EAc2FitApNum.NUM_K),
    S12710("S12710",6 * EAc2FitApNum.NUM_K),
    S12712("S12712",10 * EAc2FitApNum.NUM_K),
    S12700E_12("S12700E-12",10 * EAc2FitApNum.NUM_K),
    S12700E_4("S12700E-4",10 * EAc2FitApNum.NUM_K),
    S12700E_8("S12700E-8",10 * EAc2FitApNum.NUM_K),
    /**
     *S7703
     */
    S7703("S7703",4 * EAc2FitApNum.NUM_K),
    S7706("S7706",4 * EAc2FitApNum.NUM_K),
    S7710("S7710",4 * EAc2FitApNum.NUM_K),
    S7712("S7712",4 * EAc2FitApNum.NUM_K),
    AC650_64AP("AC650-64AP",8 * EAc2FitApNum.NUM_K),
    AC650_32AP("AC650-32AP",8 * EAc2FitApNum.NUM_K),
    AIRENGINE9700_M1("AirEngine9700-M1",8 * EAc2FitApNum.NUM_K);

    /**
     * 1024，即1K
     */
    private static final int NUM_K = 1024;

    private static final Logger LOGGER = LoggerFactory.getLogger(
            EAc2FitApNum.class);

    /**
     * Maps each model string to its constant. It is filled once in the static block, which runs
     * after every enum constant has been created.
     */
    private static final Map<String,EAc2FitApNum> AC2FITAPNUMS = new HashMap<>();
    static {
        for (EAc2FitApNum eAc2FitApNum : EAc2FitApNum.values()) {
            AC2FITAPNUMS.put(eAc2FitApNum.deviceModel,eAc2FitApNum);
        }
    }

    public static int getValue(String deviceModel, String deviceType) {
        LOGGER.info("deviceModel is {} deviceType is {}", deviceModel, deviceType);
        // The match is exact and case-sensitive. For example, AC6800V gives 30 * 1024 = 30720 and
        // S12710 gives 6 * 1024 = 6144.
        EAc2FitApNum ac2FitApNum = AC2FITAPNUMS.get(deviceModel);
        if (ac2FitApNum != null) {
            return ac2FitApNum.fitApNum;
        }
        // An unknown model gives 1024 when the device type equals LSW, ignoring case, and -1
        // otherwise.
        return "LSW".equalsIgnoreCase(deviceType) ? NUM_K : -1;
    }

    /**
     * The model string serves as the map key, and fitApNum is the limit that getValue returns.
     */
    private String deviceModel;
    private int fitApNum;


    EAc2FitApNum(String deviceModel,int fitApNum){
        this.deviceModel = deviceModel;
        this.fitApNum = fitApNum;
    }
}
