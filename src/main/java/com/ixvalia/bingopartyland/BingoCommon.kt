/*
 * Sets up the game's main Cocos2d-x activity. onCreate connects platform helpers, notifications,
 * Firebase analytics, crash reporting and Facebook, then hands startup, device and analytics tasks
 * to TaskScheduler. A block guarded by the g4_2.f flag runs only while that flag is false. It
 * finds a cache path, runs a root check and a connection check, and registers one
 * ConnectivityReceiver before scheduling the numbered StartupTasks. Each lifecycle override, apart
 * from onActivityResult, writes a Crashlytics breadcrumb with its own name before calling the
 * superclass. The companion loads the native game library when the class is first used and holds
 * the shared analytics instance.
 */
package com.ixvalia.bingopartyland

import android.Manifest
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.WindowManager

import events.EventTask

import com.google.android.gms.internal.measurement.g4_2
import com.google.android.gms.internal.measurement.x0_2
import com.google.android.gms.internal.play_billing.p1_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.l_2
import com.ixvalia.bingo.lib.PlatformHelper
import com.ixvalia.facebook.FacebookAndroid

import notifications.NotificationsHolder

import app.device.DeviceInfo

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.security.MessageDigest

import custom.CustomEventsTask

import startup.StartupTask

import device.ConnectionCheckTask
import device.ConnectivityReceiver
import device.RootCheckTask

import org.cocos2dx.lib.Cocos2dxActivity
import org.cocos2dx.lib.Cocos2dxHelper

import scheduler.TaskScheduler

import setup.GameAnalyticsInitTask

