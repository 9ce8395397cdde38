/*
 * Orders login-user configs by name, ignoring case and placing configs without a name last.
 */
package com.huawei.common.initloginuser;

import com.huawei.common.initloginuser.model.InitLoginUserConfig;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Comparator for initloginuser.
 *
 */
public class InitLoginUserCompartor implements Comparator<InitLoginUserConfig>, Serializable {
    /**
     * Serial version UID
     */
    private static final long serialVersionUID = 8656925097911271122L;

    @Override
    public int compare(InitLoginUserConfig ifc1, InitLoginUserConfig ifc2) {
        // Two null names compare as equal. Example: names "bob", null and "Alice" sort as "Alice",
        // "bob", null.
        if (ifc1.getName() == null) {
            return ifc2.getName() == null ? 0 : 1;
        }

        if (ifc2.getName() == null) {
            return -1;
        }

        return ifc1.getName().compareToIgnoreCase(ifc2.getName());
    }

}
