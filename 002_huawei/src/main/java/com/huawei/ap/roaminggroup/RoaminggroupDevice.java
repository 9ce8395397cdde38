package com.huawei.ap.roaminggroup;

/**
 * A device of a roaming group, as the UI body lists it.
 */
public class RoaminggroupDevice {
}
