/*
 * Drives the app like a test device. It keeps a stack of activity controllers whose last entry is
 * the screen on top. Each user step (tap, type, back, pick) acts on the semantics trees of the
 * visible windows and then calls settle. settle moves the main looper on in 16 ms frames, lays out
 * the Compose roots and follows activities the app started: it launches the app's own and records
 * pickers for pick to answer. Services and WorkManager work run only when runServices or runWork
 * is called, and output goes through log.
 */
package my.brimevia.driver

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.TestListenableWorkerBuilder
import java.io.File
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.runBlocking
import my.brimevia.App
import my.brimevia.features.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController

/**
 * Runs the app under Robolectric as a device would: the Application from the manifest, then
 * MainActivity, and every activity the app starts on top of it. Each method is one step a user or
 * the system takes; what the app asks of the system (pickers, other apps) is printed.
 */
@OptIn(ExperimentalComposeUiApi::class, InternalComposeUiApi::class)
class Device(private val log: (String) -> Unit = ::println) {
    /**
     * Robolectric creates the Application named in the manifest, and the cast expects it to be
     * App.
     */
    val app: App = RuntimeEnvironment.getApplication() as App
    /**
     * Stack of running activities with the top one last: launch pushes and back pops when the top
     * finishes.
     */
    private val activities = ArrayDeque<ActivityController<out Activity>>()
    /**
     * Started services stay here until runServices sees that they stopped themselves and destroys
     * them.
     */
    private val services = mutableListOf<ServiceController<out Service>>()
    /**
     * The activity that opened a picker, with its request, so pick can hand the result back to
     * that activity; a newer picker replaces one not yet answered.
     */
    private var picker: Pair<Activity, Intent>? = null

    /**
     * Throws NoSuchElementException once back has closed the last activity.
     */
    val top: Activity get() = activities.last().get()

    init {
        // Robolectric moves its clock on by a frame for each frame asked for, so work asked for in
        // every frame without end (a popup following its anchor) would keep the clock from ever
        // stopping: the windows' recomposers hold such endless work, as Compose's own tests do.
        WindowRecomposerPolicy.setFactory {
            it.createLifecycleAwareWindowRecomposer(object : InfiniteAnimationPolicy {
                // The block is never run: awaitCancellation suspends until the recomposer's scope
                // is cancelled.
                override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = awaitCancellation()
            })
        }
    }

    /** Writes settings as a user would have set them before the start. */
    fun preset(values: Map<String, String>) {
        // Every value is written with putString, so each preset is stored as a string.
        val editor = app.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit()
        values.forEach { (key, value) -> editor.putString(key, value) }
        // commit writes synchronously, so the values are stored before launch starts the first
        // activity.
        editor.commit()
    }

    /**
     * Pauses and stops the current top, then takes the new activity through setup() to resumed and
     * pushes it. It returns the device so calls can chain.
     */
    fun launch(intent: Intent = Intent(app, MainActivity::class.java)): Device {
        activities.lastOrNull()?.pause()?.stop()
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        activities.addLast(Robolectric.buildActivity(type, intent).setup())
        settle()
        return this
    }

