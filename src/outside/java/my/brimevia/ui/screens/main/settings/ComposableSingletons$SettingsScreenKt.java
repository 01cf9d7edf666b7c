/*
 * Holds one composable lambda in a static final field, built once at class initialization from an
 * integer key, the INSTANCE$24 field of ComposableSingletons$ReaderScreenKt$lambda_1$1, and false.
 */
package my.brimevia.ui.screens.main.settings;

import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.core.view.GravityCompat;

import my.brimevia.ui.screens.reader.ComposableSingletons$ReaderScreenKt$lambda_1$1;

public abstract class ComposableSingletons$SettingsScreenKt {
    public static final ComposableLambdaImpl lambda_1 = GravityCompat.composableLambdaInstance(1552452059, ComposableSingletons$ReaderScreenKt$lambda_1$1.INSTANCE$24, false);
    
}
