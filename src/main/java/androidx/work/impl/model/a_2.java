package androidx.work.impl.model;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.SendChannel;

// a selects the action: 0 and 1 map raw work info rows, 2 closes the channel.
public final class a_2
        implements Function1 {
    /**
     * 0 and 1 need a RawWorkInfoDao_Impl in b; 2 needs a SendChannel.
     */
    public final int a;
    public final Object b;

    public a_2(RawWorkInfoDao_Impl impl, int kind) {
        this.a = kind;
        this.b = impl;
    }

    /**
     * The job argument is not kept; this constructor always selects the closing action.
     */
    public a_2(SendChannel channel, Job job) {
        this.a = 2;
        this.b = channel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return RawWorkInfoDao_Impl.b((RawWorkInfoDao_Impl) this.b, (HashMap) obj);
            case 1:
                return RawWorkInfoDao_Impl.a((RawWorkInfoDao_Impl) this.b, (HashMap) obj);
            // Any kind other than 0 and 1 lands here and closes b with a null cause.
            default:
                ((SendChannel) this.b).close(null);
                return Unit.INSTANCE;
        }
    }
}
