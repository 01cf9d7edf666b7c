package my.brimevia.core;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * The single AppCoroutineScope the graph provides: a supervisor job on the main dispatcher, so one
 * failed child does not cancel the others.
 */
public final class CoreModule$Companion$provideAppCoroutineScope$1 implements AppCoroutineScope {
    public final CoroutineContext coroutineContext = SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain().getImmediate());

    @Override
    public final CoroutineContext getCoroutineContext() {
        return coroutineContext;
    }
}
