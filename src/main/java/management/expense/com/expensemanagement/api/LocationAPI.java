package management.expense.com.expensemanagement.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Looks up where the caller's IP address is. The answer carries the country's name in "country".
 */
public interface LocationAPI {

    @GET("json")
    Call<JsonObject> getLocationFromIpAddress();
}
