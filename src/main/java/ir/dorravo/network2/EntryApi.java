package ir.dorravo.network2;

import ir.dorravo.internal.messaging.Parcel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface EntryApi {
    @GET("config")
    Call<Map<String, String>> getSdkConfig(@Query("sdkVersion") String sdkVersion,
                                           @Query("versionCode") int versionCode,
                                           @Query("appId") String appId);

    /**
     * Uploads a parcel of messages; the reply holds the user id that the server keeps for this
     * device under "userId".
     */
    @POST("parcels")
    Call<Map<String, String>> sendParcel(@Query("appId") String appId, @Body Parcel parcel);
}
