/*
 * Loads image URLs into ImageViews through a Coil image loader built once per instance, with an
 * animated-image decoder chosen by API level. Each load enqueues a request whose listener and job
 * completion handler both report to the caller's error callback.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import coil.ComponentRegistry;
import coil.ImageLoader;
import coil.decode.GifDecoder;
import coil.decode.ImageDecoderDecoder;
import coil.request.ErrorResult;
import coil.request.ImageRequest;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Deferred;


public final class CoilImageLoader implements ImageLoaderStrategy {
	/**
	 * Shared by every load made through this instance, with the decoder registry fixed at
	 * construction.
	 */
	public final ImageLoader imageLoader;

	public CoilImageLoader(Context context) {
		Intrinsics.checkNotNullParameter(context, "context");
		ImageLoader.Builder loaderBuilder = new ImageLoader.Builder(context);
		ComponentRegistry.Builder registryBuilder = new ComponentRegistry.Builder();
		// ImageDecoder-based decoding needs API 28, so older devices get Coil's GIF decoder
		// instead.
		if (Build.VERSION.SDK_INT >= 28) {
			registryBuilder.add(new ImageDecoderDecoder.Factory());
		} else {
			registryBuilder.add(new GifDecoder.Factory());
		}
		this.imageLoader = loaderBuilder.components(registryBuilder.build()).build();
	}

	@Override
	public final void load(ImageView into, String data, ImageLoadOptions options, final ImageLoadErrorCallback error) {
		Intrinsics.checkNotNullParameter(into, "into");
		Intrinsics.checkNotNullParameter(data, "data");
		// Enqueueing returns at once; the listener's onError later hands the failure's throwable
		// to the error callback.
		Deferred asyncJob = this.imageLoader.enqueue(new ImageRequest.Builder(into.getContext()).data(data).target(into).listener(new ImageRequest.Listener() {
			@Override
			public void onError(ImageRequest request, ErrorResult result) {
				error.invoke(result.getThrowable());
			}
		}).build()).getJob();
		// The request's listener reports a failed load; this handler on the request's job reports
		// only a job that ended with an error, not one that was cancelled.
		ImageLoadCompletionHandler completionHandler = new ImageLoadCompletionHandler(options, error);
		asyncJob.invokeOnCompletion(completionHandler);
	}

	@Override
	public final void cancel(String data) {
		Intrinsics.checkNotNullParameter(data, "data");
	}
}
