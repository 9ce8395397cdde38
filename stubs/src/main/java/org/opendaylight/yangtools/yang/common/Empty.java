// Stand-in for the OpenDaylight yang-common Empty (the YANG "empty" type value).
package org.opendaylight.yangtools.yang.common;

public final class Empty {
    private static final Empty INSTANCE = new Empty();

    private Empty() {
    }

    public static Empty getInstance() {
        return INSTANCE;
    }

    @Override
    public String toString() {
        return "empty";
    }
}
