package com.synetec.app243826

import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewStoreUrlActivity
import org.junit.Assert.assertTrue
import org.junit.Test

/** Start the app: the launcher loads the store's settings and opens the home screen with its products. */
class StartTest : AppTest() {
    @Test
    fun launcherOpensHomeFilledFromTheStore() {
        val launcher = launch(NewStoreUrlActivity::class.java)
        val main = follow(launcher)
        assertTrue(main is NewMainActivity)
        idle { texts(main).any { it.contains("Classic Oxford Shirt") } }
    }
}
