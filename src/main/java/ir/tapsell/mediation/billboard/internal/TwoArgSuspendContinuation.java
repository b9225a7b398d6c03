/*
 * Continuation for SuspendingAdLoader.loadWith: when resumed it records the result, sets the top
 * bit of label and calls loadWith again with a null first argument and itself as the continuation.
 */
package ir.tapsell.mediation.billboard.internal;

import kotlin.Result;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TwoArgSuspendContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SuspendingAdLoader owner;

    public TwoArgSuspendContinuation(SuspendingAdLoader loader, ContinuationImpl completion) {
        super(completion);
        this.owner = loader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets only the sign bit, so the lower bits of label are kept.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.owner.loadWith(null, this);
        // The suspension marker passes through, and any other outcome is wrapped in Result.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new Result(outcome);
    }
}
