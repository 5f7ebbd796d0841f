package com.dravator.basic.dao.model.params;

import java.util.HashMap;
import java.util.Map;

/** A request naming one item by id. */
public class IdParam {
    private final String id;

    public IdParam(String id) {
        this.id = id;
    }

    /** The parameters that are set. */
    public Map<String, String> getMapNotNull() {
        Map<String, String> map = new HashMap<>();
        if (id != null) {
            map.put("id", id);
        }
        return map;
    }
}
