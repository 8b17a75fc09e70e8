package com.zentarex.common;

import com.sylevo.cpworldcup.R;

/**
 * Maps a result or error code to the string resource of its toast; 0 means no toast.
 */
public final class ErrorCodes {
    private ErrorCodes() {
    }

    public static int getErrorResId(int code) {
        // Codes without a case, 0 among them, give 0.
        switch (code) {
            case 601: // no network, connect failure or timeout
                return R.string.err_network;
            case 602: // HTTP status not 2xx
                return R.string.err_http_status;
            case 603: // read error
                return R.string.err_read;
            case 604: // unexpected failure
                return R.string.err_unknown;
            case 605: // login: the user does not exist
                return R.string.err_notexistsuser;
            case 257: // login: the server answered "fail"
                return R.string.err_login_fail;
            case 3000: // server error frame
                return R.string.err_server;
            case 515: // register (type 2, result 3): user name taken
                return R.string.err_username_exists;
            case 516: // register (type 2, result 4): user name not allowed
                return R.string.err_username_invalid;
            default:
                // 0 is not a resource id; callers must skip the toast rather than look it up.
                return 0;
        }
    }
}