open class BingoCommon : Cocos2dxActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Logged before super.onCreate, so the breadcrumb is recorded even if the superclass setup
        // throws.
        FirebaseCrashlytics.getInstance().log("onCreate")
        super.onCreate(savedInstanceState)
        // Sensor landscape lets the device turn between the two landscape orientations but never
        // into portrait.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

        // PlatformHelper is set up before anything below asks it for the user ID or the
        // application version.
        PlatformHelper.init(this)
        NotificationsHolder.permissionManager.value.initWithContext(
            this,
            ONESIGNAL_APP_ID
        )
        val analytics = FirebaseAnalytics.getInstance(this)
        // Kept in the companion field, so static callers reach the same instance through
        // FirebaseInstance().
        mFirebaseAnalytics = analytics
        val userId = PlatformHelper.getCurrentUserID().toString()
        val measurement = analytics.a
        measurement.a(x0_2(measurement, userId))
        // Crashlytics reports are tagged with the same user ID that was given to analytics just
        // above.
        FirebaseCrashlytics.getInstance().setUserId(PlatformHelper.getCurrentUserID().toString())
        FacebookAndroid.setup(this)

        val appInstallEventData = arrayOf(
            "Regular",
            "Dragon_Installed",
            "Dragon_Uninstalled"
        )
        // The three labels travel with code 16 to CustomEventsTask, which goes through the
        // scheduler rather than running inline.
        TaskScheduler.schedule(CustomEventsTask(16, appInstallEventData))
        val applicationVersion = PlatformHelper.getApplicationVersion()
        TaskScheduler.schedule(EventTask(applicationVersion, 14))

        // Both GameAnalytics credentials are read before the guarded block, because the scheduling
        // after that block uses them whether or not the block runs.
        val gamekey = resources.getString(R.string.GAMEANALYTICS_KEY)
        val gameSecret = resources.getString(R.string.GAMEANALYTICS_SECRET)

        if (!g4_2.f) {
            // The flag is set true before any other step, so later onCreate calls in the same
            // process skip the whole block.
            g4_2.f = true
            g4_2.h = javaClass.canonicalName
            // The application context is stored instead of the activity, so this shared field
            // never holds on to an activity after it is destroyed.
            g4_2.c = applicationContext
            val writeExternalStorage =
                g4_2.c.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val readExternalStorage =
                g4_2.c.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
            var filePath: String?

            filePath = if (g4_2.c.externalCacheDir?.path != null) {
                g4_2.c.externalCacheDir?.path
            } else if (g4_2.c.cacheDir?.path != null) {
                g4_2.c.cacheDir?.path
            } else {
                g4_2.c.filesDir.path
            }

            TaskScheduler.schedule(EventTask(filePath, 9))

            // Looks for test-keys builds, known su binaries and a su found by `which`
            fun isRooted(): Boolean {
                if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
                    return true
                }

                if (File("/system/app/Superuser.apk").exists()) {
                    return true
                }

                val suPaths = arrayOf(
                    "/sbin/su",
                    "/system/bin/su",
                    "/system/xbin/su",
                    "/data/local/xbin/su",
                    "/data/local/bin/su",
                    "/system/sd/xbin/su",
                    "/system/bin/failsafe/su",
                    "/data/local/su"
                )
                // The loop returns at the first path that exists, so the order of the array only
                // changes how many files are checked.
                for (suPath in suPaths) {
                    if (File(suPath).exists()) {
                        return true
                    }
                }

                // Declared outside the try so that finally can destroy the process even when
                // starting it or reading from it throws.
                var process: Process? = null
                try {
                    // which prints the location of su when it finds one, so any first output line
                    // counts as rooted. No output, a missing which binary or any exception falls
                    // through to false.
                    process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
                    val inputStream = BufferedReader(InputStreamReader(process.inputStream))
                    if (inputStream.readLine() != null) {
                        return true
                    }
                } catch (t: Throwable) {
                } finally {
                    if (process != null) {
                        // Runs on every exit, including the early return true, so the child
                        // process is always released.
                        process.destroy()
                    }
                }

                return false
            }
            val rootedDevice = isRooted()
            TaskScheduler.schedule(RootCheckTask(rootedDevice, 0))

            // If the connection check fails to start, this activity is passed to g4_2.e and
            // onCreate carries on.
            try {
                val connectionCheckTask = ConnectionCheckTask()
                // The activity is set before execute, so the task already has it when it runs.
                connectionCheckTask.activity = this
                connectionCheckTask.execute()
            } catch (e: Exception) {
                g4_2.e(this)
            }

            try {
                val packageInfo = g4_2.c.packageManager
                    .getPackageInfo(g4_2.c.packageName, PackageManager.GET_SIGNATURES)
                val signatures = packageInfo.signatures!!

                if (signatures.size > 0) {
                    val signature = signatures[0]
                    val digest = MessageDigest.getInstance("SHA")
                    digest.update(signature.toByteArray())
                    val currentSignature = String(g4_2.a(digest.digest()))
                    val osVersion = DeviceInfo.osVersion
                }
            } catch (e: Exception) { }

            try {
                val installer =
                    g4_2.c.packageManager
                        .getInstallerPackageName(g4_2.c.packageName)
                val osVersion = DeviceInfo.osVersion
            } catch (e: Exception) { }


            val systemInfo = g4_2.b()
            TaskScheduler.schedule(EventTask(systemInfo, 13))

            val receiver = ConnectivityReceiver()

            // g4_2.g stops the receiver from being registered twice on the application context. It
            // is set only after registerReceiver returns, so if registration throws the flag stays
            // false.
            if (!g4_2.g) {
                g4_2.c.registerReceiver(
                    receiver,
                    IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
                )
                g4_2.g = true
            }

            // Callbacks registered on the application see the lifecycle of every activity in the
            // app, not only this one. The same receiver instance goes with them.
            application.registerActivityLifecycleCallbacks(l_2(2, receiver))

            // StartupTask 12, 13 and 14 are scheduled in that order, spaced between the version
            // lookups.
            TaskScheduler.schedule(StartupTask(12))

            try {
                val versionName = g4_2.c.packageManager
                    .getPackageInfo(g4_2.c.packageName, 0).versionName
                versionName
            } catch (e: Exception) {
                e.printStackTrace()
            }

            TaskScheduler.schedule(StartupTask(13))

            try {
                val versionCode: Int = g4_2.c.packageManager
                    .getPackageInfo(g4_2.c.packageName, 0).versionCode
                versionCode

            } catch (e: Exception) {
                e.printStackTrace()
            }

            TaskScheduler.schedule(StartupTask(14))
        }
        // GameAnalytics setup is scheduled on every onCreate, not only the first, using the key
        // and secret read above.
        if (g4_2.f) {
            TaskScheduler.schedule(
                GameAnalyticsInitTask(
                    gamekey,
                    gameSecret,
                    7,
                    false
                )
            )
        } else {
            p1_2.i("Initialize error: You must call GAPlatform.initializeWithActity before GameAnalytics.initializeWithGameKey. Or add the activity to GameAnalytics.initializeWithGameKey.")
        }

        // Keeps the display awake while this window is visible, so the screen does not sleep
        // during play.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    public override fun onDestroy() {
        // Like the other lifecycle breadcrumbs, this is logged before super, so it is recorded
        // even if the superclass throws.
        FirebaseCrashlytics.getInstance().log("onDestroy")
        super.onDestroy()
    }

    public override fun onPause() {
        FirebaseCrashlytics.getInstance().log("onPause")
        super.onPause()
    }

    public override fun onStart() {
        FirebaseCrashlytics.getInstance().log("onStart")
        super.onStart()
    }

    public override fun onResume() {
        FirebaseCrashlytics.getInstance().log("onResume")
        super.onResume()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The superclass handles the result first, then it is forwarded so that flows started
        // through FacebookAndroid receive their result.
        FacebookAndroid.onActivityResult(requestCode, resultCode, data)
    }

    public override fun lifecycleOnCreate() {
        FirebaseCrashlytics.getInstance().log("lifecycleOnCreate")
        super.lifecycleOnCreate()
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        FirebaseCrashlytics.getInstance().log("onSaveInstanceState")
        super.onSaveInstanceState(outState)
        // Cocos2dxHelper writes its own state into the same bundle after the superclass has
        // written its own.
        Cocos2dxHelper.onSaveInstanceState(outState)

    }

    public override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        FirebaseCrashlytics.getInstance().log("onRestoreInstanceState")
        super.onRestoreInstanceState(savedInstanceState)
    }

    public override fun onStop() {
        FirebaseCrashlytics.getInstance().log("onStop")
        super.onStop()
    }

    public override fun onRestart() {
        FirebaseCrashlytics.getInstance().log("onRestart")
        super.onRestart()
    }

    public override fun lifecycleOnPause() {
        FirebaseCrashlytics.getInstance().log("lifecycleOnPause")
        super.lifecycleOnPause()
    }

    public override fun lifecycleOnResume() {
        FirebaseCrashlytics.getInstance().log("lifecycleOnResume")
        super.lifecycleOnResume()
    }

    public override fun lifecycleOnStart() {
        FirebaseCrashlytics.getInstance().log("lifecycleOnStart")
        super.lifecycleOnStart()
    }

    public override fun lifecycleOnStop() {
        FirebaseCrashlytics.getInstance().log("lifecycleOnStop")
        super.lifecycleOnStop()
    }

    public override fun lifecycleOnDestroy() {
        FirebaseCrashlytics.getInstance().log("lifecycleOnDestroy")
        super.lifecycleOnDestroy()
    }

    companion object {
        init {
            // Runs once, when the class is first loaded, so libgame.so is in memory before any
            // activity code calls into it.
            System.loadLibrary("game")
        }

        @JvmField
        protected var mFirebaseAnalytics: FirebaseAnalytics? = null
        private const val ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID"

        @JvmStatic
        fun FirebaseInstance(): FirebaseAnalytics? {
            return mFirebaseAnalytics
        }
    }
}
