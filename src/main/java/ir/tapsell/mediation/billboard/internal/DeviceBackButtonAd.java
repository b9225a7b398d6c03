/*
 * A billboard element with no view of its own that reacts to the device back button. Its content
 * step subscribes a back-press listener, keyed by this element's id, on the event source from the
 * component's element config. View creation yields null, and layout, pause, resume and teardown do
 * nothing, while appearing reports completion at once.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import ir.tapsell.mediation.billboard.ad.draw.position.Position;
import ir.tapsell.mediation.billboard.ad.draw.size.Size;
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime;
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility;
import ir.tapsell.mediation.billboard.ad.element.OnClick;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;

public final class DeviceBackButtonAd extends BillboardElement {
	public final ElementConfig config;

	public DeviceBackButtonAd(String groupIdentifier, Size size, Position position, Visibility visibility, String elementId, TriggerTime showTime, TriggerTime hideTime, boolean enabled, OnClick onClick) {
		// Passed with an empty list of children. Java runs this parent constructor before the
		// checks below, so nulls reach the parent first.
		super(ElementType.DeviceBackButton, elementId, groupIdentifier, size, position, visibility, showTime, hideTime, enabled, onClick, Collections.emptyList());
		Intrinsics.checkNotNullParameter(groupIdentifier, "groupIdentifier");
		Intrinsics.checkNotNullParameter(size, "size");
		Intrinsics.checkNotNullParameter(position, "position");
		Intrinsics.checkNotNullParameter(visibility, "defaultVisibility");
		Intrinsics.checkNotNullParameter(elementId, "elementID");
		Intrinsics.checkNotNullParameter(showTime, "showTime");
		Intrinsics.checkNotNullParameter(onClick, "onClick");
		// The component is cast to its implementation type, so any other implementation throws
		// ClassCastException here.
		this.config = ((BillboardComponentImpl) billboardComponent).elementConfig();
	}

	@Override
	public void loadContent(Context context) {
		Intrinsics.checkNotNullParameter(context, "context");
		// Throws NullPointerException when config is null, before any listener is bound.
		this.config.getClass();
		EventBinder.bind(this.config.eventSource, this.elementId, new BackButtonPressListener(this, context));
	}

	@Override
	public View createView(Context context) {
		Intrinsics.checkNotNullParameter(context, "context");
		return null;
	}

	@Override
	public void attachTo(Context context, ConstraintLayout constraintSet) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(constraintSet, "constraintSet");
	}

	@Override
	public void prepare() {
	}

	@Override
	public void appearWith(Context context, AppearCallback callback) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(callback, "callback");
		// The callback is invoked synchronously, so the caller sees the element as shown without
		// waiting for any animation.
		callback.invoke();
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onDisappear() {
	}

	@Override
	public void onDestroy() {
	}
}
