/*
 * Keeps two composable lambdas in static final fields. They are built once at class initialization
 * from an integer key, the INSTANCE$10 and INSTANCE$11 fields of
 * ComposableSingletons$ReaderScreenKt$lambda_1$1, and false, so each field is one shared object.
 */
package my.brimevia.ui.screens.main.library;

import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.core.view.GravityCompat;

import my.brimevia.ui.screens.reader.ComposableSingletons$ReaderScreenKt$lambda_1$1;

public abstract class ComposableSingletons$LibraryScreenKt {
    public static final ComposableLambdaImpl lambda_1 = GravityCompat.composableLambdaInstance(-232469587, ComposableSingletons$ReaderScreenKt$lambda_1$1.INSTANCE$10, false);

    public static final ComposableLambdaImpl lambda_2 = GravityCompat.composableLambdaInstance(1887145663, ComposableSingletons$ReaderScreenKt$lambda_1$1.INSTANCE$11, false);
    
}
