package com.dalritro.pipi.wallpaper

import android.app.Activity
import android.content.Intent
import java.io.File
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the program as its users do: the manifest's Application, then its launcher activity
 * (or the activity that the system property app.screen names);
 * lets the main looper run, prints what is on screen and writes a screenshot. Not part of the
 * test run (excluded in the pom); the README's start command runs it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RunApp {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        // -Dapp.screen=<activity class>: that screen, started by name as another screen, the widget or a push starts it
        val screen = System.getProperty("app.screen").orEmpty()
        val intent = if (screen.isNotEmpty()) Intent().setClassName(app.packageName, screen)
            else app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no launcher activity in the manifest of ${app.packageName}")
        println("== ${app.javaClass.simpleName} started; launching ${intent.component!!.className}")
        var activity = open(intent)
        // a screen that hands over to another and finishes (the dispatching launcher): follow it
        while (activity.isFinishing) {
            val next = Shadows.shadowOf(activity).nextStartedActivity ?: break
            println("== ${activity.javaClass.simpleName} hands over to ${next.component!!.className.substringAfterLast('.')}")
            activity = open(next)
        }
        val decor = activity.window.decorView
        println("== on screen (${decor.width}x${decor.height}) ${activity.javaClass.simpleName}")
        TestUi.screenText(decor).forEach(::println)
        val out = File(System.getProperty("app.screenshot", "target/screenshots/app.png"))
        TestUi.screenshot(decor, out)
        println("== screenshot: ${out.absolutePath}")
    }

    /** Starts the intent's activity and lets the main looper run. */
    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        TestUi.idleUntil(System.getProperty("app.settleMs", "3000").toLong()) { false }
        return activity
    }

    companion object {
        /** The start command (`exec:exec@run-app`): runs this class under JUnit and Robolectric. */
        @JvmStatic
        fun main(args: Array<String>) {
            val missing = listOf(APPLICATION, LAUNCHER).filter {
                runCatching { Class.forName(it, false, RunApp::class.java.classLoader) }.isFailure
            }
            if (missing.isNotEmpty()) {
                println("== the program can't start yet: $missing not in the build (README, \"Files not in the build\")")
                exitProcess(0)
            }
            // the stand-in backend; NetContext reads its address from the property start() sets
            val server = standin.server.StandInServer.start()
            println("== stand-in server: ${server.url}")
            val result = JUnitCore.runClasses(RunApp::class.java)
            server.stop()
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }

        private const val APPLICATION = "com.dalritro.pipi.wallpaper.MainApplication"
        private const val LAUNCHER = "com.dalritro.pipi.wallpaper.launcher.LaunchDispatchAct"
    }
}
