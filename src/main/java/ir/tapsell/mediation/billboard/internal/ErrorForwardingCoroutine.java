package ir.tapsell.mediation.billboard.internal;

import kotlin.o_2;

import o7.d_2;

import p7.a_2;

import q7.i_2;

import x7.p_2;

/**
 * Coroutine body that passes the stored error to the callback once; it never suspends, so each run
 * finishes in a single step.
 */
public final class ErrorForwardingCoroutine extends i_2 implements p_2 {
	public final ImageLoadErrorCallback callback;
	public final Throwable error;

	public ErrorForwardingCoroutine(ImageLoadErrorCallback callback, Throwable error, d_2 continuation) {
		// Arity 2 matches invoke, which takes a scope and a continuation.
		super(2, continuation);
		this.callback = callback;
		this.error = error;
	}

	@Override
	public final d_2 create(Object value, d_2 continuation) {
		return new ErrorForwardingCoroutine(this.callback, this.error, continuation);
	}

	@Override
	public final Object invoke(Object scope, Object continuation) {
		return ((ErrorForwardingCoroutine) create(scope, (d_2) continuation)).invokeSuspend(o_2.a);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		a_2 suspended = a_2.COROUTINE_SUSPENDED;
		a.a_2.N(obj);
		this.callback.invoke(this.error);
		return o_2.a;
	}
}
