/*
 * Holds seven composable lambdas as static final fields. Each is built once, when the class is
 * initialized, by passing an integer key, a lambda object from another class and false to
 * composableLambdaInstance. Any code that reads a field gets the same instance for the life of the
 * class, so the instance is never rebuilt on each call.
 */
package my.brimevia.ui.screens.main.finder;

import androidx.compose.runtime.ComposerImpl$useNode$2;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.core.view.GravityCompat;

import my.brimevia.ui.composeViews.ComposableSingletons$TopAppBarSearchKt$lambda_1$1;
import my.brimevia.ui.screens.reader.ComposableSingletons$ReaderScreenKt$lambda_1$1;
import my.brimevia.utils.NotificationsCenterKt$text$2;

public abstract class ComposableSingletons$FinderScreenBodyKt {
    /**
     * The first argument is passed as this lambda's key. Changing it changes the identity the
     * Compose runtime gives this lambda's group, so leave each key as it stands.
     */
    public static final ComposableLambdaImpl lambda_1 = GravityCompat.composableLambdaInstance(591540722, ComposerImpl$useNode$2.INSTANCE$20, false);

    /**
     * This field takes its body from ComposableSingletons$TopAppBarSearchKt$lambda_1$1
     * (INSTANCE$29), while its neighbours use ComposerImpl$useNode$2 or the ReaderScreenKt class.
     */
    public static final ComposableLambdaImpl lambda_2 = GravityCompat.composableLambdaInstance(1070644907, ComposableSingletons$TopAppBarSearchKt$lambda_1$1.INSTANCE$29, false);

    public static final ComposableLambdaImpl lambda_3 = GravityCompat.composableLambdaInstance(-92161815, ComposerImpl$useNode$2.INSTANCE$21, false);

    public static final ComposableLambdaImpl lambda_4 = GravityCompat.composableLambdaInstance(1072872526, ComposableSingletons$ReaderScreenKt$lambda_1$1.INSTANCE$1, false);

    public static final ComposableLambdaImpl lambda_5 = GravityCompat.composableLambdaInstance(-1139105038, ComposerImpl$useNode$2.INSTANCE$22, false);

    public static final ComposableLambdaImpl lambda_6 = GravityCompat.composableLambdaInstance(-259656863, ComposableSingletons$ReaderScreenKt$lambda_1$1.INSTANCE$2, false);

    /**
     * This field is initialized last, and it is the only one here whose body comes from
     * NotificationsCenterKt$text$2 (INSTANCE$6).
     */
    public static final ComposableLambdaImpl lambda_7 = GravityCompat.composableLambdaInstance(2033372377, NotificationsCenterKt$text$2.INSTANCE$6, false);
    
}
