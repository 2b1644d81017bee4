package management.expense.com.expensemanagement.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtil {

    /**
     * Setting that points the location look-up at another server, e.g. a local stand-in.
     */
    public static final String LOCATION_API_URL = "location.api.url";

    public static Retrofit getSimpleApi() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(LOCATION_API_URL, "http://ip-api.com/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
