/*
 * Serves as an exit screen that asks the user to confirm leaving while showing a three-column grid
 * of other apps. The app list is fetched once as JSON over the network, parsed into AppItem
 * records, and bound to an adapter whose click callback opens each app's store page. The hardware
 * back key is ignored, so the screen is left only through the yes or no buttons.
 */
package com.elneren.video.editplayer.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.elneren.video.editplayer.R;
import com.elneren.video.editplayer.adapter.MoreAppsAdapter;
import com.elneren.video.editplayer.StatitcDataUtils.ItemSpacingDecoration;
import com.elneren.video.editplayer.StatitcDataUtils.NetworkUtils;
import com.elneren.video.editplayer.StatitcDataUtils.model.AppItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreApps extends AppCompatActivity implements View.OnClickListener,MoreAppsAdapter.AppItemClickListener {

    TextView yesButton;
    TextView noButton;
    private Activity activity;
    /**
     * Filled by fetchApps and read by onItemClick, so grid positions index straight into this
     * list.
     */
    private ArrayList<AppItem> mainlist;
    private RecyclerView recyclerView;
    public MoreAppsAdapter adapter;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.actvity_exit);
        activity = this;
        yesButton = (TextView) findViewById(R.id.tvYes);
        yesButton.setOnClickListener(this);
        noButton = (TextView) findViewById(R.id.tvNo);
        noButton.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The grid has three columns; ItemSpacingDecoration gets the full inline_padding, and the
        // list gets half of it on the left and right.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity,3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(
                getResources().getDimensionPixelSize(R.dimen.inline_padding)));
        recyclerView.setPadding(getResources().getDimensionPixelSize(R.dimen.inline_padding) / 2, 0,
                getResources().getDimensionPixelSize(R.dimen.inline_padding) / 2, 0);
        // Without a network the list is never requested, and the grid stays empty under a short
        // toast.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            fetchApps();
        }else{
            Toast.makeText(activity, "Please cheked your internet connection!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The request runs asynchronously, and its success callback parses and binds the list on the
     * main thread.
     */
    private void fetchApps() {
        mainlist = new ArrayList<>();
        String url = "http://apps.example/more_apps/apps_json.php?dirpath=max_editor";
        StringRequest strReq = new StringRequest(Request.Method.GET,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    System.out.println("response -->  "+response);
                    JSONObject jsonObject = new JSONObject(response);
                    // optJSONArray returns null when the "Sky" key is absent; calling length() on
                    // null then throws, and the catch below prints the message, so no grid is
                    // shown.
                    JSONArray jsonArray = jsonObject.optJSONArray("Sky");
                    System.out.println("jsonArray -->  "+jsonArray);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo = jsonArray.getJSONObject(i);
                        // Each entry supplies an image URL and a package name, and entries that
                        // lack a key get the empty string from optString.
                        AppItem appInfo = new AppItem(jo.optString("IMG_URL"),
                                jo.optString("App_Package"));
                        mainlist.add(appInfo);
                    }
                    showApps();
                }catch (Exception ex){
                    System.out.println("response --> "+ex.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                System.out.println("response --> "+volleyError.getMessage());
            }
        });
        // Each attempt waits up to 60000 ms, with one retry using the default backoff multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Creates a new request queue on every call; onDestroy stops the last one.
        requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(strReq);
    }

    /**
     * Must run only after mainlist is complete, because the adapter is built over that list.
     */
    private void showApps() {

        adapter = new MoreAppsAdapter(activity,mainlist);
        recyclerView.setAdapter(adapter);

        adapter.setItemClickListener(this);

    }


    @Override
    public void onItemClick(View view, int position) {
        // The position comes from the adapter, so it matches the mainlist index used to build it.
        String packageName = mainlist.get(position).getPackageName();
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://play.google.com/store/apps/details?id="+packageName));
        startActivity(i);
    }

    /**
     * Left empty, so the back key does nothing here and the user must pick yes or no.
     */
    @Override
    public void onBackPressed() {

    }
    @Override
    public void onClick(View v ) {
        switch (v.getId()){
            // "No" means staying in the app: this screen closes and a new dashboard is started,
            // because the dashboard finished itself before opening this screen.
            case R.id.tvNo:
                MoreApps.this.finish();
                startActivity(new Intent(getApplicationContext(),DashboardActivity.class));
                break;
            case R.id.tvYes:
                // "Yes" only finishes this screen; the dashboard has already finished, so this
                // leaves the app.
                finish();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }
}
