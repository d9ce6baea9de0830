package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity engine's player (the engine is not rebuilt): a view that fills the activity's
 * screen and shows the messages sent to the game (UnitySendMessage), which it also keeps in a list.
 */
public class UnityPlayer extends FrameLayout {

    /**
     * Every message sent to the game, as "object.method(message)".
     */
    public static final List<String> messages = new ArrayList<>();

    private static UnityPlayer current;

    private final TextView screen;
    private boolean paused = true;

    public interface PlaybackFinishedReceiver extends VideoPlaybackController.PlaybackListener {
        void onPlaybackFinished();
    }

    public UnityPlayer(Context context) {
        super(context);
        current = this;
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.BLACK);
        screen = new TextView(context);
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        screen.setText("Game");
        addView(screen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        final String line = gameObject + "." + method + "(" + message + ")";
        synchronized (messages) {
            messages.add(line);
        }
        Log.i("Unity", "message to game: " + line);
        final UnityPlayer player = current;
        if (player != null) {
            player.post(new Runnable() {
                @Override
                public void run() {
                    player.screen.append("\n" + line);
                }
            });
        }
    }

    public void addViewToPlayer(View view, boolean bringToFront) {
        if (view.getParent() == null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (bringToFront) {
            view.bringToFront();
        }
    }

    public void removeViewFromPlayer(View view) {
        removeView(view);
    }

    public boolean isPaused() {
        return paused;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        paused = true;
        if (current == this) {
            current = null;
        }
    }
}
