/*
 * Calls clearMessage on the VideoManager given at construction each time it is invoked, then
 * returns Unit.INSTANCE as a Kotlin no-argument function.
 */
package com.alrazo.fhe.ui;

import com.alrazo.fhe.utils.VideoManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VideoManagerAction implements Function0 {
   public final VideoManager videoManager;

   public VideoManagerAction(VideoManager videoManager) {
      this.videoManager = videoManager;
   }

   @Override
   public final Object invoke() {
      this.videoManager.clearMessage();
      return Unit.INSTANCE;
   }
}
