/*
 * Builds one Retrofit client, created on the first getInstance call and reused after that. Its
 * OkHttp interceptor reads AuthTokenStore on every request rather than once, so a token saved
 * after construction still reaches later calls. Each getter makes its service from that shared
 * Retrofit.
 */
package th.in.growthd.help.api;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import th.in.growthd.help.AppComponent;
import th.in.growthd.help.R;
import th.in.growthd.help.api.service.AuthService;
import th.in.growthd.help.api.service.ContactService;
import th.in.growthd.help.util.AuthTokenStore;

/**
 * One Retrofit for the server at api_base_url. Once AuthTokenStore holds a token, every call
 * carries it as a Bearer token.
 */
public class ServiceFactory {
  private static ServiceFactory instance;
  private final Retrofit retrofit;

  public static ServiceFactory getInstance() {
    if (instance == null) {
      instance = new ServiceFactory();
    }
    return instance;
  }

  private ServiceFactory() {
    // AppComponent must already be injected; otherwise this context is null and the base-URL
    // lookup below throws.
    Context context = AppComponent.getInstance().getContext();
    OkHttpClient client = new OkHttpClient.Builder()
        .addInterceptor(new Interceptor() {
          @Override public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Read per request: with no stored token the request goes out unchanged, which is why
            // the sign-up call in AccountTest carries no Authorization header.
            String token = AuthTokenStore.getInstance().getToken();
            if (token != null) {
              request = request.newBuilder().header("Authorization", "Bearer " + token).build();
            }
            return chain.proceed(request);
          }
        })
        .build();
    retrofit = new Retrofit.Builder()
        .baseUrl(context.getString(R.string.api_base_url))
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .build();
  }

  /**
   * Each call makes a new proxy, but every proxy shares the one client and its token header.
   */
  public AuthService getAuthService() {
    return retrofit.create(AuthService.class);
  }

  public ContactService getContactService() {
    return retrofit.create(ContactService.class);
  }
}
