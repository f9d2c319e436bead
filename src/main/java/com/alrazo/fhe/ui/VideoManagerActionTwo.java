/*
 * Calls clearMessage on the VideoManager passed to the constructor on every invoke, then returns
 * Unit.INSTANCE to satisfy the Kotlin no-argument function contract.
 */
package com.alrazo.fhe.ui;

import com.alrazo.fhe.utils.VideoManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VideoManagerActionTwo implements Function0 {
   public final VideoManager videoManager;

   public VideoManagerActionTwo(VideoManager videoManager) {
      this.videoManager = videoManager;
   }

   @Override
   public final Object invoke() {
      this.videoManager.clearMessage();
      return Unit.INSTANCE;
   }
}
