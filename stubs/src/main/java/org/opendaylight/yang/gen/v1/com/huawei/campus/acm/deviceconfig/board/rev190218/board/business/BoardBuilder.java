// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.board.rev190218.board.business;


public class BoardBuilder {

    public BoardBuilder() {
    }

    public BoardBuilder(Board base) {
    }

    public Board build() {
        return new Impl(this);
    }

    private static final class Impl implements Board {

        Impl(BoardBuilder builder) {
        }

        @Override
        public Class<Board> implementedInterface() {
            return Board.class;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {};
        }

        @Override
        public String toString() {
            return "Board" + java.util.Arrays.deepToString(values());
        }
    }
}
