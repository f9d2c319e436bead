/*
 * Declares the backend HTTP endpoints as a Retrofit interface, and Retrofit generates the
 * implementation at runtime. Each method is a Kotlin suspend function seen from Java: the trailing
 * Continuation carries the result, so callers invoke these methods from a coroutine. Paths are
 * relative and resolve against the base URL of the Retrofit instance that creates this service.
 * Every result is wrapped in a Response, so a non-2xx status does not throw: callers must check
 * isSuccessful and expect a body that may be null. Connection failures surface as exceptions
 * thrown from the call.
 */
package com.alrazo.fhe.network;

import com.alrazo.fhe.data.ApiResponse;
import com.alrazo.fhe.data.CurrentTimeResponse;
import com.alrazo.fhe.data.DeleteAccountRequest;
import com.alrazo.fhe.data.EmailChangeRequest;
import com.alrazo.fhe.data.EmailVerificationResponse;
import com.alrazo.fhe.data.ForgotPasswordRequest;
import com.alrazo.fhe.data.LastVideoResponse;
import com.alrazo.fhe.data.LoginRequest;
import com.alrazo.fhe.data.PasswordResetRequest;
import com.alrazo.fhe.data.RegisterRequest;
import com.alrazo.fhe.data.UpdateAlertRequest;
import com.alrazo.fhe.data.UpdateLastVideoRequest;
import com.alrazo.fhe.data.UpdatePointsRequest;
import com.alrazo.fhe.data.UpdateVideoTrackingRequest;
import com.alrazo.fhe.data.VerificationEmailRequest;
import com.alrazo.fhe.data.VerifyEmailRequest;
import com.alrazo.fhe.data.VideoLimitResponse;
import com.alrazo.fhe.data.VideoTrackingResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * Five of the six GET endpoints take an email and send it as a query parameter, so it appears
     * in the request URL rather than in a body.
     */
    @GET("backend/check_credentials_changes.php")
    Object checkCredentialsChanges(@Query("email") @NotNull String email, @NotNull Continuation<? super Response<ApiResponse>> continuation);

    @GET("backend/check_email_verification.php")
    Object checkEmailVerification(@Query("email") @NotNull String email, @NotNull Continuation<? super Response<EmailVerificationResponse>> continuation);

    @GET("backend/check_video_limit.php")
    Object checkVideoLimit(@Query("email") @NotNull String email, @NotNull Continuation<? super Response<VideoLimitResponse>> continuation);

    /**
     * Each POST endpoint serializes its request object as the body, using whichever converter the
     * Retrofit instance was built with, so field names must match what that converter produces.
     */
    @POST("backend/delete_account.php")
    Object deleteAccount(@Body @NotNull DeleteAccountRequest deleteAccountRequest, @NotNull Continuation<? super Response<ApiResponse>> continuation);

    @POST("backend/forgot_password.php")
    Object forgotPassword(@Body @NotNull ForgotPasswordRequest forgotPasswordRequest, @NotNull Continuation<? super Response<ApiResponse>> continuation);

    /**
     * This is the only endpoint that takes no argument besides the Continuation.
     */
    @GET("backend/get_current_time.php")
    Object getCurrentTime(@NotNull Continuation<? super Response<CurrentTimeResponse>> continuation);

    @GET("backend/get_last_video.php")
    Object getLastVideo(@Query("email") @NotNull String email, @NotNull Continuation<? super Response<LastVideoResponse>> continuation);

    @GET("backend/get_user.php")
    Object getUser(@Query("email") @NotNull String email, @NotNull Continuation<? super Response<ApiResponse>> continuation);

    @POST("backend/login.php")
    Object login(@Body @NotNull LoginRequest loginRequest, @NotNull Continuation<? super Response<ApiResponse>> continuation);

    @POST("backend/register.php")
    Object register(@Body @NotNull RegisterRequest registerRequest, @NotNull Continuation<? super Response<ApiResponse>> continuation);

    @POST("backend/request_email_change.php")
    Object requestEmailChange(@Body @NotNull EmailChangeRequest emailChangeRequest, @NotNull Continuation<? super Response<ApiResponse>> continuation);

    @POST("backend/request_password_reset.php")
    Object requestPasswordReset(@Body @NotNull PasswordResetRequest passwordResetRequest, @NotNull Continuation<? super Response<ApiResponse>> continuation);

    @POST("backend/send_verification_email.php")
    Object sendVerificationEmail(@Body @NotNull VerificationEmailRequest verificationEmailRequest, @NotNull Continuation<? super Response<ApiResponse>> continuation);

    @POST("backend/update_alert.php")
    Object updateAlert(@Body @NotNull UpdateAlertRequest updateAlertRequest, @NotNull Continuation<? super Response<ApiResponse>> continuation);

    @POST("backend/update_last_video.php")
    Object updateLastVideo(@Body @NotNull UpdateLastVideoRequest updateLastVideoRequest, @NotNull Continuation<? super Response<ApiResponse>> continuation);

    /**
     * Requests update_points_fixed.php, and renaming the method leaves that path unchanged.
     */
    @POST("backend/update_points_fixed.php")
    Object updatePoints(@Body @NotNull UpdatePointsRequest updatePointsRequest, @NotNull Continuation<? super Response<ApiResponse>> continuation);

    /**
     * This is the only POST endpoint whose reply is parsed as VideoTrackingResponse rather than
     * ApiResponse.
     */
    @POST("backend/update_video_tracking.php")
    Object updateVideoTracking(@Body @NotNull UpdateVideoTrackingRequest updateVideoTrackingRequest, @NotNull Continuation<? super Response<VideoTrackingResponse>> continuation);

    @POST("backend/verify_email.php")
    Object verifyEmail(@Body @NotNull VerifyEmailRequest verifyEmailRequest, @NotNull Continuation<? super Response<ApiResponse>> continuation);
}
