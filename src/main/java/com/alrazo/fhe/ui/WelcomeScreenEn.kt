/*
 * Renders the rewarded-video screen in English, or in Spanish when the flag "🇪🇸" is selected, and
 * drives the watch-a-video flow between AuthViewModel and a VideoManager kept for the screen's
 * lifetime. A tap on the play row runs a chain of callbacks: the view model checks the daily limit
 * and timing twice, VideoManager shows the rewarded ad, points are added, and on success the
 * completion is recorded and a 75-second wait starts. The screen keeps three pieces of state of
 * its own (countdown seconds, a pending-video flag and a running-countdown flag); everything else
 * comes from VideoManager and AuthViewModel flows collected as Compose state. Messages that
 * VideoManager posts appear in an alert dialog. The alert checkbox enables notifications only
 * through a permission dialog and the system permission request.
 */
package com.alrazo.fhe.ui

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alrazo.fhe.R
import com.alrazo.fhe.data.User
import com.alrazo.fhe.utils.VideoManager
import com.alrazo.fhe.viewmodel.AuthUiState
import com.alrazo.fhe.viewmodel.AuthViewModel
import kotlinx.coroutines.delay

/**
 * These one-line helpers read or write the screen's remembered Compose state; each write causes
 * the composables reading that state to recompose.
 */
private fun setCountdownSeconds(state: MutableIntState, value: Int) {
    state.intValue = value
}

/**
 * Returns true from the moment a video completes with the countdown started until the countdown
 * loop clears it, or until a completion at 19 videos clears it.
 */
private fun isVideoPending(state: MutableState<Boolean>): Boolean = state.value

