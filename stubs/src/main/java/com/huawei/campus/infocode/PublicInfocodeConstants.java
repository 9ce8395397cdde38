// Stand-in for the platform's public info-code constants.
package com.huawei.campus.infocode;

public interface PublicInfocodeConstants {
}
