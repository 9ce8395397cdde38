package com.huawei.campus.fabric.common.util.infocode;

import com.huawei.campus.infocode.PublicInfocodeConstants;

/**
 * CommonErrorConstants
 *
 */
public interface CommonErrorConstants extends PublicInfocodeConstants {

}
