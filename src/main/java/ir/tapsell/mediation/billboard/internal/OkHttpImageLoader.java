/*
 * Downloads images into ImageViews by launching one coroutine per URL on an IO scope. It tracks
 * in-flight HTTP calls by URL, so that a load can be refused or cancelled.
 */
package ir.tapsell.mediation.billboard.internal;

import android.widget.ImageView;

import kotlin.coroutines.EmptyCoroutineContext;
import da.f_2;

import ir.tapsell.mediation.core.LogTag;
import ir.tapsell.mediation.core.internal.log.Tlog;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import w9.e0_2;

public final class OkHttpImageLoader implements ImageLoaderStrategy {
	public final OkHttpClient client;
	/**
	 * Keyed by image URL; this is a plain LinkedHashMap with no locking of its own.
	 */
	public final LinkedHashMap<String, Call> activeCalls;
	public final CoroutineScope scope;

	public OkHttpImageLoader(OkHttpClient client) {
		Intrinsics.checkNotNullParameter(client, "client");
		this.client = client;
		f_2 dispatcher = e0_2.a;
		// The supervisor job keeps one failed download from cancelling the scope's other
		// downloads.
		this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)));
		this.activeCalls = new LinkedHashMap<>();
	}

	@Override
	public final void load(ImageView into, String data, ImageLoadOptions options, ImageLoadErrorCallback error) {
		Intrinsics.checkNotNullParameter(into, "into");
		Intrinsics.checkNotNullParameter(data, "data");
		// Blank or whitespace-only URLs are dropped without calling the error callback.
		if (StringsKt.isBlank(data)) {
			return;
		}
		// A URL that already has a tracked call is refused with a warning instead of starting a
		// second download.
		if (activeCalls.containsKey(data)) {
			Tlog.INSTANCE.warn_2v_yJYw(LogTag.INSTANCE.getT_UTILS_cs9civ0(), "A download for the provided image url was already running.");
			return;
		}
		Tlog.INSTANCE.trace_2v_yJYw(LogTag.INSTANCE.getT_UTILS_cs9civ0(), "Starting to download an image.");
		BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ImageDownloadTask(this, data, into, options, error, null));
	}

	@Override
	public final void cancel(String data) {
		Intrinsics.checkNotNullParameter(data, "data");
		Call call = activeCalls.get(data);
		if (call != null) {
			call.cancel();
		}
		// The entry is removed even when no call was found, so a later load of that URL can
		// proceed.
		activeCalls.remove(data);
	}
}
