/*
 * Receives callbacks from billboard page script and hands each one to an executor instead of
 * running it on the calling thread: a show success goes to the CPU executor, while a show failure
 * or an element click goes to the UI executor as a task holding this object.
 */
package ir.tapsell.mediation.billboard.internal;

import android.webkit.JavascriptInterface;

import ir.tapsell.mediation.billboard.ad.element.ClickHandler;
import ir.tapsell.mediation.core.internal.ExecutorsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class BillboardJsInterface implements NamedJsInterface {
	public final ClickHandler clickHandler;
	public final AdShowHandler tracker;
	public final Lazy lazyExecutor$delegate;

	public BillboardJsInterface(ClickHandler clickHandler, AdShowHandler tracker) {
		Intrinsics.checkNotNullParameter(clickHandler, "clickHandler");
		Intrinsics.checkNotNullParameter(tracker, "tracker");
		this.clickHandler = clickHandler;
		this.tracker = tracker;
		this.lazyExecutor$delegate = LazyKt.lazy(ExecutorProvider.INSTANCE);
	}

	@Override
	public final String getName() {
		// Fixed name, the same for every instance.
		return "BillboardJSInterface";
	}

	@JavascriptInterface
	public final void onAdShowSuccess() {
		// ShowSuccessTask is a shared singleton, so it carries no data from this call.
		ExecutorsKt.cpuExecutor(ShowSuccessTask.INSTANCE);
	}

	@JavascriptInterface
	public final void onAdShowFailure(String error) {
		// A null from script fails this check, and no task is posted.
		Intrinsics.checkNotNullParameter(error, "error");
		ExecutorsKt.uiExecutor(new ShowFailureTask(this, error));
	}

	@JavascriptInterface
	public final void click(String elementID, String popupLink) {
		Intrinsics.checkNotNullParameter(elementID, "elementID");
		Intrinsics.checkNotNullParameter(popupLink, "popupLink");
		ExecutorsKt.uiExecutor(new ClickTask(this, popupLink, elementID));
	}
}
