/*
 * Runs the Strava OAuth authorization page inside a web view and turns the redirect back to the
 * vendor API into a connected or failed state. onViewCreated configures the web view, then
 * setUpPage builds the authorize URL from the stored user and loads it. Every navigation is routed
 * back through loadURL, which adds an Accept-Language header. When a navigation matches the
 * redirect prefix, its code and scope decide whether isStravaEnabled is posted and which snackbar
 * shows. Each outcome pops this fragment with onBackPressed.
 */
package com.miravo.ui.personalization.strava

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.miravo.R
import com.miravo.databinding.FragmentStravaAuthBinding
import com.miravo.datarepo.consts.AppConstant
import com.miravo.datarepo.prefrences.PrefManager
import com.miravo.datarepo.prefrences.model.UserDetail
import com.miravo.manager.localisation.LocaleManager
import com.miravo.ui.base.BaseActivity
import com.miravo.ui.personalization.BasePersonalizationFragment
import com.miravo.utils.setStatusBarColor
import com.miravo.utils.TheraBodyUtils
import com.miravo.widget.CustomSnackBar

/**
 * Fragment that runs the Strava OAuth flow inside a web view.
 */
class StravaAuthFragment : BasePersonalizationFragment() {

    private lateinit var binding: FragmentStravaAuthBinding

