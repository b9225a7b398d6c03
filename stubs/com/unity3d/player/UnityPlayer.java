// Stand-in for the Unity engine's UnityPlayer (the host, which can't be had here): it holds the
// game's activity and prints each message that the Android side sends to the game, one a line
// (and keeps it, for the start's calls that answer a message).
package com.unity3d.player;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {
    public static Activity currentActivity;

    /** Each message sent: game object, method, message. */
    public static final List<String[]> sent = new CopyOnWriteArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        sent.add(new String[] {gameObject, method, message});
        System.out.println("UnitySendMessage " + gameObject + " " + method + " " + message);
    }
}
