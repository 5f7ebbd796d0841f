/*
 * Lets the user pick an event location on a Baidu map and hands it back to the calling screen.
 * Position changes come from the initial location fix, the locate button, a keyword search and a
 * finished map touch; each ends in a geocode lookup whose result showSuccess turns into a list
 * with a first "位置" entry for the looked-up point followed by nearby points of interest. The
 * latitude, longitude and address fields hold the current choice: each lookup resets them to its
 * point, list taps overwrite them, and the completion menu item returns them. isCanUpdateMap lets
 * a list tap suppress one lookup so the list is not rebuilt under the user.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.zenbefen.android.factory.adapter.CommunityStyle4EventAroundPoiAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.modcommunitystyle4.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.baidumap.BaiduMapUtilByRacer;
import com.zenbefen.android.library.baidumap.BaiduMapUtils;
import com.zenbefen.android.library.baidumap.bean.LocationBean;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

public class CommunityStyle4EventSelectAddressActivity extends BaseSimpleActivity {

    private EditText address_edit;

    private MapView address_mapview;

    private ImageView address_map_loc;

    private RelativeLayout address_search_rl;
    private ImageView address_search_icon;

    private BaiduMap mBaiduMap;// 百度地图

    private BaiduMapUtils mBaiduMapUtils;// 百度地图工具类
    /**
     * Clone of the last geocode result, used to build the first list entry and reset the chosen
     * coordinates.
     */
    private LocationBean mLocationBean;

    /**
     * Empty until the first lookup succeeds, so pressing completion earlier returns empty strings.
     */
    protected String latitude = "", longitude = "";
    private String address = "";

    private CommunityStyle4EventAroundPoiAdapter adapter;
    private ListView address_mapview_list;
    private ArrayList<PoiInfo> aroundPoiList;
    /**
     * Index of the highlighted row; reset to 0 on every list rebuild, and a tap on this row is
     * ignored.
     */
    private int preCheckedPosition = 0;

    /**
     * Cleared by a list tap and consumed by the next touchMapFinish, which then skips one reverse
     * geocode and sets it back to true; the locate button also sets it back.
     */
    private boolean isCanUpdateMap = true;// 可以移动地图，移动地图关系，影响到列表的改变
    /**
     * Menu id for the completion button added in initMyActionBar and matched in onMenuClick.
     */
    public final int RIGHT_COMPLETE = 0x09;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community4_event_edit_select_address);
        // Views must be found before initMap and setListener use them, and initMap must precede
        // setListener because it creates mBaiduMapUtils, on which a touch listener is registered.
        assignViews();
        address_search_rl.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(
                10, Color.WHITE, 1.0, 0, Color.WHITE));
        initMap();//初始化地图
        initMyActionBar();//初始化自定义actionbar
        setListener();//设置监听
    }

    private void assignViews() {
        address_search_rl = (RelativeLayout) findViewById(R.id.address_search_rl);
        address_search_icon = (ImageView) findViewById(R.id.address_search_icon);
        address_edit = (EditText) findViewById(R.id.address_edit);
        address_mapview = (MapView) findViewById(R.id.address_mapview);
        address_map_loc = (ImageView) findViewById(R.id.address_map_loc);
        address_mapview_list = (ListView) findViewById(R.id.address_mapview_list);
    }

    /**
     * @Description:初始化自定义actionbar
     */
    private void initMyActionBar() {
        actionBar.setTitle("活动地点");
        actionBar.setBackgroundColor(Color.WHITE);
        actionBar.setTitleColor(Color.parseColor("#333333"));
        TextView btnInfo = Util.getNewTextView(mContext);
        btnInfo.setGravity(Gravity.CENTER_VERTICAL);
        btnInfo.setPadding(0, 0, Util.toDip(15), 0);
        btnInfo.setText("完成");
        btnInfo.setTextSize(15);
        btnInfo.setTextColor(Variable.MAIN_COLOR);
        actionBar.addMenu(RIGHT_COMPLETE, btnInfo, false);
    }

    @Override
    public void left2Right() {

    }

    @Override
    public void onMenuClick(int id, View view) {
        // Returns whatever the three fields hold at this moment with RESULT_OK; the base handler
        // still runs for every id, including this one.
        if (id == RIGHT_COMPLETE) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("longitude", longitude);
            bundle.putString("latitude", latitude);
            bundle.putString("address", address);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            goBackFI_SR();
        }
        super.onMenuClick(id, view);
    }

    private void setListener() {


        address_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the keyboard search action or an Enter key event; an empty query
                // returns false so the event is not consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String kw = v.getText().toString();
                    if (TextUtils.isEmpty(kw)) {
                        return false;
                    }
                    Util.hideSoftInput(v);//隐藏系统键盘
                    // Forward geocoding of the keyword; passing true to showSuccess also moves the
                    // camera to the found point, which reverse lookups do not.
                    BaiduMapUtilByRacer.getPoisByGeoCode(kw, new BaiduMapUtilByRacer.GeoCodePoiListener() {
                        @Override
                        public void onGetSucceed(LocationBean bean, List<PoiInfo> list) {
                            showSuccess(bean, list, true);
                        }

                        @Override
                        public void onGetFailed() {
                            showToast("未搜索到相关地址", 100);
                        }
                    });
                    return true;
                }
                return false;
            }
        });
        /**
         * 地图移动监听
         */
        mBaiduMapUtils.setMapTouchListener(new BaiduMapUtils.MapTouchListener() {
            @Override
            public void touchMapStart(MapStatus arg0) {

            }

            @Override
            public void touchMaping(MapStatus arg0) {

            }

            @Override
            public void touchMapFinish(MapStatus mapStatus) {
                // Example: after a drag the map centre is reverse geocoded and the list rebuilt;
                // right after a list tap the flag is false, so this touch ends with no lookup and
                // the flag is re-armed.
                if (isCanUpdateMap) {
                    LatLng latLnt = new LatLng(
                            mapStatus.target.latitude,
                            mapStatus.target.longitude);
                    reverseGeoCode(latLnt);//逆地理编码
                } else {
                    isCanUpdateMap = true;
                }
            }
        });

        // 列表点击事件监听
        address_mapview_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Only a tap on a different row moves the map and changes the choice; the list
                // itself is not rebuilt.
                if (preCheckedPosition != position) {//点击的不是当前选中项时才更新
                    isCanUpdateMap = false;
                    preCheckedPosition = position;
                    adapter.setSelectedItem(position);

                    MapStatusUpdate factory = MapStatusUpdateFactory.newLatLngZoom(
                            aroundPoiList.get(position).location, 17);
                    mBaiduMap.animateMapStatus(factory);

                    // Coordinates are stored as strings because they are returned through the
                    // result bundle as strings.
                    longitude = ConvertUtils.toString(Double.valueOf(aroundPoiList.get(position).location.longitude));
                    latitude = ConvertUtils.toString(Double.valueOf(aroundPoiList.get(position).location.latitude));
                    // Row 0 is the entry built in showSuccess, whose name is the fixed "位置" label,
                    // so its street address is used; other rows use the point's name as the
                    // address.
                    if (position == 0) {
                        address = aroundPoiList.get(0).address;
                    } else {
                        address = aroundPoiList.get(position).name;
                    }

                }
            }
        });

        address_map_loc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Re-arms lookups so the next map touch triggers one even if a list tap left the
                // flag false.
                isCanUpdateMap = true;
                mBaiduMapUtils.getLocation(new BaiduMapUtils.LocationListener() {
                    @Override
                    public void getLocationSuccess(BDLocation location) {
                        LatLng latLng = new LatLng(location.getLatitude(),
                                location.getLongitude());

                        // The lookup and the camera move run together; the list is rebuilt when
                        // the lookup answers.
                        reverseGeoCode(latLng);//逆地理编码
                        MapStatusUpdate factory = MapStatusUpdateFactory.newLatLngZoom(latLng, 17);
                        mBaiduMap.animateMapStatus(factory);
                    }
                });
            }
        });
    }

    /**
     * @Description:初始化地图，设置地图的参数
     */
    private void initMap() {
        mBaiduMapUtils = new BaiduMapUtils(address_mapview);
        mBaiduMap = mBaiduMapUtils.getBaiduMap();
        mBaiduMapUtils.setOpenToastShow(true);
        // FOLLOWING mode keeps the map tracking the device location indicator.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.FOLLOWING, false, null));
        //开始定位
        mBaiduMapUtils.getLocation(true, new BaiduMapUtils.LocationListener() {
            @Override
            public void getLocationSuccess(BDLocation location) {
                LatLng latLng = new LatLng(location.getLatitude(),
                        location.getLongitude());
                reverseGeoCode(latLng);//逆地理编码
            }
        });
    }


    private void reverseGeoCode(LatLng latLng) {
        // A failed lookup does nothing, leaving the previous list, selection and chosen fields in
        // place.
        BaiduMapUtilByRacer.getPoisByGeoCode(latLng.latitude, latLng.longitude, new BaiduMapUtilByRacer.GeoCodePoiListener() {
            @Override
            public void onGetSucceed(LocationBean bean, List<PoiInfo> list) {
                showSuccess(bean, list, false);
            }

            @Override
            public void onGetFailed() {

            }
        });
    }

    protected void showSuccess(LocationBean locationBean, List<PoiInfo> list, boolean geoCodeFlag) {
        mLocationBean = (LocationBean) locationBean.clone();
        if (aroundPoiList == null) {
            aroundPoiList = new ArrayList<PoiInfo>();
        }
        // One list object is reused across lookups and handed to the adapter, so it is emptied
        // rather than replaced.
        aroundPoiList.clear();

        if (mLocationBean != null) {
            // The looked-up point itself becomes row 0, so the list always leads with it when a
            // result exists.
            PoiInfo poiInfo = new PoiInfo();
            poiInfo.address = mLocationBean.getAddress();
            poiInfo.name = "位置";
            poiInfo.location = new LatLng(mLocationBean.getLatitude(), mLocationBean.getLongitude());
            aroundPoiList.add(poiInfo);

            // A fresh lookup makes its own point the choice, matching row 0 being selected below.
            longitude = ConvertUtils.toString(mLocationBean.getLongitude());
            latitude = ConvertUtils.toString(mLocationBean.getLatitude());
            address = mLocationBean.getAddress();
            if (geoCodeFlag) {
                MapStatusUpdate factory = MapStatusUpdateFactory.newLatLngZoom(poiInfo.location, 17);
                mBaiduMap.animateMapStatus(factory);
            }
        }
        // With no nearby points a toast is shown, but the list still shows the single looked-up
        // entry.
        if (list != null) {
            aroundPoiList.addAll(list);
        } else {
            showToast("该周边没有热点");
        }
        // Example: after a search returning three nearby points the list has four rows, row 0 is
        // highlighted and the fields hold the searched point.
        preCheckedPosition = 0;
        updatePoiListAdapter(aroundPoiList, 0);
    }

    /**
     * The adapter is created once on the first result; later results pass the list and selected
     * index through setNewList.
     */
    private void updatePoiListAdapter(List<PoiInfo> aroundPois, int index) {
        address_mapview_list.setVisibility(View.VISIBLE);
        if (adapter == null) {
            adapter = new CommunityStyle4EventAroundPoiAdapter(mContext, aroundPois);
            address_mapview_list.setAdapter(adapter);
        } else {
            adapter.setNewList(aroundPois, index);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view is kept in step with the activity lifecycle through the helper that wraps
        // it.
        mBaiduMapUtils.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBaiduMapUtils.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBaiduMapUtils.onDestroy();
    }


}
