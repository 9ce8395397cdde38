// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.board.rev190218;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.board.rev190218.board.business.Board;

/**
 * Builds an immutable BoardBusiness that keeps the passed board list itself, so later edits to
 * that list show through the built value.
 */
public class BoardBusinessBuilder {
    private List<Board> fBoard;

    public BoardBusinessBuilder() {
    }

    public BoardBusinessBuilder(BoardBusiness base) {
        this.fBoard = base.getBoard();
    }

    public BoardBusinessBuilder setBoard(List<Board> value) {
        this.fBoard = value;
        return this;
    }

    public List<Board> getBoard() {
        return fBoard;
    }

    public BoardBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements BoardBusiness {
        private final List<Board> fBoard;

        Impl(BoardBusinessBuilder builder) {
            this.fBoard = builder.fBoard;
        }

        @Override
        public Class<BoardBusiness> implementedInterface() {
            return BoardBusiness.class;
        }

        @Override
        public List<Board> getBoard() {
            return fBoard;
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
            return new Object[] {fBoard};
        }

        @Override
        public String toString() {
            return "BoardBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
