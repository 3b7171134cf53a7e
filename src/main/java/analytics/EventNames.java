package analytics;

/** Internal event names and their readable names, in the same order. */
public final class EventNames {
    /**
     * Entry i here pairs with entry i of targetNames; keep both arrays the same length and order.
     */
    public static final String[] sourceNames = {"_cmp", "_e", "_s", "_vs", "_ab", "_au"};
    public static final String[] targetNames = {"campaign_details", "user_engagement", "session_start", "screen_view", "app_background", "app_update"};

    /** to[i] where from[i] is name, else null. */
    public static String translate(String name, String[] from, String[] to) {
        for (int i = 0; i < from.length; i++) {
            if (from[i].equals(name)) {
                return to[i];
            }
        }
        return null;
    }
}
