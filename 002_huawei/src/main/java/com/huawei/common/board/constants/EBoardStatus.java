/*
 * Lists seven board states, each pairing a numeric code from 0 to 6 with a display word, and maps
 * text back to a state by that word.
 */
package com.huawei.common.board.constants;

public enum EBoardStatus {
    UNKNOWN(0, "Unknown"),
    ABSENT(1, "Absent"),
    PRESENT(2, "Present"),
    NORMAL(3, "Normal"),
    ABNORMAL(4, "Abnormal"),
    REMOVED(5, "Removed"),
    CONFLICT(6, "Conflict");

    private int status;

    private String value;

    EBoardStatus(int status, String value) {
        this.status = status;
        this.value = value;
    }

    public int getStatus() {
        return status;
    }

    public String getValue() {
        return value;
    }

    /**
     * Scans constants in declaration order, ignoring case, e.g. "removed" gives REMOVED; null or
     * unmatched text returns UNKNOWN instead of throwing.
     */
    public static EBoardStatus parasFromStatus(String value) {
        for (EBoardStatus boardStatus : EBoardStatus.values()) {
            if (boardStatus.value.equalsIgnoreCase(value)) {
                return boardStatus;
            }

        }

        return EBoardStatus.UNKNOWN;
    }
}
