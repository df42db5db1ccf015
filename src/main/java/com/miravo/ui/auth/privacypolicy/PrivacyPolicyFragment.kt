/*
 * Shows one of four text screens in a single WebView, chosen by the screenType navigation
 * argument. setUpPage first applies the shared WebView settings. It then either loads a remote
 * page through loadWebsite, whose clients keep link clicks inside the WebView and drive the
 * loading indicator, or asks PrivacyPolicyVM for an ancillary entry by id and renders the returned
 * HTML through loadHTML. The binding and view model are set in onCreateView, so they exist before
 * onViewCreated runs setUpPage.
 */
package com.miravo.ui.auth.privacypolicy

import android.annotation.SuppressLint
import android.graphics.Color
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
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.miravo.R
import com.miravo.databinding.FragmentPrivacyPolicyBinding
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.consts.AppConstant
import com.miravo.ui.base.BaseActivity
import com.miravo.ui.base.BaseFragment
import com.miravo.widget.CustomSnackBar

class PrivacyPolicyFragment : BaseFragment() {
    companion object {
        const val ARGS_SCREEN_TYPE_CONTACT_US = "contact_us"
        const val ARGS_SCREEN_TYPE_PRIVACY_POLICY = "privacy-policy"
        const val ARGS_SCREEN_TYPE_TERMS_CONDITION = "terms-condition"
        const val ARGS_SCREEN_TYPE_FAQ = "faq"
    }

    /**
     * Assigned in onCreateView; every other method reads it, so none of them may run before the
     * view is created.
     */
    private lateinit var binding: FragmentPrivacyPolicyBinding
    private lateinit var viewModel: PrivacyPolicyVM
    /**
     * The navArgs delegate builds this from the fragment's arguments bundle on first access.
     */
    private val args: PrivacyPolicyFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPrivacyPolicyBinding.inflate(inflater)
        viewModel = ViewModelProvider(this)[PrivacyPolicyVM::class.java]
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpPage()
    }

    @Suppress("DEPRECATION")
    @SuppressLint("SetJavaScriptEnabled")
    private fun setUpPage() {
        settings()

        // Each comparison ignores case, so "FAQ" also selects this branch.
        if (args.screenType.equals(ARGS_SCREEN_TYPE_FAQ, true)) {
            val webUrl = "https://www.vendor.example/support.html"
            loadWebsite(webUrl)
            // Only this branch takes its title from resources; the ancillary branches take it from
            // the response, and the contact-us branch sets no title here.
            binding.txtTitle.setText(requireActivity().getString(R.string.profile_faqs))
        } else if (args.screenType.equals(ARGS_SCREEN_TYPE_CONTACT_US, true)) {
            loadWebsite(AppConstant.CONTACT_US_URL)
        } else if (args.screenType.equals(ARGS_SCREEN_TYPE_PRIVACY_POLICY, true)) {
            // When isChinaBuild() returns true the requested id is "privacy-policy-china",
            // otherwise "privacy-policy"; the terms branch below follows the same rule.
            val pp: String = if (isChinaBuild()) "privacy-policy-china" else "privacy-policy"
            loadAncillary(pp)
        } else if (args.screenType.equals(ARGS_SCREEN_TYPE_TERMS_CONDITION, true)) {
            val tnc = if (isChinaBuild()) "terms-and-condition-china" else "terms-and-condition"
            loadAncillary(tnc)
        } else {
            // A screenType matching none of the four constants, e.g. "about", closes the screen
            // instead of leaving an empty page.
            requireActivity().onBackPressed()
        }

        binding.imgBack.setOnClickListener { requireActivity().onBackPressed() }
    }

    private fun loadAncillary(id: String) {
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so the
        // binding is not touched after that.
        viewModel.getAncillary(id).observe(viewLifecycleOwner) { response ->
            binding.loading.hide()
            // The indicator is hidden for every emission, including states that are neither
            // Success nor Error, which the else branch ignores.
            when (response) {
                is ApiResponse.Success -> {
                    // A Success with null data leaves the WebView and title unchanged.
                    response.data?.let { res ->
                        binding.txtTitle.setText(res.title.toString().trim())
                        // Turns off the overview mode and wide viewport enabled in settings(), so
                        // the returned HTML is laid out at the WebView's own width.
                        setHTMLWebViewSettings()
                        loadHTML(res.content)
                    }
                }
                is ApiResponse.Error -> {
                    // After the message the screen navigates up, so the user is not left on a
                    // blank page.
                    CustomSnackBar.showSnackBar(response.message, true, requireActivity()).show(requireActivity())
                    findNavController().navigateUp()
                }
                else -> {}
            }
        }
    }

    @Suppress("DEPRECATION")
    @SuppressLint("SetJavaScriptEnabled")
    private fun setHTMLWebViewSettings() {
        binding.webViewPolicyTerm.settings.apply {
            loadWithOverviewMode = false
            useWideViewPort = false
        }
    }

    @Suppress("DEPRECATION")
    @SuppressLint("SetJavaScriptEnabled")
    private fun settings() {
        binding.webViewPolicyTerm.settings.apply {
            javaScriptEnabled = true
            loadsImagesAutomatically = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            allowContentAccess = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            cacheMode = WebSettings.LOAD_DEFAULT
            binding.webViewPolicyTerm.setBackgroundColor(Color.TRANSPARENT)
            useWideViewPort = true
            setSupportZoom(false)
            builtInZoomControls = false
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadWebsite(webUrl: String) {
        val webView = binding.webViewPolicyTerm
        val progressIndicator = binding.loading
        // Both shouldOverrideUrlLoading variants load the clicked link in this same WebView, show
        // the indicator and return true, so links never leave the app.
        val mWebViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                url?.let { view?.loadUrl(it) }
                progressIndicator.visibility = View.VISIBLE
                return true
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                view?.loadUrl(request?.url.toString())
                progressIndicator.visibility = View.VISIBLE
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                progressIndicator.visibility = View.GONE
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // only when the network connection is lost, show an error page instead
                if (activity != null && !(activity as BaseActivity).isNetworkConnected()) {
                    webView.loadData(
                        "<html><body style='text-align:center;'><h1>${requireActivity().getString(R.string.error_message_network)}</h1></body></html>",
                        "text/html",
                        null
                    )
                }
            }
        }

        binding.webViewPolicyTerm.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        binding.webViewPolicyTerm.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Progress below 100 keeps the indicator visible; at 100 it is hidden, and
                // onPageFinished hides it again.
                progressIndicator.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }
        }
        binding.webViewPolicyTerm.webViewClient = mWebViewClient
        webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        // A scale of 0 leaves the initial zoom to the WebView's default.
        webView.setInitialScale(0)
        webView.loadUrl(webUrl)
    }

    fun loadHTML(html: String?) {
        // A null or empty body, e.g. a Success whose content is "", is replaced by a centred error
        // page; that page is never empty, so the recursion stops after one extra call.
        if (!html.isNullOrEmpty())
            binding.webViewPolicyTerm.loadDataWithBaseURL(
                null,
                html,
                "text/html;charset=UTF-8",
                "UTF-8",
                null
            )
        else
            loadHTML("<html><body style='text-align:center;'><h1>${requireActivity().getString(R.string.something_went_wrong)}</h1></body></html>")
    }

    override fun onResume() {
        super.onResume()
        // Only screens opened from the profile hide the bottom navigation and floating button.
        // This runs on every resume, so they stay hidden after returning to this screen.
        if (args.isFromProfile) {
            isShowBottomNavigation(false)
            isShowFab(false)
        }
    }
}
