// Stand-in for the Unity engine's UnityPlayer (the host, which can't be had here): it holds the
// game's activity and prints each message that the Android side sends to the game, one a line.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("UnitySendMessage " + gameObject + " " + method + " " + message);
    }
}
