package ir.tapsell.mediation.billboard.internal;

import kotlin.j_2;

import p7.a_2;

import q7.c_2;

public final class NoArgSuspendContinuation extends c_2 {
    public Object result;
    public int label;
    public final SuspendingAdLoader owner;

    public NoArgSuspendContinuation(SuspendingAdLoader loader, c_2 completion) {
        super(completion);
        this.owner = loader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resume for load, while the lower bits keep the label.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.owner.load(this);
        // The suspension marker passes through, and any other outcome is wrapped in j_2.
        return outcome == a_2.COROUTINE_SUSPENDED ? outcome : new j_2(outcome);
    }
}
