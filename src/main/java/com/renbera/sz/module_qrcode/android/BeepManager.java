/*
 * Beeps and vibrates after a read, each only when its flag is on. The flags come first;
 * updatePrefs then builds the ToneGenerator, playBeepSoundAndVibrate uses it and close releases
 * it. All three synchronized methods share the one tone field.
 */
package com.renbera.sz.module_qrcode.android;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * Beeps and vibrates when a code is read, as the screen's config asks.
 */
public final class BeepManager {
    private static final int BEEP_VOLUME = 80;
    private static final int BEEP_MS = 150;
    private static final long VIBRATE_MS = 200L;

    private final Activity activity;
    private boolean playBeep;
    private boolean vibrate;
    private ToneGenerator tone;

    public BeepManager(Activity activity) {
        this.activity = activity;
    }

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    /** Gets the beep ready when the screen comes back (close() let it go). */
    public synchronized void updatePrefs() {
        // The tone is made only here, so turning playBeep on later beeps only after updatePrefs
        // runs again. The volume keys then adjust the music stream the beep plays on.
        if (playBeep && tone == null) {
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            tone = new ToneGenerator(AudioManager.STREAM_MUSIC, BEEP_VOLUME);
        }
    }

    public synchronized void playBeepSoundAndVibrate() {
        // A null tone, as after close() with no updatePrefs since, skips the beep silently but
        // still lets the vibration run.
        if (playBeep && tone != null) {
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_MS);
        }
        if (vibrate) {
            ((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(VIBRATE_MS);
        }
    }

    public synchronized void close() {
        if (tone != null) {
            tone.release();
            tone = null;
        }
    }
}
