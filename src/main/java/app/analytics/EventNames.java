package app.analytics;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Event names that the analytics connector keeps to itself; CustomEventForwarder passes none of
 * them on.
 */
public final class EventNames
{
    /**
     * The set is unmodifiable, so callers can only test membership. Adding a name means editing
     * this list.
     */
    public static final Set<String> reserved = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "_in", "_xa", "_xu", "_aq", "_aa", "_ai", "_ac", "campaign_details", "_ug", "_iapx",
            "_exp_set", "_exp_clear", "_exp_activate", "_exp_timeout", "_exp_expire")));
}
