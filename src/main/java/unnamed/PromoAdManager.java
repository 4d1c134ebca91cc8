/*
 * Fetches a JSON promo config from a remote URL at most once a day and caches it in preferences.
 * One app's entry is copied into fields that bind two promo slots to views. requestConfig first
 * refreshes RemoteAdConfig and parses the cached text, so the fields hold the last known values
 * before any network work. If a day has passed, it fetches, caches and parses again. bindPromo and
 * bindSecondPromo read those fields to show or hide a container, set its click to open the link,
 * and load its image and title.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import galdevio.camera.com.adslib.locads.HelloApp;

import com.bumptech.glide.Glide;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PromoAdManager {

     /**
      * Package-visible shared instance, created on first getInstance.
      */
     static PromoAdManager instance;
    private String secondTitle = "";
    private String secondImage = "";
    private String secondUrl = "";
    private String title = "";
    private String image = "";
    private String url = "";
    /**
     * False until a config supplies needShow; while it is false, an all-locked state hides both
     * slots.
     */
    private boolean needShow = false;
    public boolean directShowAds = false;
    public  boolean needShowBannerAds = false;
    public static PromoAdManager getInstance() {
        if (instance == null) {
            instance = new PromoAdManager();
        }
        return instance;
    }

    public PromoAdManager() {


    }

    private void saveConfigInfo(Context context, String value){
        PrefsUtil.putString(context,  "currentAdsconfiginfo", value);
    }

    private void saveRequestTime(Context context){
        PrefsUtil.putLong(context, "config_requesttime", System.currentTimeMillis());
    }

    /**
     * With no saved time, lastRequestTime is 0, so the config counts as expired and is fetched on first
     * run. oneday is 86400000 ms.
     */
    private boolean isConfigExpired(Context context){
        long nowTime = System.currentTimeMillis();
        long lastRequestTime = PrefsUtil.getLong(context, "config_requesttime", 0L);
        final long oneday = 1000 * 3600 * 24;
        return (nowTime - lastRequestTime) > oneday;
    }

    /**
     * Looks up the entry keyed by the app's package name. Each group of keys sits in its own try,
     * so a missing key only skips its group, later groups still apply, and fields not found keep
     * their earlier values. With no entry for the package, objConfig stays null and every group
     * fails, leaving all fields unchanged. An empty cache makes new JSONObject throw a
     * JSONException, caught below. Always returns an empty string.
     */
    private String parseConfig(Context context) {
        String configinfo = PrefsUtil.getString(context, "currentAdsconfiginfo", "");
        String publishid = context.getPackageName();
        try {
            JSONObject mainObj = new JSONObject(configinfo);
            JSONObject objConfig = null;
            try {
                objConfig = mainObj.getJSONObject(publishid);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            // Keys are read in order, so a missing adimage leaves title updated but image and url
            // at their old values.
            try {
                title = objConfig.getString("adtitle");
                image = objConfig.getString("adimage");
                url = objConfig.getString("adurl");
            }catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            try {
                // isNull is checked first, so a missing or JSON-null directShowAds keeps the
                // current value.
                if (!objConfig.isNull("directShowAds")) {
                    directShowAds = objConfig.getBoolean("directShowAds");
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            try {
                secondTitle = objConfig.getString("adtitle2");
                secondImage = objConfig.getString("adimage2");
                secondUrl = objConfig.getString("adurl2");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }


            try {
                needShow = objConfig.getBoolean("needShow");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            try {
                needShowBannerAds = objConfig.getBoolean("needShowBannerAds");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The context is cast to Activity, so it must be one. The request time is saved only after a
     * successful response, so failed or non-2xx fetches retry on the next call; onFailure does
     * nothing.
     */
    public void requestConfig(final Context context){
        RemoteAdConfig.getInstance().fetchConfig((Activity)context);
        parseConfig(context);
        if(isConfigExpired(context)){
            // OkHttp runs this callback on a background thread, so the fields are updated off the
            // main thread. The URL comes from HelloApp.getInstance().getMessage().
            new OkHttpClient().newCall(new Request.Builder().url(HelloApp.getInstance().getMessage()).build()).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (response.isSuccessful()) {
                            // The body is cached before parsing, because parseConfig reads its
                            // text from preferences.
                            saveConfigInfo(context, response.body().string());
                            parseConfig(context);
                            saveRequestTime(context);
                        }
                    } catch (Throwable throwable){
                        throwable.printStackTrace();
                    }
                }
                @Override
                public void onFailure(Call call, IOException error) {
                }
            });
        }
    }

    /**
     * Binds the second entry (the *2 fields).
     */
    public void bindSecondPromo(View container, ImageView imageView, TextView textView) {
        if ( ( (!needShow) && LockUtils.isAllLocked(container.getContext())) ) { //解锁后不再显示infoc
            container.setVisibility(View.GONE);
            return;
        }
        // An empty second link hides the slot, so a config without adurl2 leaves it hidden.
        if (secondUrl.length() <= 0) {
            container.setVisibility(View.GONE);
            return ;
        }
        container.setVisibility(View.VISIBLE);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link is read at click time, so a later parseConfig changes where an already
                // bound slot leads.
                LinkOpener.open(secondUrl, (Activity)container.getContext());
            }
        });

        if (imageView != null) {
            Glide.with(imageView.getContext()).load(secondImage).into(imageView);
        }
        if (textView != null) {
            textView.setText(secondTitle);
        }
    }

    /**
     * Same rules as bindSecondPromo, but for the first entry: hidden when needShow is false and
     * everything is locked, hidden when url is empty, otherwise visible and clickable. imageView
     * and textView may be null and are then skipped; the container's context must be an Activity
     * for the click.
     */
    public void bindPromo(View container, ImageView imageView, TextView textView) {
        if ( ( (!needShow) && LockUtils.isAllLocked(container.getContext())) ) { //解锁后不再显示infoc
            container.setVisibility(View.GONE);
            return;
        }
        if (url.length() <= 0) {
            container.setVisibility(View.GONE);
            return ;
        }
        container.setVisibility(View.VISIBLE);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinkOpener.open(url, (Activity)container.getContext());
            }
        });

        if (imageView != null) {
            Glide.with(imageView.getContext()).load(image).into(imageView);
        }
        if (textView != null) {
            textView.setText(title);
        }
    }

}
