/*
 * Calls clearMessage on the stored VideoManager whenever invoke runs and returns Unit.INSTANCE, so
 * it can be passed as a Kotlin Function0.
 */
package com.alrazo.fhe.ui;

import com.alrazo.fhe.utils.VideoManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VideoManagerActionThree implements Function0 {
   public final VideoManager videoManager;

   public VideoManagerActionThree(VideoManager videoManager) {
      this.videoManager = videoManager;
   }

   @Override
   public final Object invoke() {
      this.videoManager.clearMessage();
      return Unit.INSTANCE;
   }
}
