/*
 * Drives a Robolectric MainActivity as a user would: it finds Compose semantics nodes in the
 * activity window and any shown dialogs, invokes their click and set-text actions, and reads their
 * texts. Every action is followed by settle, which advances the paused main looper in 50 ms steps
 * while starting the services the app requests and reporting them to ActivityManager. Lookups wait
 * through await, so a screen that appears after some app time is still found. launch owns the
 * activity's whole life and clears the service map, so the other calls belong inside its block.
 */
package com.vpnapp

import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog

/** Reading, clicking and typing into the app's screens through the semantics tree, with the system's part played. */
object Screens {
    /**
     * Shared across launches; launch's finally destroys and empties it so one run's services never
     * reach the next.
     */
    private val running = mutableMapOf<Class<*>, ServiceController<out Service>>()

    /** Starts [intent]'s activity, runs [block], then destroys it and drains the main looper (else later Compose tests hang). */
    fun launch(intent: Intent, block: (MainActivity) -> Unit) {
        // setup moves the activity through create, start and resume before the first settle.
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        try {
            settle()
            block(controller.get())
        } finally {
            running.values.forEach { it.destroy() }
            running.clear()
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Lets the main looper, background work and the services the app starts run for [ms]. */
    fun settle(ms: Long = 2000) {
        val looper = shadowOf(Looper.getMainLooper())
        // ms is cut into 50 ms rounds: the default 2000 gives 40, and anything under 50 gives
        // none.
        repeat((ms / 50).toInt()) {
            runServices()
            // State written outside composition, as background work does, is applied here so the
            // following looper run recomposes it.
            Snapshot.sendApplyNotifications()
            looper.idleFor(Duration.ofMillis(50))
            // A real pause each round lets work on other threads catch up with the looper clock.
            Thread.sleep(50)
        }
    }

    /** The system's part: runs the engine services the app starts and reports them as running. */
    @Suppress("UNCHECKED_CAST")
    private fun runServices() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            val type = Class.forName(intent.component!!.className) as Class<Service>
            running.getOrPut(type) { Robolectric.buildService(type, intent).create() }.withIntent(intent).startCommand(0, 1)
        }
        // Self-stopped services are destroyed and forgotten before the list is reported.
        running.entries.removeIf { (_, service) -> shadowOf(service.get()).isStoppedBySelf.also { if (it) service.destroy() } }
        val manager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(manager).setServices(running.keys.map { ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, it) } })
    }

    private fun composeRoots(view: View): List<ViewRootForTest> = buildList {
        if (view is ViewRootForTest) add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) addAll(composeRoots(view.getChildAt(i)))
    }

    /**
     * Dialogs count only while still showing, so a dismissed dialog window drops out of texts and
     * lookups.
     */
    private fun windows(activity: Activity): List<View> =
        listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }

    fun nodes(activity: Activity): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        // The unmerged tree keeps each child's own texts, which clickable and type match against
        // children.
        windows(activity).flatMap(::composeRoots).forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)

    private fun viewTexts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { viewTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The texts on screen: Compose nodes, then plain views (a full-screen ad). */
    fun texts(activity: Activity): List<String> =
        (nodes(activity).flatMap { it.texts() } + windows(activity).flatMap(::viewTexts)).filter { it.isNotBlank() }

    /** Waits up to 10 s (app time) for [find] to give a node. */
    private fun <T> await(find: () -> T?): T? {
        // 100 tries, each followed by settle(100), which is two 50 ms rounds: about 10 s of app
        // time, then one last try.
        repeat(100) { find()?.let { return it }; settle(100) }
        return find()
    }

    /**
     * takeIf turns false into null so await keeps waiting; the result is true only if the text
     * showed up in time.
     */
    fun shows(activity: Activity, text: String) = await { (text in texts(activity)).takeIf { it } } == true

    /** Waits up to 10 s for the in-app web view. */
    fun webView(activity: Activity): WebView = await { findWebView(activity.window.decorView) } ?: error("no web view in ${texts(activity)}")

    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    /** Clicks the clickable node that shows [label] itself or in one of its children. */
    fun click(activity: Activity, label: String) {
        val node = await { clickable(activity, label) } ?: error("no clickable '$label' in ${texts(activity)}")
        // The semantics action is invoked directly, with no touch input, so overlapping views
        // cannot intercept it.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    private fun clickable(activity: Activity, label: String): SemanticsNode? {
        val all = nodes(activity)
        // First pass: a clickable node matched by its text, a direct child's text, its test tag or
        // a content description. Otherwise the first node showing the label is taken and its
        // nearest clickable ancestor, itself included, is used; if none has OnClick the result is
        // null.
        return all.firstOrNull { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                (label in n.texts() || n.children.any { label in it.texts() } ||
                    n.config.getOrNull(SemanticsProperties.TestTag) == label ||
                    label in n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty())
        } ?: all.firstOrNull { label in it.texts() }?.let { target ->
            generateSequence(target) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
        }
    }

    /** Types [text] into the field whose label, placeholder or test tag is [field]. */
    fun type(activity: Activity, field: String, text: String) {
        val node = await {
            nodes(activity).firstOrNull { n ->
                n.config.getOrNull(SemanticsActions.SetText) != null &&
                    (n.config.getOrNull(SemanticsProperties.TestTag) == field || field in n.texts() ||
                        n.children.any { field in it.texts() })
            }
        } ?: error("no field '$field' in ${texts(activity)}")
        // SetText replaces the field's whole value rather than appending to it.
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        settle()
    }

    /** Back: closes the top dialog (a full-screen ad), else goes back in the activity. */
    fun back(activity: MainActivity) {
        // Only a plain Dialog, not a subclass, is cancelled; cancel returns Unit, so the back
        // dispatcher runs only when no such dialog is showing.
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.javaClass == Dialog::class.java }?.cancel()
            ?: activity.onBackPressedDispatcher.onBackPressed()
        settle()
    }

    /** Answers the system's VPN consent screen the app started. */
    fun consent(activity: Activity, granted: Boolean) {
        // The app asks for consent with startActivityForResult; without such a request the call
        // fails.
        val asked = shadowOf(activity).nextStartedActivityForResult ?: error("no consent asked")
        // On consent the prepare result is cleared, so a later prepare call finds the VPN already
        // allowed.
        if (granted) org.robolectric.shadows.ShadowVpnService.setPrepareResult(null)
        shadowOf(activity).receiveResult(asked.intent, if (granted) Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
        settle()
    }

    /** Draws the window and its dialogs into a PNG (needs @GraphicsMode(NATIVE)). */
    fun screenshot(activity: Activity, file: File): File {
        val root = activity.window.decorView
        // The bitmap has the main window's size; dialog windows are drawn over it from the
        // top-left corner.
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        windows(activity).forEach { it.draw(canvas) }
        // parentFile is null for a bare file name, and then no directory is created.
        file.parentFile?.mkdirs()
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
