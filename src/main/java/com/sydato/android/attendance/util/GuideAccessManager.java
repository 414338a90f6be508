/*
 * A process-wide singleton map from guide-and-user pairs to whether access was granted.
 */
package com.sydato.android.attendance.util;

import com.sydato.android.rest.model.User;

import java.util.HashMap;
import java.util.Map;

/**
 * Whether each user may open each invite-only guide, as last verified.
 */
public class GuideAccessManager {

    private static final GuideAccessManager INSTANCE = new GuideAccessManager();

    private final Map<String, Boolean> access = new HashMap<>();

    public static GuideAccessManager get() {
        return INSTANCE;
    }

    public void setAccess(int guideId, User user, boolean hasAccess) {
        // The key joins the id and the email with a space, so guide 42 and email E give "42 E"; a
        // later call for the same pair overwrites the flag.
        access.put(guideId + " " + user.getEmail(), hasAccess);
    }
}
