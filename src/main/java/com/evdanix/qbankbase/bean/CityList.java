/*
 * Gson target for the city JSON; each City pairs a numeric id with its display name.
 */
package com.evdanix.qbankbase.bean;

import java.util.ArrayList;

/**
 * 考试城市列表（来自字符串资源里的 JSON）。
 */
public class CityList {

    /**
     * Stays null if the JSON has no list key.
     */
    private ArrayList<City> list;

    public ArrayList<City> getList() {
        return list;
    }

    public static class City {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
