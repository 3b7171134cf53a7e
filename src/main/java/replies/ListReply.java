package replies;

import results.ResultCallback;

/** Answers a call with a list. */
public final class ListReply {
    public final ResultCallback result;

    public ListReply(ResultCallback result) {
        this.result = result;
    }
}
