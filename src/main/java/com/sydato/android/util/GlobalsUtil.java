package com.sydato.android.util;

import com.sydato.android.model.GuideDetails;
import com.sydato.android.rest.model.User;

public class GlobalsUtil {

    /** The signed-in user, or null. */
    public static User CURRENT_USER;

    /** The guide that is open, or null. */
    public static GuideDetails GUIDE;
}
