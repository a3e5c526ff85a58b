/*
 * Lists upload states and maps each one to an integer code that is independent of declaration
 * order. toCode and fromCode are inverses for codes 0 to 12, while UNKNOWN maps to -1, and any
 * other code reads back as UNKNOWN. Three fixed sets classify the states: the active set is
 * exactly the preparing states plus the transfer states. WAITING, STOP, REACH_LIMIT, ERR_STATE and
 * UNKNOWN belong to none of them.
 */
package com.jalvatia.v4.db;

import java.util.EnumSet;

public enum UploadState {
    WAITING,
    UPLOADING,
    STOP,
    REACH_LIMIT,

    CREAT_INDEX,
    UPLOAD_INDEX,
    CALC_MD5,
    UPLOAD_MD5,
    CALC_FEATURE,
    UPLOAD_FEATURE,
    QUERY_RANGE,
    UPLOAD_RANGE,

    ERR_STATE,
    UNKNOWN;

    /**
     * Codes differ from ordinals: STOP is declared third but gets 0, and WAITING, declared first,
     * gets 2. Reordering the constants therefore leaves the codes unchanged. A null state throws
     * NullPointerException at the switch.
     */
    public static int toCode(UploadState state) {
        switch (state) {
            case STOP:
                return 0;
            case UPLOADING:
                return 1;
            case WAITING:
                return 2;
            case REACH_LIMIT:
                return 3;
            case CREAT_INDEX:
                return 4;
            case UPLOAD_INDEX:
                return 5;
            case CALC_MD5:
                return 6;
            case UPLOAD_MD5:
                return 7;
            case CALC_FEATURE:
                return 8;
            case UPLOAD_FEATURE:
                return 9;
            case QUERY_RANGE:
                return 10;
            case UPLOAD_RANGE:
                return 11;
            case ERR_STATE:
                return 12;
        }
        return -1;
    }

    /**
     * Any code outside 0 to 12, including the -1 that toCode gives UNKNOWN, returns UNKNOWN rather
     * than throwing.
     */
    public static UploadState fromCode(int code) {
        switch (code) {
            case 0:
                return STOP;
            case 1:
                return UPLOADING;
            case 2:
                return WAITING;
            case 3:
                return REACH_LIMIT;
            case 4:
                return CREAT_INDEX;
            case 5:
                return UPLOAD_INDEX;
            case 6:
                return CALC_MD5;
            case 7:
                return UPLOAD_MD5;
            case 8:
                return CALC_FEATURE;
            case 9:
                return UPLOAD_FEATURE;
            case 10:
                return QUERY_RANGE;
            case 11:
                return UPLOAD_RANGE;
            case 12:
                return ERR_STATE;
        }
        return UNKNOWN;
    }

    private static final EnumSet<UploadState> activeStates =
            EnumSet.of(UPLOADING, CREAT_INDEX, UPLOAD_INDEX, CALC_MD5, UPLOAD_MD5, CALC_FEATURE, UPLOAD_FEATURE, QUERY_RANGE, UPLOAD_RANGE);

    private static final EnumSet<UploadState> preparingStates =
            EnumSet.of(CREAT_INDEX, UPLOAD_INDEX, CALC_MD5, UPLOAD_MD5, CALC_FEATURE, UPLOAD_FEATURE, QUERY_RANGE);

    /**
     * UPLOAD_RANGE counts as transferring and active, but not as preparing.
     */
    private static final EnumSet<UploadState> transferStates =
            EnumSet.of(UPLOADING, UPLOAD_RANGE);


    public boolean isActive() {
        return activeStates.contains(this);
    }

    public boolean isPreparing() {
        return preparingStates.contains(this);
    }

    public boolean isTransferring() {
        return transferStates.contains(this);
    }
}
