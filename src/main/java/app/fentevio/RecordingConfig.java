/*
 * Holds static state shared across the whole process for recording: the preset lengths, the output
 * descriptor and writers, the sampling interval, the sensitivity, the recording flag and a
 * reference to the activity.
 */
package app.fentevio;

import android.os.ParcelFileDescriptor;

import java.io.BufferedWriter;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.List;

import sellanex.fentevio.FentevioActivity;

public abstract class RecordingConfig {
    /**
     * Preset lengths are in minutes, as formatDuration reads them. RecordingTimeAdapter adds one
     * custom row after these 12.
     */
    public static final List<Float> timePresets =
            Arrays.asList(0.5f, 1f, 2f, 5f, 10f, 15f, 20f, 25f, 30f, 40f, 50f, 60f);

    public static ParcelFileDescriptor outputDescriptor;
    public static BufferedWriter writer;
    public static OutputStreamWriter streamWriter;

    /**
     * These defaults apply until the seek bar listener overwrites them.
     */
    public static int intervalMs = 500;
    public static float sensitivity = 5;
    public static boolean recording;

    public static FentevioActivity activity;

}
