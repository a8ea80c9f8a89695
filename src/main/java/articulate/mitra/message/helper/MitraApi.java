/*
 * Declares the Retrofit endpoints the app calls on its backend. Each method only builds a Call,
 * which the caller must execute or enqueue, and each path is resolved against the base URL of the
 * Retrofit instance. The attestation, OTP and registration calls identify the device through
 * X-Attest-Token and DPoP headers. The later calls send an Authorization header and, in most
 * cases, a TokenId query value. Most responses come back as a raw ResponseBody for the caller to
 * parse. The save calls send their data as a URL-encoded form built from a map.
 */
package articulate.mitra.message.helper;

import okhttp3.ResponseBody;
import articulate.mitra.message.model.Get_EProfile_model;
import articulate.mitra.message.model.QueryInfo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import okhttp3.RequestBody;
public interface MitraApi {

    /* ----------------  files / authentication tokens  ---------------- */

    @POST("BackupDownload")
    Call<ResponseBody> downloadBackup(
            @Header("Authorization") String token,
            @Header("DPoP") String dpop,
            @Body RequestBody payload);

    /**
     * Takes only a JSON-or-other body built by the caller, with no auth headers, so it can be
     * called before any token exists.
     */
    @POST("attest/nonce")
    Call<ResponseBody> requestAttestNonce(@Body RequestBody payload);

    /**
     * The header is spelled Dpop here but DPoP elsewhere. HTTP header names are case-insensitive,
     * so servers see the same header.
     */
    @POST("attest/verify")
    Call<ResponseBody> verifyAttest(
            @Header("Dpop") String dpop,
            @Body RequestBody payload);

    /**
     * Sends the attestation token and DPoP proof together with the caller's body, and returns the
     * raw response for the caller to read the issued token from.
     */
    @POST("token")
    Call<ResponseBody> requestToken(@Header("X-Attest-Token") String attestToken,
                                       @Header("DPoP") String dpop,
                                       @Body RequestBody payload);

    /**
     * Uses the same header pair as requestToken, so the same attestation token and a DPoP proof
     * must be available before an OTP can be requested.
     */
    @POST("sendotp")
    Call<ResponseBody> sendOtp(@Header("X-Attest-Token") String attestToken,
                                  @Header("DPoP") String dpop,
                                  @Body RequestBody payload);

    /**
     * The OTP to check travels in the request body, not as a query value.
     */
    @POST("otpverify")
    Call<ResponseBody> verifyOtp(@Header("X-Attest-Token") String attestToken,
                                    @Header("DPoP") String dpop,
                                    @Body RequestBody payload);

    /**
     * Same header pair and body shape as the OTP calls, with the payload left to the caller.
     */
    @POST("GetMobile")
    Call<ResponseBody> getMobile(@Header("X-Attest-Token") String attestToken,
                                    @Header("DPoP") String dpop,
                                    @Body RequestBody payload);

    @POST("generateCustomerID")
    Call<ResponseBody> generateCustomerId(
            @Header("X-Attest-Token") String attestToken,
            @Header("DPoP") String dpop,
            @Query("strClientName") String strClientName,
            @Query("strAgentCode") String strAgentCode,
            @Query("strMobile") String strMobile,
            @Query("strAddress") String strAddress,
            @Query("strPincode") String strPincode,
            @Query("strBranch") String strBranch,
            @Query("strDivision") String strDivision,
            @Query("strProductCode") String strProductCode,
            @Query("strDeviceID") String strDeviceID,
            @Query("strDealerCode") String strDealerCode,
            @Query("TokenId") String TokenId,
            @Query("otp") String otp);

    /* ----------------  customer / general  ---------------- */

    @POST("GetServerTime")
    Call<ResponseBody> getServerTime(
            @Header("Authorization") String auth,
            @Header("DPoP") String dpop,
            @Query("TokenId") String tokenId,
            @Body RequestBody payload);

    /**
     * Sends no body. The product code and token identify which user record to return.
     */
    @POST("GetUserInfo")
    Call<ResponseBody> getUserInfo(@Header("Authorization") String auth,
                                      @Query("ProductCode") String productCode,
                                      @Query("TokenId") String TokenId);

    /**
     * Registers the caller's device id against the product and token as query values.
     */
    @POST("UpdateDeviceId")
    Call<ResponseBody> updateDeviceId(@Header("Authorization") String auth,
                                         @Query("DeviceId") String deviceId,
                                         @Query("ProductCode") String productCode,
                                         @Query("TokenId") String tokenId);

    /**
     * Sends the push token, its id and a topic name as separate query values on one call. Null
     * values are dropped from the URL by Retrofit.
     */
    @POST("UpdateFCM")
    Call<ResponseBody> updateFcmToken(@Header("Authorization") String auth,
                                         @Query("ProductCode") String productCode,
                                         @Query("fcmtoken") String token,
                                         @Query("TokenId") String TokenId,
                                         @Query("fcmid") String fcmid,
                                         @Query("topic") String topic);

    /* ----------------  activated customer  ---------------- */

    @POST("GetActivatedCustomer")
    Call<ResponseBody> getActivatedCustomer(
            @Header("Authorization") String auth,
            @Query("ProductCode") String productCode,
            @Query("TokenId") String tokenId);


    /**
     * Same path as fetchRandomPostCardByLanguage, but with no languages value.
     */
    @POST("GetImgRandomPostCard")
    Call<ResponseBody>
    fetchRandomPostCard(
            @Header("Authorization") String auth,
            @Header("DPoP") String dpop
    );

