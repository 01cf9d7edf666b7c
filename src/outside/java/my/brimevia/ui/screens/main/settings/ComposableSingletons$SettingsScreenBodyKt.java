/*
 * Holds twelve composable lambdas as static final fields, each created once at class
 * initialization by passing an integer key, an INSTANCE field of
 * ComposableSingletons$ReaderScreenKt$lambda_1$1, and false to composableLambdaInstance. The
 * INSTANCE numbers run from $12 to $23 in declaration order. Each field names its own INSTANCE, so
 * moving a field does not change its body, but editing the INSTANCE reference does.
 */
package my.brimevia.ui.screens.main.settings;

import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.core.view.GravityCompat;

import my.brimevia.ui.screens.reader.ComposableSingletons$ReaderScreenKt$lambda_1$1;

public abstract class ComposableSingletons$SettingsScreenBodyKt {
    public static final ComposableLambdaImpl lambda_1 = GravityCompat.composableLambdaInstance(-887808291, ComposableSingletons$ReaderScreenKt$lambda_1$1.INSTANCE$12, false);

    /**
     * Fields are declared in the string order of their names, so lambda_10 follows lambda_1 and
     * comes before lambda_2. The INSTANCE numbers follow that order and not the number in the
     * name: lambda_10 gets $13, while lambda_2 gets $16.
     */
    public static final ComposableLambdaImpl lambda_10 = GravityCompat.composableLambdaInstance(-893318155, ComposableSingletons$ReaderScreenKt$lambda_1$1.INSTANCE$13, false);

    public static final ComposableLambdaImpl lambda_11 = GravityCompat.composableLambdaInstance(1242167032, ComposableSingletons$ReaderScreenKt$lambda_1$1.INSTANCE$14, false);

    public static final ComposableLambdaImpl lambda_12 = GravityCompat.composableLambdaInstance(-909316103, ComposableSingletons$ReaderScreenKt$lambda_1$1.INSTANCE$15, false);

    public static final ComposableLambdaImpl lambda_2 = GravityCompat.composableLambdaInstance(1283480728, ComposableSingletons$ReaderScreenKt$lambda_1$1.INSTANCE$16, false);

    public static final ComposableLambdaImpl lambda_3 = GravityCompat.composableLambdaInstance(-1669509962, ComposableSingletons$ReaderScreenKt$lambda_1$1.INSTANCE$17, false);

    public static final ComposableLambdaImpl lambda_4 = GravityCompat.composableLambdaInstance(-1936786502, ComposableSingletons$ReaderScreenKt$lambda_1$1.INSTANCE$18, false);

    public static final ComposableLambdaImpl lambda_5 = GravityCompat.composableLambdaInstance(388022061, ComposableSingletons$ReaderScreenKt$lambda_1$1.INSTANCE$19, false);

    public static final ComposableLambdaImpl lambda_6 = GravityCompat.composableLambdaInstance(1233304881, ComposableSingletons$ReaderScreenKt$lambda_1$1.INSTANCE$20, false);

    public static final ComposableLambdaImpl lambda_7 = GravityCompat.composableLambdaInstance(-1633231106, ComposableSingletons$ReaderScreenKt$lambda_1$1.INSTANCE$21, false);

    public static final ComposableLambdaImpl lambda_8 = GravityCompat.composableLambdaInstance(103067329, ComposableSingletons$ReaderScreenKt$lambda_1$1.INSTANCE$22, false);

    /**
     * This field comes last in declaration order although it is numbered 9. It takes INSTANCE$23,
     * the highest INSTANCE number in this file.
     */
    public static final ComposableLambdaImpl lambda_9 = GravityCompat.composableLambdaInstance(681833474, ComposableSingletons$ReaderScreenKt$lambda_1$1.INSTANCE$23, false);
    
}
