package com.alrazo.fhe.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Cached composable lambdas of the menu dropdown, each wrapped once under its own key.
@Suppress("UNCHECKED_CAST")
public object `ComposableSingletons$MenuDropdownKt` {
  /**
   * Each key must stay unique and unchanged, since it marks this lambda's group in composition.
   * The false argument turns off tracking, which suits blocks that capture nothing.
   */
  internal val `lambda-1`: Function3<RowScope, Composer, Int, Unit> =
    composableLambdaInstance(723041287, false, `ComposableSingletons$MenuDropdownKt$1`()) as Function3<RowScope, Composer, Int, Unit>

  /**
   * Property numbers do not follow the block class suffixes: lambda-2 wraps $12 and lambda-10
   * wraps $2. Match entries by class name, not by position.
   */
  internal val `lambda-2`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(197647919, false, `ComposableSingletons$MenuDropdownKt$12`()) as Function2<Composer, Int, Unit>

  internal val `lambda-3`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(-2028097960, false, `ComposableSingletons$MenuDropdownKt$15`()) as Function2<Composer, Int, Unit>

  internal val `lambda-4`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(524645495, false, `ComposableSingletons$MenuDropdownKt$16`()) as Function2<Composer, Int, Unit>

  internal val `lambda-5`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(268074858, false, `ComposableSingletons$MenuDropdownKt$17`()) as Function2<Composer, Int, Unit>

  internal val `lambda-6`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(1227680979, false, `ComposableSingletons$MenuDropdownKt$18`()) as Function2<Composer, Int, Unit>

  internal val `lambda-7`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(-514542862, false, `ComposableSingletons$MenuDropdownKt$19`()) as Function2<Composer, Int, Unit>

  /**
   * Like lambda-1 and lambda-15, this takes a RowScope receiver, so it can only be invoked from
   * Row-scoped content.
   */
  internal val `lambda-8`: Function3<RowScope, Composer, Int, Unit> =
    composableLambdaInstance(987430558, false, `ComposableSingletons$MenuDropdownKt$20`()) as Function3<RowScope, Composer, Int, Unit>

  internal val `lambda-9`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(-1404422458, false, `ComposableSingletons$MenuDropdownKt$21`()) as Function2<Composer, Int, Unit>

  internal val `lambda-10`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(-1452498769, false, `ComposableSingletons$MenuDropdownKt$2`()) as Function2<Composer, Int, Unit>

  internal val `lambda-11`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(-692364530, false, `ComposableSingletons$MenuDropdownKt$3`()) as Function2<Composer, Int, Unit>

  internal val `lambda-12`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(1851356481, false, `ComposableSingletons$MenuDropdownKt$4`()) as Function2<Composer, Int, Unit>

  internal val `lambda-13`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(614870122, false, `ComposableSingletons$MenuDropdownKt$5`()) as Function2<Composer, Int, Unit>

  internal val `lambda-14`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(1375004361, false, `ComposableSingletons$MenuDropdownKt$6`()) as Function2<Composer, Int, Unit>

  /**
   * The key is negative here, which is valid because keys are plain Ints and only need to be
   * unique.
   */
  internal val `lambda-15`: Function3<RowScope, Composer, Int, Unit> =
    composableLambdaInstance(-1520362887, false, `ComposableSingletons$MenuDropdownKt$7`()) as Function3<RowScope, Composer, Int, Unit>

  internal val `lambda-16`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(382751393, false, `ComposableSingletons$MenuDropdownKt$8`()) as Function2<Composer, Int, Unit>

  internal val `lambda-17`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(334675082, false, `ComposableSingletons$MenuDropdownKt$9`()) as Function2<Composer, Int, Unit>

  internal val `lambda-18`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(1094809321, false, `ComposableSingletons$MenuDropdownKt$10`()) as Function2<Composer, Int, Unit>

  internal val `lambda-19`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(-656436964, false, `ComposableSingletons$MenuDropdownKt$11`()) as Function2<Composer, Int, Unit>

  internal val `lambda-20`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(-1892923323, false, `ComposableSingletons$MenuDropdownKt$13`()) as Function2<Composer, Int, Unit>

  internal val `lambda-21`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(-1132789084, false, `ComposableSingletons$MenuDropdownKt$14`()) as Function2<Composer, Int, Unit>
}