    /**
     * Passing null for languages makes Retrofit omit the parameter, which yields the same request
     * as fetchRandomPostCard.
     */
    @POST("GetImgRandomPostCard")
    Call<ResponseBody>
    fetchRandomPostCardByLanguage(
            @Header("Authorization") String auth,
            @Header("DPoP") String dpop,
            @Query("languages") String languages
    );


    /* ----------------  post cards / images  ---------------- */

    @POST("GetImgCategory")
    Call<ResponseBody> getImagesByCategory(
            @Header("Authorization") String auth,
            @Query("TokenId") String tokenId,
            @Query("Name") String name,
            @Query("Type") String type,
            @Query("FromDate") String fromDate,
            @Query("Todate") String toDate,    // note spelling
            @Query("Tags") String tags);

    /**
     * Parsed straight into QueryInfo rather than ResponseBody, as GetEProfile is into
     * Get_EProfile_model, so a change in either response shape must be mirrored in that model.
     */
    @POST("getEnquiry")
    Call<QueryInfo> getEnquiry(@Header("Authorization") String auth,
                               @Query("TokenId") String tokenId);

    /* ----------------  EProfile + business assets  ---------------- */

    @POST("GetEProfile")
    Call<Get_EProfile_model> getEProfile(@Header("Authorization") String auth,
                                         @Query("TokenId") String tokenId);

    @FormUrlEncoded
    @POST("SaveEProfile")
    Call<ResponseBody> saveEProfile(
            @Header("Authorization") String auth,
            @FieldMap Map<String, String> fields);

    /**
     * Form-encoded from the caller's map, with the same non-null rule as saveEProfile.
     */
    @FormUrlEncoded
    @POST("SavePayment")
    Call<ResponseBody> savePayment(@Header("Authorization") String auth,
                                      @FieldMap Map<String, String> fields);

    /**
     * Form-encoded banner fields. The map must hold no null keys or values.
     */
    @FormUrlEncoded
    @POST("SaveBanner")
    Call<ResponseBody> saveBanner(@Header("Authorization") String auth,
                                     @FieldMap Map<String, String> fields);

    /**
     * Form-encoded gallery entry. The image data travels in whatever the caller puts into the map.
     */
    @FormUrlEncoded
    @POST("SaveGallery")
    Call<ResponseBody> saveGallery(@Header("Authorization") String auth,
                                      @FieldMap Map<String, String> fields);

    /**
     * Identifies the image to delete by the ImgId query value together with the token.
     */
    @POST("DeleteGallery")
    Call<ResponseBody> deleteGalleryImage(@Header("Authorization") String auth,
                                             @Query("ImgId") String imgId,
                                             @Query("TokenId") String tokenId);

    /**
     * Sends the category under the query name CatId, with a capital C.
     */
    @POST("GetImg")
    Call<ResponseBody> getImage(@Header("Authorization") String auth,
                                   @Query("CatId") String catId,
                                   @Query("TokenId") String tokenId);

    /**
     * Returns the full category list. getSelectedBusinessCategory returns only the chosen ones.
     */
    @POST("GetBusinessCategory")
    Call<ResponseBody> getBusinessCategories(@Header("Authorization") String auth,
                                                @Query("TokenId") String tokenId);

    @POST("GetBusinessCategorySelected")
    Call<ResponseBody> getSelectedBusinessCategory(@Header("Authorization") String auth,
                                                      @Query("TokenId") String tokenId);

    /**
     * The catid and op strings are sent exactly as given. Their format is agreed between caller
     * and server and is not checked here.
     */
    @POST("ManageBusinessCategory")
    Call<ResponseBody> manageBusinessCategory(@Header("Authorization") String auth,
                                                 @Query("TokenId") String tokenId,
                                                 @Query("catid") String catIds,
                                                 @Query("op") String operation);

    /**
     * Form-encoded about-section fields, under the same non-null map rule.
     */
    @FormUrlEncoded
    @POST("SaveAbout")
    Call<ResponseBody> saveAbout(@Header("Authorization") String auth,
                                    @FieldMap Map<String, String> fields);

    /**
     * Form-encoded service fields. deleteService removes a saved service by its id.
     */
    @FormUrlEncoded
    @POST("SaveServices")
    Call<ResponseBody> saveServices(@Header("Authorization") String auth,
                                       @FieldMap Map<String, String> fields);

    /**
     * Identifies the service by the ServiceId query value.
     */
    @POST("DeleteService")
    Call<ResponseBody> deleteService(@Header("Authorization") String auth,
                                        @Query("ServiceId") String serviceId,
                                        @Query("TokenId") String tokenId);

    /* ----------------  misc  ---------------- */

    @POST("GetDealerCode")
    Call<ResponseBody> getDealerCode(@Header("Authorization") String auth,
                                        @Query("TokenId") String tokenId);

    /**
     * Takes only the auth header and token. The template comes back raw for the caller to parse.
     */
    @POST("GetSmsTemplate")
    Call<ResponseBody> getSmsTemplate(@Header("Authorization") String auth,
                                         @Query("TokenId") String tokenId);

    /**
     * Sends the category under the query name catId, lowercase. This differs from GetImg's CatId,
     * so the two names are not interchangeable.
     */
    @POST("GetBusinessGallery")
    Call<ResponseBody> getBusinessGallery(@Header("Authorization") String auth,
                                             @Query("catId") String catId,
                                             @Query("TokenId") String tokenId);

}
