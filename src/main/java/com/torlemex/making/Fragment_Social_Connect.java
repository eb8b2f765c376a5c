/*
 * Builds the social links screen. It inflates the layout, shows the app bar through
 * Fragment_Outlet_Details.showAppBar, and wires two text rows so that a tap passes a URL string
 * resource to openPage. openPage starts an ACTION_VIEW intent for that URL. onResume and onPause
 * call Class_Global hooks before the superclass methods run.
 */
package com.torlemex.making;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.torlemex.Class_Global;
import com.torlemex.R;

/**
 * One row per company social page (Facebook, YouTube); a tap opens the page's URL with
 * ACTION_VIEW.
 */
public class Fragment_Social_Connect extends Fragment {

    View myview;
    TextView tv_facebook, tv_youtube;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myview = inflater.inflate(R.layout.xml_social_connect, container, false);
        Fragment_Outlet_Details.showAppBar(getActivity());
        tv_facebook = (TextView) myview.findViewById(R.id.tv_facebook);
        tv_youtube = (TextView) myview.findViewById(R.id.tv_youtube);
        tv_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL comes from string resources, so changing the target page needs no code
                // change here.
                openPage(getString(R.string.facebook_url));
            }
        });
        tv_youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(getString(R.string.youtube_url));
            }
        });
        return myview;
    }

    /**
     * startActivity throws when no installed app can handle the URI. Any exception is caught and
     * shown as a short toast, so the fragment does not crash.
     */
    private void openPage(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Toast.makeText(getActivity(), "No application found to open the page..!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        // The Class_Global hook runs before super.onResume. It gets the activity, while the pause
        // hook takes no argument.
        Class_Global.getOnResumeBackground(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        Class_Global.getOnPouseBackground();
        super.onPause();
    }
}
