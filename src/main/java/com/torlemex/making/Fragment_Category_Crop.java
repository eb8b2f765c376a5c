/*
 * Builds a fixed list of crops, each with its schedule pages and product list, and shows it as a
 * vertical list in the fragment's RecyclerView. onCreateView inflates the layout and then calls
 * init, which shows the host activity's app bar controls, fills cropCategoryArrayList and hands it
 * to CategoryAdapter. For each row the adapter uses that row's data to decide whether to show a
 * Products link and a Crop Schedule link. Tapping either link pushes a new fragment into the
 * activity's content_frame on the back stack. init reads rootview, so it must run after the
 * inflate in onCreateView.
 */
package com.torlemex.making;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlemex.Class_Global;
import com.torlemex.R;
import com.torlemex.model.CropDetails;
import com.torlemex.model.Crop_Product_Data;
import com.torlemex.model.Products;

import java.util.ArrayList;

public class Fragment_Category_Crop extends Fragment{
	RecyclerView rv_category;
	ProgressDialog dialog;
	CategoryAdapter categoryArrayAdapter;
	View rootview;
    /**
     * Filled by init and passed to the adapter by reference; it holds one CropDetails per row, in
     * the order the entries are added.
     */
    ArrayList<CropDetails> cropCategoryArrayList;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container itself.
		rootview = inflater.inflate(R.layout.xml_category_crop, container, false);
		init();
		return rootview;
	}	
	public void init(){

        // These containers are looked up in the host activity's layout, not in rootview, so this
        // fragment relies on the activity providing ll_back, ll_logo and ll_menu.
        Class_Global.ll_appbar.setVisibility(View.VISIBLE);
        final LinearLayout ll_back=(LinearLayout)getActivity().findViewById(R.id.ll_back);
        LinearLayout ll_logo=(LinearLayout)getActivity().findViewById(R.id.ll_logo);
        LinearLayout ll_menu=(LinearLayout)getActivity().findViewById(R.id.ll_menu);
        ll_menu.setVisibility(View.VISIBLE);
        ll_back.setVisibility(View.VISIBLE);
        ll_logo.setVisibility(View.VISIBLE);
        cropCategoryArrayList=new ArrayList<CropDetails>();
        // Supplies each crop's product list through one getter per crop; the list goes into
        // CropDetails and later decides whether the Products link is shown.
        Crop_Product_Data cpd=new Crop_Product_Data();
        rv_category = (RecyclerView)rootview.findViewById(R.id.rv_category);
        // Each schedule table is an array of {title, HTML file name} pairs. Column 0 is the text
        // shown in the picker and column 1 is sent as crop_html_file_name. Banana has two pairs,
        // so its row opens a picker dialog instead of a page.
        String[][] crop_id_Arr_Ban={{"केळी लागवड किडरोग नियंत्रण व व्यवस्थापन", "banananiyantran.html"},{"केळी लागवड तंत्रज्ञान", "bananatantradyan.html"}};
        // Both image arguments get the same mipmap here, so the row image and the schedule page
        // background come from one resource.
        cropCategoryArrayList.add(new CropDetails("Banana",crop_id_Arr_Ban,cpd.getBananaProduct(),R.mipmap.banana,R.mipmap.banana));

        // An empty table has length 0, which falls through to the last branch in onBindViewHolder
        // and hides Bengal Gram's Crop Schedule link.
        String[][] crop_id_Arr_Ban_Gram={};
        cropCategoryArrayList.add(new CropDetails("Bengal Gram",crop_id_Arr_Ban_Gram,cpd.getBengalGramProduct(),R.mipmap.bengalgram,R.mipmap.bengalgram));


        // A single pair has length 1, so tapping Crop Schedule for Chili opens chile.html
        // directly, with no picker.
        String[][] crop_id_Arr_Chilli={{"मिरची पिक व्यवस्थापन", "chile.html"}};
        cropCategoryArrayList.add(new CropDetails("Chili",crop_id_Arr_Chilli,cpd.getChiliProduct(),R.mipmap.chilli,R.mipmap.chilli));



        String[][] crop_id_Arr_Cotton={{"कापुस उत्पादन तंत्रज्ञान", "cotton.html"}};
        cropCategoryArrayList.add(new CropDetails("Cotton",crop_id_Arr_Cotton,cpd.getCottonProduct(),R.mipmap.cotton,R.mipmap.cotton));


        String[][] crop_id_Arr_Grapes={{"अश्वमेध विषमुक्त आरोग्यदायी द्राक्ष तंत्र", "drakshtantradyan.html"}};
        cropCategoryArrayList.add(new CropDetails("Grapes",crop_id_Arr_Grapes,cpd.getGrapesProduct(),R.mipmap.grapes,R.mipmap.grapes));




        String[][] crop_id_Arr_Mango={{"आंबेबहार व्यवस्थापन", "aambebahar.html"}};
        cropCategoryArrayList.add(new CropDetails("Mango",crop_id_Arr_Mango,cpd.getMangoProduct(),R.mipmap.mango,R.mipmap.mango));



        String[][] crop_idArr_Moringo={{"शेवगा", "sevga.html"}};
        cropCategoryArrayList.add(new CropDetails("Moringa",crop_idArr_Moringo,cpd.getMoringoProduct(),R.mipmap.moringa,R.mipmap.moringa));




        // Onion has two pairs, so, like Banana, its schedule opens through the picker dialog.
        String[][] crop_idArr_Onion={{"कांदा पिकाची नर्सरी व्यवस्थापन", "kandanarsari.html"},{"कांदा लागवड किडरोग नियंत्रण व व्यवस्थापन", "kandalagvadkide.html"}};
        cropCategoryArrayList.add(new CropDetails("Onion",crop_idArr_Onion,cpd.getOnionProduct(),R.mipmap.onion,R.mipmap.onion));



        String[][] crop_idArr_Pomegranate={{"डाळिंब बहार व किडरोग व्यवस्थापन", "promogranets.html"}};
        cropCategoryArrayList.add(new CropDetails("Pomegranate",crop_idArr_Pomegranate,cpd.getPomegranateProduct(),R.mipmap.pomegranate,R.mipmap.pomegranate));



        String[][] crop_idArr_Soyabean={{"सोयाबिन", "soyabean.html"}};
        cropCategoryArrayList.add(new CropDetails("Soyabean",crop_idArr_Soyabean,cpd.getSoyabeanProduct(),R.mipmap.soyabean,R.mipmap.soyabean));



        String[][] crop_idArr_Sugarcane={{"ऊस पिकाची नर्सरी व मार्गदर्शक सूचना", "sugarcane.html"}};
        cropCategoryArrayList.add(new CropDetails("Sugarcane",crop_idArr_Sugarcane,cpd.getSugarcaneProduct(),R.mipmap.sugarcane,R.mipmap.sugarcane));

        String[][] crop_idArr_Tomato={{"टोमॅटो पिक व्यवस्थापन", "tomato.html"}};
        cropCategoryArrayList.add(new CropDetails("Tomato",crop_idArr_Tomato,cpd.getTomatoProduct(),R.mipmap.tomato,R.mipmap.tomato));


        String[][] crop_idArr_PeegonPea={{"तुर", "tur.html"}};
        // A null product list is passed for Pigeon Pea; the null check in onBindViewHolder then
        // hides its Products link.
        cropCategoryArrayList.add(new CropDetails("Pigeon Pea",crop_idArr_PeegonPea,null,R.mipmap.piegeonpea,R.mipmap.piegeonpea));


        // setHasFixedSize(true) tells RecyclerView that adapter changes do not alter its own size.
        // LinearLayoutManager lays the rows out vertically by default.
        if (cropCategoryArrayList.size() > 0) {
            rv_category.setHasFixedSize(true);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            categoryArrayAdapter = new CategoryAdapter(getActivity(), cropCategoryArrayList);
            rv_category.setLayoutManager(mLayoutManager);
            rv_category.setItemAnimator(new DefaultItemAnimator());
            rv_category.setAdapter(categoryArrayAdapter);
        }
        else
            {
            Toast.makeText(getActivity(),"No Match Record Found",Toast.LENGTH_SHORT).show();
        }
	}
    /**
     * Binds each CropDetails to a row holding a name, an image and up to two links. It keeps a
     * reference to the fragment's list, not a copy.
     */
    private class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

		ArrayList<CropDetails> MyArrList_category_details;
		Context mContext;
		public CategoryAdapter(Context applicationContext, ArrayList<CropDetails> MyArrList) {
			this.MyArrList_category_details=MyArrList;
			mContext=applicationContext;
		}
		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_category_crop, parent, false);

			return new MyViewHolder(v);
		}
		@Override
		public void onBindViewHolder(final MyViewHolder holder, int position) {
			// The row's values are copied into finals so that the anonymous listeners below
			// capture this row. Every bind replaces the listeners, so a recycled holder never acts
			// for the row it showed before.
			final String fld_crop_id = MyArrList_category_details.get(position).getFld_crop_id();
			final String fld_crop_name = MyArrList_category_details.get(position).getFld_crop_name();
            final String[][] cropScheduleHtmlFiles=MyArrList_category_details.get(position).getCropScheduleHtmlFiles();
            final ArrayList<Products> productsArrayList=MyArrList_category_details.get(position).getProductsArrayList();
            final int fld_bg_image=MyArrList_category_details.get(position).getFld_bg_image();



            // The Products link is shown only for a non-null, non-empty list. Otherwise it is set
            // to GONE so that a recycled holder does not keep a previous row's link visible.
            if(productsArrayList!=null && productsArrayList.size()>0)
            {
                holder.tv_products.setVisibility(View.VISIBLE);
                holder.tv_products.setText("\u2022   Products");
                holder.tv_products.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bundle carries only crop_id. The product list itself is handed over
                        // through setMyArrList_product_details, not through the arguments.
                        Bundle bundle = new Bundle();
                        bundle.putString("crop_id",fld_crop_id);
                        Fragment_CropProducts fragment_cropProducts=new Fragment_CropProducts();
                        fragment_cropProducts.setArguments(bundle);
                        fragment_cropProducts.setMyArrList_product_details(productsArrayList);
                        // add (not replace) keeps this list fragment in content_frame under the
                        // new one. addToBackStack(null) lets Back pop the new fragment and show
                        // the list again.
                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        ft.add(R.id.content_frame, fragment_cropProducts);
                        ft.addToBackStack(null);
                        ft.commit();

                    }
                });

            }else
            {
                holder.tv_products.setVisibility(View.GONE);
            }

            // Three cases. More than one schedule pair opens a picker, exactly one opens that page
            // directly, and a null or empty table hides the link. For example, Banana with 2 pairs
            // goes here, Tomato with 1 takes the next branch, and Bengal Gram with 0 takes the
            // last.
            if(cropScheduleHtmlFiles!=null && cropScheduleHtmlFiles.length>1)
            {
                holder.tv_shedule.setVisibility(View.VISIBLE);
                holder.tv_shedule.setText("\u2022   Crop Schedule");

                holder.tv_shedule.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker labels are built from column 0 in table order, so the index
                        // the dialog reports points back to the same row of cropScheduleHtmlFiles.
                        final CharSequence[] items = new CharSequence[cropScheduleHtmlFiles.length];
                        for (int i = 0; i < cropScheduleHtmlFiles.length; i++)
                        {
                            items[i]=cropScheduleHtmlFiles[i][0];
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("Select Schedule");
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int item) {


                                Bundle bundle = new Bundle();
                                bundle.putString("crop_id", fld_crop_id);
                                bundle.putString("crop_name", fld_crop_name);
                                // item is the tapped label's position. For example, tapping the
                                // second Onion title selects row 1 and sends kandalagvadkide.html.
                                bundle.putString("crop_html_file_name", cropScheduleHtmlFiles[item][1]);
                                bundle.putInt("crop_bg_image", fld_bg_image);
                                Fragment_ProductsWebview fragment_cropWebview = new Fragment_ProductsWebview();
                                fragment_cropWebview.setArguments(bundle);
                                FragmentTransaction ft = getFragmentManager().beginTransaction();
                                ft.add(R.id.content_frame, fragment_cropWebview);
                                ft.addToBackStack(null);
                                ft.commit();


                            }
                        });
                        builder.show();

                    }
                });

            }
            else if(cropScheduleHtmlFiles!=null && cropScheduleHtmlFiles.length==1)
            {
                holder.tv_shedule.setVisibility(View.VISIBLE);
                holder.tv_shedule.setText("\u2022   Crop Schedule");

                holder.tv_shedule.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                                Bundle bundle = new Bundle();
                                bundle.putString("crop_id", fld_crop_id);
                                bundle.putString("crop_name", fld_crop_name);
                                // Only one pair exists in this branch, so row 0 supplies the file
                                // name without asking the user.
                                bundle.putString("crop_html_file_name", cropScheduleHtmlFiles[0][1]);
                                bundle.putInt("crop_bg_image", fld_bg_image);
                                Fragment_ProductsWebview fragment_cropWebview = new Fragment_ProductsWebview();
                                fragment_cropWebview.setArguments(bundle);
                                FragmentTransaction ft = getFragmentManager().beginTransaction();
                                ft.add(R.id.content_frame, fragment_cropWebview);
                                ft.addToBackStack(null);
                                ft.commit();


                    }
                });
            }
            else
            {
                // Reached for a null table or a zero-length one such as Bengal Gram's. GONE also
                // removes the space that the link would take up.
                holder.tv_shedule.setVisibility(View.GONE);
            }


			holder.tv_crop_name.setText(fld_crop_name);
			// The row image comes from getFld_crop_image. getFld_bg_image is only forwarded to the
			// schedule page.
			holder.iv_crop.setImageResource(MyArrList_category_details.get(position).getFld_crop_image());

		}
		@Override
		public int getItemCount() {
			// A null list is treated as zero rows instead of throwing.
			return MyArrList_category_details != null ? MyArrList_category_details.size() : 0;
		}
		/**
		 * Looks up the row's child views once per inflated row, so that binding only sets their
		 * content.
		 */
		public class MyViewHolder extends RecyclerView.ViewHolder
		{
			TextView tv_crop_name,tv_shedule,tv_products;
            ImageView iv_crop,iv_product;
            View view;
			public MyViewHolder(View view) {
				super(view);
				tv_crop_name = (TextView) view.findViewById(R.id.tv_crop_name);
                tv_shedule = (TextView) view.findViewById(R.id.tv_shedule);
                tv_products = (TextView) view.findViewById(R.id.tv_products);
				iv_crop = (ImageView) view.findViewById(R.id.iv_crop);
                this.view=view;
			}
		}
	}//END CategoryAdapter
	@Override
	public void onResume() {
        // Class_Global is notified before the framework's onResume runs; onPause below does the
        // same before super.onPause.
        Class_Global.getOnResumeBackground(getActivity());
		super.onResume();
	}
    @Override
    public void onPause() {
        Class_Global.getOnPouseBackground();
        super.onPause();
    }

}
