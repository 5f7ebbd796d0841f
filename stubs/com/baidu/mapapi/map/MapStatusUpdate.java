package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK (not served): a move of the map. */
public class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
