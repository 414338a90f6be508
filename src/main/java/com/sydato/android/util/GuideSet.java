/*
 * Keeps an in-memory, process-wide map of guides by id, shared through one static instance.
 */
package com.sydato.android.util;

import com.sydato.android.model.GuideDetails;

import java.util.HashMap;
import java.util.Map;

/**
 * The guides on the device.
 */
public class GuideSet {

    private static final GuideSet INSTANCE = new GuideSet();

    private final Map<Integer, GuideDetails> downloaded = new HashMap<>();

    public static GuideSet get() {
        return INSTANCE;
    }

    public void add(GuideDetails guide) {
        // A guide whose id is already present replaces the earlier one.
        downloaded.put(guide.getId(), guide);
    }

    /**
     * Returns null for an id never added.
     */
    public GuideDetails getDownloadedWithId(int id) {
        return downloaded.get(id);
    }
}
