package cn.jpush.android.api;

import java.util.Set;

/** Part of the JPush stand-in: the result of a tag operation (error code 0 is success). */
public class JPushMessage {

    /**
     * Sequence and tags have no getters here, unlike JPush's getSequence and getTags.
     */
    private final int sequence;
    private final int errorCode;
    private final Set<String> tags;

    public JPushMessage(int sequence, int errorCode, Set<String> tags) {
        this.sequence = sequence;
        this.errorCode = errorCode;
        this.tags = tags;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "JPushMessage{sequence=" + sequence + ", errorCode=" + errorCode + ", tags=" + tags + "}";
    }
}
