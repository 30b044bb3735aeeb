package de.cyverix.app

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import de.cyverix.app.common.MeetingActivity
import de.cyverix.app.tracking.TrackingGpsService
import de.cyverix.app.tutorial.TutorialActivity
import de.cyverix.stubs.ApiHubServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.lang.reflect.Modifier
import java.nio.file.Path

/**
 * Plays Android's part for the app under Robolectric: starts the API hub stand-in, launches the launcher activity the
 * way the launcher would, and then starts, delivers to and finishes activities as the activity manager would, while
 * the main looper runs and WorkManager's threads work.
 */
class AppDriver(meetings: List<String> = emptyList()) {
    /**
     * The hub is started before the process. Its data directory comes from the "apihub.data"
     * property, or else a path relative to the working directory.
     */
    val hub: ApiHubServer = ApiHubServer.start(Path.of(System.getProperty("apihub.data", "stubs/server/data")))
        .also { it.onlyMeetings(*meetings.toTypedArray()) }
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Initialisation runs in declaration order: after hub and app, but before stack is assigned.
     * startProcess touches only companion state.
     */
    init {
        startProcess()
    }

    private val stack = mutableListOf<ActivityController<out Activity>>()

    val current: Activity? get() = stack.lastOrNull()?.get()

    companion object {
        // Volatile because it is written on whichever thread crashed and read by step on the
        // caller's thread. Only the first uncaught exception is kept.
        @Volatile private var crash: Throwable? = null

        /** set when the app ended its process (System.exit, e.g. the debug screen's restart): its activities are gone then */
        @Volatile var exited = false
            private set

        /** What the system and the build's plugins do before the app's first activity: a new process of the app. */
        fun startProcess() {
            val app = RuntimeEnvironment.getApplication()
            // Android's default handler ends the app on an uncaught exception; here it ends the run at the next step
            crash = null
            exited = false
            // ProcessExit is looked for in the whole cause chain, since an exit inside a worker
            // can arrive wrapped.
            Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                if (generateSequence(e) { it.cause }.any { it is ProcessExit }) exited = true
                else if (crash == null) crash = IllegalStateException("uncaught in ${thread.name}", e)
            }
            // Android ends the process on System.exit; here the app's exit ends the run ([exited]) instead of the test JVM
            System.setSecurityManager(ExitGuard)
            // The static reset must come before setupContentProvider. androidx.startup builds
            // WorkManager anew there, and it must bind to this test's Application.
            newProcess()
            // the display's vsync: a frame (measure, layout, draw) per 15 ms of the clock, not one right after the other
            ShadowChoreographer.setPaused(true)
            // the manifest's content providers (androidx.startup: WorkManager)
            Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
            // the device's cameras
            CameraHost.install()
            // bindService: the system creates the service and hands its binder to the client
            bindable(com.google.firebase.sessions.SessionLifecycleService::class.java)
            // what google-services.json and FirebaseInitProvider give a real build: the default FirebaseApp
            if (FirebaseApp.getApps(app).isEmpty()) {
                // Only when no default app exists yet, since initializing the default name twice
                // throws IllegalStateException.
                FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:0:android:0")
                    .setProjectId("athensmarathon-host").setApiKey("host").build())
            }
        }

        // Only onCreate and onBind run. The returned binder is what bindService hands to the
        // client.
        fun bindable(service: Class<out android.app.Service>) {
            val app = RuntimeEnvironment.getApplication()
            val intent = Intent(app, service)
            val binder = Robolectric.buildService(service, intent).create().get().onBind(intent)
            shadowOf(app).setComponentNameAndServiceForBindService(intent.component, binder)
        }

        /** Runs [block] on a background thread, as the app runs its database work, and returns its result. */
        fun <T> background(block: () -> T): T {
            // join makes the worker's write to result visible here. A failure in block is rethrown
            // on the calling thread.
            var result: Result<T>? = null
            Thread { result = runCatching(block) }.apply { start(); join() }
            return result!!.getOrThrow()
        }

        /**
         * Robolectric gives each test a new Application but keeps static state: forget the app's singletons (database,
         * repositories, billing client) and the libraries' (WorkManager, androidx.startup), as a new process would.
         */
        private fun newProcess() {
            // The old instance's work is cancelled first so that it cannot run into the next test.
            WorkManagerImpl.getInstance()?.cancelAllWork()
            WorkManagerImpl.setDelegate(null)
            // These are private static fields. If a library renames them, every start fails with
            // NoSuchFieldException.
            WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
            AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
            // the default view-model factory keeps the first Application it was given
            ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
            // the runner's own run as the tracking service knew it (an earlier test's tracking shows in the race times)
            TrackingGpsService.trackingMeetingId = null
            TrackingGpsService.overwriteStartTime = null
            TrackingGpsService.overwriteRaceStatus = null
            // A path relative to the working directory. Only top-level classes are scanned ('$'
            // excluded). Only static, non-final fields named "instance" (any case) are nulled.
            val classes = File("target/classes")
            classes.resolve("de/cyverix/app").walk().filter { it.name.endsWith(".class") && '$' !in it.name }.forEach { file ->
                val type = Class.forName(file.relativeTo(classes).path.removeSuffix(".class").replace('/', '.'), false, javaClass.classLoader)
                type.declaredFields.filter { Modifier.isStatic(it.modifiers) && !Modifier.isFinal(it.modifiers) && it.name.equals("instance", true) }
                    .forEach { it.isAccessible = true; it.set(null, null) }
            }
        }
    }

    /** The launcher's intent: MAIN/LAUNCHER of this package, with the given data/action/extras of a deep link or push. */
    fun launch(configure: Intent.() -> Unit = {}): AppDriver {
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // first() throws NoSuchElementException when no activity answers MAIN/LAUNCHER.
        val target = app.packageManager.queryIntentActivities(main, 0).first().activityInfo
        val intent = Intent(main).setClassName(target.packageName, target.name).apply(configure)
        start(intent)
        return this
    }

    /** Runs the app until [done] holds (or fails after [seconds]). */
    fun runUntil(seconds: Int = 30, what: String = "condition", done: AppDriver.() -> Boolean): AppDriver {
        // A wall-clock deadline. Each turn advances the looper clock by 20 ms and sleeps 20 ms so
        // that background threads can work.
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            step()
            if (done()) return this
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; on screen: ${current?.javaClass?.simpleName}: ${texts()}" }
            Thread.sleep(20)
        }
    }

    fun <A : Activity> waitFor(type: Class<A>, seconds: Int = 30): A {
        runUntil(seconds, type.simpleName) { type.isInstance(current) }
        @Suppress("UNCHECKED_CAST")
        return current as A
    }

    /** the first-launch tutorial of the started meeting skipped: its MeetingActivity */
    fun skipTutorial(): MeetingActivity {
        waitFor(TutorialActivity::class.java)
        click("Skip")
        return waitFor(MeetingActivity::class.java)
    }

    /** One turn of the device: main looper, started activities, finished activities. */
    fun step() {
        // A crash from any thread surfaces here. It is not cleared, so every later step throws it
        // again until startProcess.
        crash?.let { throw it }
        ShadowLooper.idleMainLooper()
        // With the choreographer paused, this 20 ms advance is what lets frames run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        if (exited) { // the process is gone: no activity survives, none is started (a new process is another run)
            stack.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
            stack.clear()
            // Drains the queue so that these starts are never picked up later.
            while (shadowOf(app).nextStartedActivity != null) continue
            return
        }
        while (true) {
            // Starts go in order. Idling after each one lets its posted work run before the next
            // activity starts.
            val next = shadowOf(app).nextStartedActivity ?: break
            start(next)
            ShadowLooper.idleMainLooper()
        }
        // filter copies the stack, so removing inside forEach is allowed. The activity left on top
        // restarts and resumes unless it is destroyed.
        stack.filter { it.get().isFinishing }.forEach { controller ->
            stack.remove(controller)
            controller.pause().stop().destroy()
            stack.lastOrNull()?.let { top -> if (!top.get().isDestroyed) top.restart().resume() }
        }
    }

    private fun start(intent: Intent) {
        // An implicit intent is resolved here. Null means that nothing handles it.
        val component = intent.component ?: intent.resolveActivity(app.packageManager)
        if (component == null || component.packageName != app.packageName) return // a browser, share sheet, ...
        val info = app.packageManager.getActivityInfo(component, 0)
        val type = Class.forName(component.className).asSubclass(Activity::class.java)
        val existing = stack.lastOrNull { it.get().javaClass == type }
        val clearTop = intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0
        val singleTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0
        // CLEAR_TOP reuses the latest instance anywhere in the stack. SINGLE_TOP reuses it only
        // when it is on top. With stack A, B, C and A started with CLEAR_TOP, C and B are
        // destroyed and A gets onNewIntent.
        if (existing != null && (clearTop || singleTop) && (clearTop || existing == stack.last())) {
            while (stack.last() != existing) stack.removeAt(stack.size - 1).pause().stop().destroy()
            existing.newIntent(intent)
            return
        }
        // the activity under it pauses and stops, a finishing one too (its observers rest until it is destroyed)
        stack.lastOrNull()?.pause()
        // setup runs create, start and resume.
        stack.add(Robolectric.buildActivity(type, intent).setup())
        // The one below stops only after the new one has resumed.
        stack.dropLast(1).lastOrNull()?.stop()
    }

    /** Taps the visible text [text] as a finger would: on its nearest clickable view (which must be enabled), then runs a step. */
    fun click(text: String): AppDriver {
        // Exact match after trimming. When a text repeats, the first one in layout order wins.
        val label = views().filterIsInstance<TextView>().firstOrNull { it.text.toString().trim() == text } ?: error("no '$text' on screen: ${texts()}")
        // first() throws NoSuchElementException when no ancestor is clickable.
        val target = generateSequence(label as View) { it.parent as? View }.first { it.isClickable }
        check(target.isEnabled) { "'$text' is disabled" }
        target.performClick()
        step()
        return this
    }

    /** The visible texts of the screen on top (its decor view and any dialog window), in layout order. */
    fun texts(): List<String> = views().filterIsInstance<TextView>().map { it.text.toString().trim() }.filter { it.isNotEmpty() }.map { it.replace("\n", " ") }

    fun views(): List<View> {
        val roots = mutableListOf<View>()
        current?.window?.decorView?.let { roots.add(it) }
        // Dialogs Robolectric has recorded as shown. Dismissed ones are dropped by isShowing.
        roots.addAll(ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView })
        return roots.flatMap { visible(it) }
    }

    private fun visible(view: View): List<View> {
        // A GONE or INVISIBLE view hides its whole subtree. Bounds and clipping are not
        // considered.
        if (view.visibility != View.VISIBLE) return emptyList()
        if (view !is ViewGroup) return listOf(view)
        return listOf(view) + (0 until view.childCount).flatMap { visible(view.getChildAt(it)) }
    }

    /** Writes a PNG of the top screen (needs GraphicsMode NATIVE for real pixels). */
    fun screenshot(file: File): File {
        val decor = current!!.window.decorView
        // createBitmap throws on a zero size, which happens before the first layout.
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    fun stop() {
        // Top first. runCatching keeps one failing teardown from skipping the rest, the work
        // cancel and the hub stop.
        stack.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        WorkManagerImpl.getInstance()?.cancelAllWork()
        hub.stop()
        // From here on, System.exit ends the JVM again.
        @Suppress("DEPRECATION", "removal") System.setSecurityManager(null)
    }
}

/** thrown by System.exit when called from the app's code (the JVM of the tests goes on) */
class ProcessExit(status: Int) : SecurityException("process exit $status")

@Suppress("DEPRECATION", "removal")
private object ExitGuard : SecurityManager() {
    /**
     * Every permission is granted. Only exit is checked.
     */
    override fun checkPermission(perm: java.security.Permission) {}
    override fun checkPermission(perm: java.security.Permission, context: Any?) {}
    override fun checkExit(status: Int) {
        // the guard's own frame is in this package too: only a caller of System.exit counts
        if (Thread.currentThread().stackTrace.any { it.className.startsWith("de.cyverix.app.") && it.className != javaClass.name }) {
            // Thrown out of System.exit, so the caller's code after it never runs. The uncaught
            // handler turns it into exited.
            throw ProcessExit(status)
        }
    }
}
