/*
 * Holds three composable lambdas as static final fields. All are built once at class
 * initialization from an integer key, the consecutive fields INSTANCE$5 to INSTANCE$7 of
 * ComposableSingletons$ReaderScreenKt$lambda_1$1, and false.
 */
package my.brimevia.ui.screens.main.library;

import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.core.view.GravityCompat;

import my.brimevia.ui.screens.reader.ComposableSingletons$ReaderScreenKt$lambda_1$1;

public abstract class ComposableSingletons$LibraryBottomSheetKt {
    public static final ComposableLambdaImpl lambda_1 = GravityCompat.composableLambdaInstance(1867561160, ComposableSingletons$ReaderScreenKt$lambda_1$1.INSTANCE$5, false);

    public static final ComposableLambdaImpl lambda_2 = GravityCompat.composableLambdaInstance(-1330088247, ComposableSingletons$ReaderScreenKt$lambda_1$1.INSTANCE$6, false);

    /**
     * The three keys in this file differ from one another. Give any new field its own key as well,
     * since the runtime tells lambda groups apart by it.
     */
    public static final ComposableLambdaImpl lambda_3 = GravityCompat.composableLambdaInstance(-232770358, ComposableSingletons$ReaderScreenKt$lambda_1$1.INSTANCE$7, false);
    
}
