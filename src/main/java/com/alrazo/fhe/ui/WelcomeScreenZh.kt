/*
 * Renders a Chinese-language rewarded-video screen with a counter panel (videos remaining and
 * reset time), a play image, a next-video countdown, a reminder checkbox and two dialogs. The
 * screen reads three sources of state: the AuthViewModel's uiState for the signed-in user, the
 * videoState, message and notificationsEnabled flows of a remembered VideoManager, and local
 * Compose state for a prompt flag and a local countdown. Tapping the counter row starts a chain of
 * callbacks. The chain runs the view model's two limit checks, then VideoManager's rewarded ad,
 * then the points update, and ends with the start of a 75-second wait. getTimerColorZh colors the
 * countdown seconds, shading from red through orange and yellow to green as time runs out.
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import com.alrazo.fhe.utils.VideoManager
import com.alrazo.fhe.viewmodel.AuthViewModel
import kotlinx.coroutines.delay

/**
 * Composes the whole screen. For most view model and VideoManager calls it derives the user's
 * email from uiState and falls back to an empty string when no user is signed in. selectedLanguage
 * is a flag emoji, and it is turned into a language code only for the notification calls.
 */
@Composable
fun WelcomeScreenZh(
    viewModel: AuthViewModel = viewModel(),
    selectedLanguage: String = "🇨🇳",
    onLanguageChange: (String) -> Unit = ::ignoreString,
    onSignInClick: () -> Unit = {},
    onSignUpClick: () -> Unit = {},
    onSkipClick: () -> Unit = {}
) {
    // Read again on each recomposition, so callbacks created below see the user that is current
    // when they run.
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current

    
    // Create VideoManager instance
    val videoManager = remember {
        // remember has no keys, so one VideoManager lives for as long as this composition does,
        // and createApiService runs once, when it is created.
        VideoManager(context).also { videoManager ->
            videoManager.createApiService()
        }
    }
    
    // VideoManager state
    val videoState by videoManager.videoState.collectAsState()
    
    // 75-second timer state
    LaunchedEffect(videoState) {}
    // While this is non-null the AlertDialog below is shown, and clearing it through clearMessage
    // closes the dialog.
    val message by videoManager.message.collectAsState()
    // The checkbox reads this flow directly, so the box shows whatever VideoManager sets, not the
    // user's last tap.
    val notificationsEnabled by videoManager.notificationsEnabled.collectAsState()
    
    // Local state for timer and prompts
    var showPrompt by remember { mutableStateOf(false) }
    // Set after a completed video and cleared when the local countdown ends. While true it blocks
    // taps on the counter row and switches the play image to play_off.
    var timerRunning by remember { mutableStateOf(false) }
    // The local countdown is shown only when timerRunning is true and videoState.show75SecondTimer
    // is false, because the view model's timer takes priority.
    var timerSeconds by remember { mutableIntStateOf(75) } // 75-second timer
    // Set by checking the reminder box. It opens the permission dialog instead of enabling
    // reminders right away.
    var showNotificationDialog by remember { mutableStateOf(false) }
    
    // Timer countdown effect
    LaunchedEffect(timerRunning) {
        // The effect is keyed on timerRunning, so setting the flag to true launches this loop, and
        // any change to the key cancels a loop that is already running.
        if (timerRunning) {
            // The count is reset on every start, because an earlier run may have stopped at 0 or
            // been cancelled partway through.
            timerSeconds = 75 // Reset to 75 seconds
            // This gives 75 one-second steps, so the count reaches 0 about 75 seconds after the
            // start.
            while (timerSeconds > 0) {
                delay(1000)
                timerSeconds--
            }
            // Changing the key here relaunches the effect, which now sees false and does nothing,
            // and the timer display then hides unless another condition keeps it visible.
            timerRunning = false
            showPrompt = false
        }
    }

    // Notification permission request; enables reminders when granted
    val notificationPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            // Maps the flag to a code: the US flag gives "en", the Chinese flag (the default)
            // gives "zh", and any other value gives "es".
            val languageCode = when (selectedLanguage) {
                "🇺🇸" -> "en"
                "🇨🇳" -> "zh"
                else -> "es"
            }
            // Runs only when the permission is granted. On denial nothing changes here, and the
            // checkbox keeps showing the flow's value.
            videoManager.enableNotifications(languageCode, uiState.user?.email ?: "")
        }
    }
    
    // Start user refresh when screen is shown
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs once each time the screen enters composition, and hands
        // VideoManager a callback that reloads the user's points through the view model.
        videoManager.startUserRefreshTimer {
            viewModel.refreshUserPoints()
        }
    }
    
    // Restore VideoManager state when user logs in or app starts
    LaunchedEffect(uiState.user?.email) {
        // The effect reruns whenever the signed-in email changes, for example on login or a user
        // switch, and a null email skips both calls.
        uiState.user?.email?.let { userEmail ->
            // Load alert persistence state first
            videoManager.loadAlertStateFromDatabase(userEmail)
            // Initialize video state
            viewModel.initializeVideoState(userEmail, videoManager)
        }
    }
    
    // SpaceBetween spreads the children over the full height inside 24dp padding. The dialogs
    // below open in their own windows and take up no space in this column.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Top Text - Header
        Column(
            modifier = Modifier
                .padding(top = 0.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The limit of 20 in this heading matches the videosToday thresholds of 20 used for
            // layout below.
            Text(
                text = "观看视频获得免费NFT (FHE)！每天最多20个视频！",
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(bottom = 16.dp)
            )
            
            Text(
                text = "每个视频获得10分！",
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(bottom = 16.dp)
            )
        
            // Video Controls Section
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Video Counter Display
                Column(
                    modifier = Modifier
                        .wrapContentSize()
                        .background(Color.Black, RoundedCornerShape(8.dp))
                        .border(1.dp, Color.White, RoundedCornerShape(8.dp))
                        .padding(1.dp),
                    horizontalAlignment = if (videoState.videosToday >= 20) Alignment.CenterHorizontally else Alignment.Start
                ) {
                    // The whole row is the tap target for starting a video. The panel is centered,
                    // without the play column, once videosToday reaches 20.
                    Row(
                        modifier = Modifier
                            .wrapContentWidth()
                            .then(
                                // Tapping the counter starts a video when one is ready and no prompt is showing
                                if (videoState.canWatchVideo && !showPrompt && !videoState.isTimerActive) {
                                    // In each check below, the first lambda continues the chain,
                                    // and the other two post the "limit reached" and "still
                                    // loading" messages.
                                    Modifier.clickable {
                                        // The first check gets only the email. Passing it leads to
                                        // the second check, which also gets videoManager before
                                        // the ad is shown.
                                        viewModel.checkVideoLimitAndTime(
                                            uiState.user?.email ?: "",
                                            {
                                                viewModel.checkVideoLimitAndTimeWithUpdate(
                                                    uiState.user?.email ?: "",
                                                    videoManager,
                                                    {
                                                        // The ad reports the points it earned. If no user is
                                                        // signed in by then, the callback does nothing, and
                                                        // no points or tracking update happens.
                                                        videoManager.showRewardedAd({ points ->
                                                            uiState.user?.let { user ->
                                                                viewModel.updatePoints(
                                                                    user.email,
                                                                    points,
                                                                    {
                                                                        // Completion is reported with the fixed code "zh",
                                                                        // and the tracking update then receives the same
                                                                        // videoManager.
                                                                        videoManager.handleVideoCompleted("zh")
                                                                        viewModel.updateVideoTrackingWithCounter(user.email, videoManager)
                                                                        // videoState is read when this callback runs. A
                                                                        // value of 19 skips the wait; any other value, for
                                                                        // example 5, shows the prompt and starts both the
                                                                        // local 75-second timer and the view model's
                                                                        // countdown.
                                                                        if (videoState.videosToday != 19) {
                                                                            showPrompt = true
                                                                            timerRunning = true
                                                                            // This runs alongside the local timer. When the view
                                                                            // model sets show75SecondTimer, its own seconds are
                                                                            // shown in place of the local count.
                                                                            viewModel.start75SecondCountdown(user.email, videoManager)
                                                                        } else {
                                                                            // Setting both flags to false stops any local
                                                                            // countdown that is still running and unlocks the
                                                                            // row for taps.
                                                                            showPrompt = false
                                                                            timerRunning = false
                                                                        }
                                                                    },
                                                                    { videoManager.handleVideoFailed("zh") }
                                                                )
                                                            }
                                                        }, uiState.user?.email ?: "")
                                                    },
                                                    { videoManager.postMessage("视频限制已达到！") },
                                                    { videoManager.postMessage("视频仍在加载中") }
                                                )
                                            },
                                            { videoManager.postMessage("视频限制已达到！") },
                                            { videoManager.postMessage("视频仍在加载中") }
                                        )
                                    }
                                } else {
                                    // An unchanged Modifier adds no click handling, so taps on the
                                    // row do nothing while a video can't be started or a wait is
                                    // active.
                                    Modifier
                                }
                            ),
                        horizontalArrangement = if (videoState.videosToday < 20) Arrangement.Start else Arrangement.Center
                    ) {
                        // This left column holds two framed labels: videos remaining and reset
                        // time with the reminder toggle.
                        Column(
                            modifier = Modifier
                                .wrapContentWidth()
                                .wrapContentHeight(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Spacer(modifier = Modifier.height(12.dp))
                            
                            // The empty onClick makes this button a framed label only. Its
                            // horizontal padding widens from 8dp to 20dp once the daily limit is
                            // reached.
                            OutlinedButton(
                                onClick = { },
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .padding(
                                        horizontal = if (videoState.videosToday >= 20) 20.dp else 8.dp,
                                        vertical = 8.dp
                                    ),
                                colors = ButtonDefaults.outlinedButtonColors(containerColor = Color.Transparent),
                                border = BorderStroke(1.dp, Color.White)
                            ) {
                                Column(
                                    modifier = Modifier.wrapContentWidth(),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Text(
                                        text = "剩余视频",
                                        color = Color.White,
                                        fontSize = 10.sp,
                                        textAlign = TextAlign.Center
                                    )
                                    // Shows remaining over maximum, for example "15/20" after five
                                    // videos if maxVideos is 20.
                                    Text(
                                        text = "${videoState.videosRemaining}/${videoState.maxVideos}",
                                        color = Color.White,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                }
                            }
                            
                            Spacer(modifier = Modifier.height(30.dp))
                            
                            // This second framed label shows the reset time and holds the reminder
                            // checkbox.
                            OutlinedButton(
                                onClick = { },
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .padding(
                                        horizontal = if (videoState.videosToday >= 20) 20.dp else 8.dp,
                                        vertical = 8.dp
                                    ),
                                colors = ButtonDefaults.outlinedButtonColors(containerColor = Color.Transparent),
                                border = BorderStroke(1.dp, Color.White)
                            ) {
                                Column(
                                    modifier = Modifier.wrapContentWidth(),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Text(
                                        text = "重置时间",
                                        color = Color.White,
                                        fontSize = 10.sp,
                                        textAlign = TextAlign.Center
                                    )
                                    // The reset time is shown exactly as VideoManager formats it.
                                    Text(
                                        text = videoState.timeRemaining,
                                        color = Color.White,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                    Row(
                                        horizontalArrangement = Arrangement.Center,
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // Checking the box only opens the permission dialog;
                                        // reminders turn on after the permission is granted.
                                        // Unchecking switches them off through
                                        // toggleNotifications.
                                        Checkbox(
                                            checked = notificationsEnabled,
                                            onCheckedChange = { checked ->
                                                if (checked) {
                                                    showNotificationDialog = true
                                                } else {
                                                    // Uses the same flag-to-code mapping as the
                                                    // permission callback, where any flag other than the
                                                    // US or Chinese one gives "es".
                                                    val languageCode = when (selectedLanguage) {
                                                        "🇺🇸" -> "en"
                                                        "🇨🇳" -> "zh"
                                                        else -> "es"
                                                    }
                                                    videoManager.toggleNotifications(languageCode, uiState.user?.email ?: "")
                                                }
                                            },
                                            modifier = Modifier.size(12.dp),
                                            colors = CheckboxDefaults.colors(
                                                checkedColor = Color(0xFF64B5F6),
                                                uncheckedColor = Color.White,
                                                checkmarkColor = Color.White
                                            )
                                        )
                                        Text(
                                            text = "启用提醒",
                                            color = Color.White,
                                            fontSize = 10.sp,
                                            modifier = Modifier.padding(start = 8.dp)
                                        )
                                    }
                                }
                            }

                            Spacer(modifier = Modifier.height(12.dp))
                        }

                        // The play column is shown only while fewer than 20 videos have been
                        // watched today.
                        if (videoState.videosToday < 20) {
                            // weight(1f) gives the play image all the row width the info column
                            // leaves free.
                            Column(
                                modifier = Modifier
                                    .weight(1f)
                                    .wrapContentHeight(),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // The image appears only when at least one of the three flags is
                                // set, so with none set the column stays empty.
                                if (videoState.showPlayButton || videoState.isLinkDisabled || videoState.show75SecondTimer) {
                                    Image(
                                        painter = painterResource(
                                            when {
                                                // The cases are checked in order, so the limit image
                                                // wins. For example, isLinkDisabled and
                                                // show75SecondTimer both true give play_limit.
                                                videoState.isLinkDisabled -> R.drawable.play_limit
                                                videoState.show75SecondTimer -> R.drawable.play_off
                                                // The local prompt also dims the play image,
                                                // covering the time before the view model's timer
                                                // flag arrives.
                                                showPrompt -> R.drawable.play_off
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

            // 75-second Timer Display with Color Changes
            if (timerRunning || !videoState.canWatchVideo || videoState.show75SecondTimer) {
                // This button, with an empty onClick, is a display panel only. It is shown while
                // the local timer runs, while a video can't be watched, or while the view model's
                // timer is active.
                Button(
                    onClick = { },
                    modifier = Modifier
                        .wrapContentWidth()
                        .padding(horizontal = 16.dp, vertical = 2.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color.Black),
                    border = BorderStroke(1.dp, Color.White)
                ) {
                    // Display priority is the view model's timer first, then the local timer, then
                    // the play button text when no video can be watched.
                    if (videoState.show75SecondTimer) {
                        Column(
                            modifier = Modifier.padding(vertical = 8.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = "下一个视频：",
                                color = Color.White,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center
                            )
                            // The view model's seconds are colored by the same mapping as the
                            // local count, so both timers fade from red to green the same way.
                            Text(
                                text = "${videoState.timerSeconds} 秒",
                                color = getTimerColorZh(videoState.timerSeconds),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center
                            )
                        }
                    } else if (timerRunning) {
                        Column(
                            modifier = Modifier.padding(vertical = 8.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = "下一个视频：",
                                color = Color.White,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center
                            )
                            // Shows the local count from the countdown effect above, for example
                            // "42 秒" after 33 seconds.
                            Text(
                                text = "$timerSeconds 秒",
                                color = getTimerColorZh(timerSeconds),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center
                            )
                        }
                    } else if (!videoState.canWatchVideo) {
                        // This is the only branch that shows VideoManager's own text, and it is
                        // reached only when neither timer is active.
                        Text(
                            text = videoState.playButtonText,
                            color = Color.White,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.padding(vertical = 8.dp)
                        )
                    }
                }
            }
        }
        
        // Message dialog from VideoManager
        message?.let { currentMessage ->
            AlertDialog(
                onDismissRequest = { videoManager.clearMessage() },
                confirmButton = {
                    TextButton(
                        onClick = { videoManager.clearMessage() }
                    ) {
                        // Both the button and dismissing the dialog clear the message. That sets
                        // the flow to null, which removes the dialog.
                        Text("确定")
                    }
                },
                title = { Text("提示") },
                text = { Text(currentMessage) }
            )
        }
        
        // Notification permission dialog
        if (showNotificationDialog) {
            // Dismissing the dialog or cancelling it turns reminders off in VideoManager.
            // Confirming hides the dialog and asks the system for the POST_NOTIFICATIONS
            // permission.
            AlertDialog(
                onDismissRequest = {
                    showNotificationDialog = false
                    videoManager.setNotificationsEnabled(false)
                },
                confirmButton = {
                    Button(
                        onClick = {
                            showNotificationDialog = false
                            notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                        },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xFF64B5F6)
                        )
                    ) {
                        Text("启用")
                    }
                },
                dismissButton = {
                    TextButton(
                        onClick = {
                            showNotificationDialog = false
                            videoManager.setNotificationsEnabled(false)
                        }
                    ) {
                        Text("取消")
                    }
                },
                title = { Text("启用提醒") },
                text = { Text("是否允许发送通知提醒？") },
                containerColor = Color.White
            )
        }
    }
}

// Default no-op text handler of WelcomeScreenZh (WelcomeZhStringHandler calls it).
fun ignoreString(text: String?): Unit? = Unit

// Dynamic color based on the seconds remaining
fun getTimerColorZh(seconds: Int): Color {
    // Out-of-range input is clamped, so 90 colors like 75 and -3 colors like 0.
    val clamped = seconds.coerceIn(0, 75)
    return when {
        // From 75 to 56, green rises from 0 to 0.5: 75 gives pure red (1, 0, 0) and 56 gives
        // orange (1, 0.5, 0).
        clamped >= 56 -> {
            val grad = (75 - clamped).toFloat() / 19f
            Color(red = 1f, green = grad * 0.5f, blue = 0f)
        }
        // From 55 to 38, green rises from about 0.53 to 1: 55 gives grad 1/18, so green is about
        // 0.53, and 38 gives yellow (1, 1, 0).
        clamped >= 38 -> {
            val grad = (56 - clamped).toFloat() / 18f
            Color(red = 1f, green = 0.5f + 0.5f * grad, blue = 0f)
        }
        // From 37 to 19, red falls from about 0.97 to 0.5 while green stays at 1, so 19 gives
        // (0.5, 1, 0).
        clamped >= 19 -> {
            val grad = (38 - clamped).toFloat() / 19f
            Color(red = 1f - 0.5f * grad, green = 1f, blue = 0f)
        }
        else -> {
            // Below 19, red and green both fall: 18 gives about (0.47, 0.98, 0), and 0 gives grad
            // 1, so the result is (0, 0.7, 0), a darker green.
            val grad = (19 - clamped).toFloat() / 19f
            Color(red = 0.5f - 0.5f * grad, green = 1f - 0.3f * grad, blue = 0f)
        }
    }
}