private fun setVideoPending(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * The value read here is also the key of the countdown LaunchedEffect, so flipping it restarts
 * that effect.
 */
private fun isCountdownRunning(state: MutableState<Boolean>): Boolean = state.value

private fun setCountdownRunning(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * True only while the in-app "Allow Notifications" dialog should be shown; the system permission
 * request is launched separately.
 */
private fun isPermissionDialogShown(state: MutableState<Boolean>): Boolean = state.value

private fun setPermissionDialogShown(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Handles the result of the POST_NOTIFICATIONS request; a refusal changes nothing here, so the
 * checkbox keeps whatever VideoManager last reported.
 */
private fun onNotificationPermissionResult(
    selectedLanguage: String,
    videoManager: VideoManager,
    authState: State<AuthUiState>,
    granted: Boolean,
) {
    if (granted) {
        // Maps the language flag to a notification language: "🇺🇸" gives "en", "🇨🇳" gives "zh", and
        // any other flag, including "🇪🇸", gives "es".
        val notificationLanguage = when (selectedLanguage) {
            "🇺🇸" -> "en"
            "🇨🇳" -> "zh"
            else -> "es"
        }
        // Notifications are enabled only after the permission is granted, under the current user's
        // email.
        videoManager.enableNotifications(notificationLanguage, authState.value.user?.email ?: "")
    }
}

/**
 * Called by the alert checkbox; enabling and disabling take different paths, because only enabling
 * needs the permission.
 */
private fun onAlertCheckedChange(
    selectedLanguage: String,
    videoManager: VideoManager,
    permissionDialogShown: MutableState<Boolean>,
    authState: State<AuthUiState>,
    checked: Boolean,
) {
    if (checked) {
        // Ask for the permission first; notifications are enabled once it is granted
        setPermissionDialogShown(permissionDialogShown, true)
    } else {
        // Same flag-to-language mapping as in onNotificationPermissionResult, so "🇨🇳" gives "zh"
        // here even though the screen text stays English for that flag.
        val notificationLanguage = when (selectedLanguage) {
            "🇺🇸" -> "en"
            "🇨🇳" -> "zh"
            else -> "es"
        }
        // Unchecking goes straight to toggleNotifications without any dialog.
        videoManager.toggleNotifications(notificationLanguage, authState.value.user?.email ?: "")
    }
}

/**
 * Entry point of the watch flow from the clickable row; it runs the view model's first limit and
 * time check, and only onCanWatch goes further.
 */
private fun onWatchVideoClick(
    authViewModel: AuthViewModel,
    authState: State<AuthUiState>,
    videoManager: VideoManager,
    videoState: State<VideoManager.VideoState>,
    videoPending: MutableState<Boolean>,
    countdownRunning: MutableState<Boolean>,
    language: String,
) {
    // A full limit shows "Video limit reached!" and a time that is not ready shows "Video is still
    // loading" (Spanish when language is "es"), both through VideoManager's message.
    authViewModel.checkVideoLimitAndTime(
        email = authState.value.user?.email ?: "",
        onCanWatch = {
            checkVideoLimitWithUpdate(
                authViewModel = authViewModel,
                videoManager = videoManager,
                authState = authState,
                videoState = videoState,
                videoPending = videoPending,
                countdownRunning = countdownRunning,
                language = language,
            )
        },
        onLimitReached = { showVideoLimitAlert(videoManager, language) },
        onTimeNotReady = { showVideoLoadingAlert(videoManager, language) },
    )
}

/**
 * Second check, which also receives videoManager; only when it passes again does the rewarded ad
 * get shown.
 */
private fun checkVideoLimitWithUpdate(
    authViewModel: AuthViewModel,
    videoManager: VideoManager,
    authState: State<AuthUiState>,
    videoState: State<VideoManager.VideoState>,
    videoPending: MutableState<Boolean>,
    countdownRunning: MutableState<Boolean>,
    language: String,
) {
    // Its failure callbacks go through notifyVideoLimit and notifyVideoLoading, which post the
    // same texts as the first check.
    authViewModel.checkVideoLimitAndTimeWithUpdate(
        email = authState.value.user?.email ?: "",
        videoManager = videoManager,
        onCanWatch = {
            onVideoRewardRequested(
                videoManager = videoManager,
                authState = authState,
                authViewModel = authViewModel,
                videoState = videoState,
                videoPending = videoPending,
                countdownRunning = countdownRunning,
                language = language,
            )
        },
        onLimitReached = { notifyVideoLimit(videoManager, language) },
        onTimeNotReady = { notifyVideoLoading(videoManager, language) },
    )
}

/**
 * Shows the rewarded ad; the rest of the flow continues only when VideoManager calls onPointsAdded
 * with the number of points to credit.
 */
private fun onVideoRewardRequested(
    videoManager: VideoManager,
    authState: State<AuthUiState>,
    authViewModel: AuthViewModel,
    videoState: State<VideoManager.VideoState>,
    videoPending: MutableState<Boolean>,
    countdownRunning: MutableState<Boolean>,
    language: String,
) {
    // onPointsAdded carries the point count chosen by VideoManager; this screen does not compute
    // it.
    videoManager.showRewardedAd(
        onPointsAdded = { points ->
            onPointsUpdated(
                authState = authState,
                authViewModel = authViewModel,
                videoManager = videoManager,
                videoState = videoState,
                videoPending = videoPending,
                countdownRunning = countdownRunning,
                points = points,
                language = language,
            )
        },
        userEmail = authState.value.user?.email ?: "",
    )
}

/**
 * Credits the reward points to the signed-in user and routes the outcome to the completion or
 * failure handlers.
 */
private fun onPointsUpdated(
    authState: State<AuthUiState>,
    authViewModel: AuthViewModel,
    videoManager: VideoManager,
    videoState: State<VideoManager.VideoState>,
    videoPending: MutableState<Boolean>,
    countdownRunning: MutableState<Boolean>,
    points: Int,
    language: String,
) {
    // With no user in authState, nothing runs: no points update, no completion handling and no
    // failure message.
    authState.value.user?.let { user ->
        authViewModel.updatePoints(
            email = user.email,
            pointsToAdd = points,
            onSuccess = {
                onVideoCompleted(
                    videoManager = videoManager,
                    authViewModel = authViewModel,
                    user = user,
                    videoState = videoState,
                    videoPending = videoPending,
                    countdownRunning = countdownRunning,
                    language = language,
                )
            },
            onFailure = {
                onVideoFailed(videoManager, language)
            },
        )
    }
}

/**
 * Runs only after the points update succeeds, and decides whether the 75-second wait before the
 * next video starts.
 */
private fun onVideoCompleted(
    videoManager: VideoManager,
    authViewModel: AuthViewModel,
    user: User,
    videoState: State<VideoManager.VideoState>,
    videoPending: MutableState<Boolean>,
    countdownRunning: MutableState<Boolean>,
    language: String,
) {
    // Completion is reported in the screen's language, "en" or "es".
    videoManager.handleVideoCompleted(language)
    // Records the watched video for this user through the view model, with the shared VideoManager
    // passed in.
    authViewModel.updateVideoTrackingWithCounter(user.email, videoManager)

    // For example, with videosToday at 5 the pending and running flags are set and both countdowns
    // start; with videosToday at 19 both flags are cleared and no countdown starts.
    if (videoState.value.videosToday != 19) {
        // Setting pending before running makes the play row unclickable and the image show
        // play_off right away.
        setVideoPending(videoPending, true)
        setCountdownRunning(countdownRunning, true)
        // The view model's own countdown runs in parallel with the local one; the status button
        // prefers it whenever videoState reports show75SecondTimer.
        authViewModel.start75SecondCountdown(user.email, videoManager)
    } else {
        setVideoPending(videoPending, false)
        setCountdownRunning(countdownRunning, false)
    }
}

/**
 * Called when the points update fails; VideoManager decides what message, if any, to show.
 */
private fun onVideoFailed(videoManager: VideoManager, language: String) {
    videoManager.handleVideoFailed(language)
}

/**
 * Used by the second check; it posts the same text as the first check's limit branch.
 */
private fun notifyVideoLimit(videoManager: VideoManager, language: String) {
    showVideoLimitAlert(videoManager, language)
}

private fun showVideoLimitAlert(videoManager: VideoManager, language: String) {
    // Only "es" gives the Spanish text; every other language value gives English.
    videoManager.postMessage(if (language == "es") "¡Límite de videos alcanzado!" else "Video limit reached!")
}

private fun showVideoLoadingAlert(videoManager: VideoManager, language: String) {
    // The posted message is shown by the "Video Stopped" dialog until it is cleared.
    videoManager.postMessage(if (language == "es") "El video aún se está cargando" else "Video is still loading")
}

/**
 * Dismissing the message dialog by tapping outside or pressing back clears VideoManager's message,
 * which removes the dialog.
 */
private fun onVideoStopped(videoManager: VideoManager) {
    videoManager.clearMessage()
}

/**
 * Closes the in-app permission dialog and turns notifications off in VideoManager, so the checkbox
 * shows unchecked.
 */
private fun onPermissionDismissed(
    videoManager: VideoManager,
    permissionDialogShown: MutableState<Boolean>,
) {
    setPermissionDialogShown(permissionDialogShown, false)
    videoManager.setNotificationsEnabled(false)
}

/**
 * Used by the dialog's "Ok" button; it clears the same message as onVideoStopped.
 */
private fun dismissMessage(videoManager: VideoManager) {
    videoManager.clearMessage()
}

/**
 * Used by the second check; it posts the same text as showVideoLoadingAlert.
 */
private fun notifyVideoLoading(videoManager: VideoManager, language: String) {
    showVideoLoadingAlert(videoManager, language)
}

/**
 * Handler for dismissing the permission dialog by tapping outside or pressing back; the "Later"
 * button does the same two steps inline.
 */
private fun dismissPermissionPrompt(
    videoManager: VideoManager,
    permissionDialogShown: MutableState<Boolean>,
) {
    onPermissionDismissed(
        videoManager = videoManager,
        permissionDialogShown = permissionDialogShown,
    )
}

/**
 * Reads the latest VideoState snapshot; reading it during composition subscribes the screen to its
 * changes.
 */
private fun getVideoState(state: State<VideoManager.VideoState>): VideoManager.VideoState = state.value

/**
 * The checkbox reads VideoManager's notificationsEnabled flow, not local state, so it only changes
 * when VideoManager updates that flow.
 */
private fun isAlertEnabled(state: State<Boolean>): Boolean = state.value

/**
 * Reads the local countdown; the loop and the status button share this value.
 */
private fun getCountdownSeconds(state: MutableIntState): Int = state.intValue
// Color del texto según cuenta regresiva (75 → 0 segundos)
fun getTimerColorEn(remainingSeconds: Int): Color {
    // Clamping keeps colours in range: -5 is coloured like 0 and 100 like 75.
    val s = remainingSeconds.coerceIn(0, 75)
    return when {
        // Red fades towards orange: 75 gives (1, 0, 0) and 56 gives (1, 0.5, 0).
        s >= 56 -> Color(1.0f, ((75 - s) / 19f) * 0.5f, 0f) // 0–19s
        // Orange fades to yellow: 55 gives about (1, 0.53, 0) and 38 gives (1, 1, 0).
        s >= 38 -> Color(1.0f, ((56 - s) / 18f) * 0.5f + 0.5f, 0f) // 20–37s
        // Yellow fades to yellow-green: 19 gives (0.5, 1, 0); the last branch then goes from 18
        // towards 0, which gives (0, 0.7, 0), a darker green.
        s >= 19 -> Color(1f - ((38 - s) / 19f) * 0.5f, 1f, 0f) // 38–56s
        else -> Color(0.5f - ((19 - s) / 19f) * 0.5f, 1f - ((19 - s) / 19f) * 0.3f, 0f) // 57–75s
    }
}

// The video screen in English, and in Spanish for the flag "🇪🇸" (WelcomeScreen).
@Composable
fun WelcomeScreenEn(
    authViewModel: AuthViewModel = viewModel(),
    selectedLanguage: String = "🇺🇸",
    onLanguageChange: (String) -> Unit = ::onLanguageSelected,
    onCloseSession: () -> Unit = {},
    onWatchVideo: () -> Unit = {},
    onSwapTokens: () -> Unit = {}
) {
    // Collecting uiState recomposes the screen whenever the signed-in user or its points change;
    // the callbacks read authState.value when they run, so they see the latest user.
    val authState: androidx.compose.runtime.State<AuthUiState> = authViewModel.uiState.collectAsState()
    val context = LocalContext.current
    // Only "🇪🇸" switches the text to Spanish; "🇺🇸", "🇨🇳" and any other flag show English.
    val es = selectedLanguage == "🇪🇸"
    // language is only "es" or "en"; it is used for posted messages and completion handling, while
    // notifications use their own mapping.
    val language = if (es) "es" else "en"
    // The VideoManager is built once and kept across recompositions; createApiService runs right
    // after construction, before any of its flows are collected.
    val videoManager = remember { VideoManager(context).apply { createApiService() } }
    // videoState drives counters, clickability, the image and the status button; the callbacks
    // receive the State object, so they can read values newer than this composition's snapshot.
    val videoState = videoManager.videoState.collectAsState()
    val currentState = getVideoState(videoState)

    LaunchedEffect(currentState) {}

    // A non-null message shows the "Video Stopped" dialog; clearing it hides the dialog.
    val userMessage = videoManager.message.collectAsState()
    val notificationsEnabled = videoManager.notificationsEnabled.collectAsState()
    
    // Estado para el temporizador de 75 segundos
    var countdownSeconds = remember { mutableIntStateOf(75) }
    // Blocks the play row and shows play_off between a completed video and the end of the local
    // countdown.
    var videoPending = remember { mutableStateOf(false) }
    // Key of the countdown effect below; when it flips to false, Compose cancels the running loop.
    var countdownRunning = remember { mutableStateOf(false) }
    
    // Controlar el temporizador de 75 segundos de manera simple
    LaunchedEffect(isCountdownRunning(countdownRunning)) {
        // When the key flips to false the effect restarts and this check does nothing, so
        // countdownSeconds keeps its last value until the next start resets it to 75.
        if (isCountdownRunning(countdownRunning)) {
            // Each start begins at 75, so 75 one-second ticks pass before the flags clear.
            setCountdownSeconds(countdownSeconds, 75)
            // Temporizador simple de 1 segundo
            while (getCountdownSeconds(countdownSeconds) > 0) {
                // delay suspends the effect's coroutine; leaving the composition cancels it, so
                // the flags below are not cleared in that case.
                delay(1000)
                // Decrements by one per tick, for example 75, 74, ... down to 0, and the Text
                // reading this value recomposes on each step.
                setCountdownSeconds(countdownSeconds, getCountdownSeconds(countdownSeconds) - 1)
            }
            // Cuando el temporizador termine, desbloquear el link
            setCountdownRunning(countdownRunning, false)
            // Clearing pending together with running makes the play row clickable again, if
            // videoState also allows it.
            setVideoPending(videoPending, false)
        }
    }
    // Remembered so that the permission dialog stays open across recompositions until one of its
    // buttons or a dismissal closes it.
    val permissionDialogShown = remember { mutableStateOf(false) }
    // The permission result goes to onNotificationPermissionResult with the language flag.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        onNotificationPermissionResult(selectedLanguage, videoManager, authState, isGranted)
    }

    // Iniciar temporizador de refresh de usuario al cargar la pantalla
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the refresh timer starts once when the screen enters composition; each
        // tick only refreshes the user's points through the view model.
        videoManager.startUserRefreshTimer {
            // Solo refrescar la información del usuario (puntos/NFTs)
            authViewModel.refreshUserPoints()
        }
    }

    // Load alert state whenever the user changes
    LaunchedEffect(authState.value.user?.email) {
        // Runs again whenever the user's email changes; with no user nothing loads, so the alert
        // state and video state stay as VideoManager last set them.
        authState.value.user?.email?.let { email ->
            videoManager.loadAlertStateFromDatabase(email)
            // Inicializar estado del video
            authViewModel.initializeVideoState(email, videoManager)
        }
    }

    // SpaceBetween leaves the main section at the top; the dialogs below do not take layout space.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Main section: info texts, video counters and status button
        Column(
            modifier = Modifier.padding(top = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Static headline; the 20 in the text is fixed and is not read from maxVideos.
            Text(
                text = if (es) "¡Mira videos para obtener NFT (FHE) gratis! ¡Hasta 20 videos diarios!" else "Watch videos to get free NFT (FHE)! Up to 20 daily videos!",
                modifier = Modifier.padding(bottom = 16.dp),
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            // Static text; the points actually credited come from VideoManager's onPointsAdded.
            Text(
                text = if (es) "¡Obtén 10 puntos por video!" else "Get 10 points per Video!",
                modifier = Modifier.padding(bottom = 16.dp),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            // Video counters section
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Bordered card with the counters and the play icon
                Column(
                    modifier = Modifier
                        .wrapContentSize()
                        .background(Color.Black, shape = RoundedCornerShape(8.dp))
                        .border(1.dp, Color.White, RoundedCornerShape(8.dp))
                        .padding(1.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = if (currentState.videosToday >= 20) Alignment.CenterHorizontally else Alignment.Start
                ) {
                    // Fila superior centrada si ya alcanzó 20 videos
                    Row(
                        modifier = Modifier
                            .wrapContentWidth()
                            .then(
                                if (currentState.canWatchVideo && !isVideoPending(videoPending) && !currentState.isLinkDisabled) {
                                    // The row is clickable only when videoState allows a video, no
                                    // local countdown is pending and the link is not disabled;
                                    // otherwise it gets a plain Modifier with no click handling.
                                    Modifier.clickable {
                                        // Passes State objects, not values, so the callbacks fired
                                        // later read the current user and video state.
                                        onWatchVideoClick(
                                            authViewModel = authViewModel,
                                            authState = authState,
                                            videoManager = videoManager,
                                            videoState = videoState,
                                            videoPending = videoPending,
                                            countdownRunning = countdownRunning,
                                            language = language,
                                        )
                                    }
                                } else Modifier
                            ),
                        horizontalArrangement = if (currentState.videosToday >= 20) Arrangement.Center else Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Left column of the card with the two counter buttons and the alert
                        // checkbox; it stays visible after 20 videos.
                        Column(
                            modifier = Modifier
                                .wrapContentWidth()
                                .wrapContentHeight(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Sets the spacing at the top of the left column inside the card.
                            Spacer(Modifier.height(12.dp))
                            // Videos remaining button
                            OutlinedButton(
                                onClick = {},
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .padding(horizontal = if (currentState.videosToday >= 20) 20.dp else 8.dp, vertical = 8.dp),
                                colors = ButtonDefaults.outlinedButtonColors(
                                    containerColor = Color.Transparent
                                ),
                                border = BorderStroke(1.dp, Color.White)
                            ) {
                                // The two lines are centred over each other inside the button.
                                Column(
                                    modifier = Modifier.wrapContentWidth(),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    // Label of the counter button, which is display only, since
                                    // its onClick does nothing.
                                    Text(
                                        text = if (es) "Videos restantes" else "Videos remaining",
                                        color = Color.White,
                                        fontSize = 10.sp,
                                        textAlign = TextAlign.Center
                                    )
                                    // Shows videosRemaining and maxVideos from VideoManager, for
                                    // example "15/20".
                                    Text(
                                        text = "${currentState.videosRemaining}/${currentState.maxVideos}",
                                        color = Color.White,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                }
                            }

                            // Fixed gap between the counter button and the reset button.
                            Spacer(Modifier.height(30.dp))

                            // Time remaining to reset
                            OutlinedButton(
                                onClick = {},
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .padding(horizontal = if (currentState.videosToday >= 20) 20.dp else 8.dp, vertical = 8.dp),
                                colors = ButtonDefaults.outlinedButtonColors(
                                    containerColor = Color.Transparent
                                ),
                                border = BorderStroke(1.dp, Color.White)
                            ) {
                                // Stacks the reset label, the time text and the alert row.
                                Column(
                                    modifier = Modifier.wrapContentWidth(),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    // Label of the reset button, which is display only, since its
                                    // onClick does nothing.
                                    Text(
                                        text = if (es) "Se reinicia en" else "Resets in",
                                        color = Color.White,
                                        fontSize = 10.sp,
                                        textAlign = TextAlign.Center
                                    )
                                    // timeRemaining is shown as VideoManager formats it.
                                    Text(
                                        text = currentState.timeRemaining,
                                        color = Color.White,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                    // The alert checkbox sits in the reset button, but it handles
                                    // its own clicks.
                                    Row(
                                        horizontalArrangement = Arrangement.Center,
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // Checking opens the permission dialog and unchecking
                                        // disables at once; the box only changes when
                                        // notificationsEnabled changes.
                                        Checkbox(
                                            checked = isAlertEnabled(notificationsEnabled),
                                            onCheckedChange = { checked ->
                                                onAlertCheckedChange(
                                                    selectedLanguage = selectedLanguage,
                                                    videoManager = videoManager,
                                                    permissionDialogShown = permissionDialogShown,
                                                    authState = authState,
                                                    checked = checked,
                                                )
                                            },
                                            modifier = Modifier.size(12.dp),
                                            colors = CheckboxDefaults.colors(
                                                checkedColor = Color(0xFF64B5F6),
                                                uncheckedColor = Color.White,
                                                checkmarkColor = Color.White
                                            )
                                        )
                                        // The label is not clickable; only the 12 dp checkbox
                                        // reacts to taps.
                                        Text(
                                            text = if (es) "activar alerta" else "enable alert",
                                            modifier = Modifier.padding(start = 8.dp),
                                            color = Color.White,
                                            fontSize = 10.sp
                                        )
                                    }
                                }
                            }

                            // Bottom spacing of the left column.
                            Spacer(Modifier.height(12.dp))
                        }

                        // At 20 or more videos today the image column is left out entirely, and
                        // the row and card centre the remaining column.
                        if (currentState.videosToday < 20) {
                            // weight(1f) gives the image column the row's remaining width next to
                            // the counters.
                            Column(
                                modifier = Modifier
                                    .weight(1f)
                                    .wrapContentHeight(),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // The image also shows while processing or waiting, even when
                                // showPlayButton is false.
                                if (currentState.showPlayButton || currentState.isTimerActive || currentState.show75SecondTimer) {
                                    // Checked in order: processing first, then the VideoManager
                                    // wait, then the local pending flag, and play_on only when
                                    // none of them holds.
                                    Image(
                                        painter = painterResource(
                                            when {
                                                currentState.isTimerActive -> R.drawable.play_processing
                                                currentState.show75SecondTimer -> R.drawable.play_off
                                                isVideoPending(videoPending) -> R.drawable.play_off
                                                else -> R.drawable.play_on
                                            }
                                        ),
                                        contentDescription = "Play On",
                                        modifier = Modifier
                                            .size(200.dp)
                                            .padding(end = 8.dp),
                                        contentScale = ContentScale.Fit
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // Status button: countdown to the next video or status message
            if (isCountdownRunning(countdownRunning) || !currentState.canWatchVideo || currentState.show75SecondTimer) {
                // Shown while either countdown runs or watching is not allowed; the button itself
                // does nothing when tapped.
                Button(
                    onClick = {},
                    modifier = Modifier
                        .wrapContentWidth()
                        .padding(horizontal = 16.dp, vertical = 2.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Black
                    ),
                    border = BorderStroke(1.dp, Color.White)
                ) {
                    // The VideoManager countdown has priority over the local one, so only one
                    // "Next video in" value is shown at a time.
                    if (currentState.show75SecondTimer) {
                        Column(
                            modifier = Modifier.padding(vertical = 8.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Same heading as the local countdown, so both countdown sources look
                            // the same.
                            Text(
                                text = if (es) "Próximo video en:" else "Next video in:",
                                color = Color.White,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center
                            )
                            // timerSeconds goes through the same 0..75 clamping as the
                            // local countdown when it is coloured.
                            Text(
                                text = "${currentState.timerSeconds} " + if (es) "segundos" else "seconds",
                                color = getTimerColorEn(currentState.timerSeconds),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center
                            )
                        }
                    } else if (isCountdownRunning(countdownRunning)) {
                        // Shown only when the local countdown runs and VideoManager reports no
                        // timer of its own.
                        Column(
                            modifier = Modifier.padding(vertical = 8.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Heading of the local countdown.
                            Text(
                                text = if (es) "Próximo video en:" else "Next video in:",
                                color = Color.White,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center
                            )
                            // Shows the local seconds, coloured from red at 75 to green at 0 by
                            // getTimerColorEn.
                            Text(
                                text = "${getCountdownSeconds(countdownSeconds)} " + if (es) "segundos" else "seconds",
                                color = getTimerColorEn(getCountdownSeconds(countdownSeconds)),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center
                            )
                        }
                    } else if (!currentState.canWatchVideo) {
                        // Used when watching is not allowed and no countdown is running;
                        // playButtonText comes from VideoManager.
                        Text(
                            text = currentState.playButtonText,
                            modifier = Modifier.padding(vertical = 8.dp),
                            color = Color.White,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }

        // Display message if present
        userMessage.value?.let { message ->
            AlertDialog(
                onDismissRequest = {
                    onVideoStopped(videoManager)
                },
                title = { Text(if (es) "Video detenido" else "Video Stopped") },
                text = { Text(message) },
                confirmButton = {
                    TextButton(
                        onClick = {
                            dismissMessage(videoManager)
                        }
                    ) { Text("Ok") }
                }
            )
        }

        // Permission dialog
        if (isPermissionDialogShown(permissionDialogShown)) {
            // Granting in this dialog only starts the system request; notifications are enabled
            // later in onNotificationPermissionResult, and only if that request is granted.
            AlertDialog(
                onDismissRequest = {
                    dismissPermissionPrompt(
                        videoManager = videoManager,
                        permissionDialogShown = permissionDialogShown,
                    )
                },
                title = { Text(if (es) "Permitir notificaciones" else "Allow Notifications") },
                text = { Text(if (es) "¿Quieres recibir notificaciones de la app?" else "Do you want to receive app notifications?") },
                containerColor = Color.White,
                confirmButton = {
                    Button(
                        onClick = {
                            setPermissionDialogShown(permissionDialogShown, false)
                            permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                        },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xFF64B5F6)
                        )
                    ) { Text(if (es) "Permitir" else "Allow") }
                },
                dismissButton = {
                    TextButton(
                        onClick = {
                            setPermissionDialogShown(permissionDialogShown, false)
                            videoManager.setNotificationsEnabled(false)
                        }
                    ) { Text(if (es) "Más tarde" else "Later") }
                }
            )
        }
    }

}
