/*
 * Models one marker cluster on an AMap map. The full constructor seeds it with one MarkBean,
 * builds a LatLngBounds square around that point measured in screen pixels, and prepares
 * MarkerOptions anchored at the icon centre. addMarker then appends more MarkBeans, and
 * setpositionAndIcon sets the final position and icon from the collected members. The icon is a
 * layout inflated with the stored Context and rasterised by getViewBitmap. Only the full
 * constructor creates options, bounds and the member list.
 */
package com.unicom.cleverparty.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.unicom.cleverparty.R;
import com.unicom.cleverparty.bean.MarkBean;

import java.util.ArrayList;

public class MyGaodeImageView {

    private MarkerOptions options;
    private LatLngBounds bounds;
    private Context context;
    private ArrayList<MarkBean> includeMarkers;

    /**
     * gridSizeDpl is in screen pixels, so the geographic size of the bounds depends on the
     * projection's current zoom: the same pixel offset covers less ground when zoomed in.
     */
    public MyGaodeImageView(Context context, MarkBean markmodel, Projection projection, int gridSizeDpl) {
        this.context = context;
        options = new MarkerOptions();
        Point point = projection.toScreenLocation(new LatLng(Double.valueOf(markmodel.getLat()), Double.valueOf(markmodel.getLon())));
        // Screen y grows downward, so farPoint is the south-west corner and nearPoint the
        // north-east corner, which is the order LatLngBounds takes. For example, point (100,200)
        // with grid 50 gives (50,250) and (150,150).
        Point farPoint = new Point(point.x - gridSizeDpl, point.y + gridSizeDpl);

        Point nearPoint = new Point(point.x + gridSizeDpl, point.y - gridSizeDpl);
        bounds = new LatLngBounds(projection.fromScreenLocation(farPoint), projection.fromScreenLocation(nearPoint));
        options.anchor(0.5f, 0.5f).position(new LatLng(Double.valueOf(markmodel.getLat()), Double.valueOf(markmodel.getLon()))).snippet(markmodel.getName());
        includeMarkers = new ArrayList<>();
        includeMarkers.add(markmodel);
    }

    /**
     * Leaves options, bounds and includeMarkers null, so addMarker and setpositionAndIcon need an
     * instance built with the full constructor.
     */
    public MyGaodeImageView(Context context) {
        this.context = context;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public ArrayList<MarkBean> getOptionsList() {
        return includeMarkers;
    }

    public void setOptions(MarkerOptions options) {
        this.options = options;
    }

    public void addMarker(MarkBean option) {
        includeMarkers.add(option);
    }

    /**
     * A single member keeps its exact coordinates, while several members are placed at the plain
     * average, so latitudes 30.0 and 31.0 give 30.5. The member count also chooses the icon
     * through getView.
     */
    public void setpositionAndIcon() {
        final int includeMarkerssize = includeMarkers.size();
        if (includeMarkerssize == 1) {
            options.position(new LatLng(Double.valueOf(includeMarkers.get(0).getLat()), Double.valueOf(includeMarkers.get(0).getLon())));
            options.title("聚合点");
            options.icon(BitmapDescriptorFactory.fromBitmap(getViewBitmap(getView(includeMarkerssize))));
        } else {
            double latTotal = 0;
            double lngTotal = 0;
            for (MarkBean op : includeMarkers) {
                latTotal += Double.valueOf(op.getLat());
                lngTotal += Double.valueOf(op.getLon());
            }
            options.position(new LatLng(latTotal / includeMarkerssize, lngTotal / includeMarkerssize));
            options.title("聚合点");
            options.icon(BitmapDescriptorFactory.fromBitmap(getViewBitmap(getView(includeMarkerssize))));
        }
    }

    /**
     * A count above 1 shows the number on the icon; a count of 1 or less hides the text and uses
     * the location_marker_man background instead.
     */
    public View getView(final int num) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_gaode_img, null);
        TextView txt_num = view.findViewById(R.id.view_gaode_txt_num);
        ImageView img_portrait = view.findViewById(R.id.view_gaode_img_portrait);
        img_portrait.setPadding(8, 0, 8, 12);
        if (num > 1) {
            txt_num.setText(num + "");
            txt_num.setGravity(Gravity.CENTER);
            txt_num.setVisibility(View.VISIBLE);
        } else {
            txt_num.setVisibility(View.GONE);
            img_portrait.setBackgroundResource(R.drawable.location_marker_man);
        }

        return view;
    }


    /**
     * Measures with UNSPECIFIED so the view takes its natural size, lays it out at that size, then
     * reads its drawing cache. Returns null for a null view or when any step throws.
     */
    public static Bitmap getViewBitmap(View addViewContent) {
        Bitmap bitmap = null;
        if (null != addViewContent) {
            try {
                addViewContent.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                        .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                addViewContent.layout(0, 0,
                        addViewContent.getMeasuredWidth(),
                        addViewContent.getMeasuredHeight());


                addViewContent.buildDrawingCache();
                bitmap = addViewContent.getDrawingCache();
            } catch (Exception e){
            }
        }

        return bitmap;
    }
}
