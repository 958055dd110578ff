/*
 * Gives feedback for a success or error outcome by playing a raw sound resource and running a
 * one-shot vibration waveform. Lazily created singleton holding the first Context given.
 */
package android.com.parkpass.services;

import android.annotation.SuppressLint;
import android.com.parkpass.R;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

@SuppressLint("StaticFieldLeak")
public class SoundVibrateManager {

    private static SoundVibrateManager instance;


    private Context context;

    private MediaPlayer mediaPlayer;

    public static SoundVibrateManager getInstance(Context context) {
        if (instance == null) instance = new SoundVibrateManager(context);
        return instance;
    }

    private SoundVibrateManager(Context context) {
        this.context = context;
    }

    public enum Type {
        SUCCESS, ERROR
    }

    /**
     * Patterns alternate off and on durations in milliseconds, starting with an off delay. Success
     * waits 0, vibrates 200, pauses 50, vibrates 100, pauses 50 and vibrates 100, for 500 ms;
     * error adds up to 750 ms.
     */
    private long[] successPattern = new long[]{0, 200, 50, 100, 50, 100};
    private long[] errorPattern = new long[]{0, 200, 100, 150, 100, 200};

    public void handle(Type type) {
        switch (type) {
            case SUCCESS:
                // start returns without waiting for playback, so sound and vibration run together.
                playSound(R.raw.success);
                vibrate(successPattern);
                break;
            case ERROR:
                playSound(R.raw.error);
                vibrate(errorPattern);
                break;
        }
    }

    void playSound(int resource) {
        // Each call creates a new player and overwrites the field with it; the player is released
        // once it has played.
        mediaPlayer = MediaPlayer.create(context, resource);
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        mediaPlayer.start();
    }

    void vibrate(long[] pattern) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Repeat index -1 plays the waveform once without looping.
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
        } else {
            //deprecated in API 26
            vibrator.vibrate(pattern, -1);
        }
    }
}
