/*
 * Hosts the inspector screens: a toolbar with an up arrow and a share action over a fragment
 * container drawn edge to edge. The first InspectorFragment goes in as the root, and later screens
 * pushed through showFragment are stacked, so up navigation pops them one by one and then finishes
 * the activity. Sharing gathers app info off the main thread and sends it as plain text through a
 * chooser.
 */
package com.zenvovel.ads.inspector

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.zenvovel.ads.ActivityInspectorBinding
import com.zenvovel.ads.AppInfoProvider
import com.zenvovel.ads.InspectorFragment
import com.zenvovel.ads.core.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InspectorActivity : AppCompatActivity() {

    /**
     * Inflated on first access, which onCreate triggers through setContentView.
     */
    private val binding by lazy { createBinding() }

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Lets content draw behind the system bars; setupInsets then pads the toolbar and
        // container so nothing is hidden.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowCompat.getInsetsController(window, binding.toolbar)
            .isAppearanceLightStatusBars = false
        setupInsets()
        // Only on a fresh start, because after recreation the fragment manager restores the
        // existing fragments and adding again would duplicate them.
        if (savedInstanceState == null) showFragment(InspectorFragment(), true)
    }
    //endregion

    //region Overrides
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.zenvovel_inspector_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.zenvovel_inspector_share) {
            launchShare()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Pops one stacked screen; with nothing left to pop, the root fragment is showing and the
        // activity closes.
        if (!supportFragmentManager.popBackStackImmediate()) {
            finish()
        }
        return true
    }
    //endregion

    //region Public methods
    fun showFragment(fragment: Fragment, root: Boolean = false) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .apply { if (!root) addToBackStack(null) }
            .commit()
    }

    fun setActionBarTitle(title: CharSequence) {
        supportActionBar?.title = title
    }
    //endregion

    //region Private methods
    private fun setupInsets() {
        binding.container.clipToPadding = false
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.toolbar.updatePadding(top = systemBars.top)
            binding.container.updatePadding(bottom = systemBars.bottom)
            // Returning CONSUMED stops the insets from reaching child views.
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun createBinding() = ActivityInspectorBinding.inflate(layoutInflater)

    private fun launchShare() = lifecycleScope.launch {
        // Gathered on IO, then the chooser starts back on the main thread; lifecycleScope cancels
        // the job if the activity is destroyed first.
        val appInfo = withContext(Dispatchers.IO) {
            AppInfoProvider.getInfo(applicationContext)
        }
        startActivity(Intent.createChooser(
            Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT,
                    getString(R.string.zenvovel_inspector_share_subject))
                putExtra(Intent.EXTRA_TEXT, appInfo)
            },
            getString(R.string.zenvovel_inspector_share)
        ))
    }
    //endregion

}
