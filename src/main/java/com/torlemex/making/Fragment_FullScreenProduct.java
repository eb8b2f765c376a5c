/*
 * A full-screen, swipeable pager of product detail pages that opens on the entry whose index comes
 * in the "position" argument. The list must be passed through setMyArrList_product_details before
 * the view is created, because init builds the pager adapter from it. Each page shows a product's
 * image and text fields and, when present, a list of link strings. Tapping a link tries an
 * explicit app intent first and falls back to a plain view intent on the parsed URI. Close pops
 * the fragment back stack.
 */
package com.torlemex.making;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torlemex.Class_Global;
import com.torlemex.R;
import com.torlemex.model.Products;

import java.util.ArrayList;

public class Fragment_FullScreenProduct extends Fragment {

    View rootView;
    private Adapter_FullScreenProductAdapter adapter;
    private ViewPager viewPager;
    int position;
    ArrayList<Products> MyArrList_products_details;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.xml_full_screen_product_view, container, false);

        if (getArguments() != null) {
            // Without arguments the pager opens on index 0.
            position = getArguments().getInt("position", 0);
        }
        init();
        return rootView;
    }

    private void init()
    {
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        // A null list at this point would fail later in getCount, so the setter has to be called
        // first.
        adapter = new Adapter_FullScreenProductAdapter(getActivity(), MyArrList_products_details, position);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
    }

    public void setMyArrList_product_details(ArrayList<Products> MyArrList_products_details)
    {
        this.MyArrList_products_details = MyArrList_products_details;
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

    /**
     * Pages are inflated on demand. The page root view serves as the key object, which ties
     * instantiateItem, isViewFromObject and destroyItem together.
     */
    private class Adapter_FullScreenProductAdapter extends PagerAdapter {

        private Context context;
        ArrayList<Products> myArrList_products_details;
        int position;
        private LayoutInflater inflater;

        // constructor
        public Adapter_FullScreenProductAdapter(Context context, ArrayList<Products> myArrList_products_details, int position)
        {
            this.context = context;
            this.myArrList_products_details = myArrList_products_details;
            this.position = position;
        }

        @Override
        public int getCount() {

            return myArrList_products_details.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The cast requires the root of xml_fullscreen_product_details to be a RelativeLayout,
            // since the key object is the inflated page that instantiateItem returns.
            return view == ((RelativeLayout) object);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {

            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View viewLayout = inflater.inflate(R.layout.xml_fullscreen_product_details, container,
                    false);

            ImageView imgDisplay = (ImageView) viewLayout.findViewById(R.id.imgDisplay);
            Button btnClose = (Button) viewLayout.findViewById(R.id.btnClose);
            TextView tv_product_name = (TextView) viewLayout.findViewById(R.id.tv_product_name);
            TextView tv_technical_details = (TextView) viewLayout.findViewById(R.id.tv_technical_details);
            TextView tv_dose = (TextView) viewLayout.findViewById(R.id.tv_dose);
            TextView tv_mode_application = (TextView) viewLayout.findViewById(R.id.tv_mode_application);
            TextView tv_application = (TextView) viewLayout.findViewById(R.id.tv_application);
            TextView tv_compatibilty = (TextView) viewLayout.findViewById(R.id.tv_compatibilty);
            RecyclerView rv_succes = (RecyclerView) viewLayout.findViewById(R.id.rv_succes);
            TableRow tr_story = (TableRow) viewLayout.findViewById(R.id.tr_story);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            imgDisplay.setImageResource(myArrList_products_details.get(position).getImage());
            tv_product_name.setText(myArrList_products_details.get(position).getProduct_name());
            tv_technical_details.setText(myArrList_products_details.get(position).getTechnical_details());
            tv_dose.setText(myArrList_products_details.get(position).getDose());
            tv_mode_application.setText(myArrList_products_details.get(position).getMode_of_application());
            tv_application.setText(myArrList_products_details.get(position).getApplication());
            tv_compatibilty.setText(myArrList_products_details.get(position).getCompatibility());
            String succesStories[] = myArrList_products_details.get(position).getYoutubelink();
            // A null or empty link array hides the whole story row instead of showing an empty
            // list.
            if (succesStories != null && succesStories.length > 0) {
                RecyclerViewAdapterGrid storiesAdapter = new RecyclerViewAdapterGrid(context, succesStories);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
                rv_succes.setLayoutManager(layoutManager);
                rv_succes.setItemAnimator(new DefaultItemAnimator());
                rv_succes.setAdapter(storiesAdapter);
            } else {
                tr_story.setVisibility(View.GONE);
            }
            // Close leaves this page for the product list, as the back key does.
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Popping the back stack removes this fragment along with every page in the
                    // pager.
                    getFragmentManager().popBackStack();
                }
            });

            ((ViewPager) container).addView(viewLayout);
            return viewLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((RelativeLayout) object);

        }
    }

    /**
     * Holds the single underlined link TextView from list_item_crop_benefites.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView tv_benefites, tv_readmore;

        public RecyclerViewHolder(View view) {
            super(view);
            tv_benefites = (TextView) view.findViewById(R.id.tv_benefites);
        }
    }

    public class RecyclerViewAdapterGrid extends RecyclerView.Adapter<RecyclerViewHolder> {

        String succesStories[];
        private Context context;

        public RecyclerViewAdapterGrid(Context context, String succesStories[]) {

            this.context = context;
            this.succesStories = succesStories;
        }

        @Override
        public int getItemCount() {
            // A null array yields zero rows.
            return (succesStories != null ? succesStories.length : 0);
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
            String content = succesStories[position];
            SpannableString spanString = new SpannableString(content);
            // The whole string is underlined so it reads as a link.
            spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
            holder.tv_benefites.setText(spanString);

            holder.tv_benefites.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setType("text/plain");

                        // The first attempt targets the app package with the link as EXTRA_TEXT.
                        // If no activity matches, the link itself is parsed as a URI and opened
                        // with a plain view intent.
                        intent.setPackage("com.youtube.android");
                        String url = succesStories[position];
                        intent.putExtra(Intent.EXTRA_TEXT, "" + url);
                        try {
                            startActivity(intent);
                        }catch (ActivityNotFoundException ex) {
                            Intent intent1=new Intent(Intent.ACTION_VIEW, Uri.parse(""+succesStories[position]));
                            startActivity(intent1);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), " Unable To Open Link.....!", Toast.LENGTH_SHORT).show();

                    }
                }
            });
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_crop_benefites, viewGroup, false);
            return new RecyclerViewHolder(view);
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives every row its own view type, so RecyclerView never
            // reuses a row's view for a different index.
            return position;
        }
    }
}
