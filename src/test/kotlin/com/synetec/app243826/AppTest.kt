package com.synetec.app243826

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.FirebaseApp
import com.synetec.app243826.RoomDatabase.AppDataBase
import com.synetec.app243826.RoomDatabase.CartTableEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import org.robolectric.RuntimeEnvironment
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode
import store.stub.StoreServer

/**
 * Base of the job tests: a fresh store stand-in on the address the app's store_url setting names,
 * RxJava run on the calling thread, and helpers that follow the screens the app starts.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
abstract class AppTest {
    lateinit var store: StoreServer
    protected val controllers = ArrayList<ActivityController<*>>()

    @Before
    fun startStore() {
        store = StoreServer.start(18089)
        // On a device FirebaseInitProvider does this before the app starts; Robolectric starts no providers.
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
        // Each test is a fresh install: the app's one Room database is opened again in this test's data folder,
        // so late work of the last test's threads doesn't reach this test's cart.
        AppDataBase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setNewThreadSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun stopStore() {
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        store.stop()
    }

    val app: android.app.Application get() = RuntimeEnvironment.getApplication()

    fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent(app, cls)): T {
        val controller = Robolectric.buildActivity(cls, intent).setup()
        controllers.add(controller)
        idle()
        return controller.get()
    }

    /** Starts the activity the app asked for last (Robolectric records it instead of starting it). */
    fun follow(from: Activity): Activity {
        val next = shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity
            ?: throw AssertionError("${from.javaClass.simpleName} started no activity")
        @Suppress("UNCHECKED_CAST")
        return launch(Class.forName(next.component!!.className) as Class<Activity>, next)
    }

    /** Runs the main looper until [done] holds (paging loads run on other threads). */
    fun idle(done: () -> Boolean = { true }) {
        val end = System.currentTimeMillis() + 20_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
        throw AssertionError("timed out")
    }

    /** Room refuses the main thread: from here the app's io work runs on real threads and comes back through the main looper. */
    fun realIoThreads() {
        RxJavaPlugins.setIoSchedulerHandler(null)
        RxJavaPlugins.setNewThreadSchedulerHandler(null)
        RxAndroidPlugins.setMainThreadSchedulerHandler { AndroidSchedulers.from(Looper.getMainLooper()) }
    }

    fun onWorker(work: () -> Unit) {
        val t = Thread { work() }
        t.start(); t.join()
    }

    fun cartRows(): List<CartTableEntity> {
        var rows: List<CartTableEntity> = emptyList()
        onWorker { rows = AppDataBase.getAppDatabase(app).roomDao().products }
        return rows
    }

    /** One Classic Oxford Shirt put in the cart's table, as the product screen writes it. */
    fun putShirtInCart() = onWorker { AppDataBase.getAppDatabase(app).roomDao().insertProducts(CartTableEntity(0, "101", "", "Classic Oxford Shirt", "", "54", "0", "25", "true", "false",
            "instock", false, "1", "12", "0", "0", "54", "", "instock", false, "simple", "0", "54", "0,0", "")) }

    /** The texts of the visible views under [v], in order. */
    fun texts(v: View): List<String> {
        if (v.visibility != View.VISIBLE) return emptyList()
        val own = if (v is TextView && v.text.isNotBlank()) listOf(v.text.toString()) else emptyList()
        return own + if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()
    }

    fun texts(a: Activity) = texts(a.window.decorView)
}
