package r2;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The legacy login's (LogIn_new) backend calls, all POST with query parameters. Each is the older
 * form of a MitraApi call with the same parameters: device update (UpdateDeviceId), number check
 * (GetMobile), registration (generateCustomerID), activated customer (GetActivatedCustomer), token
 * (token) and account (GetUserInfo).
 */
public interface ApiService {

    @POST("UpdateDeviceId")
    Call<ResponseBody> getDeviceInfo(@Header("Authorization") String auth,
                                     @Query("DeviceId") String deviceId,
                                     @Query("ProductCode") String productCode,
                                     @Query("TokenId") String tokenId);

    @POST("GetMobile")
    Call<ResponseBody> registerDevice(@Query("productCode") String productCode,
                                      @Query("deviceID") String deviceId,
                                      @Query("mobileNo") String mobileNo,
                                      @Query("handset") String handset,
                                      @Query("model") String model,
                                      @Query("androidVersion") String androidVersion,
                                      @Query("TokenId") String tokenId);

    @POST("generateCustomerID")
    Call<ResponseBody> registerUser(@Query("strClientName") String strClientName,
                                    @Query("strAgentCode") String strAgentCode,
                                    @Query("strMobile") String strMobile,
                                    @Query("strAddress") String strAddress,
                                    @Query("strPincode") String strPincode,
                                    @Query("strBranch") String strBranch,
                                    @Query("strDivision") String strDivision,
                                    @Query("strProductCode") String strProductCode,
                                    @Query("strDeviceID") String strDeviceID,
                                    @Query("strDealerCode") String strDealerCode,
                                    @Query("TokenId") String tokenId,
                                    @Query("otp") String otp);

    @POST("GetActivatedCustomer")
    Call<ResponseBody> verifyToken(@Header("Authorization") String auth,
                                   @Query("ProductCode") String productCode,
                                   @Query("TokenId") String tokenId);

    @POST("token")
    Call<ResponseBody> checkDeviceRegistration(@Query("productCode") String productCode,
                                               @Query("mobileNo") String mobileNo,
                                               @Query("TokenId") String tokenId,
                                               @Query("otp") String otp);

    @POST("GetUserInfo")
    Call<ResponseBody> getProfile(@Header("Authorization") String auth,
                                  @Query("ProductCode") String productCode,
                                  @Query("TokenId") String tokenId);
}
