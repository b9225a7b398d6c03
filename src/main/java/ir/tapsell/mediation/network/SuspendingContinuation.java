/*
 * Continuation that lets NetworkCourier.fetch resume after a suspension, storing each resumed
 * value in result and re-entering fetch with itself.
 */
package ir.tapsell.mediation.network;

import kotlin.Result;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendingContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final NetworkCourier fetcher;

    public SuspendingContinuation(NetworkCourier fetcher, ContinuationImpl completion) {
        super(completion);
        this.fetcher = fetcher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        Object outcome = fetcher.fetch(this);
        // A repeated suspension passes the sentinel straight up; any other outcome is wrapped as a
        // Result.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new Result(outcome);
    }
}
