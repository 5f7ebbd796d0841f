package com.zenbefen.android.library.baidumap;

import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.LocationUtil;

/** Part of the Baidu map stand-in (the SDK is not served): the map view's helper. */
public class BaiduMapUtils {

    public interface MapTouchListener {
        void touchMapStart(MapStatus status);

        void touchMaping(MapStatus status);

        void touchMapFinish(MapStatus status);
    }

    public interface LocationListener {
        void getLocationSuccess(BDLocation location);
    }

    private final MapView mapView;
    private boolean openToastShow;

    public BaiduMapUtils(MapView mapView) {
        this.mapView = mapView;
    }

    public BaiduMap getBaiduMap() {
        return mapView.getMap();
    }

    /** Whether a failed location is told in a toast. */
    public void setOpenToastShow(boolean show) {
        openToastShow = show;
    }

    public void getLocation(LocationListener listener) {
        getLocation(false, listener);
    }

    /** moveMap: the map also moves to the position found. */
    public void getLocation(final boolean moveMap, final LocationListener listener) {
        LocationUtil.getLocation(mapView.getContext(), new CurrentLocationListener() {
            @Override
            public void onReceiveLocationSuccess(BDLocation location) {
                if (moveMap) {
                    getBaiduMap().animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(
                            new LatLng(location.getLatitude(), location.getLongitude()), 17));
                }
                listener.getLocationSuccess(location);
            }

            @Override
            public void onReceiveLocationFail() {
                if (openToastShow) {
                    Toast.makeText(mapView.getContext(), "定位失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void setMapTouchListener(final MapTouchListener listener) {
        getBaiduMap().setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus status) {
                listener.touchMapStart(status);
            }

            @Override
            public void onMapStatusChange(MapStatus status) {
                listener.touchMaping(status);
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                listener.touchMapFinish(status);
            }
        });
    }

    public void onResume() {
        mapView.setVisibility(MapView.VISIBLE);
    }

    public void onPause() {
    }

    public void onDestroy() {
        mapView.removeAllViews();
    }
}
