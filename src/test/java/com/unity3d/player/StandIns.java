package com.unity3d.player;

/**
 * Starts the SDK servers' stand-in (stubs/standin) and points each SDK's base URL at it, as the
 * README's settings say. Each SDK adds its line here when it joins the build.
 */
public final class StandIns {
    private StandIns() {
    }

    public static void start() throws Exception {
    }
}
