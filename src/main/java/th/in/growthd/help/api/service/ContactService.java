/*
 * Retrofit calls for the signed-in user's data: replacing the contact list, posting a help
 * message, updating the profile and linking a Facebook account.
 */
package th.in.growthd.help.api.service;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;
import th.in.growthd.help.api.request.ContactRequest;

public interface ContactService {
  /**
   * The ContactRequest body is serialized by the converter, so its list goes out under the
   * contactors name.
   */
  @POST("me/contactor") Observable<Void> updateContacts(@Body ContactRequest request);

  /**
   * Sends no parameters, and MainActivity ignores the empty reply.
   */
  @POST("message") Observable<Void> postMessage();

  @FormUrlEncoded @POST("me") Observable<Void> updateProfile(@Field("name") String name,
                                                    @Field("email") String email,
                                                    @Field("telephone") String telephone,
                                                    @Field("message") String message);

              @FormUrlEncoded
    @POST("connect/facebook")
    Observable<Void> connectFacebook(@Field("facebook_id") String facebookId,
                            @Field("facebook_token") String facebookToken);
}
