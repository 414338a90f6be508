package com.sydato.android.activity;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands an activity's results to the registered observers.
 */
public class ActivityDelegate {

    public static class Observer {
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            return false;
        }
    }

    private final List<Observer> observers = new ArrayList<>();

    public void register(Observer observer) {
        observers.add(observer);
    }

    public void unregister(Observer observer) {
        observers.remove(observer);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A copy, since an observer may unregister itself while results are handed out.
        for (Observer observer : new ArrayList<>(observers)) {
            observer.onActivityResult(requestCode, resultCode, data);
        }
    }
}
