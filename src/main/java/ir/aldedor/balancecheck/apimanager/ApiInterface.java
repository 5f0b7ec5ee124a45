/*
 * Declares the two JSON POST calls to the app's server. Retrofit generates their implementation,
 * and both requests and answers stay raw Gson objects.
 */
package ir.aldedor.balancecheck.apimanager;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiInterface {

    /**
     * Sends {"locale": X} and gets {"status": "1", "gift_data": {...}}, or a status of "0".
     */
    @POST("gift_data")
    Call<JsonObject> formData(@Body JsonObject body);

    /**
     * Sends {"token": T}, the device's push token.
     */
    @POST("device_token")
    Call<JsonObject> sendToken(@Body JsonObject body);
}