    /** Lets the main thread, Compose's frames and background work run for about [ms]. */
    fun settle(ms: Long = 300) {
        // The loop runs on wall-clock time. Each pass moves Robolectric's clock by one 16 ms frame
        // and sleeps 5 ms, so settle(300) makes at most about 60 passes and moves the app's clock
        // by up to about 960 ms. The do-while makes even settle(0) run one frame.
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            // Compose measures in a frame's draw, which Robolectric never runs: lay out as a frame would.
            rootViews().forEach { it.measureAndLayoutForTest() }
            // Done inside the loop so that an activity started during these frames is launched and
            // settled before the remaining frames.
            followStartedActivities()
            // The real sleep lets other threads make progress between frames.
            Thread.sleep(5)
        } while (System.currentTimeMillis() < end)
        // Runs whatever is still due at the current clock and lays out once more, so the screen is
        // current when settle returns.
        shadowOf(Looper.getMainLooper()).idle()
        rootViews().forEach { it.measureAndLayoutForTest() }
    }

    private fun followStartedActivities() {
        while (true) {
            // Drains Robolectric's record of started activities one intent at a time until none is
            // left.
            val intent = shadowOf(app).nextStartedActivity ?: return
            val component = intent.component?.className
            when {
                // Only classes named "my." are started for real, through launch, which stops the
                // current top and settles in turn.
                component != null && component.startsWith("my.") -> launch(intent)
                // Pickers are not shown: the request and the activity that asked wait for pick.
                intent.action in PICKERS -> {
                    picker = top to intent
                    log("picker opened: ${intent.action}")
                }
                else -> log("started: ${intent.action} ${intent.data ?: ""}".trim())
            }
        }
    }

    /** The compose roots of the windows on screen: the top activity's, its dialogs and popups. */
    private fun composeRoots(): List<SemanticsNode> = rootViews().map { it.semanticsOwner.unmergedRootSemanticsNode }

    private fun rootViews(): List<ViewRootForTest> {
        // Reflection reads WindowManagerGlobal's private list of every window's root view, which
        // includes activity windows, dialogs and popups.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val windows = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        // Decor views of activities below the top are left out, so text on covered screens can't
        // be found or tapped.
        val hidden = activities.toList().dropLast(1).map { it.get().window.decorView }.toSet()
        val roots = mutableListOf<ViewRootForTest>()
        // A Compose root can sit anywhere under a window, so the whole view tree is walked.
        fun walk(view: View) {
            if (view is ViewRootForTest) roots += view
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        windows.filterIsInstance<View>().filter { it !in hidden }.forEach(::walk)
        return roots
    }

    /**
     * Pre-order walk of the unmerged trees, one window after another, so nodes of windows listed
     * later come after earlier ones.
     */
    private fun nodes(): List<SemanticsNode> {
        val all = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            all += node
            node.children.forEach(::walk)
        }
        composeRoots().forEach(::walk)
        return all
    }

    /**
     * Plain text comes first, then a field's content, then a content description; null when the
     * node has none.
     */
    private fun SemanticsNode.text(): String? =
        config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text }
            ?: config.getOrNull(SemanticsProperties.EditableText)?.text
            ?: config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString("")

    /**
     * An exact match beats a partial one, and among equal matches the last in tree order wins. For
     * "Save", a node "Save" is chosen even if "Save as" comes later; with only "Save as" on
     * screen, that node is found by containment.
     */
    private fun find(text: String): SemanticsNode {
        val candidates = nodes().filter { it.text() == text }
        return candidates.lastOrNull()
            ?: nodes().lastOrNull { it.text()?.contains(text) == true }
            ?: error("no \"$text\" on screen; it shows:\n${texts().joinToString("\n")}")
    }

    /**
     * Checks the node itself, then each ancestor in turn, and gives null past the root.
     */
    private fun SemanticsNode.upTo(predicate: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (predicate(this)) this else parent?.upTo(predicate)

    fun tap(text: String) {
        // A label often sits inside a clickable row rather than being clickable itself, so the
        // nearest clickable ancestor takes the tap.
        val node = find(text).upTo { SemanticsActions.OnClick in it.config }
            ?: error("\"$text\" can't be tapped")
        // The semantics action is called directly, with no touch event, and a null action does
        // nothing.
        node.config[SemanticsActions.OnClick].action?.invoke()
        settle()
    }

    fun longTap(text: String) {
        val node = find(text).upTo { SemanticsActions.OnLongClick in it.config }
            ?: error("\"$text\" can't be long-pressed")
        node.config[SemanticsActions.OnLongClick].action?.invoke()
        settle()
    }

    /** Types into the focused text field, or the first one, then presses its IME action. */
    fun type(text: String) {
        val fields = nodes().filter { SemanticsActions.SetText in it.config }
        // A focused field wins; otherwise the first field in tree order is used.
        val field = fields.firstOrNull { it.config.getOrNull(SemanticsProperties.Focused) == true }
            ?: fields.firstOrNull() ?: error("no text field on screen")
        // SetText replaces the field's whole text.
        field.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
        // Settling before the IME action lets the text change reach the screen's state first.
        settle()
        // A field without an IME action just keeps the text.
        field.config.getOrNull(SemanticsActions.OnImeAction)?.action?.invoke()
        settle()
    }

    fun back() {
        // If the app handles back itself and stays open, the stack is left unchanged.
        top.onBackPressed()
        settle()
        if (top.isFinishing) {
            // The finished activity is torn down, and the one below is restarted and resumed as on
            // a device.
            activities.removeLast().pause().stop().destroy()
            if (activities.isEmpty()) log("app closed") else activities.last().restart().resume()
            settle()
        }
    }

    /** Makes the top activity again from the state it saved, as a screen rotation does. */
    fun recreate() {
        // The controller holds the new instance afterwards, so top refers to it.
        activities.last().recreate()
        settle()
    }

    /**
     * share and view both reach MainActivity by class and pass the file as an absolute file Uri
     * typed as EPUB.
     */
    fun share(file: File) = launch(
        Intent(Intent.ACTION_SEND).setClass(app, MainActivity::class.java)
            .setType("application/epub+zip")
            .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file.absoluteFile))
    )

    fun view(file: File) = launch(
        Intent(Intent.ACTION_VIEW).setClass(app, MainActivity::class.java)
            .setDataAndType(Uri.fromFile(file.absoluteFile), "application/epub+zip")
    )

    /** Answers the file, folder or create-document picker the app opened. */
    fun pick(path: File) {
        // A picker is answered once: a second pick without a new picker fails.
        val (activity, request) = picker ?: error("no picker is open")
        picker = null
        // For a create-document request the target's folder is made first, so the app can write
        // the file there.
        if (request.action == Intent.ACTION_CREATE_DOCUMENT) path.absoluteFile.parentFile?.mkdirs()
        // The result goes to the activity that opened the picker, with RESULT_OK and the file's
        // Uri as data.
        shadowOf(activity).receiveResult(
            request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(path.absoluteFile))
        )
        settle()
    }

    /** Runs the services the app started until each stops itself (or [timeoutMs] passes). */
    fun runServices(timeoutMs: Long = 20_000) {
        // Start ids count from 1 within each call.
        var startId = 0
        while (true) {
            // Each service start still on record is created and started once, in start order.
            val intent = shadowOf(app).nextStartedService ?: break
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Service>
            log("service: ${type.simpleName}")
            services += Robolectric.buildService(type, intent).create().startCommand(0, ++startId)
        }
        val end = System.currentTimeMillis() + timeoutMs
        // Waits in 50 ms settles until every service has stopped itself or the timeout passes.
        // Services still running stay in the list for the next call.
        while (services.any { !shadowOf(it.get()).isStoppedBySelf } && System.currentTimeMillis() < end) {
            settle(50)
        }
        services.filter { shadowOf(it.get()).isStoppedBySelf }.forEach {
            it.destroy()
            services -= it
        }
        settle()
    }

    /**
     * Runs WorkManager's enqueued work once, each worker made by the app's own configuration.
     * WorkManager runs due work by itself (a new periodic request at once): that ends first.
     */
    fun runWork() {
        // The cast gives access to the work database, which holds the stored work specs.
        val workManager = WorkManager.getInstance(app) as WorkManagerImpl
        // Room refuses queries on the main thread.
        val dao = workManager.workDatabase.workSpecDao()
        // The work WorkManager is running or would start now: specs that are running, and enqueued
        // specs whose next run time has come.
        fun ownRuns() = runBlocking(Dispatchers.IO) {
            dao.getAllUnfinishedWork().mapNotNull(dao::getWorkSpec).filter {
                it.state == WorkInfo.State.RUNNING ||
                    it.state == WorkInfo.State.ENQUEUED && it.calculateNextRunTime() <= System.currentTimeMillis()
            }
        }
        val end = System.currentTimeMillis() + 20_000
        // Waits up to 20 s for that work to end, so the run by hand below doesn't overlap it.
        while (ownRuns().isNotEmpty() && System.currentTimeMillis() < end) settle(50)
        val infos = workManager.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get()
        if (infos.isEmpty()) log("work: none enqueued")
        for (info in infos) {
            // A request whose spec is gone by now is skipped.
            val spec = runBlocking(Dispatchers.IO) { dao.getWorkSpec(info.id.toString()) } ?: continue
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(spec.workerClassName) as Class<ListenableWorker>
            // The worker is made by the app's own worker factory, with the request's input and
            // tags.
            val worker = TestListenableWorkerBuilder.from(app, type)
                .setWorkerFactory(app.workManagerConfiguration.workerFactory)
                .setInputData(spec.input)
                .setTags(info.tags.toList())
                .build()
            val future = worker.startWork()
            // Polls with settles, so main-thread callbacks the worker depends on can run.
            while (!future.isDone) settle(50)
            log("work: ${type.simpleName} -> ${future.get()}")
        }
        settle()
    }

    /** The texts on screen in order, each marked with its control's state where it has one. */
    fun texts(): List<String> = nodes().mapNotNull { node ->
        val text = node.text() ?: return@mapNotNull null
        // The state comes from the nearest toggleable or selectable node, the node itself or an
        // ancestor, because a label usually sits inside its control's row.
        val control = node.upTo {
            SemanticsProperties.ToggleableState in it.config || SemanticsProperties.Selected in it.config
        }?.config
        // An indeterminate toggle gets no mark. A label in an unchecked toggle row reads, for
        // example, "English (off)".
        val marks = listOfNotNull(
            when (control?.getOrNull(SemanticsProperties.ToggleableState)) {
                ToggleableState.On -> "on"
                ToggleableState.Off -> "off"
                else -> null
            },
            "selected".takeIf { control?.getOrNull(SemanticsProperties.Selected) == true },
            "field".takeIf { SemanticsActions.SetText in node.config },
        )
        // Adjacent equal lines are then merged, since a node and its child often carry the same
        // text: A, A, B, A becomes A, B, A.
        if (marks.isEmpty()) text else "$text (${marks.joinToString()})"
    }.fold(listOf<String>()) { lines, line -> if (lines.lastOrNull() == line) lines else lines + line }

    fun dump() = log(texts().joinToString("\n"))

    fun notifications(): List<String> {
        val manager = app.getSystemService(NotificationManager::class.java)
        // Each posted notification becomes one line, title | text | big text, with missing parts
        // left out.
        return shadowOf(manager).allNotifications.map { notification ->
            val extras = notification.extras
            listOfNotNull(
                extras.getCharSequence(Notification.EXTRA_TITLE),
                extras.getCharSequence(Notification.EXTRA_TEXT),
                extras.getCharSequence(Notification.EXTRA_BIG_TEXT),
            ).joinToString(" | ")
        }
    }

    /** The top activity's window as drawn. */
    fun bitmap(): Bitmap {
        // The decor view must already be laid out: createBitmap rejects a zero width or height.
        val view = top.window.decorView
        return Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
    }

    fun shot(file: File) {
        val bitmap = bitmap()
        file.absoluteFile.parentFile?.mkdirs()
        // PNG is lossless, so the quality value 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        log("shot: $file")
    }

    /** Takes one step of the start's steps file. */
    fun step(line: String) {
        // The command is the word before the first space and the argument is the rest, or empty:
        // "tap Save as" taps "Save as".
        val command = line.substringBefore(' ')
        val argument = line.substringAfter(' ', "")
        // "wait" needs a whole number of milliseconds, and an unknown command throws and ends the
        // run.
        when (command) {
            "tap" -> tap(argument)
            "longtap" -> longTap(argument)
            "type" -> type(argument)
            "back" -> back()
            "recreate" -> recreate()
            "share" -> share(File(argument))
            "view" -> view(File(argument))
            "pick" -> pick(File(argument))
            "services" -> runServices()
            "work" -> runWork()
            "wait" -> settle(argument.toLong())
            "dump" -> dump()
            "notifications" -> log(notifications().joinToString("\n").ifEmpty { "(none)" })
            "shot" -> shot(File(argument))
            else -> error("unknown step: $line")
        }
    }

    private companion object {
        /**
         * Intents that pick answers instead of being started.
         */
        val PICKERS = setOf(
            Intent.ACTION_OPEN_DOCUMENT,
            Intent.ACTION_OPEN_DOCUMENT_TREE,
            Intent.ACTION_CREATE_DOCUMENT,
            Intent.ACTION_GET_CONTENT,
        )
    }
}
