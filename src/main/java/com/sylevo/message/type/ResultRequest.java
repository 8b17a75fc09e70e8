package com.sylevo.message.type;

import com.zentarex.transaction.EventListener;

/**
 * Post with a picture (CaiboTask 97: upload, then MobileApi.saveYtTopic). CaiboTask keeps the
 * uploaded picture reference and the picture flag in getResult().
 */
public final class ResultRequest extends FormRequest {

    /** The upload state CaiboTask reads and writes. */
    public static final class Result {
        /** The picture path, then the reference the upload returned. */
        public String mobile;
        /** 1 with a picture, 0 without. */
        public int type;
    }

    /**
     * Created once and the field is final, so CaiboTask's writes stay visible through getResult().
     */
    private final Result result = new Result();

    public ResultRequest(EventListener listener) {
        super(listener, 97);
    }

    /**
     * Returns the shared object, not a copy; changes by either side are seen by both.
     */
    public Result getResult() {
        return result;
    }
}
