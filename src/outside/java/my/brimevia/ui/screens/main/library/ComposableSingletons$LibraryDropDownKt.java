/*
 * Holds three composable lambdas as static final fields, each created once at class initialization
 * from an integer key, a lambda object from another class, and false.
 */
package my.brimevia.ui.screens.main.library;

import androidx.compose.runtime.ComposerImpl$useNode$2;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.core.view.GravityCompat;

import my.brimevia.ui.screens.reader.ComposableSingletons$ReaderScreenKt$lambda_1$1;

public abstract class ComposableSingletons$LibraryDropDownKt {
    public static final ComposableLambdaImpl lambda_1 = GravityCompat.composableLambdaInstance(-944694316, ComposableSingletons$ReaderScreenKt$lambda_1$1.INSTANCE$8, false);

    public static final ComposableLambdaImpl lambda_2 = GravityCompat.composableLambdaInstance(-214083727, ComposableSingletons$ReaderScreenKt$lambda_1$1.INSTANCE$9, false);

    /**
     * This field takes its body from ComposerImpl$useNode$2 (INSTANCE$23) rather than from the
     * ReaderScreenKt class that the other two fields use.
     */
    public static final ComposableLambdaImpl lambda_3 = GravityCompat.composableLambdaInstance(-107645532, ComposerImpl$useNode$2.INSTANCE$23, false);
    
}
