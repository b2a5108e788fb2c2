/*
 * Declares the app's server calls as a Retrofit interface, so Retrofit generates the client that
 * builds each request. POST methods send a User or CompanyModel as the request body, and GET
 * methods pass their values as query parameters. The one multipart method uploads an offer's
 * fields together with an image file. Each method returns a Call that does nothing until the
 * caller executes or enqueues it, and the reply is parsed into the bean named in its type. Paths
 * are relative, so they resolve against the base URL of the Retrofit instance that creates this
 * interface.
 */
package com.velleren.everyday;

import com.velleren.everyday.Beans.About_response;
import com.velleren.everyday.Beans.Check;
import com.velleren.everyday.Beans.CompanyModel;
import com.velleren.everyday.Beans.Contact_Response;
import com.velleren.everyday.Beans.LoginResponse;
import com.velleren.everyday.Beans.Login_response;
import com.velleren.everyday.Beans.Logincompany_response;
import com.velleren.everyday.Beans.Region_Model;
import com.velleren.everyday.Beans.User;
import com.velleren.everyday.Beans.fav_Response;
import com.velleren.everyday.Beans.getfav_Response;
import com.velleren.everyday.Beans.home_response;
import com.velleren.everyday.Beans.offer_responce;
import com.velleren.everyday.Beans.section_responce;
import com.velleren.everyday.Beans.settingResponce;
import com.velleren.everyday.Beans.update_responce;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Several calls share a reply type: signup and login both give Login_response, notifications and
 * about both give About_response, and adding and deleting a favourite both give fav_Response.
 */
public interface Api_Service {
    @POST("register.php")
    Call<Login_response> signup(@Body User user);


    /**
     * Retrofit leaves out a query parameter whose value is null, so passing a null lang sends the
     * request with no lang parameter at all.
     */
    @GET("get-all-regions.php?")
    Call<Region_Model> get_all_regions(@Query("lang") String lang);

        /**
         * Takes no arguments, so every call asks for the same URL.
         */
        @GET("get-contact.php?")
        Call<Contact_Response> get_Contact();


    @GET("get-notify.php?")
    Call<About_response> get_notifications(@Query("lang") String lang);

    @GET("get-about.php?")
    Call<About_response> get_About(@Query("lang") String lang);



    @POST("login.php")
    Call<Login_response> login(@Body User user);

    /**
     * Company accounts sign in with a CompanyModel body and get Logincompany_response, unlike
     * clients, who use User.
     */
    @POST("login-as-a-company.php")
    Call<Logincompany_response> loginCompany(@Body CompanyModel companyModel);

    @POST("update-pass.php")
    Call<update_responce> restore(@Body User user);

     /**
      * The reply type is LoginResponse, which is a different bean from Login_response.
      */
     @POST("update-token.php")
     Call<LoginResponse> send_Token(@Body User user);

      /**
       * The image part has no name in its annotation because a MultipartBody.Part carries its own
       * form field name and file name, and Retrofit rejects a name given for this parameter type.
       */
      @Multipart
    @POST("offer-add.php")
    Call<LoginResponse> addoffer(
            @Part("title_en") String title_en,
            @Part("description_en") String description_en,
            @Part("company_id") String company_id,
            @Part("starts_at") String starts_at,
            @Part("ends_at") String ends_at,
            @Part("discount") String discount,
            @Part MultipartBody.Part image,
            @Part("field_id") String field_id,
            @Part("lang") String lang
    );
    @POST("check-number-exist.php")
    Call<Check> checkExist(@Body User user);

    @POST("edit-client.php")
    Call<Login_response> edit_account(@Body User user);
    @POST("edit-company.php")
    Call<Logincompany_response> editCompany(@Body CompanyModel companyModel);


    @GET("get-offers-by-field-id.php?")
    Call<offer_responce> getOffersByField(@Query("field_id") String fieldId,
                                          @Query("lang") String lang,
                                          @Query("client_id") String client_id);

    /**
     * The page number is passed as a String, so the caller must convert it; for example, "2" is
     * sent as page=2.
     */
    @GET("get-all-offers.php?")
    Call<offer_responce> getOffers(@Query("lang") String lang,
                                   @Query("page") String page);




    @GET("search-offer.php?")
    Call<offer_responce> getsearch(@Query("lang") String lang,
                                   @Query("key") String key);

    @GET("get-fields-by-lang.php?")
    Call<section_responce> getSection(@Query("lang") String lang);

    @GET("get-home.php?")
    Call<home_response> getHome(@Query("lang") String lang ,
                                @Query("client_id") String client_id);


    @GET("get-setting.php")
    Call<settingResponce> getSetting();


    /**
     * Adding a favourite is a GET request whose client, offer and language values all travel in
     * the query string.
     */
    @GET("add-fav.php?")
    Call<fav_Response> addToFavo(@Query("client_id") String client_id,
                                 @Query("offer_id") String offer_id,
                                 @Query("lang") String lang
    );


    @GET("get-my-fav-offers.php?")
    Call<getfav_Response> getFavourites(@Query("client_id") String client_id,
                                        @Query("lang") String lang);

    /**
     * Takes the same three parameters as addToFavo, so the same client and offer values reach the
     * delete endpoint.
     */
    @GET("delete-fav.php?")
    Call<fav_Response> deleteFromFavo(@Query("client_id") String client_id,
                                      @Query("offer_id") String offer_id,
                                      @Query("lang") String lang
    );

    @POST("add-company.php")
    Call<Logincompany_response> registerCompany(@Body CompanyModel companyModel);

}
