package th.in.growthd.help.api.service;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.b_2;
import th.in.growthd.help.api.request.ContactRequest;

public interface ContactService {
  /**
   * Sent as a JSON body, unlike the form-encoded calls below; the list goes under the key
   * "contactors".
   */
  @POST("me/contactor") b_2<Void> updateContacts(@Body ContactRequest request);

  /**
   * Takes no parameters, so the request carries nothing from the caller.
   */
  @POST("message") b_2<Void> postMessage();

  @FormUrlEncoded @POST("me") b_2<Void> updateProfile(@Field("name") String name,
                                                    @Field("email") String email,
                                                    @Field("telephone") String telephone,
                                                    @Field("message") String message);

              /**
               * The Facebook id and token are both sent as form fields.
               */
              @FormUrlEncoded
    @POST("connect/facebook")
    b_2<Void> connectFacebook(@Field("facebook_id") String facebookId,
                            @Field("facebook_token") String facebookToken);
}
