/*
 * A coroutine body that calls an image-load error callback with a fixed error and finishes without
 * suspending.
 */
package ir.tapsell.mediation.billboard.internal;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class ErrorForwardingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
	public final ImageLoadErrorCallback callback;
	public final Throwable error;

	public ErrorForwardingCoroutine(ImageLoadErrorCallback callback, Throwable error, Continuation continuation) {
		super(2, continuation);
		this.callback = callback;
		this.error = error;
	}

	@Override
	public final Continuation create(Object value, Continuation continuation) {
		// Each launch gets a fresh copy, bound to its own continuation, that carries the same
		// callback and error.
		return new ErrorForwardingCoroutine(this.callback, this.error, continuation);
	}

	@Override
	public final Object invoke(Object scope, Object continuation) {
		// Runs the body right away with Unit as the resume value.
		return ((ErrorForwardingCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		// A failed resume value is rethrown before the callback can run.
		kotlin.ResultKt.throwOnFailure(obj);
		this.callback.invoke(this.error);
		return Unit.INSTANCE;
	}
}
