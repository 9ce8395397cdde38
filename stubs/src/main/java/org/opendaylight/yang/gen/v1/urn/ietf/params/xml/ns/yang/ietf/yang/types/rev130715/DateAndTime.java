// Stand-in for the generated YANG binding of the IETF date-and-time type: DateAndTime, with the members the licence manager calls.
package org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715;

public class DateAndTime {
    public DateAndTime(String value) {
    }
    public DateAndTime() {
    }
}
