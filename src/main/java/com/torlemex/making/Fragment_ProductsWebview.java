/*
 * Shows a crop's HTML page, bundled with the app, in a WebView. init makes the activity's app bar
 * items visible, reads the crop arguments, puts the crop name in the heading, enables JavaScript
 * and zoom, and loads the page from the assets html folder.
 */
package com.torlemex.making;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlemex.Class_Global;
import com.torlemex.R;

public class Fragment_ProductsWebview extends Fragment {

    View rootView;
    WebView webView;
    ImageView iv_bg_image;
    String crop_id,crop_name,crop_html_file_name;
    /**
     * Read with getInt, which gives 0 when the key is absent.
     */
    int crop_bg_image;

    public Fragment_ProductsWebview() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.xml_web_view, container, false);
        init();

        return rootView;
    }

    private void init(){

        Class_Global.ll_appbar.setVisibility(View.VISIBLE);

        LinearLayout ll_back = (LinearLayout)getActivity().findViewById(R.id.ll_back);
        LinearLayout ll_logo = (LinearLayout)getActivity().findViewById(R.id.ll_logo);
        LinearLayout ll_menu = (LinearLayout)getActivity().findViewById(R.id.ll_menu);

        webView = (WebView) rootView.findViewById(R.id.webView);
        iv_bg_image = (ImageView) rootView.findViewById(R.id.iv_bg_image);

        ll_menu.setVisibility(View.VISIBLE);
        ll_back.setVisibility(View.VISIBLE);
        ll_logo.setVisibility(View.VISIBLE);

        // Without arguments crop_html_file_name stays null, and the string concatenation below
        // then ends the URL in "null".
        try {
            if (getArguments() != null) {
                crop_id = getArguments().getString("crop_id");
                crop_name = getArguments().getString("crop_name");
                crop_html_file_name = getArguments().getString("crop_html_file_name");
                crop_bg_image = getArguments().getInt("crop_bg_image");
                TextView tv_crop = rootView.findViewById(R.id.tvProductType);
                tv_crop.setText(crop_name);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Enable Javascript
        WebSettings webSettings = webView.getSettings();
        // Together with the wide viewport, overview mode lays the page out at its declared width
        // and zooms out to fit the screen.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        // Load a URL
        webView.loadUrl("file:///android_asset/html/"+ crop_html_file_name);

    }

    @Override
    public void onResume() {

        Class_Global.getOnResumeBackground(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {

        Class_Global.getOnPouseBackground();
        super.onPause();
    }

}
