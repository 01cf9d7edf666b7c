/*
 * Keeps two composable lambdas in static final fields, each created once at class initialization
 * from an integer key, an INSTANCE field of ComposableSingletons$ReaderScreenKt$lambda_1$1, and
 * false.
 */
package my.brimevia.ui.screens.main.finder;

import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.core.view.GravityCompat;

import my.brimevia.ui.screens.reader.ComposableSingletons$ReaderScreenKt$lambda_1$1;

public abstract class ComposableSingletons$FinderScreenKt {
    public static final ComposableLambdaImpl lambda_1 = GravityCompat.composableLambdaInstance(-1770924299, ComposableSingletons$ReaderScreenKt$lambda_1$1.INSTANCE$3, false);

    public static final ComposableLambdaImpl lambda_2 = GravityCompat.composableLambdaInstance(-1732022777, ComposableSingletons$ReaderScreenKt$lambda_1$1.INSTANCE$4, false);
    
}
