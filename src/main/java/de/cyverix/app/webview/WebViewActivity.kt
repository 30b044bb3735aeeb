/*
 * Shows a meeting module's web page inside a themed screen. onCreate inflates the layout, looks up
 * the module named by moduleName in meetingConfig, and sets up the toolbar as the action bar. It
 * then calls initTheme and loadUrl, in that order. Both read the bindings and the module field, so
 * they only work after onCreate has assigned them.
 */
package de.cyverix.app.webview

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.webkit.WebViewClient
import de.cyverix.app.common.MeetingBaseActivity
import de.cyverix.app.common.dom.modules.WebViewModule
import de.cyverix.app.databinding.ActivityWebviewBinding
import de.cyverix.app.databinding.ToolbarBinding

class WebViewActivity : MeetingBaseActivity() {
    private lateinit var binding: ActivityWebviewBinding
    private lateinit var toolbarBinding: ToolbarBinding
    private var module: WebViewModule? = null

    /**
     * Colours the root view, action bar, title and navigation icon from numbered module colours,
     * falling back to fixed grey or black values. Without a module the screen keeps its default
     * look.
     */
    private fun initTheme() {
        val themeModule = module ?: return

        binding.root.setBackgroundColor(themeModule.getColor(7, Color.LTGRAY))

        val captionTile = themeModule.captionTile

        supportActionBar!!.setBackgroundDrawable(ColorDrawable(themeModule.getColor(4, Color.LTGRAY)))
        // The second argument is the caption key wrapped in asterisks.
        toolbarBinding.toolbarTitle.text = getI18nString(captionTile, "*** $captionTile ***")
        toolbarBinding.toolbarTitle.setTextColor(themeModule.getColor(6, Color.DKGRAY))
        toolbarBinding.toolbar.navigationIcon!!.colorFilter = PorterDuffColorFilter(themeModule.getColor(5, Color.BLACK), PorterDuff.Mode.SRC_IN)

        val uiBackColor = themeModule.getColor(4, Color.LTGRAY)
        setAppBarColors(uiBackColor, themeModule.lightStatusBar)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadUrl() {
        val themeModule = module

        // A non-blank linkStr wins: it is resolved through getI18nString and replaces link. With
        // no module, both stay null and an empty string is loaded.
        var link = themeModule?.link
        val linkStr = themeModule?.linkStr

        if (!linkStr.isNullOrBlank()) {
            link = getI18nString(themeModule!!.linkStr)
        }

        Log.d(tag, "Loading URL: $link")

        // Setting a WebViewClient makes the WebView itself load followed links instead of handing
        // them to another app.
        binding.webview.webViewClient = WebViewClient()
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.webViewClient = WebViewClient()
        binding.webview.loadUrl(link ?: "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returning here leaves both bindings uninitialised, so initTheme and loadUrl must not
        // run.
        if (missingConfig) {
            return
        }

        binding = ActivityWebviewBinding.inflate(layoutInflater)
        toolbarBinding = ToolbarBinding.bind(binding.root)
        setContentView(binding.root)

        // The safe cast yields null when the named module is missing or is another module type.
        module = meetingConfig?.getModuleByName(moduleName) as? WebViewModule

        setSupportActionBar(toolbarBinding.toolbar)
        supportActionBar!!.show()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        initTheme()
        loadUrl()
    }
}
