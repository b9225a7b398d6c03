package ir.tapsell.mediation.billboard.internal;

import com.chartboost.sdk.impl.n3_2;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.f0_2;

public abstract class JsonFieldWriter {
	public static void write(boolean hasValue, JsonAdapter valueAdapter, f0_2 writer, String name) {
		n3_2.z(hasValue, valueAdapter, writer, name);
	}
}