    /**
     * This method use to inflate UI resources.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentStravaAuthBinding.inflate(inflater)
        return binding.root
    }

    /**
     * This method work on After view created ready for UI
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called before settings() and setUpPage(), so it runs ahead of the first page load.
        TheraBodyUtils.clearCookies()
        isShowFab(false)
        isShowBottomNavigation(false)
        settings()
        setUpPage()

        setOnBoardingProgress(false, false, progressValue = 0)
    }

    /**
     * This method is use for getStravaUrl invoke and initialize webview by loadWebsite method invoke
     */
    private fun setUpPage() {
        // Building the URL reads the stored user, so it must come before loadWebsite, which starts
        // the request.
        val url = getStravaUrl().toString()
        loadWebsite(url)
        binding.imgBack.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    /**
     * The function `settings` sets various settings for a web view in an Android app, such as enabling
     * JavaScript and DOM storage.
     */
    private fun settings() {
        val settings = binding.webView.settings
        settings.javaScriptEnabled = true
        settings.loadsImagesAutomatically = true
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.allowContentAccess = true
        settings.userAgentString = "ExampleApp"

        settings.domStorageEnabled = true
        settings.loadWithOverviewMode = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        binding.webView.setBackgroundColor(Color.WHITE)
        settings.useWideViewPort = true
        settings.setSupportZoom(false)
        settings.builtInZoomControls = false
    }

    /**
     * This method is used to load the website for strava
     * @param webUrl - webview url
     */
    @SuppressLint("SetJavaScriptEnabled", "ObsoleteSdkInt")
    private fun loadWebsite(webUrl: String) {
        with(binding.webView) {
            val progress = binding.loading
            binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            // The loading bar follows page progress and is hidden once progress passes 90. For
            // example, 95 hides it, and the next intercepted navigation shows it again.
            binding.webView.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    progress.progress = newProgress
                    if (newProgress > 90) {
                        progress.visibility = View.GONE
                    }
                    super.onProgressChanged(view, newProgress)
                }
            }

            binding.webView.webViewClient = object : WebViewClient() {
                // Both overloads reload the target through loadURL so each page carries the locale
                // header. Returning true tells the web view not to load the URL itself.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    loadURL(view, url)
                    progress.visibility = View.VISIBLE
                    return true
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    // The redirect URL is loaded as well as parsed, and handleUrl's result is not
                    // used here.
                    loadURL(view, request?.url.toString())
                    progress.visibility = View.VISIBLE
                    request?.url?.let {
                        handleUrl(it)
                    }

                    return true
                }

                private fun handleUrl(uri: Uri): Boolean {
                    // The prefix is the same base that getStravaUrl sends as redirect_uri, so only
                    // Strava's return to the vendor API is matched.
                    if (uri.toString().startsWith("https://api.vendor.example/v1/strava/oauth")) {
                        val code = uri.getQueryParameter("code")
                        val scope = uri.getQueryParameter("scope")
                        return makeResult(code, scope)
                    }
                    return false
                }

                private fun makeResult(code: String?, scope: String?): Boolean {
                    // There are three outcomes. A code with scope "read,activity:read_all" counts
                    // as success and posts true. A code with scope "read" alone posts false and
                    // shows an error. No code at all shows an error and leaves isStravaEnabled
                    // untouched.
                    return when {
                        code != null && code.isNotEmpty()
                                && scope != null && scope.isNotEmpty()
                                && (scope.contains("activity:read_all")) -> {
                            // Handle successful response
                            requireActivity().onBackPressed()
                            getViewModelInstance().isStravaEnabled.postValue(true)
                            val string = requireActivity().getString(
                                R.string.personalization_connect_success,
                                requireActivity().getString(R.string.personalization_connect_strava)
                            )
                            CustomSnackBar.showSnackBar(string, false, requireActivity())
                                .show(requireActivity())
                            return true
                        }

                        code != null && code.isNotEmpty() -> {
                            // Authorized without the required activity scope
                            requireActivity().onBackPressed()
                            getViewModelInstance().isStravaEnabled.postValue(false)
                            errorMessage()
                            return true
                        }
                        else -> {
                            requireActivity().onBackPressed()
                            errorMessage()
                            return false
                        }
                    }
                }

                // The message is the sync-error string with the Strava label filled in. The true
                // flag marks it as an error snackbar, unlike the success call, which passes false.
                private fun errorMessage() {
                    val string = requireActivity().getString(
                        R.string.strava_error_sync,
                        requireActivity().getString(R.string.personalization_connect_strava)
                    )
                    CustomSnackBar.showSnackBar(string, true, requireActivity())
                        .show(requireActivity())
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    progress.visibility = View.GONE
                }

                @TargetApi(Build.VERSION_CODES.M)
                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    // The host activity is assumed to be a BaseActivity. The page is replaced with
                    // a network message only when there is no connection; other load errors leave
                    // the page as it is.
                    activity?.let {
                        if (!(it as BaseActivity).isNetworkConnected()) {
                            loadData(
                                "<html><body style='text-align:center;'>" +
                                        "<h1>" + requireActivity().getString(R.string.error_message_network) + "</h1>" +
                                        "</body></html>", "text/html", null
                            )
                        }
                    }
                }
            }

            scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
            setInitialScale(0)
            // The first load goes through loadURL like later navigations, so it also carries the
            // header.
            loadURL(this, webUrl)
        }
    }

    /**
     * Loads the url with an Accept-Language header for the current locale.
     */
    private fun loadURL(view: WebView?, url: String?) {
        // A language code of "ja-JP", in any letter case, is sent as "ja". Every other code is
        // sent unchanged, and a null url loads nothing.
        var language: String = LocaleManager.getCurrentLocale().languageCode
        if (language.equals("ja-JP", true)) {
            language = "ja"
        }
        val extraHeaders = HashMap<String, String>()
        extraHeaders["Accept-Language"] = language
        if (url != null) {
            view?.loadUrl(url, extraHeaders)
        }
    }

    /**
     * Builds the Strava OAuth authorization url for the current user.
     * @return Uri
     */
    private fun getStravaUrl(): Uri {
        // The default UserDetail is kept when the stored JSON is empty, because Gson returns null
        // for empty input. It is also kept when parsing throws.
        var userDetail = UserDetail()

        try {
            val jsonString =
                PrefManager.preferences.getString("user_detail", "").orEmpty()
            userDetail = PrefManager.obj_gson.fromJson(jsonString, UserDetail::class.java)
                ?: userDetail
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // appendQueryParameter encodes the nested redirect URL, together with its cognito_id
        // value, as one parameter. Requesting the activity:read_all scope is what makeResult later
        // checks for.
        return Uri.parse("https://www.strava.com/oauth/mobile/authorize")
            .buildUpon()
            .appendQueryParameter("client_id", "YOUR_STRAVA_CLIENT_ID")
            .appendQueryParameter(
                "redirect_uri",
                "https://api.vendor.example/v1/strava/oauth?cognito_id=" + userDetail.userId
            )
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("approval_prompt", "auto")
            .appendQueryParameter("scope", "activity:read_all")
            .build()
    }

    override fun onResume() {
        super.onResume()
        // The status bar is black while this page is in the foreground and is set back to
        // transparent in onDetach.
        setStatusBarColor(requireActivity(), AppConstant.StatusBarColor.BLACK)
    }

    override fun onDetach() {
        setStatusBarColor(requireActivity(), AppConstant.StatusBarColor.TRANSPARENT)
        super.onDetach()
    }
}
