// Plain stand-in for the APM agent's facade (the agent and its service cannot be had here): it
// starts nothing and licenses nothing.
package com.welvilio.agent.android;

import android.content.Context;

public class Welvilio {
    private Welvilio() {
    }

    public static Welvilio withApplicationToken(String token) {
        return new Welvilio();
    }

    public Welvilio withLocationServiceEnabled(boolean enabled) {
        return this;
    }

    public void start(Context context) {
    }
}
