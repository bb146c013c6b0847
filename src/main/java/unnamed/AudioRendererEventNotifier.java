/*
 * Gathers static entry points that each take an AudioRendererEventListener plus audio renderer
 * event details, such as decoder names, timings, formats, counters, errors and the skip-silence
 * flag. Every method body is empty, so each call returns at once without reading its arguments or
 * calling the listener, and no state is kept between calls.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

public final class AudioRendererEventNotifier
{
	public AudioRendererEventNotifier()
	{
	}

	public static void notifyAudioEnabled(AudioRendererEventListener listener, DecoderCounters decoderCounters)
	{
	}

	public static void notifyAudioDecoderInitialized(final AudioRendererEventListener listener, final String decoderName, final long initializedTimestampMs, final long initializationDurationMs)
	{
	}

	public static void notifyAudioDecoderInputFormatChanged(AudioRendererEventListener listener, Format format, DecoderReuseEvaluation decoderReuseEvaluation)
	{
	}

	public static void notifyAudioSinkUnderrun(AudioRendererEventListener listener, long l)
	{
	}

	public static void notifyAudioDisabled(AudioRendererEventListener listener, DecoderCounters decoderCounters)
	{
	}

	public static void notifyAudioSinkError(AudioRendererEventListener listener, Exception exception)
	{
	}

	public static void notifyAudioSinkInitialized(AudioRendererEventListener listener, int i, long l, long l3)
	{
	}

	public static void notifySkipSilenceChanged(AudioRendererEventListener listener, boolean isSkipSilenceEnabled)
	{
	}

	public static void notifyAudioCodecError(AudioRendererEventListener listener, Exception exception)
	{
	}

	public static void notifyAudioDecoderReleased(AudioRendererEventListener listener, String decoderName)
	{
	}

	/**
	 * Marked deprecated, so callers compiling against it get a warning; like the rest, it does
	 * nothing with the listener or the format.
	 */
	@Deprecated
	public static void notifyAudioInputFormatChanged(AudioRendererEventListener listener, Format format)
	{
	}
}
