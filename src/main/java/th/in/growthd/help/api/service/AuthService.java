/*
 * Retrofit declarations for sign-up and token requests, each sent as a form-encoded POST and
 * returned as an RxJava Observable. signUp emits no body, and requestToken parses the reply into
 * AccessTokenResponse.
 */
package th.in.growthd.help.api.service;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;
import th.in.growthd.help.api.response.AccessTokenResponse;

public interface AuthService {
  @FormUrlEncoded @POST("signup") Observable<Void> signUp(@Field("name") String name,
                                                 @Field("email") String email,
                                                 @Field("telephone") String telephone,
                                                 @Field("message") String message);

  @FormUrlEncoded @POST("token") Observable<AccessTokenResponse> requestToken(@Field("email") String email);
}
