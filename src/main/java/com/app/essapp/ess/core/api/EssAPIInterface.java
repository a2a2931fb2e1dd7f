/*
 * Declares the Retrofit contract for the student and school web service, and builds the HTTP
 * client and Retrofit instance it runs on as interface constants. Each method except downloadFile
 * posts a Gson-built JSON body, with a raw auth header, to a path under the base URL. Callers get
 * a working object by passing this interface to retrofit.create, then execute or enqueue the
 * returned Call.
 */
package com.app.essapp.ess.core.api;

import com.app.essapp.ess.BuildConfig;
import com.app.essapp.ess.core.api.request.HomeworkRequest;
import com.app.essapp.ess.core.api.request.IndividualNoticeRequest;
import com.app.essapp.ess.core.api.request.NoticeRequest;
import com.app.essapp.ess.core.api.request.OldStudentRequest;
import com.app.essapp.ess.core.api.request.ProfileImageUploadRequest;
import com.app.essapp.ess.core.api.request.SchoolDetailRequest;
import com.app.essapp.ess.core.api.request.StudentExistRequest;
import com.app.essapp.ess.core.api.request.TimeTableRequest;
import com.app.essapp.ess.core.api.request.UpdateFCMRequest;
import com.app.essapp.ess.core.api.response.HomeworkResponse;
import com.app.essapp.ess.core.api.response.IndividualNoticeResponse;
import com.app.essapp.ess.core.api.response.NoticeResponse;
import com.app.essapp.ess.core.api.response.OldStudentResponse;
import com.app.essapp.ess.core.api.response.RegisterStudentResponse;
import com.app.essapp.ess.core.api.response.SchoolDetailResponse;
import com.app.essapp.ess.core.api.response.StudentExistResponse;
import com.app.essapp.ess.core.api.response.TimeTableResponse;
import com.app.essapp.ess.core.api.response.UpdateFCMResponse;
import com.app.essapp.ess.core.db.model.DBStudent;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface EssAPIInterface {

    /**
     * Fields in an interface are implicitly public static final, so this interceptor, the client
     * and the Retrofit object are built once, when the interface is first initialized, and are
     * shared by every user. The interceptor's level defaults to none, so it logs nothing unless
     * setLevel is called on it.
     */
    HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
    /**
     * The connect, read and write timeouts are each 5 * 60 = 300 seconds, so a stalled request can
     * wait up to five minutes per phase before it fails.
     */
    OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(logging)
            .connectTimeout(5 * 60, TimeUnit.SECONDS)
            .readTimeout(5 * 60, TimeUnit.SECONDS)
            .writeTimeout(5 * 60, TimeUnit.SECONDS)
            .build();
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(BuildConfig.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build();

    @POST("v2/api/check_student_active")
    Call<StudentExistResponse> checkStudExist(@Header("auth") String auth, @Body StudentExistRequest studentExistRequest);

    @POST("v2/api/register_student")
    Call<RegisterStudentResponse> registerStudent(@Body DBStudent student, @Header("auth") String auth);

    @POST("v2/api/get_school_details")
    Call<SchoolDetailResponse> getSchoolDetails(@Body SchoolDetailRequest schoolDetailRequest, @Header("auth") String auth);

    @POST("v2/api/update_student")
    Call<RegisterStudentResponse> updateStudent(@Body DBStudent student, @Header("auth") String auth);

    @POST("v2/api/upload_profile_picture")
    Call<RegisterStudentResponse> updateProfilePic(@Body ProfileImageUploadRequest profileImageUploadRequest, @Header("auth") String auth);

    @POST("v2/api/get_home_work")
    Call<HomeworkResponse> getHomework(@Body HomeworkRequest homeworkRequest, @Header("auth") String auth);

    @POST("v2/api/gettjson")
    Call<TimeTableResponse> getTimeTable(@Header("auth") String auth, @Body TimeTableRequest timeTableRequest);

    @POST("v2/api/get_old_students")
    Call<OldStudentResponse> getOldStudents(@Header("auth") String auth,@Body OldStudentRequest oldStudentRequest);

    @POST("v2/api/get_individual_notice")
    Call<IndividualNoticeResponse> getIndividualNotices(@Header("auth") String auth, @Body IndividualNoticeRequest individualNoticeRequest);

    @POST("v2/api/update_fcm_token")
    Call<UpdateFCMResponse> updateFcmToken(@Header("auth") String auth,@Body UpdateFCMRequest updateFCMRequest);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    @POST("v2/api/get_notice")
    Call<NoticeResponse> getNotices(@Body NoticeRequest noticeRequest, @Header("auth") String auth);
}
