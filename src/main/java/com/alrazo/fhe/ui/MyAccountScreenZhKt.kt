package com.alrazo.fhe.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// 我的账户页面（中文）的按钮与提示文本
internal val myAccountZhBackText: @Composable RowScope.() -> Unit = { -> Text(text = "←", color = Color.White) }
/**
 * The RowScope receiver lets these be passed directly as a Material3 button's content; the titles
 * and placeholder take no receiver.
 */
internal val myAccountZhCancelText: @Composable RowScope.() -> Unit = { -> Text(text = "取消", color = Color.Gray) }
internal val myAccountZhChangeEmailTitle: @Composable () -> Unit = { -> Text(text = "更改邮箱", color = Color.White) }
internal val myAccountZhNewEmailPlaceholder: @Composable () -> Unit = { -> Text(text = "输入新邮箱", color = Color.Gray) }
/**
 * Confirm is the only label here in a custom color, so it stands apart from the gray Cancel.
 */
internal val myAccountZhConfirmText: @Composable RowScope.() -> Unit = { -> Text(text = "确定", color = Color(4284790262L)) }
internal val myAccountZhVerificationSentTitle: @Composable () -> Unit = { -> Text(text = "验证邮件已发送", color = Color.White) }
internal val myAccountZhVerificationSentMessage: @Composable () -> Unit = { -> Text(text = "已发送验证邮件以确认邮箱更改。请检查您的收件箱。", color = Color.White) }
